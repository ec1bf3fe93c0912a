/*
 * Concrete player that passes its Context to ALiveCloudPlayer's constructor and adds nothing else.
 */
package com.qihoo.livecloud;

import android.content.Context;

public class LiveCloudPlayer extends ALiveCloudPlayer
{
  public LiveCloudPlayer(Context context)
  {
    super(context);
  }
}
