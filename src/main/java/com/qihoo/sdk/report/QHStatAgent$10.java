package com.qihoo.sdk.report;

import android.content.Context;

import com.qihoo.sdk.report.common.ReportConfig;
import com.qihoo.sdk.report.common.ReportUtil;
import com.qihoo.sdk.report.common.SessionTracker;

/**
 * Pause-side session work on the timely thread. The pause time is stored before the duration is
 * recorded.
 */
final class QHStatAgent$10 implements Runnable {
    QHStatAgent$10(Context context, long endTime, String sessionId, long startTime) {
        this.context = context;
        this.endTime = endTime;
        this.sessionId = sessionId;
        this.startTime = startTime;
    }

    final Context context;
    final long endTime;
    final String sessionId;
    final long startTime;

    @Override
    public void run() {
        try {
            SessionTracker.recordPauseTime(this.context, this.endTime);
            // startTime goes into recordPageDuration's currentTime parameter and endTime into its
            // startTime parameter. Its subtraction then yields endTime - startTime.
            QHStatAgent.recordPageDuration(this.context, this.sessionId, this.startTime,
                    this.endTime);
        } catch (Exception e) {
            if (ReportUtil.shouldLog(ReportConfig.getLogLevel(this.context),
                    2)) {
                QHStatAgent.onError(this.context, ReportUtil.getErrorMessage(e), "dcsdk");
            }
        }
    }
}
