/*
 * Lists followed users as avatar-and-nickname rows, keeping every page passed to addUsers in one
 * internal list. The list is created on the first add, and the count is zero before that. clear
 * empties the list without redrawing, so the addUsers call that follows is what refreshes the
 * screen.
 */
package com.brirobex.live.mine.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brirobex.basic.image.ImageLoaderFactory;
import com.brirobex.live.R;
import com.brirobex.live.utils.ShareHelper;
import com.brirobex.live.webapi.bean.FocusBean;

import java.util.ArrayList;
import java.util.List;

public class FocusAdapter extends RecyclerView.Adapter<FocusAdapter.ItemViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    private List<FocusBean.UsersBean> users;

    public FocusAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
    }

    /**
     * No notify here, so rows on screen stay unchanged until the next addUsers, which does notify.
     */
    public void clear() {
        if (this.users != null) {
            this.users.clear();
        }
    }

    public void addUsers(List<FocusBean.UsersBean> users) {
        // The list is created lazily on the first add. Passing a null list to addAll throws.
        if (this.users == null) {
            this.users = new ArrayList<>();
        }
        // Entries are appended, never merged, so adding the same user twice shows two rows.
        this.users.addAll(users);
        notifyDataSetChanged();
    }

    @Override
    public FocusAdapter.ItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int index) {
        View view = this.inflater.inflate(R.layout.item_focus, viewGroup, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder itemHolder, int index) {
        bindAvatar(itemHolder, index);
        bindNickname(itemHolder, index);
    }

    private void bindAvatar(ItemViewHolder holder, int index) {
        FocusBean.UsersBean focusUser = this.users.get(index);
        String icon = ShareHelper.toImageUrl((Object) focusUser.getAvatar());
        // The default cover serves as both the placeholder and the error image, so a slow load and
        // a failed one look the same.
        ImageLoaderFactory.getInstance().loadImage(this.context, holder.ivFocusIcon, icon, R.mipmap.img_default_cover, R.mipmap.img_default_cover);
    }

    private void bindNickname(ItemViewHolder holder, int index) {
        String nickname = this.users.get(index).getNickName();
        // A null nickname and an empty nickname both display as an empty string, so a recycled row
        // never keeps the previous name.
        holder.tvFocusNickname.setText(TextUtils.isEmpty(nickname) ? "" : nickname);
    }

    @Override // android.support.v7.widget.RecyclerView.Adapter
    public int getItemCount() {
        if (this.users == null) {
            return 0;
        }
        return this.users.size();
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_focus_icon)
        ImageView ivFocusIcon;
        @BindView(R.id.tv_focus_nickname)
        TextView tvFocusNickname;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
