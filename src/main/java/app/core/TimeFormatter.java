/*
 * Formats a millisecond duration as zero-padded hours:minutes:seconds.
 */
package app.core;

public class TimeFormatter
{
    /**
     * 将毫秒转成"时：分：秒"的格式字符串
     * @param millis millis
     * @return 格式化输出
     */
    public static String formatDuration(long millis)
    {
        // For example, 3,725,000 ms gives 5 seconds, 62 minutes wrapped to 2, and 1 hour, so
        // "01:02:05".
        long seconds = (millis / 1000) % 60;
        long minutes = ((millis / 60) / 1000) % 60;
        // Hours are not wrapped, so 100 hours or more prints three or more digits.
        long hours = ((millis / 60) / 60) / 1000;
        StringBuilder buf = new StringBuilder();
        appendTwoDigits(hours, buf);
        buf.append(":");
        appendTwoDigits(minutes, buf);
        buf.append(":");
        appendTwoDigits(seconds, buf);
        return buf.toString();
    }

    private static void appendTwoDigits(long l, StringBuilder headBuf)
    {
        // Values under 10 get a leading zero.
        if (l >= 10)
        {
            headBuf.append(l);
        }
        else
        {
            headBuf.append(0).append(l);
        }
    }
}
