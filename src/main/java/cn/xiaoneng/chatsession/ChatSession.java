/*
 * Drives one visitor chat from the agent request to the chat room. requestKefu first fetches the
 * site's server list if it is not cached, then asks for an agent; an agent that can take the chat
 * gets a new connection, and once that connection reports connected the room-connect command goes
 * out. Network replies and connection callbacks are posted to the main thread through _main, so
 * the request state, the user maps and the scene change there, while listener calls go through
 * post. The constructor registers this session and its MessageRouter with GlobalTimer, and destory
 * must be called to unregister both and close the connection.
 */
package cn.xiaoneng.chatsession;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.xiaoneng.api.APPConnectionFactory;
import cn.xiaoneng.api.IAPPConnection;
import cn.xiaoneng.api.IAPPListener;
import cn.xiaoneng.chatcore.GlobalParam;
import cn.xiaoneng.chatcore.ServersURL;
import cn.xiaoneng.chatcore.XNSDKCore;
import cn.xiaoneng.chatmsg.BaseMessage;
import cn.xiaoneng.chatmsg.ChatFileMsg;
import cn.xiaoneng.chatmsg.ChatPictureMsg;
import cn.xiaoneng.chatmsg.ChatSystemMsg;
import cn.xiaoneng.chatmsg.ChatTextMsg;
import cn.xiaoneng.chatmsg.ChatVoiceMsg;
import cn.xiaoneng.chatmsg.TChatCommandString;
import cn.xiaoneng.coreapi.ChatBaseUser;
import cn.xiaoneng.coreapi.ChatKFUser;
import cn.xiaoneng.coreapi.XNSDKCoreListener;
import cn.xiaoneng.network.APPConnection;
import cn.xiaoneng.utils.CoreData;
import cn.xiaoneng.utils.GlobalTimer;
import cn.xiaoneng.utils.MQTTJSON;
import cn.xiaoneng.utils.XNCoreUtils;
import cn.xiaoneng.utils.XNHttpClient;
import cn.xiaoneng.utils.XNLOG;
import cn.xiaoneng.utils.XNRunnable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One chat with a setting (agent group): asks for an agent (GlobalParam.getKefuURL), opens an
 * APPConnection to the chat server, connects to the room and then sends through its
 * MessageRouter and takes the room's commands apart. Listener callbacks run on the main thread.
 */
public class ChatSession implements IAPPListener, Runnable {

	public String _remark_msgid = null;
	public ServersURL _severUrl = null;
	/** The agent to announce again when the chat window comes in (MessageRouter). */
	public ChatKFUser chatKefuUser = null;
	public boolean justComingInChatWindow = false;
	/** Milliseconds without a sent message after which the session goes to sleep. */
	public long timeInMinuteForSleep = GlobalParam.getInstance().sessionOverTimeLength;
	/**
	 * Time of the last send or request start; run measures the sleep timeout from it.
	 */
	public long _sendMessageTimeStamp = System.currentTimeMillis();
	public String _goodsinfojson = null;
	public String _goodsShowUrl = null;
	/**
	 * _toGetAgain, _goodsShowUrl and _toGetGoodsInfoTimes drive the goods-info retry in run, which
	 * makes at most 3 further fetches spaced more than 5000 ms apart.
	 */
	public boolean _toGetAgain = false;
	public int _toGetGoodsInfoTimes = 0;

	private final XNSDKCore _core;
	private final boolean _restore;
	private final String _chatsessionid;
	private final XNSDKCoreListener _listener;
	private final String _settingid;
	private final String _settingname;
	private String _kfuid;
	/**
	 * Filled by roomConnectResult; its clientid also decides whether disconnect sends the
	 * end-connection command.
	 */
	private final ChatScene _scene = new ChatScene();
	private final MessageRouter _msgRouter;
	/**
	 * Agents keyed by uid. _userjsons keeps the raw JSON of each uid that entered, and receive
	 * passes it to the message parsers.
	 */
	private final Map<String, ChatKFUser> _users = new HashMap<String, ChatKFUser>();
	private final Map<String, JSONObject> _userjsons = new HashMap<String, JSONObject>();
	private final Handler _main = new Handler(Looper.getMainLooper());
	/**
	 * Volatile so a caller on another thread sees the latest connection or null; readers copy it
	 * into a local variable before using it.
	 */
	private volatile IAPPConnection _conn = null;
	/**
	 * True means no further agent requests. Only startToRequest sets it back to false.
	 */
	private boolean _stopToRequest = true;
	/**
	 * Attempts left. Each requestKefu call spends one, and a successful server-list fetch gives it
	 * back.
	 */
	private int _requestTimes = 0;
	private long _goodsTryTime = 0;

