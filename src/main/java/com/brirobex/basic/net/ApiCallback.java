package com.brirobex.basic.net;

/**
 * The request callback under its net-layer name (BaseRequest, ApiManager); same callback as basic.e.ApiCallback,
 * which OkHttpRequester calls: onResponse / onCacheResponse / onError.
 */
public interface ApiCallback extends com.brirobex.basic.network.ApiCallback {
}
