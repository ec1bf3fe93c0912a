/*
 * Shows one chat session's messages and status, and keeps the shared ChatSessionData flags in step
 * with the window's lifecycle. onCreate looks up the session by the intent's id and quits when
 * there is none. Otherwise it registers this activity, marks the window open and asks the SDK for
 * the stored messages. Those come back through onChatShowMessage into ui_wholemsglist, the list
 * MessageAdapter draws from. Callbacks write session fields at once and post view changes to the
 * UI thread. showTip keeps the tip text in the session so a later window can restore it, and
 * onDestroy unregisters only while this instance is still the registered one.
 */
package cn.xiaoneng.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Patterns;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.xiaoneng.chatmsg.BaseMessage;
import cn.xiaoneng.chatmsg.ChatFileMsg;
import cn.xiaoneng.chatmsg.ChatPictureMsg;
import cn.xiaoneng.chatmsg.ChatSystemMsg;
import cn.xiaoneng.chatmsg.ChatVoiceMsg;
import cn.xiaoneng.chatsession.ChatScene;
import cn.xiaoneng.coreapi.ChatBaseUser;
import cn.xiaoneng.coreapi.ItemParamsBody;
import cn.xiaoneng.coreapi.SystemMessageBody;
import cn.xiaoneng.coreapi.XNChatSDK;
import cn.xiaoneng.emotion.XNEmotion;
import cn.xiaoneng.image.ImageShow;
import cn.xiaoneng.uiapi.XNSDKStatus;
import cn.xiaoneng.uicore.ChatSessionData;
import cn.xiaoneng.uicore.OnToChatListener;
import cn.xiaoneng.uicore.XNSDKUICore;
import cn.xiaoneng.uicore.XNSDKUIListener;
import cn.xiaoneng.uiutils.ToastUtils;
import cn.xiaoneng.uiutils.XNUIData;
import cn.xiaoneng.uiutils.XNUIUtils;
import cn.xiaoneng.uiview.FaceRelativeLayout;
import cn.xiaoneng.uiview.XNGeneralDialog;
import cn.xiaoneng.uiview.XNListView;
import cn.xiaoneng.utils.CoreData;
import cn.xiaoneng.utils.TransferActionData;
import cn.xiaoneng.utils.XNLOG;
import cn.xiaoneng.voice.LoadVoice;

import com.xiaoneng.xnchatui.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;

/**
 * The chat window of one chat session (intent extras "model" and "chatSessionId"). It registers
 * itself with XNSDKUICore and XNSDKUIListener, shows the session's messages in an XNListView,
 * hosts FaceRelativeLayout as its input bar and keeps the session flags the input bar and the
 * function menu read. ChatSessionData forwards the core's callbacks here; they may come from any
 * thread, so each one changes views on the UI thread.
 */
public class ChatActivity extends Activity implements OnToChatListener {

    /**
     * The id every XNChatSDK call from this window names, and the key for the session lookup in
     * XNSDKUICore.
     */
    private String _chatsessionid = null;
    /**
     * The "model" extra, 0 when absent; handed to the input bar and to getTitleName, which shapes
     * the title.
     */
    private int _model = 0;
    /**
     * Session state looked up from XNSDKUICore. It stays null only when onCreate finished early,
     * which is why each lifecycle method tests it before touching views.
     */
    public ChatSessionData _chatData = null;

    private TextView tv_title;
    private TextView tv_tip;
    private XNListView lv_messages;
    public FaceRelativeLayout faceRelativeLayout;
    private MessageAdapter adapter;
    private ToastUtils mToastUtils;

