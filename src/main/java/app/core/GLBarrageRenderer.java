package app.core;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.GLUtils;
import android.os.SystemClock;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * GL ES 2.0 renderer of the barrage: queued items are drawn into textures and scroll from the
 * right edge to the left over BarrageConfig.LINES lines. pause() arms it (it waits for items),
 * resume() starts drawing the queue once armed, clear() disarms it and drops everything. All
 * calls except addItem and hasItems run on the GL thread.
 */
public class GLBarrageRenderer implements GLSurfaceView.Renderer {

    private static final String VERTEX_SHADER =
            "attribute vec2 aPosition;\n"
            + "attribute vec2 aTexCoord;\n"
            + "varying vec2 vTexCoord;\n"
            + "void main() {\n"
            + "  gl_Position = vec4(aPosition, 0.0, 1.0);\n"
            + "  vTexCoord = aTexCoord;\n"
            + "}\n";
    private static final String FRAGMENT_SHADER =
            "precision mediump float;\n"
            + "uniform sampler2D uTexture;\n"
            + "varying vec2 vTexCoord;\n"
            + "void main() {\n"
            + "  gl_FragColor = texture2D(uTexture, vTexCoord);\n"
            + "}\n";

    /** One item on screen. */
    private static class Sprite {
        int texture;
        float x;
        int line;
        int width;
        int height;
    }

    private final BarrageItemQueue queue = new BarrageItemQueue();
    private final List<Sprite> sprites = new ArrayList<Sprite>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final long frameIntervalMs;
    private final int lineHeight;
    private final FloatBuffer quad = ByteBuffer.allocateDirect(16 * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();

    private int surfaceWidth;
    private int surfaceHeight;
    private int program;
    private int positionHandle;
    private int texCoordHandle;
    private int textureHandle;
    private volatile boolean armed = false;
    private volatile boolean running = false;
    private long lastFrameTime = 0;
    /** An item taken from the queue to answer hasItems, drawn before the rest of the queue. */
    private BarrageItem pending;

    /**
     * @param fps        frames per second drawn at most
     * @param width      width the items cross, the longer screen side
     * @param outHeight  gets the height of one line (text plus spacing)
     */
    public GLBarrageRenderer(int fps, int width, int[] outHeight) {
        frameIntervalMs = fps > 0 ? 1000 / fps : 16;
        surfaceWidth = width;
        paint.setTextSize(BarrageConfig.TEXT_SIZE);
        paint.setShadowLayer(2f, 1f, 1f, BarrageConfig.SHADOW_COLOR);
        Paint.FontMetricsInt metrics = paint.getFontMetricsInt();
        int textHeight = metrics.bottom - metrics.top;
        lineHeight = Math.max(textHeight, BarrageConfig.LINE_HEIGHT) + BarrageConfig.LINE_SPACING;
        if (outHeight != null && outHeight.length > 0) {
            outHeight[0] = lineHeight;
        }
    }

    public void addItem(BarrageItem item) {
        if (item != null) {
            queue.offer(item);
        }
    }

    /** The marquee: a ready bitmap that crosses a screen of the given width. */
    public void addBitmap(Bitmap bitmap, int width) {
        if (bitmap != null) {
            if (width > 0 && surfaceHeight <= 0) {
                surfaceWidth = Math.max(surfaceWidth, width);
            }
            queue.offer(new BarrageItem(bitmap));
        }
    }

    public boolean hasItems() {
        synchronized (sprites) {
            if (!sprites.isEmpty()) {
                return true;
            }
        }
        return peek() != null;
    }

    private synchronized BarrageItem peek() {
        if (pending == null) {
            pending = queue.poll();
        }
        return pending;
    }

    private synchronized BarrageItem next() {
        BarrageItem item = pending != null ? pending : queue.poll();
        pending = null;
        return item;
    }

    public void pause() {
        armed = true;
    }

    public void resume() {
        running = true;
        lastFrameTime = 0;
    }

    public void clear() {
        armed = false;
        running = false;
        synchronized (this) {
            pending = null;
            queue.clear();
        }
        releaseSprites();
    }

    /** The GL surface goes away or is made again: textures of the old one are gone. */
    public void destroy() {
        running = false;
        releaseSprites();
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        synchronized (sprites) {
            // Textures died with the old context; the items start over.
            sprites.clear();
        }
        program = buildProgram();
        positionHandle = GLES20.glGetAttribLocation(program, "aPosition");
        texCoordHandle = GLES20.glGetAttribLocation(program, "aTexCoord");
        textureHandle = GLES20.glGetUniformLocation(program, "uTexture");
        GLES20.glClearColor(0f, 0f, 0f, 0f);
        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        GLES20.glViewport(0, 0, width, height);
        surfaceWidth = width;
        surfaceHeight = height;
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        long now = SystemClock.uptimeMillis();
        long elapsed = lastFrameTime == 0 ? frameIntervalMs : now - lastFrameTime;
        if (elapsed < frameIntervalMs) {
            SystemClock.sleep(frameIntervalMs - elapsed);
            now = SystemClock.uptimeMillis();
            elapsed = lastFrameTime == 0 ? frameIntervalMs : now - lastFrameTime;
        }
        lastFrameTime = now;

        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        if (!armed || surfaceWidth <= 0 || surfaceHeight <= 0) {
            return;
        }
        if (!running && peek() != null) {
            running = true;
        }
        if (!running) {
            return;
        }
        float step = (float) surfaceWidth * elapsed / BarrageConfig.CROSS_TIME_MS;
        takeNewItems();
        GLES20.glUseProgram(program);
        synchronized (sprites) {
            Iterator<Sprite> it = sprites.iterator();
            while (it.hasNext()) {
                Sprite sprite = it.next();
                sprite.x -= step;
                if (sprite.x + sprite.width < 0) {
                    GLES20.glDeleteTextures(1, new int[] { sprite.texture }, 0);
                    it.remove();
                } else {
                    drawSprite(sprite);
                }
            }
            if (sprites.isEmpty() && peek() == null) {
                running = false;
            }
        }
    }

    /** Each line takes a new item once its last item is fully in, plus a gap. */
    private void takeNewItems() {
        int lines = Math.max(1, Math.min(BarrageConfig.LINES, surfaceHeight / lineHeight));
        for (int line = 0; line < lines; line++) {
            if (!lineIsFree(line)) {
                continue;
            }
            BarrageItem item = next();
            if (item == null) {
                return;
            }
            Bitmap bitmap = item.type == BarrageItem.TYPE_BITMAP ? item.bitmap : drawText(item);
            if (bitmap == null) {
                continue;
            }
            Sprite sprite = new Sprite();
            sprite.texture = upload(bitmap);
            sprite.width = bitmap.getWidth();
            sprite.height = bitmap.getHeight();
            sprite.x = surfaceWidth;
            sprite.line = line;
            if (item.type != BarrageItem.TYPE_BITMAP) {
                bitmap.recycle();
            }
            synchronized (sprites) {
                sprites.add(sprite);
            }
        }
    }

    private boolean lineIsFree(int line) {
        synchronized (sprites) {
            for (Sprite sprite : sprites) {
                if (sprite.line == line && sprite.x + sprite.width + BarrageConfig.ITEM_GAP > surfaceWidth) {
                    return false;
                }
            }
        }
        return true;
    }

    private Bitmap drawText(BarrageItem item) {
        if (item.text == null || item.text.isEmpty()) {
            return null;
        }
        paint.setColor(item.color);
        int width = (int) Math.ceil(paint.measureText(item.text)) + 4;
        int height = lineHeight - BarrageConfig.LINE_SPACING;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint.FontMetricsInt metrics = paint.getFontMetricsInt();
        int baseline = (height - (metrics.bottom - metrics.top)) / 2 - metrics.top;
        canvas.drawText(item.text, 2, baseline, paint);
        return bitmap;
    }

    private int upload(Bitmap bitmap) {
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[0]);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
        return textures[0];
    }

