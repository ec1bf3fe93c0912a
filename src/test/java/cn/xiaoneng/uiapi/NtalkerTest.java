package cn.xiaoneng.uiapi;

import static cn.xiaoneng.ChatStandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import cn.xiaoneng.ChatStandIn;
import cn.xiaoneng.chatcore.GlobalParam;
import cn.xiaoneng.coreapi.TrailActionBody;
import cn.xiaoneng.db.DatabaseManager;
import cn.xiaoneng.utils.XNSPHelper;

import com.dravador.stub.chat.ChatServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Map;

/** The SDK's start: initSDK, login, logout, trail, destroy, clearCache against the chat stand-in. */
@RunWith(RobolectricTestRunner.class)
public class NtalkerTest {
    static final String SITE = "kf_9999";
    static ChatServer server;
    Context context;
    IXNSDK sdk;

    @BeforeClass
    public static void startStandIn() throws Exception {
        server = ChatServer.start();
    }

    @AfterClass
    public static void stopStandIn() {
        server.stop();
    }

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        ChatStandIn.onWifi(context);
        sdk = Ntalker.getInstance();
    }

    @After
    public void killProcess() throws Exception {
        ChatStandIn.newProcess();
    }

    private Map<String, String> trail(String ttl) {
        synchronized (server.trails) {
            for (Map<String, String> t : server.trails) {
                if (ttl.equals(t.get("ttl"))) {
                    return t;
                }
            }
        }
        return null;
    }

    /**
     * Parses the SDK database's basic info as JSON. It follows the current user, so it changes
     * after login and logout.
     */
    private JSONObject basicInfo() throws Exception {
        return new JSONObject(GlobalParam.getInstance().readOrWriteDb.selectBasicInfo());
    }

    @Test
    public void initLoginTrailLogoutAndDestroy() throws Exception {
        sdk.setServerAddress(server.url());
        assertEquals(0, sdk.initSDK(context, SITE, "any-appkey"));
        waitFor("server list", () -> GlobalParam.getInstance().getServersFromMap(SITE) != null);
        assertEquals(server.url() + "manage/", GlobalParam.getInstance().getServersFromMap(SITE)._manageserver);
        // the stand-in refuses every appkey
        assertFalse(GlobalParam.getInstance()._appKeyValid);
        // initSDK sends a trail of its own, before any login.
        waitFor("start trail", () -> trail("开启APP") != null);
        String guest = GlobalParam.getInstance()._uid;
        // The identity id is the machine id, not the uid.
        assertEquals(GlobalParam.getInstance()._machineid, sdk.getIdentityID(context));

        assertEquals(0, sdk.login("bo_1", "Bo Li", 2));
        // The logged-in uid is the site, then _ISME9754_, then the login id:
        // kf_9999_ISME9754_bo_1. A database for that uid must now exist.
        String uid = SITE + "_ISME9754_bo_1";
        assertTrue(DatabaseManager.isDatabaseExisted(context, uid));
        assertEquals(uid, basicInfo().get("uid"));
        // The space in the display name is stored as an underscore.
        assertEquals("Bo_Li", basicInfo().get("uname"));
        assertEquals(2, basicInfo().get("userlevel"));
        // The uid is also kept in the shared preferences named XNSDKStore1.0.
        assertEquals(uid, new XNSPHelper(context, "XNSDKStore1.0").getValue("uid"));
        waitFor("login trail", () -> trail("登录账号bo_1") != null);
        assertEquals(uid, trail("登录账号bo_1").get("uid"));
        // a web page's bridge call whose text is not JSON is refused as wrong chat parameters
        assertEquals(603, sdk.openChat(context, "settingid=kf_9999_1000", "Shop"));

        TrailActionBody page = new TrailActionBody();
        page.ttl = "Cart";
        page.url = "http://shop.invalid/cart";
        assertEquals(0, sdk.startAction(page));
        waitFor("page trail", () -> trail("Cart") != null);
        assertEquals("http://shop.invalid/cart", trail("Cart").get("url"));

        assertEquals(0, sdk.logout());
        // Logout goes back to the guest uid that was current before login.
        assertEquals(guest, basicInfo().get("uid"));

        // The handle is taken before destroy so its closed state can be checked afterwards. A
        // second destroy returns 801 instead of 0.
        SQLiteDatabase db = DatabaseManager.getInstance().writableDatabase();
        assertEquals(0, sdk.destroy());
        assertFalse(db.isOpen());
        assertEquals(801, sdk.destroy());
    }

    @Test
    public void clearCacheEmptiesTheCacheFolders() throws Exception {
        sdk.setServerAddress(server.url());
        sdk.initSDK(context, SITE, "any-appkey");
        Map<String, String> config = GlobalParam.getInstance().getXNSDKconfigs();
        File[] dirs = new File[4];
        String[] keys = {"xn_pic_dir", "xn_pic_thumb_dir", "xn_audio_dir", "xn_file_dir"};
        for (int i = 0; i < 4; i++) {
            // The four cache folders come from the SDK config after initSDK, and each gets a file.
            // clearCache must remove the files but keep the folders.
            dirs[i] = new File(config.get(keys[i]));
            dirs[i].mkdirs();
            assertTrue(new File(dirs[i], "cached" + i).createNewFile());
        }
        sdk.clearCache();
        for (int i = 0; i < 4; i++) {
            assertTrue(dirs[i].exists());
            assertFalse(new File(dirs[i], "cached" + i).exists());
        }
    }

    @Test
    public void loginBeforeInitIsRefused() {
        // Without initSDK, login returns 404 and no database is opened.
        assertEquals(404, sdk.login("bo_1", "Bo", 0));
        assertNull(GlobalParam.getInstance().readOrWriteDb);
    }
}
