/*
 * Builds the JSON command strings the chat client sends, each shaped as {"method": name, "params":
 * [...]}, with parameters identified only by position, so the order of the put calls defines the
 * command. getMsgXml turns a BaseMessage into its XML body through Msg2Xml, choosing the builder
 * by msgtype and, for system messages, by msgsubtype; that XML is meant as the xml argument of
 * command_remoteSendMessage. None of the methods keeps state.
 */
package cn.xiaoneng.chatmsg;

import cn.xiaoneng.chatcore.GlobalParam;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TChatCommandString {
	
	/**
	 * 建立介质连接<br>
	 * @param site OEM标识
	 * @param settingid 客服组标识
	 * @param uid  用户标识
	 * @param sessionKey  用户会话标识
	 * @param isNew 用户身份
	 * @param param1
	 * @param param2
	 * @param level  用户级别
	 * @param pageurl  当前访问页面
	 * @param sourceid  会话来源
	 * @param cpsParam
	 * @return
	 */
	public static String command_roomConnect(String site, String settingid, 
			String uid, String sessionKey, String isNew, int param1, int param2, int level, String pageurl, int sourceid,
			String cpsParam) {
		// Every command builder follows this pattern: a JSONException is printed, and because the
		// object is created first, toString still returns whatever was built before the failure.
		JSONObject xmljson = null;
		try {
			xmljson = new JSONObject();
			// roomConnect params in order: site, settingid, uid, sessionKey, isNew, param1,
			// param2, level, pageurl, sourceid, cpsParam.
			xmljson.put("method", "roomConnect");
			JSONArray xmlparams = new JSONArray();
			xmlparams.put(site);
			xmlparams.put(settingid);
			xmlparams.put(uid);
			xmlparams.put(sessionKey);
			xmlparams.put(isNew);
			xmlparams.put(param1);
			xmlparams.put(param2);
			xmlparams.put(level);
			xmlparams.put(pageurl);
			xmlparams.put(sourceid);
			xmlparams.put(cpsParam);
			xmljson.put("params", xmlparams);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return xmljson.toString();
	}
	
	
	/**
	 * 心跳包<br>
	 * @param uid
	 * @param sessionId
	 * @return
	 */
	public static String command_remoteKeepAlive(String uid, String sessionId) {
		JSONObject xmljson = null;
		try {
			xmljson = new JSONObject();
			// Keep-alive and end-connection send the same two params, uid then sessionId; only the
			// method name differs.
			xmljson.put("method", "remoteKeepAlive");
			JSONArray xmlparams = new JSONArray();
			xmlparams.put(uid);
			xmlparams.put(sessionId);
			xmljson.put("params", xmlparams);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return xmljson.toString();
	}
	
	
	/**
	 * 主动结束会话<br>
	 * @param uid
	 * @param sessionId
	 * @return
	 */
	public static String command_remoteEndConnection(String uid, String sessionId) {
		JSONObject xmljson = null;
		try {
			xmljson = new JSONObject();
			xmljson.put("method", "remoteEndConnection");
			JSONArray xmlparams = new JSONArray();
			xmlparams.put(uid);
			xmlparams.put(sessionId);
			xmljson.put("params", xmlparams);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return xmljson.toString();
	}
	
	
	
	/**
	 * 消息提交<br>
	 * @param uid
	 * @param sessionId
	 * @param msgId
	 * @param xml  消息内容XML格式
	 * @param time
	 * @return
	 */
	public static String command_remoteSendMessage(String uid, String sessionId, String msgId, String xml, long time) {
		JSONObject xmljson = null;
		try {
			xmljson = new JSONObject();
			// The XML body travels as a JSON string element, so JSONArray escapes its quotes when
			// serialized, while time goes out as a number.
			xmljson.put("method", "remoteSendMessage");
			JSONArray xmlparams = new JSONArray();
			xmlparams.put(uid);
			xmlparams.put(sessionId);
			xmlparams.put(msgId);
			xmlparams.put(xml);
			xmlparams.put(time);
			xmljson.put("params", xmlparams);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return xmljson.toString();
	}
	
	/**
	 * 评价提交<br>
	 * @param uid
	 * @param sessionId
	 * @param msgId
	 * @param evaluateId
	 * @return
	 */
	public static String command_remoteRequestEvaluteMessage(String uid, String sessionId, String msgId, String evaluateId) {
		JSONObject xmljson = null;
		try {
			xmljson = new JSONObject();
			// The method name sent is "remoteRequestEvalute", with params uid, sessionId, msgId,
			// evaluateId in that order.
			xmljson.put("method", "remoteRequestEvalute");
			JSONArray xmlparams = new JSONArray();
			xmlparams.put(uid);
			xmlparams.put(sessionId);
			xmlparams.put(msgId);
			xmlparams.put(evaluateId);
			xmljson.put("params", xmlparams);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return xmljson.toString();
	}
	
	/**
	 * 机器人转坐席提交 
	 * @return
	 */
	public static String command_notifyTransferAction(int action, String uid,String sessionId,
			int keytype, String key, String mType,
			String text, String transferContent){
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject();
			// The method name sent is "remoteTransferAction"; action comes first in the params,
			// ahead of uid and sessionId.
			jsonObject.put("method", "remoteTransferAction");
			JSONArray paramsArray = new JSONArray();
			paramsArray.put(action);
			paramsArray.put(uid);
			paramsArray.put(sessionId);
			paramsArray.put(keytype);
			paramsArray.put(key);
			paramsArray.put(mType);
			paramsArray.put(text);
			paramsArray.put(transferContent);
			jsonObject.put("params", paramsArray);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject.toString();
	}
	
	/**
	 * 坐席输入状态
	 * @return
	 */
	public static String command_remoteNotifyUserInputing(String uid,String sessionId,String notifyStr){
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject();
			jsonObject.put("method", "remoteNotifyUserInputing");
			JSONArray paramsArray = new JSONArray();
			paramsArray.put(uid);
			paramsArray.put(sessionId);
			paramsArray.put(notifyStr);
			jsonObject.put("params", paramsArray);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject.toString();
	}
	
	/**
	 * 请求服务方式
	 * @return
	 */
	public static String command_remoteRequestUserManager(String uid,String sessionId,int requestType,String detail){
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject();
			jsonObject.put("method", "remoteRequestUserManager");
			JSONArray paramsArray = new JSONArray();
			paramsArray.put(uid);
			paramsArray.put(sessionId);
			paramsArray.put(requestType);
			// A constant 0 is always sent in the fourth position, between requestType and detail.
			paramsArray.put(0);
			paramsArray.put(detail);
			jsonObject.put("params", paramsArray);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject.toString();
	}
	
	
	public static String getMsgXml(BaseMessage msg){
		String xml = null;
		// Each branch casts msg to the subclass that matches its msgtype; a message whose class
		// does not match throws ClassCastException, and a type or system subtype not listed leaves
		// xml null.
		if(msg.msgtype == BaseMessage.MSG_TYPE_TEXT)
		{
			xml = Msg2Xml.getInstance().setTextMsg(
													 msg.msgid
			 		                                 ,msg.textmsg
			 		                                 ,((ChatTextMsg)msg).fontsize
			 		                                 ,((ChatTextMsg)msg).color
			 		                                 ,((ChatTextMsg)msg).italic
			 		                                 ,((ChatTextMsg)msg).bold
			 		                                 ,((ChatTextMsg)msg).underline);
		}
		else if(msg.msgtype == BaseMessage.MSG_TYPE_PICTURE)
		{
			xml = Msg2Xml.getInstance().setImageMsg(
													 msg.msgid							
				 	                                ,((ChatPictureMsg)msg) .picturethumb
				 	                                ,((ChatPictureMsg)msg) .picturesource
				 	                                ,((ChatPictureMsg)msg) .isemotion
				 	                                ,((ChatPictureMsg)msg) .picturename
				 	                                ,((ChatPictureMsg)msg) .filesize
				 	                                ,((ChatPictureMsg)msg) .picturetype);
		}
		else if(msg.msgtype == BaseMessage.MSG_TYPE_VOICE)
		{
			// The mp3 address fills the url attribute and voiceurl the sourceurl attribute, the
			// same mapping createFromNET reverses.
			xml = Msg2Xml.getInstance().setVoiceMsg(
													 msg.msgid
													,((ChatVoiceMsg)msg) .voicemp3
													,((ChatVoiceMsg)msg) .voiceurl
													,((ChatVoiceMsg)msg) .filesize
													,((ChatVoiceMsg)msg) .voicelength);
		}
		else if(msg.msgtype == BaseMessage.MSG_TYPE_FILE)
		{
			xml = Msg2Xml.getInstance().setFileMsg(
													 msg.msgid 
													,( (ChatFileMsg) msg) .fileurl
													,( (ChatFileMsg) msg) .filename
													,( (ChatFileMsg) msg) .filesize
													,( (ChatFileMsg) msg) .filetype);
		}
		else if(msg.msgtype == BaseMessage.MSG_TYPE_SYSTEM)
		{
			// system message subtypes: 53 evaluate, 58 customer info, 55 product info, 57 ERP
			if (msg.msgsubtype == BaseMessage.MSG_TYPE_SYSTEM_EVALUATE) {
				xml = Msg2Xml.getInstance().setEvaluate(msg.msgid, ((ChatSystemMsg)msg).score, ((ChatSystemMsg)msg).solvestatus, ((ChatSystemMsg)msg).proposal);
			} else if (msg.msgsubtype == BaseMessage.MSG_TYPE_SYSTEM_CONSULT_OR_LEAVEMSG_STARTPAGE) {
				// userlevel comes from GlobalParam, not from the message.
				xml = Msg2Xml.getInstance().setConsultOrLeaveMsgStartPage(msg.msgid, ((ChatSystemMsg)msg).parentpagetitle, ((ChatSystemMsg)msg).parentpageurl, 
						GlobalParam.getInstance()._userlevel, ((ChatSystemMsg)msg).sences);
			} else if (msg.msgsubtype == BaseMessage.MSG_TYPE_SYSTEM_PRODUCTINFO) {
				xml = Msg2Xml.getInstance().setProductMsg(msg.msgid, ((ChatSystemMsg)msg).itemProductURL);
			} else if (msg.msgsubtype == BaseMessage.MSG_TYPE_SYSTEM_ERP) {
				xml = Msg2Xml.getInstance().setERPMsg(msg.msgid, ((ChatSystemMsg)msg).erp);
			}
		}
		
		return xml;
	}
}
