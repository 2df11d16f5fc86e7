/*
 * Turns smiley tags, four or five characters starting with "/{", into image spans. It uses a
 * tag-to-file map parsed once from the smile XML resource and bitmaps decoded from assets under
 * image/smile/. One static LruCache holds the originals under their tag and the scaled copies
 * under the tag plus "adjust". replaceSmiles, countPlainChars and containsSmile each scan for the
 * prefix and try both lengths at each hit.
 */
package app.core;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.util.LruCache;

import com.duowan.biz.KiwiBizApp;
import com.duowan.kiwipad.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Set;

public class SmileCache {

    // region Interface

    public static void replaceSmiles(Context context, SpannableString spannableString) {
        // Spans are set on spannableString in place. Example: in "ok/{ab" with "/{ab" a known tag,
        // the hit at 2 gets a span over 2-6 and the scan resumes at 6. An unknown tag advances the
        // scan by 2.
        String smileStr = spannableString.toString();
        int lastSmileIndex = 0;
        while ((lastSmileIndex = smileStr.indexOf(SMILE_PREFIX, lastSmileIndex)) != -1) {
            // 返回的长度已跳过当前匹配部分，所以不用再单独next
            lastSmileIndex += matchSmileAt(context, spannableString, lastSmileIndex);
        }
    }

    /**
     * Counts each recognised tag as one character; for example "ab/{xy" with "/{xy" a known tag
     * gives 6 - 4 + 1 = 3.
     */
    public static int countPlainChars(String str) {
        if(StringUtils3.isEmpty(str)){
            return 0;
        }

        Set<String> smileKeySet = getSmileKeys(KiwiBizApp.gContext);
        int charsCount = str.length();
        int index = str.indexOf(SMILE_PREFIX);
        while (index < str.length() && index != -1) {
            for (int smileLength = MIN_SMILE_LEN; smileLength <= MAX_SMILE_LEN; smileLength++) {
                if (index + smileLength <= str.length() && smileKeySet.contains(str.substring(index, index + smileLength))) {
                    charsCount -= smileLength;
                    charsCount++;
                }
            }
            index = str.indexOf(SMILE_PREFIX, index + 1);
        }
        return charsCount;
    }

    /**
     * Besides reading the cache this calls loadSmile, which may parse the XML and decode an asset,
     * so a check can leave bitmaps cached.
     */
    public static boolean containsSmile(String str) {
        int lastSmileIndex = 0;
        while ((lastSmileIndex = str.indexOf(SMILE_PREFIX, lastSmileIndex)) != -1) {
            for (int smileLength = MIN_SMILE_LEN; smileLength <= MAX_SMILE_LEN; smileLength++) {
                // Lengths rise, so once the shorter tag would pass the end the longer cannot fit
                // either.
                if (str.length() < lastSmileIndex + smileLength)
                    break;
                String smileTag = str.substring(lastSmileIndex, lastSmileIndex + smileLength);
                if (smileCache.get(smileTag + ADJUST_SUFFIX) != null)
                    return true;
                if (loadSmile(KiwiBizApp.gContext, smileTag) != null)
                    return true;
            }
            lastSmileIndex += SMILE_PREFIX.length();
        }
        return false;
    }

    /**
     * Parses the map on first use; keySet is the HashMap's live view, not a copy.
     */
    public static Set<String> getSmileKeys(Context context) {
        ensureSmileMap(context);
        return smileMap.keySet();
    }

    public static ImageSpan createSmileSpan(Context context, String text, int align) {
        Bitmap bitmap = getScaledSmile(context, text);
        return bitmap == null ? null : new ImageSpan(context, bitmap, align);
    }

    /**
     * Returns the cached scaled copy if present; otherwise loads the original and scales it,
     * without filtering, to a square of dpToPx(20) pixels.
     */
    public static Bitmap getScaledSmile(Context context, String text) {
        // 缓存时用特殊标签，因为缓存的是调整大小之后的bitmap，和正常的区别开
        Bitmap bitmap = smileCache.get(text + ADJUST_SUFFIX);
        if (bitmap != null)
            return bitmap;
        Bitmap origin = loadSmile(context, text);
        if (origin == null)
            return null;
        else {
            int smallSmile = DensityUtil.dpToPx(KiwiBizApp.gContext, 20.0F);
            bitmap = Bitmap.createScaledBitmap(origin, smallSmile, smallSmile, false);
            smileCache.put(text + ADJUST_SUFFIX, bitmap);
            return bitmap;
        }
    }

