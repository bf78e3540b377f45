/*
 * Shares a title, text, link and image through ShareSDK, or passes them to a screen.
 * shareInBackground hands everything to a ShareTask and executes it. shareContent fills
 * platform-specific share parameters and registers a ShareCallback that reports to the caller's
 * ShareResult. openShareActivity puts the fields into an intent for ShareActivity as extras.
 */
package com.quabelor.quxiu.service;

import android.content.Context;
import android.content.Intent;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.quabelor.quxiu.activity.ShareActivity;

import unnamed.ShareCallback;
import unnamed.ShareTask;

public final class ShareService {

    public static void shareInBackground(Context context,
                                         QuickLoginService.Type type, String text,
                                         String url, String title, String imagePath) {
        new ShareTask(imagePath, context,
                url, text, type, title).execute();
    }

    public static void shareContent(Context context,
                                    QuickLoginService.Type type, String text,
                                    String url, String title, String imagePath,
                                    ShareService.ShareResult result) {
        ShareCallback shareCallback = new ShareCallback(context, result);
        // Only WEIXIN, WXMOMENT and SINA are handled; for QQ or ALIPAY nothing is shared and the
        // ShareResult is never called.
        switch (type) {
            case WEIXIN:
                Wechat.ShareParams wechatParams = new Wechat.ShareParams();
                Platform wechatPlatform = ShareSDK.getPlatform(context, Wechat.NAME);
                wechatParams.shareType = 4;
                wechatParams.title = title;
                wechatParams.text = text;
                if (url != null) {
                    wechatParams.url = url.replace("https", "http");
                }
                // The image path is set only when given, so a null leaves the params' own default
                // in place.
                if (imagePath != null) {
                    wechatParams.imagePath = imagePath;
                }
                wechatPlatform.setPlatformActionListener(shareCallback);
                wechatPlatform.share(wechatParams);
                break;

            case WXMOMENT:
                WechatMoments.ShareParams momentsParams = new WechatMoments.ShareParams();
                Platform momentsPlatform = ShareSDK.getPlatform(context, WechatMoments.NAME);
                momentsParams.shareType = 4;
                momentsParams.title = title;
                momentsParams.text = text;
                if (url != null) {
                    momentsParams.url = url.replace("https", "http");
                }
                if (imagePath != null) {
                    momentsParams.imagePath = imagePath;
                }
                momentsPlatform.setPlatformActionListener(shareCallback);
                momentsPlatform.share(momentsParams);
                break;

            // Weibo gets only the text and image; title and url are not passed for this type.
            case SINA:
                Platform.ShareParams weiboParams = new SinaWeibo.ShareParams();
                Platform weiboPlatform = ShareSDK.getPlatform(context, SinaWeibo.NAME);
                weiboParams.text = text;
                if (imagePath != null) {
                    weiboParams.imagePath = imagePath;
                }

                weiboPlatform.setPlatformActionListener(shareCallback);
                weiboPlatform.share(weiboParams);
                break;
        }
    }

    /**
     * The extra keys "title", "text", "url" and "image" must match what ShareActivity reads.
     */
    public static void openShareActivity(Context context,
                                         String title, String text,
                                         String url, String image) {
        Intent intent = new Intent(context, ShareActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("text", text);
        intent.putExtra("url", url);
        intent.putExtra("image", image);
        context.startActivity(intent);
    }

    /**
     * Receives the outcome from the ShareCallback that shareContent registers.
     */
    public static abstract interface ShareResult {
        public abstract void onShareSuccess();

        public abstract void onShareFailure();
    }
}
