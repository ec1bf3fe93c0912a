package cn.xiaoneng.activity;

import static cn.xiaoneng.ChatStandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.xiaoneng.ChatStandIn;
import cn.xiaoneng.chatcore.GlobalParam;
import cn.xiaoneng.chatcore.XNSDKCore;
import cn.xiaoneng.chatmsg.BaseMessage;
import cn.xiaoneng.chatmsg.ChatVoiceMsg;
import cn.xiaoneng.chatsession.ChatSession;
import cn.xiaoneng.coreapi.ChatParamsBody;
import cn.xiaoneng.coreapi.TextMessageBody;
import cn.xiaoneng.coreapi.XNChatSDK;
import cn.xiaoneng.emotion.XNEmotion;
import cn.xiaoneng.image.ImageShow;
import cn.xiaoneng.image.MemoryCache;
import cn.xiaoneng.uiapi.Ntalker;
import cn.xiaoneng.uiapi.XNSDKStatus;
import cn.xiaoneng.uicore.XNCallBack;
import cn.xiaoneng.uicore.XNSDKUICore;
import cn.xiaoneng.uicore.XNSDKUIListener;
import cn.xiaoneng.uiview.FaceRelativeLayout;
import cn.xiaoneng.uiview.XNGeneralDialog;
import cn.xiaoneng.utils.CoreData;
import cn.xiaoneng.voice.LoadVoice;
import cn.xiaoneng.voice.XNRecorder;

import com.dravador.stub.chat.ChatServer;
import com.xiaoneng.xnchatui.R;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;
import java.util.Map;

