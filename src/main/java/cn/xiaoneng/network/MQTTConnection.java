/*
 * Keeps one MQTT link per client id and host and shares it among application listeners keyed by
 * appid. The constructor configures the fusesource callback connection and connects. Library
 * callbacks (onConnected, onDisconnected, onFailure, onPublish) and a OneTimer tick through run
 * move _status along ST_INIT, ST_CONNECTING, ST_CONNECTED, ST_SUBSCRIBING and ST_CONNECTCOMPLETED;
 * the last is reached only when the subscription to the client's own topic is acknowledged. Each
 * status change is collapsed to a 0/1/2 application status that is pushed to the registered
 * listeners. Incoming messages are routed to the listeners that report the topic, and outgoing
 * operations run on the connection's dispatch queue through onQueue.
 */
package cn.xiaoneng.network;

import android.os.SystemClock;
import android.text.TextUtils;

import cn.xiaoneng.utils.OneTimer;
import cn.xiaoneng.utils.XNLOG;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.fusesource.hawtbuf.Buffer;
import org.fusesource.hawtbuf.UTF8Buffer;
import org.fusesource.hawtdispatch.Dispatch;
import org.fusesource.mqtt.client.Callback;
import org.fusesource.mqtt.client.CallbackConnection;
import org.fusesource.mqtt.client.Listener;
import org.fusesource.mqtt.client.MQTT;
import org.fusesource.mqtt.client.QoS;
import org.fusesource.mqtt.client.Topic;

