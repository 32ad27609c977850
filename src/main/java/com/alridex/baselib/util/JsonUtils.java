/*
 * Wraps Gson and org.json to turn JSON text into objects, lists or generic types and back, logging
 * parse failures and returning null instead of throwing.
 */
package com.alridex.baselib.util;

import android.util.Log;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class JsonUtils {

    // JSON串转成JavaBean
    public static <T> T fromJson(String jsonString, Class<T> clz) {
        Gson gson = new Gson();
        T t = null;
        try {
            // Any parse failure, including a type mismatch, is logged under the tag JsonParse and
            // gives null.
            t = gson.fromJson(jsonString, clz);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("JsonParse", "解析报错-->" + e.getMessage());
        }
        return t;
    }

    // JSON串转成JavaBeanList
    @SuppressWarnings("unchecked")
    public static <T> List<T> fromJsonArray(String jsonString, Class<T> clz) {
        List<T> list = null;
        try {
            // Malformed or empty input makes JSONArray throw, so null is returned; a literal "[]"
            // returns an empty list.
            JSONArray arrays = new JSONArray(jsonString);
            Object o;
            if (arrays.length() == 0) {
                list = new ArrayList<>();
                return list;
            }
            list = new ArrayList<T>(arrays.length());

            for (int i = 0; i < arrays.length(); i++) {
                o = arrays.get(i);
                // Strings, numbers and booleans are cast to T unchecked, so a mismatch with clz
                // surfaces only when an element is used. Objects and nested arrays are
                // re-serialized and parsed by fromJson, which adds null for any element that
                // fails.
                if (o instanceof String || o instanceof Number || o instanceof Boolean) {
                    list.add((T) o);
                } else {
                    T t = fromJson(o.toString(), clz);
                    list.add(t);
                }
            }
        } catch (Exception e) {
            // A failure part way through returns the elements read so far.
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Takes a full Type, such as one from a Gson TypeToken, so generic collections keep their
     * element types.
     */
    public static <T> T fromJsonType(String jsonString, Type type) {
        Gson gson = new Gson();
        T t = null;
        try {
            t = gson.fromJson(jsonString, type);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("JsonParse", "解析报错-->" + e.getMessage());
        }
        return t;
    }


    public static String toJson(Object obj) {
        return new Gson().toJson(obj);
    }



}
