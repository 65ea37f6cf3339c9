/*
 * Binder contract for the step counter. Stub is the service side and turns transaction codes into
 * calls on its own methods. Proxy is the client side, which asInterface returns when the binder is
 * not a local Stub. Both sides must agree on the DESCRIPTOR token and the three codes, which
 * follow the interface methods' order from FIRST_CALL_TRANSACTION.
 */
package lib.step.counter.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/** The step counter's binder interface, written as aidl would generate it. */
public interface StepService extends IInterface {
    /** Today's steps from the hardware step counter. */
    int getSteps() throws RemoteException;

    /** Today's steps counted without a step counter (step detector or accelerometer). */
    int getLocalSteps() throws RemoteException;

    /** The server's count for today; later reads go on from it. */
    void setSteps(int steps) throws RemoteException;

    abstract class Stub extends Binder implements StepService {
        private static final String DESCRIPTOR = "lib.step.counter.service.StepService";
        static final int TRANSACTION_getSteps = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_getLocalSteps = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_setSteps = IBinder.FIRST_CALL_TRANSACTION + 2;

        public Stub() {
            // Registering this object under DESCRIPTOR lets queryLocalInterface find it, so a
            // caller in the same process gets the Stub itself and no parcels are used.
            attachInterface(this, DESCRIPTOR);
        }

        public static StepService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof StepService) {
                return (StepService) iin;
            }
            // Any other binder is wrapped in a Proxy that sends each call as a transaction.
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // The system's interface-name query; it is answered with the descriptor and no
                // token check.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_getSteps:
                    // enforceInterface reads the caller's token and throws SecurityException when
                    // it differs from DESCRIPTOR, so a parcel meant for another interface never
                    // reaches the methods.
                    data.enforceInterface(DESCRIPTOR);
                    // writeNoException comes before the result, matching the
                    // readException-then-readInt order in Proxy.call.
                    reply.writeNoException();
                    reply.writeInt(getSteps());
                    return true;
                case TRANSACTION_getLocalSteps:
                    data.enforceInterface(DESCRIPTOR);
                    reply.writeNoException();
                    reply.writeInt(getLocalSteps());
                    return true;
                case TRANSACTION_setSteps:
                    data.enforceInterface(DESCRIPTOR);
                    // The argument is read after the token, in the order Proxy.call writes them.
                    setSteps(data.readInt());
                    reply.writeNoException();
                    return true;
            }
            // Unknown codes go to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements StepService {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            /**
             * One helper serves all three calls. A non-null arg is written after the token and
             * marks a call with no result, so 0 is returned. A null arg means no argument, and the
             * int result is read from the reply.
             */
            private int call(int code, Integer arg) throws RemoteException {
                Parcel data = Parcel.obtain(), reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (arg != null) data.writeInt(arg);
                    // Flags 0 make the call synchronous: transact blocks until the service has
                    // filled the reply.
                    remote.transact(code, data, reply, 0);
                    // Rethrows an exception the service side wrote; after writeNoException it
                    // consumes only that marker and leaves the result to be read.
                    reply.readException();
                    return arg == null ? reply.readInt() : 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int getSteps() throws RemoteException {
                return call(TRANSACTION_getSteps, null);
            }

            @Override
            public int getLocalSteps() throws RemoteException {
                return call(TRANSACTION_getLocalSteps, null);
            }

            @Override
            public void setSteps(int steps) throws RemoteException {
                // The returned 0 is dropped.
                call(TRANSACTION_setSteps, steps);
            }
        }
    }
}
