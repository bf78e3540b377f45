/*
 * Drives an in-app update flow for one activity. checkUpdate or VersionCheckCallback sets the
 * target APK path from the server's version data and shows a forced or optional update dialog;
 * those dialogs' buttons call startDownload, which runs DownloadTask off the UI thread. The task
 * streams the APK to apkPath, reports progress through a status-bar notification and a spinner
 * dialog, and checks that the file is this package signed with the installed keys. It then hands
 * the file to the system installer. showLoading and hideLoading overlay a loading layout on the
 * activity's content.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.quabelor.quxiu.R;
import com.quabelor.quxiu.application.BaseApplication;
import com.quabelor.quxiu.model.Version;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;

public final class UpdateChecker {
  public Activity activity;
  /**
   * Each dialog is built on its first show and then reused unchanged, so its title and text stay
   * those of the first version shown.
   */
  Dialog optionalDialog;
  Dialog forceDialog, noticeDialog;
  protected View loadingView;
  Notification notification;
  /**
   * Assigned by ShowProgressRunnable on the UI thread when a download starts.
   */
  ProgressDialog progressDialog = null;
  NotificationManager notificationManager;

  private DownloadTask downloadTask;
  /**
   * Static, so the path set by checkUpdate or VersionCheckCallback is shared by every instance and
   * must be set before startDownload.
   */
  static String apkPath;
  protected FrameLayout contentContainer;
  /**
   * Byte length reported by the server; getContentLength gives -1 when the length is unknown,
   * which switches the notification to an indeterminate bar.
   */
  long contentLength;

  /**
   * Caches the notification service up front. The activity is also used for dialogs, UI-thread
   * posts and package queries.
   */
  public UpdateChecker(Activity activity) {
    this.activity = activity;
    notificationManager = ((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE));
  }


  /**
   * Downloads the APK at the first argument into apkPath off the UI thread, and finishes by
   * launching the installer. Each handled outcome returns null and is reported only through
   * notification id 1234.
   */
  public final class DownloadTask extends AsyncTask<String, String, String> {
    @Override
    protected final String doInBackground(String... url) {
      // Posts notification 1234 with the update layout before any network work, so progress and
      // errors later just change its views and re-post the same id. Its content intent wraps an
      // empty Intent.
      notification = new Notification(R.drawable.ic_launcher, "升级", System.currentTimeMillis());
      notification.contentView = new RemoteViews(activity.getPackageName(), R.layout.update);
      PendingIntent nothingIntent = PendingIntent.getActivity(activity, 0, new Intent(), 0);
      notification.contentIntent = nothingIntent;
      notificationManager.notify(1234, notification);

      InputStream in = null;
      OutputStream out = null;
      try {
        // The progress dialog has to be created on the UI thread, so it is posted rather than
        // shown from this background thread.
        activity.runOnUiThread(new ShowProgressRunnable(UpdateChecker.this));

        File file = new File(apkPath);
        // Only the parent directories are created here; FileOutputStream then creates or truncates
        // the file itself.
        if (!file.exists()) {
          file.getParentFile().mkdirs();
        }
        out = new FileOutputStream(file);
        URL u = new URL(url[0]);
        HttpURLConnection urlCon = (HttpURLConnection) u.openConnection();
        // Any status other than 200 stops the download: the notification shows a
        // connection-failure label, and the done runnable is posted to the UI thread.
        if (urlCon.getResponseCode() != 200) {
          notification.contentView.setTextViewText(R.id.update_logo_label, "连接服务器失败");
          notificationManager.notify(1234, notification);
          activity.runOnUiThread(new DownloadDoneRunnable(UpdateChecker.this));
          return null;
        }
        contentLength = urlCon.getContentLength();
        in = urlCon.getInputStream();
        int len = 0;
        byte b[] = new byte[1024];
        long readSize = 0;
        int progress = 0;
        // Copies the body in 1 KB chunks until read returns -1.
        while ((len = in.read(b)) != -1) {
          out.write(b, 0, len);
          readSize += len;
          int newProgress = 0;
          // With an unknown length, the bar is switched to indeterminate once, using progress
          // going from 0 to 1 as the flag, and no percentage is shown.
          if (contentLength <= 0) {
            if (progress == 0) {
              ++progress;
              notification.contentView.setProgressBar(R.id.update_progressBar, 0, 0, true);
              notificationManager.notify(1234, notification);
            }
            continue;
          }
          // progress counts the percent steps already posted, so the notification is updated about
          // once per whole percent. For example, with a length of 2,000,000, the first chunk posts
          // at 0%; after 20,480 bytes newProgress is 1, equal to progress, so it posts again and
          // progress becomes 2.
          newProgress = (int) (readSize * 100 / contentLength);
          if (newProgress >= progress) {// 1%时再更新
            ++progress;
            // Scales both the maximum and the current value down by 10 after the int cast; the
            // ratio the bar shows is unchanged.
            notification.contentView.setProgressBar(R.id.update_progressBar,
                (int) (contentLength) / 10, (int) (readSize) / 10, false);
            notification.contentView.setTextViewText(R.id.update_logo_label, (readSize * 100 / contentLength) + "%");
            notificationManager.notify(1234, notification);
          }
        }
        out.flush();
        // Posted before the signature check, so the UI side is told the download is done whether
        // or not the APK passes.
        activity.runOnUiThread(new DownloadDoneRunnable(UpdateChecker.this));
        // A file that is not this package signed with the installed app's keys is not opened; only
        // the notification reports the failure.
        if (!isSignedLikeThisApp(file)) {
          notification.contentView.setViewVisibility(R.id.update_progressBar, View.INVISIBLE);
          notification.contentView.setTextViewText(R.id.update_logo_label, "安装包校验失败");
          notificationManager.notify(1234, notification);
          return null;
        }
        notification.contentView.setViewVisibility(R.id.update_progressBar, View.INVISIBLE);
        notification.contentView.setTextViewText(R.id.update_logo_label, "下载完成");
        notificationManager.notify(1234, notification);
        // Opens the saved file with the system package installer through a file Uri and the APK
        // MIME type.
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        activity.startActivity(intent);
        return null;
      } catch (MalformedURLException e) {
        e.printStackTrace();
        notification.contentView.setTextViewText(R.id.update_logo_label, "下载失败");
        notificationManager.notify(1234, notification);
        activity.runOnUiThread(new DownloadDoneRunnable(UpdateChecker.this));
        return null;
      } catch (IOException e) {
        e.printStackTrace();
        notification.contentView.setTextViewText(R.id.update_logo_label, "下载失败");
        notificationManager.notify(1234, notification);
        activity.runOnUiThread(new DownloadDoneRunnable(UpdateChecker.this));
        return null;
      } finally {
        if (in != null) {
          try {
            in.close();
          } catch (IOException e) {
            e.printStackTrace();
          }
        }
        if (out != null) {
          try {
            out.close();
          } catch (IOException e) {
            e.printStackTrace();
          }
        }
      }
    }
  }

  /**
   * Returns true only if the archive parses, has at least one signature, has this app's package
   * name, and its signature array equals the installed app's array element by element in the same
   * order. If the installed package cannot be found, it returns false.
   */
  private boolean isSignedLikeThisApp(File apk) {
    PackageManager pm = activity.getPackageManager();
    PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
    if (archive == null || archive.signatures == null || archive.signatures.length == 0
        || !activity.getPackageName().equals(archive.packageName)) {
      return false;
    }
    try {
      PackageInfo installed = pm.getPackageInfo(activity.getPackageName(), PackageManager.GET_SIGNATURES);
      return Arrays.equals(installed.signatures, archive.signatures);
    } catch (PackageManager.NameNotFoundException e) {
      return false;
    }
  }

  /**
   * Appends splitJoin after each match of split; for example, "a；b" with "\n" becomes "a；\nb".
   * split is a regular expression, so it must be escaped if it contains regex characters.
   */
  final static String formatDesc(String desc, String split, String splitJoin) {
    return desc.replaceAll(split, split + splitJoin);
  }

  /**
   * Builds the forced dialog once with only the third button, whose click downloads the APK and
   * closes the dialog. It keeps the dialog's default cancel settings. Descriptions containing ；
   * are left-aligned because formatDesc breaks them into lines.
   */
  protected final void showForceUpdateDialog(Version version) {
    if (forceDialog == null) {
      forceDialog = new Dialog(activity, R.style.dialog_loaing);
      View log = LayoutInflater.from(activity).inflate(R.layout.dialog_update, null);
      forceDialog.setContentView(log);
      TextView updateTitle = (TextView) log.findViewById(R.id.update_title);
      TextView updateDetails = (TextView) log.findViewById(R.id.update_details);
      updateTitle.setText("检测到新版本v" + version.getVersion());
      updateDetails.setText(formatDesc(version.getDesc().trim(), "；", "\n"));
      if (version.getDesc().contains("；")) {
        updateDetails.setGravity(Gravity.LEFT);
      }
      Button btn = (Button) log.findViewById(R.id.method_three);
      btn.setText("确定升级");
      log.findViewById(R.id.method_three).setVisibility(View.VISIBLE);
      log.findViewById(R.id.method_three).setOnClickListener(new ForceUpdateListener(this, version));

      log.findViewById(R.id.method_one).setVisibility(View.GONE);
      log.findViewById(R.id.method_two).setVisibility(View.GONE);
    }
    forceDialog.show();
  }

  /**
   * Builds the optional dialog once with the first two buttons: the first only dismisses the
   * dialog, and the second downloads the update. The dialog can be closed by back or by an outside
   * touch.
   */
  protected final void showOptionalUpdateDialog(Version version) {
    if (optionalDialog == null) {
      optionalDialog = new Dialog(activity, R.style.dialog_loaing);
      View log = LayoutInflater.from(activity).inflate(R.layout.dialog_update, null);
      optionalDialog.setContentView(log);
      optionalDialog.setCancelable(true);
      optionalDialog.setCanceledOnTouchOutside(true);
      TextView updateTitle = (TextView) log.findViewById(R.id.update_title);
      TextView updateDetails = (TextView) log.findViewById(R.id.update_details);
      updateTitle.setText("检测到新版本v" + version.getVersion());
      updateDetails.setText(formatDesc(version.getDesc().trim(), "；", "\n"));
      if (version.getDesc().contains("；")) {
        updateDetails.setGravity(Gravity.LEFT);
      }
      log.findViewById(R.id.method_one).setVisibility(View.VISIBLE);
      log.findViewById(R.id.method_two).setVisibility(View.VISIBLE);
      log.findViewById(R.id.method_one).setOnClickListener(new ForceUpdateDismissListener(this));
      log.findViewById(R.id.method_two).setOnClickListener(new OptionalUpdateListener(this, version));
      log.findViewById(R.id.method_three).setVisibility(View.GONE);

    }
    optionalDialog.show();
  }

  /**
   * Acts only when getIs_up() is "1". It sets the shared apkPath under external storage, named
   * after the version, so version 2.1 gives <external>/shopapp/2.1.apk. It then shows the forced
   * dialog when getIf_qzup() is "1" and the optional one otherwise. Any other getIs_up() value
   * does nothing, and a null value throws from equals.
   */
  public final void checkUpdate(Version itemVersion110) {
    if (itemVersion110.getIs_up().equals("1")) {
      apkPath = Environment.getExternalStorageDirectory() + "/shopapp/" + itemVersion110.getVersion() + ".apk";
      if (itemVersion110.getIf_qzup().equals("1")) {
        // Only this path sets BaseApplication.retryCount; the forced branch of
        // VersionCheckCallback does not.
        BaseApplication.retryCount = 1;
        showForceUpdateDialog(itemVersion110);
      } else {
        showOptionalUpdateDialog(itemVersion110);
      }
    }
  }

  /**
   * Starts a new task on each call; apkPath must already be set because the task writes there.
   */
  protected final void startDownload(String apkUrl) {
    downloadTask = new DownloadTask();
    downloadTask.execute(apkUrl);
  }

  /**
   * Version name of the installed package; throws if the package lookup fails.
   */
  public final String getVersionName() throws PackageManager.NameNotFoundException {
    return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
  }

  /**
   * Overlays the loading layout on the activity's content frame, finding the frame and inflating
   * the layout only once. Its cover child is hidden on every call.
   */
  public final void showLoading() {
    if (contentContainer == null) {
      contentContainer = (FrameLayout) activity.getWindow().getDecorView().findViewById(android.R.id.content);
    }
    if (loadingView == null) {
      loadingView = LayoutInflater.from(activity).inflate(R.layout.loading, null);
    }
    loadingView.findViewById(R.id.cover).setVisibility(View.GONE);
    // Removing first means a repeated call re-adds the view instead of adding a view that already
    // has a parent, which would throw.
    contentContainer.removeView(loadingView);/** 检查是否有添加过此view **/
    contentContainer.addView(loadingView);
  }

  /**
   * Does nothing until showLoading has located the content frame; if the view is not present, the
   * frame is left unchanged.
   */
  public final void hideLoading() {
    if (contentContainer != null) {
      contentContainer.removeView(loadingView);
    }
  }

}
