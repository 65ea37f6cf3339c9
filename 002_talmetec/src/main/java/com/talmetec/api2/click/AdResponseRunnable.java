/*
 * Runs on the request handler's thread. It stores the downloaded bitmap as the ad response's
 * payload and hands the response to a new AdPresenter. Any throwable, including a failed cast of
 * the callback to AdResultCallback, becomes error 50003 carrying the throwable's text.
 */
package com.talmetec.api2.click;

import com.talmetec.api2.model.AdError2;
import com.talmetec.sdk.common.http.toolbox.ImageLoader;

class AdResponseRunnable implements Runnable {

    final ImageLoader.ImageContainer response;
    final AdRequestListener parent;

    AdResponseRunnable(AdRequestListener parent,ImageLoader.ImageContainer response) {
        this.parent = parent;
        this.response = response;
    }

    @Override
    public void run() {

        try {
            parent.adRequest.payload = response.getBitmap();

            new AdPresenter().present(parent.adRequest, (AdResultCallback) parent.callback);

        } catch (Throwable tr) {
            tr.printStackTrace();
            AdRequestDispatcher.dispatchError(parent.callback,
                    new AdError2(50003,
                            "SDK内部处理异常!   -->"+tr.toString()));
        }
    }
}
