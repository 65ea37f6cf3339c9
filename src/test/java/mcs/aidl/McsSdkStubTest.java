/*
 * Checks McsSdkStub.asInterface both ways: a plain Binder gets a proxy whose sendBundle becomes a
 * transaction that the test's onTransact decodes, and a stub attached under the descriptor comes
 * back as itself. The remote side reads the parcel as AIDL lays it out: interface token, a
 * presence int, then the Bundle. The assertions therefore prove that the proxy writes that layout
 * with FIRST_CALL_TRANSACTION and keeps the binder it wraps.
 */
package mcs.aidl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** asInterface: the local service as is, a remote binder through a proxy that sends the bundle. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class McsSdkStubTest {
    /**
     * Must equal the token the proxy writes; enforceInterface throws SecurityException on a
     * mismatch.
     */
    private static final String DESCRIPTOR = "com.mcs.aidl.IMcsSdkService";

    @Test
    public void remoteBinderReceivesTheBundleThroughTheProxy() throws Exception {
        List<String> received = new ArrayList<>();
        Binder remote = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                data.enforceInterface(DESCRIPTOR);
                // A nonzero int marks a present bundle, zero a null one.
                Bundle bundle = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
                received.add(code + ":" + (bundle == null ? null : bundle.getString("msg")));
                // Writes an empty exception header, so a proxy that reads the reply finds no
                // error.
                reply.writeNoException();
                return true;
            }
        };
        McsSdkService service = McsSdkStub.asInterface(remote);
        Bundle bundle = new Bundle();
        bundle.putString("msg", "hello");
        service.sendBundle(bundle);

        assertEquals(1, received.size());
        assertEquals(IBinder.FIRST_CALL_TRANSACTION + ":hello", received.get(0));
        // The proxy hands back the very binder it wraps.
        assertSame(remote, service.asBinder());
    }

    @Test
    public void localServiceIsReturnedItself() {
        McsSdkStub local = new McsSdkStub() {
            @Override
            public void sendBundle(Bundle bundle) {
            }

            @Override
            public IBinder asBinder() {
                return this;
            }
        };
        // Registers the object under the descriptor, so queryLocalInterface finds it and
        // asInterface returns it with no proxy.
        local.attachInterface(local, DESCRIPTOR);
        assertSame(local, McsSdkStub.asInterface(local));
    }
}
