/*
 * Reports a finished download's url and saved path to the controller's listener once the handler
 * runs it.
 */
package download;

public final class NotifySuccess implements Runnable {
    public final String url;
    public final DownloadController owner;
    public final String path;
    public NotifySuccess(DownloadController owner, String url, String path) {
        this.owner = owner;
        this.url = url;
        this.path = path;
    }

    @Override
    public void run() {
        owner.listener.onSuccess(url, path);
    }
}
