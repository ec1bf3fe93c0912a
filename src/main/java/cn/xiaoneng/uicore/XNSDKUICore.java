/*
 * Facade singleton between the host app and the XNChatSDK core. initSDK must run first: it saves
 * configs, starts the core, registers the XNSDKUIListener core listener and records _model and
 * _siteid, which later calls branch on. startChat and openChat both lead into
 * getChatSessionAndChatData, which asks the core for a session id, gets or creates the
 * ChatSessionData in _chatDatamap, marks it current and launches the chat window activity.
 * setChatFunctions registers the plus-menu items and a click handler with XNCallBack, and that
 * handler acts on the current session's state. App and window callbacks all go through the shared
 * XNSDKUIListener singleton, whose listeners may be null and are checked at each use.
 */
package cn.xiaoneng.uicore;

import android.Manifest;
import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import cn.xiaoneng.activity.ChatActivity;
import cn.xiaoneng.activity.ShowAlbumActivity;
import cn.xiaoneng.activity.ShowCameraActivity;
import cn.xiaoneng.activity.ValuationActivity;
import cn.xiaoneng.chatmsg.BaseMessage;
import cn.xiaoneng.coreapi.ChatParamsBody;
import cn.xiaoneng.coreapi.SystemMessageBody;
import cn.xiaoneng.coreapi.TrailActionBody;
import cn.xiaoneng.coreapi.XNChatSDK;
import cn.xiaoneng.uiapi.FunctionSettingsBody;
import cn.xiaoneng.uiapi.IXNSDK;
import cn.xiaoneng.uiapi.Ntalker;
import cn.xiaoneng.uiapi.XNSDKListener;
import cn.xiaoneng.uiapi.XNSDKListenerAPP;
import cn.xiaoneng.uiutils.ToastUtils;
import cn.xiaoneng.uiutils.XNUIUtils;
import cn.xiaoneng.uiview.XNGeneralDialog;
import cn.xiaoneng.utils.CoreData;
import cn.xiaoneng.utils.MyUtil;
import cn.xiaoneng.utils.TransferActionData;
import cn.xiaoneng.utils.XNLOG;

import com.xiaoneng.xnchatui.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>描    述：</p>
 * 小能SDK相关操作类。
 *
 */

public class XNSDKUICore implements IXNSDK {

    /**
     * Created lazily on the first getInstance call and then kept, so every caller shares one set
     * of session fields.
     */
    private static XNSDKUICore _XNSDKUICore = null;
    private XNSDKUICore() {
    }

    public static XNSDKUICore getInstance() {
        if (_XNSDKUICore == null) {
            _XNSDKUICore = new XNSDKUICore();
        }
        return _XNSDKUICore;
    }

    /**
     * Activity last registered through setChatActivity; getActivity hands it out only for the
     * current session.
     */
    private ChatActivity _chatactivity = null;
    /**
     * Session marked current by getChatSessionAndChatData; the plus-menu click handler and
     * onT2DToTChat act on this object.
     */
    private ChatSessionData _currentchatdata = null;
    private String _currentchatsessionid = null;
    /**
     * Per-session data keyed by chat session id; getChatSessionData creates entries on demand, and
     * nothing in this class removes them.
     */
    public Map<String, ChatSessionData> _chatDatamap = new HashMap<String, ChatSessionData>();
    /**
     * Latest transfer received by onT2DToTChat; it is attached to a new session whose _settingid
     * equals its transferUserId.
     */
    public TransferActionData _transferActionData = null;
    /**
     * Session mode stored by initSDK. 0 and 1 pick different default menus in setChatFunctions,
     * and 1 also makes background sessions set window status in getChatSessionAndChatData.
     */
    public int _model = 0;
    public String _siteid = null;

    //H5页面最近一次登录的用户id
    private String  h5_userid = null;

    /**
     * Compares by reference, so the registered activity is returned only for the exact object held
     * as current, and null for any other session.
     */
    public ChatActivity getActivity(ChatSessionData chatdata) {
        if (chatdata == _currentchatdata) {
            return _chatactivity;
        } else {
            return null;
        }
    }

    public void setChatActivity(ChatActivity chatactivity) {

        _chatactivity = chatactivity;
    }

    // 保存会话数据
    public void addChatSessionData(String chatSessionId, ChatSessionData chatData) {
        // Null data and ids that are empty or only whitespace are ignored rather than stored.
        if (chatData == null || chatSessionId == null || chatSessionId.trim().length() == 0) {
            return;
        }
        // A second call with the same id replaces the earlier data.
        _chatDatamap.put(chatSessionId, chatData);
    }


