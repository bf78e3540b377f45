/*
 * Fetches and parses url with Jsoup off the main thread, stores the result in activity.document,
 * then posts message 291 for ShareMessageHandler.
 */
package unnamed;

import com.quabelor.quxiu.activity.BrowserActivity;

import java.io.IOException;

import org.jsoup.Jsoup;

public final class PageLoadThread extends Thread {
    final BrowserActivity activity;
    final String url;

    public PageLoadThread(final BrowserActivity activity, final String url) {
        super();
        this.activity = activity;
        this.url = url;
    }

    @Override
    public final void run() {
        try {
            activity.document = Jsoup.connect(url).get();
            activity.mHandler.sendEmptyMessage(291);
        }
        catch (IOException ex) {
            // On failure no message is sent, so no share screen opens.
            ex.printStackTrace();
        }
    }
}
