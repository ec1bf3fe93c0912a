/*
 * Holds one lazily created instance that maps error ids to user-facing messages, and
 * getErrorReason looks a message up by id. The constructor fills the whole table once, the id
 * constants below name some of its keys, and getInstance creates the instance on first use and
 * returns the same one afterwards.
 */
package cn.xiaoneng.utils;

import java.util.HashMap;

/**
 * 错误信息类
 * 
 *
 */
public class NtalkerError {

	private static NtalkerError _instance;
	private HashMap<String, String> _errorMap = null;

	// ERROR ID
	public final static String TIMEOUT_ERROR_ID = "10009";
	public final static String TIMEOUT_ERROR_ID_1 = "100091";
	public final static String LOGIN_EXCEPTION_ERROR_ID = "10004";
	public final static String CONNECT_EXCEPTION_ERROR_ID = "10000";
	public final static String RECONNECTING_ERROR_ID = "00099";
	public final static String RECONNECT_FAILED_ERROR_ID = "00000";

	/**
	 * Keys are strings, including six-digit sub-codes and a "dh_error_" group. Some ids share the
	 * same message, such as "10000" and "00000".
	 */
	private NtalkerError() {

		_errorMap = new HashMap<String, String>();

		// 10000系列
		_errorMap.put("10000", "与服务器连接出现异常，请重新登录！");
		_errorMap.put("10001", "当前使用的软件版本过低，请立即升级！");
		_errorMap.put("10002", "该用户不存在！");
		_errorMap.put("10003", "密码验证失败，可能由于未区分大小写！");
		_errorMap.put("10004", "登录异常，请稍后重试！");
		_errorMap.put("10005", "该用户在其他地方登录！");
		_errorMap.put("10006", "该用户已经被禁用，请联系管理员！");
		_errorMap.put("100071", "获取服务器地址失败(100071)");
		_errorMap.put("100072", "获取服务器地址失败(100072)");
		_errorMap.put("100073", "获取服务器地址失败(100073)");
		_errorMap.put("100074", "获取服务器地址失败(100074)");
		_errorMap.put("100075", "获取服务器地址失败(100075)");
		_errorMap.put("100076", "获取服务器地址失败(100076)");
		_errorMap.put("100077", "获取服务器地址失败(100077)");
		_errorMap.put("100078", "获取服务器地址失败(100078)");
		_errorMap.put("100079", "获取服务器地址失败，可能由于企业账号输入错误！");
		_errorMap.put("100081", "连接服务器失败，参数传输错误(100081)");
		_errorMap.put("100082", "连接服务器失败，参数传输错误(100082)");
		_errorMap.put("100083", "连接服务器失败，参数传输错误(100083)");
		_errorMap.put("100084", "连接服务器失败，参数传输错误(100084)");
		_errorMap.put("10009", "登录超时，请重新登录！");
		_errorMap.put("100091", "登录异常，您使用的客户端版本与后台服务不匹配。");
		_errorMap.put("100092", "登录超时，请稍后重试！");
		// 断网提示
		_errorMap.put("00000", "与服务器连接出现异常，请重新登录！");
		_errorMap.put("00099", "正在连接服务器！");

		_errorMap.put("dh_error_10000", "用户名或密码错误，请重试！");
		_errorMap.put("dh_error_10001", "用户名错误，请重试！");

		_errorMap.put("30001", "更新地址出错，请联系管理员！（30001）");
		_errorMap.put("300021", "可能由于网络原因，加载更新文件出错！（300021）");
		_errorMap.put("300022", "加载更新文件出错，请您联系管理员或手动更新！（300022）");
		_errorMap.put("30003", "解析更新文件出错了，请您联系管理员！(30003)");
		_errorMap.put("30004", "您的磁盘空间不足，请清理后再进行安装！（30004）");
		_errorMap.put("30005", "启动安装程序失败，请手动安装！（30005）");
		_errorMap.put("30006", "下载文件出错，请手动升级!（30006）");
		_errorMap.put("30007", "下载文件出错，请手动升级!（30007）");
		_errorMap.put("30008", "手动升级失败，请联系管理员！（30008）");
	}

	public static NtalkerError getInstance() {
		if (_instance == null) {
			_instance = new NtalkerError();
		}

		return _instance;
	}

	/**
	 * 根据错误ID, 返回相应的原因.
	 * 
	 * @param errorid
	 * @return
	 */
	public String getErrorReason(String errorid) {
		if (errorid != null) {
			String str;
			// Text containing "网站" is treated as a finished message and returned as it is.
			if (errorid.indexOf("网站") >= 0) {
				str = errorid;
			}
			else {
				str = _errorMap.get(errorid);
			}
			if (str != null) {
				return str;
			}

			// An unknown id comes back as itself, so "12345" returns "12345", while "10009"
			// returns its timeout message. Null returns "未知错误".
			return errorid;
		}

		return "未知错误";
	}
}
