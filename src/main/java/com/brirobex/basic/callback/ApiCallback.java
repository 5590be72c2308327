package com.brirobex.basic.callback;

/**
 * Results of the chat client (business.chat.ChatClient): messages, events, and the success/failure of a request.
 */
public interface ApiCallback {

    void onMessage(String message);

    void onEvent(int method, int arg1, int arg2, Object obj);

    void onSuccess(int protocol, int workType, int subType, String result);

    void onFailure(int protocol, int workType, int subType, String message);
}
