package com.quabelor.quxiu;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the app the way a launcher does (or, with -Durl, the way Android delivers a link), lets
 * it go on to the screens it opens itself, then prints the texts on the screen it stays on and
 * writes a picture of it. -Dtap=A,B,... then takes steps on it, one after the other, as a finger
 * and the phone's keys would: A taps the view whose id name or text is A (or the clickable view
 * holding it, or a list row through its list's item click), A=TEXT types TEXT into that field
 * (A=$sms the code the server stand-in last sent by SMS), ~A long-presses, back presses the Back
 * key; the screen after each is shown.
 * It is no test (its name does not end in Test); run it with
 *
 *   mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false [-Durl=URL] [-Dtap=A,B] [-Dpng=FILE] [-Dwait=SECONDS]
 *
 * The pictures: FILE (target/start.png) for the last screen, start-1.png, start-2.png... beside it for the
 * screens before each step. The shop server stand-in answers the app's calls; shop.api points the
 * app at it.
 *
 * It plays the phone's part as the app's host: the screens' lifecycle (a covered screen paused
 * and stopped, resumed when it is on top again, a finished one destroyed), results handed back
 * to the screen that asked, the app's own task as ActivityManager lists it, and the camera and
 * gallery, which answer a request for a picture with a plain one.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class StartApp {

	/** The app's task: its screens, the bottom one first. */
	private final List<ActivityController<? extends Activity>> started = new ArrayList<ActivityController<? extends Activity>>();

	/** The screens not resumed, and of those the ones stopped (covered by a screen that is not translucent). */
	private final Set<Activity> paused = new HashSet<Activity>(), stopped = new HashSet<Activity>();

	/** For each screen started for a result, who asked for it (the result's code and data unset). */
	private final Map<Activity, Result> asked = new HashMap<Activity, Result>();

	/** Results not yet handed back; each goes to its screen as that screen comes back on top. */
	private final List<Result> results = new ArrayList<Result>();

	private final Application app = RuntimeEnvironment.getApplication();

	/** How many toasts have been printed; each show() of a toast is printed once. */
	private int toastsPrinted;

	private final long quietMs = Long.parseLong(System.getProperty("wait", "4")) * 1000;

	/** A result for the screen that started another with startActivityForResult. */
	private static final class Result {
		final Activity caller;
		final Intent request;
		final int code;
		final Intent data;

		Result(Activity caller, Intent request, int code, Intent data) {
			this.caller = caller;
			this.request = request;
			this.code = code;
			this.data = data;
		}
	}

	@BeforeClass
	public static void startServer() {
		TestShop.server();
	}

	@Test
	public void start() throws Exception {
		String url = System.getProperty("url", "");
		Intent intent;
		if (url.isEmpty()) {
			intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		} else {
			intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
			if (info == null) {
				System.out.println("No screen of the app takes " + url);
				return;
			}
			intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
		}
		Activity screen = follow(new IntentForResult(intent, -1));
		String png = System.getProperty("png", "target/start.png");
		int n = 0;
		for (String tap : System.getProperty("tap", "").split(",")) {
			if (screen == null) {
				break;
			}
			if (tap.trim().isEmpty()) {
				continue;
			}
			show(screen, new File(png.replaceFirst("(\\.png)?$", "-" + (++n) + ".png")));
			if (!step(screen, tap.trim())) {
				break;
			}
			screen = follow(null);
		}
		if (screen == null) {
			System.out.println("Screen: none, the app has closed its last one (the phone shows its home screen)");
		} else {
			show(screen, new File(png));
		}
	}

	/** Takes one step of -Dtap on the screen; false when its view is not there. */
	private boolean step(Activity screen, String tap) {
		if (tap.equals("back")) {
			System.out.println("Back");
			// the key goes to the topmost window that takes keys: a dialog, a focusable popup or the screen
			View focused = null;
			for (View window : windows(screen)) {
				if (focused == null && (!(window.getLayoutParams() instanceof WindowManager.LayoutParams)
						|| (((WindowManager.LayoutParams) window.getLayoutParams()).flags & WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) == 0)) {
					focused = window;
				}
			}
			focused.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			focused.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
			return true;
		}
		boolean longPress = tap.startsWith("~");
		int typed = tap.indexOf('=');
		String name = tap.substring(longPress ? 1 : 0, typed > 0 ? typed : tap.length());
		View view = null;
		for (View window : windows(screen)) {
			if (view == null) {
				view = find(window, name, typed > 0);
			}
		}
		if (typed > 0) {
			String text = tap.substring(typed + 1).equals("$sms") ? TestShop.server().lastSmsCode() : tap.substring(typed + 1);
			System.out.println("Type: " + name + "=" + text + (view == null ? " (no such field on the screen)" : ""));
			if (view != null) {
				view.requestFocus();
				((TextView) view).setText(text);
				if (view instanceof EditText) {
					((EditText) view).setSelection(text.length());
				}
			}
			return view != null;
		}
		if (view == null) {
			System.out.println((longPress ? "Long-press: " : "Tap: ") + name + " (nothing on the screen)");
			return false;
		}
		// the view itself or its nearest holder that takes the finger; in a list, the row
		while (!(longPress ? view.isLongClickable() : view.isClickable()) && view.getParent() instanceof View
				&& !(view.getParent() instanceof AdapterView)) {
			view = (View) view.getParent();
		}
		boolean taken = longPress ? view.isLongClickable() : view.isClickable();
		if (view.getParent() instanceof AdapterView && !taken) {
			AdapterView<?> list = (AdapterView<?>) view.getParent();
			int position = list.getPositionForView(view);
			if (longPress) {
				taken = list.getOnItemLongClickListener() != null;
				if (taken) {
					list.getOnItemLongClickListener().onItemLongClick(list, view, position, list.getItemIdAtPosition(position));
				}
			} else {
				taken = list.performItemClick(view, position, list.getItemIdAtPosition(position));
			}
		} else if (longPress) {
			view.performLongClick();
		} else {
			view.performClick();
		}
		System.out.println((longPress ? "Long-press: " : "Tap: ") + name + (taken ? "" : " (nothing there takes it)"));
		return true;
	}

	/**
	 * The windows of the screen a finger reaches, the topmost first: its popup and its dialog
	 * while they show, then the screen itself.
	 */
	private List<View> windows(Activity screen) {
		List<View> windows = new ArrayList<View>();
		PopupWindow popup = shadowOf(app).getLatestPopupWindow();
		if (popup != null && popup.isShowing() && owner(popup.getContentView().getContext()) == screen) {
			windows.add(popup.getContentView().getRootView());
		}
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing() && owner(dialog.getContext()) == screen) {
			windows.add(dialog.getWindow().getDecorView());
		}
		windows.add(screen.getWindow().getDecorView());
		return windows;
	}

	private static Context owner(Context context) {
		while (!(context instanceof Activity) && context instanceof ContextWrapper) {
			context = ((ContextWrapper) context).getBaseContext();
		}
		return context;
	}

	private void show(Activity screen, File png) throws IOException {
		System.out.println("Screen: " + screen.getClass().getSimpleName());
		List<View> windows = windows(screen);
		Dialog dialog = ShadowDialog.getLatestDialog();
		for (int i = windows.size() - 1; i >= 0; i--) {
			if (i < windows.size() - 1) {
				System.out.println(dialog != null && windows.get(i) == dialog.getWindow().getDecorView() ? "Dialog:" : "Popup:");
			}
			printTexts(windows.get(i));
		}
		writePng(windows, png);
		System.out.println("Picture: " + png.getAbsolutePath());
	}

	/** The shown view with this id name, text or (while empty) hint; for typing, such a field. */
	private static View find(View view, String name, boolean field) {
		if (!view.isShown()) {
			return null;
		}
		boolean named = view.getId() > 0 && view.getId() >>> 24 == 0x7f
				&& name.equals(view.getResources().getResourceEntryName(view.getId()))
				|| view instanceof TextView && (name.equals(((TextView) view).getText().toString().trim())
						|| ((TextView) view).getText().length() == 0 && ((TextView) view).getHint() != null && name.equals(((TextView) view).getHint().toString().trim()));
		if (named && (!field || view instanceof EditText)) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), name, field);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/**
	 * Starts the intent, then each activity the app starts in turn, until no screen opens or
	 * closes for quietMs; the main looper runs meanwhile (its clock moves on, so delayed work runs
	 * too). Returns the screen on top, null when the app has closed its last one.
	 */
	private Activity follow(IntentForResult intent) throws IOException, InterruptedException {
		long lastStart = System.currentTimeMillis();
		for (int steps = 0; intent != null || System.currentTimeMillis() - lastStart < quietMs; steps++) {
			if (intent != null && steps < 200) {
				open(intent);
				lastStart = System.currentTimeMillis();
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(20);
			// the app shows one Toast again with new text: each show() is printed, with the text it has then
			if (ShadowToast.shownToastCount() > toastsPrinted) {
				View view = ShadowToast.getLatestToast().getView();
				System.out.println("Toast: " + (ShadowToast.getTextOfLatestToast() == null && view instanceof TextView
						? ((TextView) view).getText() : ShadowToast.getTextOfLatestToast()));
				toastsPrinted = ShadowToast.shownToastCount();
			}
			intent = next();
			// a screen that finishes as it opens another closes once that one is open
			if (intent == null && closeFinished()) {
				lastStart = System.currentTimeMillis();
			}
			listTask();
		}
		for (int i = started.size() - 1; i >= 0; i--) {
			if (!started.get(i).get().isFinishing()) {
				return started.get(i).get();
			}
		}
		return null;
	}

	/**
	 * Opens the screen for this intent above the one on top, or brings it there, as Android does:
	 * the one on top paused first, then stopped once the new one shows.
	 */
	private void open(IntentForResult next) {
		Intent intent = next.intent;
		System.out.println("> " + intent.getComponent().getShortClassName()
				+ (intent.getData() != null ? " " + intent.getData() : ""));
		ActivityController<? extends Activity> below = started.isEmpty() ? null : started.get(started.size() - 1);
		ActivityController<? extends Activity> running = running(intent);
		if (below != null) {
			cover(below, false);
		}
		if (running != null) {
			// brought to the front; with CLEAR_TOP the screens above it close
			for (int i = started.indexOf(running) + 1; (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0 && i < started.size(); i++) {
				started.get(i).get().finish();
			}
			started.remove(running);
			started.add(running);
			uncover(running, intent);
		} else {
			started.add(Robolectric.buildActivity(activityClass(intent), intent).setup());
			if (next.requestCode >= 0 && below != null) {
				asked.put(started.get(started.size() - 1).get(), new Result(below.get(), intent, 0, null));
			}
		}
		// the screens under it stopped, only paused under a translucent one
		TypedArray theme = started.get(started.size() - 1).get().getTheme().obtainStyledAttributes(new int[] { android.R.attr.windowIsTranslucent });
		for (ActivityController<? extends Activity> screen : started.subList(0, started.size() - 1)) {
			cover(screen, !theme.getBoolean(0, false));
		}
		theme.recycle();
	}

	/** Pauses the screen, and stops it too if asked, unless it is already. */
	private void cover(ActivityController<? extends Activity> screen, boolean stop) {
		if (paused.add(screen.get())) {
			screen.pause();
		}
		if (stop && stopped.add(screen.get())) {
			screen.stop();
		}
	}

	/**
	 * Brings the screen back on top: restarted if it was stopped, given the new intent that
	 * brought it (if one did), handed the results it waits for, resumed.
	 */
	private void uncover(ActivityController<? extends Activity> screen, Intent intent) {
		if (stopped.remove(screen.get())) {
			screen.restart();
		}
		if (intent != null) {
			screen.newIntent(intent);
		}
		for (Result result : new ArrayList<Result>(results)) {
			if (result.caller == screen.get()) {
				results.remove(result);
				shadowOf(screen.get()).receiveResult(result.request, result.code, result.data);
			}
		}
		if (paused.remove(screen.get())) {
			screen.resume();
		}
	}

	/**
	 * Closes the finished screens as Android does: each paused, its result kept for the screen
	 * that asked, the screen now on top resumed, then each finished one stopped and destroyed.
	 * Returns whether any closed.
	 */
	private boolean closeFinished() {
		List<ActivityController<? extends Activity>> finished = new ArrayList<ActivityController<? extends Activity>>();
		for (ActivityController<? extends Activity> screen : started) {
			if (screen.get().isFinishing()) {
				finished.add(screen);
				cover(screen, false);
				Result request = asked.remove(screen.get());
				if (request != null) {
					results.add(new Result(request.caller, request.request, shadowOf(screen.get()).getResultCode(), shadowOf(screen.get()).getResultIntent()));
				}
			}
		}
		started.removeAll(finished);
		if (!started.isEmpty()) {
			uncover(started.get(started.size() - 1), null);
		}
		for (ActivityController<? extends Activity> screen : finished) {
			System.out.println("< " + screen.get().getComponentName().getShortClassName());
			cover(screen, true);
			screen.destroy();
			paused.remove(screen.get());
			stopped.remove(screen.get());
		}
		return !finished.isEmpty();
	}

	/** Lists the app's task as ActivityManager.getRunningTasks gives it on a phone: its bottom and top screens. */
	private void listTask() {
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.numActivities = started.size();
		for (int i = 0; i < started.size(); i++) {
			shadowOf(started.get(i).get()).setIsTaskRoot(i == 0);
		}
		if (!started.isEmpty()) {
			task.baseActivity = started.get(0).get().getComponentName();
			task.topActivity = started.get(started.size() - 1).get().getComponentName();
		}
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(
				started.isEmpty() ? Collections.<ActivityManager.RunningTaskInfo>emptyList() : Collections.singletonList(task));
	}

	/**
	 * The next activity the app started, with its request code (the latest first, as Robolectric
	 * keeps them). A picture asked of the camera or the gallery is answered on the way, as the
	 * phone's own apps would; other intents for other apps are only printed.
	 */
	private IntentForResult next() throws IOException {
		IntentForResult next;
		while ((next = shadowOf(app).getNextStartedActivityForResult()) != null) {
			shadowOf(app).getNextStartedActivity();
			if (next.intent.getComponent() != null) {
				return next;
			}
			boolean camera = MediaStore.ACTION_IMAGE_CAPTURE.equals(next.intent.getAction());
			Uri picture = camera ? (Uri) next.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT) : null;
			if ((Intent.ACTION_PICK.equals(next.intent.getAction()) || Intent.ACTION_GET_CONTENT.equals(next.intent.getAction()))
					&& (String.valueOf(next.intent.getType()).startsWith("image/") || String.valueOf(next.intent.getData()).contains("/images/"))) {
				picture = Uri.fromFile(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "photo.jpg"));
			}
			if (picture == null || !"file".equals(picture.getScheme()) || started.isEmpty()) {
				System.out.println("> (leaves the app) " + next.intent);
				continue;
			}
			// the camera's or gallery's screen covers the one that asked until it answers
			System.out.println("> (the phone's " + (camera ? "camera" : "gallery") + ") answers with a picture: " + picture);
			Bitmap photo = Bitmap.createBitmap(640, 400, Bitmap.Config.ARGB_8888);
			photo.eraseColor(Color.rgb(200, 210, 225));
			new File(picture.getPath()).getAbsoluteFile().getParentFile().mkdirs();
			try (FileOutputStream out = new FileOutputStream(picture.getPath())) {
				photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
			}
			ActivityController<? extends Activity> caller = started.get(started.size() - 1);
			cover(caller, true);
			if (next.requestCode >= 0) {
				results.add(new Result(caller.get(), next.intent, Activity.RESULT_OK, camera ? null : new Intent().setData(picture)));
			}
			uncover(caller, null);
		}
		return null;
	}

	/** The running activity (the topmost of its class) that takes this intent as a new intent, as its flags ask. */
	private ActivityController<? extends Activity> running(Intent intent) {
		int flags = Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_CLEAR_TOP;
		if ((intent.getFlags() & flags) == 0) {
			return null;
		}
		// SINGLE_TOP alone takes only the screen on top
		int from = (intent.getFlags() & (flags ^ Intent.FLAG_ACTIVITY_SINGLE_TOP)) == 0 ? started.size() - 1 : 0;
		for (int i = started.size() - 1; i >= from && i >= 0; i--) {
			ActivityController<? extends Activity> c = started.get(i);
			if (!c.get().isFinishing() && c.get().getClass().getName().equals(intent.getComponent().getClassName())) {
				return c;
			}
		}
		return null;
	}

	@SuppressWarnings("unchecked")
	private static Class<? extends Activity> activityClass(Intent intent) {
		try {
			return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Each text on the screen, one a line, in the order of the view tree. */
	private static void printTexts(View view) {
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView && view.getGlobalVisibleRect(new Rect())) {
			CharSequence text = ((TextView) view).getText();
			if (text != null && text.toString().trim().length() > 0) {
				System.out.println("  " + text.toString().trim().replace('\n', ' '));
			}
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				printTexts(group.getChildAt(i));
			}
		}
	}

	/** Draws the screen, then each window over it (the topmost last) where it shows, a dialog's dimming under it. */
	private static void writePng(List<View> windows, File file) throws IOException {
		View root = windows.get(windows.size() - 1);
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawColor(Color.WHITE);
		for (int i = windows.size() - 1; i >= 0; i--) {
			View window = windows.get(i);
			Rect at = new Rect();
			if (window.getLayoutParams() instanceof WindowManager.LayoutParams && window != root) {
				WindowManager.LayoutParams params = (WindowManager.LayoutParams) window.getLayoutParams();
				if ((params.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
					canvas.drawColor(Color.argb((int) (255 * params.dimAmount), 0, 0, 0));
				}
				Gravity.apply(params.gravity, window.getWidth(), window.getHeight(), new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), params.x, params.y, at);
			}
			canvas.save();
			canvas.translate(at.left, at.top);
			window.draw(canvas);
			canvas.restore();
		}
		file.getAbsoluteFile().getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		try {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		} finally {
			out.close();
		}
	}
}
