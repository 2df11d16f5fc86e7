package app.core;

import android.app.ActivityOptions;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

/**
 * Wraps an {@link ActivityOptions} created with
 * <code>makeCustomAnimation</code>,
 * <code>makeScaleUpAnimation</code> or
 * <code>makeThumbnailScaleUpAnimation</code>.
 * The options can be retrieved as a <code>Bundle</code> to send to
 * <code>Context.startActivity</code>,
 * <code>Activity.startActivityForResult</code>, and their variants.
 */
class ActivityAnimation {

    /**
     * Set once in the constructor. update() changes this wrapped object in place.
     */
    private final ActivityOptions options;

    /**
     * Create an ActivityAnimation in which the application
     * animates between activities with custom animations.
     *
     * @param context Who is defining these animation options copy animations from.
     * @param enterResId the animation to run the enter activity within your window.
     * @param exitResId the animation to run the exiting activity within your window.
     */
    public static ActivityAnimation createCustomAnimation(Context context, int enterResId, int exitResId) {
        // The enter and exit animations are resource ids, resolved against this context.
        return new ActivityAnimation(ActivityOptions.makeCustomAnimation(context, enterResId, exitResId));
    }

    /**
     * Create an ActivityAnimation in which the source rectangle
     * animates to expand into the target rectangle.
     *
     * @param source The View that the new activity is animating from.  This
     * defines the coordinate space for <var>startX</var> and <var>startY</var>.
     * @param startX The x starting location of the new window, relative to <var>source</var>.
     * @param startY The y starting location of the window, relative to <var>source</var>.
     * @param width The initial width of the new window.
     * @param height The initial height of the new window.
     * @return Returns a new ActivityAnimation with the given scaling option that
     * you can pass to {@link android.content.Context#startActivity(android.content.Intent, android.os.Bundle) Context.startActivity(Intent, android.os.Bundle)}.
     */
    public static ActivityAnimation createScaleUpAnimation(View source, int startX, int startY, int width, int height) {
        // The start point and size are in the coordinates of source, so source must already be
        // laid out for the scale-up to begin in the right place.
        return new ActivityAnimation(ActivityOptions.makeScaleUpAnimation(source, startX, startY, width, height));
    }

    /**
     * Create an ActivityAnimation in which a thumbnail expands to a
     * new screen.
     *
     * @param source The View that the new activity is animating from.  This
     * defines the coordinate space for <var>startX</var> and <var>startY</var>.
     * @param thumbnail The bitmap that will be shown as the initial thumbnail
     * of the animation.
     * @param startX The x starting location of the bitmap, relative to <var>source</var>.
     * @param startY The y starting location of the bitmap, relative to <var>source</var>.
     * @return Returns a new ActivityAnimation with the given scaling option that
     * you can pass to {@link android.content.Context#startActivity(android.content.Intent, android.os.Bundle) Context.startActivity(Intent, android.os.Bundle)}.
     */
    public static ActivityAnimation createThumbnailScaleUpAnimation(View source, Bitmap thumbnail, int startX, int startY) {
        return new ActivityAnimation(ActivityOptions.makeThumbnailScaleUpAnimation(source, thumbnail, startX, startY));
    }

    /**
     * Private, so every instance comes from one of the three factory methods.
     */
    private ActivityAnimation(ActivityOptions options) {
        this.options = options;
    }

    /** Get the option Bundle for later use. */
    public Bundle toBundle() {
        return options.toBundle();
    }

    /** Update the current values in this ActivityAnimation from another. See {@link ActivityOptions} */
    public void update(ActivityAnimation otherOptions) {
        // Values set in otherOptions are copied onto this instance, and otherOptions stays
        // unchanged. Passing null throws when its field is read.
        options.update(otherOptions.options);
    }
}
