/*
 * Shows message rows with a title, content and an unread marker, using AppRecyclerAdapter holder
 * registration. A row tap marks the message read. Type 1 opens a web detail page and is marked
 * read locally at once. Other types first post a read notice through PostReadPush, and only on
 * success are they marked read, with type 3 also opening ReceiptDetailActivity.
 */
package com.lc.huozhuhuoyun.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lc.huozhuhuoyun.BaseApplication;
import com.lc.huozhuhuoyun.R;
import com.lc.huozhuhuoyun.activity.ReceiptDetailActivity;
import com.lc.huozhuhuoyun.activity.WebActivity;
import com.lc.huozhuhuoyun.conn.PostReadPush;
import com.lc.huozhuhuoyun.model.MessageModel;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;

public class MessageAdapter extends AppRecyclerAdapter {
    public MessageAdapter(Object itemClikListener) {
        super(itemClikListener);
        // Binds MessageModel.DataBeanX.DataBean items to MessageView rows.
        addItemHolder(MessageModel.DataBeanX.DataBean.class, MessageView.class);
    }

    public static class MessageView extends AppRecyclerAdapter.ViewHolder<MessageModel.DataBeanX.DataBean> {
        @BoundView(R.id.tv_messageTitle)
        private TextView tv_messageTitle;
        @BoundView(R.id.iv_show)
        private ImageView iv_show;
        @BoundView(R.id.tv_content)
        private TextView tv_content;

        public MessageView(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public int resourceId() {
            return R.layout.item_message;
        }

        @Override
        public void load(int position, final MessageModel.DataBeanX.DataBean dataBean) {
            // Only read == 1 counts as read; any other value, 0 included, shows the unread marker.
            if (dataBean.getRead() == 1) {
                iv_show.setVisibility(View.GONE);
            } else {
                iv_show.setVisibility(View.VISIBLE);
            }
            tv_messageTitle.setText(dataBean.getTitle());
            tv_content.setText(dataBean.getContent());
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dataBean.getType()==1){
                        Intent intent = new Intent(context,WebActivity.class);
                        // The page address carries the current user id and the message id as query
                        // parameters.
                        intent.putExtra("web", "http://api.example/index.php/interfaces/hot_news/new_details?user_id=" + BaseApplication.BasePreferences.getUid()+"&id="+dataBean.getId());
                        intent.putExtra("title","公告详情");
                        // The item is marked read and the list refreshed before the activity
                        // starts, so the marker is already gone when the user comes back.
                        dataBean.setRead(1);
                        adapter.notifyDataSetChanged();
                        context.startActivity(intent);
                    }else{
                        PostReadPush postReadPush = new PostReadPush(new AsyCallBack() {
                            @Override
                            public void onSuccess(String toast, int type, Object o) throws Exception {
                                // Only type 3 opens a screen; other types are just marked read
                                // once the request succeeds.
                                switch (dataBean.getType()) {
                                    case 3:
                                        Intent intent = new Intent(context, ReceiptDetailActivity.class);
                                        intent.putExtra("order_id", dataBean.getOrder_id());
                                        context.startActivity(intent);
                                        break;
                                }
                                // The item is marked read only in the success callback, so a
                                // failed request leaves the unread marker showing.
                                dataBean.setRead(1);
                                adapter.notifyDataSetChanged();
                            }
                        });
                        // id and user_id must both be set before execute sends the request.
                        postReadPush.id =  ""+dataBean.getId();
                        postReadPush.user_id = BaseApplication.BasePreferences.getUid();
                        postReadPush.execute();
                    }
                }
            });
        }

    }
}
