/*
 * Builds and runs one HTTP request through OkGo and RxJava, and hands the parsed body to callbacks
 * on the main thread. A caller chains setters on Builder and then calls execute or executeAs.
 * executeAs picks GET or POST, copies the params and headers into the OkGo request, attaches a
 * JsonConverter for the response type and subscribes one Observer. That Observer dismisses the
 * loading dialog, turns EmptyData into null, and sends each exception type to a toast, an event or
 * the error view. It runs the finally action at most once through a shared flag, and when the
 * context is a BaseActivity it registers disposables there so the activity can cancel the request.
 */
package com.alridex.msj.framework.request;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okrx2.adapter.ObservableBody;
import com.alridex.baselib.util.AppManager;
import com.alridex.baselib.util.CommonUtils;
import com.alridex.baselib.util.JsonUtils;
import com.alridex.baselib.util.LoadingManager;
import com.alridex.baselib.widget.ExceptionView;
import com.alridex.msj.framework.base.BaseActivity;
import com.alridex.msj.framework.request.convert.EmptyData;
import com.alridex.msj.framework.request.convert.JsonConverter;
import com.alridex.msj.login.model.LoginEvent;
import com.alridex.msj.login.model.StringPair;
import com.tencent.bugly.crashreport.CrashReport;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * 支持build构建的Http请求封装
 *
 */
public class ApiRequest {

    public static <T> Builder<T> builder(String url) {
        return new Builder<>(url);
    }

    public static class Builder<T> {

        /**
         * Context for the loading dialog and for cancellation; only a BaseActivity context gets
         * disposables registered.
         */
        private Context context;

        private boolean showLoading = false;

        private String url;

        /**
         * Request parameters; for POST, executeAs also puts a fresh requestId here on every call.
         */
        private Map<String, Object> params;

        /**
         * Caller headers, put into the default headers by buildHeaders.
         */
        private Map<String, Object> headers;

        private Consumer<T> successCallback;

        private Consumer<Throwable> errorCallback;

        /**
         * Defaults to no caching; UserSession switches to reading the cache when the request
         * fails.
         */
        private CacheMode cacheMode = CacheMode.NO_CACHE;

        /**
         * Applied only on the POST path.
         */
        private String cacheKey;

        /**
         * Controls the toast for ApiException and for generic errors; it has no effect on login or
         * ServiceException handling.
         */
        private boolean toastError = true;

        /**
         * Only affects POST: true sends the whole params map as a JSON body, false sends form
         * fields.
         */
        private boolean uploadJson = true;

        private boolean usePost = true;

        /**
         * Hidden when a request starts and shown only for errors outside the three known exception
         * types.
         */
        private ExceptionView exceptionView;

        /**
         * Runs after an error or after completion, at most once per executeAs call.
         */
        private Action finallyAction;

        /**
         * Both maps are created here so that addParam and addHeader work straight after builder().
         */
        public Builder(String url) {
            this.url = url;
            params = new HashMap<>();
            headers = new HashMap<>();
        }

        public Builder<T> setContext(Context context){
            this.context = context;
            return this;
        }

        /**
         * 设置请求上下文
         *
         * @param activity
         * @param showLoading 是否显示加载框
         * @return
         */
        public Builder<T> setActivity(Activity activity, boolean showLoading) {
            // A null, destroyed or finishing activity is ignored, leaving context and showLoading
            // unchanged, so no dialog is shown for a dead screen.
            if (activity != null && !activity.isDestroyed() && !activity.isFinishing()) {
                this.context = activity;
                this.showLoading = showLoading;
                if (this.showLoading && context == null) {
                    throw new IllegalArgumentException();
                }
            }
            return this;
        }

        public Builder<T> setExceptionView(ExceptionView exceptionView) {
            this.exceptionView = exceptionView;
            return this;
        }

        /**
         * 设置成功回调
         *
         * @param successCallback 成功回调
         * @return
         */
        public Builder<T> setSuccessCallback(Consumer<T> successCallback) {
            this.successCallback = successCallback;
            return this;
        }

        /**
         * 是否显示错误toast
         *
         * @param toastError
         * @return
         */
        public Builder<T> setToastError(boolean toastError) {
            this.toastError = toastError;
            return this;
        }

        /**
         * 是否使用json格式传参
         *
         * @param uploadJson
         * @return
         */
        public Builder<T> setUploadJson(boolean uploadJson) {
            this.uploadJson = uploadJson;
            return this;
        }

        /**
         * 设置错误回调
         *
         * @param errorCallback 错误回调
         * @return
         */
        public Builder<T> setErrorCallback(Consumer<Throwable> errorCallback) {
            this.errorCallback = errorCallback;
            return this;
        }

