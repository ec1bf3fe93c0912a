/*
 * Stand-in for the MSA device-id SDK (com.bun.miitmdid), which is not served: InitSdk reads this
 * device's own id (Settings.Secure.ANDROID_ID) and hands it to the listener as the OAID, later, on the
 * main thread, as the SDK's callback arrives.
 */
package com.bun.miitmdid.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.bun.miitmdid.supplier.IdSupplier;

public class MdidSdkHelper {

    /** A device without an id gets OnSupport(false, null). isLog logs the result. */
    public static void InitSdk(Context context, final boolean isLog, final IIdentifierListener listener) {
        final String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (isLog) {
                    Log.d("MdidSdkHelper", "oaid " + id);
                }
                if (TextUtils.isEmpty(id)) {
                    listener.OnSupport(false, null);
                } else {
                    listener.OnSupport(true, new IdSupplier(id));
                }
            }
        });
    }
}
