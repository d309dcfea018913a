/*
 * Reports a download result: the File on success, nothing on failure.
 */
package com.sysavia.myapplication.interfaces;

import java.io.File;

/**
 * 下载软件的接口
 * 
 * 
 */
public interface OnDownloadListener {
	void onDownloadSuccess(File file);

	void onDownloadFail();
}
