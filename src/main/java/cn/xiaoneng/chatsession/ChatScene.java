package cn.xiaoneng.chatsession;

import cn.xiaoneng.utils.XNLOG;

import org.json.JSONObject;

public class ChatScene {

	public String clientid = null;
	public String sessionid = null;
	public JSONObject productinfo = null;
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
			// Malformed JSON or a wrongly typed value throws here or below, and the catch returns
			// false.
			JSONObject obj = new JSONObject(element);

			boolean bIsUpdated = false;
			int ne = 0;
			if (obj.has("enableevaluation")) {
				ne = obj.getInt("enableevaluation");
			}

			if (ne != enableevaluation) {
				enableevaluation = ne;
				bIsUpdated = true;
			}

			int s = 0;
			if (obj.has("score")) {
				s = obj.getInt("score");
			}
			if (s != score) {
				score = s;
				bIsUpdated = true;
			}

			int ev = 0;
			if (obj.has("evaluable")) {
				ev = obj.getInt("evaluable");
			}
			if (ev != evaluable) {
				evaluable = ev;
				bIsUpdated = true;
			}

			String f = "";
			if (obj.has("source")) {
				f = obj.getString("source");
			}

			if ((f != null && f.trim().length() != 0) && !f.equals(source)){
				source = f;
				bIsUpdated = true;
			}

			int dt = 0;
			if (obj.has("devicetype")) {
				dt = obj.getInt("devicetype");
			}

			if (dt != devicetype)
			{
				devicetype = dt;
				bIsUpdated = true;
			}

			String sid = "";
			if (obj.has("sessionid")) {
				sid = obj.getString("sessionid");
			}

			if ((sid != null && sid.trim().length() != 0)	&& !sid.equals(sessionid)){
				sessionid = sid;
				bIsUpdated = true;
			}

			String car = "";
			if (obj.has("productinfo")) {
				car = obj.getString("productinfo");
			}

			if ((car != null && car.trim().length() != 0) && !car.equals(String.valueOf(productinfo)))
			{
				productinfo = new JSONObject(car);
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
