// Stand-in for SmartRefreshLayout 1.x (not served): a line of text under the last page.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

public class ClassicsFooter extends ClassicsHeader implements RefreshFooter {
    public ClassicsFooter(Context context) {
        super(context);
        // The text never changes, where ClassicsFooter changes it with the load state.
        setText("没有更多数据了");
    }
}
