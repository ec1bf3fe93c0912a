package cn.xiaoneng.uiapi;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.webkit.WebView;

import cn.xiaoneng.coreapi.ChatParamsBody;
import cn.xiaoneng.coreapi.TrailActionBody;
import cn.xiaoneng.utils.TransferActionData;

import java.util.List;

/**
 * 小能SDK
 */

public interface IXNSDK {

    /**
     * 初始化SDK
     *
     * @param context 调用此接口的界面
     * @param siteid  小能网站运营号
     * @param appkey  小能网站授权验证码
     * @return 成功状态
     */
    int initSDK(Context context, String siteid, String appkey);

    /**
     * 初始化SDK
     *
     * @param context 调用此接口的上下文
     * @param siteid  小能网站运营号
     * @param appkey  小能网站授权验证码
     * @param model      会话模式
     * @param servertype 服务器类型
     * @return 成功状态
     */
    int initSDK(Context context, String siteid, String appkey, int model, int servertype);

    /**
     * 登录：必须在initSDK之后调用
     *
     * @param userid    用户id
     * @param nick      用户昵称
     * @param userlevel 用户等级
     * @return 登录结果
     */
    int login(String userid, String nick, int userlevel);

    /**
     * 退出登录
     *
     * @return 退出结果
     */
    int logout();

    /**
     * 销毁SDK
     *
     * @return 退出结果
     */
    int destroy();

    /**
     * 销毁所有聊天会话
     */
    void destroyAllChatSession();

    /**
     * 设置SDK的新服务器地址
     *
     * @param address 客服服务器地址字符串
     */
    void setServerAddress(String address);

    /**
     * 结束聊天窗口
     */
    void finishChatWindow();

    /**
     * 清除缓存：如图片，视频，声音等。
     */
    void clearCache();

    /**
     * 开启/关闭调试日志：true为开启日志，false为关闭日志。
     *
     * @return 操作结果
     */
    int enableDebug(boolean enable);

    /**
     * 获取SDK的身份标识
     *
     * @param context 调用此接口的上下文
     */
    String getIdentityID(Context context);

    /**
     * 设置会话窗中的链接是否用内嵌浏览器打开
     *
     * @param mInteralOpenEnable 是否开启内嵌开关
     */
    void setLinkInteralOpenEnable(boolean mInteralOpenEnable);

    /**
     * 设置会话菜单相关功能。
     *
     * @param functionSettingsList 菜单功能列表
     * @param activity             上下文
     */
    void setChatFunctions(List<FunctionSettingsBody> functionSettingsList, Context activity);

    /**
     * 开启聊天窗口
     *
     * @param context   此处需要传递Activity的Context对象
     * @param json      会话参数（JSON）
     * @param groupName 接待组名称
     * @return 启动结果
     */
    int openChat(Context context, String json, String groupName);

    /**
     * 开启聊天窗口
     *
     * @param context     上下文
     * @param settingid   设置id
     * @param settingname 接待组名称
     * @param kfuid       指定客服Id
     * @param kfname      指定客服名称
     * @param chatParams  个人登录及商品信息
     * @return 启动结果
     */
    int startChat(Context context, String settingid, String settingname, String kfuid, String kfname, ChatParamsBody chatParams);

    /**
     * 开启聊天窗口
     *
     * @param context            上下文
     * @param settingid          设置id
     * @param settingname        接待组名称
     * @param kfuid              指定客服Id
     * @param kfname             指定客服名称
     * @param chatParams         个人登录及商品信息
     * @param chatWindowActivity 聊天界面类
     * @return 启动结果
     */
    int startChat(Context context, String settingid, String settingname, String kfuid, String kfname, ChatParamsBody chatParams, Class<?> chatWindowActivity);

    /**
     * 开启聊天窗口
     *
     * @param context             上下文
     * @param settingid           设置id
     * @param settingname         接待组名称
     * @param kfuid               指定客服Id
     * @param kfname              指定客服名称
     * @param chatParams          个人登录及商品信息
     * @param chatWindowActivity  聊天界面类
     * @param notCreateChatWindow 为true时只建立会话，不打开聊天窗口
     * @return 启动结果
     */
    int startChat(Context context, String settingid, String settingname, String kfuid, String kfname, ChatParamsBody chatParams, Class<?> chatWindowActivity, boolean notCreateChatWindow);

    /**
     * 注册监听器
     *
     * @param listener 回调接口
     */
    void setSDKListener(XNSDKListener listener);

    /**
     * 注销监听器
     *
     * @param listener 回调接口
     */
    void removeSDKListener(XNSDKListener listener);

    /**
     * 注册APP侧监听器
     *
     * @param mXNSDKListenerAPP 回调接口
     */
    void setSDKListenerAPP(XNSDKListenerAPP mXNSDKListenerAPP);

    /**
     * 注销APP侧监听器
     *
     * @param mXNSDKListenerAPP 回调接口
     */
    void removeSDKListenerAPP(XNSDKListenerAPP mXNSDKListenerAPP);

    /**
     * 转人工
     *
     * @param action             CoreData.T2D_TO_TCHAT_* 动作
     * @param transferActionData 转人工相关数据
     * @param reported           上报状态
     */
    void onT2DToTChat(int action, String visitorId, TransferActionData transferActionData, int visitorStatus, int isHasConnTChat, int reported);

    /**
     * 设置推送的消息到会话界面
     *
     * @param ntalkerMessage 推送消息
     */
    void setMessageInEditText(final String ntalkerMessage);

    /**
     * @return 返回已经设置的权限
     */
    int getPermissions(Activity activity, int requestCode, String... permissions);


    /**
     * 设置是否展示卡片
     *
     * @param isshow 是否展示
     */
    void setShowCard(boolean isshow);

    /**
     * 设置会话窗口中未读消息提示时长
     *
     * @param maxTime 时长
     */
    void setUnreadMessageNotifyMaxTime(int maxTime);

    /**
     * 设置用户头像
     *
     * @param userId   用户id
     * @param localDir 头像本地路径
     * @param url      头像网络路径
     * @param bitmap   头像图片
     */
    void setUsersHeadIcon(String userId, String localDir, String url, Bitmap bitmap);

    /**
     * 设置H5页面
     *
     * @param context   当前上下文对象
     * @param webView   web对象
     * @param groupName 接待组名称
     */
    void setH5WebView(Context context, WebView webView, String groupName);

    /**
     * 开始进行行为轨迹采集
     *
     * @param trailActionBody 需要采集的参数信息
     * @return 调用的结果
     */
    int startAction(TrailActionBody trailActionBody);
}
