/*
 * Abstract descriptor whose getPlayType returns one of these codes: -1 for non-dispatch play, 0 to
 * 2 for live, and 16 to 18 for replay.
 */
package com.qihoo.livecloud.play;

public abstract class PlayInfo {
    //非分发模式播放
    public static final int PLAY_TYPE_NO_DISPATCH = -1;
    //直播
    public static final int PLAY_TYPE_LIVE_UNKNOWN = 0;
    //RTMP直播
    public static final int PLAY_TYPE_LIVE_RTMP = 1;
    //RTMP中继
    public static final int PLAY_TYPE_LIVE_RELAY = 2;

    //回放
    public static final int PLAY_TYPE_REPLAY_UNKNOWN = 16;
    public static final int PLAY_TYPE_REPLAY_M3U8 = 17;
    public static final int PLAY_TYPE_REPLAY_LOCAL = 18;

    public abstract int getPlayType();
}
