/*
 * Converts pictures between forms: one method reads a Bitmap from a content URI, the other writes
 * a Bitmap out as a new JPEG file. Both close their stream through try-with-resources, also when
 * reading or writing throws.
 */
package com.dalnetix.xyrmembers.net.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtil {

    public static Bitmap getBitmapFromUri(Context context, Uri uri) throws IOException {
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            // decodeStream gives null for data it cannot decode, and that null is passed on rather
            // than thrown.
            return BitmapFactory.decodeStream(in);
        }
    }

    /**
     * Writes the bitmap as a new JPEG in the app's pictures folder, ready to upload.
     */
    public static File getImageGalleryFile(Context context, Bitmap bitmap) throws IOException {
        File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }
}
