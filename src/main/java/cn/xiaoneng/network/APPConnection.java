/*
 * Drives one application session over an MQTT connection through a fixed handshake. When the
 * transport reports connected, it publishes requestServer on the route topic S/ROUTE/<app name>.
 * It then takes the responseserver reply that matches its appid, which supplies its own topic, the
 * peer topic, the peer will topic and a session id. It subscribes to its own and the will topic,
 * and counts the session complete once that subscription is acknowledged. Each change of the
 * detailed AT_ state is timestamped and keeps a GlobalTimer task running until completion, so
 * run() can replay stalled steps. The listener only sees the coarser APPSTATUS_ values.
 */
package cn.xiaoneng.network;

import cn.xiaoneng.api.IAPPConnection;
import cn.xiaoneng.api.IAPPListener;
import cn.xiaoneng.utils.GlobalTimer;
import cn.xiaoneng.utils.MQTTJSON;
import cn.xiaoneng.utils.XNLOG;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;

import org.fusesource.mqtt.client.QoS;

public class APPConnection implements IMQTTListener, Runnable, IAPPConnection {

	/**
	 * Coarse states reported to the IAPPListener; updateAppConnectStatus maps every AT_ state onto
	 * one of these.
	 */
	public static final int APPSTATUS_DISCONNECTED = 0;
	public static final int APPSTATUS_CONNECTTING = 1;
	public static final int APPSTATUS_CONNECTED = 2;

	/**
	 * Detailed states held in _status: 0 to 2 are also the transport states passed to
	 * onConnectStatus, and 3 to 5 are this session's request, subscribe and completed steps.
	 */
	public static final int AT_DISCONNECTED = 0;
	public static final int AT_CONNECTING = 1;
	public static final int AT_CONNECTED = 2;
	public static final int AT_APPREQUESTING = 3;
	public static final int AT_APPSUBSCRIBING = 4;
	public static final int AT_APPCOMPLETED = 5;

	/**
	 * Filled with the own app topic and peer will topic only when a matching responseserver reply
	 * arrives, and replaced on each such reply.
	 */
	protected Set<String> _mysubscribetopics = new HashSet<String>();

	protected int _status = AT_DISCONNECTED;
	/**
	 * Time of the last _status change; run() measures stalls from it, and zero means no change
	 * yet, so the timer does nothing.
	 */
	protected long _statusTimeStamp = 0;
	/**
	 * Set when the first non-completed state begins and cleared on completion, so it measures how
	 * long the session has been trying.
	 */
	private long _startConnectingTimeStamp = 0;

	protected long _maxConnectTimeout = 5000;
	protected long _maxRequestTimeout = 10000;

	private long STATUS_TIMEOUT = 10000; // 状态连接超时
	private long START_CONNECT_TIMEOUT = 20000; // 连接超时
	private long STATUS_TIMER_INTERVAL = 1000; // 状态检查间隔

	protected IAPPListener _applistener = null;
	protected int _appstatus = APPSTATUS_DISCONNECTED;

	protected String _appid;
	protected String _userid;
	protected String _clientid;
	protected String _address;
	private String _targetuserid;
	private String _sessionid;

	protected String _host;
	protected String _appname;

	protected String _peerroutetopic;
	protected String _myapptopic;
	protected String _peertopic;

	/**
	 * A message on this topic makes the session send a fresh requestServer.
	 */
	protected String _peerwilltopic;

	protected MQTTConnection _mqtt;

	/**
	 * Any null or empty argument makes the constructor return with _mqtt still null, so connect()
	 * and disconnect() then return at once; otherwise it adds itself to the MQTT connection for
	 * the host.
	 */
	public APPConnection(String appid, String userid, String clientid,
			String address, String targetuserid, String sessionid,
			IAPPListener listener) {

		try {
			if (appid == null || appid.length() <= 0)
				return;
			if (userid == null || userid.length() <= 0)
				return;
			if (clientid == null || clientid.length() <= 0)
				return;
			if (address == null || address.length() <= 0)
				return;
			if (listener == null)
				return;

			_appid = appid;
			_userid = userid;
			_clientid = clientid;
			_address = address;
			_targetuserid = targetuserid;
			_sessionid = sessionid;

			_host = getPureHost(address);
			_appname = getAppName(address);

			XNLOG.i("_host", "APPConnection connecting! " + "address,_host,_appname"+"="+
					address + "," + _host + "," + _appname);

			_peerroutetopic = "S/ROUTE/" + _appname;

			if (_host == null || _host.length() <= 0)
				return;
			if (_peerroutetopic == null || _peerroutetopic.length() <= 0)
				return;

			_myapptopic = null;
			_peertopic = null;
			_peerwilltopic = null;
			_applistener = listener;

			// Both calls go through the singleton manager, which supplies the MQTT connection for
			// this host.
			MQTTConnectionManager.getInstance().init(clientid, userid);
			_mqtt = MQTTConnectionManager.getInstance().getMQTT(_host);
			_mqtt.addAppConnection(this);

		} catch (Exception e) {

			e.printStackTrace();
		}
	}

