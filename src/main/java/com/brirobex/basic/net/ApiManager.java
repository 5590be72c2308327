package com.brirobex.basic.net;

import com.brirobex.basic.e.RequesterHolder;

/**
 * Entry of the request layer: sends through RequesterHolder's requester (OkHttpRequester).
 */
public class ApiManager {

    private static ApiManager instance;

    public static synchronized ApiManager getInstance() {
        if (instance == null) {
            instance = new ApiManager();
        }
        return instance;
    }

    /**
     * POSTs param as JSON to url, parses the answer into responseClass and calls callback back on the main thread.
     *
     * @return requestId
     */
    public int send(int requestId, int action, String url, Class responseClass, Object param,
                    com.brirobex.basic.e.ApiCallback callback) {
        return RequesterHolder.getRequester().request(requestId, action, url, responseClass, param, callback);
    }
}
