// Plain stand-in for the UMeng share service, which is not rebuilt here: no share app answers it.
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

public class UMShareAPI {
    private static final UMShareAPI INSTANCE = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    /**
     * Empty here, while UMeng passes this result on to the pending share or sign-in.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
