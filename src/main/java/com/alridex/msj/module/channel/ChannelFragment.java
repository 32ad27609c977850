/*
 * Hosts one web page (ApiConfig.HEAD_URL) in a WebView under a pull-to-refresh layout, and routes
 * links that page opens through UrlRouter by way of the handlerUrl callback.
 */
package com.alridex.msj.module.channel;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.alridex.baselib.base.BaseFragments;
import com.alridex.baselib.base.BaseViewModel;
import com.alridex.baselib.base.BaseWebView;
import com.alridex.baselib.config.ApiConfig;
import com.alridex.msj.R;
import com.alridex.msj.databinding.FragmentHeadBinding;
import com.alridex.msj.util.UrlRouter;

/**
 * 顶部导航
 */
public class ChannelFragment extends BaseFragments<FragmentHeadBinding, BaseViewModel> implements BaseWebView.UrlHandler {

    @Override
    public void initView() {
        //处理网页点击
        binding.webView.setHandleUrlListener(this);
        // The handler is set before loadUrl so that links from the first page are already routed.
        binding.webView.loadUrl(ApiConfig.HEAD_URL);
    }

    @Override
    public void initEvent() {
        binding.refreshLayout.setEnableLoadMore(false);
        binding.refreshLayout.setEnableOverScrollDrag(true);
        binding.refreshLayout.setEnableOverScrollBounce(true);
        binding.refreshLayout.setOnRefreshListener(refreshLayout -> {
            // The indicator closes after 300 ms whether or not the reload has finished.
            binding.refreshLayout.finishRefresh(300);
            binding.webView.reload();
        });
    }

    @Override
    public boolean handlerUrl(String url) {
        // getActivity() is null once the fragment is detached, and openUrl returns false for a
        // null context.
        return UrlRouter.openUrl(getActivity(), url);
    }

    @Override
    protected int getLayoutId(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_head;
    }
}
