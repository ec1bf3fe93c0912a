package cn.xiaoneng.coreapi;

import cn.xiaoneng.utils.CoreData;

/**
 * Base for agent and visitor users. All fields are public and mutable. utype defaults to
 * USER_TYPE_FANGKE; ChatKFUser.createUser sets it to USER_TYPE_KEFU.
 */
public abstract class ChatBaseUser {
    /**
     * 用户ID
     */
    public String  uid             = null;
    /**
     * 用户名字
     */
    public String  uname           = null;
    /**
     * 用户头像
     */
    public String  usericon        = null;
    /**
     * Built as the configured "xn_pic_dir" value plus the file name after the last "/" in
     * usericon.
     */
    public String  usericonlocal   = null;
    /**
     * 是否本人
     */
    public boolean isself          = false;
    /**
     * 用户签名
     */
    public String  usignature      = null;
    /**
     * 用户状态
     */
    public int     status          = 0;
    /**
     * 用户年龄
     */
    public int     age             = 0;
    /**
     * 用户性别
     */
    public int     sex             = 0;
    /**
     * 是否被用户请进对话
     */
    public int     isenter         = 0;
    /**
     * 用户类型
     */
    public int     utype           = CoreData.USER_TYPE_FANGKE;
}