        /**
         * 设置请求参数
         *
         * @param key
         * @param value
         * @return
         */
        public Builder<T> addParam(String key, Object value) {
            // A repeated key replaces the earlier value.
            params.put(key, value);
            return this;
        }

        /**
         * 设置请求参数
         *
         * @param map
         * @return
         */
        public Builder<T> addParams(Map<String, ?> map) {
            if (map != null) {
                params.putAll(map);
            }
            return this;
        }

        /**
         * 设置请求Header
         *
         * @param key
         * @param value
         * @return
         */
        public Builder<T> addHeader(String key, Object value) {
            // Values are turned to strings only when headers are built.
            headers.put(key, value);
            return this;
        }

        /**
         * 设置请求缓存模式
         *
         * @param cacheMode 缓存模式
         * @return
         */
        public Builder<T> setCacheMode(CacheMode cacheMode) {
            this.cacheMode = cacheMode;
            return this;
        }

        /**
         * 设置缓存key
         *
         * @param cacheKey
         * @return
         */
        public Builder<T> setCacheKey(String cacheKey) {
            this.cacheKey = cacheKey;
            return this;
        }

        /**
         * 是否使用post请求,否则使用get请求
         *
         * @param usePost
         * @return
         */
        public Builder<T> setUsePost(boolean usePost) {
            this.usePost = usePost;
            return this;
        }

        /**
         * 请求完成回调,不管成功或失败
         *
         * @param finallyAction
         * @return
         */
        public Builder<T> setFinallyAction(Action finallyAction) {
            this.finallyAction = finallyAction;
            return this;
        }

        /**
         * 执行请求并完成解析器
         */
        public void execute() {
            // Object.class is not String, JSONObject or JSONArray, so JsonConverter passes it to
            // JsonUtils.fromJson and the result type depends on that library.
            executeAs((Class<T>) Object.class);
        }

