/*
 * Downloads a file from a URL over HTTP into the root of external storage, blocking the calling
 * thread until the body is fully written. Progress in bytes goes to an optional ProgressDialog,
 * and failures are posted to an optional Handler as empty messages carrying the negative codes
 * below. The caller gets the written File on success, or null when the URL is empty, storage is
 * not mounted or the transfer fails.
 */
package cn.com.garravo.android.download;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Environment;
import android.os.Handler;

import cn.com.garravo.android.utils.StringUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpResponse;

public class ApkDownloader {
	/**
	 * Sent as Message.what when external storage is not in the mounted state.
	 */
	public static final int ERROR_STORAGE_UNAVAILABLE = -2;
	/**
	 * Sent as Message.what when the request, the file open or the copy throws.
	 */
	public static final int ERROR_DOWNLOAD = -3;

	/**
	 * download file
	 * 
	 * @param context
	 *            the application context
	 * @param url
	 *            要下载的文件所在url
	 * @param dialog
	 *            显示进度的dialog，可以为null
	 * @param filename
	 *            下载后存放的文件名，要包含后缀，如果为null或空则以dyc.apk存放
	 * @param handler
	 *            错误处理handler 传回error 如果为null，则不传递消息
	 */
	public static File downloadApk(Context context, String url,
			ProgressDialog dialog, String query, String filename,
			Handler handler) {
		File file = null;
		if (StringUtils.isEmpty(url)) {
			return file;
		}
		// A null query is passed on to HttpHelper.execute as an empty string.
		String params = query == null ? "" : query;
		int downloadCount = 0;

		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			try {
				HttpResponse response = HttpHelper.execute(
						HttpHelper.createClient(context), url, params);

				// The dialog's maximum is the declared content length narrowed to int, so progress
				// and max are both counted in bytes.
				if (dialog != null)
					dialog.setMax((int) response.getEntity().getContentLength());

				InputStream is = response.getEntity().getContent();
				try {

				if (StringUtils.isEmpty(filename))
					filename = "dyc.apk";
				File target = new File(Environment.getExternalStorageDirectory(),
						filename);

				FileOutputStream fos = new FileOutputStream(target);
				BufferedInputStream bis = new BufferedInputStream(is);
				try {
				byte[] buffer = new byte[1024];
				int len;
				while ((len = bis.read(buffer)) != -1) {
					fos.write(buffer, 0, len);
					// Running byte total shown in the dialog; for example, after three full reads
					// of 1024 bytes it is 3072.
					downloadCount += len;
					if (dialog != null)
						dialog.setProgress(downloadCount);
				}
				} finally {
				// Both streams are closed even when a read or write throws, and the outer finally
				// then closes the raw entity stream.
				fos.close();
				bis.close();
				}
				// Assigned only after the copy loop ends without an exception, so every failure
				// path returns null.
				file = target;
				} finally {
				is.close();
				}
			} catch (IllegalStateException ex) {
				// a failed download returns null
				if (handler != null)
					handler.sendEmptyMessage(ERROR_DOWNLOAD);
			} catch (FileNotFoundException e) {
				if (handler != null)
					handler.sendEmptyMessage(ERROR_DOWNLOAD);
			} catch (IOException e) {
				if (handler != null)
					handler.sendEmptyMessage(ERROR_DOWNLOAD);
			}
		} else {
			// No request is made at all when storage is unavailable.
			if (handler != null)
				handler.sendEmptyMessage(ERROR_STORAGE_UNAVAILABLE);
		}
		return file;
	}

}
