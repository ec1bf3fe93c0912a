/*
 * Defines the shared state and numeric type codes of chat messages: the type and subtype, the
 * sender, the session and setting the message belongs to, and its send status and flags.
 * Subclasses fill these fields and supply the JSON and copy hooks. getMsgTypeFromJson reads just
 * the type code out of a JSON string without building a message.
 */
package cn.xiaoneng.chatmsg;

import org.json.JSONObject;

public abstract class BaseMessage {
	/**
	 * Both start as MSG_TYPE_UNKNOWN (0), and subclass constructors then set msgtype.
	 */
	public int msgtype = MSG_TYPE_UNKNOWN;
	public int msgsubtype = MSG_TYPE_UNKNOWN;

	public static final int MSG_TYPE_UNKNOWN = 0;
	// 消息类型
	public static final int MSG_TYPE_TEXT = 1;
	public static final int MSG_TYPE_PICTURE = 2;
	/** 评价消息 */
	public static final int MSG_SUBTYPE_SYSTEM_EVALUATE = 3;
	/** 文件消息 */
	public static final int MSG_TYPE_FILE = 4;
	/** 系统消息 */
	public static final int MSG_TYPE_SYSTEM = 5;
	/** 语音消息 */
	public static final int MSG_TYPE_VOICE = 6;

	/** 排队开始 */
	public static final int MSG_TYPE_QUEUE = 660;
	/** 用户掉线 */
	public static final int MSG_TYPE_OFFLINE = 661;
	/** 机器人转人工客服 */
	public static final int MSG_TYPE_ROBERTTOKEFU = 662;
	/** 客服转交成功 */
	public static final int MSG_TYPE_SWIFTSUCCESS = 663;

	/** 客户评价 */
	public static final int MSG_TYPE_SYSTEM_REQUSET_EVALUATE = 51;
	public static final int MSG_TYPE_HISTORYOVER = 522;// 历史消息结束

	public static final int MSG_TYPE_SYSTEM_USERMANAGE = 513;
	
	// 通用留言
	public static final int MSG_TYPE_SYSTEM_CONSULT_OR_LEAVEMSG_STARTPAGE = 58;
	
     // 系统消息子类型

    /** 请求评价回复,511 */
    public static final int MSG_TYPE_SYSTEM_REQUSET_EVALUATE_RESPONSE = 511;
    /** 请求评价,517*/
	public static final int MSG_TYPE_SYSTEM_REQUSET_EVALUATE_RECEIVE = 517;
	/** 邀请评价,53 */
    public static final int MSG_TYPE_SYSTEM_EVALUATE = 53;  
	/** 商品信息,55*/
	public static final int MSG_TYPE_SYSTEM_PRODUCTINFO = 55;
	/** 商品信息接收,59*/
	public static final int MSG_TYPE_SYSTEM_PRODUCTINFO_RECEIVE = 59;
    /** 其他被邀请回复,56 */
    public static final int MSG_TYPE_SYSTEM_OTHER_INVITATION_RESPONSE = 56;
    /** 邀请其他服务回复,62 */
    public static final int MSG_TYPE_SYSTEM_INVITE_OTHER_RESPONSE = 62;
    /** 邀请其他服务,52 */
    public static final int MSG_TYPE_SYSTEM_INVITE_OTHER = 52;
    /** 其他被邀,54**/
    public static final int MSG_TYPE_SYSTEM_OTHER_INVITATION = 54;
	/** erp,57 */
	public static final int MSG_TYPE_SYSTEM_ERP = 57;

	// 发送状态
	public static final int SS_TOSEND = 0;
	public static final int SS_SENDING = 1;
	public static final int SS_SENDSUCCESS = 2;
	public static final int SS_SENDFAILED = 3;

	/**
	 * Receive success shares the value 2 with SS_SENDSUCCESS, so sendstatus alone cannot tell a
	 * received message from a sent one.
	 */
	public static final int SS_RECEIVESUCCESS = 2;

	public String msgid = null;
    public long msgtime=0;
	public String uid=null;
	public String uname=null;
	public String uicon=null;
	public String uiconlocal=null;
	public String usignature=null;
	public String textmsg=null;
	
	public String sessionid=null;
	
	public String settingid=null;
	
	public String settingname=null;
	public String settingicon=null;
	
	/**
	 * Holds one of the SS_* values.
	 */
	public int sendstatus=SS_TOSEND;
	public int sendcount=0;
	public long lastsendtime=0;

	public boolean isSelfMsg=false;
	public boolean isHistoryMsg=false;
	public boolean isHasRead=false;
	public boolean isReSend=false;
	public boolean isonlyone=false;
	public boolean isnottosend=false;
	public boolean isCrashed=false;
	public boolean isAutoReSend=false;
	
	/**
	 * The JSON and clone hooks take the message to work on as a parameter rather than using this.
	 * clone(BaseMessage) is an overload, not an override of Object.clone().
	 */
	public abstract String  toJSONString(BaseMessage msg);
	public abstract BaseMessage createByJSONString(String msgstr);
	
	public abstract BaseMessage clone(BaseMessage msg);
	
	/**
	 * Returns MSG_TYPE_UNKNOWN for null or blank input, for text that is not a JSON object, and
	 * for an object without a msgtype readable as an int. For example, {"msgtype":2} gives 2
	 * (MSG_TYPE_PICTURE) and {} gives 0.
	 */
	public static int getMsgTypeFromJson(String msgstr)
	{
		int msgtype=MSG_TYPE_UNKNOWN;
		try {
			if(msgstr==null)
				return msgtype;
			if(msgstr.trim().length()==0)
				return msgtype;
			JSONObject msgObj=new JSONObject(msgstr);
			msgtype=msgObj.getInt("msgtype");
		} catch (Exception e) {
			msgtype=MSG_TYPE_UNKNOWN;
		}
		return msgtype;
	}
	
}
