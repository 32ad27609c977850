/*
 * Base view model that carries screen events to its host through one shared UIChangeLiveData. The
 * events object is made on first access. Every getter for it, and each alias getter inside it,
 * returns the same instances, so a screen observing one name sees posts made under another.
 * finish() is the one built-in sender, the lifecycle hooks are empty, and the injected lifecycle
 * provider is held weakly.
 */
package com.alridex.baselib.base;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.trello.rxlifecycle3.LifecycleProvider;

import java.lang.ref.WeakReference;
import java.util.Map;

/**
 * ViewModel基类: BaseActivity、BaseFragments、BaseBindingFragment 共用的界面事件
 */
public class BaseViewModel<M> extends AndroidViewModel implements IBaseViewModel {
    private UIChangeLiveData uiChangeLiveData;
    /**
     * A WeakReference does not keep the provider reachable, so get() can return null once the
     * provider is collected.
     */
    private WeakReference<LifecycleProvider> lifecycle;

    public BaseViewModel(Application application) {
        super(application);
    }

    /**
     * 注入RxLifecycle生命周期
     */
    public void injectLifecycleProvider(LifecycleProvider lifecycle) {
        this.lifecycle = new WeakReference<>(lifecycle);
    }

    public void attach(LifecycleProvider lifecycle) {
        injectLifecycleProvider(lifecycle);
    }

    /**
     * Created on first call. getEvents and finish both go through here, so the object exists
     * whichever is called first.
     */
    public UIChangeLiveData getUiChangeEvents() {
        if (uiChangeLiveData == null) {
            uiChangeLiveData = new UIChangeLiveData();
        }
        return uiChangeLiveData;
    }

    public UIChangeLiveData getEvents() {
        return getUiChangeEvents();
    }

    /**
     * 关闭界面
     */
    public void finish() {
        // Posts on finishEvent. Closing the screen is left to whoever observes it.
        getUiChangeEvents().getFinishEvent().call();
    }

    /**
     * The IBaseViewModel hooks are empty here; subclasses override only the ones they need.
     */
    @Override
    public void onAny(LifecycleOwner owner, Lifecycle.Event event) {
    }

    @Override
    public void onCreate() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    /**
     * Holds seven event channels. getNavigateEvent returns startActivityEvent, and getMessageEvent
     * returns showMessageEvent. getBackPressedEvent, getOnBackPressedEvent and getBackEvent all
     * return backPressedEvent.
     */
    public static final class UIChangeLiveData {
        private final SingleLiveEvent<String> showLoadingEvent = new SingleLiveEvent<>();
        private final SingleLiveEvent<Void> hideLoadingEvent = new SingleLiveEvent<>();
        private final SingleLiveEvent<Map<String, Object>> startActivityEvent = new SingleLiveEvent<>();
        private final SingleLiveEvent<Map<String, Object>> customEvent = new SingleLiveEvent<>();
        private final SingleLiveEvent<Map<String, Object>> showMessageEvent = new SingleLiveEvent<>();
        private final SingleLiveEvent<Void> finishEvent = new SingleLiveEvent<>();
        private final SingleLiveEvent<Void> backPressedEvent = new SingleLiveEvent<>();

        public SingleLiveEvent<String> getShowLoadingEvent() {
            return showLoadingEvent;
        }

        public SingleLiveEvent<Void> getHideLoadingEvent() {
            return hideLoadingEvent;
        }

        public SingleLiveEvent<Map<String, Object>> getStartActivityEvent() {
            return startActivityEvent;
        }

        public SingleLiveEvent<Map<String, Object>> getNavigateEvent() {
            return startActivityEvent;
        }

        public SingleLiveEvent<Map<String, Object>> getCustomEvent() {
            return customEvent;
        }

        public SingleLiveEvent<Map<String, Object>> getShowMessageEvent() {
            return showMessageEvent;
        }

        public SingleLiveEvent<Map<String, Object>> getMessageEvent() {
            return showMessageEvent;
        }

        public SingleLiveEvent<Void> getFinishEvent() {
            return finishEvent;
        }

        public SingleLiveEvent<Void> getBackPressedEvent() {
            return backPressedEvent;
        }

        public SingleLiveEvent<Void> getOnBackPressedEvent() {
            return backPressedEvent;
        }

        public SingleLiveEvent<Void> getBackEvent() {
            return backPressedEvent;
        }
    }

    /**
     * Map keys for event payloads. The aliases share values, so KEY_CLASS and TARGET_CLASS both
     * write the CLASS entry and one put overwrites the other.
     */
    public static final class ViewModelKeys {
        public static final String CLASS = "CLASS";
        public static final String KEY_CLASS = CLASS;
        public static final String TARGET_CLASS = CLASS;
        public static final String BUNDLE = "BUNDLE";
        public static final String KEY_BUNDLE = BUNDLE;
        public static final String NAME = "NAME";
        public static final String MESSAGE = "MESSAGE";
        public static final String KEY_MESSAGE = MESSAGE;
    }
}
