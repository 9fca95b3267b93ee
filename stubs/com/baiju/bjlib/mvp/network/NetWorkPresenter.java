// Stand-in for the maker's MVP library (not served): holds the view between attach and detach.
package com.baiju.bjlib.mvp.network;

public class NetWorkPresenter<V extends INetWorkView> implements INetWorkPresenter {
    private V view;

    public void attachView(V view) {
        this.view = view;
    }

    public void detachView() {
        view = null;
    }

    public V getView() {
        return view;
    }

    @Override
    public boolean isViewAttached() {
        return view != null;
    }
}