    /**
     * Get-or-create lookup: a blank id gives null, and an unknown id gets a fresh ChatSessionData
     * with only the id set. That object is stored before returning, so every later lookup for the
     * id returns the same object.
     */
    public ChatSessionData getChatSessionData(String chatSessionId) {
        if (chatSessionId == null || chatSessionId.trim().length() == 0) {
            return null;
        }
        ChatSessionData chatData = _chatDatamap.get(chatSessionId);
        if (chatData == null) {
            chatData = new ChatSessionData(this, chatSessionId,null,null,null,null,null);

        }
        // Runs even when the entry already existed; putting the same object back leaves the map
        // unchanged.
        _chatDatamap.put(chatSessionId,chatData);
        return chatData;
    }

    public ChatSessionData getCurrentChatSessionData(){
        return _currentchatdata;
    }
    public String getCurrentChatSessionid(){return _currentchatsessionid;}


    @Override
    /**
     * <p>描    述：</p>
     * 是否打开Debug日志。
     *
     * @param debugModel true：打开；false：关闭
     */
    public int enableDebug(boolean debugModel) {
        // A nonzero code from XNLOG is both reported to the app listener, when one is set, and
        // returned to the caller.
        int returnCode = XNLOG.enableDebug(debugModel);
        if (returnCode != 0) {
            if (XNSDKUIListener.getInstance()._XNSDKListener != null) {
                XNSDKUIListener.getInstance()._XNSDKListener.onError(returnCode);
            }
        }
        return returnCode;
    }

