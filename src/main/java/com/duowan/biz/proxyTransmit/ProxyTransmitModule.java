package com.duowan.biz.proxyTransmit;

import com.duowan.ark.app.BaseApp;
import com.duowan.sdk.def.Event_Biz;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import android.util.SparseArray;

import app.core.BaseModule;
import app.core.ConnectionFacade;
import app.core.Logger4;
import app.core.ServiceDataRequests;
import app.core.ProtoReader;
import app.core.ProtoWriter;
import app.core.ProtoIntValue;
import app.core.ProtocolWritable;
import app.core.ProxyEventHandler;
import app.core.ProxyInitTask;
import app.core.ProxyTransmitStartTask;
import app.core.ReflectTypes;

/**
 * Business protocols carried through the signalling SDK's service channel (module
 * "yy.proxytransmit"). A payload is the record's uri followed by the record; sendProto wraps a
 * record for one service type (app id), and received payloads go to the method registered for
 * their uri with regProto.
 */
public class ProxyTransmitModule extends BaseModule {

    private static final String TAG = "ProxyTransmitModule";
    /** Service types (app ids) this client subscribes to once the service channel is ready. */
    private static final Integer[] SVC_TYPES = { 10057, 10058, 50017, 30091, 10060, 10061, 10062, 30090 };

    private final SvcDispatcher svcDispatcher = new SvcDispatcher();

    /**
     * Routes the service channel's data to the registered handlers.
     */
    public static class SvcDispatcher {
        private final SparseArray<Registration> registrations = new SparseArray<Registration>();

        public List<Integer> getSvcTypes() {
            return new ArrayList<Integer>(Arrays.asList(SVC_TYPES));
        }

        void register(int uri, Registration registration) {
            synchronized (registrations) {
                registrations.put(uri, registration);
            }
        }

        public void dispatch(int svcType, byte[] data) {
            if (data == null) {
                return;
            }
            ProtoReader reader = new ProtoReader(data);
            int uri = reader.readValue().getValue();
            Registration registration;
            synchronized (registrations) {
                registration = registrations.get(uri);
            }
            if (registration == null) {
                Logger4.debug(TAG, "no handler for svcType %d uri %d", svcType, uri);
                return;
            }
            registration.deliver(reader);
        }
    }

    static class Registration {
        final Class<?> type;
        final Object target;
        final Method method;
        final boolean mainThread;

        Registration(Class<?> type, Object target, Method method, boolean mainThread) {
            this.type = type;
            this.target = target;
            this.method = method;
            this.mainThread = mainThread;
        }

        void deliver(ProtoReader reader) {
            try {
                ProtocolWritable record = (ProtocolWritable) type.newInstance();
                record.readFrom(reader);
                if (mainThread) {
                    final Registration self = this;
                    final Object value = record;
                    BaseApp.gMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            self.invoke(value);
                        }
                    });
                } else {
                    invoke(record);
                }
            } catch (Exception e) {
                Logger4.error(TAG, "read %s fail: %s", type.getSimpleName(), e);
            }
        }

        void invoke(Object value) {
            try {
                method.invoke(target, value);
            } catch (Exception e) {
                Logger4.error(TAG, "invoke %s fail: %s", method.getName(), e);
            }
        }
    }

    public ProxyTransmitModule() {
        moduleName = ReflectTypes.simpleNameOf("yy.proxytransmit");
        BaseApp.runAsync(new ProxyTransmitStartTask(this));
        Event_Biz.JoinChannel.registerWithFlag(this, "onJoinChannel", true);
    }

    public static SvcDispatcher getSvcDispatcher(ProxyTransmitModule module) {
        return module.svcDispatcher;
    }

    /**
     * Listens to the service channel for data, subscription answers and channel state.
     */
    public static void startTransmit(ProxyTransmitModule module) {
        ConnectionFacade.getInstance().getHandler().addListener(new ProxyEventHandler(module));
    }

    /**
     * Tells each business service which channel the user is in.
     */
    public void onJoinChannel() {
        BaseApp.runAsync(new ProxyInitTask(this));
    }

    public void regProto(Integer uri, Class<?> type, Object target, String methodName) {
        regProto(uri, type, target, methodName, Boolean.FALSE);
    }

    public void regProto(Integer uri, Class<?> type, Object target, String methodName, Boolean mainThread) {
        try {
            Method method = target.getClass().getMethod(methodName, type);
            // handlers may be members of non-public classes (e.g. a module's inner Handler)
            method.setAccessible(true);
            svcDispatcher.register(uri, new Registration(type, target, method, mainThread != null && mainThread));
        } catch (NoSuchMethodException e) {
            Logger4.error(TAG, "regProto: %s has no %s(%s)", target.getClass().getSimpleName(), methodName,
                    type.getSimpleName());
        }
    }

    public void sendProto(Integer svcType, Integer uri, ProtocolWritable record) {
        ProtoWriter writer = new ProtoWriter();
        writer.writeValue(new ProtoIntValue(uri));
        writer.write(record);
        ConnectionFacade.getInstance().getHandler().handle(
                new ServiceDataRequests.ByteBlobMessage(svcType, 0, writer.toByteArray()));
    }
}
