/*
 * Represents a customer-service agent user and converts between its JSON form and the shared user
 * fields. createUser parses a JSON string into a new agent. It marks the agent as the current user
 * when its id equals the global uid, and it builds a local icon path from the configured picture
 * directory. clone copies every field into a new object. mergeUser folds a freshly parsed agent
 * into a stored one and reports whether any field changed.
 */
package cn.xiaoneng.coreapi;

import cn.xiaoneng.chatcore.GlobalParam;
import cn.xiaoneng.utils.CoreData;
import cn.xiaoneng.utils.XNLOG;

import org.json.JSONObject;

public class ChatKFUser extends ChatBaseUser {
  
    /**
     * Values of the status field; in this file only KEFU_STATUS_BUSY is tested, in createUser, to
     * decide whether a queue number is read.
     */
    public static final int  KEFU_STATUS_OFFLINE   = 0;
    public static final int  KEFU_STATUS_ONLINE    = 1;
    public static final int  KEFU_STATUS_INVISIBLE = 2;
    public static final int  KEFU_STATUS_BUSY      = 3;
    public static final int  KEFU_STATUS_LEAVE     = 4;
    public static final int  KEFU_STATUS_UNKNOWN    = 5;

    /**
     * 用户昵称
     * **/
    public String  nickname         = null;
    /**
     * 外显名称
     */
    public String  externalname     = null;
    /**
     * 分配的会话ID
     */
    public String  sessionid        = null;

    /**
     * 排队序号
     */
    public int     queuingmnum     = -1;

    /**
     * Used for logging; it leaves out nickname, sessionid, queuingmnum, utype, isself and
     * usericonlocal.
     */
    @Override
    public String toString() {
        String tmpstr = " uid:" + uid;
        tmpstr = tmpstr + " status:" + status;
        tmpstr = tmpstr + " uname:" + uname;
        tmpstr = tmpstr + " usericon:" + usericon;
        tmpstr = tmpstr + " externalname:" + externalname;
        tmpstr = tmpstr + " usignature:" + usignature;
        tmpstr = tmpstr + " isenter:" + isenter;
        tmpstr = tmpstr + " sex:" + sex;
        tmpstr = tmpstr + " age:" + age;
        return tmpstr;
    }

    /**
     * 创建用户
     * 
     * @param userinfostr 用户信息串
     * @return ChatKFUser 生成的用户对象
     * */
    public static ChatKFUser createUser(String userinfostr) {
        // Stays null when the input is null or blank, so those inputs return null without parsing;
        // malformed JSON or a non-numeric sex, age, status or hasConnTchat also returns null
        // through the catch.
        ChatKFUser user = null;

        try {
            if ((userinfostr != null) && (userinfostr.trim().length() != 0)) {
                JSONObject object = new JSONObject(userinfostr);
                user = new ChatKFUser();
                user.utype = CoreData.USER_TYPE_KEFU;
                if (object.has("userid")) {
                    user.uid = object.getString("userid");
                    if (GlobalParam.getInstance()._uid.equals(user.uid)) {
                        user.isself = true;
                    }
                }
                // The display name falls back in the order externalname, nickname, username, each
                // tried only while uname is still null or blank. For example, {"externalname":"
                // ","nickname":"Amy"} gives uname "Amy". The nickname and externalname fields
                // themselves are never set here.
                if (object.has("externalname")) {
                    user.uname = object.getString("externalname");
                }
                if (user.uname==null || user.uname.trim().length()==0) {
                    if (object.has("nickname")) {
                        user.uname = object.getString("nickname");
                    }
                }
                if (user.uname==null || user.uname.trim().length()==0) {
                    if (object.has("username")) {
                        user.uname = object.getString("username");
                    }
                }
                if (object.has("usericon")) {
                    user.usericon = object.getString("usericon");
                    // The local path is the xn_pic_dir config value followed by the text after the
                    // last slash of usericon. With no slash, lastIndexOf gives -1, so the whole
                    // icon string is appended; a/b/c.png becomes the directory followed by c.png.
                    user.usericonlocal = GlobalParam.getInstance().getXNSDKconfigs().get("xn_pic_dir");
                    user.usericonlocal += user.usericon.substring(user.usericon.lastIndexOf("/") + 1);
                }
                if (object.has("signature")) {
                    user.usignature = object.getString("signature");
                }
                if (object.has("sex")) {
                    user.sex = object.getInt("sex");
                }
                if (object.has("age")) {
                    user.age = object.getInt("age");
                }
                if (object.has("status")) {
                    user.status = object.getInt("status");
                }
                if (object.has("hasConnTchat")) {
                    user.isenter = object.getInt("hasConnTchat");
                }
                
                // A queue position is set only for busy agents. optInt gives 0 when num is
                // missing, so the stored value is num plus one, e.g. num 2 gives 3. Other statuses
                // keep the default of -1.
                if (user.status == KEFU_STATUS_BUSY) {
                    user.queuingmnum = object.optInt("num")+1;
                }
            }
        } catch (Exception e) {
            XNLOG.w("Exception ", e.toString());
            return null;
        }

        return user;
    }

