/*
 * Second step of image loading: receives the bytes fetched for ImageLoadCallback, decodes them
 * into a Bitmap and shows it in the Home activity's imageView.
 */
package com.torrofen.bancoob;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.parse.GetDataCallback;
import com.parse.ParseException;

class ImageDataCallback implements GetDataCallback {
    final ImageLoadCallback parent;

    ImageDataCallback(ImageLoadCallback parent) {
        this.parent = parent;
    }

    @Override
    public void done(byte[] bytes, ParseException e) {
        showImage(bytes, e);
    }

    public void showImage(byte[] data, ParseException e) {
        if (e == null) {
            // Runs only when the download succeeded; the whole array is decoded, from offset 0
            // through data.length.
            Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
            ImageView imageView = (ImageView) parent.home.findViewById(R.id.imageView);
            imageView.setImageBitmap(bitmap);
        }
    }
}
