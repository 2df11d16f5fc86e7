/*
 * Converts between pixels and normalized drawing units in which the short screen side spans 2
 * units and the long side spans 2 times the aspect ratio, centred on zero. The sizes are static
 * and shared, so setScreenSize has to run before conversions mean anything; until then the screen
 * sides default to 1 pixel and the view short side to 2.
 */
package app.core;

/**
 * this class transforms the coordinate at runtime.
 */
public final class ScreenCoordinates {
    public static final float SCALE_W_POS = +1.0f;
    public static final float SCALE_W_NEG = -1.0f;

    public static final float SCALE_X_POS = +1.0f;
    public static final float SCALE_X_NEG = -1.0f;

    public static final float SCALE_Y_POS = +1.0f;
    public static final float SCALE_Y_NEG = -1.0f;

    public static final float TWO = +2.0f;
    public static final float ZERO = +0.0f;

    private static final float ABS_TWO = Math.abs(TWO);

    private static float viewShort = ScreenCoordinates.ABS_TWO;
    private static float screenLong = SCALE_W_POS;
    private static float screenShort = SCALE_W_POS;

    public static void setScreenSize(int width, int height) {
        // viewShort and screenShort get the same value; for 1920x1080, screenLong is 1920 and both
        // short sizes are 1080.
        screenLong = Math.max(width, height);
        screenShort = Math.min(width, height);
        viewShort = Math.min(width, height);
    }

    // px -> normalized
    public static float toNormalizedX(float pixel) {
        // No offset is subtracted, so this converts a pixel length rather than a position: 540 px
        // on a 1080 short side gives 1.0.
        return ABS_TWO * pixel / viewShort;
    }

    public static float toWorldX(float pixel) {
        // internal is the long side's width in units; for 1920x1080 it is about 3.556, so pixel 0
        // maps to about -1.778 and pixel 1920 to about +1.778.
        float internal = ABS_TWO * screenLong / screenShort;
        return pixel * internal / screenLong - internal / TWO;
    }

    public static float toNormalizedY(float pixel) {
        // Centred on zero: with a 1080 short side, pixel 0 maps to -1 and pixel 1080 to +1.
        return ABS_TWO * pixel / viewShort - ABS_TWO / TWO;
    }

    // normalized -> px
    public static float toScreenX(float x) {
        float internal = ABS_TWO * screenLong / screenShort;
        // Inverse of toWorldX: for 1920x1080, x = 0 gives pixel 960.
        return (x + internal / TWO) * screenLong / internal;
    }

    public static float toScreenY(float y) {
        // Inverse of toNormalizedY: y = 0 gives half the short side, 540 for a 1080 short side.
        return (y + ABS_TWO / TWO) * viewShort / ABS_TWO;
    }

    // screen
    public static float leftBound() {
        // Passes twice the long side, which lands past the far edge: for 1920x1080 the result is
        // about 5.333.
        return ScreenCoordinates.toWorldX(TWO * screenLong);
    }

    // normalized
    public static float topBound() {
        // Twice the short side maps to 3 whenever viewShort equals screenShort, as after
        // setScreenSize; with the defaults it gives 1.
        return ScreenCoordinates.toNormalizedY(TWO * screenShort);
    }
}
