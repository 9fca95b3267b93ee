// Stand-in for LoadSir (not served): shows one state of a registered view at a time.
package com.kingja.loadsir.core;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.callback.SuccessCallback;
import java.util.HashMap;
import java.util.Map;

public class LoadService<T> {
    private final LoadSir loadSir;
    private final FrameLayout loadLayout;
    private final Callback.OnReloadListener onReloadListener;
    private final Map<Class<?>, View> views = new HashMap<>();
    private Class<? extends Callback> currentCallback;

    LoadService(LoadSir loadSir, View target, Callback.OnReloadListener onReloadListener) {
        this.loadSir = loadSir;
        this.onReloadListener = onReloadListener;
        loadLayout = new FrameLayout(target.getContext());
        ViewGroup parent = (ViewGroup) target.getParent();
        if (parent != null) {
            int index = parent.indexOfChild(target);
            parent.removeView(target);
            parent.addView(loadLayout, index, target.getLayoutParams());
        }
        loadLayout.addView(target, new FrameLayout.LayoutParams(-1, -1));
        views.put(SuccessCallback.class, target);
        showCallback(loadSir.defaultCallback != null ? loadSir.defaultCallback : SuccessCallback.class);
    }

    public FrameLayout getLoadLayout() {
        return loadLayout;
    }

    public Class<? extends Callback> getCurrentCallback() {
        return currentCallback;
    }

    public void showSuccess() {
        showCallback(SuccessCallback.class);
    }

    /**
     * An unregistered callback just hides every view here, where LoadSir throws
     * IllegalArgumentException; LoadSir also posts calls from other threads to the main thread.
     */
    public void showCallback(Class<? extends Callback> callback) {
        View view = views.get(callback);
        for (Callback each : loadSir.callbacks) {
            if (view == null && each.getClass() == callback) {
                view = each.onCreateView(loadLayout.getContext());
                if (each.reloadOnClick()) view.setOnClickListener(onReloadListener::onReload);
                loadLayout.addView(view, new FrameLayout.LayoutParams(-1, -1));
                views.put(callback, view);
            }
        }
        for (View each : views.values()) each.setVisibility(each == view ? View.VISIBLE : View.GONE);
        currentCallback = callback;
    }
}
