/*
 * Callbacks for a download: progress in bytes, success with the url and saved path, and failure.
 */
package download;

public interface DownloadListener {
    public interface Callback {
        void onProgress(int current, int total);
        void onSuccess(String url, String path);
        void onError(Exception error);
    }
}
