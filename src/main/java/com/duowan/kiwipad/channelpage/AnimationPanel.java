package com.duowan.kiwipad.channelpage;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.duowan.biz.yyprotocol.game.GameEnumConstant;
import com.duowan.kiwipad.R;

import app.core.PanelViewRemover;
import app.core.PropCache;

/**
 * Transparent layer over the channel page for short effects: a sent gift flies up from the
 * video, and the daily sign-in reward pops up. Each effect is an ImageView removed when its
 * animation ends.
 */
public class AnimationPanel extends FrameLayout {

    private static final long PROPS_DURATION_MS = 1200;
    private static final long SIGN_DURATION_MS = 2000;

    public AnimationPanel(Context context) {
        super(context);
    }

    public AnimationPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnimationPanel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** The gift's icon grows at (originX, originY) in window coordinates, rises and fades out. */
    public void sendProps(GameEnumConstant.GameItemType propType, int originX, int originY) {
        Bitmap icon = PropCache.getIcon(propType);
        if (icon == null) {
            return;
        }
        int[] panelLocation = new int[2];
        getLocationInWindow(panelLocation);
        ImageView view = new ImageView(getContext());
        view.setImageBitmap(icon);
        LayoutParams lp = new LayoutParams(icon.getWidth(), icon.getHeight(), Gravity.TOP | Gravity.LEFT);
        lp.leftMargin = originX - panelLocation[0] - icon.getWidth() / 2;
        lp.topMargin = originY - panelLocation[1] - icon.getHeight() / 2;
        addView(view, lp);

        float rise = -Math.max(icon.getHeight() * 3, getHeight() / 3);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(
                ObjectAnimator.ofFloat(view, "scaleX", 0.5f, 2f),
                ObjectAnimator.ofFloat(view, "scaleY", 0.5f, 2f),
                ObjectAnimator.ofFloat(view, "translationY", 0f, rise),
                ObjectAnimator.ofFloat(view, "alpha", 1f, 0f));
        set.setDuration(PROPS_DURATION_MS);
        set.setInterpolator(new AccelerateInterpolator());
        set.addListener(new PanelViewRemover(this, view));
        set.start();
    }

    /**
     * The sign-in reward: "day N" and "+bonus" drop in at (gravityX / 2, gravityY) and fade;
     * signIn is the number of sign-ins so far.
     */
    public void signIn(int day, int signIn, int gravityX, int gravityY, int bonus) {
        Bitmap badge = drawSignBadge(day, signIn, bonus);
        ImageView view = new ImageView(getContext());
        view.setImageBitmap(badge);
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.LEFT);
        lp.leftMargin = gravityX / 2 - badge.getWidth() / 2;
        lp.topMargin = gravityY - badge.getHeight() / 2;
        addView(view, lp);

        AnimatorSet set = new AnimatorSet();
        set.playSequentially(
                ObjectAnimator.ofFloat(view, "translationY", -badge.getHeight(), 0f).setDuration(SIGN_DURATION_MS / 4),
                ObjectAnimator.ofFloat(view, "alpha", 1f, 1f).setDuration(SIGN_DURATION_MS / 2),
                ObjectAnimator.ofFloat(view, "alpha", 1f, 0f).setDuration(SIGN_DURATION_MS / 4));
        set.setInterpolator(new DecelerateInterpolator());
        set.addListener(new PanelViewRemover(this, view));
        set.start();
    }

    private Bitmap drawSignBadge(int day, int signIn, int bonus) {
        float density = getResources().getDisplayMetrics().density;
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(20 * density);
        paint.setColor(Color.WHITE);
        paint.setShadowLayer(2f, 1f, 1f, Color.BLACK);
        String first = getResources().getString(R.string.sign_in) + " " + day + " (" + signIn + ")";
        String second = "+" + bonus;
        int width = (int) Math.ceil(Math.max(paint.measureText(first), paint.measureText(second))) + 8;
        Paint.FontMetricsInt metrics = paint.getFontMetricsInt();
        int lineHeight = metrics.bottom - metrics.top;
        Bitmap bitmap = Bitmap.createBitmap(Math.max(width, 1), lineHeight * 2 + 8, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawText(first, 4, 4 - metrics.top, paint);
        paint.setColor(0xFFFFCC00);
        canvas.drawText(second, 4, 4 + lineHeight - metrics.top, paint);
        return bitmap;
    }
}
