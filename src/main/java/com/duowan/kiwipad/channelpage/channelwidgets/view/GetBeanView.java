/*
 * Treasure-box panel that inflates its own vertical layout. It redraws an icon and two text lines
 * for each stage of collecting a reward: getting, waiting with a countdown, and the result with
 * the time to the next award. Apart from the listener it holds no state, so each public call
 * rebuilds its lines only from its arguments and resource strings. Times and counts are spliced
 * into fixed resource text in an orange highlight. Two buttons wired in setupView hand clicks to
 * outside click listeners.
 */
package com.duowan.kiwipad.channelpage.channelwidgets.view;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duowan.kiwipad.R;

import app.core.GetBeanOpenClickListener;
import app.core.GetBeanViewClickListener;

public class GetBeanView extends LinearLayout
{
    public interface GetBeanListener
    {
        void onGotClick();
    }

    /**
     * Null until setGetBeanViewListener is called. It is exposed to outside code through the
     * static getBeanViewListener.
     */
    private GetBeanListener mGetBeanViewListener = null;

    public GetBeanView(Context context)
    {
        super(context);
        setupView(context);
    }

    public GetBeanView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setupView(context);
    }

    public GetBeanView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        setupView(context);
    }

    public void setGetBeanViewListener(GetBeanListener iconFlipListener)
    {
        mGetBeanViewListener = iconFlipListener;
    }

    public static GetBeanListener getBeanViewListener(GetBeanView view)
    {
        return view.mGetBeanViewListener;
    }

    public void getting()
    {
        ImageView icon = (ImageView)findViewById(R.id.treasure_icon);
        icon.setImageResource(R.drawable.icon_treasure_box_close);

        TextView tv1 = (TextView)findViewById(R.id.treasure_info1);
        tv1.setText(R.string.getting_bean);

        TextView tv2 = (TextView)findViewById(R.id.treasure_info2);
        // The second line is blanked but kept visible, so the panel keeps the same layout as in
        // the waiting state.
        tv2.setText("");
        tv2.setVisibility(View.VISIBLE);
    }

    public void waiting(String remainTime)
    {
        ImageView icon = (ImageView)findViewById(R.id.treasure_icon);
        icon.setImageResource(R.drawable.icon_treasure_box_close);

        // Fills the first line with the countdown. Only the icon and the second line are set
        // directly here.
        updateWaiting(remainTime);

        TextView tv2 = (TextView)findViewById(R.id.treasure_info2);
        tv2.setText(R.string.get_bean_random);
        tv2.setVisibility(View.VISIBLE);
    }

    public void updateWaiting(String remainTime)
    {
        TextView tv = (TextView)findViewById(R.id.treasure_info1);
        // Rebuilds the whole line on each call, so it can be called once per tick. For a
        // remainTime of "05:00", the text is the fixed prefix followed by "05:00" in the highlight
        // color.
        SpannableStringBuilder sbu = new SpannableStringBuilder(getResources().getString(R.string.remain_time_award));
        sbu.append(formatHighlight(remainTime));
        tv.setText(sbu);
    }

    /**
     * @param presentResId presentType str id
     * @param presentNum the count for present
     * @param nextPresentResId replace icon
     */
    public void gotResult(int presentResId, int presentNum, int nextPresentResId, String remianTime)
    {
        ImageView icon = (ImageView)findViewById(R.id.treasure_icon);
        icon.setImageResource(nextPresentResId);

        // Builds the line as prefix, then the highlighted count, then the present's name. A
        // presentNum of 3 appears as a highlighted "3" between the two resource strings.
        TextView tv1 = (TextView)findViewById(R.id.treasure_info1);
        SpannableStringBuilder sbu = new SpannableStringBuilder(getResources().getString(R.string.got_present));
        sbu.append(formatHighlight(String.valueOf(presentNum)));
        sbu.append(getResources().getString(presentResId));
        tv1.setText(sbu);

        TextView tv2 = (TextView)findViewById(R.id.treasure_info2);
        // A null remaining time hides the second line with INVISIBLE, which keeps its space.
        // Otherwise the line shows the next-award countdown.
        if (remianTime == null)
        {
            tv2.setVisibility(View.INVISIBLE);
        }
        else
        {
            updateNextAward(remianTime);
            tv2.setVisibility(View.VISIBLE);
        }
    }

    public void updateNextAward(String remainTime)
    {
        TextView tv = (TextView)findViewById(R.id.treasure_info2);
        SpannableStringBuilder sbu = new SpannableStringBuilder(getResources().getString(R.string.remain_next_award));
        sbu.append(formatHighlight(remainTime));
        tv.setText(sbu);
    }

    public void setGamblingBtnVisible(boolean bVisible)
    {
        // The button and its divider share one visibility. GONE removes both from the layout
        // rather than leaving a gap.
        int visibility = (bVisible ? View.VISIBLE : View.GONE);
        findViewById(R.id.go_gambling).setVisibility(visibility);
        findViewById(R.id.btn_divider).setVisibility(visibility);
    }

    private void setupView(Context context)
    {
        setOrientation(LinearLayout.VERTICAL);
        setBackgroundColor(Color.argb(255, 51, 51, 51));

        // Inflating with this as the root attaches the layout's children directly to the view.
        // Every findViewById call in the class relies on that.
        LayoutInflater.from(context).inflate(R.layout.channelpage_get_bean_view, this);
        findViewById(R.id.got_button).setOnClickListener(new GetBeanViewClickListener(this));
        findViewById(R.id.go_gambling).setOnClickListener(new GetBeanOpenClickListener(this));
    }

    private SpannableString formatHighlight(String str)
    {
        SpannableString ss = new SpannableString(str);
        // The span covers the whole string. An empty string gets a zero-length span and shows
        // nothing.
        ss.setSpan(new ForegroundColorSpan(Color.argb(255, 255, 153, 0)), 0, ss.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return ss;
    }
}
