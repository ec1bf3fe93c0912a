/*
 * Parses emoji definition lists from raw resources into shared static tables and turns emoji names
 * found in text into image spans. initSizes computes pixel sizes from the display. When no groups
 * are loaded yet and autoLoad is set, it also calls loadEmojis for two built-in lists. loadEmojis
 * fills emojiMap, levels, categories and emojiGroupList, and caches a bitmap for each emoji.
 * toEmojiSpannable looks matched text up in emojiMap and reuses or creates cached bitmaps for
 * EmojiSpan objects. Sizes must be set before loading or building spans, since createScaledBitmap
 * rejects a zero size.
 */
package com.bralefen.sdk.imchat.face.emoji;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.bralefen.sdk.base.R;
import com.bralefen.sdk.base.utils.AppConfig;
import com.bralefen.sdk.base.utils.LogUtils;
import com.bralefen.sdk.hjbase.utils.UserUtils;
import com.bralefen.sdk.imchat.util.DensityUtils;
import com.bralefen.sdk.imchat.face.model.EmojiCategory;
import com.bralefen.sdk.imchat.face.model.EmojiGroup;
import com.bralefen.sdk.imchat.face.model.EmojiInfo;
import com.bralefen.sdk.imchat.face.model.EmojiPage;
import com.bralefen.sdk.imchat.face.faceview.EmojiSpan;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EmojiManager {

    /**
     * Created lazily by getInstance, but the constructor stays public, so other instances can
     * exist, and every instance shares the static tables below.
     */
    public static EmojiManager instance;
    /**
     * Maps an emoji name (the first field of a definition line) to its EmojiInfo; loadEmojis
     * writes it and span building reads it, and entries stay even when a later line aborts the
     * load.
     */
    public static HashMap<String, EmojiInfo> emojiMap = new HashMap<String, EmojiInfo>();
    /**
     * Gets one EmojiGroup for each loadEmojis call that finishes, in load order; page numbering in
     * categories depends on this order.
     */
    public static List<EmojiGroup> emojiGroupList = new ArrayList<EmojiGroup>();
    /**
     * Keyed by emoji type, so loading a second list with the same type replaces the earlier
     * category, while both groups remain in emojiGroupList.
     */
    public static LinkedHashMap<Integer, EmojiCategory> categories = new LinkedHashMap<Integer, EmojiCategory>();
    /**
     * Holds distinct level values from animated entries in the order first seen, not sorted;
     * getRequiredLevel scans them in this order.
     */
    public static List<Integer> levels = new ArrayList<Integer>();
    /**
     * Pixel sizes set by initSizes; every one stays zero until it runs.
     */
    public static int largeSize = 0, cellSize = 0, mediumSize = 0, smallSize = 0, deleteSize = 0;
    public static int cellStep = 0;
    public static int cellHeight = 0;
    public static int cellStepHeight = 0;
    /**
     * When false, initSizes only computes sizes and does not load the built-in lists.
     */
    public static boolean autoLoad = true;

    public EmojiManager() {

    }

    /**
     * Locks on the class, while the synchronized instance methods lock on the instance itself.
     */
    public static EmojiManager getInstance() {
        synchronized (EmojiManager.class) {
            if (instance == null) {
                instance = new EmojiManager();
            }
            return instance;
        }
    }

  
    public synchronized SpannableString toEmojiSpannable(CharSequence text) {
        return buildEmojiSpannable(text,"");
    }
    /**
     * Exceptions from span setting are printed and swallowed, so the caller gets the text with
     * whatever spans were set before the failure; null text gets a new spannable rather than null.
     */
    private synchronized SpannableString buildEmojiSpannable(CharSequence text,String sizeTag) {
        if(text == null) {
            return new SpannableString("");
        }
        int startIndex = 0;
        SpannableString spannableString = new SpannableString(text);
        Pattern emojiPattern = Pattern.compile("", Pattern.CASE_INSENSITIVE);
        try {
            setEmojiSpans(AppConfig.getAppContext(), spannableString, emojiPattern, startIndex,sizeTag);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return spannableString;
    }

    /**
     * Looks each match up as an exact key in emojiMap; the bitmap comes from BitmapCache under the
     * match plus sizeTag, or is decoded from the drawable, scaled and cached under that key for
     * later calls.
     */
    private synchronized void setEmojiSpans(Context context, SpannableString spannableString, Pattern pattern, int startIndex,String sizeTag) throws Exception {

        Matcher matcher = pattern.matcher(spannableString);

        // The loop also stops at the first match that starts before startIndex, which moves to the
        // end of each span that does not reach the end of the text.
        while (matcher.find() && matcher.start() >= startIndex) {
            String filter = matcher.group();
            EmojiInfo emoji = emojiMap.get(filter);
            // Matches that are not registered emojis, or that have no drawable name, stay plain
            // text.
            if(emoji == null || TextUtils.isEmpty(emoji.resName))
                continue;
            int resource = 0;
            // Resolves the drawable by name at run time; an unknown name yields 0 and the match is
            // skipped.
            resource = context.getApplicationContext().getResources().getIdentifier(emoji.resName, "drawable", context.getApplicationContext().getPackageName());
            if (resource == 0) {
                continue;
            }
            Bitmap bitmap = BitmapCache.getBitmap(filter+sizeTag);
            if(bitmap != null){
                EmojiSpan span = new EmojiSpan(AppConfig.getAppContext(), bitmap);
                int endIndex   = 0;
                // The span covers exactly the matched characters, e.g. a match at 4 of length 3
                // spans 4 to 7.
                endIndex = matcher.start() + filter.length();
                spannableString.setSpan(span, matcher.start(),
                		endIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                if (endIndex < spannableString.length()) {
                    startIndex = endIndex;
                }
            }else{
            bitmap = BitmapFactory.decodeResource(context.getApplicationContext().getResources(), resource);
            if (bitmap == null) {
                LogUtils.e("", "");
                // A failed decode ends the whole scan, so later emojis in the text get no spans.
                break;
            }
	        if("".equals(sizeTag)){
	        	bitmap = Bitmap.createScaledBitmap(bitmap, mediumSize, mediumSize, true);
	        }else if("".equals(sizeTag)){
	        	bitmap = Bitmap.createScaledBitmap(bitmap, smallSize, smallSize, true);
	        }
	        BitmapCache.putBitmap(filter+sizeTag, bitmap);
            EmojiSpan span = new EmojiSpan(AppConfig.getAppContext(), bitmap);
            int endIndex   = 0;
            endIndex = matcher.start() + filter.length();
            spannableString.setSpan(span, matcher.start(), endIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            if (endIndex < spannableString.length()) {
                startIndex = endIndex;
            }
         }
        }
    }
    
    /**
     * Returns a spannable whose whole text shows as the given drawable, scaled to mediumSize and
     * cached by the text; null or empty text returns null, and once a bitmap is cached for a text,
     * res is ignored for that text.
     */
    public synchronized SpannableString createResourceSpannable(String emo, int res){
    	SpannableString spanString = null;
    	if(TextUtils.isEmpty(emo)){
    		return null;
    	}
    	Bitmap bitmap = BitmapCache.getBitmap(emo+"");
    	if(bitmap == null){
    		bitmap = BitmapFactory.decodeResource(AppConfig.getAppContext().getResources(), res);
        	bitmap = Bitmap.createScaledBitmap(bitmap, mediumSize, mediumSize, true);
        	BitmapCache.putBitmap(emo+"", bitmap);
    	}
    	EmojiSpan span = new EmojiSpan(AppConfig.getAppContext(), bitmap);
        spanString = new SpannableString(emo);
        // Exclusive at both ends, so characters typed next to it do not join the span.
        spanString.setSpan(span, 0, emo.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanString;
    }

    /**
     * Reads a raw resource as UTF-8 lines and returns null on IOException; the reader closes the
     * stream when its block ends.
     */
    public synchronized List<String> readLines(Context context, int resId) {
        List<String> content = null;
        try {
            content = new ArrayList<String>();
            InputStream is = context.getResources().
                    openRawResource(resId);
            try (BufferedReader br = new BufferedReader(new InputStreamReader(is, "UTF-8"))) {
                String text = null;
                while ((text = br.readLine()) != null) {
                    content.add(text);
                }
            }
            return content;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Sizes must be computed before loadEmojis runs, because it scales static bitmaps to
     * largeSize.
     */
    public synchronized void initSizes() {

        largeSize = DensityUtils.dpToPx(AppConfig.getAppContext(), 25);
        mediumSize = DensityUtils.dpToPx(AppConfig.getAppContext(), 18);
        smallSize = DensityUtils.dpToPx(AppConfig.getAppContext(), 15);
        deleteSize = DensityUtils.dpToPx(AppConfig.getAppContext(), 35);

        DisplayMetrics outMetrics = new DisplayMetrics();
        outMetrics = AppConfig.getAppContext().getResources().getDisplayMetrics();
        int height = outMetrics.heightPixels;
        // Four cells share the width left after 130 dp (35*3+25); e.g. on a 1080 px wide screen
        // where 130 dp gives 390 px, cellSize is (1080-390)/4 = 172 and cellHeight is 115, and if
        // 10 dp gives 30 px, cellStep is 202 and cellStepHeight is 161.
        cellSize = (outMetrics.widthPixels - DensityUtils.dpToPx(AppConfig.getAppContext(), 35 * 3 + 25)) / 4;
        cellHeight = (int) (cellSize * 0.67);
        cellStep = cellSize + DensityUtils.dpToPx(AppConfig.getAppContext(), 10);
        cellStepHeight = (int) (cellStep * 0.8);
        // Loads only once, since a non-empty emojiGroupList skips it; the default list goes first
        // with 20 per page, so its pages are numbered before those of the big gif list with 8.
        if((emojiGroupList == null || emojiGroupList.size()==0)  && autoLoad){
        	loadEmojis(readLines(AppConfig.getAppContext(), R.raw.emojidefault), AppConfig.getAppContext(), 20);
        	loadEmojis(readLines(AppConfig.getAppContext(), R.raw.biggif), AppConfig.getAppContext(), 8);
        }
    }

    /**
     * Parses one list into a category and a group. Lines are split on '='. A type or giftype line
     * sets the type, the subType (0 or 1) and the category icon for the lines after it. Other
     * lines are handled by the current type, and types other than 0 and 1 are ignored. Any
     * exception, such as a missing field or a name without '.', stops the rest of the list.
     * emojiMap and cache entries made so far stay, but no category or group is added.
     */
    public synchronized void loadEmojis(List<String> datas, Context context, int pageSize) {
        if(datas == null)
        	return;
        List<EmojiInfo> emojis = new ArrayList<EmojiInfo>();
        EmojiCategory category = new EmojiCategory();
        int emoType = 0;
        int subType = 0;
        try {
            for (int i = 0; i < datas.size(); i++) {
                String line = datas.get(i);
                if (TextUtils.isEmpty(line)) {
                    continue;
                }
                // key=value lines; "type" and "giftype" lines start a new category
                String text[] = line.split("=");
                LogUtils.e("", ""+line);
                if("type".equals(text[0])){
                	emoType = Integer.parseInt(text[1]);
                	subType = 0;
                	// Strips the extension, so 'tab.png' becomes 'tab'; only the last icon seen is
                	// kept, since one category object serves the whole list.
                	String tab = text[2].substring(0, text[2].lastIndexOf("."));
                	category.iconResId = context.getApplicationContext().getResources().getIdentifier(tab, "drawable", context.getApplicationContext().getPackageName());
                	LogUtils.e("", "text[0]=="+text[0]);
                	continue;
                }
                if("giftype".equals(text[0])){
                	emoType = Integer.parseInt(text[1]);
                	subType = 1;
                	String tab = text[2].substring(0, text[2].lastIndexOf("."));
                	category.iconResId = context.getApplicationContext().getResources().getIdentifier(tab, "drawable", context.getApplicationContext().getPackageName());
                	continue;
                }
                
            	if(emoType == 0){
                	// A static line reads name=file, and its bitmap is cached under the name at
                	// largeSize.
                	String emojiName = text[1].substring(0, text[1].lastIndexOf("."));
                	int resId = context.getApplicationContext().getResources().getIdentifier(emojiName, "drawable", context.getApplicationContext().getPackageName());
                	Bitmap bitmap = BitmapFactory.decodeResource(context.getApplicationContext().getResources(), resId);
    	            if (bitmap == null) {
    	                LogUtils.e("", "");
    	                continue;
    	            }
    	            LogUtils.e("", "emoType == 0-------text[0]=="+text[0]);
    	            bitmap = Bitmap.createScaledBitmap(bitmap, largeSize, largeSize, true);
    	            BitmapCache.putBitmap(text[0], bitmap);
    	            if (resId != 0) {
                        EmojiInfo emo = new EmojiInfo();
                        emo.resId = resId;
                        emo.name = text[0];
                        emo.resName = emojiName;
                        emo.type = emoType;
                        emo.subType = subType;
                        emo.pageSize = pageSize;
                        emo.index = 0;
                        emojiMap.put(text[0], emo);
                        emojis.add(emo);
                    }
                }else if(emoType == 1){
                	// gif image, static image, required level
                	String tempText[] = text[1].split(",");
                	String gifName = tempText[0].substring(0, tempText[0].lastIndexOf("."));
                	String emojiName = tempText[1].substring(0, tempText[1].lastIndexOf("."));
                	String level = tempText[2];
                	// An unparsable level leaves -1, which is still added to levels.
                	int index = -1;
                	try{
                		index = Integer.parseInt(level);
                	}catch(Exception e){
                		e.printStackTrace();
                	}
                	if(!levels.contains(index))
                		levels.add(index);
                	int resId = context.getApplicationContext().getResources().getIdentifier(emojiName, "drawable", context.getApplicationContext().getPackageName());
                	Bitmap bitmap = BitmapFactory.decodeResource(context.getApplicationContext().getResources(), resId);
    	            if (bitmap == null) {
    	                LogUtils.e("", "");
    	                continue;
    	            }
                	int gifResId = context.getApplicationContext().getResources().getIdentifier(gifName, "drawable", context.getApplicationContext().getPackageName());
    	            // Animated entries cache the static bitmap unscaled, unlike static ones.
    	            BitmapCache.putBitmap(text[0], bitmap);
    	            if (resId != 0) {
                        EmojiInfo emo = new EmojiInfo();
                        emo.gifResId = gifResId;
                        emo.gifResName = gifName;
                        emo.resId = resId;
                        emo.resName = emojiName;
                        emo.index = index;
                        emo.name = text[0];
                        emo.type = emoType;
                        emo.subType = subType;
                        emo.pageSize = pageSize;
                        emojiMap.put(text[0], emo);
                        emojis.add(emo);
                    }
                }
            }
            // Ceiling division: 45 emojis with pageSize 20 give 2 + 1 = 3 pages, and a pageSize of
            // 0 throws and stops the load.
            int pageCount = (emojis.size() / pageSize
                    + ((emojis.size() % pageSize > 0) ? 1 : 0));
            EmojiGroup emojigroup =  new EmojiGroup();
            for (int i = 0; i < pageCount; i++) {
            	EmojiPage page = new EmojiPage();
            	page.type = emoType;
            	page.subType = subType;
            	page.emojis = getPageEmojis(i, emojis, pageSize,emoType,subType);
            	// For subType 0 the last item is the delete entry appended by getPageEmojis, so
            	// lastIndex comes from it, not from an emoji.
            	if(page.emojis != null && page.emojis.size() > 0){
            		int p = page.emojis.size();
            		page.lastIndex = page.emojis.get(p-1).index;
            		page.firstIndex = page.emojis.get(0).index;
            	}
            	// Group fields are set inside the loop, so a list with no emojis still adds a
            	// group whose fields keep their defaults.
            	emojigroup.pageSize = pageSize;
            	emojigroup.type = emoType;
            	emojigroup.categoryType = emoType;
            	emojigroup.subType = subType;
            	emojigroup.pages.add(page);
            }
            // this category's pages follow those of the groups loaded before
            for (int i = 0; i < emojiGroupList.size(); i++) {
            	if(emojiGroupList.get(i) != null && emojiGroupList.get(i).pages != null){
            		int s = category.firstPage;
            		category.firstPage = s+ emojiGroupList.get(i).pages.size();
            	}
			}
            category.type = emoType;
            category.subType = subType;
            category.pageCount = pageCount;
            category.lastPage = category.firstPage + pageCount-1;
            categories.put(emoType, category);
            emojiGroupList.add(emojigroup);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取一页的表情，普通表情页末尾加删除按钮
     */
    private synchronized List<EmojiInfo> getPageEmojis(int page, List<EmojiInfo> emojis, int pageSize,int emoType,int subType) {
        int startIndex = page * pageSize;
        int endIndex = startIndex + pageSize;
        if (endIndex > emojis.size()) {
            endIndex = emojis.size();
        }
        List<EmojiInfo> pageEmojis = new ArrayList<EmojiInfo>();
        pageEmojis.addAll(emojis.subList(startIndex, endIndex));
        if (subType == 0) {
            EmojiInfo delete = new EmojiInfo();
            delete.resId = R.drawable.hj_ui_delete_button;
        	delete.type = emoType;
        	delete.subType = subType;
        	delete.pageSize = pageSize;
            pageEmojis.add(delete);
        }
        return pageEmojis;
    }

    /**
     * Returns the first level in load order that is above the user's level, otherwise the user's
     * own level; with levels [10, 5] and user level 4 it returns 10, not 5, and unlike the other
     * methods it takes no lock.
     */
    public int getRequiredLevel(){
    	if(levels != null){
	    	for (int i = 0; i < levels.size(); i++) {
	    		if(UserUtils.getUserLevel() < levels.get(i)){
					return levels.get(i);
				}
			}
	    	return UserUtils.getUserLevel();
    	}else{
    		return UserUtils.getUserLevel();
    	}
    }
}