        /**
         * 执行请求并完成自定义类型解析器
         *
         * @param responseType
         */
        public void executeAs(Class<T> responseType) {
            // Clears the error view left by an earlier attempt before the new one starts.
            if (exceptionView != null) {
                exceptionView.hide();
            }
            if (this.usePost) {
                // The key is fixed, so running the same builder again replaces the id instead of
                // adding a second one.
                params.put("requestId", CommonUtils.generateUuid());
            }
            // A one-element array, so the lambda can flip the flag shared by onError and
            // onComplete.
            final boolean[] calledFinally = {false};
            // The Activity cast relies on setActivity, the only setter of showLoading, also
            // storing an Activity.
            if (showLoading && AppManager.isActivityAlive((Activity) context)) {
                LoadingManager.getInstance().show(context);
            }
            final Action _finallyAction = () -> runFinallyOnce(calledFinally);

            //增加取消请求
            if (context instanceof BaseActivity) {
                ((BaseActivity) context).addDisposable(new Disposable() {
                    // This disposable only records disposal and dismisses the dialog; the network
                    // subscription itself is registered in onSubscribe.
                    private boolean disposed = false;

                    @Override
                    public void dispose() {
                        disposed = true;
                        LoadingManager.getInstance().dismiss();
                    }

                    @Override
                    public boolean isDisposed() {
                        return disposed;
                    }
                });
            }

            Observer<T> resultCallback = new Observer<T>() {
                @Override
                public void onSubscribe(Disposable d) {
                    // Lets the activity dispose the Rx subscription, so no callback reaches a
                    // closed screen.
                    if (context instanceof BaseActivity) {
                        ((BaseActivity) context).addDisposable(d);
                    }
                }

                @Override
                public void onNext(T value) {
                    LoadingManager.getInstance().dismiss();
                    // JsonConverter returns EmptyData when success is true but data is empty;
                    // callers receive null instead.
                    if (value instanceof EmptyData) value = null;
                    if (successCallback != null) {
                        // An exception in the success callback goes to the crash reporter instead
                        // of into the Rx chain; the finally action then runs in onComplete.
                        try {
                            successCallback.accept(value);
                        } catch (Exception e) {
                            CrashReport.postCatchedException(e);
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {
                    try {
                        // This check must come before the ApiException branch because
                        // LoginRequiredException is a subclass; in the other order a login failure
                        // would only be toasted.
                        if (e instanceof LoginRequiredException) {
                            EventBus.getDefault().post(new LoginEvent(e.getMessage()));
                        } else if (e instanceof ApiException) {
                            CrashReport.postCatchedException(e);
                            if (toastError) {
                                ToastUtils.showShort(e.getMessage());
                            }
                        } else if (e instanceof ServiceException) {
                            // ServiceException gets no toast and no crash report, only this event.
                            EventBus.getDefault().post(new StringPair(e.getMessage(),"4"));
                        }else {
                            // This branch covers network failures, JSON parse errors and the
                            // IllegalStateException for unknown codes.
                            if (toastError) {
                                ToastUtils.showShort("获取数据错误，请检查您的网络设置");
                            }
                            if(exceptionView!=null) {
                                exceptionView.showNetError();
                            }
                            CrashReport.postCatchedException(e);
                        }
                        // The error callback runs after the default handling, whichever exception
                        // type arrived.
                        if (errorCallback != null) {
                            try {
                                errorCallback.accept(e);
                            } catch (Exception e1) {
                                CrashReport.postCatchedException(e1);
                            }
                        }
                    } finally {
                        try {
                            // Inside finally, so the dialog is dismissed and the finally action
                            // runs even if error handling throws.
                            _finallyAction.run();
                        } catch (Exception e1) {
                            // never
                        }
                    }
                }

                @Override
                public void onComplete() {
                    try {
                        // A successful request reaches here after onNext; the finally action
                        // therefore runs exactly once on each path.
                        _finallyAction.run();
                    } catch (Exception e) {
                        // never
                    }
                }
            };

            if (!usePost) {
                GetRequest getRequest = OkGo.get(url);

                // Map.forEach needs API 24; both branches skip a parameter whose string form is
                // empty.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    params.forEach((k, v) -> addGetParam(getRequest, k, v));
                } else {
                    for (Map.Entry<String, Object> kv : params.entrySet()) {
                        String value = java.util.Objects.toString(kv.getValue());
                        if (StringUtils.isEmpty(value)) continue;
                        getRequest.params(kv.getKey(), value, true);
                    }
                }

                // The raw request is cast so the converter's type T carries through to the
                // Observable that adapt builds from the body.
                Observable<T> observable = ((GetRequest<T>) getRequest
                        .cacheMode(cacheMode)
                        .headers(buildHeaders())
                        .converter(new JsonConverter<>(responseType))).adapt(new ObservableBody<>());

                // Callbacks are delivered on the main thread so they can touch views.
                observable.observeOn(AndroidSchedulers.mainThread())
                        .subscribe(resultCallback);
            } else {
                PostRequest postRequest = OkGo.post(url);
                Log.i("request", "请求url-->" + url);
                if (cacheKey != null) {
                    postRequest.cacheKey(cacheKey);
                }

                // With JSON upload the body includes the requestId added above.
                if (uploadJson) {
                    postRequest.upJson(JsonUtils.toJson(params));
                } else {
                    // Form fields keep empty values here, unlike the GET path.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        params.forEach((k, v) -> addPostParam(postRequest, k, v));
                    } else {
                        for (Map.Entry<String, Object> kv : params.entrySet()) {
                            postRequest.params(kv.getKey(), java.util.Objects.toString(kv.getValue()), true);
                        }
                    }
                }

                Observable<T> observable = ((PostRequest<T>) postRequest
                        .cacheMode(cacheMode)
                        .headers(buildHeaders())
                        .converter(new JsonConverter<>(responseType)))
                        .adapt(new ObservableBody<>());

                observable.observeOn(AndroidSchedulers.mainThread())
                        .subscribe(resultCallback);
            }
        }

        /**
         * Dismisses the dialog on every call, but runs finallyAction only while the flag is false.
         * For example, the first call sets the flag and runs the action; a second call only
         * dismisses the dialog.
         */
        private void runFinallyOnce(boolean[] calledFinally) throws Exception {
            LoadingManager.getInstance().dismiss();
            if (this.finallyAction != null && !calledFinally[0]) {
                calledFinally[0] = true;
                try {
                    this.finallyAction.run();
                } catch (Exception e) {
                    CrashReport.postCatchedException(e);
                }
            }
        }

        /**
         * Converts with Objects.toString and drops a value whose text is empty.
         */
        private static void addGetParam(GetRequest request, String k, Object v) {
            String value = java.util.Objects.toString(v);
            if (!StringUtils.isEmpty(value)) {
                request.params(k, value, true);
            }
        }

        private static void addPostParam(PostRequest request, String k, Object v) {
            request.params(k, java.util.Objects.toString(v), true);
        }

        /**
         * Starts from the shared default headers and then puts each caller header into them.
         */
        private HttpHeaders buildHeaders() {
            HttpHeaders result = CommonUtils.getDefaultHeaders();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                headers.forEach((k, v) -> addHeaderEntry(result, k, v));
            } else {
                for (Map.Entry<String, Object> kv : headers.entrySet()) {
                    result.put(kv.getKey(), java.util.Objects.toString(kv.getValue()));
                }
            }
            return result;
        }

        private static void addHeaderEntry(HttpHeaders headers, String k, Object v) {
            headers.put(k, java.util.Objects.toString(v));
        }
    }
}
