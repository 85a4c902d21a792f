/*
 * Binder IPC contract with a single synchronous update call, in the shape of an AIDL-generated
 * interface. Stub is the receiving side. Its asInterface returns the local object when caller and
 * implementation share a process, and otherwise wraps the binder in Proxy. Proxy.update writes the
 * interface token and transaction code 1, which Stub.onTransact verifies before calling update.
 * Default is a no-op implementation, and setDefaultImpl accepts any implementation as a fallback
 * for when the remote side does not handle the transaction.
 */
package com.qualerel.android;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public interface VivoCallback extends IInterface {
    void update() throws RemoteException;

    /**
     * Subclass it and implement update to receive calls. The constructor registers this object
     * under DESCRIPTOR so that queryLocalInterface finds it within the same process.
     */
    public static abstract class Stub extends Binder implements VivoCallback {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final String DESCRIPTOR = "com.qualerel.android.VivoCallback";
        public static final int TRANSACTION_update = 1;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder gives null. A local object that is a VivoCallback is returned directly, so
         * in-process calls skip parceling. Anything else is wrapped in a new Proxy.
         */
        public static VivoCallback asInterface(IBinder iBinder) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{iBinder}, null, changeQuickRedirect, true, 17422, new Class[]{IBinder.class}, VivoCallback.class);
            if (proxy.isSupported) {
                return (VivoCallback) proxy.result;
            }
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface(DESCRIPTOR);
            return (queryLocalInterface == null || !(queryLocalInterface instanceof VivoCallback)) ? new Proxy(iBinder) : (VivoCallback) queryLocalInterface;
        }

        public static VivoCallback getDefaultImpl() {
            return Proxy.defaultImpl;
        }

        /**
         * The fallback can be stored only once, and any call after that throws. A null argument is
         * refused by returning false without storing anything.
         */
        public static boolean setDefaultImpl(VivoCallback vivoCallback) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{vivoCallback}, null, changeQuickRedirect, true, 17424, new Class[]{VivoCallback.class}, Boolean.TYPE);
            if (proxy.isSupported) {
                return ((Boolean) proxy.result).booleanValue();
            }
            if (Proxy.defaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            }
            if (vivoCallback == null) {
                return false;
            }
            Proxy.defaultImpl = vivoCallback;
            return true;
        }

        @Override // android.os.IInterface, android.os.Binder
        public IBinder asBinder() {
            return this;
        }

        @Override // android.os.Binder
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Integer.valueOf(code), data, reply, Integer.valueOf(flags)}, this, changeQuickRedirect, false, 17423, new Class[]{Integer.TYPE, Parcel.class, Parcel.class, Integer.TYPE}, Boolean.TYPE);
            if (proxy.isSupported) {
                return ((Boolean) proxy.result).booleanValue();
            }
            // The reply to update carries only the no-exception marker.
            if (code == TRANSACTION_update) {
                // Rejects parcels that were not written with this DESCRIPTOR token before update
                // runs.
                data.enforceInterface(DESCRIPTOR);
                update();
                reply.writeNoException();
                return true;
            } else if (code == IBinder.INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            } else {
                return super.onTransact(code, data, reply, flags);
            }
        }

        public static class Proxy implements VivoCallback {
            public static ChangeQuickRedirect changeQuickRedirect;
            /**
             * Shared by every proxy and set only through Stub.setDefaultImpl.
             */
            public static VivoCallback defaultImpl;
            private IBinder remote;

            public Proxy(IBinder iBinder) {
                this.remote = iBinder;
            }

            @Override // android.os.IInterface, com.qualerel.android.VivoCallback
            public IBinder asBinder() {
                return this.remote;
            }

            @Override // com.qualerel.android.VivoCallback
            public void update() throws RemoteException {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17425, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Parcels come from the pool and are recycled in finally, even when transact or
                // readException throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // If transact reports that the code was not handled and a fallback is set, the
                    // call goes to the fallback instead. Otherwise readException rethrows any
                    // exception the remote side wrote.
                    if (this.remote.transact(Stub.TRANSACTION_update, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        Stub.getDefaultImpl().update();
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public String getInterfaceDescriptor() {
                return Stub.DESCRIPTOR;
            }
        }
    }

    /**
     * No-op implementation whose asBinder returns null, so it is not backed by any binder.
     */
    public static class Default implements VivoCallback {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override // com.qualerel.android.VivoCallback
        public IBinder asBinder() {
            return null;
        }

        @Override // com.qualerel.android.VivoCallback
        public void update() throws RemoteException {
        }
    }
}
