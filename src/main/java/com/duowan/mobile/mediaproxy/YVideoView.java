/*
 * A SurfaceView that passes its surface lifecycle to a native view context and shows video either
 * by copying pixels from a direct ByteBuffer into a Bitmap drawn on the surface canvas, or through
 * an H264Decoder built with this view. Surface callbacks, setters and link calls all pass the
 * handle from CreateView, which release clears to 0. Drawing, unlinking and a once-per-second
 * timer move lastStatus among the ViewNotifyEvent states and queue events that NotifyTask hands to
 * the PlayListner.
 */
package com.duowan.mobile.mediaproxy;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff.Mode;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import app.core.H264Decoder;
import app.core.Logger;

public class YVideoView extends SurfaceView implements SurfaceHolder.Callback {

    /**
     * surfaceDestroyed releases the decoder, so it is rebuilt here when hardware decoding was in
     * use; the new surface reaches native code before it is marked created.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        Logger.info(this, "Surface created, context: %d.", context);
        if (usingHwDecode) {
            h264ReInit();
        }
        ChangeSurface(context, holder.getSurface());
        SetSurfaceState(context, kSurfaceCreated);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
            int height) {
        Logger.info(this, "change frame, width: %d, height: %d, context: %d", width, height, context);
        ChangeFrame(context, 0, 0, width, height);
    }

    /**
     * The decoder is dropped before the native state changes, and surfaceCreated rebuilds it when
     * usingHwDecode is set.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        Logger.info(this, "Surface destroyed, context: %d.", context);
        h264Release();
        SetSurfaceState(context, kSurfaceDestroyed);
    }

    public YVideoView(Context context) {
        super(context);
        init(true);
    }

    public YVideoView(Context context, boolean needDecode){
        super(context);
        init(needDecode);
    }

    public YVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(true);
    }

    /**
     * Removes the surface callback first so no later surface event calls native code with a freed
     * context, then stops the status timer, the decoder and the bitmap before freeing the native
     * view; context is 0 afterwards.
     */
    public void release() {
        Logger.info(this, "[call] YVideoView.release  context: %d", context);
        try {
            getHolder().removeCallback(this);
            if (null != playTimer) {
                playTimer.cancel();
            }
            h264Release();
            if (null != drawBmp) {
                drawBmp.recycle();
                drawBmp = null;
                bmpByteBuffer = null;
            }
            ReleaseView(context);
            context = 0;
            if (null != drawBmp) {
                drawBmp.recycle();
                drawBmp = null;
                bmpByteBuffer = null;
            }
        } finally {
        }
    }

    public long getViewContext() {
        return context;
    }

    public boolean setScaleMode(int mode) {
        return SetScaleMode(context, mode);
    }

    public boolean setRotateAngle(int angle) {
        return SetRotageAngle(context, angle);
    }

    /**
     * bgColor is kept for drawCanvas; only red, green and blue reach native code, each cast to a
     * signed byte, so 200 arrives as -56, and alpha is dropped.
     */
    public boolean setClearColor(int color) {
        this.bgColor = color;
        return SetClearColor(context, (byte) Color.red(color),
                (byte) Color.green(color), (byte) Color.blue(color));
    }

    public boolean linkToVideo(long groupId, long streamId) {
        int result = LinkToVideoStream(context, groupId, streamId);
        Logger.info(this, "[call] YVideoView.linkFromVideo groupId %d %d, streamId %d %d, res %d, context %d", groupId>>32, groupId&0XFFFFFFFFL, streamId>>32, streamId&0XFFFFFFFFL, result, context);
        return result == 0;
    }

    public boolean unlinkFromVideo(long groupId, long streamId) {
        int result = UnlinkFromVideoStream(context, groupId, streamId);
        // END is queued only when the 10-slot queue has room, so put never blocks here; when the
        // queue is full the event is dropped, but lastStatus still becomes END.
        lastStatus = ViewNotifyEvent.END;
        try {
            if (eveq.remainingCapacity() > 0)
                eveq.put(new ViewNotifyEvent(lastStatus, System.currentTimeMillis() - lastDraw));
        } catch (Exception e) {
            Logger.error(this, "Failed to put END ViewNotifyEvent %s", e);
        }
        Logger.info(this, "[call] YVideoView.unlinkFromVideo groupId %d %d, streamId %d %d, res %d context %d" , groupId>>32, groupId&0XFFFFFFFFL, streamId>>32, streamId&0XFFFFFFFFL, result, context);
        return result == 0;
    }

