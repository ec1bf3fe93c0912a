/*
 * Holds the local file path carried by a file message.
 */
package cn.xiaoneng.coreapi;

public class FileMessageBody {

    /**
     * 文件的本地路径
     */
    public String filelocal;

}
