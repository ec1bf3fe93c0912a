/*
 * Builds the XML bodies of outgoing chat messages by string concatenation, one method per message
 * kind; TChatCommandString.getMsgXml picks the method and the result becomes the xml argument of a
 * remoteSendMessage command. URL-type values pass through makeString, so null becomes an empty
 * string, and then have & turned into &amp;; other values are concatenated as given. System
 * messages share one outer type and carry a numeric msgtype child element that selects their
 * payload.
 */
package cn.xiaoneng.chatmsg;

import cn.xiaoneng.utils.XNCoreUtils;

import org.json.JSONObject;

public class Msg2Xml {
	
	/**
	 * Shared instance, created by getInstance on its first call and reused on every later call.
	 */
	public static Msg2Xml xnMsg2Xml;
	
	public static Msg2Xml getInstance() {
		if(xnMsg2Xml == null)
		{
			xnMsg2Xml = new Msg2Xml();
		}
		return xnMsg2Xml;
	}
	
	
	/**
	 *  消息提交之文本消息<br>
	 * @param msgId 消息标识
	 * @param msg 消息内容
	 * @param fontsize 字体大小
	 * @param color 字体颜色
	 * @param italic 取值自定义
	 * @param bold 取值自定义
	 * @param underline 取值自定义
	 * @return xml 字符串
	 * 
	 */
	public String setTextMsg(String msgId, String msg, int fontsize, String color, boolean italic, boolean bold, boolean underline) {
		// Produces a single <msg> element whose style flags render as "true" or "false"; the text
		// itself becomes the element content.
		return "<msg type=\"" + BaseMessage.MSG_TYPE_TEXT + 
				"\" msgid=\"" + msgId + 
				"\" fontsize=\"" + fontsize + "\" color=\"" + color + "\" italic=\"" + italic + "\" bold=\"" + bold + "\" underline=\"" + underline + 
				"\">" + msg + "</msg>";
	}
	
	/**
	 * 图片消息<br>
	 * @param msgid 消息标识
	 * @param thumburl  缩略图
	 * @param sourceurl 原图
	 * @param isemotion 是否表情
	 * @param oldfile 原文件名
	 * @param size  文件大小
	 * @param extension  文件格式
	 * @return
	 */
	public String setImageMsg(String msgId, String thumburl, String sourceurl, int isemotion, String oldfile,  String size, String extension){
			// thumburl goes into the url attribute and sourceurl into the sourceurl attribute; the
			// element text is a fixed label.
			return "<msg type=\"" + BaseMessage.MSG_TYPE_PICTURE +
					"\" msgid=\"" + msgId +
					"\" " +
					"url=\"" + makeString(thumburl).replace("&", "&amp;") + 
					"\" " + 
					"emotion=\"" + isemotion +
					"\" " + 
					"oldfile=\"" + oldfile + 
					"\" " + 
					"size=\"" + size +
					"\" " + 
					"extension=\"" + extension + 
					"\" " + 
					"sourceurl=\"" + makeString(sourceurl).replace("&", "&amp;") + 
					"\"" + 
					">图片消息</msg>";
	}
	
	
	/**
	 * 语音消息<br>
	 * @param msgId 消息标识
	 * @param url 语音地址
	 * @param sourceurl 语音源地址
	 * @param size 语音大小
	 * @param length 语音时长
	 * @return
	 */
	public String setVoiceMsg(String msgId,String url,String sourceurl, String size, int length){
		// The url attribute receives the mp3 address and sourceurl the original;
		// ChatVoiceMsg.createFromNET reads them back into voicemp3 and voiceurl. Example: length 5
		// renders as length="5".
		return "<msg type=\"" + BaseMessage.MSG_TYPE_VOICE +
				"\" url=\"" + makeString(url).replace("&", "&amp;") + 
				"\" " + 
				"size=\"" + size +
				"\" " + 
				"length=\"" + length +
				"\" " + 
				"sourceurl=\"" + makeString(sourceurl).replace("&", "&amp;") + "\" " + 
				"msgid=\"" + msgId +
				"\"" +
				">语音消息</msg>";
	}
	
	/**
	 * 消息提交之客户信息<br>
	 * @param msgId 消息ID
	 * @param consultType  咨询参数
	 * @return XML 
	 */
	public String setConsultTypeMsg(String msgId, String consultType){
		// The consult type is embedded as the single element of a JSON array inside the content
		// element, next to an empty remarks field.
		return "<msg type=\"" + BaseMessage.MSG_TYPE_SYSTEM + 
				"\" msgid=\"" + msgId + 
				"\"><msgtype>" + 4 + 
				"</msgtype><content>{\"consulttypes\":[\"" + consultType + "\"],\"remarks\":\"\"}</content></msg>";
	}
	
