// Stand-in for the maker's image loader (not served): a drawable resource is set at once; a URL is
// fetched with the OkGo client and decoded, and the view keeps its placeholder when that fails.
package com.baiju.bjlib.picture.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.app.Fragment;
import android.widget.ImageView;
import com.lzy.okgo.OkGo;
import java.io.IOException;
import okhttp3.Call;
import okhttp3.Response;

public class ImageLoader {
    private Object model;

    public static ImageLoader with(Context context) {
        return new ImageLoader();
    }

    public static ImageLoader with(Fragment fragment) {
        return new ImageLoader();
    }

    /** A drawable resource id or an image URL. */
    public ImageLoader load(Object model) {
        this.model = model;
        return this;
    }

    public void into(ImageView view) {
        if (model instanceof Integer) {
            if ((Integer) model != 0) view.setImageResource((Integer) model);
            return;
        }
        okhttp3.Request request = new okhttp3.Request.Builder().url(String.valueOf(model)).build();
        OkGo.getInstance().getOkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) {
                Bitmap bitmap = response.isSuccessful() ? BitmapFactory.decodeStream(response.body().byteStream()) : null;
                response.close();
                if (bitmap != null) view.post(() -> view.setImageBitmap(bitmap));
            }
        });
    }
}
