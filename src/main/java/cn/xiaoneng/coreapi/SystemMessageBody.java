package cn.xiaoneng.coreapi;

import cn.xiaoneng.chatcore.GlobalParam;
import cn.xiaoneng.utils.XNCoreUtils;
import cn.xiaoneng.utils.XNLOG;
import cn.xiaoneng.utils.XNSPHelper;

import java.net.URLEncoder;

public class SystemMessageBody {

    /**
     * session内 特殊消息子类型
     * -2表示错误消息
     * -1表示没子类型
     * 0 表示问题类型
     * 1 表示提示类型
     * 2 表示 建议
     * 3 表示 谢谢
     * 4 表示 没说话
     * 5 表示 满意
     * 6 表示 不满意
     * 7 表示 询问用户需不需要人工服务
     * 8 表示 用户选择人工服务
     */
    public int    msgsubtype;


    /**
     * session内 含义：<br>
     * 0表示当前有0未读<br>
     * 1表示用户关闭会话<br>
     * 2表示用户超时关闭 <br>
     * 3表示系统自动关闭<br>
     * 4用户访问会话关闭<br>
     * 5坐席超时关闭会话<br>
     * 6用户切换在线客服关闭<br>
     * 7重复分配客服关闭<br>
     * 8坐席取消排队关闭<br>
     * 9用户取消排队关闭<br>
     * 10其他
     * 返回3 时，若parenturl 为空且senttime=-1 则表示自动迎宾后转人工，应用于班次排班。
     */
    public int    usermanagerAction;

    /**
     * session内 商品来源
     */
    public String erp;
    public int goodShowType;
    /**
     * session内 商品ID
     */
    public String goodsid;
    /**
     * session内 商品url
     */
    public String goodsshowurl;
    /**
     * session内 商品itemparam
     */
    public String    itemparam;


    /**
     * 邀请评价 评价动作 0-代表第一次调用时的评价 1-代表第一次调用时的评价 ; 邀请方式 :
     **/
    public int    invitation_action      = 0;
    /**
     * 邀请方式 0-代表用户提起的邀请 ; 1-代表服务方发起的邀请
     **/
    public int    invitation_type        = 0;
    /**
     * 邀请类型 评价类型 问题解决方式评价 1-代表是 0-代表否
     **/
    public int  solvestatus = 0;
    /**
     * 邀请类型 评价类型 满意度评价 5-5分 1-1分
     **/
    public int  score = 0;
    /**
     * 邀请类型 评价类型 建议评价(建议由用户自己编辑)
     **/
    public String proposal;
    /**
     *  邀请评价 邀请id
     **/
    public String    invitation_srcUid;
    
    //排班
    public boolean isonlyone = false;  //是否只有当前这一条该消息

    public String    parentpagetitle ;
    public String    parentpageurl;
    
    public String sences;
    public boolean isnottosend = false;
    
    
    public String itemProductURL;
    
    /**
     * Returns null when settingid is blank or when anything throws. A blank itemparam becomes "".
     * goodsid is not checked, so null is appended as "null". goodsid and itemparam are URL-encoded.
     */
    public static String createProductURLByID(String settingid,String goodsid,String itemparam) {
        try {
            XNLOG.w("createProductURLByID","settingid="+settingid+",goodsid="+goodsid);
            if (settingid == null || settingid.trim().length() == 0)
                return null;
            if (itemparam == null || itemparam.trim().length() == 0)
                itemparam = "";
            // manageserver comes from the preferences file named by the "xn_spname" config. A
            // missing value gives "", which leaves a relative path starting "/goodsinfo".
            String manageserver = new XNSPHelper(GlobalParam.getInstance()._appContext,
                    GlobalParam.getInstance().getXNSDKconfigs().get("xn_spname")).getValue("manageserver", "");
            // sellerid is derived from settingid, not passed in. siteid and user_id come from
            // GlobalParam.
            return manageserver + "/goodsinfo/api.php?" + "siteid="
                    + GlobalParam.getInstance()._siteid + "&itemid="
                    + URLEncoder.encode(String.valueOf(goodsid), "UTF-8") + "&itemparam=" + URLEncoder.encode(itemparam, "UTF-8") + "&sellerid="
                    + XNCoreUtils.getSiteidFromSettingid(settingid) + "&user_id="
                    + GlobalParam.getInstance()._shortuid + "&type=json";
        } catch (Exception e) {
            XNLOG.w("Exception ",e.toString());
        }
        return null;
    }

}
