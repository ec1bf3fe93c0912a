/*
 * Represents a picture chat message, with a flag for emoticons, built either from the parameters
 * of an incoming network message or from stored history. createFromNET also assigns local paths
 * for the full picture and its thumbnail under the configured picture and thumbnail directories.
 * It names both files from the current time and the original file name. createJson writes the
 * fields that creatFromDB reads back, and clone copies the sender, session and picture fields.
 */
package cn.xiaoneng.chatmsg;

import cn.xiaoneng.chatcore.GlobalParam;
import cn.xiaoneng.utils.XNLOG;

import java.util.Map;

import org.json.JSONObject;

public class ChatPictureMsg extends BaseMessage {
	public String picturename = null;             //图片名
	public String picturetype = null;			 //图片类型	
	public String picturethumb = null;		     //图标远程缩略地址
	
	public String picturethumblocal=null;        //图标缩略本地地址
	public String picturesource=null;             //图片原图远程地址
	public String picturelocal=null;              //图片原图本地地址
	/**
	 * Set from the emotion parameter, and 0 when that parameter is missing, blank or not a number.
	 */
	public int    isemotion=0;                    //是否表情
	public String filesize=null;                  //文件大小
	public String basemessage = null;

	public ChatPictureMsg()
	{
		msgtype = MSG_TYPE_PICTURE;
		picturename = null;
		picturetype = null;
		picturethumb = null;
		picturethumblocal=null;
		picturesource=null;
		picturelocal=null;
		isemotion=0;
		filesize=null;
	}
	
	/**
	 * Copies the sender, session and picture fields, while msgid, msgtime, settingid, textmsg and
	 * sendstatus keep their defaults. A msg of another class fails the cast, and the method
	 * returns null.
	 */
	@Override
	public BaseMessage clone(BaseMessage msg) {
		if(msg==null)
			return null;
		try{
			ChatPictureMsg copy=new ChatPictureMsg();
			ChatPictureMsg pmsg = (ChatPictureMsg)msg;
			copy.uid = msg.uid;
			copy.uname = msg.uname;
			copy.usignature = msg.usignature;
			copy.sessionid = msg.sessionid;
			copy.picturename = pmsg.picturename;
			copy.picturetype = pmsg.picturetype;
			copy.picturethumb = pmsg.picturethumb;
			copy.picturethumblocal = pmsg.picturethumblocal;
			copy.picturesource = pmsg.picturesource;
			copy.picturelocal = pmsg.picturelocal;
			copy.isemotion = pmsg.isemotion;
			copy.filesize = pmsg.filesize;
			
			return copy;
		}catch(Exception e) {
			XNLOG.w("Exception ", e.toString());
			return null;
		}		
	}

	
	/**
	 * Returns null for a null or empty paramsmap, for a type other than MSG_TYPE_PICTURE, or for
	 * any exception. A missing url or sourceurl counts as an exception because replace is then
	 * called on null.
	 */
	public static ChatPictureMsg createFromNET(String uid, JSONObject uinfodir, long msgtime, Map<String, String> paramsmap) 
	{	
		try {
			ChatPictureMsg cmsg = new ChatPictureMsg();
					
			if (paramsmap == null || paramsmap.size() <= 0) {
				XNLOG.w("createChatTextMessage Failed! paramsmap invalid");
				return null;
			}
		
			int type = Integer.valueOf(paramsmap.get("type"));
			if (type != MSG_TYPE_PICTURE) {
				XNLOG.w(
						"createChatTextMessage Failed! type invalid");
				return null;
			}
		
			cmsg.uid = uid;
					
			{
				cmsg.msgtime = msgtime;
				// type equals MSG_TYPE_PICTURE at this point, so this matches what the constructor
				// already set.
				cmsg.msgtype = type;
				 
				cmsg.msgid = paramsmap.get("msgid");
				
				if(paramsmap.containsKey("settingid"))
				{
					cmsg.settingid=paramsmap.get("settingid");
				}
				
				cmsg.settingname = paramsmap.get("settingname");
				cmsg.sessionid = paramsmap.get("sessionid");
				
				if(paramsmap.get("msg")!=null)
				{
					if(paramsmap.get("msg").trim().length()!=0)
					{
						cmsg.textmsg=paramsmap.get("msg");
					}
				}
				
				String emotion = paramsmap.get("emotion");
				if(emotion==null||emotion.trim().length()==0)
				{
					cmsg.isemotion=0;
				}
				else
				{
					try{
						cmsg.isemotion=Integer.parseInt(emotion);
					}catch (Exception e) {
						cmsg.isemotion=0;
					}
				}
				
				cmsg.picturethumb = paramsmap.get("url");
				// Unescapes "&amp;" and then requests a 300x300 thumbnail. For example,
				// "p?id=7&amp;k=1" becomes "p?id=7&k=1&sw=300&sh=300".
				cmsg.picturethumb=cmsg.picturethumb.replace("&amp;", "&");
				cmsg.picturethumb+="&sw=300&sh=300";				
				
				cmsg.picturesource = paramsmap.get("sourceurl");
				// The source url is unescaped the same way but gets no size parameters.
				cmsg.picturesource=cmsg.picturesource.replace("&amp;", "&");
				
				cmsg.picturename = paramsmap.get("oldfile");
				// For example, oldfile "img/cat.jpg" at time 1234 gives "1234_kf_cat.jpg", and a
				// null oldfile makes the name end in "_kf_null". The thumbnail uses the same name
				// with a "thumb_" prefix, so the full picture and its thumbnail share one base
				// name.
				String picturelocalname=System.currentTimeMillis()+"_kf_"+lastPathSegment(cmsg.picturename);
				String picturePath=GlobalParam.getInstance().getXNSDKconfigs().get("xn_pic_dir");
				cmsg.picturelocal=picturePath+picturelocalname;
					
				// Paths are joined by plain concatenation, with no separator added after the
				// configured directory.
				String picturethumbPath=GlobalParam.getInstance().getXNSDKconfigs().get("xn_pic_thumb_dir");
				cmsg.picturethumblocal=picturethumbPath+"thumb_"+picturelocalname;
				
				cmsg.picturetype = paramsmap.get("extension");
				cmsg.filesize = paramsmap.get("size");

			}
			
			// Uses the same name fallback as the file message: externalname, then nickname, then
			// username, each only while the name so far is null or blank.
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
			// The icon name is the text after the last '/' of uicon, or a time-based "_kf_icon"
			// name when uicon is blank. It is stored in the picture directory, not the thumbnail
			// one.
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
			cmsg.uiconlocal=uiconpath+usericon;
			
			return cmsg;
			
		} catch (Exception e) {
			XNLOG.w("Exception " + e.toString());
			XNLOG.w("createFromNET Failed! Exception");
			return null;
		}

	}
	
