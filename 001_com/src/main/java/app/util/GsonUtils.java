/*
 * Shared Gson with lenient parsing and a fixed date pattern, plus helpers to parse into a Class or
 * a reflective Type, build Map types and serialize. All parsing and writing go through the single
 * gson instance.
 */
package app.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Map;

/**
 * Gson 工具类
 *
 */

public class GsonUtils {

    /**
     * Built once at class load; a Gson instance can be shared across threads.
     */
    public static final Gson gson = createGson();

    static {
        createExposeGson();
    }

    public static Gson createGson() {
        return newBuilder().create();
    }

    public static GsonBuilder newBuilder() {
        GsonBuilder builder = new GsonBuilder();
        // Lenient mode accepts relaxed JSON such as unquoted names or single-quoted strings.
        builder.setLenient();
        builder.setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
        return builder;
    }

    public static Gson createExposeGson() {
        return newBuilder().excludeFieldsWithoutExposeAnnotation().create();
    }

    public static <T> T fromJson(String json, Type classOfT) {
        return gson.fromJson(json, classOfT);
    }

    public static Type getType(Type keyType, Type valueType) {
        // For example, getType(String.class, Integer.class) gives Map<String, Integer>, usable
        // with fromJson.
        return TypeToken.getParameterized(Map.class, keyType, valueType).getType();
    }

    public static <T> T parseBean(String json, Class<T> classOfT) {
        return gson.fromJson(json, classOfT);
    }

    public static String toJson(Object obj) {
        return gson.toJson(obj);
    }

}
