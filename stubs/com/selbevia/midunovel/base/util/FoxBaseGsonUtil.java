// Stand-in for the Fox/Tuia SDK's Gson helper.
package com.selbevia.midunovel.base.util;

import com.google.gson.Gson;

public class FoxBaseGsonUtil {
    public static <T> T GsonToBean(String json, Class<T> cls) {
        return new Gson().fromJson(json, cls);
    }
}
