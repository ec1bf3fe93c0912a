/*
 * Holds a voice message's local recording path and its length.
 */
package cn.xiaoneng.coreapi;

public class VoiceMessageBody {
    /**
     * 录音的本地路径
     */
    public String voicelocal;
    /**
     * 语音时长
     */
    public int    voicelength;

}
