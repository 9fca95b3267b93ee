// Stand-in for the maker's MVP library (not served): an activity that makes and holds its presenter.
package com.baiju.bjlib.mvp.network;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

@SuppressWarnings({"unchecked", "rawtypes"})
public abstract class AbstractNetWorkActivity<T extends NetWorkPresenter> extends AppCompatActivity implements INetWorkView {
    protected T mPresenter;

    protected abstract T createPresenter();

    public T getPresenter() {
        return mPresenter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = createPresenter();
        if (mPresenter != null) {
            mPresenter.attachView(this);
        }
    }

    @Override
    protected void onDestroy() {
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        super.onDestroy();
    }

    /** Shows or hides a screen's bottom menu; screens with one override it. */
    public void showMoreLL() {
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
            Toast.makeText(this, (CharSequence) result, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void displayRequestFailure(int taskId, String errorInfo) {
        Toast.makeText(this, errorInfo, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void displayNetworkError(int taskId, String message, int code) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}
