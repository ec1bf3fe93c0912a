/*
 * Represents a file chat message and builds it from two sources. createFromNET takes the
 * parameters of an incoming network message plus the sender's profile JSON. creatFromDB rebuilds a
 * history message from stored columns and the JSON string that createJson produces. Both fill the
 * base message fields along with the file name, type, remote url, local path and size, and
 * createFromNET also derives a local icon path under the configured picture directory.
 */
package cn.xiaoneng.chatmsg;

import cn.xiaoneng.chatcore.GlobalParam;
import cn.xiaoneng.utils.XNLOG;

import java.util.Map;

import org.json.JSONObject;

public class ChatFileMsg extends BaseMessage {
	public String filename = null;        //文件名
	public String filetype = null;		 //文件类型
	public String fileurl = null;		  //远程路径
	public String filelocal = null;       //本地路径
	public String filesize = null;        //文件大小


	public ChatFileMsg()
	{
		msgtype = MSG_TYPE_FILE;
		filename = null;
		filetype = null;
		fileurl = null;
		filelocal = null;
		filesize = null;
	}
	
	/**
	 * Copies only the five file fields, so base fields such as msgid, uid and sessionid keep their
	 * defaults in the copy. A msg that is not a ChatFileMsg fails the cast, and the method returns
	 * null.
	 */
	@Override
	public BaseMessage clone(BaseMessage msg) {
		if(msg==null)
			return null;
		try{
			ChatFileMsg fmsg=new ChatFileMsg();
			fmsg.filename = ((ChatFileMsg)msg).filename;
			fmsg.filetype = ((ChatFileMsg)msg).filetype;
			fmsg.fileurl = ((ChatFileMsg)msg).fileurl;
			fmsg.filelocal = ((ChatFileMsg)msg).filelocal;
			fmsg.filesize = ((ChatFileMsg)msg).filesize;
			
			return fmsg;
		}catch(Exception e) {
			XNLOG.w("Exception ", e.toString());
			return null;
		}		
	}

	
	/**
	 * Returns null when paramsmap is null or empty, when its type is not MSG_TYPE_FILE, or when
	 * any step throws. Otherwise the message takes uid and msgtime from the arguments and the rest
	 * from paramsmap and uinfodir.
	 */
	public static ChatFileMsg createFromNET(String uid, JSONObject uinfodir, long msgtime, Map<String, String> paramsmap) 
	{	
		try {
			ChatFileMsg cmsg = new ChatFileMsg();
					
			if (paramsmap == null || paramsmap.size() <= 0) {
				XNLOG.w("createChatTextMessage Failed! paramsmap invalid");
				return null;
			}
		
			// Integer.valueOf throws on a missing "type", which lands in the outer catch. Only
			// MSG_TYPE_FILE is accepted here.
			int type = Integer.valueOf(paramsmap.get("type"));
			if (type != MSG_TYPE_FILE) {
				XNLOG.w(
						"createChatTextMessage Failed! type invalid");
				return null;
			}
		
			cmsg.uid = uid;
					
			{
				cmsg.msgtime = msgtime;
				
				cmsg.msgid = paramsmap.get("msgid");
				
				if(paramsmap.containsKey("settingid"))
				{
					cmsg.settingid=paramsmap.get("settingid");
				}
				
				cmsg.settingname = paramsmap.get("settingname");
				
				cmsg.sessionid = paramsmap.get("sessionid");
				
				// textmsg is taken only when msg is non-blank, so a msg of spaces leaves it null.
				if(paramsmap.get("msg")!=null)
				{
					if(paramsmap.get("msg").trim().length()!=0)
					{
						cmsg.textmsg=paramsmap.get("msg");
					}
				}
				
				cmsg.fileurl = paramsmap.get("url");
				// The url may arrive HTML-escaped. For example, "a?x=1&amp;y=2" becomes
				// "a?x=1&y=2". A missing "url" throws here and the whole message is dropped.
				cmsg.fileurl=cmsg.fileurl.replace("&amp;", "&");
				
				cmsg.filename = paramsmap.get("oldfile");
				cmsg.filetype = paramsmap.get("extension");
				cmsg.filesize = paramsmap.get("size");

			}
			
			// The display name falls back from externalname to nickname to username, and each is
			// used only while the name so far is null or blank. For example, externalname "" and
			// nickname "Ann" give "Ann".
			if(uinfodir!=null)
			{
				if(uinfodir.has("externalname"))
				{
					cmsg.uname=uinfodir.getString("externalname");
				}

				if(cmsg.uname==null||cmsg.uname.trim().length()==0)
				{
					if(uinfodir.has("nickname"))
					{
						cmsg.uname=uinfodir.getString("nickname");
					}
				}

				if(cmsg.uname==null||cmsg.uname.trim().length()==0)
				{
					if(uinfodir.has("username"))
					{
						cmsg.uname=uinfodir.getString("username");
					}
				}

				if(uinfodir.has("signature"))
				{
					cmsg.usignature=uinfodir.getString("signature");				
				}

				if(uinfodir.has("usericon"))
				{
					cmsg.uicon=uinfodir.getString("usericon");				
				}				
			}
			
			String usericon=null;
			// The icon file name is the part of uicon after its last '/', or the whole value when
			// it has none. For example, ".../a/b.png" gives "b.png". Without an icon, the current
			// time in milliseconds followed by "_kf_icon" is used.
			if(cmsg.uicon!=null&&cmsg.uicon.trim().length()!=0)
			{
				int pos=cmsg.uicon.lastIndexOf("/");
				usericon=cmsg.uicon.substring(pos+1);
			}
			else
			{
				usericon=System.currentTimeMillis()+"_kf_"+"icon";
			}
		
			String uiconpath=GlobalParam.getInstance().getXNSDKconfigs().get("xn_pic_dir");
			
			// The directory and the file name are joined with no separator added between them.
			cmsg.uiconlocal=uiconpath+usericon;
					
			return cmsg;
			
		} catch (Exception e) {
			XNLOG.w("Exception " + e.toString());
			XNLOG.w("createChatTextMessage Failed! Exception");
			return null;
		}

	}
	
