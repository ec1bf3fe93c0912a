package com.qihoo.sdk.report;

import android.content.Context;

import com.qihoo.sdk.report.cache.EventCache;
import com.qihoo.sdk.report.common.ReportConfig;
import com.qihoo.sdk.report.common.ReportUtil;

/**
 * Deferred part of init. Config is loaded before the event cache is opened. A cache failure is
 * logged, while every other failure, including OutOfMemoryError and StackOverflowError, is dropped
 * so the work thread keeps running.
 */
final class QHStatAgent$1 implements Runnable {
    QHStatAgent$1(Context context) {
        this.context = context;
    }

    final Context context;

    @Override
    public void run() {
        try {
            ReportConfig.load(this.context);
            try {
                EventCache.init(this.context);
            } catch (Exception e) {
                ReportUtil.logError("QHStatAgent", "", e);
            }
        } catch (OutOfMemoryError e) {
        } catch (StackOverflowError e) {
        } catch (Exception e) {
        }
    }
}
