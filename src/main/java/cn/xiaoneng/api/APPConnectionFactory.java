package cn.xiaoneng.api;

import cn.xiaoneng.network.APPConnection;

import java.util.Random;

/**
 * APP 连接工厂
 */

public class APPConnectionFactory {

	/**
	 * create APP connection object with a random connection id
	 */
	public static IAPPConnection createAppConnection(String siteId, String visitorId, String visitorName, String visitorLevel, 
			String clientVersion, IAPPListener listener){
		// The id is a random long written in decimal, so it may be negative, for example "-42".
		// Ids are not checked for collisions.
		String connectionId=String.valueOf(new Random().nextLong());
		return new APPConnection(connectionId, siteId, visitorId, visitorName, visitorLevel, clientVersion, listener); 		
	}
		
	/**
	 * create APP connection object, returns null if creation fails
	 */
	public static IAPPConnection createAppConnection(String connectionId, String siteId, String visitorId, String visitorName, 
			String visitorLevel, String clientVersion, IAPPListener listener){
		// Unlike the other overload, any constructor exception is caught here and turned into
		// null.
		try {
			return new APPConnection(connectionId, siteId, visitorId, visitorName, visitorLevel, clientVersion, listener); 
		} catch (Exception e) {
			return null;
		}		
	}

}
