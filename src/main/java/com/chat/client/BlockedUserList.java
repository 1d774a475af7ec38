package com.chat.client;

import android.util.Pair;

import com.a.a.b.a.a.a.v;
import com.a.a.b.a.a.a.y;

import java.util.Hashtable;
import java.util.Map;

/**
 * Maps each blocked user key to a start/end pair. The source object is retained in session.
 */
class BlockedUserList {
    private y session;
    private Hashtable<String, Pair<Long, Long>> blockedUsers = new Hashtable<String, Pair<Long, Long>>();

    protected BlockedUserList() {
    }

    /**
     * Returns null, not an empty list, when json is null, lacks "blocked_user_list", or fails the
     * guard.
     */
    public static BlockedUserList parse(v json) {
        BlockedUserList result = new BlockedUserList();
        try {
            if (json != null && json.i() && json.l().a("blocked_user_list")) {
                result.session = json.l();
                for (Map.Entry<String, v> entry : result.session.b("blocked_user_list").l().a()) {
                    y obj = entry.getValue().l();
                    long start = obj.b("start").e();
                    long end = obj.b("end").e();
                    result.blockedUsers.put(entry.getKey(), new Pair<Long, Long>(Long.valueOf(start), Long.valueOf(end)));
                }
            } else {
                result = null;
            }
        } catch (Exception e) {
            // A single malformed entry discards the whole result.
            e.printStackTrace();
            result = null;
        }
        return result;
    }
}