/** The chat window opened by startChat against the chat stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChatActivityTest {
    static final String SITE = "kf_9999";
    static final String SETTING = "kf_9999_1000";
    static final String ALICE = "kf_9999_ISME9754_T2D_alice";
    /**
     * Shared by every test, because it is started only once in startStandIn.
     */
    static ChatServer server;

    Application app;
    ActivityController<ChatActivity> window;
    ChatActivity chat;
    ChatServer.Room room;

    @BeforeClass
    public static void startStandIn() throws Exception {
        // Alice is registered once for SETTING. Other agents are added by the tests that need
        // them.
        server = ChatServer.start();
        server.addAgent(SETTING, ALICE, "Alice");
    }

    @AfterClass
    public static void stopStandIn() {
        server.stop();
    }

    /** init, login and startChat as an app does; the window opens and the agent joins. */
    @Before
    public void startChat() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Mounted external storage and Wi-Fi are set before initSDK, which reads both as it
        // starts.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ChatStandIn.onWifi(app);
        Ntalker.getInstance().setServerAddress(server.url());
        assertEquals(0, Ntalker.getInstance().initSDK(app, SITE, "any-appkey"));
        Ntalker.getInstance().login("bob", "Bob", 0);
        assertEquals(0, Ntalker.getInstance().startChat(app, SETTING, "Shop", null, null, null));
        // startChat only asks Android to start the activity; Robolectric records the intent, and
        // the test builds the window from it.
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), opened.getComponent().getClassName());
        window = Robolectric.buildActivity(ChatActivity.class, opened).setup();
        chat = window.get();
        // Both conditions are needed: the title shows the agent, and stored or history messages
        // are loaded, so row counts start from a known list.
        waitFor("agent joins", () -> text(R.id.xn_chat_title).startsWith("Alice") && chat._chatData._LocalOrHistoryMsgReady);
        room = server.room(visitorUid());
    }

    @After
    public void endProcess() throws Exception {
        // The window is torn down while the singletons still exist, so its onDestroy runs against
        // a live SDK. Tests that destroy their window reopen one so this teardown always has a
        // live window.
        window.pause().stop().destroy();
        ChatStandIn.newProcess();
        // newProcess does not clear these two, so they are reset here.
        ImageShow.destoryInstance();
        XNCallBack.mXNCallBack = null;
    }

    @Test
    public void agentMessagesOfEveryTypeAppearAndTextGoesThroughTheCore() throws Exception {
        // The site has no authority, which is the state the gate in the input-bar test depends on.
        assertEquals(CoreData.AUTHORITY_INVALID, chat._chatData._XNSDKAuthority);
        server.agentSay(room, "Hello [smile], see http://127.0.0.1/goods/7");
        waitFor("text", () -> rows().size() == 1);
        // Picture (type 2), voice (type 6) and rating (type 5) messages are sent as raw XML
        // through the relay. The URLs pass through serve, which escapes them for XML attributes.
        agentSend("<msg type=\"2\" msgid=\"p1\" url=\"" + serve(png()) + "\" sourceurl=\"" + serve(png())
                + "\" oldfile=\"cat.png\" extension=\"png\"></msg>");
        agentSend("<msg type=\"6\" msgid=\"v1\" url=\"" + serve(amr(100)) + "\" sourceurl=\"" + serve(amr(100))
                + "\" extension=\"amr\" length=\"2\"></msg>");
        server.agentSendFile(room, "manual.pdf", new byte[] {1, 2, 3});
        agentSend("<msg type=\"5\" msgid=\"s1\"><msgtype>3</msgtype><evaluate>"
                + "[{\"name\":\"star\",\"value\":{\"value\":5,\"maxvalue\":5}}]</evaluate></msg>");
        waitFor("five rows", () -> rows().size() == 5);
        TextMessageBody text = new TextMessageBody();
        text.textmsg = "Where is my parcel?";
        // The text goes through the core API, not the input bar, so it bypasses the window's gate.
        XNChatSDK.getInstance().sendTextMessage(XNSDKUICore.getInstance().getCurrentChatSessionid(), text);

        // Six rows: the five agent messages plus the visitor's text, which must also be marked as
        // sent.
        waitFor("six rows", () -> rows().size() == 6 && rows().get(5).sendstatus == BaseMessage.SS_SENDSUCCESS);
        assertTrue(rowText(0).startsWith("Hello [smile], see"));
        assertEquals(View.VISIBLE, row(1).findViewById(R.id.xn_item_picture).getVisibility());
        // A voice length attribute of 2 is shown as 2 with a seconds mark after the play symbol.
        assertEquals("\u25B6 语音 2\"", rowText(2));
        assertEquals("文件：manual.pdf", rowText(3));
        assertEquals("评价结果：非常满意;", ((TextView) row(4).findViewById(R.id.xn_item_system)).getText().toString());
        assertEquals("Where is my parcel?", rowText(5));
        // The visitor's text is the first message the room received, because all the other
        // messages came from the agent's side.
        assertTrue(server.room(visitorUid()).messages.get(0).contains("Where is my parcel?"));
    }

    @Test
    public void theAgentsJoiningTypingAndLeavingShow() throws Exception {
        assertEquals(app.getString(R.string.xn_chat_kefu_joined, "Alice"), text(R.id.xn_chat_tip));
        server.agentTyping(room);
        waitFor("typing", () -> text(R.id.xn_chat_title).endsWith(app.getString(R.string.xn_chat_inputing)));
        server.agentLeave(room);
        waitFor("left", () -> text(R.id.xn_chat_tip).equals(app.getString(R.string.xn_chat_kefu_left, "Alice")));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aMessageThatCameWhileTheWindowWasClosedIsListedWhenItOpensAgain() throws Exception {
        server.agentSay(room, "first");
        // Waits for the agent's message to be written to the database, since the restart below
        // must find it there.
        waitFor("stored", () -> GlobalParam.getInstance().readOrWriteDb.selectMsg(SETTING) != null);
        // the process restarts: the restored chat reads the stored message at its start
        window.pause().stop().destroy();
        ChatStandIn.newProcess();
        // Runs the @Before steps again on the fresh singletons. The new window lists the stored
        // message as row 0.
        startChat();
        assertEquals("first", rows().get(0).textmsg);

        window.pause().stop().destroy();
        server.agentSay(room, "second");
        // rows() still reads the closed window's chat data, which keeps receiving messages while
        // no window is open.
        waitFor("kept while the window is closed", () -> rows().size() == 2);
        Ntalker.getInstance().startChat(app, SETTING, "Shop", null, null, null);
        window = openedWindow();
        chat = window.get();
        // Assumes the restored process holds exactly one chat session and takes it.
        final ChatSession session = ((Map<String, ChatSession>) field(XNSDKCore.getInstance(), "_chatsessions")).values().iterator().next();
        // Waits until the session has handed its stored list to the new window, then idles so the
        // list is drawn before the count is checked.
        waitFor("the stored list handed to the window", () -> !session.justComingInChatWindow);
        idle(100);
        assertEquals(2, rows().size());
        assertEquals("second", rows().get(1).textmsg);
    }

    /** Goods shown by id to the app and the agent. */
    private static ChatParamsBody goods(String id) {
        ChatParamsBody params = new ChatParamsBody();
        params.itemparams.goods_id = id;
        // Both the app side and the agent side are told to show the goods by id.
        params.itemparams.appgoodsinfo_type = XNSDKStatus.XNSDK_SHOW_GOOODS_BY_ID;
        params.itemparams.clientgoodsinfo_type = XNSDKStatus.KEFU_SHOW_GOOODS_BY_ID;
        return params;
    }

    @Test
    public void goodsGivenToStartChatReachTheAgentOnceAndShowInTheWindow() throws Exception {
        server.addGoods("g7", "Tea", "9.90");
        server.addAgent("kf_9999_3000", "kf_9999_ISME9754_T2D_dave", "Dave");
        Ntalker.getInstance().startChat(app, "kf_9999_3000", "Tea shop", null, null, goods("g7"));
        final ChatActivity shop = openedWindow().get();
        // The tip shows the name and price separated by two spaces.
        waitFor("goods shown", () -> ((TextView) shop.findViewById(R.id.xn_chat_tip)).getText().toString().equals("Tea  9.90"));
        final List<String> got = server.room(visitorUid()).messages;
        waitFor("product message", () -> count(got, "itemid=g7") == 1);
        // The product message carries a productInfoURL whose query contains the item id.
        assertTrue(xml(got, "itemid=g7").getElementsByTagName("productInfoURL").item(0).getTextContent().contains("&itemid=g7&"));

        // the same goods again: shown, not sent again
        Ntalker.getInstance().startChat(app, "kf_9999_3000", "Tea shop", null, null, goods("g7"));
        final ChatActivity again = openedWindow().get();
        waitFor("goods shown again", () -> ((TextView) again.findViewById(R.id.xn_chat_tip)).getText().toString().equals("Tea  9.90"));
        // Leaves 1.5 s for a duplicate product message to arrive before asserting that it did not.
        idle(1500);
        assertEquals(1, count(got, "itemid=g7"));

        // a chat that connected without a window: the window opened on it later joins its goods
        server.addGoods("g8", "Pot", "25.00");
        server.addAgent("kf_9999_4000", "kf_9999_ISME9754_T2D_erin", "Erin");
        // This chat reaches ALL_OK before any window exists. The window opened later must still
        // send its goods once.
        connectWithoutWindow("kf_9999_4000");
        Ntalker.getInstance().startChat(app, "kf_9999_4000", "Tea shop", null, null, goods("g8"));
        final ChatActivity later = openedWindow().get();
        waitFor("goods shown later", () -> ((TextView) later.findViewById(R.id.xn_chat_tip)).getText().toString().equals("Pot  25.00"));
        final List<String> erin = server.room(visitorUid()).messages;
        waitFor("product message later", () -> count(erin, "itemid=g8") == 1);
    }

    @Test
    public void messagesOpenTheViewerTheBrowserAndPlayVoice() throws Exception {
        server.agentSay(room, "Our shop: http://127.0.0.1/shop");
        waitFor("text", () -> rows().size() == 1);
        agentSend("<msg type=\"2\" msgid=\"p2\" url=\"" + serve(png()) + "\" sourceurl=\"" + serve(png())
                + "\" oldfile=\"cat.png\" extension=\"png\"></msg>");
        agentSend("<msg type=\"6\" msgid=\"v2\" url=\"" + serve(amr(100)) + "\" sourceurl=\"" + serve(amr(100))
                + "\" extension=\"amr\" length=\"2\"></msg>");
        waitFor("three rows", () -> rows().size() == 3);

        TextView link = row(0).findViewById(R.id.xn_item_text);
        ((Spanned) link.getText()).getSpans(0, link.length(), ClickableSpan.class)[0].onClick(link);
        Intent browser = shadowOf(chat).getNextStartedActivity();
        assertEquals(XNExplorerActivity.class.getName(), browser.getComponent().getClassName());
        Activity explorer = Robolectric.buildActivity(XNExplorerActivity.class, browser).setup().get();
        WebView page = explorer.findViewById(R.id.wv_xn_explorer);
        // The browser activity loads exactly the URL taken from the message.
        assertEquals("http://127.0.0.1/shop", shadowOf(page).getLastLoadedUrl());

        row(1).findViewById(R.id.xn_item_picture).performClick();
        Intent viewer = shadowOf(chat).getNextStartedActivity();
        assertEquals(ShowPictureActivity.class.getName(), viewer.getComponent().getClassName());
        Activity picture = Robolectric.buildActivity(ShowPictureActivity.class, viewer).setup().get();
        ImageView big = picture.findViewById(R.id.show_image_item);
        // The picture loads asynchronously, so the test waits for a BitmapDrawable rather than
        // checking at once.
        waitFor("the picture", () -> big.getDrawable() instanceof BitmapDrawable);
        // No descriptor of this process may still point at the saved picture once it is shown.
        // This reads /proc, so it assumes Linux.
        assertEquals(0, openFiles(viewer.getStringExtra("picturelocal")));
        idle(50);
        // a tap on the zoomable picture hides the bottom bar
        RectF shown = new RectF(big.getDrawable().getBounds());
        big.getImageMatrix().mapRect(shown);
        big.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, shown.centerX(), shown.centerY(), 0));
        big.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, shown.centerX(), shown.centerY(), 0));
        // Advances the paused clock by 400 ms so the delayed handling of the single tap runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(View.GONE, picture.findViewById(R.id.ll_pic_bottom).getVisibility());
        // a GIF is drawn by the web view, so its save finds no picture and tells no success
        Activity gif = Robolectric.buildActivity(ShowPictureActivity.class, new Intent(viewer).putExtra("picturetype", "gif")).setup().get();
        ShadowToast.reset();
        gif.findViewById(R.id.tv_stolocal).performClick();
        assertEquals(0, ShadowToast.shownToastCount());

        ChatVoiceMsg voice = (ChatVoiceMsg) rows().get(2);
        // Registers a 2000 ms duration with no preparation delay for the downloaded local file, so
        // the shadow player can prepare and play it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(voice.voicelocal), new ShadowMediaPlayer.MediaInfo(2000, 0));
        row(2).findViewById(R.id.xn_item_text).performClick();
        // A row starting with the stop symbol means the voice is playing. A file of 6 + 100 × 32 =
        // 3206 bytes means the whole download was saved.
        waitFor("voice plays", () -> rowText(2).startsWith("\u25A0") && new File(voice.voicelocal).length() == amr(100).length);

        // a download that breaks off keeps no file; one whose server stalls still ends
        File cutVoice = new File(new File(voice.voicelocal).getParentFile(), "cut.amr");
        final boolean[] ended = new boolean[2];
        // The callback sets a flag, and waitFor watches the flag to see that the load finished.
        new LoadVoice(() -> ended[0] = true).execute(rawServer(CUT), cutVoice.getName());
        waitFor("the cut voice", () -> ended[0]);
        assertFalse(cutVoice.exists());
        // These private loaders are reached by reflection to feed them the cut response directly.
        Method loadGif = ImageShow.class.getDeclaredMethod("loadGIF", String.class, String.class);
        Method bitmap = ImageShow.class.getDeclaredMethod("getBitmap", String.class, String.class, int.class, int.class, int.class);
        loadGif.setAccessible(true);
        bitmap.setAccessible(true);
        File cutGif = new File(app.getCacheDir(), "cut.gif");
        File cutPng = new File(app.getCacheDir(), "cut.png");
        // A cut response makes both loaders return null and leave no partial file.
        assertNull(loadGif.invoke(ImageShow.getInstance(chat), cutGif.getPath(), rawServer(CUT)));
        assertNull(bitmap.invoke(ImageShow.getInstance(chat), cutPng.getPath(), rawServer(CUT), 100, 100, ImageShow.IMAGE_BIG));
        assertFalse(cutGif.exists());
        assertFalse(cutPng.exists());
        // The stalled server stays silent for 60 s, but waitFor gives up after 30 s. The load must
        // therefore end on its own sooner.
        new LoadVoice(() -> ended[1] = true).execute(rawServer(""), "stalled.amr");
        waitFor("the stalled voice", () -> ended[1]);

        // the memory cache's total drops with clear and remove, so it keeps what is put after them
        MemoryCache cache = new MemoryCache();
        Bitmap tile = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        // Each 10×10 ARGB_8888 tile counts 400 bytes, so 800 holds two. If clear and remove did
        // not lower the total, putting c, and then d and e, would push past 800 and evict what was
        // just put.
        cache.setLimit(800);
        cache.put("a", tile);
        cache.put("b", tile);
        cache.clear();
        cache.put("c", tile);
        assertNotNull(cache.get("c"));
        cache.remove("c");
        cache.put("d", tile);
        cache.put("e", tile);
        assertNotNull(cache.get("d"));
    }

    /** The message of the dialog just shown, which it then closes. */
    private static String dialogShown() {
        // Takes the most recent dialog, which each calling step expects to be the gate dialog it
        // just opened.
        XNGeneralDialog dialog = (XNGeneralDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.dismiss();
        // The message text is read after dismiss, from the same dialog's view.
        return ((TextView) dialog.findViewById(R.id.xn_dialog_message)).getText().toString();
    }

    @Test
    public void inputBarShowsTheContactProviderDialogAndEmojiWorkBehindIt() throws Exception {
        FaceRelativeLayout bar = chat.faceRelativeLayout;
        // Tapping the emoji button shows the contact-provider dialog, and the emoji panel stays
        // hidden.
        chat.findViewById(R.id.btn_face).performClick();
        assertEquals(app.getString(R.string.xn_contact_provider), dialogShown());
        idle(300);
        assertEquals(View.GONE, chat.findViewById(R.id.ll_facechoose).getVisibility());

        // the title bar's leave-message button shows it too; an agent's rating invitation opens no form
        chat.findViewById(R.id.xn_chat_leavemsg).performClick();
        assertEquals(app.getString(R.string.xn_contact_provider), dialogShown());
        // Simulates the agent inviting a rating: the count rises to 1 but no form opens.
        XNSDKUIListener.getInstance().onInvitedEvaluate(chat._chatData._chatsessionid, SETTING);
        idle(100);
        assertNull(shadowOf(chat).getNextStartedActivity());
        assertEquals(1, chat._chatData._evaluateFlagNum);

        // behind the gate: the first emoji page and its delete key
        assertEquals(21, XNEmotion.getInstance().emojiLists.get(0).size());
        // The pages are built directly, because the panel never opened.
        bar.initEmojiPages();
        bar.initPoints();
        bar.onItemClick(null, null, 0, 0);
        EditText field = chat.findViewById(R.id.et_sendmessage);
        assertEquals("[smile] ", field.getText().toString());
        assertEquals(View.VISIBLE, chat.findViewById(R.id.btn_send).getVisibility());
        bar.onItemClick(null, null, 20, 0);
        // One delete removes the whole "[smile] " tag, leaving the field empty.
        assertEquals("", field.getText().toString());

        // a window opened on a chat that connected before it holds the same gate: nothing reaches the agent
        server.addAgent("kf_9999_2000", "kf_9999_ISME9754_T2D_carol", "Carol");
        connectWithoutWindow("kf_9999_2000");
        Ntalker.getInstance().startChat(app, "kf_9999_2000", "Store", null, null, null);
        ChatActivity second = openedWindow().get();
        waitFor("stored messages shown", () -> second._chatData._LocalOrHistoryMsgReady);
        ((EditText) second.findViewById(R.id.et_sendmessage)).setText("hello");
        second.findViewById(R.id.btn_send).performClick();
        assertEquals(app.getString(R.string.xn_contact_provider), dialogShown());
        // Leaves 1.5 s for a message to reach the room before asserting that none did.
        idle(1500);
        assertTrue(server.room(visitorUid()).messages.isEmpty());
    }

    @Test
    public void plusPanelScreensSendAlbumAndCameraPicturesAndARating() throws Exception {
        File png = file("album.png", png());
        ShowAlbumActivity album = Robolectric.buildActivity(ShowAlbumActivity.class).setup().get();
        Intent pick = shadowOf(album).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Returning a file URI finishes the album screen after it hands off the picture.
        shadowOf(album).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        assertTrue(album.isFinishing());
        // a gallery that gives a content address whose data column is empty: the picture is read through it
        Uri picked = Uri.parse("content://photos/picked/7");
        // The cursor's data column holds null, so the screen must read the picture through the
        // content URI's registered stream.
        org.robolectric.fakes.RoboCursor noPath = new org.robolectric.fakes.RoboCursor();
        noPath.setColumnNames(java.util.Collections.singletonList(MediaStore.Images.Media.DATA));
        noPath.setResults(new Object[][] {{null}});
        shadowOf(app.getContentResolver()).setCursor(picked, noPath);
        shadowOf(app.getContentResolver()).registerInputStream(picked, new java.io.ByteArrayInputStream(png()));
        ShowAlbumActivity photos = Robolectric.buildActivity(ShowAlbumActivity.class).setup().get();
        shadowOf(photos).receiveResult(shadowOf(photos).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(picked));

        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "camera";
        camera.activityInfo.name = "Camera";
        // Without a resolvable camera activity the capture intent would have no handler. This
        // entry gives it one.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        ShowCameraActivity shot = Robolectric.buildActivity(ShowCameraActivity.class).setup().get();
        Intent capture = shadowOf(shot).getNextStartedActivityForResult().intent;
        Uri out = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The test writes the photo itself to the EXTRA_OUTPUT path, as a camera app would, then
        // returns RESULT_OK with no data intent.
        try (FileOutputStream o = new FileOutputStream(out.getPath())) {
            o.write(png());
        }
        shadowOf(shot).receiveResult(capture, Activity.RESULT_OK, null);

        // Before the rating the count is 1; submitting a good rating brings it back to 0.
        assertEquals(1, chat._chatData._evaluateFlagNum);
        ValuationActivity rate = Robolectric.buildActivity(ValuationActivity.class).setup().get();
        rate.findViewById(R.id.re_good).performClick();
        rate.findViewById(R.id.sdk_define).performClick();
        assertEquals(0, chat._chatData._evaluateFlagNum);

        List<String> got = server.room(visitorUid()).messages;
        // Three pictures (album, content URI, camera) and one rating must reach the room, and they
        // show as four rows.
        waitFor("three pictures and a rating", () -> count(got, "type=\"2\"") == 3 && count(got, "type=\"5\"") == 1);
        waitFor("shown", () -> rows().size() == 4);
        // the "+" panel's adapter made with no list starts empty
        assertEquals(0, new cn.xiaoneng.adapter.FunctionPlusAdapter(app).getCount());
    }

    @Test
    public void recorderRecordsAndSendsVoice() throws Exception {
        // Grants the recording permissions up front so no request dialog stops the recording.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        View record = chat.faceRelativeLayout.btnRecord;
        record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // the microphone's output
        file(new File((String) field(chat.faceRelativeLayout.xnRecorder, "voicePath")), amr(75));
        waitFor("recording dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // The button is held about 1.3 s before release, so the recording is sent rather than
        // dropped.
        idle(1300);
        record.dispatchTouchEvent(MotionEvent.obtain(0, 1300, MotionEvent.ACTION_UP, 10, 10, 0));
        List<String> got = server.room(visitorUid()).messages;
        waitFor("voice sent", () -> count(got, "type=\"6\"") == 1 && rows().size() == 1
                && rows().get(0).sendstatus == BaseMessage.SS_SENDSUCCESS);

        // a recording still running when the window closes stops and frees the microphone
        record.dispatchTouchEvent(MotionEvent.obtain(0, 2000, MotionEvent.ACTION_DOWN, 10, 10, 0));
        XNRecorder recorder = chat.faceRelativeLayout.xnRecorder;
        // Reaches the MediaRecorder inside the recorder's wrapper to check its state after
        // teardown.
        MediaRecorder mic = (MediaRecorder) field(field(recorder, "mRecorder"), "recorder");
        window.pause().stop().destroy();
        // Advances the paused clock 2.1 s so any delayed stop work runs after the window is
        // destroyed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadowOf(mic).getState());
        assertEquals(0, recorder.recordState);
        // A new window is opened so that endProcess tears down a live one.
        Ntalker.getInstance().startChat(app, SETTING, "Shop", null, null, null);
        window = openedWindow();
    }

    @Test
    public void leaveMessageScreenSends() throws Exception {
        ActivityController<LeaveMsgActivity> leave = Robolectric.buildActivity(LeaveMsgActivity.class).setup();
        LeaveMsgActivity form = leave.get();
        ((EditText) form.findViewById(R.id.tv_leavemsg)).setText("Please call me back");
        ((EditText) form.findViewById(R.id.tv_name)).setText("Bob");
        ((EditText) form.findViewById(R.id.tv_phone)).setText("13812345678");
        form.findViewById(R.id.sdk_leave_finish).performClick();
        // The form finishes once sending is done, and only then are the toast and dialog checked.
        waitFor("sent", form::isFinishing);
        // Reads the newest entry, since earlier tests may also have left messages.
        assertEquals("Please call me back", server.leaveMessages.get(server.leaveMessages.size() - 1).get("msg_content"));
        assertEquals(app.getString(R.string.xn_chat_leavemsg_ok), ShadowToast.getTextOfLatestToast());
        // The loading dialog is held in a static field, so it is checked through the class.
        assertTrue(!LeaveMsgActivity.createLoadingDialog.isShowing());
    }

    // ---------------------------------------------------------------- helpers

    /** A chunked answer that breaks off inside its first chunk. */
    private static final String CUT = "HTTP/1.1 200 OK\r\nTransfer-Encoding: chunked\r\n\r\n3e8\r\n#!AMR\n";

    /** An address on 127.0.0.1 that answers one request with head and closes, or with "" says nothing for a minute. */
    private static String rawServer(final String head) throws Exception {
        // A backlog of 1 is enough, because each server answers exactly one request on an
        // ephemeral loopback port.
        final ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        Thread answer = new Thread(() -> {
            try (Socket c = socket.accept()) {
                BufferedReader request = new BufferedReader(new InputStreamReader(c.getInputStream()));
                // Reads request lines up to the blank line that ends the headers, then answers.
                while (!request.readLine().isEmpty()) {
                }
                c.getOutputStream().write(head.getBytes("ISO-8859-1"));
                // With an empty head the answer sends nothing and keeps the connection open for 60
                // s, which is the stall.
                Thread.sleep(head.isEmpty() ? 60000 : 0);
            } catch (Exception e) {
            }
        });
        // A daemon thread, so a sleeping answer never keeps the test JVM alive.
        answer.setDaemon(true);
        answer.start();
        return "http://127.0.0.1:" + socket.getLocalPort() + "/cut";
    }

    /** How many files this process holds open at path. */
    private static long openFiles(String path) throws Exception {
        // Each entry in /proc/self/fd links to the file it holds open. Entries that can no longer
        // be read count as no match.
        try (java.util.stream.Stream<Path> fds = Files.list(Paths.get("/proc/self/fd"))) {
            return fds.filter(fd -> {
                try {
                    return Files.readSymbolicLink(fd).toString().equals(path);
                } catch (Exception e) {
                    return false;
                }
            }).count();
        }
    }

    private static Object field(Object o, String name) throws Exception {
        // Only fields declared on the object's own class are found, not inherited ones.
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    /** The chat window that startChat asked Android to open. */
    private ActivityController<ChatActivity> openedWindow() {
        // Builds and resumes the window from the latest intent that startChat recorded on the
        // application.
        return Robolectric.buildActivity(ChatActivity.class, shadowOf(app).getNextStartedActivity()).setup();
    }

    /** startChat with no window, as an app may, until the chat is connected. */
    private void connectWithoutWindow(final String settingid) throws Exception {
        // The last argument true starts the chat without opening a window.
        Ntalker.getInstance().startChat(app, settingid, "Store", null, null, null, null, true);
        // Matches the chat data by setting id and waits until its status reaches ALL_OK.
        waitFor("connected without a window", () -> XNSDKUICore.getInstance()._chatDatamap.values().stream()
                .anyMatch(d -> settingid.equals(d._settingid) && d._status == CoreData.ALL_OK));
    }

    private String visitorUid() {
        return GlobalParam.getInstance()._uid;
    }

    private String text(int id) {
        return ((TextView) chat.findViewById(id)).getText().toString();
    }

    private List<BaseMessage> rows() {
        return chat._chatData.ui_wholemsglist;
    }

    private View row(int i) {
        ListView list = chat.findViewById(R.id.xn_chat_list);
        // The adapter positions count the list's header views, so the header count is added to i.
        // A null convertView makes the adapter build a fresh row view.
        return list.getAdapter().getView(i + list.getHeaderViewsCount(), null, list);
    }

    private String rowText(int i) {
        return ((TextView) row(i).findViewById(R.id.xn_item_text)).getText().toString();
    }

    /** The first message holding part, read as XML. */
    private static org.w3c.dom.Document xml(List<String> list, String part) throws Exception {
        // Holds the list's lock while iterating, as count does, so writers that lock the list
        // cannot change it mid-loop.
        synchronized (list) {
            for (String s : list) {
                if (s.contains(part)) {
                    return javax.xml.parsers.DocumentBuilderFactory.newInstance().newDocumentBuilder()
                            .parse(new org.xml.sax.InputSource(new java.io.StringReader(s)));
                }
            }
        }
        // No message containing the part counts as a test failure.
        throw new AssertionError(part);
    }

    private static int count(List<String> list, String part) {
        int n = 0;
        synchronized (list) {
            for (String s : list) {
                n += s.contains(part) ? 1 : 0;
            }
        }
        return n;
    }

    /**
     * Pumps the main looper every 20 ms for the given wall-clock time, with no condition to stop
     * early.
     */
    private static void idle(long ms) throws Exception {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** The agent of the room sends a message (the stand-in's own relay). */
    private void agentSend(String xml) throws Exception {
        server.relay(room, xml);
    }

    /** Stores bytes in the stand-in and returns the address it serves them at. */
    private String serve(byte[] data) throws Exception {
        // The address is escaped for an XML attribute, where a bare "&" would not parse.
        return server.fileUrl(server.store(data)).replace("&", "&amp;");
    }

    private static byte[] png() {
        // Produces a 200×150 single-colour PNG.
        Bitmap b = Bitmap.createBitmap(200, 150, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.rgb(0x42, 0x85, 0xF4));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        b.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /** An AMR-NB file of frames 12.2 kbit/s frames (20 ms each). */
    private static byte[] amr(int frames) {
        // Six header bytes plus 32 bytes per frame. For example, 100 frames give 3206 bytes; only
        // each frame's first byte is set, and the rest stays zero.
        byte[] a = new byte[6 + frames * 32];
        System.arraycopy("#!AMR\n".getBytes(), 0, a, 0, 6);
        for (int i = 0; i < frames; i++) {
            a[6 + i * 32] = 0x3C;
        }
        return a;
    }

    private File file(String name, byte[] data) throws Exception {
        return file(new File(app.getCacheDir(), name), data);
    }

    private static File file(File f, byte[] data) throws Exception {
        // Parent directories are created first, so paths inside fresh cache or recorder folders
        // can be written.
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(data);
        }
        return f;
    }
}
