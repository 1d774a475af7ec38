/*
 * Decodes a downloaded image file into a Bitmap scaled down toward about 256 px and shows it in
 * one ImageView, or a placeholder drawable if that fails. decode runs on the worker thread. A
 * bounds-only pass reads the image size and a power-of-two inSampleSize is chosen. The stream is
 * then rewound, or reopened, for the full decode.
 */
package com.torrofen.bancoob;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

final class ImageViewFileLoader implements ImageLoadListener {
    final ImageView imageView;

    ImageViewFileLoader(ImageView imageView) {
        this.imageView = imageView;
    }

    public void onLoadStart() {
    }

    public Object decode(File file) {
        Bitmap bitmap = null;
        if (file != null) {
            try {
                BufferedInputStream bis = new BufferedInputStream(new FileInputStream(file));
                // first pass

                bis.mark(bis.available());
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;

                BitmapFactory.decodeStream(bis, null, options);
                // Bases the sample factor on whichever side is farther from 256 px; a tie picks
                // the height.
                boolean scaleByHeight = Math.abs(options.outHeight - 256) >= Math.abs(options.outWidth - 256);

                // downsample by a power of two towards a 256 px target
                if (options.outHeight * options.outWidth >= 256 * 256) {
                    // Example: an image 1024 wide and 2048 tall picks the height, and 2048/256 =
                    // 8, log2 8 = 3, so inSampleSize is 8 and the decode is about 128x256. Integer
                    // division truncates, so a 700 px side gives 2, log2 2 = 1, and inSampleSize
                    // is 2.
                    options.inSampleSize = (int) Math.pow(
                            2.0,
                            Math.floor(Math.log((double) (scaleByHeight ? options.outHeight / 256 : options.outWidth / 256))
                                    / Math.log(2.0)));
                }

                // second pass
                try {
                    // reset works only while the mark is still valid; if it throws, the file is
                    // reopened so the second decode starts from the first byte.
                    bis.reset();
                } catch (IOException e) {
                    bis.close();
                    bis = new BufferedInputStream(new FileInputStream(file));
                }
                options.inJustDecodeBounds = false;

                bitmap = BitmapFactory.decodeStream(bis, null, options);
                bis.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }

    public void onLoadFinished(Object result, ImageLoadTask request) {
        // Applies the bitmap only if the view's tag is still this task. A failed decode, or a view
        // now bound to another task, gets the placeholder.
        if (result != null && result instanceof Bitmap && imageView.getTag() == request) {
            imageView.setImageBitmap((Bitmap) result);
        } else {
            imageView.setImageResource(R.drawable.sendbird_img_placeholder);
        }
    }
}