    public boolean isLinkToVideo(long groupId, long streamId) {
        return IsLinkToVideoStream(context, groupId, streamId);
    }

    /**
     * picWidth and picHeight are set before the format check. 32 bits gives ARGB_8888, 16 gives
     * RGB_565, and anything else returns null with no bitmap. The buffer holds bitsPerPixel/8
     * bytes per pixel, e.g. 16 bits at 640x480 gives 614400 bytes, matching what drawCanvas copies
     * into the bitmap.
     */
    public ByteBuffer createByteBuffer(int width, int height, int bitsPerPixel) {
        if (null != drawBmp) {
            drawBmp.recycle();
            drawBmp = null;
            bmpByteBuffer = null;
        }
        picWidth = width;
        picHeight = height;
        if (bitsPerPixel == 32) {
            drawBmp = Bitmap.createBitmap(width, height, Config.ARGB_8888);
        } else if (bitsPerPixel == 16) {
            drawBmp = Bitmap.createBitmap(width, height, Config.RGB_565);
        } else {
            return null;
        }
        if (null != bmpByteBuffer) {
            return bmpByteBuffer;
        }
        try {
            bmpByteBuffer = ByteBuffer.allocateDirect(bitsPerPixel / 8 * width
                    * height);
        } catch (Throwable e) {
            Logger.error(this, e.getMessage());
        }
        return bmpByteBuffer;
    }

    /**
     * Native data is read as ARGB_8888 sized by screenshotWidth and screenshotHeight, which
     * adjustSize sets; while they are 0, null is returned. copyPixelsFromBuffer throws if the
     * array is shorter than width*height*4 bytes.
     */
    public Bitmap getVideoScreenshot() {
        byte[] bytes = GetCurrentPictureData(context);
        Bitmap bmp = null;
        if (bytes != null && screenshotWidth > 0 && screenshotHeight > 0) {
            bmp = Bitmap.createBitmap(screenshotWidth, screenshotHeight,
                    Config.ARGB_8888);
            bmp.copyPixelsFromBuffer(ByteBuffer.wrap(bytes));
        }
        return bmp;
    }

    /**
     * Needs createByteBuffer to have run and the buffer to hold a filled frame. The source
     * rectangle spans dibaleWidth columns and picHeight rows of the bitmap and is scaled into
     * left, top, right, bottom on the surface.
     */
    public void drawCanvas(int left, int top, int right, int bottom,
            int dibaleWidth) {
        if (null == bmpByteBuffer) {
            Logger.error(this, "Invalid draw canvas request, byte buffer is not found!");
            return;
        }

        if (null == drawBmp || drawBmp.isRecycled()) {
            Logger.error(this, "Invalid draw canvas request, draw bitmap is not found!");
            return;
        }

        DrawNotify();
        Rect src = new Rect(0, 0, dibaleWidth, picHeight);
        Rect dst = new Rect(left, top, right, bottom);

        try {
            ((Buffer) bmpByteBuffer).rewind();
            drawBmp.copyPixelsFromBuffer(bmpByteBuffer);

            Canvas canvas = getHolder().lockCanvas();
            if (null != canvas) {
                // CLEAR mode wipes the canvas to transparent whatever bgColor holds, before the
                // frame is drawn.
                canvas.drawColor(bgColor, Mode.CLEAR);
                canvas.drawBitmap(drawBmp, src, dst, null);
                getHolder().unlockCanvasAndPost(canvas);
            } else {
                Logger.error(this, "Lock canvas failed!");
            }
        } catch (Throwable e) {
            Logger.error(this, e.getMessage());
        }
    }

    public void DrawNotify() {
        // A frame after a pause resumes playback, a frame after the end starts it again
        if ((lastStatus == ViewNotifyEvent.PAUSE || lastStatus == ViewNotifyEvent.END) && eveq.remainingCapacity() > 0) {
            // The constants pair up by the low bit: PAUSE 2 ^ 1 gives RESUME 3, and END 1 ^ 1
            // gives START 0. lastDraw is reset only on this transition.
            lastStatus = (lastStatus ^ 1);
            try {
                eveq.put(new ViewNotifyEvent(lastStatus, System.currentTimeMillis() - lastDraw));
            } catch (Exception e) {
                Logger.error(this, "Failed to put START ViewNotifyEvent %s", e);
            }
            lastDraw = System.currentTimeMillis();
        }
    }

