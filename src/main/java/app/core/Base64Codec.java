/*
 * Standard base-64 encoder and decoder with '=' padding. Static helpers run a shared DEFAULT
 * instance. encode walks the input three bytes at a time, writing four alphabet characters per
 * group and padding the last partial group. decode trims trailing whitespace, decodes every
 * quartet but the last in a loop while skipping spaces, tabs and line breaks, then passes the
 * final quartet to decodeFinal, which handles the padding. decodeTable is indexed by raw character
 * code and is filled from ALPHABET in the constructor.
 */
package app.core;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;

public class Base64Codec {

    protected final byte[] ALPHABET = { (byte) 'A', (byte) 'B', (byte) 'C',
            (byte) 'D', (byte) 'E', (byte) 'F', (byte) 'G', (byte) 'H',
            (byte) 'I', (byte) 'J', (byte) 'K', (byte) 'L', (byte) 'M',
            (byte) 'N', (byte) 'O', (byte) 'P', (byte) 'Q', (byte) 'R',
            (byte) 'S', (byte) 'T', (byte) 'U', (byte) 'V', (byte) 'W',
            (byte) 'X', (byte) 'Y', (byte) 'Z', (byte) 'a', (byte) 'b',
            (byte) 'c', (byte) 'd', (byte) 'e', (byte) 'f', (byte) 'g',
            (byte) 'h', (byte) 'i', (byte) 'j', (byte) 'k', (byte) 'l',
            (byte) 'm', (byte) 'n', (byte) 'o', (byte) 'p', (byte) 'q',
            (byte) 'r', (byte) 's', (byte) 't', (byte) 'u', (byte) 'v',
            (byte) 'w', (byte) 'x', (byte) 'y', (byte) 'z', (byte) '0',
            (byte) '1', (byte) '2', (byte) '3', (byte) '4', (byte) '5',
            (byte) '6', (byte) '7', (byte) '8', (byte) '9', (byte) '+',
            (byte) '/' };

    /**
     * Padding byte, written by encode and compared against by decodeFinal.
     */
    protected byte pad = (byte) '=';

    private final static Base64Codec DEFAULT = new Base64Codec();

    /**
     * 128 entries cover the ASCII range; characters outside the alphabet keep the value 0, the
     * same as 'A'.
     */
    protected final byte[] decodeTable = new byte[128];

