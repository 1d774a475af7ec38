package com.torrofen.bancoob;

import java.io.File;

/**
 * Receives the stages of loading a downloaded file into a view.
 * onLoadStart and onLoadFinished run on the UI thread; decode runs on the worker thread.
 */
public interface ImageLoadListener {

	/**
	 * On load start.
	 */
	public void onLoadStart();

	/**
	 * Decode.
	 *
	 * @param file the file
	 * @return the object
	 */
	public Object decode(File file);

	/**
	 * On load finished.
	 *
	 * @param result the result
	 * @param task the task
	 */
	public void onLoadFinished(Object result, ImageLoadTask task);
}
