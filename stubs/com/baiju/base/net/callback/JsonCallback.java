// Stand-in for the maker's network library (not served): parses the JSON answer into T with Gson
// and reports to the presenter's view; onError gets the task id of the failed request.
package com.baiju.base.net.callback;

import com.baiju.bjlib.mvp.network.INetWorkView;
import com.baiju.bjlib.mvp.network.NetWorkPresenter;
import com.google.gson.Gson;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.Response;
import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class JsonCallback<T> implements Callback<T> {
    private final int taskId;
    private final NetWorkPresenter<?> presenter;

    public JsonCallback(int taskId, NetWorkPresenter<?> presenter) {
        this.taskId = taskId;
        this.presenter = presenter;
    }

    public JsonCallback(NetWorkPresenter<?> presenter) {
        this(0, presenter);
    }

    public abstract void onSuccess(T bean);

    public void onError(int taskId, Response<T> response) {
        INetWorkView view = presenter.getView();
        Throwable e = response.getException();
        if (e instanceof IOException) {
            view.displayNetworkError(taskId, String.valueOf(e.getMessage()), response.code());
        } else {
            view.displayRequestFailure(taskId, String.valueOf(e.getMessage()));
        }
    }

    @Override
    public T convertResponse(okhttp3.Response response) throws Throwable {
        if (!response.isSuccessful()) {
            throw new IllegalStateException("HTTP " + response.code());
        }
        Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        return new Gson().fromJson(response.body().charStream(), type);
    }

    @Override
    public final void onSuccess(Response<T> response) {
        if (presenter.isViewAttached()) {
            presenter.getView().displaySuccess(response.body());
            onSuccess(response.body());
        }
    }

    @Override
    public final void onError(Response<T> response) {
        if (presenter.isViewAttached()) {
            onError(taskId, response);
        }
    }
}
