/*
 * Builds a blocked-user table from a JSON reply, where each key under blocked_user_list maps to a
 * pair of that entry's start and end longs. parse returns null rather than throwing when the input
 * is null, is not an object or lacks that key.
 */
package com.chat.client;

import android.util.Pair;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Hashtable;
import java.util.Map;

class BlockedUserList {
    private JsonObject session;
    /**
     * Keyed by the entry name. Each pair holds start first and end second.
     */
    private Hashtable<String, Pair<Long, Long>> blockedUsers = new Hashtable<String, Pair<Long, Long>>();

    protected BlockedUserList() {
    }

    public static BlockedUserList parse(JsonElement json) {
        BlockedUserList result = new BlockedUserList();
        try {
            if (json != null && json.isJsonObject() && json.getAsJsonObject().has("blocked_user_list")) {
                result.session = json.getAsJsonObject();
                for (Map.Entry<String, JsonElement> entry : result.session.get("blocked_user_list").getAsJsonObject().entrySet()) {
                    JsonObject obj = entry.getValue().getAsJsonObject();
                    long start = obj.get("start").getAsLong();
                    long end = obj.get("end").getAsLong();
                    result.blockedUsers.put(entry.getKey(), new Pair<Long, Long>(Long.valueOf(start), Long.valueOf(end)));
                }
            } else {
                result = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A non-object entry or a missing or non-numeric start or end lands here, so a partly
            // filled table is discarded rather than returned.
            result = null;
        }
        return result;
    }
}
