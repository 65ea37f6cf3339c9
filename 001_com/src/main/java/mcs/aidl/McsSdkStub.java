package mcs.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public abstract class McsSdkStub extends Binder implements McsSdkService {

    public static McsSdkService asInterface(IBinder mb) {
        // Safety check: need non-null IBinder.
        if (mb == null) {
            return null;
        }

        // Local binder?  See if we already have the interface descriptor.
        IInterface iin = mb.queryLocalInterface("com.mcs.aidl.IMcsSdkService");

        if (iin != null && iin instanceof McsSdkService) {
            // Same-process call, return the local instance
            return (McsSdkService) iin;
        }

        // Remote binder, return a proxy.
        return new McsSdkProxy(mb);
    }
}
