package com.qihoo.sdk.report;

import android.content.Context;

import com.qihoo.sdk.report.common.DataCollector;
import com.qihoo.sdk.report.common.ReportUtil;
import com.qihoo.sdk.report.common.SharedPrefs;

/**
 * The same id is stored under "uid" in prefs but under "u" in the collector store.
 */
final class QHStatAgent$3 implements Runnable {
    QHStatAgent$3(Context context, String userId) {
        this.context = context;
        this.userId = userId;
    }

    final Context context;
    final String userId;

    @Override
    public void run() {
        SharedPrefs.putString(this.context, "uid", this.userId);
        DataCollector.put(ReportUtil.getStore(this.context), "u",
                this.userId);
    }
}
