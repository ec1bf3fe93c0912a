/*
 * Holds the state of one chat session, such as ids, names, participants, messages and status
 * flags, and relays data-layer events to the chat screen. Each XNChatDataListener callback asks
 * XNSDKUICore.getInstance().getActivity(this) for this session's current ChatActivity, caches it
 * in chatactivity and forwards the event, dropping it when no window is attached. init merges a
 * repeated start request: identity fields that are already set are kept, while the chat parameters
 * are always replaced after their goods display types are clamped to valid ranges.
 */
package cn.xiaoneng.uicore;

import cn.xiaoneng.activity.ChatActivity;
import cn.xiaoneng.chatmsg.BaseMessage;
import cn.xiaoneng.chatsession.ChatScene;
import cn.xiaoneng.coreapi.ChatBaseUser;
import cn.xiaoneng.coreapi.ChatParamsBody;
import cn.xiaoneng.coreapi.ItemParamsBody;
import cn.xiaoneng.uiapi.XNSDKStatus;
import cn.xiaoneng.utils.TransferActionData;
import cn.xiaoneng.utils.XNLOG;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 聊天界面使用数据
 */
public class ChatSessionData implements XNChatDataListener {

	public String _settingid = null; // 设置id（账号id）
	public String _settingname = null; // 设置名称
	public String _settingicon = null; // 设置头像
	public String _kfid = null; // 客服id（账号id）
	public String _kfname = null; // 客服名称
	public String _kficon = null; // 客服头像
	public String _chatsessionid = null; // 会话id
	/**
	 * Starts empty; neither the constructor nor init fills it.
	 */
	public Map<String, ChatBaseUser> _users = new HashMap<String, ChatBaseUser>(); // 会话中所有用户信息
	public ChatParamsBody _chatParams = null;
	public ItemParamsBody _itemParamsBody = null;

	// 底栏按钮利用到这个数据
	public int btn_status = XNSDKStatus.BUTTON_STATUS_INIT;
	// 底栏 语音读取本地文本信息
	public String readytosendtext = null;

	// 所有用来更新UI的数据
	public List<BaseMessage> ui_wholemsglist = new ArrayList<BaseMessage>(); // 所有的消息列表
	public String ui_settingname = null; // 设置id名称
	public String ui_ProductInfoURL = null;
	public boolean ui_tipshow = false;
	public String _tipStringSave = null; // 列表提示文本

	// 状态
	public int _initresult = -1;
	/**
	 * Stays -1 until onConnectResult stores its moduletype here.
	 */
	public int _status = -1;
	public String _version = null;
	public int _result = 0;

	// 显示到第几条了
	public int lastDisplayNum = 0;

	// 已经到了聊天窗口的界面的次数
	public int _comeToChatWindowNum = 0;
	// 客服状态
	public int _kefustatus = 0;

	// 本地消息或者历史消息准备好了
	public boolean _LocalOrHistoryMsgReady = false;

	// 征询满意度的次数
	public int _evaluateFlagNum = 0;
	// 是否评价过
	public boolean _evaluated = false;
	// 未读消息数量
	public int _unReadMsgNum = 0;

	// 聊天界面是否打开
	public boolean _chatWindowOpen = false;
	// 监听homekey
	public boolean _homeKeyDown = false;
	// SDK当前权限，默认没有任何权限
	public int _XNSDKAuthority = 0;

	// 每个chatsessionData里面都有一个uicore实例
	public XNSDKUICore _uicore = null;

	// 当前聊天界面
	public ChatActivity chatactivity = null;

	public int _sourceDeviceType = -1;
	public String _source = null;
	public TransferActionData transferActionData = null;
	// 用户是否在线
	public int _visitor_status = 0;
	/**
	 * Recomputed by every init call: it ends false only when the old and new chat parameters carry
	 * equal non-null goods_id values.
	 */
	public boolean _goodsIdIsChanged = true;

	// 是否已发送设备信息
	public boolean isReported = false;

	// 是否是离线消息
	public boolean _ui_offline = false;
	// 是否是排队消息
	public boolean _isQueuing = false;
	// 是否是网络失效
	public boolean _isNetInvalid = false;

	public boolean _isRequestingKf = false;
	public int blacklistAction = 0;

	public int queuingmnum = -1;

	/**
	 * 是否销毁会话
	 */
	public boolean toDestoryChatSession = false;

	/**
	 * Assigns every field as given, nulls included; later init calls fill only the identity fields
	 * that are still null.
	 */
	public ChatSessionData(XNSDKUICore uicore, String chatsessionid, String settingid, String settingname,
			String kfid, String kfname, ChatParamsBody chatParams) {
		_uicore = uicore;
		_chatsessionid = chatsessionid;
		_settingid = settingid;
		_settingname = settingname;
		_kfid = kfid;
		_kfname = kfname;
		_chatParams = chatParams;
	}

