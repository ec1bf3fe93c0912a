/*
 * Integer codes for the chat input bar's button state and for goods display types on the app and
 * agent sides; ChatSessionData clamps its goods types to the same 0–3 and 0–2 ranges.
 */
package cn.xiaoneng.uiapi;

/**
 * 底部按钮状态及商品展示类型
 *
 */

public class XNSDKStatus {
    public static final int BUTTON_STATUS_INIT = 0;
    public static final int BUTTON_STATUS_SENDTEXT = 1;
    public static final int BUTTON_STATUS_SENDVOICE = 2;

    public static final int XNSDK_SHOW_GOOODS_NO = 0;
    public static final int XNSDK_SHOW_GOOODS_BY_ID = 1;
    public static final int XNSDK_SHOW_GOOODS_BY_URL = 2;
    public static final int XNSDK_SHOW_GOOODS_BY_WIDGETS = 3;

    public static final int KEFU_SHOW_GOOODS_NO = 0;
    public static final int KEFU_SHOW_GOOODS_BY_ID = 1;
    public static final int KEFU_SHOW_GOOODS_BY_URL = 2;

}
