// Stand-in for SmartRefreshLayout 1.x (not served): the view shown under the last page.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

/**
 * SmartRefreshLayout's RefreshFooter also declares drag, animation and finish callbacks.
 */
public interface RefreshFooter {
    View getView();

    void setPrimaryColors(int... colors);
}
