/*
 * Stand-in for the GCM client library's GCMRegistrar (the push service, served by no registry
 * here, and GCM itself can't be reached). The device and manifest checks pass; register plays
 * GCM's answer: it issues a new registration id and hands it to the app's GCM receiver as the
 * REGISTRATION intent.
 */
package com.google.android.gcm;

import android.content.Context;
import android.content.Intent;

import java.util.UUID;

public final class GCMRegistrar {
    private GCMRegistrar() {
    }

    /**
     * Never throws, unlike the library's check.
     */
    public static void checkDevice(Context context) {
    }

    public static void checkManifest(Context context) {
    }

    /**
     * Answers at once with a random id instead of asking GCM.
     */
    public static void register(Context context, String... senderIds) {
        Intent respuesta = new Intent(GCMBaseIntentService.ACTION_REGISTRATION);
        respuesta.setPackage(context.getPackageName());
        respuesta.putExtra("registration_id", UUID.randomUUID().toString());
        new GCMBroadcastReceiver().onReceive(context, respuesta);
    }
}
