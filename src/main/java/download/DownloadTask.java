/*
 * Streams a URL's response body into a file and reports through the owning controller's handler:
 * progress during the copy, then success or an error. The copy blocks the thread that calls run;
 * only the reports move to the handler.
 */
package download;

import android.os.Handler;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public final class DownloadTask implements Runnable {
    public final String url;
    public final DownloadController owner;
    public final String path;
    public DownloadTask(DownloadController owner, String path, String url) {
        this.owner = owner;
        this.path = path;
        this.url = url;
    }

    @Override
    public void run() {
        DownloadController _this = owner;
        String url = this.url;
        String path = this.path;
        FileOutputStream fos = null;
        HttpURLConnection fileInfoConnection = null;
        InputStream is = null;
        try {
            // The file is created or truncated before the URL is parsed, so a malformed URL still
            // leaves an empty file at path.
            File dest = new File(path);
            fos = new FileOutputStream(dest);
            URL apk_url = new URL(url);
            fileInfoConnection = (HttpURLConnection) apk_url.openConnection();
            // Content length is -1 when the response gives none, and that -1 is passed on as
            // total.
            int total = fileInfoConnection.getContentLength();
            byte[] buffer = new byte[1024];
            int current = 0;
            int last = 0;
            is = new BufferedInputStream(fileInfoConnection.getInputStream());
            while (true) {
                int len = is.read(buffer);
                if (len <= 0) break;
                fos.write(buffer, 0, len);
                current += len;
                last += len;
                // report progress roughly every 150 KiB
                if (_this.listener != null && last > 150 * 1024) {
                    // If every read fills the 1024-byte buffer, last first exceeds 153600 after
                    // 151 reads (154624 bytes); resetting it here starts the next interval.
                    last = 0;
                    Handler handler = _this.handler;
                    if (handler != null) {
                        handler.post(new NotifyProgress(_this, current, total));
                    }
                }
            }
            // Closing the file before posting success means it is fully written when onSuccess
            // runs.
            fileInfoConnection.disconnect();
            fos.close();
            Handler handler = _this.handler;
            if (handler == null) return;
            handler.post(new NotifySuccess(_this, url, path));
        } catch (MalformedURLException e) {
            // Both failures go through notifyError, which posts onError only when a handler
            // exists; any other exception leaves run without a report.
            _this.notifyError(e);
        } catch (IOException e) {
            _this.notifyError(e);
        } finally {
            // Cleanup runs on every path and ignores close failures, so they never replace the
            // result already reported.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException ignored) {
                }
            }
            if (fileInfoConnection != null) fileInfoConnection.disconnect();
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
