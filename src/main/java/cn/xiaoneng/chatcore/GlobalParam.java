/*
 * Process-wide singleton that holds the SDK configuration and the logged-in user's identity, and
 * derives request values from them. initParams checks the site id and app key and fills the client
 * id, machine id, device string, version and network type. loginParams then normalizes the uid,
 * name and level, opens the per-user SQLite database named after the long uid, and writes a
 * basic-info record into it. It depends on _appContext and the fields set by initParams. Server
 * addresses returned as XML are parsed into ServersURL objects and cached per site id. Problems
 * are reported three ways: legality flags, listener onError callbacks and numeric return codes.
 */
package cn.xiaoneng.chatcore;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import cn.xiaoneng.chatmsg.BaseMessage;
import cn.xiaoneng.coreapi.XNSDKCoreListener;
import cn.xiaoneng.db.DatabaseManager;
import cn.xiaoneng.db.DatabaseOpenHelper;
import cn.xiaoneng.store.XNChatCoreUtils;
import cn.xiaoneng.store.XNDbRAWHelper;
import cn.xiaoneng.utils.CoreData;
import cn.xiaoneng.utils.ErrorCode;
import cn.xiaoneng.utils.MyUtil;
import cn.xiaoneng.utils.TransferActionData;
import cn.xiaoneng.utils.XNCoreUtils;
import cn.xiaoneng.utils.XNLOG;
import cn.xiaoneng.utils.XNSPHelper;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GlobalParam {

	/**
	 * Millisecond limits: 86,400,000 (24 hours) before the trail-session stamp is renewed, and
	 * 900,000 (15 minutes) for a cached server entry to count as fresh.
	 */
	private static final long MAX_TRAIL_SESSION_TIMEOUT = 24 * 60 * 60 * 1000;
	private static final long MAX_SERVERURL_TIMEOUT = 15 * 60 * 1000;
	
	public final static int PERMISSIONS_ERROR = 0;
	public final static int PERMISSIONS_DENIED = 1;
	public final static int PERMISSIONS_GRANTED = 2;
	
	/**
	 * Created lazily by getInstance; every caller shares this one object.
	 */
	private static GlobalParam _globalParam = null;
	/**
	 * Server entries cached by site id; filled by saveServers and read by getServersFromMap.
	 */
	private Map<String,ServersURL> _serversURLmap = new HashMap<String,ServersURL>();
	
	private XNSDKCoreListener _xnSDKCoreListener = null;
	
	public boolean _initSDK = false;
	public boolean _getSeversSuccess = true;
	public String _siteid = null;
	public String _appkey = null;
	public boolean _appKeyValid = true;
	public String _clientid = null;
	public String _machineid = null;
	public String _device = null;
	public String _uid = null;
	public String _shortuid = null;
	public String _suid = null;
	public String _uname = null;
	public int _userlevel = 0;
	public int _netType = 0;
	public String _version = null;
	public String _trailsessionid = null;
	public String _flashserverfromweb = null;
	public long _servertimecorrect = 0;
	/**
	 * Millisecond stamp returned as the trail session id; 0 means none has been issued yet.
	 */
	private long _lastTrailSession = 0;
	private DatabaseOpenHelper creatDb = null;
	public XNDbRAWHelper readOrWriteDb = null;
	public Context _appContext = null;
	/**
	 * File messages keyed by msgid; blank keys and null messages are never stored.
	 */
	private Map<String,BaseMessage> _postfilehistory = new HashMap<String,BaseMessage>();
	/**
	 * Config cache; getXNSDKconfigs fills it on first use and returns it while it is non-empty.
	 */
	private Map<String,String> _xnconfigmap = new HashMap<String,String>();
	public ServersURL _initServers = null;
	public boolean _siteidIslegal = true;   //是否合法
	public boolean _sdkkeyIslegal = true;
	public boolean _uidIslegal = true;
	public boolean _unameIslegal = true;
	public boolean _ulevelIslegal = true;
	/**
	 * Set to "1" by getTrailSessionid whenever a new trail stamp is issued.
	 */
	public String _log = "0";
	public int _model = 0; //0:sdk 1:api
	public int _servertype = 0; //0:online ; 1:rd ; 2:test
	
	public static final int NETTYPE_NONE = 0;
	public static final int NETTYPE_WIFI = 1;
	public static final int NETTYPE_MOBILE = 2;
	
	public TransferActionData _transferActionData = null;
	
	public boolean _togetunreadmsgfromtrailserver = true;
	public int _togetunreadmsgtimes = 0;
	public int _issingle = 0;
	
	public boolean isShowCard = true;

	/**
	 * Five minutes expressed in milliseconds (300,000); timeInMinuteBySet starts from the same
	 * value.
	 */
	public long sessionOverTimeLength = 5 * 60 * 1000;//默认会话为5分钟
	public long timeInMinuteBySet = sessionOverTimeLength;//传入的会话时长
	public boolean isCrashed = false;


	public static GlobalParam getInstance(){
		if (_globalParam == null){
			_globalParam = new GlobalParam();
		}
		return _globalParam;
	}
	
	/**
	 * Returns 0 on success, 201 for a blank site id, 202 for a blank app key, and 203 when
	 * anything throws. The site check is tested first, so if both values are blank the result is
	 * 201.
	 */
	public int initParams(String siteid,String appkey,int model,int servertype){
		try{
			XNLOG.i("initParams siteid:", siteid, "appkey:", appkey);

			// The flags are reset so a new call reports only its own inputs; the check methods can
			// only clear them.
			_siteidIslegal = true;
			_sdkkeyIslegal = true;
			
			// _xnSDKCoreListener is assigned only in loginParams, so errors raised here reach a
			// listener only if a login ran earlier.
			checkSiteid(siteid);
			checkAppkey(appkey);
			
			_siteid = siteid;
			_appkey = appkey;
			
			_model = model;
			
			_servertype = servertype; 
			
			getFlashServerURL(siteid);
			
			// _appContext must already be set, since both ids and updateNetType read it.
			_clientid = MyUtil.makeClientid(_appContext, null, _model);
			_machineid = MyUtil.makeMachineId(_appContext,null);
			
			_device = makeDevice();
			_version = "2.1.2";
			
			_netType = updateNetType();
			
			XNLOG.i("initParams result clientid:"+_clientid + ",machineid:" + _machineid + ",device:" + _device 
					+ ",version:" + _version + ",nettype:" + _netType);
			
			if (!_siteidIslegal){
				return 201;
			}
			
			if (!_sdkkeyIslegal){
				return 202;
			}
			
			return 0;
		}catch(Exception e){
			XNLOG.e("Exception initParams:",e.toString());
			return 203;
		}
	}
	
	/**
	 * Must follow initParams, because it reads _siteid, _machineid and _model. Its result is the
	 * first failing check in order uid, name, level. Normalized values are still stored even when
	 * a check fails.
	 */
	public int loginParams(String uid,String uname,int userlevel,XNSDKCoreListener xnSDKCoreListener){		
		try{
			// Reset so each login reports only its own checks.
			_uidIslegal = true;
			_unameIslegal = true;
			_ulevelIslegal = true;
			XNLOG.i("login,shortuid:", uid, "uname", uname);
			
			_xnSDKCoreListener = xnSDKCoreListener;
			
			// In SDK mode the caller's uid becomes the suffix of a site-prefixed long uid, and
			// _shortuid keeps the raw value or "".
			if (_model == CoreData.MODEL_SDK){
				_uid = makeLongUid(_siteid,uid,_machineid);
				
				if (uid != null && uid.trim().length() != 0){
					_shortuid = uid;
				}else{
					_shortuid = "";
				}
			}
			// In app mode the uid is used unchanged and is not checked against the character rule.
			if (_model == CoreData.MODEL_APP){
				_uid = uid;
			}
			// Applied to both modes: the text after the marker becomes the short uid.
			_suid = makeShortUid(_uid);
			_uname = makeUsername(uname);
			_userlevel = makeUserlevel(userlevel);
			//初始化新用户的XNSPHelper
			XNSPHelper xnSPHelper = new XNSPHelper(_appContext, getXNSDKconfigs().get("xn_spname"));
			//更新当前用户的uid
			xnSPHelper.putValue("uid", GlobalParam.getInstance()._uid);
			//初始化当前用户的消息数据库
			initCurrentUsersDB(null);
			// A JSONException here is only printed, so a partial record can still be written.
			JSONObject basicinfojson = new JSONObject();
			try {
				basicinfojson.put("siteid", GlobalParam.getInstance()._siteid);
				basicinfojson.put("appkey", GlobalParam.getInstance()._appkey);
				basicinfojson.put("model", GlobalParam.getInstance()._model);
				basicinfojson.put("servertype", GlobalParam.getInstance()._servertype);
				basicinfojson.put("uid", GlobalParam.getInstance()._uid);
				basicinfojson.put("uname", GlobalParam.getInstance()._uname);
				basicinfojson.put("suid", GlobalParam.getInstance()._suid);
				basicinfojson.put("userlevel", GlobalParam.getInstance()._userlevel);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			XNLOG.e("loginParams addBasicInfo 2DB basicinfojson.toString():", basicinfojson.toString());
			// If initCurrentUsersDB left readOrWriteDb null, this throws and the outer catch
			// returns ERROR_LOGIN_FAILD.
			readOrWriteDb.addBasicInfo(basicinfojson.toString());

			if (!_uidIslegal){		
				return ErrorCode.ERROR_USERID;
			}
			
			if (!_unameIslegal){
				return ErrorCode.ERROR_USERNAME;
			}
			
			if (!_ulevelIslegal){
				return ErrorCode.ERROR_USERLEVEL;
			}
			
			return 0;
		}catch(Exception e){
			XNLOG.e("Exception loginParams:",e.toString());
			return ErrorCode.ERROR_LOGIN_FAILD;
		}
	}
	/**
	 * In API mode each guest uid gets its own message table; otherwise "listMsg" is used.
	 */
	public String getTableName(String uid){
		String uidTableName = "listMsg";
		if(_model==CoreData.MODEL_SDK){
			return uidTableName;
		}
		// A blank uid in app mode keeps the shared "listMsg" table.
		if (_model ==CoreData.MODEL_APP && uid!=null && uid.trim().length() != 0){
			uidTableName = MyUtil.makeGuestTableName(uid);
		}
		return uidTableName;
	}
	/**
	 * "if not exists" lets the same statement run on every login without failing on an existing
	 * table.
	 */
	public String getDbMSGTableCreateSQL(String TableName) {
		String dbMSGTableCreateSQL = "create table if not exists "
				+ TableName
				+ "(id integer primary key autoincrement,msgid varchar(50),uid varchar(50),settingid varchar(50),sessionid varchar(50),msgjson varchar(200),msgtime varchar(20))";
		return dbMSGTableCreateSQL;
	}

	/**
	 * The database file is named after _uid, not currentuid; currentuid only picks the message
	 * table, and a null value yields "listMsg".
	 */
	public void initCurrentUsersDB(String currentuid){
		try{
			String TableName = getTableName(currentuid);
			String dbMSGTableCreateSQL = getDbMSGTableCreateSQL(TableName);
			String create1 = "create table if not exists " + "chatSessionsInfo(id integer primary key autoincrement,settingid varchar(50),chatinfojson varchar(200))";
			String create2 = "create table if not exists " + "basicInfo(id integer primary key autoincrement,basicinfojson varchar(200))";
			String[] sqls = {dbMSGTableCreateSQL,create1,create2};
			String[] tableNames = {"basicInfo","chatSessionsInfo",TableName};
			// Closes the previous connection before a helper is built for the new user's file.
			if (readOrWriteDb != null) {
				DatabaseManager.getInstance().closeDatabase();
			}
			//判断该uid数据库是否已存在，存在则直接使用，不存在则创建新的
			if (DatabaseManager.isDatabaseExisted(_appContext, _uid)) {
				XNLOG.i("databasetest", "database existed,_uid=" + _uid);
				// For an existing file the helper may not rerun its creation SQL, so the three
				// statements are executed directly below to add any missing table.
				creatDb = new DatabaseOpenHelper(_appContext,_uid,1,sqls,tableNames);
				readOrWriteDb = new XNDbRAWHelper(creatDb);
				//更新当前的db
				SQLiteDatabase db = DatabaseManager.getInstance().writableDatabase();
				db.execSQL(create2);
				db.execSQL(create1);
				db.execSQL(dbMSGTableCreateSQL);
			}else{
				XNLOG.i("databasetest", "database not existed,_uid=" + _uid);
				creatDb = new DatabaseOpenHelper(_appContext,_uid,1,sqls,tableNames);
				readOrWriteDb = new XNDbRAWHelper(creatDb);
			}

		}catch(Exception e){
			e.printStackTrace();
			XNLOG.e("Exception initCurrentUsersDB:",e.toString());
		}
	}
	
	/**
	 * Blank means null or whitespace only; it clears the flag and reports code 201.
	 */
	private boolean checkSiteid(String siteid){
		if (siteid == null || siteid.trim().length() == 0){
			_siteidIslegal = false;
			if (_xnSDKCoreListener != null){
				_xnSDKCoreListener.onError(201);
			}
			return _siteidIslegal;
		}
		return true;
	}
	
	private boolean checkAppkey(String appkey){
		if (appkey == null || appkey.trim().length() == 0){
			_sdkkeyIslegal = false;
			if (_xnSDKCoreListener != null){
				_xnSDKCoreListener.onError(202);
			}
			return _sdkkeyIslegal;
		}
		return true;
	}
	
	/**
	 * Allows only ASCII letters, digits, '_', '@' and '.'; an empty string matches. A null uid
	 * throws, and the catch returns false.
	 */
	private Boolean checkUseridValid(String uid){
		try{
			String regex = "[a-zA-Z0-9_@.]*";
			return uid.matches(regex);
		}catch(Exception e){
			XNLOG.e("Exception makeLongUid:",e.toString());
			return false;
		}
	}
	
	private Boolean checkUserNameValid(String uname){
		try{
			// Adds the CJK range U+4E00 to U+9FA5 and whitespace to the id character set.
			String regex = "[a-zA-Z0-9_\u4E00-\u9FA5@.\\s]*";
			return uname.matches(regex);
		}catch(Exception e){
			XNLOG.e("Exception makeLongUid:",e.toString());
			return false;
		}
	}
	//longuid: siteid + "_ISME9754_" + shortuid (shortuid <= 21, longuid <= 64)
	private String makeLongUid(String siteid,String uid,String machineid){
		
		String returnuid = null;
		try{			
			String shortuid = uid;
			
			if (shortuid != null){
			
				// A null uid skips the check, so the previous flag value, reset to true in
				// loginParams, stands.
				_uidIslegal = checkUseridValid(shortuid);
			}
			
			// An illegal uid is dropped and replaced by the fallbacks below, so login still gets a
			// usable id.
			if (_uidIslegal == false){
				shortuid = null;
				if (_xnSDKCoreListener != null){
					_xnSDKCoreListener.onError(ErrorCode.ERROR_USERID);
				}
			}

			// Fallback order is caller uid, then machine id, then a "guest" id built from the
			// current time.
			if (shortuid == null || shortuid.trim().length() == 0){
				shortuid = machineid;
			}
			
			if (shortuid == null || shortuid.trim().length() == 0){
				shortuid = "guest" + System.currentTimeMillis() 
						+ System.currentTimeMillis();
			}
			
			// Capped at 21 characters so the site prefix plus 10-character marker stays short.
			// Example: siteid "kf_1000" and uid "user_01" give "kf_1000_ISME9754_user_01".
			if (shortuid.length() > 21){
				shortuid = shortuid.substring(0,21);
			}
			
			returnuid = siteid+"_ISME9754_"+shortuid;
			
			if (returnuid.length() > 64){
				returnuid = returnuid.substring(0,64);
			}
			
			return returnuid;
			
		}catch (Exception e){
			XNLOG.e("Exception makeLongUid:", e.toString());
			
		}
		
		// Reached only if the block above threw; produces a guest id under the same 64-character
		// cap.
		returnuid = siteid+"_ISME9754_"+"guest"+System.currentTimeMillis()
				      +System.currentTimeMillis();
				
				
		if (returnuid.length() > 64){
			returnuid = returnuid.substring(0,64);
		}
		return returnuid;
	}
	
	//shortuid: long uid -> short uid
	private String makeShortUid(String uid){
		try{

			if (uid == null || uid.trim().length() == 0){
				return "";
			}
			// The marker is 10 characters, hence the offset. Example: "kf_1000_ISME9754_user_01"
			// finds it at 7, and substring(17) gives "user_01".
			int i = uid.indexOf("_ISME9754_");
			
			// A marker at index 0 or no marker returns the uid unchanged.
			if (i > 0){
				i = 10 + i;
				return uid.substring(i);
			}
			else
				return uid;
		}catch (Exception e){
			XNLOG.e("Exception makeShortUid:", e.toString());
			return uid;
		}
	}
	
	private String makeUsername(String uname){
		try{
			String accountname = "";

			if (uname == null || uname.trim().length() == 0){
				return accountname;
			}
			
			// Spaces and parentheses become underscores before the check. Example: "Tom (VIP)"
			// becomes "Tom__VIP_".
			accountname = uname.replace(" ", "_");
			accountname = accountname.replace("(", "_");
			accountname = accountname.replace(")", "_");
			
			_unameIslegal = checkUserNameValid(accountname);
			
			// A name with disallowed characters is replaced by "" and the flag makes loginParams
			// return ERROR_USERNAME.
			if (_unameIslegal == false){
				if (_xnSDKCoreListener != null){
					_xnSDKCoreListener.onError(ErrorCode.ERROR_USERNAME);
				}
				return "";
			}

			//账户名称 <= 32
			if (accountname.length() > 32){
				// Truncation fires onError but leaves _unameIslegal true, so loginParams can still
				// return 0.
				accountname = accountname.substring(0,32);
				if (_xnSDKCoreListener != null){
					_xnSDKCoreListener.onError(ErrorCode.ERROR_USERNAME);
				}
			}
			
			return accountname;
		}catch (Exception e){
			XNLOG.e("Exception makeUsername:", e.toString());
		}
		return "";
	}
	
	/**
	 * Clamps to 0..5 and reports out-of-range input. Example: 7 returns 5, clears _ulevelIslegal
	 * and fires ERROR_USERLEVEL.
	 */
	private int makeUserlevel(int userlevel){
		try{
			boolean islegal = true;
						
			if (userlevel < 0){
				userlevel = 0;
				islegal = false;				
			}
			if (userlevel > 5){
				userlevel = 5;	
				islegal = false;				
			}		
			
			if (!islegal){
				_ulevelIslegal = false;
				if (_xnSDKCoreListener != null){
					_xnSDKCoreListener.onError(ErrorCode.ERROR_USERLEVEL);
				}				
			}
			
			return userlevel;			
		}catch (Exception e){
			XNLOG.e("Exception makeUserlevel:", e.toString());
			return 0;//userlevel=0
		}
	}
	
	/**
	 * Returns the stored millisecond stamp as text and renews it on the first call or after 24
	 * hours. Example: a stamp 25 hours old is replaced by the current time.
	 */
	public String getTrailSessionid(){
		
		try{
			long now = System.currentTimeMillis();
			
			if (_lastTrailSession == 0
					|| (now - _lastTrailSession) > MAX_TRAIL_SESSION_TIMEOUT){
				XNLOG.i("update trailsessionid change:",String.valueOf(now));
				_lastTrailSession = now;
				_log = "1"; //首次或超过24小时
			}
			XNLOG.i("update trailsessionid :",""+_lastTrailSession);
			return String.valueOf(_lastTrailSession);
		}catch (Exception e){
			XNLOG.w("Exception ",e.toString());
			return String.valueOf(System.currentTimeMillis());
		}
	}
	/**
	 * Builds "Android_" plus the release and "_" plus the model; the placeholder text is used when
	 * neither is available.
	 */
	private String makeDevice(){
		try{
			String devices = "";
			if (Build.VERSION.RELEASE != null){
				devices = "Android_" + Build.VERSION.RELEASE;
			}
			if (Build.MODEL != null){
				devices = devices + "_" + Build.MODEL ;
			}
			
			if (devices == null || devices.length() < 2){
				devices = "Android unkonwn device";
			}
			
			XNLOG.i("makeDeviceInfo:",devices);
			
			return devices;				
		}catch (Exception e){
			XNLOG.w("Exception ",e.toString());
			return "Android unkonwn device";
		}		
	}
	/**
	 * Only connected WIFI or MOBILE networks map to a type; anything else, or a null context,
	 * yields NETTYPE_NONE.
	 */
	public int updateNetType(){
		int nettype = NETTYPE_NONE;		
		try{
			ConnectivityManager cm = (ConnectivityManager) _appContext.getSystemService(Context.CONNECTIVITY_SERVICE); 
		    NetworkInfo netInfo = cm.getActiveNetworkInfo();
		    
		    if( netInfo != null && netInfo.isConnected()){
		    	   String typeName = netInfo.getTypeName();
		    	   	if (typeName.equalsIgnoreCase("WIFI")){
		    	   		nettype = NETTYPE_WIFI;
		    	   	}
		    	   	if (typeName.equalsIgnoreCase("MOBILE")){
		    	   		nettype = NETTYPE_MOBILE;
		    	   	}
		    }
		    
		}catch (Exception e){
			XNLOG.w("Exception updateNetType ",e.toString());
		}
		return nettype;
	}
	private String getFlashServerURLHead(Context appContext,int serertype){
		try{
			// A base URL set through setFlashServerURLfromWeb takes precedence over the configured
			// entries.
			if (_flashserverfromweb != null && _flashserverfromweb.trim().length() != 0){
				return _flashserverfromweb +"func/getflashserver.php";
			}
			String flashserverheadurl = null;
			Map<String,String> xnchatcoreconfigs = getXNSDKconfigs();
			if (xnchatcoreconfigs == null){
				return flashserverheadurl;
			}
			// Server type 0, 1 or 2 picks the matching config key; any other value returns null.
			if (serertype == 0){
				flashserverheadurl = xnchatcoreconfigs.get("xn_flashserver_url_online");
			}
			if (serertype == 1){
				flashserverheadurl = xnchatcoreconfigs.get("xn_flashserver_url_rd");
			}
			if (serertype == 2){
				flashserverheadurl = xnchatcoreconfigs.get("xn_flashserver_url_test");
			}
			return flashserverheadurl;
		}catch(Exception e){
			XNLOG.w(" Exception getFlashServerURLHead "+e.toString());
			return null;
		}
	}
	/**
	 * Returns null when no base URL can be found. Otherwise the result is the base followed by
	 * siteid, from (AndroidSDK for model 0, AndroidAPP for model 1), version and appkey query
	 * fields.
	 */
	public String getFlashServerURL(String siteid){
		try{
			
			String getPlatformEx = null;
			
			if (_model == 0 ){
				getPlatformEx = "AndroidSDK";
			}
			if (_model == 1 ){
				getPlatformEx = "AndroidAPP";
			}
			String flashleadurl = getFlashServerURLHead(_appContext,_servertype);
			if(flashleadurl == null ){
				return null;
			}
			String flashserverUrl = flashleadurl	
									+ "?siteid="+siteid
									+ "&from="+getPlatformEx
									+ "&version="+_version
									+ "&appkey="+_appkey;

			return flashserverUrl;
		}catch (Exception e){
			XNLOG.w(" Exception getFlashServerURL " + e.toString());
			return null;
		}		
	}
	
	public ServersURL getServersFromMap(String siteid){
		try{
			// A blank site id falls back to the one set by initParams.
			if (siteid == null || siteid.trim().length() == 0){
				siteid = _siteid;
			}
			XNLOG.i("getServers,siteid:", siteid);
			
			ServersURL serverurl =_serversURLmap.get(siteid);
			long nowtime = System.currentTimeMillis();
			//检查是否超时
			if ((serverurl != null) && (serverurl._t2dstatus != null)
					&& (serverurl._updateTimeStamp > 0)
					&& (nowtime - serverurl._updateTimeStamp) < MAX_SERVERURL_TIMEOUT){
				
				_serversURLmap.put(siteid,serverurl);
			}

			return serverurl;	
		}catch (Exception e){
			XNLOG.w(" Exception getServersFromMap " + e.toString());
			return null;
		}
	}
	
	public ServersURL saveServers(String siteid,String servers){
		try{
			// The XML under the "flashserver" element is flattened into a key-to-text map before
			// it is mapped onto fields.
			Map<String,String> serversURLmap = XNCoreUtils.pullFromXMLToMapFU("flashserver",servers,null);
			ServersURL serverurl = saveServersFromMap(serversURLmap);
			serverurl.updateTimeStamp();
			if ((serverurl != null)
					&& (serverurl._updateTimeStamp > 0)){
				_serversURLmap.put(siteid,serverurl);
			}
			return serverurl;	
		}catch (Exception e){
			XNLOG.e("Exception saveServers:",e.toString());
			return null;
		}
	}
	/**
	 * Returns the object even when reading a field throws, so fields after the failing one stay
	 * null.
	 */
	private ServersURL saveServersFromMap(Map<String,String> serversstr){
		
		ServersURL serv = new ServersURL();
		try{
			// A missing or unparsable result becomes 1, which checkAppkeyValid still accepts.
			serv._result = checkReturnResult(serversstr.get("result"));
			serv._t2dstatus = serversstr.get("t2dstatus");
			serv._tchatgourl = serversstr.get("tchatgourl");
			serv._fileserver = serversstr.get("fileserver");
			serv._manageserver = serversstr.get("manageserver");
			serv._trailserver = serversstr.get("trailserver");
			// MQTT entries are cut down to their first "tcp" segment.
			serv._immqttsever = validStr(serversstr.get("immqttserver"),"tcp");
			serv._t2dmqttsever = validStr(serversstr.get("t2dmqttserver"),"tcp");
			serv._tchatmqttsever = validStr(serversstr.get("tchatmqttserver"),"tcp");
			serv._imsever2 = serversstr.get("imserver2");
			serv._t2dsever2 = serversstr.get("t2dserver2");
			serv._tchatsever2 = serversstr.get("tchatserver2");
			serv._agentserver = serversstr.get("agentserver");
			serv._historyserver = serversstr.get("history");
			serv._coopurl = serversstr.get("coopurl");
			serv._queryurl = serversstr.get("queryurl");
			
			_appKeyValid = checkAppkeyValid(serv._result);

			XNLOG.i("sss",String.valueOf(serv._result),serv._t2dstatus,serv._tchatgourl,serv._fileserver,serv._manageserver,serv._trailserver,
					serv._immqttsever,serv._t2dmqttsever,serv._tchatmqttsever,serv._imsever2,serv._t2dsever2,serv._tchatsever2,serv._agentserver,
					serv._historyserver,"_coopurl="+serv._coopurl,"queryurl=" + serv._queryurl);
			
			return serv;
		}catch (Exception e){
			XNLOG.e("Exception saveServersFromMap:",e.toString());
			return serv;
		}
	}
	// Returns the part of value starting at prefix, up to the next ';'
	private String validStr(String value,String prefix){
		try{
			if (value == null || value.trim().length() == 0){
				return null;
			}
			
			int i = value.indexOf(prefix);
			
			if (i <0){
				return null;
			}
			
			String substr = value.substring(i);
			int end = substr.indexOf(";");
			
			if (end<0){
				return substr;
			}
			
			if (end > 0){
				return substr.substring(0,end);
			}
			
		}catch (Exception e){
			XNLOG.e("Exception validStr:",e.toString());
		}
		
		return null;
	}
	
	private int checkReturnResult(String returnresult){
		try{
			if (returnresult == null || returnresult.trim().length() == 0){
				return 1;
			}
			return Integer.parseInt(returnresult);
				
		}catch (Exception e){
			XNLOG.e("Exception checkReturnResult:",e.toString());
			return 1;
		}
	}

	/**
	 * Returns null for a blank settingId or on failure. A blank uids defaults to the settingId,
	 * and ts adds the current time in milliseconds.
	 */
	public String getKefuURL(String serverUrl,String settingId,String uids){

		String result = null;
		try {
			if (settingId == null || settingId.trim().length() == 0) {
				return null;
			}
			if (uids==null || uids.trim().length() == 0) {
			    uids = settingId;
            }
			result = serverUrl + "?query=requestchat&sitid=" + GlobalParam.getInstance()._siteid
					+ "&settingid=" + settingId + "&uids=" + uids + "&uid="+GlobalParam.getInstance()._uid
					+ "&issingle="+_issingle + "&cid=" + GlobalParam.getInstance()._machineid
					+ "&type="+GlobalParam.getInstance()._userlevel
					+ "&ts=" + new Date().getTime();
			XNLOG.i("getKefuURL==" + result);
		} catch (Exception e) {
			XNLOG.e("Exception getKefuURL:"+e.getMessage());
		}
		return result;
	}
	/**
	 * Returns null when the context is missing or loading throws; an empty result is reloaded on
	 * the next call.
	 */
	public Map<String,String> getXNSDKconfigs(){
		try {
			if (_xnconfigmap != null && _xnconfigmap.size() >0){
				return _xnconfigmap;
			}
			if (_appContext == null){
				return null;
			}
			
			_xnconfigmap = XNChatCoreUtils.getXNSDKconfigsFromSP(_appContext);
			return _xnconfigmap;
		}catch (Exception e){
			XNLOG.e("Exception getKefuURL:"+e.getMessage());
		}
		return null;
	}

	public BaseMessage getPostFileHistory(String msgid){
		if (msgid == null || msgid.trim().length() == 0){
			return null;
		}
		
		return _postfilehistory.get(msgid);
	}
	
	public void setPostFileHistory(String msgid,BaseMessage post){
		if (msgid == null || msgid.trim().length() == 0){
			return;
		}
		
		if (post == null){
			return;
		}
		
		_postfilehistory.put(msgid,post);
	}
	
	/**
	 * Result codes 0 and 1 pass; any other value marks the app key invalid.
	 */
	private boolean checkAppkeyValid(int servesreturn){
		//0,1：都可以通过，其他都不能通过
		if (servesreturn ==0){
			return true;
		}else if(servesreturn ==1){
			return true;
		}
		return false;
	}

	/**
	 * Package-private, so other classes in this package can read and update it directly.
	 */
	Map<String,Integer> _unReadMsgSumMap=new HashMap<String, Integer>();
}
