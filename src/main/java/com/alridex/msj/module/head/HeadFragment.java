package com.alridex.msj.module.head;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.alridex.baselib.base.BaseFragments;
import com.alridex.baselib.base.BaseViewModel;
import com.alridex.baselib.base.BaseWebView;
import com.alridex.baselib.config.ApiConfig;
import com.alridex.msj.R;
import com.alridex.msj.databinding.FragmentHeadBinding;
import com.alridex.msj.web.UrlHandler;

/**
 * 顶部导航
 */
public class HeadFragment extends BaseFragments<FragmentHeadBinding, BaseViewModel> implements BaseWebView.HandleUrlListener {

    @Override
    public void initView() {
        //处理网页点击
        baseBinding.webView.setHandleUrlListener(this);
        baseBinding.webView.loadUrl(ApiConfig.HEAD_URL);
    }

    @Override
    public void initEvent() {
        baseBinding.refreshLayout.setEnableLoadMore(false);
        baseBinding.refreshLayout.setEnableOverScrollDrag(true);
        baseBinding.refreshLayout.setEnableOverScrollBounce(true);
        baseBinding.refreshLayout.setOnRefreshListener(refreshLayout -> {
            baseBinding.refreshLayout.finishRefresh(300);
            baseBinding.webView.reload();
        });
    }

    @Override
    public boolean handlerUrl(String url) {
        return UrlHandler.handle(getActivity(), url);
    }

    @Override
    protected int getLayoutId(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_head;
    }
}
