/*
 * Binder contract for a push-message service, with a Stub that receives calls inside the service
 * and a Proxy that sends them from a client. A client turns an IBinder into an IKiwiService
 * through Stub.asInterface. Each Proxy method then writes the interface token and its arguments
 * into a Parcel, calls transact with a numeric code, and reads back any exception and result. On
 * the service side, Stub.onTransact checks the token, reads the arguments in the same order, calls
 * the matching abstract method on itself and writes the reply. Transaction codes, argument order
 * and presence flags must stay in step on both sides, or the call is rejected or misread.
 */
package app.core;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.duowan.kiwipad.services.kiwiservice.entity.PushMessage;

import java.util.List;

public interface IKiwiService extends IInterface {

    /**
     * A null message is sent as a zero flag and arrives in the service as null.
     */
    public abstract void dispatchPushMessage(PushMessage pushMessage) throws RemoteException;

    /**
     * The boolean travels as int 1 or 0, and the reply is a typed list of PushMessage rebuilt with
     * PushMessage.CREATOR.
     */
    public abstract List<PushMessage> getPushMessages(boolean z) throws RemoteException;

    public abstract void setChannelSubId(int i) throws RemoteException;

    public abstract void setGuessEnabled(boolean z) throws RemoteException;

    public abstract void setNoticeEnabled(boolean z) throws RemoteException;

    /**
     * Arguments are marshalled in declaration order, boolean as int, then int, then long, and
     * onTransact reads them back in that same order.
     */
    public abstract void updatePushState(boolean z, int i, long j) throws RemoteException;

    /**
     * Base class for the service-side object: it registers itself under the interface descriptor
     * and decodes incoming transactions into calls on the abstract methods, which a subclass
     * implements.
     */
    public static abstract class Stub extends Binder implements IKiwiService {


        public Stub() {
            // Registering the descriptor lets queryLocalInterface in the same process return this
            // object, so asInterface can skip the Proxy.
            this.attachInterface(this, "com.duowan.kiwipad.services.kiwiservice.IKiwiService");
        }

