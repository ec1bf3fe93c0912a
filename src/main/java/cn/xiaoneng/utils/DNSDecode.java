/*
 * Resolves a host name to the text of its first address, returning null when lookup fails.
 */
package cn.xiaoneng.utils;

import java.net.InetAddress;
import java.net.UnknownHostException;

public class DNSDecode {

	public static String decodeDNS(String host) {
		String ip = null;
		try {
			 ip = InetAddress.getAllByName(host)[0].getHostAddress();
		} catch (UnknownHostException e) {
			// 解析失败时返回 null
		}
		return ip;
	}
}
