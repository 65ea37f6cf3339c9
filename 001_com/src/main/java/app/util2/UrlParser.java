/*
 * Turns a URL's query string into a ParamMap. parseQuery isolates the part after the first '?' and
 * before the first '#', then parseParams splits and decodes the pairs.
 */
package app.util2;

import android.util.Log;

import java.net.URLDecoder;

public class UrlParser {
    public static ParamMap parseQuery(String url) {
        ParamMap paramMap = null;

        // With a null URL or no '?', an empty ParamMap is returned rather than null.
        if (url != null && url.indexOf('?') > -1) {
            //截取？后#前
            String queryString = url.substring(url.indexOf('?') + 1);
            //在截取#前
            int j = queryString.indexOf('#');
            if (j > -1) {
                paramMap = parseParams(queryString.substring(0, j));
            } else {
                paramMap = parseParams(queryString);
            }
        }

        if (paramMap == null) {
            paramMap = new ParamMap();
        }
        return paramMap;
    }


    public static ParamMap parseParams(String paramsString) {
        ParamMap paramMap = new ParamMap();
        try {
            String[] items = paramsString.split("&");

            if (items != null && items.length > 0) {
                for (String item : items) {
                    // The limit of 2 splits only at the first '=', so values may contain '='.
                    // Items with no '=' are skipped. For example, "a=1&b=x%3Dy&c" gives a = "1"
                    // and b = "x=y".
                    String[] keyValue = item.split("=", 2);
                    if (keyValue != null && keyValue.length == 2) {
                        paramMap.add(URLDecoder.decode(keyValue[0]), URLDecoder.decode(keyValue[1]));
                    }
                }
            }
        } catch (Exception e) {
            Log.e("UrlUtils", e.getMessage());
        }
        return paramMap;
    }
}
