/*
 * Reads ten fixed configuration keys from the "xnsdkconfig" preferences through XNSPHelper and
 * returns them in a new map under the same key names.
 */
package cn.xiaoneng.store;

import android.content.Context;

import cn.xiaoneng.utils.XNSPHelper;

import java.util.HashMap;
import java.util.Map;

public class XNChatCoreUtils {

    public static Map<String,String> getXNSDKconfigsFromSP(Context context){
        Map<String,String> configs=new HashMap<String,String>();
        try{
            // Every key below is read from this one helper, so all ten values come from the same
            // preferences store.
            XNSPHelper spHelper=new XNSPHelper(context,"xnsdkconfig");
            String key;
            key="xn_flashserver_url_online";
            configs.put(key,spHelper.getValue(key));

            key="xn_flashserver_url_rd";
            configs.put(key,spHelper.getValue(key));

            key="xn_flashserver_url_test";
            configs.put(key,spHelper.getValue(key));

            key="xn_spname";
            configs.put(key,spHelper.getValue(key));

            key="xn_trailsessionrefreshtime";
            configs.put(key,spHelper.getValue(key));

            key="xn_pic_dir";
            configs.put(key,spHelper.getValue(key));

            key="xn_pic_thumb_dir";
            configs.put(key,spHelper.getValue(key));

            key="xn_audio_dir";
            configs.put(key,spHelper.getValue(key));

            key="xn_file_dir";
            configs.put(key,spHelper.getValue(key));

            key="xn_pic_user_manage_dir";
            configs.put(key,spHelper.getValue(key));

        }catch (Exception e){
            // A failure is only printed. Keys read before it stay in the map and later keys are
            // absent, so callers get a partial map rather than an exception.
            e.printStackTrace();
        }

        return  configs;

    }
}
