/*
 * Fills list and page views for the home page, video list and fan posts from model objects, and
 * loads remote and local images through the shared ImageLoader singleton. The static initializer
 * works out the screen-dependent sizes and the card placeholder drawables once, from the
 * application context's default display. It therefore reads KiwiApplication.gContext, which must
 * be set before the class is first used. Most bind methods look up children by id, set text and
 * visibility, and call loadImage or loadSizedImage. Those two use the ImageView tag as the last
 * requested URL, so a recycled row does not reload the same image. Clicks go to listener objects
 * that get the bound item through the view tag or a constructor argument. The nested
 * BitmapProcessor classes resize, round or blur bitmaps for the option sets, and a PagerAdapter
 * serves the paged game header.
 */
package app.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.support.v4.view.PagerAdapter;

import com.duowan.ark.ui.widget.AsyncImageView;
import com.duowan.biz.fans.FansHelper;
import com.duowan.biz.fans.FansModel;
import com.duowan.biz.fans.api.Common;
import com.duowan.biz.fans.api.Hosts;
import com.duowan.biz.fans.api.Posts;
import com.duowan.biz.fans.api.Replies;
import com.duowan.kiwipad.KiwiApplication;
import com.duowan.kiwipad.R;
import com.duowan.kiwipad.channelpage.eventcenter.Event_Axn;
import com.duowan.kiwipad.data.Model;
import com.duowan.kiwipad.fans.SelectPhoto;
import com.duowan.kiwipad.fans.ui.Line;
import com.duowan.kiwipad.homepage.ScheduleState;
import com.duowan.kiwipad.homepage.tab.widget.BannerView;
import com.duowan.kiwipad.recordervedio.VideoShowActivity;
import com.duowan.kiwipad.ui.widget.NoScrollGridView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.process.BitmapProcessor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class HomeViewBinder {

    /**
     * This is 8 × 3,600,000, that is eight hours in milliseconds. formatTimeAgo adds it to each
     * post or comment stamp before subtracting from the current clock, so the elapsed gap is eight
     * hours shorter than a plain difference would be.
     */
    private static final long TZ_OFFSET_MILLIS = 28800000L;

    /**
     * Resource ids used as the loading, empty-URL and failure images in the option sets below.
     * GAME_DEFAULT_ICON and GAME_SEARCH_DEFAULT_ICON are not used that way: the static block
     * decodes and resizes them into the card placeholder drawables.
     */
    private static final int LIVE_DEFAULT_ICON = R.drawable.icon_live_default;
    private static final int PORTRAIT_LOADING_ICON = R.drawable.icon_portrait_loading;
    private static final int PORTRAIT_DEFAULT_ICON = R.drawable.icon_portrait_default;
    private static final int GAME_DEFAULT_ICON = R.drawable.icon_game_default;
    private static final int GAME_SEARCH_DEFAULT_ICON = R.drawable.icon_game_search_default;
    private static final int DISCOVER_DEFAULT_ICON = R.drawable.icon_discover_default;
    private static final int GAME_TITLE_DEFAULT_ICON = R.drawable.icon_game_title_icon_default;
    private static final int GAME_HEADER_DEFAULT_ICON = R.drawable.icon_game_header_default;
    private static final int BANNER_BACKGROUND_ICON = R.drawable.background_banner;
    /**
     * showAvatar treats an avatar equal to this string as empty, so the loader shows the local
     * default portrait instead of fetching it.
     */
    private static final String DEFAULT_AVATAR_URL = "http://img.live.example/avatar/avatar_180_135.jpg";

    /**
     * Round portrait options: the loading stub shows while the image loads, and the default
     * portrait shows for empty or failed URLs. DefaultTransform runs as a pre-processor, so the
     * bitmap is rounded before the memory cache stores it. The displayer then draws it with a
     * 300-pixel corner radius. RGB_565 takes two bytes per pixel instead of four.
     */
    public static final DisplayImageOptions PORTRAIT_OPTIONS = new DisplayImageOptions.Builder()
            .showStubImage(PORTRAIT_LOADING_ICON)
            .showImageForEmptyUri(PORTRAIT_DEFAULT_ICON)
            .showImageOnFail(PORTRAIT_DEFAULT_ICON)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .displayer(new RoundedBitmapDisplayer(300))
            .preProcessor(new DefaultTransform())
            .cacheInMemory(true)
            .cacheOnDisc(true)
            .build();

    /**
     * Like PORTRAIT_OPTIONS, but the default portrait is also the loading stub and there is no
     * rounded displayer. Post, comment, reply, user and host avatars use it, so their round shape
     * comes only from the DefaultTransform pre-processor.
     */
    public static final DisplayImageOptions PORTRAIT_PLAIN_OPTIONS = new DisplayImageOptions.Builder()
            .showStubImage(PORTRAIT_DEFAULT_ICON)
            .showImageForEmptyUri(PORTRAIT_DEFAULT_ICON)
            .showImageOnFail(PORTRAIT_DEFAULT_ICON)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .preProcessor(new DefaultTransform())
            .cacheInMemory(true)
            .cacheOnDisc(true)
            .build();

    /**
     * Used only by loadBlurBackground. AvatarTransform blurs the bitmap before it is cached, and
     * the rounded displayer still applies on top.
     */
    public static final DisplayImageOptions PORTRAIT_CORNER_OPTIONS = new DisplayImageOptions.Builder()
            .showStubImage(PORTRAIT_DEFAULT_ICON)
            .showImageForEmptyUri(PORTRAIT_DEFAULT_ICON)
            .showImageOnFail(PORTRAIT_DEFAULT_ICON)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .displayer(new RoundedBitmapDisplayer(300))
            .preProcessor(new AvatarTransform())
            .cacheInMemory(true)
            .cacheOnDisc(true)
            .build();

    /**
     * Memory cache only, with no disk cache. bindPhotoGrid uses it for post photo thumbnails.
     */
    private static final DisplayImageOptions LIVE_OPTIONS = new DisplayImageOptions.Builder()
            .showStubImage(LIVE_DEFAULT_ICON)
            .showImageForEmptyUri(LIVE_DEFAULT_ICON)
            .showImageOnFail(LIVE_DEFAULT_ICON)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .cacheInMemory(true)
            .build();

    /**
     * ARGB_8888 keeps full colour and alpha at four bytes per pixel. bindGameHeaderItems uses
     * these options for the rounded game header icons.
     */
    static final DisplayImageOptions GAME_HEADER_OPTIONS = new DisplayImageOptions.Builder()
            .showStubImage(GAME_HEADER_DEFAULT_ICON)
            .showImageForEmptyUri(GAME_HEADER_DEFAULT_ICON)
            .showImageOnFail(GAME_HEADER_DEFAULT_ICON)
            .bitmapConfig(Bitmap.Config.ARGB_8888)
            .displayer(new RoundedBitmapDisplayer(300))
            .preProcessor(new DefaultTransform())
            .cacheInMemory(true)
            .cacheOnDisc(true)
            .build();

    /**
     * Title icon options for bindGameContentItem, cached in memory and on disk.
     */
    private static final DisplayImageOptions GAME_TITLE_OPTIONS = new DisplayImageOptions.Builder()
            .showStubImage(GAME_TITLE_DEFAULT_ICON)
            .showImageForEmptyUri(GAME_TITLE_DEFAULT_ICON)
            .showImageOnFail(GAME_TITLE_DEFAULT_ICON)
            .bitmapConfig(Bitmap.Config.ARGB_8888)
            .cacheInMemory(true)
            .cacheOnDisc(true)
            .build();

    /**
     * Used for discovery icons, both in the row built by bindDiscovery and in the small icons
     * added by bindDiscoveryIcons.
     */
    private static final DisplayImageOptions DISCOVER_OPTIONS = new DisplayImageOptions.Builder()
            .showStubImage(DISCOVER_DEFAULT_ICON)
            .showImageForEmptyUri(DISCOVER_DEFAULT_ICON)
            .showImageOnFail(DISCOVER_DEFAULT_ICON)
            .bitmapConfig(Bitmap.Config.ARGB_8888)
            .cacheInMemory(true)
            .cacheOnDisc(true)
            .build();

    /**
     * Rounded corners with no pre-processor and memory-only caching. loadSizedImage always uses
     * these. Video covers, message thumbnails, avatar cards and non-file paths in loadPhotoPath
     * use them as well.
     */
    private static final DisplayImageOptions LIVE_CORNER_OPTIONS = new DisplayImageOptions.Builder()
            .showStubImage(LIVE_DEFAULT_ICON)
            .showImageForEmptyUri(LIVE_DEFAULT_ICON)
            .showImageOnFail(LIVE_DEFAULT_ICON)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .displayer(new RoundedBitmapDisplayer(300))
            .cacheInMemory(true)
            .build();

    /**
     * Square-cornered snapshot options, used by bindLiveIntro.
     */
    private static final DisplayImageOptions LIVE_PLAIN_OPTIONS = new DisplayImageOptions.Builder()
            .showStubImage(LIVE_DEFAULT_ICON)
            .showImageForEmptyUri(LIVE_DEFAULT_ICON)
            .showImageOnFail(LIVE_DEFAULT_ICON)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .cacheInMemory(true)
            .build();

    /**
     * Shown by loadBanner, with the banner background as the placeholder in every state.
     */
    private static final DisplayImageOptions BANNER_OPTIONS = new DisplayImageOptions.Builder()
            .showStubImage(BANNER_BACKGROUND_ICON)
            .showImageForEmptyUri(BANNER_BACKGROUND_ICON)
            .showImageOnFail(BANNER_BACKGROUND_ICON)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .cacheInMemory(true)
            .build();


    /**
     * Filled by getMetrics in the static block. Its widthPixels drives the poster and card sizes.
     */
    private static final DisplayMetrics SCREEN_METRICS = new DisplayMetrics();

    /**
     * These are assigned once in the static block. cropPoster and cropCard resize to them, both
     * for the built-in placeholder drawables and, through the post-processors, for every loaded
     * card image.
     */
    private static final int POSTER_WIDTH;
    private static final int POSTER_HEIGHT;
    private static final int CARD_WIDTH;
    private static final int CARD_HEIGHT;
    private static final Drawable CARD_DEFAULT_DRAWABLE;
    private static final Drawable SEARCH_DEFAULT_DRAWABLE;

    /**
     * Built in the static block instead of inline, because they show the placeholder drawables,
     * and those drawables depend on the card and poster sizes.
     */
    private static final DisplayImageOptions LIVE_CARD_OPTIONS;
    private static final DisplayImageOptions GAME_CARD_OPTIONS;

    /**
     * These are set once in the static block and only read afterwards. createRecommendLiveItem and
     * the grid cards pass them to loadSizedImage.
     */
    private static int RECOMMEND_WIDTH;
    private static int RECOMMEND_HEIGHT;

    private static int GRID_WIDTH;
    private static int GRID_HEIGHT;

    /**
     * PHOTO_SIZE is the side of a post photo cell. PHOTO_THUMB_SIZE is the thumbnail side
     * requested from FansHelper, doubled for single-column grids. ITEM_MARGIN is the square size
     * of the image in bindPhotoSlot.
     */
    private static int PHOTO_SIZE = 0;
    private static int PHOTO_THUMB_SIZE = 0;
    public static int ITEM_MARGIN=0;


    static{

        // Static initialization dereferences the application context and its window service.
        // Touching this class before gContext is assigned throws during class initialization.
        WindowManager windowManager = (WindowManager) KiwiApplication.gContext.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(SCREEN_METRICS);
        //横屏两边留出100dp，隔开6个图片
        POSTER_WIDTH = (SCREEN_METRICS.widthPixels - DensityUtil.dpToPx(KiwiApplication.gContext, 200)) / 6;
        // Example: with widthPixels 1920 and a density where 200dp is 400 pixels, the width is
        // (1920 − 400) / 6 = 253. The height is then 253 × 3 / 2 = 379 by integer division.
        POSTER_HEIGHT = POSTER_WIDTH * 3 / 2;
        CARD_WIDTH = POSTER_WIDTH;
        CARD_HEIGHT =POSTER_HEIGHT;

        // The order matters. The drawables are created after the card and poster sizes are
        // assigned, because cropCard and cropPoster read those fields, which would still be 0
        // before this point. The option sets are built after the drawables they display.
        CARD_DEFAULT_DRAWABLE = createDefaultCardDrawable();
        SEARCH_DEFAULT_DRAWABLE=createSearchCardDrawable();
        // Live cards show the resized default card drawable while loading, for an empty URL and on
        // failure. BannerCropTransform runs as a post-processor, after the memory cache, and
        // resizes every loaded bitmap to the card size. Placeholders and loaded images therefore
        // share one size.
        LIVE_CARD_OPTIONS = new DisplayImageOptions.Builder()
                .showImageOnLoading(CARD_DEFAULT_DRAWABLE)
                .showImageForEmptyUri(CARD_DEFAULT_DRAWABLE)
                .showImageOnFail(CARD_DEFAULT_DRAWABLE)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .cacheInMemory(true)
                .postProcessor(new BannerCropTransform())
                .cacheOnDisc(true)
                .build();

        // Game cards follow the same scheme at the poster size, with the resized search
        // placeholder. bindGameSlot uses them.
        GAME_CARD_OPTIONS = new DisplayImageOptions.Builder()
                .showImageOnLoading(SEARCH_DEFAULT_DRAWABLE)
                .showImageForEmptyUri(SEARCH_DEFAULT_DRAWABLE)
                .showImageOnFail(SEARCH_DEFAULT_DRAWABLE)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .cacheInMemory(true)
                .postProcessor(new PosterCropTransform())
                .cacheOnDisc(true)
                .build();

        // Example: a 1920-pixel screen width gives 1920 × 0.390625 = 750 for the width, and (int)
        // (750 × 0.565) = 423 for the height.
        RECOMMEND_WIDTH= (int) (ScreenUtils.getScreenWidth(KiwiApplication.gContext) *0.390625);
        RECOMMEND_HEIGHT=(int)(RECOMMEND_WIDTH*0.565);

        // Example: with a 1920-pixel width and 150dp equal to 300 pixels, the width is (1920 −
        // 300) / 3 = 540. The height is 540 × 0.56271… ≈ 303.86, truncated to 303.
        GRID_WIDTH = (ScreenUtils.getScreenWidth(KiwiApplication.gContext) -DensityUtil.dpToPx(KiwiApplication.gContext, 150))/3;
        GRID_HEIGHT = (int)(GRID_WIDTH*0.5627118644067797);

        // The cast applies to the difference, and then integer division by 3 follows. With 1920
        // pixels and 68dp equal to 136 pixels, 1784 / 3 = 594.
        PHOTO_SIZE = (int)(ScreenUtils.getScreenWidth(KiwiApplication.gContext) -DensityUtil.dpToPx(KiwiApplication.gContext, 68))/3;
        PHOTO_THUMB_SIZE=360;
        // bindPhotoSlot uses this as both the width and the height of the photo. 60dp is 120
        // pixels at a density of 2.
        ITEM_MARGIN=DensityUtil.dpToPx(KiwiApplication.gContext,60);
    }

    /**
     * Any other value, including null or empty, is passed through unchanged. PORTRAIT_OPTIONS then
     * shows the default portrait for an empty one.
     */
    public static void showAvatar(String avatar, ImageView imageView) {
        loadImage(DEFAULT_AVATAR_URL.equals(avatar) ? "" : avatar, imageView, PORTRAIT_OPTIONS);
    }


    /**
     * Splits the items into pages of four columns, one GridView per page, and hands them to the
     * ViewPager with one dot per page. The page count is the rounded-up quotient: 10 items give 10
     * / 4 + 1 = 3 pages holding 4, 4 and 2 items, while 8 items give exactly 2. An empty list
     * gives no pages and no dots.
     */
    public static void bindGameHeader(Context context, View layout, List<Model.GameHeaderItem> data) {
        LinearLayout dots = (LinearLayout) layout.findViewById(R.id.game_header_dots);
        ViewPager viewPager = (ViewPager) layout.findViewById(R.id.game_header_view_pager);
        ArrayList<GridView> pageViews = new ArrayList();
        int groupSize = 4;
        int totalGroup = data.size() % groupSize == 0 ? data.size() / groupSize : data.size() / groupSize + 1;
        for (int i = 0; i < totalGroup; ++i) {
            // Each page gets its own adapter, so pages never share an item list.
            MultiTypeListAdapter adapter = new GameHeaderAdapter(context, R.layout.homepage_game_header_item);
            GridView gridView = new GridView(context);
            gridView.setAdapter(adapter);

            int toPos = (i + 1) * groupSize;

            // Copies items i·4 through i·4+3. It stops early at the end of the list, which only
            // happens on the last page.
            for (int groupPos = i * groupSize; groupPos < data.size() && groupPos < toPos; ++groupPos) {
                adapter.add(data.get(groupPos));
            }
            gridView.setOnItemClickListener(new GameGridItemClickListener());
            gridView.setNumColumns(groupSize);
            pageViews.add(gridView);
        }
        // The dots are cleared first, so a rebind does not append to the old ones. A single page
        // shows no dots. With several pages, the first dot is selected to match page 0.
        dots.removeAllViews();
        if (pageViews.size() > 1) {
            for (int i = 0; i < pageViews.size(); ++i) {
                dots.addView(LayoutInflater.from(context).inflate(R.layout.homepage_game_dot, null));
            }
            dots.getChildAt(0).setSelected(true);
        }
        GameHeaderPagerAdapter gameHeaderPagerAdapter = new GameHeaderPagerAdapter(pageViews);
        viewPager.setAdapter(gameHeaderPagerAdapter);
        // The indicator listener is given the dot container, the only state it receives here.
        viewPager.setOnPageChangeListener(new PageIndicatorListener(dots));

    }

    /**
     * Rebuilds the row from scratch on every call. Each item is freshly inflated and gets width 0
     * with weight 1, so the items split the row width equally; four items each take a quarter.
     */
    public static void bindGameHeaderItems(View view, List<Model.GameHeaderItem> data) {
        LinearLayout layout = (LinearLayout)view;
        layout.removeAllViews();
        for (Model.GameHeaderItem item : data) {
            View itemView = KeyboardUtil.inflate(view.getContext(), R.layout.homepage_game_header_item);
            ImageView image = (ImageView) itemView.findViewById(R.id.image);
            TextView name = (TextView) itemView.findViewById(R.id.name);

            loadImage(item.imgUrl, image, GAME_HEADER_OPTIONS);
            name.setText(item.itemName);
            itemView.setOnClickListener(new GameHeaderClickListener(item));
            layout.addView(itemView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
    }

    public static void bindGameContentItem(View view, Model.GameContentItem data) {
        ImageView image = (ImageView) view.findViewById(R.id.image);
        TextView name = (TextView) view.findViewById(R.id.name);
        ImageView go = (ImageView) view.findViewById(R.id.go);
        loadImage(data.icon, image, GAME_TITLE_OPTIONS);
        // If parsing the colour string throws for any reason, including null input, the exception
        // is only logged. The name then keeps whatever text colour the view already had.
        try {
            int textColor = Color.parseColor(data.color);
            name.setTextColor(textColor);
        } catch (Exception e) {
            Logger4.e(HomeViewBinder.class, "wrong color");
        }

        name.setText(data.getName());
        // The arrow shows for any non-zero isMore and is removed from layout otherwise.
        go.setVisibility(data.isMore != 0 ? View.VISIBLE : View.GONE);
    }
    /**
     * The name is a string resource id. An Integer is not a CharSequence, so the call unboxes it
     * and resolves to setText(int). A null argument would throw on unboxing.
     */
    public static void bindHotRecommendTitle(View view, Integer name) {
        ImageView image = (ImageView) view.findViewById(R.id.image);
        TextView nameView = (TextView) view.findViewById(R.id.name);
        ImageView go = (ImageView) view.findViewById(R.id.go);
        image.setImageResource(R.drawable.icon_hot_recommend);
        nameView.setTextColor(view.getResources().getColor(com.duowan.ark.R.color.text_black));
        nameView.setText(name);
        go.setVisibility(View.GONE);
    }

    /**
     * Fills six fixed slots from list positions 0 to 5. With fewer items, bindSlot leaves the
     * extra slots invisible, and items past the sixth are not shown.
     */
    public static void bindSixItems(View view, List<?> data) {
        bindSlot(view.findViewById(R.id.item_a), data, 0);
        bindSlot(view.findViewById(R.id.item_b), data, 1);
        bindSlot(view.findViewById(R.id.item_c), data, 2);
        bindSlot(view.findViewById(R.id.item_d), data, 3);
        bindSlot(view.findViewById(R.id.item_e), data, 4);
        bindSlot(view.findViewById(R.id.item_f), data, 5);
    }

    /**
     * Only two model types are recognised. Any other object leaves url and name empty: the name
     * text is cleared and the loader shows the card placeholder for the empty URL.
     */
    public static void bindItem(View view, Object data) {
        ImageView image = (ImageView) view.findViewById(R.id.image);
        TextView name = (TextView) view.findViewById(R.id.name);
        String url = "";
        String itemName = "";

        if (data instanceof Model.Live) {
            Model.Live liveData = (Model.Live) data;
            url = liveData.snapshot;
            itemName = liveData.liveNick;

        } else if (data instanceof Model.GameContentItemItem) {
            Model.GameContentItemItem gameContentItemItemData = (Model.GameContentItemItem) data;
            url = gameContentItemItemData.imgUrl;
            itemName = gameContentItemItemData.itemName;
        }
        // LIVE_CARD_OPTIONS resizes each loaded bitmap to the card size through
        // BannerCropTransform.
        loadImage(url, image, LIVE_CARD_OPTIONS);
        name.setText(itemName);
    }

    /**
     * Empty slots use INVISIBLE rather than GONE, so they keep their space and the row layout
     * stays aligned. Their click listener is cleared so a recycled slot cannot fire for an old
     * item. Filled slots carry the item as their tag for ContentClickListener.
     */
    private static void bindSlot(View view, List<?> data, int position) {
        if (data.size() <= position) {
            view.setOnClickListener(null);
            view.setVisibility(View.INVISIBLE);
        } else {
            Object obj = data.get(position);
            bindItem(view, obj);
            view.setVisibility(View.VISIBLE);
            view.setTag(obj);
            view.setOnClickListener(new ContentClickListener());
        }
    }

    /**
     * Chooses at most one indicator for the entry: the new icon, a count, extra text or a red tip.
     * Failing all of those, it may show the arrow. Entries are told apart by their position (1, 2
     * or 3) and by the fixed ids 1, 10001 and 10002. Shared values are read from
     * DynamicActivityState on every bind, so rebinding after they change refreshes the row.
     */
    public static void bindDiscovery(View view, Model.DiscoveryInfo data) {

        ImageView image = (ImageView) view.findViewById(R.id.image);
        View tip = view.findViewById(R.id.tip);
        TextView name = (TextView) view.findViewById(R.id.name);
        TextView description = (TextView) view.findViewById(R.id.description);
        TextView count = (TextView) view.findViewById(R.id.count);
        TextView ext = (TextView) view.findViewById(R.id.ext);
        ImageView newIcon = (ImageView) view.findViewById(R.id.new_icon);
        ImageView go = (ImageView) view.findViewById(R.id.go);

        // Position 2 entries get 4.5dp of padding around the icon. Every other entry gets 0, which
        // also resets the padding on a recycled view.
        int padding = DensityUtil.dpToPx(view.getContext(), data.position == 2 ? 4.5f : 0.0f);

        image.setPadding(padding, padding, padding, padding);

        loadImage(data.iconUrl, image, DISCOVER_OPTIONS);
        name.setText(data.name);
        Model.MessageTipItem messageTipItem = DynamicActivityState.messageTip.getValue();

        // Only position 3 shows a description. For id 10001 it shows the message tip's latest news
        // when a tip exists, and the entry's own description otherwise.
        if (data.position == 3) {
            description.setVisibility(View.VISIBLE);
            if (10001 == data.id && messageTipItem != null) {
                description.setText(messageTipItem.latestNews);
            } else {
                description.setText(data.description);
            }
        } else {
            description.setVisibility(View.GONE);
        }

        // A new entry at position 1 hides every other indicator and shows only the new icon.
        if (data.isNew && data.position == 1) {
            count.setVisibility(View.GONE);
            ext.setVisibility(View.GONE);
            tip.setVisibility(View.GONE);
            go.setVisibility(View.GONE);
            newIcon.setVisibility(View.VISIBLE);
        } else {
            newIcon.setVisibility(View.GONE);
            // For id 1, a positive fans count takes precedence. Values above 99 read "99+", so 150
            // shows as 99+ and 42 shows as 42.
            if (1 == data.id && DynamicActivityState.fansCount.getValue() > 0) {
                int num = DynamicActivityState.fansCount.getValue();
                count.setText(num > 99 ? "99+" : String.valueOf(num));
                ext.setVisibility(View.GONE);
                tip.setVisibility(View.GONE);
                go.setVisibility(View.GONE);
                count.setVisibility(View.VISIBLE);
            } else {
                count.setVisibility(View.GONE);
                // For id 10002 at any position other than 2, the miner data's red-dot text
                // replaces the tip and the arrow.
                if (10002 == data.id && data.position != 2) {
                    ext.setText(DynamicActivityState.minerData.getValue().redDotTips);
                    tip.setVisibility(View.GONE);
                    go.setVisibility(View.GONE);
                    ext.setVisibility(View.VISIBLE);
                } else {
                    ext.setVisibility(View.GONE);
                    // The red tip appears for id 1 while the host is loading, for id 10001 when
                    // the message tip has a new message, and for id 10002 when UpdateManager
                    // reports one. Otherwise the arrow shows only at position 1.
                    if ((1 == data.id && DynamicActivityState.isHostLoading.getValue())
                            || (10001 == data.id && messageTipItem != null && messageTipItem.newMessage)
                            || (10002 == data.id && UpdateManager.hasNewMessage())) {
                        go.setVisibility(View.GONE);
                        tip.setVisibility(View.VISIBLE);
                    } else {
                        tip.setVisibility(View.GONE);
                        go.setVisibility(data.position == 1 ? View.VISIBLE : View.GONE);
                    }
                }

            }
        }
    }

    /**
     * Removes the icons from the previous bind, then adds a 20dp icon with a 4dp left margin for
     * each entry marked new, in list order. When no entry is new, the row ends up empty.
     */
    public static void bindDiscoveryIcons(View view, List<Model.DiscoveryInfo> data) {
        Context context = view.getContext();
        LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.icon_layout);
        linearLayout.removeAllViews();
        for (Model.DiscoveryInfo discoveryInfo : data) {
            if (discoveryInfo.isNew)  {
                ImageView imageView = new ImageView(context);
                loadImage(discoveryInfo.iconUrl, imageView, DISCOVER_OPTIONS);
                int size = DensityUtil.dpToPx(context, 20);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(size, size);
                layoutParams.leftMargin = DensityUtil.dpToPx(context, 4);
                linearLayout.addView(imageView, layoutParams);
            }
        }
    }

    /**
     * A null half of the pair hides its slot with GONE, which takes it out of layout. bindSlot, by
     * contrast, uses INVISIBLE and keeps the space.
     */
    public static void bindDiscoveryPair(View view, Pair<Model.DiscoveryInfo, Model.DiscoveryInfo> data) {
        bindDiscoverySlot(view.findViewById(R.id.item_a), data.first);
        bindDiscoverySlot(view.findViewById(R.id.item_b), data.second);
    }

    /**
     * The entry is stored as the slot's tag for DiscoveryClickListener before bindDiscovery fills
     * in the contents.
     */
    private static void bindDiscoverySlot(View view, Model.DiscoveryInfo data) {
        if (data == null) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
            view.setTag(data);
            view.setOnClickListener(new DiscoveryClickListener());
            bindDiscovery(view, data);
        }

    }
    /**
     * Greys out the avatar when the host is not living: saturation 0 removes all colour, and 1
     * leaves it unchanged. The filter is replaced on every bind, so a recycled row never keeps the
     * grey of a previous host.
     */
    public static void bindRegistration(View view, Model.Reg data) {
        ImageView image = (ImageView) view.findViewById(R.id.image);
        TextView name = (TextView) view.findViewById(R.id.name);
        ImageView living = (ImageView) view.findViewById(R.id.living);
        TextView gameName = (TextView) view.findViewById(R.id.game_name);
        TextView noStart = (TextView) view.findViewById(R.id.no_start);

        boolean isLiving = data.isLiving;

        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(isLiving ? 1.0f : 0.0f);
        image.setColorFilter(new ColorMatrixColorFilter(matrix));

        showAvatar(data.thumb, image);
        name.setText(data.name);
        // The game name is written only while living. Otherwise the view is hidden just below, so
        // stale text never shows.
        if (isLiving)
            setTextOrOther(gameName, data.gameName);
        living.setVisibility(isLiving ? View.VISIBLE : View.GONE);
        gameName.setVisibility(isLiving ? View.VISIBLE : View.GONE);
        noStart.setVisibility(!isLiving ? View.VISIBLE : View.GONE);
    }

    /**
     * Shows avatar, name and game name, and hides the living mark, the not-started text and the
     * cancel button. Unlike bindRegistration, it calls loadImage directly, so a thumbnail equal to
     * DEFAULT_AVATAR_URL is loaded as given instead of being mapped to empty.
     */
    public static void bindRegisteredItem(View view, Model.Reg data) {
        ImageView image = (ImageView) view.findViewById(R.id.image);
        TextView name = (TextView) view.findViewById(R.id.name);
        ImageView living = (ImageView) view.findViewById(R.id.living);
        TextView gameName = (TextView) view.findViewById(R.id.game_name);
        TextView noStart = (TextView) view.findViewById(R.id.no_start);
        Button cancelReg = (Button) view.findViewById(R.id.cancel_reg);

        loadImage(data.thumb, image, PORTRAIT_OPTIONS);
        name.setText(data.name);
        setTextOrOther(gameName, data.gameName);
        living.setVisibility(View.GONE);
        noStart.setVisibility(View.GONE);
        cancelReg.setVisibility(View.GONE);
    }

    /**
     * get(0) to get(2) are called unconditionally, so the list needs at least three entries. A
     * null entry hides its slot through bindGameSlot.
     */
    public static void bindGameTriple(View view, List<Model.Game> data) {
        bindGameSlot(view.findViewById(R.id.game_a), data.get(0));
        bindGameSlot(view.findViewById(R.id.game_b), data.get(1));
        bindGameSlot(view.findViewById(R.id.game_c), data.get(2));
    }

    /**
     * The big image goes through the live-card options, which resize it to the card size. An empty
     * game name falls back to the "other" string.
     */
    public static void bindGame(View view, Model.Game data) {
        ImageView image = (ImageView) view.findViewById(R.id.image);
        TextView name = (TextView) view.findViewById(R.id.name);
        TextView liveCount = (TextView) view.findViewById(R.id.live_count);

        loadImage(data.imgBigUrl, image, LIVE_CARD_OPTIONS);
        setTextOrOther(name, data.gameName);
        liveCount.setText(data.liveCount);
    }

    /**
     * Builds on bindLiveAvatarCard and adds the formatted looker count and the recommend label.
     * The game name is added only when asked. When showGameName is false, the game name view's
     * visibility is left as it was.
     */
    public static void bindLiveWithGame(View view, Model.Live data, boolean showGameName) {
        bindLiveAvatarCard(view, data);

        TextView lookerCount = (TextView) view.findViewById(R.id.looker_count);
        setLookerCount(lookerCount, data.users);
        lookerCount.setVisibility(View.VISIBLE);

        if (showGameName) {
            TextView gameName = (TextView) view.findViewById(R.id.game_name);
            gameName.setText(data.gameName);
            gameName.setVisibility(View.VISIBLE);
        }
        TextView mRecommendStatus = (TextView) view.findViewById(R.id.list_label);
        bindRecommendLabel(mRecommendStatus, data);
    }

    /**
     * The context must be a VideoShowActivity, or the cast throws. The row's visibility depends on
     * the activity's play and replay flags and on whether this position equals
     * getVsf().getDiffPosition(). A pending play for this position starts playback and clears the
     * flag, so only one bind starts it. A pending replay hides the cover. Any other position
     * restores the cover, play button and title.
     */
    public static void bindVideoShowItem(int position, Activity context, View view, Model.VideoShowItem data) {

        Logger4.e(VideoShowActivity.TAG, "-----------------update list pos: " + position);

        VideoShowActivity activity = (VideoShowActivity)context;

        ImageView play= (ImageView) view.findViewById(R.id.video_item_play);
        ImageView defaultBg = (ImageView) view.findViewById(R.id.video_bk);

        AsyncImageView headPortrait = (AsyncImageView) view.findViewById(R.id.vanchor_iv);
        ProgressBar bar = (ProgressBar) view.findViewById(R.id.videoview_detail_load);

        headPortrait.setImageURI(data.image_url);
        TextView listTitle = (TextView) view.findViewById(R.id.list_title_tv);
        if(listTitle != null){
            listTitle.setText(data.video_title);
        }
        TextView title = (TextView) view.findViewById(R.id.title_tv);
        if(title != null){
            title.setText(data.video_title);
        }

        loadImage(data.cover, defaultBg, LIVE_CORNER_OPTIONS);

        TextView playNum = (TextView) view.findViewById(R.id.play_num);
        playNum.setText(TextUtils.isEmpty(data.play_sum)? "0":data.play_sum);
        TextView name = (TextView) view.findViewById(R.id.nickname);
        name.setText(TextUtils.isEmpty(data.nick_name)? "":data.nick_name );

        LinearLayout error_ll = (LinearLayout) view.findViewById(R.id.error_ll);
        FrameLayout vl = (FrameLayout) view.findViewById(R.id.videoLayout_fl);

        // When this position matches getDiffPosition but neither flag is set, no branch runs, and
        // the row keeps the visibilities it already had.
        if(activity.getToPlay() && activity.getVsf().getDiffPosition() == position){
            play.setVisibility(View.GONE);
            defaultBg.setVisibility(View.GONE);
            error_ll.setVisibility(View.GONE);
            bar.setVisibility(View.GONE);
            listTitle.setVisibility(View.GONE);
            // The event carries the container to play in and the video id, in that order, as one
            // Object array.
            Object[] info = new Object[]{vl,data.vid};
            Event_Axn.VideoShow.fire(info);
            activity.setToPlay(false);
        }else if(activity.getToReplay() && activity.getVsf().getDiffPosition() == position){//需要重播
            play.setVisibility(View.GONE);
            defaultBg.setVisibility(View.GONE);
            bar.setVisibility(View.GONE);
            error_ll.setVisibility(View.GONE);
            activity.setToPlay(false);
            listTitle.setVisibility(View.GONE);

        }else if(activity.getVsf().getDiffPosition() != position){
            play.setVisibility(View.VISIBLE);
            defaultBg.setVisibility(View.VISIBLE);
            bar.setVisibility(View.GONE);
            listTitle.setVisibility(View.VISIBLE);
        }

        Button reload_btn = (Button) view.findViewById(R.id.detail_reload_bt);
        // This check runs after the play branches. An unplayable video therefore always ends with
        // the error layout shown and the cover, play button and progress bar hidden, whatever the
        // branch above did.
        if (data.canPlay) {
            error_ll.setVisibility(View.GONE);
        }

        else {
            error_ll.setVisibility(View.VISIBLE);
            play.setVisibility(View.GONE);
            defaultBg.setVisibility(View.GONE);
            bar.setVisibility(View.GONE);
            listTitle.setVisibility(View.VISIBLE);
        }
        // Both listeners are created anew on each bind and receive the progress bar, play button
        // and cover. They act on the same views this method arranges.
        reload_btn.setOnClickListener(new VideoDetailClickListener(bar, play, defaultBg, activity, position, data, error_ll));

        play.setOnClickListener(new VideoDownloadClickListener(bar, play, defaultBg,  activity, position, data));

        ImageView subscribe = (ImageView)view.findViewById(R.id.subscrible_iv);
        // The subscribe icon is disabled, with the "off" image, only when the item is already
        // subscribed and a user is logged in. In every other case it is enabled and gets a new
        // listener.
        if(data.subscribe_state && BizFacade.isUserLoggedIn()){
            subscribe.setEnabled(false);
            subscribe.setImageResource(R.drawable.showvideo_subscribe_off);
        }
        else{
            subscribe.setEnabled(true);
            subscribe.setImageResource(R.drawable.vedioshow_subscribe);
            subscribe.setOnClickListener(new VideoSubscribeClickListener(activity, subscribe, position, data));
        }
        // The activity keeps the subscribe view registered under this position.
        activity.addView(position, subscribe);
    }

    /**
     * With a prefix, the title becomes "[prefix] title" with the bracketed part in grey #929292.
     * For prefix "Hot" and title "News", the text is "[Hot] News" and the span runs from 0 to 3 +
     * 2 = 5, exactly "[Hot]". SPAN_INCLUSIVE_EXCLUSIVE makes text inserted at the start take the
     * colour, while text inserted at the end does not.
     */
    public static void bindMessageDetail(View view, Model.MessageDetail data, boolean showDigest) {
        ImageView image = (ImageView) view.findViewById(R.id.image);
        TextView title = (TextView) view.findViewById(R.id.title);
        TextView readerCount = (TextView) view.findViewById(R.id.reader_count);
        TextView digest = (TextView) view.findViewById(R.id.diggest);
        int color = Color.parseColor("#929292");
        String textTwo = "";
        SpannableString span = null;
        if (TextUtils.isEmpty(data.prefix)) {
            textTwo = data.title;
        } else {
            StringBuilder sb = new StringBuilder();
            sb.append("[");
            sb.append(data.prefix).append("]").append(" ").append(data.title);
            span = new SpannableString(sb.toString());
            span.setSpan(new ForegroundColorSpan(color), 0, data.prefix.length() + 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        if (TextUtils.isEmpty(data.prefix)) {
            title.setText(textTwo);
        } else {
            if (span != null) {
                title.setText(span);
            }
        }
        if (!TextUtils.isEmpty(data.digest)) {
            digest.setText(data.digest);
        } else {
            digest.setText("");
        }

        loadImage(data.thumbImageUrl, image, LIVE_CORNER_OPTIONS);
        // Prepending an empty string turns the count into its decimal text. setText therefore
        // receives characters, not something it could treat as a resource id.
        readerCount.setText("" + data.commentCount);
    }

    public static void bindLiveLooker(View view, Model.Live data) {
        ImageView livePortait = (ImageView) view.findViewById(R.id.live_avatar);
        TextView liveName = (TextView) view.findViewById(R.id.live_name);
        TextView liveCount = (TextView) view.findViewById(R.id.live_count);

        showAvatar(data.livePortait, livePortait);
        // String.valueOf converts the number to text, so setText shows the digits instead of
        // looking up a resource.
        liveCount.setText(String.valueOf(data.users));
        // Prefers a non-empty nick, then a non-null live name. When both are missing, the view
        // keeps its previous text.
        if (data.liveNick != null && !data.liveNick.isEmpty()) {
            liveName.setText(data.liveNick);
        } else if (data.liveName != null) {
            liveName.setText(data.liveName);
        }
    }
    /**
     * Maps recommendStatus values 1 to 9 to a label string and a background. 0 and any other value
     * hide the label. Status 7 has its own text but reuses the professional background.
     */
    private static void  bindRecommendLabel(TextView mRecommendStatus,Model.Live data){
        switch (data.recommendStatus){
            case 0:
                mRecommendStatus.setVisibility(View.GONE);
                break;
            case 1:
                mRecommendStatus.setVisibility(View.VISIBLE);
                mRecommendStatus.setText(mRecommendStatus.getResources().getString(R.string.label_recommended));
                mRecommendStatus.setBackgroundResource(R.drawable.background_label_recommended);
                break;
            case 2:
                mRecommendStatus.setVisibility(View.VISIBLE);
                mRecommendStatus.setText(mRecommendStatus.getResources().getString(R.string.label_beautifulgod));
                mRecommendStatus.setBackgroundResource(R.drawable.background_label_beautifulgod);
                break;
            case 3:
                mRecommendStatus.setVisibility(View.VISIBLE);
                mRecommendStatus.setText(mRecommendStatus.getResources().getString(R.string.label_god));
                mRecommendStatus.setBackgroundResource(R.drawable.background_label_god);
                break;
            case 4:
                mRecommendStatus.setVisibility(View.VISIBLE);
                mRecommendStatus.setText(mRecommendStatus.getResources().getString(R.string.label_professional));
                mRecommendStatus.setBackgroundResource(R.drawable.background_label_professional);
                break;
            case 5:
                mRecommendStatus.setVisibility(View.VISIBLE);
                mRecommendStatus.setText(mRecommendStatus.getResources().getString(R.string.label_beauty));
                mRecommendStatus.setBackgroundResource(R.drawable.background_label_beauty);
                break;
            case 6:
                mRecommendStatus.setVisibility(View.VISIBLE);
                mRecommendStatus.setText(mRecommendStatus.getResources().getString(R.string.label_videobeauty));
                mRecommendStatus.setBackgroundResource(R.drawable.background_label_videobeauty);
                break;
            case 7:
                mRecommendStatus.setVisibility(View.VISIBLE);
                mRecommendStatus.setText(mRecommendStatus.getResources().getString(R.string.label_numberone));
                mRecommendStatus.setBackgroundResource(R.drawable.background_label_professional);
                break;
            case 8:
                mRecommendStatus.setVisibility(View.VISIBLE);
                mRecommendStatus.setText(mRecommendStatus.getResources().getString(R.string.label_gamepioneer));
                mRecommendStatus.setBackgroundResource(R.drawable.background_label_gamepioneer);
                break;
            case 9:
                mRecommendStatus.setVisibility(View.VISIBLE);
                mRecommendStatus.setText(mRecommendStatus.getResources().getString(R.string.label_koreanstar));
                mRecommendStatus.setBackgroundResource(R.drawable.background_label_koreanstar);
                break;
            default:
                mRecommendStatus.setVisibility(View.GONE);
                break;
        }
    }
    /**
     * Shows the snapshot without rounding. The game name is always visible, falling back to the
     * "other" string.
     */
    public static void bindLiveIntro(View view, Model.Live data) {
        ImageView image = (ImageView) view.findViewById(R.id.image);
        TextView name = (TextView) view.findViewById(R.id.name);
        TextView description = (TextView) view.findViewById(R.id.description);
        name.setText(data.liveNick);
        String descriptionText = data.contentIntro;

        // The description falls back from contentIntro to liveName. "&nbsp;" is replaced only when
        // the result is non-empty, so a null string is never dereferenced.
        if (TextUtils.isEmpty(descriptionText)) {
            descriptionText = data.liveName;
        }
        if (!TextUtils.isEmpty(descriptionText)) {
            descriptionText = descriptionText.replace("&nbsp;", " ");
        }
        description.setText(descriptionText);

        TextView gameName = (TextView) view.findViewById(R.id.game_name);
        loadImage(data.snapshot, image, LIVE_PLAIN_OPTIONS);
        setTextOrOther(gameName, data.gameName);
        gameName.setVisibility(View.VISIBLE);
    }

    /**
     * Adds the game name, the formatted looker count and the recommend label to
     * bindLiveAvatarCard's card, and makes the name and count visible on every call.
     */
    public static void bindLiveGameInfo(View view, Model.Live data) {
        bindLiveAvatarCard(view, data);

        TextView gameName = (TextView) view.findViewById(R.id.game_name);
        TextView lookerCount = (TextView) view.findViewById(R.id.looker_count);

        setTextOrOther(gameName, data.gameName);
        gameName.setVisibility(View.VISIBLE);

        setLookerCount(lookerCount, data.users);
        lookerCount.setVisibility(View.VISIBLE);
        TextView mRecommendStatus = (TextView) view.findViewById(R.id.list_label);
        bindRecommendLabel(mRecommendStatus, data);

    }

    /**
     * The same label view is made focusable when it shows a string resource, and not focusable
     * when it shows free text.
     */
    public static void bindLabelResource(View view, int strId) {
        TextView label = (TextView) view.findViewById(R.id.label);
        label.setFocusable(true);
        label.setText(strId);
    }

    /**
     * An empty or null text shows the "other" string instead of a blank label.
     */
    public static void bindLabelText(View view, String text) {
        TextView label = (TextView) view.findViewById(R.id.label);
        label.setFocusable(false);
        setTextOrOther(label, text);
    }

    /**
     * Removes every expired schedule, meaning its end time is at or before the current time, from
     * the caller's own list, and shows the first three remaining ones in slots A, B and C. The
     * loop keeps going after the third slot is filled, so expired entries later in the list are
     * also removed. Example: [ended, s1, s2, s3, s4] loses its first entry, shows s1 to s3, and
     * keeps s4 unshown.
     */
    public static void bindSchedules(View view, List<Model.Schedule> data) {
        TextView label = (TextView) view.findViewById(R.id.label);
        View scheduleADom = view.findViewById(R.id.schedule_a);
        View scheduleBDom = view.findViewById(R.id.schedule_b);
        View scheduleCDom = view.findViewById(R.id.schedule_c);
        View[] scheduleDoms = {scheduleADom, scheduleBDom, scheduleCDom};
        View divider = view.findViewById(R.id.divider);
        long nowTime = AppUtils2.currentTimeSeconds();
        int count = 0;
        Iterator<Model.Schedule> iterator = data.iterator();
        while (iterator.hasNext()) {  //过期数据过滤处理
            Model.Schedule schedule = iterator.next();
            if (schedule.endTime <= nowTime) {
                iterator.remove();
                continue;
            }
            if (count >= scheduleDoms.length) {
                continue;
            }
            View scheduleDom = scheduleDoms[count];
            bindSchedule(scheduleDom, schedule);
            scheduleDom.setVisibility(View.VISIBLE);
            ++count;
        }
        // The label and divider show only when at least one schedule was shown. The checks below
        // hide the unused slots with GONE: a count of 1 hides B and C, and 0 hides all three.
        int visibility = count > 0 ? View.VISIBLE : View.GONE;

        label.setVisibility(visibility);
        label.setText(R.string.today_match);
        divider.setVisibility(visibility);
        //判断是否需要隐藏
        if (count < 1) {
            scheduleADom.setVisibility(View.GONE);
        }
        if (count < 2) {
            scheduleBDom.setVisibility(View.GONE);
        }
        if (count < 3) {
            scheduleCDom.setVisibility(View.GONE);
        }
    }

    /**
     * ScheduleState receives the whole schedule and works out its own display from it.
     */
    public static void bindSchedule(View view, Model.Schedule data) {
        TextView startTime = (TextView) view.findViewById(R.id.start_time);
        TextView name = (TextView) view.findViewById(R.id.name);
        ScheduleState state = (ScheduleState) view.findViewById(R.id.state);

        startTime.setText(data.getStartTime());
        name.setText(data.battleName);
        state.setSchedule(data);
    }

    /**
     * A null game keeps the slot's space with INVISIBLE. A filled slot stores the game as its tag
     * for GameItemClickListener and uses the game-card options, which resize the image to the
     * poster size.
     */
    private static void bindGameSlot(View view, Model.Game data) {
        if (data == null) {
            view.setVisibility(View.INVISIBLE);
        } else {
            ImageView image = (ImageView) view.findViewById(R.id.image);
            TextView gameName = (TextView) view.findViewById(R.id.name);
            TextView liveCount = (TextView) view.findViewById(R.id.live_count);

            loadImage(data.imgBigUrl, image, GAME_CARD_OPTIONS);
            setTextOrOther(gameName, data.gameName);
            liveCount.setText(data.liveCount);
            view.setTag(data);
            view.setOnClickListener(new GameItemClickListener());
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The first entry is always bound, so the list must not be empty. One entry hides B and C with
     * INVISIBLE, two entries hide only C, and three entries fill all slots. Every card is bound
     * with the grid size through bindLiveCardDetail.
     */
    public static void bindLiveTriple(View view, List<Model.Live> data) {
        bindLiveCardDetail(view.findViewById(R.id.live_a), data.get(0));
        View liveB = view.findViewById(R.id.live_b);
        View liveC = view.findViewById(R.id.live_c);
        if (data.size() <= 1) {
            liveB.setVisibility(View.INVISIBLE);
            liveC.setVisibility(View.INVISIBLE);
        } else if (data.size() <= 2) {
            liveB.setVisibility(View.VISIBLE);
            liveC.setVisibility(View.INVISIBLE);
            bindLiveCardDetail(liveB, data.get(1));
        } else if (data.size() <= 3) {
            liveB.setVisibility(View.VISIBLE);
            liveC.setVisibility(View.VISIBLE);
            bindLiveCardDetail(liveB, data.get(1));
            bindLiveCardDetail(liveC, data.get(2));
        }
    }

    /**
     * Clears the strip and then adds one freshly inflated card per item, in list order. Views are
     * not reused between calls.
     */
    public static void bindRecommendLives(View view, List<Model.RecommendLive> recommendLives) {
        LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.linearLayout);
        linearLayout.removeAllViews();
        for (Model.RecommendLive data : recommendLives) {
            linearLayout.addView(createRecommendLiveItem(view.getContext(),data));
        }
    }

    /**
     * Each card gets 10dp padding on the left and bottom, the recommend size for its image, gameID
     * -1, page name "recommend" and no portrait for its click listener. The name is capped at
     * three quarters of the card width: with a 750-pixel card, (int) (750 × 0.75) = 562 pixels.
     */
    private static View createRecommendLiveItem(Context context, Model.RecommendLive data) {
        View view = KeyboardUtil.inflate(context, R.layout.homepage_pad_hot_live_scrollview_item);
        int padding=DensityUtil.dpToPx(context, 10);
        view.findViewById(R.id.main_layout).setPadding(padding,0,0,padding);
        bindLiveCardCommon(view,
                data.gameFullName,-1,data.users,data.introduction,data.nickName,data.sid,
                data.subSid,data.snapshot,
                RECOMMEND_WIDTH,RECOMMEND_HEIGHT,"recommend",null);
        TextView textView = (TextView) view.findViewById(R.id.name);
        textView.setMaxWidth((int) (RECOMMEND_WIDTH * 0.75));
        return view;
    }

    /**
     * The name shows the introduction with each "&nbsp;" replaced by a space. It falls back to the
     * nick name when the introduction is empty.
     */
    private static void bindLiveCardCommon(View view, String gameName,int gameID,
                                           String lookerCount, String introduction, String nickName,String sid, String subSid,
                                           String snapshot,int width, int height,String pageName,String livePortait) {
        TextView gameNameView = (TextView) view.findViewById(R.id.game_name);
        gameNameView.setText(gameName);

        TextView lookerCountView = (TextView) view.findViewById(R.id.looker_count);
        lookerCountView.setText(lookerCount);

        TextView name = (TextView) view.findViewById(R.id.name);
        name.setText(!StringUtils3.isEmpty(introduction) ? introduction.replace("&nbsp;", " ") : nickName);

        ImageView imageView = (ImageView) view.findViewById(R.id.image);
        // loadSizedImage sets the image view's layout size before loading, so the card has its
        // final size even while the placeholder shows.
        loadSizedImage(snapshot, imageView, width,height);
        // The listener is rebuilt on every bind with all the identifiers it needs, so a recycled
        // card never opens the previous item.
        view.setOnClickListener(new LiveItemClickListener(gameID,sid, subSid,livePortait,snapshot,pageName,lookerCount));
    }

    /**
     * Converts the numeric sid, subSid and users to strings for bindLiveCardCommon. It uses the
     * grid size, page name "pad_allgame" and the live portrait, then adds the same 10dp padding as
     * recommend cards, hides the play icon and sets the recommend label.
     */
    public static void bindAllGameLive(View view, Model.Live data) {
        bindLiveCardCommon(view,
                data.gameName,data.gameId,String.valueOf(data.users),data.contentIntro,data.liveNick,
                String.valueOf(data.sid),
                String.valueOf(data.subSid),
                data.snapshot,
                GRID_WIDTH, GRID_HEIGHT,"pad_allgame",data.livePortait);
        int padding=DensityUtil.dpToPx(view.getContext(), 10);
        view.findViewById(R.id.main_layout).setPadding(padding,0,0,padding);
        view.findViewById(R.id.play_icon).setVisibility(View.GONE);
        TextView mRecommendStatus = (TextView) view.findViewById(R.id.list_label);
        bindRecommendLabel(mRecommendStatus, data);
    }

    /**
     * Only the first notice in data.data is shown, so that list must not be empty. The text width
     * is capped at the screen width less 60dp; at a density of 2 on a 1920-pixel screen, that is
     * 1920 − 120 = 1800 pixels.
     */
    public static void bindNotice(View view, Model.NotifyData data, View.OnClickListener listener) {
        TextView notifyContent = (TextView) view.findViewById(R.id.notify_content);
        ImageButton close = (ImageButton) view.findViewById(R.id.close);
        close.setOnClickListener(listener);
        close.setFocusable(false);
        close.setVisibility(data.data.get(0).canClose() ? View.VISIBLE : View.GONE);
        notifyContent.setFocusable(false);
        notifyContent.setText(data.data.get(0).title);
        notifyContent.setMaxWidth(ScreenUtils.getScreenWidth(view.getContext()) - DensityUtil.dpToPx(view.getContext(), 60));
    }

    /**
     * Hides the banner for null or empty data. Otherwise the view must be a BannerView. Its height
     * is set to 21/64 of the screen width, so 1920 × 21 / 64 = 630 pixels. The image URLs are
     * collected in list order, and auto-scrolling starts only when there is more than one image.
     */
    public static void bindBanner(Activity context, View bannerView, Model.BannerData data) {
        if (data == null || data.data.size() <= 0)
            bannerView.setVisibility(View.GONE);
        else {
            bannerView.setVisibility(View.VISIBLE);
            BannerView banner = (BannerView) bannerView;
            ViewGroup.LayoutParams layoutParams = banner.getLayoutParams();
            layoutParams.height = (int) (ScreenUtils.getScreenWidth(bannerView.getContext()) * (float) (21.0 / 64));

            banner.setLayoutParams(layoutParams);

            banner.setOnItemClickListener(new BannerClickListener(context, data));
            List<String> urls = new ArrayList<String>();
            for (int index = 0; index < data.data.size(); ++index) {
                urls.add(data.data.get(index).image);
            }
            banner.init(urls);
            if (1 == urls.size()) {
            } else
                banner.startAuto();
        }

    }

    /**
     * Public entry point for a single card, with the same grid sizing, label and click handling as
     * the cards in bindLiveTriple.
     */
    public static void bindLiveCard(View view, Model.Live data) {
        bindLiveCardDetail(view, data);
    }

    /**
     * Uses the content intro for the title and falls back to the live name when the intro is
     * empty. The live object is stored on the tag and also passed to a new LiveTagClickListener.
     */
    private static void bindLiveCardDetail(View view, Model.Live data) {
        ImageView image = (ImageView) view.findViewById(R.id.image);
        TextView name = (TextView) view.findViewById(R.id.name);
        TextView lookerCount = (TextView) view.findViewById(R.id.looker_count);
        TextView mRecommendStatus = (TextView) view.findViewById(R.id.list_label);
        bindRecommendLabel(mRecommendStatus, data);
        loadSizedImage(data.snapshot, image, GRID_WIDTH,GRID_HEIGHT);

        name.setText(StringUtils3.isEmpty(data.contentIntro) ? data.liveName : data.contentIntro);
        lookerCount.setText(String.valueOf(data.users));
        view.setTag(data);
        view.setOnClickListener(new LiveTagClickListener(data));
    }

    /**
     * Loads the snapshot with rounded corners. The description uses the same
     * contentIntro-then-liveName fallback and "&nbsp;" replacement as bindLiveIntro.
     */
    private static void bindLiveAvatarCard(View view, Model.Live data) {
        ImageView image = (ImageView) view.findViewById(R.id.image);
        TextView name = (TextView) view.findViewById(R.id.name);
        TextView description = (TextView) view.findViewById(R.id.description);

        loadImage(data.snapshot, image, LIVE_CORNER_OPTIONS);
        name.setText(data.liveNick);
        String descriptionText = data.contentIntro;
        if (TextUtils.isEmpty(descriptionText)) {
            descriptionText = data.liveName;
        }

        if (!TextUtils.isEmpty(descriptionText))
            descriptionText = descriptionText.replace("&nbsp;", " ");
        description.setText(descriptionText);
    }

    /**
     * Null and empty text both show the "other" string resource.
     */
    private static void setTextOrOther(TextView view, String text) {
        if (TextUtils.isEmpty(text))
            view.setText(R.string.other);
        else
            view.setText(text);
    }

    /**
     * The count is boxed into a one-element argument array for the looker_count format string.
     */
    private static void setLookerCount(TextView view, long count) {
        KeyboardUtil.setFormattedText(view, R.string.looker_count, new Object[]{count});
    }

    /**
     * Decodes the raw game icon and resizes it to the card size. It runs only from the static
     * block, after CARD_WIDTH and CARD_HEIGHT are assigned.
     */
    private static Drawable createDefaultCardDrawable() {
        Resources resources = KiwiApplication.gContext.getResources();
        Bitmap bitmap = BitmapFactory.decodeStream(resources.openRawResource(GAME_DEFAULT_ICON));
        return new BitmapDrawable(resources, cropCard(bitmap));
    }
    private static Drawable createSearchCardDrawable() {
        Resources resources = KiwiApplication.gContext.getResources();
        Bitmap bitmap = BitmapFactory.decodeStream(resources.openRawResource(GAME_SEARCH_DEFAULT_ICON));
        return new BitmapDrawable(resources, cropPoster(bitmap));
    }

    /**
     * Uses the ImageView tag as the URL it last requested. A non-empty URL equal to the tag is
     * skipped, so rebinding a recycled row with the same item does not restart the load. Empty or
     * null URLs always go through, so the loader shows the empty-URI placeholder. Example: binding
     * "a" twice loads once; binding "b" afterwards loads it and replaces the tag.
     */
    static void loadImage(String url, ImageView imageView, DisplayImageOptions options) {
        if (TextUtils.isEmpty(url) || !url.equals(imageView.getTag())) {
            imageView.setTag(url);
            ImageLoader.getInstance().displayImage(url, imageView, options);
        }
    }
    /**
     * Applies the same tag rule as loadImage, but on a new URL it first writes the width and
     * height into the layout params and reapplies them so the view lays out again. It always uses
     * LIVE_CORNER_OPTIONS. An unchanged non-empty URL skips the resize as well.
     */
    private static void loadSizedImage(String url, ImageView imageView, int width, int height) {
        if (!TextUtils.isEmpty(url) && url.equals(imageView.getTag()))
            return;
        imageView.getLayoutParams().width=width;
        imageView.getLayoutParams().height=height;
        imageView.setLayoutParams(imageView.getLayoutParams());
        imageView.setTag(url);
        ImageLoader.getInstance().displayImage(url, imageView, LIVE_CORNER_OPTIONS);
    }

    /**
     * Resizes to the card or poster size from the static block. These are used for the built-in
     * placeholders and, through the post-processors below, for every loaded card image.
     */
    private static Bitmap cropCard(Bitmap source) {
        return BitmapUtils.resize(source, CARD_WIDTH, CARD_HEIGHT);
    }
    private static Bitmap cropPoster(Bitmap source) {
        return BitmapUtils.resize(source, POSTER_WIDTH, POSTER_HEIGHT);
    }

    /**
     * Pre-processor that rounds each decoded bitmap before the memory cache stores it, so the
     * cached copy is already round. The private constructor means only the enclosing class creates
     * instances.
     */
    static class DefaultTransform implements BitmapProcessor {
        private DefaultTransform() {
        }

        @Override
        public Bitmap process(Bitmap source) {
            return BitmapUtils.toRoundBitmap(source);
        }
    }

    /**
     * Pre-processor that blurs each bitmap before caching, for the host background in
     * PORTRAIT_CORNER_OPTIONS.
     */
    static class AvatarTransform implements BitmapProcessor {
        private AvatarTransform() {
        }

        @Override
        public Bitmap process(Bitmap source) {
            return BitmapUtils.blur(source);
        }
    }

    /**
     * Post-processor for game cards that resizes every bitmap to the poster size.
     */
    static class PosterCropTransform implements BitmapProcessor {
        private PosterCropTransform() {
        }

        @Override
        public Bitmap process(Bitmap source) {
            return cropPoster(source);
        }
    }

    /**
     * Post-processor for live cards that resizes every bitmap to the card size.
     */
    static class BannerCropTransform implements BitmapProcessor {
        private BannerCropTransform() {
        }

        @Override
        public Bitmap process(Bitmap source) {
            return cropCard(source);
        }
    }

    /**
     * Serves a list of prebuilt grids. Each page's view is also its key object, which is why
     * isViewFromObject compares references. The adapter keeps the list it was given, not a copy.
     */
    static class GameHeaderPagerAdapter extends PagerAdapter {
        private List<GridView> pages;

        public GameHeaderPagerAdapter(List<GridView> pages) {
            this.pages = pages;
        }

        @Override
        public int getCount() {
            return this.pages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            return view == obj;
        }

        /**
         * Adds the prebuilt grid to the container and returns that same view as the page's key.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(this.pages.get(position));
            return this.pages.get(position);
        }

        /**
         * Removes the view by position from the same list, matching what instantiateItem added.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(this.pages.get(position));
        }
    }


    public static void bindSelectPhoto(View view, SelectPhoto.SelectedPhoto data) {
        SelectPhotoFilter filter = new SelectPhotoFilter(data);
        ImageView image = (ImageView) view.findViewById(R.id.photo);
        image.getLayoutParams().height = DensityUtil.dpToPx(KiwiApplication.gContext, 120);
        image.getLayoutParams().width = DensityUtil.dpToPx(KiwiApplication.gContext, 100);
        ImageView isselected = (ImageView) view.findViewById(R.id.isselected);

        loadImage("file://" + data.path, image, buildRoundedOptions(filter));
        isselected.setSelected(data.checked);
    }

    /**
     * Same as bindSelectPhoto, but uses the rotate filter and always hides the check mark.
     */
    public static void bindSelectPhotoPlain(View view, SelectPhoto.SelectedPhoto data) {
        SelectPhotoRotateFilter filter = new SelectPhotoRotateFilter(data);
        ImageView image = (ImageView) view.findViewById(R.id.photo);
        image.getLayoutParams().height = DensityUtil.dpToPx(KiwiApplication.gContext, 120);
        image.getLayoutParams().width = DensityUtil.dpToPx(KiwiApplication.gContext, 100);
        ImageView isselected = (ImageView) view.findViewById(R.id.isselected);

        loadImage("file://" + data.path, image, buildRoundedOptions(filter));
        isselected.setVisibility(View.GONE);
    }
    /**
     * Each call returns a new option set: rounded, with the live placeholder, memory caching only,
     * and the given processor run before caching.
     */
    private static DisplayImageOptions buildRoundedOptions(BitmapProcessor filter) {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showStubImage(LIVE_DEFAULT_ICON)
                .showImageForEmptyUri(LIVE_DEFAULT_ICON)
                .showImageOnFail(LIVE_DEFAULT_ICON)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new RoundedBitmapDisplayer(300))
                .preProcessor(filter)
                .cacheInMemory(true)
                .build();
        return options;
    }

    /**
     * Banner images go through loadImage, so the same URL on the same view is not reloaded.
     */
    public static void loadBanner(ImageView imageView, String url) {
        loadImage(url, imageView, BANNER_OPTIONS);
    }

    public static void loadPhotoPath(ImageView image, String photoPath) {
        PathRotateFilter rotater = new PathRotateFilter(photoPath);
        loadImage(photoPath.startsWith("/") ? "file://" + photoPath : photoPath,
                image,
                photoPath.startsWith("/") == true ? buildRoundedOptions(rotater) : LIVE_CORNER_OPTIONS);
    }

    /**
     * The item must be a String, or the cast throws. One column gives a 160dp square and a
     * thumbnail of 2 × 360 = 720 pixels. Every other column count uses PHOTO_SIZE and a 360-pixel
     * thumbnail. These match the column counts bindPostPhotos sets.
     */
    public static void bindPhotoGrid(View view, Object item, int columnCount) {
        String url = (String) item;
        View isselected = view.findViewById(R.id.isselected);
        // The selection mark is hidden with INVISIBLE, so it keeps its place in the cell.
        isselected.setVisibility(View.INVISIBLE);
        ImageView image = (ImageView) view.findViewById(R.id.photo);
        int wh = PHOTO_SIZE;
        if (columnCount == 1) {
            wh = DensityUtil.dpToPx(KiwiApplication.gContext, 160);

        } else if (columnCount == 2) {
            wh = PHOTO_SIZE;
        } else if (columnCount < 4) {
            wh = PHOTO_SIZE;
        } else {
            wh = PHOTO_SIZE;
        }
        image.getLayoutParams().height = wh;
        image.setMaxHeight(wh);
        image.setMaxWidth(wh);
        image.getLayoutParams().width = wh;

        int thubSize = PHOTO_THUMB_SIZE;
        if (columnCount == 1) {
            thubSize = 2 * PHOTO_THUMB_SIZE;
        }
        // FansHelper derives the thumbnail URL for the requested square size, and the cached load
        // then uses that URL.
        url = FansHelper.getImagePathThumbnail(url, thubSize, thubSize);
        loadImage(url, image, LIVE_OPTIONS);
    }

    /**
     * The count fills the fans_newmsg format string, and taps on the count go to the receiver.
     */
    public static void bindNewMsgCount(View view, int count, View.OnClickListener receiver) {
        TextView tv = (TextView) view.findViewById(R.id.newmsg_count);
        tv.setOnClickListener(receiver);
        tv.setText(view.getContext().getString(R.string.fans_newmsg, count));
    }

    /**
     * While the fans user type is Querying, the hint shows fans_login and has no click listener.
     * Any other type shows fans_login_fail and sends taps to the listener.
     */
    public static void bindLoginHint(View view, View.OnClickListener listener) {
        FansModel.UserType type = DynamicActivityState.fansUserType.getValue();
        view.setOnClickListener(type == FansModel.UserType.Querying? null: listener);
        TextView tv = (TextView) view.findViewById(R.id.login_fail_hint);
        tv.setText(type == FansModel.UserType.Querying? R.string.fans_login : R.string.fans_login_fail);
    }
    /**
     * The delete text shows only when a delete listener is given. The main layout's listener is
     * set after bindPostWithActions returns, so it replaces the comment listener that method put
     * on the layout.
     */
    public static void bindPostWithDelete(View view, Common.PostInfoForList data,
                                          View.OnClickListener praiseClick,
                                          View.OnClickListener commentClickListener,
                                          View.OnClickListener avatarClickListener,
                                          View.OnClickListener voiceClickListener,
                                          View.OnClickListener deleteClickListener,
                                          View.OnClickListener listener) {
        TextView deleteText = (TextView) view.findViewById(R.id.msg_delete);
        deleteText.setVisibility(deleteClickListener == null ? View.GONE : View.VISIBLE);
        deleteText.setOnClickListener(deleteClickListener);

        bindPostWithActions(view, data,
                praiseClick, commentClickListener,
                avatarClickListener, voiceClickListener
        );
        View layout = (View) view.findViewById(R.id.main_layout);
        layout.setOnClickListener(listener);
    }

    /**
     * Binds the shared post parts, marks the praise count selected when hadPraised is non-zero,
     * clamps the text to three lines with a trailing ellipsis, and makes the whole row open
     * comments.
     */
    public static void bindPostWithActions(View view, Common.PostInfoForList data,
                                           View.OnClickListener praiseClick,
                                           View.OnClickListener commentClickListener,
                                           View.OnClickListener avatarClickListener,
                                           View.OnClickListener voiceClickListener) {
        bindPostCommon(view,
                data.createdAt,
                data.content,
                data.getImagePath(),
                data.praised,
                data.commented,
                data.hadPraised,
                data.hostInfo.name,
                data.hostInfo.fans,
                data.hostInfo.avatar,
                data.getVoicePath(),
                data.voiceLenth,
                praiseClick,
                commentClickListener,
                avatarClickListener,
                voiceClickListener);
        TextView praisesetSelected = (TextView) view.findViewById(R.id.praise_count);
        praisesetSelected.setSelected(data.hadPraised != 0);
        TextView context = (TextView) view.findViewById(R.id.context);
        context.setMaxLines(3);
        context.setEllipsize(TextUtils.TruncateAt.END);
        View layout = (View) view.findViewById(R.id.main_layout);
        layout.setOnClickListener(commentClickListener);
    }

    /**
     * Works like bindPostWithActions, but shows the recommend mark only when isFollowed is 0, and
     * gives the row its own listener.
     */
    public static void bindPostRecommend(View view, Common.PostInfoForList data,
                                         View.OnClickListener praiseClick,
                                         View.OnClickListener commentClickListener,
                                         View.OnClickListener avatarClickListener,
                                         View.OnClickListener voiceClickListener, View.OnClickListener listener) {
        bindPostCommon(view,
                data.createdAt,
                data.content,
                data.getImagePath(),
                data.praised,
                data.commented,
                data.hadPraised,
                data.hostInfo.name,
                data.hostInfo.fans,
                data.hostInfo.avatar,
                data.getVoicePath(),
                data.voiceLenth,
                praiseClick,
                commentClickListener,
                avatarClickListener,
                voiceClickListener);
        View recommend = (View) view.findViewById(R.id.recommend);
        recommend.setVisibility(data.isFollowed == 0 ? View.VISIBLE : View.GONE);
        TextView context = (TextView) view.findViewById(R.id.context);
        context.setMaxLines(3);
        context.setEllipsize(TextUtils.TruncateAt.END);
        View layout = (View) view.findViewById(R.id.main_layout);
        layout.setOnClickListener(listener);
    }

    /**
     * Fills the parts all post layouts share: relative time, text with smiles replaced, photo
     * grid, formatted counts, praise state, host name and fans count, avatar, and voice. Empty
     * text hides the text view. Listeners are set on every call, so a null listener clears the one
     * a recycled row had.
     */
    private static void bindPostCommon(View view, long createAt, String content, String[] imagePaths,
                                       int praised, int commented, int hadpraise,
                                       String hostName, int fans, String hostAvatar, String[] voicePaths, int voiceLenth,
                                       View.OnClickListener praiseClick,
                                       View.OnClickListener commentClickListener,
                                       View.OnClickListener avatarClickListener,
                                       View.OnClickListener voiceClickListener) {
        TextView time = (TextView) view.findViewById(R.id.time);
        time.setText(formatTimeAgo(createAt));

        TextView contextView = (TextView) view.findViewById(R.id.context);
        if (StringUtils3.isEmpty(content)) {
            contextView.setVisibility(View.GONE);
        } else {
            contextView.setVisibility(View.VISIBLE);
            // Smile codes are replaced inside this spannable before it is set on the view.
            SpannableString span = new SpannableString(content);
            Application context = KiwiApplication.gContext;
            SmileCache.replaceSmiles(context, span);
            contextView.setText(span);
        }
        bindPostPhotos(view, imagePaths);
        TextView commentCount = (TextView) view.findViewById(R.id.comment_count);
        commentCount.setText(AppIdentityUtil.formatCount(commented));
        TextView pariseCount = (TextView) view.findViewById(R.id.praise_count);
        pariseCount.setText(AppIdentityUtil.formatCount(praised));
        View pariseLayout = (View) view.findViewById(R.id.praise_layout);
        ImageView button = (ImageView) view.findViewById(R.id.praise_button);
        pariseLayout.setOnClickListener(praiseClick);
        // Any non-zero hadpraise marks the praise button selected.
        button.setSelected(hadpraise != 0);

        View commentButtonLayout = (View) view.findViewById(R.id.comment_layout);
        commentButtonLayout.setOnClickListener(commentClickListener);

        TextView name = (TextView) view.findViewById(R.id.name);
        name.setText(hostName);

        TextView fansCount = (TextView) view.findViewById(R.id.fans_count);
        Context context = KiwiApplication.gContext;
        String fansCountText = context.getString(R.string.fans_count, fans);
        fansCount.setText(fansCountText);

        ImageView avatar = (ImageView) view.findViewById(R.id.avatar);
        loadImage(hostAvatar, avatar, PORTRAIT_PLAIN_OPTIONS);
        avatar.setOnClickListener(avatarClickListener);


        // The image paths are passed along because the voice time's position depends on whether
        // the post has photos.
        bindVoice(view, voicePaths, imagePaths, voiceLenth, voiceClickListener);
    }

    /**
     * The time margin is reset to 0 first, so a recycled row does not keep an offset from an
     * earlier post. A voice shows only when paths exist and the length is not -1. With no photos,
     * the time moves 30dp down, which is 60 pixels at a density of 2.
     */
    private static void bindVoice(View view, String[] voicePaths, String[] imagePaths, int voiceLenth,
                                  View.OnClickListener voiceClickListener) {
        TextView voiceTime = (TextView) view.findViewById(R.id.voice_time);
        ImageView voice = (ImageView) view.findViewById(R.id.voice);
        ((RelativeLayout.LayoutParams) voiceTime.getLayoutParams()).topMargin = 0;
        voice.setOnClickListener(voiceClickListener);
        if (voicePaths != null && voiceLenth != -1) {
            // without photos the voice length is pushed down below the voice button
            if (imagePaths == null) {
                ((RelativeLayout.LayoutParams) voiceTime.getLayoutParams()).topMargin = DensityUtil.dpToPx(KiwiApplication.gContext, 30);
            }
            voiceTime.setText(view.getContext().getString(R.string.fans_voice_len, voiceLenth));
            voice.setVisibility(View.VISIBLE);
            voiceTime.setVisibility(View.VISIBLE);
        } else {
            voice.setVisibility(View.GONE);
            voiceTime.setVisibility(View.GONE);
        }
    }

    /**
     * A Line view follows either the comment layout or the praise layout, depending on
     * lineUnderComment. The previous listener is kept in the row's tag under the key R.id.line. It
     * is removed from both possible anchors before a new one is added, so a recycled row never has
     * two listeners moving the same line.
     */
    public static void bindPostSingle(View view, Posts.PostInfoSingle data,
                                      View.OnClickListener praiseClick,
                                      View.OnClickListener commentClickListener,
                                      View.OnClickListener avatarClickListener,
                                      View.OnClickListener voiceClickListener, boolean lineUnderComment) {
        bindPostCommon(view,
                data.createdAt,
                data.content,
                data.getImagePath(),
                data.praised,
                data.commented,
                data.hadPraised,
                data.hostInfo.name,
                data.hostInfo.fans,
                data.hostInfo.avatar,
                data.getVoicePath(),
                data.voiceLenth,
                praiseClick,
                commentClickListener,
                avatarClickListener,
                voiceClickListener);
        Line line = (Line) view.findViewById(R.id.line);
        View anchor = view.findViewById(lineUnderComment ? R.id.comment_layout : R.id.praise_layout);
        View.OnLayoutChangeListener oldListener = (View.OnLayoutChangeListener) view.getTag(R.id.line);
        if (oldListener != null) {
            view.findViewById(R.id.comment_layout).removeOnLayoutChangeListener(oldListener);
            view.findViewById(R.id.praise_layout).removeOnLayoutChangeListener(oldListener);
        }
        LineLayoutChangeListener lineListener = new LineLayoutChangeListener(line);
        anchor.addOnLayoutChangeListener(lineListener);
        view.setTag(R.id.line, lineListener);
    }

    /**
     * The grid's adapter must already be a NoScrollGridView.ItemAdapter. One image uses a single
     * column 160dp wide. Two or four images use two columns, 2 × PHOTO_SIZE wide, giving a 2×1 or
     * 2×2 grid. Any other count uses three columns 3 × PHOTO_SIZE wide, so five images fill a row
     * of three and then a row of two. Null or empty input hides the grid.
     */
    private static void bindPostPhotos(View view, String[] images) {
        GridView gridView = (GridView) view.findViewById(R.id.photo_grid);
        NoScrollGridView.ItemAdapter adapter = (NoScrollGridView.ItemAdapter) gridView.getAdapter();
        if (images != null && images.length > 0) {
            // The click listener is rebuilt with this post's image array on every bind.
            GameListItemClickListener clickListener = new GameListItemClickListener(images);
            gridView.setOnItemClickListener(clickListener);
            gridView.setVisibility(View.VISIBLE);
            gridView.setNumColumns(3);
            if (images.length == 1) {
                gridView.getLayoutParams().width = DensityUtil.dpToPx(KiwiApplication.gContext, 160);
                gridView.setNumColumns(1);

            } else if (images.length == 2 || images.length == 4) {
                int w = PHOTO_SIZE;
                gridView.getLayoutParams().width = 2 * w;
                gridView.setNumColumns(2);
            } else {
                int w = PHOTO_SIZE;
                gridView.getLayoutParams().width = 3 * w;
            }
            List<Object> items = new ArrayList<Object>();
            // The array is copied into a new list before it is handed to the adapter.
            items.addAll(Arrays.asList(images));
            adapter.setItems(items);
            adapter.notifyDataSetChanged();
        } else {
            gridView.setVisibility(View.GONE);
        }
    }


    /**
     * Picks the coarsest unit that fits the gap and truncates. A gap of 150,000 ms gives 2
     * minutes, 7,300,000 ms gives 2 hours, and 100,000,000 ms gives 1 day. Anything under a minute
     * reads as just now, including a negative gap when the shifted stamp is later than the clock.
     */
    private static String formatTimeAgo(long timeStamp) {
        long now = System.currentTimeMillis();
        long thisTime = timeStamp + TZ_OFFSET_MILLIS;
        long gapTime = now - thisTime;
        if (gapTime < 60 * 1000) {
            return KiwiApplication.gContext.getString(R.string.fans_time_just_now);
        } else if (gapTime < 3600 * 1000) {
            return KiwiApplication.gContext.getString(R.string.fans_time_min, gapTime / (60*1000));
        } else if (gapTime < 24*3600*1000 ) {
            return KiwiApplication.gContext.getString(R.string.fans_time_hour, gapTime/(3600*1000));
        } else {
            return KiwiApplication.gContext.getString(R.string.fans_time_day, gapTime/(24*3600*1000));
        }
    }


    /**
     * Loads the host avatar with the plain portrait options and shows the host name.
     */
    public static void bindHostInfo(View view, Common.HostInfo data) {
        ImageView avatar = (ImageView) view.findViewById(R.id.avatar);
        loadImage(data.avatar, avatar , PORTRAIT_PLAIN_OPTIONS);
        TextView name = (TextView) view.findViewById(R.id.host_name);
        name.setText(data.name);
    }
    private static int getFansLevelBackground(int level) {
        int resId = R.drawable.background_fans_level_1;
        if (level >30 || level < 1) return resId;

        String resName = String.format("background_fans_level_%d", level);
        Context context = KiwiApplication.gContext;
        Resources resource = context.getResources();
        String packageName = context.getPackageName();
        resId = resource.getIdentifier(resName, "drawable", packageName);
        return resId;
    }

    public static void bindUserInfo(View view, Common.UserInfo data) {
        ImageView avatar = (ImageView) view.findViewById(R.id.avatar);
        loadImage(data.avatar, avatar, PORTRAIT_PLAIN_OPTIONS);
        TextView name = (TextView) view.findViewById(R.id.name);
        name.setText(data.name);
    }

    public static void setDividerText(View view, int textId ) {
        TextView t = (TextView) view.findViewById(R.id.divider_text);
        t.setText(textId);
    }

    /**
     * The comment and report buttons are hidden when the comment's owner uid equals
     * BizFacade.getAppId(). They are made non-focusable when FansHelper.allowDelete returns true
     * for this host and owner. The content gets smile replacement using the view's context.
     */
    public static void bindComment(View view, Common.CommentInfo commentData, View.OnClickListener commentListener,
                                   View.OnClickListener reportListener, Common.HostInfo hostInfo) {
        Context context = view.getContext();
        ImageView avatar = (ImageView) view.findViewById(R.id.avatar);
        loadImage(commentData.userInfo.avatar, avatar, PORTRAIT_PLAIN_OPTIONS);
        TextView name = (TextView) view.findViewById(R.id.name);
        name.setText(commentData.userInfo.name);
        view.findViewById(R.id.comment_button).setOnClickListener(commentListener);
        view.findViewById(R.id.comment_button).setFocusable(!FansHelper.allowDelete(hostInfo, commentData.ownerUid));
        view.findViewById(R.id.report).setOnClickListener(reportListener);
        view.findViewById(R.id.report).setFocusable(!FansHelper.allowDelete(hostInfo, commentData.ownerUid));

        view.findViewById(R.id.comment_button).setVisibility(commentData.ownerUid == BizFacade.getAppId() ? View.GONE : View.VISIBLE);
        view.findViewById(R.id.report).setVisibility(commentData.ownerUid == BizFacade.getAppId() ? View.GONE : View.VISIBLE);

        TextView time = (TextView) view.findViewById(R.id.time);
        time.setText(formatTimeAgo(commentData.createdAt));
        TextView contentView = (TextView) view.findViewById(R.id.context);
        SpannableString span = new SpannableString(commentData.content);
        SmileCache.replaceSmiles(context, span);
        contentView.setText(span);
    }

    /**
     * The row's tag holds the avatar URL behind the last blurred background, so the blur load runs
     * only when the avatar changes. data.avatar must not be null, because equals is called on it.
     */
    public static void bindHostDetail(View view, Hosts.HostDetail data) {
        Context context = view.getContext();
        ImageView avatar = (ImageView) view.findViewById(R.id.avatar);
        loadImage(data.avatar, avatar, PORTRAIT_PLAIN_OPTIONS);

        TextView fans = (TextView) view.findViewById(R.id.fans_count);
        fans.setText(context.getString(R.string.fans_count, data.fans));

        TextView name = (TextView) view.findViewById(R.id.name);
        name.setText(data.name);
        ImageView bg = (ImageView) view.findViewById(R.id.image_background);
        if(view.getTag() == null || !data.avatar.equals(view.getTag())){
            view.setTag(data.avatar);
            loadBlurBackground(data.avatar, bg);
        }
    }

    /**
     * The load listener receives the target view. When the view is absent, nothing is loaded.
     */
    private static void loadBlurBackground(String url, ImageView imageView) {
        if (imageView != null) {
            ImageLoader.getInstance().displayImage(url, imageView, PORTRAIT_CORNER_OPTIONS, new PortraitImageLoadListener(imageView));
        }
    }

    public static void bindPostWithComment(View view, Common.PostInfoForList data,
                                           View.OnClickListener listener,
                                           View.OnClickListener commentButtonClickListener,
                                           View.OnClickListener hostInfoListener) {
        bindPostSimple(view, data, listener, commentButtonClickListener);
    }


    /**
     * Sets the text with smiles, the relative time and the praise count. The comment count is set
     * and then hidden. The praise and comment buttons get the two listeners directly, and the
     * photo grid is bound from the post's image paths.
     */
    public static void bindPostSimple(View view, Common.PostInfoForList data,
                                      View.OnClickListener listener,
                                      View.OnClickListener commentButtonClickListener
    ) {
        Application context = KiwiApplication.gContext;
        TextView context2 = (TextView) view.findViewById(R.id.context);
        SpannableString span = new SpannableString(data.content);
        SmileCache.replaceSmiles(context, span);
        context2.setText(span);
        TextView time = (TextView) view.findViewById(R.id.time);
        time.setText(formatTimeAgo(data.createdAt));
        TextView pariseCount = (TextView) view.findViewById(R.id.praise_count);
        pariseCount.setText(AppIdentityUtil.formatCount(data.praised));
        TextView commentLabel = (TextView) view.findViewById(R.id.comment_count);
        commentLabel.setText(String.valueOf(AppIdentityUtil.formatCount(data.commented)));
        commentLabel.setVisibility(View.GONE);
        ImageView button = (ImageView) view.findViewById(R.id.praise_button);
        button.setOnClickListener(listener);
        button.setSelected(data.hadPraised != 0);
        ImageView button2 = (ImageView) view.findViewById(R.id.comment_button);
        button2.setOnClickListener(commentButtonClickListener);

        bindPostPhotos(
                (GridView) view.findViewById(R.id.photo_grid),
                data.getImagePath());
    }



    /**
     * Loads the replier's avatar, shows the replier's name, and sets the reply text with smiles
     * replaced using the view's context.
     */
    public static void bindReply(View view, Replies.ReplyInfo replyData) {
        Context context = view.getContext();
        ImageView avatar = (ImageView) view.findViewById(R.id.avatar);
        loadImage(replyData.replyerInfo.avatar, avatar, PORTRAIT_PLAIN_OPTIONS);
        TextView name = (TextView) view.findViewById(R.id.name);
        name.setText(replyData.replyerInfo.name);
        TextView reply = (TextView) view.findViewById(R.id.text_context);
        SpannableString span = new SpannableString(replyData.content);
        SmileCache.replaceSmiles(context, span);
        reply.setText(span);
    }

    /**
     * Sizes the image to an ITEM_MARGIN square. A String is treated as a file path and shown with
     * a delete button. Any other value, including null, shows the add-photo placeholder.
     */
    public static void bindPhotoSlot(View view, Object data,
                                     View.OnClickListener onDeleteClickListener) {
        View isselected = view.findViewById(R.id.isselected);
        isselected.setVisibility(View.GONE);
        ImageView image = (ImageView) view.findViewById(R.id.photo);
        image.getLayoutParams().height = ITEM_MARGIN;
        image.getLayoutParams().width = ITEM_MARGIN;
        if (data instanceof String) {
            setPhotoBitmap(view, (String) data, onDeleteClickListener);
        } else {
            setAddPhotoPlaceholder(view);
        }
    }
    /**
     * decodeFile returns the bitmap directly, at the slot's width and height, on the calling
     * thread, without the image loader or its caches. The delete button gets the given listener
     * and is made non-focusable.
     */
    private static void setPhotoBitmap(View view, String url, View.OnClickListener onDeleteClickListener) {
        ImageView photo = (ImageView) view.findViewById(R.id.photo);
        int size = photo.getLayoutParams().height;
        Bitmap thumb = BitmapFileUtils.decodeFile(url, photo.getLayoutParams().width, size);
        photo.setImageBitmap(thumb);
        ImageView delete = (ImageView) view.findViewById(R.id.delete);
        delete.setVisibility(View.VISIBLE);
        delete.setOnClickListener(onDeleteClickListener);
        delete.setFocusable(false);
    }

    /**
     * Resets the slot to the add-photo picture and hides the delete button, so nothing from a
     * photo bound earlier remains visible.
     */
    private static void setAddPhotoPlaceholder(View view) {
        ImageView photo = (ImageView) view.findViewById(R.id.photo);
        photo.setImageResource(R.drawable.fans_add_pic);
        ImageView delete = (ImageView) view.findViewById(R.id.delete);
        delete.setVisibility(View.GONE);
        delete.setFocusable(false);
    }




}