    /**
     * Encode the raw data as a base-64 string. Uses the DEFAULT instance.
     * 
     * @param buf
     *            bytes to convert to base-64 form
     */
    public static String encodeToString(byte[] buf) {
        // Null or empty input yields an empty string without touching the encoder.
        if (buf == null || buf.length == 0) {
            return "";
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            // Writing to a ByteArrayOutputStream does not itself throw, so this catch only logs.
            DEFAULT.encode(buf, baos);
        } catch (IOException e) {
            Logger4.error(Base64Codec.class, e);
        }
        try {
            // The output is pure ASCII, so each byte becomes one char; Java requires every
            // platform to support US-ASCII, hence the AssertionError.
            return new String(baos.toByteArray(), "US-ASCII");
        } catch (UnsupportedEncodingException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Decode (from base-64) the input data, using the DEFAULT instance.
     * 
     * @param buf
     *            base-64 data
     */
    public static byte[] decode(byte[] buf) {
        // Presizes the buffer at three bytes per four input chars, e.g. 8 chars gives 6; padding
        // and whitespace make the real length no larger.
        int len = buf.length / 4 * 3;
        ByteArrayOutputStream baos = new ByteArrayOutputStream(len);
        try {
            DEFAULT.decode(buf, 0, buf.length, baos);
        } catch (IOException e) {
            throw new RuntimeException("exception decoding base64 string: " + e);
        }
        return baos.toByteArray();
    }

    /**
     * Decode (from base-64) the input data, writing the result to the given
     * output stream.
     * 
     * @param buf
     *            base-64 data
     * @param os
     *            stream to write the decoded data to.
     * 
     * @return number of bytes written
     */
    public static int decodeTo(byte[] buf, OutputStream os) {
        try {
            // Returns the number of decoded bytes written to os.
            return DEFAULT.decode(buf, 0, buf.length, os);
        } catch (IOException e) {
            throw new RuntimeException("exception decoding base64 string: " + e);
        }
    }

    public Base64Codec() {
        initDecodeTable();
    }

    protected void initDecodeTable() {
        for (int i = 0; i < ALPHABET.length; i++) {
            // Maps each alphabet character code back to its 6-bit index, e.g. 'a' (97) to 26.
            decodeTable[ALPHABET[i]] = (byte) i;
        }
    }

    public int encode(byte[] in, OutputStream out) throws IOException {
        int inLen = in.length;
        // mLen is the 0 to 2 leftover bytes and sLen the length covered by whole 3-byte groups;
        // for 5 input bytes mLen is 2 and sLen is 3.
        int mLen = inLen % 3;
        int sLen = inLen - mLen;
        int s, t, u, v, w;

        for (s = 0; s < sLen; s += 3) {
            // & 0xff turns signed bytes into 0 to 255 so the shifts bring in no sign bits.
            t = in[s] & 0xff;
            u = in[s + 1] & 0xff;
            v = in[s + 2] & 0xff;
            // The 24 bits of t, u, v are split into four 6-bit indices: top 6 of t, low 2 of t
            // with top 4 of u, low 4 of u with top 2 of v, low 6 of v.
            w = ALPHABET[t >>> 2 & 0x3f];
            out.write(w);
            w = ALPHABET[(t << 4 | u >>> 4) & 0x3f];
            out.write(w);
            w = ALPHABET[(u << 2 | v >>> 6) & 0x3f];
            out.write(w);
            w = ALPHABET[v & 0x3f];
            out.write(w);
        }

        switch (mLen) {
        // Two leftover bytes give 16 bits: three characters, the last filled out with two zero
        // bits, then one '='.
        case 2:
            t = in[s] & 0xff;
            u = in[s + 1] & 0xff;
            w = ALPHABET[t >>> 2 & 0x3f];
            out.write(w);
            w = ALPHABET[(t << 4 | u >>> 4) & 0x3f];
            out.write(w);
            w = ALPHABET[u << 2 & 0x3f];
            out.write(w);
            out.write(pad);
            break;
        // One leftover byte gives two characters, the second filled out with four zero bits, then
        // two '='.
        case 1:
            t = in[s] & 0xff;
            w = ALPHABET[t >>> 2 & 0x3f];
            out.write(w);
            w = ALPHABET[t << 4 & 0x3f];
            out.write(w);
            out.write(pad);
            out.write(pad);
            break;
        default:
            break;
        }
        // Characters written are four per whole group plus four for a padded tail; 5 input bytes
        // give 4 + 4 = 8.
        return sLen / 3 * 4 + (mLen == 0 ? 0 : 4);
    }

    public int decode(byte[] in, int inOff, int inLen, OutputStream out)
            throws IOException {
        byte b1, b2, b3, b4;
        int bufOff = 0;

        int end = inOff + inLen;
        // Trailing whitespace is trimmed so the final quartet ends at end.
        while ((end > inOff) && isWhitespace((char) in[end - 1])) {
            end--;
        }
        // The loop stops short of the last four non-whitespace chars, which decodeFinal
        // handles. Fewer than 4 chars after trimming throws an index exception.
        int finish = end;
        // Each pass steps back one char and then over any whitespace, so after four passes finish
        // is the first char of the last quartet; for "QUJD\n", end trims to 4 and finish ends at
        // 0, so the loop below is skipped and decodeFinal gets Q, U, J, D.
        for (int n = 0; n < 4; n++) {
            finish--;
            while (finish > inOff && isWhitespace((char) in[finish])) {
                finish--;
            }
        }
        int iOff = skipIgnorable(in, inOff, finish);
        while (iOff < finish) {
            // b1 to b4 are 6-bit values; each skipIgnorable call moves past whitespace between
            // characters without going beyond finish.
            b1 = decodeTable[in[iOff]];
            iOff = skipIgnorable(in, iOff + 1, finish);
            b2 = decodeTable[in[iOff]];
            iOff = skipIgnorable(in, iOff + 1, finish);
            b3 = decodeTable[in[iOff]];
            iOff = skipIgnorable(in, iOff + 1, finish);
            b4 = decodeTable[in[iOff]];
            iOff = skipIgnorable(in, iOff + 1, finish);
            // Reassembles the 24 bits into three bytes; OutputStream.write keeps only the low 8
            // bits, so the high bits pushed up by the left shifts drop out.
            out.write(b1 << 2 | b2 >> 4);
            out.write(b2 << 4 | b3 >> 2);
            out.write(b3 << 6 | b4);
            bufOff += 3;
        }
        // f2 to f4 locate the other three chars of the final quartet after finish, skipping any
        // whitespace between them.
        int f2 = skipIgnorable(in, finish + 1, end);
        int f3 = skipIgnorable(in, f2 + 1, end);
        int f4 = skipIgnorable(in, f3 + 1, end);
        return bufOff + decodeFinal(out, (char) in[finish],
                (char) in[f2], (char) in[f3], (char) in[f4]);
    }

    private int skipIgnorable(byte[] in, int i, int end) {
        while (i < end && isWhitespace((char) in[i])) {
            i++;
        }
        return i;
    }

    private int decodeFinal(OutputStream out, char b1, char b2, char b3,
            char b4) throws IOException {
        int bufOffset = 0;
        // '=' in third place means the quartet carries one byte, in fourth place two, otherwise
        // three; "QQ==" gives 16 << 2 | 16 >> 4 = 65, one byte 0x41.
        if (b3 == pad) {
            b1 = (char) (decodeTable[b1] << 2 | decodeTable[b2] >> 4);
            out.write(b1);
            bufOffset = 1;
        } else if (b4 == pad) {
            b1 = (char) (decodeTable[b1] << 2 | decodeTable[b2] >> 4);
            b2 = (char) (decodeTable[b2] << 4 | decodeTable[b3] >> 2);
            out.write(b1);
            out.write(b2);
            bufOffset = 2;
        } else {
            b1 = (char) (decodeTable[b1] << 2 | decodeTable[b2] >> 4);
            b2 = (char) (decodeTable[b2] << 4 | decodeTable[b3] >> 2);
            b3 = (char) (decodeTable[b3] << 6 | decodeTable[b4]);
            out.write(b1);
            out.write(b2);
            out.write(b3);
            bufOffset = 3;
        }
        return bufOffset;
    }

    private boolean isWhitespace(char c) {
        // Only these four characters count as whitespace; anything else is looked up in the decode
        // table.
        return c == '\n' || c == '\r' || c == '\t' || c == ' ';
    }
}
