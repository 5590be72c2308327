/*
 * Base list adapter that builds each row through ViewHolder.obtain and then calls the subclass's
 * bindView with that row's item. getView reuses the holder of a recycled row when Android passes
 * one back. When the parent is a CustomGridView with skipBinding set, it returns the row without
 * binding any data. The row position is passed to obtain as the single view id, so each holder's
 * viewId records its row index.
 */
package com.brirobex.basic.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.brirobex.live.ui.widget.CustomGridView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter<T> extends BaseAdapter {

	protected Context context;
	protected int layoutId;
	public List<T> items = new ArrayList<T>();
	
	public BaseListAdapter(Context context, int layoutId, List<T> items) {
		this.context = context;
		this.layoutId = layoutId;
		this.items    = items;
	}
	
	/**
	 * Leaves layoutId at 0, so a subclass using this constructor must assign layoutId before any
	 * row is built.
	 */
	public BaseListAdapter(Context context, List<T> items) {
		this.context = context;
		this.items   = items;
	}
	
	public abstract void bindView(ViewHolder holder, T item, int position);
	
	@Override
	public int getCount() {
		return (items != null) ? items.size() : 0;
	}

	@Override
	public T getItem(int position) {
		// A position at or past the end of the list yields null, and bindView then receives that
		// null.
		return (items != null && items.size() > position) ? items.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		View view;
		
		//CustomGridView 标记跳过绑定时只返回视图，不绑定数据
		if(parent instanceof CustomGridView) {
			
			CustomGridView gV=(CustomGridView)parent;
			if(gV.skipBinding) {
				view = ViewHolder.obtain(context, convertView, parent, layoutId, position).getRootView();
			}else {
				holder = ViewHolder.obtain(context, convertView, parent, layoutId, position);
				bindView(holder, getItem(position), position);
				view = holder.getRootView();
			}
		}else {
			holder = ViewHolder.obtain(context, convertView, parent, layoutId, position);
			bindView(holder, getItem(position), position);
			view = holder.getRootView();
		}
		return view;
	}
	
	/**
	 * The list is the same object the constructor received, so clear() also empties the caller's
	 * list.
	 */
	public void recycle(){
		this.context = null;
		this.layoutId = 0;
		if(null != items){
			this.items.clear();
			this.items = null;
		}
	}
}
