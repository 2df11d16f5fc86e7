/*
 * Vertical panel for choosing and sending props. It inflates its layout into itself, then finds
 * the prop-type pager and a quantity spinner capped at 9999. It binds listeners, built with this
 * bar, to the bar, the recharge arrow and text, the send button and the pager selection. When the
 * bar itself becomes hidden, the pager and spinner are reset, and the registered listener is told
 * about each visibility change of the bar. Static helpers expose the private views and selection
 * checks to other classes.
 */
package com.duowan.kiwipad.channelpage.supernatant.propsbar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.duowan.biz.yyprotocol.game.GameEnumConstant.GameItemType;
import com.duowan.kiwipad.R;
import com.duowan.kiwipad.channelpage.widgets.view.spinner.NumericSpinner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import app.core.PropsInputBarClickListener;
import app.core.PropsInputBarBackClickListener;
import app.core.PropsInputBarSendClickListener;
import app.core.PropsTypeSelectedListener;

public class PropsInputBar extends LinearLayout {

    private PropsViewPager mPropsPager = null;
    private NumericSpinner mNumberSpinner = null;
    private PropsInputBarListener mPropsInputBarListener = null;
    /**
     * Upper bound passed to the spinner, which is given R.string.max_props_number along with it.
     */
    private static final int MAX_PROPS_COUNT = 9999;

    /**
     * Receives true only when the bar itself becomes VISIBLE.
     */
    public interface PropsInputBarListener {
        public void onVisibilityChanged(boolean visible);
    }

    public static PropsViewPager getPropsPager(PropsInputBar v) {
        return v.mPropsPager;
    }

    /**
     * Static wrappers that let outside classes run the private selection checks.
     */
    public static boolean checkPropsChange(PropsInputBar v, GameItemType current, GameItemType last) {
        return v.isPropsChangePending(current, last);
    }

    public static boolean checkPropsTypes(PropsInputBar v, GameItemType pType, GameItemType[] targets) {
        return v.isPropsInTypes(pType, targets);
    }

    public static NumericSpinner getNumberSpinner(PropsInputBar v) {
        return v.mNumberSpinner;
    }

    //----------------------------------------------------------------------------------------------
    public PropsInputBar(Context context) {
        super(context);
        initView(context);
    }

    public PropsInputBar(Context context, AttributeSet attr) {
        super(context, attr);
        initView(context);
    }

    public PropsInputBar(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
        initView(context);
    }

    public void setPropsInputBarListener(PropsInputBarListener listener) {
        this.mPropsInputBarListener = listener;
    }

    public boolean isVisible() {
        // Counts as visible only when the bar is VISIBLE and fully opaque; e.g. alpha 0.5 during a
        // fade returns false.
        float alphaValue = getAlpha();
        return this.getVisibility() == VISIBLE && alphaValue == 1f;
    }

    public void setPropsIconSize(int width, int height) {
        mPropsPager.setPropsIconSize(width, height);
    }

    public void setUserCardPackage(HashMap<GameItemType, Integer> cardPackage) {
        mPropsPager.setUserCardPackage(cardPackage);
    }

    public void reCreateProps() {
        // Does nothing if the pager view was not found.
        if (mPropsPager != null) {
            mPropsPager.reCreateProps();
        }
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);

        // Visibility changes of ancestors also reach this callback; only changes to the bar itself
        // are handled.
        if (changedView == this) {
            // Both INVISIBLE and GONE reset the selection and quantity.
            if (visibility != VISIBLE) {
                if(null != mPropsPager) {
                    resetPropsState();
                }
            }

            if (null != mPropsInputBarListener) {
                boolean visible = visibility == VISIBLE;
                mPropsInputBarListener.onVisibilityChanged(visible);
            }
        }
    }

    //初始化View------------------------------------------------------------------------------------
    protected void initView(Context context) {
        setOrientation(VERTICAL);
        // Dark gray with alpha 0xf2 (242 of 255), so the bar is nearly opaque.
        setBackgroundColor(Color.argb(0xf2, 0x33, 0x33, 0x33));

        // Attaching to this view makes the layout's children children of the bar, which the later
        // findViewById calls need.
        LayoutInflater.from(context).inflate(R.layout.channelpage_props_inputbar, this, true);
        setupNumberSpinner(context);
        // Runs after setupNumberSpinner, because it uses mPropsPager, which is assigned there.
        bindListeners(context);
    }

    private void setupNumberSpinner(Context context) {
        mPropsPager = (PropsViewPager) findViewById(R.id.props_pager);

        mNumberSpinner = (NumericSpinner) findViewById(R.id.number_spinner);
        String[] items = getResources().getStringArray(R.array.props_number_item);
        ArrayList<String> item = new ArrayList<String>(Arrays.asList(items));
        // The spinner starts on the array's first entry with a 0 to 9999 range. The array must be
        // non-empty, because item.get(0) throws on an empty list.
        mNumberSpinner.setListItem(item, item.get(0), 0, MAX_PROPS_COUNT, R.string.max_props_number);
        // Reset runs once both views are found, so the bar starts with its default selection and
        // quantity items.
        resetPropsState();
    }

    private void bindListeners(Context context) {
        setOnClickListener(new PropsInputBarClickListener(this));
        // One back listener serves both the arrow and the text, so the two behave the same.
        PropsInputBarBackClickListener backListener = new PropsInputBarBackClickListener(this, context);
        findViewById(R.id.recharge_arrow).setOnClickListener(backListener);
        findViewById(R.id.recharge_text).setOnClickListener(backListener);
        findViewById(R.id.send_button).setOnClickListener(new PropsInputBarSendClickListener(this));
        mPropsPager.setOnItemSelectedListener(new PropsTypeSelectedListener(this));
    }

    //状态转化-------------------------------------------------------------------------------------
    private boolean isPropsInTypes(GameItemType pType, GameItemType... targets) {
        // Returns true only when the pager's selected type is one of the targets and pType is not.
        // Example: targets {A, B} with A selected gives true for pType C and false for pType B.
        // Empty targets give false.
        boolean includedInTargets = false;
        boolean excludedInTargets = true;
        boolean isInTypes = false;

        for (GameItemType type : targets) {
            if (mPropsPager.getSelectedPropsType() == type) {
                includedInTargets = true;
            }

            if (type == pType) {
                excludedInTargets = false;
            }
        }

        isInTypes = (includedInTargets && excludedInTargets);
        return isInTypes;
    }

    private boolean isPropsChangePending(GameItemType current, GameItemType last) {
        // True when current equals last but the pager has a different type selected; e.g. current
        // = last = A with B selected gives true.
        return (current == last) && (mPropsPager.getSelectedPropsType() != current);
    }

    private void resetPropsState() {
        // Clears the pager and reloads the spinner's items from the same resource array used at
        // setup.
        mPropsPager.reset();
        String[] newItem = getResources().getStringArray(R.array.props_number_item);
        mNumberSpinner.updateListItem(newItem);
    }

}
