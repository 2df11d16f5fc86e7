/*
 * Gates calls by comparing the time since the last successful pass with a fixed interval in
 * milliseconds, and the mode picks the comparison. The flags can be combined, so GREATER | EQUAL
 * passes once at least the interval has elapsed. Each pass stores the current time, and a failed
 * call leaves that time unchanged.
 */
package app.core;

import android.os.SystemClock;

public final class IntervalGate {

    /**
     * 大于
     */
    public static final int GREATER = 1;

    /**
     * 小于
     */
    public static final int LESS = 16;

    /**
     * 等于
     */
    public static final int EQUAL = 256;

    /**
     * At 0 the first call measures from boot, because elapsedRealtime counts milliseconds since
     * boot; reset returns to this state.
     */
    private long lastTime = 0;
    private int mode = EQUAL;
    private final long interval;

    public IntervalGate(long interval, int mode) {
        this.interval = interval;
        this.mode = mode;
    }

    public boolean tryPass() {
        boolean passed = false;
        final long curTime = SystemClock.elapsedRealtime();
        // Each branch compares the mode for exact equality, so only the six listed values can ever
        // pass; any other mode, such as all three flags together, always returns false.
        if(curTime - lastTime > interval && GREATER == mode){
            lastTime = curTime;
            passed = true;
        }else if(curTime - lastTime < interval && LESS == mode){
            lastTime = curTime;
            passed = true;
        }else if(curTime - lastTime == interval && EQUAL == mode){
            lastTime = curTime;
            passed = true;
        }else if(curTime - lastTime >= interval && (GREATER | EQUAL) == mode){
            lastTime = curTime;
            passed = true;
        }else if(curTime - lastTime <= interval && (LESS | EQUAL) == mode){
            lastTime = curTime;
            passed = true;
        }else if(curTime - lastTime != interval && (GREATER | LESS) == mode){
            lastTime = curTime;
            passed = true;
        }else {
            passed = false;
        }
        return passed;
    }

    public void reset() {
        lastTime = 0;
    }
}
