/*
 * Stand-in for the image picker (org.beahugs.imagepicker), which no registry serves: it picks up to
 * count images, newest first, from the device's Pictures folder, crops them when asked, and hands
 * the paths to its callback.
 */
package org.beahugs.imagepicker.e;

import android.app.Activity;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import org.beahugs.imagepicker.CropActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

/** The picker's entry: c() gives a builder; h(activity, requestCode) picks. */
public class b_2 {

    public static b_3 c() {
        return new b_3();
    }

    public static class b_3 {
        private boolean single;
        private int maxCount = 9;
        private boolean crop;
        private int cropHeight;
        private int cropWidth;
        private CropActivity.a_2 callback;

        public b_3 i(boolean single) {
            this.single = single;
            return this;
        }

        public b_3 g(int maxCount) {
            this.maxCount = maxCount;
            return this;
        }

        public b_3 a(boolean showImage) {
            return this;
        }

        public b_3 b(boolean useCamera) {
            return this;
        }

        public b_3 d(boolean crop) {
            this.crop = crop;
            return this;
        }

        public b_3 e(int cropHeight) {
            this.cropHeight = cropHeight;
            return this;
        }

        public b_3 f(int cropWidth) {
            this.cropWidth = cropWidth;
            return this;
        }

        public b_3 c(CropActivity.a_2 callback) {
            this.callback = callback;
            return this;
        }

        /** Picks the images and hands their paths to the callback on the main thread. */
        public void h(Activity activity, int requestCode) {
            File[] files = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                    .listFiles((dir, name) -> name.toLowerCase().matches(".*\\.(jpe?g|png|webp|gif|bmp)"));
            ArrayList<String> paths = new ArrayList<>();
            if (files != null) {
                Arrays.sort(files, Comparator.comparingLong(File::lastModified).reversed());
                int count = single ? 1 : maxCount;
                for (int i = 0; i < files.length && paths.size() < count; i++) {
                    try {
                        paths.add(crop ? CropActivity.crop(activity, files[i].getPath(), cropWidth, cropHeight) : files[i].getPath());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            new Handler(Looper.getMainLooper()).post(() -> callback.a(paths));
        }
    }
}
