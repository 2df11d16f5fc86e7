/*
 * A ListView of channel chat: system, own, others' and gift messages. Each message is a
 * BaseMessage subclass that fills the shared row layout through MessageAdapter. Batches of others'
 * messages gather in a lock-guarded linked list, which one posted ChatMessageFeeder task at a time
 * drains. The adapter drops the oldest 50 rows once there are more than 100, and it scrolls to the
 * bottom unless the user is touching the list or has scrolled away. The static accessors expose
 * private state and helpers to code outside the class.
 */
package com.duowan.kiwipad.channelpage.messageboard;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.duowan.ark.module.ModuleCenter;
import com.duowan.ark.ui.widget.AnimationTextView;
import com.duowan.biz.yyprotocol.game.GameEnumConstant;
import com.duowan.kiwipad.KiwiApplication;
import com.duowan.kiwipad.R;
import com.duowan.sdk.channel.ChannelModule;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.Locale;

import app.core.AppConfig2;
import app.core.BizFacade;
import app.core.ChatAdapterUpdater;
import app.core.ChatMessageFeeder;
import app.core.ChatScrollListener;
import app.core.DensityUtil;
import app.core.GameProtocol;
import app.core.MultiTypeListAdapter;
import app.core.PrioritizedTask;
import app.core.PropCache;
import app.core.SmileCache;

public class ChatListBrowser extends ListView {
    /**
     * Once there are more than 100 rows, 50 are removed in one pass; for example, 101 rows become
     * 51.
     */
    private static final int MAX_MESSAGE_COUNT = 100;
    private static final int DELETE_MESSAGE_COUNT = 50;
    /**
     * Read once when the class loads, from the application context rather than the view's context.
     */
    private final static String PROPOS_TO_PRESENTER = KiwiApplication.gContext.getString(R.string.props_to_presenter);
    private final static String DEFAULT_SENDER_NICKNAME = KiwiApplication.gContext.getString(R.string.default_others_nickname);
    private final static int TEXT_GRAY = KiwiApplication.gContext.getResources().getColor(R.color.channel_text_gray_base);
    private final static int TEXT_BLACK = KiwiApplication.gContext.getResources().getColor(R.color.channel_text_black_base);
    private final static int TEXT_ORANGE = KiwiApplication.gContext.getResources().getColor(R.color.channel_text_orange_base);
    /**
     * Guards linkedList and mAppendPubTextTask, which batch producers and the draining side share.
     */
    private final Object mLinkedObjectLock = new Object();
    private MessageAdapter mAdapter = new MessageAdapter();
    private SimpleDateFormat mDefaultSDF = new SimpleDateFormat("HH:mm:ss", Locale.CHINA);
    /**
     * True when the user has left the list away from its last row; it blocks auto-scroll.
     */
    private boolean mLockScroll = false;
    /**
     * True between a touch DOWN and the next UP.
     */
    private boolean mIsTouching = false;
    private String mGreetText = "";

    public static LinkedList takePendingMessages(ChatListBrowser channelchatbrowser)
    {
        // Swaps out the pending buffer under the lock and returns it.
        return channelchatbrowser.drainLinkedList();
    }

    /**
     * insertOthersMessages posts a new feeder only while this field is null, so whatever runs the
     * task must reset it here for later batches to be posted.
     */
    public static PrioritizedTask setAppendTask(ChatListBrowser channelchatbrowser, PrioritizedTask prioritizedrunnable)
    {
        channelchatbrowser.mAppendPubTextTask = prioritizedrunnable;
        return prioritizedrunnable;
    }

    public static boolean setLockScrollFlag(ChatListBrowser channelchatbrowser, boolean flag1)
    {
        channelchatbrowser.mLockScroll = flag1;
        return channelchatbrowser.mLockScroll;
    }

    public static Object getLinkedObjectLock(ChatListBrowser channelchatbrowser)
    {
        return channelchatbrowser.mLinkedObjectLock;
    }

    public static void installScrollListener(ChatListBrowser channelchatbrowser)
    {
        channelchatbrowser.setupScrollListener();
    }

    public static MessageAdapter getAdapter(ChatListBrowser channelchatbrowser)
    {
        return channelchatbrowser.mAdapter;
    }

    /**
     * The posted feeder that has not yet been reset; while it is non-null, new batches only join
     * the buffer.
     */
    private PrioritizedTask mAppendPubTextTask = null;
    /**
     * Pending messages from others; drainLinkedList replaces the whole list.
     */
    private LinkedList<ChannelModule.PubTextMsg> linkedList = new LinkedList<ChannelModule.PubTextMsg>();

    public ChatListBrowser(Context context) {
        super(context);
        initAsync();
    }

    public ChatListBrowser(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAsync();
    }

    public ChatListBrowser(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAsync();
    }

    public boolean isLockScroll() {
        return mLockScroll;
    }

    /**
     * The parameter shadows the field. Notifying the adapter runs trimming and auto-scroll again
     * under the new flag.
     */
    public void setLockScroll(boolean mLockScroll) {
        this.mLockScroll = mLockScroll;
        mAdapter.notifyDataSetChanged();
    }

