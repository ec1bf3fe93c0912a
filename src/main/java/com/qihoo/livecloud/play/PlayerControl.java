/*
 * Wraps one JPlayer handle for live, URL or HLS playback, and keeps a static list of open handles
 * shared by every instance, which decides when the native library is initialised and torn down.
 * Callers supply SN, cid, uri and sid, through the constructor or the setters, before
 * openLivePlayer, or they call openVideoUrl or openHls instead. Each open stores the returned id
 * in mPlayerId, which later calls such as seekTo, pause, snapshot and setCallback pass on. close
 * stops and closes the handle, removes it from the list, and uninitialises JPlayer once the list
 * is empty.
 */
package com.qihoo.livecloud.play;

import android.text.TextUtils;

import com.qihoo.livecloud.play.callback.PlayerCallback;
import com.qihoo.livecloud.play.jni.JPlayer;
import com.qihoo.livecloud.tools.Logger;

import java.util.Vector;

public class PlayerControl {

    private static final String TAG = "PlayerControl";
    public static final int TYPE_VIDEO = 1;
    public static final int TYPE_AUDIO = 2;

    /**
     * Static, so one source type serves all instances; it is passed to open and setSession and
     * changed through setSrcType.
     */
    private static int SRC_TYPE = 1001;

    /**
     * Ids of open handles as decimal strings. JPlayer.init runs when the list is created or is
     * empty, and JPlayer.uninit runs when close leaves it empty.
     */
    private static Vector<String> handleList = null;
    private String mSN = "";
    private String mCid = "";
    private String mUid = "";
    private int mProtocol = 1;
    private JPlayer mPlayer;
    private String mUri;
    private String mSid;
    private PlayerCallback mCallback;
    /**
     * Stored by openLivePlayer and required to be non-zero by multipleRegister for type 1.
     */
    private int deputyId = 0;
    private int mainHandle = 0;

    private int mPlayerId = 0; //播放器实例句柄

    public int getPlayerId() {
        return mPlayerId;
    }

    public void setPlayerId(int playerId) {
        this.mPlayerId = playerId;
    }
    /**
     * 设置播放器是否mute，主播音量不播放
     * @param mute true 表示不播放主播音量；false 表示正常播放
     */
    public void setMute(boolean mute){
        if(mPlayer!=null){
            mPlayer.setMute(mPlayerId,mute);
        }
    }

    /**
     * 关闭连接
     */
    public void close(){
        if(mPlayer!=null){
            if (Logger.LOG_ENABLE){
                Logger.d(TAG,"close handle : "+mPlayerId);
            }
            // Stops the handle before closing it, both on the same id.
            mPlayer.stop(mPlayerId);
            mPlayer.close(mPlayerId);



            if(handleList != null){
                handleList.remove(String.valueOf(mPlayerId));
            }
            mPlayerId = 0;

            // Uninit waits until no instance holds a handle: with two players open, closing the
            // first keeps the library up and closing the second tears it down.
            if (handleList == null || handleList.size() == 0) {
                JPlayer.uninit();
            }
        }
    }

    public static final int HIDE_PROGRESS_BAR = 1;
    public static final int TOAST_PLAYER_ERROR = 2;
    public static final int GET_COMMENT_LIST = 3;
    public static final int SHOW_PROGRESS_BAR = 4;
    public static int PLAY_STATE = 100;

    private static int initNUM = 0;
    public int startLive() {
        // Returns 0 without calling the player until an open has produced a non-zero id.
        if(mPlayer!=null&&mPlayerId!=0){
            mPlayer.startLive(mPlayerId);
            return mPlayerId;
        }
        return 0;
    }

    public int openLivePlayer(int deputId, int mHandle) {

        // All four strings must be non-empty; otherwise the stored id is reset to 0 and 0 is
        // returned without opening anything.
        if(mPlayer!=null && !TextUtils.isEmpty(mSN) && !TextUtils.isEmpty(mCid) && !TextUtils.isEmpty(mUri)&& !TextUtils.isEmpty(mSid)){
            // 非RTMP协议时统一使用0
            if(mProtocol!=1){
                // Any protocol other than 1 becomes 0, so both 2 and 0 are sent as 0.
                mProtocol = 0;
            }

            if(handleList == null){
                handleList = new Vector<String>();
                JPlayer.init();
            }else{
                if(handleList.size() <=0){
                    JPlayer.init();
                }
            }
            deputyId = deputId;mainHandle = mHandle;

            //开启直播主播
            if (mPlayerId == 0) {
                // Opens fresh when no handle exists; otherwise setSession rebinds the existing
                // handle to the current session values, and the id it returns replaces the stored
                // one.
                mPlayerId = mPlayer.open(mSN, mCid, mUid, mUri, mProtocol, SRC_TYPE, deputId, mHandle,mSid);
            } else {
                mPlayerId = mPlayer.setSession(mPlayerId,mSN, mCid, mUid, mUri, mProtocol, SRC_TYPE, deputId, mHandle);
            }
            // The contains check keeps a reused id from being listed twice, so the single remove
            // in close empties its entry.
            if(handleList != null && mPlayerId != 0 && !handleList.contains(String.valueOf(mPlayerId))) {
                handleList.add(String.valueOf(mPlayerId));
            }
            return mPlayerId;
        }
        mPlayerId = 0;
        return 0;
    }

