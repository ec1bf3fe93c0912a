/* Stand-in for the Tencent IM SDK (a cloud service that cannot be had here): only the members the app calls. */
package com.tencent.imsdk;

public interface TIMConnListener {
    void onConnected();
    void onDisconnected(int code, String desc);
    void onWifiNeedAuth(String name);
}
