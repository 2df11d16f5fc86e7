package app.core;

public interface ResponseHandler2 {
    void onResponse(byte[] packet, ResponseRouter hub);
}
