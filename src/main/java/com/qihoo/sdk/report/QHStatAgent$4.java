package com.qihoo.sdk.report;

import android.content.Context;

import com.qihoo.sdk.report.common.NetworkMonitor;
import com.qihoo.sdk.report.common.ReportUtil;

/**
 * Decides when to start SurvivalService after connectivity changes or the screen turning on.
 * Lost-network callbacks are ignored.
 */
final class QHStatAgent$4 implements NetworkMonitor.NetworkListener {
    QHStatAgent$4(Context context) {
        this.context = context;
    }

    final Context context;

    @Override
    public void onConnectivityChanged(boolean networkAvailable, int networkType) {
        ReportUtil.log("survivalFeedback", "onConnectivityChanged:" + "networkIsAvailable=" + networkAvailable + ",networkClass=" + networkType);
        handleNetworkState(networkAvailable, networkType);
    }

    @Override
    public void onScreenOn(boolean networkAvailable, int networkType) {
        ReportUtil.log("survivalFeedback", "onScreenOn:" + "networkIsAvailable=" + networkAvailable + ",networkClass=" + networkType);
        handleNetworkState(networkAvailable, networkType);
    }

    @Override
    public void onNetworkLost(boolean networkAvailable, int networkType) {
    }

    /**
     * Debug mode always starts the service. networkClass -101 starts it whenever no send date is
     * set, ignoring the interval. Any other network also needs the survival interval to have
     * expired. Exceptions are logged and never reach the monitor.
     */
    private void handleNetworkState(boolean networkIsAvailable, int networkClass) {
        ReportUtil.log("survivalFeedback", "当前网络名称：" + networkClass + ",networkIsAvailable:" + networkIsAvailable);
        try {
            if (QHConfig.isDebugMode(this.context)) {
                ReportUtil.log("survivalFeedback", "当前开启了调试模式");
                QHStatAgent.startSurvivalService(this.context);
            } else if (networkClass == -101) {
                if (!QHStatAgent.isSurvivalSendDateSet(this.context)) {
                    QHStatAgent.startSurvivalService(this.context);
                }
            } else if (QHStatAgent.isSurvivalSendDue(this.context)) {
                if (!QHStatAgent.isSurvivalSendDateSet(this.context)) {
                    QHStatAgent.startSurvivalService(this.context);
                }
            }
        } catch (Exception e) {
            ReportUtil.logError("QHStatAgent", "", e);
        }
    }
}