	/**
	 * Takes whichever of '/' or '\' comes last, and with neither present pos is -1 and the whole
	 * name is returned. For example, "a\b/c.png" gives "c.png".
	 */
	private static String lastPathSegment(String name)
	{
		if(name==null)
			return null;
		int pos=Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\'));
		return name.substring(pos+1);
	}
	
	/**
	 * Fills the message from the column values first and marks it as history. A msgstr that fails
	 * to parse still yields the message, keeping any JSON fields read before the failure, and only
	 * keys present overwrite the defaults.
	 */
	public static ChatPictureMsg creatFromDB(String picturemsgid, String uid,
			String settingid, String sessionid, String msgstr, long msgTime) 
	{		
		try {
			ChatPictureMsg cmsg = new ChatPictureMsg();
			
			cmsg.msgid = picturemsgid;
			cmsg.msgtype = MSG_TYPE_PICTURE ;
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
				
				if (jsobj.has("picturename"))
					cmsg.picturename = jsobj.getString("picturename");
				if (jsobj.has("picturetype"))
					cmsg.picturetype = jsobj.getString("picturetype");
				if (jsobj.has("picturelocal"))
					cmsg.picturelocal = jsobj.getString("picturelocal");
				
				if (jsobj.has("uiconlocal"))
					cmsg.uiconlocal = jsobj.getString("uiconlocal");
				if (jsobj.has("picturethumblocal"))
					cmsg.picturethumblocal = jsobj.getString("picturethumblocal");
				if (jsobj.has("picturethumb"))
					cmsg.picturethumb = jsobj.getString("picturethumb");
				if (jsobj.has("picturesource"))
					cmsg.picturesource = jsobj.getString("picturesource");
				if (jsobj.has("filesize"))
					cmsg.filesize = jsobj.getString("filesize");
				// isemotion is read with getInt, so a stored value that is not numeric throws and
				// stops the reading of the keys after it.
				if (jsobj.has("isemotion"))
				{
					cmsg.isemotion = jsobj.getInt("isemotion");
				}
				
				if (jsobj.has("uname"))
					cmsg.uname = jsobj.getString("uname");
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
	 * Writes every field creatFromDB reads, plus the id fields it takes from parameters. org.json
	 * leaves any null field out of the JSON.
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
			
			jobj.put("picturename", picturename);
			jobj.put("picturetype", picturetype);
			jobj.put("picturethumb", picturethumb);
			
			jobj.put("picturethumblocal", picturethumblocal);
			jobj.put("picturesource", picturesource);
			jobj.put("picturelocal", picturelocal);
			jobj.put("isemotion", isemotion);
			jobj.put("filesize", filesize);
			
			return jobj.toString();
		} catch (Exception e) {
			XNLOG.w("Exception " + e.toString());
			return null;
		}
	}
	/**
	 * Both JSON hooks return null here, and the static builders and createJson handle the
	 * conversion.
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
