/*
 * Every public call builds its URL with url(), wraps it with request() so it carries the App-Id
 * header, a Session-Key header once setKey has run, and this transport as tag, then hands it to
 * send() as a GET or a JSON POST. send() queues the call, so each method returns before the reply
 * arrives. parseResponse turns a reply into either parsed JSON or a ChatException. Login is the
 * only call whose reply first goes to a ClientKeyCallback instead of to the caller's callback.
 */
package com.chat.client;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.squareup.okhttp.Headers;
import com.squareup.okhttp.HttpUrl;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Arrays;
import java.util.Collection;

/**
 * The chat server's HTTP API. Each call makes one asynchronous request under apiUrl and hands the
 * reply to its ResultCallback on OkHttp's thread. Every request names the app id, and after login
 * also carries the key.
 */
class ChatTransport {
    /**
     * POST bodies are the JsonObject's toString text sent with this type; file uploads use their
     * own multipart body instead.
     */
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    static String[] commandNames;
    PrintWriter output;
    PrintWriter[] outputs;

    private String apiUrl;
    private String appId;
    private String key;
    /**
     * One client per transport, so cancelRequests only reaches calls queued through this instance.
     */
    private OkHttpClient httpClient = new OkHttpClient();

    ChatTransport(String apiUrl, String appId) {
        this.apiUrl = apiUrl;
        this.appId = appId;
    }

    /**
     * Only requests built after this call carry the key; with a null key the header is left off.
     */
    void setKey(String key) {
        this.key = key;
    }

    /**
     * host and port name the server the client was set up for, which is the one apiUrl points at.
     */
    void login(String host, String port, String token, String sessionId, String deviceId, String accessToken, ResultCallback callback) {
        JsonObject body = new JsonObject();
        body.addProperty("user_id", token);
        body.addProperty("nickname", sessionId);
        body.addProperty("device_id", deviceId);
        body.addProperty("access_token", accessToken);
        // The reply goes to a ClientKeyCallback built from this transport and callback, not to
        // callback directly.
        this.send(this.post(this.url("login").build(), body), new ClientKeyCallback(this, callback));
    }

    void fetchChannelInfo(String channelUrl, ResultCallback callback) {
        this.get(this.url("channels", channelUrl).build(), callback);
    }

    void loadChannels(int page, String keyword, int limit, ResultCallback callback) {
        this.get(this.url("channels").addQueryParameter("page", String.valueOf(page)).addQueryParameter("keyword", keyword)
                .addQueryParameter("limit", String.valueOf(limit)).build(), callback);
    }

    /**
     * Lists users, a page at a time.
     */
    void loadMessages(String token, int page, int limit, ResultCallback callback) {
        this.get(this.url("users").addQueryParameter("token", token).addQueryParameter("page", String.valueOf(page))
                .addQueryParameter("limit", String.valueOf(limit)).build(), callback);
    }

    void loadMessagesSince(String channelUrl, long ts, int prev, int next, boolean join, ResultCallback callback) {
        this.get(this.url("channels", channelUrl, "messages").addQueryParameter("ts", String.valueOf(ts))
                .addQueryParameter("prev", String.valueOf(prev)).addQueryParameter("next", String.valueOf(next))
                .addQueryParameter("join", String.valueOf(join)).build(), callback);
    }

    void loadMessagesFiltered(String channelUrl, int type, int pageSize, boolean reverse, ResultCallback callback) {
        this.get(this.url("channels", channelUrl, "messages").addQueryParameter("type", String.valueOf(type))
                .addQueryParameter("limit", String.valueOf(pageSize)).addQueryParameter("reverse", String.valueOf(reverse))
                .build(), callback);
    }

    void leaveChannel(String channelUrl, ResultCallback callback) {
        // An empty JSON object, sent as "{}", gives the POST a body; the same holds for the other
        // action calls below.
        this.send(this.post(this.url("channels", channelUrl, "leave").build(), new JsonObject()), callback);
    }

    void markAsRead(String channelUrl, ResultCallback callback) {
        this.send(this.post(this.url("channels", channelUrl, "read").build(), new JsonObject()), callback);
    }

    void startMessaging(Collection<String> userIds, ResultCallback callback) {
        // The body is {"user_ids":[...]} in the collection's iteration order; an empty collection
        // sends an empty array.
        this.send(this.post(this.url("messaging", "start").build(), this.userIds(userIds)), callback);
    }

    void joinMessaging(String channelUrl, ResultCallback callback) {
        this.send(this.post(this.url("messaging", channelUrl, "join").build(), new JsonObject()), callback);
    }

