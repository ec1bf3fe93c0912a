/*
 * Contract for the chat core: setup and teardown (init, login, logout, destroy), listener
 * registration, starting and stopping chat sessions, and sending each message kind. Most sends
 * return an int status, while leave messages, session control and window state have no result.
 */
package cn.xiaoneng.chatcore;

import android.content.Context;

import cn.xiaoneng.chatmsg.BaseMessage;
import cn.xiaoneng.coreapi.ChatParamsBody;
import cn.xiaoneng.coreapi.FileMessageBody;
import cn.xiaoneng.coreapi.LeaveMessageBody;
import cn.xiaoneng.coreapi.PictureMessageBody;
import cn.xiaoneng.coreapi.SystemMessageBody;
import cn.xiaoneng.coreapi.TextMessageBody;
import cn.xiaoneng.coreapi.TrailActionBody;
import cn.xiaoneng.coreapi.VoiceMessageBody;
import cn.xiaoneng.coreapi.XNSDKCoreListener;
import cn.xiaoneng.utils.TransferActionData;

import java.util.Map;

public interface IXNSDKCore {
	/**
	 * Its parameters match GlobalParam.initParams: site id, app key, model and server type, plus
	 * the application context.
	 */
	public int init(Context appContext, String siteid, String appkey, int model, int servertype);
	/**
	 * Takes the caller's own uid; GlobalParam.loginParams shows how such a value becomes a
	 * site-prefixed long uid.
	 */
	public int login(String shortuid, String uname, int userlevel);
	public int logout();
	public int destroy();
	public void destroyAllChatSession();
	public void addListener(XNSDKCoreListener xnSDKCoreListener);
	public void removeListener(XNSDKCoreListener xnSDKCoreListener);
	/**
	 * The value feeds GlobalParam._flashserverfromweb, which the flash-server lookup prefers over
	 * configured addresses.
	 */
	public void setFlashServerURLfromWeb(String flashserverurl);
	public void getGoodsInfo(String chatSessionId,String url,boolean goodsIsChanged,boolean firstget);
	public void selectMsgBySetNum(String chatSessionId,int selectmsgnum);
	public void saveChatInfoToDB(String chatsessionid, String settingid,String settingname,String kfuid,String kfname,ChatParamsBody chatParamsBody);
	public void onTransferSessionToTChat(TransferActionData transferActionData);
	public void setReceiveUnReadMsgTime(int timeInMinute);
	public void notifyUserInputing(String sessionid); 
	public void setIsSingle(int issingle); 
	public void setShowCard(boolean isShowCard); 
	public int sendPictureMessage(String sessionid,PictureMessageBody picturemessageBody);
	public int sendVoiceMessage(String sessionid,VoiceMessageBody voicemessageBody);
	public int sendTextMessage(String sessionid,TextMessageBody textmessageBody);
	public int sendSystemMessage(String sessionid,SystemMessageBody systemmessageBody);
	public int sendFileMessage(String sessionid,FileMessageBody filemsgbody);
	public void sendLeaveMessage(String sessionid,LeaveMessageBody leavemessagebody);
	public int reSendMessage(String sessionid,BaseMessage msg);
	public void stopChatBySession(String sessionid);
	/**
	 * Returns a String, unlike the int-returning send methods.
	 */
	public String startChatBySettingid(String settingid, String settingname, String kefuid,String kefuname, ChatParamsBody chatParamsBody);
	public int startAction(TrailActionBody trailActionBody);
	public void sendStatisticalData(String sessionid,int action);
	/**
	 * Returns nested maps keyed by string; the type gives no further detail on their contents.
	 */
	public Map<String,Map<String,Object>> isNeedToReInit(Context context);
	public void setChatWindowStatus(String sessionid,int status);
	public void sendPredictMessage(String sessionid);

}
