/*
 * Static helpers shared by the chat client. They build visitor identifiers and keep them in
 * preference files, read visitor source icon addresses from per-site preference files, assemble
 * URLs and JSON product parameters, and check strings and network state. makeMachineId and
 * makeClientid first read a saved value through XNSPHelper, and they only create and save a new
 * one when the saved value is shorter than 23 characters. getVisitorSourceAddress maps a device
 * type to a source key and passes it to getVisitorSourceURL, which reads a JSON value from the
 * site's file. The product parameter methods fill one JSONObject in turn, and getNtalkerParam
 * wraps the result as a string.
 */
package cn.xiaoneng.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 实现常用工具
 * 
 *
 */
public final class MyUtil {

	/**
	 * 时间差
	 * 
	 */
	public static long MY_TIMEDETA = Long.MAX_VALUE;

	public static final String SYSTEM_URL_NAME = "systemurl";
	/**
	 * 访客头像地址JSON名字
	 */
	public static final String ICON = "icon";
	/**
	 * Icon key used in place of ICON when getVisitorSourceAddress handles the WAP device type.
	 */
	public static final String WAP_ICON = "wap_icon";
	/**
	 * 访客用户名后缀
	 */
	public static final String POSTFIX_OF_NAME = "_app";
	/**
	 * 访客静态地址前缀
	 */
	public static final String PROFIX_OF_VISITOR_SOURCE_URL = "app";

	/**
	 * 用户ID分割标示
	 */
	public static final String USERID_SEPARATOR = "_ISME9754_";

	/**
	 * 唯一时间
	 */
	private static long UNIQUE_TIME;

	/**
	 *  网络连接类型
	 */
	public final static int NETWORKTYPE_NONE = 0;
	public final static int NETWORKTYPE_WIFI = 1;
	public final static int NETWORKTYPE_MOBILE = 2;

	/**
	 * 访客来源设备类型
	 */
	private final static int PC = 0;
	/**
	 * WECHAT has the value 1, which is the literal that makeClientid compares pagetype against.
	 */
	private final static int WECHAT = 1;
	private final static int APP = 2;
	private final static int WAP = 3;
	private final static int IOS = 4;
	private final static int ANDROID = 5;
	
	public static String customerIconUrl;


	
	/**
	 * 获取全局唯一的毫秒时间戳
	 * 
	 * @return
	 */
	public static long getUniqueTime() {
		// Results strictly increase within the process: when the clock has not moved past the last
		// value, that value is bumped by one. For example, two calls in the same millisecond 1000
		// return 1000 and 1001, and a following call at 1001 returns 1002.
		long curtime = System.currentTimeMillis();
		if (curtime <= UNIQUE_TIME)
			UNIQUE_TIME++;
		else
			UNIQUE_TIME = curtime;
		return UNIQUE_TIME;
	}

	/**
	 * 获取时间差，未设置时为0
	 * 
	 * @return
	 */
	public static long getTimeDelta() {
		// Long.MAX_VALUE marks the delta as not yet set, so callers get 0 until a real delta is
		// stored.
		return MY_TIMEDETA == Long.MAX_VALUE ? 0 : MY_TIMEDETA;
	}
	
	



	/**
	 * 判断是否是访客
	 * 
	 * @return
	 */
	public static boolean isCustomer(String customerid) {
		if (customerid == null || customerid.length() <= 0)
			return false;
		// True when USERID_SEPARATOR followed by "T2D" appears anywhere in the id, not only at a
		// fixed position.
		return customerid.indexOf("_ISME9754_T2D") >= 0;
	}

	/**
	 * 取值范围
	 * 
	 * @param n
	 * @param m
	 * @return
	 */
	public static double randRange(double n, double m) {
		// The result is a whole number from n up to, but never reaching, m. For example, n=1, m=5
		// and a random 0.99 give floor(4.96) = 4.
		return Math.floor(n + Math.random()*(m-n));
	}

