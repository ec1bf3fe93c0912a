/*
 * Builds the result message for the host app: a Message whose obj is a JSON string with status,
 * exceptionCode and message, and whose what comes from errorCodes.
 */
package com.mivomex.ehking;

import android.os.Message;

import org.json.JSONObject;

public class HandleMessage {

	final static int SUCCESS = 0;
	final static int FAIL = 1;
	/**
	 * Indexed by SUCCESS and FAIL: success gives what 0, failure gives what 10001.
	 */
	final static int errorCodes[] = {0,10001};
	
	/**
	 * status : SUCCESS\FAIL
	 * exceptionCode : SUCCESS\fail
	 * message :
	 * 
	 * @param code
	 */
	static void sendExceptionMessage(int code) {
		JSONObject responseData = new JSONObject();
		Message msg = Message.obtain();
		try {
			// Any other code leaves the JSON empty, so obj is "{}" and what stays 0 as obtained.
			switch (code) {
			case SUCCESS:
				responseData.put("status", "SUCCESS");
				responseData.put("exceptionCode", "SUCCESS");
				responseData.put("message","操作成功");
				msg.what = errorCodes[HandleMessage.SUCCESS];
				break;
			case FAIL:
				responseData.put("status", "FAIL");
				responseData.put("exceptionCode", "fail");
				responseData.put("message","操作失败");
				msg.what = errorCodes[HandleMessage.FAIL];
				break;
			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Sent even if a put failed, carrying whatever fields were added.
		msg.obj = responseData.toString();
		EhkingPayUtil.sendMessage(msg);
	}
}
