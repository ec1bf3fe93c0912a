/*
 * Lazily created singleton that keeps one MQTTConnection per host, all sharing the client id given
 * to init. getMQTT refuses to build connections until init has stored a non-empty client id and
 * user id; after that it returns the cached connection for the host or creates and caches one.
 */
package cn.xiaoneng.network;

import java.util.HashMap;
import java.util.Map;

public class MQTTConnectionManager
{
	private static MQTTConnectionManager _instance = null;
	
	private Map<String,MQTTConnection> _host2mqtt = null;
	
	private String _clientid = null;
	
	private String _userid = null;
	
	private boolean _init = false;
	
	private MQTTConnectionManager()
	{
		_host2mqtt = new HashMap<String,MQTTConnection>();
		_clientid = null;
		_userid = null;
	}
	
	/**
	 * Creates the instance on first call; after destoryInstance the next call starts a new,
	 * uninitialized manager.
	 */
	public static MQTTConnectionManager getInstance()
	{
		if(_instance == null)
		{
			_instance = new MQTTConnectionManager();
		}
		
		return _instance;
	}
	
	public static void destoryInstance()
	{
		try
		{
			if(_instance == null) return;
			_instance.destory();
			_instance = null;
		}catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Destroys each cached connection and then drops the map, so a later getMQTT on this instance
	 * returns null through its catch.
	 */
	private void destory()
	{
		try
		{
			for(MQTTConnection c : _host2mqtt.values())
			{
				if(c == null) continue;
				
				c.destory();
			}
			_host2mqtt.clear();
			_host2mqtt = null;
		}catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * A null or empty value leaves the earlier settings and _init unchanged.
	 */
	public void init(String clientid,String userid)
	{
		try
		{
			if((userid == null)||(userid.length() <= 0)) return;
			if((clientid == null)||(clientid.length() <= 0)) return;
			
			_userid = userid;
			_clientid = clientid;
			_init = true;
		}catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	public String getClientid()
	{
		return _clientid;
	}
	
	public String getUserid()
	{
		return _userid;
	}
	
	public MQTTConnection getMQTT(String host)
	{
		try
		{
			if(_init == false) return null;
			if((host == null)||(host.length() <= 0)) return null;
			MQTTConnection mc = _host2mqtt.get(host);
			if(mc == null)
			{
				mc = new MQTTConnection(_clientid,host);
				_host2mqtt.put(host, mc);
			}
			
			return mc;
		}catch(Exception e)
		{
			e.printStackTrace();
		}
		
		return null;
	}
	
	/**
	 * Only forgets the cache entry and does not destroy the connection;
	 * MQTTConnection.removeAppConnection destroys it before calling here.
	 */
	public void removeMQTT(String host)
	{
		try
		{
			if((host == null)||(host.length() <= 0)) return ;
			if(_host2mqtt.containsKey(host) == false) return ;
			_host2mqtt.remove(host);
		}catch(Exception e)
		{
			e.printStackTrace();
		}
	}
}
