package com.quabelor.quxiu;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the app the way a launcher does (or, with -Durl, the way Android delivers a link), lets
 * it go on to the screens it opens itself, then prints the texts on the screen it stays on and
 * writes a picture of it. -Dtap=A,B,... then taps, one after the other, the view whose id name
 * or text is A (or the clickable view holding it), and so on, showing the screen after each.
 * It is no test (its name does not end in Test); run it with
 *
 *   mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false [-Durl=URL] [-Dtap=A,B] [-Dpng=FILE] [-Dwait=SECONDS]
 *
 * The pictures: FILE (target/start.png) for the last screen, start-1.png, start-2.png... beside it for the
 * screens before each tap. The shop server stand-in answers the app's calls; shop.api points the
 * app at it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class StartApp {

	private final List<ActivityController<? extends Activity>> started = new ArrayList<ActivityController<? extends Activity>>();

	private final long quietMs = Long.parseLong(System.getProperty("wait", "4")) * 1000;

	@BeforeClass
	public static void startServer() {
		TestShop.server();
	}

	@Test
	public void start() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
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
		Activity screen = follow(intent);
		String png = System.getProperty("png", "target/start.png");
		int n = 0;
		for (String tap : System.getProperty("tap", "").split(",")) {
			if (tap.trim().isEmpty()) {
				continue;
			}
			show(screen, new File(png.replaceFirst("(\\.png)?$", "-" + (++n) + ".png")));
			View view = find(screen.getWindow().getDecorView(), tap.trim());
			System.out.println("Tap: " + tap.trim() + (view == null ? " (nothing on the screen)" : ""));
			if (view == null) {
				break;
			}
			view.performClick();
			screen = follow(null);
		}
		show(screen, new File(png));
	}

	private static void show(Activity screen, File png) throws IOException {
		System.out.println("Screen: " + screen.getClass().getSimpleName());
		printTexts(screen.getWindow().getDecorView());
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			System.out.println("Dialog:");
			printTexts(dialog.getWindow().getDecorView());
		}
		if (ShadowToast.getTextOfLatestToast() != null) {
			System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
		}
		writePng(screen.getWindow().getDecorView(), png);
		System.out.println("Picture: " + png.getAbsolutePath());
	}

	/** The shown view with this id name or text, or its nearest clickable holder. */
	private static View find(View view, String name) {
		if (!view.isShown()) {
			return null;
		}
		boolean named = view.getId() > 0 && view.getId() >>> 24 == 0x7f
				&& name.equals(view.getResources().getResourceEntryName(view.getId()));
		if (named || view instanceof TextView && name.equals(((TextView) view).getText().toString().trim())) {
			while (!view.isClickable() && view.getParent() instanceof View) {
				view = (View) view.getParent();
			}
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), name);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/**
	 * Starts the intent, then each activity the app starts in turn, until no new one comes for
	 * quietMs; the main looper runs meanwhile (its clock moves on, so delayed work runs too).
	 * Returns the topmost activity that is not finishing.
	 */
	private Activity follow(Intent intent) throws InterruptedException {
		long lastStart = System.currentTimeMillis();
		for (int steps = 0; intent != null || System.currentTimeMillis() - lastStart < quietMs; steps++) {
			if (intent != null && steps < 200) {
				System.out.println("> " + intent.getComponent().getShortClassName()
						+ (intent.getData() != null ? " " + intent.getData() : ""));
				ActivityController<? extends Activity> running = running(intent);
				if (running != null) {
					// brought to the front; with CLEAR_TOP the screens above it close
					int at = started.indexOf(running);
					while ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0 && started.size() > at + 1) {
						started.remove(at + 1).get().finish();
					}
					started.remove(running);
					started.add(running);
					running.newIntent(intent);
				} else {
					started.add(Robolectric.buildActivity(activityClass(intent), intent).setup());
				}
				lastStart = System.currentTimeMillis();
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(20);
			intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			while (intent != null && intent.getComponent() == null) {
				System.out.println("> (leaves the app) " + intent);
				intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			}
		}
		for (int i = started.size() - 1; i > 0; i--) {
			if (!started.get(i).get().isFinishing()) {
				return started.get(i).get();
			}
		}
		return started.get(0).get();
	}

	/** The running activity that takes this intent as a new intent, as its flags ask. */
	private ActivityController<? extends Activity> running(Intent intent) {
		int flags = Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_CLEAR_TOP;
		if ((intent.getFlags() & flags) == 0) {
			return null;
		}
		for (ActivityController<? extends Activity> c : started) {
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

	private static void writePng(View root, File file) throws IOException {
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawColor(Color.WHITE);
		root.draw(canvas);
		file.getAbsoluteFile().getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		try {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		} finally {
			out.close();
		}
	}
}
