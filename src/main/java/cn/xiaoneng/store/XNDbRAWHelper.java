/*
 * Stores chat data in SQLite through the shared DatabaseManager. Messages are kept as JSON in a
 * table chosen per settingid, there is one JSON row per settingid in chatSessionsInfo, and
 * basicInfo holds one basic-info JSON row. The constructor passes the open helper to
 * DatabaseManager.initializeInstance, which has to happen before the other methods call
 * DatabaseManager.getInstance(). Each add method is an upsert, with a check query deciding between
 * insert and update. Apart from the constructor and destoryDbConnection, each method catches and
 * logs its own exceptions, so failures show up only as null, false or a skipped write.
 */
package cn.xiaoneng.store;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.xiaoneng.chatcore.GlobalParam;
import cn.xiaoneng.chatmsg.BaseMessage;
import cn.xiaoneng.chatmsg.ChatFileMsg;
import cn.xiaoneng.chatmsg.ChatPictureMsg;
import cn.xiaoneng.chatmsg.ChatTextMsg;
import cn.xiaoneng.chatmsg.ChatVoiceMsg;
import cn.xiaoneng.db.DatabaseManager;
import cn.xiaoneng.db.DatabaseOpenHelper;
import cn.xiaoneng.utils.XNLOG;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * RAW方式处理SQL
 */
public class XNDbRAWHelper {

    public XNDbRAWHelper(DatabaseOpenHelper pDatabaseOpenHelper) {
        DatabaseManager.initializeInstance(pDatabaseOpenHelper);
    }

    /**
     * Calls closeDatabase on the same shared manager that every query method uses, so it belongs
     * after the last read or write.
     */
    public void destoryDbConnection(){
        DatabaseManager.getInstance().closeDatabase();
    }


    /**
     * insert msg into table, or update it if it already exists
     * @param pbaseMessage
     */
    public void addMsg(BaseMessage pbaseMessage,String settingid){
        // A null message is ignored without touching the database.
        if(pbaseMessage==null){
            return;
        }

        try{
            int msgtype=pbaseMessage.msgtype;
            Object[] insertparams = null;
            String msginfo=null;
            // Each supported type builds its JSON with its own subclass createJson, so the cast
            // must match msgtype. A mismatched subclass throws ClassCastException, which the outer
            // catch logs. The six insert values are the same for every type; only msginfo differs.
            switch (msgtype){
                case BaseMessage.MSG_TYPE_TEXT:
                    msginfo=((ChatTextMsg)pbaseMessage).createJson();
                    insertparams=new Object[]{pbaseMessage.msgid,pbaseMessage.uid,pbaseMessage.settingid,pbaseMessage.sessionid,msginfo,pbaseMessage.msgtime};
                    break;
                case BaseMessage.MSG_TYPE_PICTURE:
                    msginfo=((ChatPictureMsg)pbaseMessage).createJson();
                    insertparams=new Object[]{pbaseMessage.msgid,pbaseMessage.uid,pbaseMessage.settingid,pbaseMessage.sessionid,msginfo,pbaseMessage.msgtime};
                    break;
                case BaseMessage.MSG_TYPE_VOICE:
                    msginfo=((ChatVoiceMsg)pbaseMessage).createJson();
                    insertparams=new Object[]{pbaseMessage.msgid,pbaseMessage.uid,pbaseMessage.settingid,pbaseMessage.sessionid,msginfo,pbaseMessage.msgtime};
                    break;
                case BaseMessage.MSG_TYPE_FILE:
                    msginfo=((ChatFileMsg)pbaseMessage).createJson();
                    insertparams=new Object[]{pbaseMessage.msgid,pbaseMessage.uid,pbaseMessage.settingid,pbaseMessage.sessionid,msginfo,pbaseMessage.msgtime};
                    break;
                // Any other msgtype leaves insertparams null, so the message is dropped at the
                // check below.
                default:break;

            }

            // Nothing is written for unsupported types or blank JSON. For example, a text message
            // whose createJson returns "  " trims to length 0 and is skipped.
            if(insertparams==null||msginfo==null||msginfo.trim().length()==0){
                return;
            }

            SQLiteDatabase db = DatabaseManager.getInstance().writableDatabase();

            // GlobalParam picks the table per settingid. The name is concatenated into the SQL,
            // while the row values are bound as parameters.
            String sSendTableName = GlobalParam.getInstance().getTableName(settingid);

            // If the existence query fails, checkNewMsg returns false, so the message takes the
            // update path instead of being inserted. An update that matches no row changes
            // nothing.
            boolean bNew=checkNewMsg(pbaseMessage.msgid,sSendTableName);

            if(bNew){
                XNLOG.e("updateoradd addMsg message.msgid=" + pbaseMessage.msgid+",message.textmsg="+pbaseMessage.textmsg);
                db.execSQL("insert into "+sSendTableName+"(msgid,uid,settingid,sessionid,msgjson,msgtime)values(?,?,?,?,?,?)"
                        , insertparams);
            }else{//已有，则是更新内容
                XNLOG.e("updateoradd updateMsg message.msgid=" + pbaseMessage.msgid+",message.textmsg="+pbaseMessage.textmsg);

                // An update rewrites msgjson only. Uid, settingid, sessionid and msgtime keep
                // their values from the first insert, so a resent message keeps its original place
                // in selectMsg's msgtime ordering.
                ContentValues values = new ContentValues();

                values.put("msgjson",msginfo);

                db.update(sSendTableName, values, "msgid=?", new String[]{pbaseMessage.msgid});
            }
        }catch (Exception e){
            XNLOG.e("Exception addMsg "+e.toString());
        }



    }

