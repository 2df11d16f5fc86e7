package com.duowan.biz.report;

import static org.junit.Assert.assertEquals;

import com.duowan.biz.login.LoginModel;
import com.duowan.kiwipad.homepage.HomeScreen;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import app.core.BizFacade;
import app.core.ByteStreamReader;
import app.core.ExtraMessages;
import app.core.ServiceDataRequests;
import app.core.ProtoReader;
import app.core.ViewBinder;
import stubs.signal.SignalSdkStandIn;
import stubs.signal.SignalServer;

@RunWith(RobolectricTestRunner.class)
public class UserReportTest {

    /** Passes every request on to the signalling stand-in and keeps the user reports (service 10201): uri/uid. */
    private static class ReportRecorder implements SignalSdkStandIn.RequestHandler {
        final SignalServer server = new SignalServer();
        final List<String> reports = new ArrayList<String>();

        public void onRequest(int serviceType, int reqType, byte[] data) {
            if (serviceType == 4 && reqType == ServiceDataRequests.ByteBlobMessage.COMMAND_ID) {
                ByteStreamReader in = new ByteStreamReader();
                in.load(data);
                int svcType = in.popInt();
                in.popInt();
                in.popInt();
                if (svcType == 10201) {
                    ProtoReader payload = new ProtoReader(in.popBytes());
                    int uri = payload.readIntValue().intValue();
                    ExtraMessages.PlayerInfo report = new ExtraMessages.PlayerInfo(); // both reports' layout
                    report.readFrom(payload);
                    synchronized (reports) {
                        reports.add(uri + "/" + report.value.intValue());
                    }
                }
            }
            server.onRequest(serviceType, reqType, data);
        }

        String reports() {
            synchronized (reports) {
                return reports.toString();
            }
        }
    }

    /** A user who logs in is reported to the user report service with the uid; logging out reports that uid gone. */
    @Test
    public void loginAndLogoutAreReported() throws Exception {
        HomeScreen.signedOut();
        final ReportRecorder recorder = new ReportRecorder();
        SignalSdkStandIn.setHandler(recorder);
        try {
            LoginModel login = ViewBinder.newInstance(LoginModel.class);
            login.userLogin("alice", "alice-pass-1");
            HomeScreen.waitFor(new Callable<Boolean>() {
                public Boolean call() {
                    return recorder.reports().contains("768611/10001");
                }
            });
            login.logOut();
            HomeScreen.waitFor(new Callable<Boolean>() {
                public Boolean call() {
                    return !BizFacade.isUserLoggedIn() && recorder.reports().contains("770659/10001");
                }
            });
            assertEquals("[768611/10001, 770659/10001]", recorder.reports());
        } finally {
            SignalSdkStandIn.setHandler(recorder.server);
        }
    }
}
