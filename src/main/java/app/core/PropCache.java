/*
 * Loads prop definitions once from the props_info XML resource and serves them by position or
 * GameItemType, with their price values and icons. Every public method calls ensureLoaded first,
 * so the first call parses the XML and decodes each listed icon. A large copy comes from a
 * drawable and a small one from an asset PNG, each kept in its own LruCache. The list, both caches
 * and the package name are static and shared. createPropSpan turns an item count into text covered
 * by icon ImageSpans.
 */
package app.core;

import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.util.LruCache;

import com.duowan.ark.app.BaseApp;
import com.duowan.biz.KiwiBizApp;
import com.duowan.biz.yyprotocol.game.GameEnumConstant;
import com.duowan.kiwipad.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class PropCache {

    public static final float NO_VALUE = -1f;
    public static final int MODE_NONE = 0;
    public static final int MODE_ONE = 1;
    public static final int MODE_TWO = 2;

    // region Interface

    public static int getCount() {
        ensureLoaded();
        return items.size();
    }

    /**
     * position follows XML order minus removed props; a value outside 0 to getCount()-1 throws
     * from ArrayList.get.
     */
    public static PropCache.PropInfo getItem(int position) {
        ensureLoaded();
        return items.get(position);
    }

    /**
     * Linear scan returning the first match; null when the type is absent from the XML or was
     * removed by configuration.
     */
    public static PropInfo findItem(GameEnumConstant.GameItemType type) {
        ensureLoaded();
        for (int i = 0; i < items.size(); ++i) {
            PropInfo info = items.get(i);
            if (info.itemType == type)
                return items.get(i);
        }
        return null;
    }

    /**
     * Looked up by the type's int value; null when loading cached no bitmap for it.
     */
    public static Bitmap getIcon(GameEnumConstant.GameItemType type) {
        ensureLoaded();
        return iconCache.get(type.getValue());
    }

    public static Bitmap getSmallIcon(GameEnumConstant.GameItemType type) {
        ensureLoaded();
        return smallIconCache.get(type.getValue());
    }

    /**
     * Repeats the type's value as text count times and covers each copy with its own ImageSpan.
     * For example, value 12 with count 3 gives "121212" with spans on 0-2, 2-4 and 4-6. A width or
     * height of -1 keeps the bitmap's size, a missing bitmap leaves that copy as plain digits, and
     * a count of 0 gives an empty string.
     */
    public static SpannableString createPropSpan(GameEnumConstant.GameItemType type, int count, boolean smallSize, int width, int height) {
        ensureLoaded();
        SpannableString spannableString = null;
        // Invalid is shown as its enum name in plain text, with no image.
        if (GameEnumConstant.GameItemType.Invalid == type) {
            spannableString = new SpannableString(type.name());
        } else {
            String str = String.valueOf(type.getValue());
            String tmp = "";
            for(int i = 0; i < count; ++i){
                tmp += str;
            }
            spannableString = new SpannableString(tmp);

            int imageSize = str.length();
            int start = 0, end = imageSize;
            for (int i = 0; i < count; i++) {
                ImageSpan span = null;
                if (smallSize) {
                    Bitmap bitmap = smallIconCache.get(type.getValue());
                    span = createImageSpan(bitmap, DynamicDrawableSpan.ALIGN_BOTTOM, width, height);
                } else {
                    Bitmap bitmap = iconCache.get(type.getValue());
                    span = createImageSpan(bitmap, DynamicDrawableSpan.ALIGN_BOTTOM, width, height);
                }
                if (span != null)
                    spannableString.setSpan(span, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                start = end;
                end = end+ imageSize;
            }
        }
        return spannableString;
    }

    /**
     * 获取道具购买相关信息
     *
     * @param type  道具类型
     * @param index priceInfo 中以分号分隔的第几个值
     * @return 对应的值，不存在时返回 NO_VALUE
     */
    public static float getPriceInfoValue(GameEnumConstant.GameItemType type, int index) {
        ensureLoaded();
        PropInfo info = findItem(type);
        // Example: priceInfo "10;0.5" gives {10, 0.5}; index 1 returns 0.5, index 2 returns
        // NO_VALUE.
        if (info != null && info.priceValues != null && info.priceValues.length > index)
            return info.priceValues[index];
        return NO_VALUE;
    }

    public static int indexOfItem(GameEnumConstant.GameItemType type) {
        ensureLoaded();
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).itemType == type)
                return i;
        }
        // Same order as getItem, so a non-negative result can be passed to it.
        return -1;
    }

    // endregion

    // region Cache

    private static final int CACHE_SIZE_BYTES = 1 * 1024 * 1024;
    /**
     * Evaluated when the class initialises, so KiwiBizApp.gContext must already be set before
     * PropCache is first touched.
     */
    private static final String PACKAGE_NAME = KiwiBizApp.gContext.getPackageName();
    /**
     * LruCache counts each entry as 1 unless sizeOf is overridden, so this limit caps the number
     * of bitmaps. Both caches are keyed by GameItemType.getValue().
     */
    private static LruCache<Integer, Bitmap> iconCache = new LruCache<Integer, Bitmap>(CACHE_SIZE_BYTES);
    private static LruCache<Integer, Bitmap> smallIconCache = new LruCache<Integer, Bitmap>(CACHE_SIZE_BYTES);

    // endregion

    // region Members

    private static ArrayList<PropInfo> items = null;

    /**
     * Filled from one XML element's attributes; iconResId stays 0 without an icon attribute.
     */
    public static final class PropInfo {
        public GameEnumConstant.GameItemType itemType = GameEnumConstant.GameItemType.Invalid;
        public String name;
        public String description;
        public String effect;
        public String price;
        public int iconResId;
        public float[] priceValues;
    }

    /**
     * items doubles as the loaded flag. loadProps sets it before parsing, so a failed parse is not
     * retried and the list keeps whatever was read.
     */
    private static void ensureLoaded() {
        if (null == items)
            loadProps();
    }

    /**
     * Scales only when both width and height differ from -1; a null bitmap yields a null span,
     * which createPropSpan skips.
     */
    private static ImageSpan createImageSpan(Bitmap bitmap, int alignment, int width, int hight){
        Bitmap bmp = bitmap;
        if(-1 != width && -1 != hight){
            bmp = scaleBitmap(bitmap, width,hight);
        }
        return bmp == null ? null : new ImageSpan(KiwiBizApp.gContext, bmp, alignment);
    }

    private static Bitmap scaleBitmap(Bitmap bitmap, int width, int hight){
        return bitmap != null ? Bitmap.createScaledBitmap(bitmap,width,hight,false) : bitmap;
    }

    private static void loadProps() {
        items = new ArrayList<PropInfo>();
        XmlResourceParser parser = null;
        try {
            parser = BaseApp.gContext.getResources().getXml(R.xml.props_info);
            while (XmlResourceParser.END_DOCUMENT != parser.getEventType()) {
                if (XmlResourceParser.START_TAG == parser.getEventType()) {
                    // Elements without an integer type attribute, such as the root, default to -1
                    // and are skipped.
                    int type = parser.getAttributeIntValue(null, ATTR_TYPE, -1);
                    if (-1 != type) {
                        PropInfo info = new PropInfo();
                        info.itemType = GameEnumConstant.GameItemType.fromValue(type);

                        // 配置中要去除的道具直接跳过
                        if (AppConfig3.getInstance().isRemoveProp(type)) {
                            // continue jumps past the parser.next() at the loop bottom, so this
                            // call is the single advance for the removed element.
                            parser.next();
                            continue;
                        }

                        info.name = parser.getAttributeValue(null, ATTR_NAME);
                        info.description = parser.getAttributeValue(null, ATTR_DESCRIPTION);
                        info.effect = parser.getAttributeValue(null, ATTR_EFFECT);
                        info.price = parser.getAttributeValue(null, ATTR_PRICE);
                        String priceInfo = parser.getAttributeValue(null, ATTR_PRICE_INFO);
                        info.priceValues = parseFloats(priceInfo);
                        String icon = parser.getAttributeValue(null, ATTR_ICON);
                        if (null != icon && !icon.isEmpty()) {
                            info.iconResId = getResourceId(icon);
                            cacheIcon(info.itemType, icon);
                        }
                        items.add(info);
                    }
                }
                parser.next();
            }
        } catch (Exception ex) {
            // Any exception, such as a priceInfo entry that Float.parseFloat rejects, ends the
            // scan; items keeps the props added before it.
            Logger4.e(BaseApp.gContext, "realPropsCongig | %s", ex);
        } finally {
            if (parser != null)
                parser.close();
        }
    }

    /**
     * String.split drops trailing empty strings, so "5;" gives {5.0}, while an empty middle entry
     * as in "5;;6" makes parseFloat throw.
     */
    private static float[] parseFloats(String str) {
        String[] values = str.split(VALUE_SEPARATOR);
        float[] floats = new float[values.length];
        for (int i = 0; i < values.length; ++i) {
            floats[i] = Float.parseFloat(values[i]);
        }
        return floats;
    }

    private static void cacheIcon(final GameEnumConstant.GameItemType type, final String file) {
        int resId = getResourceId(file);
        if (0 == resId)
            Logger4.e(KiwiBizApp.gContext, "cacheBitmap | %s", type);
        else {
            Bitmap icon = BitmapFactory.decodeResource(KiwiBizApp.gContext.getResources(), resId);
            iconCache.put(type.getValue(), icon);
        }
        try {
            InputStream is = KiwiBizApp.gContext.getAssets().open(PROPS_IMAGE_DIR + file + IMAGE_SUFFIX);
            Bitmap dimg = BitmapFactory.decodeStream(is);
            if (dimg != null)
                smallIconCache.put(type.getValue(), dimg);

            is.close();
        } catch (IOException e) {
            Logger4.e(KiwiBizApp.gContext, "cacheBitmap | %s | %s", type, e);
        }
    }

    /**
     * Resources.getIdentifier returns 0 when no drawable of that name exists in the package.
     */
    private static int getResourceId(String name) {
        Resources res = KiwiBizApp.gContext.getResources();
        return res.getIdentifier(name, RES_TYPE_DRAWABLE, PACKAGE_NAME);
    }

    private static final String RES_TYPE_DRAWABLE = "drawable";
    private static final String IMAGE_SUFFIX = ".png";
    private static final String PROPS_IMAGE_DIR = "image/props/small/";

    // endregion

    // region Xml resource & Schema

    private static final String ATTR_TYPE = "type";
    private static final String ATTR_NAME = "name";
    private static final String ATTR_DESCRIPTION = "description";
    private static final String ATTR_EFFECT = "effect";
    private static final String ATTR_ICON = "icon";
    private static final String ATTR_PRICE = "price";
    private static final String ATTR_PRICE_INFO = "priceInfo";
    private static final String VALUE_SEPARATOR = ";";

    // endregion
}
