/*
 * Base activity for screens built from a data-binding layout and a ViewModel. onCreate applies an
 * immersive status bar, inflates the subclass layout and obtains or creates the ViewModel from the
 * second type argument. It then binds the ViewModel and its lifecycle and runs initView, initData
 * and initEvent in that order. Finally it subscribes to the ViewModel's loading, navigation and
 * finish events and registers the activity with AppManager until onDestroy. Subclasses also get
 * one shared ExceptionView for empty and network-error states, stacked message dialogs, the
 * loading dialog and a lazily created CompositeDisposable.
 */
package com.alridex.msj.framework.base;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.gyf.immersionbar.ImmersionBar;
import com.alridex.baselib.base.BaseViewModel;
import com.alridex.baselib.base.IBaseView;
import com.alridex.baselib.listener.ConfirmListener;
import com.alridex.baselib.util.AppManager;
import com.alridex.baselib.util.DensityUtils;
import com.alridex.baselib.util.LoadingManager;
import com.alridex.baselib.util.permission.PermissionManager;
import com.alridex.baselib.widget.ExceptionView;
import com.alridex.baselib.widget.MessageDialog;
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * @description 主框架Activity(ViewModel)基类
 */

public abstract class BaseActivity<V extends ViewDataBinding, VM extends BaseViewModel> extends RxAppCompatActivity implements IBaseView {
    /**
     * Binding returned by DataBindingUtil.setContentView for the layout from loadViewLayout; null
     * until onCreate runs.
     */
    protected V binding;
    /**
     * Either the instance from initViewModel or one from the activity's ViewModelProvider; it is
     * assigned before any UI event is observed.
     */
    protected VM viewModel;
    private int viewModelId;
    /**
     * Created on the first addDisposable call and recreated there if found disposed.
     */
    private CompositeDisposable compositeDisposable;


    /**
     * Every dialog shown by showNormalDialog since the last clearNormalDialog, including ones
     * already dismissed; its size becomes the next dialog's mode.
     */
    private List<MessageDialog> mDialogs = new ArrayList<>();

    /**
     * initViewDataBinding must run before registerUIChangeLiveDataCallBack, because the latter
     * dereferences viewModel, which is only assigned during binding.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .keyboardEnable(false)
                .transparentStatusBar()
                .statusBarDarkFont(true)
                .init();
        //页面接受的参数方法
        initViewDataBinding(savedInstanceState);
        //注册事件监听
        registerUIChangeLiveDataCallBack();
        AppManager.getInstance().addActivity(this);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After this, AppManager no longer tracks the activity, so AppApplication.getContext
        // cannot return it.
        AppManager.getInstance().removeActivity(this);
    }

    /**
     * A disposed CompositeDisposable disposes anything added to it at once, so a disposed one is
     * dropped and replaced before the add.
     */
    public void addDisposable(Disposable disposable) {
        if (compositeDisposable != null && compositeDisposable.isDisposed()) {
            compositeDisposable = null;
        }
        if (compositeDisposable == null) {
            compositeDisposable = new CompositeDisposable();
        }
        compositeDisposable.add(disposable);
    }

    public void dispose() {
    }

    /**
     * 初始化根布局
     *
     * @param savedInstanceState
     * @return 布局layout的id
     */
    protected abstract int loadViewLayout(Bundle savedInstanceState);

    /**
     * Binding and viewModel are both set and the lifecycle observers attached before initView,
     * initData and initEvent run, so those hooks can use them directly.
     */
    private void initViewDataBinding(Bundle savedInstanceState) {
        binding = DataBindingUtil.setContentView(this, loadViewLayout(savedInstanceState));
        //绑定VM的变量id
        viewModelId = initVariableId();
        viewModel = initViewModel();
        //没有指定ViewModel时，按第二个泛型参数创建
        if (viewModel == null) {
            Class modelClass;
            // Takes the second type argument as the ViewModel class. For example, a class
            // extending BaseActivity<LoginBinding, LoginViewModel> resolves to LoginViewModel.
            // Plain BaseViewModel is created instead when the direct superclass is not
            // parameterized, as for a subclass of such a subclass, or when the argument is a type
            // variable rather than a Class.
            Type type = getClass().getGenericSuperclass();

            if (type instanceof ParameterizedType) {
                modelClass = (type = ((ParameterizedType) type).getActualTypeArguments()[1]) instanceof Class ? (Class) type : BaseViewModel.class;
            } else {
                modelClass = BaseViewModel.class;
            }
            viewModel = (VM) createViewModel(this, modelClass);
        }
        //绑定ViewModel
        binding.setVariable(viewModelId, viewModel);
        //让ViewModel拥有View的生命周期感应
        getLifecycle().addObserver(viewModel);
        //注入RxLifecycle生命周期
        viewModel.injectLifecycleProvider(this);
        //页面初始化方法
        initView();
        //页面数据初始化方法
        initData();
        //页面事件监听的方法，一般用于ViewModel层转到View层的事件注册
        initEvent();
    }

