/*
 * Callbacks for connection status, incoming messages and publish acknowledgements.
 */
package cn.xiaoneng.api;

/**
 * APP 连接回调接口
 */

public interface IAPPListener {
	
	public void onConnectStatus(int status);
	
	public void onPublish(String msgTxt);	
	
	public void onPublishACK(boolean bret, String msgTxt);
	
}