    public void setGreetText(String text) {
        mGreetText = text;
    }

    public void clear() {
        mAdapter.clear2();
    }

    public void insertGreetMessage() {
        insertSystmeMessage(mGreetText);
    }

    public void insertSystemMessage(int resId) {
        insertSystmeMessage(getResources().getString(resId));
    }

    public void insertSystmeMessage(String text) {
        insertMessage(new SystemMessage(text));
    }

    public void insertOwnMessage(String text) {
        // Own messages use the current time, and the sender is resolved from the login state.
        insertMessage(new ChatMessage(null, System.currentTimeMillis(), text, true));
    }

    public void insertProps(GameProtocol.GameItemSummary summary) {
        // Arguments are passed by position: the icon as sender, the presenter name as receiver,
        // and isSelf when price equals the app id.
        insertPropsMessage(summary.icon, AppConfig2.presenterName.getValue(), summary.itemType,
                summary.count, summary.price == BizFacade.getAppId());
    }

    public void insertBroadcastProps(GameProtocol.GameItemRecord record) {
        insertPropsMessage(record.name, record.description, record.itemType, record.amount,
                record.bonus == BizFacade.getAppId());
    }

    public void insertOthersMessage(ChannelModule.PubTextMsg ccinfo) {
        insertMessage(new ChatMessage(ccinfo.sender, ccinfo.time, ccinfo.text, false));
    }

