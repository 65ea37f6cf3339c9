/*
 * Marshals McsSdkService calls into binder transactions on the remote object. sendBundle writes
 * the interface token, a presence flag and the bundle, then transacts with flags 0, so it waits
 * for the reply. It then rethrows any exception the remote side wrote into that reply.
 */
package mcs.aidl;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Remote side of McsSdkService: sends each call through the binder under the service's descriptor.
 */
public class McsSdkProxy implements McsSdkService {
    private final IBinder remote;

    public McsSdkProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    @Override
    public void sendBundle(Bundle bundle) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            // The token is written before the arguments, so the receiver can check which interface
            // is being called before it reads them.
            data.writeInterfaceToken("com.mcs.aidl.IMcsSdkService");
            // The flag is 1 followed by the bundle, or 0 alone, so the receiver can tell a null
            // bundle apart from an empty one.
            if (bundle != null) {
                data.writeInt(1);
                bundle.writeToParcel(data, 0);
            } else {
                data.writeInt(0);
            }
            remote.transact(IBinder.FIRST_CALL_TRANSACTION, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
