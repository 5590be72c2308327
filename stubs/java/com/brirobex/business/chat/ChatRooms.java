// Part of the stand-in for the maker's live-room chat SDK (com.brirobex.business.chat): the chat service
// itself, kept in this process. It keeps the rooms and their members and delivers every message sent in
// a room to each member of that room.
package com.brirobex.business.chat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ChatRooms {
    private static final ChatRooms instance = new ChatRooms();

    private final Map<String, Set<ChatClient>> rooms = new HashMap<>();
    private volatile boolean reachable = true;

    /** Whether the service answers logins (false: as if the chat server were down); for tests. */
    public static void setReachable(boolean reachable) {
        instance.reachable = reachable;
    }

    boolean isReachable() {
        return reachable;
    }

    private final Set<String> closed = new java.util.HashSet<>();

    /** A closed room refuses joins (as when its host has shut the chat); for tests. */
    public static synchronized void setClosed(String roomId, boolean isClosed) {
        if (isClosed) instance.closed.add(roomId); else instance.closed.remove(roomId);
    }

    static synchronized boolean isClosed(String roomId) {
        return instance.closed.contains(roomId);
    }

    static ChatRooms getInstance() {
        return instance;
    }

    synchronized int join(String roomId, ChatClient client) {
        Set<ChatClient> members = rooms.get(roomId);
        if (members == null) {
            members = new LinkedHashSet<>();
            rooms.put(roomId, members);
        }
        members.add(client);
        return members.size();
    }

    synchronized int leave(String roomId, ChatClient client) {
        Set<ChatClient> members = rooms.get(roomId);
        if (members == null) {
            return 0;
        }
        members.remove(client);
        if (members.isEmpty()) {
            rooms.remove(roomId);
            return 0;
        }
        return members.size();
    }

    synchronized List<ChatClient> members(String roomId) {
        Set<ChatClient> members = rooms.get(roomId);
        return members == null ? new ArrayList<ChatClient>() : new ArrayList<>(members);
    }
}