    public void insertMessage(BaseMessage message) {
        mAdapter.add(message);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // On UP the scroll lock follows the position. For example, with 80 rows, a last visible
        // row of 79 unlocks and a last visible row of 60 locks; the notify then applies
        // auto-scroll.
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            mIsTouching = false;
            if (getLastVisiblePosition() == getCount() - 1) {
                mLockScroll = false;
            } else {
                mLockScroll = true;
            }
            mAdapter.notifyDataSetChanged();
        } else if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mIsTouching = true;
        }
        return super.onTouchEvent(event);
    }

    public void insertOthersMessages(ArrayList<ChannelModule.PubTextMsg> itemArray) {
        // The batch joins the buffer under the lock. If a feeder is already pending it will pick
        // these up too, so no second task is posted.
        synchronized (mLinkedObjectLock) {
            linkedList.addAll(itemArray);
            if (mAppendPubTextTask != null) {
                return;
            }
        }

        if (linkedList.size() > 0) {
            // The task gets priority 3 and is recorded under the lock before it is posted.
            PrioritizedTask task = new ChatMessageFeeder(this, "pub text append task");
            task.setPriority(3);
            synchronized (mLinkedObjectLock) {
                mAppendPubTextTask = task;
            }
            BizFacade.post(task);
        }

    }

    /**
     * Returns the current buffer and installs a fresh one, so additions after the swap go to the
     * new list; the result is never null.
     */
    private LinkedList<ChannelModule.PubTextMsg> drainLinkedList() {
        LinkedList<ChannelModule.PubTextMsg> list = null;
        synchronized (mLinkedObjectLock) {
            list = linkedList;
            linkedList = new LinkedList<ChannelModule.PubTextMsg>();
        }

        return list;
    }

    private void initAsync() {
        ModuleCenter.runAsync(new ChatAdapterUpdater(this));
    }

    private void insertPropsMessage(String sender, String receiver,
            GameEnumConstant.GameItemType type, int count, boolean isSelf) {
        insertMessage(new PropsMessage(sender, receiver, type, count, isSelf));
    }

    private void setupScrollListener() {
        setOnScrollListener(new ChatScrollListener(this));
    }

    private boolean canAutoScroll() {
        // Auto-scroll only when the list is neither locked nor being touched.
        return !mLockScroll && !mIsTouching;
    }

    private String getOwnNickname() {
        // Logged-in users show their configured nickname; otherwise the default string resource is
        // shown.
        return BizFacade.isUserLoggedIn() ? AppConfig2.nickName.getValue()
                : getResources().getString(R.string.default_my_nickname);
    }

    private String getSenderName(String name) {
        // A null or empty name falls back to the default sender nickname.
        return TextUtils.isEmpty(name) ? DEFAULT_SENDER_NICKNAME : name;
    }

    public class ChatMessage extends BaseMessage {

        private String mSender;
        private SpannableString mContent;
        private long mTimestamp;
        private boolean mIsOwn;

        public ChatMessage(String sender, long timestamp, String content, boolean isOwn) {
            super(false);
            // For own messages the sender argument is ignored.
            mSender = isOwn ? getOwnNickname() : getSenderName(sender);
            mContent = new SpannableString(content);
            SmileCache.replaceSmiles(getContext(), mContent);
            mTimestamp = timestamp;
            mIsOwn = isOwn;
        }

        @Override
        public void bindViews(TextView title, AnimationTextView animationTextView) {
            super.bindViews(title, animationTextView);
            title.setTextColor(mIsOwn ? TEXT_ORANGE : TEXT_GRAY);
            animationTextView.setTextColor(TEXT_BLACK);
            animationTextView.setText(mContent);
            Date date = new Date(mTimestamp);
            // The title reads as sender, then the time in 24-hour HH:mm:ss format, for example
            // "name: (14:03:07)".
            title.setText(mSender + ": (" + mDefaultSDF.format(date) + ")");
        }
    }

    public class PropsMessage extends BaseMessage {
        private String mSender;
        private SpannableString mIcon;
        private int mCount;

        public PropsMessage(String sender, String receiver,
                GameEnumConstant.GameItemType type, int count, boolean isSelf) {
            super(false);
            mSender = sender;
            // Types without their own drawable fall back to a PropCache span 15dp square.
            mIcon = createPropsIcon(type);
            if (mIcon == null) {
                int size = DensityUtil.dip2px(getContext(), 15);
                mIcon = PropCache.createPropSpan(type, 1, true, size, size);
            }
            mCount = count;
        }

        private SpannableString createPropsIcon(
                GameEnumConstant.GameItemType type) {

            int resId = 0;
            // Only BlueBottle and EnergyStick map to drawables; every other type returns null.
            if (GameEnumConstant.GameItemType.BlueBottle == type) {
                resId = R.drawable.icon_dalanxin_message_broad;
            } else if (GameEnumConstant.GameItemType.EnergyStick == type) {
                resId = R.drawable.icon_xueping_message_broad;
            } else {
                return null;
            }

            // The one-character text only carries the ImageSpan that covers it, so the image shows
            // in its place.
            SpannableString content = new SpannableString("1");
            ImageSpan span = new ImageSpan(KiwiApplication.gContext, resId,
                    ImageSpan.ALIGN_BOTTOM);
            content.setSpan(span, 0, content.length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            return content;
        }

        @Override
        public void bindViews(TextView title, AnimationTextView animationTextView) {
            // The title is the sender followed by a gray suffix, and the body is the icon then " ×
            // count"; a count of 3 shows the icon and " × 3".
            super.bindViews(title, animationTextView);
            title.setTextColor(TEXT_ORANGE);
            animationTextView.setTextColor(TEXT_ORANGE);
            ForegroundColorSpan span = new ForegroundColorSpan(TEXT_GRAY);

            SpannableString content = new SpannableString(PROPOS_TO_PRESENTER);
            content.setSpan(span, 0, content.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            SpannableStringBuilder ssb = new SpannableStringBuilder(mSender);
            ssb.append(" ");
            ssb.append(content);
            title.setText(ssb);

            animationTextView.setText(mIcon);
            animationTextView.append(" × " + mCount);
        }
    }

    public class SystemMessage extends BaseMessage {
        private String mText;

        public SystemMessage(int resId) {
            // The resource id is resolved through the outer view's resources.
            this(ChatListBrowser.this.getResources().getString(resId));
        }

        public SystemMessage(String text) {
            super(true);
            mText = text;
        }

        @Override
        public void bindViews(TextView title, AnimationTextView animationTextView) {
            super.bindViews(title, animationTextView);
            title.setText(R.string.system_message);
            title.setTextColor(TEXT_GRAY);
            animationTextView.setText(mText);
            animationTextView.setTextColor(TEXT_BLACK);
        }
    }

    public class BaseMessage {
        private boolean mIsSystem;

        public BaseMessage(boolean isSystem) {
            mIsSystem = isSystem;
        }

        void bindViews(TextView title, AnimationTextView animationTextView) {
            // System rows are centered and others are left-aligned. Both views must sit in a
            // LinearLayout, or the casts fail.
            int gravity = mIsSystem ? Gravity.CENTER_HORIZONTAL : Gravity.LEFT;
            LinearLayout.LayoutParams layoutParam = null;
            layoutParam = (LinearLayout.LayoutParams) title.getLayoutParams();
            LinearLayout.LayoutParams layoutParam2 = (LinearLayout.LayoutParams) animationTextView
                    .getLayoutParams();

            layoutParam.gravity = gravity;
            layoutParam2.gravity = gravity;

        }
    }

    public class MessageAdapter extends MultiTypeListAdapter<BaseMessage> {

        public MessageAdapter() {
            // Every message type uses the same row layout.
            super(ChatListBrowser.this.getContext(), new int[] { R.layout.channelpage_chat_message_view });
        }

        @Override
        protected void bindView(View view, BaseMessage item) {
            TextView title = (TextView) view.findViewById(R.id.title);
            AnimationTextView animationTextView = (AnimationTextView) view
                    .findViewById(R.id.animation_message);
            item.bindViews(title, animationTextView);

        }

        @Override
        public void notifyDataSetChanged() {
            int dataSetSize = getCount();
            // Change notices are turned off while rows are removed, so each remove does not notify
            // on its own; then there is one notify and the scroll to the last row.
            if (dataSetSize > MAX_MESSAGE_COUNT) {
                setNotifyOnChange(false);
                for (int i = 0; i < DELETE_MESSAGE_COUNT; i++) {
                    remove(getItem(0));
                }
                setNotifyOnChange(true);
            }
            super.notifyDataSetChanged();
            if (canAutoScroll()) {
                ChatListBrowser.this.setSelection(getCount() - 1);
            }
        }
    }

}
