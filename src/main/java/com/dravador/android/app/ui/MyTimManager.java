/*
 * Wraps the Tencent IM TIMManager in one eagerly created instance that configures the SDK's user
 * callbacks and receives new-message events. imInitData builds a TIMUserConfig whose status,
 * connection, group-event and refresh listeners only write log lines under the chattag tag. It
 * then turns off local storage, turns on read receipts, hands the config to TIMManager and
 * registers this object as the message listener, after which incoming message batches arrive at
 * onNewMessages.
 */
package com.dravador.android.app.ui;

import com.dravador.android.app.utils.MyLogUtil;
import com.tencent.imsdk.TIMConnListener;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMGroupEventListener;
import com.tencent.imsdk.TIMGroupTipsElem;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;
import com.tencent.imsdk.TIMRefreshListener;
import com.tencent.imsdk.TIMUserConfig;
import com.tencent.imsdk.TIMUserStatusListener;

import java.util.List;

public class MyTimManager implements TIMMessageListener//消息监听类
{
    /**
     * Created when the class loads, so getInstance needs no locking and every caller shares this
     * one object and its single TIMManager reference.
     */
    private static MyTimManager mInstance = new MyTimManager();
    public final String chattag = "chatIM";
    /**
     * Fetched once in the private constructor; every configuration and listener registration below
     * goes through it.
     */
    TIMManager tIMManager;

    private MyTimManager()
    {
        tIMManager = TIMManager.getInstance();
    }

    public static MyTimManager getInstance()
    {
        return mInstance;

    }

    public void imInitData()
    {
        // Each setter returns the config itself, which is what lets the four listeners chain;
        // every callback here only logs and changes no state.
        TIMUserConfig userConfig = new TIMUserConfig()

                .setUserStatusListener(new TIMUserStatusListener() {
                    @Override
                    public void onForceOffline() {
                        //被其他终端踢下线
                        MyLogUtil.i(chattag, "onForceOffline");
                    }

                    @Override
                    public void onUserSigExpired() {
                        MyLogUtil.i(chattag, "onUserSigExpired");
                    }
                })
                .setConnectionListener(new TIMConnListener() {
                    @Override
                    public void onConnected() {
                        MyLogUtil.i(chattag, "onConnected");
                    }

                    @Override
                    public void onDisconnected(int code, String desc) {
                        MyLogUtil.i(chattag, "onDisconnected");
                    }

                    @Override
                    public void onWifiNeedAuth(String s) {
                        MyLogUtil.i(chattag, "onWifiNeedAuth");
                    }

                })
                .setGroupEventListener(new TIMGroupEventListener() {
                    @Override
                    public void onGroupTipsEvent(TIMGroupTipsElem elem) {
                        // Only the tips type is logged, not the group or members the element
                        // carries.
                        MyLogUtil.i(chattag, "onGroupTipsEvent, type: " + elem.getTipsType());
                    }

                })
                .setRefreshListener(new TIMRefreshListener() {
                    @Override
                    public void onRefresh() {
                        MyLogUtil.i(chattag, "onRefresh");
                    }

                    @Override
                    public void onRefreshConversation(List<TIMConversation> conversations) {
                        MyLogUtil.i(chattag, "onRefreshConversation, conversation size: " + conversations.size());
                    }
                });

        // disableStorage and enableReadReceipt change this same config object, so they must come
        // before it is handed to setUserConfig below.
        userConfig.disableStorage();
        userConfig.enableReadReceipt(true);
        tIMManager.setUserConfig(userConfig);
        /**
         * 添加消息监听器。
         */
        tIMManager.addMessageListener(this);
    }

    /**
     * 接收消息
     *
     * @param msgs 新消息列表
     * @return true
     */
    @Override
    public boolean onNewMessages(List<TIMMessage> msgs) {
        // Logs once per batch, whatever the number of messages in it.
        MyLogUtil.i(chattag, "收到新消息");
        for (TIMMessage msg : msgs) {
        }
        return true;
    }


}