	/**
	 * Merges a later request into an existing session: for each identity field the first non-null
	 * value wins, so a later call cannot replace the uicore, session id, setting or agent once
	 * they are set.
	 */
	public void init(XNSDKUICore uicore, String chatsessionid, String settingid, String settingname,
			String kfid, String kfname, ChatParamsBody chatParams) {

		if (uicore != null && _uicore == null) {
			_uicore = uicore;
		}

		if (chatsessionid != null && _chatsessionid == null) {
			_chatsessionid = chatsessionid;
		}
		if (settingid != null && _settingid == null) {
			_settingid = settingid;
		}
		if (settingname != null && _settingname == null) {
			_settingname = settingname;
		}
		if (kfid != null && _kfid == null) {
			_kfid = kfid;
		}
		if (kfname != null && _kfname == null) {
			_kfname = kfname;
		}
		// Reset before the checks so that null chatParams, missing goods ids or a differing id all
		// report a change.
		_goodsIdIsChanged = true;
		if (chatParams != null) {
			// Clamping edits the passed ItemParamsBody in place, so the caller's object also sees
			// the corrected types.
			chatParams.itemparams = checkItemParamsBody(chatParams.itemparams);
			// Only refreshed when chatParams is non-null; with null input _itemParamsBody keeps
			// its old value while _chatParams becomes null below.
			_itemParamsBody = chatParams.itemparams;

			// 判断是否更新会话中的itemid
			if (_chatParams != null && _chatParams.itemparams != null
					&& chatParams.itemparams != null && _chatParams.itemparams.goods_id != null
					&& chatParams.itemparams.goods_id != null) {
				// Example: a previous goods_id "A" and a new "A" give false; "A" against "B"
				// leaves it true.
				if (_chatParams.itemparams.goods_id.equals(chatParams.itemparams.goods_id)) {
					_goodsIdIsChanged = false;
				}
			}
		}
		// Must come after the comparison above, which reads the previous _chatParams; it replaces
		// it unconditionally, null included.
		_chatParams = chatParams;
	}

	/**
	 * 将超出范围的商品展示类型重置为0
	 */
	private ItemParamsBody checkItemParamsBody(ItemParamsBody itemParamsBody) {
		if (itemParamsBody == null) {
			return null;
		}
		// Example: an appgoodsinfo_type of 5 or -1 becomes 0, while 3 is kept; the allowed range
		// is 0 to 3.
		if (itemParamsBody.appgoodsinfo_type < 0 || itemParamsBody.appgoodsinfo_type > 3) {
			itemParamsBody.appgoodsinfo_type = 0;
		}

		// Same clamp, with the narrower range 0 to 2.
		if (itemParamsBody.clientgoodsinfo_type < 0 || itemParamsBody.clientgoodsinfo_type > 2) {
			itemParamsBody.clientgoodsinfo_type = 0;
		}

		// Only 0 and 1 are accepted; anything else, such as 2, becomes 0.
		if (itemParamsBody.clicktoshow_type != 0 && itemParamsBody.clicktoshow_type != 1) {
			itemParamsBody.clicktoshow_type = 0;
		}

		return itemParamsBody;
	}

	/**
	 * Builds a title from a name: only type 1 gets an online/offline suffix, taken from
	 * _visitor_status 0 (offline) or 1 (online); any other type or status returns the name as it
	 * is, with null turned into an empty string.
	 */
	public String getTitleName(int type, String titlename) {
		XNLOG.i("获取的名字", "username=" + titlename);

		if (titlename == null)
			titlename = "";

		if (type == 1) {
			if (_visitor_status == 0) {
				// An existing suffix is swapped rather than appended, e.g. "Agent（在线）" with status
				// 0 becomes "Agent（离线）"; replace changes every occurrence in the string, not just
				// the ending.
				if (titlename.endsWith("（离线）") || titlename.endsWith("（在线）")) {
					titlename = titlename.replace("（在线）", "（离线）");
				} else {
					// No suffix yet: "Agent" becomes "Agent（离线）".
					titlename += "（离线）";
				}
			} else if (_visitor_status == 1) {
				if (titlename.endsWith("（离线）") || titlename.endsWith("（在线）")) {
					titlename = titlename.replace("（离线）", "（在线）");
				} else {
					titlename += "（在线）";
				}
			}
		}
		return titlename;
	}

	// ****************************************************************
	// 消息推送到界面
	// ****************************************************************

