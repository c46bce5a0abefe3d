package com.lc.huozhuhuoyun.model;

import com.google.gson.Gson;

/**
 * A selected message for hot_news/destory; the selection list's toString is sent as is, so each
 * element renders as JSON, e.g. {"id":"5","type":"4"}.
 */
public class CheckMessageModel {
    private String id, type;

    public void setId(String id) { this.id = id; }
    public void setType(String type) { this.type = type; }

    @Override
    public String toString() { return new Gson().toJson(this); }
}
