/*
 * Uploads data for the owning listener's context with flag true, then clears
 * QHStatAgent.uploadInProgress once uploadData returns.
 */
package com.qihoo.sdk.report;

import com.qihoo.sdk.report.common.ReportUtil;

class QHStatAgent$5$1 implements Runnable {
    QHStatAgent$5$1(QHStatAgent$5 listener) {
        this.owner = listener;
    }

    final QHStatAgent$5 owner;

    @Override
    public void run() {
        ReportUtil.uploadData(this.owner.context, true);
        QHStatAgent.uploadInProgress = false;
    }
}