	public ChatSession(XNSDKCore core, boolean restore, String chatsessionid, XNSDKCoreListener listener,
			String settingid, String settingname, String kfuid, String kfname) {
		_core = core;
		_restore = restore;
		// A new chat gets a fresh random id; a restored chat keeps the given id unless that id is
		// null.
		_chatsessionid = (restore && chatsessionid != null) ? chatsessionid : UUID.randomUUID().toString();
		_listener = listener;
		_settingid = settingid;
		_settingname = settingname;
		_kfuid = kfuid;
		_msgRouter = new MessageRouter(this);
		// Both the router and this session tick with GlobalTimer until destory removes them.
		GlobalTimer.getInstance().addRunable(_msgRouter, 1000);
		GlobalTimer.getInstance().addRunable(this, 1000);
		startToRequest(3);
	}

	public String getChatSessionId() {
		return _chatsessionid;
	}

	public String getSettingid() {
		return _settingid;
	}

	public String getSiteid() {
		String siteid = XNCoreUtils.getSiteidFromSettingid(_settingid);
		return siteid != null ? siteid : GlobalParam.getInstance()._siteid;
	}

	public String getKfuid() {
		return _kfuid;
	}

	public boolean findKefuid(String kefuid) {
		return kefuid.equals(_kfuid) || _users.containsKey(kefuid);
	}

	public ServersURL getServersURL() {
		return _severUrl;
	}

	public ChatScene getChatScene() {
		return _scene;
	}

	public MessageRouter getMsgRouter() {
		return _msgRouter;
	}

	public boolean isStopToRequest() {
		return _stopToRequest;
	}

	public void setJustComingInChatWindow(boolean coming) {
		justComingInChatWindow = coming;
	}

	/**
	 * Asks for an agent again, trying at most times times before giving up.
	 */
	public void startToRequest(int times) {
		// The flag and the budget must be reset before requestKefu runs, because it returns at
		// once while _stopToRequest is true. Resetting the timestamp keeps run from putting the
		// session to sleep straight away.
		_stopToRequest = false;
		_requestTimes = times;
		_sendMessageTimeStamp = System.currentTimeMillis();
		notifyConnectResult(CoreData.REQUESTING_KEFU);
		requestKefu();
	}

	private void requestKefu() {
		if (_stopToRequest) {
			return;
		}
		// Post-decrement: with times 3, the calls see 3, 2 and 1 and go ahead; the fourth call
		// sees 0, stops and reports NET_INVALID.
		if (_requestTimes-- <= 0) {
			_stopToRequest = true;
			notifyConnectResult(CoreData.NET_INVALID);
			return;
		}
		final String siteid = getSiteid();
		_severUrl = GlobalParam.getInstance().getServersFromMap(siteid);
		// With no cached servers, fetch them first. The reply refunds the attempt this call spent,
		// so a successful fetch does not count against the budget; a failed fetch goes through
		// get's retry and spends one more.
		if (_severUrl == null) {
			get(GlobalParam.getInstance().getFlashServerURL(siteid), new Reply() {
				void on(String body) {
					_severUrl = GlobalParam.getInstance().saveServers(siteid, body);
					_requestTimes++;
					requestKefu();
				}
			});
			return;
		}
		get(GlobalParam.getInstance().getKefuURL(_severUrl._queryurl, _settingid, _kfuid), new Reply() {
			void on(String body) {
				onKefuReply(body);
			}
		});
	}