    /**
     * Creates the decoder sized to the picture only if none exists, then reports the size so the
     * layout can be fitted; always returns 0.
     */
    public int h264Init(int width, int height) {
        usingHwDecode = true;
        if (null == h264Player) {
            h264Player = new H264Decoder(this, width, height);
        }
        OnPicSizeChange(width, height);
        return 0;
    }

    /**
     * Unlike h264Init, no size is given and OnPicSizeChange is not called, so the stored picture
     * size is kept.
     */
    public int h264ReInit() {
        usingHwDecode = true;
        if (null == h264Player) {
            h264Player = new H264Decoder(this);
        }
        return 0;
    }

    public boolean IsNeedConfig() {
        return h264Player != null?h264Player.isReady():false;
    }

    public void ConfigDone(){
        if(null != h264Player){
            h264Player.markNotReady();
        }
    }

    /**
     * Returns -1 when there is no decoder, otherwise whatever the decoder returns for the frame.
     */
    public long PushFrame(byte[] data, long pts) {
        if (null == h264Player) {
            return -1;
        }
        return h264Player.pushFrame(data, pts);
    }

    public int h264Release() {
        if (null != h264Player) {
            h264Player.release();
            h264Player = null;
        }
        return 0;
    }

    public static boolean IsH264Available(){
    	return Build.VERSION.SDK_INT >= 16;
    }

    /**
     * Layout is redone only when the size changes; adjustSize is posted so it runs on the view's
     * UI thread whatever thread reports the size.
     */
    public void OnPicSizeChange(int width ,int height){
        if(picWidth != width || picHeight != height){
            picWidth = width;
            picHeight = height;
            post(new Runnable(){
                @Override
                public void run() {
                    adjustSize();
                }
            });
        }
    }

    /**
     * Note the argument order left, right, top, bottom. The area is stored even with no picture
     * size yet and is applied once OnPicSizeChange reports one.
     */
    public void OnAreaChange(int left ,int right ,int top ,int bottom){
        paRc.right = right;
        paRc.left = left;
        paRc.bottom = bottom;
        paRc.top = top;
        if(picHeight > 0 && picWidth > 0){
            post(new Runnable(){
                @Override
                public void run() {
                    adjustSize();
                }
            });
        }
    }

    /**
     * Fits the picture inside paRc with its aspect ratio kept, centred on the axis with spare
     * room, and records the fitted size as the screenshot size; without a decoder it does nothing.
     * For a 1280x720 picture in a 1080x1920 area, 1.78 exceeds 0.56, so h is 1080/1.78 = 607 and
     * the top moves down by (1920-607)/2 = 656.
     */
    final void adjustSize(){
        if(null != h264Player){
            int width = paRc.right - paRc.left;
            int height = paRc.bottom - paRc.top;
            double Ratiowh = (picWidth * 1.0) / (picHeight * 1.0);
            double Ratiopa = (width * 1.0) / (height * 1.0);
            if(Ratiowh > Ratiopa){
                int h = (int) (width / Ratiowh);
                int t = (height - h) / 2 + paRc.top;
                screenshotWidth = width;
                screenshotHeight = h;
                setTop(t);
                setBottom(t + h);
                setLeft(paRc.left);
                setRight(screenshotWidth + paRc.left);

            }
            else{
                int w = (int) (Ratiowh * height);
                int l = (width - w) / 2 + paRc.left;
                screenshotWidth = w;
                screenshotHeight = height;
                setLeft(l);
                setRight(l + screenshotWidth);
                setTop(paRc.top);
                setBottom(screenshotHeight + paRc.top);
            }

        }
    }

    private void init(boolean needDecode) {
        getHolder().addCallback(this);
        setFocusable(true);
        // getWidth and getHeight are still 0 here, since the view has not been laid out during
        // construction.
        context = CreateView(getWidth(), getHeight(), needDecode);
        try{
            playTimer = new Timer();
            // The status check starts after 10 ms and repeats every second.
            playTimer.schedule(new PlayCheckingTask(), 10, 1000);
        }
        catch(Exception e){
            Logger.error(this, "failed to create PlayCheckingTask");
        }
        Logger.info(this, "[call] YVideoView.init context: %d", context);
    }
    public void addPlayListner(PlayListner pl){
        this.pl = pl;
    }
    Timer playTimer;
    H264Decoder h264Player;
    /**
     * Native view handle from CreateView, 0 after release; every native call takes it.
     */
    private long context = 0;
    private int bgColor = 0;
    private Bitmap drawBmp = null;
    private ByteBuffer bmpByteBuffer = null;
    private int picWidth = 0;
    private int picHeight = 0;
    /**
     * Size of the fitted picture, set by adjustSize and used for screenshots.
     */
    public int screenshotWidth = 0;
    public int screenshotHeight = 0;
    private Rect paRc = new Rect();
    private static final int kSurfaceCreated = 0;
    private static final int kSurfaceDestroyed = 1;