    public int openVideoUrl(String url) {

        if(handleList == null){
            handleList = new Vector<>();
            JPlayer.init();
        }else {
            if (handleList.size() <= 0) {
                JPlayer.init();
            }
        }

        if (mPlayer != null) {
            // Needs only the url, sid and cid; any previously stored id is overwritten rather than
            // reused.
            mPlayerId = mPlayer.openVideoUrl(url, mSid, mCid);
        }else{
            mPlayerId = 0;
        }
        if(handleList != null && mPlayerId != 0) {
            handleList.add(String.valueOf(mPlayerId));
        }

        return mPlayerId;
    }

    public int openHls(String m3u8, int open_type, int audio_type, boolean ufoStat, int method) {

        if(handleList == null){
            handleList = new Vector<>();
            JPlayer.init();
        }else {
            if (handleList.size() <= 0) {
                JPlayer.init();
            }
        }

        if (mPlayer != null) {
            // The boolean is passed to native code as 1 or 0.
            mPlayerId = mPlayer.openHls(m3u8, open_type, audio_type, ufoStat?1:0, method, mSid);
        }else{
            mPlayerId = 0;
        }
        if(handleList != null && mPlayerId != 0) {
            handleList.add(String.valueOf(mPlayerId));
        }

        return mPlayerId;
    }

    public int seekTo(int second) {
        if(mPlayer!=null){
            return mPlayer.seekTo(mPlayerId, second);
        }
        // Returns -1 when there is no player object.
        return -1;
    }


    public int pause(int status) {
        if(mPlayer!=null){
            return mPlayer.pause(mPlayerId, status);
        }
        return -1;
    }

    public long getPosition() {
        if(mPlayer!=null){
            return mPlayer.position(mPlayerId);
        }
        return -1;
    }

    public void setTrustPts(int trust) {
        if(mPlayer!=null){
            mPlayer.trustPts(mPlayerId,trust);
        }
    }

    public PlayerControl() {
        mPlayer = new JPlayer();

    }

    public PlayerControl(String uri,String sn, String cid,int protocol,String sid) {
        mUri = uri;
        mSN = sn;
        mCid = cid;
        mSid = sid;
        mProtocol = protocol;
        mPlayer = new JPlayer();
    }


    public PlayerCallback getCallback() {
        return mCallback;
    }

    /**
     * 播放器消息回调
     */
    public void setCallback(final PlayerCallback listener) {
        if(mPlayer!=null){
            mCallback = listener;
            // Passes the id held at this moment, which is 0 if no open has run yet.
            mPlayer.setPlayerCallback(mPlayerId,listener);
        }
    }


    /**
     * 设置视频源的类型
     */
    public static void setSrcType(int type) {
        SRC_TYPE = type;
    }


    /**
     * 视频截图，保存本地文件路径为savePath
     */
    public boolean snapshot(String savePath) {
        if(mPlayer==null)return false;
        return mPlayer.snapshot(mPlayerId,savePath);
    }

    /**
     * 设置log打印等级
     */
    public void setLogPrint(int defaultLevel, int spLevel, String dumpPath) {
        if(mPlayer!=null){
            mPlayer.setLogPrint(defaultLevel,spLevel,dumpPath);
        }
    }

    /**
     * 设置传输日志
     */
    public void setTransportLog(String value) {
        if(mPlayer!=null){
            mPlayer.setTransportLog(value);
        }
    }


    public void setSN(String sn) {
        mSN = sn;
    }

    public void setCid(String cid) {
        mCid = cid;
    }
    public void setProtocol(int protocol) {
        mProtocol = protocol;
    }
    public void setUid(String uid) {
        mUid = uid;
    }
    public void setSid(String s) {
        mSid = s;
    }

    /**
     * 硬件解码相关
     */
    public void setUseHwDecoderPriority(int handle, String type) {
        if(mPlayer!=null){
            mPlayer.setUseHwDecoderPriority(mPlayerId,handle,type);
        }
    }

    public int getUseHwDecoder() {
        if(mPlayer!=null){
            return mPlayer.getUseHwDecoder(mPlayerId);
        }
        return 0;
    }


    public void setUri(String mUri) {
        this.mUri = mUri;
    }

    public int multipleRegister(int type) {
        // Type 1 needs both an open handle and a deputy id from openLivePlayer; otherwise 0 is
        // returned without a native call.
        if(mPlayer==null || (type == 1 && (mPlayerId==0 || deputyId==0))){
            return 0;
        }
        return JPlayer.multipleRegister(mPlayerId,deputyId, type);

    }

    /**
     * 云台控制
     */
    public void setVr(int cmd, boolean flag) {
        if(mPlayer==null)return;
        // Static native call not tied to mPlayerId; the player check only decides whether it runs.
        JPlayer.setVr(cmd, flag);
    }


}
