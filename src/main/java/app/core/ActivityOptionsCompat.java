/*
 * Builds activity launch-animation options that can be requested on any API level. On API 16 and
 * above each factory wraps an ActivityAnimation built from its arguments. Below 16 it returns a
 * bare instance whose toBundle gives null and whose updateFrom does nothing, so callers need no
 * version check of their own.
 */
package app.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

/**
 * Helper for activity options in a backwards compatible fashion;
 * below API level 16 the options are empty.
 */
public class ActivityOptionsCompat {

    public static ActivityOptionsCompat makeCustomAnimation(Context context,
                                                     int enterResId, int exitResId) {
        // API 16 is the cut-off for every factory here; older platforms get the plain base object.
        if (Build.VERSION.SDK_INT >= 16) {
            return new ActivityOptionsWrapper(ActivityAnimation.createCustomAnimation(
                    context, enterResId, exitResId));
        } else {
            return new ActivityOptionsCompat();
        }
    }

    public static ActivityOptionsCompat makeScaleUpAnimation(View source,
                                                      int startX, int startY, int width, int height) {
        if (Build.VERSION.SDK_INT >= 16) {
            return new ActivityOptionsWrapper(ActivityAnimation.createScaleUpAnimation(
                    source, startX, startY, width, height));
        } else {
            return new ActivityOptionsCompat();
        }
    }

    public static ActivityOptionsCompat makeThumbnailScaleUpAnimation(View source,
                                                                Bitmap thumbnail, int startX, int startY) {
        if (Build.VERSION.SDK_INT >= 16) {
            return new ActivityOptionsWrapper(ActivityAnimation.createThumbnailScaleUpAnimation(
                    source, thumbnail, startX, startY));
        } else {
            return new ActivityOptionsCompat();
        }
    }

    /**
     * Protected, so code outside the package gets instances from the factory methods or from
     * subclasses.
     */
    protected ActivityOptionsCompat() {
    }

    public Bundle toBundle() {
        // Null stands for "no options"; the pre-16 objects return this.
        return null;
    }

    public void updateFrom(ActivityOptionsCompat options) {
    }

    static class ActivityOptionsWrapper extends ActivityOptionsCompat {
        /**
         * The wrapped options that toBundle and updateFrom delegate to.
         */
        private final ActivityAnimation options;

        ActivityOptionsWrapper(ActivityAnimation opts) {
            options = opts;
        }

        @Override
        public Bundle toBundle() {
            return options.toBundle();
        }

        @Override
        public void updateFrom(ActivityOptionsCompat opts) {
            // Merging happens only when both sides are wrappers; a bare pre-16 object passed in is
            // ignored.
            if (opts instanceof ActivityOptionsWrapper) {
                options.update(((ActivityOptionsWrapper) opts).options);
            }
        }
    }
}
