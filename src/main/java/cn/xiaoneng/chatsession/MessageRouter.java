/*
 * Keeps every message of one chat session in memory, loads its history from the local database on
 * a background thread, and sends outgoing messages through a queue with acknowledgement and retry.
 * sendMessage sends text and system messages at once; picture, voice and file messages wait until
 * they have an upload URL, which onPostFileACK checks. Queued messages go out through
 * sendMsgByMqtt, onSendMessageACK marks them sent and dequeues them, and each invocation of run
 * resends unconfirmed ones after 5 seconds and drops them as failed after three attempts. Every
 * state change is written to the database on its own thread and reported to the UI through the
 * ChatSession.
 */
package cn.xiaoneng.chatsession;

import cn.xiaoneng.chatcore.GlobalParam;
import cn.xiaoneng.chatmsg.BaseMessage;
import cn.xiaoneng.chatmsg.ChatFileMsg;
import cn.xiaoneng.chatmsg.ChatPictureMsg;
import cn.xiaoneng.chatmsg.ChatSystemMsg;
import cn.xiaoneng.chatmsg.ChatVoiceMsg;
import cn.xiaoneng.chatmsg.TChatCommandString;
import cn.xiaoneng.coreapi.ChatBaseUser;
import cn.xiaoneng.im.XNIMService;
import cn.xiaoneng.utils.CoreData;
import cn.xiaoneng.utils.XNLOG;
import cn.xiaoneng.utils.XNSPHelper;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class MessageRouter implements Runnable
{
	public ChatSession _chatsession=null;
	/**
	 * Keyed by msgid and used to spot duplicates; it is synchronized because the history-loading
	 * thread fills it while other calls read it.
	 */
	private Map<String, BaseMessage> _wholeMsgMap = Collections.synchronizedMap(new HashMap<String, BaseMessage>());		//存储所有面板中的消息
	/**
	 * Messages awaiting acknowledgement in send order, except that system messages are put at the
	 * front.
	 */
	private Vector<BaseMessage> _needSendMsgList = new Vector<BaseMessage>(100);
	/**
	 * Holds the same messages as _needSendMsgList keyed by msgid, so a message is queued only
	 * once; removeMessage takes entries out of both.
	 */
	private Map<String, BaseMessage> _needSendMsgMap = new HashMap<String, BaseMessage>();
	/**
	 * History loaded by the constructor's thread; it stays null until that load finishes or if it
	 * fails, and outputMsgList2UI passes it on as it is.
	 */
	List<BaseMessage> localmsglist=null;
	/**
	 * Set while two or more messages are queued; it makes run send every queued message again
	 * instead of one overdue retry.
	 */
	private boolean isToSendQueueListFast = false;


	public MessageRouter(ChatSession cs)
	{
     try{
		this._chatsession = cs;
		// History is loaded off the calling thread, so right after construction _wholeMsgMap may
		// not yet hold the stored messages.
		Thread select=new Thread(new Runnable() {

            @Override
            public void run() {
                try{
                    if(GlobalParam.getInstance().readOrWriteDb!=null&&_chatsession.getSettingid() != null)
                    {
                        localmsglist=GlobalParam.getInstance().readOrWriteDb.selectMsg(_chatsession.getSettingid());
                    }
                    if(localmsglist==null)
                    {
                        return;
                    }
                    for(int i=0;i<localmsglist.size();i++)
                    {
                        // Reloaded messages are not in the new queue, so no acknowledgement can
                        // reach them; any that were not confirmed sent are shown as failed.
                        if (localmsglist.get(i).sendstatus != BaseMessage.SS_SENDSUCCESS) {
                            localmsglist.get(i).sendstatus = BaseMessage.SS_SENDFAILED;
                        }
                        _wholeMsgMap.put(localmsglist.get(i).msgid, localmsglist.get(i));
                    }

                    XNSPHelper sph = new XNSPHelper(GlobalParam.getInstance()._appContext,"HMC");
                    // "historylocation" stores the message count from the last normal start. After
                    // a crash, messages from that index on count as new: a stored 10 with 14
                    // loaded clears isHistoryMsg on indexes 10 to 13.
                    if (GlobalParam.getInstance().isCrashed){
                        int historynumber=sph.getInt("historylocation");
                        for(int i = historynumber; i < localmsglist.size(); i++)
                        {
                            localmsglist.get(i).isHistoryMsg = false;
                        }
                    }
                    else {
                        sph.putInt("historylocation", localmsglist.size());
                    }
                } catch (Exception e) {
                    XNLOG.e("Exception MessageRouter selectMsg:", e.toString());
                }

            }
        });
        select.start();
       }catch(Exception e){
       XNLOG.e("Exception MessageRouter:", e.toString());
       }
	}
//保存消息至本地数据库(新消息 | 发送成功| 发送失败| 重新发送）
	public void saveMsgToDB(final BaseMessage bmsg, final int location)
	{
		try {
			Thread add=new Thread(new Runnable() {

                @Override
                public void run() {
                    try{
                        XNLOG.e("saveMsgToDB", "run addMsg location="+location+",bmsg.msgtype="+bmsg.msgtype+",bmsg.msgid="+bmsg.msgid);
                        if(GlobalParam.getInstance().readOrWriteDb==null)
                        {
                            return;
                        }
                        GlobalParam.getInstance().readOrWriteDb.addMsg(bmsg, _chatsession.getSettingid());
                    } catch (Exception e) {
                        XNLOG.e("Exception saveMsgToDB run addMsg:", e.toString());
                    }

                }
            });
            add.start();
		} catch (Exception e) {
           XNLOG.e("Exception saveMsgToDB:", e.toString());
	      }
	}

	//更新本地已存在的用户图像(自定义接待用户)
	public void updateUserInfoToDB(ChatBaseUser user)
	{
		try {
			// Only uids carrying this marker are updated. The loop returns at the first matching
			// message whose icon already equals the new one, so later messages are not checked.
			if (!user.uid.contains("_ISME9754_T2D_"))
			{
				return;
			}

			for (BaseMessage msg : _wholeMsgMap.values())
			{
				if (msg.uid.equals(user.uid))
				{
					if (msg.uicon.equals(user.usericon))
					{
						return;
					}
					msg.uicon = user.usericon;

					saveMsgToDB(msg, 0);
				}
			}
		} catch (Exception e) {
          XNLOG.e("Exception updateUserInfoToDB:", e.toString());
      }
	}

	private void removeMessage(Vector<BaseMessage> msgList, Map<String, BaseMessage> msgMap, BaseMessage delmsg, int location)
	{
		try {
			if(msgList==null||msgMap==null||delmsg==null||delmsg.msgid==null)return;

			XNLOG.e("removeMessage " + "msgtype="+delmsg.msgtype+",msgsubtype="+delmsg.msgsubtype+",msgid="+delmsg.msgid+",textmsg="+delmsg.textmsg+",location="+location);

			msgMap.remove(delmsg.msgid);
			for (BaseMessage msg : msgList)
			{
				if (msg != null && msg.msgid.equals(delmsg.msgid))
				{
					// The break is required: removing from the Vector and then going on with the
					// for-each would throw ConcurrentModificationException.
					msgList.remove(msg);
					break;
				}
			}

		} catch (Exception e) {
          XNLOG.e("Exception removeMessage:", e.toString());
      }
	}

	public void receiveMessage(BaseMessage bmsg)
	{
		if(bmsg==null)return;
		try {
			XNLOG.i("receiveMessage,bmsg.textmsg:", bmsg.textmsg + ", bmsg.sendstatus:" + bmsg.sendstatus);
			XNIMService.getInstance().setOnceChatedFlag();
			// A message already known is not stored, saved or shown again; the read flag is set on
			// the incoming object, not on the stored copy.
			if (_wholeMsgMap.containsKey(bmsg.msgid))
			{
				bmsg.isHasRead = true;
				return;
			}

			XNLOG.i("receiveMessage,bmsg.textmsg2:", bmsg.textmsg + ", bmsg.sendstatus:" + bmsg.sendstatus);
			bmsg.sendstatus = BaseMessage.SS_RECEIVESUCCESS;
			_wholeMsgMap.put(bmsg.msgid, bmsg);

			saveMsgToDB(bmsg, 1);
			XNLOG.i("receiveMessage,bmsg.textmsg2:", "" + bmsg.textmsg);

			_chatsession.notifyChatMessage2UI(null, bmsg, 1);
		} catch (Exception e) {
         XNLOG.e("Exception receiveMessage:", e.toString());
     }
	}

	public void sendMessage(BaseMessage bmsg)
	{
		if(bmsg==null)
		{
			return ;
		}
		try {

			// Media messages must carry an uploaded URL before they can be sent, so they take the
			// post path.
			if ((bmsg.msgtype == BaseMessage.MSG_TYPE_PICTURE)
					|| (bmsg.msgtype == BaseMessage.MSG_TYPE_VOICE)
					|| (bmsg.msgtype == BaseMessage.MSG_TYPE_FILE))
			{
				sendMessageWithPost(bmsg);
				return;
			}
			else
			{
				sendMessageWithoutPost(bmsg);
				return;
			}
		} catch (Exception e) {
          XNLOG.e("Exception sendMessage:", e.toString());
      }
	}
	private void sendMessageWithoutPost(BaseMessage bmsg)
	{
		if(bmsg==null)return;
		try {
			XNLOG.i("sendMessageWithoutPost", "msgid:" + bmsg.msgid);

			// A message already confirmed sent is ignored; a known message that was not sent is
			// reset to TOSEND and queued again.
			if ((_wholeMsgMap.containsKey(bmsg.msgid))&& (bmsg.sendstatus == BaseMessage.SS_SENDSUCCESS)) {
				return;
			}

			bmsg.sendstatus = BaseMessage.SS_TOSEND;

			if (!_wholeMsgMap.containsKey(bmsg.msgid))
			{
				_wholeMsgMap.put(bmsg.msgid, bmsg);
			}

			// Messages flagged isnottosend are still stored, saved and shown, but never queued.
			if (!bmsg.isnottosend)
			{

				sendMessageByQueueList(bmsg);
			}

			saveMsgToDB(bmsg, 2);
			_chatsession.notifyChatMessage2UI(null, bmsg, 1);
		} catch (Exception e) {
          XNLOG.e("Exception sendMessageWithoutPost:", e.toString());
      }
	}

	private void sendMessageWithPost(BaseMessage bmsg)
	{
		if(bmsg==null)return ;
		try {
			XNLOG.i("sendMessageWithPost,msgid:", bmsg.msgid);

			if ((_wholeMsgMap.containsKey(bmsg.msgid)) && (bmsg.sendstatus == BaseMessage.SS_SENDSUCCESS)) {
				return;
			}

			bmsg.sendstatus = BaseMessage.SS_TOSEND;

			if (!_wholeMsgMap.containsKey(bmsg.msgid))
			{
				_wholeMsgMap.put(bmsg.msgid, bmsg);
			}

			String posturl = null;

			if (bmsg.msgtype == BaseMessage.MSG_TYPE_PICTURE)
			{
				posturl = ((ChatPictureMsg) bmsg).picturethumb;
			} else if (bmsg.msgtype == BaseMessage.MSG_TYPE_VOICE)
			{
				posturl = ((ChatVoiceMsg) bmsg).voiceurl;
			} else if (bmsg.msgtype == BaseMessage.MSG_TYPE_FILE)
			{
				posturl = ((ChatFileMsg) bmsg).fileurl;
			}

			// Without an upload URL the message is only stored and shown; it gets queued later
			// through onPostFileACK.
			if (posturl != null)
			{
				sendMessageByQueueList(bmsg);
			}

			saveMsgToDB(bmsg, 3);
			// The first picture sent while isCrashed is set clears that flag and is marked as an
			// automatic resend.
			if ((bmsg.msgtype == BaseMessage.MSG_TYPE_PICTURE) && GlobalParam.getInstance().isCrashed)
			{
				GlobalParam.getInstance().isCrashed = false;
				bmsg.isAutoReSend = true;
				bmsg.sendstatus = BaseMessage.SS_TOSEND;
			}

			_chatsession.notifyChatMessage2UI(null, bmsg, 1);
		} catch (Exception e) {
          XNLOG.e("Exception sendMessageWithPost:", e.toString());
      }
	}

	public void onPostFileACK(boolean postsuccess, BaseMessage bmsg)
	{
		try {
			if (bmsg == null || bmsg.msgid == null) {
				return;
			}

			XNLOG.i("onPostFileACK", "msgid:" + bmsg.msgid);

			// Unlike the send paths, this checks the pending queue rather than _wholeMsgMap.
			if (_needSendMsgMap.containsKey(bmsg.msgid) && (bmsg.sendstatus == BaseMessage.SS_SENDSUCCESS)) {
				return;
			}

			bmsg.sendstatus = BaseMessage.SS_TOSEND;

			// 仅根据上传后的地址是否存在来判断上传结果
			boolean hasurl = true;

			// Only the URL field that matches the message type is checked; any other type keeps
			// hasurl true and is queued.
			if ((bmsg.msgtype == BaseMessage.MSG_TYPE_PICTURE) && (((ChatPictureMsg) bmsg).picturethumb == null)) {
				hasurl = false;
			}

			if ((bmsg.msgtype == BaseMessage.MSG_TYPE_VOICE) && (((ChatVoiceMsg) bmsg).voiceurl == null)) {
				hasurl = false;
			}

			if ((bmsg.msgtype == BaseMessage.MSG_TYPE_FILE) && (((ChatFileMsg) bmsg).fileurl == null)) {
				hasurl = false;
			}
			XNLOG.i("onPostFileACK", "postsuccesss:" + hasurl);
			if (hasurl) {
				sendMessageByQueueList(bmsg);
			} else {
				bmsg.sendstatus = BaseMessage.SS_SENDFAILED;
				XNLOG.i("onPostFileACK", "bmsg.sendstatus:" + bmsg.sendstatus);
				_chatsession.notifyChatMessage2UI(null, bmsg, 1);
				saveMsgToDB(bmsg, 4);

			}
		} catch (Exception e) {
          XNLOG.e("Exception onPostFileACK:", e.toString());
      }
	}

	// 消息入队列后，发送消息
	private void sendMessageByQueueList(BaseMessage bmsg)
	{
		try {
			// A message already queued is not added again, but the send decision below still runs
			// for it.
			if (!_needSendMsgMap.containsKey(bmsg.msgid))
			{
				_needSendMsgMap.put(bmsg.msgid, bmsg);
				if (bmsg.msgtype == BaseMessage.MSG_TYPE_SYSTEM)
				{
					_needSendMsgList.add(0, bmsg);
				} else
				{
					_needSendMsgList.add(bmsg);
				}
			}

			// With one message queued it goes out at once. A second one is not sent here: with [A]
			// queued, adding B gives size 2, and the next run sends both A and B.
			if (_needSendMsgList.size() >= 2)
			{
				XNLOG.e("sendMessageByQueueList "+" _needSendMsgList.size()=" + _needSendMsgList.size());
				isToSendQueueListFast = true;
			} else
			{
				isToSendQueueListFast = false;

				sendMsgByMqtt(bmsg);
			}
		} catch (Exception e) {
          XNLOG.e("Exception sendMessageByQueueList:", e.toString());
      }
	}

	public void onSendMessageACK(boolean sendsuccess, String ackmsgid, String ackmsgtype, String ackmsgsubtype)
	{
		try {
			if (ackmsgid == null || ackmsgid.trim().length() == 0) {
				return;
			}
			XNLOG.i("onSendMessageACK,"+"success="+sendsuccess+",msgid="+ackmsgid+",msgtype="+ackmsgtype+",msgsubtype="+ackmsgsubtype);

			BaseMessage msg = _needSendMsgMap.get(ackmsgid);

			// Failed or unknown acknowledgements change nothing; the message stays queued and run
			// retries it or marks it failed.
			if (msg != null && sendsuccess)
			{
				msg.sendstatus = BaseMessage.SS_SENDSUCCESS;

				removeMessage(_needSendMsgList, _needSendMsgMap, msg, 0);

				_chatsession.notifyChatMessage2UI(null, msg, 1);

				saveMsgToDB(msg, 5);
			}
		} catch (Exception e) {
          XNLOG.e("Exception onSendMessageACK:", e.toString());
      }
	}

	private void outputMsgList2UI()
	{
		// Runs once per entry into the chat window, because the flag is cleared first. A waiting
		// agent user is announced before the history list.
		if (_chatsession.justComingInChatWindow)
		{
			_chatsession.justComingInChatWindow = false;
			if (_chatsession.chatKefuUser != null)
			{
				_chatsession.notifyUserChanged2UI(_chatsession.chatKefuUser, CoreData.USER_ENTER, false, 7);
				_chatsession.chatKefuUser = null;
			}

			_chatsession.notifyChatMessage2UI(localmsglist, null, 0);
		}
	}

	@Override
	public void run() {
		try {
			outputMsgList2UI();
			if (_chatsession == null) {
				return;
			}
			if (_needSendMsgList.size() <= 0) {
				XNLOG.e("needSendMsgList", "_needSendMsgList.size()=0");
				return;
			}
			// Every message sent here gets a new lastsendtime, so the 5-second check below cannot
			// resend it again in the same run.
			if (isToSendQueueListFast) {
				for (BaseMessage msg : _needSendMsgList) {
					if (msg == null) {
						continue;
					}
					sendMsgByMqtt(msg);
				}
			}
			// Results are collected first and removed after the loop, since removing from
			// _needSendMsgList while iterating it would throw.
			Map<String, BaseMessage> successmsgs = new HashMap<String, BaseMessage>();
			Map<String, BaseMessage> failedmsgs = new HashMap<String, BaseMessage>();

			long now = System.currentTimeMillis();
			for (BaseMessage msg : _needSendMsgList) {
				if (msg == null) {
					continue;
				}

				if (msg.sendstatus == BaseMessage.SS_SENDSUCCESS) {
					successmsgs.put(msg.msgid, msg);
				} else if (msg.sendcount >= 3) {
					msg.sendstatus = BaseMessage.SS_SENDFAILED;
					failedmsgs.put(msg.msgid, msg);

					XNLOG.i("发送失败001，" + "msg.sendcount="+msg.sendcount+",msg.textmsg="+msg.textmsg);
				} else {
					// 超过5秒未确认则重发
					if (now - msg.lastsendtime > 5000) {
						XNLOG.i("失败重发003，" + "msg.sendcount="+msg.sendcount+",msg.msgtype="+msg.msgtype+",msg.msgsubtype="+msg.msgsubtype+",msg.msgid="+msg.msgid+",msg.textmsg="+msg.textmsg);
						sendMsgByMqtt(msg);
						// At most one overdue message is resent per run; later ones wait for the
						// next run.
						break;
					}
				}
			}
			if ((successmsgs.size() > 0)
					|| (failedmsgs.size() > 0)) {
				XNLOG.e("successmsg:", successmsgs.size() + "", "failedmsgs:",
						failedmsgs.size() + "");
			}

			for (BaseMessage msg : successmsgs.values()) {
				if (msg == null) {
					continue;
				}
				removeMessage(_needSendMsgList, _needSendMsgMap, msg, 1);
				_chatsession.notifyChatMessage2UI(null, msg, 1);
			}
			for (BaseMessage msg : failedmsgs.values()) {
				if (msg == null) {
					continue;
				}
				removeMessage(_needSendMsgList, _needSendMsgMap, msg, 2);
				_chatsession.notifyChatMessage2UI(null, msg, 1);
			}
		} catch (Exception e) {
          XNLOG.e("Exception run:", e.toString());
      }
	}

	private void sendMsgByMqtt(BaseMessage bmsg)
	{
		// The count and time are updated before the id check, so attempts made without a client or
		// session id still count: three such runs mark the message failed.
		bmsg.sendcount++;
		bmsg.lastsendtime = System.currentTimeMillis();

		XNLOG.i("发送方法003，"+"msg.sendcount="+bmsg.sendcount+",msg.msgtype="+bmsg.msgtype+",msg.msgid="+bmsg.msgid+",msg.textmsg="+bmsg.textmsg);

		if ((_chatsession.getChatScene().clientid == null)
				|| (_chatsession.getChatScene().sessionid == null)) {
			return;
		}

		bmsg.sendstatus = BaseMessage.SS_SENDING;
		if (bmsg.msgtype == BaseMessage.MSG_TYPE_TEXT) {
			// Escapes text before the XML is built. & goes first so the & of &lt; and &gt; is not
			// escaped again. The text is restored after publishing.
			bmsg.textmsg = bmsg.textmsg.replace("&", "&amp;")
					.replace("<", "&lt;").replace(">", "&gt;");
		}

		XNLOG.i("sendtonet", "router,m.textmsg:" + bmsg.textmsg);

		if (bmsg.msgtype == BaseMessage.MSG_TYPE_SYSTEM) {
			ChatSystemMsg m = (ChatSystemMsg) bmsg;
			if (bmsg.msgsubtype == BaseMessage.MSG_TYPE_SYSTEM_PRODUCTINFO) {
				m.itemProductURL = m.createItemProductInfo(
						_chatsession.getSettingid(),
						_chatsession.getServersURL()._manageserver,
						m.itemparam);
			}
		}

		String xml = TChatCommandString.getMsgXml(bmsg);

		String sendstr = null;

		// Invitation responses and evaluation requests are sent only while _remark_msgid is set,
		// and sending clears it, so each marker allows one send; a retry returns here with the
		// status left at SENDING.
		if (bmsg.msgsubtype == BaseMessage.MSG_TYPE_SYSTEM_OTHER_INVITATION_RESPONSE) {
			if (_chatsession._remark_msgid == null) {
				return;
			}

			_chatsession._remark_msgid = null;

			ChatSystemMsg m = (ChatSystemMsg) bmsg;

			sendstr = TChatCommandString
					.command_notifyTransferAction(m.invitation_type,
							GlobalParam.getInstance()._uid,
							GlobalParam.getInstance()._clientid,
							m.invitation_action,
							GlobalParam.getInstance()._transferActionData.sessionid,
							m.invitation_srcUid, "", "");

		} else if (bmsg.msgsubtype == BaseMessage.MSG_TYPE_SYSTEM_REQUSET_EVALUATE) {
			if (_chatsession._remark_msgid == null) {
				return;
			}

			_chatsession._remark_msgid = null;

			sendstr = TChatCommandString.command_remoteRequestEvaluteMessage(
					_chatsession.getChatScene().clientid,
					_chatsession.getChatScene().sessionid,
					GlobalParam.getInstance()._uid, GlobalParam.getInstance()._uname);

		}else if (bmsg.msgsubtype == BaseMessage.MSG_TYPE_SYSTEM_USERMANAGE) {
			ChatSystemMsg msg = (ChatSystemMsg)bmsg;
			sendstr = TChatCommandString.command_remoteRequestUserManager(
					GlobalParam.getInstance()._uid,
					GlobalParam.getInstance()._clientid, msg.usermanagerAction, _chatsession.getSettingid());

		}
		else {
			// Any other message is wrapped as XML inside a send-message command for the current
			// client and session.
			sendstr = TChatCommandString.command_remoteSendMessage(
					GlobalParam.getInstance()._uid,
					_chatsession.getChatScene().clientid,
					_chatsession.getChatScene().sessionid, xml,
					System.currentTimeMillis());
		}

		XNLOG.i("sendtonet", "bmsg.sendcount=" + bmsg.sendcount
				+ ",sendstr:" + sendstr);

		// The matching acknowledgement arrives through onSendMessageACK with this message's id.
		_chatsession.publishVisitorMSGWithACK(sendstr);

		// &amp; is undone last so escaped text round-trips: an original "&lt;" was sent as
		// "&amp;lt;" and comes back as "&lt;", not "<".
		if (bmsg.msgtype == BaseMessage.MSG_TYPE_TEXT) {
			bmsg.textmsg = bmsg.textmsg.replace("&lt;", "<").replace("&gt;", ">")
					.replace("&amp;", "&");
		}

	}

}
