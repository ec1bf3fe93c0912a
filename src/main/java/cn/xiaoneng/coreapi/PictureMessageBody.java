/*
 * Holds a picture message's local image and thumbnail paths and its isemotion flag.
 */
package cn.xiaoneng.coreapi;

public class PictureMessageBody {

    /**
     * 本地图片路径
     */
    public String picturelocal      = null;
    /**
     * 缩略图路径
     */
    public String picturethumblocal = null;
    public int isemotion = 0;
}