	/**
	 * Column values are set first, so when msgstr is not valid JSON the inner catch still returns
	 * a history message that carries them. JSON fields read before a failure keep their values,
	 * and only keys present in the JSON overwrite the defaults.
	 */
	public static ChatFileMsg creatFromDB(String filemsgid, String uid,
			String settingid, String sessionid, String msgstr, long msgTime) 
	{		
		try {
			ChatFileMsg cmsg = new ChatFileMsg();
			
			cmsg.msgid = filemsgid;
			cmsg.msgtype = MSG_TYPE_FILE ;
			cmsg.uid = uid;
			cmsg.settingid  = settingid;
			cmsg.sessionid = sessionid;
			cmsg.msgtime = msgTime ;
			cmsg.isHistoryMsg = true;

			try {
				JSONObject jsobj = new JSONObject(msgstr);
				if (jsobj.has("sendstatus"))
					cmsg.sendstatus = jsobj.getInt("sendstatus");
				if (jsobj.has("settingname"))
					cmsg.settingname = jsobj.getString("settingname");
				if (jsobj.has("settingicon"))
					cmsg.settingicon = jsobj.getString("settingicon");
				
				if (jsobj.has("textmsg"))
					cmsg.textmsg = jsobj.getString("textmsg");
				if (jsobj.has("filename"))
					cmsg.filename = jsobj.getString("filename");
				if (jsobj.has("filetype"))
					cmsg.filetype = jsobj.getString("filetype");
				if (jsobj.has("filelocal"))
					cmsg.filelocal = jsobj.getString("filelocal");
				if (jsobj.has("fileurl"))
					cmsg.fileurl = jsobj.getString("fileurl");
				if (jsobj.has("filesize"))
					cmsg.filesize = jsobj.getString("filesize");
				
				if (jsobj.has("uname"))
					cmsg.uname = jsobj.getString("uname");
				if (jsobj.has("uiconlocal"))
					cmsg.uiconlocal = jsobj.getString("uiconlocal");
				if (jsobj.has("uicon"))
					cmsg.uicon = jsobj.getString("uicon");
				if (jsobj.has("usignature"))
					cmsg.usignature = jsobj.getString("usignature");
				
			} catch (Exception e) {
				XNLOG.w("Exception " + e.toString());
			}			
		
			return cmsg;
		} catch (Exception e) {
			XNLOG.w("Exception " + e.toString());
			return null;
		}
	}
	
	/**
	 * Writes the keys creatFromDB reads, plus msgid, uid, sessionid, settingid and msgtype, which
	 * creatFromDB takes from its parameters instead. org.json omits any key whose value is null.
	 */
	public String createJson()
	{	
		try {
			JSONObject jobj=new JSONObject();
		
			jobj.put("msgid", msgid);
			jobj.put("sendstatus", sendstatus);
			jobj.put("msgtype", msgtype);
			
			jobj.put("uid", uid);
			jobj.put("uname", uname);
			jobj.put("uicon", uicon);
			jobj.put("uiconlocal", uiconlocal);
			jobj.put("usignature", usignature);
			
			jobj.put("textmsg", textmsg);
			
			jobj.put("sessionid", sessionid);
			
			jobj.put("settingid", settingid);
			jobj.put("settingname", settingname);
			jobj.put("settingicon", settingicon);
			
			jobj.put("filename", filename);
			jobj.put("filetype", filetype);
			jobj.put("fileurl", fileurl);
			jobj.put("filelocal", filelocal);
			jobj.put("filesize", filesize);
					
			return jobj.toString();
		} catch (Exception e) {
			XNLOG.w("Exception " + e.toString());
			return null;
		}
	}
	/**
	 * Both JSON hooks return null here, and createJson and creatFromDB do the conversion.
	 */
	@Override
	public BaseMessage createByJSONString(String msgstr) {
		return null;
	}
	@Override
	public String toJSONString(BaseMessage msg) {
		return null;
	}
	
}
