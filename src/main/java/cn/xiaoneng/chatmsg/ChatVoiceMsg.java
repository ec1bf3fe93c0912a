/*
 * Represents a voice chat message and moves it between three forms: the server's attribute map
 * (createFromNET), a stored JSON string (createJson writes it and creatFromDB reads the same keys
 * back), and a field-by-field copy (clone). Network parsing undoes the &amp; escaping that
 * Msg2Xml.setVoiceMsg applies, so the "url" attribute lands in voicemp3 and "sourceurl" in
 * voiceurl, matching what getMsgXml sends. Local file paths are built from SDK config directories
 * plus the last path segment of the message id or icon URL, taken by baseName.
 */
package cn.xiaoneng.chatmsg;

import cn.xiaoneng.chatcore.GlobalParam;
import cn.xiaoneng.utils.XNLOG;

import java.util.Map;

import org.json.JSONObject;

/**
 * 语音消息数据结构实现<br>
 */
public class ChatVoiceMsg extends BaseMessage {

	/**
	 * 语音消息
	 */
	public ChatVoiceMsg(){
		// The constructor fixes msgtype to the voice constant and clears every voice field, so a
		// message from any factory starts with length 0 and morelength false until a field is
		// overwritten.
		msgtype = MSG_TYPE_VOICE;
		voicename =null;
		voicetype =null;
		voiceurl =null;
		voicemp3=null;
		voicelocal =null;
		voicelength=0;
		filesize=null;
		morelength = false;
	}
	/**
	 * 消息复制<br>
	 * 
	 * @return
	 */
	@Override
	public BaseMessage clone(BaseMessage msg) {
		// A null source yields null; a source that is not a ChatVoiceMsg makes the cast throw,
		// which is logged and also yields null.
		if (null == msg)
			return null;
		try {
			ChatVoiceMsg pNewMsg = new ChatVoiceMsg();
			ChatVoiceMsg pOldMsg = (ChatVoiceMsg) msg;

			// Only user identity, session and voice fields are copied; other fields such as msgid,
			// msgtime and morelength are not taken from the source.
			pNewMsg.uid = msg.uid;
			pNewMsg.uname = msg.uname;
			pNewMsg.usignature = msg.usignature;
			pNewMsg.sessionid = msg.sessionid;
			pNewMsg.voicename = pOldMsg.voicename;
			pNewMsg.voicetype = pOldMsg.voicetype;
			pNewMsg.voiceurl = pOldMsg.voiceurl;
			pNewMsg.voicemp3 = pOldMsg.voicemp3;
			pNewMsg.voicelocal = pOldMsg.voicelocal;
			pNewMsg.voicelength = pOldMsg.voicelength;
			pNewMsg.filesize = pOldMsg.filesize;
			return pNewMsg;
		} catch (Exception e) {
			XNLOG.w("Exception ", e.toString());
		}
		return null;
	}
	
	/**
	 * voicemp3 holds the server's "url" attribute and voiceurl its "sourceurl" attribute;
	 * voicelocal is the local .amr path; voicelength falls back to 0 when "length" is absent or
	 * not a number.
	 */
	public String voicename;
	public String voicetype;
	public String voiceurl;
	public String voicemp3;
	public String voicelocal;
	public int voicelength;
	public String filesize;
	public boolean morelength;
	
