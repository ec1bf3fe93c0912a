package com.dravador.android.app.notify;

import java.io.Serializable;

/**
 * The fields are static, so each createNotificationChannel call overwrites the id and name seen
 * through every instance and through the static getters.
 */
public class XNotificationChannel implements Serializable {
    private static String channelId;
    private static String channelName;

    /**
     * 构造方法
     */
    private XNotificationChannel(String channelId, String channelName) {
        // Assigns the shared static fields, not per-instance state.
        XNotificationChannel.channelId = channelId;
        XNotificationChannel.channelName = channelName;
    }
    /**
     * 创建渠道 -- 工厂方法
     */
    public static XNotificationChannel createNotificationChannel(String channelId, String channelName) {
        return new XNotificationChannel(channelId, channelName);
    }

    public static String getChannelId() {
        return channelId;
    }

    public static String getChannelName() {
        return channelName;
    }

    @Override
    public String toString() {
        return "XNotificationChannel{" +
                "channelId='" + channelId + '\'' +
                ", channelName='" + channelName + '\'' +
                '}';
    }
}
