package com.brirobex.live.listener;

public interface StateListener {
    void onStart();

    void onStop();
}
