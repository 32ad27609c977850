/*
 * Hosts a web page with a title bar, optional pull-to-refresh, and hand-off of URLs to app
 * screens. initView reads the intent extras and registers for EventBus account events. initEvent
 * then wires the web view's callbacks to this activity and loads webUrl, so it depends on initView
 * having filled webUrl and isRefresh. The back key and the back button both use goBack, which
 * walks the web history before closing. Full-screen video flips the orientation and moves the
 * video view into frameLayout, and file-chooser results are passed back to whichever web view
 * callback is waiting.
 */
package com.alridex.msj;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.ObservableBoolean;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.UriUtils;
import com.alridex.baselib.base.BaseViewModel;
import com.alridex.baselib.base.BaseWebView;
import com.alridex.msj.databinding.ActivityCommWebBinding;
import com.alridex.msj.framework.base.BaseActivity;
import com.alridex.msj.login.model.LoginApiPair;
import com.alridex.msj.util.UrlRouter;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * WebView 页面, 支持跳转app页面
 *
 */
public class CommonWebActivity extends BaseActivity<ActivityCommWebBinding, BaseViewModel> implements BaseWebView.FullScreenListener, BaseWebView.UrlHandler, BaseWebView.LoadFinishListener, BaseWebView.TitleListener {
    /**
     * Intent extra keys. COMMON_WEB_NEW_TITLE takes priority over COMMON_WEB_TITLE, and a missing
     * COMMON_WEB_IS_REFRESH leaves refresh enabled.
     */
    public static final String COMMON_WEB_URL = "CommonWebActivity_weburl";
    public static final String COMMON_WEB_TITLE = "CommonWebActivity_title";
    public static final String COMMON_WEB_NEW_TITLE = "CommonWebActivity_new_title";
    public static final String COMMON_WEB_IS_REFRESH = "is_refresh";

    private TextView tvTitle;
    private String imageUrl;
    private String webUrl = "";
    private String title = "";
    /**
     * Read by the layout through setActivity. It is false only while a full-screen view is shown,
     * and loadFinish uses it to decide whether the close button may appear.
     */
    public ObservableBoolean showTop = new ObservableBoolean();
    private boolean isRefresh = true;

    @Override
    protected int loadViewLayout(Bundle savedInstanceState) {
        return R.layout.activity_comm_web;
    }

    @Override
    public void initView() {
        webUrl = getIntent().getStringExtra(COMMON_WEB_URL);
        title = getIntent().getStringExtra(COMMON_WEB_NEW_TITLE);
        if (StringUtils.isEmpty(title)) title = getIntent().getStringExtra(COMMON_WEB_TITLE);
        isRefresh = getIntent().getBooleanExtra(COMMON_WEB_IS_REFRESH, true);
        EventBus.getDefault().register(this);
        tvTitle = binding.getRoot().findViewById(R.id.tv_title);
        // A title supplied by the intent stays fixed; showTitle then ignores titles reported by
        // the page.
        if (!StringUtils.isEmpty(title)){
            tvTitle.setText(title);
        }
        binding.frameLayout.setVisibility(View.GONE);
        binding.getRoot().findViewById(R.id.iv_back).setOnClickListener(view -> goBack());
        // Must run before showTop.set so that the binding observes the same field the activity
        // changes.
        binding.setActivity(this);
        showTop.set(true);
    }

    @Override
    public void initEvent() {
        binding.webview.setActivity(this);
        binding.webview.setHandleUrlListener(this);
        binding.webview.setFullScreenListener(this);
        binding.webview.setTitleCallBack(this);
        binding.webview.setOnLoadFinishListener(this);
        binding.webview.loadUrl(webUrl);
        binding.refreshLayout.setEnableLoadMore(false);
        // A single flag turns on both pull-to-refresh and the over-scroll drag and bounce effects,
        // so pages opened without refresh also lose the elastic scrolling.
        binding.refreshLayout.setEnableRefresh(isRefresh);
        binding.refreshLayout.setEnableOverScrollDrag(isRefresh);
        binding.refreshLayout.setEnableOverScrollBounce(isRefresh);
        binding.refreshLayout.setOnRefreshListener(refreshLayout -> {
            // The header is closed after a fixed 300 ms, whatever the load state, and then the
            // page reloads.
            binding.refreshLayout.finishRefresh(300);
            binding.webview.reload();
        });
        binding.ivClose.setOnClickListener(view -> finish());
    }

