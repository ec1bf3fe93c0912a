/*
 * Receives schedule results for an ALiveCloudPlayer. On event 4 it stores the returned protocol
 * and URL, sets the state to 2, copies the URL into the config and reports onPrepared. On event 5
 * it reports PREPARE_FAILED with ERROR_PREPARE_DISPATCH_FAILED.
 */
package com.qihoo.livecloud;

import com.qihoo.livecloud.tools.Logger;
import com.qihoo.livecloud.tools.ScheduleCallBack;

class ALiveCloudPlayer$1
  implements ScheduleCallBack
{
  final ALiveCloudPlayer player;

  ALiveCloudPlayer$1(ALiveCloudPlayer player)
  {
    this.player = player;
  }

  @Override
  public void scheduleState(int event, int proto, String playUrl, String detail, String extra)
  {
    if (Logger.LOG_ENABLE)
      Logger.d("ALiveCloudPlayer", "enent = " + event + " mProto = " + proto + " mPlayUrl = " + playUrl);
    if (event == 4)
    {
      this.player.mReturnProto = proto;
      this.player.mPlayUrl = playUrl;
      this.player.mCurrentState = 2;
      // mPlayUrl is set first, so the config receives the same URL.
      if (this.player.mLiveCloudConfig != null)
        this.player.mLiveCloudConfig.setUrl(this.player.mPlayUrl);
      if (this.player.mCallback != null)
        this.player.mCallback.onPrepared();
    }
    else if (event == 5)
    {
      if (this.player.mCallback != null)
        this.player.mCallback.onError(ILiveCloudPlayer.Error.PREPARE_FAILED, ILiveCloudPlayer.Extra.ERROR_PREPARE_DISPATCH_FAILED);
    }
  }
}