	private void onKefuReply(String body) {
		ChatKFUser kefu = ChatKFUser.createUser(body);
		// A missing agent, an agent without a uid or an offline agent ends the requests; only
		// startToRequest can start them again.
		if (kefu == null || kefu.uid == null || kefu.status == ChatKFUser.KEFU_STATUS_OFFLINE) {
			_stopToRequest = true;
			notifyConnectResult(CoreData.ALL_KEFU_BUSY_OR_OFFLINE);
			return;
		}
		_kfuid = kefu.uid;
		notifyConnectResult(CoreData.MAKING_CHATSESSION);
		// The old connection's session id is handed to the new connection as linkid, and the old
		// connection is closed before it is replaced.
		String linkid = _conn == null ? null : _conn.getSessionid();
		if (_conn != null) {
			_conn.disconnect();
		}
		_conn = APPConnectionFactory.createAppConnection(GlobalParam.getInstance()._uid,
				GlobalParam.getInstance()._clientid, _severUrl._tchatmqttsever, _kfuid, linkid, this);
		_conn.connect();
	}

	/** Runs a GET whose reply arrives on the main thread; a failure asks for an agent again. */
	private void get(String url, final Reply reply) {
		// A new handler is made for each call and bound to its Reply. It runs on the main looper,
		// so replies and retries run on the main thread.
		Handler handler = new Handler(Looper.getMainLooper()) {
			public void handleMessage(Message msg) {
				// A reply that arrives after requests stopped goes to requestKefu instead, which
				// returns at once; a failed request spends another attempt.
				if (msg.what == XNRunnable.WHAT_SUCCESS && !_stopToRequest) {
					reply.on(msg.obj.toString());
				} else {
					requestKefu();
				}
			}
		};
		XNHttpClient.getInstance().addTask(new XNRunnable(handler), url, handler);
	}

	private abstract static class Reply {
		abstract void on(String body);
	}

	@Override
	public void onConnectStatus(final int status) {
		// The status is handled on the main thread, and _conn is read again there, so a status
		// that arrives after disconnect cleared it is ignored.
		_main.post(new Runnable() {
			public void run() {
				IAPPConnection conn = _conn;
				if (conn == null) {
					return;
				}
				if (status == APPConnection.APPSTATUS_CONNECTED) {
					// Once connected, join the room. The restore flag is sent as "0" for a
					// restored session and "1" otherwise.
					conn.publishWithACK(TChatCommandString.command_roomConnect(GlobalParam.getInstance()._siteid,
							_settingid, GlobalParam.getInstance()._uid, conn.getSessionid(), _restore ? "0" : "1",
							0, 0, GlobalParam.getInstance()._userlevel, "", 0, ""));
				} else if (status == APPConnection.APPSTATUS_DISCONNECTED) {
					notifyConnectResult(CoreData.NET_INVALID);
				}
			}
		});
	}

	@Override
	public void onPublish(final String msgTxt) {
		_main.post(new Runnable() {
			public void run() {
				onCommand(msgTxt);
			}
		});
	}

	@Override
	public void onPublishACK(boolean bret, String msgTxt) {
		XNLOG.i("ChatSession", "publish ack " + bret);
	}

	/**
	 * The room's commands have the form of the visitor's own (TChatCommandString), plus
	 * roomConnectResult and remoteSendMessageACK.
	 */
	private void onCommand(String txt) {
		// Every command handler runs inside this try, so a malformed command or a handler that
		// throws is logged and dropped.
		try {
			MQTTJSON cmd = new MQTTJSON(txt);
			String method = cmd.getMethod();
			JSONArray params = cmd.getParams();
			if (method == null || params == null) {
				return;
			}
			if (method.equals("roomConnectResult")) {
				// [result, clientid, agent user json, scene json]
				if (params.optInt(0) != 1) {
					// Any result but 1 is reported as busy or offline and leaves the scene as it
					// was.
					notifyConnectResult(CoreData.ALL_KEFU_BUSY_OR_OFFLINE);
					return;
				}
				_scene.clientid = params.optString(1);
				// The agent is registered before the scene update, so onNotifyDeviceType can pass
				// the agent's name.
				final ChatKFUser agent = userEnter(params.optString(2));
				// Listeners hear of the scene only when update reports a change.
				if (_scene.update(params.optString(3))) {
					post(new Runnable() {
						public void run() {
							_listener.onChatSceneChanged(_chatsessionid, _scene);
							_listener.onNotifyDeviceType(_chatsessionid, _settingid,
									agent == null ? null : agent.uname, _scene.source, _scene.devicetype);
						}
					});
				}
				// ALL_OK is reported even when the agent JSON could not be parsed and agent is
				// null.
				notifyConnectResult(CoreData.ALL_OK);
			} else if (method.equals("remoteSendMessageACK")) {
				// [msgid, msgtype, msgsubtype]
				_msgRouter.onSendMessageACK(true, params.optString(0), params.optString(1), params.optString(2));
			} else if (method.equals("remoteSendMessage")) {
				// [uid, clientid, sessionid, xml, time]
				receive(params.optString(0), params.optString(3), params.optLong(4));
			} else if (method.equals("remoteNotifyUserInputing")) {
				final String uid = params.optString(0);
				post(new Runnable() {
					public void run() {
						_listener.onUserInputing(_chatsessionid, uid);
					}
				});
			} else if (method.equals("remoteEndConnection")) {
				// Only an agent still in _users produces a leave notice, so a second end for the
				// same uid is ignored; the agent's entry in _userjsons stays.
				ChatKFUser user = _users.remove(params.optString(0));
				if (user != null) {
					notifyUserChanged2UI(user, CoreData.USER_LEAVE, false, 0);
				}
			} else if (method.equals("remoteRequestEvalute")) {
				post(new Runnable() {
					public void run() {
						_listener.onInvitedEvaluate(_chatsessionid, _settingid);
					}
				});
			}
		} catch (Exception e) {
			XNLOG.e("Exception ChatSession onCommand:", e.toString());
		}
	}

