/*
 * Data-binding fragment base that inflates a layout by id, obtains a view model for its second
 * type argument, binds that model into the layout and maps the model's events to activity actions.
 * onCreateView inflates or reuses the binding. onViewCreated then runs initViewModel,
 * observeViewModel and the initView, initEvent and initData hooks in that order, so the hooks can
 * use both binding and viewModel. onCreateView is overridden without calling BaseFragment's
 * version, so createContent and BaseFragment's setup sequence are not run for these fragments.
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

public abstract class BaseBindingFragment<V extends ViewDataBinding, VM extends BaseViewModel> extends BaseFragment {
    protected V binding;
    protected VM viewModel;
    /**
     * Data-binding variable id that the view model is bound to; it stays 0 unless getVariableId is
     * overridden.
     */
    private int variableId = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding outlives view recreation, so the layout is inflated only on the first call
        // and later calls return the same root view.
        if (binding == null) {
            int layoutId = getLayoutId(inflater, container, savedInstanceState);
            binding = DataBindingUtil.inflate(inflater, layoutId, container, false);
        }

        rootView = binding.getRoot();
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The view model must exist before observeViewModel subscribes to its events.
        initViewModel();
        observeViewModel();

        initView();
        initEvent();
        initData();
    }

    private void initViewModel() {
        variableId = getVariableId();

        // 创建或获取ViewModel
        viewModel = createViewModel();
        // When createViewModel is not overridden, the class is read from the generic declaration.
        // For class HomeFragment extends BaseBindingFragment<HomeBinding, HomeViewModel>, argument
        // index 1 is HomeViewModel. A deeper subclass whose direct superclass is not
        // parameterized, or a type-variable argument, falls back to BaseViewModel.
        if (viewModel == null) {
            Type type = getClass().getGenericSuperclass();
            Class modelClass;
            if (type instanceof ParameterizedType) {
                Type typeArgument = ((ParameterizedType) type).getActualTypeArguments()[1];
                if (typeArgument instanceof Class) {
                    modelClass = (Class) typeArgument;
                } else {
                    modelClass = BaseViewModel.class;
                }
            } else {
                modelClass = BaseViewModel.class;
            }
            // A ViewModelProvider scoped to this fragment returns the same instance of a given
            // class across configuration changes.
            viewModel = (VM) getViewModel(this, modelClass);
        }

        //关联ViewModel
        binding.setVariable(variableId, viewModel);

        // 添加生命周期观察者
        getLifecycle().addObserver(viewModel);

        viewModel.attach(this);
    }

    public <T extends ViewModel> T getViewModel(Fragment fragment, Class<T> modelClass) {
        return new ViewModelProvider(fragment).get(modelClass);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (binding != null) {
            binding.unbind();
        }
    }

    /**
     * Starts an activity of the given class and attaches extras only when a bundle is supplied.
     */
    public void navigateTo(Class<?> tClass, Bundle bundle) {
        Intent intent = new Intent(getContext(), tClass);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    protected void observeViewModel() {
        // Observers are tied to the view lifecycle, so they are dropped when the view is destroyed
        // and added again on the next onViewCreated. Navigation reads the target class and an
        // optional bundle from the event map.
        viewModel.getEvents().getNavigateEvent().observe(getViewLifecycleOwner(), map -> {
            navigateTo((Class<?>) map.get(BaseViewModel.ViewModelKeys.KEY_CLASS), (Bundle) map.get(BaseViewModel.ViewModelKeys.KEY_BUNDLE));
        });
        viewModel.getEvents().getMessageEvent().observe(getViewLifecycleOwner(), map -> {
            String msg = (String) map.get(BaseViewModel.ViewModelKeys.KEY_MESSAGE);
            Bundle bundle = (Bundle) map.get(BaseViewModel.ViewModelKeys.KEY_BUNDLE);
        });
        // Finish and back events are ignored while the fragment has no activity.
        viewModel.getEvents().getFinishEvent().observe(getViewLifecycleOwner(), v -> {
            if (getActivity() == null) {
                return;
            }
            getActivity().finish();
        });
        viewModel.getEvents().getBackEvent().observe(getViewLifecycleOwner(), v -> {
            if (getActivity() == null) {
                return;
            }
            getActivity().onBackPressed();
        });
    }

    protected abstract int getLayoutId(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    /**
     * Override to return the layout's binding variable id for the view model.
     */
    public int getVariableId() {
        return 0;
    }

    /**
     * Override to supply the view model directly and skip the reflective lookup.
     */
    public VM createViewModel() {
        return null;
    }

    @Override
    protected void createContent(LayoutInflater inflater, ViewGroup container) {

    }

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
