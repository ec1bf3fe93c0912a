package cn.xiaoneng.uiapi;

/**
 * 小能事件监听回调接口 
 * 
 * 功能包括商品点击事件回调,消息回调，链接点击回调，地址点击回调
 *
 */

public interface XNSDKListener {

	/**
	 * 点击商品回调
	 * @param code       商品展示类型
	 * @param goodid     商品id
	 * @param goodname   商品名称
	 * @param goodsUrl   商品链接
	 * @param goodsImage 商品图片链接
	 * @param goodsPrice 商品价格
	 * @param goodsDesc  商品描述
	 */
	void onClickShowGoods(int code, int histroytype, String goodid, String goodname, String goodsUrl,
						  String goodsImage, String goodsPrice, String goodsDesc);

	/**
	 * 点击聊天窗口中的地址
	 * @param type    点击类型
	 * @param content 点击后相关内容
	 */
	void onClickUrlorEmailorNumber(int type, String content);

	/**
	 * 含有自命名超链接的点击回调
	 *
	 * @param linkid 超链接id
	 * @param value  超链接值
	 */
	void onClickMatchedStr(String linkid, String value);

	/**
	 * 对方发过来消息
	 *
	 * @param chatSessionId 会话ID
	 * @param userid      用户id
	 * @param usernick    用户昵称
	 * @param content     用户发送的消息
	 * @param systime     消息时间
	 */
	void onChatMsg(boolean openCastate, String chatSessionId, String userid, String usernick,
			String content, long systime);
	
	/**
	 * sdk返回的错误码
	 *
	 * @param error 错误码
	 */
	void onError(int error);

	/***
	 * 未读消息
	 *
	 * @param userid       用户id
	 * @param usernick     用户昵称
	 * @param usertype     用户类型
	 * @param msg          消息内容
	 * @param msgunreadnum 未读消息数量
	 */
	void onUnReadMsg(String userid, String usernick, String usertype, String msg, int msgunreadnum);

}