    /**
     * 初始化ViewModel的id
     *
     * @return BR的id
     */
    public int initVariableId() {
        // Subclasses return the BR id of the layout variable that should receive the ViewModel;
        // setVariable ignores an id the layout does not declare.
        return 0;
    }

    /**
     * 初始化ViewModel
     *
     * @return 继承BaseViewModel的ViewModel
     */
    public VM initViewModel() {
        // Returning null makes initViewDataBinding create the ViewModel from the class's second
        // type argument; override to supply an instance directly.
        return null;
    }

    /**
     * 注册ViewModel与View的契约UI回调事件
     */
    protected void registerUIChangeLiveDataCallBack() {
        //加载对话框显示
        viewModel.getUiChangeEvents().getShowLoadingEvent().observe(this,(String param) ->{
                        // Each event is observed with this activity as lifecycle owner, so
                        // handlers run only while it is at least started and are removed on
                        // destroy.
                        showLoadingDialog();
        });
        //加载对话框消失
        viewModel.getUiChangeEvents().getHideLoadingEvent().observe(this,(Void param) ->{
                        hideLoadingDialog();
        });
        //跳入新页面
        viewModel.getUiChangeEvents().getStartActivityEvent().observe(this, (Map<String, Object> params) ->{
                        // Navigation events carry the target class and an extras Bundle under
                        // ViewModelKeys.CLASS and ViewModelKeys.BUNDLE; both go to
                        // startActivity(Class, Bundle).
                        Class<?> clz = (Class<?>) params.get(BaseViewModel.ViewModelKeys.CLASS);
                        Bundle bundle = (Bundle) params.get(BaseViewModel.ViewModelKeys.BUNDLE);
                        startActivity(clz, bundle);
    });
        //定义子类自己监听的事件
        viewModel.getUiChangeEvents().getCustomEvent().observe(this, (Map<String, Object> params) ->{
                        String key = (String) params.get(BaseViewModel.ViewModelKeys.NAME);
                        Bundle bundle = (Bundle) params.get(BaseViewModel.ViewModelKeys.BUNDLE);
    });
        //关闭界面
        viewModel.getUiChangeEvents().getFinishEvent().observe(this, v -> {
                        // Goes through close(), so an override of close changes what a finish
                        // event does.
                        close();
        });
        // Back events go through onBackPressed, so any subclass override of it applies.
        viewModel.getUiChangeEvents().getBackPressedEvent().observe(this, v -> { onBackPressed(); });
    }


    /**
     * One ExceptionView shared by showNoMore and showNoNet. It is created and added on the first
     * call, and later calls keep using it in that original parent even if a different ViewGroup is
     * passed.
     */
    public ExceptionView view;

    public void showNoMore() {
        showNoMore(null, 0, "");
    }

    public void showNoMore(ViewGroup viewGroup) {
        showNoMore(viewGroup, 0, "");
    }

    public void showNoMore(ViewGroup viewGroup, int height) {
        showNoMore(viewGroup, height, "");
    }

    public void showNoMore(ViewGroup viewGroup, String msg) {
        showNoMore(viewGroup, 0, msg);
    }

    public void showNoMore(ViewGroup viewGroup, int height, String msg) {
        // A null parent means the window's decor view, cast to FrameLayout.
        if (viewGroup == null) viewGroup = (FrameLayout) getWindow().getDecorView();
        if (view == null) {
            view = new ExceptionView(viewGroup.getContext());
            viewGroup.addView(view);
        }
        // A positive height is taken in dp and converted to px, so 120 becomes
        // DensityUtils.dp2px(this, 120); 0 or less keeps the view's current height.
        if (height > 0) {
            height = DensityUtils.dp2px(this, height);
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            layoutParams.height = height;
            view.setLayoutParams(layoutParams);
        }
        view.showNoMore(msg);
    }

