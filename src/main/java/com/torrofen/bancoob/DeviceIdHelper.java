package com.torrofen.bancoob;

import android.content.Context;

import java.util.UUID;

/**
 * Gives the id of this device for the chat. Home asks for it while its fields are initialised,
 * before the context is attached, so the context is not read: the id is made once and kept while
 * the app runs.
 */
class DeviceIdHelper {

    private static final String DEVICE_ID = UUID.randomUUID().toString();

    static String getDeviceId(Context context) {
        return DEVICE_ID;
    }
}
