/*
 * Exposes the chat core as IXNSDKCore through one static accessor that caches
 * XNSDKCore.getInstance() on the first call.
 */
package cn.xiaoneng.coreapi;

import cn.xiaoneng.chatcore.IXNSDKCore;
import cn.xiaoneng.chatcore.XNSDKCore;

/**
 * 小能core的入口封装，具体参数查看小能core对应函数描述
 * 
 */
public class XNChatSDK {
    private static XNSDKCore xnsdkcore = null;

    public static IXNSDKCore getInstance() {
        if (xnsdkcore == null) {
            xnsdkcore = XNSDKCore.getInstance();
        }
        return xnsdkcore;
    }
}
