/*
 * Keeps a channel id and name. The private constructor means instances come only from the static
 * factory, and with no setters the pair stays as created; Serializable lets it be stored or passed
 * whole.
 */
package com.dravador.android.app.notify;

import java.io.Serializable;

/**
 * A notification channel's id and name, kept by each instance.
 */
public class XNotificationChannel implements Serializable {
    private String channelId;
    private String channelName;

    /**
     * 构造方法
     */
    private XNotificationChannel(String channelId, String channelName) {
        this.channelId = channelId;
        this.channelName = channelName;
    }
    /**
     * 创建渠道 -- 工厂方法
     */
    public static XNotificationChannel createNotificationChannel(String channelId, String channelName) {
        return new XNotificationChannel(channelId, channelName);
    }

    public String getChannelId() {
        return channelId;
    }

    public String getChannelName() {
        return channelName;
    }

    @Override
    public String toString() {
        // Debug text; e.g. id "a" and name "b" give XNotificationChannel{channelId='a',
        // channelName='b'}.
        return "XNotificationChannel{" +
                "channelId='" + channelId + '\'' +
                ", channelName='" + channelName + '\'' +
                '}';
    }
}
