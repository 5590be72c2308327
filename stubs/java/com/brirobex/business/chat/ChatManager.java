// Stand-in for the maker's live-room chat SDK com.brirobex.business.chat.ChatManager (not in the tree and
// not served): hands out the app's one chat client.
package com.brirobex.business.chat;

public class ChatManager {
    private static ChatClient client;

    public static synchronized ChatClient getClient() {
        if (client == null) {
            client = new ChatClient();
        }
        return client;
    }
}