    /**
     * Returns the stored messages for settingid ordered by msgtime, then msgid. It returns null when
     * the table has no rows or the query fails, so callers must handle null as well as an empty
     * list.
     */
    public List<BaseMessage> selectMsg(String settingid){

        try{
            List<BaseMessage> listbasemsg=new ArrayList<BaseMessage>();
            SQLiteDatabase db = DatabaseManager.getInstance().readableDatabase();
            String sSendTableName=GlobalParam.getInstance().getTableName(settingid);
            Cursor cursor =null;

            // The listMsg table holds rows for several settings, so it is filtered by settingid
            // equal to settingid. Any other table is read in full.
            if(sSendTableName.equals("listMsg")){
                cursor = db.rawQuery("select * from listMsg where settingid=? order by msgtime,msgid asc"
                        , new String[]{settingid});

            }else{
                cursor = db.rawQuery("select * from "+sSendTableName+" order by msgtime,msgid asc"
                        , null);
            }

            XNLOG.i("本地消息","cursor.getCount()="+cursor.getCount());

            if(cursor!=null&&cursor.getCount()>0){
                String msgid = null;
                String uid = null;
                String msgsettingid = null;
                String sessionid=null;
                String msgjson=null;
                long msgtime=0;
                // Each row is rebuilt by the factory of the type encoded in its msgjson rather
                // than by any stored type column.
                while (cursor.moveToNext()) {

                    msgid=cursor.getString(cursor.getColumnIndex("msgid"));
                    uid =cursor.getString(cursor.getColumnIndex("uid"));
                    msgsettingid=cursor.getString(cursor.getColumnIndex("settingid"));
                    sessionid=cursor.getString(cursor.getColumnIndex("sessionid"));
                    msgjson=cursor.getString(cursor.getColumnIndex("msgjson"));
                    // Msgtime is read as text and parsed. A non-numeric or null value throws
                    // NumberFormatException, and the catch then returns null for the whole list
                    // instead of skipping that row.
                    msgtime=Long.parseLong(cursor.getString(cursor.getColumnIndex("msgtime")));
                    BaseMessage pbaseMessage = null;
                    // Rows whose JSON type is none of the four handled types are left out. The
                    // returned list can therefore be shorter than getCount(), and it is empty if
                    // every row is skipped.
                    int msgtype=BaseMessage.getMsgTypeFromJson(msgjson);
                    switch (msgtype){
                        case BaseMessage.MSG_TYPE_TEXT:
                            pbaseMessage= ChatTextMsg.creatFromDB(msgid,uid,msgsettingid,sessionid,msgjson,msgtime);
                            listbasemsg.add(pbaseMessage);
                            break;

                        case BaseMessage.MSG_TYPE_PICTURE:
                            pbaseMessage= ChatPictureMsg.creatFromDB(msgid, uid, msgsettingid, sessionid, msgjson, msgtime);

                            listbasemsg.add(pbaseMessage);
                            break;

                        case BaseMessage.MSG_TYPE_VOICE:
                            pbaseMessage= ChatVoiceMsg.creatFromDB(msgid,uid,msgsettingid,sessionid,msgjson,msgtime);
                            listbasemsg.add(pbaseMessage);
                            break;
                        case BaseMessage.MSG_TYPE_FILE:
                            pbaseMessage= ChatFileMsg.creatFromDB(msgid,uid,msgsettingid,sessionid,msgjson,msgtime);
                            listbasemsg.add(pbaseMessage);
                            break;

                        default:
                            break;
                    }
                }

                cursor.close();
                return listbasemsg;
            }else{
                if(cursor!=null)
                cursor.close();
                return null;
            }


        }catch (Exception e){
            XNLOG.e("Exception selectMsg "+e.toString());
            return null;
        }


    }

