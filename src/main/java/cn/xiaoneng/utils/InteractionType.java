/*
 * Numeric interaction-type codes; the values are not sequential and skip 7, so compare with the
 * named constants.
 */
package cn.xiaoneng.utils;

public final class InteractionType {
	public static final int PASSIVE_CHAT = 3;	//客户留言
	public static final int ACTIVE_CHAT = 2;	//主动邀请
	public static final int TRANSFER_CHAT = 4;	//转接
	public static final int COLLEAGUE_CHAT = 6;	//内部留言
	public static final int MONITOR_CHAT = 5;	//监控留言
	public static final int INVITE_CHAT = 8;	//邀请
}
