// Stand-in for LoadSir (not served): the app-wide list of page states (loading, error, empty ...).
package com.kingja.loadsir.core;

import com.kingja.loadsir.callback.Callback;
import java.util.ArrayList;
import java.util.List;

public class LoadSir {
    private static LoadSir defaultLoadSir = new LoadSir();
    final List<Callback> callbacks = new ArrayList<>();
    Class<? extends Callback> defaultCallback;

    public static LoadSir getDefault() {
        return defaultLoadSir;
    }

    public static Builder beginBuilder() {
        return new Builder();
    }

    /** Wraps the target view in a layout that can show any registered state instead of it. */
    public LoadService<?> register(Object target, Callback.OnReloadListener onReloadListener) {
        // Takes only a View; LoadSir also accepts an Activity, which here fails the cast.
        return new LoadService<>(this, (android.view.View) target, onReloadListener);
    }

    public static class Builder {
        private final LoadSir loadSir = new LoadSir();

        public Builder addCallback(Callback callback) {
            loadSir.callbacks.add(callback);
            return this;
        }

        public Builder setDefaultCallback(Class<? extends Callback> callback) {
            loadSir.defaultCallback = callback;
            return this;
        }

        public void commit() {
            defaultLoadSir = loadSir;
        }
    }
}
