/*
 * Binary channel message of type 3. Its a(payload) runs the parent step, then assigns three k()
 * results to firstBlob, thirdBlob and secondBlob, in that order.
 */
package app.core;

public class ChannelBlobsMessage extends ChannelBinaryMessage {

    public static final int MESSAGE_TYPE = 3;
    public byte[] firstBlob;
    public byte[] secondBlob;
    public byte[] thirdBlob;

    @Override
    public void a(byte[] payload) {
        super.a(payload);
        firstBlob = k();
        thirdBlob = k();
        secondBlob = k();
    }
}
