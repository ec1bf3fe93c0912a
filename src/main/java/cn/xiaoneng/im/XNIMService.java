/*
 * Keeps a per-user flag in shared preferences recording that the visitor has chatted before. The
 * preference file name comes from the SDK config key xn_spname, and the key is _suid plus
 * "_oncechated", so each _suid has its own flag. setOnceChatedFlag writes the flag and checkIM
 * reads it. startIMconnection returns early unless server settings with an IM server entry are
 * present.
 */
package cn.xiaoneng.im;

import cn.xiaoneng.chatcore.GlobalParam;
import cn.xiaoneng.utils.XNLOG;
import cn.xiaoneng.utils.XNSPHelper;

public class XNIMService {
    private static XNIMService _instance = null;

    /**
     * Lazily creates one shared instance on first call.
     */
    public static XNIMService getInstance() {
        if (_instance == null) {
            _instance = new XNIMService();
        }
        return _instance;
    }

    public void initIMconnection() {

    }

    public void startIMconnection() {
        if (GlobalParam.getInstance()._initServers == null) {
            return;
        }
        if (GlobalParam.getInstance()._initServers._immqttsever == null) {
            return;
        }
        if (!checkIM()) {}
    }

    public void stopIMconnection() {

    }

    public void destory() {

    }

    /**
     * Returns false when there is no app context, when the preference name is blank, or when
     * reading throws; otherwise it returns the stored flag.
     */
    private boolean checkIM() {
        try {
            if (GlobalParam.getInstance()._appContext == null){
                return false;
            }
            String spname = GlobalParam.getInstance().getXNSDKconfigs().get("xn_spname");
            if (spname == null || spname.trim().length() == 0){
                return false;
            }
            XNSPHelper xnsp = new XNSPHelper(GlobalParam.getInstance()._appContext, spname);
            return xnsp.getBoolean(GlobalParam.getInstance()._suid + "_oncechated");
        } catch (Exception e) {
            XNLOG.w("Exception ", e.toString());
        }
        return false;
    }

    /**
     * Does nothing without an app context or a preference name; failures are logged as warnings.
     */
    public void setOnceChatedFlag() {
        try {
            if (GlobalParam.getInstance()._appContext == null){
                return;
            }
            String spname = GlobalParam.getInstance().getXNSDKconfigs().get("xn_spname");
            if (spname == null || spname.trim().length() == 0){
                return;
            }
            XNSPHelper xnsp = new XNSPHelper(GlobalParam.getInstance()._appContext, spname);
            xnsp.putBoolean(GlobalParam.getInstance()._suid + "_oncechated", true);
        } catch (Exception e) {
            XNLOG.w("Exception ", e.toString());
        }
    }

    public void updateChatVisitor() {
       
    }

    int start = 0;
}