	/*
	 * 数据解析
	 */
	public static ChatVoiceMsg createFromNET(
			 	final String uid
			 	,final JSONObject userjson
	 			,final long msgtime
	 			,Map<String, String> paramsmap){
		try {
			ChatVoiceMsg msg = new ChatVoiceMsg();
			// A null or empty map fails at once; a missing "type" makes Integer.valueOf throw, and
			// the outer catch turns that into null.
			if(paramsmap == null || paramsmap.size() <= 0){
				XNLOG.w("createChatTextMessage Failed! paramsmap invalid");
				return null;
			}
			
			final int msgType = Integer.valueOf(paramsmap.get("type"));
			if(msgType != MSG_TYPE_VOICE){
				XNLOG.w("createChatTextMessage Failed! type invalid");
				return null;
			}

			msg.uid = uid;
			msg.msgtime = msgtime;
			msg.msgtype = msgType;
			msg.msgid = paramsmap.get("msgid");
			
			if( paramsmap.containsKey("settingid") )
				msg.settingid = paramsmap.get("settingid");
			msg.settingname = paramsmap.get("settingname");
			msg.sessionid = paramsmap.get("sessionid");
			
			// Blank or whitespace-only text is ignored, so textmsg keeps its default.
			if( (null != paramsmap.get("msg")) && (paramsmap.get("msg").trim().length() != 0) )
				msg.textmsg = paramsmap.get("msg");
			
			String zVoiceLen = paramsmap.get("length");
			// A non-numeric length such as "3s" is caught and stored as 0 instead of failing the
			// whole message.
			if(null == zVoiceLen)
				msg.voicelength = 0;
			else
			{
				try {   
					msg.voicelength = Integer.parseInt(zVoiceLen);   
			    } catch(Exception e) {   
					msg.voicelength = 0;
			    }  
			}
			
			// Reverses the XML entity escaping, e.g. "a.mp3?x=1&amp;y=2" becomes "a.mp3?x=1&y=2";
			// a missing "sourceurl" or "url" throws here and the whole parse returns null.
			msg.voiceurl = paramsmap.get("sourceurl").replace("&amp;", "&");
			msg.voicemp3 = paramsmap.get("url").replace("&amp;", "&");
			msg.voicetype = paramsmap.get("extension");
			msg.filesize = paramsmap.get("size");
			// Example: msgid "abc/123" with audio dir "/sd/audio/" gives "/sd/audio/123.amr".
			msg.voicelocal = GlobalParam.getInstance().getXNSDKconfigs().get("xn_audio_dir") + baseName(msg.msgid) + ".amr";
			
			XNLOG.i("接收到语音消息", "result.voiceurl="+ msg.voiceurl);
			if(userjson != null){
				// Display name precedence: externalname, then nickname if that is blank, then
				// username if the name is still blank.
				if(userjson.has("externalname"))
					msg.uname = userjson.getString("externalname");
				if( msg.uname == null || msg.uname.trim().length() == 0)
					if(userjson.has("nickname"))
						msg.uname = userjson.getString("nickname");
				if( msg.uname == null || msg.uname.trim().length() == 0)
					if(userjson.has("username"))
						msg.uname = userjson.getString("username");
				if(userjson.has("signature"))
					msg.usignature = userjson.getString("signature");
				if(userjson.has("usericon"))
					msg.uicon = userjson.getString("usericon");
			}
			
			String filename;
			if(msg.uicon == null || msg.uicon.trim().length() == 0){
				filename = String.valueOf(System.currentTimeMillis()) + "_kf_icon";
			}
			else
			{
				filename = baseName(msg.uicon);
				if (".".equals(filename) || "..".equals(filename))
					filename = String.valueOf(System.currentTimeMillis()) + "_kf_icon";
			}
			msg.uiconlocal = GlobalParam.getInstance().getXNSDKconfigs().get("xn_pic_dir") + filename;
			
			return msg;
		} catch (Exception e) {
			XNLOG.w("Exception " + e.toString());
		}
		XNLOG.w("createChatTextMessage Failed! Exception");
		return null;
	}
	
