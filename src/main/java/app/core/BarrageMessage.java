/*
 * A barrage text with a priority level and a display color.
 */
package app.core;

public class BarrageMessage
{
    public static int LEVEL_LOW = 0;
    protected static int LEVEL_MEDIUM = 1;
    public static int LEVEL_HIGH = 2;
    protected int level;
    public int color;
    protected String text;

    public BarrageMessage( int level, String text )
    {
        // The medium default and the fixed color are set first. The level is then overwritten by
        // the argument.
        this.level = LEVEL_MEDIUM;
        this.color = -2894893;
        this.level = level;
        this.text = text;
    }
}
