package com.qihoo.sdk.report;

import android.content.Context;

import com.qihoo.sdk.report.common.EventBuilder;
import com.qihoo.sdk.report.common.ReportConfig;
import com.qihoo.sdk.report.common.ReportUtil;
import com.qihoo.sdk.report.common.SharedPrefs;
import com.qihoo.sdk.report.common.SessionTracker;
import com.qihoo.sdk.report.sender.UploadSender;

import org.json.JSONObject;

/**
 * Builds and queues one page event on the work thread. Field pageStartTime holds the later
 * timestamp, because QHStatAgent.postPageEvent passes the times swapped.
 */
final class QHStatAgent$12 implements Runnable {
    QHStatAgent$12(Context context, String key, long pageStartTime,
                   long pageEndTime, String extraInfo, String pageExtraData, AbTestTag abTestTag) {
        this.context = context;
        this.key = key;
        this.pageStartTime = pageStartTime;
        this.pageEndTime = pageEndTime;
        this.extraInfo = extraInfo;
        this.pageExtraData = pageExtraData;
        this.abTestTag = abTestTag;
    }

    final Context context;
    final String key;
    final long pageStartTime;
    final long pageEndTime;
    final String extraInfo;
    final String pageExtraData;
    final AbTestTag abTestTag;

    @Override
    public void run() {
        try {
            if (!QHStatAgent.initialized) {
                QHStatAgent.init(this.context);
            }
            // The previous page must be read before this key is stored, or every page would name
            // itself as its referer.
            String referer = SharedPrefs.getString(this.context, "prePage",
                    null);
            ReportUtil.log("QHStatAgent", "referer=" + referer);
            SharedPrefs.putString(this.context, "prePage", this.key);
            ReportUtil.log("QHStatAgent", "setReferer=" + this.key);
            // Depth starts at 1, and the value read before the increment is reported: the first
            // page gets 1, the next gets 2.
            long pageDepths = SharedPrefs.getLong(this.context, "PageDepths",
                    1L);
            ReportUtil.log("QHStatAgent", "pageDepths=" + pageDepths);
            SharedPrefs.putLong(this.context, "PageDepths", pageDepths + 1L);
            // Later minus earlier, for example 9000 - 5000 = 4000.
            long duration = this.pageStartTime - this.pageEndTime;
            // Both the policy flag 11 and the "activity" switch must be on. Otherwise only the
            // reasons are logged and nothing is sent.
            if ((ReportConfig.getPolicy(this.context).isEnabled(11))
                    && (ReportConfig.shouldReport(this.context, "activity"))) {
                // The stored level must be an exact DataUploadLevel name. Any other value makes
                // valueOf throw, which the Exception handler below catches.
                String level = SharedPrefs.getString(this.context,
                        "DataUploadLevel" + QHStatAgent.DataType.Page.name(),
                        "L5");
                JSONObject data = EventBuilder.buildPageEvent(this.key, this.pageEndTime,
                        this.pageStartTime, duration, this.extraInfo, referer,
                        pageDepths, this.pageExtraData, this.abTestTag);
                ReportUtil.log("QHStatAgent", data.toString());
                UploadSender.sendWithLevel(this.context,
                        SessionTracker.getSession(this.context), data,
                        QHStatAgent.DataUploadLevel.valueOf(level));
                if ((QHConfig.isDebugMode(this.context))
                        && (ReportUtil.isNetworkAvailable(this.context))) {
                    ReportUtil.log("activityInfo", data.toString());
                    ReportUtil.uploadData(this.context, true);
                }
            } else {
                ReportUtil.log("QHStatAgent", "ActivityFlag:"
                        + ReportConfig.getPolicy(this.context).isEnabled(11) + ",shouldReport:"
                        + ReportConfig.shouldReport(this.context, "activity"));
            }
        } catch (OutOfMemoryError e) {
            ReportUtil.logError("QHStatAgent", "", e);
        } catch (Exception e) {
            if (ReportUtil.shouldLog(ReportConfig.getLogLevel(this.context), 2)) {
                QHStatAgent.onError(this.context, ReportUtil.getErrorMessage(e), "dcsdk");
            }
            ReportUtil.logError("QHStatAgent", "", e);
        }
    }
}
