package com.brirobex.basic.network;

/**
 * The request callback under its network-layer name (TempRequester); same callback as basic.e.ApiCallback,
 * which OkHttpRequester calls: onResponse / onCacheResponse / onError.
 */
public interface ApiCallback extends com.brirobex.basic.e.ApiCallback {
}
