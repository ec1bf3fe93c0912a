/*
 * Timer task that polls an ALiveCloudPlayer's playback progress. When the state is -2 it stops the
 * timer. For a VOD in state 4, it unpacks the position, reports progress and, once progress equals
 * the total, reports completion and stops the timer.
 */
package com.qihoo.livecloud;

import com.qihoo.livecloud.tools.Logger;

import java.util.TimerTask;

class ALiveCloudPlayer$2 extends TimerTask
{
  final ALiveCloudPlayer player;

  ALiveCloudPlayer$2(ALiveCloudPlayer player)
  {
    this.player = player;
  }

  @Override
  public void run()
  {
    if (this.player.mCurrentState == -2)
    {
      if (Logger.LOG_ENABLE)
        Logger.d("ALiveCloudPlayer", "drop run");
      this.player.unInitTimer();
      return;
    }
    else if ((this.player.isVod()) && (this.player.mPlayerControl != null) && (this.player.mCurrentState == 4))
    {
      // high 32 bits hold the total, low 32 bits the current progress
      long position = this.player.mPlayerControl.getPosition();
      // A zero position is skipped, and so is a zero progress below.
      if (position == 0L)
        return;
      // For position (100 << 32) | 40 this gives total 100 and progress 40.
      long total = position >> 32;
      long progress = 0xFFFFFFFFL & position;
      if ((this.player.mCallback != null) && (progress != 0L))
      {
        this.player.mCallback.onProgressChange((int)progress, (int)total);
        if ((int)progress == (int)total)
        {
          this.player.mCallback.onCompletion();
          this.player.unInitTimer();
        }
      }
    }
  }
}
