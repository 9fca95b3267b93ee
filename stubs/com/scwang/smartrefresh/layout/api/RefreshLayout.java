// Stand-in for SmartRefreshLayout 1.x (not served): the layout seen by headers and listeners.
package com.scwang.smartrefresh.layout.api;

/**
 * SmartRefreshLayout's RefreshLayout declares many more setters and refresh calls.
 */
public interface RefreshLayout {
    /** Colour resources: the first is the background, the second the text. */
    RefreshLayout setPrimaryColorsId(int... colorIds);
}