    /**
     * Returns true only when the query succeeds and finds no row with this msgid. A failed query
     * returns false, which addMsg treats as "already stored". Duplicate rows count the same as
     * one.
     */
    public boolean checkNewMsg(String msgid,String sSendTableName){
        try{
            SQLiteDatabase db = DatabaseManager.getInstance().readableDatabase();

            // The table name must be a valid identifier because it is concatenated into the SQL;
            // only msgid is bound.
            Cursor cursor = db.rawQuery("select * from "+sSendTableName+" where msgid=?"
                    , new String[]{msgid});

            if(cursor!=null&&cursor.getCount()>0){
                cursor.close();
                return  false;
            }else{
                if(cursor!=null)
                cursor.close();
                return true;
            }


        }catch (Exception e){
            XNLOG.e("Exception checkNewMsg "+e.toString());
            return false;
        }


    }



    /**
     * Keeps one JSON per settingid in chatSessionsInfo. Blank JSON is ignored, an existing row has
     * chatinfojson replaced, and otherwise a new row is inserted.
     */
    public void addChatSessionInfo(String settingid,String chatsessioninfojson){
        try{
            SQLiteDatabase db = DatabaseManager.getInstance().writableDatabase();

            if(chatsessioninfojson==null||chatsessioninfojson.trim().length()==0){
                return;
            }

            // A failed existence query returns false and sends the call down the insert path.
            boolean bexist=checkChatSessionExist(settingid);

            if(bexist){
                XNLOG.i("addChatSessionInfo ","update chatSessionInfo:",chatsessioninfojson);
                ContentValues values = new ContentValues();
                values.put("chatinfojson", chatsessioninfojson);
                db.update("chatSessionsInfo", values, "settingid=?", new String[]{settingid});
            }else{
                XNLOG.i("addChatSessionInfo ","insert chatSessionInfo:",chatsessioninfojson);
                db.execSQL("insert into chatSessionsInfo(settingid,chatinfojson)values(?,?)"
                        , new Object[]{settingid,chatsessioninfojson});
            }


        }catch (Exception e){
            XNLOG.e("Exception addChatSessionInfo "+e.toString());
        }

    }

    /**
     * Any matching row, even several, gives true. No row or a failed query gives false.
     */
    public boolean checkChatSessionExist(String settingid){
        try{
            SQLiteDatabase db = DatabaseManager.getInstance().readableDatabase();

            Cursor cursor = db.rawQuery("select * from chatSessionsInfo where settingid=?"
                    , new String[]{settingid});

            if(cursor!=null&&cursor.getCount()>0){
                cursor.close();
                return  true;
            }else{
                if(cursor!=null)
                cursor.close();
                return false;
            }


        }catch (Exception e){
            XNLOG.e("Exception checkChatSessionExist "+e.toString());
            return false;
        }

    }

    /**
     * Builds a settingid-to-chatinfojson map from every row. If two rows share a settingid, the
     * row read later overwrites the earlier one. Returns null when the table is empty or the query
     * fails, and never returns an empty map, because a non-zero count puts at least one entry in.
     */
    public Map<String,String>selectChatSessionsInfo(){
        try{
            Map<String,String> listjson=new HashMap<String, String>();
            SQLiteDatabase db = DatabaseManager.getInstance().readableDatabase();

            Cursor cursor = db.rawQuery("select * from chatSessionsInfo"
                    , null);
            XNLOG.i("恢复会话个数","cursor.getCount()="+cursor.getCount());
            if(cursor!=null&&cursor.getCount()>0){
                String chatsessionjson = null;
                String settingid=null;

                XNLOG.i("恢复会话个数","cursor.getCount()2="+cursor.getCount());
                while (cursor.moveToNext()) {
                    XNLOG.i("恢复会话个数","cursor.getCount()3="+cursor.getCount());
                    settingid=cursor.getString(cursor.getColumnIndex("settingid"));
                    chatsessionjson =cursor.getString(cursor.getColumnIndex("chatinfojson"));
                    XNLOG.i("恢复会话个数", "settingid,chatinfojson=" + settingid + "," + chatsessionjson);

                    listjson.put(settingid, chatsessionjson);
                }


                cursor.close();
                return listjson;
            }else{
                if(cursor!=null)
                cursor.close();
                return null;
            }


        }catch (Exception e){
            XNLOG.e("Exception selectChatSessionsInfo "+e.toString());
            return null;
        }

    }

