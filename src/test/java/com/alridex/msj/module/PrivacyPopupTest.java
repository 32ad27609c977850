/*
 * Simulates a first start: consent is cleared, LauncherActivity is built, and the looper runs
 * until the launcher's countdown shows the privacy popup. One test agrees with the box ticked,
 * which must store consent, start MainActivity and leave the fetched config stored. Another closes
 * the popup, which must finish the launcher without storing consent. A third clicks each link in
 * the popup's text in order and checks the web page address each one opens.
 */
package com.alridex.msj.module;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alridex.baselib.config.AppUrls;
import com.alridex.baselib.config.SysConfig;
import com.alridex.msj.CommonWebActivity;
import com.alridex.msj.LauncherActivity;
import com.alridex.msj.MainActivity;
import com.alridex.msj.R;
import com.alridex.server.StandInServer;
import com.blankj.utilcode.util.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** First start: the launcher's countdown ends in the privacy popup, which asks for consent. */
@RunWith(RobolectricTestRunner.class)
public class PrivacyPopupTest {

    /**
     * The launcher is kept in a field so that refusingClosesTheApp can check that it is finishing.
     */
    private LauncherActivity launcher;

    private PopupWindow startFirstTime() {
        StandInServer.start();
        // With agreeInfo false, the launcher treats this as a first start and ends its countdown
        // in the popup.
        SPUtils.getInstance().put("agreeInfo", false);
        launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        // Idles five seconds of looper time so the countdown runs out and the popup appears.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
        // Robolectric records the most recent popup window on the application, so the popup can be
        // reached without a reference from the launcher.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return popup;
    }

    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void agreeingStoresConsentAndOpensTheMainScreen() {
        View content = startFirstTime().getContentView();

        ((CheckBox) content.findViewById(R.id.check)).setChecked(true);
        // The box is ticked first, so the agree press is accepted.
        content.findViewById(R.id.agree).performClick();

        assertTrue(SPUtils.getInstance().getBoolean("agreeInfo", false));
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        // AppInitializer.init ran: the config request came back and was stored
        shadowOf(getMainLooper()).idle();
        // A non-empty config string under SYSCONFIG_KEY shows the config request made after
        // consent came back and was saved.
        assertFalse(SPUtils.getInstance().getString(SysConfig.SYSCONFIG_KEY).isEmpty());
    }

    @Test
    public void refusingClosesTheApp() {
        View content = startFirstTime().getContentView();

        // Closing without agreeing must finish the launcher and leave consent unset.
        content.findViewById(R.id.close).performClick();

        assertTrue(launcher.isFinishing());
        assertFalse(SPUtils.getInstance().getBoolean("agreeInfo", false));
    }

    @Test
    public void theThreeAgreementLinksOpenTheirPages() {
        TextView info = startFirstTime().getContentView().findViewById(R.id.info);
        Spanned text = (Spanned) info.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        // Sorting the spans by start offset puts the links in the order they appear in the text,
        // which is the order the expected list uses.
        Arrays.sort(links, (a, b) -> text.getSpanStart(a) - text.getSpanStart(b));

        List<String> opened = new ArrayList<>();
        // Each click starts CommonWebActivity, and nextStarted removes that intent, so the next
        // pass reads the one started by the next link.
        for (ClickableSpan link : links) {
            link.onClick(info);
            Intent intent = nextStarted();
            assertEquals(CommonWebActivity.class.getName(), intent.getComponent().getClassName());
            opened.add(intent.getStringExtra(CommonWebActivity.COMMON_WEB_URL));
        }
        // The links must open the user agreement, the privacy policy and the child privacy policy,
        // in that order.
        assertEquals(Arrays.asList(AppUrls.USER_AGREEMENT_URL, AppUrls.PRIVACY_URL, AppUrls.CHILD_PRIVACY_URL), opened);
    }
}