    private void drawSprite(Sprite sprite) {
        float top = BarrageConfig.PADDING + sprite.line * lineHeight;
        float left = sprite.x;
        float x0 = left / surfaceWidth * 2f - 1f;
        float x1 = (left + sprite.width) / surfaceWidth * 2f - 1f;
        float y0 = 1f - top / surfaceHeight * 2f;
        float y1 = 1f - (top + sprite.height) / surfaceHeight * 2f;
        quad.clear();
        quad.put(new float[] {
                x0, y1, 0f, 1f,
                x1, y1, 1f, 1f,
                x0, y0, 0f, 0f,
                x1, y0, 1f, 0f });
        quad.position(0);
        GLES20.glVertexAttribPointer(positionHandle, 2, GLES20.GL_FLOAT, false, 16, quad);
        GLES20.glEnableVertexAttribArray(positionHandle);
        quad.position(2);
        GLES20.glVertexAttribPointer(texCoordHandle, 2, GLES20.GL_FLOAT, false, 16, quad);
        GLES20.glEnableVertexAttribArray(texCoordHandle);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, sprite.texture);
        GLES20.glUniform1i(textureHandle, 0);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
    }

    private void releaseSprites() {
        synchronized (sprites) {
            for (Sprite sprite : sprites) {
                GLES20.glDeleteTextures(1, new int[] { sprite.texture }, 0);
            }
            sprites.clear();
        }
    }

    private static int buildProgram() {
        int vertex = compile(GLES20.GL_VERTEX_SHADER, VERTEX_SHADER);
        int fragment = compile(GLES20.GL_FRAGMENT_SHADER, FRAGMENT_SHADER);
        int program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, vertex);
        GLES20.glAttachShader(program, fragment);
        GLES20.glLinkProgram(program);
        int[] status = new int[1];
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, status, 0);
        if (status[0] == 0) {
            Logger4.error("GLBarrageRenderer", "link failed: " + GLES20.glGetProgramInfoLog(program));
        }
        return program;
    }

    private static int compile(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] status = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0);
        if (status[0] == 0) {
            Logger4.error("GLBarrageRenderer", "compile failed: " + GLES20.glGetShaderInfoLog(shader));
        }
        return shader;
    }
}
