/*
 * Lazily creates one WeChat open SDK API object bound to the application context and registers the
 * app with it on the first getInstance call. Later calls reuse that instance and its api.
 */
package app.system.util;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.util.AppContext;

public class WeChatApiHolder {

    public static WeChatApiHolder instance;
    public IWXAPI api;

    public WeChatApiHolder() {
        api = WXAPIFactory.createWXAPI(AppContext.getContext(), "");
        //将该app注册到微信
        api.registerApp("");
    }

    public static WeChatApiHolder getInstance() {
        if (instance == null) {
            instance = new WeChatApiHolder();
        }
        return instance;
    }

    public IWXAPI getApi() {
        return api;
    }
}