        /**
         * Returns null for a null binder and the binder's own IKiwiService when it lives in this
         * process; any other binder is wrapped in a Proxy that marshals each call through
         * transact.
         */
        public static IKiwiService asInterface(IBinder paramIBinder) {
            Object localObject = null;
            if (paramIBinder == null) {
                return (IKiwiService) localObject;
            } else {
                IInterface localIInterface = paramIBinder.queryLocalInterface("com.duowan.kiwipad.services.kiwiservice.IKiwiService");
                if (localIInterface != null && localIInterface instanceof IKiwiService) {
                    localObject = (IKiwiService) localIInterface;
                } else {
                    localObject = new IKiwiService.Stub.Proxy(paramIBinder);
                }
                return (IKiwiService) localObject;
            }
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int paramInt1, Parcel paramParcel1, Parcel paramParcel2, int paramInt2) throws RemoteException {
            // Stays true for every known code, so the caller sees the transaction as handled; only
            // the default branch takes its answer from Binder.
            boolean bool1 = true;
            switch (paramInt1) {
                case TRANSACTION_dispatchPushMessage:
                    // enforceInterface rejects a parcel whose leading token is not this
                    // interface's descriptor, so every code checks it before reading any argument.
                    paramParcel1.enforceInterface("com.duowan.kiwipad.services.kiwiservice.IKiwiService");
                    PushMessage localPushMessage;
                    // A non-zero int means a PushMessage follows; Proxy writes 1 before the
                    // message, or 0 alone for null.
                    if (paramParcel1.readInt() != 0) {
                        localPushMessage = PushMessage.CREATOR.createFromParcel(paramParcel1);
                    } else {
                        localPushMessage = null;
                    }
                    this.dispatchPushMessage(localPushMessage);
                    // The no-exception status is written before any result, so Proxy's
                    // readException finds it first.
                    paramParcel2.writeNoException();
                    break;
                case TRANSACTION_getPushMessages:
                    paramParcel1.enforceInterface("com.duowan.kiwipad.services.kiwiservice.IKiwiService");
                    List localList = this.getPushMessages(paramParcel1.readInt() != 0);
                    paramParcel2.writeNoException();
                    // The list follows the status marker, and Proxy rebuilds it with
                    // createTypedArrayList.
                    paramParcel2.writeTypedList(localList);
                    break;
                case TRANSACTION_setNoticeEnabled:
                    paramParcel1.enforceInterface("com.duowan.kiwipad.services.kiwiservice.IKiwiService");
                    this.setNoticeEnabled(paramParcel1.readInt() != 0);
                    paramParcel2.writeNoException();
                    break;
                case TRANSACTION_setGuessEnabled:
                    paramParcel1.enforceInterface("com.duowan.kiwipad.services.kiwiservice.IKiwiService");
                    this.setGuessEnabled(paramParcel1.readInt() != 0);
                    paramParcel2.writeNoException();
                    break;
                case TRANSACTION_updatePushState:
                    paramParcel1.enforceInterface("com.duowan.kiwipad.services.kiwiservice.IKiwiService");
                    // Java evaluates arguments left to right, so the reads consume the boolean (as
                    // an int), the int and then the long, exactly as Proxy wrote them; for example
                    // true, 42, 7L arrive as 1, 42, 7L.
                    this.updatePushState(paramParcel1.readInt() != 0, paramParcel1.readInt(), paramParcel1.readLong());
                    paramParcel2.writeNoException();
                    break;
                case TRANSACTION_setChannelSubId:
                    paramParcel1.enforceInterface("com.duowan.kiwipad.services.kiwiservice.IKiwiService");
                    this.setChannelSubId(paramParcel1.readInt());
                    paramParcel2.writeNoException();
                    break;
                // Answers the framework's descriptor query with the interface name and no status
                // marker.
                case INTERFACE_TRANSACTION:
                    paramParcel2.writeString("com.duowan.kiwipad.services.kiwiservice.IKiwiService");
                    break;
                default:
                    // Unknown codes go to Binder, which handles its own system transactions and
                    // reports false for the rest.
                    bool1 = super.onTransact(paramInt1, paramParcel1, paramParcel2, paramInt2);
                    break;
            }
            return bool1;
        }

        /**
         * These codes must match the literal numbers 1 to 6 that Proxy passes to transact;
         * renumbering one side alone routes calls to the wrong method.
         */
        static final int TRANSACTION_dispatchPushMessage = 1;
        static final int TRANSACTION_getPushMessages = 2;
        static final int TRANSACTION_setNoticeEnabled = 3;
        static final int TRANSACTION_setGuessEnabled = 4;
        static final int TRANSACTION_updatePushState = 5;
        static final int TRANSACTION_setChannelSubId = 6;
        /**
         * Every literal descriptor in Stub and Proxy equals this value; attachInterface,
         * enforceInterface and writeInterfaceToken agree only while they stay identical.
         */
        private static final String DESCRIPTOR = "com.duowan.kiwipad.services.kiwiservice.IKiwiService";

        /**
         * Client-side wrapper. Every method obtains a request and a reply Parcel, writes the token
         * and arguments, and transacts with flags 0, so the call blocks until the service replies.
         * It rethrows any remote exception via readException and recycles both parcels in finally,
         * even when transact throws.
         */
        static class Proxy implements IKiwiService {
            private IBinder remote;

            Proxy(IBinder iBinder) {
                this.remote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                // Returns the wrapped remote binder that all calls go through.
                return this.remote;
            }

            public String getInterfaceDescriptor() {
                return "com.duowan.kiwipad.services.kiwiservice.IKiwiService";
            }

            @Override
            public void dispatchPushMessage(PushMessage paramPushMessage) throws RemoteException {
                Parcel localParcel1 = Parcel.obtain();
                Parcel localParcel2 = Parcel.obtain();
                try {
                    localParcel1.writeInterfaceToken("com.duowan.kiwipad.services.kiwiservice.IKiwiService");
                    // The presence flag lets a null message cross the process boundary.
                    if (paramPushMessage != null) {
                        localParcel1.writeInt(1);
                        paramPushMessage.writeToParcel(localParcel1, 0);
                    } else {
                        localParcel1.writeInt(0);
                    }
                    this.remote.transact(1, localParcel1, localParcel2, 0);
                    localParcel2.readException();
                } finally {
                    localParcel2.recycle();
                    localParcel1.recycle();
                }
            }

