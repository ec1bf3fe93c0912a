package cn.xiaoneng.utils;

/**
 * 人工转接提示数据类
 */
public class TransferActionData{

	//转接提示状态
	public final static int ACTION_CANCEL = 0;	//转接已取消
	public final static int ACTION_ACCEPT = 1;	//接受转接
	public final static int ACTION_REFUSE = 2;	//拒绝转接
	
	//转接类型
	public final static int TYPE_NO = -1;		//无转接
	public final static int TYPE_TRANSFER = 0;	//转接
	public final static int TYPE_INVITE = 1;		//协助
	
	public boolean isSponsor = false;	//true:提示框为发起人看到的,false:提示框为被转录人看到的
	public int action = -1;				//转接提示的状态：（取值 ACTION_CANCEL、ACTION_ACCEPT、ACTION_REFUSE,-1表示无状态）
	public String actionLabel = null;	//转接提示状态的描述 (转接已取消、已接受、已拒绝)
	/**
	 * Starts at TYPE_NO (-1), so a record whose type is never set reads as no transfer.
	 */
	public int type = -1;				//转接类型
	public String reason = null;		//转接发起原因
	public String reservedParam = null;	//辅助信息
	public String srcId = null;		//转接发起人id
	public String srcName = null;		//转接发起人名称
	public String transferUserId = null;	//被转接人id
	public String transferUserName = null;	//被转接人名称
	
	/**
	 * Starts as an empty string, unlike the other text fields, which start as null.
	 */
	public String sessionid = "";//转人工分配的sessionid
}
