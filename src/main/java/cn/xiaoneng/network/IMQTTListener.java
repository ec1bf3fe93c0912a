/*
 * Callbacks through which an MQTT connection asks a listener for its appid and topics and passes
 * it messages, acknowledgements and states.
 */
package cn.xiaoneng.network;

import java.util.Set;

public interface IMQTTListener {
	
	public boolean hasSubscribeTopic(String topic);
	public void onPublish(String topic, String recallstr);
	public Set<String> getSubscribeTopic();
	public String getAppid();
	public void onSubscribeACK(boolean bsucc, String[] topic);
	public void onPublishACK(boolean bsucc, String payload);
	public void onConnectStatus(int nst);
}
