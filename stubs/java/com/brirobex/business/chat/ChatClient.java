// Stand-in for the maker's live-room chat SDK com.brirobex.business.chat.ChatClient (not in the tree and
// not served). A client logs in with init(), joins one room at a time and sends text to it; the service
// in this process (ChatRooms) hands each message to every member of the room. Results come back through
// com.brirobex.basic.callback.ApiCallback on the main thread with the work types TalkLayout reads:
// 2001 login, 2002 join room, 2003 leave room, 2004 send message. onMessage gets each room message as
// JSON {"roomId","from","text","time"}; onEvent tells members who joined or left (EVENT_MEMBER_*,
// arg1 = members in the room now, obj = the user id).
package com.brirobex.business.chat;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.brirobex.basic.callback.ApiCallback;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.concurrent.atomic.AtomicInteger;

public class ChatClient {
    public static final int PROTOCOL_CHAT = 1;
    public static final int WORK_LOGIN = 2001;
    public static final int WORK_JOIN_ROOM = 2002;
    public static final int WORK_LEAVE_ROOM = 2003;
    public static final int WORK_SEND_MESSAGE = 2004;
    public static final int EVENT_MEMBER_JOINED = 1;
    public static final int EVENT_MEMBER_LEFT = 2;

    private static final AtomicInteger nextUser = new AtomicInteger();

    private final ChatRooms rooms;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private ApiCallback callback;
    private String userId;
    private String roomId;

    /** one more member of the same in-process service (the app itself uses ChatManager.getClient()) */
    public ChatClient() {
        this.rooms = ChatRooms.getInstance();
    }

    public void init(Context context, String appKey, String appSecret, ApiCallback callback) {
        this.callback = callback;
        if (context == null || TextUtils.isEmpty(appKey) || TextUtils.isEmpty(appSecret)) {
            userId = null;
            failure(WORK_LOGIN, "app key and secret are required");
            return;
        }
        if (!rooms.isReachable()) {
            userId = null;
            failure(WORK_LOGIN, "chat service unreachable");
            return;
        }
        if (userId == null) {
            userId = "user" + nextUser.incrementAndGet();
        }
        success(WORK_LOGIN, userId);
    }

    public String getUserId() {
        return userId;
    }

    public void joinRoom(String newRoomId) {
        if (userId == null) {
            failure(WORK_JOIN_ROOM, "not logged in");
            return;
        }
        if (TextUtils.isEmpty(newRoomId)) {
            failure(WORK_JOIN_ROOM, "no room id");
            return;
        }
        if (!rooms.isReachable() || ChatRooms.isClosed(newRoomId)) {
            failure(WORK_JOIN_ROOM, "room closed");
            return;
        }
        if (roomId != null && !roomId.equals(newRoomId)) {
            leaveRoom();
        }
        roomId = newRoomId;
        int count = rooms.join(newRoomId, this);
        success(WORK_JOIN_ROOM, newRoomId);
        for (ChatClient member : rooms.members(newRoomId)) {
            member.event(EVENT_MEMBER_JOINED, count, userId);
        }
    }

    public void leaveRoom() {
        if (roomId == null) {
            failure(WORK_LEAVE_ROOM, "not in a room");
            return;
        }
        String left = roomId;
        roomId = null;
        int count = rooms.leave(left, this);
        success(WORK_LEAVE_ROOM, left);
        for (ChatClient member : rooms.members(left)) {
            member.event(EVENT_MEMBER_LEFT, count, userId);
        }
    }

    public void sendMessage(String text) {
        if (userId == null || roomId == null) {
            failure(WORK_SEND_MESSAGE, "not in a room");
            return;
        }
        if (TextUtils.isEmpty(text)) {
            failure(WORK_SEND_MESSAGE, "empty message");
            return;
        }
        String message;
        try {
            message = new JSONObject()
                    .put("roomId", roomId)
                    .put("from", userId)
                    .put("text", text)
                    .put("time", System.currentTimeMillis())
                    .toString();
        } catch (JSONException e) {
            failure(WORK_SEND_MESSAGE, e.getMessage());
            return;
        }
        for (ChatClient member : rooms.members(roomId)) {
            member.receive(message);
        }
        success(WORK_SEND_MESSAGE, message);
    }

    /** leaves the room and logs out */
    public void release() {
        if (roomId != null) {
            leaveRoom();
        }
        userId = null;
        callback = null;
    }

    private void receive(final String message) {
        onMain(new Runnable() {
            @Override
            public void run() {
                if (callback != null) callback.onMessage(message);
            }
        });
    }

    private void event(final int method, final int count, final Object user) {
        onMain(new Runnable() {
            @Override
            public void run() {
                if (callback != null) callback.onEvent(method, count, 0, user);
            }
        });
    }

    private void success(final int workType, final String result) {
        onMain(new Runnable() {
            @Override
            public void run() {
                if (callback != null) callback.onSuccess(PROTOCOL_CHAT, workType, 0, result);
            }
        });
    }

    private void failure(final int workType, final String message) {
        onMain(new Runnable() {
            @Override
            public void run() {
                if (callback != null) callback.onFailure(PROTOCOL_CHAT, workType, 0, message);
            }
        });
    }

    private void onMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }
}
