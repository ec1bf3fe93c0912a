/*
 * Groups the parameters for opening a chat: goods details in a fresh ItemParamsBody, plus page,
 * head-image and click settings. Strings default to empty, except chatWindowClassName, which
 * starts null.
 */
package cn.xiaoneng.coreapi;

public class ChatParamsBody {
    public ItemParamsBody   itemparams         = new ItemParamsBody();
    // 接口设置进入参数
    public String           erpParam           = "";
    // 接口设置匹配排班参数
    public String           matchstr           = "";
    // 接入网页title
    public String           startPageTitle     = "";
    // 接入url
    public String           startPageUrl       = "";
    public String           headurl            = "";
    public String           headlocaldir       = "";
    // 按钮-url 打开方式
    public int              clickurltoshow_type = 0;
    public String chatWindowClassName;
   
}