            @Override
            public List<PushMessage> getPushMessages(boolean paramBoolean) throws RemoteException {
                Parcel localParcel1 = Parcel.obtain();
                Parcel localParcel2 = Parcel.obtain();
                try {
                    localParcel1.writeInterfaceToken("com.duowan.kiwipad.services.kiwiservice.IKiwiService");
                    int j;
                    // Booleans go over as 1 or 0, matching the readInt() != 0 test in onTransact.
                    if (paramBoolean) {
                        j = 1;
                    } else {
                        j = 0;
                    }
                    localParcel1.writeInt(j);
                    this.remote.transact(2, localParcel1, localParcel2, 0);
                    localParcel2.readException();
                    // The list is read only after readException, so a remote failure throws
                    // instead of producing a list.
                    List<PushMessage> localList = localParcel2.createTypedArrayList(PushMessage.CREATOR);
                    return localList;
                } finally {
                    localParcel2.recycle();
                    localParcel1.recycle();
                }
            }

            @Override
            public void setNoticeEnabled(boolean paramBoolean) throws RemoteException {
                Parcel localParcel1 = Parcel.obtain();
                Parcel localParcel2 = Parcel.obtain();
                try {
                    localParcel1.writeInterfaceToken("com.duowan.kiwipad.services.kiwiservice.IKiwiService");
                    int j;
                    if (paramBoolean) {
                        j = 1;
                    } else {
                        j = 0;
                    }
                    localParcel1.writeInt(j);
                    this.remote.transact(3, localParcel1, localParcel2, 0);
                    localParcel2.readException();

                } finally {
                    localParcel2.recycle();
                    localParcel1.recycle();
                }
            }

            @Override
            public void setGuessEnabled(boolean paramBoolean) throws RemoteException {
                Parcel localParcel1 = Parcel.obtain();
                Parcel localParcel2 = Parcel.obtain();
                try {
                    localParcel1.writeInterfaceToken("com.duowan.kiwipad.services.kiwiservice.IKiwiService");
                    int j;
                    if (paramBoolean) {
                        j = 1;
                    } else {
                        j = 0;
                    }
                    localParcel1.writeInt(j);
                    this.remote.transact(4, localParcel1, localParcel2, 0);
                    localParcel2.readException();
                } finally {
                    localParcel2.recycle();
                    localParcel1.recycle();
                }
            }

            @Override
            public void updatePushState(boolean paramBoolean, int paramInt, long paramLong) throws RemoteException {
                Parcel localParcel1 = Parcel.obtain();
                Parcel localParcel2 = Parcel.obtain();
                try {
                    localParcel1.writeInterfaceToken("com.duowan.kiwipad.services.kiwiservice.IKiwiService");
                    int j;
                    if (paramBoolean) {
                        j = 1;
                    } else {
                        j = 0;
                    }
                    localParcel1.writeInt(j);
                    // The order here, flag then int then long, defines the wire format that
                    // onTransact reads.
                    localParcel1.writeInt(paramInt);
                    localParcel1.writeLong(paramLong);
                    this.remote.transact(5, localParcel1, localParcel2, 0);
                    localParcel2.readException();
                } finally {
                    localParcel2.recycle();
                    localParcel1.recycle();
                }
            }

            @Override
            public void setChannelSubId(int paramInt) throws RemoteException {
                Parcel localParcel1 = Parcel.obtain();
                Parcel localParcel2 = Parcel.obtain();
                try {
                    localParcel1.writeInterfaceToken("com.duowan.kiwipad.services.kiwiservice.IKiwiService");
                    localParcel1.writeInt(paramInt);
                    this.remote.transact(6, localParcel1, localParcel2, 0);
                    localParcel2.readException();
                } finally {
                    localParcel2.recycle();
                    localParcel1.recycle();
                }
            }
        }


    }

}
