package com.lc.huozhuhuoyun.model;

/**
 * Reply root of hot_news/new_list: one page of messages.
 */
public class MessageModel {
    private DataBeanX data;

    public DataBeanX getData() { return data; }

    public static class DataBeanX extends PageBean<DataBeanX.DataBean> {
        public static class DataBean {
            // type 1 notice, 2 verification, 3 receipt, 4 order; read 1 once read
            private int type, read;
            /**
             * id and type are the values CheckMessageModel sends to hot_news/destory.
             */
            private String id, title, content, order_id;
            // selection in the list's edit mode
            private transient boolean check;

            public String getId() { return id; }
            public int getType() { return type; }
            public int getRead() { return read; }
            public void setRead(int read) { this.read = read; }
            public String getTitle() { return title; }
            public String getContent() { return content; }
            public String getOrder_id() { return order_id; }
            public boolean isCheck() { return check; }
            /**
             * check is transient, so Gson ignores it and every parsed message starts unchecked.
             */
            public void setCheck(boolean check) { this.check = check; }
        }
    }
}
