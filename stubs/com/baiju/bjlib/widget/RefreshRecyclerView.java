// Stand-in for the maker's list widget (not served): a paged RecyclerView under pull-to-refresh.
// Task 101 loads the first page, task 102 the next one.
package com.baiju.bjlib.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "rawtypes"})
public class RefreshRecyclerView<T> extends SmartRefreshLayout {
    public static final int REFRESH = 101;
    public static final int LOAD_MORE = 102;
    private final RecyclerView recyclerView;
    private BaseQuickAdapter adapter;
    private OnPullListActionListener<T> listener;
    private int page = 1;

    public RefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        addView(recyclerView, new LinearLayout.LayoutParams(-1, 0, 1f));
    }

    public void setOnPullListActionListener(OnPullListActionListener<T> listener) {
        this.listener = listener;
    }

    public <E> void initAdapter(BaseQuickAdapter<E, ?> adapter, Context context) {
        this.adapter = adapter;
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((a, view, position) ->
                listener.clickItem(view, (T) a.getData().get(position), position));
        adapter.setOnLoadMoreListener(() -> listener.loadData(LOAD_MORE, page + 1, null), recyclerView);
    }

    /** Loads the first page again. */
    public void refresh(int taskId) {
        listener.loadData(taskId, 1, null);
    }

    /** A page arrived: the first replaces the rows, a later one adds to them. */
    public void loadSuccess(int taskId, List<T> list, int maxPage) {
        List<T> rows = list == null ? Collections.<T>emptyList() : list;
        if (taskId == LOAD_MORE) {
            page++;
            adapter.addData(rows);
        } else {
            page = 1;
            adapter.setNewData(rows);
        }
        finishRefresh();
        boolean last = page >= maxPage;
        setNoMoreData(last);
        if (last) {
            adapter.loadMoreEnd();
        } else {
            adapter.loadMoreComplete();
        }
    }

    public void loadFailure(int taskId) {
        finishRefresh();
        if (taskId == LOAD_MORE) {
            adapter.loadMoreFail();
        }
    }

    public void addHeaderView(View header) {
        adapter.addHeaderView(header);
    }

    public void removeHeaderView(View header) {
        adapter.removeHeaderView(header);
    }

    public int getHeaderLayoutCount() {
        return adapter.getHeaderLayoutCount();
    }

    public void scrollToPosition(int position) {
        recyclerView.scrollToPosition(position);
    }
}
