/*
 * Shared constants: four directory and location strings, a message load limit of 20, message
 * select modes numbered 0 to 2, a last-message limit of 1, and network type codes.
 */
package cn.xiaoneng.uiutils;

public class XNUIData {
	public static final String DIR_PICTRUE_FROM_CAMERA_SOURCE = "http://trail.vendor.example:443/offlinemsg";
	public static final String DIR_PICTRUE_FROM_CAMERA_COMPRESSED = "http://trail.vendor.example:443/offlinemsg";
	public static final String DIR_PICTRUE_FROM_NET_THOMB = "http://trail.vendor.example:443/offlinemsg";
	public static final String DIR_PICTRUE_FROM_NET_SOURCE = "http://trail.vendor.example:443/offlinemsg";
	/**
	 * The select modes below are 0, 1 and 2, and the network types are 0 for no network, 1 for
	 * Wi-Fi and 2 for mobile.
	 */
	public static final int MSG_LOAD_NUM_LIMIT = 20;
	public static final int MSG_SELECT_MODE_SETTINGID = 0;
	public static final int MSG_SELECT_MODE_USERID = 1;
	public static final int MSG_SELECT_MODE_CSID = 2;
	public static final int LAST_MSG_LIMIT = 1;
	public static final int NETTYPE_NULL = 0;
	public static final int NETTYPE_WIFI = 1;
	public static final int NETTYPE_MOBILE = 2;
}
