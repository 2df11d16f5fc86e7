/*
 * An AnimationItem that also carries an int business type, given at construction, alongside the
 * alert view and its fade-out animator.
 */
package app.core;

import android.animation.Animator;
import android.view.View;

/**
 * 附带业务类型属性
 */
public class AnimatedAlert extends AnimationItem {

    public static final int TYPE_NONE = 0;
    public static final int TYPE_TWO = 2;
    public static final int TYPE_THREE = 3;


    private int type = 0;

    public int getType() {
        return type;
    }

    public AnimatedAlert(View alertView, Animator fadeout, int type) {
        super(alertView, fadeout);
        this.type = type;
    }
}
