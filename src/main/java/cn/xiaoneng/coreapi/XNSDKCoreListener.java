package cn.xiaoneng.coreapi;

import cn.xiaoneng.chatmsg.BaseMessage;
import cn.xiaoneng.chatsession.ChatScene;

import java.util.List;

/**
 * Implementers must provide every callback. sessionid is an int in onConnectResult but a String in
 * the user and device callbacks. chatuser arrives as ChatBaseUser and may be either ChatKFUser or
 * ChatVisitUser.
 */
public interface XNSDKCoreListener {
    /**
     * sdk初始化结果返回
     * @param settingid 配置ID
     * @param errcode 错误码
     * */
    void onInitResult(String settingid, int errcode);

    /**
     * sdk发起会话结果返回
     * @param settingid 配置ID
     * @param errcode 错误码
     * */
    void onStartChatResult(String settingid, int errcode);

    /**
     * 服务端反馈返回信息
     * @param settingid 配置ID
     * @param sessionid 会话ID
     * @param becustomer becustomer
     * @param qid qid
     * */
    void onConnectResult(String settingid, int sessionid, int becustomer, int qid);

    /**
     * 客服切换
     * @param settingid 配置ID
     * @param chatscene 聊天对话情景对象
     * */
    void onChatSceneChanged(String settingid, ChatScene chatscene);
    
    /**
     * 错误提醒
     * 
     * @param errcode 错误码 
     */
    void onError(int errcode);

    /**
     * 留言返回
     * 
     * @param leaveResult 留言结果
     * @return void
     */
    void onLeaveMsgResult(int leaveResult);

    /**
     * 消息推送（不区分单聊群聊）<br>
     * 
     * @param settingid 账号id
     * @param msgcontentStr 消息内容字符串
     * @param fromuserid 发送消息用户
     * @param content 内容
     * @param msgtype 消息类型
     * @return void
     */
    void onNotifyUnreadMessage(String settingid, String msgcontentStr,String fromuserid, String content,
            int msgtype);

    /**
     * 收到消息推送（区分单聊群聊）<br>
     * 
     * @param settingid 账号id
     * @param messages 消息列表
     * @param lastmessage 最后一条消息
     * @param loadtype 加载类型
     * @return void
     */
    void onChatShowMessage(String settingid, List<BaseMessage> messages, BaseMessage lastmessage,
            int loadtype);

    /**
     * 用户加入会话 <br>
     * 
     * @param settingid 账号id
     * @param sessionid 该用户接入的会话id
     * @param chatuser 用户信息
     * @param becustomer becustomer
     * @return void
     */
    void onUserJoinChat(String settingid, String sessionid, ChatBaseUser chatuser,
            boolean becustomer);

    /**
     * 用户离开会话 <br>
     * 
     * @param settingid 账号id
     * @param sessionid 该用户接入的会话id
     * @param chatuser 用户信息
     * @return void
     */
    void onUserLeaveChat(String settingid, String sessionid, ChatBaseUser chatuser);

    /**
     * 用户正在输入 <br>
     * 
     * @param settingid 账号id
     * @param uid 该用户接入的uid
     * @return void
     */
    void onUserInputing(String settingid, String uid);

    /**
     * 通知用户信息变化<br>
     * 
     * @param settingid 配置id
     * @param uid 用户id
     * @param chatuser kf用户信息
     * @return void
     */
    void onUserInfoChanged(String settingid, String uid, ChatBaseUser chatuser);

    /**
     * session数目<br>
     * 
     * @param sessionnum session数目
     * @return void
     */
    void onChatSessionNum(int sessionnum);

    /**
     * 评价邀请 <br>
     * @param settingId 配置id
     * @param url 评论url
     * @return void
     */
    void onInvitedEvaluate(String settingId,String url);
    
    /**
     * 通知移动设备类型<br>
     * 
     * @param settingid 配置id
     * @param sessionid 会话id
     * @param appid appid
     * @param fromid 来源id
     * @param idtype id类型
     * @return void
     */
    void onNotifyDeviceType(String settingid, String sessionid, String appid, String fromid, int idtype);
    
    /**
     * param and result are passed as plain strings. Any parsing is left to the implementer.
     */
    void onGotGoodsInfo(String param, String result);


}
