// Stands in for JceStruct of the JCE/TAF serialisation library (com.qq.taf.jce), which no registry
// serves: the base of the wire structs. A struct writes its fields with writeTo and reads them back
// with readFrom; it shows itself through display, which runs appendTo where a struct fills in that
// one instead.
package app.core;

public abstract class JceStruct implements java.io.Serializable {

    public abstract void writeTo(JceOutputStream os);

    public abstract void readFrom(JceInputStream is);

    public void display(StringBuilder sb, int level) {
        appendTo(sb, level);
    }

    public void appendTo(StringBuilder sb, int level) {
    }

    /**
     * The struct's fields encoded on their own tags, as writeTo writes them.
     */
    public byte[] toBytes() {
        JceOutputStream os = new JceOutputStream();
        writeTo(os);
        return os.toByteArray();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        display(sb, 0);
        return sb.toString();
    }
}
