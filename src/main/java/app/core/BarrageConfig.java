package app.core;

/**
 * Sizes of the GL barrage, in pixels: each line is LINE_HEIGHT high with LINE_SPACING between
 * lines; the view is five lines plus BASE_HEIGHT plus four PADDINGs high.
 */
public final class BarrageConfig {
    public static final int LINES = 5;
    public static final int LINE_HEIGHT = 40;
    public static final int LINE_SPACING = 8;
    public static final int PADDING = 4;
    public static final int BASE_HEIGHT = 10;
    public static final float TEXT_SIZE = 30f;
    public static final int TEXT_COLOR = 0xFFFFFFFF;
    public static final int SHADOW_COLOR = 0xFF000000;
    /** Horizontal gap kept between two items on one line. */
    public static final int ITEM_GAP = 60;
    /** Time an item takes to cross the screen. */
    public static final long CROSS_TIME_MS = 8000;

    private BarrageConfig() {
    }
}