    /**
     * At most one voice message plays at a time; stopVoice releases this player and clears
     * playingMsgId together.
     */
    private MediaPlayer mediaPlayer = null;
    /**
     * The msgid whose row shows the stop glyph; null when nothing plays.
     */
    private String playingMsgId = null;
    /** The tip of the agent's joining, which a status without a tip of its own leaves standing. */
    private String joinTip = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        _model = getIntent().getIntExtra("model", 0);
        _chatsessionid = getIntent().getStringExtra("chatSessionId");
        _chatData = XNSDKUICore.getInstance().getChatSessionData(_chatsessionid);
        // Finishing before setContentView leaves every view field null, so onResume, onStop and
        // onDestroy must bail out on a null _chatData.
        if (_chatData == null) {
            finish();
            return;
        }
        // Registering routes ChatSessionData's callbacks and XNSDKUIListener's notifications to
        // this window; onResume does it again in case another window took the slot in the
        // meantime.
        XNSDKUICore.getInstance().setChatActivity(this);
        XNSDKUIListener.getInstance().setOnToChatListener(this);
        // The input bar reads the emoji pages when it is inflated.
        XNEmotion.getInstance().initEmotionFunction(this);
        mToastUtils = new ToastUtils();

        setContentView(R.layout.xn_activity_chatpage);
        tv_title = (TextView) findViewById(R.id.xn_chat_title);
        tv_tip = (TextView) findViewById(R.id.xn_chat_tip);
        lv_messages = (XNListView) findViewById(R.id.xn_chat_list);
        faceRelativeLayout = (FaceRelativeLayout) findViewById(R.id.xn_chat_input);
        // The model is set before the input bar is used, so its functions match the window's mode.
        faceRelativeLayout.setModel(_model);

