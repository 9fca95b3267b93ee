// Stand-in for the maker's list widget (not served): what a RefreshRecyclerView asks of its screen.
package com.baiju.bjlib.widget;

import android.view.View;

public interface OnPullListActionListener<T> {
    void loadData(int taskId, int pageIndex, String tips);

    void clickItem(View view, T t, int position);
}
