/*
 * Shared int codes for user events, connection status, server type, authority, user level and
 * type, click targets, link kinds, goods display and message UI; each group has its own numbering,
 * so a value recurs across groups and only the group gives it meaning.
 */
package cn.xiaoneng.utils;

public class CoreData {
	public static final int USER_LEAVE = 0;
	public static final int USER_ENTER = 1;
	public static final int USER_CHANGE = 2;
	
	/**
	 * Status codes are declared out of order; by value they run from ALL_OK 0 to
	 * MAKING_CHATSESSION 5, with ALL_KEFU_BUSY_QUEUING 4 declared further down.
	 */
	public static final int NET_INVALID = 1;
	public static final int ALL_OK = 0;
	public static final int REQUESTING_KEFU = 2;
	public static final int MAKING_CHATSESSION = 5;
	public static final int ALL_KEFU_BUSY_OR_OFFLINE = 3;
	
	public static final int SERVER_TYPE_ONLINE = 0;
	public static final int SERVER_TYPE_RD = 1;
	public static final int SERVER_TYPE_TEST = 2;
	
	public static final int AUTHORITY_ALL_OK = 1;
	/**
	 * AUTHORITY_UNKNOWN and AUTHORITY_TEST share the value 0, so a comparison cannot tell them
	 * apart.
	 */
	public static final int AUTHORITY_UNKNOWN = 0;
	public static final int AUTHORITY_TEST = 0;
	public static final int AUTHORITY_INVALID = -1;
	
	public static final int USERLEVEL_NORMOL = 0;
	public static final int USERLEVEL_VIP = 1;

	public static final int USER_TYPE_KEFU = 0;
	public static final int USER_TYPE_FANGKE = 1;
	
	public static final int CLICK_TO_SDK_EXPLORER = 0;
	public static final int CLICK_TO_APP_COMPONENT = 1;
	
	public static final int TYPE_UNKOWN = 0;
	public static final int TYPE_URL = 1;
	public static final int TYPE_EMAIL = 2;
	public static final int TYPE_NUMBER = 3;
	
	public static final int SHOW_GOODS_NO = 0;
	public static final int SHOW_GOODS_BY_ID = 1;
	public static final int SHOW_GOODS_BY_URL = 2;
	public static final int SHOW_GOODS_BY_WIDGET = 3;
	
	public static final int MSG_UI_TYPE_FIRST = 0;
	public static final int MSG_UI_TYPE_NORMAL = 1;

	public static final int MODEL_SDK = 0;
	public static final int MODEL_APP = 1;

	public static final int ALL_KEFU_BUSY_QUEUING = 4;				//客服全忙，客户排队中

	public static final int T2D_TO_TCHAT_TRANSFER = 100;    		//转接
	public static final int T2D_TO_TCHAT_VISITOR_STATUS = 101;   	//访客进入
	public static final int T2D_TO_TCHAT_VISITOR_IS_REPORTED = 102; //访客信息上报
}
