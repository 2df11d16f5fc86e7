package app.core;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.duowan.kiwipad.channelpage.mediaarea.kiwivideoview.core.BaseVideoView;
import com.duowan.kiwipad.channelpage.mediaarea.kiwivideoview.core.VideoStatus;
import com.duowan.kiwipad.channelpage.mediaarea.kiwivideoview.videoview.GLVideoView$1;
import com.duowan.mobile.mediaproxy.RenderFrameBuffer;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Renderer for software decoding with OpenGL: the media library fills a RenderFrameBuffer
 * linked to the current stream, and a GL ES 2.0 view draws each frame, as RGB or, when the GPU
 * converts the format (AppConfig3.isGpuFormatConvert), as I420 planes turned into RGB by a shader.
 * The first frame drawn reports render start (event 1), stopping reports render stop (event 0).
 */
public class GlVideoRenderView extends BaseVideoView {

    private static final String TAG = "GlVideoRenderView";

    private static final String VERTEX_SHADER =
            "attribute vec2 aPosition;\n"
            + "attribute vec2 aTexCoord;\n"
            + "varying vec2 vTexCoord;\n"
            + "void main() {\n"
            + "  gl_Position = vec4(aPosition, 0.0, 1.0);\n"
            + "  vTexCoord = aTexCoord;\n"
            + "}\n";
    private static final String RGB_SHADER =
            "precision mediump float;\n"
            + "uniform sampler2D uTexY;\n"
            + "varying vec2 vTexCoord;\n"
            + "void main() {\n"
            + "  gl_FragColor = texture2D(uTexY, vTexCoord);\n"
            + "}\n";
    private static final String YUV_SHADER =
            "precision mediump float;\n"
            + "uniform sampler2D uTexY;\n"
            + "uniform sampler2D uTexU;\n"
            + "uniform sampler2D uTexV;\n"
            + "varying vec2 vTexCoord;\n"
            + "void main() {\n"
            + "  float y = texture2D(uTexY, vTexCoord).r;\n"
            + "  float u = texture2D(uTexU, vTexCoord).r - 0.5;\n"
            + "  float v = texture2D(uTexV, vTexCoord).r - 0.5;\n"
            + "  gl_FragColor = vec4(y + 1.402 * v, y - 0.344 * u - 0.714 * v, y + 1.772 * u, 1.0);\n"
            + "}\n";
    private static final float[] QUAD = {
            -1f, -1f, 0f, 1f,
            1f, -1f, 1f, 1f,
            -1f, 1f, 0f, 0f,
            1f, 1f, 1f, 0f,
    };

    private GLSurfaceView mSurface;
    private RenderFrameBuffer mFrameBuffer;
    private final GLVideoView$1 mRenderListener = new GLVideoView$1(this);
    private volatile boolean mRendering = false;
    private volatile boolean mFirstFrame = true;

    public static String getLogLabel() {
        return TAG;
    }

    public static void dispatchStatus(GlVideoRenderView view, VideoStatus.Status status) {
        view.setStatus(status);
    }

    public static void dispatchGlStatus(GlVideoRenderView view, VideoStatus.Status status) {
        view.setStatus(status);
    }

    public GlVideoRenderView(Context context, FrameLayout.LayoutParams layoutParams) {
        super(context, layoutParams);
        createVideoSurface(context, layoutParams);
        prepare();
    }

    @Override
    public View getView() {
        return mSurface;
    }

    @Override
    protected void prepare() {
        mSurface.setVisibility(View.VISIBLE);
    }

    @Override
    protected void createVideoSurface(Context context, ViewGroup.LayoutParams layoutParam) {
        mFrameBuffer = new RenderFrameBuffer(AppConfig3.getInstance().isGpuFormatConvert());
        mSurface = new GLSurfaceView(context);
        mSurface.setEGLContextClientVersion(2);
        mSurface.setRenderer(new FrameRenderer());
        mSurface.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
        mSurface.setLayoutParams(layoutParam);
    }

    @Override
    protected void startPlayback() {
        EventBus.register(GlVideoRenderView.class, mRenderListener);
        mFirstFrame = true;
        mRendering = true;
        mSurface.setVisibility(View.VISIBLE);
        mSurface.onResume();
    }

    @Override
    protected void stopPlayback() {
        mRendering = false;
        mSurface.onPause();
        mSurface.setVisibility(View.INVISIBLE);
        EventBus.notify(this, 0);
        EventBus.unregister(mRenderListener);
    }

    @Override
    protected void releasePlayer() {
        mRendering = false;
        EventBus.unregister(mRenderListener);
    }

    @Override
    protected void bindStream(long startTime, long endTime) {
        mFirstFrame = true;
        mFrameBuffer.linkToStream(startTime, endTime);
    }

    @Override
    protected void unbindStream(long startTime, long endTime) {
        mFrameBuffer.unLinkFromStream(startTime, endTime);
    }

    @Override
    protected void attachController(MediaController controller) {
        controller.attachFrameBuffer(mFrameBuffer);
    }

