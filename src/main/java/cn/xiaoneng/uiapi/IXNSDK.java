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
     * @param reserveModel 保留参数
     * @param needPayGoods 保留参数
     * @return 成功状态
     */
    int initSDK(Context context, String siteid, String appkey, int reserveModel, int needPayGoods);

    /**
     * 登录：必须在initSDK之后调用
     *
     * @param userid    用户id
     * @param nick      用户昵称
     * @param loginMode 登录模式
     * @return 登录结果
     */
    int login(String userid, String nick, int loginMode);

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
     * @param siteid    网站id
     * @param settingid 设置id
     * @return 启动结果
     */
    int openChat(Context context, String siteid, String settingid);

    /**
     * 开启聊天窗口
     *
     * @param context    上下文
     * @param settingid  设置id
     * @param chatParams 个人登录及商品信息
     * @return 启动结果
     */
    int startChat(Context context, String settingid, String groupid, String uname, String ugroupname, ChatParamsBody chatParams);

    /**
     * 开启聊天窗口
     *
     * @param context             上下文
     * @param settingid           设置id
     * @param chatParams          个人登录及商品信息
     * @param chat_activity_class 聊天界面类
     * @return 启动结果
     */
    int startChat(Context context, String siteid, String settingid, String groupid, String uname, ChatParamsBody chatParams, Class<?> chat_activity_class);

    /**
     * 开启聊天窗口
     *
     * @param context              上下文
     * @param settingid            设置id
     * @param chatParams           个人登录及商品信息
     * @param chat_activity_class  聊天界面类
     * @param show_title_bar_event 是否展示导航栏并初始化导航栏事件
     * @return 启动结果
     */
    int startChat(Context context, String siteid, String settingid, String groupid, String uname, ChatParamsBody chatParams, Class<?> chat_activity_class, boolean show_title_bar_event);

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
     * @param chatsessionid 指定哪一个会话转人工
     * @param data          转人工相关数据
     */
    void onT2DToTChat(int type, String chatsessionid, TransferActionData data, int jsserver, int ref_itemid, int tempsession);

    /**
     * 设置推送的消息到会话界面
     *
     * @param ntalkerMessage 推送消息
     */
    void setMessageInEditText(final String ntalkerMessage);

    /**
     * @return 返回已经设置的权限
     */
    int getPermissions(Activity activity, int mExternalStorageRequestCode, String... permission);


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
     * @param headName 图片名称
     * @param cid      图片对应的ID
     * @param type     类型
     * @param b        图片对应的bitmap
     */
    void setUsersHeadIcon(String headName, String cid, String type, Bitmap b);

    /**
     * 设置H5页面
     *
     * @param activity 当前上下文对象
     * @param web      web对象
     * @param mUrl     地址 url
     */
    void setH5WebView(Context activity, WebView web, String mUrl);

    /**
     * 开始进行行为轨迹采集
     *
     * @param trailActionBody 需要采集的参数信息
     * @return 调用的结果
     */
    int startAction(TrailActionBody trailActionBody);
}