    void endMessaging(String channelUrl, ResultCallback callback) {
        this.send(this.post(this.url("messaging", channelUrl, "end").build(), new JsonObject()), callback);
    }

    void hideMessaging(String channelUrl, ResultCallback callback) {
        this.send(this.post(this.url("messaging", channelUrl, "hide").build(), new JsonObject()), callback);
    }

    void inviteMembers(String channelUrl, Collection<String> userIds, ResultCallback callback) {
        this.send(this.post(this.url("messaging", channelUrl, "invite").build(), this.userIds(userIds)), callback);
    }

    void loadMessagingChannel(long channelId, ResultCallback callback) {
        // The numeric id becomes a path segment in decimal, as in /messaging/42.
        this.get(this.url("messaging", String.valueOf(channelId)).build(), callback);
    }

    void loadMessagingChannelSummary(long channelId, ResultCallback callback) {
        this.get(this.url("messaging", String.valueOf(channelId), "summary").build(), callback);
    }

    void loadBlockedUsers(ResultCallback callback) {
        this.get(this.url("blocked_users").build(), callback);
    }

    /**
     * Sends the file as the one part, named "file", of a multipart/form-data body.
     */
    void uploadFile(File file, ResultCallback callback) {
        Headers headers = Headers.of("Content-Disposition", "form-data; name=\"file\"; filename=\"" + file.getName() + "\"");
        // The file part is created with no media type of its own.
        RequestBody body = new MultipartBody(Arrays.asList(headers), Arrays.asList(RequestBody.create(null, file)));
        // The multipart body does not go through post(), which only takes JSON objects.
        this.send(this.request(this.url("files").build()).post(body).build(), callback);
    }

    /**
     * Cancels every request of this transport that is queued or in flight.
     */
    void cancelRequests() {
        // This works because request() tags every request with this transport.
        this.httpClient.cancel(this);
    }

    /**
     * An error reply gives its message and code; one without them, code 9000.
     */
    JsonElement parseResponse(Response response) throws IOException, ChatException {
        // The body can be read only once, so it is kept as a string and parsed from that.
        String body = response.body().string();
        if (response.isSuccessful()) {
            // Any JSON is accepted on success; a body that is not JSON makes the parser throw out
            // of this method.
            return new JsonParser().parse(body);
        }
        JsonElement error = null;
        try {
            // A parse failure is swallowed so that the generic error below applies.
            error = new JsonParser().parse(body);
        } catch (RuntimeException e) {
            // not JSON: no server message
        }
        // Only a JSON object with a "code" field yields the server's code; without "message" the
        // HTTP reason phrase is used instead.
        if (error != null && error.isJsonObject() && error.getAsJsonObject().has("code")) {
            JsonObject obj = error.getAsJsonObject();
            throw new ChatException(obj.has("message") ? obj.get("message").getAsString() : response.message(), obj.get("code").getAsInt());
        }
        // For example, status 500 with reason phrase "Server Error" and a plain-text body gives
        // "500 Server Error" with code 9000.
        throw new ChatException(response.code() + " " + response.message(), 9000);
    }

    /**
     * apiUrl with the given path segments appended, each one URL-encoded.
     */
    private HttpUrl.Builder url(String... segments) {
        // apiUrl must be an http or https URL; HttpUrl.parse returns null for anything else.
        HttpUrl.Builder builder = HttpUrl.parse(this.apiUrl).newBuilder();
        for (String segment : segments) {
            // Because each segment is encoded, a channel URL containing '/' stays one segment, as
            // %2F.
            builder.addPathSegment(segment);
        }
        return builder;
    }

    private Request.Builder request(HttpUrl url) {
        // The tag is what cancelRequests matches on; App-Id goes on every request.
        Request.Builder builder = new Request.Builder().url(url).tag(this).header("App-Id", this.appId);
        if (this.key != null) {
            builder.header("Session-Key", this.key);
        }
        return builder;
    }

    private void get(HttpUrl url, ResultCallback callback) {
        this.send(this.request(url).get().build(), callback);
    }

    private Request post(HttpUrl url, JsonObject body) {
        return this.request(url).post(RequestBody.create(JSON, body.toString())).build();
    }

    private JsonObject userIds(Collection<String> userIds) {
        JsonArray ids = new JsonArray();
        for (String id : userIds) {
            ids.add(id);
        }
        JsonObject body = new JsonObject();
        body.add("user_ids", ids);
        return body;
    }

    private void send(Request request, ResultCallback callback) {
        // The callback is wrapped twice: once in ForwardingCallback, then in
        // RequestResponseHandler, which also gets this transport.
        this.httpClient.newCall(request).enqueue(new RequestResponseHandler(this, new ForwardingCallback(this, callback)));
    }
}
