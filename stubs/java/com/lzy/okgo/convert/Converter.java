// Stand-in for OkGo's Converter (see com.lzy.okgo.OkGo).
package com.lzy.okgo.convert;

import okhttp3.Response;

public interface Converter<T> {

    T convertResponse(Response response) throws Throwable;
}
