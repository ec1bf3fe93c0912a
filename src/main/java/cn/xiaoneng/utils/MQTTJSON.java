/*
 * Wraps the JSON message shape with a "method" string and a "params" array. The one-string
 * constructor parses incoming text and fills method and params; the other constructors build an
 * outgoing object, which only getJson and toString expose. Failures are logged and leave fields
 * null.
 */
package cn.xiaoneng.utils;

import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;

public class MQTTJSON {
	private String _method;
	private JSONArray _paramarray;
	/**
	 * Stays null when the parsing constructor gets null or empty text; toString requires it to be
	 * set.
	 */
	private JSONObject _json;
	
	public MQTTJSON(String jsonString)
	{
		try{
			if(jsonString == null || jsonString.length() <= 0)
				return;
			_json = new JSONObject(jsonString);
			if(_json == null)
				return;
			// A missing method key throws and leaves both fields null; a missing params key leaves
			// only _paramarray null.
			_method = _json.getString("method");
			
			JSONArray params = _json.getJSONArray("params");
			if(params == null)
				return;
			_paramarray = params;
		} catch(Exception e) {
			XNLOG.w("","Exception :"+e.toString());
		}
	}
	
	public MQTTJSON(String method, String params)
	{
		try{
			// Wraps the single string in a one-element array, e.g. ("send", "x") gives
			// {"method":"send","params":["x"]}; method is omitted when null or empty.
			String[] array = {params};
			_json = new JSONObject();
			if(_json == null)
				return;
	        if(method != null && method.length() > 0)
	        	_json.put("method",method);
	        _json.put("params", new JSONArray(Arrays.asList(array)));
		} catch(Exception e) {
			XNLOG.w("","Exception :"+e.toString());
		}
	}

	public MQTTJSON(String method, String[] params)
	{
		try{
			_json = new JSONObject();
			if(_json == null)
				return;
	        if(method != null && method.length() > 0)
	        	_json.put("method",method);
	        _json.put("params", new JSONArray(Arrays.asList(params)));
		}catch(Exception e) {
			XNLOG.w("Exception MQTTJSON", e.toString());
		}
        
	}	
	
	public MQTTJSON(String method, JSONArray jsonarray){
		try {
			_json = new JSONObject();
			if(_json == null){
				return;
			}
			if(method != null && method.length() > 0){
				_json.put("method", method);
			}
			_json.put("params", jsonarray);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	 
	public String getMethod() {
		return _method;
	}
	
	public JSONArray getParams() {
		return _paramarray;
	}

	public JSONObject getJson(){
		return _json;
	}
	
	@Override
	public String toString() {
		
		return _json.toString();
	}
}
