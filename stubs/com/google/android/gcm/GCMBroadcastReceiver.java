/*
 * Stand-in for the GCM client library's GCMBroadcastReceiver (the push service, served by no
 * registry here): starts the app's GCMIntentService with the intent that GCM delivered.
 */
package com.google.android.gcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class GCMBroadcastReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        // Holds no wake lock and sets no result, unlike the library's receiver.
        intent.setClassName(context, context.getPackageName() + ".GCMIntentService");
        context.startService(intent);
    }
}
