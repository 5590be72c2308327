/*
 * A RecyclerView that shows its strings as a single grid row with one equal column per entry. The
 * constructor installs an EquelDivideAdapter once. setData replaces the GridLayoutManager, sized
 * to the list, before passing the strings to the adapter.
 */
package com.brirobex.live.mine.wigdet;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.brirobex.live.mine.adapter.EquelDivideAdapter;

import java.util.List;

/**
 * One row that divides its width equally among the given levels.
 */
public class EquelDivideRecycler extends RecyclerView {

    private EquelDivideAdapter adapter;

    public EquelDivideRecycler(Context context) {
        this(context, null);
    }

    public EquelDivideRecycler(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EquelDivideRecycler(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        adapter = new EquelDivideAdapter(context);
        setAdapter(adapter);
    }

    public void setData(List<String> data) {
        // Null or empty data still gets span 1, because GridLayoutManager rejects a span below 1.
        // For example, three levels give span 3, so each column takes a third of the width.
        int span = data == null || data.isEmpty() ? 1 : data.size();
        setLayoutManager(new GridLayoutManager(getContext(), span));
        adapter.setLevels(data);
    }
}