        findViewById(R.id.xn_chat_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.xn_chat_leavemsg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Behind the appkey verdict, as the input bar is.
                if (_chatData._XNSDKAuthority == CoreData.AUTHORITY_INVALID) {
                    // With an invalid appkey the leave-message form is not opened; a dialog asks
                    // the user to contact the provider instead.
                    XNGeneralDialog.getInstance(ChatActivity.this, R.style.XNDialog, getString(R.string.xn_contact_provider),
                            getString(R.string.xn_confirm), getString(R.string.xn_cancel), null).show();
                } else {
                    startActivity(new Intent(ChatActivity.this, LeaveMsgActivity.class));
                }
            }
        });

        adapter = new MessageAdapter();
        lv_messages.setAdapter(adapter);
        // Pull-to-refresh asks for up to MSG_LOAD_NUM_LIMIT more stored messages. They arrive
        // later through onChatShowMessage, so the refresh header is closed at once rather than on
        // arrival.
        lv_messages.setonRefreshListener(new XNListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                XNChatSDK.getInstance().selectMsgBySetNum(_chatsessionid, XNUIData.MSG_LOAD_NUM_LIMIT);
                lv_messages.onRefreshComplete();
            }
        });

        // Opening the window marks the session visible and clears its unread count;
        // _comeToChatWindowNum grows on each creation, not on each resume.
        _chatData._chatWindowOpen = true;
        _chatData._comeToChatWindowNum++;
        _chatData._unReadMsgNum = 0;
        // The session answers with its stored messages (onChatShowMessage, pos 0).
        XNChatSDK.getInstance().setChatWindowStatus(_chatsessionid, 1);
        // The title and any tip saved in the session by an earlier window are restored before the
        // list is drawn.
        refreshTitle();
        if (_chatData.ui_tipshow) {
            showTip(_chatData._tipStringSave);
        }
        refreshList();
        // This covers a session that is already connected when the window opens; onConnectResult
        // covers a connection made later.
        if (_chatData._status == CoreData.ALL_OK) {
            joinGoods();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (_chatData == null) {
            return;
        }
        XNSDKUICore.getInstance().setChatActivity(this);
        XNSDKUIListener.getInstance().setOnToChatListener(this);
        _chatData._chatWindowOpen = true;
        // The counterpart of onStop: while the window is in front, XNSDKUIListener does not count
        // unread messages.
        _chatData._homeKeyDown = false;
        _chatData._unReadMsgNum = 0;
        refreshList();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (_chatData == null) {
            return;
        }
        // Hidden: XNSDKUIListener counts unread messages again.
        _chatData._homeKeyDown = true;
        // The input bar keeps its button state so it can be shown the same way when the window
        // returns.
        faceRelativeLayout.saveButtonStatus();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This runs before the null check; stopVoice handles a null adapter, as after an early
        // finish in onCreate.
        stopVoice();
        if (_chatData == null) {
            return;
        }
        _chatData._chatWindowOpen = false;
        // The closing counterpart of the status 1 sent in onCreate.
        XNChatSDK.getInstance().setChatWindowStatus(_chatsessionid, 3);
        // The slots are cleared only if they still hold this instance, so an older window
        // destroyed late does not unregister a newer one.
        if (XNSDKUICore.getInstance().getActivity(_chatData) == this) {
            XNSDKUICore.getInstance().setChatActivity(null);
        }
        if (XNSDKUIListener.getInstance()._OnToChatListener == this) {
            XNSDKUIListener.getInstance().setOnToChatListener(null);
        }
    }

    // ****************************************************************
    // Callbacks from ChatSessionData
    // ****************************************************************

    public void onInitResult(String chatsessionid, final int code) {
        XNLOG.i("ChatActivity onInitResult", "code=" + code);
        // The code is only stored; no view changes here, so no UI-thread hop is needed.
        _chatData._initresult = code;
    }

    public void onStartChatResult(String chatsessionid, final int code) {
        // Any nonzero code is shown as a tip with the code formatted into the error string.
        _chatData._result = code;
        if (code != 0) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showTip(getString(R.string.xn_chat_error, code));
                }
            });
        }
    }

    /**
     * The loading dialog of LeaveMsgActivity is reached through its static fields. Code 1 closes
     * the form with a success toast; any other code leaves the form open with a failure toast.
     */
    public void onLeaveMsgResult(final int code) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (LeaveMsgActivity.createLoadingDialog != null && LeaveMsgActivity.createLoadingDialog.isShowing()) {
                    LeaveMsgActivity.createLoadingDialog.dismiss();
                }
                if (code == 1) {
                    mToastUtils.showToast(ChatActivity.this, getString(R.string.xn_chat_leavemsg_ok));
                    if (LeaveMsgActivity.leaveMsgActivity != null) {
                        LeaveMsgActivity.leaveMsgActivity.finish();
                    }
                } else {
                    mToastUtils.showToast(ChatActivity.this, getString(R.string.xn_toast_sendfail));
                }
            }
        });
    }

    /**
     * code is the session status (CoreData.ALL_OK, NET_INVALID, REQUESTING_KEFU, ...), authsuc
     * the appkey verdict (CoreData.AUTHORITY_*), both kept by ChatSessionData, queuingNum the place in the queue.
     */
    public void onConnectResult(String chatsessionid, final int code, final int authsuc, final int queuingNum) {
        // The flags are recomputed from the code on every call, so at most one is true.
        // _isRequestingKf alone covers two codes.
        _chatData._isNetInvalid = code == CoreData.NET_INVALID;
        _chatData._isRequestingKf = code == CoreData.REQUESTING_KEFU || code == CoreData.MAKING_CHATSESSION;
        _chatData._ui_offline = code == CoreData.ALL_KEFU_BUSY_OR_OFFLINE;
        _chatData._isQueuing = code == CoreData.ALL_KEFU_BUSY_QUEUING;
        _chatData.queuingmnum = queuingNum;
        // Goods are handled on the callback thread, before the tip is posted.
        if (code == CoreData.ALL_OK) {
            joinGoods();
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The first true flag picks the tip. For example, queuing with queuingNum 3 gives
                // the queuing text followed by " (3)", while 0 gives the bare text.
                String tip = null;
                if (_chatData._isNetInvalid) {
                    tip = getString(R.string.xn_netinvalid_valuation);
                } else if (_chatData._isRequestingKf) {
                    tip = getString(R.string.xn_requestkf);
                } else if (_chatData._ui_offline) {
                    tip = getString(R.string.xn_leave);
                } else if (_chatData._isQueuing) {
                    tip = getString(R.string.xn_queuing_toast) + (queuingNum > 0 ? " (" + queuingNum + ")" : "");
                }
                // With no status tip, as for ALL_OK, showTip(null) hides the bar. The exception is
                // a saved tip still equal to joinTip, in which case the agent-joined tip stays.
                if (tip != null || !TextUtils.equals(joinTip, _chatData._tipStringSave)) {
                    showTip(tip);
                }
            }
        });
    }

    public void onUserJoinChat(String chatsessionid, String settingid, final ChatBaseUser user, final boolean ifShowTip) {
        if (user == null) {
            return;
        }
        // Every joining user is kept by uid; an agent also becomes the session's current agent,
        // whose name the title uses.
        _chatData._users.put(user.uid, user);
        if (user.utype == CoreData.USER_TYPE_KEFU) {
            _chatData._kfid = user.uid;
            _chatData._kfname = user.uname;
            _chatData._kficon = user.usericon;
            _chatData._kefustatus = user.status;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                refreshTitle();
                if (ifShowTip) {
                    // The tip is remembered in joinTip so onConnectResult can recognise it and
                    // leave it standing.
                    joinTip = getString(R.string.xn_chat_kefu_joined, user.uname);
                    showTip(joinTip);
                }
            }
        });
    }

    public void onUserLeaveChat(String chatsessionid, String settingid, final ChatBaseUser user) {
        if (user == null) {
            return;
        }
        _chatData._users.remove(user.uid);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                refreshTitle();
                showTip(getString(R.string.xn_chat_kefu_left, user.uname));
            }
        });
    }

    public void onUserInfoChanged(String chatsessionid, String settingid, ChatBaseUser user) {
        if (user == null) {
            return;
        }
        _chatData._users.put(user.uid, user);
        // Only the current agent's changes reach the name and icon the title reads; other users
        // update only the map.
        if (user.uid != null && user.uid.equals(_chatData._kfid)) {
            _chatData._kfname = user.uname;
            _chatData._kficon = user.usericon;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                refreshTitle();
            }
        });
    }

    public void onChatSceneChanged(String chatsessionid, ChatScene scene) {
        if (scene == null) {
            return;
        }
        // A score above 0 means the session was already rated, which also stops the rating flag
        // below from being set.
        if (scene.score > 0) {
            _chatData._evaluated = true;
        }
        // The agent opened rating for this session: the menu's rating entry opens the form.
        if ((scene.evaluable == 1 || scene.enableevaluation == 1) && !_chatData._evaluated) {
            _chatData._evaluateFlagNum = 1;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // With a null function name, only the rating entry's state is refreshed from
                // _evaluated.
                faceRelativeLayout.refreshFunctions(null, _chatData._evaluated);
            }
        });
    }

    public void onInvitedEvaluate(String chatsessionid, String settingid) {
        // An invitation sets the flag whether or not the session is already rated.
        _chatData._evaluateFlagNum = 1;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showTip(getString(R.string.xn_chat_invited_evaluate));
            }
        });
    }

    public void onUserInputing(String chatsessionid, String settingid) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Appends the typing notice for 3000 ms. Removing the pending reset first makes
                // repeated events extend the notice: events at 0 s and 2 s restore the title at 5
                // s.
                tv_title.setText(titleText() + " " + getString(R.string.xn_chat_inputing));
                tv_title.removeCallbacks(titleReset);
                tv_title.postDelayed(titleReset, 3000);
            }
        });
    }

    /**
     * Kept as one field instance so removeCallbacks can find and cancel the pending reset.
     */
    private final Runnable titleReset = new Runnable() {
        @Override
        public void run() {
            refreshTitle();
        }
    };

    /**
     * pos 0 brings the session's stored list (msglist), which the shown messages not in it follow
     * (those that came while the window was closed); pos 1 one message, which is added or replaces
     * the shown message with its msgid (a new send status).
     */
    public void onChatShowMessage(String chatsessionid, final List<BaseMessage> msglist, final BaseMessage message, final int pos) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (pos == 0) {
                    // The stored messages are on screen: the input bar may act.
                    _chatData._LocalOrHistoryMsgReady = true;
                }
                // The list MessageAdapter reads; it is changed only here, on the UI thread, and
                // refreshList follows.
                List<BaseMessage> shown = _chatData.ui_wholemsglist;
                // The identity check skips the merge when the SDK hands back the very list being
                // shown. Example: shown [a,b,c] and msglist [a,b] become [a,b,c], with the stored
                // order first.
                if (msglist != null && msglist != shown) {
                    List<BaseMessage> joined = new ArrayList<BaseMessage>(msglist);
                    for (BaseMessage m : shown) {
                        if (indexOf(joined, m.msgid) < 0) {
                            joined.add(m);
                        }
                    }
                    shown.clear();
                    shown.addAll(joined);
                } else if (message != null) {
                    int at = indexOf(shown, message.msgid);
                    if (at >= 0) {
                        shown.set(at, message);
                    } else {
                        shown.add(message);
                    }
                }
                // A system rating message marks the session rated once and updates the menu, so it
                // does not offer rating again.
                if (message != null && message.msgtype == BaseMessage.MSG_TYPE_SYSTEM
                        && message.msgsubtype == BaseMessage.MSG_TYPE_SYSTEM_EVALUATE && !_chatData._evaluated) {
                    _chatData._evaluated = true;
                    faceRelativeLayout.refreshFunctions(null, true);
                }
                refreshList();
            }
        });
    }

    /**
     * Linear search by msgid. Entries with a null msgid never match, and a null argument matches
     * nothing; the result is -1 when absent.
     */
    private static int indexOf(List<BaseMessage> list, String msgid) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).msgid != null && list.get(i).msgid.equals(msgid)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The goods the chat was started with, once it is connected: to the agent as a product message
     * (by id or url) while they are new to the session, and fetched by id to be shown here
     * (onGetedGoodsInfo).
     */
    private void joinGoods() {
        // The goods come from the start-chat parameters; without them nothing is sent or fetched.
        ItemParamsBody goods = _chatData._itemParamsBody;
        if (goods == null) {
            return;
        }
        // The goods info is fetched on every connect when the app shows goods by id, with the
        // current change flag passed along.
        if (goods.appgoodsinfo_type == XNSDKStatus.XNSDK_SHOW_GOOODS_BY_ID) {
            XNChatSDK.getInstance().getGoodsInfo(_chatsessionid, SystemMessageBody.createProductURLByID(
                    _chatData._settingid, goods.goods_id, goods.itemparam), _chatData._goodsIdIsChanged, true);
        }
        // The product message goes to the agent only while _goodsIdIsChanged is set. Clearing it
        // afterwards keeps reconnects from resending the same goods.
        if ((goods.clientgoodsinfo_type == XNSDKStatus.KEFU_SHOW_GOOODS_BY_ID
                || goods.clientgoodsinfo_type == XNSDKStatus.KEFU_SHOW_GOOODS_BY_URL) && _chatData._goodsIdIsChanged) {
            SystemMessageBody product = new SystemMessageBody();
            product.msgsubtype = BaseMessage.MSG_TYPE_SYSTEM_PRODUCTINFO;
            product.goodShowType = goods.clientgoodsinfo_type;
            product.goodsid = goods.goods_id;
            product.goodsshowurl = goods.goods_showurl;
            product.itemparam = goods.itemparam;
            XNChatSDK.getInstance().sendSystemMessage(_chatsessionid, product);
            _chatData._goodsIdIsChanged = false;
        }
    }

    public void onError(final int eventType) {
        XNLOG.e("ChatActivity onError", "code=" + eventType);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The event type is formatted into the error string shown as the tip.
                showTip(getString(R.string.xn_chat_error, eventType));
            }
        });
    }

    public void onGetedGoodsInfo(String goodsInfo) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The tip is built from the session's goods fields. For example, name "Cup" and
                // price "9.9" give "Cup  9.9"; without a name nothing is shown.
                if (_chatData._itemParamsBody != null && !TextUtils.isEmpty(_chatData._itemParamsBody.goods_name)) {
                    String price = _chatData._itemParamsBody.goods_price;
                    showTip(_chatData._itemParamsBody.goods_name + (TextUtils.isEmpty(price) ? "" : "  " + price));
                }
            }
        });
    }

    // ****************************************************************
    // OnToChatListener
    // ****************************************************************

    @Override
    public void onNotifyTransfer(final TransferActionData info) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showTip(getString(R.string.xn_chat_transfer, info.transferUserName));
            }
        });
    }

    @Override
    public void onNotifyFinishChatWindow() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        });
    }

    @Override
    public void onNotifyReported(final boolean isSuccess, int reported) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isSuccess) {
                    // After a successful report, the menu's report entry is relabelled with the
                    // reported suffix; a failure only toasts.
                    faceRelativeLayout.setReportStatus(getString(R.string.xn_functionSettingsBody6) + " ("
                            + getString(R.string.xn_chat_reported) + ")");
                    mToastUtils.showToast(ChatActivity.this, getString(R.string.xn_chat_reported));
                } else {
                    mToastUtils.showToast(ChatActivity.this, getString(R.string.xn_chat_reported_again));
                }
            }
        });
    }

    @Override
    public void onNotifyRefeshFunctions(final String functionName) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // functionName selects which menu entry to refresh, and the rating state is passed
                // along with it.
                faceRelativeLayout.refreshFunctions(functionName, _chatData._evaluated);
            }
        });
    }

    @Override
    public void onSetMsgInEditText(final String ntalkerMessage) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Faces in the text are drawn as images; a null result leaves the input field
                // empty.
                SpannableString text = XNEmotion.getInstance().getExpressionString(ChatActivity.this, ntalkerMessage);
                faceRelativeLayout.mEditTextContent.setText(text == null ? "" : text);
            }
        });
    }

    @Override
    public void onNotityStopVoice() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                stopVoice();
            }
        });
    }

    // ****************************************************************
    // Window parts
    // ****************************************************************

    private String titleText() {
        // The title falls back to the setting's name until an agent name is known.
        String name = _chatData._kfname != null ? _chatData._kfname : _chatData._settingname;
        return _chatData.getTitleName(_model, name);
    }

    private void refreshTitle() {
        // The title is saved in the session as well as shown.
        _chatData.ui_settingname = titleText();
        tv_title.setText(_chatData.ui_settingname);
    }

    private void showTip(String tip) {
        // showTip is the only writer of the tip state. A null or empty tip hides the bar and
        // clears ui_tipshow, so onCreate will not restore it.
        _chatData._tipStringSave = tip;
        _chatData.ui_tipshow = !TextUtils.isEmpty(tip);
        tv_tip.setText(tip);
        tv_tip.setVisibility(_chatData.ui_tipshow ? View.VISIBLE : View.GONE);
    }

    private void refreshList() {
        adapter.notifyDataSetChanged();
        // Scrolls to the last row counting header rows: 10 messages and 1 header select position
        // 10, and an empty list selects 0.
        lv_messages.setSelection(adapter.getCount() + lv_messages.getHeaderViewsCount() - 1);
    }

    /** Opens a link of a text message in the SDK's browser, or hands it to the system. */
    private void openUrl(String url) {
        if (_chatData._chatParams == null || _chatData._chatParams.clickurltoshow_type == CoreData.CLICK_TO_SDK_EXPLORER) {
            Intent intent = new Intent(this, XNExplorerActivity.class);
            intent.putExtra("urlintextmsg", url);
            startActivity(intent);
        } else {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url.startsWith("http") ? url : "http://" + url)));
        }
    }

    private void openPicture(ChatPictureMsg msg) {
        // A missing type is taken from the file extension, so "img.png" gives "png". With no dot,
        // "jpg" is the default, and an unknown source is sent as "unknown".
        String type = msg.picturetype;
        String name = msg.picturename != null ? msg.picturename : msg.picturelocal;
        if (type == null && name != null && name.lastIndexOf('.') >= 0) {
            type = name.substring(name.lastIndexOf('.') + 1);
        }
        Intent intent = new Intent(this, ShowPictureActivity.class);
        intent.putExtra("picturesource", msg.picturesource != null ? msg.picturesource : "unknown");
        intent.putExtra("picturetype", type != null ? type : "jpg");
        intent.putExtra("picturelocal", msg.picturelocal);
        startActivity(intent);
    }

    /** Plays a voice message, downloading it into the audio folder first when it is not there. */
    private void playVoice(final ChatVoiceMsg msg) {
        // Tapping the playing message stops it and returns; tapping another stops the current one
        // and plays the new one.
        boolean same = msg.msgid != null && msg.msgid.equals(playingMsgId);
        stopVoice();
        if (same) {
            return;
        }
        // A local file with content plays at once. Otherwise it is downloaded when both url and
        // local path are known, and onPost checks the file again because the download may leave
        // nothing. With neither, nothing happens.
        if (msg.voicelocal != null && new File(msg.voicelocal).length() > 0) {
            startPlayer(msg);
        } else if (msg.voiceurl != null && msg.voicelocal != null) {
            new LoadVoice(new LoadVoice.OnPostLoad() {
                @Override
                public void onPost() {
                    if (new File(msg.voicelocal).length() > 0) {
                        startPlayer(msg);
                    }
                }
            }).execute(msg.voiceurl, new File(msg.voicelocal).getName());
        }
    }

    /**
     * Each play uses a new player prepared synchronously. playingMsgId is set only after start
     * succeeds, and any failure releases the player through stopVoice.
     */
    private void startPlayer(ChatVoiceMsg msg) {
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(msg.voicelocal);
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    stopVoice();
                }
            });
            mediaPlayer.prepare();
            mediaPlayer.start();
            playingMsgId = msg.msgid;
        } catch (Exception e) {
            XNLOG.e("Exception startPlayer " + e.toString());
            stopVoice();
        }
        // The list is redrawn so the tapped row shows its stop glyph.
        adapter.notifyDataSetChanged();
    }

    /**
     * stop may throw on a player that never started; it is swallowed so release still runs. The
     * list is redrawn only if something was playing.
     */
    private void stopVoice() {
        if (mediaPlayer != null) {
            try {
                mediaPlayer.stop();
            } catch (Exception e) {
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (playingMsgId != null) {
            playingMsgId = null;
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /** Text with its faces drawn and its web addresses clickable. */
    private CharSequence messageText(String text) {
        // Without a face-rendered string the plain text is used, with "" for null. Otherwise each
        // web address match gets a clickable span over its start and end.
        SpannableString span = XNEmotion.getInstance().getExpressionString(this, text);
        if (span == null) {
            return text == null ? "" : text;
        }
        Matcher m = Patterns.WEB_URL.matcher(text);
        while (m.find()) {
            final String url = m.group();
            span.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    openUrl(url);
                }
            }, m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }

    /**
     * Falls back from the UI text to text2ui to textmsg; the result can still be empty, which
     * hides the row.
     */
    private static String systemText(ChatSystemMsg msg) {
        String text = msg.creatSystemMsg2UI();
        if (TextUtils.isEmpty(text)) {
            text = msg.text2ui;
        }
        if (TextUtils.isEmpty(text)) {
            text = msg.textmsg;
        }
        return text;
    }

    /**
     * Reads ui_wholemsglist directly, so each change to that list must be followed by
     * notifyDataSetChanged on the UI thread.
     */
    private class MessageAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return _chatData.ui_wholemsglist.size();
        }

        @Override
        public Object getItem(int position) {
            return _chatData.ui_wholemsglist.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            // Rows are recycled, so every view state set below is also reset for each message.
            if (view == null) {
                view = LayoutInflater.from(ChatActivity.this).inflate(R.layout.xn_chat_item, parent, false);
            }
            final BaseMessage msg = _chatData.ui_wholemsglist.get(position);
            TextView system = (TextView) view.findViewById(R.id.xn_item_system);
            LinearLayout row = (LinearLayout) view.findViewById(R.id.xn_item_row);
            View bubble = view.findViewById(R.id.xn_item_bubble);
            TextView name = (TextView) view.findViewById(R.id.xn_item_name);
            TextView text = (TextView) view.findViewById(R.id.xn_item_text);
            ImageView picture = (ImageView) view.findViewById(R.id.xn_item_picture);
            TextView status = (TextView) view.findViewById(R.id.xn_item_status);

            // A system message shows only its centred line, and hides even that when the text is
            // empty.
            if (msg.msgtype == BaseMessage.MSG_TYPE_SYSTEM) {
                String line = msg instanceof ChatSystemMsg ? systemText((ChatSystemMsg) msg) : msg.textmsg;
                row.setVisibility(View.GONE);
                system.setText(line);
                system.setVisibility(TextUtils.isEmpty(line) ? View.GONE : View.VISIBLE);
                return view;
            }
            system.setVisibility(View.GONE);
            row.setVisibility(View.VISIBLE);
            // Own messages sit on the right; their name line shows only the time, as it does for
            // messages without a name.
            row.setGravity((msg.isSelfMsg ? Gravity.RIGHT : Gravity.LEFT) | Gravity.CENTER_VERTICAL);
            bubble.setBackgroundColor(getResources().getColor(msg.isSelfMsg ? R.color.xn_bubble_self : R.color.xn_bubble_other));
            String time = XNUIUtils.getTimeFromStr(String.valueOf(msg.msgtime));
            name.setText(msg.isSelfMsg || msg.uname == null ? time : msg.uname + "  " + time);

            // These resets undo what a recycled picture, voice or text row set before.
            text.setVisibility(View.VISIBLE);
            text.setMovementMethod(null);
            text.setOnClickListener(null);
            picture.setVisibility(View.GONE);
            picture.setOnClickListener(null);
            if (msg instanceof ChatPictureMsg) {
                final ChatPictureMsg pic = (ChatPictureMsg) msg;
                text.setVisibility(View.GONE);
                picture.setVisibility(View.VISIBLE);
                ImageShow.getInstance(ChatActivity.this).displayImage(ImageShow.IMAGE_THUMB, pic.picturethumblocal,
                        pic.picturethumb, picture, null, R.drawable.pic_icon, R.drawable.pic_icon, null);
                picture.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openPicture(pic);
                    }
                });
            } else if (msg instanceof ChatVoiceMsg) {
                final ChatVoiceMsg voice = (ChatVoiceMsg) msg;
                boolean playing = voice.msgid != null && voice.msgid.equals(playingMsgId);
                // The glyph shows stop while this message plays and play otherwise.
                text.setText((playing ? "\u25A0 " : "\u25B6 ") + getString(R.string.xn_chat_voice, voice.voicelength));
                text.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        playVoice(voice);
                    }
                });
            } else if (msg instanceof ChatFileMsg) {
                text.setText(getString(R.string.xn_chat_file, ((ChatFileMsg) msg).filename));
            } else {
                text.setText(messageText(msg.textmsg));
                // LinkMovementMethod lets the ClickableSpans from messageText receive taps.
                text.setMovementMethod(LinkMovementMethod.getInstance());
            }

            status.setOnClickListener(null);
            // Send status shows only on own messages. A failed one resends on tap, and its new
            // status arrives through onChatShowMessage, replacing the row by msgid.
            if (msg.isSelfMsg && (msg.sendstatus == BaseMessage.SS_TOSEND || msg.sendstatus == BaseMessage.SS_SENDING)) {
                status.setText(R.string.xn_chat_sending);
                status.setTextColor(Color.GRAY);
                status.setVisibility(View.VISIBLE);
            } else if (msg.isSelfMsg && msg.sendstatus == BaseMessage.SS_SENDFAILED) {
                status.setText(R.string.xn_chat_sendfailed);
                status.setTextColor(getResources().getColor(R.color.xn_failed));
                status.setVisibility(View.VISIBLE);
                status.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        XNChatSDK.getInstance().reSendMessage(_chatsessionid, msg);
                    }
                });
            } else {
                status.setVisibility(View.GONE);
            }
            return view;
        }
    }
}
