/*
 * Binder interface for a push service with three calls: send a byte array, bind a user by uid and
 * id, and unbind. PushServiceStub is the receiving side: it turns each transaction code into a
 * call on the abstract methods. PushServiceProxy is the calling side: it writes the interface
 * token and arguments into a Parcel, transacts, and rethrows any exception the remote side wrote.
 * asInterface returns the local object when caller and service share a process, and otherwise
 * wraps the IBinder in a proxy. Both sides must agree on DESCRIPTOR, the transaction codes and the
 * argument order.
 */
package app.core;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface PushService extends IInterface {

    public void sendData(byte[] data) throws RemoteException;

    public void bindUser(String uid, String yyId) throws RemoteException;

    public void unbindPush() throws RemoteException;

    public static abstract class PushServiceStub extends Binder implements PushService {
        /**
         * Interface token written by every proxy call and checked by enforceInterface in the stub;
         * a mismatch makes the call fail with a SecurityException.
         */
        private static final String DESCRIPTOR = "com.duowan.biz.pushmsg.service.IPushService";
        /**
         * Codes run consecutively from FIRST_CALL_TRANSACTION in declaration order; renumbering
         * them breaks calls with any peer that uses the current numbering.
         */
        static final int TRANSACTION_SEND_DATA = Binder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_BIND_USER = Binder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_UNBIND_PUSH = Binder.FIRST_CALL_TRANSACTION + 2;

        public PushServiceStub() {
            // Registers this object under DESCRIPTOR so queryLocalInterface finds it for callers
            // in the same process.
            this.attachInterface(this, DESCRIPTOR);
        }

        public static PushService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // Non-null only when the binder lives in this process; calls are then direct method
            // calls without parceling.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof PushService) {
                return (PushService)iin;
            }
            return new PushServiceProxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // INTERFACE_TRANSACTION is the framework's descriptor query and is answered
                // without calling any method.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_SEND_DATA: {
                    data.enforceInterface(DESCRIPTOR);
                    byte[] dataArg = data.createByteArray();
                    this.sendData(dataArg);
                    reply.writeNoException();
                    // The array is written back after the call, so changes made by sendData reach
                    // the proxy, which reads them into the caller's array.
                    reply.writeByteArray(dataArg);
                    return true;
                }
                case TRANSACTION_BIND_USER: {
                    data.enforceInterface(DESCRIPTOR);
                    String uid = data.readString();
                    String yyId = data.readString();
                    this.bindUser(uid, yyId);
                    // writeNoException must come before any results so the proxy's readException
                    // finds a clean header.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_UNBIND_PUSH: {
                    data.enforceInterface(DESCRIPTOR);
                    this.unbindPush();
                    reply.writeNoException();
                    return true;
                }
                default:
                    break;
            }
            // Unknown codes fall back to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        static class PushServiceProxy implements PushService {
            private IBinder remote;

            PushServiceProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void sendData(byte[] data) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByteArray(data);
                    remote.transact(PushServiceStub.TRANSACTION_SEND_DATA, _data, _reply, 0);
                    // Rethrows an exception written by the remote side before any result is read.
                    _reply.readException();
                    // Copies the returned bytes into the caller's own array in place.
                    _reply.readByteArray(data);
                } finally {
                    // Parcels come from a pool and are recycled here whether or not transact
                    // throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void bindUser(String uid, String yyId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(uid);
                    _data.writeString(yyId);
                    remote.transact(PushServiceStub.TRANSACTION_BIND_USER, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void unbindPush() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(PushServiceStub.TRANSACTION_UNBIND_PUSH, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
