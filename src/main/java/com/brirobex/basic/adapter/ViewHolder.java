/*
 * Inflates a row layout once and keeps its looked-up child views, so an adapter can reuse the
 * holder whenever a row is recycled. For a new row, obtain builds a holder and tags the root view
 * with it. For a recycled row, obtain reads that tag back, so convertView must be a root created
 * here. findView memoizes findViewById results per id.
 */
package com.brirobex.basic.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class ViewHolder{
	
    private View rootView;
    private SparseArray<View> views = new SparseArray<View>();

    public int viewId;
    public int extraId;

    private ViewHolder(Context context, ViewGroup parent, int layoutId, int... viewIds) {
    	//第三个参数是用来指定加载的布局是否需要添加到父布局中，这里为false
        rootView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        rootView.setTag(this);
        setViewIds(viewIds);
    }

    /**
     * One id sets viewId and two ids set viewId and extraId. Any other count leaves both
     * unchanged, and a reused holder given one id keeps its old extraId.
     */
    private void setViewIds(int... ids) {
        if(ids != null){
            if(ids.length == 1){
                this.viewId = ids[0];
            }else if(ids.length == 2){
                this.viewId = ids[0];
                this.extraId = ids[1];
            }
        }
    }

    /**
     *     获取ViewHolder, 其内包含rootView和指定需要获取的元素
     */
    public static ViewHolder obtain(Context context, View convertView, ViewGroup parent, int layoutId, int... viewIds){
        ViewHolder holder;
        if(convertView == null){
        	//convertView为空时新建ViewHolder并加载布局
            holder = new ViewHolder(context, parent, layoutId, viewIds);
        }else{
            holder = (ViewHolder) convertView.getTag();
            holder.setViewIds(viewIds);
        }
        return holder;
    }

    
    /**
     * 返回根视图
     */
    public View getRootView() {
        return rootView;
    }
    
    /**
     * 缓存查找过的子视图，避免每次都从整个View树中搜索
     */
    @SuppressWarnings("unchecked")
	public <T extends View> T findView(int viewId) {
		// An id that is not found is stored as null, so it is searched again on the next call.
		View view = views.get(viewId);
		if (view == null) {
			view = rootView.findViewById(viewId);
			views.put(viewId, view);
		}
		// noinspection unchecked
		return (T) view;
	}
    
	
	 public TextView setText(int viewId, String text) {
	    TextView tv = findView(viewId);
	    tv.setText(text);
	    return tv;
	 }


}
