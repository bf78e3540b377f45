// Stands in for ShareSDK's platform handle (cn.sharesdk.framework.Platform), which no registry
// serves. Nothing leaves the device: a share completes, and a sign-in (showUser) completes for one
// test account, TEST_USER_ID / TEST_USER_NAME. Either answer reaches the listener on the main
// thread after the current message, so a listener set just after the call still hears it.
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public class Platform {
    public static final String TEST_USER_ID = "test-openid-0001";
    public static final String TEST_USER_NAME = "测试用户";

    private static final int ACTION_USER_INFO = 8;
    private static final int ACTION_SHARE = 9;

    private PlatformActionListener listener;
    private boolean valid;

    Platform() {
    }

    public boolean isValid() {
        return valid;
    }

    public void removeAccount() {
        valid = false;
    }

    public void SSOSetting(boolean disabled) {
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void showUser(String account) {
        HashMap<String, Object> res = new HashMap<String, Object>();
        res.put("id", TEST_USER_ID);
        res.put("nickname", TEST_USER_NAME);
        valid = true;
        complete(ACTION_USER_INFO, res);
    }

    public void share(ShareParams params) {
        complete(ACTION_SHARE, new HashMap<String, Object>());
    }

    public Db getDb() {
        return new Db();
    }

    private void complete(final int action, final HashMap<String, Object> res) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onComplete(Platform.this, action, res);
                }
            }
        });
    }

    public static class ShareParams {
        public String text;
        public String imagePath;
        public String title;
        public String url;
        public int shareType;
    }

    /** The signed-in account. */
    public static class Db {
        public String getUserId() {
            return TEST_USER_ID;
        }

        public String getUserName() {
            return TEST_USER_NAME;
        }
    }
}
