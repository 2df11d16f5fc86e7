/*
 * Draws one barrage message's text into a new bitmap sized to the text, using a shared paint with
 * a shadow and a reusable canvas. render is synchronized. The rendering flag starts true and is
 * cleared while drawing, so a call that finds it false returns a result with a null bitmap and
 * zero duration.
 */
package app.core;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.duowan.kiwipad.KiwiApplication;

import java.util.concurrent.atomic.AtomicBoolean;

public class BarrageRenderer
{
    /**
     * Padding of 5 dp added below the text, converted to pixels for the device density once, when
     * the class loads.
     */
    private static int PADDING = DensityUtil.dip2px( KiwiApplication.gContext, 5.0F );
    private int level;
    private Paint paint;
    private Canvas canvas;
    private AtomicBoolean rendering;

    public BarrageRenderer( int level )
    {
        this.level = 0;
        this.paint = null;
        this.canvas = null;
        this.rendering = new AtomicBoolean( true );
        this.level = level;
        this.initPaint();
        this.initCanvas();
    }

    private void initPaint()
    {
        this.paint = new Paint( 1 );
        this.paint.setTextSize( DensityUtil.sp2px( KiwiApplication.gContext, 20.0F ) );
        this.paint.setColor( -2894893 );
        this.paint.setTextAlign( Paint.Align.LEFT );
        this.paint.setShadowLayer( 3.0F, 0.0F, 0.0F, -16777216 );
    }

    private void initCanvas()
    {
        this.canvas = new Canvas();
    }

    public synchronized RenderResult render( BarrageMessage message )
    {
        RenderResult result = new RenderResult();
        if ( this.rendering.get() )
        {
            this.rendering.set( false );
            try
            {
            // Width is the measured text width, rounded to the nearest pixel.
            int textWidth = ( int ) ( this.paint.measureText( message.text ) + 0.5F );
            // ascent is negative, so its negation is the baseline's distance from the top.
            // Example: an ascent of -18.3 gives a baseline of 18.
            int baseline = ( int ) ( -this.paint.ascent() + 0.5F );
            // Height is baseline plus descent, rounded, plus the padding. The text must be
            // non-empty, because createBitmap throws for a width of 0.
            result.bitmap = Bitmap.createBitmap( textWidth, ( int ) ( baseline + this.paint.descent() + 0.5F + ( float ) PADDING ), Bitmap.Config.ARGB_8888 );
            // The paint keeps each message's color until the next render replaces it.
            this.paint.setColor( message.color );
            this.canvas.setBitmap( result.bitmap );
            this.canvas.drawText( message.text, 0.0F, ( float ) baseline, this.paint );
            result.duration = 7000;
            }
            finally
            {
                // Restored even if measuring or bitmap creation throws, so later renders still
                // run.
                this.rendering.set( true );
            }
        }

        return result;
    }

    public int getLevel()
    {
        return this.level;
    }

    /**
     * Output of render. bitmap stays null and duration stays 0 when rendering was skipped.
     */
    public static class RenderResult
    {
        public Bitmap bitmap;
        public int duration;
    }
}
