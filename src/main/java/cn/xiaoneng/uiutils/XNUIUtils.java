/*
 * Static helpers for the chat UI: rebuilding SDK and chat-session state from data the SDK reports
 * as saved, formatting times, and loading the bundled raw xnsdkconfig XML into the store named
 * xnsdkconfig with defaults for missing keys. checkNeedReInit first re-initialises the SDK and
 * logs the user in, then restores every saved session, and only after that reopens the current
 * session. The time helpers use the device's default time zone.
 */
package cn.xiaoneng.uiutils;

import android.content.Context;
import android.os.Environment;

import cn.xiaoneng.chatcore.GlobalParam;
import cn.xiaoneng.coreapi.ChatParamsBody;
import cn.xiaoneng.coreapi.XNChatSDK;
import cn.xiaoneng.uiapi.Ntalker;
import cn.xiaoneng.uicore.ChatSessionData;
import cn.xiaoneng.uicore.XNSDKUICore;
import cn.xiaoneng.utils.XNCoreUtils;
import cn.xiaoneng.utils.XNLOG;
import cn.xiaoneng.utils.XNSPHelper;

import com.xiaoneng.xnchatui.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

public class XNUIUtils {
    /**
     * Returns true only when saved state existed and every restore step ran without throwing. Any
     * failure (a missing map key, a wrong cast, an unloadable window class) is caught, logged and
     * reported as false, so the SDK may be left partly re-initialised.
     */
    public static boolean checkNeedReInit(Context context, boolean needReOpenCurSession, String chatsessionid,
        int model) {
        try {
            XNLOG.i("重建", "1");
            Map<String, Map<String, Object>> data = XNChatSDK.getInstance().isNeedToReInit(context);
            // No saved data means there is nothing to rebuild.
            if (data == null) {
                return false;
            }
            XNLOG.i("重建", "2");
            // The "basicinfo" entry holds the site, app key and login values. Every other entry in
            // the map describes one saved chat session.
            Map<String, Object> infoMap = data.get("basicinfo");
            Ntalker.getInstance().initSDK(context, (String)infoMap.get("siteid"), (String)infoMap.get("appkey"),
                ((Integer)infoMap.get("model")).intValue(), ((Integer)infoMap.get("servertype")).intValue());
            // Guest ids (suid starting with "guest") skip login. A null suid throws here, and the
            // catch returns false.
            if (!((String)infoMap.get("suid")).startsWith("guest")) {
                Ntalker.getInstance().login((String)infoMap.get("suid"), (String)infoMap.get("uname"),
                    (Integer)infoMap.get("userlevel"));
            }
            XNLOG.i("重建", "3");
            String curSessionId = chatsessionid;
            if (needReOpenCurSession) {
                XNLOG.i("重建", "4");
                curSessionId = (String)infoMap.get("currentChatSessionid");
            }
            // Removed after infoMap is read so the loop below sees only per-session maps.
            data.remove("basicinfo");
            XNLOG.i("重建", "5");
            for (Map<String, Object> mapInfo : data.values()) {
                XNLOG.i("重建", "6");
                ChatSessionData chatSessionData =
                    XNSDKUICore.getInstance().getChatSessionData((String)mapInfo.get("chatsessionid"));
                // Each saved session is re-initialised with its setting, agent and chat parameters
                // before any session is reopened.
                chatSessionData.init(XNSDKUICore.getInstance(), (String)mapInfo.get("chatsessionid"),
                    (String)mapInfo.get("settingid"), (String)mapInfo.get("settingname"),
                    (String)mapInfo.get("kfuid"), (String)mapInfo.get("kfname"),
                    (ChatParamsBody)mapInfo.get("chatparams"));
            }
            XNLOG.i("重建", "7");
            if (needReOpenCurSession) {
                XNLOG.i("重建", "8");
                ChatSessionData currentChatData =
                    XNSDKUICore.getInstance().getChatSessionData(curSessionId);
                // Reopens the session id saved in basicinfo, using that session's just-restored
                // data. The window class is loaded by name, so an unknown class name ends in the
                // catch.
                XNSDKUICore.getInstance().getChatSessionAndChatData(context, false, true, curSessionId,
                    currentChatData._settingid, currentChatData._settingname, currentChatData._kfid,
                    currentChatData._kfname, currentChatData._chatParams,
                    Class.forName(currentChatData._chatParams.chatWindowClassName));
            }
            return true;
        }
        catch (Exception e) {
            XNLOG.e("Exception checkNeedReInit ", e.toString());
            return false;
        }
    }

