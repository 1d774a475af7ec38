/*
 * Receives a FileInfo on success, or null together with the exception on failure.
 */
package com.chat.client;

import com.chat.model.FileInfo;

public interface UploadListener {
	void onUploaded(FileInfo result, Exception e);
}
