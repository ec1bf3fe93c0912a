/*
 * Defines the player contract: data source and display setup, configuration setters, lifecycle
 * calls such as prepareAsync, start, pause, stop, reset and release, state, position and video
 * size queries, and a callback registered through setOnLiveCloudCallback. Nested interfaces hold
 * the integer codes passed to or reported by a player: play types, decoder modes, error and extra
 * codes, and buffer, info and protocol values.
 */
package com.qihoo.livecloud;

import com.qihoo.livecloud.tools.LiveCloudConfig;
import com.qihoo.livecloud.view.LiveCloudPlayView;

public abstract interface ILiveCloudPlayer
{
  public abstract OnLiveCloudCallback getOnLiveCloudCallback();

  public abstract boolean isMute();

  public abstract boolean isPlaying();

  public abstract void pause();

  public abstract void prepareAsync();

  public abstract void release();

  public abstract void reset();

  public abstract void seekTo(int position);

  public abstract void setConfig(LiveCloudConfig config);

  /**
   * playType takes a PlayType code. These are grouped by thousands: 1000 to 1003 for live, 2000
   * and 2001 for replay and VOD, 4000 for local play, and -1 for unknown.
   */
  public abstract void setDataSource(String url, int playType);

  /**
   * decoderMode takes a DecoderMode value, 10 for soft or 11 for smart.
   */
  public abstract void setDecoderMode(int decoderMode);

  public abstract void setDisplay(LiveCloudPlayView playView);

  public abstract void setLogPrint(int level, int mode, String path);

  public abstract void setMute(boolean mute);

  /**
   * getOnLiveCloudCallback returns the callback registered here.
   */
  public abstract void setOnLiveCloudCallback(OnLiveCloudCallback callback);

  public abstract void setPlayDelayTime(int delayTime);

  public abstract void setScreenOnWhilePlaying(boolean screenOn);

  public abstract void setTransportLog(String log);

  public abstract boolean snapshot(String path);

  public abstract void start(int position);

  public abstract void stop();

  public abstract int getVideoWidth();

  public abstract int getVideoHeight();

  public abstract boolean isInitialized();

  public abstract int getCurrentPosition();

  public abstract int getDuration();

  public static abstract interface PlayType
  {
    public static final int LIVECLOUD_LIVE_HLS = 1003;
    public static final int LIVECLOUD_LIVE_NETWORK = 1002;
    public static final int LIVECLOUD_LIVE_RELAY = 1001;
    public static final int LIVECLOUD_LIVE_RTMP = 1000;
    public static final int LIVECLOUD_LOCAL_PLAY = 4000;
    public static final int LIVECLOUD_REPLAY_M3U8 = 2000;
    public static final int LIVECLOUD_UNKNOWN = -1;
    public static final int LIVECLOUD_VOD_HLS = 2001;
  }

  public static abstract interface DecoderMode
  {
    public static final int LIVECLOUD_SMART_DECODE_MODE = 11;
    public static final int LIVECLOUD_SOFT_DECODE_MODE = 10;
  }

  /**
   * Error codes go in onError's first argument and Extra codes in its second. For example, a
   * failed schedule reports PREPARE_FAILED (202) with ERROR_PREPARE_DISPATCH_FAILED (1002).
   */
  public static abstract interface Error
  {
    public static final int FORMATNOTSUPPORT = 205;
    public static final int PREPARE_FAILED = 202;
    public static final int RECORD_FAILED = 204;
    public static final int SET_DATA_SOURCE_FAILED = 201;
    public static final int START_PLAY_FAILED = 203;
    public static final int UNKNOWN = 200;
  }

  /**
   * Extra values 1000 to 1003 have the same numbers as the live PlayType codes, so a code's
   * meaning depends on which argument carries it.
   */
  public static abstract interface Extra
  {
    public static final int ERROR_DATASOURCE_CONFIG_NOT_SET = 1001;
    public static final int ERROR_FORMATNOTSUPPORT = 1042;
    public static final int ERROR_PLAY_CONNECT_FAILED = 1030;
    public static final int ERROR_PLAY_JPLAYER_OPEN_FAILED = 1012;
    public static final int ERROR_PLAY_OPEN_URL_FAILED = 1011;
    public static final int ERROR_PLAY_SET_SESSION_FAILED = 1010;
    public static final int ERROR_PLAY_SN_FAILED = 1013;
    public static final int ERROR_PLAY_SUBSCRIBE_FAILED = 1014;
    public static final int ERROR_PREPARE_DISPATCH_FAILED = 1002;
    public static final int ERROR_RECORD_ERROR = 1040;
    public static final int ERROR_RECORD_FILE_ERROR = 1041;
    public static final int UNKNOWN = 1000;
  }

  public static abstract interface Buffer
  {
    public static final int START = 0;
    public static final int STOP = 1;
  }

  /**
   * Info codes take 100 to 107, separate from Error's 200s and Extra's 1000s.
   */
  public static abstract interface Info
  {
    public static final int JPLAYER_SESSION_CLOSED = 107;
    public static final int LIVE_PLAY_FPS = 106;
    public static final int LIVE_PLAY_SPEED = 105;
    public static final int LIVE_PLAY_START = 104;
    public static final int RECORD_END = 103;
    public static final int RECORD_TIMER = 102;
    public static final int SPACE = 101;
    public static final int UNKNOWN = 100;
  }

  /**
   * Protocol values are 0 for TCP, 1 for UDP and 2 for RTMP.
   */
  public static abstract interface Protocol
  {
    public static final int LIVECLOUD_PROTOCOL_RTMP = 2;
    public static final int LIVECLOUD_PROTOCOL_TCP = 0;
    public static final int LIVECLOUD_PROTOCOL_UDP = 1;
  }
}