    /**
     * Returns 0 when activity or permissions is null or an exception occurs, 1 when at least one
     * permission was just requested, and 2 when everything is already granted or the device is
     * below API 23, where runtime permissions do not apply. Each missing permission is requested
     * in its own call with the same requestCode, and null or blank entries are skipped. Example:
     * if the first of two permissions is granted and the second is not, one request is issued and
     * 1 is returned.
     */
    @Override
    public int getPermissions(Activity activity, int requestCode, String... permissions) {
        try {
            if (Build.VERSION.SDK_INT >= 23) {
                if (activity == null || permissions == null) {
                    return 0;
                }
                boolean needGetPermission = false;
                for (String permission : permissions) {
                    // 0 is PackageManager.PERMISSION_GRANTED, so any other result means the
                    // permission still has to be requested.
                    if (permission != null && permission.trim().length() != 0 && ContextCompat.checkSelfPermission(activity, permission) != 0) {
                        needGetPermission = true;
                        ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
                    }
                }
                return needGetPermission ? 1 : 2;
            }
            return 2;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    @Override
    /**
     * <p>描    述：</p>
     * SDK初始化，非独立服务器版本。
     *
     * @param context 上下文
     * @param siteid  siteid
     * @param sdkkey  sdkkey
     * @return 错误代码，没有错误时返回：0
     */
    public int initSDK(Context context, String siteid, String sdkkey) {
        // Defaults both model and servertype to 0.
        return initSDK(context, siteid, sdkkey, 0, 0);
    }

    @Override
    /**
     * <p>描    述：</p>
     * SDK初始化，兼容独立服务器版本。
     *
     * @param context    上下文
     * @param siteid     siteid
     * @param sdkkey     sdkkey
     * @param model      会话模式
     * @param servertype 服务器类型
     * @return 错误代码，没有错误时返回：0
     */
    public int initSDK(Context context, String siteid, String sdkkey, int model, int servertype) {

        // Config saving runs before the core init call.
        XNUIUtils.saveXNSDKconfigsToSP(context);
        int returnCode = XNChatSDK.getInstance().init(context, siteid, sdkkey, model, servertype);
        // The UI listener is passed to the core even when init returns a nonzero code, and each
        // initSDK call passes it to addListener again.
        XNChatSDK.getInstance().addListener(XNSDKUIListener.getInstance().getCoreListener());
        // Stored in the public keyguardManager field; context must be non-null here, as it already
        // is for the calls above.
        keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        // _model and _siteid are recorded whatever returnCode the core gave.
        _model = model;//会话模式
        _siteid = siteid;
        return returnCode;
    }

    @Override
    /**
     * <p>描    述：</p>
     * 摧毁SDK。
     *
     * @return 错误代码，没有错误时返回：0
     */
    public int destroy() {
        // Only the core is torn down; the session map, the current session and _model held here
        // are left as they are.
        return XNChatSDK.getInstance().destroy();
    }


    @Override
    /**
     * <p>描    述：</p>
     * 设置SDK功能的回调。
     *
     * @param mXNSDKListener 小能SDK功能的回调
     */
    public void setSDKListener(XNSDKListener mXNSDKListener) {
        // Listener storage lives in the XNSDKUIListener singleton, which this class reads at each
        // callback site.
        XNSDKUIListener.getInstance().setXNSDKListener(mXNSDKListener);
    }

    @Override
    /**
     * <p>描    述：</p>
     * 移除SDK功能的回调。
     *
     * @param mXNSDKListener 小能SDK功能的回调
     */
    public void removeSDKListener(XNSDKListener mXNSDKListener) {
        XNSDKUIListener.getInstance().removeXNSDKListener(mXNSDKListener);
    }

    @Override
    /**
     * <p>描    述：</p>
     * 设置小能SDK与APP交互的回调，在聊天窗中操作。
     *
     * @param mXNSDKListenerAPP 小能SDK与APP交互的回调
     */
    public void setSDKListenerAPP(XNSDKListenerAPP mXNSDKListenerAPP) {
        XNSDKUIListener.getInstance().setXNSDKListenerAPP(mXNSDKListenerAPP);
    }

    @Override
    /**
     * <p>描    述：</p>
     * 移除小能SDK与APP交互的回调。
     *
     * @param mXNSDKListenerAPP 小能SDK与APP交互的回调
     */
    public void removeSDKListenerAPP(XNSDKListenerAPP mXNSDKListenerAPP) {
        XNSDKUIListener.getInstance().removeXNSDKListenerAPP(mXNSDKListenerAPP);
    }


    @Override
    /**
     * <p>描    述：</p>
     * 用户登录请调用此接口。
     *
     * @param uid       用户id
     * @param uname     用户昵称
     * @param userlevel 用户等级
     * @return 错误代码，没有错误时返回：0
     */
    public int login(String uid, String uname, int userlevel) {
        // openChat also calls this when the H5 user id changes.
        return XNChatSDK.getInstance().login(uid, uname, userlevel);
    }

    @Override
    /**
     * <p>描    述：</p>
     * 用户退出登录请调用此接口。
     *
     * @return 错误代码，没有错误时返回：0
     */
    public int logout() {
        return XNChatSDK.getInstance().logout();
    }

    @Override
    /**
     * <p>描    述：</p>
     * 用户提交轨迹信息，如打开的页面，点击的按钮等。
     *
     * @param trailbody 轨迹信息
     * @return 错误代码，没有错误时返回：0
     */
    public int startAction(TrailActionBody trailbody) {
        return XNChatSDK.getInstance().startAction(trailbody);
    }

    @Override
    /**
     * <p>描    述：</p>
     * 发起单聊，分配到接待组模式。
     *
     * @param context            上下文
     * @param settingid          接待组Id
     * @param settingname        接待组名称
     * @param kfuid              指定客服Id
     * @param kfname             指定客服名称
     * @param chatParams         相关参数
     * @return 错误代码，没有错误时返回：0
     */
    public int startChat(Context context, String settingid, String settingname,
                         String kfuid, String kfname, ChatParamsBody chatParams) {
        // Passes a null window class, which getChatSessionAndChatData replaces with ChatActivity.
        return startChat(context, settingid, settingname, kfuid, kfname, chatParams, null);
    }

    @Override
    /**
     * <p>描    述：</p>
     * 发起单聊，分配到接待组模式。
     *
     * @param context            上下文
     * @param settingid          接待组Id
     * @param settingname        接待组名称
     * @param kfuid              指定客服Id
     * @param kfname             指定客服名称
     * @param chatParams         相关参数
     * @param chatWindowActivity 指定的聊天窗口类
     * @return 错误代码，没有错误时返回：0
     */
    public int startChat(Context context, String settingid, String settingname,
                         String kfuid, String kfname, ChatParamsBody chatParams, Class<?> chatWindowActivity) {
        // By default the chat window is created.
        return startChat(context, settingid, settingname, kfuid, kfname, chatParams, chatWindowActivity, false);
    }

    @Override
    public int startChat(Context context, String settingid, String settingname,
                         String kfuid, String kfname, ChatParamsBody chatParams, Class<?> chatWindowActivity, boolean notCreateChatWindow) {
        XNLOG.e("transfertest", "开始会话，settingid:" + settingid);
        // Runs before every session request started through startChat, using the current _model.
        XNUIUtils.checkNeedReInit(context, false, null, _model);
        // On this path recreate is false and chatsessionid is null.
        return getChatSessionAndChatData(context, notCreateChatWindow, false, null, settingid, settingname, kfuid, kfname, chatParams, chatWindowActivity);
    }

    /**
     * Returns 0 on success, 602 when the core answers settingiderror, and 604 for a null id,
     * initsdkfailed or any exception. The app listener's onError(604) fires only when the window
     * was meant to open, that is when notCreateChatWindow and recreate are both false.
     */
    public int getChatSessionAndChatData(Context context, boolean notCreateChatWindow, boolean recreate, String chatsessionid, String settingid, String settingname,
                                         String kfuid, String kfname, ChatParamsBody chatParams, Class<?> chatWindowActivity) {
        try {
            // Defaults are filled in before the core call so that the window class name travels
            // inside chatParams.
            if (chatParams == null) {
                chatParams = new ChatParamsBody();
            }
            if (chatWindowActivity == null) {
                chatWindowActivity = ChatActivity.class;
            }
            chatParams.chatWindowClassName = chatWindowActivity.getName();
            XNLOG.e("获取包名 chatParams.chatWindowClassName=" + chatParams.chatWindowClassName);

            // The core returns either a session id or one of the sentinel strings checked below.
            String chatSessionId = XNChatSDK.getInstance().startChatBySettingid(settingid,settingname, kfuid, kfname, chatParams);
            if (chatSessionId == null) {
                if (XNSDKUIListener.getInstance()._XNSDKListener != null && !notCreateChatWindow && !recreate) {
                    XNSDKUIListener.getInstance()._XNSDKListener.onError(604);
                }
                return 604;
            } else if(chatSessionId.equals("initsdkfailed")){
                if (XNSDKUIListener.getInstance()._XNSDKListener != null && !notCreateChatWindow && !recreate) {
                    XNSDKUIListener.getInstance()._XNSDKListener.onError(604);
                }
                return 604;
            } else if(chatSessionId.equals("settingiderror")){
                // 602 is returned without notifying the app listener.
                return 602;
            } else {
                // Reuses stored data for a known id, so starting the same session twice
                // re-initialises the same object.
                ChatSessionData chatData = getChatSessionData(chatSessionId);
                chatData.init(this, chatSessionId, settingid, settingname, kfuid, kfname, chatParams);
                // A background start becomes current only when no session is current yet, while a
                // normal start always takes over. Example: with A current, a background start of B
                // leaves A current, but a normal start of B makes B current.
                if (_currentchatdata == null || !notCreateChatWindow) {
                    _currentchatdata = chatData;
                    _currentchatsessionid = chatSessionId;
                }

                XNLOG.e("transfertest", "getChatSessionAndChatData 0:");
                if (_transferActionData != null) {
                    XNLOG.e("transfertest", "getChatSessionAndChatData 1");
                    // Only a session whose settingid matches the pending transfer's transferUserId
                    // receives the transfer data. _transferActionData is not cleared here, so
                    // later matching sessions receive it too.
                    if (chatData._settingid.equals(_transferActionData.transferUserId)) {
                        XNLOG.e("transfertest", "getChatSessionAndChatData 2");
                        chatData.transferActionData = _transferActionData;
                    }
                }
                // getChatSessionData has already stored this object, so this put stores the same
                // object again.
                addChatSessionData(chatSessionId, chatData);
                // In mode 1 the core is given window status 1 for a session started without a
                // window.
                if (notCreateChatWindow && _model == 1) {
                    XNChatSDK.getInstance().setChatWindowStatus(chatSessionId, 1);
                }
                // Background and recreate calls end here without launching an activity; only a
                // plain start opens the window.
                if (notCreateChatWindow) {

                } else if (recreate) {

                } else {
                    Intent intent = new Intent(context, chatWindowActivity);
                    // NEW_TASK is required because context may be an application or service
                    // context rather than an activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // The launched window receives the mode and the session id as intent extras.
                    intent.putExtra("model", _model);
                    intent.putExtra("chatSessionId", chatSessionId);
                    context.startActivity(intent);
                }
            }
        } catch (Exception e) {
            XNLOG.e("Exception onT2DToTChat ", e.toString());
            if (XNSDKUIListener.getInstance()._XNSDKListener != null && !notCreateChatWindow && !recreate) {
                XNSDKUIListener.getInstance()._XNSDKListener.onError(604);
            }
            return 604;
        }
        return 0;
    }


    /**
     * Builds the plus-menu list and registers a click handler with XNCallBack. With a null list it
     * creates the defaults: album and camera, then an evaluation item for _model 0, or phrase,
     * invite-evaluation, blacklist and summary items with no target class for _model 1. A supplied
     * list is matched by display name against the same string resources, and matching items get
     * their target class and icon filled in.
     */
    @Override
    /**
     * <p>描    述：</p>
     * 配置聊天窗的+菜单。回调接口为：XNCallBack.XiaoNengCallBack
     *
     * @param functionList 要显示+菜单的列表
     * @param context      上下文
     */
    public void setChatFunctions(List<FunctionSettingsBody> functionList, Context context) {
        // The click handler's toasts use this instance, so they depend on setChatFunctions having
        // run.
        mToastUtils = new ToastUtils();
        if (functionList == null) {
            functionList = new ArrayList<FunctionSettingsBody>();

            // 1.获取选择照片按钮Item
            FunctionSettingsBody albumItem = new FunctionSettingsBody();
            // functionPosition values follow list order, counting up from 0.
            albumItem.functionPosition = 0;// 位置下标
            albumItem.functionName = context.getResources().getString(
                    R.string.xn_functionSettingsBody1);// 名称
            albumItem.functionClass = ShowAlbumActivity.class;// 点击要跳转的类
            albumItem.functionIcon = R.drawable.chat_photo_style;
            functionList.add(albumItem);

            // 2.获取拍照按钮Item
            FunctionSettingsBody cameraItem = new FunctionSettingsBody();
            cameraItem.functionPosition = 1;// 位置下标
            cameraItem.functionName = context.getResources().getString(
                    R.string.xn_functionSettingsBody2);// 名称
            cameraItem.functionClass = ShowCameraActivity.class;// 点击要跳转的类
            cameraItem.functionIcon = R.drawable.chat_camera_style;
            functionList.add(cameraItem);

            if (_model == 0) {
                // 3.获取评价按钮Item
                FunctionSettingsBody valuationItem = new FunctionSettingsBody();
                valuationItem.functionPosition = 2;// 位置下标
                valuationItem.functionName = context.getResources().getString(
                        R.string.xn_functionSettingsBody3);// 名称
                valuationItem.functionClass = ValuationActivity.class;// 点击要跳转的类
                valuationItem.functionIcon = R.drawable.chat_summary_style;
                functionList.add(valuationItem);
            } else if (_model == 1) {
                // 4.获取短语按钮Item
                FunctionSettingsBody phraseItem = new FunctionSettingsBody();
                phraseItem.functionPosition = 2;// 位置下标
                phraseItem.functionName = context.getResources().getString(
                        R.string.xn_functionSettingsBody4);// 名称
                // Items with a null class open no activity when clicked; they act only through the
                // name-matched branches below or the app's onClickFunctionIcon callback.
                phraseItem.functionClass = null;// 点击要跳转的类
                phraseItem.functionIcon = R.drawable.chat_phrase_style;
                functionList.add(phraseItem);
                // 5.获取邀请评价按钮Item
                FunctionSettingsBody inviteValuationItem = new FunctionSettingsBody();
                inviteValuationItem.functionPosition = 3;// 位置下标
                inviteValuationItem.functionName = context.getResources().getString(
                        R.string.xn_functionSettingsBody5);// 名称
                inviteValuationItem.functionClass = null;// 点击要跳转的类
                inviteValuationItem.functionIcon = R.drawable.chat_summary_style;
                functionList.add(inviteValuationItem);
                // 6.获取加入黑名单按钮Item
                FunctionSettingsBody blacklistItem = new FunctionSettingsBody();
                blacklistItem.functionPosition = 4;// 位置下标
                blacklistItem.functionName = context.getResources().getString(
                        R.string.xn_functionSettingsBody6);// 名称
                blacklistItem.functionClass = null;// 点击要跳转的类
                blacklistItem.functionIcon = R.drawable.chat_blacklist_style;
                functionList.add(blacklistItem);
                // 7.获取会话总结按钮Item
                FunctionSettingsBody summaryItem = new FunctionSettingsBody();
                summaryItem.functionPosition = 5;// 位置下标
                summaryItem.functionName = context.getResources().getString(
                        R.string.xn_functionSettingsBody7);// 名称
                summaryItem.functionClass = null;// 点击要跳转的类
                summaryItem.functionIcon = R.drawable.chat_conclusion_style;
                functionList.add(summaryItem);
            }
        } else {
            // Matching uses the exact display name from the current resources, so an item with any
            // other name keeps the class and icon it came with.
            for (int i = 0; i < functionList.size(); i++) {
                if (functionList.get(i).functionName.equals(context.getResources().getString(
                        R.string.xn_functionSettingsBody1))) {
                    functionList.get(i).functionClass = ShowAlbumActivity.class;
                    functionList.get(i).functionIcon = R.drawable.chat_photo_style;
                } else if (functionList.get(i).functionName.equals(context.getResources().getString(
                        R.string.xn_functionSettingsBody2))) {
                    functionList.get(i).functionClass = ShowCameraActivity.class;
                    functionList.get(i).functionIcon = R.drawable.chat_camera_style;
                } else if (functionList.get(i).functionName.equals(context.getResources().getString(
                        R.string.xn_functionSettingsBody3))) {
                    functionList.get(i).functionClass = ValuationActivity.class;
                    functionList.get(i).functionIcon = R.drawable.chat_summary_style;
                } else if (functionList.get(i).functionName.equals(context.getResources().getString(
                        R.string.xn_functionSettingsBody4))) {
                    // Only the body1 to body4 names are matched here; items with the body5 to
                    // body7 names keep whatever class and icon they were given.
                    functionList.get(i).functionClass = null;
                    functionList.get(i).functionIcon = R.drawable.chat_summary_style;
                }
            }

        }
        // Final copy so the anonymous callback can capture the list.
        final List<FunctionSettingsBody> functions = functionList;
        XNCallBack.getInstance().setXNFunctions(functionList, new XNCallBack.XiaoNengCallBack() {
            @Override
            public void onClickToSelect(Context context, int functionSelectNum) {
                // Indexes at or beyond the list size are ignored.
                if (functions != null && functionSelectNum < functions.size()) {
                    if (XNSDKUIListener.getInstance()._XNSDKListenerAPP != null) {
                        // The app is told the item's name on every accepted click, before any
                        // built-in action runs.
                        XNSDKUIListener.getInstance()._XNSDKListenerAPP.onClickFunctionIcon("0", functions.get(functionSelectNum).functionName);
                    }

                    // Evaluation entries are recognised by name: the xn_valuation string, or
                    // xn_sdk_havevaluation read from the current chat activity's resources.
                    if (functions.get(functionSelectNum).functionName.equals(context.getResources().getString(
                            R.string.xn_valuation)) || functions.get(functionSelectNum).functionName.equals
                            (getActivity(_currentchatdata).getResources().getString(R.string.xn_sdk_havevaluation))) {
                        // Checks run in order. An invalid network shows a toast. Otherwise an
                        // _evaluateFlagNum of 1 opens ValuationActivity. Otherwise a toast is
                        // shown only if the session is not yet evaluated, so an already evaluated
                        // session gets no response.
                        if(getCurrentChatSessionData()._isNetInvalid){
                            mToastUtils.showToast(context, context.getResources().getString(
                                    R.string.xn_netinvalid_valuation));
                        } else if(getCurrentChatSessionData()._evaluateFlagNum == 1) {
                            Intent intent = new Intent(context, ValuationActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        } else if (!getCurrentChatSessionData()._evaluated) {
                            mToastUtils.showToast(context, context.getResources().getString(
                                    R.string.xn_noevaluat));

                        }
                    } else if (functions.get(functionSelectNum).functionName.equals(context.getResources().getString(
                            R.string.xn_functionSettingsBody5))) {
                        // The current session id selects the session that receives the
                        // request-evaluate system message through the core.
                        SystemMessageBody chatmessage=new SystemMessageBody();
                        chatmessage.msgsubtype = BaseMessage.MSG_TYPE_SYSTEM_REQUSET_EVALUATE;

                        XNChatSDK.getInstance().sendSystemMessage(getCurrentChatSessionid(), chatmessage);
                    } else if (functions.get(functionSelectNum).functionName.equals(context.getResources().getString(
                            R.string.xn_functionSettingsBody6))) {
                        // blacklistAction 0 shows a confirm dialog. On confirm, the app and the
                        // chat window are notified and the flag is set to 1. With the flag at 1,
                        // the window is told instead that the visitor was already reported.
                        if(getCurrentChatSessionData().blacklistAction == 0){
                            XNGeneralDialog.OnCustomDialogListener blacklistDialogListener = new XNGeneralDialog.OnCustomDialogListener() {

                                @Override
                                public void back(String name) {
                                    //不需要做处理
                                }

                                @Override
                                public void confirm(String name) {
                                    if (XNSDKUIListener.getInstance()._XNSDKListenerAPP != null) {
                                        XNSDKUIListener.getInstance()._XNSDKListenerAPP.onRefuseVisitor(getCurrentChatSessionData()._settingid,1);
                                    }
                                    if (XNSDKUIListener.getInstance()._OnToChatListener != null) {
                                        XNSDKUIListener.getInstance()._OnToChatListener.onNotifyReported(true,1);
                                    }
                                    // Set after both notifications, so a later click takes the
                                    // repeat-report branch.
                                    getCurrentChatSessionData().blacklistAction = 1;//已经举报
                                }
                            };
                            XNGeneralDialog.getInstance(context,R.style.XNDialog,context.getResources().getString(R.string.xn_refuse_visitor),
                                    context.getResources().getString(R.string.xn_confirm),context.getResources().getString(R.string.xn_cancel),
                                    blacklistDialogListener).show();
                        } else if (getCurrentChatSessionData().blacklistAction == 1) {
                            if (XNSDKUIListener.getInstance()._OnToChatListener != null) {
                                XNSDKUIListener.getInstance()._OnToChatListener.onNotifyReported(false,1);//提示重复举报
                            }
                        }
                    } else {
                        // Remaining items with a class open that class in a new task; items with a
                        // null class do nothing further.
                        if (functions.get(functionSelectNum).functionClass != null) {
                            if (functions.get(functionSelectNum).functionName.equals(context.getResources()
                                    .getString(R.string.xn_functionSettingsBody2)) || functions.get(functionSelectNum).functionName.equals(context.getResources()
                                    .getString(R.string.xn_functionSettingsBody1))) {
                                // Album and camera items first need write access to external
                                // storage.
                                String[] permissions = {
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                                };
                                // A result of 1 means a request was just issued, so the click is
                                // dropped and the user must tap again after granting. The cast
                                // requires the callback's context to be an Activity.
                                if (getInstance().getPermissions((Activity) context, 200, permissions) == 1) {
                                    return;
                                }
                            }
                            Intent intent = new Intent(context, functions.get(functionSelectNum).functionClass);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        }
                    }
                }
            }
        });

    }

    @Override
    /**
     * <p>描    述：</p>
     * 设置会话中显示的用户头像，当前为空实现。
     *
     * @param userId   用户id
     * @param localDir 头像本地路径
     * @param url      头像网络路径
     * @param bitmap   头像图片
     */
    public void setUsersHeadIcon(String userId, String localDir, String url, Bitmap bitmap) {

    }

    @Override
    /**
     * <p>描    述：</p>
     * 关闭聊天窗。
     */
    public void finishChatWindow() {
        XNLOG.i("APP关闭聊窗", "2");
        // Closing happens only through the registered chat-window listener; without one the call
        // does nothing.
        if (XNSDKUIListener.getInstance()._OnToChatListener != null) {
            XNSDKUIListener.getInstance()._OnToChatListener.onNotifyFinishChatWindow();
        }
    }

    @Override
    /**
     * <p>描    述：</p>
     * 销毁所有会话。
     */
    public void destroyAllChatSession() {
        XNChatSDK.getInstance().destroyAllChatSession();
    }

    /**
     * Handles three actions. A transfer stores the data in _transferActionData for
     * getChatSessionAndChatData to attach later, notifies the window and forwards it to the core.
     * A visitor-status action does nothing beyond a null check. A reported action copies reported
     * into the current session's blacklistAction and notifies the window. Exceptions are logged
     * and swallowed.
     */
    @Override
    public void onT2DToTChat(int action, String visitorId, TransferActionData transferActionData, int visitorStatus, int isHasConnTChat, int reported) {
        try {
            if (action == CoreData.T2D_TO_TCHAT_TRANSFER) {
                // A null transfer is ignored and leaves any earlier transfer in place.
                if (transferActionData == null) {
                    return;
                }
                _transferActionData = transferActionData;
                XNLOG.e("transfertest", "3333 _transferActionData.srcId:" + _transferActionData.srcId + ",transferActionData.transferUserId:" + _transferActionData.transferUserId);
                if (XNSDKUIListener.getInstance()._OnToChatListener != null) {
                    XNSDKUIListener.getInstance()._OnToChatListener.onNotifyTransfer(transferActionData);
                }
                XNChatSDK.getInstance().onTransferSessionToTChat(transferActionData);
            } else if (action == CoreData.T2D_TO_TCHAT_VISITOR_STATUS) {
                if (_chatDatamap == null) {
                    return;
                }
            } else if (action == CoreData.T2D_TO_TCHAT_VISITOR_IS_REPORTED) {
                ChatSessionData sessionData = getCurrentChatSessionData();
                if(sessionData!=null) {
                    // This is the flag the blacklist menu item checks, so a reported value of 1
                    // sends later clicks to the repeat-report branch.
                    sessionData.blacklistAction = reported;
                }
                if (XNSDKUIListener.getInstance()._OnToChatListener != null) {
                    XNSDKUIListener.getInstance()._OnToChatListener.onNotifyReported(true,reported);
                }
            }
        } catch (Exception e) {
            XNLOG.e("Exception onT2DToTChat ", e.toString());
        }

    }

    /**
     * Set by initSDK and null until then.
     */
    public KeyguardManager keyguardManager = null;


    /**
     * Created by setChatFunctions, which must run before the click handler shows toasts.
     */
    private ToastUtils mToastUtils;

    /**
     * Deletes the direct children of the four directories named in the saved configs and keeps the
     * directories themselves. File.delete fails on non-empty subdirectories, so those stay. The
     * first exception stops the remaining work and is only logged.
     */
    @Override
    public void clearCache() {
        try {
            String[] cacheDirs = {XNUIUtils.getXNSDKconfigsFromSP().get("xn_pic_dir"),
                    XNUIUtils.getXNSDKconfigsFromSP().get("xn_pic_thumb_dir"),
                    XNUIUtils.getXNSDKconfigsFromSP().get("xn_audio_dir"),
                    XNUIUtils.getXNSDKconfigsFromSP().get("xn_file_dir")};
            for (int i = 0; i < cacheDirs.length; i++) {
                File file = new File(cacheDirs[i]);
                String[] fileName = file.list();

                if (file.exists() && fileName.length != 0) {

                    for (int j = 0; j < fileName.length; j++) {
                        // Child paths are built by joining the directory and the name with a
                        // slash.
                        File childFile = new File(cacheDirs[i] + "/" + fileName[j]);
                        if (childFile.exists()) {
                            childFile.delete();
                        }
                    }

                }
            }


        } catch (Exception e) {
            XNLOG.e("Exception clearCache ", e.toString());
        }
    }

    /**
     * setLinkInteralOpenEnable sets this (true gives 0, false gives 1), and every openChat request
     * copies it into clickurltoshow_type.
     */
    private int clicktype = 0;//页面内打开

    /**
     * Entry point for the H5 bridge. It returns 603 when the text is not valid JSON, and missing
     * keys default to an empty string or 0. Each call sets the backup server and the
     * single-session flag in the core, logs in only when uid differs from the last H5 user, then
     * starts a chat with destid as the agent id and groupName as the setting name.
     */
    @Override
    public int openChat(Context context, String json, String groupName) {
        JSONObject jo = null;
        try {
            jo = new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
            return 603;
        }
        String settingid = jo.optString("settingid", "");
        String erpparam = jo.optString("erpparam", "");
        String uname = jo.optString("uname", "");
        String flashserver = jo.optString("flashserver", "");
        String uid = jo.optString("uid", "");
        int ulevel = jo.optInt("ulevel", 0);
        String destid = jo.optString("destid", "");
        String itemid = jo.optString("itemid", "");
        String itemparam = jo.optString("itemparam", "");
        String ref = jo.optString("ref", "");
        String tit = jo.optString("tit", "");
        int single = jo.optInt("single", 0);

        XNChatSDK.getInstance().setFlashServerURLfromWeb(flashserver);//设置备用线路
        XNChatSDK.getInstance().setIsSingle(single);//设置是否单会话模式
        // Login is skipped for a repeated uid, so a page that reopens chat for the same user does
        // not log in again; an empty uid is remembered like any other.
        if (h5_userid == null || !h5_userid.equals(uid)) {
            h5_userid = uid;
            login(uid, uname, ulevel);
        }

        ChatParamsBody chatparams = new ChatParamsBody();
        chatparams.matchstr = "www.ntalker.com";
        chatparams.erpParam = erpparam;
        chatparams.clickurltoshow_type = clicktype;
        chatparams.startPageTitle = tit;
        chatparams.startPageUrl = ref;
        XNLOG.i("title:" + tit, ",ref:" + ref);
        chatparams.itemparams.goods_id = itemid;
        chatparams.itemparams.appgoodsinfo_type = 1;
        // appgoodsinfo_type stays 1 only when an item id was supplied; an empty or missing itemid
        // gives 0.
        if (TextUtils.isEmpty(itemid)) {
            chatparams.itemparams.appgoodsinfo_type = 0;
        }
        chatparams.itemparams.clientgoodsinfo_type = 1;
        chatparams.itemparams.clicktoshow_type = 1;
        chatparams.itemparams.itemparam = itemparam;

        // kfname is null, so no agent name is passed.
        return startChat(context, settingid, groupName, destid, null, chatparams);
    }

    @Override
    public String getIdentityID(Context context) {
        // Same value the H5 bridge exposes to page script through getIdentityID.
        return MyUtil.makeMachineId(context, null);
    }

    @Override
    public void setMessageInEditText(String content) {
        // Ignored when no chat-window listener is registered.
        if (XNSDKUIListener.getInstance()._OnToChatListener != null) {
            XNSDKUIListener.getInstance()._OnToChatListener.onSetMsgInEditText(content);
        }
    }

    @Override
    public void setH5WebView(final Context context, WebView webView, final String groupName) {
        // Registers a JavaScript object under the name ntalker. The WebView calls its annotated
        // methods on a background thread, and they go through the Ntalker facade rather than this
        // instance.
        webView.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public String getIdentityID() {
                return Ntalker.getInstance().getIdentityID(context);
            }

            @JavascriptInterface
            public int openChatWindow(String jsonObject) {
                // The page script receives openChat's result code as the return value.
                return Ntalker.getInstance().openChat(context, jsonObject, groupName);
            }
        }, "ntalker");
    }

    @Override
    public void setLinkInteralOpenEnable(boolean yesOrNo) {
        if (yesOrNo) {
            clicktype = 0;
        } else {
            clicktype = 1;
        }
    }

    @Override
    public void setShowCard(boolean yesOrNo) {
        XNChatSDK.getInstance().setShowCard(yesOrNo);
    }

    @Override
    public void setUnreadMessageNotifyMaxTime(int minute) {
        XNChatSDK.getInstance().setReceiveUnReadMsgTime(minute);
    }

    @Override
    public void setServerAddress(String serverAddress) {
        // Uses the same core setter as openChat's flashserver value, so whichever of the two runs
        // last wins.
        XNChatSDK.getInstance().setFlashServerURLfromWeb(serverAddress);
    }


}
