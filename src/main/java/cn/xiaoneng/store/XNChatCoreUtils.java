package cn.xiaoneng.store;

import android.content.Context;

import cn.xiaoneng.utils.XNSPHelper;

import java.util.HashMap;
import java.util.Map;

public class XNChatCoreUtils {

    /**
     * Copies the fixed set of SDK config keys from the "xnsdkconfig" preferences into a map. If
     * reading fails partway, the stack trace is printed and the keys read so far are returned, so
     * the map is never null.
     */
    public static Map<String,String> getXNSDKconfigsFromSP(Context pContext){
        Map<String,String> wMap=new HashMap<String,String>();
        try{
            XNSPHelper wXnSPHelper=new XNSPHelper(pContext,"xnsdkconfig");
            String wkey;
            wkey="xn_flashserver_url_online";
            wMap.put(wkey,wXnSPHelper.getValue(wkey));

            wkey="xn_flashserver_url_rd";
            wMap.put(wkey,wXnSPHelper.getValue(wkey));

            wkey="xn_flashserver_url_test";
            wMap.put(wkey,wXnSPHelper.getValue(wkey));

            wkey="xn_spname";
            wMap.put(wkey,wXnSPHelper.getValue(wkey));

            wkey="xn_trailsessionrefreshtime";
            wMap.put(wkey,wXnSPHelper.getValue(wkey));

            wkey="xn_pic_dir";
            wMap.put(wkey,wXnSPHelper.getValue(wkey));

            wkey="xn_pic_thumb_dir";
            wMap.put(wkey,wXnSPHelper.getValue(wkey));

            wkey="xn_audio_dir";
            wMap.put(wkey,wXnSPHelper.getValue(wkey));

            wkey="xn_file_dir";
            wMap.put(wkey,wXnSPHelper.getValue(wkey));

            wkey="xn_pic_user_manage_dir";
            wMap.put(wkey,wXnSPHelper.getValue(wkey));

        }catch (Exception e){
            e.printStackTrace();
        }

        return  wMap;

    }
}
