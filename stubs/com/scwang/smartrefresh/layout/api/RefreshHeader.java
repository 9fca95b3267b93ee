// Stand-in for SmartRefreshLayout 1.x (not served): the view shown above the content on refresh.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

/**
 * SmartRefreshLayout's RefreshHeader also declares drag, animation and finish callbacks.
 */
public interface RefreshHeader {
    View getView();

    void setPrimaryColors(int... colors);
}
