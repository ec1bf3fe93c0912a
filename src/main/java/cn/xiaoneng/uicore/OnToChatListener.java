package cn.xiaoneng.uicore;

import cn.xiaoneng.utils.TransferActionData;

/**
 * 小能UI和会话界面关联的接口回调
 */
public interface OnToChatListener {
	
	/**
	 * 通知转接信息
	 * @param info 转接到的坐席信息
	 */
	public void onNotifyTransfer(TransferActionData info);
	
	/**
	 * 结束当前会话窗口界面
	 */
	public void onNotifyFinishChatWindow();
	
	/** 通知上报结果 */
	public void onNotifyReported(boolean isSuccess ,int reported);
	
	/** 刷新聊天功能 */
	public void onNotifyRefeshFunctions(String functionName);
	
	/** 为会话界面设置消息 */
	public void onSetMsgInEditText(final String ntalkerMessage);
	
	/**停止语音播报*/
	public void onNotityStopVoice();
}
