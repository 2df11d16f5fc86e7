// Stands in for JceUtil of the JCE/TAF serialisation library (com.qq.taf.jce), which no registry
// serves: the field comparisons that the structs' equals methods use.
package app.core;

public final class JceUtil {
    private JceUtil() {
    }

    public static boolean equals(int a, int b) {
        return a == b;
    }

    public static boolean equals(long a, long b) {
        return a == b;
    }

    public static boolean equals(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }
}
