// Stand-in for the maker's MVP library (not served): the view side of a network screen.
package com.baiju.bjlib.mvp.network;

public interface INetWorkView {
    void showLoading(String loadingTips);

    void dismissLoading();

    /** A success; a CharSequence result is a message for the user. */
    void displaySuccess(Object result);

    void displayRequestFailure(int taskId, String errorInfo);

    void displayNetworkError(int taskId, String message, int code);
}
