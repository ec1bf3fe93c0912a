/*
 * Represents a visitor user and converts between its JSON form and the shared user fields.
 * createUser parses a JSON string into a new visitor. It flags the visitor as the current user
 * when its id matches the global uid, and it builds a local icon path from the configured picture
 * directory. clone copies the profile fields into a new object. mergeUser applies non-blank,
 * in-range values from a freshly parsed visitor onto a stored one and reports whether any changed.
 */
package cn.xiaoneng.coreapi;

import cn.xiaoneng.chatcore.GlobalParam;
import cn.xiaoneng.utils.CoreData;
import cn.xiaoneng.utils.XNLOG;

import org.json.JSONObject;

public class ChatVisitUser extends ChatBaseUser {
    /**
     * 用户等级
     */
    public int level = 0;

    /**
     * Logging text; it adds level but leaves out utype, isself and usericonlocal.
     */
    @Override
    public String toString() {
        String tmpstr = " uid:" + uid;
        tmpstr = tmpstr + " status:" + status;
        tmpstr = tmpstr + " uname:" + uname;
        tmpstr = tmpstr + " usericon:" + usericon;
        tmpstr = tmpstr + " usignature:" + usignature;
        tmpstr = tmpstr + " isenter:" + isenter;
        tmpstr = tmpstr + " level:" + level;
        tmpstr = tmpstr + " sex:" + sex;
        tmpstr = tmpstr + " age:" + age;
        return tmpstr;
    }

    /**
     * 创建用户
     * 
     * @param userinfostr 用户信息串
     * @return ChatVisitUser 生成的用户对象
     * */
    public static ChatVisitUser createUser(String userinfostr) {
        // Null or blank input returns null without parsing; malformed JSON or a non-numeric sex,
        // age, status, hasConnTchat or level also returns null through the catch.
        ChatVisitUser user = null;

        try {
            if ((userinfostr != null) && (userinfostr.trim().length() != 0)) { 
                XNLOG.e("createUser", "userinfostr="+userinfostr); 
                JSONObject object = new JSONObject(userinfostr);
                user = new ChatVisitUser();
                user.utype = CoreData.USER_TYPE_FANGKE;
                if (object.has("userid")) {
                    user.uid = object.getString("userid");
                    if (GlobalParam.getInstance()._uid.equals(user.uid)) {
                        user.isself = true;
                    }
                }
                // Unlike the agent parser, the name comes only from username, with no fallback to
                // other keys.
                if (object.has("username")) {
                    user.uname = object.getString("username");
                }
                if (object.has("usericon")) {
                    user.usericon = object.getString("usericon");
                    // The local icon path is the xn_pic_dir value plus the part of usericon after
                    // its last slash, e.g. x/y/z.jpg gives the directory followed by z.jpg. With
                    // no slash, the whole string is used.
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
                if (object.has("level")) {
                    user.level = object.getInt("level");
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
     * @return ChatVisitUser 生成的用户对象
     * */
    public static ChatVisitUser clone(ChatVisitUser netUser) {
        // Returns null for null input. Unlike ChatKFUser.clone, this does not copy isself, utype
        // or usericonlocal.
        ChatVisitUser user = null;

        try {
            if (netUser != null) {
                user = new ChatVisitUser();
                user.uid = netUser.uid;
                user.uname = netUser.uname;
                user.usericon = netUser.usericon;
                user.usignature = netUser.usignature;
                user.status = netUser.status;
                user.age = netUser.age;
                user.sex = netUser.sex;
                user.isenter = netUser.isenter;
                user.level = netUser.level;
                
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
    public static boolean mergeUser(ChatVisitUser localUser, ChatVisitUser netUser) {
        boolean updated = false;

        try {
            if ((localUser == null) || (netUser == null)) {
                return updated;
            }
            // A differing non-null uid ends the merge with false; a null net uid is treated as the
            // same user.
            if ((netUser.uid != null) && (netUser.uid.equals(localUser.uid) == false)) {
                return updated;
            }
            // Strings are replaced only by differing, non-blank values, so an empty server field
            // keeps the stored one.
            if ((netUser.uname != null) && (netUser.uname.trim().length() != 0) && (netUser.uname.equals(localUser.uname) == false)) {
                localUser.uname = netUser.uname;
                updated = true;
            }
            if ((netUser.usericon != null)
                    && (netUser.usericon.trim().length() != 0)
                    && (netUser.usericon.equals(localUser.usericon) == false)) {
                localUser.usericon = netUser.usericon;
                // Rebuilt from the new icon URL so the cached file name follows it.
                localUser.usericonlocal = GlobalParam.getInstance().getXNSDKconfigs().get("xn_pic_dir");
                localUser.usericonlocal += localUser.usericon.substring(localUser.usericon.lastIndexOf("/") + 1);
                updated = true;
            }
            
            if ((netUser.usignature != null)
                    && (netUser.usignature.trim().length() != 0)
                    && (netUser.usignature.equals(localUser.usignature) == false)) {
                localUser.usignature = netUser.usignature;
                updated = true;
            }
            // Ints are copied only when they differ and are valid: sex must be 0 or 1, and age,
            // isenter, status and level must be non-negative.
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
            if ((localUser.level != netUser.level) && (netUser.level >= 0)) {
                localUser.level = netUser.level;
                updated = true;
            }
           

        } catch (Exception e) {
            // Changes made before an exception are kept, even though false is returned.
            XNLOG.w("Exception ", e.toString());
            return false;
        }

        return updated;
    }

}
