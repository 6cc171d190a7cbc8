package start;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: Robolectric is this app's host here, so this does what Android does when a user opens
 * the app. It starts the stand-in servers of stubs/ on loopback, starts the launcher (or the activity
 * named by -Dactivity, with -Dextra.NAME=VALUE string extras), drives the main looper while worker
 * threads finish, and prints what the screen shows: texts, dialogs, toasts and the next activity.
 * Run: mvn -q test -Dtest=StartApp [-Dactivity=CLASS] [-Dextra.NAME=VALUE ...]
 *      [-Dlogin=true, the game's SDK login first] [-Dstorage=removed] [-Dfree=MB of free storage, 4096 by default]
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	static void startServers() {
		standin.GatewayServer.start();
		standin.SdkServer.start();
	}

	@Test
	public void start() throws Exception {
		startServers();
		ShadowEnvironment.setExternalStorageState(System.getProperty("storage", Environment.MEDIA_MOUNTED));
		int freeBlocks = (int) (Long.getLong("free", 4096) * 1024 * 1024 / ShadowStatFs.BLOCK_SIZE);
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 2 * freeBlocks, freeBlocks, freeBlocks);
		if (Boolean.getBoolean("login")) {
			// The game logs in through the SDK before it opens a shop or account screen.
			show("com.lannorio.sdk.activity.OasisSdkAutoLoginUtils", new Intent());
		}
		String name = System.getProperty("activity", "com.belrevex.divinecomedy.DivineComedyLogin");
		Intent intent = new Intent();
		for (Map.Entry<Object, Object> e : System.getProperties().entrySet()) {
			String key = e.getKey().toString();
			if (key.startsWith("extra.")) {
				intent.putExtra(key.substring(6), e.getValue().toString());
			}
		}
		show(name, intent);
	}

	/** Starts the activity as Android does and prints its screen, its dialog and what it opens. */
	static void show(String name, Intent intent) throws Exception {
		intent.setClassName("com.oasgames.android.mloctr2", name);
		@SuppressWarnings("unchecked")
		ActivityController<Activity> controller = Robolectric.buildActivity(
				(Class<Activity>) Class.forName(name), intent).setup();
		settle();
		Activity activity = controller.get();
		System.out.println("== " + name + (activity.isFinishing() ? " (finished)" : ""));
		print(activity.getWindow().getDecorView(), "  ");
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing() && dialog != dialogShown) {
			dialogShown = dialog;
			System.out.println("== dialog");
			print(dialog.getWindow().getDecorView(), "  ");
		}
		Intent next = shadowOf(activity).getNextStartedActivity();
		while (next != null) {
			System.out.println("== next activity: " + next.getComponent() + " " + next.getExtras());
			next = shadowOf(activity).getNextStartedActivity();
		}
	}

	private static int toastsShown;
	private static Dialog dialogShown;

	/**
	 * Runs the main looper until worker threads have stopped posting to it for a while, printing
	 * each toast as it shows.
	 */
	static void settle() throws InterruptedException {
		for (int quiet = 0, i = 0; quiet < 10 && i < 300; i++) {
			boolean busy = !shadowOf(Looper.getMainLooper()).isIdle();
			shadowOf(Looper.getMainLooper()).idle();
			List<Toast> toasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
			for (; toastsShown < toasts.size(); toastsShown++) {
				System.out.println("== toast: " + ReflectionHelpers.getField(shadowOf(toasts.get(toastsShown)), "text"));
			}
			quiet = busy ? 0 : quiet + 1;
			Thread.sleep(50);
		}
	}

	static void print(View view, String indent) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			TextView text = (TextView) view;
			String shown = text.getText().length() > 0 ? text.getText().toString()
					: text.getHint() != null ? "(" + text.getHint() + ")" : "";
			if (shown.length() > 0) {
				System.out.println(indent + view.getClass().getSimpleName() + ": " + shown);
			}
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				print(group.getChildAt(i), indent);
			}
		}
	}
}
