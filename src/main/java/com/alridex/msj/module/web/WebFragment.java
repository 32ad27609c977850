/*
 * Hosts the app's home page in a BaseWebView inside a pull-to-refresh layout, and pulling down
 * reloads the page. URLs the web view hands back are routed through UrlRouter with the hosting
 * activity. The full-screen listener is just a stored field until initView passes it to the web
 * view.
 */
package com.alridex.msj.module.web;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.alridex.baselib.base.BaseBindingFragment;
import com.alridex.baselib.base.BaseViewModel;
import com.alridex.baselib.base.BaseWebView;
import com.alridex.baselib.config.AppUrls;
import com.alridex.msj.R;
import com.alridex.msj.databinding.FragmentHeadBinding;
import com.alridex.msj.util.UrlRouter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class WebFragment extends BaseBindingFragment<FragmentHeadBinding, BaseViewModel> implements BaseWebView.UrlHandler {
    /**
     * Read once in initView, so it must be set before the view is created; a later set never
     * reaches the web view.
     */
    BaseWebView.FullScreenListener fullScreenListener;

    @Override
    public void initView() {
        binding.webView.setHandleUrlListener(this);
        binding.webView.loadUrl(AppUrls.HOME_URL);
        binding.webView.setFullScreenListener(fullScreenListener);
    }

    public void setFullScreenListener(BaseWebView.FullScreenListener fullScreenListener) {
        this.fullScreenListener = fullScreenListener;
    }

    @Override
    public void initEvent() {
        binding.refreshLayout.setEnableLoadMore(false);
        binding.refreshLayout.setEnableOverScrollDrag(true);
        binding.refreshLayout.setEnableOverScrollBounce(true);
        binding.refreshLayout.setOnRefreshListener(this::refreshWebView);

    }

    private void refreshWebView(RefreshLayout refreshLayout) {
        // The refresh header closes after 300 ms whatever the reload's progress, so the gesture
        // never waits for the page.
        binding.refreshLayout.finishRefresh(300);
        binding.webView.reload();
    }

    @Override
    public boolean handlerUrl(String url) {
        // getActivity() returns null while the fragment is detached, and that value goes to
        // UrlRouter as it is.
        return UrlRouter.openUrl(getActivity(), url);
    }

    @Override
    protected int getLayoutId(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_head;
    }
}
