package com.torrofen.bancoob;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.parse.ParseException;
import com.parse.ParseGeoPoint;
import com.parse.ParseUser;

import java.util.UUID;
import java.util.function.BooleanSupplier;

/** What the tests share: waiting for callbacks, unique names, and fresh accounts on the server. */
public final class ParseTestSupport {

    private ParseTestSupport() {
    }

    /** Idles the main looper, where Parse and the chat client deliver their callbacks, until the condition holds. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the server");
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Idles the main looper for the given real time, so that what the server answers meanwhile is delivered. */
    public static void idleFor(long millis) {
        long end = System.currentTimeMillis() + millis;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    /** A name no other run has used. */
    public static String unique(String prefix) {
        return prefix + UUID.randomUUID().toString().substring(0, 8);
    }

    /**
     * Signs up an account as the sign-up screen makes it ("rider" or "driver"), active ("1") or not,
     * at the given place, and leaves it logged in. Its password is "senha".
     */
    static ParseUser signUp(String role, String ativo, double latitude, double longitude)
            throws ParseException {
        ParseUser user = new ParseUser();
        String login = unique(role);
        user.setUsername(login);
        user.setPassword("senha");
        user.setEmail(login + "@example.com");
        user.put("nome", login);
        user.put("fone", "6199990000");
        user.put("riderOrDriver", role);
        user.put("ativo", ativo);
        user.put("location", new ParseGeoPoint(latitude, longitude));
        user.signUp();
        return user;
    }
}
