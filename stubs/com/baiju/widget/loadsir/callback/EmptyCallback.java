// Stand-in for the maker's LoadSir pages (not served): the page shown when a list has no rows.
package com.baiju.widget.loadsir.callback;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import com.kingja.loadsir.callback.Callback;

public class EmptyCallback extends Callback {
    @Override
    public View onCreateView(Context context) {
        return page(context, "暂无数据");
    }

    static TextView page(Context context, String text) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setText(text);
        return view;
    }
}
