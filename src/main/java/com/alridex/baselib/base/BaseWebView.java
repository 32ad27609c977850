/*
 * Compound view that wraps a data-bound layout holding a WebView, a progress bar and an error
 * view, and turns page events into listener calls. init inflates the layout, and when binding
 * succeeds, initCommSetting applies the settings and installs a WebViewClient and a
 * WebChromeClient. A main-frame load failure, or a title containing "404", swaps the WebView for
 * the error view; its retry button restores the page and reloads. loadUrl copies device headers
 * and cookies from OkGo's cookie jar into the WebView before each load. File inputs open an image
 * picker through the activity passed to setActivity.
 */
package com.alridex.baselib.base;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.databinding.DataBindingUtil;

import com.lzy.okgo.OkGo;
import com.alridex.baselib.R;
import com.alridex.baselib.config.ApiConfig;
import com.alridex.baselib.config.AppBuildConfig;
import com.alridex.baselib.databinding.WebViewLayoutBinding;
import com.alridex.baselib.util.CommonUtils;
import com.alridex.baselib.util.permission.PermissionCallback;
import com.alridex.baselib.util.permission.PermissionManager;
import com.alridex.baselib.util.permission.PermissionSettingsHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

public class BaseWebView extends FrameLayout {
    /**
     * Request code for the image picker. The host activity's onActivityResult matches it and
     * answers the pending callback obtained through getFilePathCallback or getUploadMessage.
     */
    public static final int FILECHOOSER_RESULTCODE = 1;
    private Activity activity;
    private WebViewLayoutBinding binding;
    /**
     * Pending callback from the single-file openFileChooser path.
     */
    private ValueCallback<Uri> mUploadMessage;
    /**
     * Pending callback from onShowFileChooser; the WebView waits until a value, possibly null, is
     * delivered to it.
     */
    private ValueCallback<Uri[]> mFilePathCallback;
    private FullScreenListener fullScreenListener;
    private View mFullView;
    private TitleListener titleCallBack;
    private LoadFinishListener mLoadFinishListener;
    private boolean mIsPageLoading = true;
    private Context context;
    private UrlHandler handleUrlListener;

    public BaseWebView(Context context) {
        super(context);
        init(context);
    }

    public BaseWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BaseWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(final Context context) {
        this.context = context;
        // The layout is inflated without a parent and added afterwards. bind returns null when the
        // layout is not a data-binding layout, and in that case no settings or clients are
        // installed.
        View view = LayoutInflater.from(context).inflate(R.layout.webview_layout, null);
        binding = DataBindingUtil.bind(view);
        addView(view);
        if (binding == null) {
            return;
        }
        initCommSetting(context);

        // Retry shows the WebView again and reloads the current page.
        binding.errorView.setRetryClickListener(v -> {
            showView(true);
            binding.webView.reload();
        });

    }

