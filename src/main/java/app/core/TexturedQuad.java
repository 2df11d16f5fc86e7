/*
 * Builds a rectangle of a given pixel width and height in normalized units, anchored at the
 * origin, with texture coordinates running from 0 to 1. It stores the rectangle as interleaved X,
 * Y, Z, U, V floats in a direct, native-order FloatBuffer in the layout OpenGL vertex pointers
 * expect. Subclasses read vertexBuffer using the 20-byte stride and the 12-byte texture offset.
 */
package app.core;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class TexturedQuad
{
    protected FloatBuffer vertexBuffer;
    /**
     * Five floats of 4 bytes each per vertex: 20 bytes.
     */
    protected static final int STRIDE_BYTES = 20;
    /**
     * U starts after X, Y and Z, which take three floats, so 12 bytes.
     */
    protected static final int TEX_OFFSET_BYTES = 12;
    /**
     * 32 bits divided by 8 gives 4 bytes per float.
     */
    private static final int FLOAT_BYTES = Float.SIZE
            / Byte.SIZE;

    private float[] vertices = null;

    protected TexturedQuad(float text_width,
            float text_height)
    {
        /** size in *pixel* */

        /** transform normalized coordinate (z = 0.0f) appropriately */
        float base_x = ScreenCoordinates
                .toNormalizedX(text_width);
        // Height also goes through toNormalizedX, so both sides share one scale of 2 units per
        // short side: a 270x90 px label on a 1080 short side becomes 0.5 by about 0.167 units.
        float base_y = ScreenCoordinates
                .toNormalizedX(text_height);

        // Corners go (0,0), (0,h), (w,h), (w,0) with UV (0,0), (0,1), (1,1), (1,0), visiting the
        // rectangle once in order; every Z is 0 because it is TWO times ZERO.
        vertices = new float[] {
                // X, Y, Z, U, V
                ScreenCoordinates.SCALE_X_POS
                        * ScreenCoordinates.ZERO,
                ScreenCoordinates.SCALE_Y_POS
                        * ScreenCoordinates.ZERO,
                ScreenCoordinates.TWO
                        * ScreenCoordinates.ZERO,
                ScreenCoordinates.ZERO,
                ScreenCoordinates.ZERO,

                ScreenCoordinates.SCALE_X_POS
                        * ScreenCoordinates.ZERO,
                ScreenCoordinates.SCALE_Y_POS * base_y,
                ScreenCoordinates.TWO
                        * ScreenCoordinates.ZERO,
                ScreenCoordinates.ZERO,
                ScreenCoordinates.SCALE_Y_POS,

                ScreenCoordinates.SCALE_X_POS * base_x,
                ScreenCoordinates.SCALE_Y_POS * base_y,
                ScreenCoordinates.TWO
                        * ScreenCoordinates.ZERO,
                ScreenCoordinates.SCALE_X_POS,
                ScreenCoordinates.SCALE_Y_POS,

                ScreenCoordinates.SCALE_X_POS * base_x,
                ScreenCoordinates.SCALE_Y_POS
                        * ScreenCoordinates.ZERO,
                ScreenCoordinates.TWO
                        * ScreenCoordinates.ZERO,
                ScreenCoordinates.SCALE_X_POS,
                ScreenCoordinates.ZERO };

        // triangle vertex: java's buffer -> gl's buffer
        ByteBuffer vertexByteBuffer = ByteBuffer
                .allocateDirect(this.vertices.length * FLOAT_BYTES);
        // Native byte order lets OpenGL read the floats as the CPU wrote them; a direct buffer
        // keeps the data outside the Java heap where native code can reach it.
        vertexByteBuffer.order(ByteOrder
                .nativeOrder());
        this.vertexBuffer = vertexByteBuffer
                .asFloatBuffer();
        this.vertexBuffer.put(this.vertices);
        // The put leaves the position after the last float; rewinding to 0 makes later reads start
        // at the first vertex.
        this.vertexBuffer.position(0);
    }

    protected int byteSize()
    {
        // 4 vertices times 5 floats times 4 bytes gives 80.
        return this.vertices.length * FLOAT_BYTES;
    }
}
