// Stand-in for the maker's network library (not served): a JsonCallback that hands on the data.
package com.baiju.net.okgo.callback;

import com.baiju.base.net.callback.JsonCallback;
import com.baiju.bjlib.mvp.network.NetWorkPresenter;

public abstract class DataCallback<T> extends JsonCallback<T> {
    public DataCallback(int taskId, NetWorkPresenter<?> presenter) {
        super(taskId, presenter);
    }

    public abstract void onData(T bean);

    @Override
    public void onSuccess(T bean) {
        onData(bean);
    }
}
