// Stand-in for the maker's share library (not served), whose share service is not rebuilt: it
// hands a picture to the system's share sheet instead.
package com.shareibrary;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ShareHelper {
    public static String appKey;

    public static void init(Context context, boolean debug, String appKey) {
        ShareHelper.appKey = appKey;
    }

    /** Saves the picture as a PNG in the cache and opens the share sheet for it with the text. */
    public static void shareImage(Activity activity, String text, Bitmap bitmap) throws IOException {
        File file = new File(activity.getExternalCacheDir(), "share.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent send = new Intent(Intent.ACTION_SEND).setType("image/png")
                .putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file)).putExtra(Intent.EXTRA_TEXT, text);
        activity.startActivity(Intent.createChooser(send, "分享"));
    }
}
