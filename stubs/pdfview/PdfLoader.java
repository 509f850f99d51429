// Stand-in for the remote PDF pager of the PDF view-pager library the app bundled (not served on Maven
// Central): a ViewPager that, for an http(s) address, fetches the file into the cache directory with the
// app's own download package and reports progress, success or error through the callback.
package pdfview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.viewpager.widget.ViewPager;

import java.io.File;

import download.DownloadController;
import download.DownloadListener;
import download.DownloadTask;

public class PdfLoader extends ViewPager {
    public PdfLoader(Context context, String url, DownloadListener.Callback callback) {
        super(context);
        if (url != null && url.startsWith("http")) {
            String path = new File(context.getCacheDir(), url.substring(url.lastIndexOf('/') + 1)).getPath();
            new Thread(new DownloadTask(new DownloadController(new Handler(Looper.getMainLooper()), callback), path, url)).start();
        }
    }
}
