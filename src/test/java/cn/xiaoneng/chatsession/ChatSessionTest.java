package cn.xiaoneng.chatsession;

import static cn.xiaoneng.ChatStandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import cn.xiaoneng.ChatStandIn;
import cn.xiaoneng.chatcore.GlobalParam;
import cn.xiaoneng.chatcore.IXNSDKCore;
import cn.xiaoneng.chatmsg.BaseMessage;
import cn.xiaoneng.chatmsg.ChatFileMsg;
import cn.xiaoneng.coreapi.ChatKFUser;
import cn.xiaoneng.coreapi.FileMessageBody;
import cn.xiaoneng.coreapi.LeaveMessageBody;
import cn.xiaoneng.coreapi.PictureMessageBody;
import cn.xiaoneng.coreapi.SystemMessageBody;
import cn.xiaoneng.coreapi.TextMessageBody;
import cn.xiaoneng.coreapi.VoiceMessageBody;
import cn.xiaoneng.coreapi.XNChatSDK;
import cn.xiaoneng.uiapi.Ntalker;
import cn.xiaoneng.utils.CoreData;
import cn.xiaoneng.utils.OneTimer;

import com.dravador.stub.chat.ChatServer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.List;
import java.util.Map;

/** The chat, started by Ntalker.initSDK, through the core API (XNChatSDK) against the chat stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ChatSessionTest {
    static final String SITE = "kf_9999";
    static final String SETTING = "kf_9999_1000";
    /**
     * The agent uid registered for SETTING; join events and leave messages are checked against it.
     */
    static final String ALICE = "kf_9999_ISME9754_T2D_alice";
    /**
     * Shared by every test of the class: started before the first test and stopped after the last.
     */
    static ChatServer server;

    Context context;
    /**
     * Renewed on every init(), so a test that calls init again after newProcess records into a
     * fresh list.
     */
    ChatStandIn.Calls calls;

    @BeforeClass
    public static void startStandIn() throws Exception {
        server = ChatServer.start();
        // Only SETTING gets an agent, which is why noAgentOnlineEndsTheRequest's other setting id
        // finds nobody.
        server.addAgent(SETTING, ALICE, "Alice");
    }

    @AfterClass
    public static void stopStandIn() {
        server.stop();
    }

    @Before
    public void initSdk() throws Exception {
        context = RuntimeEnvironment.getApplication();
        ChatStandIn.onWifi(context);
        init();
    }

    @After
    public void killProcess() throws Exception {
        ChatStandIn.newProcess();
    }

    /**
     * Returns the core once the server list for SITE is known. The listener is added straight
     * after initSDK, so connection events of a chat started later are recorded. Called from
     * initSdk and again by the restart test.
     */
    private IXNSDKCore init() throws Exception {
        calls = new ChatStandIn.Calls();
        Ntalker.getInstance().setServerAddress(server.url());
        // Every test here treats 0 from initSDK as success.
        assertEquals(0, Ntalker.getInstance().initSDK(context, SITE, "any-appkey"));
        IXNSDKCore core = XNChatSDK.getInstance();
        core.addListener(calls.listener);
        // This wait matters: aChatStartedBeforeTheServerListIsReadIsNeverReportedLicensed covers a
        // chat started without it.
        waitFor("server list", () -> GlobalParam.getInstance().getServersFromMap(SITE) != null);
        return core;
    }

    /**
     * Returns the session id that startChatBySettingid gives back, but only after the listener has
     * seen an agent join. Callers can therefore rely on calls.of("onUserJoinChat") having an
     * entry.
     */
    private String startChat(IXNSDKCore core) throws Exception {
        String sid = core.startChatBySettingid(SETTING, "Shop", null, null, null);
        waitFor("agent joins", () -> !calls.of("onUserJoinChat").isEmpty());
        return sid;
    }

    /**
     * Writes the bytes to a named file in the app's cache directory and returns it, for use as a
     * local path in the send calls. An existing file of that name is overwritten.
     */
    private File file(String name, byte[] data) throws Exception {
        File f = new File(context.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(data);
        }
        return f;
    }

    @Test
    public void chatGoesBothWaysThroughTheStandIn() throws Exception {
        IXNSDKCore core = XNChatSDK.getInstance();
        String sid = startChat(core);
        // Listener arguments are read by position: index 1 is the session id and index 3 the
        // joining agent.
        Object[] join = calls.of("onUserJoinChat").get(0);
        assertEquals(sid, join[1]);
        assertEquals(ALICE, ((ChatKFUser) join[3]).uid);
        // The last connect result is the one that counts. Index 2 carries the connection status
        // and index 3 the authority verdict.
        Object[] connected = calls.of("onConnectResult").get(calls.of("onConnectResult").size() - 1);
        assertEquals(CoreData.ALL_OK, connected[2]);
        // the stand-in refuses every appkey, and the verdict reaches the chat
        assertFalse(GlobalParam.getInstance()._appKeyValid);
        assertEquals(CoreData.AUTHORITY_INVALID, connected[3]);

        TextMessageBody text = new TextMessageBody();
        text.textmsg = "a < b & c";
        core.sendTextMessage(sid, text);
        PictureMessageBody picture = new PictureMessageBody();
        picture.picturelocal = file("shot.png", new byte[] {(byte) 0x89, 'P', 'N', 'G'}).getPath();
        core.sendPictureMessage(sid, picture);
        byte[] amr = new byte[6 + 32 * 100];
        System.arraycopy("#!AMR\n".getBytes("ISO-8859-1"), 0, amr, 0, 6);
        for (int i = 6; i < amr.length; i += 32) {
            amr[i] = 7 << 3;
        }
        VoiceMessageBody voice = new VoiceMessageBody();
        voice.voicelocal = file("say.amr", amr).getPath();
        core.sendVoiceMessage(sid, voice);
        FileMessageBody doc = new FileMessageBody();
        doc.filelocal = file("terms.pdf", "%PDF-1.4".getBytes("UTF-8")).getPath();
        core.sendFileMessage(sid, doc);

        // The room is keyed by the SDK's current user id, so it is looked up only after the chat
        // has started.
        ChatServer.Room room = server.room(GlobalParam.getInstance()._uid);
        // Waits on the local database rather than the room. A message counts only once its
        // sendstatus is SS_SENDSUCCESS, and selectMsg may return null before anything is stored.
        waitFor("four messages stored as sent", () -> {
            List<BaseMessage> stored = GlobalParam.getInstance().readOrWriteDb.selectMsg(SETTING);
            int sent = 0;
            for (BaseMessage m : stored == null ? java.util.Collections.<BaseMessage>emptyList() : stored) {
                sent += m.sendstatus == BaseMessage.SS_SENDSUCCESS ? 1 : 0;
            }
            return sent == 4;
        });
        assertEquals(4, room.messages.size());
        String all = String.join("\n", room.messages);
        assertTrue(all, all.contains("a &lt; b &amp; c</msg>"));
        // Files go out with their original names in oldfile. The checks run on the joined text, so
        // they only show that each type value and each attribute appears somewhere.
        assertTrue(all, all.contains("type=\"2\"") && all.contains("oldfile=\"shot.png\""));
        assertTrue(all, all.contains("type=\"6\"") && all.contains("length=\"2\""));
        assertTrue(all, all.contains("type=\"4\"") && all.contains("oldfile=\"terms.pdf\""));

        // what the agent writes arrives, a file as well
        server.agentSay(room, "hello & welcome");
        server.agentSendFile(room, "price list.txt", "42".getBytes("UTF-8"));
        server.relay(room, "<msg type=\"2\" msgid=\"p1\" url=\"" + server.fileUrl(server.store(new byte[1]))
                + "\" sourceurl=\"" + server.fileUrl(server.store(new byte[1])) + "\" oldfile=\"cat.png\">our cat</msg>");
        // The agent's three messages may arrive in any order, so the wait is for all three kinds
        // to be shown.
        waitFor("agent messages", () -> shown(BaseMessage.MSG_TYPE_FILE) != null && shown(BaseMessage.MSG_TYPE_TEXT) != null
                && shown(BaseMessage.MSG_TYPE_PICTURE) != null);
        // The ampersand comes back as the agent wrote it, unescaped.
        assertEquals("hello & welcome", shown(BaseMessage.MSG_TYPE_TEXT).textmsg);
        assertEquals("our cat", shown(BaseMessage.MSG_TYPE_PICTURE).textmsg);
        ChatFileMsg got = (ChatFileMsg) shown(BaseMessage.MSG_TYPE_FILE);
        assertEquals("price list.txt", got.filename);
        // The received file url must be fetchable: its first byte is the '4' of the "42" the agent
        // sent.
        try (InputStream in = new URL(got.fileurl).openStream()) {
            assertEquals('4', in.read());
        }

        SystemMessageBody rating = new SystemMessageBody();
        rating.msgsubtype = BaseMessage.MSG_TYPE_SYSTEM_REQUSET_EVALUATE;
        core.sendSystemMessage(sid, rating);
        waitFor("rating request", () -> room.evaluateRequests == 1);

        LeaveMessageBody leave = new LeaveMessageBody();
        leave.leavename = "Bo";
        leave.leavetext = "call me";
        core.sendLeaveMessage(sid, leave);
        LeaveMessageBody empty = new LeaveMessageBody();
        core.sendLeaveMessage(sid, empty);
        waitFor("leave message results", () -> calls.of("onLeaveMsgResult").size() == 2);
        assertEquals(1, server.leaveMessages.size());
        assertEquals("call me", server.leaveMessages.get(0).get("msg_content"));
        // The leave message is addressed to the chat's agent through destuid.
        assertEquals(ALICE, server.leaveMessages.get(0).get("destuid"));

        core.stopChatBySession(sid);
        waitFor("room ended", () -> room.ended);
        assertNull(GlobalParam.getInstance().readOrWriteDb.selectChatSessionsInfo());
    }

    /**
     * Returns the first shown message of the given type that isn't the user's own, or null.
     * isSelfMsg keeps only the agent's side.
     */
    private BaseMessage shown(int type) {
        for (Object[] c : calls.of("onChatShowMessage")) {
            BaseMessage m = (BaseMessage) c[3];
            if (m != null && m.msgtype == type && !m.isSelfMsg) {
                return m;
            }
        }
        return null;
    }

    @Test
    public void aRestartedProcessRestoresTheChat() throws Exception {
        String sid = startChat(XNChatSDK.getInstance());
        // The time is set in minutes before the restart. After isNeedToReInit reads the saved
        // state back, timeInMinuteBySet holds 3 * 60 * 1000 = 180000 ms.
        XNChatSDK.getInstance().setReceiveUnReadMsgTime(3);
        ChatStandIn.newProcess();

        // The saved state comes back as maps: basicinfo holds the current session id, and an entry
        // keyed by setting id holds that setting's session.
        Map<String, Map<String, Object>> saved = XNChatSDK.getInstance().isNeedToReInit(context);
        assertNotNull(saved);
        assertEquals(3 * 60 * 1000, GlobalParam.getInstance().timeInMinuteBySet);
        assertEquals(sid, saved.get("basicinfo").get("currentChatSessionid"));
        assertEquals(sid, saved.get(SETTING).get("chatsessionid"));
        // After a new init, starting a chat for the same setting returns the saved session id
        // instead of a new one, and the agent rejoins that same session.
        IXNSDKCore core = init();
        assertEquals(sid, core.startChatBySettingid(SETTING, "Shop", null, null, null));
        waitFor("agent joins again", () -> !calls.of("onUserJoinChat").isEmpty());
        assertEquals(sid, calls.of("onUserJoinChat").get(0)[1]);
    }

    @Test
    public void goodsInfoAndStatisticsGoThroughTheSessionsServers() throws Exception {
        server.addGoods("g7", "Tea", "9.90");
        IXNSDKCore core = XNChatSDK.getInstance();
        String sid = startChat(core);
        core.getGoodsInfo(sid, SystemMessageBody.createProductURLByID(SETTING, "g7", ""), true, true);
        waitFor("goods info", () -> !calls.of("onGotGoodsInfo").isEmpty());
        Object[] got = calls.of("onGotGoodsInfo").get(0);
        assertEquals(sid, got[1]);
        assertEquals("Tea", new org.json.JSONObject((String) got[2]).getJSONObject("item").getString("name"));

        core.sendStatisticalData(sid, 3);
        waitFor("statistics", () -> !server.statistics.isEmpty());
        assertEquals("3", server.statistics.get(0).get("action"));
        assertEquals(SETTING, server.statistics.get(0).get("settingid"));
        assertEquals(server.room(GlobalParam.getInstance()._uid).sessionid, server.statistics.get(0).get("chatsession"));
    }

    @Test
    public void aChatStartedBeforeTheServerListIsReadIsNeverReportedLicensed() throws Exception {
        // Skips init's wait for the server list, so the chat starts as soon as initSDK returns.
        ChatStandIn.newProcess();
        Ntalker.getInstance().setServerAddress(server.url());
        assertEquals(0, Ntalker.getInstance().initSDK(context, SITE, "any-appkey"));
        // calls is not renewed here, so results recorded during initSdk's init are checked as
        // well.
        XNChatSDK.getInstance().addListener(calls.listener);
        startChat(XNChatSDK.getInstance());
        for (Object[] status : calls.of("onConnectResult")) {
            // Every recorded connect result is checked, not only the last.
            assertTrue(status[3] + "", (Integer) status[3] != CoreData.AUTHORITY_ALL_OK);
        }
    }

    @Test
    public void aSceneWithoutGoodsUpdatesAndATimerEmptiedRunsAgain() throws Exception {
        ChatScene scene = new ChatScene();
        // update returns true when the JSON changes the scene and false when the same JSON comes
        // again. A scene without goods still takes the session id.
        assertTrue(scene.update("{\"sessionid\":\"s9\",\"evaluable\":1}"));
        assertEquals("s9", scene.sessionid);
        assertFalse(scene.update("{\"sessionid\":\"s9\",\"evaluable\":1}"));

        // Adding a runnable and then removing it empties the timer. A runnable added afterwards
        // must still run within five seconds.
        OneTimer timer = new OneTimer();
        Runnable first = () -> { };
        timer.addRunable(first, 1);
        timer.removeRunable(first);
        java.util.concurrent.CountDownLatch ran = new java.util.concurrent.CountDownLatch(1);
        timer.addRunable(ran::countDown, 1);
        assertTrue(ran.await(5, java.util.concurrent.TimeUnit.SECONDS));
    }

    @Test
    public void noAgentOnlineEndsTheRequest() throws Exception {
        IXNSDKCore core = XNChatSDK.getInstance();
        core.startChatBySettingid("kf_9999_2000", "Nobody", null, null, null);
        waitFor("result", () -> !calls.of("onConnectResult").isEmpty()
                && calls.of("onConnectResult").get(calls.of("onConnectResult").size() - 1)[2]
                        .equals(CoreData.ALL_KEFU_BUSY_OR_OFFLINE));
        assertTrue(calls.of("onUserJoinChat").isEmpty());
    }
}
