// Stand-in for LoadSir (not served): the state that shows the registered view itself.
package com.kingja.loadsir.callback;

import android.content.Context;
import android.view.View;

public class SuccessCallback extends Callback {
    @Override
    public View onCreateView(Context context) {
        throw new UnsupportedOperationException("the registered view is the success page");
    }
}
