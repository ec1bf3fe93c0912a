/*
 * Turns bracketed emoji codes in chat text into inline images and builds the paged emoji grid for
 * the picker. initEmotionFunction must run first: it loads the raw code list into emojiMap and the
 * paged emojiLists, then derives inSampleSize from the screen, and every image size depends on
 * that value. The getExpressionString overloads scan text for tokens such as [smile], and
 * dealExpression swaps each known token for an ImageSpan scaled by inSampleSize. One shared
 * instance, reached through getInstance, holds all of this state.
 */
package cn.xiaoneng.emotion;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;

import cn.xiaoneng.entity.ChatEmojiBody;
import cn.xiaoneng.utils.XNLOG;

import com.xiaoneng.xnchatui.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class XNEmotion {
    private int screenWidth;

    private int screenHeight;

    /**
     * Emojis per picker page; getData appends one delete entry, so each page list holds pageSize +
     * 1 entries.
     */
    private int pageSize = 20;

    /**
     * Maps an emoji code as written in text to a drawable resource name. parseData adds entries
     * even for names with no matching resource, so lookups still check the resource id.
     */
    private HashMap<String, String> emojiMap = new HashMap<String, String>();

    /**
     * Flat list, in file order, of the emojis whose drawable resolved; getData slices it into
     * pages.
     */
    private List<ChatEmojiBody> emojis = new ArrayList<ChatEmojiBody>();

    public List<List<ChatEmojiBody>> emojiLists = new ArrayList<List<ChatEmojiBody>>();

    /**
     * Cleared by initEmotionFunction after the first load, so the file is parsed and emojiLists is
     * filled only once.
     */
    public boolean toLoadFace = true;

    /**
     * Scale applied to emoji image sizes; it stays zero until calculateEmojiSize runs, so spans
     * made before initialization get zero size.
     */
    public float inSampleSize = 0;

    private static XNEmotion mXNEmotion = null;

    /**
     * Lazily creates the single shared instance on first call; later calls return the same object
     * and its loaded emoji state.
     */
    public static XNEmotion getInstance() {
        if (mXNEmotion == null)
            mXNEmotion = new XNEmotion();
        return mXNEmotion;
    }

    private XNEmotion() {}

    public SpannableString getExpressionString(Context context, String str, String key) {
        SpannableString spannableString = new SpannableString(str);
        if (str.contains(key)) {
            key = str.substring(str.indexOf(key));
            if (key.contains(" ")) {
                key = key.substring(0, key.indexOf(" "));
            }
            // indexOf on the widened key finds the same position as the original key, because the
            // widened text begins at key's first occurrence.
            spannableString.setSpan(new ForegroundColorSpan(Color.BLUE), str.indexOf(key), str.indexOf(key) + key.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        // Matches any bracketed run with no closing bracket inside, e.g. [smile]; whether it
        // becomes an image depends on emojiMap.
        Pattern facePattern = Pattern.compile("\\[[^\\]]+\\]", Pattern.CASE_INSENSITIVE);
        try {
            dealExpression(context, spannableString, facePattern, 0);
        } catch (Exception e) {
        }
        return spannableString;
    }

    /**
     * Returns null for null or whitespace-only text instead of an empty span string.
     */
    public SpannableString getExpressionString(Context context, String str) {
        SpannableString spannableString = null;
        if (str != null && str.trim().length() != 0) {
            spannableString = new SpannableString(str);
            Pattern facePattern = Pattern.compile("\\[[^\\]]+\\]", Pattern.CASE_INSENSITIVE);
            try {
                dealExpression(context, spannableString, facePattern, 0);
            } catch (Exception e) {}
        }
        return spannableString;
    }

    /**
     * Adds image spans to the given builder in place and returns that same object; null passes
     * straight through.
     */
    public SpannableStringBuilder getExpressionString(Context context, SpannableStringBuilder spannableString){
        if(spannableString == null)
            return null;
        Pattern facePattern = Pattern.compile("\\[[^\\]]+\\]", Pattern.CASE_INSENSITIVE);
        try {
            dealExpression(context, spannableString, facePattern, 0);
        } catch (Exception e) {

        }
        return spannableString;
    }

    /**
     * Wraps faceName in an image of the given resource, scaled by inSampleSize and then reduced by
     * 4 pixels in width and height, e.g. a 60-pixel image at 2/3 becomes 36 pixels. inSampleSize
     * must already be set by initEmotionFunction, since a zero scale gives a negative size.
     */
    public SpannableString addFace(Context context, int imageId, String faceName){
        if (TextUtils.isEmpty(faceName)) {
            return null;
        }
        Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), imageId);
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(bmp, (int) (bmp.getWidth() * inSampleSize) - 4, (int) (bmp.getHeight() * inSampleSize) - 4, true);
        ImageSpan imageSpan = new ImageSpan(context, scaledBitmap);
        SpannableString spannableString = new SpannableString(faceName);
        spannableString.setSpan(imageSpan, 0, faceName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * 处理表情.SpannableStringBuilder
     *
     * @param context
     * @param spannableStringBuilder
     * @param pattern
     * @param start
     * @throws Exception
     */
    private void dealExpression(Context context, SpannableStringBuilder spannableStringBuilder, Pattern pattern, int start) throws Exception {
        // Each call restarts matching from the beginning and skips matches before start. It spans
        // the first usable token, recurses from that token's end and then stops, so the recursion
        // depth equals the number of emojis replaced.
        Matcher matcher = pattern.matcher(spannableStringBuilder);
        while (matcher.find()) {
            String key = matcher.group();
            if (matcher.start() < start) {
                continue;
            }
            String drawableName = emojiMap.get(key);
            // Unknown codes stay as plain text.
            if (TextUtils.isEmpty(drawableName)) {
                continue;
            }
            int resId = context.getResources().getIdentifier(drawableName, "drawable", context.getPackageName());
            // Codes listed in the file that have no drawable in this package are also left as
            // text.
            if (resId == 0) {
                continue;
            }
            Drawable d = context.getResources().getDrawable(resId);
            // Square size is the drawable's minimum height times inSampleSize, e.g. 60 × 0.625
            // gives 37 pixels.
            int size = (int) (d.getMinimumHeight() * inSampleSize);
            d.setBounds(0, 0, size, size);
            ImageSpan span = new ImageSpan(d);
            int end = matcher.start() + key.length();
            spannableStringBuilder.setSpan(span, matcher.start(), end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            // No recursion once the token reaches the end of the text, since nothing can follow
            // it.
            if (end < spannableStringBuilder.length()) {
                dealExpression(context, spannableStringBuilder, pattern, end);
            }
            break;
        }
    }

    /**
     * 处理表情.SpannableString
     *
     * @param context
     * @param spannableString
     * @param pattern
     * @param start
     * @throws Exception
     */
    private void dealExpression(Context context, SpannableString spannableString, Pattern pattern, int start) throws Exception {
        // Same algorithm as the builder overload, applied to a SpannableString whose text is fixed
        // but whose spans can still be set.
        Matcher matcher = pattern.matcher(spannableString);
        while (matcher.find()) {
            String key = matcher.group();
            if (matcher.start() < start) {
                continue;
            }
            String drawableName = emojiMap.get(key);
            if (TextUtils.isEmpty(drawableName)) {
                continue;
            }
            int resId = context.getResources().getIdentifier(drawableName, "drawable", context.getPackageName());
            if (resId == 0) {
                continue;
            }
            Drawable d = context.getResources().getDrawable(resId);
            int size = (int) (d.getMinimumHeight() * inSampleSize);
            d.setBounds(0, 0, size, size);
            ImageSpan span = new ImageSpan(d);
            int end = matcher.start() + key.length();
            spannableString.setSpan(span, matcher.start(), end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            if (end < spannableString.length()) {
                dealExpression(context, spannableString, pattern, end);
            }
            break;
        }
    }

    /**
     * Runs the one-time setup in order: parsing fills emojiMap and the pages, then the screen size
     * feeds calculateEmojiSize. The flag is cleared even when the file could not be read, so a
     * failed load is not retried.
     */
    public void initEmotionFunction(Context context) {
        if (toLoadFace) {
            parseData(EmojiReadFileUtils.getEmojiFile(context), context);
            setScreen(context);
            calculateEmojiSize();
            toLoadFace = false;
        }
    }

    private void setScreen(Context context) {
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        screenHeight = context.getResources().getDisplayMetrics().heightPixels;

        // keep portrait orientation: width is the shorter side
        if (screenWidth > screenHeight) {
            // XOR swap exchanges the two values without a temporary, so screenWidth ends as the
            // shorter side.
            screenWidth = screenWidth ^ screenHeight;
            screenHeight = screenWidth ^ screenHeight;
            screenWidth = screenWidth ^ screenHeight;
        }
    }

    private void calculateEmojiSize() {
        // Ratios are taken against an 800×1280 portrait reference. The larger ratio is kept only
        // if it is below 1, otherwise the scale is fixed at 2/3. E.g. 480×800 gives 0.6 and 0.625,
        // so 0.625, while 720×1280 gives a ratio of 1, so 2/3.
        float rateHeight = screenHeight / 1280f;
        float rateWidth = screenWidth / 800f;
        float maxRate = rateHeight > rateWidth ? rateHeight : rateWidth;
        this.inSampleSize = (maxRate < 1) ? maxRate : 2 / 3f;
    }

    /**
     * Each line must look like name.ext,code: the extension is cut from the first field and the
     * second field is the code. A malformed line, such as one without a dot or comma, throws and
     * is caught. That ends parsing with no pages built, but entries already added to emojiMap and
     * emojis remain.
     */
    public void parseData(List<String> lines, Context context) {
        if (lines == null) {
            return;
        }
        try {
            for (String item : lines) {
                String[] fields = item.split(",");
                String drawableName = fields[0].substring(0, fields[0].lastIndexOf("."));
                // 加入表情映射
                emojiMap.put(fields[1], drawableName);
                int drawableId = context.getResources().getIdentifier(drawableName, "drawable", context.getPackageName());
                if (drawableId == 0) {
                    continue;
                }
                ChatEmojiBody emoji = new ChatEmojiBody();
                emoji.setId(drawableId);
                emoji.setCharacter(fields[1]);
                emoji.setFaceName(drawableName);
                emojis.add(emoji);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // An exact multiple still adds a page, e.g. 40 emojis give three pages, the last made only
        // of blanks and the delete entry.
        int fullPages = emojis.size() / pageSize;
        try {
            // ceil(fullPages + 0.1) is fullPages + 1, e.g. 45 emojis give 45 / 20 = 2, so three
            // pages.
            for (int i = 0; i < Math.ceil(fullPages + 0.1); i++) {
                emojiLists.add(getData(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Slices one page of emojis, caps the end index at the list size, pads with empty bodies up to
     * pageSize and appends a delete entry carrying face_del_icon. Padding always reaches pageSize,
     * so every page ends up with 21 entries.
     */
    private List<ChatEmojiBody> getData(int page) {
        int startIndex = page * pageSize;
        int endIndex = startIndex + pageSize;

        if (endIndex > emojis.size()) {
            endIndex = emojis.size();
        }

        List<ChatEmojiBody> listData = new ArrayList<ChatEmojiBody>();
        listData.addAll(emojis.subList(startIndex, endIndex));
        XNLOG.e("emoji的list", listData.size() + "");
        if (listData.size() < pageSize) {
            for (int i = listData.size(); i < pageSize; i++) {
                ChatEmojiBody blank = new ChatEmojiBody();
                listData.add(blank);
            }
        }
        if (listData.size() == pageSize) {
            ChatEmojiBody delete = new ChatEmojiBody();
            delete.setId(R.drawable.face_del_icon);
            listData.add(delete);
        }
        return listData;
    }

}
