package app.core;

/**
 * What the report agent needs before it reports anything: the product name, the distribution
 * channel and the external source (rso).
 */
public class EssentialInfo {
    public String product;
    public String channel;
    public String rso;

    public EssentialInfo() {
    }

    public EssentialInfo(String product, String channel, String rso) {
        this.product = product;
        this.channel = channel;
        this.rso = rso;
    }
}
