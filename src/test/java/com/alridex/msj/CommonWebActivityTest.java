/*
 * Opens CommonWebActivity under Robolectric through an intent carrying the URL and title extras,
 * then drives it through the WebView's shadow, its WebViewClient and WebChromeClient. Other app
 * parts are touched only through their public entry points: an EventBus post, OkGo's cookie jar,
 * the base view model's UI events and an activity result. The tests then read what reached the
 * WebView, CookieManager, the started intents or the chooser callback.
 */
package com.alridex.msj;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.alridex.baselib.base.BaseViewModel;
import com.alridex.baselib.config.ApiConfig;
import com.alridex.baselib.config.AppUrls;
import com.alridex.msj.login.User;
import com.alridex.msj.login.model.LoginApiPair;
import com.lzy.okgo.OkGo;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The web screen as MineFragment, LoginActivity and PlayerActivity start it: URL and title from the extras. */
@RunWith(RobolectricTestRunner.class)
public class CommonWebActivityTest {

    /**
     * setup() takes the activity through create, start and resume, so the first page load has
     * already been issued when the test reads the shadow.
     */
    private CommonWebActivity open(String url, String title) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonWebActivity.class);
        intent.putExtra("CommonWebActivity_weburl", url);
        intent.putExtra("CommonWebActivity_title", title);
        return Robolectric.buildActivity(CommonWebActivity.class, intent).setup().get();
    }

    private static ShadowWebView webView(CommonWebActivity activity) {
        // The WebView id comes from baselib's R class, not the app's.
        return shadowOf((WebView) activity.findViewById(com.alridex.baselib.R.id.webView));
    }

    @Test
    public void showsTheTitleAndLoadsTheUrlWithTheAppHeaders() {
        CommonWebActivity activity = open(AppUrls.MY_ORDER_URL, "我的订单");

        assertEquals("我的订单", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        ShadowWebView web = webView(activity);
        assertEquals(AppUrls.MY_ORDER_URL, web.getLastLoadedUrl());
        // The header must come through loadUrl's extra headers, and the same pair must also be
        // present as a cookie for the URL.
        assertEquals("ANDROID", web.getLastAdditionalHttpHeaders().get("X-App-Platform"));
        // getCookie returns every cookie for the URL as one string, so contains checks for the
        // single pair.
        assertTrue(CookieManager.getInstance().getCookie(AppUrls.MY_ORDER_URL).contains("X-App-Platform=ANDROID"));
    }

    @Test
    public void clearsTheSessionAndReloadsWhenTheUserLogsOut() {
        CommonWebActivity activity = open(AppUrls.MY_COURSE_URL, null);
        ShadowWebView web = webView(activity);
        // The first load's header map is kept so the reload can be told apart by identity; a
        // different map shows loadUrl ran again.
        Map<String, String> firstLoad = web.getLastAdditionalHttpHeaders();

        // The assertions follow without idling the looper, so the screen's handling of this
        // LoginApiPair must complete inside post itself.
        EventBus.getDefault().post(new LoginApiPair(new User(), null));

        assertTrue(web.wasClearCacheCalled());
        assertNotSame(firstLoad, web.getLastAdditionalHttpHeaders());
        assertEquals(AppUrls.MY_COURSE_URL, web.getLastLoadedUrl());
    }

    @Test
    public void linksIntoTheSiteOpenANewWebScreenOthersLoadInPlace() {
        CommonWebActivity activity = open(AppUrls.HOME_URL, null);
        WebView webView = activity.findViewById(com.alridex.baselib.R.id.webView);
        // The client is taken from the shadow so its URL decisions can be called directly, without
        // a page load.
        WebViewClient client = shadowOf(webView).getWebViewClient();

        // true means the client consumed the URL and started a new CommonWebActivity carrying it
        // in the URL extra.
        assertTrue(client.shouldOverrideUrlLoading(webView, AppUrls.MY_COURSE_URL));
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CommonWebActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(AppUrls.MY_COURSE_URL, started.getStringExtra(CommonWebActivity.COMMON_WEB_URL));

        // A foreign host and a tel: link both return false, leaving them to the WebView itself.
        assertFalse(client.shouldOverrideUrlLoading(webView, "https://elsewhere.example/page"));
        assertFalse(client.shouldOverrideUrlLoading(webView, "tel:4001234567"));
    }

    @Test
    public void aPageOpenedAfterLoginCarriesTheSessionCookie() {
        open(AppUrls.MY_ORDER_URL, null);
        HttpUrl site = HttpUrl.parse(ApiConfig.BASE_URL);
        // The cookie is saved into OkGo's jar only after a screen has already opened. It must
        // still appear on the next open, so the copy into CookieManager happens each time a screen
        // opens.
        OkGo.getInstance().getCookieJar().saveFromResponse(site, Collections.singletonList(Cookie.parse(site, "token=t1; Path=/")));

        open(AppUrls.MY_ORDER_URL, null);

        assertTrue(CookieManager.getInstance().getCookie(AppUrls.MY_ORDER_URL).contains("token=t1"));
    }

    @Test
    public void theLoadingDialogClosesWhenTheScreenHidesIt() {
        CommonWebActivity activity = open(AppUrls.MY_ORDER_URL, null);
        // The test relies on the activity's ViewModelStore handing back the same BaseViewModel
        // whose UI events the screen observes.
        BaseViewModel.UIChangeLiveData events = new ViewModelProvider(activity).get(BaseViewModel.class).getUiChangeEvents();
        // null is passed as the show event's value.
        events.getShowLoadingEvent().setValue(null);
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());

        // The same dialog object must end up dismissed, not merely replaced by another.
        events.getHideLoadingEvent().call();

        assertFalse(loading.isShowing());
    }

    @Test
    public void aPickedFileWithoutALocalPathStillAnswersThePage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        CommonWebActivity activity = open(AppUrls.HOME_URL, null);
        WebView webView = activity.findViewById(com.alridex.baselib.R.id.webView);
        List<Uri[]> answers = new ArrayList<>();
        // Answers go into a list, so the test can check both how many reach the page and what each
        // one holds.
        shadowOf(webView).getWebChromeClient().onShowFileChooser(webView, answers::add, null);

        // The chooser the screen started for a result; the result is delivered back against this
        // intent.
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        // a document its provider can no longer open (ContentProvider's own openFile)
        ContentProvider cloud = new ContentProvider() {
            public boolean onCreate() { return true; }
            public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) { return null; }
            public String getType(Uri uri) { return null; }
            public Uri insert(Uri uri, ContentValues values) { return null; }
            public int delete(Uri uri, String selection, String[] args) { return 0; }
            public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
        };
        ProviderInfo info = new ProviderInfo();
        info.authority = "cloud.example";
        // attachInfo gives the provider its context and authority before it is registered with
        // Robolectric's content resolver.
        cloud.attachInfo(activity, info);
        ShadowContentResolver.registerProviderInternal(info.authority, cloud);
        // RESULT_OK with a content URI that resolves to this provider, which has no file to open.
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://cloud.example/doc/1")));
        assertEquals(1, answers.size());
        // The page still gets exactly one callback, with null instead of an array of URIs.
        assertNull(answers.get(0));
    }
}
