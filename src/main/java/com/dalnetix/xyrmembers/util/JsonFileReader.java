/*
 * Reads a whole asset file into a String, copying it in 1024-byte chunks into an in-memory buffer.
 */
package com.dalnetix.xyrmembers.util;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class JsonFileReader {

    public static String getJson(Context context,String fileName){
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        AssetManager am = context.getAssets();
        try (InputStream inputStream = am.open(fileName);
             BufferedInputStream bf = new BufferedInputStream(inputStream)) {
            byte[] data = new byte[1024];
            int size = -1;
                while (((size = bf.read(data)) != -1)) {
                    stream.write(data, 0, size);
                }
            } catch (IOException e) {
            // If opening or reading fails, the method still returns whatever was read, possibly an
            // empty string.
            e.printStackTrace();
        } finally {
            try {
                stream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Decodes with the platform default charset; closing a ByteArrayOutputStream has no
        // effect, so reading it after close works.
        return stream.toString();
    }
}
