/*
 * Base fragment that pairs an inflated data binding with a view model. onCreateView inflates the
 * layout from getLayoutId once and keeps that binding for later view creations. onViewCreated then
 * obtains the view model, sets it on the binding, attaches it to the fragment lifecycle and
 * subscribes to its UI events, and only after that runs the initView, initEvent and initData
 * hooks. The view model drives navigation, finishing and back presses through those events.
 */
package com.alridex.baselib.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;

public abstract class BaseFragments<V extends ViewDataBinding, VM extends BaseViewModel> extends BaseFragment {

    /**
     * Inflated only when null, so it is reused while the fragment instance lives; unbound in
     * onDestroy.
     */
    protected V binding; 
    protected VM viewModel;

    private int variableId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //获取到 dataBinding 以及根布局
        if(binding == null) {
            // attachToRoot is false because the returned root is handed back from onCreateView and
            // added to container by the fragment machinery.
            binding = DataBindingUtil.inflate(inflater, getLayoutId(inflater, container, savedInstanceState),container,false);
        }
        rootView = binding.getRoot();
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //创建
        bindViewModel();
        // bindViewModel must run before this call because it assigns viewModel, which
        // observeEvents dereferences; the init hooks come last, once binding and observers are in
        // place.
        observeEvents();
        initView();
        initEvent();
        initData();
    }

    protected abstract int getLayoutId(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    /** @return 相应的binding viewmodel的id,默认为0 * */
    public int getVariableId() {
        // The value is passed to binding.setVariable as the variable id; subclasses whose layout
        // declares a view model variable override this.
        return 0;
    }

    /** @return 继承BaseViewModel的子类 * */
    public VM createViewModel() {
        // Returning null makes bindViewModel create the model from the class's generic type
        // arguments instead.
        return null;
    }

    /**
     * 初始化view模型，为了适配DataBinding
     */
    private void bindViewModel() {

        variableId = getVariableId();
        viewModel = createViewModel();
        if(viewModel == null) {
            //从Class泛型参数中通过反射创建viewmodel实例
            Type type = getClass().getGenericSuperclass();
            Class<VM> modelClass;
            // Only the direct superclass is read: class X extends BaseFragments<XBinding,
            // XViewModel> yields XViewModel at index 1, while a subclass of X, or a type variable
            // in that slot, falls back to BaseViewModel.
            if(type instanceof ParameterizedType && ((ParameterizedType)type).getActualTypeArguments()[1] instanceof Class) {
                //取出第二个泛型参数
                modelClass = (Class<VM>) ((ParameterizedType)type).getActualTypeArguments()[1];
            }else {
                modelClass = (Class<VM>) BaseViewModel.class;
            }
            // A ViewModelProvider scoped to this fragment returns the instance it already stores
            // for this class when there is one.
            viewModel = (VM) obtainViewModel(this, modelClass);
        }
        //关联ViewModel
        binding.setVariable(variableId, viewModel);
        //让ViewModel拥有View的生命周期感应
        getLifecycle().addObserver(viewModel);
        //注入RxLifecycle生命周期
        viewModel.injectLifecycleProvider(this);
    }

    /**
     * 创建ViewModel
     */
    public <T extends ViewModel> T obtainViewModel(Fragment fragment, Class<T> modelClass) {
        return new ViewModelProvider(fragment).get(modelClass);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Covers a fragment destroyed before onCreateView ever inflated the binding.
        if(binding != null) {
            binding.unbind();
        }
    }

    /**跳转页面*/
    public void navigateTo(Class<?> clz, Bundle bundle) {
        // A null bundle leaves the intent without extras.
        Intent intent = new Intent(getContext(), clz);
        if(bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /**注册ViewModel与View的契约UI回调事件*/
    protected void observeEvents() {
        //注册界面回调
        viewModel.getUiChangeEvents().getStartActivityEvent().observe(getViewLifecycleOwner(), map -> handleNavigation(map));
        // Observers use the view lifecycle owner, so they detach when the view is destroyed and
        // are registered again on the next onViewCreated.
        viewModel.getUiChangeEvents().getShowMessageEvent().observe(getViewLifecycleOwner(), map -> showMessage(map));
        viewModel.getUiChangeEvents().getFinishEvent().observe(getViewLifecycleOwner(), e -> finishActivity(e));
        viewModel.getUiChangeEvents().getOnBackPressedEvent().observe(getViewLifecycleOwner(), e -> goBack(e));
    }
    private void handleNavigation(Map map) {
        // Map values are cast directly; an entry of another type throws ClassCastException here.
        Class<?> clz = (Class<?>) map.get(BaseViewModel.ViewModelKeys.TARGET_CLASS);
        Bundle bundle = (Bundle) map.get(BaseViewModel.ViewModelKeys.BUNDLE);
        navigateTo(clz,bundle);
    }

    private static void showMessage(Map map) {
        String message = (String) map.get(BaseViewModel.ViewModelKeys.MESSAGE);
        Bundle bundle = (Bundle)map.get(BaseViewModel.ViewModelKeys.BUNDLE);
    }
    private void finishActivity(Void aVoid) {
        // getActivity returns null when the fragment is not attached, and the event is then
        // ignored.
        if (getActivity() == null) return;
        getActivity().finish();
    }
    private void goBack(Void aVoid) {
        if (getActivity() == null) return;
        getActivity().onBackPressed();
    }

    /**
     * Left empty; the view comes from the binding root in onCreateView.
     */
    @Override
    protected void createContent(LayoutInflater inflater, ViewGroup contain) {

    }

    /**
     * Empty hooks for subclasses; onViewCreated calls them after the view model is bound and
     * observed.
     */
    @Override
    public void initData() {

    }

    @Override
    public void initEvent() {

    }

    @Override
    public void initView() {

    }
}
