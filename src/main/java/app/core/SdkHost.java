package app.core;

/**
 * What YYSdk asks of the app: packets it received, the login token, the anti-cheat transform,
 * the server time and the caches it keeps across runs.
 */
public interface SdkHost {
    void dispatchPacket(int serviceId, int commandId, byte[] message);

    byte[] getCoreState();

    void setCoreLevel(int level);

    byte[] transformBytes(byte[] data);

    void saveLbsIp(int appId, byte[] lbsIpData);

    byte[] loadLbsIp(int appId);

    void saveDynDefaultLbs(byte[] data);

    byte[] loadDynDefaultLbs();

    void saveClientConfig(byte[] data);

    byte[] loadClientConfig();
}
