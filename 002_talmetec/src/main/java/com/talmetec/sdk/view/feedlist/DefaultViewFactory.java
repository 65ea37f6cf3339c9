/*
 * Chooses the layout for a converted native ad from its style code and builds it through
 * AdViewCreator; the factory is exposed as one shared instance.
 */
package com.talmetec.sdk.view.feedlist;

import android.content.Context;
import android.view.View;

import com.talmetec.sdk.client.NativeAdData;
import com.talmetec.sdk.common.log.AdLog;
import com.talmetec.sdk.view.image.AdViewCreator;

public class DefaultViewFactory implements ViewFactory {
    @Override
    public View createView(Context context, int slotType, NativeAdData nativeAdData) {
        AdLog.info("VWFCTY", "createView enter type = " + slotType);
        View adContentView = null;
        //  按样式类型选择布局，未知类型使用默认布局
        switch (slotType) {
            case 903:
                adContentView = AdViewCreator.createStyle903View(context, nativeAdData);
                break;
            case 904:
                adContentView = AdViewCreator.createStyle904View(context, nativeAdData);
                break;
            case 905:
                adContentView = AdViewCreator.createStyle905View(context, nativeAdData);
                break;
            case 906:
                adContentView = AdViewCreator.createStyle906View(context, nativeAdData);
                break;
            // 901 is listed after the other codes but is matched the same way, since case order in
            // a switch does not affect which case runs.
            case 901:
                adContentView = AdViewCreator.createStyle901View(context, nativeAdData);
                break;
            // Any other code, including 902 and 0, gets the default layout, so an unexpected style
            // code still yields a view.
            default:
                adContentView = AdViewCreator.createDefaultView(context, nativeAdData);
                break;
        }
        return adContentView;
    }

    public static DefaultViewFactory getInstance() {
        return DefaultViewFactory.SingletonHolder.INSTANCE;
    }

    /**
     * Created once, on the first getInstance call, by JVM class initialisation.
     */
    private static class SingletonHolder {
        private static DefaultViewFactory INSTANCE = new DefaultViewFactory();
    }

}