	/**
	 * Negative values keep the current timeout; zero is accepted.
	 */
	public void setTimeoutLong(long connectTimeout, long requestTimeout,
			long uploadTimeout) {
		try {
			if (connectTimeout >= 0) {
				_maxConnectTimeout = connectTimeout;
			}

			if (requestTimeout >= 0) {
				_maxRequestTimeout = requestTimeout;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Notifies the listener only when the coarse status changes. If connecting began at t=0, a
	 * change to AT_DISCONNECTED at t=5s is not reported at all. A change to AT_CONNECTING at t=20s
	 * or later is reported as APPSTATUS_DISCONNECTED.
	 */
	private void updateAppConnectStatus(int newAppStatus) {

		int appstatus = APPSTATUS_DISCONNECTED;

		if (newAppStatus == AT_DISCONNECTED) {
			appstatus = APPSTATUS_DISCONNECTED;
		} else if (newAppStatus == AT_CONNECTING
				|| newAppStatus == AT_CONNECTED
				|| newAppStatus == AT_APPREQUESTING
				|| newAppStatus == AT_APPSUBSCRIBING) {
			appstatus = APPSTATUS_CONNECTTING;
		} else if (newAppStatus == AT_APPCOMPLETED) {
			appstatus = APPSTATUS_CONNECTED;
		} else {
			appstatus = APPSTATUS_DISCONNECTED;
		}

		try {

			boolean bst = isStartConnectingTimeout();

			if (bst && appstatus == APPSTATUS_CONNECTTING) {
				appstatus = APPSTATUS_DISCONNECTED;
			}

			if (appstatus == APPSTATUS_DISCONNECTED && !bst) {
				return;
			}

			if (appstatus != _appstatus) {
				_appstatus = appstatus;
				_applistener.onConnectStatus(appstatus);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns false when the state is unchanged, letting callers such as onConnected skip repeated
	 * work. AT_APPCOMPLETED removes the timer task; any other new state passes it to addRunable
	 * with STATUS_TIMER_INTERVAL.
	 */
	private boolean updateConnectStatus(int nst) {

		// The start stamp is taken before the equality check, so a repeated state still sets it;
		// only completion clears it.
		if (_startConnectingTimeStamp == 0 && nst != AT_APPCOMPLETED) {
			_startConnectingTimeStamp = System.currentTimeMillis();
		}

		if (nst == AT_APPCOMPLETED) {
			_startConnectingTimeStamp = 0;
		}

		if (_status == nst) {
			return false;
		}

		if (nst == AT_APPCOMPLETED) {
			GlobalTimer.getInstance().removeRunable(this);
		} else {
			GlobalTimer.getInstance().addRunable(this, STATUS_TIMER_INTERVAL);
		}

		_status = nst;
		_statusTimeStamp = new Date().getTime();

		updateAppConnectStatus(nst);

		return true;
	}

	/**
	 * False when no attempt is recorded; true once the attempt has lasted START_CONNECT_TIMEOUT or
	 * more.
	 */
	private boolean isStartConnectingTimeout() {

		boolean bRet = false;

		long curTime = System.currentTimeMillis();

		if (_startConnectingTimeStamp > 0) {
			if ((curTime - _startConnectingTimeStamp) >= START_CONNECT_TIMEOUT) {
				bRet = true;
			}
		}

		return bRet;
	}

	/**
	 * Returns the text after the last slash, or an empty string when there is no slash or the only
	 * one is at index 0.
	 */
	private String getAppName(String address) {
		try {
			int index = address.lastIndexOf("/");

			if (index <= 0)
				return "";

			return address.substring(index + 1, address.length());
		} catch (Exception e) {
			e.printStackTrace();
		}

		return address;
	}

	private String getPureHost(String address) {
		try {
			// mask the scheme's "//" so only the path separator is found
			String masked = address.replace("//", "++");

			int index = masked.indexOf("/");

			if (index <= 0)
				return address;

			return address.substring(0, index);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return address;
	}

	@Override
	public String getAppid() {

		return _appid;
	}

	@Override
	public boolean hasSubscribeTopic(String topic) {

		if (topic == null)
			return false;

		return _mysubscribetopics.contains(topic);
	}

	@Override
	public Set<String> getSubscribeTopic() {

		return _mysubscribetopics;
	}

	/**
	 * Only an acknowledgement listing _myapptopic counts; a failed one changes nothing here,
	 * leaving run() to retry after STATUS_TIMEOUT.
	 */
	@Override
	public void onSubscribeACK(boolean bsucc, String[] topics) {

		try {
			if (topics == null)
				return;
			if (topics.length <= 0)
				return;

			boolean bcontain = false;

			for (int i = 0; i < topics.length; i++) {
				String topic = topics[i];

				if (topic != null && _myapptopic.equals(topic)) {
					bcontain = true;
					break;
				}
			}

			if (!bcontain)
				return;

			if (bsucc == true) {
				updateConnectStatus(AT_APPCOMPLETED);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onPublishACK(boolean bsucc, String payload) {
		try {
			_applistener.onPublishACK(bsucc, payload);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The own app topic goes to the listener, the peer will topic triggers a new request, and any
	 * other topic is parsed as a possible route reply.
	 */
	@Override
	public void onPublish(String topic, String recallstr) {

		try {
			if (topic == null || topic.trim().length() == 0)
				return;

			if (topic.equals(_myapptopic)) {
				_applistener.onPublish(recallstr);
			} else {
				if (topic.equals(_peerwilltopic)) {
					onPeerWillTopic(recallstr);
				} else {
					onPeerRouteTopic(recallstr);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Only a responseserver call whose params[3] equals this appid is taken. Params 0, 1, 2 and 4
	 * give the peer topic, peer will topic, own app topic and session id.
	 */
	private void onPeerRouteTopic(String message) {
		try {
			XNLOG.i("responseserver", "message:" + message);

			MQTTJSON recall = new MQTTJSON(message);

			String method = recall.getMethod();

			if (method == null || method.length() <= 0)
				return;

			if (method.trim().toLowerCase()
					.equals("responseserver") == false) {
				return;
			}

			JSONArray params = recall.getParams();

			if (params == null)
				return;
			if (params.length() <= 0)
				return;

			String appid = params.optString(3);

			if (_appid.equals(appid) == false) {
				return;
			}

			_peertopic = params.optString(0);
			_peerwilltopic = params.optString(1);
			_myapptopic = params.optString(2);
			_sessionid = params.optString(4);

			XNLOG.i("responseserver", "_sessionid:" + _sessionid);

			// Rebuilt before subscribing so hasSubscribeTopic and getSubscribeTopic reflect the
			// latest reply.
			_mysubscribetopics.clear();
			_mysubscribetopics.add(_myapptopic);
			_mysubscribetopics.add(_peerwilltopic);

			doSubscribePeerTopic();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void onPeerWillTopic(String message) {
		try {
			doRequestServer();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Values other than 0 to 2 are ignored.
	 */
	@Override
	public void onConnectStatus(int nst) {

		if (nst == AT_DISCONNECTED) {
			onDisconnected();
		}

		if (nst == AT_CONNECTING) {
			onConnecting();
		}

		if (nst == AT_CONNECTED) {
			onConnected();
		}
	}

	private void doRequestServer() {

		try {

			XNLOG.i("doRequestServer", "APPConnection _applistener != null!");

			excuteDoReqestServer();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Entering AT_APPREQUESTING first lets run() notice an unanswered request ten seconds later.
	 * Null target user and session id are sent as empty strings. With QoS AT_MOST_ONCE, a lost
	 * request is retried only through run().
	 */
	private void excuteDoReqestServer() {

		try {

			updateConnectStatus(AT_APPREQUESTING);

			if (_targetuserid == null) {
				_targetuserid = "";
			}

			if (_sessionid == null) {
				_sessionid = "";
			}

			String[] params = new String[5];
			params[0] = _userid;
			params[1] = _clientid;
			params[2] = _appid;
			params[3] = _targetuserid;
			params[4] = _sessionid;

			String sendmsg = new MQTTJSON("requestServer", params)
					.toString();

			_mqtt.publish(_appid, _peerroutetopic, sendmsg,
					QoS.AT_MOST_ONCE);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Entering AT_APPSUBSCRIBING first lets run() restart from the request if no successful
	 * acknowledgement arrives.
	 */
	private void doSubscribePeerTopic() {
		try {

			updateConnectStatus(AT_APPSUBSCRIBING);

			String[] topic = new String[2];
			topic[0] = _myapptopic;
			topic[1] = _peerwilltopic;

			_mqtt.subscribe(_appid, topic);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Does nothing when already AT_CONNECTED, so repeated connected reports send at most one
	 * request per entry into that state.
	 */
	private void onConnected() {

		try {
			if (updateConnectStatus(AT_CONNECTED) == false)
				return;

			doRequestServer();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void onDisconnected() {

		try {

			updateConnectStatus(AT_DISCONNECTED);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void onConnecting() {

		try {
			updateConnectStatus(AT_CONNECTING);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Acts only after the state has been unchanged for STATUS_TIMEOUT, then replays transitions up
	 * to connected. For example, stuck in AT_CONNECTING, it moves to AT_CONNECTED and sends a new
	 * request. Every step that changes the state restamps it.
	 */
	@Override
	public void run() {
		try {
			long elapsed = System.currentTimeMillis() - _statusTimeStamp;
			if (_statusTimeStamp <= 0 || elapsed < STATUS_TIMEOUT) {
				return;
			}

			switch (_status) {
			case AT_CONNECTED: {
				onConnected();
				break;
			}
			case AT_CONNECTING: {
				onConnecting();
				onConnected();
				break;
			}
			case AT_DISCONNECTED: {
				onDisconnected();
				onConnecting();
				onConnected();
				break;
			}

			// A request or subscription with no answer starts again from the request.
			case AT_APPREQUESTING:
			case AT_APPSUBSCRIBING: {
				onConnecting();
				onConnected();
				break;
			}
			default:
				break;
			}

		} catch (Exception e) {

			e.printStackTrace();
		}
	}

	/**
	 * Only enters AT_CONNECTING, starting the timer and the connecting clock; the request waits
	 * for a connected report or a timer replay.
	 */
	@Override
	public void connect() {

		try {
			XNLOG.i("ntest", "APPConnection connecting!");

			if (_mqtt == null) {
				XNLOG.i("ntest", "APPConnection mqtt == null!");
				return;

			}

			updateConnectStatus(AT_CONNECTING);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Recording AT_DISCONNECTED schedules the timer task, so it is removed right after, before
	 * detaching from the MQTT connection.
	 */
	@Override
	public void disconnect() {

		try {
			if (_mqtt == null)
				return;

			XNLOG.i("ntest", "准备断开连接");

			updateConnectStatus(AT_DISCONNECTED);
			GlobalTimer.getInstance().removeRunable(this);

			XNLOG.i("ntest", "准备断开连接2");

			_mqtt.removeAppConnection(this);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sends only after a route reply has set _peertopic, and drops blank messages.
	 */
	@Override
	public void publishWithACK(String msg) {
		try {
			XNLOG.i("publishWithACK", "_appid,_peertopic"+"="+_appid+","+_peertopic);
			if (_appid == null || _appid.trim().length() == 0
					|| _peertopic == null || _peertopic.trim().length() == 0
					|| msg == null || msg.trim().length() == 0)
				return;
			_mqtt.publish(_appid, _peertopic, msg,
					QoS.AT_LEAST_ONCE);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the coarse APPSTATUS_ value, not the detailed _status.
	 */
	@Override
	public int getConnectStatus() {

		return _appstatus;
	}

	@Override
	public String getSessionid() {
		return _sessionid;
	}
	/**
	 * Label for a coarse APPSTATUS_ value, with an unknown label for any other.
	 */
	private String getAppStatusString(int appstatus) {
		String strRet = "应用连接状态未知";
		switch (appstatus) {
		case APPSTATUS_DISCONNECTED:
			strRet = "应用连接断开";
			break;
		case APPSTATUS_CONNECTTING:
			strRet = "应用连接中";
			break;
		case APPSTATUS_CONNECTED:
			strRet = "应用已连接";
			break;
		default:
			break;
		}

		return strRet;
	}
	/**
	 * Log label for a detailed AT_ state, with an unknown label for any other value.
	 */
	public static String getStatusString(int status) {

		String strRet = "APPConnection 未知连接状态";

		switch (status) {
		case AT_DISCONNECTED:
			strRet = "APPConnection 断开连接";
			break;
		case AT_CONNECTING:
			strRet = "APPConnection 连接中";
			break;
		case AT_CONNECTED:
			strRet = "APPConnection 连接建立";
			break;
		case AT_APPREQUESTING:
			strRet = "APPConnection 请求目标服务器";
			break;
		case AT_APPSUBSCRIBING:
			strRet = "APPConnection 订阅目标服务器";
			break;
		case AT_APPCOMPLETED:
			strRet = "APPConnection 订阅成功，连接完成";
			break;

		default:
			break;
		}

		return strRet;
	}

}
