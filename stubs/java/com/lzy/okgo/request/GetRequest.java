// Stand-in for OkGo's GetRequest (see com.lzy.okgo.OkGo).
package com.lzy.okgo.request;

import com.lzy.okgo.request.base.Request;

import java.util.Map;

import okhttp3.HttpUrl;

public class GetRequest<T> extends Request<T, GetRequest<T>> {

    public GetRequest(String url) {
        super(url);
    }

    @Override
    protected okhttp3.Request.Builder generateRequest() {
        HttpUrl.Builder url = HttpUrl.get(this.url).newBuilder();
        for (Map.Entry<String, String> kv : params.entrySet()) {
            url.addQueryParameter(kv.getKey(), kv.getValue());
        }
        return new okhttp3.Request.Builder().url(url.build()).get();
    }
}
