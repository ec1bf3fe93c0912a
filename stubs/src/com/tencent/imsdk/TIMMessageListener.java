/* Stand-in for the Tencent IM SDK (a cloud service that cannot be had here): only the members the app calls. */
package com.tencent.imsdk;

public interface TIMMessageListener {
    boolean onNewMessages(java.util.List<TIMMessage> msgs);
}
