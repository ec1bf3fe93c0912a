package cn.xiaoneng.uicore;

import android.text.TextUtils;

import cn.xiaoneng.chatmsg.BaseMessage;
import cn.xiaoneng.chatmsg.ChatSystemMsg;
import cn.xiaoneng.chatsession.ChatScene;
import cn.xiaoneng.coreapi.ChatBaseUser;
import cn.xiaoneng.coreapi.ItemParamsBody;
import cn.xiaoneng.coreapi.XNChatSDK;
import cn.xiaoneng.coreapi.XNSDKCoreListener;
import cn.xiaoneng.uiapi.XNSDKListener;
import cn.xiaoneng.uiapi.XNSDKListenerAPP;
import cn.xiaoneng.utils.XNLOG;

import java.util.List;

import org.json.JSONObject;

public class XNSDKUIListener implements XNSDKCoreListener {

	private static XNSDKUIListener mXNSDKUI = null;
	public OnToChatListener _OnToChatListener = null;
	public XNSDKListener _XNSDKListener = null; //SDK回调接口（APP）
	public XNSDKListenerAPP _XNSDKListenerAPP = null;//SDK回调接口（APP，设备类型与会话数）
	
	public static XNSDKUIListener getInstance() {
		if (mXNSDKUI == null) {
			mXNSDKUI = new XNSDKUIListener(); 
		}
		return mXNSDKUI;
	}

	
	public XNSDKCoreListener getCoreListener() {
		return this;
	}

	public void setOnToChatListener(OnToChatListener _OnToChatListener) {
		this._OnToChatListener = _OnToChatListener;
	}
	
	/**
	 * 监听接口设置
	 * @param mXNSDKListener
	 */
	public void setXNSDKListener(XNSDKListener mXNSDKListener) {
		this._XNSDKListener = mXNSDKListener; 
	}
	
	public void removeXNSDKListener(XNSDKListener mXNSDKListener) {
		if(mXNSDKListener == this._XNSDKListener){
			this._XNSDKListener = null;
		}
	}
	
	/**
	 * 监听接口设置
	 * @param mXNSDKListener
	 */
	public void setXNSDKListenerAPP(XNSDKListenerAPP mXNSDKListener) {
		this._XNSDKListenerAPP = mXNSDKListener; 
	}
	
	public void removeXNSDKListenerAPP(XNSDKListenerAPP mXNSDKListener) {
		if(mXNSDKListener == this._XNSDKListenerAPP){
			this._XNSDKListenerAPP = null;
		}
	}
	
