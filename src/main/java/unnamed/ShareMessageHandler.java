/*
 * Handles message 291, which PageLoadThread posts once activity.document holds the parsed page, by
 * filling activity.shareInfo and opening the share screen through ShareService. Page values come
 * from elements with fixed ids. Any field still null afterwards falls back to activity.mTitle,
 * activity.openUrl or a built-in text. Other message codes are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.quabelor.quxiu.activity.BrowserActivity;
import com.quabelor.quxiu.service.ShareService;

public final class ShareMessageHandler extends Handler {
    final BrowserActivity activity;

    public ShareMessageHandler(final BrowserActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void handleMessage(final Message message) {
        switch (message.what) {
            case 291: {
                // share data comes from the loaded page, falling back to the page title and URL
                if (activity.document.getElementById("app-share-title") != null) {
                    // text() returns the element's text content, so share values must be written
                    // as element text, not as attributes.
                    activity.shareInfo.title = activity.document.getElementById("app-share-title").text();
                    // The url, content and image elements are read only when the title element
                    // exists.
                    if (activity.document.getElementById("app-share-url") != null) {
                        activity.shareInfo.url = activity.document.getElementById("app-share-url").text();
                    }
                    if (activity.document.getElementById("app-share-content") != null) {
                        activity.shareInfo.content = activity.document.getElementById("app-share-content").text();
                    }
                    if (activity.document.getElementById("app-share-image") != null) {
                        activity.shareInfo.imageUrl = activity.document.getElementById("app-share-image").text();
                    }
                }
                // Only null fields are filled, so values left from an earlier share are kept.
                if (activity.shareInfo.title == null) {
                    activity.shareInfo.title = activity.mTitle;
                }
                if (activity.shareInfo.url == null) {
                    activity.shareInfo.url = activity.openUrl;
                }
                if (activity.shareInfo.content == null) {
                    activity.shareInfo.content = "\u4e50\u8863\u5185\u8863\u4e13\u5bb6 \u8d85\u4f4e\u6298\u6263\u70ed\u5356\u4e2d ! ";
                }
                new StringBuilder("shareInfo: ").append(activity.shareInfo.toString());
                // imageUrl has no fallback and may still be null here.
                ShareService.openShareActivity(activity, activity.shareInfo.title, activity.shareInfo.content, activity.shareInfo.url, activity.shareInfo.imageUrl);
            }
        }
    }
}