	/**
	 * 检测网络类型
	 * 
	 * @return
	 */
	public static int getNetWorkType(Context context) {
		int nettype = MyUtil.NETWORKTYPE_NONE;
		try {
			ConnectivityManager connectMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkinfo = connectMgr.getActiveNetworkInfo();

			// Only a connected network counts, and only the type names WIFI and MOBILE are mapped.
			// Any other type, no active network, or an exception all leave NETWORKTYPE_NONE.
			if (networkinfo != null && networkinfo.isConnected()) {
				String type = networkinfo.getTypeName();
				if (type.equalsIgnoreCase("WIFI"))
					nettype = MyUtil.NETWORKTYPE_WIFI;
				else if (type.equalsIgnoreCase("MOBILE"))
					nettype = MyUtil.NETWORKTYPE_MOBILE;
			} // end if
		} catch (Exception e) {
			XNLOG.w("Exception ", e.toString());
		}
		return nettype;
	}

	/**
	 * 网址 + 参数
	 * 
	 * @param url
	 * @param hash
	 * @return
	 */
	public static String getUrl(String url, HashMap<String, String> hash) {
		if (hash != null) {
			StringBuffer buf = null;

			Iterator<String> it = hash.keySet().iterator();
			while (it.hasNext()) {
				String key = it.next();
				String value = hash.get(key);

				// The first pair starts with "?" and later pairs start with "&". For example,
				// {a=1, b=2} gives url?a=1&b=2, although the pair order follows HashMap iteration.
				// Keys and values are appended without encoding, and an empty map returns url
				// unchanged.
				if (buf == null) {
					buf = new StringBuffer();
					buf.append("?");
				} else
					buf.append("&");
				buf.append(key);
				buf.append("=");
				buf.append(value);
			}
			// 没有参数时返回原地址
			return buf == null ? url : url + buf.toString();
		}// end if
		return url;
	}// end getUrl

