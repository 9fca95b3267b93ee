// Stand-in for the maker's MVP library (not served): a fragment that inflates its content into
// mVsContent the first time it is visible, inside a LoadSir page.
package com.baiju.bjlib.mvp.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.Toast;
import com.baiju.bjlib.mvp.network.INetWorkView;
import com.baiju.bjlib.mvp.network.NetWorkPresenter;
import com.baiju.bjlib.widget.RefreshRecyclerView;
import com.baiju.widget.loadsir.callback.EmptyCallback;
import com.baiju.widget.loadsir.callback.ErrorCallback;
import com.baiju.widget.loadsir.callback.LoadingCallback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

@SuppressWarnings({"unchecked", "rawtypes"})
public abstract class AbstractLazyFragment<T extends NetWorkPresenter> extends Fragment implements INetWorkView {
    protected View mView;
    protected ViewStub mVsContent;
    protected Activity mActivity;
    protected Context mContext;
    protected LoadService loadService;
    protected T mPresenter;
    private boolean uiLoaded;

    protected abstract T createPresenter();

    /** Inflates the content into mVsContent; called once, when first visible. */
    protected abstract View onLoadUI();

    public T getPresenter() {
        return mPresenter;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        mActivity = getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = createPresenter();
        if (mPresenter != null) {
            mPresenter.attachView(this);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mView == null) {
            FrameLayout root = new FrameLayout(inflater.getContext());
            mVsContent = new ViewStub(inflater.getContext());
            root.addView(mVsContent, new FrameLayout.LayoutParams(-1, -1));
            mView = root;
            loadService = LoadSir.getDefault().register(root, v -> {
                loadService.showCallback(LoadingCallback.class);
                reload(v);
            });
        }
        View layout = loadService.getLoadLayout();
        if (layout.getParent() != null) {
            ((ViewGroup) layout.getParent()).removeView(layout);
        }
        return layout;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadIfVisible();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        loadIfVisible();
    }

    private void loadIfVisible() {
        if (mView != null && getUserVisibleHint() && !uiLoaded) {
            uiLoaded = true;
            onLoadUI();
        }
    }

    @Override
    public void onDestroy() {
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        super.onDestroy();
    }

    protected void reload(View v) {
    }

    public void setSearchKey(String key) {
    }

    /** Opens the filter screen for this list; index is the home page it sits on. */
    public void shaiXuanJump(int index) {
    }

    /** Shows the loading page again, so that a failure of the next load shows the error page. */
    protected void resetLoadState() {
        if (loadService != null) {
            loadService.showCallback(LoadingCallback.class);
        }
    }

    protected void showContentView() {
        loadService.showSuccess();
    }

    protected void showEmptyView() {
        loadService.showCallback(EmptyCallback.class);
    }

    @Override
    public void showLoading(String loadingTips) {
    }

    @Override
    public void dismissLoading() {
    }

    @Override
    public void displaySuccess(Object result) {
        if (result instanceof CharSequence) {
            Toast.makeText(mContext, (CharSequence) result, Toast.LENGTH_SHORT).show();
        } else if (loadService != null) {
            loadService.showSuccess();
        }
    }

    @Override
    public void displayRequestFailure(int taskId, String errorInfo) {
        // Only the first load (task 101) turns a loading page into the error page.
        if (taskId == RefreshRecyclerView.REFRESH && loadService.getCurrentCallback() == LoadingCallback.class) {
            loadService.showCallback(ErrorCallback.class);
        }
    }

    @Override
    public void displayNetworkError(int taskId, String message, int code) {
        displayRequestFailure(taskId, message);
    }

    /** Pull-to-refresh that reloads the list from its first page. */
    public class RefreshListener implements OnRefreshListener {
        private final RefreshRecyclerView<?> list;

        public RefreshListener(RefreshRecyclerView<?> list) {
            this.list = list;
        }

        @Override
        public void onRefresh(@NonNull RefreshLayout refreshLayout) {
            list.refresh(RefreshRecyclerView.REFRESH);
        }
    }
}
