package cn.xiaoneng.uiapi;

/**
 * APP侧回调接口
 *
 */

public interface XNSDKListenerAPP {
    /**
     * 邀请响应回调
     *
     * @param groupid    技能组的id
     * @param conditions 条件
     */
    void onInvitationResponse(String groupid, String conditions, int state);

    /**
     * 回调会话数量
     *
     * @param lastvalueNum 数量
     */
    void onChatSessionNum(int lastvalueNum);

    /**
     * 设备类型回调
     *
     * @param deviceinfos   标识手机信息
     * @param userid        用户的标记
     * @param nick          用户的昵称
     * @param devicechannel 设备的类型
     */
    void onDeviceType(String deviceinfos, String userid, String nick, int devicechannel);

    /**
     * 点击功能图标回调
     */
    void onClickFunctionIcon(String userid, String nick);

    /**
     * 拒绝接待回调
     *
     * @param userId userId
     * @param code   code码
     */
    void onRefuseVisitor(String userId, int code);


}