    public void showNoNet(ViewGroup viewGroup, View.OnClickListener listener) {
        showNoNet(viewGroup, 0, listener);
    }


    public void showNoNet(ViewGroup viewGroup) {
        showNoNet(viewGroup, 0);
    }

    public void showNoNet(ViewGroup viewGroup, int height) {
        showNoNet(viewGroup, height, null);
    }

    /**
     * Uses the same parent, reuse and height rules as showNoMore(ViewGroup, int, String).
     */
    public void showNoNet(ViewGroup viewGroup, int height, View.OnClickListener listener) {
        if (viewGroup == null) viewGroup = (FrameLayout) getWindow().getDecorView();
        if (view == null) {
            view = new ExceptionView(viewGroup.getContext());
            viewGroup.addView(view);
        }
        if (height > 0) {
            height = DensityUtils.dp2px(this, height);
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            layoutParams.height = height;
            view.setLayoutParams(layoutParams);
        }
        view.showNetError();
        // A null listener leaves any previously set retry listener on the shared view in place.
        if (listener != null) view.setRetryClickListener(listener);
    }

    /**
     * Only hides the shared view; it stays attached to its parent and is reused by the next show
     * call.
     */
    public void hideErrorView() {
        if (view == null) return;
        view.setVisibility(View.GONE);
    }

    /**
     * A null builder does nothing; confirmListener is called directly from the wrapper, so it must
     * be non-null when a builder is given.
     */
    public void showNormalDialog(MessageDialog.Builder builder, ConfirmListener confirmListener) {
        if (builder != null) {
            builder.setListener(new ConfirmListener() {
                @Override
                public void confirm(View view) {
                    confirmListener.confirm(view);
                }

                @Override
                public void onDismiss(View view) {
                    confirmListener.onDismiss(view);
                }
            });
            MessageDialog dialog = builder.build();
            // Mode is the number of dialogs recorded so far: 0 for the first after a clear, 1 for
            // the second, and so on, whether or not the earlier ones are still showing.
            dialog.setMode(mDialogs.size());
            dialog.show();
            mDialogs.add(dialog);
        }
    }

    /**
     * Dismisses only dialogs still showing, then forgets all of them, so the next dialog gets mode
     * 0 again.
     */
    public void clearNormalDialog() {
        for (MessageDialog dialog : mDialogs) {
            if (dialog == null || !dialog.isShowing()) continue;
            dialog.dismiss();
        }
        mDialogs.clear();
    }

    /**
     * 显示Loading弹框
     */
    protected void showLoadingDialog() {
        // Passes this activity to the shared LoadingManager singleton; hideLoadingDialog passes it
        // the same way.
        LoadingManager.getInstance().show(this);
    }

    /**
     * 隐藏Loading弹框
     */
    protected void hideLoadingDialog() {
        LoadingManager.getInstance().dismiss(this);
    }

    public void startActivity(Class clz) {
        Intent intent = new Intent();
        intent.setClass(this, clz);
        startActivity(intent);
    }

    public void startActivity(Class clz, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(this, clz);
        // Copies the bundle's extras into the intent; the ViewModel navigation event calls this
        // overload with whatever Bundle it carried.
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Called for the ViewModel's finish event; the default just finishes the activity.
     */
    public void close() {
        finish();
    }

    /**
     * 界面初始化
     */
    @Override
    public void initView() {
    }

    /**
     * 界面事件监听初始化
     */
    @Override
    public void initEvent() {

    }

    /**
     * 数据初始化
     */
    @Override
    public void initData() {

    }

    public <T extends ViewModel> T createViewModel(FragmentActivity activity, Class<T> cls) {
        // ViewModelProvider keeps the instance in the activity's ViewModelStore, so the same
        // object is returned across configuration changes until the activity finishes.
        return new ViewModelProvider(activity).get(cls);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.i("onReque", "回调");
        // The requestCode is not forwarded; PermissionManager receives only the permission names
        // and their results.
        PermissionManager.getInstance().onRequestPermissionsResult(permissions, grantResults);
    }


}
