/*
 * Holds the state of one chat scene (client and session ids, product info, message source,
 * evaluation and device flags) and refreshes it in place from a JSON string through update, whose
 * boolean result tells the caller whether anything changed.
 */
package cn.xiaoneng.chatsession;

import cn.xiaoneng.utils.XNLOG;

import org.json.JSONObject;

public class ChatScene {

	public String clientid = null;
	public String sessionid = null;
	public JSONObject productinfo = null;
	/**
	 * Starts as "input" and is only ever replaced by a non-blank value, so it can never become
	 * blank.
	 */
	public String source = "input";
	public int enableevaluation = 0;
	public int score = 0;
	public int evaluable = 0;
	public int devicetype = 0;

	/**
	 * Parses element as JSON and overwrites every numeric field from it, so a missing numeric key
	 * resets that field to 0. A string field changes only to a new non-blank value. Returns true if
	 * any field changed, and false for null or blank input.
	 */
	public boolean update(String element)
	{
		try {
			if (element == null || element.trim().length() == 0) {
				return false;
			}
			JSONObject obj = new JSONObject(element);

			boolean bIsUpdated = false;
			int newenableevaluation = 0;
			if (obj.has("enableevaluation")) {
				newenableevaluation = obj.getInt("enableevaluation");
			}

			if (newenableevaluation != enableevaluation) {
				enableevaluation = newenableevaluation;
				bIsUpdated = true;
			}

			int newscore = 0;
			if (obj.has("score")) {
				newscore = obj.getInt("score");
			}
			if (newscore != score) {
				score = newscore;
				bIsUpdated = true;
			}

			int newevaluable = 0;
			if (obj.has("evaluable")) {
				newevaluable = obj.getInt("evaluable");
			}
			if (newevaluable != evaluable) {
				evaluable = newevaluable;
				bIsUpdated = true;
			}

			String newsource = "";
			if (obj.has("source")) {
				newsource = obj.getString("source");
			}

			if ((newsource != null && newsource.trim().length() != 0) && !newsource.equals(source)){
				source = newsource;
				bIsUpdated = true;
			}

			int newdevicetype = 0;
			if (obj.has("devicetype")) {
				newdevicetype = obj.getInt("devicetype");
			}

			if (newdevicetype != devicetype)
			{
				devicetype = newdevicetype;
				bIsUpdated = true;
			}

			String sid = "";
			if (obj.has("sessionid")) {
				sid = obj.getString("sessionid");
			}

			// A missing or blank sessionid keeps the current id, so an update cannot clear it.
			if ((sid != null && sid.trim().length() != 0)	&& !sid.equals(sessionid)){
				sessionid = sid;
				bIsUpdated = true;
			}

			String newproductinfo = "";
			if (obj.has("productinfo")) {
				newproductinfo = obj.getString("productinfo");
			}

			// Compares against the current object's serialized text; while productinfo is null
			// that text is "null", so any non-blank value replaces it with a freshly parsed
			// JSONObject.
			if ((newproductinfo != null && newproductinfo.trim().length() != 0) && !newproductinfo.equals(String.valueOf(productinfo)))
			{
				productinfo = new JSONObject(newproductinfo);
				bIsUpdated = true;
			}

			XNLOG.e("update", enableevaluation+ "," + score + "," +evaluable + "," + sessionid+ "," + productinfo);
			return bIsUpdated;
		} catch (Exception ex) {
			XNLOG.w("Exception update ", ex.toString());
			return false;
		}
	}
}