	/**
	 * 检测是否是数字
	 * 
	 * @param value
	 * @return
	 */
	public static boolean checkIsNumbers(String value) {
		boolean result = false;
		try {
			if (value != null && value.trim().length() != 0) {
				// The trimmed text must consist only of digits, so " 42 " passes but "4 2" and
				// "-1" do not. Null or blank input is false.
				result = value.trim().matches("[0-9]*");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 检测是否是邮箱地址
	 * 
	 * @param value
	 * @return
	 */
	public static boolean checkIsEmail(String value) {
		if (value != null && value.trim().length() != 0) {
			// The only test is that the text contains "@".
			return value.contains("@");
		}
		return false;
	}

	/**
	 * 生成ERP商品信息地址
	 * 
	 * @return
	 */
	public static String makeERPInfoURL(String postdataformat,
			String postdatatype, String userid, String orderid, String token,
			String erpinfoaddress) {
		return null;
	}

	/**
	 * 对URL进行编码
	 * 
	 * @param url
	 * @return
	 */
	public static String getDecoderUTF8(String url) {
		String encodeurl = "";

		if (url == null)
			return encodeurl;
		try {
			// The input is URL-encoded, not decoded: "a b&c" becomes "a+b%26c". Null gives an
			// empty string, and an unsupported charset returns the input unchanged.
			encodeurl = URLEncoder.encode(url, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			encodeurl = url;
			XNLOG.e("", "Exception getDecoderUTF8:" + e.toString());
		}
		return encodeurl;
	}

	/**
	 * 生成machineid
	 * 
	 * @param context
	 * @param machineidfilename
	 * @return
	 */
	public static String makeMachineId(Context context,
			String machineidfilename) {
		String machineid = "";

		try {
			// A null or blank file name falls back to "XNmachineid".
			if (machineidfilename == null
					|| machineidfilename.trim().length() == 0)
				machineidfilename = "XNmachineid";

			XNSPHelper spHelper = new XNSPHelper(context, machineidfilename);
			machineid = spHelper.getValue("machineid", "");
			// A saved id of at least 23 characters is reused, so the same id comes back on each
			// call once one is stored.
			if (machineid != null && machineid.length() >= 23) {
				XNLOG.i("machineid1=", machineid);
				return machineid;
			}

			// The random parts are concatenated without padding, so the id length varies with the
			// values drawn. The id is saved so later calls reuse it.
			machineid = "guest"
					+ (int) (Math.random() * 1000 * 1000 * 1000)
					+ (int) (Math.random() * 1000 * 1000)
					+ (int) (Math.random() * 1000)
					+ (int) (Math.random() * 1000 * 1000)
					+ (int) (Math.random() * 1000 * 1000 * 1000)
					+ (int) (Math.random() * 1000 * 1000);
			spHelper.putValue("machineid", machineid);

			return machineid;
		} catch (Exception e) {
			XNLOG.i("Exception ", e.toString());
		}
		// If reading or saving fails, a fresh random id is returned without being stored, so it
		// differs on each such call.
		return "guest" + (int) (Math.random() * 1000 * 1000 * 1000)
				+ (int) (Math.random() * 1000 * 1000)
				+ (int) (Math.random() * 1000)
				+ (int) (Math.random() * 1000 * 1000)
				+ (int) (Math.random() * 1000 * 1000 * 1000)
				+ (int) (Math.random() * 1000 * 1000);
	}

	/**
	 * 获取随机编号
	 * 
	 * @return
	 */
	private static String getDeviceId() {
		try {
			// Three random non-negative ints are concatenated, with at most 9, 9 and 5 digits, so
			// the length is not fixed.
			return (int) (Math.random() * 1000 * 1000 * 1000)
						+ ""
						+ (int) (Math.random() * 1000 * 1000 * 1000)
						+ ""
						+ (int) (Math.random() * 1000 * 100);

		} catch (Exception e) {
			XNLOG.i("Exception ", e.toString());
		} 

		return (int) (Math.random() * 1000 * 1000 * 1000)
						+ ""
						+ (int) (Math.random() * 1000 * 1000 * 1000)
						+ ""
						+ (int) (Math.random() * 1000 * 100);
	}

	/**
	 * 获取clientid
	 * 
	 * @return
	 */
	public static String makeClientid(Context context, String clientidfilename,
			int pagetype) {
		String clientid2 = "";
		String clientid1 = "";

		try {
			if (clientidfilename == null
					|| clientidfilename.trim().length() == 0)
				clientidfilename = "XNclientid";

			XNSPHelper spHelper = new XNSPHelper(context, clientidfilename);
			clientid1 = spHelper.getValue("clientid", "");
			// Saved ids of 23 or more characters are returned as they are.
			if (clientid1 != null && clientid1.length() >= 23) {
				XNLOG.i("clientid1=", clientid1);
				return clientid1;
			}

			// A random UUID with its dashes removed gives 32 hex characters.
			clientid2 = UUID.randomUUID().toString().replaceAll("-", "");
			XNLOG.i("clientid2=", clientid2);

			if (clientid2.length() < 23)
				clientid2 = getDeviceId();

			// Cutting to 20 characters and adding a 3-character prefix gives exactly 23, which
			// passes the reuse check above. For other page types the saved 20-character id fails
			// that check, so a new id is made and saved on each call.
			clientid2 = clientid2.substring(0, 20);

			if (pagetype == MyUtil.PC)
				clientid2 = "AS_" + clientid2;
			if (pagetype == 1)
				clientid2 = "AA_" + clientid2;
			spHelper.putValue("clientid", clientid2);
			XNLOG.i("clientid3=", clientid2);
			return clientid2;
		} catch (Exception e) {
			XNLOG.e("", "Exception makeClientid:" + e.toString());
		}

		// This fallback after an exception is not saved.
		clientid2 = getDeviceId().substring(0, 20);
		if (pagetype == MyUtil.PC)
			clientid2 = "AS_" + clientid2;
		if (pagetype == 1)
			clientid2 = "AA_" + clientid2;
		XNLOG.i("clientid4=", clientid2);

		return clientid2;
	}

	/**
	 * 获取访客数据库表名字
	 * 
	 * @param guestid
	 * @return
	 */
	public static String makeGuestTableName(String guestid) {
		if (guestid == null)
			return guestid;
		// All dashes are removed, so "a-b-c" becomes "abc". Null is returned as null.
		if (guestid.contains("-"))
			guestid = guestid.replace("-", "");

		return guestid;
	}

	/**
	 * 设置系统地址
	 * 
	 * @param sysurl
	 * @param userid
	 * @param siteid
	 * @param token
	 */
	public static String makeSystemURL(String sysurl, String userid,
			String siteid, String token) {
		if (sysurl == null || sysurl.trim().length() <= 0)
			return null;
		// Each placeholder is replaced wherever it occurs. Null or blank sysurl returns null.
		if (sysurl.contains("###USERID###"))
			sysurl = sysurl.replace("###USERID###", userid);
		if (sysurl.contains("###SITEID###"))
			sysurl = sysurl.replace("###SITEID###", siteid);
		if (sysurl.contains("###TOKEN###"))
			sysurl = sysurl.replace("###TOKEN###", token);
		return sysurl;
	}

	/**
	 * 获取访客SourceAddress 地址
	 * 
	 * @param context
	 * @param siteid
	 * @return
	 */
	public static String getVisitorSourceAddress(Context context, String siteid,
			String host, int pagetype) {

		XNLOG.i("MyUtil # getVisitorSourceAddress # siteID: " + siteid
				+ "; source: " + host + "; deviceType: " + pagetype);

		String temp = null;
		// APP, WECHAT, IOS and ANDROID use fixed source keys. PC and WAP use the caller's host,
		// and WAP also reads WAP_ICON. Any other value uses "input".
		switch (pagetype) {
		case MyUtil.APP:
			temp = getVisitorSourceURL(context, siteid,
					MyUtil.PROFIX_OF_VISITOR_SOURCE_URL, MyUtil.ICON);
			break;
		case MyUtil.PC:
			temp = getVisitorSourceURL(context, siteid, host, MyUtil.ICON);
			break;
		case MyUtil.WECHAT:
			temp = getVisitorSourceURL(context, siteid, "weixin", MyUtil.ICON);
			break;
		case MyUtil.WAP:
			temp = getVisitorSourceURL(context, siteid, host, MyUtil.WAP_ICON);
			break;
		case MyUtil.IOS:
			temp = getVisitorSourceURL(context, siteid, "ios", MyUtil.ICON);
			break;
		case MyUtil.ANDROID:
			temp = getVisitorSourceURL(context, siteid, "android", MyUtil.ICON);
			break;
		default:
			temp = getVisitorSourceURL(context, siteid, "input", MyUtil.ICON);
			break;
		}
		return temp;

	}

	/**
	 * 
	 * @param context
	 * @param siteid
	 * @param host
	 * @param key
	 * @return
	 */
	private static String getVisitorSourceURL(Context context, String siteid,
			String host, String key) {
		XNLOG.i("MyUtil # getVisitorSourceURL # siteID: " + siteid
				+ "; sourceKey: " + host + "; iconKey: " + key);

		XNSPHelper spHelper = new XNSPHelper(context, siteid);
		// 判断存储地址的文件是否存在
		boolean ifexists = spHelper.isFileContains(context, siteid);
		if (!ifexists)
			return null;

		// A blank host, or one with no entry in the file, falls back to the "input" entry.
		if (host == null || host.trim().length() <= 0
				|| spHelper.contains(host) == false)
			host = "input";

		if (key == null || key.trim().length() <= 0)
			key = "icon";

		String valueString = spHelper.getValue(host);
		JSONObject jsonObject;

		try {
			// The stored value is parsed as a JSON object and the icon field is read from it. Bad
			// JSON or a missing field is caught and gives null.
			jsonObject = new JSONObject(valueString);
			return jsonObject.getString(key);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * 用参照地址中segment之前的部分替换目标地址中segment之前的部分
	 * @param as
	 * @param asWap
	 * @param segment
	 * @return
	 */
	public static String makeVisitorSourceURL(String as, String asWap,
			String segment) {
		XNLOG.i("MyUtil # makeVisitorSourceURL # reference: " + as + "; target: "
				+ asWap);

		if (as == null)
			return null;

		String appSourceURL = as.substring(0, as.lastIndexOf(segment,
				as.length()));

		if (asWap != null) {
			String spec2 = asWap.substring(0, asWap.lastIndexOf(segment,
					asWap.length()));

			// String.replace swaps every occurrence of the target prefix, not only the leading
			// one.
			asWap = asWap.replace(spec2, appSourceURL);
			appSourceURL = asWap;
		}

		return appSourceURL;
	}

	/**
	 * 获得Ntalker必要参数
	 * 
	 * @param sellerid
	 * @param id
	 *            商品ID
	 * @param name
	 * @param imageurl
	 *            对应图片的URL
	 * @param url
	 *            商品对应的url
	 * @return
	 */
	public static JSONObject getRequiredNtalkerParams(String sellerid,
			String id, String name, String imageurl, String url) {
		JSONObject paramobj = new JSONObject();
		try {
			// Only non-blank values are added, so blank or null fields are left out of the object.
			if (checkStrIsValid(sellerid) == true) {
				paramobj.put("sellerid", sellerid);
			}
			if (checkStrIsValid(id) == true) {
				paramobj.put("id", id);
			}
			if (checkStrIsValid(name) == true) {
				paramobj.put("name", name);
			}
			if (checkStrIsValid(imageurl) == true) {
				paramobj.put("imageurl", imageurl);
			}
			if (checkStrIsValid(url) == true) {
				paramobj.put("url", url);
			}

		} catch (JSONException e) {
			e.printStackTrace();
			paramobj = null;
		}
		return paramobj;
	}

	/**
	 * 判断字符串是否有效
	 * 
	 * @param str
	 * @return
	 */
	public static boolean checkStrIsValid(String str) {
		return !checkStrIsEmpty(str);
	}

	/**
	 * 判断字符串是否是空
	 * 
	 * @param str
	 * @return
	 */
	public static boolean checkStrIsEmpty(String str) {
		return (str == null || str.trim().length() == 0);
	}

	/**
	 * 获取当前Ntalker可选参数
	 * 
	 * @param jsonobj
	 * @param marketprice
	 * @param siteprice
	 * @param score
	 * @param sizelist
	 * @param colorlist
	 * @param category
	 * @param brand
	 * @return
	 */
	public static JSONObject getOptionalNtalkerParams(JSONObject jsonobj,
			String marketprice, String siteprice, String score,
			String sizelist, String colorlist, String category, String brand) {
		if (jsonobj == null) {
			return null;
		}

		try {
			// Unlike the required parameters, only null is skipped here, and empty strings are
			// kept. The passed object is changed in place and returned.
			if (marketprice != null) {
				jsonobj.put("marketprice", marketprice);
			}

			if (siteprice != null) {
				jsonobj.put("siteprice", siteprice);
			}

			if (score != null) {
				jsonobj.put("score", score);
			}

			if (sizelist != null) {
				jsonobj.put("sizelist", sizelist);
			}

			if (colorlist != null) {
				jsonobj.put("colorlist", colorlist);
			}

			if (category != null) {
				jsonobj.put("category", category);
			}

			if (brand != null) {
				jsonobj.put("brand", brand);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return jsonobj;
	}

	/**
	 * 
	 * @param jsonobj
	 *            商品对象
	 * @param strings
	 *            自定义字段
	 * @return
	 */
	public static JSONObject getSelfDefineNtalkerParams(JSONObject jsonobj,
			String... strings) {
		if (jsonobj == null) {
			return null;
		}

		if (strings == null || strings.length == 0) {
			return jsonobj;
		}

		// An odd number of strings leaves the object unchanged, with no pairs added.
		if ((strings.length % 2) != 0) {
			return jsonobj;
		}

		try {
			// The strings are read as key/value pairs: ("color","red","size","L") adds color=red
			// and size=L.
			for (int index = 0; index < strings.length - 1; index = index + 2) {
				jsonobj.put(strings[index + 0], strings[index + 1]);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return jsonobj;
	}

	public static String getNtalkerParam(JSONObject jsonobj) {
		JSONObject object = new JSONObject();
		try {
			// The object is nested under the key "item". A JSONException gives null.
			object.put("item", jsonobj);

		} catch (JSONException e) {
			e.printStackTrace();
			object = null;
		}

		if (object == null) {
			return null;
		} else {
			return object.toString();
		}
	}

	/**
	 * 生成参数
	 * 
	 * @param list
	 * @return
	 */
	public static String getNtalkerParam(List<JSONObject> list) {
		if (list == null) {
			return null;
		}

		JSONObject object = new JSONObject();
		try {
			JSONArray array = new JSONArray();
			Iterator<JSONObject> iterator = list.iterator();
			while (iterator.hasNext()) {
				array.put(iterator.next());

			}

			// The array is stored as a string, so the value of "items" is quoted JSON text. For
			// example, one item {"id":"1"} gives {"items":"[{\"id\":\"1\"}]"}.
			object.put("items", array.toString());

		} catch (JSONException e) {
			e.printStackTrace();
			object = null;
		}

		if (object == null) {
			return null;
		} else {
			return object.toString();
		}
	}
}
