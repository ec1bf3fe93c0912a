package com.qihoo.sdk.report;

import android.content.Context;

import com.qihoo.sdk.report.common.ReportConfig;
import com.qihoo.sdk.report.common.ReportUtil;

/**
 * Resume-side check on the timely thread. OutOfMemoryError is only logged, while other failures
 * become "dcsdk" error reports when the log level allows.
 */
final class QHStatAgent$11 implements Runnable {
    QHStatAgent$11(Context context) {
        this.context = context;
    }

    final Context context;

    @Override
    public void run() {
        try {
            QHStatAgent.reportIfNeeded(this.context);
        } catch (OutOfMemoryError e) {
            ReportUtil.logError("QHStatAgent", "", e);
        } catch (Exception e) {
            if (ReportUtil.shouldLog(ReportConfig.getLogLevel(this.context), 2)) {
                QHStatAgent.onError(this.context, ReportUtil.getErrorMessage(e), "dcsdk");
            }
        }
    }
}
