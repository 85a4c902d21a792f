/*
 * Defines a binder IPC contract with three calls: getting a client info string for a boolean flag,
 * and registering or unregistering a VivoCallback. Stub is the receiving side: onTransact checks
 * the interface token, decodes each numbered transaction, calls the abstract method and writes the
 * reply. Proxy is the calling side: it writes the same token and arguments into a Parcel, sends
 * them through the remote binder and reads back any exception and the result. A default
 * implementation, set once through setDefaultImpl, serves Proxy calls whose transact returns
 * false.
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

public interface VivoWidgetAidlInterface extends IInterface {

    abstract class Stub extends Binder implements VivoWidgetAidlInterface {
        /**
         * Every Proxy call writes this token first and onTransact checks it with enforceInterface,
         * so both sides must use the identical string or the call is rejected.
         */
        private static final String DESCRIPTOR = "com.qualerel.android.VivoWidgetAidlInterface";

        /**
         * Proxy sends the literal codes 1, 2 and 3 rather than these constants, so any change here
         * must be made in both places.
         */
        public static final int TRANSACTION_getClientInfo = 1;
        public static final int TRANSACTION_registListener = 2;
        public static final int TRANSACTION_unRegistListener = 3;
        /**
         * When a patch is installed here, each PatchProxy.proxy check below can report isSupported
         * and return the patch's result instead of running the method body.
         */
        public static ChangeQuickRedirect changeQuickRedirect;

        public Stub() {
            // Registers this object under DESCRIPTOR so that asInterface in the same process finds
            // it through queryLocalInterface and skips the Parcel round trip.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder, the object itself when the binder belongs to a local
         * implementation of this interface, and otherwise a new Proxy that sends each call through
         * the binder.
         */
        public static VivoWidgetAidlInterface asInterface(IBinder binder) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{binder}, null, changeQuickRedirect, true, 17426, new Class[]{IBinder.class}, VivoWidgetAidlInterface.class);
            if (proxyResult.isSupported) {
                return (com.qualerel.android.VivoWidgetAidlInterface) proxyResult.result;
            }
            IInterface iInterface;
            if (binder == null) {
                return null;
            } else {
                iInterface = binder.queryLocalInterface(DESCRIPTOR);
                if (iInterface != null && iInterface instanceof VivoWidgetAidlInterface) {
                    return (VivoWidgetAidlInterface) iInterface;
                } else {
                    return new Proxy(binder);
                }
            }
        }

        public IBinder asBinder() {
            return this;
        }

        /**
         * Each known code checks the token and then reads arguments in the order Proxy wrote them;
         * for getClientInfo a written 1 becomes true and 0 becomes false, and the string follows
         * writeNoException in the reply, so Proxy can read them in that order; unknown codes fall
         * through to Binder's own handling.
         */
        @Override
        public boolean onTransact(final int code, final Parcel data, final Parcel reply, final int flags) throws RemoteException {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(code), data, reply, new Integer(flags)}, this, changeQuickRedirect, false, 17427, new Class[]{Integer.TYPE, Parcel.class, Parcel.class, Integer.TYPE}, Boolean.TYPE);
            if (proxyResult.isSupported) {
                return (Boolean) proxyResult.result;
            }
            // This code is answered with the descriptor string alone, without a token check.
            if (code != 1598968902) {
                switch (code) {
                    case TRANSACTION_getClientInfo:
                        data.enforceInterface(DESCRIPTOR);
                        String getClientInfo = getClientInfo(0 != data.readInt());
                        reply.writeNoException();
                        reply.writeString(getClientInfo);
                        return true;
                    case TRANSACTION_registListener:
                        data.enforceInterface(DESCRIPTOR);
                        registListener(VivoCallback.Stub.asInterface(data.readStrongBinder()));
                        reply.writeNoException();
                        return true;
                    case TRANSACTION_unRegistListener:
                        data.enforceInterface(DESCRIPTOR);
                        unRegistListener(VivoCallback.Stub.asInterface(data.readStrongBinder()));
                        reply.writeNoException();
                        return true;
                    default:
                        break;
                }
                return super.onTransact(code, data, reply, flags);
            } else {
                reply.writeString(DESCRIPTOR);
                return true;
            }
        }

        public static class Proxy implements VivoWidgetAidlInterface {
            public static ChangeQuickRedirect changeQuickRedirect;
            private IBinder remoteBinder;
            public static VivoWidgetAidlInterface defaultImpl;

            public IBinder asBinder() {
                return remoteBinder;
            }

            public Proxy(IBinder binder) {
                remoteBinder = binder;
            }

            @Override
            public String getClientInfo(final boolean b) throws RemoteException {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Byte(b ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 17429, new Class[]{Boolean.TYPE}, String.class);
                if (proxyResult.isSupported) {
                    return (String) proxyResult.result;
                }
                // The first parcel carries the token and arguments, the second receives the
                // exception status and result; both are recycled in finally, even when transact or
                // readException throws.
                final Parcel obtain = Parcel.obtain();
                final Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(DESCRIPTOR);
                    obtain.writeInt(b ? 1 : 0);
                    // If transact returns false and a default implementation is set, that
                    // implementation answers the call locally; with none set, the reply is read as
                    // it is.
                    if (!remoteBinder.transact(1, obtain, obtain2, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getClientInfo(b);
                    }
                    // Rethrows an exception the remote side recorded, so a remote failure surfaces
                    // here instead of as a returned string.
                    obtain2.readException();
                    return obtain2.readString();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public void registListener(com.qualerel.android.VivoCallback vivoCallback) throws RemoteException {
                if (PatchProxy.proxy(new Object[]{vivoCallback}, this, changeQuickRedirect, false, 17430, new Class[]{com.qualerel.android.VivoCallback.class}, Void.TYPE).isSupported) {
                    return;
                }
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(DESCRIPTOR);
                    // A null callback is sent as a null binder.
                    obtain.writeStrongBinder(vivoCallback != null ? vivoCallback.asBinder() : null);
                    if (!remoteBinder.transact(2, obtain, obtain2, 0) && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().registListener(vivoCallback);
                        return;
                    }
                    obtain2.readException();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public void unRegistListener(com.qualerel.android.VivoCallback vivoCallback) throws RemoteException {
                if (PatchProxy.proxy(new Object[]{vivoCallback}, this, changeQuickRedirect, false, 17431, new Class[]{com.qualerel.android.VivoCallback.class}, Void.TYPE).isSupported) {
                    return;
                }
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(DESCRIPTOR);
                    obtain.writeStrongBinder(vivoCallback != null ? vivoCallback.asBinder() : null);
                    if (!remoteBinder.transact(3, obtain, obtain2, 0) && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().unRegistListener(vivoCallback);
                        return;
                    }
                    obtain2.readException();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }
        }

        /**
         * Stores the fallback only once: a call made after a non-null value was stored throws
         * IllegalStateException, while passing null stores nothing and returns false, so a later
         * call can still set one.
         */
        public static boolean setDefaultImpl(final VivoWidgetAidlInterface vivoWidgetAidlInterface) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{vivoWidgetAidlInterface}, null, changeQuickRedirect, true, 17428, new Class[]{VivoWidgetAidlInterface.class}, Boolean.TYPE);
            if (proxyResult.isSupported) {
                return (Boolean) proxyResult.result;
            }
            if (Proxy.defaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            } else if (vivoWidgetAidlInterface != null) {
                Proxy.defaultImpl = vivoWidgetAidlInterface;
                return true;
            } else {
                return false;
            }
        }

        public static VivoWidgetAidlInterface getDefaultImpl() {
            return Proxy.defaultImpl;
        }
    }

    String getClientInfo(boolean b) throws RemoteException;

    void registListener(VivoCallback vivoCallback) throws RemoteException;

    void unRegistListener(VivoCallback vivoCallback) throws RemoteException;

    /**
     * Every method does nothing: getClientInfo and asBinder return null, so this class can serve
     * as the fallback for setDefaultImpl without a remote process.
     */
    class Default implements VivoWidgetAidlInterface {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public String getClientInfo(final boolean b) throws RemoteException {
            return null;
        }

        @Override
        public void registListener(final com.qualerel.android.VivoCallback vivoCallback) throws RemoteException {
        }

        @Override
        public void unRegistListener(final com.qualerel.android.VivoCallback vivoCallback) throws RemoteException {
        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }
}
