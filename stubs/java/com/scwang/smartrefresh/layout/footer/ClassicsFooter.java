// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout): the classic footer shown
// below the content while it is pulled up and while more is loading.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;

import com.scwang.smartrefresh.layout.internal.InternalClassics;

public class ClassicsFooter extends InternalClassics {
    public ClassicsFooter(Context context) {
        super(context, "上拉加载更多", "释放立即加载", "正在加载...", "加载完成", "加载失败");
    }
}