	/*
	 * 从数据库创建
	 * (msgid,uid,settingid,sessionid,content,time)
	 */
	public static ChatVoiceMsg creatFromDB(
			 	String pMsgId
	 			,String pUid
	 			,String pSettingId
	 			,String pSessionId
	 			,String pContent
	 			,long msgtime){
	 	try {
	 		ChatVoiceMsg msg = new ChatVoiceMsg();
	 		msg.msgid = pMsgId;
	 		msg.msgtype = MSG_TYPE_VOICE;
	 		msg.uid = pUid;
	 		msg.settingid = pSettingId;
	 		msg.sessionid = pSessionId;
	 		msg.msgtime = msgtime;
	 		msg.isHistoryMsg = true;//标记为历史消息
	 		
	 		// The content JSON is parsed in its own try, so malformed or empty content still
	 		// returns a message carrying the ids and time passed as arguments.
	 		try 
	 		{
	 			JSONObject item = new JSONObject(pContent);
	 			if(item.has("sendstatus"))
	 				msg.sendstatus = item.getInt("sendstatus");
	 			if(item.has("settingname"))
	 				msg.settingname = item.getString("settingname");
	 			if(item.has("settingicon"))
	 				msg.settingicon = item.getString("settingicon");
	 			if(item.has("textmsg"))
	 				msg.textmsg = item.getString("textmsg");
	 			
				if(item.has("voicename"))
					msg.voicename = item.getString("voicename");
				if(item.has("voicetype"))
					msg.voicetype = item.getString("voicetype");
				if(item.has("voicelocal"))
					msg.voicelocal = item.getString("voicelocal");
				if(item.has("voiceurl"))
					msg.voiceurl = item.getString("voiceurl");
				if(item.has("voicemp3"))
					msg.voicemp3 = item.getString("voicemp3");
				if(item.has("filesize"))
					msg.filesize = item.getString("filesize");
				if(item.has("voicelength"))
					msg.voicelength = item.getInt("voicelength");
				
				if( item.has("uname"))
					msg.uname = item.getString("uname");
				if( item.has("uicon"))
					msg.uicon = item.getString("uicon");
				if( item.has("uiconlocal"))
					msg.uiconlocal = item.getString("uiconlocal");
				if( item.has("usignature"))
					msg.usignature = item.getString("usignature");
				if( item.has("morelength"))
					msg.morelength = item.getBoolean("morelength");
	 		}catch (Exception e) {
	 			XNLOG.w("Exception " + e.toString());
			}
	 		
	 		return msg;
	 	} catch (Exception e) {
	 		XNLOG.w("Exception " + e.toString());
	 	}
	 	return null;
	}
	/**
	 * JSON数据组合<br>
	 * 
	 * @return
	 */
	public String createJson() {
		try {
			// Keys here match those read by creatFromDB; org.json's put removes a key whose value
			// is null, so null fields are absent from the string and come back as null on reload.
			JSONObject xmljson = new JSONObject();
			xmljson.put("msgid", msgid);
			xmljson.put("sendstatus", sendstatus);
			xmljson.put("msgtype", msgtype);
			xmljson.put("uid", uid);
			xmljson.put("uname", uname);
			xmljson.put("uicon", uicon);
			xmljson.put("uiconlocal", uiconlocal);
			xmljson.put("usignature", usignature);
			xmljson.put("textmsg", textmsg);
			xmljson.put("sessionid", sessionid);
			xmljson.put("settingid", settingid);
			xmljson.put("settingname", settingname);
			xmljson.put("settingicon", settingicon);
			
			xmljson.put("voicename", voicename);
			xmljson.put("voicetype", voicetype);
			xmljson.put("voiceurl", voiceurl);
			xmljson.put("voicemp3", voicemp3);
			xmljson.put("voicelocal", voicelocal);
			xmljson.put("voicelength", voicelength);
			xmljson.put("filesize", filesize);
			xmljson.put("morelength", morelength);
			
			return xmljson.toString();
		} catch (Exception e) {
			XNLOG.w("Exception " + e.toString());
		}
		return null;
	}
	
	/**
	 * Returns the text after the last '/' or '\', e.g. "a/b\c.png" gives "c.png"; with no
	 * separator idx is -1 and the whole name is returned; null stays null.
	 */
	private static String baseName(String name) {
		if (name == null)
			return null;
		int idx = Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\'));
		return name.substring(idx + 1);
	}
	
	@Override
	public BaseMessage createByJSONString(String jsonStr){
		return null;
	}
	
	@Override
	public String toJSONString(BaseMessage msg) {
		return null;
	}

}
