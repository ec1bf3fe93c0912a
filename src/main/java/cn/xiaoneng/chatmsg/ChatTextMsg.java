/*
 * Builds text chat messages from network parameters or from a stored JSON row, and serializes them
 * back. createFromNET unescapes the text, reads formatting flags and sender info, and then
 * delivers the message to msgrouter.receiveMessage. When GlobalParam's isShowCard is on and
 * exactly one URL is found, it first splits the text around that URL. It then queues an HTTP
 * request for page info, and delivery happens from a main-thread handler once the reply arrives.
 * Every key that creatFromDB reads is written by createJson, so the two must change together.
 * toJSONString writes only the sender and formatting subset.
 */
package cn.xiaoneng.chatmsg;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import cn.xiaoneng.chatcore.GlobalParam;
import cn.xiaoneng.chatsession.MessageRouter;
import cn.xiaoneng.utils.XNHttpClient;
import cn.xiaoneng.utils.XNLOG;
import cn.xiaoneng.utils.XNRunnable;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatTextMsg extends BaseMessage {

	private final static int FONT_SIZE = 12;// 设置文字默认字体大小
	public int fontsize;
	public String color;
	public boolean italic,bold,underline;// 斜体、粗体、下划线，默认均为false
	public String eurl;
	
	//名片相关字段
	public String cUrl;
	public boolean isCard;
	public String cardTitle;
	public String description;
	public String imageurl;
	public String foreContent;
	public String behindContent;
	public boolean onlyUrl;

	/**
	 * Defaults give a plain black 12-size message with no link, which is the state before any
	 * parsing fills it in.
	 */
	public ChatTextMsg(){
		this.msgtype = MSG_TYPE_TEXT;
		this.fontsize = FONT_SIZE;
		this.color = "0x000000";
		this.italic = false;
		this.bold = false;
		this.underline = false;// 默认是无
		eurl = null;
	}
	
	
	@Override
	public BaseMessage clone(BaseMessage message) {
		try {
			
			if (message == null) {
				return null;
			}
			
			ChatTextMsg chatTextMsg = new ChatTextMsg();
			chatTextMsg.uid = message.uid;
			chatTextMsg.uname = message.uname;
			chatTextMsg.usignature = message.usignature;
			chatTextMsg.sessionid = message.sessionid;
			
			
			return chatTextMsg;
			
		} catch (Exception e) {
			XNLOG.w("Exception ", e.toString());
		}
		return null;
		
	}
	
	/**
	 * Returns null on an empty map, a non-text type or any exception. On success the message is
	 * always handed to msgrouter, either at once or later from the page-info handler.
	 */
	public static ChatTextMsg createFromNET(String uid,JSONObject json,long msgtime, Map<String, String> paramsmap,MessageRouter msgrouter, boolean isHistoryMsg){
		try {
			
			ChatTextMsg chatTextMsg = new ChatTextMsg();
			
			if (paramsmap == null || paramsmap.size() <=0 ) {
				XNLOG.w("createChatTextMessage Failed! paramsmap invalid");				
				return null ;
			}
			// A missing or non-numeric "type" throws here and ends in null through the outer
			// catch.
			int type = Integer.valueOf(paramsmap.get("type"));
			if (type != MSG_TYPE_TEXT) {
				XNLOG.w("createChatTextMessage Failed! type invalid");
				return null;
			}
			chatTextMsg.isHistoryMsg = isHistoryMsg;
			
			chatTextMsg.uid = uid;
			chatTextMsg.msgtime = msgtime;
			chatTextMsg.msgtype = type;
			chatTextMsg.msgid = paramsmap.get("msgid");
			// settingid is replaced only when the key is present. settingname, by contrast,
			// becomes null when its key is absent.
			if(paramsmap.containsKey("settingid"))
			{
				chatTextMsg.settingid = paramsmap.get("settingid");
			}
			chatTextMsg.settingname = paramsmap.get("settingname");
			
			chatTextMsg.sessionid = paramsmap.get("sessionid");
			// A missing "msg" makes the replace chain throw, so the message is dropped and null is
			// returned.
			String msg = paramsmap.get("msg");
			// "&amp;" is decoded last, so "&amp;lt;" ends as "&lt;", as it was typed.
			msg = msg.replace("&apos;", "'").replace("&quot;", "\"").replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&");
			chatTextMsg.textmsg = msg ;
			XNLOG.i("收到文本", chatTextMsg.textmsg);
			
			
			// The font size is always reset to 12 and is never read from the parameters.
			chatTextMsg.fontsize = ChatTextMsg.FONT_SIZE;

			// An absent "color" key sets color to null, replacing the constructor default.
			chatTextMsg.color = paramsmap.get("color");
			String italic = paramsmap.get("italic");
			// Each flag is true only for the text "true" in any letter case. Anything else,
			// including absence, gives false.
			if (italic != null && italic.toLowerCase().equals("true")) {
				chatTextMsg.italic = true;
			} else {
				chatTextMsg.italic = false;
			}
			String bold = paramsmap.get("bold");
			if (bold != null && bold.toLowerCase().equals("true")) {
				chatTextMsg.bold = true;
			} else {
				chatTextMsg.bold = false;
			}

			String underline = paramsmap.get("underline");
			if (underline != null && underline.toLowerCase().equals("true")) {
				chatTextMsg.underline = true;
			} else {
				chatTextMsg.underline = false;
			}
			
			if (json != null) {
				if (json.has("externalname")) {
					chatTextMsg.uname = json.getString("externalname");
				}
				// Same name fallback as for system messages: externalname, then nickname, then
				// username.
				if (chatTextMsg.uname == null	|| chatTextMsg.uname.trim().length() == 0) {
					if (json.has("nickname")) {
						chatTextMsg.uname = json.getString("nickname");
					}
				}
				if (chatTextMsg.uname == null	|| chatTextMsg.uname.trim().length() == 0) {
					if (json.has("username")) {
						chatTextMsg.uname = json.getString("username");
					}
				}

				if (json.has("signature")) {
					chatTextMsg.usignature = json.getString("signature");
				}
				if (json.has("usericon")) {
					chatTextMsg.uicon = json.getString("usericon");
				}
			}
			String urliconfilename = null;
			// The local icon file is the last path segment of uicon, or a timestamp plus
			// "_kf_icon" when there is no icon. It is joined directly onto the xn_pic_dir config
			// value.
			if (chatTextMsg.uicon == null	|| chatTextMsg.uicon.trim().length() == 0) {
				urliconfilename = String.valueOf(System.currentTimeMillis());
				urliconfilename += "_kf_icon";
			} else {
				int index = chatTextMsg.uicon.lastIndexOf("/");
				urliconfilename = chatTextMsg.uicon.substring(index + 1);
			}

			chatTextMsg.uiconlocal = GlobalParam.getInstance().getXNSDKconfigs().get("xn_pic_dir") + urliconfilename;
			chatTextMsg.isCard = false;
			if (GlobalParam.getInstance().isShowCard) {
				// 是否含有URL
				List<String> listUrl = new ArrayList<String>();
				Pattern regex = Pattern.compile(
						"(((http|ftp|https|file)://)|((?<!((http|ftp|https|file)://))www\\.)).*?(?=(&nbsp;|\\s|\u3000|<br />|$|[<>]|[\u4e00-\u9fa5]))",
						Pattern.CASE_INSENSITIVE);
				Matcher matcher = regex.matcher(chatTextMsg.textmsg);
				// 开始查找符合条件的内容
				while (matcher.find()) {
					listUrl.add(matcher.group());
				}
				// Card parsing runs only for exactly one URL. Zero or several URLs fall through to
				// immediate delivery below.
				if (listUrl.size() == 1) { // 具有url，开始解析获取信息
					String curl = listUrl.get(0); // 获取url
					// indexOf finds the first occurrence of the URL, which is the matched one
					// because there is only one match.
					String foreReplaceURL = chatTextMsg.textmsg.substring(0,
							chatTextMsg.textmsg.indexOf(curl));// 获取当前的html文本中url前的部分内容
					if(chatTextMsg.textmsg.equals(curl)) {
						chatTextMsg.onlyUrl = true;
					}else {
						chatTextMsg.onlyUrl = false;
					}
					if (!TextUtils.isEmpty(foreReplaceURL)) {

						int backReplaceIndex = foreReplaceURL.length()
								+ curl.length();
						chatTextMsg.foreContent = chatTextMsg.textmsg;
						chatTextMsg.behindContent = chatTextMsg.textmsg
								.substring(backReplaceIndex);// 网页url后内容
						if (TextUtils.isEmpty(chatTextMsg.behindContent)) {
							chatTextMsg.behindContent = "";
						}
					} else {
						String backReplaceURL = chatTextMsg.textmsg.substring(0,
								curl.length());// 文本开头的url部分
						int backReplaceIndex = backReplaceURL.length();
						chatTextMsg.foreContent = curl;
						chatTextMsg.behindContent = chatTextMsg.textmsg
								.substring(backReplaceIndex);// 网页url后内容
						if (TextUtils.isEmpty(chatTextMsg.behindContent)) {
							chatTextMsg.behindContent = "";
						}
					}
					// This overwrites both branches above, so foreContent always ends as the full
					// text and behindContent holds the part after the URL.
					chatTextMsg.foreContent = chatTextMsg.textmsg;
					chatTextMsg.cUrl = curl;
					// 同时开启url解析，获取网页信息的请求
					String weburl = msgrouter._chatsession._severUrl._queryurl + "?query=getwebinfo"
							+ "&sessionid=" + chatTextMsg.sessionid 
							+ "&weburl=" + URLEncoder.encode(curl, "UTF-8") 
							+ "&ctype=2" 
							+ "&callbackname=&machineid="
							+ GlobalParam.getInstance()._machineid 
							+ "&siteid="+GlobalParam.getInstance()._siteid
							+ "&messageid=" + chatTextMsg.msgid 
							+ "&batch=0";
					XNLOG.i("名片链接 请求url="+weburl);
					// The handler runs on the main looper. WHAT_SUCCESS fills the card fields, and
					// isCard becomes true only if a title, description or image URL is non-empty.
					// WHAT_FAILED replaces cUrl with the reply's url, or "". Any other reply delivers
					// the message unchanged.
					Handler handler = new Handler(Looper.getMainLooper()) {
								@Override
								public void handleMessage( Message msg) {
									super.handleMessage(msg);
									if (msg.what == XNRunnable.WHAT_SUCCESS) { // 获取网页信息成功
										try {
											if (!TextUtils.isEmpty(msg.obj.toString())) {
												JSONObject jsonObject = new JSONObject(msg.obj.toString());
												XNLOG.i("名片链接 返回字符串=" + jsonObject.toString());
												// A reply without "url" keeps the link found in the
												// text.
												chatTextMsg.cUrl = jsonObject.optString("url", chatTextMsg.cUrl);
												chatTextMsg.cardTitle = jsonObject.optString("title");
												chatTextMsg.description = jsonObject.optString("description");
												chatTextMsg.imageurl = jsonObject.optString("imageurl");
												if (!TextUtils.isEmpty(chatTextMsg.cardTitle) ||
														!TextUtils.isEmpty(chatTextMsg.description) ||
														!TextUtils.isEmpty(chatTextMsg.imageurl)	) {
													chatTextMsg.isCard = true;
												}
												
											}
										} catch (JSONException e) {
											e.printStackTrace();
										}
									} else {
										try {
											if (msg.what == XNRunnable.WHAT_FAILED && !TextUtils.isEmpty(msg.obj.toString())) {
												JSONObject jsonObject = new JSONObject(msg.obj.toString());
												chatTextMsg.cUrl = jsonObject.optString("url", "");
											}
										} catch (JSONException e) {
											e.printStackTrace();
										}
									}
									
									// In the card branch the router receives the message only
									// here, after the request has reported back, whatever the
									// outcome.
									msgrouter.receiveMessage(chatTextMsg);
								}
							};
							// The request is queued and createFromNET returns at once, so the
							// returned object is still changed later on the main thread when the
							// reply arrives.
							XNRunnable xnRunnable = new XNRunnable(handler);
							XNHttpClient.getInstance().addTask(xnRunnable, weburl, handler);
							return chatTextMsg;
				}
				// Reached with zero or several URLs. The message is delivered without any card
				// data.
				msgrouter.receiveMessage(chatTextMsg);
				return chatTextMsg;
			} else {
				msgrouter.receiveMessage(chatTextMsg);
				return chatTextMsg;
			}
		
		} catch (Exception e) {
			XNLOG.w("Exception " +e.toString());
			XNLOG.w("createChatTextMessage Failed! Exception");
		}
		return null;
	
	}
	
	/**
	 * Ids, time and type come from the arguments; everything else comes from jsonstring. A
	 * malformed jsonstring is logged, and the message is still returned with only the argument
	 * fields set. Missing keys read as "" or false, and a missing fontsize reads as 0.
	 */
	public static ChatTextMsg creatFromDB(String msgid,String uid,String settingid, String sessionid, String jsonstring, long msgtime){
		try {
			
			ChatTextMsg chatTextMsg = new ChatTextMsg();
			
			chatTextMsg.msgid = msgid;
			chatTextMsg.msgtype = MSG_TYPE_TEXT;
			chatTextMsg.uid = uid; 
			chatTextMsg.settingid = settingid;
			chatTextMsg.sessionid = sessionid;
			chatTextMsg.msgtime = msgtime ;
			chatTextMsg.isHistoryMsg = true;
			
			try {
				JSONObject jsonobj = new JSONObject(jsonstring);  
				
				chatTextMsg.sendstatus = jsonobj.optInt("sendstatus"); 
				chatTextMsg.settingname = jsonobj.optString("settingname");
				chatTextMsg.settingicon = jsonobj.optString("settingicon");
				chatTextMsg.textmsg = jsonobj.optString("textmsg");
				XNLOG.i("收到文本,chatTextMsg.textmsg=", chatTextMsg.textmsg);
				
				chatTextMsg.fontsize = jsonobj.optInt("fontsize");
				
				chatTextMsg.color = jsonobj.optString("color");
				chatTextMsg.italic = jsonobj.optBoolean("italic");
				chatTextMsg.bold = jsonobj.optBoolean("bold");
				chatTextMsg.underline = jsonobj.optBoolean("underline");				
				chatTextMsg.uname = jsonobj.optString("uname");
				chatTextMsg.uicon = jsonobj.optString("uicon");
				chatTextMsg.uiconlocal = jsonobj.optString("uiconlocal");
				chatTextMsg.usignature = jsonobj.optString("usignature");
				
				chatTextMsg.isCard = jsonobj.optBoolean("isCard");
				chatTextMsg.cUrl = jsonobj.optString("cUrl");
				chatTextMsg.cardTitle = jsonobj.optString("cardTitle");
				chatTextMsg.description = jsonobj.optString("description");
				chatTextMsg.imageurl = jsonobj.optString("imageurl");
				chatTextMsg.foreContent = jsonobj.optString("foreContent");
				// The "" fallback matches the non-null behindContent that createFromNET leaves
				// when it splits a URL.
				chatTextMsg.behindContent = jsonobj.optString("behindContent","");
				chatTextMsg.onlyUrl = jsonobj.optBoolean("onlyUrl");
				
			} catch (Exception e) {
				XNLOG.w("Exception " +e.toString());				
			}
						
			return chatTextMsg;
		} catch (Exception e) {
			XNLOG.w("Exception " +e.toString());
		}
		return null;
	}
	
	

	
	/**
	 * Writes every field creatFromDB reads, plus msgtype, uid, sessionid and settingid, which
	 * creatFromDB takes from its arguments instead. Returns null on any exception.
	 */
	public String createJson(){
		try {
			JSONObject jsonobj = new JSONObject();	
			jsonobj.put("sendstatus", sendstatus); 
			jsonobj.put("msgtype", msgtype);
			jsonobj.put("uid", uid);
			jsonobj.put("uname", uname);
			jsonobj.put("usignature", usignature);
			jsonobj.put("uicon", uicon);
			jsonobj.put("uiconlocal", uiconlocal);
			jsonobj.put("sessionid", sessionid);
			jsonobj.put("settingid", settingid);			
			jsonobj.put("settingname", settingname);
			jsonobj.put("settingicon", settingicon);
			jsonobj.put("textmsg", textmsg);
			jsonobj.put("fontsize", fontsize);
			jsonobj.put("color", color);
			jsonobj.put("italic", italic);
			jsonobj.put("bold", bold);
			jsonobj.put("underline", underline);
			
			jsonobj.put("isCard", isCard);
			jsonobj.put("cUrl", cUrl);
			jsonobj.put("cardTitle", cardTitle);
			jsonobj.put("description", description);
			jsonobj.put("imageurl", imageurl);
			jsonobj.put("foreContent", foreContent);
			jsonobj.put("behindContent", behindContent);
			jsonobj.put("onlyUrl", onlyUrl);
			
			return jsonobj.toString();
		} catch (Exception e) {
			XNLOG.w("Exception " +e.toString());
			return null;
		}
	}

	/**
	 * Builds nothing and returns null.
	 */
	@Override
	public BaseMessage createByJSONString(String jsonstring) {
		return null;
	}
	@Override
	public String toJSONString(BaseMessage message) {
		try {
			JSONObject object = new JSONObject();
			object.put("uid", message.uid);
			object.put("uname", message.uname);
			object.put("usignature", message.usignature);
			object.put("uicon", message.uicon);
			object.put("sessionid", message.sessionid);
			object.put("settingid", message.settingid);
			object.put("settingname", message.settingname);
			object.put("settingicon", message.settingicon);
			object.put("msgtype", message.msgtype);			
			object.put("textmsg",message.textmsg);
			object.put("fontsize", ((ChatTextMsg)message).fontsize);
			object.put("color", ((ChatTextMsg)message).color);
			object.put("italic", ((ChatTextMsg)message).italic);
			object.put("bold", ((ChatTextMsg)message).bold);
			object.put("underline", ((ChatTextMsg)message).underline);
			return object.toString();
		} catch (Exception e) {
			XNLOG.w("Exception " +e.toString());
			return null;
		}
	}
	
}
