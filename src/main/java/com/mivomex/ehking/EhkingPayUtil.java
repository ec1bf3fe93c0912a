/*
 * Launches the payment screen and relays its result to the host app. getInstance keeps one shared
 * instance but swaps in the latest Activity on each call. registerHandleCallback stores a Handler
 * in a static field that HandleMessage reaches through sendMessage. The Handler must be registered
 * before pay, since results sent with no Handler are dropped.
 */
package com.mivomex.ehking;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

public class EhkingPayUtil {
	
	/**
	 * Replaced on every getInstance call, so pay starts the activity from the most recent Activity
	 * passed in.
	 */
	private Activity context ; 
	static final String PAY_CELLBACK_URL = "pay_cellback_url";
	static final String PAY_RESPONSE_DATA = "responseData";
	static final String PAY_DRAWABLEID = "drawableId";
	private static EhkingPayUtil payUtil ;
	
	private static Handler handler ;
	private final static String lock = "lock"; 
	/**
	 * 获取实例
	 * @param mContext
	 * @return
	 */
	public static EhkingPayUtil getInstance(Activity mContext){
		
		// Double-checked creation under lock; the context is reassigned outside the lock so that
		// each caller's Activity is used.
		if(payUtil == null ){
			synchronized (lock) {
				if(payUtil == null){
					payUtil = new EhkingPayUtil(mContext);
				}
			}
		}
		payUtil.context = mContext;
		return payUtil ;
	}
	
	/**
	 * 唯一构造器
	 * @param mContext
	 */
	private EhkingPayUtil(Activity mContext) {
		this.context = mContext;
	}
	
	/**
	 * 外部注册回调处理类
	 * @param mHandler
	 */
	public void registerHandleCallback(Handler mHandler){
		handler = mHandler ;
	}
	
	/**
	 * 解除引用,跟宿主保持一致 
	 */
	public void removeHandleCallback(){
		handler = null ; 
	}
	
	/**
	 * 启动支付，并监听状态
	 * @param responseData
	 * @param callBackUrl
	 */
	public void pay(String responseData,String callBackUrl){
		//验证参数合法性
		try{
			// A null or empty argument reports FAIL at once through the Handler instead of
			// starting the screen.
			if(responseData == null || "".equals(responseData)
					|| callBackUrl == null || "".equals(callBackUrl)){
				HandleMessage.sendExceptionMessage(HandleMessage.FAIL);
			}else{
				Intent intent = new Intent();
				intent.setClass(context, EhkingPayActivity.class);
				intent.putExtra(PAY_CELLBACK_URL, callBackUrl);
				intent.putExtra(PAY_RESPONSE_DATA, responseData);
				// getIdentifier returns 0 when the app has no drawable named close_icon, and the
				// close icon then stays hidden.
				int drawableId = context.getResources().getIdentifier("close_icon", "drawable", context.getPackageName());
				intent.putExtra(PAY_DRAWABLEID,drawableId);
				context.startActivity(intent);
			}
		}catch(Exception e){
			HandleMessage.sendExceptionMessage(HandleMessage.FAIL);
		}
	}
	
	
	static void sendMessage(Message message){
		// Messages are dropped when no Handler is registered or after removeHandleCallback.
		if(handler != null){
			handler.sendMessage(message);
		}
	}
}