	/**
	 * 产品消息<br>
	 * @param msgId
	 * @param ProductURL
	 * @return
	 */
	public String setProductMsg(String msgId, String ProductURL){
		return "<msg type=\"" + BaseMessage.MSG_TYPE_SYSTEM + 
				"\" msgid=\"" + msgId + 
				"\"><msgtype>" + 5 + 
				"</msgtype><productInfoURL>" + makeString(ProductURL).replace("&", "&amp;") +
				"</productInfoURL></msg>" ; 
	}
	
	/**
	 * 前置对话页<br>
	 * @param parentpagetitle 父窗口标题
	 * @param parentpageurl 父窗口链接
	 * @param userlevel  客户级别
	 * @param sences  场景
	 * @return XML
	 */
	public String setConsultOrLeaveMsgStartPage(String msgId, String parentpagetitle, String parentpageurl, int userlevel, String sences) {
		return "<msg type=\"" + BaseMessage.MSG_TYPE_SYSTEM + 
				"\" msgid=\"" + msgId + 
				"\"><msgtype>" + 2 +
				"</msgtype><parentpagetitle>" + makeString(parentpagetitle).replace("&", "&amp;") + 
				"</parentpagetitle><parentpageurl>" + makeString(parentpageurl).replace("&", "&amp;") + 
				"</parentpageurl><userlevel>" + userlevel + 
				"</userlevel><sences>" + sences + 
				"</sences></msg>";
	}
	
	/**
	 * 消息提交之ERP信息
	 * @param msgId
	 * @param texts 
	 * @return
	 */
	public String setERPMsg(String msgId, String texts){
		// A fixed language parameter is appended after a '|' separator, so texts "k=v" yields
		// <param>k=v|lang=zh-CN</param>.
		return "<msg type=\"" + BaseMessage.MSG_TYPE_SYSTEM + 
				"\" msgid=\"" + msgId + 
				"\"><msgtype>" + 7 + 
				"</msgtype><param>" + texts + 
				"|lang=zh-CN</param></msg>" ;
	}
	
	/**
	 * xml 文件消息封装<br>
	 * @param url
	 * @param oldfile
	 * @param size
	 * @param extension
	 * @return
	 */
	public String setFileMsg(String msgId, String url, String oldfile, String size, String extension){
		// The original file name appears both as the oldfile attribute and as the element text.
		return "<msg type=\"" + BaseMessage.MSG_TYPE_FILE +
				"\" msgid=\"" + msgId + 
				"\" url=\"" + makeString(url).replace("&", "&amp;") +
				"\" oldfile=\"" + oldfile +
				"\" " +
				"size=\"" + size +
				"\" " +
				"extension=\"" + extension +
				"\">" + oldfile + "</msg>";
	}
	
	
	/**
	 * 评价内容消息<br>
	 * @param msgid 消息标识
	 * @param score 评价积分
	 * @param solveStatus 是否解决
	 * @param proposal		建议
	 * @return	xml 字符串
	 */
	public String setEvaluate(String msgid, int score, int solveStatus, String proposal){
		// The score and solve status each appear twice, as the raw number and as the text returned
		// by XNCoreUtils.
		return "<msg type=\"" + BaseMessage.MSG_TYPE_SYSTEM + 
				"\" msgid=\"" + msgid + 
				"\">" + 
				"<msgtype>" + BaseMessage.MSG_SUBTYPE_SYSTEM_EVALUATE + "</msgtype>" + 
				"<evaluate>" +
				"[" +
					"{\"name\":\"evaluation\",\"title\":\"感谢您的支持，请对我的服务进行评价\"," +
						"\"value\":{\"value\":\"" + score + "\"," +
							"\"text\":\"" + XNCoreUtils.getScoreText(score) + "\"}}," +
					"{\"name\":\"problem\",\"title\":\"是否解决问题\"," +
						"\"value\":{\"value\":\"" + solveStatus + "\"," +
							"\"text\":\"" + XNCoreUtils.getSolveText(solveStatus) + "\"}}," +
					"{\"name\":\"proposal\",\"title\":\"建议\",\"value\":" + JSONObject.quote(makeString(proposal)).replace("&", "&amp;").replace("<", "&lt;") + "}" +
				"]" +
				"</evaluate>" + 
				"</msg>";
	}

	
	/**
	 *  判断字符串是否为空、返回空串或原字符串<br>
	 * @param value
	 * @return
	 */
	public String makeString(String value)
	{
		// Lets the builders call replace without a null check: null becomes "" and any other value
		// is returned unchanged.
		return null == value ? "" : value;
	}
}
