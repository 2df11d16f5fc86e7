package com.duowan.biz.pushmsg.service;

import java.util.HashMap;
import java.util.Map;

/**
 * The push service's server list as the config URL returns it (JSON, read with Gson):
 * {"data": {"master": {"host": ..., "port": ..., "retry_interval": ..., "heartbeat_check_interval": ...}}}.
 * Intervals are in seconds.
 */
public class ServiceConfig {

    private Map<String, Server> data = new HashMap<String, Server>();

    public Map<String, Server> getData() {
        return data;
    }

    @Override
    public String toString() {
        return "ServiceConfig" + data;
    }

    public static class Server {
        private String host;
        private String port;
        private int retry_interval;
        private int heartbeat_check_interval;

        public String getHost() {
            return host;
        }

        public String getPort() {
            return port;
        }

        public int getRetry_interval() {
            return retry_interval;
        }

        public int getHeartbeat_check_interval() {
            return heartbeat_check_interval;
        }

        @Override
        public String toString() {
            return host + ":" + port + " retry " + retry_interval + " heartbeat " + heartbeat_check_interval;
        }
    }
}