    /**
     * Writes the single basic-info JSON. Blank input is ignored before any existence check.
     */
    public void addBasicInfo(String basicjson){

        try{
            SQLiteDatabase db = DatabaseManager.getInstance().writableDatabase();

            if(basicjson==null||basicjson.trim().length()==0){
                return;
            }

            XNLOG.i("addBasicInfo ", "basicinfojson:", basicjson);

            // The update below has a null where clause, so it rewrites every row of basicInfo. An
            // insert happens only when the existence check finds the table empty, so while that
            // check succeeds this method never adds a second row.
            boolean bexist=checkBasicInfoExist();

            if(bexist){
                ContentValues values = new ContentValues();
                values.put("basicinfojson", basicjson);
                db.update("basicInfo",values,null,null);
            }else{
                db.execSQL("insert into basicInfo(basicinfojson)values(?)"
                        , new Object[]{basicjson});
            }


        }catch (Exception e){
            XNLOG.e("Exception addBasicInfo="+e.toString());
        }


    }

    /**
     * There is no key to match: true means basicInfo has any row at all. A failed query gives
     * false, which makes addBasicInfo insert.
     */
    public boolean checkBasicInfoExist(){
        try{
            SQLiteDatabase db = DatabaseManager.getInstance().readableDatabase();

            Cursor cursor = db.rawQuery("select * from basicInfo"
                    , null);

            if(cursor!=null&&cursor.getCount()>0){
                cursor.close();
                return  true;
            }else{
                if(cursor!=null)
                cursor.close();
                return false;
            }


        }catch (Exception e){
            XNLOG.e("Exception checkBasicInfoExist "+e.toString());
            return false;
        }



    }


    public String  selectBasicInfo(){
        try{
            XNLOG.i("查看", "   3");
            SQLiteDatabase db = DatabaseManager.getInstance().readableDatabase();
            XNLOG.i("查看", "   5");
            Cursor cursor = db.rawQuery("select * from basicInfo", null);

            XNLOG.i("基础信息","cursor.getCount()="+cursor.getCount());

            if(cursor!=null&&cursor.getCount()>0){

                String basicjson = null;
                // Only the first row returned is read; any further rows are ignored.
                if (cursor.moveToNext()) {


                    basicjson=cursor.getString(cursor.getColumnIndex("basicinfojson"));

                    XNLOG.i("addBasicInfo selectBasicInfo", "basicinfojson:", basicjson);
                    cursor.close();
                }else{
                    cursor.close();
                    return null;
                }
                return basicjson;
            }else{
                if(cursor!=null)
                cursor.close();
                // No rows or a failed query both give null, so callers cannot tell an empty table
                // from an error.
                return null;
            }


        }catch (Exception e){
            XNLOG.e("Exception selectBasicInfo "+e.toString());
            return null;
        }

    }

    /**
     * Deletes every row of chatSessionsInfo and leaves the message tables and basicInfo untouched.
     */
    public void deleteChatSessionInfos(){

        try{
            SQLiteDatabase db = DatabaseManager.getInstance().writableDatabase();
            db.delete("chatSessionsInfo",null,null);

        }catch (Exception e){
            XNLOG.e("Exception deleteChatSessionInfos="+e.toString());
        }


    }

    /**
     * Deletes only the row for this settingid. A settingid with no row deletes nothing and raises
     * no error.
     */
    public void deleteChatSessionInfo(String settingid){

        try{
            SQLiteDatabase db = DatabaseManager.getInstance().writableDatabase();

            db.delete("chatSessionsInfo","settingid=?",new String[]{settingid});

        }catch (Exception e){
            XNLOG.e("Exception deleteChatSessionInfo="+e.toString());
        }

    }
}