public class MQTTConnection
	implements Listener, Runnable
{
	public static final int ST_INIT = 0; //初始状态
	
	public static final int ST_CONNECTING = 1; //正在连接中
	
	public static final int ST_CONNECTED = 2; //MQTT连接完成
	
	public static final int ST_SUBSCRIBING = 3; //订阅主题
	
	public static final int ST_CONNECTCOMPLETED = 4;  //连接终状态
	
	public static final int ST_DISCONNECTED = 5; //断开连接
	
	private String _host = null;
	
	private String _clientid = null;
	
	/**
	 * Holds one of the ST_ constants; the constructor sets ST_DISCONNECTED and init then moves it
	 * to ST_INIT, and connect accepts either of those two states.
	 */
	private int _status = ST_INIT;
	
	private long _statusTimeStamp = 0;  //时间戳 单位：MS
	
	/**
	 * Start of the current connecting period in ms, with 0 meaning none is being timed; set on the
	 * first status change that is not ST_CONNECTCOMPLETED and cleared when that state is reached.
	 */
	private long _startConnectingTimeStamp = 0;
	
	// 应用层连接状态：0 断开，1 连接中，2 已连接
	private int _appstatus = 0;
	
	private String _mytopic = null;
	
	private String _mywilltopic = null;
	
	private String _mywillmsg = null;
	
	private long STATUS_TIMER_INTERVAL = 1000; //毫秒
	
	/**
	 * How long a state may last before run acts on it: ST_CONNECTING falls to ST_DISCONNECTED and
	 * ST_SUBSCRIBING falls back to ST_CONNECTED after 20 s.
	 */
	private long STATUS_TIMEOUT = 20000; //毫秒

	private long STARTCONNECTING_TIMEOUT = 180000; //毫秒
	
	private MQTT _mqtt = null;
	
	private CallbackConnection _callbackConnection = null;
	
	//map<appid,IMQTTListener> 
	private Map<String,IMQTTListener> _appid2listeners;
	
	/**
	 * Derives the topics from the client id, so client id abc listens on C/abc and leaves
	 * S/WILL/abc with payload {} as its will. An empty or null client id or host returns before
	 * anything is set up. ROOT_APPID is a private appid whose subscription results come back to
	 * onSubscribeACK instead of going to a listener.
	 */
	public MQTTConnection(String clientid,String host)
	{
		XNLOG.i("ntest", "MQTTConnection  进入MQTTConnection，开始初始化");
		try
		{
			if((clientid == null)||(clientid.length() <= 0)) return;
			if((host == null)||(host.length() <= 0)) return;
			
			_host = host;
			_clientid = clientid;
			_mytopic = "C/" + _clientid;
			_mywilltopic = "S/WILL/" + _clientid;
			_mywillmsg = "{}";
			
			_status = ST_DISCONNECTED;
			
			ROOT_APPID = "MQTTCONNECTION_APPID_" + System.currentTimeMillis();
			
			_mqtt = null;
			_appid2listeners = new HashMap<String,IMQTTListener>();
			
			// _timer is declared further down, but field initializers run before the constructor
			// body, so this assignment is not overwritten.
			_timer = new OneTimer();
			init();
		}catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Builds the MQTT client once, since a second call returns at the _mqtt check. It registers
	 * run on the timer and sets this object as the connection listener before connect is called.
	 */
	private void init()
	{
		try
		{
			if(_mqtt != null) return;
			_timer.addRunable(this, STATUS_TIMER_INTERVAL);
			updateStatus(ST_INIT);
			_mqtt = new MQTT();
			XNLOG.i("新建MQTT连接", "init");
			_mqtt.setHost(_host);
			XNLOG.i("_host", _host+","+_mywilltopic+","+_clientid);
			_mqtt.setClientId(_clientid);
			// With a persistent session the broker keeps this client's subscriptions and queued
			// QoS 1 messages across reconnects, as MQTT defines.
			_mqtt.setCleanSession(false);
			_mqtt.setKeepAlive((short)(180));
			_mqtt.setUserName("ntguest");
			_mqtt.setPassword("YOUR_MQTT_PASSWORD");
			_mqtt.setWillTopic(_mywilltopic);
			_mqtt.setWillMessage(_mywillmsg);
			_mqtt.setWillQos(QoS.AT_MOST_ONCE);
			_mqtt.setWillRetain(false);
			_mqtt.setVersion("3.1.1");
			_mqtt.setUseLocalHost(false);
			// -1 asks the library for unlimited connect attempts; waits between attempts start at
			// 1000 ms and double up to the 3000 ms cap, giving 1000, 2000, 3000, 3000 ms.
			_mqtt.setConnectAttemptsMax(CONNECTATTEMPTMAX);
			_mqtt.setReconnectDelay(RECONNECTDELAY);
			_mqtt.setReconnectDelayMax(RECONNECTDELAYMAX);
			_mqtt.setReconnectBackOffMultiplier(2.0);
			_mqtt.setReceiveBufferSize(1024 * 256);
			_mqtt.setSendBufferSize(1024 * 256);
			_mqtt.setTrafficClass(8);
			_mqtt.setMaxReadRate(0);
			_mqtt.setMaxWriteRate(0);
			// A dispatch queue named after the client id; onQueue later runs each publish,
			// subscribe, unsubscribe and disconnect from this class on it.
			_mqtt.setDispatchQueue(Dispatch.createQueue(_clientid));

			_callbackConnection = _mqtt.callbackConnection();
			XNLOG.i("ntest", "MQTTConnection  开启监听");
			_callbackConnection.listener(this);
			
			connect();
		}catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Starts a connect only from ST_DISCONNECTED or ST_INIT, so a call while connecting or
	 * connected does nothing. A failed attempt only logs here; the state stays ST_CONNECTING until
	 * run sees the 20 s timeout. On success it subscribes the own topic under ROOT_APPID, and that
	 * acknowledgement lands in onSubscribeACK.
	 */
	void connect()
	{
		if((_status != ST_DISCONNECTED)&&(_status != ST_INIT)) return;
		updateStatus(ST_CONNECTING);
		
		XNLOG.i("ntest", "MQTTConnection mqtt准备连接!");
		_callbackConnection.connect(new Callback<Void>()
			{
				public void onFailure(Throwable value)
				{
					XNLOG.i("ntest", "MQTTConnection mqtt连接失败");
				}

				@Override
				public void onSuccess(Void arg0)
				{		
					subscribe(ROOT_APPID,_mytopic);
					XNLOG.i("ntest", "MQTTConnection mqtt连接成功");
				} 
			});
	}
	
	/**
	 * Marks the link disconnected, which notifies listeners. On the dispatch queue it then
	 * publishes the will payload, retained, to the will topic itself before disconnecting, because
	 * an MQTT broker discards the stored will on a clean disconnect. The fields are cleared at
	 * once, so publish returns early afterwards, and the timer callback is removed last.
	 */
	public void destory()
	{
		try
		{
			if(_mqtt == null) return;
			updateStatus(ST_DISCONNECTED);
			if(_mqtt != null)
			{
				if(_callbackConnection != null)
				{
					final CallbackConnection conn = _callbackConnection;
					onQueue(conn, new Runnable()
					{
						public void run()
						{
					conn.publish(_mywilltopic, _mywillmsg.getBytes(),
							QoS.AT_MOST_ONCE,true, null);
					XNLOG.i("ntest", "MQTTConnection mqtt 断开成功");
					conn.disconnect(null);
						}
					});
					_callbackConnection = null;
				}
				
				_mqtt = null;
				_timer.removeRunable(this);
			}
			
		}catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Collapses an ST_ value to 0 (disconnected), 1 (in progress) or 2 (completed) and notifies
	 * listeners only on a change. Going from ST_CONNECTED (1) to ST_SUBSCRIBING (1) notifies no
	 * one, while ST_SUBSCRIBING to ST_CONNECTCOMPLETED sends 2; unknown values are ignored.
	 */
	private void updateAppStatus(int status)
	{
		int appstatus = -1;
		if((status == ST_INIT)||(status == ST_CONNECTING)||(status == ST_CONNECTED)||
				(status == ST_SUBSCRIBING))
		{
			appstatus = 1;
		}else if((status == ST_DISCONNECTED))
		{
			appstatus = 0;
		}else if((status == ST_CONNECTCOMPLETED))
		{
			appstatus = 2;
		}
		
		if(appstatus < 0) return;

		if(appstatus == _appstatus) return;
		_appstatus = appstatus;

		for(IMQTTListener l : this._appid2listeners.values())
		{
			if(l == null) continue;
			l.onConnectStatus(_appstatus);
		}
	}
	
	/**
	 * Single place where _status changes. A repeated status returns at once and leaves the
	 * timestamp untouched, so timeouts keep counting from the first entry. Reaching
	 * ST_CONNECTCOMPLETED stops the timer ticks and clears the connecting timestamp.
	 */
	private void updateStatus(int status)
	{
		if(_status == status) return;
		_statusTimeStamp = System.currentTimeMillis();
		_status = status;
		if(_startConnectingTimeStamp == 0)
		{
			if(_status != ST_CONNECTCOMPLETED) _startConnectingTimeStamp = System.currentTimeMillis();
		}
		
		if(_status == ST_CONNECTCOMPLETED) 
		{
			_timer.removeRunable(this);
			_startConnectingTimeStamp = 0;
		}
		updateAppStatus(_status);
	}
	
	/**
	 * True once the current state is at least STATUS_TIMEOUT old: a state entered at t=10000 ms
	 * gives false at 29999 and true at 30000. A zero timestamp never times out.
	 */
	private boolean isStatusTimeout()
	{
		long now = System.currentTimeMillis();

		
		if((_statusTimeStamp > 0)&&
		   ((now-_statusTimeStamp) >= STATUS_TIMEOUT))
		{
			return true;
		}
		
		return false;
	}
	
	/**
	 * Same test against the start of connecting, with the 180000 ms limit; a zero stamp means no
	 * attempt is being timed.
	 */
	private boolean isStartConnectingTimeout()
	{
		long now = System.currentTimeMillis();

		if((_startConnectingTimeStamp > 0)&&
		   ((now-_startConnectingTimeStamp) >= STARTCONNECTING_TIMEOUT))
		{
			return true;
		}
		
		return false;
	}

	/**
	 * Timer tick that drives timeouts and retries; completed and initial states need no action,
	 * and the switch below handles the rest.
	 */
	@Override
	public void run()
	{
		try
		{
			XNLOG.e("MQTTConnection: 底层 run! ",_status+","+this._appstatus);
			updateStatus(_status);
			if(_status == ST_CONNECTCOMPLETED) return;
			if(_status == ST_INIT) return; 
			
			switch(_status)
			{
				// A connect that has neither succeeded nor failed within 20 s is treated as lost.
				case ST_CONNECTING:
					if(isStatusTimeout() == false) return;
					updateStatus(ST_DISCONNECTED);
					break;
				case ST_DISCONNECTED:
					if(isStatusTimeout() == false) return;
					break;
				case ST_CONNECTED:
					// A connected link subscribes its own topic on the next tick; 20 s without an
					// ACK drops it back to connected.
					updateStatus(ST_SUBSCRIBING);
					subscribe(ROOT_APPID,_mytopic);
					break;
				case ST_SUBSCRIBING:
					if(isStatusTimeout() == false) return;
					updateStatus(ST_CONNECTED);
					break;
				default:
					break;
			}
		}catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Only the client's own topic moves the state machine. A positive ACK completes the
	 * connection, and a negative one returns to ST_CONNECTED so that run subscribes again on a
	 * later tick.
	 */
	public void onSubscribeACK(boolean ack,String topic)
	{
		if(topic == null) return;
		try
		{
			if(topic.equals(_mytopic) == false) return;
			if(ack == true)
			{
				updateStatus(ST_CONNECTCOMPLETED);
			}else
			{
				updateStatus(ST_CONNECTED);
			}
		}catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	public void onUnsubscribeACK(boolean ack,String topic)
	{

	}

	@Override
	public void onConnected()
	{
		XNLOG.i("ntest", "MQTTConnection mqtt已经连接");
		// A repeat notice while already ST_CONNECTED is ignored; from any other state, including
		// ST_DISCONNECTED after a library reconnect, the state moves to ST_CONNECTED.
		if(_status == ST_CONNECTED) return;
		updateStatus(ST_CONNECTED);
	}

	@Override
	public void onDisconnected()
	{
		XNLOG.i("ntest", "MQTTConnection mqtt失去连接");
		// Listeners get 0 at once, even when already disconnected; updateStatus below notifies
		// them again only if _appstatus was not already 0.
		notifyMqttDisconnect(0);
		
		if(_status == ST_DISCONNECTED) return;
		
		updateStatus(ST_DISCONNECTED);
		// Timer ticks stop when ST_CONNECTCOMPLETED is reached, so run is registered again to
		// drive the timeouts; removing it first avoids adding it on top of an existing
		// registration.
		_timer.removeRunable(this);
		_timer.addRunable(this, STATUS_TIMER_INTERVAL);
		SystemClock.sleep(1000);
	}

	/**
	 * Same handling as onDisconnected, without the pause.
	 */
	@Override
	public void onFailure(Throwable value)
	{
		XNLOG.i("ntest", "MQTTConnection mqtt连接失败");
		notifyMqttDisconnect(0);
		
		if(_status == ST_DISCONNECTED) return;
		
		updateStatus(ST_DISCONNECTED);
		_timer.removeRunable(this);
		_timer.addRunable(this, STATUS_TIMER_INTERVAL);

	}
	
	private void  notifyMqttDisconnect(int status)
	{
		for(IMQTTListener l : _appid2listeners.values())
		{
			if(l == null) continue;
			l.onConnectStatus(status);
		}
	}
	

	/**
	 * Decodes the payload with the platform default charset and delivers it to each listener whose
	 * hasSubscribeTopic accepts the topic; when none does, it goes to all listeners. ack runs in
	 * finally, so the message is acknowledged to the library even if decoding or a listener
	 * throws. An empty topic is dropped but still acknowledged.
	 */
	@Override
	public void onPublish(UTF8Buffer topic, Buffer body, Runnable ack)
	{
		XNLOG.i("ntest", "MQTTConnection mqtt监听中。。。。。");
		try
		{
			String payload = new String(body.toByteArray());
			String topicName = topic.toString();
			if(TextUtils.isEmpty(topicName))
			{
				return;
			}
			
			Set<String> appids = this.getAppidsBySubscribeTopic(topicName);
			if((appids == null)||(appids.size() <= 0))
			{
				for(IMQTTListener l : this._appid2listeners.values())
				{
					if(l == null) continue;
					l.onPublish(topicName, payload);
				}
			}else
			{
				for(String appid : appids)
				{
					IMQTTListener l = _appid2listeners.get(appid);
					if(l == null) continue;
					l.onPublish(topicName, payload);
				}
			}
			
		}catch(Exception e)
		{
			e.printStackTrace();
		}finally
		{
			ack.run();
		}
		
	}
	
	
	/**
	 * Sends msg retained, with the given QoS, on the dispatch queue. A null topic, message or QoS,
	 * or no connection, drops it without a callback. The result goes to onPublishACK of the
	 * listener registered for appid when the callback fires, and it is lost if that appid has been
	 * removed by then.
	 */
	public void publish(String appid,String topic,String msg,QoS qos)
	{
		try
		{
			final CallbackConnection conn = _callbackConnection;
			if(conn == null) return;
			if((topic == null)||(msg == null)||(qos == null)) return;
			

			XNLOG.i("publish", "topic,_peertopic="+topic+","+msg);
			onQueue(conn, new Runnable()
			{
				public void run()
				{
			conn.publish(topic,msg.getBytes(),
					qos,true, new Callback<Void>()
			{
				public void onFailure(Throwable value)
				{
					IMQTTListener l = 
							_appid2listeners.get(appid); 
					if(l == null) return;
					
					if(l != null) l.onPublishACK(false,msg);
				}

				@Override
				public void onSuccess(Void arg0)
				{
					IMQTTListener l = 
							_appid2listeners.get(appid); 
					if(l == null) return;
					
					if(l != null) l.onPublishACK(true,msg);
				} 
			});
				}
			});
		}catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	public void subscribe(final String appid,final String topic)
	{
		try
		{
			subscribe(appid,new String[]{topic});
		}catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Subscribes the non-empty topics at QoS 1 in one request; if none remain, nothing is sent and
	 * no callback follows. For ROOT_APPID each topic result is fed to onSubscribeACK, which
	 * ignores all but the own topic. For other appids the registered listener gets one
	 * onSubscribeACK with the whole array, including skipped entries, and a null appid gets no
	 * result.
	 */
	public void subscribe(final String appid,final String[] topics)
	{
		if(topics == null) return;
		try
		{
			ArrayList<Topic> topicList = new ArrayList<Topic>();
			for(String topic : topics)
			{
				if((topic == null)||(topic.length() == 0)) continue;
				topicList.add(new Topic(topic, QoS.AT_LEAST_ONCE));
				XNLOG.i("ntest", "MQTTConnection  topic"+topic.toString());
			}
			if(topicList.size() == 0) return;
			// Used only for the log line below.
			String firstTopic = topicList.toArray(new Topic[topicList.size()])[0].toString();
			XNLOG.i("subscribe", "topic"+firstTopic);
			// After destory the connection is null; onQueue then throws, the catch below swallows
			// it, and nothing is sent.
			final CallbackConnection conn = _callbackConnection;
			onQueue(conn, new Runnable()
			{
				public void run()
				{
			conn.subscribe(topicList.toArray(new Topic[topicList.size()]), new Callback<byte[]>() 
			{
				public void onFailure(Throwable value)
				{
					XNLOG.i("ntest", "MQTTConnection  mqtt 订阅失败");
					if(appid == null) return;
					if(ROOT_APPID.equals(appid) == true)
					{
						for(int i=0; i<topics.length; i++)
						{
							String topic = topics[i];
							if(topic == null) continue;
							
							onSubscribeACK(false,topic);
						}
						
						return;
					}
					
					IMQTTListener l = 
							_appid2listeners.get(appid); 
					if(l == null) return;
					
					l.onSubscribeACK(false,topics);
					
				}

				@Override
				public void onSuccess(byte[] arg0)
				{
					XNLOG.i("ntest", "MQTTConnection  mqtt 订阅成功");
					if(appid == null) return;
					if(ROOT_APPID.equals(appid) == true)
					{
						for(int i=0; i<topics.length; i++)
						{
							String topic = topics[i];
							if(topic == null) continue;
							
							onSubscribeACK(true,topic);
						}
						
						return;
					}
					
					IMQTTListener l = 
							_appid2listeners.get(appid); 
					if(l == null) return;
					
					l.onSubscribeACK(true,topics);
				} 
			});
				}
			});
		}catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	public void unsubscribe(String appid,String topic)
	{
		try
		{
			unsubscribe(appid,new String[]{topic});
		}catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Sends one unsubscribe for the non-empty names; both outcomes are only logged and no listener
	 * is told.
	 */
	public void unsubscribe(String appid,String[] topicNames)
	{
		try
		{
			if((topicNames == null)||(topicNames.length == 0)) return;
			
			ArrayList<UTF8Buffer> topics = new ArrayList<UTF8Buffer>();
			for(String topicName : topicNames)
			{
				if((topicName == null)||(topicName.length() == 0)) continue;
				XNLOG.i("ntest", "MQTTConnection mqtt 反订阅topic="+topicName);
				topics.add(UTF8Buffer.utf8(topicName));
				
			}
			final CallbackConnection conn = _callbackConnection;
			onQueue(conn, new Runnable()
			{
				public void run()
				{
			conn.unsubscribe(topics.toArray(new UTF8Buffer[topics.size()]), 
				new Callback<Void>()
			{

				@Override
				public void onFailure(Throwable value)
				{
					XNLOG.i("ntest", "MQTTConnection mqtt 取消订阅失败");
				}

				@Override
				public void onSuccess(Void v)
				{
					XNLOG.i("ntest", "MQTTConnection mqtt 取消订阅成功");
				}
				
			});
				}
			});
		}catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * The library takes publish, subscribe, unsubscribe and disconnect only on the connection's
	 * own dispatch queue; callers here run on the main, timer and library threads, and two of them
	 * writing at once corrupt the link's frames.
	 */
	private static void onQueue(CallbackConnection conn, Runnable r)
	{
		conn.getDispatchQueue().execute(r);
	}
	
	private OneTimer _timer = null;
	
	private final int CONNECTATTEMPTMAX = -1;
	
	private final long RECONNECTDELAY = 1000;
	
	private final long RECONNECTDELAYMAX = 3000;
	
	private String ROOT_APPID = null;
	
	/**
	 * Registers the listener under its own appid, replacing any earlier listener with that appid,
	 * and at once reports the current status to it.
	 */
	public void addAppConnection(IMQTTListener listener)
	{
		if(listener == null) return;
		try
		{
			String appid = listener.getAppid();
			if(appid == null) return;
			
			_appid2listeners.put(appid, listener);
			
			int appstatus = getAppStatusByNetworkStatus(_status);
			if(appstatus >= 0) listener.onConnectStatus(appstatus);
		}catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	public void appConnectFailed(String appid,int reason)
	{
		
	}
	
	// 返回订阅了该主题的所有appid
	private Set<String> getAppidsBySubscribeTopic(String topic)
	{
		// Builds a fresh set for a topic by asking each listener; an empty set means no listener
		// reports it. For a null topic it returns the map's live key view instead, so removing
		// from that result would remove listeners.
		Set<String> appids = new HashSet<String>();
		try
		{
			if(topic == null) return _appid2listeners.keySet();
			
			for(IMQTTListener l : _appid2listeners.values())
			{
				if(l == null) continue;
				if(l.hasSubscribeTopic(topic) == false) continue;
				String appid = l.getAppid();
				if(appid == null) continue;
				appids.add(appid);
			}
		}catch(Exception e)
		{
			e.printStackTrace();
		}
		return appids;
	}
	
	/**
	 * The listener is removed before its topics are checked, so getAppidsBySubscribeTopic counts
	 * only the remaining listeners, and a topic is unsubscribed only when no other listener still
	 * reports it. When the last listener goes, the connection is destroyed and dropped from the
	 * manager, so a later getMQTT for this host builds a new one.
	 */
	public void removeAppConnection(IMQTTListener listener)
	{
		try
		{
			if(_appid2listeners == null) return;
			if(listener == null) return;
			
			String appid = listener.getAppid();
			if(appid == null) return;
			
			_appid2listeners.remove(appid);
			
			//反订阅处理
			Set<String> subscribetopics = listener.getSubscribeTopic();
			if(subscribetopics != null)
			{
				for(String topic : subscribetopics)
				{
					if(topic == null) continue;
					Set<String> appids = this.getAppidsBySubscribeTopic(topic);
					if(appids == null) continue;
					
					appids.remove(appid);
					if(appids.size() > 0) continue;
					
					this.unsubscribe(appid, topic);
				}
			}
			
			if(_appid2listeners.size() <= 0)
			{
				this.destory();
				MQTTConnectionManager.getInstance().removeMQTT(_host);
			}
		}catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Status for a listener joining midway: ST_INIT and ST_DISCONNECTED give 0, ST_CONNECTING
	 * through ST_SUBSCRIBING give 1, ST_CONNECTCOMPLETED gives 2, and other values give -1, which
	 * addAppConnection does not report.
	 */
	private int getAppStatusByNetworkStatus(int status)
	{
		int appstatus = -1;
		if((status == ST_INIT)||(status == ST_DISCONNECTED))
		{
			appstatus = 0;
		}else if((status == ST_CONNECTING)||(status == ST_CONNECTED)||(status == ST_SUBSCRIBING))
		{
			appstatus = 1;
		}else if((status == ST_CONNECTCOMPLETED))
		{
			appstatus = 2;
		}else
		{
			appstatus = -1;
		}
		
		return appstatus;
	}
	
	/**
	 * Log labels for the 0/1/2 application status; any other value gets the unknown label.
	 */
	private String getAppStatusString(int status)
	{
		if(status == 0) return "连接断开";
		if(status == 1) return "正在连接中";
		if(status == 2) return "连接建立";
		
		return "未知连接状态";
	}
	
	private String getStatusString(int status)
	{
		if(status == ST_DISCONNECTED) return "连接断开";
		if(status == ST_CONNECTING) return "正在连接中";
		if(status == ST_CONNECTED) return "连接建立";
		if(status == ST_SUBSCRIBING) return "订阅主题"+"C/a"+"中";
		if(status == ST_CONNECTCOMPLETED) return "订阅完成，连接成功";
		if(status == ST_INIT) return "连接初始状态";
		
		return "未知连接状态";
	}
}
