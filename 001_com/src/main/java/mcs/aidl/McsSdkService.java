/*
 * Binder interface with one call that passes a Bundle across processes.
 */
package mcs.aidl;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface McsSdkService extends IInterface{
    /**
     * AIDL 方法
     */
    void sendBundle(Bundle bundle) throws RemoteException;
}
