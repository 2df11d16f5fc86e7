// Stands in for the type codes of the JCE/TAF serialisation library (com.qq.taf.jce), which no
// registry serves. The wire format here is this project's own: each field is a header byte holding
// the tag (high four bits, 15 = tag in the next byte) and one of these type codes (low four bits).
package app.core;

final class JceType {
    static final int INT = 0;         // 4 bytes, big-endian
    static final int LONG = 1;        // 8 bytes, big-endian
    static final int STRING = 2;      // 4-byte length, then UTF-8 bytes
    static final int BYTES = 3;       // 4-byte length, then the bytes
    static final int LIST = 4;        // 4-byte count, then each element under tag 0
    static final int MAP = 5;         // 4-byte count, then each key under tag 0 and value under tag 1
    static final int STRUCT_BEGIN = 6;
    static final int STRUCT_END = 7;

    private JceType() {
    }
}