    public void initCommSetting(final Context context) {

        setupWebSetting(context);

        binding.webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                try {
                    Uri uri = Uri.parse(url);
                    // Opaque URIs such as tel: links have no query part, so isHierarchical is
                    // checked before the parameter is read. For a URL ending in
                    // page?closeCurrent=true, the listener's goBack runs and the URL is then
                    // handled below like any other.
                    boolean closeCurrentParam = uri.isHierarchical() && uri.getBooleanQueryParameter("closeCurrent", false);
                    if (closeCurrentParam && fullScreenListener != null) {
                        fullScreenListener.goBack();
                    }
                } catch (Exception e) {
                    // A URL that fails here is blocked by returning true.
                    return true;
                }

                if (handleUrlListener != null) {
                    // The handler decides the outcome: true cancels the load, and false lets the
                    // WebView navigate.
                    return handleUrlListener.handlerUrl(url);
                }

                return false;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // From Android M the request-based overload below also fires, so this older
                // overload acts only on earlier versions and the error view is not switched twice.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    return;
                }
                showView(false);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // A failed image, script or subframe leaves the page visible; only a failed main
                // document shows the error view.
                if (request.isForMainFrame()) {
                    showView(false);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Sets the minimum height to the content height the WebView reports, then signals
                // the load-finished listener.
                view.setMinimumHeight(view.getContentHeight());
                Log.i("web重置宽高", "web重置内容高:" + view.getContentHeight() + "---实际高:" + view.getHeight() + "---url:" + url);
                if (mLoadFinishListener != null) {
                    mLoadFinishListener.loadFinish();
                }
            }
        });

        binding.webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView webView, int newProgress) {
                ProgressBar progressBar = binding.progressBar;
                // At 100 the bar hides and resets to 0, so the next load starts empty. Otherwise
                // Math.max keeps the bar from moving back: after 60, a report of 40 leaves it at
                // 60. Android N and later animate the change.
                if (newProgress == 100) {
                    progressBar.setVisibility(GONE);
                    progressBar.setProgress(0);
                } else {
                    if (progressBar.getVisibility() == GONE)
                        progressBar.setVisibility(VISIBLE);
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                        progressBar.setProgress(Math.max(progressBar.getProgress(), newProgress), true);
                    } else {
                        progressBar.setProgress(Math.max(progressBar.getProgress(), newProgress));
                    }
                }
                super.onProgressChanged(webView, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView webView, String title) {
                super.onReceivedTitle(webView, title);
                // Any title containing "404", such as "404 Not Found", is treated as an error
                // page. A non-empty title is still forwarded to the title listener.
                if (title.contains("404")) {
                    showView(false);
                }

                if (!TextUtils.isEmpty(title) && titleCallBack != null) {
                    titleCallBack.showTitle(title);
                }
            }

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                if (fullScreenListener != null) {
                    fullScreenListener.fullScreen();
                }

                view.setKeepScreenOn(true);
                mFullView = view;

                if (fullScreenListener != null) {
                    fullScreenListener.enterFullScreen(mFullView);
                }

                super.onShowCustomView(view, callback);
            }

            @Override
            public void onHideCustomView() {
                if (fullScreenListener != null) {
                    fullScreenListener.exitFullScreen(mFullView);
                }

                super.onHideCustomView();
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                             FileChooserParams fileChooserParams) {
                // Only one request can be pending, so an earlier callback is answered with null
                // before the new one replaces it.
                if (mFilePathCallback != null) {
                    mFilePathCallback.onReceiveValue(null);
                }
                mFilePathCallback = filePathCallback;
                // Without read-storage permission, the permission is requested first. Granting it
                // opens the picker. Denying it cancels the request with null and shows a dialog
                // that leads to the app settings.
                if (!PermissionManager.getInstance().hasPermissions(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    PermissionManager.getInstance().requestPermissions(activity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, new PermissionCallback() {
                        @Override
                        public void onGranted() {
                            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                            i.addCategory(Intent.CATEGORY_OPENABLE);
                            i.setType("image/*");
                            activity.startActivityForResult(Intent.createChooser(i, "选择图片"), FILECHOOSER_RESULTCODE);
                        }

                        @Override
                        public void onDenied(String permission) {
                            mFilePathCallback.onReceiveValue(null);
                            mFilePathCallback = null;
                            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                            builder.setTitle("温馨提示");
                            builder.setMessage("打开相册需要您提供设备读取权限");
                            builder.setPositiveButton("立即前往", this::openAppSettings);
                            builder.setNegativeButton("取消", (dialog, which) -> dismissDialog(dialog, which));
                            AlertDialog alertDialog = builder.create();
                            alertDialog.show();
                        }

                        private void openAppSettings(DialogInterface dialog, int which) {
                            PermissionSettingsHelper.openAppSettings(BaseWebView.this.getContext());
                        }

                        private static void dismissDialog(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                } else {
                    // Only images are offered, whatever accept types the page asked for.
                    Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                    i.addCategory(Intent.CATEGORY_OPENABLE);
                    i.setType("image/*");
                    activity.startActivityForResult(Intent.createChooser(i, "选择图片"), FILECHOOSER_RESULTCODE);
                }

                // Returning true tells the WebView that this class will deliver the result through
                // the stored callback.
                return true;
            }

            // These overloads have no @Override because the public WebChromeClient API does not
            // declare them; the two shorter ones delegate here with null arguments.
            public void openFileChooser(ValueCallback<Uri> uploadMessage, String acceptType, String capture) {
                mUploadMessage = uploadMessage;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");
                activity.startActivityForResult(Intent.createChooser(i, "选择图片"), FILECHOOSER_RESULTCODE);
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                openFileChooser(uploadMsg, null, null);
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
                openFileChooser(uploadMsg, acceptType, null);
            }
        });
    }

    /**
     * Removes session cookies and then all cookies, then clears the back history, form autofill
     * data and the cache, including disk files.
     */
    public void cleanCache() {
        CookieManager.getInstance().removeSessionCookie();
        CookieSyncManager.createInstance(context);
        CookieManager.getInstance().removeAllCookie();
        binding.webView.clearHistory();
        binding.webView.clearFormData();
        binding.webView.clearCache(true);
    }

    public void loadUrl(final String url) {
        // These headers go only with this top-level request; subresource requests carry the same
        // values only through the cookies written by syncCookie.
        Map<String, String> additionalHttpHeaders = new HashMap<>();
        additionalHttpHeaders.put("X-App-Platform", "ANDROID");
        additionalHttpHeaders.put("X-Device-Name", CommonUtils.getDeviceModel());
        additionalHttpHeaders.put("X-Device-ID", CommonUtils.getDeviceId());

        // Cookies are written before loadUrl so that the first request already carries them.
        syncCookie(url);

        binding.webView.loadUrl(url, additionalHttpHeaders);
    }

    public boolean canGoBack() {
        return binding.webView.canGoBack();
    }

    public void goBack() {
        if (binding.webView.canGoBack()) {
            binding.webView.goBack();
        }
    }

    public void reload() {
        // Reloading goes through loadUrl, so the current URL is requested again with the extra
        // headers and fresh cookies.
        syncCookie(binding.webView.getUrl());
        loadUrl(binding.webView.getUrl());
    }

    /**
     * Writes platform, device and user-agent cookies for url, then copies cookies that OkGo stored
     * for ApiConfig.BASE_URL. Only cookies that Cookie.matches accepts for the target URL are
     * copied, and each is rewritten with path "/": a cookie named sid with value v and domain D
     * becomes "sid=v;domain=D;path=/;". flush writes them to persistent storage. Any exception is
     * only printed, and the load continues without the remaining cookies.
     */
    private void syncCookie(String url) {
        try {
            CookieManager cookieManager = CookieManager.getInstance();

            if (cookieManager != null) {
                cookieManager.setAcceptCookie(true);
                cookieManager.setCookie(url, "X-App-Platform=ANDROID");
                cookieManager.setCookie(url, "X-Device-Name=" + CommonUtils.getDeviceModel());
                cookieManager.setCookie(url, "X-Device-ID=" + CommonUtils.getDeviceId());
                cookieManager.setCookie(url, "User-Agent=" + CommonUtils.getUserAgent());

                HttpUrl httpUrl = HttpUrl.parse(ApiConfig.BASE_URL);
                if (httpUrl != null) {
                    List<Cookie> cookies = OkGo.getInstance().getCookieJar().loadForRequest(httpUrl);
                    HttpUrl targetUrl = HttpUrl.parse(url);
                    for (Cookie c : cookies) {
                        // A target URL that OkHttp cannot parse skips every cookie.
                        if (targetUrl == null || !c.matches(targetUrl)) {
                            continue;
                        }

                        //设置cookie
                        String cookieString = c.name() + "=" + c.value() + ";domain=" + c.domain() + ";path=/;";
                        cookieManager.setCookie(url, cookieString);
                    }

                    cookieManager.flush();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through page history first; the key reaches the default handling only when no
        // history is left.
        if (keyCode == KeyEvent.KEYCODE_BACK && binding.webView.canGoBack()) {
            binding.webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * true shows the page and hides the error view; false hides the page and shows the
     * network-error view.
     */
    public void showView(boolean isShow) {
        if (isShow) {
            binding.webView.setVisibility(View.VISIBLE);
            binding.errorView.hide();
        } else {
            binding.webView.setVisibility(View.GONE);
            binding.errorView.showNetError();
        }
    }

    void setupWebSetting(Context context) {
        // 获取加载webView的设置项
        WebSettings webSettings = binding.webView.getSettings();
        // Exceptions from the mixed-content setting are ignored, so the remaining settings still
        // apply.
        try {
            initHttps(webSettings);
        } catch (Exception e) {
        }

        // Remote debugging of web contents is turned on only when AppBuildConfig.ENV equals 2, and
        // it applies to every WebView in the process.
        if (AppBuildConfig.ENV == 2) {
            WebView.setWebContentsDebuggingEnabled(true);
        }

        webSettings.setDomStorageEnabled(true);// Web Storage（Web本地存储）
        webSettings.setAllowFileAccess(true);// 允许访问文件
        // The default user agent gets the app version appended by CommonUtils.appendAppVersion.
        webSettings.setUserAgentString(CommonUtils.appendAppVersion(webSettings.getUserAgentString()));

        // 开启JavaScript支持
        webSettings.setJavaScriptEnabled(true);
        // Honours the page's viewport meta tag and zooms out so that wide pages fit the screen
        // width.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        //支持缩放
        webSettings.setSupportZoom(true);
        //设置内置的缩放控件
        webSettings.setBuiltInZoomControls(true);
        //隐藏原生的缩放控件
        webSettings.setDisplayZoomControls(false);
        webSettings.setAllowFileAccess(true);
        // 支持通过JS打开新窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true);
        // 设置编码格式
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setBlockNetworkImage(false);
    }

    private static void initHttps(WebSettings settings) {
        // Mixed-content mode exists from Lollipop onward. Compatibility mode lets an HTTPS page
        // load some HTTP content, such as images, under the WebView's own rules.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
    }

    public void setUploadMessage(ValueCallback<Uri> uploadMessage) {
        this.mUploadMessage = uploadMessage;
    }


    public ValueCallback<Uri> getUploadMessage() {
        return mUploadMessage;
    }


    public void setFilePathCallback(ValueCallback<Uri[]> filePathCallback) {
        this.mFilePathCallback = filePathCallback;
    }


    public ValueCallback<Uri[]> getFilePathCallback() {
        return mFilePathCallback;
    }


    public void setTitleCallBack(TitleListener titleCallBack) {
        this.titleCallBack = titleCallBack;
    }

    public void setOnLoadFinishListener(LoadFinishListener loadFinishListener) {
        this.mLoadFinishListener = loadFinishListener;
    }

    public void setFullScreenListener(FullScreenListener fullScreenListener) {
        this.fullScreenListener = fullScreenListener;
    }

    public void setHandleUrlListener(UrlHandler handleUrlListener) {
        this.handleUrlListener = handleUrlListener;
    }

    /**
     * Must be set before any page opens a file chooser, because the picker and the permission
     * request both go through this activity.
     */
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public interface TitleListener {
        void showTitle(String title);
    }

    public interface LoadFinishListener {
        void loadFinish();
    }

    public interface FullScreenListener {
        void fullScreen();

        /**
         * Called when a navigated URL carries closeCurrent=true.
         */
        void goBack();

        void enterFullScreen(View view);

        void exitFullScreen(View view);
    }

    public interface UrlHandler {
        /**
         * Return true to stop the WebView loading url, or false to let it load.
         */
        boolean handlerUrl(String url);
    }
}
