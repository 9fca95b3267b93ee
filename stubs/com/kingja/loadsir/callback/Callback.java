// Stand-in for LoadSir (not served): one page state and the view that shows it.
package com.kingja.loadsir.callback;

import android.content.Context;
import android.view.View;

public abstract class Callback {
    public interface OnReloadListener {
        void onReload(View v);
    }

    public abstract View onCreateView(Context context);

    /** True for states whose tap reloads, such as the error page. */
    public boolean reloadOnClick() {
        return false;
    }
}
