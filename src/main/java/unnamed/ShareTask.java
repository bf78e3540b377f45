/*
 * Prepares and sends a share on a background thread. If url contains an http or https address, the
 * image comes from the bitmap cache or is downloaded and saved to a fixed file, and that path goes
 * with the share. shareText is split at its first '#', and a utm_medium parameter naming the
 * target is added before the fragment. The link goes to ShareService for WEIXIN and WXMOMENT, or
 * to SinaShareActivity with re-encoded query values for SINA. Any other type sends nothing.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;

import com.quabelor.quxiu.activity.SinaShareActivity;
import com.quabelor.quxiu.service.QuickLoginService;
import com.quabelor.quxiu.service.ShareService;

import java.nio.charset.Charset;
import java.util.concurrent.CountDownLatch;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ShareTask extends AsyncTask<Object, Object, Object> {

	final String url;
	final String content;
	final Context context;
	final String shareText;
	final QuickLoginService.Type shareType;
	final String title;
	/**
	 * Count of one, released once by ShareImageListener after saving or on error. doInBackground
	 * blocks on it after a cache miss.
	 */
	final CountDownLatch imageFetched = new CountDownLatch(1);
	
    public ShareTask(String url,Context context,String shareText,String content,QuickLoginService.Type shareType,String title){		
		this.url = url;
		this.context = context;
		this.shareText = shareText;
		this.content = content;
		this.shareType = shareType;
		this.title = title;
	}
	
	@Override
	protected final Object doInBackground(Object... params) {

		String imagePath = null;
		
		boolean isHasImage = false;
		// The literal text "null" is treated the same as no url.
		if (url != null && !"null".equals(url)) {
			String regEx = "https?://(([a-zA-z0-9]|-){1,}\\.){1,}[a-zA-z0-9]{1,}-*";
			Pattern r = Pattern.compile(regEx);
			Matcher m = r.matcher(url);
			if (m.find()) {
				isHasImage = true;
			}
		}
		if (isHasImage) {
			// The path is set before the image is known to exist and stays set even if the
			// download fails.
			imagePath = "/sdcard/quxiu/share/share.jpg";
			Bitmap bitmap = BitmapUtil.getCachedBitmap(url);
			// On a cache miss the download is started on the UI thread, so context must be an
			// Activity. This task waits until the download is saved or has failed.
			if (bitmap == null) { // 缓存中没有bitmap时重新下载
				((Activity) context).runOnUiThread(new ShareImageFetcher(this));
				try {
					// If the thread is interrupted, the stack trace is printed and the share goes
					// on without the image being confirmed.
					imageFetched.await();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			} else {
				BitmapUtil.saveBitmap(bitmap, "/sdcard/quxiu/share/", "share.jpg");
			}
		}
		
		// 检查是否有锚点
		String suffixUrl = "";
		// A null shareText becomes "", so the link is built from an empty string.
		String link = (shareText == null ? "" : shareText);
		String postfixUrl = content;
		// shareType must not be null, since switching on a null enum throws NullPointerException.
		switch (shareType) {
		// 分享到微信
		case WEIXIN:
			// Example: "p/x?id=1#top" gives suffixUrl "#top" and link "p/x?id=1", so postfixUrl
			// becomes "p/x?id=1&utm_medium=weixin#top". Without a '?', "p/x" becomes
			// "p/x?&utm_medium=weixin".
			if (link.contains("#")) {
				suffixUrl = link.substring(link.indexOf("#"));
				link = link.substring(0, link.indexOf("#"));
			}
			postfixUrl = link;
			if (link.contains("?"))
				postfixUrl += "&" + "utm_medium=weixin";
			else
				postfixUrl += "?&" + "utm_medium=weixin";
			postfixUrl += suffixUrl;
			// content is sent as the share text and postfixUrl as the link. imagePath is null when
			// url held no address.
			ShareService.shareContent(context, shareType, content, postfixUrl,title, imagePath, null);
			break;
		// 分享到朋友圈
		case WXMOMENT:
			// Same steps as WEIXIN, with utm_medium=pengyouquan.
			if (link.contains("#")) {
				suffixUrl = link.substring(link.indexOf("#"));
				link = link.substring(0, link.indexOf("#"));
			}
			postfixUrl = link;
			if (link.contains("?"))
				postfixUrl += "&" + "utm_medium=pengyouquan";
			else
				postfixUrl += "?&" + "utm_medium=pengyouquan";
			postfixUrl += suffixUrl;
			ShareService.shareContent(context, shareType, content, postfixUrl,title, imagePath, null);
			break;
		// 分享到新浪微博
		case SINA:
			if (link.contains("#")) {
				suffixUrl = link.substring(link.indexOf("#"));
				link = link.substring(0, link.indexOf("#"));
			}
			// Unlike the WeChat cases, a link without a '?' gets "?utm_medium=weibo" with no extra
			// '&'.
			if (link.contains("?")) {// 存在传参
				postfixUrl = link + "&utm_medium=weibo";
			} else {
				postfixUrl = link + "?utm_medium=weibo";
			}
			// 特殊字符转译处理
			Uri uri = Uri.parse(postfixUrl);
			// This keeps everything up to and including the '?'. Each query parameter is then
			// decoded by Uri and re-encoded with UrlCodec. getQueryParameterNames lists each key
			// once and getQueryParameter returns its first value, so a repeated key keeps only one
			// value.
			String newPostfixUrl = postfixUrl.substring(0, postfixUrl.indexOf("?") + 1);
			for (String key : uri.getQueryParameterNames()) {
				String value = uri.getQueryParameter(key);
				String newValue = UrlCodec.encode(value, Charset.forName("UTF-8"), UrlCodec.encodeSet, false);
				newPostfixUrl += key + "=" + newValue + "&";
			}
			// utm_medium is always present, so the last character is always a trailing '&'.
			// Dropping it and re-adding the fragment gives, for example,
			// "p/x?id=1&utm_medium=weibo#top".
			newPostfixUrl = newPostfixUrl.substring(0, newPostfixUrl.length() - 1) + suffixUrl;
			Intent intent = new Intent(context, SinaShareActivity.class);
			// The URL is appended directly to content with no separator.
			intent.putExtra("content", content + newPostfixUrl);
			intent.putExtra("url", newPostfixUrl);
			intent.putExtra("imagePath", imagePath);
			intent.putExtra("title", title);
			context.startActivity(intent);
			break;
		default:
			break;
		}
		
		// There is no onPostExecute, so the return value is never used.
		return null;
	}
	
}
