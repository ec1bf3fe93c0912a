/*
 * Chat codes in two forms: int kinds for consulting versus internal-message chats, and string
 * creation-type codes compared as text.
 */
package cn.xiaoneng.utils;

public final class ChatType {
	public static final int CONSULTING_CHAT = 0;	//客服咨询
	public static final int COLLEAGUE_CHAT = 1;		//内部留言
	
    public static final String TRANSFER_CHAT_TYPE = "10000";    //转接
    public static final String INVITE_CHAT_TYPE = "10001";    //主动邀请
    public static final String MONITOR_CHAT_TYPE = "20000";    //监控创建
    public static final String COLLEAGUE_CHAT_TYPE = "30000";  //内部留言创建
}
