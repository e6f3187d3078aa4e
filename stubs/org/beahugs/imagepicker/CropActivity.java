/*
 * Stand-in for the image picker (org.beahugs.imagepicker), which no registry serves: it picks up to
 * count images, newest first, from the device's Pictures folder, crops them when asked, and hands
 * the paths to its callback.
 */
package org.beahugs.imagepicker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/** Crops a picked image: scales it to width x height into the app's cache. */
public class CropActivity {

    public interface a_2 {
        void a(ArrayList<String> imageList);
    }

    public static String crop(Context context, String path, int width, int height) throws IOException {
        Bitmap source = BitmapFactory.decodeFile(path);
        if (source == null) throw new IOException("not an image: " + path);
        Bitmap scaled = Bitmap.createScaledBitmap(source, width, height, true);
        File out = new File(context.getCacheDir(), "crop_" + new File(path).getName());
        try (FileOutputStream stream = new FileOutputStream(out)) {
            scaled.compress(Bitmap.CompressFormat.JPEG, 90, stream);
        }
        return out.getPath();
    }
}
