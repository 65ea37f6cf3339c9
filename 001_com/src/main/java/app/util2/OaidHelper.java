/*
 * Requests the OAID device identifier through MdidSdkHelper and passes the outcome to one stored
 * OaidCallback. requestOaid saves the callback before starting the SDK, because the SDK answers
 * through OnSupport on this listener. OnSupport forwards the support flag, plus the identifier or
 * null when no supplier arrives.
 */
package app.util2;

import android.content.Context;

import com.bun.miitmdid.core.JLibrary;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.supplier.IIdentifierListener;
import com.bun.supplier.IdSupplier;

public class OaidHelper implements IIdentifierListener {

  public interface OaidCallback {
    void onResult(boolean supported, String oaid);
  }

  @Override
  public void OnSupport(boolean isSupport, IdSupplier idSupplier) {
    if (null == idSupplier) {
      if (null != mCallback) {
        mCallback.onResult(isSupport, null);
      }
      return;
    }
    if (null != mCallback) {
      mCallback.onResult(isSupport, idSupplier.getOAID());
    }
  }

  public final int initSdk(Context context) {
    return MdidSdkHelper.InitSdk(context, true, this);
  }
  /**
   * Holds the callback from the latest requestOaid call. A later request replaces it, so only the
   * newest caller hears from OnSupport.
   */
  public OaidCallback mCallback;
  public int requestOaid(Context context, OaidCallback callback) {
    try {
      // A failure in the library entry setup is only printed, and SDK initialisation still goes
      // ahead.
      JLibrary.InitEntry(context);
    } catch (Exception e) {
      e.printStackTrace();
    }
    mCallback = callback;
    // For codes not listed below, the result arrives later through OnSupport, and the code is
    // simply returned.
    int error = initSdk(context);
    switch (error) {
      // initialization failure codes: no OAID will be delivered
      case 1008611:
      case 1008612:
      case 1008613:
      case 1008615:
        if (null != callback) {
          callback.onResult(false, null);
        }
        break;

    }
    return error;
  }
}
