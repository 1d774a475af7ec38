/*
 * Shows a placeholder in an ImageView while an ImageLoadTask runs, then decodes the downloaded
 * file into a Bitmap downsampled by a power of two toward 256 px and sets it on the view.
 * ImageLoadTask.load creates this listener, and the view's tag marks which task's result may be
 * shown.
 */
package com.torrofen.bancoob;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

final class ImageViewLoadListener implements ImageLoadListener {
	final ImageView imageView;

	ImageViewLoadListener(ImageView imageView) {
		this.imageView = imageView;
	}

	public void onLoadStart() {
		// image loading indicator
		imageView.setImageResource(R.drawable.sendbird_img_placeholder);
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
				// Ties between the two sides pick the height.
				boolean scaleByHeight = Math.abs(options.outHeight - 256) >= Math.abs(options.outWidth - 256);

				// downsample by a power of two towards a 256 px target
				if (options.outHeight * options.outWidth >= 256 * 256) {
					// Example: 600x600 gives 600/256 = 2, log2 2 = 1, so inSampleSize is 2 and the
					// decode is about 300x300; 1000x1000 gives 3, floor(log2 3) = 1, so the factor
					// is still 2.
					options.inSampleSize = (int) Math.pow(
							2.0,
							Math.floor(Math.log((double) (scaleByHeight ? options.outHeight / 256 : options.outWidth / 256)) / Math.log(2.0)));
				}

				// second pass
				try {
					// If the mark can no longer be reset, the file is reopened so decoding
					// restarts from the first byte.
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

	public void onLoadFinished(Object result, ImageLoadTask task) {
		// A failed or stale result is dropped, which leaves the placeholder set in onLoadStart.
		if (result != null && result instanceof Bitmap && imageView.getTag() == task) {
			imageView.setImageBitmap((Bitmap) result);
		}
	}
}
