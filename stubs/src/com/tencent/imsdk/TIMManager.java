/* Stand-in for the Tencent IM SDK (a cloud service that cannot be had here): only the members the app calls. */
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.List;

public class TIMManager {
    private static final TIMManager INSTANCE = new TIMManager();
    private TIMUserConfig userConfig;
    private final List<TIMMessageListener> messageListeners = new ArrayList<>();

    public static TIMManager getInstance() {
        return INSTANCE;
    }

    /**
     * Only stored; this stub never connects, so these listeners get no events.
     */
    public void setUserConfig(TIMUserConfig config) {
        userConfig = config;
    }

    public void addMessageListener(TIMMessageListener listener) {
        if (!messageListeners.contains(listener)) {
            messageListeners.add(listener);
        }
    }
}
