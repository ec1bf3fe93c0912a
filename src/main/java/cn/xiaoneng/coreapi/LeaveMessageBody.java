/*
 * Holds a left message: contact details, text, parent page title and URL, and sences, all
 * defaulting to empty strings.
 */
package cn.xiaoneng.coreapi;

public class LeaveMessageBody {

    /**
     * 留言姓名
     */
    public String leavename         = "";
    /**
     * 留言电话
     */
    public String phonenumber       = "";
    /**
     * 留言email
     */
    public String email             = "";
    /**
     * 留言文字
     */
    public String leavetext         = "";
   
    public String parentpagetitle   = "";
    public String parentpageurl     = "";
    
    public String sences = "";

}
