package cn.xiaoneng.uicore;

import cn.xiaoneng.coreapi.XNSDKCoreListener;

/**
 *
 * 负责数据层消息传递至界面的通信接口
 */
public interface XNChatDataListener extends XNSDKCoreListener {

}