    public static Bitmap loadSmile(Context context, String text) {
        // A scaled copy, when cached, is returned in place of the original, so callers may get
        // either size.
        Bitmap smile = smileCache.get(text + ADJUST_SUFFIX);
        if (smile != null)
            return smile;
        ensureSmileMap(context);
        String fileName = smileMap.get(text);
        if (fileName == null)
            return null;
        try {
            InputStream is = context.getAssets().open(SMILE_IMAGE_DIR + fileName);
            // An asset that fails to open, or a stream that does not decode, gives null, and
            // nothing is cached.
            smile = BitmapFactory.decodeStream(is);
            is.close();
        } catch (IOException e) {
            Logger4.e(context, "getSmile | %s | %s", text, e);
        }
        if (smile != null)
            smileCache.put(text, smile);
        return smile;
    }

    /**
     * Treats the whole text as one tag; text that is not a tag comes back with no span.
     */
    public static SpannableString toSmileText(Context context, String text) {
        SpannableString smileStr = new SpannableString(text);
        ImageSpan span = createSmileSpan(context, text, DynamicDrawableSpan.ALIGN_BOTTOM);
        if (span != null)
            smileStr.setSpan(span, 0, smileStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return smileStr;
    }

    // endregion

    // region Internals

    private static HashMap<String, String> smileMap;

    /**
     * Returns how far the caller advances: the tag length after setting a span, else the prefix
     * length. Length 4 is tried first, so a four-character tag wins when both lengths match.
     */
    private static int matchSmileAt(Context context, SpannableString spannableString, int index) {
        String smiles = spannableString.toString();
        // substring range is [begin, end)
        for (int length = MIN_SMILE_LEN; length <= MAX_SMILE_LEN; ++length) {
            if (smiles.length() >= index + length) {
                ImageSpan span = createSmileSpan(context, smiles.substring(index, index + length), DynamicDrawableSpan.ALIGN_BOTTOM);
                if (span != null) {
                    spannableString.setSpan(span, index, index + length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    return length;
                }
            }
        }
        return SMILE_PREFIX.length();
    }

    private static void ensureSmileMap(Context context) {
        if (null == smileMap) {
            // Created before parsing, so a parse error leaves a partial map that is never
            // re-parsed.
            smileMap = new HashMap<String, String>();
            parseSmileXml(context);
        }
    }

    private static void parseSmileXml(Context context) {
        try {
            XmlResourceParser parser = context.getResources().getXml(R.xml.smile);
            while (XmlResourceParser.END_DOCUMENT != parser.getEventType()) {
                if (isFaceTag(parser, parser.getEventType())) {
                    String face = parser.getAttributeValue(null, ATTR_TAG);
                    String image = parser.getAttributeValue(null, ATTR_FILE);
                    // A repeated tag keeps the file of its later face element.
                    smileMap.put(face, image);
                }
                parser.next();
            }
        } catch (Exception e) {
            Logger4.e(context, "realLoadSmiles | %s", e);
        }
    }

    private static boolean isFaceTag(XmlResourceParser parser, int eventType) {
        return XmlResourceParser.START_TAG == eventType && parser.getName().equals(TAG_FACE);
    }

    private static final String SMILE_PREFIX = "/{";
    /**
     * Lengths include the two-character prefix, leaving two or three characters after "/{".
     */
    private static final int MAX_SMILE_LEN = 5;
    private static final int MIN_SMILE_LEN = 4;
    private static final String SMILE_IMAGE_DIR = "image/smile/";

    // endregion

    // region Cache

    private static final int CACHE_SIZE = 1 * 1024 * 1024;

    /**
     * sizeOf is not overridden, so the limit counts entries; originals and scaled copies share it.
     */
    private static LruCache<String, Bitmap> smileCache = new LruCache<String, Bitmap>(CACHE_SIZE);

    // endregion

    // region Xml resource & Schema

    private static final String TAG_FACE = "face";

    private static final String ATTR_TAG = "tag";

    private static final String ATTR_FILE = "file";

    private static final String ADJUST_SUFFIX = "adjust";

    // endregion
}
