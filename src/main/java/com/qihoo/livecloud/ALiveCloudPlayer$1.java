package com.qihoo.livecloud;

import com.qihoo.livecloud.tools.Logger;
import com.qihoo.livecloud.tools.ScheduleCallBack;

class ALiveCloudPlayer$1
  implements ScheduleCallBack
{
  final ALiveCloudPlayer this$0;

  ALiveCloudPlayer$1(ALiveCloudPlayer player)
  {
    this.this$0 = player;
  }

  @Override
  public void scheduleState(int event, int proto, String playUrl, String detail, String extra)
  {
    if (Logger.LOG_ENABLE)
      Logger.d("ALiveCloudPlayer", "enent = " + event + " mProto = " + proto + " mPlayUrl = " + playUrl);
    // Event 4 delivers the scheduled URL and event 5 a failure. Other events are ignored.
    if (event == 4)
    {
      // These are stored before onPrepared so the callback already sees the new URL, protocol and
      // state.
      this.this$0.mReturnProto = proto;
      this.this$0.mPlayUrl = playUrl;
      this.this$0.mCurrentState = 2;
      if (this.this$0.mLiveCloudConfig != null)
        this.this$0.mLiveCloudConfig.setUrl(this.this$0.mPlayUrl);
      if (this.this$0.mCallback != null)
        this.this$0.mCallback.onPrepared();
    }
    else if (event == 5)
    {
      if (this.this$0.mCallback != null)
        this.this$0.mCallback.onError(ILiveCloudPlayer.Error.PREPARE_FAILED, ILiveCloudPlayer.Extra.ERROR_PREPARE_DISPATCH_FAILED);
    }
  }
}