	/**
	 * SDK初始化的结果监听接口
	 * @param xncode_： SDK初始化的返回参数
	 */
	@Override
	public void onInitResult(String version, int xncode_) {
		if (XNSDKUICore.getInstance() != null && XNSDKUICore.getInstance().getCurrentChatSessionData() != null) {
			XNSDKUICore.getInstance().getCurrentChatSessionData().getXNChatDataListener().onInitResult(version, xncode_);
		}
	}
	/**
	 * 开始接入聊天后的返回结果
	 * @param xncode_： 聊天返回参数
	 */
	@Override
	public void onStartChatResult(String chatSessionId, int xncode_) {
		if(XNSDKUICore.getInstance() != null && XNSDKUICore.getInstance().getChatSessionData(chatSessionId) != null){
			XNSDKUICore.getInstance().getChatSessionData(chatSessionId).getXNChatDataListener().onStartChatResult(chatSessionId, xncode_);
		}
	}
	/**
	 * 留言结果
	 * @param xncode_： 留言状态
	 */
	@Override
	public void onLeaveMsgResult(int xncode_) {
		if (XNSDKUICore.getInstance() != null && XNSDKUICore.getInstance().getCurrentChatSessionData() != null) {
			XNSDKUICore.getInstance().getCurrentChatSessionData().getXNChatDataListener().onLeaveMsgResult(xncode_);
		}
	}
	/**
	 * 聊天连接后的返回结果
	 * @param xncode_： 返回参数
	 * @param authsuc_：状态
	 * @param queuingNum_：排队个数
	 */
	@Override
	public void onConnectResult(String chatSessionId, int xncode_, int authsuc_, int queuingNum_) {
		if(XNSDKUICore.getInstance() != null && XNSDKUICore.getInstance().getChatSessionData(chatSessionId) != null){
			XNSDKUICore.getInstance().getChatSessionData(chatSessionId).getXNChatDataListener().onConnectResult(chatSessionId, xncode_, authsuc_, queuingNum_);
		}
	}
	/**
	 * 有用户加入聊天的通知
	 * @param settingid_： 用户Id
	 * @param chatUser：用户
	 * @param forceRefresh：是否强制刷新
	 */
	@Override
	public void onUserJoinChat(String chatSessionId, String settingid_, ChatBaseUser chatUser,	boolean forceRefresh) {
		if(XNSDKUICore.getInstance() != null){
			ChatSessionData chatdata = XNSDKUICore.getInstance().getChatSessionData(chatSessionId);
			if(chatdata != null){
				if(chatdata._settingid.equals(settingid_)){
					XNSDKUICore.getInstance().getChatSessionData(chatSessionId)._visitor_status=1;//标记当前客服在线
				}
				XNSDKUICore.getInstance().getChatSessionData(chatSessionId).getXNChatDataListener().onUserJoinChat(chatSessionId, settingid_, chatUser, forceRefresh);
			}
		}
	}
	/**
	 * 有用户退出的通知
	 * @param settingid_： 用户Id
	 * @param chatUser：用户
	 */
	@Override
	public void onUserLeaveChat(String chatSessionId, String settingid_, ChatBaseUser chatUser) {
		if(XNSDKUICore.getInstance() != null){
			ChatSessionData chatdata = XNSDKUICore.getInstance().getChatSessionData(chatSessionId);
			if(chatdata != null){
				if(chatdata._settingid.equals(settingid_)){
					XNSDKUICore.getInstance().getChatSessionData(chatSessionId)._visitor_status=0;//标记当前客服离线
				}
				XNSDKUICore.getInstance().getChatSessionData(chatSessionId).getXNChatDataListener().onUserLeaveChat(chatSessionId, settingid_, chatUser);
			}
		}
	}
	/**
	 * 用户信息发生变化的通知
	 * @param settingid_： 用户Id
	 * @param chatUser：用户
	 */	
	@Override
	public void onUserInfoChanged(String chatSessionId, String settingid_, final ChatBaseUser chatUser) {
		if(XNSDKUICore.getInstance() != null && XNSDKUICore.getInstance().getChatSessionData(chatSessionId) != null){
			XNSDKUICore.getInstance().getChatSessionData(chatSessionId).getXNChatDataListener().onUserInfoChanged(chatSessionId, settingid_, chatUser);
		}
	}
	/**
	 * 聊天情景发生变化
	 * @param chatScene： 当前聊天情景
	 */
	@Override
	public void onChatSceneChanged(String chatSessionId, ChatScene chatScene) {
		if(XNSDKUICore.getInstance() != null && XNSDKUICore.getInstance().getChatSessionData(chatSessionId) != null){
			XNSDKUICore.getInstance().getChatSessionData(chatSessionId).getXNChatDataListener().onChatSceneChanged(chatSessionId, chatScene);
		}
	}
	/**
	 * 有客服邀请评价的通知
	 * @param settingid_： 客服Id
	 */
	@Override
	public void onInvitedEvaluate(String chatSessionId, String settingid_) {
		if(XNSDKUICore.getInstance() != null && XNSDKUICore.getInstance().getChatSessionData(chatSessionId) != null){
			XNSDKUICore.getInstance().getChatSessionData(chatSessionId).getXNChatDataListener().onInvitedEvaluate(chatSessionId, settingid_);
		}
	}
	/**
	 * 有用户输入
	 * @param settingid_： 用户Id
	 */
	@Override
	public void onUserInputing(String chatSessionId, String settingid_) {
		if(XNSDKUICore.getInstance() != null && XNSDKUICore.getInstance().getChatSessionData(chatSessionId) != null){
			XNSDKUICore.getInstance().getChatSessionData(chatSessionId).getXNChatDataListener().onUserInputing(chatSessionId, settingid_);
		}
	}
	/**
	 * 聊天信息传回，服务器传回各类信息的回调函数
	 * @param chatSessionId
	 * @param chatMsgList
	 * @param chatMsg
	 * @param nMsgStatus
	 */
	@Override
	public void onChatShowMessage(String chatSessionId,	List<BaseMessage> chatMsgList, final BaseMessage chatMsg, int nMsgStatus) {
		if (XNSDKUICore.getInstance() != null && XNSDKUICore.getInstance().getCurrentChatSessionid() != null) {
			if (null != chatSessionId && chatSessionId.trim().length() != 0 && XNSDKUICore.getInstance().getChatSessionData(chatSessionId) != null) {
				ChatSessionData chatdata = XNSDKUICore.getInstance().getChatSessionData(chatSessionId);
				if(chatdata != null){
					notifyChatMsg(chatSessionId, chatMsg,chatdata);
					chatdata.getXNChatDataListener().onChatShowMessage(chatSessionId, chatMsgList, chatMsg, nMsgStatus);
				}
			}
		}
	}
	/**
	 * 处理收到的消息：通知APP新消息，并在聊天窗口不可见时统计未读消息
	 * @param chatSessionId
	 * @param chatMsg
	 * @param chatdata
     */
	private void notifyChatMsg(String chatSessionId,BaseMessage chatMsg, ChatSessionData chatdata) {
		if(chatMsg != null){
			XNLOG.i("通知消息", "chatMessage.msgtype0="+chatMsg.msgtype+",chatMessage.msgsubtype0="+chatMsg.msgsubtype);
			if (chatMsg.msgtype != BaseMessage.MSG_TYPE_UNKNOWN &&
					!(chatMsg.msgtype == BaseMessage.MSG_TYPE_SYSTEM &&
							chatMsg.msgsubtype == 0) &&
							chatMsg.msgsubtype != BaseMessage.MSG_TYPE_SYSTEM_ERP &&
				            chatMsg.msgsubtype != BaseMessage.MSG_TYPE_SYSTEM_PRODUCTINFO &&
				     		chatMsg.msgsubtype != BaseMessage.MSG_TYPE_SYSTEM_EVALUATE &&
				     		chatMsg.msgsubtype != BaseMessage.MSG_TYPE_SYSTEM_REQUSET_EVALUATE &&
				     		chatMsg.msgsubtype != BaseMessage.MSG_TYPE_SYSTEM_INVITE_OTHER &&
				     		chatMsg.msgsubtype != BaseMessage.MSG_TYPE_SYSTEM_USERMANAGE &&
				     		chatMsg.msgsubtype != BaseMessage.MSG_TYPE_SYSTEM_CONSULT_OR_LEAVEMSG_STARTPAGE &&
				     		chatMsg.msgsubtype != BaseMessage.MSG_TYPE_SYSTEM_OTHER_INVITATION_RESPONSE) {
				boolean isexist = false;
				for(BaseMessage bmsg : chatdata.ui_wholemsglist){
					if(bmsg.msgid.equals(chatMsg.msgid)){
						bmsg.sendstatus = chatMsg.sendstatus;
						isexist = true;
					}
				}
				BaseMessage onlyOneMsg = null;
				for (BaseMessage message : chatdata.ui_wholemsglist) {
					if (chatMsg.msgtype == BaseMessage.MSG_TYPE_SYSTEM && message.msgsubtype == chatMsg.msgsubtype && message.isonlyone) {
						isexist = false;
						onlyOneMsg = message;
						break;
					}
				}
				if (null != onlyOneMsg) {
					chatdata.ui_wholemsglist.remove(onlyOneMsg);
				}
				if (!isexist) {
					XNLOG.e("通知消息", "chatMessage.msgtype1="+chatMsg.msgtype+",chatMessage.msgsubtype1="+chatMsg.msgsubtype);
					if (chatMsg.msgtype == BaseMessage.MSG_TYPE_SYSTEM &&
						chatMsg.msgsubtype == BaseMessage.MSG_TYPE_SYSTEM_PRODUCTINFO_RECEIVE) {
						chatdata.ui_ProductInfoURL = ((ChatSystemMsg)chatMsg).productInfoURL.replace("type=2", "type=json");
						XNChatSDK.getInstance().getGoodsInfo(chatSessionId,chatdata.ui_ProductInfoURL, chatdata._goodsIdIsChanged, true);					
						return;
					}else{
						if (chatMsg.msgtype == BaseMessage.MSG_TYPE_PICTURE) {
							chatMsg.textmsg = "图片消息";
						}
						if (chatMsg.msgtype == BaseMessage.MSG_TYPE_VOICE) {
							chatMsg.textmsg = "语音消息";
						}
						if (chatMsg.msgtype == BaseMessage.MSG_TYPE_FILE) {
							chatMsg.textmsg = "文件消息";
						}
					}
					if (null != _XNSDKListener) {
						_XNSDKListener.onChatMsg(chatMsg.isSelfMsg, chatMsg.settingid, chatMsg.settingname, chatMsg.uname, chatMsg.textmsg, chatMsg.msgtime);
					}
				}
				boolean screenLocked = XNSDKUICore.getInstance().keyguardManager.inKeyguardRestrictedInputMode();
				if (!screenLocked && chatSessionId.equals(chatdata._chatsessionid) && chatdata._chatWindowOpen && !chatdata._homeKeyDown) {
					return;
				}
				XNLOG.e("onChatShowMessage ", chatSessionId, String.valueOf(isexist));
				if (!isexist) {
					if (!chatdata._chatWindowOpen) {
						chatdata.ui_wholemsglist.add(chatMsg);
					}
					if (!chatMsg.isHasRead  && !chatMsg.isSelfMsg) {
						if(null != _XNSDKListener){
							_XNSDKListener.onUnReadMsg(chatMsg.settingid,chatMsg.settingname, chatMsg.uname, chatMsg.textmsg, ++chatdata._unReadMsgNum);
						}
					}
				}
			}
		}
	}
	/**
	 * 系统报错回调函数
	 * @param xncode_： 错误代码
	 */
	@Override
	public void onError(int xncode_) {
		if(null != _XNSDKListener){
			_XNSDKListener.onError(xncode_);
		}
		if(XNSDKUICore.getInstance() != null && XNSDKUICore.getInstance().getCurrentChatSessionData() != null){
			XNSDKUICore.getInstance().getCurrentChatSessionData().getXNChatDataListener().onError(xncode_);
		}
	}
	/**
	 * 增加未读消息的弹出通知
	 * @param settingid_：客服Id
	 * @param nickname_： 客服昵称
	 * @param username_：用户名
	 * @param msgcontent_：信息内容
	 * @param messagecount_：未读消息总数
     */
	@Override
	public void onNotifyUnreadMessage(String settingid_, String nickname_, String username_, String msgcontent_,	int messagecount_) {
		if(null != _XNSDKListener){
			_XNSDKListener.onUnReadMsg(settingid_,nickname_, username_, msgcontent_,	messagecount_);
		}
	}
	/**
	 * 通知设备类型
	 * @param chatSessionId
	 * @param source
	 * @param devicetype_
	 **/
	@Override
	public void onNotifyDeviceType(String chatSessionId, String settingid_, String nickname_,String source, int devicetype_) {
		if(null != _XNSDKListenerAPP){
			_XNSDKListenerAPP.onDeviceType(settingid_, nickname_,source, devicetype_);
		}
		
		if (XNSDKUICore.getInstance() != null) {
			if (null != chatSessionId && chatSessionId.trim().length() != 0 && XNSDKUICore.getInstance().getChatSessionData(chatSessionId) != null) {
				ChatSessionData chatSessionData = XNSDKUICore.getInstance().getChatSessionData(chatSessionId);
				chatSessionData._source = source;
				chatSessionData._sourceDeviceType = devicetype_;
			}

		}
		
	}
	
