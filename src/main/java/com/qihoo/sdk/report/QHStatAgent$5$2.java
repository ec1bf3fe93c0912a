package com.qihoo.sdk.report;

import com.qihoo.sdk.report.common.ReportUtil;
import com.qihoo.sdk.report.sender.UploadSender;

/**
 * Waits one second, then uploads only when hasPendingData returns true. An interruption or any
 * exception skips the upload without logging.
 */
class QHStatAgent$5$2 implements Runnable {
    QHStatAgent$5$2(QHStatAgent$5 listener) {
        this.owner = listener;
    }

    final QHStatAgent$5 owner;

    @Override
    public void run() {
        try {
            Thread.sleep(1000L);
            boolean hasPendingData = UploadSender.hasPendingData(this.owner.context);
            if (hasPendingData) {
                ReportUtil.log("QHStatAgent", "has data, starting...");
                ReportUtil.uploadData(this.owner.context, false);
            }
        } catch (Exception e) {
        }
    }
}
