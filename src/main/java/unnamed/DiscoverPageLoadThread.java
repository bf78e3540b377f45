/*
 * Background thread that fetches the discover page and parses it with Jsoup into the fragment's
 * document. It then posts message 547 to the fragment's handler, which reads the share info from
 * that document.
 */
package unnamed;

import com.quabelor.quxiu.fragment.DiscoverFragment;

import java.io.IOException;

import org.jsoup.Jsoup;

/**
 * 加载网页的线程
 *
 */
public final class DiscoverPageLoadThread extends Thread {
    
    final DiscoverFragment fragment;
    
    public DiscoverPageLoadThread(DiscoverFragment fragment) {
        this.fragment = fragment;
    }
   
    @Override
    public final void run() {
        try {
            fragment.document = Jsoup.connect((ApiConfig.debug ? ApiConfig.testBaseUrl : "http://act.shop.example/") + "m/discover.html").get();
            fragment.mHandler.sendEmptyMessage(547);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