    @Override
    protected void detachController(MediaController controller) {
        controller.detachFrameBuffer(mFrameBuffer);
    }

    private void onFrameDrawn() {
        if (mFirstFrame) {
            mFirstFrame = false;
            EventBus.notify(this, 1);
        }
    }

    /** Draws the frame buffer's current frame over the whole view. */
    private class FrameRenderer implements GLSurfaceView.Renderer {
        private final FloatBuffer quad = ByteBuffer.allocateDirect(QUAD.length * 4)
                .order(ByteOrder.nativeOrder()).asFloatBuffer();
        private final int[] textures = new int[3];
        private int rgbProgram;
        private int yuvProgram;

        FrameRenderer() {
            quad.put(QUAD).position(0);
        }

        @Override
        public void onSurfaceCreated(GL10 gl, EGLConfig config) {
            GLES20.glGenTextures(3, textures, 0);
            for (int texture : textures) {
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
                GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
                GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
                GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
                GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
            }
            GLES20.glPixelStorei(GLES20.GL_UNPACK_ALIGNMENT, 1);
            rgbProgram = buildProgram(RGB_SHADER);
            yuvProgram = buildProgram(YUV_SHADER);
        }

        @Override
        public void onSurfaceChanged(GL10 gl, int width, int height) {
            GLES20.glViewport(0, 0, width, height);
        }

        @Override
        public void onDrawFrame(GL10 gl) {
            GLES20.glClearColor(0f, 0f, 0f, 1f);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
            if (!mRendering || !mFrameBuffer.render()) {
                return;
            }
            ByteBuffer frame = mFrameBuffer.getFrame();
            if (frame == null) {
                return;
            }
            int format = mFrameBuffer.getFrameFormat();
            int program;
            if (format == RenderFrameBuffer.FORMAT_I420) {
                program = yuvProgram;
                GLES20.glUseProgram(program);
                int ySize = mFrameBuffer.getWidthY() * mFrameBuffer.getHeightY();
                int uvSize = mFrameBuffer.getWidthUV() * mFrameBuffer.getHeightUV();
                uploadPlane(0, frame, 0, mFrameBuffer.getWidthY(), mFrameBuffer.getHeightY());
                uploadPlane(1, frame, ySize, mFrameBuffer.getWidthUV(), mFrameBuffer.getHeightUV());
                uploadPlane(2, frame, ySize + uvSize, mFrameBuffer.getWidthUV(), mFrameBuffer.getHeightUV());
                GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "uTexU"), 1);
                GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "uTexV"), 2);
            } else if (format == RenderFrameBuffer.FORMAT_RGB || format == RenderFrameBuffer.FORMAT_RGB565) {
                program = rgbProgram;
                GLES20.glUseProgram(program);
                GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[0]);
                frame.position(0);
                if (format == RenderFrameBuffer.FORMAT_RGB565) {
                    GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGB, mFrameBuffer.getPixWidth(),
                            mFrameBuffer.getHeight(), 0, GLES20.GL_RGB, GLES20.GL_UNSIGNED_SHORT_5_6_5, frame);
                } else {
                    GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, mFrameBuffer.getPixWidth(),
                            mFrameBuffer.getHeight(), 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, frame);
                }
            } else {
                return;
            }
            GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "uTexY"), 0);
            int position = GLES20.glGetAttribLocation(program, "aPosition");
            int texCoord = GLES20.glGetAttribLocation(program, "aTexCoord");
            quad.position(0);
            GLES20.glVertexAttribPointer(position, 2, GLES20.GL_FLOAT, false, 16, quad);
            GLES20.glEnableVertexAttribArray(position);
            quad.position(2);
            GLES20.glVertexAttribPointer(texCoord, 2, GLES20.GL_FLOAT, false, 16, quad);
            GLES20.glEnableVertexAttribArray(texCoord);
            GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
            onFrameDrawn();
        }

        private void uploadPlane(int index, ByteBuffer frame, int offset, int width, int height) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + index);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[index]);
            frame.position(offset);
            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_LUMINANCE, width, height, 0,
                    GLES20.GL_LUMINANCE, GLES20.GL_UNSIGNED_BYTE, frame);
        }

        private int buildProgram(String fragmentSource) {
            int program = GLES20.glCreateProgram();
            GLES20.glAttachShader(program, compile(GLES20.GL_VERTEX_SHADER, VERTEX_SHADER));
            GLES20.glAttachShader(program, compile(GLES20.GL_FRAGMENT_SHADER, fragmentSource));
            GLES20.glLinkProgram(program);
            int[] status = new int[1];
            GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, status, 0);
            if (status[0] == 0) {
                Logger4.error(TAG, "link failed: " + GLES20.glGetProgramInfoLog(program));
            }
            return program;
        }

        private int compile(int type, String source) {
            int shader = GLES20.glCreateShader(type);
            GLES20.glShaderSource(shader, source);
            GLES20.glCompileShader(shader);
            return shader;
        }
    }
}
