package com.qihoo.sdk.report;

import android.content.Context;

import com.qihoo.sdk.report.common.DataCollector;
import com.qihoo.sdk.report.common.ReportUtil;
import com.qihoo.sdk.report.common.SharedPrefs;

/**
 * Persists the tag and also updates the in-memory collector store, on the work thread.
 */
final class QHStatAgent$2 implements Runnable {
    QHStatAgent$2(Context context, String tag) {
        this.context = context;
        this.tag = tag;
    }

    final Context context;
    final String tag;

    @Override
    public void run() {
        SharedPrefs.putString(this.context, "tag", this.tag);
        DataCollector.put(ReportUtil.getStore(this.context), "tag", this.tag);
    }
}
