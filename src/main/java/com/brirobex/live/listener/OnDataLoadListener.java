package com.brirobex.live.listener;

public interface OnDataLoadListener {
    void onCacheArrived(int requestType, int requestId, Object data);

    void onFailure(int requestType, int requestId, int errorCode, String message);

    void onSuccess(int requestType, int requestId, Object data);
}
