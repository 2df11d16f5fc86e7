/*
 * Base alert panel that inflates a vertical, centred layout holding a message text and a row of
 * buttons, then sets both up from XML attributes. Each constructor runs init, which inflates the
 * layout, binds the two child views and applies attributes. Subclasses can add more buttons later
 * through addButton, up to three in total. Each button gets a click listener that carries its
 * index, and notifyButtonClick routes an index back to the registered OnButtonClickListener. The
 * panel always returns itself as its alert view and always reports itself as available.
 */
package com.duowan.kiwipad.channelpage.alerts.base;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duowan.kiwipad.R;

import app.core.AlertContent;
import app.core.AlertViewClickListener;
import app.core.LazyView;

public abstract class AlertView extends LinearLayout implements AlertContent {
    /**
     * Cap on children in the button container; once three are present, addButton returns null
     * instead of adding.
     */
    private static final int MAX_BUTTON_NUM = 3;

    public AlertView(Context context) {
        super(context);
        init(null);
    }

    public AlertView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public AlertView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    /**
     * Wrappers for the message text and the button row, created in initChildViews from this view
     * and their ids.
     */
    protected LazyView<TextView> mAlertText;
    protected LazyView<LinearLayout> mAlertBtnsContainer;

    private OnButtonClickListener mBtnClickedListener;

    /**
     * Field initialisers run before the constructor body, so this default is in place when init
     * runs; applyAttributes may replace it before any XML buttons are inflated.
     */
    private int mBtnResId = R.layout.channelpage_alert_button;

    @Override
    public View getAlert() {
        return this;
    }

    @Override
    public boolean isAlertAvailable() {
        return true;
    }

    public void setOnButtonClickListener(OnButtonClickListener listener) {
        this.mBtnClickedListener = listener;
    }

    /**
     * -1 means no drawable on that side; top and bottom compound drawables are always cleared.
     */
    private void setTextDrawables(int leftDrawable, int rightDrawable) {
        Drawable left = null;
        Drawable right = null;
        if (-1 != leftDrawable) {
            left = getResources().getDrawable(leftDrawable);
        }
        if (-1 != rightDrawable) {
            right = getResources().getDrawable(rightDrawable);
        }
        mAlertText.getView().setCompoundDrawablesWithIntrinsicBounds(left, null, right, null);
    }

    /**
     * The click index is the child count before adding, so buttons get 0, 1 and 2 in the order
     * they are added; with one button present, the next gets index 1. Passing -1 keeps the
     * template's background or icon.
     */
    protected Button addButton(CharSequence text, int backgroundDrawableId, int leftDrawable) {
        int btnNum = mAlertBtnsContainer.getView().getChildCount();
        if (btnNum >= MAX_BUTTON_NUM) {
            return null;
        }

        // The container is given as parent but the button is not attached, so the template's
        // layout params are resolved and the addView call below does the attaching.
        Button btn = (Button) LayoutInflater.from(getContext()).inflate(mBtnResId, mAlertBtnsContainer.getView(), false);
        btn.setText(text);

        if (-1 != backgroundDrawableId) {
            btn.setBackgroundResource(backgroundDrawableId);
        }
        if (-1 != leftDrawable) {
            btn.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(leftDrawable), null, null, null);
        }

        btn.setOnClickListener(new AlertViewClickListener(this,btnNum));

        mAlertBtnsContainer.getView().addView(btn);

        return btn;
    }

    /**
     * Stops at the first item with null text, so a third button declared without a second is never
     * added.
     */
    private void addButtons(ButtonParams... items) {
        for (ButtonParams item : items) {
            if (item.isEmpty()) {
                break;
            }
            addButton(item.text, item.backgroundResId, item.iconResId);
        }
    }

    /**
     * The click is dropped when no listener is registered.
     */
    private void dispatchButtonClick(int btnIdx) {
        if (mBtnClickedListener != null) {
            mBtnClickedListener.onButtonClick(this, btnIdx);
        }
    }

    /**
     * Order matters: the layout must exist before the child views are bound, and those must be
     * bound before attributes set text and add buttons.
     */
    private void init(AttributeSet attrs) {
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);

        // inflate layout
        LayoutInflater.from(getContext()).inflate(R.layout.channelpage_alert_view, this, true);

        // find children view
        initChildViews();

        // set attributes to this object
        applyAttributes(attrs);
    }

    private void applyAttributes(AttributeSet attrs) {
        if (attrs != null) {
            // Values are read by index within the AlertView styleable; -1 or transparent serves as
            // the default meaning 'not set'.
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.AlertView);

            int leftDrawable = a.getResourceId(0, -1);
            int rightDrawable = a.getResourceId(1, -1);
            String tips = a.getString(2);
            String btn0Text = a.getString(5);
            String btn1Text = a.getString(6);
            String btn2Text = a.getString(7);
            int btn0Background = a.getResourceId(9, -1);
            int btn1Background = a.getResourceId(10, -1);
            int btn2Background = a.getResourceId(11, -1);
            int btn0Icon = a.getResourceId(12, -1);
            int btn1Icon = a.getResourceId(13, -1);
            int btn2Icon = a.getResourceId(14, -1);

            int textSize = a.getDimensionPixelSize(3, -1);
            int textColor = a.getColor(4, Color.TRANSPARENT);
            // Read before addButtons below, so buttons declared in XML use the custom template.
            mBtnResId = a.getResourceId(8, mBtnResId); //button custom template

            // Every value has already been copied out, so the array can be recycled before they
            // are applied.
            a.recycle();

            if (tips != null) {
                mAlertText.getView().setText(tips);
            }
            if (-1 != textSize) {
                mAlertText.getView().setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            }
            // A colour explicitly set to transparent cannot be told apart from 'unset' and is not
            // applied.
            if (Color.TRANSPARENT != textColor) {
                mAlertText.getView().setTextColor(textColor);
            }

            // apply content to view
            setTextDrawables(leftDrawable, rightDrawable);
            addButtons(new ButtonParams(btn0Text, btn0Background, btn0Icon),
                    new ButtonParams(btn1Text, btn1Background, btn1Icon),
                    new ButtonParams(btn2Text, btn2Background, btn2Icon));
        }
    }

    private void initChildViews() {
        mAlertText = new LazyView<TextView>(this, R.id.alert_text);
        mAlertBtnsContainer = new LazyView<LinearLayout>(this, R.id.alert_btns_container);
    }

    public interface OnButtonClickListener {
        void onButtonClick(AlertView theView, int btnIdx);
    }

    /**
     * One button's text, background and icon; null text marks it as empty.
     */
    static class ButtonParams {
        private CharSequence text = null;
        private int backgroundResId = -1;
        private int iconResId = -1;

        ButtonParams(CharSequence text, int backgroundResId, int iconResId) {
            this.text = text;
            this.backgroundResId = backgroundResId;
            this.iconResId = iconResId;
        }

        private boolean isEmpty(){
            if (text == null){
                return true;
            }
            return  false;
        }
    }

    /**
     * Public static entry point that lets outside code trigger the private dispatch for a button
     * index.
     */
    public static void  notifyButtonClick(AlertView alertView,int button){
        alertView.dispatchButtonClick(button);
    }
}
