// Stand-in for the maker's LoadSir pages (not served): the page shown while loading.
package com.baiju.widget.loadsir.callback;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import com.kingja.loadsir.callback.Callback;

public class LoadingCallback extends Callback {
    @Override
    public View onCreateView(Context context) {
        FrameLayout page = new FrameLayout(context);
        page.addView(new ProgressBar(context), new FrameLayout.LayoutParams(-2, -2, android.view.Gravity.CENTER));
        return page;
    }
}
