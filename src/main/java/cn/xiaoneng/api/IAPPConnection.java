/*
 * Control side of an app connection: connect, disconnect, read status and session id, publish with
 * acknowledgement.
 */
package cn.xiaoneng.api;

/**
 * APP 连接控制接口
 */

public interface IAPPConnection {

	public void 	connect();
	
	public String 	getSessionid();
	
	public void 	disconnect();
	
	public int 		getConnectStatus();
	
	public void 	publishWithACK(String msgTxt);
}
