package app.core;

import android.graphics.Bitmap;

/**
 * One barrage entry: a chat text (with its colour) or a ready bitmap (the marquee). Items of
 * priority PRIORITY_THRESHOLD or more, such as the user's own text, go to the head of the queue.
 */
public class BarrageItem {
    public static final int TYPE_TEXT = 0;
    public static final int TYPE_BITMAP = 1;
    public static final int PRIORITY_NORMAL = 0;
    public static final int PRIORITY_THRESHOLD = 10;

    public final int type;
    public final String text;
    public final int color;
    public final Bitmap bitmap;
    public int priority = PRIORITY_NORMAL;

    public BarrageItem(int type, String text) {
        this(type, text, BarrageConfig.TEXT_COLOR);
        this.priority = PRIORITY_NORMAL;
    }

    /** A text with its own colour is the user's own message: it jumps the queue. */
    public BarrageItem(int type, String text, int color) {
        this.type = type;
        this.text = text;
        this.color = color;
        this.bitmap = null;
        this.priority = PRIORITY_THRESHOLD;
    }

    public BarrageItem(Bitmap bitmap) {
        this.type = TYPE_BITMAP;
        this.text = null;
        this.color = 0;
        this.bitmap = bitmap;
        this.priority = PRIORITY_THRESHOLD;
    }
}
