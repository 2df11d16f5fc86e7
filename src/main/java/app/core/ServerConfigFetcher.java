/*
 * HTTP request whose result sets up the push connection. The response is parsed as JSON into a
 * ServiceConfig. On success, any existing PushMsgClient is destroyed and a new one is set on the
 * service. The new client is configured from the "master" server entry and connected to its host
 * and port. A null config or any exception schedules another init through the INIT timer, and the
 * wake lock is released in every case.
 */
package app.core;

import com.duowan.biz.pushmsg.service.KiwiPushService;
import com.duowan.biz.pushmsg.service.ServiceConfig;
import com.duowan.biz.pushmsg.wup.KiwiPushTimerManager;
import com.google.gson.Gson;

public class ServerConfigFetcher extends HttpDataRequest {
    final KiwiPushService service;

    public ServerConfigFetcher(KiwiPushService service, String url) {
        super(url);
        this.service = service;
    }

    @Override
    protected void onResult(boolean success, HttpClient2.HttpRequest request, String response) {
        Logger4.info(KiwiPushService.getTag(), "fetchServerConfig, response = " + response);
        try {
            Gson gson = new Gson();
            ServiceConfig config = gson.fromJson(response, ServiceConfig.class);
            // Gson returns null for a null or empty response, so that case also schedules a retry.
            if (config == null) {
                Logger4.error(KiwiPushService.getTag(), "service config is null when fetch url, data = " + response);
                KiwiPushTimerManager.INIT.send(service);
            } else {
                Logger4.info(KiwiPushService.getTag(), "config = " + config);
                // The previous client is destroyed before its replacement is created, so an old
                // connection is not left open.
                if (KiwiPushService.getClient(service) != null) {
                    KiwiPushService.getClient(service).destroy();
                }

                KiwiPushService.setClient(service, new PushMsgClient(service));
                ServiceConfig.Server server = (ServiceConfig.Server) config.getData().get("master");
                KiwiPushService.getClient(service).setTimeout(server.getRetry_interval());
                KiwiPushService.getClient(service).setPort(server.getHeartbeat_check_interval());
                // The port arrives as a string; a non-numeric value throws NumberFormatException
                // and takes the retry path below.
                KiwiPushService.getClient(service).connect(server.getHost(), Integer.parseInt(server.getPort()));
            }
        } catch (Exception e) {
            KiwiPushService.setClient(service, (PushMsgClient)null);
            Logger4.error(KiwiPushService.getTag(), "exception occurred when fetch url, stack:");
            Logger4.debug(KiwiPushService.getTag(), e);
            KiwiPushTimerManager.INIT.send(service);
        } finally {
            Logger4.info(KiwiPushService.getTag(), "fetchServerConfig end");
            // Runs after success, a null config and an exception alike, so the wake lock is
            // released on every outcome.
            WakeLockManager.getInstance().release();
        }
    }
}
