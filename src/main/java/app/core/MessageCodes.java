/*
 * Holds private string and int constants and the Header2 record. Header2's constructor seeds
 * extras with one entry whose value is the serialized form of a second, two-entry map. writeTo
 * emits version, sequence, token and then extras, and readFrom reads them in that same order, so
 * the two methods must change together.
 */
package app.core;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public final class MessageCodes {
    private static final String codeTwo = "4099";
    private static final String codeFour = "4092";
    private static final String codeOne = "4098";
    private static final String codeThree = "4091";
    private static final String codeFive = "4093";
    private static final String codeSix = "4094";
    private static final String emptyCode = "";
    private static final String codeSeven = "4095";
    private static final String codeEight = "4096";
    private static final String codeNine = "4097";
    private static final int flagOne = 1;
    private static final int flagTwo = 2;
    private static final int flagThree = 1;

    public static class Header2 implements ProtocolWritable {
        public static final int typeId = 386136;
        public Map<StatusCode, String> extras;
        public ProtoIntValue sequence;
        public ProtoIntValue version;
        public String token;

        /**
         * Builds the nested map under flags 1 and 2, writes it with the same map writer that
         * writeTo uses, and keeps bytes 0 up to position() of the scratch buffer.
         */
        public Header2() {
            Map<StatusCode, String> map = new HashMap<>();
            map.put(new StatusCode(flagOne), codeSeven);
            map.put(new StatusCode(flagTwo), codeFour);

            // Serialize the default map and keep its written bytes as the value for code 1
            ProtoWriter tmp = new ProtoWriter();
            ProtocolWriter.writeStatusCodeStringMap(tmp, map);

            byte[] blob = Arrays.copyOfRange(tmp.buffer(), 0, tmp.position());

            this.extras = new HashMap<>();
            // flagThree is also 1, so this key equals the flagOne key of the nested map; new
            // String(blob) decodes the bytes with the platform default charset.
            this.extras.put(new StatusCode(flagThree), new String(blob));
        }

        @Override
        public void writeTo(ProtoWriter writer) {
            writer.writeValue(version);
            writer.writeValue(sequence);
            writer.writeString(token);
            ProtocolWriter.writeStatusCodeStringMap(writer, extras);
        }

        @Override
        public void readFrom(ProtoReader reader) {
            version = reader.readValue();
            sequence = reader.readValue();
            token = reader.readString();
            // Fills the extras map created by the constructor rather than assigning a new one.
            ProtoReaders.readCodeStringMap(reader, extras);
        }
    }
}
