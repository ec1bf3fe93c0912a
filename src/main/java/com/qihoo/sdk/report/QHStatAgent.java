/*
 * Static entry point for analytics reporting: callers pass a Context, and most calls capture the
 * application context and queue a Runnable on one of two looper threads started when the class
 * loads. The work thread runs setup, events, errors, tags, user id and page records in the order
 * posted. The timely thread runs resume and pause bookkeeping. Resume and pause share the static
 * resumeTime and sessionId, and page start and end share pageId and pageStartTime. init is guarded
 * by a synchronized flag and is called at the top of most entry points, so setup is queued before
 * the work it precedes. Network listeners registered through NetworkMonitor decide when to start
 * SurvivalService.
 */
package com.qihoo.sdk.report;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import com.qihoo.sdk.report.cache.EventCache;
import com.qihoo.sdk.report.common.DataCollector;
import com.qihoo.sdk.report.common.EventBuilder;
import com.qihoo.sdk.report.common.NetworkMonitor;
import com.qihoo.sdk.report.common.PolicyStore;
import com.qihoo.sdk.report.common.ReportConfig;
import com.qihoo.sdk.report.common.ReportUtil;
import com.qihoo.sdk.report.common.SessionManager;
import com.qihoo.sdk.report.common.SessionTracker;
import com.qihoo.sdk.report.common.SharedPrefs;
import com.qihoo.sdk.report.common.SurvivalPrefs;
import com.qihoo.sdk.report.dispatch.EventDispatcher;
import com.qihoo.sdk.report.network.NetworkReporter;
import com.qihoo.sdk.report.network.SurvivalService;
import com.qihoo.sdk.report.sender.UploadSender;
import com.qihoo.sdk.report.social.PlatformData;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QHStatAgent {

    public static final String TAG = "QHStatAgent";
    public static final String sdkVersion = "2.3.0s";

    private static boolean reportEnabled = true;
    /**
     * Set by onResume to wall-clock milliseconds; onPause treats zero or less as no resume seen
     * and returns without recording.
     */
    private static long resumeTime = 0;
    /**
     * Session id captured in onResume and copied by onPause into its PauseTask, where it becomes
     * the key of the duration record.
     */
    private static String sessionId = null;
    /**
     * Start time and id of the latest onPageStart; onPageEnd reads both, and a second onPageStart
     * before onPageEnd overwrites them.
     */
    private static long pageStartTime = 0;
    private static String pageId = null;
    /**
     * Held only in memory, so getChannel returns null until setChannel runs in this process.
     */
    private static String channel;


    /**
     * Built during class initialization, so the constructor's handlers exist before any static
     * method runs; timelyHandler and workHandler below have no initializer, and adding one would
     * overwrite the handlers the constructor assigned.
     */
    private static QHStatAgent instance = new QHStatAgent();
    private static Handler timelyHandler;
    /**
     * Set by init even when setup throws, so a failed init is not retried.
     */
    static boolean initialized = false;
    private static boolean durationTrackEnabled = true;
    static boolean uploadInProgress = false;
    /**
     * Set true by reportClientData when data was queued while no network was available.
     */
    static boolean uploadFailed = false;
    private static boolean loggingEnabled = false;
    private static boolean survivalRegistered = false;
    static Handler workHandler;
    static SessionManager sessionManager;

    public static void setUploadFailed(boolean uploadFailed) {
        QHStatAgent.uploadFailed = uploadFailed;
    }

    /**
     * Starts two looper threads, one for general work and one for resume and pause timing, so each
     * queue runs its tasks one at a time in post order.
     */
    private QHStatAgent() {
        HandlerThread workThread = new HandlerThread("QHStatAgent");
        workThread.start();

        HandlerThread timelyThread = new HandlerThread("QHStatAgent_Timely");
        timelyThread.start();

        workHandler = new Handler(workThread.getLooper());
        timelyHandler = new Handler(timelyThread.getLooper());
    }


    /**
     * Only the first call does setup, because the flag is checked inside a synchronized method.
     * Config and network reporting are set up on the caller's thread, and the heavier load runs as
     * InitTask on the work thread; since that queue is ordered, tasks posted after init run after
     * InitTask. A failure is logged and, when the log level allows, reported as an internal dcsdk
     * error.
     */
    public static synchronized void init(Context context) {
        if (!initialized) {
            try {
                // Using the application context keeps the listener and queued tasks from holding a
                // shorter-lived context such as an Activity.
                final Context appContext = context.getApplicationContext();
                ReportConfig.init(appContext);
                NetworkReporter.init(appContext);
                startNetworkListener(appContext);

                workHandler.post(new InitTask(appContext));
            } catch (Exception e) {
                if (ReportUtil.shouldLog(ReportConfig.getLogLevel(context), 2)) {
                    onError(context, ReportUtil.getErrorMessage(e), "dcsdk");
                }
                ReportUtil.logError(TAG, "", e);
            }
            initialized = true;
        }
    }

    /**
     * Registers a QHStatAgent$5 for the application context with NetworkMonitor; init calls this
     * once.
     */
    private static void startNetworkListener(final Context context) {
        ReportUtil.log(TAG, "startListener");
        NetworkMonitor.register(context.getApplicationContext(), new QHStatAgent$5(context));
    }

    /**
     * Starts SurvivalService with an explicit intent; SurvivalNetworkListener decides when.
     */
    protected static void startSurvivalService(Context context) {
        Intent intent = new Intent(context, SurvivalService.class);
        context.startService(intent);
    }


    public static QHStatAgent getQHStatAgent() {
        return instance;
    }


    /**
     * Ensures init, then posts a Thread object to the work handler; Handler only calls its run()
     * on the work thread, so no separate thread is started.
     */
    public static void onError(Context context) {
        init(context);
        final Context appContext = context.getApplicationContext();
        Thread t = new Thread(new QHStatAgent$6(appContext));
        workHandler.post(t);
    }

    public static void onError(Context context, String bizType) {
        onError(context, bizType, null);
    }

    /**
     * Does not call init; the task is queued on workHandler, which exists as soon as the class is
     * loaded.
     */
    public static void onError(Context context, final String bizType, final String error) {
        final Context appContext = context.getApplicationContext();
        workHandler.post(new QHStatAgent$7(appContext, bizType, error));
    }

    /**
     * Builds an error event, queues it with the current session, and in debug mode with network
     * available uploads at once with true. Errors tagged dcsdk in any case are capped: with
     * errorCount at 0, 1 and 2 the event is sent and the count becomes 1, 2 and 3; from the fourth
     * on the method returns before building anything. Any other error string, including null, is
     * not capped.
     */
    static void reportEvent(Context context, String bizType, String error) {
        init(context);
        // at most three internal SDK errors are reported
        if ((error != null) && (error.equalsIgnoreCase("dcsdk"))) {
            if (ReportConfig.errorCount >= 3) {
                return;
            }
            ReportConfig.errorCount += 1;
        }
        JSONObject data = EventBuilder.buildError(bizType, context, error);
        ReportUtil.log(TAG, data.toString());
        UploadSender.send(context.getApplicationContext(),
                SessionTracker.getSession(context.getApplicationContext()), data, true);
        if ((QHConfig.isDebugMode(context.getApplicationContext()))
                && (ReportUtil.isNetworkAvailable(context.getApplicationContext()))) {
            ReportUtil.uploadData(context, true);
        }
    }


    /**
     * Initializes only if needed, then queues a QHStatAgent$8 for the given PlatformData on the
     * work thread.
     */
    public static void onSocialEvent(Context context, PlatformData data) {
        final Context appContext = context.getApplicationContext();
        if (!initialized) {
            init(context);
        }
        workHandler.post(new QHStatAgent$8(appContext, data));
    }

    public static enum DataUploadLevel {
        L1, L5, L9
    }


    public static enum SamplingPlan {
        A, B
    }


    /**
     * Each onEvent overload fills what it does not take with defaults: no sub-type, no extra map,
     * duration 1, level L5, plan A, no extra data and no A/B tag.
     */
    public static void onEvent(Context context, String bizType) {
        postEvent(context, bizType, null, null, 1, DataUploadLevel.L5, SamplingPlan.A, null, null);
    }


    public static void onEvent(Context context, String bizType, int duration) {
        postEvent(context, bizType, null, null, duration, DataUploadLevel.L5, SamplingPlan.A, null, null);
    }


    public static void onEvent(Context context, String bizType, String subType, int duration) {
        postEvent(context, bizType, subType, null, duration, DataUploadLevel.L5, SamplingPlan.A, null, null);
    }


    public static void onEvent(Context context, String bizType, String subType, int duration, DataUploadLevel uploadLevel, SamplingPlan samplingPlan) {
        postEvent(context, bizType, subType, null, duration, uploadLevel, samplingPlan, null, null);
    }


    public static void onEvent(Context context, String bizType, HashMap extraMap) {
        postEvent(context, bizType, null, extraMap, 1, DataUploadLevel.L5, SamplingPlan.A, null, null);
    }


    public static void onEvent(Context context, String bizType, HashMap extraMap, int duration) {
        postEvent(context, bizType, null, extraMap, duration, DataUploadLevel.L5, SamplingPlan.A, null, null);
    }

    public static void onEvent(Context context, String bizType, HashMap hashMap, int duration, DataUploadLevel uploadLevel, SamplingPlan samplingPlan) {
        postEvent(context, bizType, null, hashMap, duration, uploadLevel, samplingPlan, null, null);
    }


    public static void onEvent(Context context, String bizType, HashMap extraMap, int duration, DataUploadLevel uploadLevel, SamplingPlan samplingPlan, String extraData, AbTestTag abTestTag) {
        postEvent(context, bizType, null, extraMap, duration, uploadLevel, samplingPlan, extraData, abTestTag);
    }


    /**
     * Status events go through the same postEvent path as onEvent; only the arguments differ.
     */
    public static void onStatusEvent(Context context, String bizType, int duration) {
        postEvent(context, bizType, null, null, duration, DataUploadLevel.L5, SamplingPlan.A, null, null);
    }


    public static void onStatusEvent(Context context, String bizType, String subType, int duration) {
        postEvent(context, bizType, subType, null, duration, DataUploadLevel.L5, SamplingPlan.A, null, null);
    }


    public static void onStatusEvent(Context context, String bizType, String subType, int duration, SamplingPlan samplingPlan, String extraData, AbTestTag abTestTag) {
        postEvent(context, bizType, subType, null, duration, DataUploadLevel.L5, samplingPlan, extraData, abTestTag);
    }


    /**
     * Delegates with a null sub-type, which ends up as a null label in the push map.
     */
    public static void onPushEvent(Context context, String pushId, long pushType) {
        onPushEvent(context, pushId, pushType, null);
    }

    /**
     * Packs id, type as a decimal string and label into a map and queues QHStatAgent$9 on the work
     * thread; any exception while building or posting is printed only when logging is enabled.
     */
    public static void onPushEvent(Context context, final String pushId, final long pushType, final String subType) {
        try {
            Context appContext = context.getApplicationContext();
            HashMap pushMap = new HashMap();
            pushMap.put("id", pushId);
            pushMap.put("type", String.valueOf(pushType));
            pushMap.put("label", subType);
            workHandler.post(new QHStatAgent$9(appContext, pushMap, pushType));
        } catch (Exception e) {
            if (isLoggingEnabled()) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Wraps one event in a JSON array and hands the payload to NetworkReporter, returning its
     * result. With bizType "push", a null pushId gives {"push":[event]} and pushId "p1" gives
     * {"push":{"p1":[event]}}; pushType 2 adds "type":2, while zero or a negative value adds
     * nothing.
     */
    static boolean sendEventWithType(Context context, String bizType, JSONObject eventJson, String pushId, long pushType) {
        JSONObject payload = new JSONObject();
        try {
            JSONArray events = new JSONArray();
            events.put(eventJson);
            if (pushId == null) {
                payload.put(bizType, events);
            } else {
                JSONObject pushJson = new JSONObject();
                pushJson.put(pushId, events);
                payload.put(bizType, pushJson);
            }
            if (pushType > 0) {
                payload.put("type", pushType);
            }
        } catch (JSONException e) {
            ReportUtil.logError(TAG, "", e);
        }
        ReportUtil.log(TAG, payload.toString());
        // EventCache.init failures, including the listed Errors, are logged and do not stop the
        // report below.
        try {
            EventCache.init(context);
        } catch (OutOfMemoryError e) {
            ReportUtil.logError(TAG, "", e);
        } catch (InternalError e) {
            ReportUtil.logError(TAG, "", e);
        } catch (StackOverflowError e) {
            ReportUtil.logError(TAG, "", e);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return NetworkReporter.report(context, payload);
    }

    /**
     * Maps the login fields onto short event keys, with the session id under si and the login time
     * as a decimal string under type, and sends them as a __DC_DOWN__ event with duration 1.
     */
    public static void onDownEvent(Context context, String sessionId, long loginTime, String username, String nickname,
                                   String levelName, String vipLevel, String groupName, DataUploadLevel uploadLevel, SamplingPlan samplingPlan) {
        HashMap hashMap = new HashMap();
        hashMap.put("si", sessionId);
        hashMap.put("type", String.valueOf(loginTime));
        hashMap.put("fm", username);
        hashMap.put("pos", nickname);
        hashMap.put("at", levelName);
        hashMap.put("rid", vipLevel);
        hashMap.put("label", groupName);
        onEvent(context, "__DC_DOWN__", hashMap, 1, uploadLevel, samplingPlan);
    }

    /**
     * Shared sink for every onEvent and onStatusEvent overload. uploadLevel must be non-null,
     * because its name is logged before anything else. init runs next, and EventDispatcher is
     * given workHandler so it can queue the work.
     */
    private static void postEvent(Context context, String bizType, String subType, HashMap extraMap, int duration, DataUploadLevel uploadLevel, SamplingPlan samplingPlan, String extraData, AbTestTag abTestTag) {
        ReportUtil.log(TAG, "onEvent:" + bizType + ",DataUploadLevel:" + uploadLevel.name());
        init(context);
        EventDispatcher.dispatch(workHandler, context.getApplicationContext(), bizType, subType, extraMap, duration, uploadLevel, samplingPlan, extraData, abTestTag);
    }

    public static enum DataType {
        Page
    }


    /**
     * Copies sessionId and resumeTime into locals before posting, so an onResume that runs before
     * the PauseTask cannot change what it records. resumeTime is not cleared here, so a second
     * onPause without onResume measures from the same start.
     */
    public static void onPause(final Context context) {
        if (resumeTime <= 0) {
            if (QHStatAgent.isLoggingEnabled()) {
                Log.w("QHStatAgent", "start is 0");
            }
            return;
        }
        final String sessionId = QHStatAgent.sessionId;
        final long resumeTime = QHStatAgent.resumeTime;
        final long endTime = System.currentTimeMillis();
        final Context appContext = context.getApplicationContext();
        timelyHandler.post(new PauseTask(appContext, endTime, sessionId, resumeTime));
    }

    /**
     * PauseTask passes the resume time as currentTime and the pause time as startTime, so
     * startTime - currentTime is the elapsed time: resume 1000 and pause 4000 give 3000. With
     * duration tracking on, the same pair goes to postPageEvent, whose swap makes PageEventTask
     * compute the same 3000.
     */
    static void recordPageDuration(Context appContext, String key, long currentTime, long startTime) {
        if (!initialized) {
            init(appContext);
        }
        SessionTracker.recordDuration(appContext, key, startTime - currentTime);
        if (durationTrackEnabled) {
            postPageEvent(appContext, key, currentTime,
                    startTime, null, null, AbTestTag.A);
        }
    }

    /**
     * Stores resume time and session id on the caller's thread so a following onPause sees them at
     * once, then queues the report check on the timely thread. If getting the session id throws,
     * resumeTime has already been updated.
     */
    public static void onResume(final Context context) {
        final Context appContext = context.getApplicationContext();
        try {
            resumeTime = System.currentTimeMillis();
            sessionId = ReportUtil.getSessionId(context);
            ReportUtil.log("Session", "onResume------->" + sessionId);
        } catch (Exception e) {
            ReportUtil.logError(TAG, "", e);
        }

        timelyHandler.post(new ResumeTask(appContext));
    }

    /**
     * Sends client data only when SessionTracker says sending is due; the Boolean is unboxed by
     * the if.
     */
    static void reportIfNeeded(Context appContext) {
        init(appContext);
        Boolean shouldSend = SessionTracker.shouldSend(appContext);
        if (shouldSend) {
            reportClientData(appContext, shouldSend);
        }
    }

    /**
     * Only records the page id and start time; nothing is queued until onPageEnd.
     */
    public static void onPageStart(Context context, String key) {
        if (!initialized) {
            init(context);
        }

        pageStartTime = System.currentTimeMillis();
        pageId = key;
        ReportUtil.log("Page", "Start:" + key + "," + pageStartTime);
    }

    public static void onPageEnd(Context context, String key) {
        onPageEnd(context, key, null, null, AbTestTag.A);
    }

    public static void onPageEnd(Context context, String key, String section) {
        onPageEnd(context, key, section, null, AbTestTag.A);
    }


    /**
     * key must be non-null, since equalsIgnoreCase is called on it. When key differs, ignoring
     * case, from the page last started, two events with the same times are posted: one for the
     * started id, then one for key. Example: onPageStart("A") at 1000 and onPageEnd("B") at 3000
     * post A and then B, each lasting 2000. With no page started, the started id is null and the
     * start time is 0, so the extra event has a null key.
     */
    public static void onPageEnd(Context context, String key, String section, String extraData, AbTestTag abTestTag) {
        long pageEndTime = System.currentTimeMillis();
        String startedPageId = pageId;
        long startedTime = pageStartTime;
        ReportUtil.log("Page", "End:" + key + "," + pageEndTime + ",startId=" + startedPageId);

        if (!(key.equalsIgnoreCase(startedPageId))) {
            postPageEvent(context.getApplicationContext(),
                    startedPageId, startedTime, pageEndTime, section, extraData, abTestTag);
        }
        postPageEvent(context.getApplicationContext(), key, startedTime, pageEndTime,
                section, extraData, abTestTag);
    }

    /**
     * The end and start times are passed to PageEventTask in swapped order. That class's duration
     * arithmetic relies on this order.
     */
    private static void postPageEvent(final Context appContext, final String key, final long pageStartTime,
                                      final long pageEndTime, final String extraInfo, final String pageExtraData, final AbTestTag abTestTag) {
        workHandler.post(new PageEventTask(appContext, key, pageEndTime, pageStartTime, extraInfo, pageExtraData, abTestTag));
    }


    /**
     * Collects client data from the shared store and queues it at level L5 with type code 3 when
     * isDebug is true, else 0. With network it uploads right away; without, it marks the upload as
     * failed. The only caller passes true.
     */
    private static void reportClientData(Context context, Boolean isDebug) {
        JSONObject data = DataCollector.collect(context, ReportUtil.getStore(context), false);
        ReportUtil.log(TAG, data.toString());
        UploadSender.sendTyped(context, data, isDebug ? 3 : 0, DataUploadLevel.L5);
        if (ReportUtil.isNetworkAvailable(context)) {
            ReportUtil.uploadData(context, isDebug);
        } else {
            ReportUtil.log("clientData", data.toString());
            QHStatAgent.setUploadFailed(true);
        }
    }

    public static void upload(Context context) {
        ReportUtil.upload(context, true);
    }

    /**
     * Only 0 and 1 are acted on; any other value just runs init and is logged. Going from stored
     * policy 0 to 1 uploads at once, going from 1 to 0 resets the policy, and then the new value
     * is stored as a Long under local_report_policy; setting the current value again only stores
     * it.
     */
    @SuppressLint({"InlinedApi"})
    public static void setDefaultReportPolicy(Context context, int type) {
        init(context);
        Context appContext = context.getApplicationContext();
        ReportUtil.log("reportType", "" + type);
        if ((type == 0) || (type == 1)) {
            if ((type == 1) && (ReportUtil.getReportPolicy(appContext) == 0)) {
                ReportUtil.uploadData(appContext, false);
            } else if ((type == 0) && (ReportUtil.getReportPolicy(appContext) == 1)) {
                ReportUtil.resetPolicy(appContext);
            }
            PolicyStore.put("QH_SDK_ReportPolicy", appContext, "local_report_policy", (Object) Long.valueOf(type));
        }
    }

    public static void setLoggingEnabled(boolean isOpen) {
        loggingEnabled = isOpen;
    }


    public static boolean isLoggingEnabled() {
        return loggingEnabled;
    }


    public static void setTags(Context context, final String tag) {
        final Context appContext = context.getApplicationContext();
        workHandler.post(new SetTagTask(appContext, tag));
    }

    /**
     * The id is stored under uid in preferences but under u in the data store.
     */
    public static void setUserId(Context context, final String userId) {
        final Context appContext = context.getApplicationContext();
        workHandler.post(new SetUserIdTask(appContext, userId));
    }


    /**
     * Updates the channel on the caller's thread, unlike tags and user id, which are queued.
     */
    public static void setChannel(Context context, String channel) {
        QHStatAgent.channel = channel;
        DataCollector.put(ReportUtil.getStore(context), "ch", channel);
    }

    public static String getChannel(Context context) {
        return channel;
    }

    /**
     * Turning this off stops recordPageDuration from posting page events; durations are still
     * recorded in SessionTracker.
     */
    public static void openActivityDurationTrack(Context context, boolean isOpen) {
        init(context);
        durationTrackEnabled = isOpen;
    }

    static boolean isSurvivalSendDateSet(Context context) {
        return SurvivalPrefs.isSet(context, SurvivalPrefs.SurvivalKey.SurvivalSendDate.name());
    }

    /**
     * True when the SurvivalSendTime entry is older than the configured survival interval, as
     * SurvivalPrefs judges it.
     */
    static boolean isSurvivalSendDue(Context context) {
        return SurvivalPrefs.isExpired(context, SurvivalPrefs.SurvivalKey.SurvivalSendTime.name(), ReportConfig.getSurvivalInterval(context));
    }


    /**
     * Registers a SurvivalNetworkListener at most once per process, guarded by survivalRegistered;
     * later calls only log.
     */
    public static void survivalFeedback(Context context) {
        final Context appContext = context.getApplicationContext();
        ReportUtil.log("survivalFeedback", "registed=" + survivalRegistered);
        if (!survivalRegistered) {
            NetworkMonitor.register(appContext, new SurvivalNetworkListener(appContext));
            survivalRegistered = true;
        }
    }

    /**
     * Loads stored config and then sets up EventCache; a cache failure is logged, and any other
     * failure, including OutOfMemoryError and StackOverflowError, is dropped without logging.
     */
    static final class InitTask implements Runnable {
        InitTask(Context context) {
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

    static final class SetTagTask implements Runnable {
        SetTagTask(Context context, String tag) {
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

    static final class SetUserIdTask implements Runnable {
        SetUserIdTask(Context context, String userId) {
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

    /**
     * Connectivity changes and screen-on run the same check; network loss does nothing.
     */
    static final class SurvivalNetworkListener implements NetworkMonitor.NetworkListener {
        SurvivalNetworkListener(Context context) {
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
         * Debug mode always starts the survival service. Otherwise, when networkClass is -101, the
         * service starts only if no send date is stored; for any other class the send interval
         * must also have expired. Exceptions are logged.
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

    /**
     * Runs on the timely thread: stores the pause time, then records the session's elapsed time
     * through recordPageDuration; a failure is reported as an internal dcsdk error when the log
     * level allows.
     */
    static final class PauseTask implements Runnable {
        PauseTask(Context context, long endTime, String sessionId, long startTime) {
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

    /**
     * Runs reportIfNeeded on the timely thread; an OutOfMemoryError is only logged, and other
     * exceptions are reported as internal errors when the log level allows.
     */
    static final class ResumeTask implements Runnable {
        ResumeTask(Context context) {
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

    /**
     * Because postPageEvent swaps its times, pageStartTime here holds the later timestamp and
     * pageEndTime the earlier one, so start minus end is the page's duration.
     */
    static final class PageEventTask implements Runnable {
        PageEventTask(Context context, String key, long pageStartTime,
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
                // The referer must be read before prePage is overwritten with this key; otherwise
                // every page would name itself as its referer.
                String referer = SharedPrefs.getString(this.context, "prePage",
                        null);
                ReportUtil.log("QHStatAgent", "referer=" + referer);
                SharedPrefs.putString(this.context, "prePage", this.key);
                ReportUtil.log("QHStatAgent", "setReferer=" + this.key);
                // Depth starts at 1 and grows by one on every page event, whether or not the event
                // is reported.
                long pageDepths = SharedPrefs.getLong(this.context, "PageDepths",
                        1L);
                ReportUtil.log("QHStatAgent", "pageDepths=" + pageDepths);
                SharedPrefs.putLong(this.context, "PageDepths", pageDepths + 1L);
                long duration = this.pageStartTime - this.pageEndTime;
                // Reports only when policy flag 11 is on and activity reporting is allowed;
                // otherwise both checks are logged.
                if ((ReportConfig.getPolicy(this.context).isEnabled(11))
                        && (ReportConfig.shouldReport(this.context, "activity"))) {
                    // The level comes from preferences with L5 as default; a stored value that is
                    // not an enum name makes valueOf throw, which the Exception handler below
                    // reports as an internal error.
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
                    // In debug mode with a network available, the queued page event is uploaded at
                    // once with true.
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
}
