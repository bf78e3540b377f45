/*
 * Handles the timer-finished message (what = 1): it stops WakeLockService if that service is
 * running, calls CDService.onTimerFinished, writes one finished-session row to the "recorder"
 * table and bumps a ContinueTimes counter. The duration is read from the default preferences via
 * SharedPrefs, while the counter lives in a separate named preferences file. Every message,
 * including 1, still reaches super.handleMessage afterwards.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

import com.quabelor.quxiu.application.BaseApplication;
import com.quabelor.quxiu.countdown.service.CDService;
import com.quabelor.quxiu.countdown.service.WakeLockService;
import com.quabelor.quxiu.countdown.utils.MyPomoRecorder;

import java.util.List;

public final class CartCountdownFinishHandler extends Handler {

	public CartCountdownFinishHandler(CDService s){
		service = s;
	}

	final CDService service;

	@Override
	public final void handleMessage(Message msg) {
		MyPomoRecorder recorder;
		switch (msg.what) {
			case 1:
				boolean isServiceRunning = false;

				ActivityManager myManager = (ActivityManager) BaseApplication
						.getInstance().getSystemService(
								Context.ACTIVITY_SERVICE);
				// Integer.MAX_VALUE asks for every running service, so the scan below finds
				// WakeLockService wherever it sits in the list; the match is by full class name.
				List<ActivityManager.RunningServiceInfo> runningService = myManager
						.getRunningServices(Integer.MAX_VALUE);
				for (int i = 0; i < runningService.size(); i++) {
					if (WakeLockService.class.getName().equals(runningService.get(i).service
							.getClassName())) {
						isServiceRunning = true;
						break;
					}
				}

				// Guarded so no stop request is sent when the scan found nothing.
				if (isServiceRunning) {
					this.service.stopService(new Intent(
							this.service,
							WakeLockService.class));
				}

				CDService.onTimerFinished(this.service);

				recorder = new MyPomoRecorder(this.service);
				// nt is always POMODORO here, so the type column below is always stored as 0.
				MyPomoRecorder.PomoType nt = MyPomoRecorder.PomoType.POMODORO;

				// An unset duration defaults to 20 minutes.
				int pomodoroDuration = SharedPrefs.getIntPref(BaseApplication.getInstance(),
						"pref_pomodoro_duration_new", 20);
				// 调试模式下按1分钟记录
				int durationMin = SharedPrefs.getBooleanPref(BaseApplication.getInstance(),
						"debug_mode", false) ? 1 : pomodoroDuration;
				String noteName = "title";

				// Seconds, not milliseconds; the start is backdated by the duration, e.g. now
				// 1000000 with 20 minutes gives start 1000000 - 1200 = 998800, or 999940 in debug
				// mode.
				long nowTimeStamp = System.currentTimeMillis() / 1000L;
				// The recorder's database field is filled with a writable database from its
				// dbHelper here, before the insert at the end goes through it.
				recorder.database = recorder.dbHelper.getWritableDatabase();
				recorder.values.put(MyPomoRecorder.COLUMN_TITLE, noteName);
				recorder.values.put(MyPomoRecorder.COLUMN_NOTES, "notes");
				recorder.values.put(MyPomoRecorder.COLUMN_START_TIME, nowTimeStamp - durationMin
						* 60);
				recorder.values.put(MyPomoRecorder.COLUMN_END_TIME, nowTimeStamp);
				recorder.values.put(
						MyPomoRecorder.COLUMN_TYPE,
						nt.equals(MyPomoRecorder.PomoType.POMODORO) ? 0
								: 1);
				recorder.database.insert("recorder", null, recorder.values);

				SharedPreferences sharedPreference = this.service
						.getSharedPreferences(
								"com.example.simplepomodoro_preferences",
								Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = sharedPreference.edit();
				// Read, add one, write back: an absent key starts at 0, so the first finish stores
				// 1, and commit writes synchronously.
				int ct = sharedPreference.getInt("ContinueTimes", 0);
				editor.putInt("ContinueTimes", ct + 1);
				editor.commit();

			default:
		}
		super.handleMessage(msg);
	}
}
