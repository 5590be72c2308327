/*
 * Callbacks for a request's cached data, its successful result, or a failure with error code and
 * message.
 */
package com.brirobex.live.listener;

public interface OnDataLoadListener {
    void onCacheArrived(int requestType, int requestId, Object data);

    void onFailure(int errorCode, int requestType, int requestId, String message);

    void onSuccess(int requestType, int requestId, Object data);
}
