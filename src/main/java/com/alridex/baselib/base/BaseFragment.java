/*
 * Fragment base that builds its content view once and reuses it, and shows a shared overlay for
 * "no more data" or network-error states. On the first call, onCreateView runs createContent and
 * then initView, initEvent and initData; later calls only detach the cached rootView from its old
 * parent. The overlay is a single ExceptionView created on first use. It is added to the supplied
 * container, or to the activity's decor view when none is given. Every later show call reuses that
 * view in its original parent.
 */
package com.alridex.baselib.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.alridex.baselib.util.DensityUtils;
import com.alridex.baselib.widget.ExceptionView;
import com.trello.rxlifecycle3.components.support.RxFragment;

public abstract class BaseFragment extends RxFragment implements IBaseView {

    /**
     * Filled in by createContent on the first onCreateView and returned unchanged on later calls.
     */
    protected View rootView;
    public ExceptionView exceptionView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            setupLayout(inflater, container);
        } else {
            // 防止多次添加视图
            ViewParent viewParent = rootView.getParent();
            if (viewParent != null) {
                ((ViewGroup) viewParent).removeView(rootView);
            }
        }

        return rootView;
    }

    private void setupLayout(LayoutInflater inflater, ViewGroup container) {
        // 创建内容视图
        createContent(inflater, container);

        // 初始化视图
        initView();
        // 初始化事件
        initEvent();
        // 初始化数据
        initData();
    }

    /**
     * 显示加载完成
     *
     */
    public void showNoMoreView() {
        // Uses the activity's decor view, keeps the current height and passes empty text.
        showNoMoreView(null, 0, "");
    }

    /**
     * 显示加载完成
     *
     */
    public void showNoMoreView(ViewGroup container) {
        showNoMoreView(container, 0, "");
    }


    /**
     * 显示加载完成
     *
     * @param height 高度(dp)
     */
    public void showNoMoreView(ViewGroup container, int height) {
        showNoMoreView(container, height, "");
    }


    /**
     * 显示加载完成
     *
     */
    public void showNoMoreView(ViewGroup container, String text) {
        showNoMoreView(container, 0, text);
    }

    /**
     * 显示加载完成
     *
     * @param height 高度(dp)
     */
    public void showNoMoreView(ViewGroup container, int height, String text) {
        // Does nothing while the fragment has no activity, because the decor view and the density
        // both come from it.
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }

        if (container == null) {
            container = (FrameLayout) activity.getWindow().getDecorView();
        }

        // The overlay is created only once, so a container passed on a later call is ignored and
        // the view keeps its first parent.
        if (exceptionView == null) {
            exceptionView = new ExceptionView(container.getContext());
            container.addView(exceptionView);
        }

        // Zero or negative heights keep the current layout height. A height of 48, for example, is
        // converted with DensityUtils.dp2px and written into the layout params the container gave
        // the view when it was added.
        if (height > 0) {
            int heightPx = DensityUtils.dp2px(activity, height);
            ViewGroup.LayoutParams layoutParams = exceptionView.getLayoutParams();
            layoutParams.height = heightPx;
            exceptionView.setLayoutParams(layoutParams);
        }

        exceptionView.showNoMore(text);
    }


    /**
     * 显示无网络视图
     *
     */
    public void showNetErrorView(ViewGroup container, View.OnClickListener listener) {
        showNetErrorView(container, 0, listener);
    }

    /**
     * 显示无网络视图
     *
     */
    public void showNetErrorView(ViewGroup container) {
        showNetErrorView(container, 0);
    }

    /**
     * 显示无网络视图
     *
     * @param height 高度(dp)
     */
    public void showNetErrorView(ViewGroup container, int height) {
        showNetErrorView(container, height, null);
    }

    /**
     * 显示无网络视图
     *
     * @param height 高度(dp)
     */
    public void showNetErrorView(ViewGroup container, int height, View.OnClickListener listener) {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }

        if (container == null) {
            container = (FrameLayout) activity.getWindow().getDecorView();
        }

        if (exceptionView == null) {
            exceptionView = new ExceptionView(container.getContext());
            container.addView(exceptionView);
        }

        if (height > 0) {
            int heightPx = DensityUtils.dp2px(activity, height);
            ViewGroup.LayoutParams layoutParams = exceptionView.getLayoutParams();
            layoutParams.height = heightPx;
            exceptionView.setLayoutParams(layoutParams);
        }

        exceptionView.showNetError();
        // A null listener leaves any retry listener set earlier in place.
        if (listener != null) {
            exceptionView.setRetryClickListener(listener);
        }
    }

    /**
     * 隐藏
     */
    public void hideExceptionView() {
        if (exceptionView == null) {
            return;
        }
        // Only hides the overlay; it stays attached and the next show call reuses it.
        exceptionView.setVisibility(View.GONE);
    }

    // 创建内容视图
    protected abstract void createContent(LayoutInflater inflater, ViewGroup container);

    @Override
    public void initView() {

    }

    @Override
    public void initEvent() {

    }

    @Override
    public void initData() {

    }
}
