// Stand-in for OkGo's request base (see com.lzy.okgo.OkGo). execute() runs the call through OkHttp and the
// converter; with REQUEST_FAILED_READ_CACHE a failed call (no answer or an HTTP error) is answered from the
// last body that converted well under the same cache key.
package com.lzy.okgo.request.base;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.adapter.CallAdapter;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.convert.Converter;
import com.lzy.okgo.model.HttpHeaders;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;

@SuppressWarnings("unchecked")
public abstract class Request<T, R extends Request> {

    protected final String url;
    protected final LinkedHashMap<String, String> params = new LinkedHashMap<>();
    protected final HttpHeaders headers = new HttpHeaders();
    protected CacheMode cacheMode;
    protected String cacheKey;
    protected Converter<T> converter;

    public Request(String url) {
        this.url = url;
        cacheMode = OkGo.getInstance().getCacheMode();
    }

    public R params(String key, String value, boolean... isReplace) {
        // isReplace is ignored, so a repeated key always replaces the old value; in OkGo, passing
        // false adds a second value instead.
        params.put(key, value);
        return (R) this;
    }

    public R headers(HttpHeaders headers) {
        this.headers.put(headers);
        return (R) this;
    }

    public R cacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode;
        return (R) this;
    }

    public R cacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
        return (R) this;
    }

    public R converter(Converter<T> converter) {
        this.converter = converter;
        return (R) this;
    }

    public <E> E adapt(CallAdapter<T, E> adapter) {
        return adapter.adapt(this);
    }

    protected abstract okhttp3.Request.Builder generateRequest();

    /**
     * Returns the converted object, whereas OkGo's own execute() returns the raw okhttp3.Response.
     */
    public T execute() throws Throwable {
        okhttp3.Request.Builder builder = generateRequest();
        HttpHeaders all = new HttpHeaders();
        all.put(OkGo.getInstance().getCommonHeaders());
        all.put(headers);
        for (Map.Entry<String, String> kv : all.headersMap.entrySet()) {
            builder.header(kv.getKey(), kv.getValue());
        }
        okhttp3.Request request = builder.build();
        String key = cacheKey != null ? cacheKey : request.url().toString();
        String body;
        try (Response response = OkGo.getInstance().getOkHttpClient().newCall(request).execute()) {
            if (!response.isSuccessful()) throw new IOException("HTTP " + response.code());
            body = response.body() == null ? "" : response.body().string();
        } catch (IOException e) {
            String cached = cacheMode == CacheMode.REQUEST_FAILED_READ_CACHE ? OkGo.getInstance().getCache(key) : null;
            if (cached == null) throw e;
            return convert(request, cached);
        }
        T data = convert(request, body);
        if (cacheMode != CacheMode.NO_CACHE) OkGo.getInstance().putCache(key, body);
        return data;
    }

    private T convert(okhttp3.Request request, String body) throws Throwable {
        // The converter gets a synthetic 200 response holding only the body text, live or cached;
        // OkGo passes it the real response.
        Response response = new Response.Builder().request(request).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body(ResponseBody.create(null, body)).build();
        return converter.convertResponse(response);
    }
}