    public void setEnableRefresh(boolean refresh) {
        binding.refreshLayout.setEnableRefresh(refresh);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed here, so leaving the activity happens only through
        // goBack's finish call.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
            goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void goBack() {
        if (binding.webview.canGoBack()) {
            binding.webview.goBack();
        } else {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The chosen content URI is turned into a file and then into a file URI. If that
        // conversion yields no path, the waiting callback gets null, so the page's chooser is
        // still answered. The multi-file callback is preferred over the single-file one.
        if (requestCode == BaseWebView.FILECHOOSER_RESULTCODE) {
            Uri result = null;
            if (data != null && resultCode == RESULT_OK) {
                result = data.getData();
            }
            if (binding != null) {
                final ValueCallback<Uri[]> filePathCallback = binding.webview.getFilePathCallback();
                final ValueCallback<Uri> uploadMessage = binding.webview.getUploadMessage();
                if (result != null) {
                    File file = UriUtils.uri2File(result);
                    String path = file != null ? file.getPath() : "";
                    Uri[] pic = null;
                    if (!StringUtils.isEmpty(path)) {
                        pic = new Uri[] { Uri.fromFile(new File(path)) };
                    }
                    if (pic != null) {
                        if (filePathCallback != null) {
                            filePathCallback.onReceiveValue(pic);
                        } else if (uploadMessage != null) {
                            uploadMessage.onReceiveValue(pic[0]);
                        }
                    } else if (filePathCallback != null) {
                        filePathCallback.onReceiveValue(null);
                    } else if (uploadMessage != null) {
                        uploadMessage.onReceiveValue(null);
                    }
                } else {
                    if (filePathCallback != null) {
                        filePathCallback.onReceiveValue(null);
                    } else if (uploadMessage != null) {
                        uploadMessage.onReceiveValue(null);
                    }
                    // On cancel or missing data, the method returns right after answering with
                    // null, before the clearing step below.
                    return;
                }
                //清空
                binding.webview.setFilePathCallback(null);
                binding.webview.setUploadMessage(null);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void accountChange(LoginApiPair pair) {
        // A null current user means the account signed out, so the web view cache is cleaned
        // before the reload. In every case the page reloads.
        if(pair.getCurrentUser() == null) {
            binding.webview.cleanCache();
        }
        binding.webview.reload();
    }

    @Override
    public void enterFullScreen(View view) {
        fullScreen();
        showTop.set(false);
        binding.frameLayout.addView(view);
        // A FrameLayout video view has its first child stretched and centred to fill the
        // container. This assumes that child exists and carries FrameLayout params.
        if(view instanceof FrameLayout){
            FrameLayout.LayoutParams layoutParams  = ((FrameLayout.LayoutParams)((FrameLayout) view).getChildAt(0).getLayoutParams());
            layoutParams.gravity = Gravity.CENTER;
            layoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
            layoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
        }
    }

    @Override
    public void exitFullScreen(View view) {
        showTop.set(true);
        binding.frameLayout.removeView(view);
        // fullScreen toggles the orientation, so calling it again on exit flips back to the
        // orientation used before entering.
        fullScreen();
    }

    @Override
    public void fullScreen() {
        // Toggles rather than enters full screen: portrait requests landscape, and any other
        // orientation requests portrait.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // Window flags follow the new orientation: landscape hides the status bar, and portrait
        // forces it back.
        switch (configuration.orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
            {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            }
            break;

            case Configuration.ORIENTATION_LANDSCAPE:
            {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
            break;
        }

    }

    @Override
    public boolean handlerUrl(String url) {//返回拦截
            // The router's result is returned unchanged, so the web view skips loading only the
            // URLs that UrlRouter reports as opened.
            return UrlRouter.openUrl(this, url);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void showTitle(String title) {
        if(!StringUtils.isEmpty(this.title)){
            return;
        }
        tvTitle.setText(title);
    }

    @Override
    public void loadFinish() {
        // The close button appears only when there is web history to leave and the top bar is
        // visible. At the first page it is hidden.
        if (binding.webview.canGoBack()){
            if (showTop.get())
                binding.ivClose.setVisibility(View.VISIBLE);
        }else {
            binding.ivClose.setVisibility(View.GONE);
        }
    }
}
