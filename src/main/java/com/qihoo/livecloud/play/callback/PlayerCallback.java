/*
 * Listener through which the native player reports back, registered for each handle by
 * PlayerControl.setCallback. onPlayerMsg delivers one of the message codes below together with the
 * originating player id, and onUpdateStatus delivers playback statistics. Success codes are
 * positive (100 and 10). Events and failures are negative and grouped by range: buffering near
 * -950, channel events from -960 to -963, recording from -977 to -989, session from -974 to -979,
 * and failures at -1000 and -1001.
 */
package com.qihoo.livecloud.play.callback;

public interface PlayerCallback {
	/** 正常，一般返回码 **/
	public final static int JPLAYER_MSG_NORMAL = 100;
	
	/** 播放成功 **/
	public final static int JPLAYER_MSG_START_SUCCESS = 10;
	/** 开始缓存 **/
	public final static int JPLAYER_MSG_STARTBUFFERING = -950;
	/** 结束缓存 **/
	public final static int JPLAYER_MSG_STOPBUFFERING = -949;
	
	/** 加道成功 **/
	public final static int JPLAYER_MSG_ADD_CHANNEL = -960;
	/** 加道成功，并发起subscribe，返回handle **/
	public final static int JPLAYER_MSG_START_CHANNEL_OK = -961;
	/** 加道失败，退出 **/
	public final static int JPLAYER_MSG_START_CHANNEL_FAILED = -962;
	/** 回传主持播放的handle **/
	public final static int JPLAYER_MSG_MAIN_SCHEDULE_HANDLE = -963;

	/** 录像启动失败 **/
	public final static int JPLAYER_MSG_RECORD_ERROR = -989;
	/** 录像文件无效 **/
	public final static int JPLAYER_MSG_RECORD_INVALID_FILE = -987;
	/** 录像已播放到结束 **/
	public final static int JPLAYER_MSG_RECORD_ENDSTREAM = -988;
	//回调通知当前的进度
	public static final int JPLAYER_MSG_RECORD_TIMER = -977;
	

	/** 会话已连接 **/
	public static final int JPLAYER_MSG_SESSION_CONNECTED = -978;
	/** 会话已断开 **/
	public static final int JPLAYER_MSG_SESSION_CLOSED = -979;
	/** 会话连接成功 **/
	public static final int JPLAYER_MSG_CONNECT_COMPLETE = -974;
	/** 会话连接失败 **/
	public static final int JPLAYER_MSG_CONNECT_FAILED = -975;
	/** 订阅失败回调 **/
	public static final int JPLAYER_MSG_SUBSCRIBE_FAILED = -1000;
	/** jplayer未初始化就进行播放 **/
	public static final int JPLAYER_MSG_NO_INIT_FAIL = -1001;

	/** 音频静音 **/
	public static final int JPLAYER_MSG_AUDIO_IS_SILENT = -997;
	/** 视频首帧就绪 **/
	public static final int JPLAYER_MSG_VIDEO_IS_READY = -999;
	/** 视频清晰度 **/
	public static final int JPLAYER_MSG_VIDEO_RESOLUTION = -998;
	/**客户端状态**/
	public static final int JPLAYER_MSG_STATUS_UPDATE = -996;
	/**播客端收到新的分辨率**/
	public static final int JPLAYER_MSG_VIDEO_SIZE_CHANGE = -995;

	public final static int JPLAYER_MSG_BUSY = -899;
	public final static int JPLAYER_MSG_ERROR_FORMATNOTSUPPORT = -930;
	
	/**
	 * playerId is the handle returned by the open calls, so one listener can serve several
	 * players; w, h and extra carry values whose meaning depends on msg.
	 */
	public void onPlayerMsg(int playerId,int msg, long w, long h, int extra);
	/**
	 * Delivers per-player frame rates, bitrates and cache levels, along with audio frame timing
	 * and render info, in a single call.
	 */
	public void onUpdateStatus(int playerId, int videoFrameRate, int audioFrameRate,  int videoBitrate,
							   int audioBitrate, int videoCache, int audioCache, int mSecondsPerAudioFrameRender, int mSecondsPerAudioFrameBuffer, int audioRenderInfo);
}