	/**
	 * 获取产品信息的回调
	 * @param chatSessionId
	 * @param goodsinfo
	 */
	@Override
	public void onGotGoodsInfo(String chatSessionId, String goodsinfo) {
		if (null != chatSessionId 
				&& XNSDKUICore.getInstance() != null 
				&& XNSDKUICore.getInstance().getChatSessionData(chatSessionId) != null) {
			getGoodsInfo(goodsinfo,XNSDKUICore.getInstance().getChatSessionData(chatSessionId));
			if (XNSDKUICore.getInstance().getChatSessionData(chatSessionId).getXNChatDataListener() != null) {
				XNSDKUICore.getInstance().getChatSessionData(chatSessionId).getXNChatDataListener().onGotGoodsInfo(chatSessionId, goodsinfo);
			}
		}
	}
	
	/**
	 * 获取产品信息
	 * @param goodsinfo
	 */
	private void getGoodsInfo(String goodsinfo,ChatSessionData chatdata) {
		try {
			if (chatdata != null) {
				if (goodsinfo != null && goodsinfo.trim().length() != 0) {
					JSONObject json = new JSONObject(goodsinfo);
					JSONObject item = json.getJSONObject("item");
					if (chatdata._itemParamsBody == null) {
						chatdata._itemParamsBody = new ItemParamsBody();
					}
					if (item.has("name")) {
						chatdata._itemParamsBody.goods_name = item.getString("name");
					}
					if (item.has("imageurl")) {
						chatdata._itemParamsBody.goods_image = item.getString("imageurl");
					}
					if (item.has("url")) {
						chatdata._itemParamsBody.goods_url = item.getString("url");
					}
					if (item.has("siteprice")) {
						chatdata._itemParamsBody.goods_price = item.getString("siteprice");
					}
					if (TextUtils.isEmpty(chatdata._itemParamsBody.goods_price) && item.has("marketprice")) {
						chatdata._itemParamsBody.goods_price = item.getString("marketprice");
					}
					if (item.has("size")) {
						chatdata._itemParamsBody.goods_size = item.getString("size");
					}
					if (item.has("color")) {
						chatdata._itemParamsBody.goods_color = item.getString("color");
					}
				}
			}
		} catch (Exception e) {
			XNLOG.i("出错了","onGetedGoodsInfo()="+e.toString());
		}
	}

	/**
	 * SDK会话上线的数目监听
	 * @param onlineSession_ ： 在线会话的数目
	 */
	@Override
	public void onChatSessionNum(int onlineSession_) {
		if(null != _XNSDKListenerAPP){
			_XNSDKListenerAPP.onChatSessionNum(onlineSession_);
		}

	}
}
