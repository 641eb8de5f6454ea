/*
 * Streams an HTTP response body straight into a file on the request thread instead of buffering it
 * in memory. The target path comes from DownloadPath.create. Data is written to a temporary file
 * whose name ends in "z", which is renamed to the final path only after a complete copy. Each
 * stage posts a message (start, progress, success, failure, cancel), and handleMessage turns it
 * into a call to one of the empty callbacks that subclasses override. cancel() may be called from
 * another thread and stops the copy at the next chunk.
 */
package cn.com.garravo.android.download;

import android.content.Context;
import android.os.Message;

import cn.com.garravo.android.HakimApp;
import cn.com.garravo.android.utils.FileUtils;
import cn.com.garravo.android.utils.StreamUtils;

import com.loopj.android.http.AsyncHttpResponseHandler;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;

public class FileDownloadHandler extends AsyncHttpResponseHandler {

    /**
     * Codes 91 to 95 are this class's own; any other what is passed to the library's
     * handleMessage.
     */
    protected static final int MSG_START = 91;
    protected static final int MSG_PROGRESS = 92;
    protected static final int MSG_FAILURE = 93;
    protected static final int MSG_CANCEL = 94;
    protected static final int MSG_SUCCESS = 95;

    private DownloadInfo info;
    /**
     * Volatile because cancel() and the copy loop run on different threads. Nothing sets it back
     * to true, so a canceled instance cannot be reused.
     */
    private volatile boolean running = true;

    public FileDownloadHandler(DownloadInfo info) {
        super();
        this.info = info;
    }

    public void onDownloadStart() {
    }

    public void onProgress(double rate) {
    }

    public void onProgressPercent(int percentage) {
    }

    /**
     * rate is a percentage from 0 to 100, not a fraction.
     */
    protected void sendProgress(Double rate) {
        sendMessage(obtainMessage(MSG_PROGRESS, rate));
    }

    public void onDownloadSuccess(String path) {
    }

    public void onFailed() {
    }

    protected void sendFailure(String err) {
        sendMessage(obtainMessage(MSG_FAILURE, err));
    }

    public void onCancel() {
    }

    protected void sendSuccess(String path) {
        sendMessage(obtainMessage(MSG_SUCCESS, path));
    }

    protected void sendStart() {
        sendMessage(obtainMessage(MSG_START, null));
    }

    protected void sendCancel() {
        sendMessage(obtainMessage(MSG_CANCEL, null));
    }

    public void cancel() {
        running = false;
    }

    /**
     * Progress is delivered twice: as a truncated int, then as the raw double. For example, 42.7
     * becomes onProgressPercent(42) followed by onProgress(42.7).
     */
    @Override
    protected void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_START:
                onDownloadStart();
                break;
            case MSG_PROGRESS:
                Double rate = (Double) msg.obj;
                if (rate != null) {
                    onProgressPercent(rate.intValue());
                    onProgress(rate);
                }
                break;
            case MSG_SUCCESS:
                String path = (String) msg.obj;
                onDownloadSuccess(path);
                break;
            case MSG_FAILURE:
                onFailed();
                break;
            case MSG_CANCEL:
                onCancel();
                break;
            default:
                super.handleMessage(msg);
        }
    }

    /**
     * Calls onFailed directly rather than through a MSG_FAILURE message.
     */
    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable e) {
        onFailed();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        // The body is streamed to a file in sendResponseMessage and reported through
        // onDownloadSuccess, so no success message with the body is ever sent here.
    }

    /**
     * Runs on the request thread. Every exit except a cancel posts exactly one of success, failure
     * or cancel after MSG_START.
     */
    @Override
    public void sendResponseMessage(HttpResponse response) {
        HttpEntity entity = response.getEntity();
        FileOutputStream fos = null;
        String path = null;
        BufferedOutputStream bos = null;
        BufferedInputStream bis = null;

        try {
            sendStart();
            long total = entity.getContentLength();

            InputStream is = entity.getContent();
            if (total <= 0) {
                // With no declared length, the bytes currently readable without blocking are used
                // as the total instead.
                total = is.available();
            }
            // Bodies under 10 KiB (10240 bytes) are rejected as not being a real file.
            if (total < 1024 * 10) {
                sendFailure("unavailable response content with content length : " + total);
                is.close();
                return;
            }

            DownloadPath downloadPath = DownloadPath.create(info, total);
            if (downloadPath == null || downloadPath.path == null) {
                is.close();
                sendCancel();
                return;
            }

            File t = new File(downloadPath.path);
            // A finished file of exactly the expected length is reported as a success without
            // downloading again.
            if (t.exists() && t.length() == total) {
                sendSuccess(downloadPath.path);
                is.close();
                return;
            }

            // data is written to a temporary file ending in "z" and renamed when complete
            path = downloadPath.path + "z";

            byte[] buf = new byte[1024 * 32];
            int read = 0;
            long lastSendTime = System.currentTimeMillis();
            long sumlen = 0;
            boolean canceled = false;

            bis = new BufferedInputStream(is, 1024 * 8);
            if (downloadPath.type == DownloadPath.TYPE_EXTERNAL) {
                fos = new FileOutputStream(path);
            } else {
                // openFileOutput writes to the files directory. That is the same place
                // getInternalDir() points to, so this file is the same one as path and can be
                // renamed or deleted through it.
                String tempPath = DownloadPath.buildFileName(info).toString() + "z";
                fos = HakimApp.getInstance().openFileOutput(tempPath, Context.MODE_PRIVATE);
            }
            bos = new BufferedOutputStream(fos);

            sendProgress(0D);
            while ((read = bis.read(buf)) != -1) {
                // The flag is checked after each read and before writing, so the chunk just read
                // is dropped on cancel.
                if (running == false) {
                    sendCancel();
                    canceled = true;
                    break;
                }
                bos.write(buf, 0, read);

                sumlen += read;
                long now = System.currentTimeMillis();
                // Progress is posted at most about once every 1.5 s; for example, 3 MB of a 10 MB
                // total posts 30.0.
                if (now - lastSendTime > 1500) {
                    sendProgress(sumlen * 100.0 / total);
                    lastSendTime = now;
                }
            }
            if (!canceled) {
                sendProgress(100D);

                // Buffered bytes are flushed before the rename so that the final file is complete.
                bos.flush();
                fos.close();
                bis.close();
                bos.close();

                FileUtils.renameFile(path, downloadPath.path);
                sendSuccess(downloadPath.path);
                return;
            }
        } catch (Exception e) {
            // Any exception, including one from the rename, ends as a failure, and the temporary
            // file is deleted.
            sendFailure(e.getMessage());
            StreamUtils.closeQuietly(bis);
            StreamUtils.closeQuietly(bos);
            StreamUtils.closeQuietly(fos);
            FileUtils.deleteFileByPath(path);
            return;
        }

        // canceled: release the streams and drop the partial file
        try {
            // Reached only after a cancel. The streams are closed and the partial temporary file
            // is removed; errors here are swallowed.
            StreamUtils.closeQuietly(bis);
            StreamUtils.closeQuietly(bos);
            StreamUtils.closeQuietly(fos);
            FileUtils.deleteFileByPath(path);
        } catch (Exception e) {
        }
    }
}
