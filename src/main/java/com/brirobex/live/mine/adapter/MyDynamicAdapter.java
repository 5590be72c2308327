/*
 * Shows one user's action entries as rows. Each row holds that user's nickname, a sentence built
 * from the action's type codes, and a formatted time. setActions() replaces the rows and
 * addActions() appends to them; both copy into the adapter's own list. The delete label is shown
 * only when isOwner is set. Tapping it stores the row's position in selectedPosition, which
 * removeSelectedAction() later consumes and resets to -1.
 */
package com.brirobex.live.mine.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brirobex.live.R;
import com.brirobex.live.webapi.bean.ActionInfo;
import com.brirobex.live.webapi.bean.UserInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.simple.eventbus.EventBus;

/**
 * A user's activity feed. The owner can delete an entry: the adapter posts "EB_DELETE_ACTION"
 * with its id and, once the server agreed, removeSelectedAction() drops it and posts
 * "EB_DELETE_LEAVE_COUNT" with the number left.
 */
public class MyDynamicAdapter extends RecyclerView.Adapter<MyDynamicAdapter.ActionHolder> {

    private final LayoutInflater inflater;
    private final UserInfo userInfo;
    private final boolean isOwner;
    private final List<ActionInfo.UserActionVosBean> actions = new ArrayList<>();
    /**
     * -1 means no row is waiting for deletion. A delete tap sets it, and removeSelectedAction()
     * clears it.
     */
    private int selectedPosition = -1;

    public MyDynamicAdapter(Context context, UserInfo userInfo, boolean isOwner) {
        this.inflater = LayoutInflater.from(context);
        this.userInfo = userInfo;
        this.isOwner = isOwner;
    }

    public void setActions(List<ActionInfo.UserActionVosBean> list) {
        actions.clear();
        actions.addAll(list);
        notifyDataSetChanged();
    }

    public void addActions(List<ActionInfo.UserActionVosBean> list) {
        actions.addAll(list);
        notifyDataSetChanged();
    }

    public boolean hasSelectedAction() {
        return selectedPosition >= 0;
    }

    /**
     * Removes a row only when the stored position still lies inside the list, but always resets
     * the selection and posts the remaining count. For example, 5 rows with position 2 leave 4
     * rows, and 4 is posted.
     */
    public void removeSelectedAction() {
        if (selectedPosition >= 0 && selectedPosition < actions.size()) {
            actions.remove(selectedPosition);
            notifyDataSetChanged();
        }
        selectedPosition = -1;
        EventBus.getDefault().post(actions.size(), "EB_DELETE_LEAVE_COUNT");
    }

    @Override
    public ActionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ActionHolder(inflater.inflate(R.layout.item_my_dynamic, parent, false));
    }

    @Override
    public void onBindViewHolder(final ActionHolder holder, int position) {
        final ActionInfo.UserActionVosBean bean = actions.get(position);
        // Every row shows the same name, because all entries belong to userInfo. A missing user or
        // nickname shows an empty name.
        String nickName = userInfo == null || TextUtils.isEmpty(userInfo.nickName) ? "" : userInfo.nickName;
        holder.tvName.setText(nickName);
        holder.tvContent.setText(describe(bean));
        holder.tvTime.setText(formatTime(bean.getGmtCreated()));
        holder.tvDelete.setVisibility(isOwner ? View.VISIBLE : View.GONE);
        holder.tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition() gives the row's current place, which can differ from the
                // position it was bound at after inserts or removals.
                selectedPosition = holder.getAdapterPosition();
                EventBus.getDefault().post(bean.getId(), "EB_DELETE_ACTION");
            }
        });
    }

    /**
     * The sentence depends on actionType first, then operateType. Null data, or a null name or
     * nickname, becomes an empty string, so "null" is never shown. For example, actionType 2,
     * operateType 4 and name "A" give 收藏了视频《A》, while an empty name leaves just 收藏了视频. Codes not
     * listed fall back to the plain name.
     */
    private String describe(ActionInfo.UserActionVosBean bean) {
        ActionInfo.UserActionVosBean.DataBean data = bean.getData();
        String name = data == null || data.getName() == null ? "" : data.getName();
        switch (bean.getActionType()) {
            case 1:
                if (bean.getOperateType() == 1) {
                    return "完成了签到";
                }
                if (bean.getOperateType() == 2) {
                    return "升级为" + name;
                }
                return name;
            case 2:
                String nickName = data == null || data.getNickName() == null ? "" : data.getNickName();
                switch (bean.getOperateType()) {
                    case 1:
                        return "关注了" + nickName;
                    case 2:
                        return "取消关注了" + nickName;
                    case 4:
                        return "收藏了视频" + (name.length() == 0 ? "" : "《" + name + "》");
                    case 5:
                        return "赞了视频" + (name.length() == 0 ? "" : "《" + name + "》");
                    default:
                        return nickName.length() > 0 ? nickName : name;
                }
            case 3:
                return "评价了 \"" + name + "\"";
            default:
                return name;
        }
    }

    /**
     * gmtCreated is parsed as epoch milliseconds and shown in the device time zone. Text that is
     * not a number is shown as it came, and null or empty shows nothing. A new formatter is built
     * on each call.
     */
    private String formatTime(String gmtCreated) {
        if (TextUtils.isEmpty(gmtCreated)) {
            return "";
        }
        try {
            long millis = Long.parseLong(gmtCreated);
            return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(millis));
        } catch (NumberFormatException e) {
            return gmtCreated;
        }
    }

    @Override
    public int getItemCount() {
        return actions.size();
    }

    static class ActionHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        TextView tvContent;
        TextView tvTime;
        TextView tvDelete;

        ActionHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv_dy_name);
            tvContent = (TextView) itemView.findViewById(R.id.tv_dy_content);
            tvTime = (TextView) itemView.findViewById(R.id.tv_dy_time);
            tvDelete = (TextView) itemView.findViewById(R.id.tv_dy_delete);
        }
    }
}
