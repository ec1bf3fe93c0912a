/*
 * Socket connection states reported by the underlying core: 0 disconnected, 1 connecting, 2
 * connected.
 */
package cn.xiaoneng.utils;

public class BaseCoreStatus {
    public static final int BASE_CORE_DISCONNECTED = 0; //底层已断开socket链接
    public static final int BASE_CORE_CONNECTTING = 1; //底层正在连接
    public static final int BASE_CORE_CONNECTED = 2; //底层已连上socket
}
