// Stand-in for the maker's LoadSir pages (not served): the page shown without a network; a tap retries.
package com.baiju.widget.loadsir.callback;

import android.content.Context;
import android.view.View;

public class NoNetWorkCallback extends ErrorCallback {
    @Override
    public View onCreateView(Context context) {
        return EmptyCallback.page(context, "网络不可用，点击重试");
    }
}
