// Stand-in for skin-support (not served): no skin package ships with the app, so loading the
// saved skin keeps the app's own resources.
package skin.support;

import android.app.Application;

public class SkinCompatManager {
    private static SkinCompatManager instance;

    /**
     * The application is ignored, where skin-support hooks activity callbacks into it.
     */
    public static SkinCompatManager withoutActivity(Application application) {
        if (instance == null) instance = new SkinCompatManager();
        return instance;
    }

    public void loadSkin() {
    }
}
