/*
 * Handles message 547, which DiscoverPageLoadThread posts after the discover page is parsed. It
 * fills the fragment's share info from elements of that document. It then fills any missing title,
 * url or content with fixed defaults and opens the share screen with the result.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.quabelor.quxiu.fragment.DiscoverFragment;
import com.quabelor.quxiu.service.ShareService;

/**
 * 分享信息设置的Handler
 *
 */
public final class DiscoverShareMessageHandler extends Handler {

    final DiscoverFragment fragment;
    
    public DiscoverShareMessageHandler(DiscoverFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void handleMessage(Message msg) {
        // Other message codes are ignored. This branch relies on document having been set before
        // 547 arrives.
        switch (msg.what) {
            case 547:
                // The title entry is checked first. The other three are each read only when
                // present as well.
                if (fragment.document.getElementById("app-share-title") != null) {
                    fragment.shareInfo.title = fragment.document.getElementById("app-share-title").text();
                    // An absent element keeps the current value: with no app-share-url element,
                    // url stays as it was.
                    fragment.shareInfo.url = fragment.document.getElementById("app-share-url") != null ? fragment.document.getElementById("app-share-url").text() : fragment.shareInfo.url;
                    fragment.shareInfo.content = fragment.document.getElementById("app-share-content") != null ? fragment.document.getElementById("app-share-content").text() : fragment.shareInfo.content;
                    fragment.shareInfo.imageUrl = fragment.document.getElementById("app-share-image") != null ? fragment.document.getElementById("app-share-image").text() : fragment.shareInfo.imageUrl;
                }
                // The defaults apply whether or not the page had a title. A non-null value left
                // from an earlier message is kept.
                if (fragment.shareInfo.title == null) {
                    fragment.shareInfo.title = "品牌特卖";
                }
                if (fragment.shareInfo.url == null) {
                    fragment.shareInfo.url = "http://m.shop.example/discover.html";
                }
                if (fragment.shareInfo.content == null) {
                    fragment.shareInfo.content = "优选内衣专家 超低折扣热卖中 ! ";
                }
                new StringBuilder("shareInfo: ").append(fragment.shareInfo.toString());
                // imageUrl has no default and may be passed as null.
                ShareService.openShareActivity(fragment.getActivity(), 
                        fragment.shareInfo.title, fragment.shareInfo.content, 
                        fragment.shareInfo.url, fragment.shareInfo.imageUrl);
                break;
        }
        return;
    }
}
