package com.torrofen.bancoob;

import java.io.File;

/**
 * onLoadStart and onLoadFinished run on the UI thread; decode runs on the worker thread.
 */
public interface ImageLoadListener {

	public void onLoadStart();

	public Object decode(File file);

	public void onLoadFinished(Object result, ImageLoadTask task);
}
