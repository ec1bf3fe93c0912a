/*
 * Holds the SDK version string as one compile-time constant.
 */
package cn.xiaoneng.chatcore;

/**
 * sdk 版本号
 *
 */
public class XNSDKVersion {
    public static final String XNSDK_VERSION="2.1.2";
}
