/*
 * Acts as the single entry point for chat: it sets up global parameters, logs in, finds the server
 * addresses, then posts an app-start trail action and opens the IM connection. Chat sessions live
 * in a map keyed by settingid and are found by settingid, agent id or session id. Outgoing text,
 * picture, voice, file and system messages get a fresh time and id here and are handed to their
 * session, while media files upload separately and report back through the session's
 * MessageRouter. Session parameters are written to the database, so after the process is recreated
 * isNeedToReInit can read them back and the next start or send can rebuild the sessions. Results
 * of HTTP tasks arrive on Handler callbacks and go on to the one registered listener.
 */
package cn.xiaoneng.chatcore;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

import cn.xiaoneng.chatmsg.BaseMessage;
import cn.xiaoneng.chatmsg.ChatFileMsg;
import cn.xiaoneng.chatmsg.ChatPictureMsg;
import cn.xiaoneng.chatmsg.ChatSystemMsg;
import cn.xiaoneng.chatmsg.ChatTextMsg;
import cn.xiaoneng.chatmsg.ChatVoiceMsg;
import cn.xiaoneng.chatsession.ChatSession;
import cn.xiaoneng.chatsession.MessageRouter;
import cn.xiaoneng.coreapi.ChatParamsBody;
import cn.xiaoneng.coreapi.FileMessageBody;
import cn.xiaoneng.coreapi.LeaveMessageBody;
import cn.xiaoneng.coreapi.PictureMessageBody;
import cn.xiaoneng.coreapi.SystemMessageBody;
import cn.xiaoneng.coreapi.TextMessageBody;
import cn.xiaoneng.coreapi.TrailActionBody;
import cn.xiaoneng.coreapi.VoiceMessageBody;
import cn.xiaoneng.coreapi.XNSDKCoreListener;
import cn.xiaoneng.im.XNIMService;
import cn.xiaoneng.utils.CoreData;
import cn.xiaoneng.utils.ErrorCode;
import cn.xiaoneng.utils.TransferActionData;
import cn.xiaoneng.utils.XNCoreUtils;
import cn.xiaoneng.utils.XNHttpClient;
import cn.xiaoneng.utils.XNHttpPostParam;
import cn.xiaoneng.utils.XNLOG;
import cn.xiaoneng.utils.XNRunnable;
import cn.xiaoneng.utils.XNSPHelper;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName: XNSDKCore
 * @Description: sdk内核接口
 * 
 */
public class XNSDKCore implements IXNSDKCore {

	/**
	 * Created on the first getInstance call and reused after that; no code here sets it back to
	 * null, so destroy keeps the same instance.
	 */
	private static XNSDKCore xnsdkCore = null;
	/**
	 * Base for message ids, in milliseconds. getNextMessageID moves it to the current time, or one
	 * past its last value, so ids keep rising even when two messages are made in the same
	 * millisecond.
	 */
	private AtomicLong _lastmessageid = new AtomicLong(0);	
	/**
	 * Local clock value for message times, advanced by the same rule as the id counter; the server
	 * correction is added only when the value is returned.
	 */
	private AtomicLong _lastmessagetime = new AtomicLong(0);	
	/**
	 * Set by startChatBySettingid and sent as htmlsid in every statistics request, so all counts
	 * carry the time of the latest window opening.
	 */
	private long startChatWindowTime = 0;
	
	/**
	 * Open sessions keyed by settingid, so there is at most one session per settingid. Lookups by
	 * session id or agent id have to scan the values.
	 */
	private Map<String, ChatSession> _chatsessions = new HashMap<String, ChatSession>();
	/**
	 * Saved session data that getChatInfoFromDB fills in. It is keyed by settingid and has one
	 * extra 'basicinfo' entry. reCreatAllChatSession removes that entry and builds a session from
	 * each remaining one.
	 */
	Map<String,Map<String,Object>>allChatInfoMap = new HashMap<String,Map<String,Object>>();
	/**
	 * The only listener; each use is null-checked, so events are dropped while none is set.
	 */
	private XNSDKCoreListener _chatlistener = null;
	/**
	 * Set by isNeedToReInit when the global site data was lost. The first reCreatAllChatSession
	 * call clears it, so sessions are rebuilt from saved data only once.
	 */
	private boolean restoryOndestory = false;

