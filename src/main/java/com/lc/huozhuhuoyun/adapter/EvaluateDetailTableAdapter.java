package com.lc.huozhuhuoyun.adapter;

/**
 * The tags of one evaluation, read-only.
 */
public class EvaluateDetailTableAdapter extends TableAdapter {
}
