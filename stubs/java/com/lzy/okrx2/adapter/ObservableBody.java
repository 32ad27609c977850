// Stand-in for okrx2's ObservableBody (com.lzy.okrx2, not served): the request's converted body as an RxJava 2
// Observable, run on the io scheduler when subscribed.
package com.lzy.okrx2.adapter;

import com.lzy.okgo.adapter.CallAdapter;
import com.lzy.okgo.request.base.Request;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

public class ObservableBody<T> implements CallAdapter<T, Observable<T>> {

    @Override
    public Observable<T> adapt(Request<T, ?> request) {
        return Observable.<T>fromCallable(() -> {
            try {
                return request.execute();
            } catch (Exception | Error e) {
                throw e;
            } catch (Throwable t) {
                throw new Exception(t);
            }
        }).subscribeOn(Schedulers.io());
    }
}
