/*
 * Keeps the selection in one string instead of in the items, so an item is checked exactly when
 * its text equals selectText; ChipAdapter's clear-then-check sequence leaves it holding the tapped
 * text.
 */
package com.lc.huozhuhuoyun.adapter;

/**
 * "整车/零担" chips; at most one is selected, none at first.
 */
public class SelectUseCarAdapter extends ChipAdapter<String> {

    private String selectText = "";

    public String getSelectText() {
        return selectText;
    }

    @Override
    protected String text(String s) {
        return s;
    }

    @Override
    protected boolean isCheck(String s) {
        return s.equals(selectText);
    }

    @Override
    protected void setCheck(String s, boolean check) {
        if (check) {
            selectText = s;
        } else if (s.equals(selectText)) {
            selectText = "";
        }
    }
}