    public static final int kRotateAngle0 = 0;
    public static final int kRotateAngle90 = 1;
    public static final int kRotateAngle180 = 2;
    public static final int kRotateAngle270 = 3;

    public static final int kScaleModeFillParent = 0;
    public static final int kScaleModeAspectFit = 1;
    public static final int kScaleModeClipToBounds = 2;
    boolean usingHwDecode=false;
    PlayListner pl = null;
    /**
     * Starts at END so the first drawn frame yields a START event.
     */
    int lastStatus = ViewNotifyEvent.END;
    /**
     * Updated only when DrawNotify leaves PAUSE or END; event intervals and the two-second pause
     * check are measured from it.
     */
    long lastDraw = System.currentTimeMillis();
    /**
     * Bounded to 10 events; producers check remainingCapacity first and drop events rather than
     * block.
     */
    BlockingQueue<ViewNotifyEvent> eveq=new LinkedBlockingQueue<ViewNotifyEvent>(10);

    /**
     * type is one of the four constants; interval is milliseconds since lastDraw at the time of
     * queueing.
     */
    static class ViewNotifyEvent {
        public final static int START = 0;
        public final static int END = 1;
        public final static int PAUSE = 2;
        public final static int RESUME= 3;
        ViewNotifyEvent(int type,long interval){
            this.type = type;
            this.interval = interval;
        }
        int type;
        long interval;
    }

    /**
     * Blocks on the queue and forwards each event to whichever listener is set at that moment;
     * events taken while no listener is set are discarded. Exceptions, including an interrupt, are
     * logged and the loop keeps waiting.
     */
    class NotifyTask implements Runnable{
        public void run() {
            while (true) {
                try {
                    ViewNotifyEvent event = eveq.take();
                    if (pl != null) {
                        switch (event.type) {
                            case ViewNotifyEvent.START:
                                pl.OnPlayStart();
                                break;
                            case ViewNotifyEvent.END:
                                pl.OnPlayEnd();
                                break;
                            case ViewNotifyEvent.PAUSE:
                                pl.OnPlayPause(event.interval);
                                break;
                            case ViewNotifyEvent.RESUME:
                                pl.OnPlayResume(event.interval);
                                break;
                            default:
                                break;
                        }
                    }
                }
                catch (Exception e)
                {
                    Log.e("YVideoView","Failed to take ViewNotifyEvent",e);
                }
            }
        }
    }

    public interface PlayListner{
        public void OnPlayPause(long Interval);
        public void OnPlayResume(long Interval);
        public void OnPlayStart();
        public void OnPlayEnd();
    }
    /**
     * Once a second, if START or RESUME has lasted over 2000 ms since lastDraw, status becomes
     * PAUSE and a PAUSE event is queued when there is room.
     */
    class PlayCheckingTask extends TimerTask{
        public void run(){
            if(System.currentTimeMillis() - lastDraw > 2000 && (lastStatus == ViewNotifyEvent.RESUME || lastStatus == ViewNotifyEvent.START)){
                lastStatus = ViewNotifyEvent.PAUSE;
                try {
                    if (eveq.remainingCapacity() > 0)
                        eveq.put(new ViewNotifyEvent(lastStatus, System.currentTimeMillis() - lastDraw));
                } catch (Exception e) {
                    Logger.error(this, "Failed to put START ViewNotifyEvent %s", e);
                }
            }
        }
    }

    private native long CreateView(int width, int height, boolean needDecode);

    private native void SetSurfaceState(long context, int status);

    private native void ChangeSurface(long context, Object surface);

    private native void ChangeFrame(long context, int x, int y, int width,
            int height);

    private native void ReleaseView(long context);

    private native boolean SetScaleMode(long context, int mode);

    private native boolean SetRotageAngle(long context, int angle);

    private native boolean SetClearColor(long context, byte r, byte g, byte b);

    private native int LinkToVideoStream(long context, long groupID, long id);
    
    private native int UnlinkFromVideoStream(long context, long groupID, long id);

    private native boolean IsLinkToVideoStream(long context, long groupID, long id);

    private native byte[] GetCurrentPictureData(long context);
}
