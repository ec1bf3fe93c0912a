/*
 * Holds the service addresses for a chat SDK session and converts them to and from one JSON string
 * for storage. getServersFromDB fills the address fields from such a string, and saveServersToDB
 * writes them back under the same keys, so a saved string reads back into the same fields. The
 * address in _historyserver uses the key "history". _result, _sellerid and _updateTimeStamp are
 * not part of the JSON, and updateTimeStamp only records the current time in milliseconds.
 */
package cn.xiaoneng.chatcore;

import cn.xiaoneng.utils.XNLOG;

import org.json.JSONException;
import org.json.JSONObject;

public class ServersURL {
	public int _result=1;
	public String _sellerid=null;
	public String _t2dstatus=null;
	public String _tchatgourl=null;
	public String _fileserver=null;
	public String _manageserver=null;             
	public String _trailserver=null;
	public String _immqttsever=null;
	public String _t2dmqttsever=null;
	public String _tchatmqttsever=null;
	public String _imsever2=null;
	public String _t2dsever2=null;
	public String _tchatsever2=null;
	public String _historyserver=null;
	public String _agentserver=null;
	public String _coopurl=null;
	public String _queryurl=null;
	public long _updateTimeStamp=0l;
	
	
	
	/**
	 * Each getString throws when its key is missing, and that makes the call return false. Fields
	 * read before that key keep their new values, so a failed call can leave a mix of old and new
	 * addresses.
	 */
	public boolean getServersFromDB(String serversStr)
	{
		JSONObject servers;
		try {
			XNLOG.i("取出地址", "serversStr"+serversStr);
			servers = new JSONObject(serversStr);
			 _t2dstatus=servers.getString("t2dstatus");
			 _tchatgourl=servers.getString("tchatgourl");
			 _fileserver=servers.getString("fileserver");
			 _manageserver=servers.getString("manageserver");
			 _trailserver=servers.getString("trailserver");
			 _immqttsever=servers.getString("immqttsever");
			 _t2dmqttsever=servers.getString("t2dmqttsever");
			 _tchatmqttsever=servers.getString("tchatmqttsever");
			 _imsever2=servers.getString("imsever2");
			 _t2dsever2=servers.getString("t2dsever2");	
			 _tchatsever2=servers.getString("tchatsever2");
			 _historyserver=servers.getString("history");	
			 _agentserver=servers.getString("agentserver");	
			 _coopurl=servers.getString("coopurl");
			 _queryurl=servers.getString("queryurl");
			 XNLOG.i("取出地址", "serversStr2"+serversStr);
			return true;
		} catch (JSONException e) {
			e.printStackTrace();
			return false;
		}
	}
	
	public void updateTimeStamp()
	{
		_updateTimeStamp=System.currentTimeMillis();	
	}
	
	/**
	 * org.json drops a key whose value is put as null, so any unset address is absent from the
	 * result. A later getServersFromDB on that string returns false.
	 */
	public String saveServersToDB()
	{
		JSONObject servers = new JSONObject();
		try {
			servers.put("t2dstatus", _t2dstatus);
			servers.put("tchatgourl", _tchatgourl);
			servers.put("fileserver", _fileserver);
			servers.put("manageserver", _manageserver);
			servers.put("trailserver", _trailserver);
			servers.put("immqttsever", _immqttsever);
			servers.put("t2dmqttsever", _t2dmqttsever);
			servers.put("tchatmqttsever", _tchatmqttsever);
			servers.put("imsever2", _imsever2);
			servers.put("t2dsever2", _t2dsever2);
			servers.put("tchatsever2", _tchatsever2);
			servers.put("history", _historyserver);
			servers.put("agentserver", _agentserver);
			servers.put("coopurl", _coopurl);
			servers.put("queryurl", _queryurl);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return servers.toString();
		
	}
}