    /**
     * clone用户
     * 
     * @param netUser 用户对象
     * @return ChatKFUser 生成的用户对象
     * */
    public static ChatKFUser clone(ChatKFUser netUser) {
        // Returns null for null input.
        ChatKFUser user = null;

        try {
            if (netUser != null) {
                // Copies every field of this class and of ChatBaseUser, so the copy keeps isself,
                // utype and the local icon path.
                user = new ChatKFUser();
                user.uid = netUser.uid;
                user.uname = netUser.uname;
                user.usericon = netUser.usericon;
                user.usignature = netUser.usignature;
                user.status = netUser.status;
                user.age = netUser.age;
                user.sex = netUser.sex;
                user.nickname = netUser.nickname;
                user.externalname = netUser.externalname;
                user.sessionid = netUser.sessionid;
                user.queuingmnum = netUser.queuingmnum;
                user.utype = netUser.utype;
                user.isself = netUser.isself;
                user.isenter = netUser.isenter;
                user.usericonlocal = netUser.usericonlocal;
            }
        } catch (Exception e) {
            XNLOG.w("Exception ", e.toString());
            return null;
        }

        return user;
    }

    /**
     * 合并用户
     * 
     * @param localUser 本地用户对象
     * @param netUser 网络用户对象
     * @return boolean 是否有更新字段
     * */
    public static boolean mergeUser(ChatKFUser localUser, ChatKFUser netUser) {
        boolean updated = false;

        try {
            // With a null on either side there is nothing to merge, and the method returns false.
            if ((localUser == null) || (netUser == null)) {
                return updated;
            }
            // A net user with a different uid is ignored, but a null net uid skips this check and
            // is merged as if it were the same user.
            if ((netUser.uid != null) && (netUser.uid.equals(localUser.uid) == false)) {
                return updated;
            }
            // String fields are overwritten only by a non-blank value that differs, so a partial
            // server update never blanks a stored name, icon, nickname, external name or
            // signature.
            if ((netUser.uname != null) && (netUser.uname.trim().length() != 0) && (netUser.uname.equals(localUser.uname) == false)) {
                localUser.uname = netUser.uname;
                updated = true;
            }
            if ((netUser.usericon != null)
                    && (netUser.usericon.trim().length() != 0)
                    && (netUser.usericon.equals(localUser.usericon) == false)) {
                localUser.usericon = netUser.usericon;
                // Rebuilt the same way as in createUser so the local path follows the new icon.
                localUser.usericonlocal = GlobalParam.getInstance().getXNSDKconfigs().get("xn_pic_dir");
                localUser.usericonlocal += localUser.usericon.substring(localUser.usericon.lastIndexOf("/") + 1);
                updated = true;
            }
            if ((netUser.nickname != null)
                    && (netUser.nickname.trim().length() != 0)
                    && (netUser.nickname.equals(localUser.nickname) == false)) {
                localUser.nickname = netUser.nickname;
                updated = true;
            }
            if ((netUser.externalname != null)
                    && (netUser.externalname.trim().length() != 0)
                    && (netUser.externalname.equals(localUser.externalname) == false)) {
                localUser.externalname = netUser.externalname;
                updated = true;
            }
           
            if ((netUser.usignature != null)
                    && (netUser.usignature.trim().length() != 0)
                    && (netUser.usignature.equals(localUser.usignature) == false)) {
                localUser.usignature = netUser.usignature;
                updated = true;
            }
            // Numeric fields are copied only when they differ and are in range: sex must be 0 or
            // 1, and the rest must be non-negative.
            if ((localUser.sex != netUser.sex) && (netUser.sex >= 0) && (netUser.sex <= 1)) {
                localUser.sex = netUser.sex;
                updated = true;
            }
            if ((localUser.age != netUser.age) && (netUser.age >= 0)) {
                localUser.age = netUser.age;
                updated = true;
            }
            if ((localUser.isenter != netUser.isenter) && (netUser.isenter >= 0)) {
                localUser.isenter = netUser.isenter;
                updated = true;
            }
            if ((localUser.status != netUser.status) && (netUser.status >= 0)) {
                localUser.status = netUser.status;
                updated = true;
            }
            // Because queuingmnum defaults to -1 and createUser sets it only for busy agents, an
            // update for a non-busy agent leaves the stored queue number unchanged.
            if ((localUser.queuingmnum != netUser.queuingmnum) && (netUser.queuingmnum >= 0)) {
                localUser.queuingmnum = netUser.queuingmnum;
                updated = true;
            }
            
        } catch (Exception e) {
            // Fields already copied before an exception stay changed, even though false is
            // reported.
            XNLOG.w("Exception ", e.toString());
            return false;
        }

        return updated;
    }

}
