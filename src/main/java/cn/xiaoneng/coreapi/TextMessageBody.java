/*
 * Holds a text message's content and its styling: colour, font size, and bold, italic and
 * underline flags.
 */
package cn.xiaoneng.coreapi;

public class TextMessageBody {

    /***
     * 文字消息
     */
    public String  textmsg;
    /**
     * 文字颜色
     */
    public String  color;
    /**
     * 字体大小
     */
    public int     fontsize;
    /**
     * 粗体
     */
    public boolean bold;
    /**
     * 斜体
     */
    public boolean italic;
    /**
     * 下划线
     */
    public boolean underline;

}
