/*
 * Tracks whether a wired or Bluetooth headset is attached, keeping the answer in two static flags
 * that isHeadSet reads. initHeadset seeds the flags once from AudioManager. registerReceiver then
 * subscribes the shared receiver to wired-plug, Bluetooth headset connection and becoming-noisy
 * broadcasts, and onReceive updates the flags as they arrive. unregisterReceiver detaches that
 * receiver and drops the shared instance, so a later getInstance builds a new one.
 */
package com.qihoo.livecloud.audio;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothHeadset;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.text.TextUtils;

public class HeadSetReceiver extends BroadcastReceiver {
    /**
     * Static, so every instance and isHeadSet share one view; it is set by the wired-plug
     * broadcast or by initHeadset.
     */
    private static boolean isLanHeadSet = false;
    private static boolean isBlueHeadSet = false;
    /**
     * Shared receiver, created lazily by getInstance or registerReceiver and cleared by
     * unregisterReceiver.
     */
    private static HeadSetReceiver mHeadSetReceiver = null;

    // 有线耳机插拔广播
    public static final String HEADSET_ACTION = "android.intent.action.HEADSET_PLUG";

    private Context context = null;

    public HeadSetReceiver(Context context) {
        // Keeps the application context rather than the one passed in, so the receiver can outlive
        // the caller that built it.
        this.context = context.getApplicationContext();
    }

    public static HeadSetReceiver getInstance(Context context) {
        if (mHeadSetReceiver == null) {
            mHeadSetReceiver = new HeadSetReceiver(context);
        }
        return mHeadSetReceiver;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || TextUtils.isEmpty(intent.getAction())) {
            return;
        }
        if (intent.getAction().equals(HEADSET_ACTION)) {
            //有线耳机连接或者断开
            if (intent.hasExtra("state")) {
                // Only state 0 clears the flag and only state 1 sets it; a missing extra or any
                // other value leaves it as it was.
                if (intent.getIntExtra("state", 0) == 0) {
                    isLanHeadSet = false;
                } else if (intent.getIntExtra("state", 0) == 1) {
                    isLanHeadSet = true;
                }
            }
        } else if (intent.getAction().equals(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED)) {
            //蓝牙耳机连接或者断开
            BluetoothAdapter mBTAdapter = BluetoothAdapter.getDefaultAdapter();
            // The flag follows the adapter's current headset profile state rather than the
            // intent's extras; connecting or disconnecting states leave it unchanged.
            if (mBTAdapter.getProfileConnectionState(BluetoothHeadset.HEADSET) == BluetoothHeadset.STATE_DISCONNECTED) {
                isBlueHeadSet = false;
            } else if (BluetoothHeadset.STATE_CONNECTED == mBTAdapter.getProfileConnectionState(BluetoothHeadset.HEADSET)) {
                isBlueHeadSet = true;
            }
        } else if (intent.getAction().equals(AudioManager.ACTION_AUDIO_BECOMING_NOISY)) {
            //耳机的连接断开监听
            BluetoothAdapter mBTAdapter = BluetoothAdapter.getDefaultAdapter();
            // Without a default adapter, as on devices lacking Bluetooth, the flag is kept as it
            // is.
            if (null != mBTAdapter) {
                if (mBTAdapter.getProfileConnectionState(BluetoothHeadset.HEADSET) == BluetoothHeadset.STATE_DISCONNECTED) {
                    isBlueHeadSet = false;
                } else if (BluetoothHeadset.STATE_CONNECTED == mBTAdapter.getProfileConnectionState(BluetoothHeadset.HEADSET)) {
                    isBlueHeadSet = true;
                }
            }
        }
    }

    public void registerReceiver(){
        if (context != null) {
            if (mHeadSetReceiver == null) {
                mHeadSetReceiver = new HeadSetReceiver(context);
            }
            IntentFilter headsetIntentFilter = new IntentFilter();
            headsetIntentFilter.addAction(HeadSetReceiver.HEADSET_ACTION);
            headsetIntentFilter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
            headsetIntentFilter.addAction(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
            // Registers the shared instance, which need not be this object, for the three actions
            // that onReceive handles.
            context.registerReceiver(mHeadSetReceiver, headsetIntentFilter);
        }
    }

    public void unregisterReceiver() {
        if (context != null) {
            if (mHeadSetReceiver != null) {
                context.unregisterReceiver(mHeadSetReceiver);
                // Clearing the shared instance lets registerReceiver or getInstance create a fresh
                // receiver next time.
                mHeadSetReceiver = null;
            }
        }
    }

    public void initHeadset() {
        if (context != null) {
            AudioManager mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            // Wired takes precedence: when it is on, the Bluetooth flag is not touched, and both
            // flags are cleared only when neither is on.
            if (mAudioManager.isWiredHeadsetOn()) {
                isLanHeadSet = true;
            } else if (mAudioManager.isBluetoothA2dpOn()) {
                isBlueHeadSet = true;
            } else {
                isLanHeadSet = false;
                isBlueHeadSet = false;
            }
        }
    }

    /**
     * True when either flag is set; before initHeadset or any broadcast, both flags are false.
     */
    public static boolean isHeadSet() {
        return isLanHeadSet || isBlueHeadSet;
    }
}
