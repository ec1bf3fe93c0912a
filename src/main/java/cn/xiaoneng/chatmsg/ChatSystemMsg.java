/*
 * Builds system chat messages from network parameters and turns them into display text.
 * createFromNET checks the parameter map and copies the ids and text. For evaluation results it
 * also parses the "evaluate" JSON array into score, solvestatus and proposal, then resolves the
 * sender's name and icon from the user JSON. creatSystemMsg2UI later reads msgsubtype, score,
 * solvestatus and proposal to build a status string. createItemProductInfo is separate and picks a
 * goods link by goodShowType.
 */
package cn.xiaoneng.chatmsg;

import cn.xiaoneng.chatcore.GlobalParam;
import cn.xiaoneng.utils.CoreData;
import cn.xiaoneng.utils.XNCoreUtils;
import cn.xiaoneng.utils.XNLOG;

import java.net.URLEncoder;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChatSystemMsg extends BaseMessage {

	public String sences;
	public String proposal;
	public String erp;
	public int invitation_action;
	public int invitation_type;
	public String invitation_srcUid;
	public String productInfoURL;
	public String goodsshowurl;
	public String goodsid;
	public String transferVisitorName;
	public String transferKefuName;
	public String transferVisitorId;
	public String transferKefuId;
	public String itemparam;
	public int score;
	public int solvestatus;
	public int usermanagerAction;
	/** 商品浏览信息类型 0不显示 1显示基本信息 2显示扩展信息 */
	public int goodShowType = 0;
	public String parentpageurl;
	public String parentpagetitle;
	public String itemProductURL;
	public String text2ui;


	public ChatSystemMsg(){

	}


	/**
	 * 构建商品信息链接：goodShowType=2时直接使用goodsshowurl，goodShowType=1时按goodsid拼接查询地址
	 */
	public String createItemProductInfo(String settingid,String url,String params){
		try {
			// A null or blank url returns null before goodShowType is checked, even for the
			// URL-based mode, which never uses url.
			if (url == null || url.trim().length() == 0) {
				return null;
			}
			
			if (goodShowType == CoreData.SHOW_GOODS_BY_URL) {
				if (goodsshowurl == null || goodsshowurl.trim().length() == 0) {
					return null;
				}
				return goodsshowurl;
			}
			
			if (goodShowType == CoreData.SHOW_GOODS_BY_ID) {
				if (goodsid == null || goodsid.trim().length() == 0) {
					return null;
				}
				
				// params goes through String.valueOf before encoding, so a null params is sent as
				// the text "null".
				return url + "/goodsinfo/api.php?siteid=" + GlobalParam.getInstance()._siteid + "&itemid=" + URLEncoder.encode(goodsid, "UTF-8") + "&itemparam=" +
						URLEncoder.encode(String.valueOf(params), "UTF-8") + "&sellerid=" + XNCoreUtils.getSiteidFromSettingid(settingid) + "&user_id=" + GlobalParam.getInstance()._uid + "&type=" +2;
			
				
			}
			
			// Any other goodShowType, including the default 0, yields no link.
			return null;
		} catch (Exception e) {
			// An encoding failure or any other exception is logged, and the method falls through
			// to return null.
			XNLOG.w("Exception ", e.toString());
		}
		return null;
	}


	/**
	 * Returns null when paramsmap is null or empty, when "type" is not MSG_TYPE_SYSTEM, or on any
	 * exception. A missing or non-numeric "type" or "msgtype" makes Integer.valueOf throw, which
	 * also ends in null.
	 */
	public static ChatSystemMsg createFromNET(String uid,JSONObject json,long msgtime, Map<String, String> paramsmap){
		try {

			ChatSystemMsg chatSystemMsg = new ChatSystemMsg();

			if (paramsmap == null || paramsmap.size() <=0 ) {
				XNLOG.w("createChatTextMessage Failed! paramsmap invalid");
				return null ;
			}
			if (Integer.valueOf(paramsmap.get("type")) != MSG_TYPE_SYSTEM) {
				XNLOG.w("createChatTextMessage Failed! type invalid");
				return null;
			}

			chatSystemMsg.uid = uid;
			chatSystemMsg.msgtime = msgtime;

			chatSystemMsg.msgtype = MSG_TYPE_SYSTEM;
			chatSystemMsg.msgid = paramsmap.get("msgid");
			chatSystemMsg.settingid = paramsmap.get("settingid");
			chatSystemMsg.settingname = paramsmap.get("settingname");
			chatSystemMsg.sessionid = paramsmap.get("sessionid");
			chatSystemMsg.textmsg = paramsmap.get("msg");

			int msgtype = Integer.valueOf(paramsmap.get("msgtype"));
			// Only the evaluate subtype sets msgsubtype here; for other values it keeps the
			// default from the constructor.
			if( msgtype == MSG_SUBTYPE_SYSTEM_EVALUATE){ //IM服务器评价消息
				chatSystemMsg.msgsubtype = MSG_TYPE_SYSTEM_REQUSET_EVALUATE_RESPONSE;

				//paramsmap.get("evaluate")=[{"name":"star","value":{"value":5,"maxvalue":5}},{"name":"problem","value":{"value":1,"maxvalue":2}}]
				//paramsmap.get("evaluate")=[{"name":"star","value":{"value":2,"maxvalue":3}},{"name":"problem","value":{"value":1,"maxvalue":2}},{"name":"proposal","value":"有问题"}]
				String evaluateJson = paramsmap.get("evaluate");
				XNLOG.w("MSG_TYPE_SYSTEM_EVALUATE=" + evaluateJson);
				// Traced with the second sample above: element 0 gives score 2, element 1 is
				// "problem" so solvestatus is 1, and element 2 gives proposal "有问题".
				JSONArray jsonarr = new JSONArray(evaluateJson);
				if(jsonarr.length()>0)
					chatSystemMsg.score =  jsonarr.getJSONObject(0).getJSONObject("value").getInt("value");


				if(jsonarr.length()>1){
					JSONObject jsonObject = jsonarr.getJSONObject(1);
					// A "proposal" entry in second place marks solvestatus -1, meaning no problem
					// rating was given.
					if ("proposal".equals(jsonObject.optString("name"))) {
						chatSystemMsg.solvestatus = -1;
						chatSystemMsg.proposal = jsonObject.optString("value");
					}
					if("problem".equals(jsonObject.optString("name"))){
						chatSystemMsg.solvestatus = jsonObject.getJSONObject("value").optInt("value");
					}
				}

				if(jsonarr.length()>2){
					// The third element's value is taken as the proposal whatever its name, and it
					// overwrites any proposal read from the second element.
					chatSystemMsg.proposal = jsonarr.getJSONObject(2).optString("value");
				}
			}


			if (json != null) {
				// Name fallback order: externalname, then nickname, then username, each used only
				// while the name so far is null or blank.
				if (json.has("externalname")) {
					chatSystemMsg.uname = json.getString("externalname");
				}
				if (chatSystemMsg.uname == null	|| chatSystemMsg.uname.trim().length() == 0) {
					if (json.has("nickname")) {
						chatSystemMsg.uname = json.getString("nickname");
					}
				}
				if (chatSystemMsg.uname == null	|| chatSystemMsg.uname.trim().length() == 0) {
					if (json.has("username")) {
						chatSystemMsg.uname = json.getString("username");
					}
				}

				if (json.has("signature")) {
					chatSystemMsg.usignature = json.getString("signature");
				}
				if (json.has("usericon")) {
					chatSystemMsg.uicon = json.getString("usericon");
				}

			}
			String urliconfilename = null;
			// The local icon name is the last path segment of uicon, e.g. ".../img/a.png" gives
			// "a.png". With no icon, a timestamp plus "_kf_icon" is used instead.
			if (chatSystemMsg.uicon == null	|| chatSystemMsg.uicon.trim().length() == 0) {
				urliconfilename = String.valueOf(System.currentTimeMillis());
				urliconfilename += "_kf_icon";
			} else {
				int index = chatSystemMsg.uicon.lastIndexOf("/");
				urliconfilename = chatSystemMsg.uicon.substring(index + 1);
			}

			// The directory and file name are joined with no separator added.
			chatSystemMsg.uiconlocal = GlobalParam.getInstance().getXNSDKconfigs().get("xn_pic_dir") + urliconfilename;
			
			return chatSystemMsg;

		} catch (Exception e) {
			XNLOG.w("Exception " +e.toString());
			XNLOG.w("createChatTextMessage Failed! Exception");
			return null;
		}
	}

	/**
	 * Maps msgsubtype to fixed text, and returns "" for any subtype not listed.
	 */
	public String creatSystemMsg2UI(){
		if(msgsubtype == MSG_TYPE_SYSTEM_REQUSET_EVALUATE ) // 评价邀请已发出
		{
			return "您的评价邀请已成功发出";
		}else
		if(msgsubtype == MSG_TYPE_SYSTEM_EVALUATE ) // 评价已提交
		{
			return "您的评价已提交！";
		}else
		if(msgsubtype == MSG_TYPE_SYSTEM_REQUSET_EVALUATE_RESPONSE) // 评价结果
		{
			// An empty solve text drops that part. Otherwise it is followed by ";", so the result
			// reads "评价结果：<score>;<solve>;" plus an optional proposal line.
			String evalText = XNCoreUtils.getSolveText(solvestatus);
			if(evalText == null || evalText.trim().length() == 0 ){
				evalText = "";
			}else{
				evalText += ";";
			}

			String proposalText = "\n建议：" + proposal;
			// A null or blank proposal omits the "建议" line entirely, so the text "null" never
			// appears.
			if(proposal == null || proposal.trim().length() == 0){
				proposalText = "";
			}

			return "评价结果：" + XNCoreUtils.getScoreText(score) + ";" + evalText +  proposalText;
		}else
		if(msgsubtype == MSG_TYPE_SYSTEM_OTHER_INVITATION_RESPONSE ) //已接入
		{
			return "您已经接收访客, 可进行咨询会话";
		}

		return "";

	}

	

	/**
	 * This override and the two after it build nothing and return null.
	 */
	@Override
	public BaseMessage createByJSONString(String jsonstring) {
		return null;
	}

	@Override
	public BaseMessage clone(BaseMessage message) {
		return null;
	}

	@Override
	public String toJSONString(BaseMessage message) {
		return null;
	}

}