	private ChatKFUser userEnter(String userjson) throws Exception {
		ChatKFUser user = ChatKFUser.createUser(userjson);
		if (user == null || user.uid == null) {
			return null;
		}
		// The JSON is stored even for a known uid, so later messages are parsed with the newest
		// copy.
		_userjsons.put(user.uid, new JSONObject(userjson));
		ChatKFUser known = _users.get(user.uid);
		if (known != null) {
			// A repeated enter merges into the existing user and notifies only when mergeUser
			// reports a change.
			if (ChatKFUser.mergeUser(known, user)) {
				notifyUserChanged2UI(known, CoreData.USER_CHANGE, false, 0);
			}
			return known;
		}
		_users.put(user.uid, user);
		// Only an agent entering for the first time becomes chatKefuUser.
		chatKefuUser = user;
		notifyUserChanged2UI(user, CoreData.USER_ENTER, true, 0);
		return user;
	}

	private void receive(String uid, String xml, long msgtime) {
		Map<String, String> map = XNCoreUtils.pullFromXMLToMap(xml);
		// These fields are added before a message is created, so each message carries the setting
		// and the scene's current session id.
		map.put("settingid", _settingid);
		map.put("settingname", _settingname);
		map.put("sessionid", _scene.sessionid);
		JSONObject ujson = _userjsons.get(uid);
		BaseMessage msg = null;
		// A missing or non-numeric type throws here, and onCommand's catch drops the command.
		switch (Integer.parseInt(map.get("type"))) {
		case BaseMessage.MSG_TYPE_TEXT:
			// hands the message to the router itself
			ChatTextMsg.createFromNET(uid, ujson, msgtime, map, _msgRouter, false);
			return;
		case BaseMessage.MSG_TYPE_PICTURE:
			msg = ChatPictureMsg.createFromNET(uid, ujson, msgtime, map);
			break;
		case BaseMessage.MSG_TYPE_FILE:
			msg = ChatFileMsg.createFromNET(uid, ujson, msgtime, map);
			break;
		case BaseMessage.MSG_TYPE_VOICE:
			msg = ChatVoiceMsg.createFromNET(uid, ujson, msgtime, map);
			break;
		case BaseMessage.MSG_TYPE_SYSTEM:
			msg = ChatSystemMsg.createFromNET(uid, ujson, msgtime, map);
			break;
		default:
			break;
		}
		_msgRouter.receiveMessage(msg);
	}

	public void makeupBaseMessage(BaseMessage msg) {
		msg.settingid = _settingid;
		msg.settingname = _settingname;
		msg.sessionid = _scene.sessionid;
		msg.isSelfMsg = true;
	}

	public void sendMessage(BaseMessage msg) {
		// A send counts as activity and pushes back the sleep timeout checked in run.
		_sendMessageTimeStamp = System.currentTimeMillis();
		_msgRouter.sendMessage(msg);
	}

