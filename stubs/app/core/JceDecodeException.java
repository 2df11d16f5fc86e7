// Stands in for the decode error of the JCE/TAF serialisation library (com.qq.taf.jce): thrown
// when a required field is missing or the bytes don't hold what the reader asks for.
package app.core;

public class JceDecodeException extends RuntimeException {
    public JceDecodeException(String message) {
        super(message);
    }
}
