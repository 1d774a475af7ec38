/*
 * Downloads a URL to a temporary file on a background thread, or reuses a file already recorded in
 * a shared URL-to-path cache. The file goes to an ImageLoadListener to decode, and the listener
 * gets the result back on the UI thread. load() binds one task to an ImageView through the view's
 * tag and cancels any earlier task, so the listener's tag check shows only the newest request's
 * result.
 */
package com.torrofen.bancoob;

import android.os.AsyncTask;
import android.os.Build;
import android.widget.ImageView;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

class ImageLoadTask extends AsyncTask<Void, Void, Object> {


	/**
	 * Shared by every task. Its budget is one sixteenth of the heap limit, but it counts
	 * characters of file paths, not bytes of image data.
	 */
	private static ImageUrlCache imageCache = new ImageUrlCache((int) (Runtime.getRuntime().maxMemory() / 16));

	private final ImageLoadListener listener;

	private String url;

	public ImageLoadTask(String url, ImageLoadListener listener) {
		this.listener = listener;
		this.url = url;
	}

	protected void onPreExecute() {
		if (listener != null) {
			listener.onLoadStart();
		}
	}

	protected Object doInBackground(Void... arg0) {
		return downloadFile(arg0);
	}

	protected Object downloadFile(Void... arg0) {
		File file = null;
		try {
			// A cache hit is used only if the file still exists on disk; a deleted temp file falls
			// through to a fresh download.
			if (imageCache.get(url) != null && new File(imageCache.get(url)).exists()) {
				file = new File(imageCache.get(url));
			} else {
				file = File.createTempFile("sendbird-download", ".tmp");
				URL downloadUrl = new URL(url);
				try (OutputStream output = new BufferedOutputStream(new FileOutputStream(file));
						InputStream input = new BufferedInputStream(downloadUrl.openStream())) {
					byte data[] = new byte[1024 * 100];
					int count;
					// read returns -1 at end of stream, which ends the loop; a count of 0 just
					// writes nothing.
					while ((count = input.read(data, 0, data.length)) >= 0) {
						output.write(data, 0, count);
					}
					output.flush();
				}
				// The entry is recorded only after the whole copy succeeds, so a failed download
				// never leaves a cache entry.
				imageCache.put(url, file.getAbsolutePath());
			}
		} catch (IOException e) {
			e.printStackTrace();
			// On failure the partial file is deleted and null goes on, so decode receives null.
			if (file != null) {
				file.delete();
			}
			file = null;
		}
		// With no listener, the raw File (or null) becomes the task's result.
		return listener != null ? listener.decode(file) : file;
	}

	protected void onPostExecute(Object result) {
		if (listener != null) {
			listener.onLoadFinished(result, this);
		}
	}

	public static void load(String key, ImageView imageView) {
		// Cancels the task bound to this view earlier so its result is not delivered; any
		// exception from cancel is ignored.
		if (imageView.getTag() != null && imageView.getTag() instanceof ImageLoadTask) {
			try {
				((ImageLoadTask) imageView.getTag()).cancel(true);
			} catch (Exception e) {
			}
			imageView.setTag(null);
		}

		ImageLoadTask imageLoadTask = new ImageLoadTask(key, new ImageViewLoadListener(imageView));
		// From Honeycomb on, execute() runs tasks one at a time, so the thread pool executor is
		// used to let downloads run in parallel.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			imageLoadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		} else {
			imageLoadTask.execute();
		}

		// The tag is set to the new task, and onLoadFinished compares against it, so only the
		// latest task's result is applied.
		imageView.setTag(imageLoadTask);
	}
}