	public void publishVisitorMSGWithACK(String msg) {
		IAPPConnection conn = _conn;
		if (conn != null) {
			conn.publishWithACK(msg);
		}
	}

	public void notifyChatMessage2UI(final List<BaseMessage> msglist, final BaseMessage msg, final int type) {
		post(new Runnable() {
			public void run() {
				_listener.onChatShowMessage(_chatsessionid, msglist, msg, type);
			}
		});
	}

	/**
	 * action is CoreData.USER_ENTER, USER_LEAVE or USER_CHANGE; from only tells the caller in the
	 * log.
	 */
	public void notifyUserChanged2UI(final ChatBaseUser user, final int action, final boolean becustomer, int from) {
		XNLOG.i("notifyUserChanged2UI", "action=" + action + ",from=" + from);
		post(new Runnable() {
			public void run() {
				if (action == CoreData.USER_ENTER) {
					_listener.onUserJoinChat(_chatsessionid, _settingid, user, becustomer);
				} else if (action == CoreData.USER_LEAVE) {
					_listener.onUserLeaveChat(_chatsessionid, _settingid, user);
				} else {
					_listener.onUserInfoChanged(_chatsessionid, _settingid, user);
				}
			}
		});
	}

	/** authsuc carries the appkey verdict of the flash server, unknown until its reply has been read. */
	private void notifyConnectResult(final int code) {
		GlobalParam param = GlobalParam.getInstance();
		// The verdict is read when this method is called, not later when the listener runs.
		final int authsuc = param.getServersFromMap(getSiteid()) == null ? CoreData.AUTHORITY_UNKNOWN
				: param._appKeyValid ? CoreData.AUTHORITY_ALL_OK : CoreData.AUTHORITY_INVALID;
		post(new Runnable() {
			public void run() {
				_listener.onConnectResult(_chatsessionid, code, authsuc, -1);
			}
		});
	}

	/**
	 * Without a listener, notifications are dropped. Callbacks and run still use _main directly.
	 */
	private void post(Runnable r) {
		if (_listener != null) {
			_main.post(r);
		}
	}

	/** Timer tick: sleep after timeInMinuteForSleep without sending; retry the goods info. */
	@Override
	public void run() {
		_main.post(new Runnable() {
			public void run() {
				long now = System.currentTimeMillis();
				// Sleep: after timeInMinuteForSleep with no send, requests stop and the link
				// closes; startToRequest wakes the session.
				if (!_stopToRequest && now - _sendMessageTimeStamp > timeInMinuteForSleep) {
					_stopToRequest = true;
					disconnect();
				}
				// The first tick that sees a pending goods retry only records the time. After
				// that, one fetch goes out on the first tick more than 5000 ms later, and so on,
				// up to 3 fetches.
				if (_toGetAgain && _goodsShowUrl != null && _toGetGoodsInfoTimes < 3) {
					if (_goodsTryTime == 0) {
						_goodsTryTime = now;
					} else if (now - _goodsTryTime > 5000) {
						_goodsTryTime = now;
						_toGetGoodsInfoTimes++;
						_core.getGoodsInfo(_chatsessionid, _goodsShowUrl, true, false);
					}
				} else {
					// Clearing the time lets a later retry start its 5000 ms wait from the
					// beginning.
					_goodsTryTime = 0;
				}
			}
		});
	}

	private void disconnect() {
		IAPPConnection conn = _conn;
		// _conn is cleared first, so callbacks posted afterwards find null and do nothing.
		_conn = null;
		if (conn != null) {
			// The end command needs the clientid from roomConnectResult; without a clientid the
			// link is only closed.
			if (_scene.clientid != null) {
				conn.publishWithACK(TChatCommandString.command_remoteEndConnection(GlobalParam.getInstance()._uid,
						_scene.clientid));
			}
			conn.disconnect();
		}
	}

	/** Ends the chat: tells the room, closes the link and stops the timers. */
	public void destory() {
		// Requests are stopped first, so an agent reply still in flight does nothing.
		_stopToRequest = true;
		GlobalTimer.getInstance().removeRunable(_msgRouter);
		GlobalTimer.getInstance().removeRunable(this);
		disconnect();
	}
}