	/**
	 * Gets the results of goods-info fetches. Everything after the last '@' of the reply is used
	 * as the session id, and replies for sessions that are no longer open are dropped.
	 */
	Handler goodinfohandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			XNLOG.e("商品详情", "returnStr=" + msg.obj.toString());
			String goodsinfojson = msg.obj.toString();
			// Empty or blank replies are ignored without telling the listener.
			if (goodsinfojson == null || goodsinfojson.trim().length() == 0) {
				return;
			}
			// Example: 'JSON@abc' gives session id 'abc' and, on success, cached text 'JSON'. With
			// no '@', lastIndexOf returns -1, so the whole string is treated as the id.
			String chatSessionId = goodsinfojson.substring(goodsinfojson
					.lastIndexOf("@") + 1);
			ChatSession chatsession = findChatSessionByChatSessionid(chatSessionId);
			if (chatsession == null) {
				return;
			}
			switch (msg.what) {
			// A successful fetch: the session id suffix is stripped off, the JSON is
			// cached on the session, and _toGetAgain is cleared.
			case XNRunnable.WHAT_SUCCESS:
				goodsinfojson = goodsinfojson.substring(0, goodsinfojson
						.lastIndexOf("@"));
				chatsession._toGetAgain = false;
				chatsession._goodsinfojson = goodsinfojson;
				if (_chatlistener != null) {
					_chatlistener.onGotGoodsInfo(chatSessionId, goodsinfojson);
				}
				break;
			// A failed fetch: _toGetAgain is set so the goods info can be requested
			// again, and the listener gets nulls rather than a session id.
			case XNRunnable.WHAT_FAILED:
				chatsession._toGetAgain = true;
				if (_chatlistener != null) {
					_chatlistener.onGotGoodsInfo(null, null);
				}
				break;
			}
		}
	};
	
	/**
	 * Handles replies to statistics posts from sendStatisticalData. Both outcomes are only logged:
	 * nothing is retried or reported to the listener.
	 */
	private Handler countHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			XNLOG.e("统计服务", "returnStr=" + msg.obj.toString());
			switch (msg.what) {
			case XNRunnable.WHAT_SUCCESS:
				break;
			case XNRunnable.WHAT_FAILED:
				break;
			}
		}
	};
	
	/**
	 * Allows one automatic re-upload per send. Every caller sets it to true right before postFile,
	 * and the upload handler clears it when it retries after a failure. A second failure
	 * then goes to onPostFileACK(false). This is one flag shared by all uploads in progress.
	 */
	public boolean _canRePost = true;
	
	/**
	 * Private, so the only way to get an instance is getInstance.
	 */
	private XNSDKCore() {
	
	}

	/**
	 * @Title: getInstance
	 * @Description: 获取XNSDKCore实例的方法
	 * @return XNSDKCore
	 */
	public static XNSDKCore getInstance() {
		if (xnsdkCore == null) {
			xnsdkCore = new XNSDKCore();
		}
		return xnsdkCore;
	}

	/**
	 * @Title: getNextMessageID
	 * @Description: 生成下一个消息ID
	 * @return String
	 */
	private String getNextMessageID() {
		// Example: the clock reads 1000 and the last id was 998, so the id becomes 1000; a second
		// call in the same millisecond gives 1001. The suffix 'as' or 'ac' marks SDK or APP mode,
		// and in any other mode the method returns null.
		long now = System.currentTimeMillis();

		if (now > _lastmessageid.get()){
			_lastmessageid.set(now);
		}else{
			_lastmessageid.incrementAndGet();
		}
		String   msgid   =null;  
		if(GlobalParam.getInstance()._model==CoreData.MODEL_SDK){
			msgid=_lastmessageid.toString()+"as";
		}else if(GlobalParam.getInstance()._model==CoreData.MODEL_APP){
			msgid=_lastmessageid.toString()+"ac";
		}
		return msgid;
	}
	
	/**
	 * @Title: getNowMessageTime    
	 * @Description: 会话消息时间
	 * @return long  
	 */
	 private long getNowMessageTime(){
	 	// Uses the same rising scheme as message ids, so two messages made in one millisecond
	 	// still get distinct times in the order they were sent.
	 	long now=System.currentTimeMillis();
	 	if(now>_lastmessagetime.get()){
			_lastmessagetime.set(now);
		}else{
			_lastmessagetime.incrementAndGet();
		}
	 	
		// The correction is added only to the returned value, not stored, so the counter itself
		// stays on local time.
		return _lastmessagetime.get()+ GlobalParam.getInstance()._servertimecorrect;
	}
	
	/**
	 * Returns 0 or an error code. APP mode stops right after initParams, with the SDK marked as
	 * initialized. Other modes also log in with no user and load the servers cached for the site.
	 * If none are cached, the servers are fetched asynchronously and initActions runs only after
	 * they arrive; otherwise initActions runs at once. Any exception becomes ERROR_INIT_SDK.
	 */
	@Override
	public int init(Context appContext, String siteid, final String appkey,final int model,int servertype) {
		int returnCode = 0;	
		try {
			// Cleared first so that a failed or partial init leaves the SDK marked uninitialized.
			// destroy, login, startChatBySettingid, stopChatBySession and startAction all refuse
			// to work while this flag is false.
			GlobalParam.getInstance()._initSDK=false;
			GlobalParam.getInstance()._appContext=appContext;
			returnCode=GlobalParam.getInstance().initParams(siteid, appkey, model,servertype);
			if(returnCode!=0){//初始化失败
				GlobalParam.getInstance()._initSDK=false;
				return returnCode;
			}
			if(model == CoreData.MODEL_APP){//该模式不需要login和获取服务器
				GlobalParam.getInstance()._initSDK=true;
				return returnCode;
			}
			
			//login
			returnCode=GlobalParam.getInstance().loginParams(null, null,0, null);
			if(returnCode!=0){//login失败
				GlobalParam.getInstance()._initSDK=false;
				return returnCode;
			}
			// This value goes into every trail post as the 'log' parameter.
			GlobalParam.getInstance()._log="1";
			
			//获取服务器
			GlobalParam.getInstance()._initServers
					= GlobalParam.getInstance().getServersFromMap(siteid);
			// Set true before the server fetch finishes, so callers can go ahead while
			// _initServers is still null.
			GlobalParam.getInstance()._initSDK=true;
			if(GlobalParam.getInstance()._initServers==null){				
				// Runs when the server list arrives. It saves the list for the site, keeps it as
				// the current servers, and then runs initActions. An empty reply or a failed fetch
				// leaves _initServers null and skips initActions.
				Handler handler = new Handler() {
					public void handleMessage(Message msg) {
						super.handleMessage(msg);
						switch (msg.what) {
						case XNRunnable.WHAT_SUCCESS:
							String urlStr = msg.obj.toString();
	 						if (urlStr != null && urlStr.trim().length() != 0) {
	 							GlobalParam.getInstance()._initServers
	 								= GlobalParam.getInstance().saveServers(siteid,urlStr);
		 						//启动行为
	 			    			initActions();
	 						}
	 			    		break;
						default:
							break;
						}
					}
				};
				XNLOG.e("onTimer: getServer!flashServerURL:",
						String.valueOf(GlobalParam.getInstance().getFlashServerURL(siteid)));
				
				// The fetch is queued only when updateNetType returns non-zero. With zero, no
				// request is made and _initServers stays null.
				if(GlobalParam.getInstance().updateNetType()!=0){
					XNHttpClient.getInstance().addTask(new XNRunnable(handler),
							GlobalParam.getInstance().getFlashServerURL(siteid), handler);	
				}
			}else{
				initActions();
			}
		} catch (Exception e) {
			XNLOG.e("Exception init:", e.toString());
			returnCode = ErrorCode.ERROR_INIT_SDK;
		}
		return returnCode;
	}
	
	/**
	 * Tears down in a fixed order: sessions first, then the app-close trail action, then the
	 * database connection, and only then the init flag. The trail action has to go out while
	 * _initSDK is still true, because startAction refuses to post otherwise.
	 */
	@Override
	public int destroy() {
		int returnCode = 0;	
		try {
			// Calling destroy before init, or a second time, reports ERROR_DESTROY to the listener
			// as well as returning it.
			if (!GlobalParam.getInstance()._initSDK) {
				if (_chatlistener != null) {
					_chatlistener.onError(ErrorCode.ERROR_DESTROY);
				}
				return ErrorCode.ERROR_DESTROY;
			}
			
			//销毁会话
			destroyAllChatSession();
			//关闭APP
			startAction("关闭APP");
			//释放数据库连接
			GlobalParam.getInstance().readOrWriteDb.destoryDbConnection();
			GlobalParam.getInstance()._initSDK=false;
		} catch (Exception e) {
			XNLOG.e("Exception destroy:", e.toString());
			returnCode=ErrorCode.ERROR_DESTROY;
		}
		return returnCode;
	}
	
	/**
	 * A null argument is ignored, so this call cannot clear the listener; removeListener does
	 * that. Only one listener is held, and a new one replaces the old.
	 */
	@Override
	public void addListener(XNSDKCoreListener chatListener) {
		if (chatListener != null) {
			_chatlistener = chatListener;
		}
	}

	/**
	 * Clears the listener only when the same instance is passed in. Any other object leaves it in
	 * place.
	 */
	@Override
	public void removeListener(XNSDKCoreListener chatListener) {
		if (chatListener == _chatlistener) {
			_chatlistener = null;
		}
	}

	/**
	 * Public login path; it delegates with istolongin set to true.
	 */
	@Override
	public int login(String uid, String uname,int userlevel) {
		return this.login(uid, uname,userlevel, true);
	}

	/**
	 * Logout is a login with a null user, so the same session teardown, loginParams call, IM
	 * restart and trail post follow.
	 */
	@Override
	public int logout() {
		return this.login(null,null,0, false);
	}

	/**
	 * Refuses with a login or logout error code before init. Otherwise it destroys all sessions,
	 * applies the new user through loginParams, restarts the IM connection and posts a trail
	 * action titled with the new _suid. The return value is startAction's code. Any exception maps
	 * to the login or logout failure code, which also goes to the listener.
	 */
	private int login(String uid, String uname,int userlevel,boolean istolongin) {
		int returnCode = 0;	
		try {
			if (!GlobalParam.getInstance()._initSDK) {// 没有初始化
				if (istolongin) {
					returnCode = ErrorCode.ERROR_LOGIN_FAILD;
				} else {
					returnCode = ErrorCode.ERROR_LOGOUT_FAILD;
				}
				if (_chatlistener != null) {
					_chatlistener.onError(returnCode);
				}
				return returnCode;
			}
			//销毁会话
			destroyAllChatSession();
			
			returnCode=GlobalParam.getInstance().loginParams(uid, uname,userlevel, _chatlistener);
			if(returnCode!=0){//login失败
				return returnCode;
			}
			
			XNIMService.getInstance().startIMconnection();
			
			//启动行为
			returnCode=startAction("登录账号"+GlobalParam.getInstance()._suid);
		} catch (Exception e) {
			XNLOG.e("Exception login:", e.toString());
			if (istolongin) {
				returnCode = ErrorCode.ERROR_LOGIN_FAILD;
			} else {
				returnCode = ErrorCode.ERROR_LOGOUT_FAILD;
			}
			if (_chatlistener != null) {
				_chatlistener.onError(returnCode);
			}
		}
		return returnCode;
	}
	
	
	/**
	 * Runs once the server addresses are known, from init or from its server-fetch handler. It
	 * stores the management server in shared preferences, posts the app-start trail action and
	 * starts the IM connection. Exceptions are logged and 0 is returned; init doesn't use this
	 * result.
	 */
	private int initActions() {//初始化需要执行的一些操作
		int returnCode = 0;
		try {
			XNSPHelper sp =new XNSPHelper(GlobalParam.getInstance()._appContext,GlobalParam.getInstance().getXNSDKconfigs().get("xn_spname"));
			
			sp.putValue("manageserver", GlobalParam.getInstance()._initServers._manageserver);
			
			XNLOG.e("用户轨迹","_manageserver="+GlobalParam.getInstance()._initServers._manageserver);
			//启动APP
			returnCode=startAction("开启APP");
			
			XNIMService.getInstance().startIMconnection();
		} catch (Exception e) {
			XNLOG.e("Exception initLogin:", e.toString());
			returnCode = 0;
		}
		return returnCode;
	}
	
	/**
	 * Destroys each session, empties the map, reports a count of 0, deletes the stored session
	 * infos and shuts down the IM service. With no sessions open nothing happens, IM shutdown
	 * included. Before init it reports ERROR_INIT_SDK instead.
	 */
	@Override
	public void destroyAllChatSession(){
		try {
			if (!GlobalParam.getInstance()._initSDK) {
				if (_chatlistener != null) {
					_chatlistener.onError(ErrorCode.ERROR_INIT_SDK);
				}
				return;
			}
			
			if(_chatsessions!=null&&_chatsessions.size()!=0){
				for(ChatSession chatsession:_chatsessions.values()){
					chatsession.destory();
				}
				XNLOG.e("清除会话","destroyAllChatSession");
				_chatsessions.clear();
				if (_chatlistener != null) {
					_chatlistener.onChatSessionNum(_chatsessions.size());
				}
				// Stored infos are deleted too, so a later restore won't rebuild these sessions.
				GlobalParam.getInstance().readOrWriteDb.deleteChatSessionInfos();
				XNIMService.getInstance().destory();
			}
			
		} catch (Exception e) {
			XNLOG.e("Exception destroyAllChatSession:", e.toString());
		}
	}
	
	/**
	 * @Title: findChatSessionByChatSessionid
	 * @Description: 根据会话id寻找对应的chatsession
	 * @param chatsessionid
	 * @return ChatSession
	 */
	private ChatSession findChatSessionByChatSessionid(String chatsessionid){
		try {
			// Null or blank ids return null at once. Otherwise the values are scanned in order,
			// because the map is keyed by settingid and not by session id; the first match is
			// returned.
			if(_chatsessions==null|| chatsessionid==null||chatsessionid.trim().length()==0){
				return null;
			}
			XNLOG.e("findChatSessionByChatSessionid _chatsessions.size():"
					,_chatsessions.size()+"");
			for(ChatSession chatsession:_chatsessions.values()){
				if(chatsession==null){
					continue;
				}
				if(chatsessionid.equals(chatsession.getChatSessionId())){
					XNLOG.e("findChatSessionByChatSessionid success:" ,chatsessionid);
					return chatsession;
				}
			}
		} catch (Exception e) {
			XNLOG.e("Exception findChatSessionByChatSessionid failed:", e.toString());
		}
		return null; 
	}
	
	/**
	 * @Title: findChatSessionByKefuid    
	 * @Description: 通过客服id遍历聊窗
	 * @param kefuid
	 * @return ChatSession   
	 */ 
	 private ChatSession findChatSessionByKefuid(String kefuid){
		try {
			// A blank agent id returns null. Otherwise the first session whose findKefuid accepts
			// the id is returned, in HashMap iteration order, which is unspecified when several
			// sessions match.
			if(_chatsessions==null||kefuid==null||kefuid.trim().length()==0){
				return null;
			}
			for(ChatSession chatsession:_chatsessions.values()){
				if(chatsession==null){
					continue;
				}
				if(chatsession.findKefuid(kefuid)){
					return chatsession;
				}
			}
		} catch (Exception e) {
			XNLOG.e("Exception findChatSessionByKefuid:", e.toString());
		}
		return null; 
	}
	
	/**
	 * @Title: findChatSession    
	 * @Description: 查找指定的聊窗    
	 */ 
	private ChatSession findChatSession(String settingid,String kefuid,String chatsessionid) {
		ChatSession chatsession = null;
		try {
			if(_chatsessions==null){
				XNLOG.e("_chatsessions=null:",settingid,"kefuid",kefuid);				
				return chatsession;
			}
			// Tries settingid first as a direct map lookup, then agent id, then session id, each
			// only if the step before found nothing. Example: startChatBySettingid passes a null
			// session id, so a new settingid whose agent already has a session reuses that
			// session.
			chatsession = findChatSessionBySettingid(settingid);
			if(chatsession==null){
				XNLOG.e("findChatSession findChatSessionBySettingid==null:",settingid,"kefuid",kefuid);
				chatsession = findChatSessionByKefuid(kefuid);
			}
			if(chatsession==null){
				XNLOG.e("findChatSession findChatSessionByKefuid==null:",settingid,"kefuid",kefuid);
				chatsession = findChatSessionByChatSessionid(chatsessionid);
			}
			if(chatsession==null){
				XNLOG.e("findChatSession findChatSessionByChatSessionid==null:",settingid,"kefuid",kefuid);
			}
			return  chatsession;
		} catch (Exception e) {
			XNLOG.e("Exception findChatSession:", e.toString());
			chatsession = null;
		}
		return chatsession;
	}
	
	/**
	 * @Title: findChatSessionBySettingid    
	 * @Description: 根据settingid找到chatsession
	 * @param settingid
	 * @return ChatSession   
	 */ 
	private ChatSession findChatSessionBySettingid(String settingid){
		ChatSession chatsession = null;
		try {
			if(_chatsessions ==null||settingid==null||settingid.trim().length()==0){
				return null;
			}
			// Direct lookup by map key; an unknown settingid gives null.
			chatsession =_chatsessions.get(settingid);
		} catch (Exception e) {
			XNLOG.e("Exception findChatSessionBySettingid:", e.toString());
		}
		return chatsession;
	}
	
	/**
	 * @Title: reCreatAllChatSession    
	 * @Description: csdk被销毁的时候，所有会话也需要新建    
	 */ 
	private void reCreatAllChatSession(){
		// Runs only after isNeedToReInit has flagged a restore. The flag is cleared before the
		// rebuild, so it happens once.
		if(!restoryOndestory){
			return;
		}
		restoryOndestory= false;
		// The 'basicinfo' entry holds global settings, not a session, so it is removed before each
		// remaining entry is turned into a session.
		allChatInfoMap.remove("basicinfo");
		XNLOG.e("清除会话","reCreatAllChatSession restoryOndestory");
		// Rebuilt sessions take the place of whatever the map held.
		_chatsessions.clear();
		for(Map<String, Object>chatinfomap:allChatInfoMap.values()){
		
			String onechatsessionid = (String) chatinfomap.get("chatsessionid");
			String onesettingid=(String) chatinfomap.get("settingid");
			String onesettingname=(String)  chatinfomap.get("settingname");
			String onekfuid=(String) chatinfomap.get("kfuid");
			String onekfuname = (String) chatinfomap.get("kfname");
			XNLOG.i("restore"," 12-1");
			// Passes true and the saved session id, where a new session in startChatBySettingid
			// gets false and null.
			ChatSession chatsession = new ChatSession(this,true,onechatsessionid
					,_chatlistener,onesettingid,onesettingname,onekfuid,  onekfuname);
			if(_chatsessions==null){
				_chatsessions=new HashMap<String,ChatSession>();
			}
			// Keyed by the saved settingid, the same way new sessions are stored.
			_chatsessions.put(onesettingid, chatsession);
		}
	}
		
	/**
	 * Returns the session id for a settingid, opening a session if none matches. Before init it
	 * returns the text 'initsdkfailed', and for a blank settingid it returns 'settingiderror'
	 * after reporting ERROR_SETTINGID, so callers must tell these markers apart from real ids. Any
	 * exception returns null.
	 */
	@Override
	public String startChatBySettingid(String settingid, String settingname,
			String kefuid, String kefuname,ChatParamsBody chatParamsBody) {
		String chatsessionid = null;
		try {
			if (!GlobalParam.getInstance()._initSDK) {
				return "initsdkfailed";
			}
			XNLOG.e("打开聊窗 startChatBySettingid:",settingid,"kefuid",kefuid);
			// Recorded before the settingid check, so even a rejected call changes the htmlsid
			// sent with statistics.
			this.startChatWindowTime = System.currentTimeMillis();
			if (settingid == null || settingid.trim().length() == 0) {
				if (_chatlistener != null) {
					_chatlistener.onError(ErrorCode.ERROR_SETTINGID);
				}
				return "settingiderror";
			}
			XNLOG.e("startChatBySettingid，settingid:", settingid,"kefuid",kefuid);
			
			// Must run before the lookup, so that a restored session for this settingid is found
			// instead of being created twice.
			reCreatAllChatSession();
			
			ChatSession chatsession = findChatSession(settingid,kefuid,null);
			if (chatsession == null) {
				XNLOG.i("restore"," 12-2");
				chatsession = new ChatSession(this, false, null, _chatlistener,
						settingid, settingname, kefuid, kefuname);
				if(_chatsessions==null){
					_chatsessions=new HashMap<String,ChatSession>();
				}
				_chatsessions.put(settingid, chatsession);
				// The listener hears the new count only when a session is created, not when one is
				// reused.
				if (_chatlistener != null) {
					_chatlistener.onChatSessionNum(_chatsessions.size());
				}
				XNLOG.e("startChatBySettingid,settingid:save chatsession success");
			}
			chatsessionid = chatsession.getChatSessionId();
			
			// A reused session that had stopped its requests is started again.
			if (chatsession.isStopToRequest()) {
				chatsession.startToRequest(3);
			}
			
			XNSPHelper sp =new XNSPHelper(GlobalParam.getInstance()._appContext,GlobalParam.getInstance().getXNSDKconfigs().get("xn_spname"));
			// isNeedToReInit reads this key back after the process is recreated.
			sp.putValue("currentChatSessionid", chatsessionid);//保存当前聊窗的会话ID
			
			// In APP mode the per-user database is opened for this settingid before the session
			// info is saved.
			if(GlobalParam.getInstance()._model==CoreData.MODEL_APP){
				GlobalParam.getInstance().initCurrentUsersDB(settingid);
			}
			
			// Saved on every call, so reopening a session overwrites its stored parameters with
			// the latest ones.
			this.saveChatInfoToDB(chatsessionid,settingid, settingname, kefuid,
					kefuname, chatParamsBody);
				
			XNLOG.e("startChatBySettingid,chatsessionid:",chatsessionid);
		} catch (Exception e) {
			XNLOG.e("Exception startChatBySettingid:", e.toString());
			chatsessionid = null;
		}
		return chatsessionid;
	}
	
	/**
	 * @Title: stopChatBySession
	 * @Description: 销毁一个会话
	 */
	@Override
	public void stopChatBySession(String chatSessionId) {
		try {
			if (!GlobalParam.getInstance()._initSDK) {
				return;
			}
			XNLOG.i("stopChat,sessionid:",chatSessionId);
			// Unknown ids, and any call before init, do nothing.
			ChatSession chatsession = findChatSessionByChatSessionid(chatSessionId);
		
			if (chatsession!=null) {
				// The stored info is deleted first. The session is then destroyed, its map entry
				// removed by settingid, and the new count reported.
				GlobalParam.getInstance().readOrWriteDb.deleteChatSessionInfo(chatsession.getSettingid());	
				chatsession.destory();	
				XNLOG.e("清除会话","stopChatBySession");
				_chatsessions.remove(chatsession.getSettingid());
				if (_chatlistener != null) {
					_chatlistener.onChatSessionNum(_chatsessions.size());
				}
			}
		} catch (Exception e) {
			XNLOG.e("Exception stopChatBySession:", e.toString());
		}
	}

	/**
	 * Fills in the sender fields from the current user and hands the message to its session.
	 * Returns 1 once handed over, or 0 if no session is found or sending throws. The public send
	 * methods return 0 whatever this returns.
	 */
	private int sendThisMessage(String chatsessionid,BaseMessage chatMessage) {
		int returncode = 0;
		try {
			XNLOG.i("sendMessage,chatSessionId:",chatsessionid);
				
			// Rebuilds restored sessions first, so a send right after the process is recreated can
			// still find its session by the saved id.
			reCreatAllChatSession();
			
			ChatSession chatsession = findChatSessionByChatSessionid(chatsessionid);
			if (chatsession == null) {
				XNLOG.e("sendMessage,chatsession invalid");
				return returncode;
			}
			chatMessage.uid=GlobalParam.getInstance()._uid;
			chatMessage.uname=GlobalParam.getInstance()._uname;
			// Avatar and signature are always sent empty.
			chatMessage.uicon="";
			chatMessage.usignature="";
			chatsession.sendMessage(chatMessage);
			returncode=1;
		} catch (Exception e) {
			XNLOG.e("Exception sendMessage:chatSessionId=",chatsessionid,e.toString());
		}
		return returncode;
	}
	
	/**
	 * @Title: reSendMessage    
	 * @Description: 重发消息
	 */
	@Override
	public int reSendMessage(String chatSessionId,BaseMessage chatMessage){
		try{
			// A null message returns 0 and has no effect; the method returns 0 in every case.
			if(chatMessage==null){
				return 0;
			}
			ChatSession chatsession = findChatSessionByChatSessionid(chatSessionId);
			// makeupBaseMessage runs again on the old message before it goes back through
			// sendThisMessage.
			chatsession.makeupBaseMessage(chatMessage);
			sendThisMessage(chatSessionId,chatMessage);
			
			// For media, a null remote URL means no upload result was ever stored, so the file is
			// uploaded again with a fresh retry allowance; a message that already has its URL is
			// only resent. For pictures the thumbnail URL is the one checked.
			if(chatMessage.msgtype==BaseMessage.MSG_TYPE_PICTURE||
			   chatMessage.msgtype==BaseMessage.MSG_TYPE_VOICE||
			   chatMessage.msgtype==BaseMessage.MSG_TYPE_FILE){
				String fileurl =null;
				if(chatMessage.msgtype==BaseMessage.MSG_TYPE_PICTURE){
					fileurl = ((ChatPictureMsg)chatMessage).picturethumb;
				}else if(chatMessage.msgtype==BaseMessage.MSG_TYPE_VOICE){
					fileurl = ((ChatVoiceMsg)chatMessage).voiceurl;
				}else if(chatMessage.msgtype==BaseMessage.MSG_TYPE_FILE){
					fileurl = ((ChatFileMsg)chatMessage).fileurl;
				}
				if(fileurl==null){
					XNLOG.e("reSendMessage","repost!");		
					_canRePost= true;
					postFile(chatsession.getMsgRouter(),chatMessage);
				}
			}
			
		}catch(Exception e){
			XNLOG.e("reSendMessage", "Exception "+e.toString());
		}

		return 0;
	}
	
	/**
	 * Builds a text message with a new time and id, copies the text and its styling, lets the
	 * session fill in the base fields and sends it. Returns 0 every time; exceptions are only
	 * logged.
	 */
	@Override
	public int sendTextMessage(String chatSessionId, TextMessageBody chatmessage) {

		try {
			if(chatmessage!=null){
				ChatSession chatsession = findChatSessionByChatSessionid(chatSessionId);
				
				ChatTextMsg chatTextMsg=new ChatTextMsg();
				
				// The time is taken before the id. Both come from rising counters, so a later
				// message never gets an earlier time or id.
				chatTextMsg.msgtime=getNowMessageTime();
				chatTextMsg.msgid=getNextMessageID();
				chatTextMsg.msgtype=BaseMessage.MSG_TYPE_TEXT;
				chatTextMsg.textmsg=chatmessage.textmsg;
				
				chatTextMsg.fontsize=chatmessage.fontsize;
				chatTextMsg.color=chatmessage.color;
				chatTextMsg.italic=chatmessage.italic;
				chatTextMsg.bold=chatmessage.bold;
				chatTextMsg.underline=chatmessage.underline;
				chatsession.makeupBaseMessage(chatTextMsg);
				
				sendThisMessage(chatSessionId,chatTextMsg);

			}
		} catch (Exception e) {
			XNLOG.e("Exception sendTextMessage:", e.toString());
		}
		return 0;
	}

	/**
	 * The message is sent first with only local paths, and the file is uploaded after that. The
	 * upload result arrives later through the session's MessageRouter with the remote URLs filled
	 * in. picturelocal must be non-null, because the name and type are cut from it.
	 */
	@Override
	public int sendPictureMessage(String chatSessionId,
			PictureMessageBody chatmessage) {
		try {
			if(chatmessage!=null){
				ChatSession chatsession = findChatSessionByChatSessionid(chatSessionId);
				String plocalpath = chatmessage.picturelocal;
				
				ChatPictureMsg chatPictureMsg=new ChatPictureMsg();
				
				chatPictureMsg.msgtime=getNowMessageTime();
				chatPictureMsg.msgid=getNextMessageID();
				chatPictureMsg.msgtype=BaseMessage.MSG_TYPE_PICTURE;
				chatPictureMsg.picturelocal=plocalpath;
				chatPictureMsg.picturethumblocal=chatmessage.picturethumblocal;
				chatPictureMsg.isemotion=chatmessage.isemotion;
				// Example: '/sdcard/a/b.jpg' gives name 'b.jpg' and type 'jpg'. With no '.' the
				// type is the whole path, and with no '/' so is the name.
				chatPictureMsg.picturename=plocalpath.substring(plocalpath.lastIndexOf("/")+1);
				chatPictureMsg.picturetype=plocalpath.substring(plocalpath.lastIndexOf(".")+1);
				
				chatsession.makeupBaseMessage(chatPictureMsg);
				sendThisMessage(chatSessionId,chatPictureMsg);	
				
				this._canRePost= true;
				postFile(chatsession.getMsgRouter(),chatPictureMsg);

			}
		} catch (Exception e) {
			XNLOG.e("Exception sendPictureMessage:", e.toString());
		}
		return 0;
	}

	/**
	 * Same flow as pictures: the message is sent with its local path and length, then the file is
	 * uploaded. The server reply later overwrites voicelength with the length it reports.
	 */
	@Override
	public int sendVoiceMessage(String chatSessionId,
			VoiceMessageBody chatmessage) {
		try {
			if(chatmessage!=null){
				ChatSession chatsession = findChatSessionByChatSessionid(chatSessionId);
				String vlocalpath = chatmessage.voicelocal;
				
				ChatVoiceMsg chatVoiceMsg=new ChatVoiceMsg();
				
				chatVoiceMsg.msgtime=getNowMessageTime();
				chatVoiceMsg.msgid=getNextMessageID();
				chatVoiceMsg.msgtype=BaseMessage.MSG_TYPE_VOICE;
				chatVoiceMsg.voicelocal=vlocalpath;
				chatVoiceMsg.voicelength=chatmessage.voicelength;
				// Example: '/x/rec.amr' gives name 'rec.amr' and type 'amr'; in postFile a path
				// ending in '.amr' goes to the audio upload endpoint.
				chatVoiceMsg.voicename=vlocalpath.substring(vlocalpath.lastIndexOf("/")+1);
				chatVoiceMsg.voicetype=vlocalpath.substring(vlocalpath.lastIndexOf(".")+1);
				
				chatsession.makeupBaseMessage(chatVoiceMsg);
				sendThisMessage(chatSessionId,chatVoiceMsg);	
				
				this._canRePost= true;
				postFile(chatsession.getMsgRouter(),chatVoiceMsg);
				
			}
		} catch (Exception e) {
			XNLOG.e("Exception sendVoiceMessage:", e.toString());
		}
		return 0;
	}

	/**
	 * Same send-then-upload flow for files. In postFile a path ending in '.amr' goes to the audio
	 * endpoint, and every other path goes to the image endpoint.
	 */
	@Override
	public int sendFileMessage(String chatSessionId,
			FileMessageBody chatmessage) {
		try {
			if(chatmessage!=null){
				ChatSession chatsession = findChatSessionByChatSessionid(chatSessionId);
				String flocalpath = chatmessage.filelocal;
				
				ChatFileMsg chatFileMsg=new ChatFileMsg();
				
				chatFileMsg.msgtime=getNowMessageTime();
				chatFileMsg.msgid=getNextMessageID();
				chatFileMsg.msgtype=BaseMessage.MSG_TYPE_FILE;
				chatFileMsg.filelocal=flocalpath;
				chatFileMsg.filetype=flocalpath.substring(flocalpath.lastIndexOf(".")+1);
				chatFileMsg.filename=flocalpath.substring(flocalpath.lastIndexOf("/")+1);
				
				chatsession.makeupBaseMessage(chatFileMsg);
				sendThisMessage(chatSessionId,chatFileMsg);	
				
				this._canRePost= true;
				postFile(chatsession.getMsgRouter(),chatFileMsg);
				
			}
		} catch (Exception e) {
			XNLOG.e("Exception sendFileMessage:", e.toString());
		}
		return 0;
	}

	/**
	 * msgsubtype and its fields are copied only for the subtypes tested below. Any other subtype
	 * is sent without setting msgsubtype here. Evaluation requests and invitation responses also
	 * store the new msgid on the session as _remark_msgid. Returns 0 every time.
	 */
	@Override
	public int sendSystemMessage(String chatSessionId,
			SystemMessageBody chatmessage) {
		try{
			if(chatmessage!=null){
				ChatSession chatsession = findChatSessionByChatSessionid(chatSessionId);
				
				ChatSystemMsg chatSystemMsg=new ChatSystemMsg();
				
				chatSystemMsg.msgtime=getNowMessageTime();
				chatSystemMsg.msgid=getNextMessageID();
				chatSystemMsg.msgtype=BaseMessage.MSG_TYPE_SYSTEM;
				
				if(chatmessage.msgsubtype ==BaseMessage.MSG_TYPE_SYSTEM_EVALUATE){
					chatSystemMsg.msgsubtype=BaseMessage.MSG_TYPE_SYSTEM_EVALUATE;
					chatSystemMsg.proposal=chatmessage.proposal;
					chatSystemMsg.score=chatmessage.score;
					chatSystemMsg.solvestatus=chatmessage.solvestatus;
					chatSystemMsg.isonlyone=chatmessage.isonlyone;
				}
				
				if(chatmessage.msgsubtype ==BaseMessage.MSG_TYPE_SYSTEM_REQUSET_EVALUATE){
					chatSystemMsg.msgsubtype=BaseMessage.MSG_TYPE_SYSTEM_REQUSET_EVALUATE;
					// The session keeps this id as _remark_msgid; the invitation-response branch
					// below does the same.
					chatsession._remark_msgid = chatSystemMsg.msgid;
				}
				
				if(chatmessage.msgsubtype ==BaseMessage.MSG_TYPE_SYSTEM_CONSULT_OR_LEAVEMSG_STARTPAGE){			
					
					chatSystemMsg.msgsubtype=BaseMessage.MSG_TYPE_SYSTEM_CONSULT_OR_LEAVEMSG_STARTPAGE;
					chatSystemMsg.parentpagetitle=chatmessage.parentpagetitle;
					chatSystemMsg.parentpageurl=chatmessage.parentpageurl;
					
					if(chatmessage.parentpagetitle!=null){
						// The page title is HTML-unescaped for &amp;, &lt; and &gt; before
						// sending.
						chatSystemMsg.parentpagetitle=chatmessage.parentpagetitle.replace("&amp;","&").replace("&lt;","<").replace("&gt;",">");
					}
					if(chatmessage.parentpageurl==null){
						chatmessage.parentpageurl="";
					}
					// A null scene is sent as an empty string.
					if(chatmessage.sences==null){
						chatmessage.sences="";
					}
					chatSystemMsg.sences= chatmessage.sences;
				}
				
				// For history-over, queue and offline notices, isnottosend is copied from the
				// caller's body.
				if (chatmessage.msgsubtype == BaseMessage.MSG_TYPE_HISTORYOVER) {
					chatSystemMsg.msgsubtype = BaseMessage.MSG_TYPE_HISTORYOVER;
					chatSystemMsg.isnottosend = chatmessage.isnottosend;
				}
				
				if(chatmessage.msgsubtype ==BaseMessage.MSG_TYPE_QUEUE){
					chatSystemMsg.msgsubtype=BaseMessage.MSG_TYPE_QUEUE;
					chatSystemMsg.isonlyone=chatmessage.isonlyone;
					chatSystemMsg.isnottosend=chatmessage.isnottosend;
				}
				
				if(chatmessage.msgsubtype ==BaseMessage.MSG_TYPE_SWIFTSUCCESS){
					chatSystemMsg.msgsubtype=BaseMessage.MSG_TYPE_SWIFTSUCCESS;
				}
				
				if(chatmessage.msgsubtype ==BaseMessage.MSG_TYPE_OFFLINE){
					chatSystemMsg.msgsubtype=BaseMessage.MSG_TYPE_OFFLINE;
					chatSystemMsg.isonlyone=chatmessage.isonlyone;
					chatSystemMsg.isnottosend=chatmessage.isnottosend;
				}
				
				// Product-info messages carry the goods id, show URL, display type and item
				// parameters.
				if(chatmessage.msgsubtype ==BaseMessage.MSG_TYPE_SYSTEM_PRODUCTINFO){
					chatSystemMsg.msgsubtype=BaseMessage.MSG_TYPE_SYSTEM_PRODUCTINFO;
					chatSystemMsg.goodShowType=chatmessage.goodShowType;
					chatSystemMsg.goodsid=chatmessage.goodsid;
					chatSystemMsg.goodsshowurl=chatmessage.goodsshowurl;
					chatSystemMsg.itemparam=chatmessage.itemparam;
				}
				
				if(chatmessage.msgsubtype ==BaseMessage.MSG_TYPE_SYSTEM_ERP){
					chatSystemMsg.msgsubtype=BaseMessage.MSG_TYPE_SYSTEM_ERP;
					chatSystemMsg.erp=chatmessage.erp;
				}
				
				if(chatmessage.msgsubtype ==BaseMessage.MSG_TYPE_SYSTEM_USERMANAGE){
					chatSystemMsg.msgsubtype=BaseMessage.MSG_TYPE_SYSTEM_USERMANAGE;
					chatSystemMsg.usermanagerAction=chatmessage.usermanagerAction;
				}
				
				if(chatmessage.msgsubtype ==BaseMessage.MSG_TYPE_SYSTEM_OTHER_INVITATION_RESPONSE){
					chatSystemMsg.msgsubtype=BaseMessage.MSG_TYPE_SYSTEM_OTHER_INVITATION_RESPONSE;
					chatSystemMsg.invitation_action=chatmessage.invitation_action;
					chatSystemMsg.invitation_type=chatmessage.invitation_type;
					chatSystemMsg.invitation_srcUid=chatmessage.invitation_srcUid;
					chatsession._remark_msgid = chatSystemMsg.msgid;
				}

			
				// Goes through the same path as user messages, so uid and uname are filled in
				// there.
				sendThisMessage(chatSessionId,chatSystemMsg);

			}
		}catch(Exception e){
			e.printStackTrace();
			XNLOG.e("Exception sendSystemMessage:", e.toString());
		}
		
		return 0;
	}
	
	/**
	 * Posts a leave-a-message form to the session's management server and reports 1 or 0 through
	 * onLeaveMsgResult. It builds a query from the form fields, the user id and the session's
	 * agent id as destuid, and queues it as a POST task instead of sending through the session. An
	 * unknown session or a blank management server returns with no callback.
	 */
	@Override
	public void sendLeaveMessage(String chatSessionId,
			LeaveMessageBody leavemessage) {
	try{
	
		ChatSession chatsession = findChatSessionByChatSessionid(chatSessionId);
		if (chatsession == null) {
			XNLOG.e("sendLeaveMessage,chatsession invalid");
			return;
		}
		// Null page title and URL are replaced with empty strings on the caller's object before
		// the query is built.
		if (leavemessage.parentpagetitle == null) {
			leavemessage.parentpagetitle = "";
		}
		if (leavemessage.parentpageurl == null) {
			leavemessage.parentpageurl = "";
		}
		
		String paramsStrToGet = XNHttpPostParam.getPostParams(
				"msg_name", leavemessage.leavename,
				"msg_tel", leavemessage.phonenumber,
				"msg_email", leavemessage.email,
				"msg_content", leavemessage.leavetext,
				"charset", "UTF-8",
				"parentpagetitle", leavemessage.parentpagetitle,
				"parentpageurl", leavemessage.parentpageurl,
				"myuid", GlobalParam.getInstance()._uid,
				"destuid", chatsession.getKfuid(),
				"ntkf_t2d_sid", "",
				"source", "AndroidSDK2.1.2"
												);
	
		Handler leavemsghandler = new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				XNLOG.i("留言返回", "msg.obj.toString()=" + msg.obj.toString());
				switch (msg.what) {
				// The listener gets 1 for success and 0 for failure.
				case XNRunnable.WHAT_SUCCESS:
					if (_chatlistener != null) {
						_chatlistener.onLeaveMsgResult(1);
					}
					break;
				case XNRunnable.WHAT_FAILED:
					if (_chatlistener != null) {
						_chatlistener.onLeaveMsgResult(0);
					}
					break;
				}
			}
		};
		
		String manageserverurl = chatsession.getServersURL()._manageserver;
		if (manageserverurl == null || manageserverurl.trim().length() == 0) {
			return;
		}
		
		// sellerid is the site id that XNCoreUtils cuts out of the session's settingid.
		String leavemsgurl =
			manageserverurl
			+ "queryservice.php?m=Index&a=queryService&t=leaveMsg&siteid="
			+ GlobalParam.getInstance()._siteid
			+ "&sellerid="
			+ XNCoreUtils.getSiteidFromSettingid(chatsession.getSettingid())
			+ "&"+ paramsStrToGet;
		XNLOG.i("留言返回", "leavemsgurl=" + leavemsgurl);
	
		XNHttpClient.getInstance().addTaskpost(
				new XNRunnable(leavemsghandler), leavemsgurl, leavemsghandler,null);
	} catch (Exception e) {
		e.printStackTrace();
		XNLOG.e("Exception sendStatisticalData:", e.toString());
	}
	}
	
	/**
	 * When the goods haven't changed and cached JSON exists, the cached info goes to the listener
	 * at once. Otherwise the show URL is recorded and a fetch is queued for goodinfohandler. A
	 * blank url does nothing. firstget resets the retry state, setting _toGetAgain to true and
	 * _toGetGoodsInfoTimes to 0.
	 */
	@Override
	public void getGoodsInfo(String chatSessionId,String url,boolean goodsIsChanged,boolean firstget) {
		try {
			if (url == null || url.trim().length() == 0) {
				return;
			}
			ChatSession chatsession = findChatSessionByChatSessionid(chatSessionId);
			if(!goodsIsChanged&&chatsession._goodsinfojson!=null){
				if (_chatlistener != null) {
					_chatlistener.onGotGoodsInfo(chatSessionId,chatsession._goodsinfojson);
				}
				return;
			}else{
				chatsession._goodsShowUrl=url;
				if(firstget){//第一次取的时候
					chatsession._toGetAgain=true;
					chatsession._toGetGoodsInfoTimes=0;//从第一次
				}
				
				// The session id goes along with the task; goodinfohandler reads it back from
				// after the last '@' of the reply.
				XNHttpClient.getInstance().addTask(
						new XNRunnable(goodinfohandler), url, chatSessionId, goodinfohandler);
			}

		} catch (Exception e) {
			e.printStackTrace();
			XNLOG.e("Exception sendStatisticalData:", e.toString());
		}
	}
	
	
	/**
	 * @Title: sendStatisticalData
	 * @Description: 发送统计请求
	 * @param action
	 *            发送动作
	 */
	@Override
	public void sendStatisticalData(String chatSessionId,int action) {
		try{
			XNLOG.e("sendStatisticalData sendLeaveMessage,chatsession invalid");
			// No statistics are sent in APP mode.
			if(GlobalParam.getInstance()._model==CoreData.MODEL_APP){
				return;
			}
			
			ChatSession chatsession = findChatSessionByChatSessionid(chatSessionId);
			if (chatsession == null) {
				XNLOG.e("sendStatisticalData,chatsession invalid");
				return;
			}
		
			// Example: uid 'u1', action 2, window time 1700 and scene session 's9' give
			// '&guestid=u1&action=2&htmlsid=1700&chatsession=s9', and '&settingid=' plus the
			// settingid is added after that.
			String countparams = "&guestid="+ GlobalParam.getInstance()._uid 
							   + "&action=" + action + "&htmlsid="
						       + this.startChatWindowTime
						       + "&chatsession="
							   + chatsession.getChatScene().sessionid;
			countparams+= "&settingid="+chatsession.getSettingid();
							
			String statisticalurl;
			// With no server addresses or no management server on the session, nothing is sent.
			if(chatsession.getServersURL() == null){
				return;
			}
			String manageserverurl = chatsession.getServersURL()._manageserver;
			if (manageserverurl == null || manageserverurl.trim().length() == 0) {
				return;
			}
			// If the settingid contains the site id, the request names only the site. Otherwise
			// the seller's site id, cut from the settingid, is added as sellerid.
			if(chatsession.getSettingid().contains(GlobalParam.getInstance()._siteid)){
				statisticalurl = manageserverurl
					+ "statistic.php?m=Count&a=collection&type=chatjs&siteid="
					+ GlobalParam.getInstance()._siteid + countparams;
			}else{
				statisticalurl = manageserverurl
					+ "statistic.php?m=Count&a=collection&type=chatjs&siteid="
					+ GlobalParam.getInstance()._siteid
					+"&sellerid="+ XNCoreUtils.getSiteidFromSettingid(chatsession.getSettingid())
					+ countparams;
			}
			XNLOG.i("统计服务","action,url="+action+","+ statisticalurl);
			
			XNHttpClient.getInstance().addTaskpost(
					new XNRunnable(countHandler), statisticalurl, countHandler, null);
		} catch (Exception e) {
			e.printStackTrace();
			XNLOG.e("Exception sendStatisticalData:", e.toString());
		}	
	
	}
	
	/**
	 * @Title: startAction
	 * @Description: 启动行为
	 * @param ttl
	 * @return int
	 */
	private int startAction(String ttl) {
		int returncode = ErrorCode.ERROR_POST_TRAIL;
		try {
			TrailActionBody trailbody = new TrailActionBody();
			
			trailbody.ttl 			= ttl;
			trailbody.sellerid 		= "";
			trailbody.orderid 		= "";
			trailbody.orderprice 	= "";
			trailbody.ref 			= "";
			trailbody.ntalkerparam 	= "";
			trailbody.url			= "";
			trailbody.isvip			= 0;
			trailbody.userlevel		= 0;
			
			returncode = this.startAction(trailbody);
			
		} catch (Exception e) {
			XNLOG.w("Exception", e.toString());
			if (_chatlistener != null) {
				_chatlistener.onError(ErrorCode.ERROR_POST_TRAIL);
			}
			returncode = ErrorCode.ERROR_POST_TRAIL;
		}
		return returncode;
	}

	/**
	 * @Title: startAction
	 * @Description: 发送客户行为
	 * @param trailbody
	 *            要发的轨迹
	 * @return int
	 */
	@Override
	public int startAction(TrailActionBody trailbody) {
		int returncode = 0;
		try {	
			
			if(GlobalParam.getInstance()._model==CoreData.MODEL_APP){
				return returncode;
			}		
			if(!GlobalParam.getInstance()._initSDK){//没有初始化
				if (_chatlistener != null) {
					_chatlistener.onError(ErrorCode.ERROR_POST_TRAIL);
				}
				returncode = ErrorCode.ERROR_POST_TRAIL;
				return returncode;
			}
			if(trailbody==null){
				if (_chatlistener != null) {
					_chatlistener.onError(ErrorCode.ERROR_TRAIL_PARAM);
				}
				returncode = ErrorCode.ERROR_TRAIL_PARAM;
				return returncode;
			}
			XNLOG.e("用户轨迹","startAction，trailbody.ttl="+trailbody.ttl);
			try{
				if(trailbody.url==null||trailbody.url.trim().length()==0){
					trailbody.url="app://"+trailbody.ttl+"/"
							+GlobalParam.getInstance()._machineid+"/"
							+System.currentTimeMillis();
				}else if(!trailbody.url.startsWith("http://")){
					trailbody.url="app://"+trailbody.ttl+"/"
								+GlobalParam.getInstance()._machineid+"/"
								+System.currentTimeMillis();
				}
					
				
			}catch(Exception e){
				trailbody.url="app://"+trailbody.ttl+"/"
						+GlobalParam.getInstance()._machineid+"/"
						+System.currentTimeMillis();
			}
			
			// Each Build field falls back to fixed placeholder text if reading it throws.
			String phoneModel="未知型号";
			try {
				phoneModel = Build.MODEL;
			} catch (Exception e) {
				phoneModel="未知型号";
			}
			
			String phoneSystemEdition ="未知版本";
			try {
				phoneSystemEdition= Build.VERSION.RELEASE;
			} catch (Exception e) {
				phoneSystemEdition="未知版本";
			}
			
			// The phone model is sent as both device and productModel; the trail session id comes
			// from GlobalParam.
			String paramsStrToPost = XNHttpPostParam.getPostParams(
												"action",		"save",
												"url", 			trailbody.url,
												"siteid", 		GlobalParam.getInstance()._siteid,
												"sellerid", 	trailbody.sellerid,
												"uid", 			GlobalParam.getInstance()._uid,
												"uname", 		GlobalParam.getInstance()._uname,
												"userlevel", 	String.valueOf(GlobalParam.getInstance()._userlevel),
												"cid", 			GlobalParam.getInstance()._machineid,
												"sid",			GlobalParam.getInstance().getTrailSessionid(),
												"log",			GlobalParam.getInstance()._log,
												"orderid",		trailbody.orderid,
												"orderprice",	trailbody.orderprice,
												"ref",			trailbody.ref,
												"ts",			String.valueOf(System.currentTimeMillis()),
												"ttl",			trailbody.ttl,
												"device",		phoneModel,
												"isvip",		String.valueOf(trailbody.isvip),
												"productModel", phoneModel,
												"apiVersion", 	phoneSystemEdition,
												"netType",		String.valueOf(GlobalParam.getInstance()._netType),
												"ntalkerparam", trailbody.ntalkerparam
												);
			XNLOG.e("用户轨迹","startAction，paramsStrToget="+paramsStrToPost);
			
			String trailserver = null;
			String siteidtogetservers=null;
			// A given seller id selects whose servers are used; with none, the own site id is
			// used.
			if(trailbody.sellerid==null||trailbody.sellerid.trim().length()==0){//sellerid没有，则使用siteid，取得服务器
				siteidtogetservers=GlobalParam.getInstance()._siteid;
			}else{
				siteidtogetservers=trailbody.sellerid;
			}
			// The shared _initServers is replaced by the servers for the chosen site, or by null
			// when none are cached.
			GlobalParam.getInstance()._initServers
				= GlobalParam.getInstance().getServersFromMap(siteidtogetservers);
			
			if(GlobalParam.getInstance()._initServers != null){
				trailserver = GlobalParam.getInstance()._initServers._trailserver;
			}
			
			// Copied into a final local so the anonymous handler below can capture it.
			final String finalsiteidtogetservers = siteidtogetservers;
			
			Handler trailhandler = new Handler() {
    		public void handleMessage(Message msg) {
    			super.handleMessage(msg);
    			XNLOG.e("用户轨迹","returnStr=" + msg.obj.toString());
		    		switch (msg.what) {
		    		case XNRunnable.WHAT_FAILED:
		    			XNLOG.i("用户轨迹上传失败，ErrorCode.ERROR_POST_TRAIL");
		    			break;
		    		}
    			}
    		};
    
			if (trailserver != null && trailserver.trim().length() != 0) {//如果服务器已获取
				XNHttpClient.getInstance().addTaskpost(
						new XNRunnable(trailhandler),
						trailserver + "/userinfo.php?"
								+ paramsStrToPost, trailhandler, null);					
			}else{//获取服务器
				// On success the reply is saved as that site's server list, loaded again into
				// _initServers, and the prepared post is sent to its trail server. Any other reply
				// drops the action.
				Handler getservershandler = new Handler(){
					public void handleMessage(Message msg) {
						super.handleMessage(msg);
						XNLOG.e("用户轨迹","returnStr=" + msg.obj.toString());
						switch (msg.what) {
						case XNRunnable.WHAT_SUCCESS:
							
							try{
								String urlStr = msg.obj.toString();
		 						if (urlStr != null && urlStr.trim().length() != 0) {
		 							GlobalParam.getInstance().saveServers(finalsiteidtogetservers,urlStr);
		 							GlobalParam.getInstance()._initServers
		 								= GlobalParam.getInstance().getServersFromMap(finalsiteidtogetservers);
		 							if(GlobalParam.getInstance()._initServers != null){
		 								String trailserverurl =GlobalParam.getInstance()._initServers._trailserver;
		 								if (trailserverurl != null && trailserverurl.trim().length() != 0) {
		 									XNHttpClient.getInstance().addTaskpost(
		 											new XNRunnable(trailhandler),
		 											trailserverurl + "/userinfo.php?"
		 													+ paramsStrToPost, trailhandler, null);
		 									}
		 							}
		 						}
							}catch (Exception e) {
								XNLOG.w("Exception", e.toString());
							}
							
							break;
						default:
							break;
						}
					}
				};
				String flashServerUrl = GlobalParam.getInstance().getFlashServerURL(finalsiteidtogetservers);
	
				// With no flash server URL for the site, the action is dropped without notice and
				// the method still returns 0.
				if (flashServerUrl != null	&& flashServerUrl.trim().length() != 0) {
						XNHttpClient.getInstance().addTask(new XNRunnable(getservershandler),flashServerUrl, null);
				}
			}
		} catch (Exception e) {
			XNLOG.w("Exception", e.toString());
			returncode = ErrorCode.ERROR_POST_TRAIL;
		}
		return returncode;
	}
	

	/**
	 * @Title: postFile
	 * @Description: 上传文件,由消息传递过来
	 */
	public void postFile(final MessageRouter messageroute,
			final BaseMessage basemessage){

		// Handles the result of each upload attempt; a retry builds a new handler through the
		// recursive postFile call. A failure while a retry is still allowed uploads again.
		// Otherwise an empty reply or the fixed network-error text reports false, and any other
		// reply is parsed as JSON to fill the message's remote fields by type before reporting
		// true. Parse errors, such as a missing key, report false.
		Handler handler = new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if (msg == null) {
					return;
				}
				try {
					// A failed upload from the HTTP client is retried at most
					// once while _canRePost is still true.
					if (msg.what == XNRunnable.WHAT_FAILED
							&& XNSDKCore.this._canRePost) {
						XNSDKCore.this._canRePost = false;
						// The retry goes through the whole postFile path again, including the
						// history lookup and the empty-file check.
						postFile(messageroute, basemessage);
					} else if (msg.obj == null || msg.obj.toString() == null
							|| msg.obj.toString().trim().length() == 0
							|| msg.obj.toString().equals("网络异常")) {
						messageroute.onPostFileACK(false, basemessage);
					} else {// 上传成功，拿到了json回复
						XNLOG.i("startposttt", "postFile:" + msg.obj.toString());
						JSONObject jsObject = new JSONObject(
								msg.obj.toString());
						// The server returns "&amp;" in URLs, so it is unescaped here. The picture
						// thumbnail also gets "&sw=300&sh=300" appended to request a 300x300
						// rendition.
						if (basemessage.msgtype == BaseMessage.MSG_TYPE_PICTURE) {
							((ChatPictureMsg)basemessage).picturethumb 
								= jsObject.getString("url")
								.replace("&amp;","&")+"&sw=300&sh=300";
							((ChatPictureMsg)basemessage).picturesource
								= jsObject.getString("sourceurl")
								.replace("&amp;","&");
							((ChatPictureMsg)basemessage).picturename 
								= jsObject.getString("oldfile");
							((ChatPictureMsg)basemessage).filesize 
							 = jsObject.getString("size");						
						} else if (basemessage.msgtype == BaseMessage.MSG_TYPE_VOICE) {
							((ChatVoiceMsg)basemessage).voiceurl 
								= jsObject.getString("url")
								.replace("&amp;","&");
							
							((ChatVoiceMsg)basemessage).voicemp3
							= jsObject.getString("mp3")
							.replace("&amp;","&");
							
							((ChatVoiceMsg)basemessage).voicename
								= jsObject.getString("oldfile");
							
							((ChatVoiceMsg)basemessage).filesize 
								= jsObject.getString("size");
							
							((ChatVoiceMsg)basemessage).voicelength
								= jsObject.getInt("length");
							XNLOG.i("上传语音文件","jsObject.toString()="+jsObject.toString());
						} else if (basemessage.msgtype == BaseMessage.MSG_TYPE_FILE) {
							((ChatFileMsg)basemessage).fileurl 
								= jsObject.getString("url")
								.replace("&amp;","&");
							
							((ChatFileMsg)basemessage).filename 
								= jsObject.getString("oldfile");
							((ChatFileMsg)basemessage).filesize 
							 = jsObject.getString("size");						
						}
						XNLOG.i("startposttt", "postFile:" + basemessage.msgtype);
						// Success is reported only after the remote fields are set, so the router
						// gets the finished message.
						messageroute.onPostFileACK(true, basemessage);
					}
				} catch (Exception e) {
					XNLOG.w("Exception", e.toString());
					messageroute.onPostFileACK(false, basemessage);
				}
			}
		};

		try {
			// For a null message the router is told false and nothing is uploaded.
			if (basemessage==null) {
				XNLOG.i("startposttt", "basemessage==null");
				messageroute.onPostFileACK(false, basemessage);
				return ;
			}		
			String strlocalfilepath = null;
			// Only picture, file and voice messages have a local path. Any other type is left with
			// null and reported as failed.
			switch (basemessage.msgtype) {
			case BaseMessage.MSG_TYPE_PICTURE:
				strlocalfilepath = ((ChatPictureMsg) basemessage).picturelocal;
				break;
			case BaseMessage.MSG_TYPE_FILE:
				strlocalfilepath = ((ChatFileMsg) basemessage).filelocal;
				break;
			case BaseMessage.MSG_TYPE_VOICE:
				strlocalfilepath = ((ChatVoiceMsg) basemessage).voicelocal;
				break;
			default:
				break;
			}
			if (strlocalfilepath == null|| strlocalfilepath.trim().length() == 0) {
				XNLOG.i("startposttt", "strlocalfilepath==null");
				messageroute.onPostFileACK(false, basemessage);
				return ;
			}

			// If GlobalParam has a history entry for this local path, the earlier message's remote
			// fields are copied over and success is reported at once, with no new upload.
			BaseMessage oldmessage = GlobalParam.getInstance().getPostFileHistory(strlocalfilepath);
			if(oldmessage!=null){
				XNLOG.i("startposttt", "oldmessage!=null");
				this.mergeBaseMessage(basemessage, oldmessage);
				messageroute.onPostFileACK(true, basemessage);
				return;
			}
			
			File file = new File(strlocalfilepath);
			XNLOG.i("startposttt","repost file.length()="+ file.length()/1024+"KB");
			
			// File.length() returns 0 for a missing file as well as an empty one, so both are
			// reported as failed before any request is made.
			if (file.length() == 0) {
				XNLOG.i("startposttt", "file.length() == 0");
				messageroute.onPostFileACK(false, basemessage);
				
				return;
			}
			
			// The upload server comes from the cached servers of the session's site. If none are
			// cached the lookup throws, and the catch below reports failure.
			String siteid = messageroute._chatsession.getSiteid();
			XNLOG.i("startposttt", "siteid=" + siteid);
			String url = GlobalParam.getInstance().getServersFromMap(siteid)._fileserver;
			XNLOG.i("startposttt", "url=" + url);
			
			Map<String, File> files = new HashMap<String, File>();
			Map<String, String> params = new HashMap<String, String>();
			files.put("userfile", file);
			params.put("siteid", siteid);
			
			String urlstr=null;
			// Only the '.amr' suffix selects the audio endpoint. Both endpoints take the file as
			// 'userfile', with siteid as a form field, and ask for a JSON reply.
			if (strlocalfilepath.endsWith(".amr")) {
				urlstr =url+ "/imageupload.php?action=uploadaudio&siteid="+siteid
						+"&type=json";

				XNLOG.i("startposttt","postFile,urlstr:"+urlstr);
				XNHttpClient.getInstance().addTaskimage(
						new XNRunnable(handler),urlstr, handler, params, files);
			
			} else {// 图片及其他文件
				urlstr =url+ "/imageupload.php?action=uploadimage&siteid="+siteid
						+"&type=json";
				XNLOG.i("startposttt","postFile,urlstr:"+urlstr);
				XNHttpClient.getInstance().addTaskimage(
						new XNRunnable(handler),urlstr, handler, params, files);
			}
			
		} catch (Exception e) {
			XNLOG.i("startposttt", "Exception " + e.toString());
			XNLOG.i("startposttt", "Exception 2");
			
			messageroute.onPostFileACK(false, basemessage);			
		}
	}
	
	/**
	 * Copies the remote URL, name, size and type fields from an earlier uploaded message of the
	 * same kind; local paths, ids and times stay as they are. Null arguments do nothing, and a
	 * mismatched type makes a cast throw, which is logged.
	 */
	private void mergeBaseMessage(BaseMessage message,BaseMessage tempmessage){
		if(message==null||tempmessage==null){
			return;
		}
		try {
			switch(message.msgtype){
			case BaseMessage.MSG_TYPE_PICTURE:
				((ChatPictureMsg)message).picturethumb=((ChatPictureMsg)tempmessage).picturethumb;
				((ChatPictureMsg)message).picturesource=((ChatPictureMsg)tempmessage).picturesource;
				((ChatPictureMsg)message).picturename=((ChatPictureMsg)tempmessage).picturename;
				((ChatPictureMsg)message).filesize=((ChatPictureMsg)tempmessage).filesize;
				((ChatPictureMsg)message).picturetype=((ChatPictureMsg)tempmessage).picturetype;
				break;
			case BaseMessage.MSG_TYPE_FILE:
				((ChatFileMsg)message).fileurl=((ChatFileMsg)tempmessage).fileurl;
				((ChatFileMsg)message).filetype=((ChatFileMsg)tempmessage).filetype;
				((ChatFileMsg)message).filename=((ChatFileMsg)tempmessage).filename;
				((ChatFileMsg)message).filesize=((ChatFileMsg)tempmessage).filesize;
				break;
			case BaseMessage.MSG_TYPE_VOICE:
				((ChatVoiceMsg)message).voiceurl=((ChatVoiceMsg)tempmessage).voiceurl;
				((ChatVoiceMsg)message).voicemp3=((ChatVoiceMsg)tempmessage).voicemp3;
				((ChatVoiceMsg)message).voicename=((ChatVoiceMsg)tempmessage).voicename;
				((ChatVoiceMsg)message).filesize=((ChatVoiceMsg)tempmessage).filesize;
				((ChatVoiceMsg)message).voicetype=((ChatVoiceMsg)tempmessage).voicetype;
				((ChatVoiceMsg)message).voicelength=((ChatVoiceMsg)tempmessage).voicelength;
				break;
			}
			
			
			return;
		} catch (Exception e) {
			XNLOG.w("Exception", e.toString());
		}
	}
	
	/**
	 * Writes the session's identity and chat parameters as JSON under its settingid.
	 * JSONObject.put with a null value removes the key, so null fields are left out, and a restore
	 * leaves them at ChatParamsBody defaults. matchstr is stored under 'customerconent', the key
	 * getChatInfoFromDB reads back. A JSON error is logged and nothing is stored.
	 */
	@Override
	public void saveChatInfoToDB(String chatsessionid, String settingid,
			String settingname, String kfuid, String kfname,
			ChatParamsBody chatParams) {
		try {
			JSONObject chatparamsjson = new JSONObject();
			chatparamsjson.put("chatsessionid",chatsessionid );
			chatparamsjson.put("settingid",settingid );
			chatparamsjson.put("settingname",settingname );
			chatparamsjson.put("kfuid",kfuid );
			chatparamsjson.put("kfname",kfname );
			
			if(chatParams!=null){
				chatparamsjson.put("chatWindowClassName",chatParams.chatWindowClassName);
				chatparamsjson.put("customerconent",chatParams.matchstr);
				chatparamsjson.put("erpparam",chatParams.erpParam);
				chatparamsjson.put("headurl",chatParams.headurl);
				chatparamsjson.put("headlocaldir",chatParams.headlocaldir);
				chatparamsjson.put("clickurltoshow_type",chatParams.clickurltoshow_type);
				
				chatparamsjson.put("appgoodsinfo_type",chatParams.itemparams.appgoodsinfo_type);
				chatparamsjson.put("clientgoodsinfo_type",chatParams.itemparams.clientgoodsinfo_type);
				chatparamsjson.put("clicktoshow_type",chatParams.itemparams.clicktoshow_type);
				
				chatparamsjson.put("goods_id",chatParams.itemparams.goods_id);
				chatparamsjson.put("goods_name",chatParams.itemparams.goods_name);
				chatparamsjson.put("goods_price",chatParams.itemparams.goods_price);
				chatparamsjson.put("goods_image",chatParams.itemparams.goods_image);
				chatparamsjson.put("goods_url",chatParams.itemparams.goods_url);
				chatparamsjson.put("goods_showurl",chatParams.itemparams.goods_showurl);
			}
			GlobalParam.getInstance().readOrWriteDb.addChatSessionInfo(settingid,
					chatparamsjson.toString());
		} catch (JSONException e) {
			XNLOG.i("Exception storeForReCreatOnSystemDestory",e.toString());
		}
	}
	
	/**
	 * Loads allChatInfoMap from the database. The basic info goes under 'basicinfo', and each
	 * stored session goes under its settingid as a map with a rebuilt ChatParamsBody under
	 * 'chatparams'. Entries are added to the existing map rather than a new one, so older entries
	 * stay. Returns the shared map itself, or null if anything throws.
	 */
	public Map<String,Map<String,Object>> getChatInfoFromDB(){
		Map<String,Map<String,Object>>allchatinfomap = null;
		try {
			
			allChatInfoMap.put("basicinfo", getBasicInfoFromDB());
			
			XNLOG.i("查看",GlobalParam.getInstance()._suid+"   2");
			Map<String,String>  paramsmap 
				= GlobalParam.getInstance().readOrWriteDb.selectChatSessionsInfo();
			for(String paramsStr :paramsmap.values()){
				Map<String,Object>onechatsessioninfomap=getMapForJson(paramsStr);
				ChatParamsBody chatparams = new ChatParamsBody();
				
				// Each key is copied only when present. Whole numbers parsed by org.json come back
				// as Integer, which is why the numeric fields are cast that way.
				if(onechatsessioninfomap.containsKey("chatWindowClassName")){
					chatparams.chatWindowClassName
						=(String) onechatsessioninfomap.get("chatWindowClassName");
				}			
				if(onechatsessioninfomap.containsKey("customerconent")){
					chatparams.matchstr
						=(String) onechatsessioninfomap.get("customerconent");
				}			
				if(onechatsessioninfomap.containsKey("erpparam")){
					chatparams.erpParam
						=(String) onechatsessioninfomap.get("erpparam");
				}			
				if(onechatsessioninfomap.containsKey("headurl")){
					chatparams.headurl
						=(String) onechatsessioninfomap.get("headurl");
				}			
				if(onechatsessioninfomap.containsKey("headlocaldir")){
					chatparams.headlocaldir
						=(String)onechatsessioninfomap.get("headlocaldir");
				}			
				if(onechatsessioninfomap.containsKey("clickurltoshow_type")){
					chatparams.clickurltoshow_type
					=(Integer)onechatsessioninfomap.get("clickurltoshow_type");
				}	
				
				if(onechatsessioninfomap.containsKey("appgoodsinfo_type")){
					chatparams.itemparams.appgoodsinfo_type
					=(Integer)onechatsessioninfomap.get("appgoodsinfo_type");
				}	
				if(onechatsessioninfomap.containsKey("clientgoodsinfo_type")){
					chatparams.itemparams.clientgoodsinfo_type
					=(Integer)onechatsessioninfomap.get("clientgoodsinfo_type");
				}	
				if(onechatsessioninfomap.containsKey("clicktoshow_type")){
					chatparams.itemparams.clicktoshow_type
					=(Integer)onechatsessioninfomap.get("clicktoshow_type");
								
				}	
				if(onechatsessioninfomap.containsKey("goods_id")){
					chatparams.itemparams.goods_id
					=(String)onechatsessioninfomap.get("goods_id");								
				}	
				if(onechatsessioninfomap.containsKey("goods_name")){
					chatparams.itemparams.goods_name
					=(String)onechatsessioninfomap.get("goods_name");								
				}	
				if(onechatsessioninfomap.containsKey("goods_price")){
					chatparams.itemparams.goods_price
					=(String)onechatsessioninfomap.get("goods_price");								
				}	
				if(onechatsessioninfomap.containsKey("goods_image")){
					chatparams.itemparams.goods_image
					=(String)onechatsessioninfomap.get("goods_image");								
				}	
				if(onechatsessioninfomap.containsKey("goods_url")){
					chatparams.itemparams.goods_url
					=(String)onechatsessioninfomap.get("goods_url");								
				}	
				if(onechatsessioninfomap.containsKey("goods_showurl")){
					chatparams.itemparams.goods_showurl
					=(String)onechatsessioninfomap.get("goods_showurl");								
				}	
				onechatsessioninfomap.put("chatparams",chatparams);
				allChatInfoMap.put((String)onechatsessioninfomap.get("settingid"), onechatsessioninfomap);
			}
			allchatinfomap = allChatInfoMap;
		} catch (Exception e) {
			XNLOG.w("Exception getChatInfoFromDB ",e.toString());
		}
		 return allchatinfomap;
	}
	
	/**
	 * Turns a JSON object into a map of its top-level keys; nested values stay as JSON objects or
	 * arrays. Malformed input returns null.
	 */
	private Map<String, Object> getMapForJson(String jsonStr){
		try {
			JSONObject jsonObject = new JSONObject(jsonStr);
			Iterator<String> keyIter = jsonObject.keys();
			String key;
			Object value;
			Map<String, Object> map = new HashMap<String, Object>();
			while (keyIter.hasNext()) {
				key = keyIter.next();
				value = jsonObject.get(key);
				map.put(key, value);
			}
			return map;
		} catch (Exception e) {
			XNLOG.w("Exception getMapForJson ",e.toString());
		}
		return null;
	}
	
	/**
	 * Returns null when no basic info is stored or it is blank; otherwise returns its key-value
	 * map.
	 */
	public Map<String,Object> getBasicInfoFromDB(){
		Map<String,Object> map = null;
		try {
			String basicinfostr = GlobalParam.getInstance().readOrWriteDb.selectBasicInfo();
			if(basicinfostr==null||basicinfostr.trim().length()==0){
				return map;
			}
			XNLOG.e("getBasicInfoFromDB:",basicinfostr);

			map = getMapForJson(basicinfostr);
		} catch (Exception e) {
			XNLOG.w("Exception getBasicInfoFromDB ",e.toString());
		}
		return map;
	}

	/**
	 * Detects a recreated process by the site id or app key being null in GlobalParam. It then
	 * flags a restore, reloads the uid and the current session id from shared preferences, opens
	 * the 'listMsg' database and reads the saved sessions and global settings back into
	 * GlobalParam. It returns the saved info with the current session id added under 'basicinfo'.
	 * When both values are present it changes nothing and returns null.
	 */
	@Override
	public Map<String, Map<String, Object>> isNeedToReInit(Context context) {
		try {
			XNLOG.i("恢复","0");
			if(GlobalParam.getInstance()._siteid==null
					||GlobalParam.getInstance()._appkey==null){//需要重建
				restoryOndestory=true;
				GlobalParam.getInstance().isCrashed=true;
				XNLOG.i("恢复","1");
				
				GlobalParam.getInstance()._appContext = context;
				XNSPHelper sp = new XNSPHelper(context,
						GlobalParam.getInstance().getXNSDKconfigs()
								.get("xn_spname"));
				GlobalParam.getInstance()._uid = sp.getValue(
						"uid", "nuknown");
				XNLOG.i("查看",GlobalParam.getInstance()._uid);
				
				GlobalParam.getInstance().initCurrentUsersDB("listMsg");
				String currentChatSessionid = sp.getValue(
						"currentChatSessionid", "nuknown");
				XNLOG.i("恢复","2 currentChatSessionid="+currentChatSessionid);
				
				Map<String,Map<String,Object>> infomap = getChatInfoFromDB();
				XNLOG.i("恢复","infomap.size()="+infomap.size());
				
				// With no stored basic info this entry is null, and the catch below ends in a null
				// return.
				infomap.get("basicinfo").put("currentChatSessionid", currentChatSessionid);
				
				if(infomap.get("basicinfo").containsKey("flashserverurlfromweb")){
					GlobalParam.getInstance()._flashserverfromweb
						=(String)infomap.get("basicinfo").get("flashserverurlfromweb");
				}
				if(infomap.get("basicinfo").containsKey("issingle")){
					GlobalParam.getInstance()._issingle
					=(Integer)infomap.get("basicinfo").get("issingle");
				}
				if(infomap.get("basicinfo").containsKey("timeInMinuteBySet")){
					int time
					=(Integer)infomap.get("basicinfo").get("timeInMinuteBySet");
					// The restored value, stored in milliseconds, is applied only when it lies
					// between 1 and 10 minutes.
					if(time>=1*60*1000&&time<=10*60*1000){
						// Example: setReceiveUnReadMsgTime stores 5 minutes as 300000, which falls
						// inside the range and is restored.
						GlobalParam.getInstance().timeInMinuteBySet =time ;
					}
				}
				
				return infomap;
			}
		} catch (Exception e) {
			// Nothing is restored, so no restore is flagged either.
			restoryOndestory=false;
			XNLOG.w("Exception isNeedToReInit ",e.toString());
		}
	
		return null;
	}
	
	/**
	 * Status 1 marks this session as just entered and sets every session's sleep timeout to
	 * sessionOverTimeLength. Status 3 gives this session the user-set unread time and stamps its
	 * last send time with the current time. Other values, and unknown sessions, do nothing.
	 */
	@Override
	public void setChatWindowStatus(String chatSessionId, int chatWindowStatus) {
		ChatSession chatsession = findChatSessionByChatSessionid(chatSessionId);
		if(chatsession==null){
			return;
		}
		
		if(chatWindowStatus==1){
			chatsession.setJustComingInChatWindow(true);
			for(ChatSession chatSession : _chatsessions.values()){
				chatSession.timeInMinuteForSleep
				= GlobalParam.getInstance().sessionOverTimeLength;
			}
			chatsession.timeInMinuteForSleep
				= GlobalParam.getInstance().sessionOverTimeLength;
		}else if(chatWindowStatus==3){
			chatsession.timeInMinuteForSleep =GlobalParam.getInstance().timeInMinuteBySet;
			chatsession._sendMessageTimeStamp=System.currentTimeMillis();
		}
	}
	
	/**
	 * Keeps the transfer data in GlobalParam for other code to read; null is ignored.
	 */
	@Override
	public void onTransferSessionToTChat(TransferActionData transferActionData) {
		if (transferActionData != null) {
			GlobalParam.getInstance()._transferActionData = transferActionData;
			 XNLOG.e("transfertest", "传到底层,_transferActionData.srcId:"
					+ GlobalParam.getInstance()._transferActionData.srcId
					+ ",transferActionData.transferUserId:"
					+ GlobalParam.getInstance()._transferActionData.transferUserId
					+ ",transferActionData.transferUserId:"
					+ GlobalParam.getInstance()._transferActionData.sessionid);
		}
	}
	
	
	@Override
	public void selectMsgBySetNum(String chatSessionId, int selectmsgnum) {
		// 预留接口
	}

	@Override
	public void sendPredictMessage(String chatSessionId) {
		// 预留接口

	}

	@Override
	public void notifyUserInputing(String chatSessionId) {
		// 预留接口
	}

	/**
	 * The value is set in memory at once and then added to the stored basic-info JSON so
	 * isNeedToReInit can restore it. If reading or parsing the stored info throws, only the
	 * in-memory value is kept.
	 */
	@Override
	public void setFlashServerURLfromWeb(String flashserverurl) {
		try {
			GlobalParam.getInstance()._flashserverfromweb
				= flashserverurl;
			String basicinfostr = GlobalParam.getInstance().readOrWriteDb.selectBasicInfo();
			JSONObject basicinfojsonobject = new JSONObject(basicinfostr);
			basicinfojsonobject.put("flashserverurlfromweb", flashserverurl);
			GlobalParam.getInstance().readOrWriteDb.addBasicInfo(basicinfojsonobject.toString());
		} catch (Exception e) {
			XNLOG.e("Exception setFlashServerURLfromWeb ",e.toString());
		}
	}

	/**
	 * Same memory-then-stored-JSON pattern; isNeedToReInit restores it from 'issingle'.
	 */
	@Override
	public void setIsSingle(int issingle) {
		try {
			GlobalParam.getInstance()._issingle   = issingle;
			String basicinfostr = GlobalParam.getInstance().readOrWriteDb.selectBasicInfo();
			JSONObject basicinfojsonobject = new JSONObject(basicinfostr);
			basicinfojsonobject.put("issingle", issingle);
			GlobalParam.getInstance().readOrWriteDb.addBasicInfo(basicinfojsonobject.toString());
		} catch (Exception e) {
			XNLOG.e("Exception setIsSingle ",e.toString());
		}
	}	

	/**
	 * Same pattern, stored under 'isShowCard' in the basic info.
	 */
	@Override
	public void setShowCard(boolean isShowCard) {
		try {
			GlobalParam.getInstance().isShowCard   = isShowCard;
			String basicinfostr = GlobalParam.getInstance().readOrWriteDb.selectBasicInfo();
			JSONObject basicinfojsonobject = new JSONObject(basicinfostr);
			basicinfojsonobject.put("isShowCard", isShowCard);
			GlobalParam.getInstance().readOrWriteDb.addBasicInfo(basicinfojsonobject.toString());
		} catch (Exception e) {
			XNLOG.e("Exception setShowCard ",e.toString());
		}
		
	}

	/**
	 * Clamps the minutes to the range 1 to 10 and stores milliseconds. Example: 15 becomes 10 and
	 * is stored as 600000; 0 becomes 1 and is stored as 60000. isNeedToReInit checks the stored
	 * value against the same range.
	 */
	@Override
	public void setReceiveUnReadMsgTime(int timeInMinute) {
		if(timeInMinute>10){
			timeInMinute=10;
		}
		if(timeInMinute<1){
			timeInMinute=1;
		}
		
		GlobalParam.getInstance().timeInMinuteBySet=timeInMinute*60*1000;
		try {
			String basicinfostr = GlobalParam.getInstance().readOrWriteDb.selectBasicInfo();
			JSONObject basicinfojsonobject = new JSONObject(basicinfostr);
			basicinfojsonobject.put("timeInMinuteBySet"
									, GlobalParam.getInstance().timeInMinuteBySet);
			GlobalParam.getInstance().readOrWriteDb.addBasicInfo(basicinfojsonobject.toString());
		} catch (Exception e) {
			XNLOG.e("Exception setReceiveUnReadMsgTime ",e.toString());
		}
	}



}
