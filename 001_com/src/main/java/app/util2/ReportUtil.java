/*
 * Sends an ad/video statistics report through AdStatApi as a fire-and-forget RxJava request and
 * logs whether it succeeded or failed.
 */
package app.util2;

import android.util.Log;

import app.ad.AdStatApi;
import app.model2.BaseResponse;
import app.network.BaseApi;

import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import kotlin.jvm.JvmStatic;

public final class ReportUtil {
  /**
   * Created once when the class loads, from the shared BaseApi instance.
   */
  public static final AdStatApi reportApi =
      BaseApi.Companion.getInstance().create(AdStatApi.class);

  @JvmStatic
  public static final void reportEvent(final String pos, final Integer type, final String code) {

    // The request and both callbacks run on the IO scheduler, not the main thread. The
    // subscription is not kept, so the caller cannot cancel it.
    reportApi.reportVideoStat(pos, type, code)
        .subscribeOn(Schedulers.io())
        .unsubscribeOn(Schedulers.io())
        .observeOn(Schedulers.io())
        .subscribe(new io.reactivex.functions.Consumer<BaseResponse<Object>>() {
          @Override
          public final void accept(BaseResponse<Object> response) {
            String msg = "report succeeded, pos: " + pos + ", type: " + type
                + ", code: " + code;
            Log.d("reportUtil", msg);
          }
        }, new Consumer<Throwable>() {
          @Override
          public final void accept(Throwable e) {
            e.printStackTrace();
            String msg = "report error, pos: " + pos + ", type: " + type
                + ", code: " + code;
            Log.e("reportUtil", msg);
          }
        });
  }
}
