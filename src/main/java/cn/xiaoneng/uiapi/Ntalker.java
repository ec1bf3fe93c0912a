/*
 * Hands out one shared IXNSDK, fetched from XNSDKUICore on the first call and cached after that.
 */
package cn.xiaoneng.uiapi;

import cn.xiaoneng.uicore.XNSDKUICore;

/**
 * Ntalker主类，SDK的入口实例
 *
 */
public class Ntalker  {

	private static IXNSDK mIXNSDK;

	/**
	 * 获取IXNSDK实例对象
	 */
	public static IXNSDK getInstance() {
		if(mIXNSDK == null) {
			mIXNSDK = XNSDKUICore.getInstance();
		}
		return mIXNSDK;
	}


}
