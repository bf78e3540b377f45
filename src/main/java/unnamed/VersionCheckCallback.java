/*
 * Handles a version lookup result from UpdateService for an UpdateChecker. When an update is
 * flagged, it sets the shared APK path and shows the forced or optional dialog. Otherwise it shows
 * a notice dialog with the server's description and a single button that closes it. In every case
 * it then hides the owner's loading overlay.
 */
package unnamed;

import android.app.Dialog;
import android.os.Environment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.quabelor.quxiu.R;
import com.quabelor.quxiu.model.Version;
import com.quabelor.quxiu.service.UpdateService;

public final class VersionCheckCallback implements UpdateService.VersionListener {
  final UpdateChecker owner;

  public VersionCheckCallback(UpdateChecker updateChecker) {
    owner = updateChecker;
  }

  @Override public final void onVersionLoaded(Version version) {
    if (version.getIs_up().equals("1")) {
      UpdateChecker.apkPath = Environment.getExternalStorageDirectory() + "/shopapp/" + version.getVersion() + ".apk";
      if (version.getIf_qzup().equals("1")) {
        owner.showForceUpdateDialog(version);
      } else {
        owner.showOptionalUpdateDialog(version);
      }
    } else {
      // The notice dialog is built once per owner and reused, so it keeps the text of the first
      // description shown.
      if (owner.noticeDialog == null) {
        owner.noticeDialog = new Dialog(owner.activity, R.style.dialog_loaing);
        View log = LayoutInflater.from(owner.activity).inflate(R.layout.dialog_update, null);
        TextView updateTitle = (TextView) log.findViewById(R.id.update_title);
        TextView updateDetails = (TextView) log.findViewById(R.id.update_details);
        updateTitle.setText("提示");
        updateDetails.setText(UpdateChecker.formatDesc(version.getDesc().trim(), "；", "\n"));
        if (version.getDesc().contains("；")) {
          updateDetails.setGravity(Gravity.LEFT);
        }
        Button btn = (Button) log.findViewById(R.id.method_three);
        btn.setText("确定");
        log.findViewById(R.id.method_three).setVisibility(View.VISIBLE);
        log.findViewById(R.id.method_three).setOnClickListener(new NoticeDismissListener(owner));

        log.findViewById(R.id.method_one).setVisibility(View.GONE);
        log.findViewById(R.id.method_two).setVisibility(View.GONE);
        // Content and cancel settings are applied only when the dialog is first built; back and
        // outside touches close it.
        owner.noticeDialog.setContentView(log);
        owner.noticeDialog.setCancelable(true);
        owner.noticeDialog.setCanceledOnTouchOutside(true);
      }
      owner.noticeDialog.show();
    }
    // Runs after either branch, so the overlay added by showLoading is removed whether or not an
    // update is offered.
    owner.hideLoading();
  }
}