	@Override
	public void onInitResult(String chatsessionid, int code) {
		// The activity is looked up on each event instead of reusing the cached field, so a window
		// opened or closed since the last event is honored; every forwarding callback below
		// follows the same pattern.
		chatactivity = XNSDKUICore.getInstance().getActivity(this);
		if (chatactivity != null) {
			chatactivity.onInitResult(chatsessionid, code);
		}
	}

	@Override
	public void onStartChatResult(String chatsessionid, int code) {
		chatactivity = XNSDKUICore.getInstance().getActivity(this);
		if (chatactivity != null) {

			chatactivity.onStartChatResult(chatsessionid, code);
		}
	}

	@Override
	public void onLeaveMsgResult(int code) {
		chatactivity = XNSDKUICore.getInstance().getActivity(this);
		if (chatactivity != null) {
			chatactivity.onLeaveMsgResult(code);
		}
	}

	@Override
	public void onConnectResult(String chatsessionid, int moduletype, int eventType, int code) {
		// moduletype is the status, eventType the appkey verdict: kept here, a window that opens later reads them.
		_status = moduletype;
		_XNSDKAuthority = eventType;
		chatactivity = XNSDKUICore.getInstance().getActivity(this);
		if (chatactivity != null) {
			chatactivity.onConnectResult(chatsessionid, moduletype, eventType, code);
		}
	}

	@Override
	public void onUserJoinChat(String chatsessionid, String settingid, ChatBaseUser user,
			boolean ifShowTip) {
		chatactivity = XNSDKUICore.getInstance().getActivity(this);
		if (chatactivity != null) {
			chatactivity.onUserJoinChat(chatsessionid, settingid, user, ifShowTip);
		}
	}

	@Override
	public void onUserLeaveChat(String chatsessionid, String settingid, ChatBaseUser user) {
		chatactivity = XNSDKUICore.getInstance().getActivity(this);
		if (chatactivity != null) {
			chatactivity.onUserLeaveChat(chatsessionid, settingid, user);
		}
	}

	@Override
	public void onUserInfoChanged(String chatsessionid, String settingid, ChatBaseUser user) {
		chatactivity = XNSDKUICore.getInstance().getActivity(this);
		if (chatactivity != null) {
			chatactivity.onUserInfoChanged(chatsessionid, settingid, user);
		}
	}

	@Override
	public void onChatSceneChanged(String chatsessionid, ChatScene scene) {
		chatactivity = XNSDKUICore.getInstance().getActivity(this);
		if (chatactivity != null) {
			chatactivity.onChatSceneChanged(chatsessionid, scene);
		}
	}

	@Override
	public void onInvitedEvaluate(String chatsessionid, String settingid) {
		chatactivity = XNSDKUICore.getInstance().getActivity(this);
		if (chatactivity != null) {
			chatactivity.onInvitedEvaluate(chatsessionid, settingid);
		}
	}

	@Override
	public void onUserInputing(String chatsessionid, String settingid) {
		chatactivity = XNSDKUICore.getInstance().getActivity(this);
		if (chatactivity != null) {
			chatactivity.onUserInputing(chatsessionid, settingid);
		}
	}

	@Override
	public void onChatShowMessage(String chatsessionid, List<BaseMessage> msglist,
			BaseMessage message, int pos) {
		chatactivity = XNSDKUICore.getInstance().getActivity(this);
		if (chatactivity != null) {
			chatactivity.onChatShowMessage(chatsessionid, msglist, message, pos);
		}
	}

	@Override
	public void onError(int eventType) {
		chatactivity = XNSDKUICore.getInstance().getActivity(this);
		if (chatactivity != null) {
			chatactivity.onError(eventType);
		}
	}

	@Override
	public void onGotGoodsInfo(String chatsessionid, String goodsInfo) {
		chatactivity = XNSDKUICore.getInstance().getActivity(this);
		if (chatactivity != null) {
			// Only goodsInfo is passed on; chatsessionid is not forwarded.
			chatactivity.onGetedGoodsInfo(goodsInfo);
		}
	}

	/**
	 * Returns this object itself, so the session can be registered as its own data-layer listener.
	 */
	public XNChatDataListener getXNChatDataListener() {
		return this;
	}

	/**
	 * This and the next two callbacks are empty: device type, unread message and session count
	 * events stop here and never reach the chat window.
	 */
	@Override
	public void onNotifyDeviceType(String chatsessionid, String settingid, String nickname, String source, int devicetype) {
	}

	@Override
	public void onNotifyUnreadMessage(String settingid, String nickname, String username, String msgcontent, int messagecount) {
	}

	@Override
	public void onChatSessionNum(int onlineSessionNum) {
	}
}
