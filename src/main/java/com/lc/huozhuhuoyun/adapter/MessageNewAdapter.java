/*
 * Lists messages as MessageAdapter does, with an added selection mode switched by setIsCheck. In
 * selection mode, tapping a row or its check icon flips the item's check flag, and getMessageList
 * gathers the ids and types of checked items into a string. Outside that mode, a row tap opens a
 * screen by message type. Type 1 opens the web page directly; other types post a read notice
 * through PostReadPush and open their screen on success. Every change calls notifyDataSetChanged,
 * so the whole list is bound again.
 */
package com.lc.huozhuhuoyun.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lc.huozhuhuoyun.BaseApplication;
import com.lc.huozhuhuoyun.R;
import com.lc.huozhuhuoyun.activity.AuthenticationActivity;
import com.lc.huozhuhuoyun.activity.OrderSituationActivity;
import com.lc.huozhuhuoyun.activity.ReceiptDetailActivity;
import com.lc.huozhuhuoyun.activity.WebActivity;
import com.lc.huozhuhuoyun.conn.PostReadPush;
import com.lc.huozhuhuoyun.model.CheckMessageModel;
import com.lc.huozhuhuoyun.model.MessageModel;
import com.fenrilio.helper.app.AppApplication;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

import java.util.ArrayList;
import java.util.List;

public class MessageNewAdapter extends RecyclerView.Adapter {
    private List<MessageModel.DataBeanX.DataBean> ls;
    private Context mContext;
    /**
     * Selection mode flag; it decides both whether check icons show and what a row tap does.
     */
    private boolean isCheck;


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The context is taken from the parent when each holder is created and is used by the
        // click handlers; it is null until the first holder exists.
        mContext = parent.getContext();
        // Inflating against the parent with attachToRoot false gives the row RecyclerView layout
        // params without adding it to the parent here.
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message, parent, false);
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) inflate);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final MessageModel.DataBeanX.DataBean dataBean = ls.get(position);
        if (dataBean.getRead() == 1) {
            ((ViewHolder) holder).iv_show.setVisibility(View.GONE);
        } else {
            ((ViewHolder) holder).iv_show.setVisibility(View.VISIBLE);
        }
        // The check icon shows only in selection mode, but its image below follows the item's flag
        // in either mode.
        if (isCheck) {
            ((ViewHolder) holder).iv_check.setVisibility(View.VISIBLE);
        } else {
            ((ViewHolder) holder).iv_check.setVisibility(View.GONE);
        }
        // xz is the checked image and wx the unchecked one.
        if (ls.get(position).isCheck()) {
            ((ViewHolder) holder).iv_check.setImageResource(R.mipmap.xz);
        } else {
            ((ViewHolder) holder).iv_check.setImageResource(R.mipmap.wx);
        }
        ((ViewHolder) holder).iv_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is captured at bind time; notifyDataSetChanged binds every visible row
                // again, so positions are captured afresh.
                ls.get(position).setCheck(!ls.get(position).isCheck());
                notifyDataSetChanged();
            }
        });
        ((ViewHolder) holder).tv_messageTitle.setText(dataBean.getTitle());
        ((ViewHolder) holder).tv_content.setText(dataBean.getContent());
        ((ViewHolder) holder).rl_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isCheck) {
                    // In selection mode a row tap only flips the check flag, like tapping the
                    // icon, and never opens a screen.
                    ls.get(position).setCheck(!ls.get(position).isCheck());
                    notifyDataSetChanged();
                } else {
                    if (dataBean.getType() == 1) {
                        Intent intent = new Intent(mContext, WebActivity.class);
                        intent.putExtra("web", "http://api.example/index.php/interfaces/hot_news/new_details?user_id=" + BaseApplication.BasePreferences.getUid() + "&id=" + dataBean.getId());
                        intent.putExtra("title", "公告详情");
                        dataBean.setRead(1);
                        notifyDataSetChanged();
                        mContext.startActivity(intent);
                    } else {
                        if (dataBean.getType() == 2) {
                        }
                        PostReadPush postReadPush = new PostReadPush(new AsyCallBack() {
                            @Override
                            public void onSuccess(String toast, int type, Object o) throws Exception {
                                switch (dataBean.getType()) {
                                    case 2:
                                        // Type 2 starts AuthenticationActivity with goType 2,
                                        // using AppApplication.INSTANCE rather than mContext as
                                        // the starting context.
                                        Intent intent1 = new Intent(AppApplication.INSTANCE, AuthenticationActivity.class);
                                        intent1.putExtra("goType", 2);
                                        AppApplication.INSTANCE.startActivity(intent1);
                                        break;
                                    case 3:
                                        Intent intent = new Intent(mContext, ReceiptDetailActivity.class);
                                        intent.putExtra("order_id", dataBean.getOrder_id());
                                        mContext.startActivity(intent);
                                        break;
                                    case 4:
                                        Intent intent2 = new Intent();
                                        intent2.putExtra("order_id", "" + dataBean.getOrder_id());
                                        intent2.setClass(mContext, OrderSituationActivity.class);
                                        mContext.startActivity(intent2);
                                        break;
                                }
                                // Marked read only after a successful request; on failure the item
                                // stays unread.
                                dataBean.setRead(1);
                                notifyDataSetChanged();
                            }
                        });
                        postReadPush.id = "" + dataBean.getId();
                        postReadPush.user_id = BaseApplication.BasePreferences.getUid();
                        postReadPush.execute();
                    }
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return ls != null ? ls.size() : 0;
    }

    /**
     * Replaces the list reference; check flags live on the items, so new items bring whatever flag
     * they already carry.
     */
    public void setDate(List<MessageModel.DataBeanX.DataBean> ls) {
        this.ls = ls;
        notifyDataSetChanged();
    }

    public void setIsCheck(boolean isCheck) {
        this.isCheck = isCheck;
        // Binding again shows or hides every check icon at once; check flags are not cleared, so
        // turning the mode back on restores earlier selections.
        notifyDataSetChanged();
    }

    /**
     * Reads ls directly, so setDate must have been given a list before this is called.
     */
    public String getMessageList() {
        List<CheckMessageModel> messageLs = new ArrayList<>();
        for (int i = 0; i < ls.size(); i++) {
            if (ls.get(i).isCheck()) {
                CheckMessageModel bean = new CheckMessageModel();
                bean.setId("" + ls.get(i).getId());
                bean.setType("" + ls.get(i).getType());
                messageLs.add(bean);
            }
        }
        // Returns the list's toString of the selected beans, whose format comes from
        // CheckMessageModel.toString; with nothing selected the result is "[]".
        return messageLs.size() != 0 ? messageLs.toString() : "[]";

    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_messageTitle;
        private ImageView iv_show;
        private TextView tv_content;
        private ImageView iv_check;
        private RelativeLayout rl_item;

        public ViewHolder(View itemView) {
            super(itemView);
            // Views are looked up by id once per holder and reused on every bind.
            tv_messageTitle = (TextView) itemView.findViewById(R.id.tv_messageTitle);
            iv_show = (ImageView) itemView.findViewById(R.id.iv_show);
            iv_check = (ImageView) itemView.findViewById(R.id.iv_check);
            tv_content = (TextView) itemView.findViewById(R.id.tv_content);
            rl_item = (RelativeLayout) itemView.findViewById(R.id.rl_item);
        }
    }
}
