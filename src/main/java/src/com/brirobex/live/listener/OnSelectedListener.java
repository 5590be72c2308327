package com.brirobex.live.listener;

public interface OnSelectedListener {
    void onSelected(int position);
}