    /**
     * Drops the milliseconds by formatting now to whole seconds and parsing it back. A moment at
     * 12:00:00.789 comes back as epoch millis ending in 000, as a string.
     */
    public static String getTime() throws ParseException {
        Date now = new Date();
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        String nowDateStr = format.format(now);
        Date date = format.parse(nowDateStr);
        return date.getTime() + "";
    }

    /**
     * A null input formats the current time. Otherwise the input must be epoch milliseconds, or
     * Long.parseLong throws NumberFormatException to the caller. For example "0" gives "01-01
     * 00:00" in a UTC zone.
     */
    public static String getTimeFromStr(String timeStr) {
        if (timeStr == null) {
            return new SimpleDateFormat("MM-dd HH:mm").format(new Date());
        }
        else {
            Long timeLong = Long.parseLong(timeStr);
            SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm");
            return format.format(new Date(timeLong));
        }
    }

    /**
     * Returns GlobalParam's map and does not read the store itself.
     */
    public static Map<String, String> getXNSDKconfigsFromSP() {
        return GlobalParam.getInstance().getXNSDKconfigs();
    }

    /**
     * Any failure (a missing resource, bad XML, a write error) is only printed. Keys written
     * before the failure stay written.
     */
    public static void saveXNSDKconfigsToSP(Context context) {
        try {
            Map<String, String> params =
                XNCoreUtils.pullFromXMLToMapFU("config", "",
                    context.getResources().openRawResource(R.raw.xnsdkconfig));
            XNSPHelper sp = new XNSPHelper(context, "xnsdkconfig");
            // Each key missing from the XML gets a built-in default, so every key below is always
            // written.
            if (params.get("xn_flashserver_url_online") == null) {
                params.put("xn_flashserver_url_online",
                    "http://downt.vendor.example/t2d/func/getflashserver.php");
            }
            if (params.get("xn_flashserver_url_rd") == null) {
                params.put("xn_flashserver_url_rd",
                    "http://downt.rd.vendor.example/t2d/func/getflashserver.php");
            }
            if (params.get("xn_flashserver_url_test") == null) {
                params.put("xn_flashserver_url_test",
                    "http://downtest.vendor.example/t2d/func/getflashserver.php");
            }
            if (params.get("xn_spname") == null) {
                params.put("xn_spname", "XNSDKStore1.0");
            }
            if (params.get("xn_trailsessionrefreshtime") == null) {
                params.put("xn_trailsessionrefreshtime", "24");
            }
            if (params.get("xn_pic_dir") == null) {
                params.put("xn_pic_dir", "/xnlocalstorage/picture/");
            }
            if (params.get("xn_pic_thumb_dir") == null) {
                params.put("xn_pic_thumb_dir", "/xnlocalstorage/picture/thumb/");
            }
            if (params.get("xn_audio_dir") == null) {
                params.put("xn_audio_dir", "/xnlocalstorage/recordaudio/");
            }
            if (params.get("xn_file_dir") == null) {
                params.put("xn_file_dir", "/xnlocalstorage/file/");
            }
            if (params.get("xn_pic_user_manage_dir") == null) {
                params.put("xn_pic_user_manage_dir", "/xnuserstorage/");
            }
            sp.putValue("xn_flashserver_url_online", params.get("xn_flashserver_url_online"));
            sp.putValue("xn_flashserver_url_rd", params.get("xn_flashserver_url_rd"));
            sp.putValue("xn_flashserver_url_test", params.get("xn_flashserver_url_test"));
            sp.putValue("xn_spname", params.get("xn_spname"));
            sp.putValue("xn_trailsessionrefreshtime", params.get("xn_trailsessionrefreshtime"));
            // Directory values are stored as absolute paths under external storage. If that root
            // is /sdcard, xn_pic_dir becomes /sdcard/xnlocalstorage/picture/.
            sp.putValue("xn_pic_dir",
                Environment.getExternalStorageDirectory().getAbsolutePath() + params.get("xn_pic_dir"));
            sp.putValue("xn_pic_thumb_dir",
                Environment.getExternalStorageDirectory().getAbsolutePath()
                    + params.get("xn_pic_thumb_dir"));
            sp.putValue("xn_audio_dir",
                Environment.getExternalStorageDirectory().getAbsolutePath() + params.get("xn_audio_dir"));
            sp.putValue("xn_file_dir",
                Environment.getExternalStorageDirectory().getAbsolutePath() + params.get("xn_file_dir"));
            sp.putValue("xn_pic_user_manage_dir", Environment.getExternalStorageDirectory().getAbsolutePath()
                + params.get("xn_pic_user_manage_dir"));
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
}
