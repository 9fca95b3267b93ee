// Stand-in for the maker's LoadSir pages (not served): the page shown when loading failed; a tap retries.
package com.baiju.widget.loadsir.callback;

import android.content.Context;
import android.view.View;
import com.kingja.loadsir.callback.Callback;

public class ErrorCallback extends Callback {
    @Override
    public View onCreateView(Context context) {
        return EmptyCallback.page(context, "加载失败，点击重试");
    }

    @Override
    public boolean reloadOnClick() {
        return true;
    }
}
