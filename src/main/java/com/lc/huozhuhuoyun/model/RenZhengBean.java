/*
 * Holds one DataBean of six strings with no setters. A missing item is the text "-1", not null, so
 * a check for emptiness alone would treat it as present.
 */
package com.lc.huozhuhuoyun.model;

/**
 * Reply root of member/is_authentication: the submitted verification items, each "-1" when
 * missing or rejected.
 */
public class RenZhengBean {
    private DataBean data;

    public DataBean getData() { return data; }

    public static class DataBean {
        private String portrait, facade_card, id_picturl, picturl, id_card, name;

        public String getPortrait() { return portrait; }
        public String getFacade_card() { return facade_card; }
        public String getId_picturl() { return id_picturl; }
        public String getPicturl() { return picturl; }
        public String getId_card() { return id_card; }
        public String getName() { return name; }
    }
}
