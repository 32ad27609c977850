/*
 * Turns an OkHttp response into the requested type by reading a JSON envelope with code, data,
 * success and msg fields. On success the data string is returned as is, as a JSONObject or
 * JSONArray, or through JsonUtils; empty data gives EmptyData, which ApiRequest turns into null.
 * On failure the code chooses the exception that ApiRequest's observer dispatches on.
 */
package com.alridex.msj.framework.request.convert;

import android.text.TextUtils;

import com.lzy.okgo.convert.Converter;
import com.alridex.baselib.util.AppLogger;
import com.alridex.baselib.util.JsonUtils;
import com.alridex.msj.framework.request.ApiException;
import com.alridex.msj.framework.request.LoginRequiredException;
import com.alridex.msj.framework.request.ServiceException;

import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * json数据转换
 * @param <T>
 */
public class JsonConverter<T> implements Converter<T> {

    private Class<T> responseType;

    public JsonConverter(Class<T> responseType){
        this.responseType = responseType;
    }

    @Override
    public T convertResponse(Response response) throws Throwable {
        return parseResponse(response, responseType);
    }

    private T parseResponse(Response response, Class<T> tClass) throws Exception {
        // A null type returns null before the body is read.
        if (tClass == null) return null;
        ResponseBody body = response.body();
        if (body == null) return null;
        // The body can be read only once, so the text is kept for logging and parsing.
        String responseText = body.string();
        String requestUrl = response.request().url().toString();
        AppLogger.log("服务端返回-->"+requestUrl + "--" + responseText + "--" + tClass.toString());
        JSONObject jsonObject = new JSONObject(responseText);
        // Defaults matter: a missing success field counts as failure, and a missing code then
        // becomes 0, which ends in IllegalStateException.
        int code = jsonObject.optInt("code", 0);
        // Object or array data comes back as its JSON text and is parsed again below.
        String data = jsonObject.optString("data", "");
        boolean success = jsonObject.optBoolean("success", false);
        String message = jsonObject.optString("msg", "未知错误");
        if (success) {
            if (TextUtils.isEmpty(data)) {
                return (T) new EmptyData(); //success为true，但data为空，返回空
            }
            if (tClass == String.class) {
                return (T) data;
            } else if (JSONObject.class.isAssignableFrom(tClass)) {
                return (T) new JSONObject(data);
            } else if (JSONArray.class.isAssignableFrom(tClass)) {
                return (T) new JSONArray(data);
            } else if (tClass != null) {
                return JsonUtils.fromJson(data, tClass);
            } else {
                return (T) new EmptyData(); //success为true，data不为空，但是没有定义接受类型，返回空
            }
        } else {
            //处理不同的错误
            if (code == 1 || code == 2 || code == 3) { //1,2,3抛出ApiException
                throw new ApiException(message);
            } else if (code == 4) { //4默认抛出LoginRequiredException
                // Plain substring tests on the full URL, so a query string or prefix does not stop
                // a match. For example, success false with code 4 on any other URL throws
                // LoginRequiredException.
                if (requestUrl.contains("appv2/school/learnclass/state") || requestUrl.contains("appv2/course/checkCourseAvailable")
                        || requestUrl.contains("appv2/user/favorite/is_favorite") || requestUrl.contains("appv2/course/checkAvailable")
                        || requestUrl.contains("/appv2/user/courses")) { //这些接口抛出ServiceException
                    throw new ServiceException(message);
                }
                throw new LoginRequiredException(message);
            } else {
                // Any other failure code, including the default 0, ends here; ApiRequest shows it
                // as a network error.
                throw new IllegalStateException("错误代码：" + code);
            }
        }
    }

}
