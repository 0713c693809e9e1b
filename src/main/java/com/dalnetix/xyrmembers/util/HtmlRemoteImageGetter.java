/*
 * Loads remote images for HTML shown in an HtmlTextView. getDrawable returns an empty UrlDrawable
 * at once and starts an AsyncTask that resolves the source against the optional base URI,
 * downloads and decodes the bitmap, and shrinks it to the container width. On the UI thread the
 * task places the result inside the UrlDrawable and resets the view's text so the layout uses the
 * new size. The container must be an HtmlTextView, because onPostExecute casts it.
 */
package com.dalnetix.xyrmembers.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.text.Html;
import android.util.Log;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URL;

import org.sufficientlysecure.htmltextview.HtmlTextView;

public class HtmlRemoteImageGetter implements Html.ImageGetter {

    Context context;
    View container;

    // This is the important part
    URI baseUri = null;

    /**
     * With a null baseUrl every source must be an absolute URL; a malformed baseUrl makes
     * URI.create throw IllegalArgumentException here.
     */
    public HtmlRemoteImageGetter(View container, Context context, String baseUrl) {
        this.context = context;
        this.container = container;
        // Set baseUri in order to deal with relative urls
        if (baseUrl != null)
            this.baseUri = URI.create(baseUrl);
    }

    @Override
    public Drawable getDrawable(String source) {
        // Starts with empty bounds and draws nothing until the task sets its inner drawable.
        UrlDrawable urlDrawable = new UrlDrawable();

        // get the actual source
        ImageGetterAsyncTask asyncTask =
                new ImageGetterAsyncTask(urlDrawable);

        asyncTask.execute(source);

        // return reference to URLDrawable which will asynchronously load the image specified in the src tag
        return urlDrawable;
    }

    public class ImageGetterAsyncTask extends AsyncTask<String, Void, Drawable> {
        UrlDrawable urlDrawable;
        String source;

        public ImageGetterAsyncTask(UrlDrawable d) {
            this.urlDrawable = d;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(Drawable result) {
            // Any fetch or decode failure arrives here as null, leaving the placeholder empty.
            if (result == null) {
                Log.w("HtmlTextView", "Drawable result is null! (source: " + source + ")");
                return;
            }

            // change the reference of the current drawable to the result from the HTTP call
            urlDrawable.drawable = result;
            // The two invalidate calls only redraw. The setText that follows lays the text out
            // again so the new bounds take effect, and it needs the container to be an
            // HtmlTextView.
            urlDrawable.invalidateSelf();

            // redraw the image by invalidating the container
            HtmlRemoteImageGetter.this.container.invalidate();
            ((HtmlTextView) HtmlRemoteImageGetter.this.container).setText(((HtmlTextView) HtmlRemoteImageGetter.this.container).getText());
        }

        @Override
        protected Drawable doInBackground(String... params) {
            source = params[0];
            return fetchDrawable(source);
        }

        public Drawable fetchDrawable(String urlString) {
            try (InputStream is = fetch(urlString)) {
                // decodeStream returns null for undecodable data; the getWidth call below then
                // throws, and the catch turns that into a null result.
                Bitmap bitmap = BitmapFactory.decodeStream(is);
                Drawable drawable = new BitmapDrawable(context.getResources(), bitmap);

                final int imageWidth = bitmap.getWidth();
                final int imageHeight = bitmap.getHeight();

                int imgWidth = imageWidth;
                int imgHeight = imageHeight;

                // Only wider images are scaled, and they keep their aspect ratio: 1200x800 in a
                // 600-pixel container gives 600 x (600*800/1200) = 400. A container not yet laid
                // out has width 0, so the image gets zero size.
                if(imageWidth > container.getWidth()){
                    imgWidth = container.getWidth();
                    imgHeight = (imgWidth * imageHeight) / imageWidth;
                }

                // The UrlDrawable's bounds are what the text layout measures, so they are set to
                // match the loaded image.
                drawable.setBounds(0, 0, 0 + imgWidth, 0 + imgHeight);
                // override the absolute bounds with relative bounds
                urlDrawable.setBounds(0, 0, imgWidth, imgHeight);

                return drawable;
            } catch (Exception e) {
                return null;
            }
        }

        private InputStream fetch(String urlString) throws IOException {
            URL url;

            // Relative sources resolve against the base; absolute ones resolve to themselves.
            if (HtmlRemoteImageGetter.this.baseUri != null)
                url = baseUri.resolve(urlString).toURL();
            else
                url = URI.create(urlString).toURL();

            // Content that is not an InputStream throws ClassCastException, which fetchDrawable
            // also turns into null.
            return (InputStream) url.getContent();
        }
    }

    public class UrlDrawable extends BitmapDrawable {
        protected Drawable drawable;

        @Override
        public void draw(Canvas canvas) {
            // override the draw to facilitate refresh function later
            if (drawable != null) {
                drawable.draw(canvas);
            }

        }
    }
}
