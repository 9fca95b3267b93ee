// Stand-in for the maker's MVP library (not served): the presenter side of a network screen.
package com.baiju.bjlib.mvp.network;

public interface INetWorkPresenter {
    boolean isViewAttached();
}
