package start;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.lannorio.sdk.GameListener;
import com.lannorio.sdk.base.entity.PayInfoDetail;
import com.lannorio.sdk.base.entity.UserInfo;
import com.lannorio.sdk.base.utils.SdkCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Method;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: Robolectric is this app's host here, so this does what Android does when a user opens
 * the app. It starts the stand-in servers of stubs/ on loopback, starts the launcher (or the activity
 * named by -Dactivity, with -Dextra.NAME=VALUE string extras), drives the main looper while worker
 * threads finish, and prints what the screen shows: texts, dialogs, toasts and the next activity.
 * It then takes the user's steps, if any, opening each activity that the app starts.
 * Run: mvn -q test -Dtest=StartApp [-Dactivity=CLASS] [-Dextra.NAME=VALUE ...] [-Dsteps='STEP|STEP...']
 *      [-Dlogin=true, the game's SDK login first] [-Dstorage=removed] [-Dfree=MB of free storage, 4096 by default]
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	/** The game's part: it hears of logins and payments through the SDK's listener. */
	static void listenAsTheGame() {
		SdkCache.gameListener = new GameListener() {
			public void reloadGame(UserInfo userInfo) {
				System.out.println("== game heard: logged in as " + userInfo.uid);
			}

			public void loginFailed(int code, String message) {
				System.out.println("== game heard: login failed " + code + " " + message);
			}

			public void payResult(PayInfoDetail payInfo, int code, String message) {
				System.out.println("== game heard: pay result " + code + " " + message);
			}
		};
	}

	static void startServers() {
		standin.GatewayServer.start();
		standin.SdkServer.start();
	}

	@Test
	public void start() throws Exception {
		startServers();
		listenAsTheGame();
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
		for (String step : System.getProperty("steps", "").split("\\|")) {
			if (step.length() > 0 && stack.isEmpty()) {
				// The app has closed and the user has more to do: they open it again.
				show(name, intent);
			}
			if (step.length() > 0 && !stack.isEmpty()) {
				System.out.println("== step: " + step);
				Activity before = stack.get(stack.size() - 1);
				act(step);
				settle();
				follow();
				if (!stack.isEmpty() && stack.get(stack.size() - 1) == before) {
					print(before, before.getClass().getName());
				}
			}
		}
	}

	/** Activities on screen, the top last, and the request each was started for (-1: none). */
	private static final List<Activity> stack = new ArrayList<Activity>();
	private static final List<Intent> started = new ArrayList<Intent>();
	private static final List<Integer> requests = new ArrayList<Integer>();
	/** The screen of another app that the top activity started for result and waits on, if any. */
	private static ShadowActivity.IntentForResult outside;

	/** Starts the activity as Android does and prints its screen, its dialog and what it opens. */
	static void show(String name, Intent intent) throws Exception {
		intent.setClassName("com.oasgames.android.mloctr2", name);
		launch(intent, -1);
		follow();
	}

	@SuppressWarnings("unchecked")
	private static void launch(Intent intent, int request) throws Exception {
		String name = intent.getComponent().getClassName();
		Activity activity = Robolectric.buildActivity((Class<Activity>) Class.forName(name), intent).setup().get();
		stack.add(activity);
		started.add(intent);
		requests.add(request);
		settle();
		print(activity, name);
	}

	/**
	 * Opens what the top activity started, as Android does, and closes finished activities,
	 * handing a result back to the one that asked for it.
	 */
	private static void follow() throws Exception {
		for (boolean moved = true; moved && !stack.isEmpty(); ) {
			moved = false;
			Activity top = stack.get(stack.size() - 1);
			ShadowActivity.IntentForResult forResult = shadowOf(top).getNextStartedActivityForResult();
			Intent plain = shadowOf(top).getNextStartedActivity();
			Intent next = forResult != null ? forResult.intent : plain;
			if (next != null) {
				System.out.println("== next activity: " + next.getComponent() + " " + next.getExtras());
				if (next.getComponent() != null && next.getComponent().getPackageName().equals(top.getPackageName())) {
					launch(next, forResult != null ? forResult.requestCode : -1);
				} else if (forResult != null) {
					outside = forResult;
					System.out.println("== waiting on another app: " + next.getAction() + " (OK:NAME=VALUE,... or CANCEL answers)");
				}
				moved = true;
			}
			for (int i = stack.size() - 1; i >= 0; i--) {
				Activity activity = stack.get(i);
				if (activity.isFinishing()) {
					System.out.println("== finished: " + activity.getClass().getName());
					outside = i == stack.size() - 1 ? null : outside;
					stack.remove(i);
					Intent intent = started.remove(i);
					int request = requests.remove(i);
					if (i > 0 && request >= 0) {
						shadowOf(stack.get(i - 1)).receiveResult(intent, shadowOf(activity).getResultCode(),
								shadowOf(activity).getResultIntent());
						settle();
					}
					if (i == stack.size() && i > 0) {
						print(stack.get(i - 1), "back to " + stack.get(i - 1).getClass().getName());
					}
					moved = true;
				}
			}
		}
	}

	/**
	 * One step of a user: "TEXT" taps the view showing TEXT (in the dialog when one shows), "#ID"
	 * the view of that id name, "HINT=VALUE" (or "#ID=VALUE") types VALUE into that field, "BACK"
	 * presses back. "OK:NAME=VALUE,..." or "CANCEL" answers the other app's screen the top activity
	 * waits on, as that app would. "#ID:N" taps row N of the list or grid of that id name ("#:N":
	 * the first list on screen, for one without an id). On the web page: "GO:URL" goes to URL as
	 * the page would, "JS:NAME.METHOD(ARG,...)" calls the page's JavaScript interface as its script would.
	 */
	private static void act(String step) throws Exception {
		Activity top = stack.get(stack.size() - 1);
		if (step.equals("BACK")) {
			top.onBackPressed();
			return;
		}
		if (outside != null && (step.equals("CANCEL") || step.matches("OK(:.*)?"))) {
			Intent data = new Intent();
			for (String extra : step.substring(step.indexOf(':') + 1).split(",")) {
				int at = extra.indexOf('=');
				if (at > 0) {
					data.putExtra(extra.substring(0, at), extra.substring(at + 1));
				}
			}
			boolean ok = step.startsWith("OK");
			shadowOf(top).receiveResult(outside.intent, ok ? Activity.RESULT_OK : Activity.RESULT_CANCELED, ok ? data : null);
			outside = null;
			return;
		}
		WebView web = first(top.getWindow().getDecorView(), WebView.class);
		if (web != null && step.startsWith("GO:")) {
			// A real load: the client may take the address over, else the page loads it; its callbacks follow.
			shadowOf(web).performSuccessfulPageLoadClientCallbacks();
			WebViewClient client = shadowOf(web).getWebViewClient();
			if (client == null || !client.shouldOverrideUrlLoading(web, step.substring(3))) {
				web.loadUrl(step.substring(3));
			}
			return;
		}
		if (web != null && step.matches("JS:\\w+\\.\\w+\\(.*\\)")) {
			String[] call = step.substring(3, step.length() - 1).split("[.(]", 3);
			String[] args = call[2].isEmpty() ? new String[0] : call[2].split(",", -1);
			Object target = shadowOf(web).getJavascriptInterface(call[0]);
			for (Method method : target == null ? new Method[0] : target.getClass().getMethods()) {
				if (method.getName().equals(call[1]) && method.getParameterTypes().length == args.length) {
					Object[] values = new Object[args.length];
					for (int i = 0; i < args.length; i++) {
						Class<?> type = method.getParameterTypes()[i];
						values[i] = type == int.class ? Integer.valueOf(args[i]) : type == long.class ? Long.valueOf(args[i])
								: type == double.class ? Double.valueOf(args[i]) : type == boolean.class ? Boolean.valueOf(args[i]) : args[i];
					}
					// The page's script runs the interface on a thread of its own, as Android's JavaBridge does.
					Thread script = new Thread(() -> {
						try {
							method.invoke(target, values);
						} catch (ReflectiveOperationException e) {
							e.printStackTrace();
						}
					});
					script.start();
					script.join();
					return;
				}
			}
		}
		Dialog dialog = ShadowDialog.getLatestDialog();
		View root = dialog != null && dialog.isShowing() && ownerOf(dialog) == top
				? dialog.getWindow().getDecorView() : top.getWindow().getDecorView();
		if (step.matches("#\\w*:\\d+")) {
			String name = step.substring(1, step.indexOf(':'));
			int row = Integer.parseInt(step.substring(step.indexOf(':') + 1));
			View found = name.isEmpty() ? first(root, AdapterView.class)
					: root.findViewById(top.getResources().getIdentifier(name, "id", top.getPackageName()));
			AdapterView<?> list = found instanceof AdapterView ? (AdapterView<?>) found : null;
			if (list != null && row < list.getCount()) {
				list.performItemClick(list.getChildAt(row - list.getFirstVisiblePosition()), row, list.getItemIdAtPosition(row));
				return;
			}
		}
		int split = step.indexOf('=');
		String target = split > 0 ? step.substring(0, split) : step;
		View view = target.startsWith("#")
				? root.findViewById(top.getResources().getIdentifier(target.substring(1), "id", top.getPackageName()))
				: find(root, target, split > 0);
		if (view == null) {
			System.out.println("== not on screen: " + step);
		} else if (split > 0) {
			((TextView) view).setText(step.substring(split + 1));
		} else {
			tap(view);
		}
	}

	private static Context ownerOf(Dialog dialog) {
		Context context = dialog.getContext();
		while (!(context instanceof Activity) && context instanceof ContextWrapper) {
			context = ((ContextWrapper) context).getBaseContext();
		}
		return context;
	}

	private static View find(View view, String text, boolean hint) {
		if (view.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (view instanceof TextView) {
			CharSequence shown = hint ? ((TextView) view).getHint() : ((TextView) view).getText();
			if (shown != null && Normalizer.normalize(text, Normalizer.Form.NFC)
					.equals(Normalizer.normalize(shown.toString().trim(), Normalizer.Form.NFC))) {
				return view;
			}
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				View found = find(group.getChildAt(i), text, hint);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** The first view of that kind on screen. */
	private static <T> T first(View view, Class<T> type) {
		if (view.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (type.isInstance(view)) {
			return type.cast(view);
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			T found = first(((ViewGroup) view).getChildAt(i), type);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** Clicks the view or the first clickable view or list row holding it. */
	private static void tap(View view) {
		for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
			if (v.getParent() instanceof AdapterView) {
				AdapterView<?> list = (AdapterView<?>) v.getParent();
				int position = list.getPositionForView(v);
				list.performItemClick(v, position, list.getItemIdAtPosition(position));
				return;
			}
			if (v.hasOnClickListeners()) {
				v.performClick();
				return;
			}
		}
		view.performClick();
	}

	private static void print(Activity activity, String title) {
		System.out.println("== " + title + (activity.isFinishing() ? " (finished)" : ""));
		print(activity.getWindow().getDecorView(), "  ");
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing() && dialog != dialogShown) {
			dialogShown = dialog;
			System.out.println("== dialog");
			print(dialog.getWindow().getDecorView(), "  ");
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
				Toast toast = toasts.get(toastsShown);
				Object text = ReflectionHelpers.getField(shadowOf(toast), "text");
				System.out.println("== toast: " + (text != null ? text : ""));
				if (toast.getView() != null) {
					print(toast.getView(), "  ");
				}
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
		if (view instanceof WebView) {
			System.out.println(indent + "WebView: " + shadowOf((WebView) view).getLastLoadedUrl());
		} else if (view instanceof AdapterView) {
			System.out.println(indent + view.getClass().getSimpleName() + ", rows: " + ((AdapterView<?>) view).getCount());
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				print(group.getChildAt(i), indent);
			}
		}
	}
}
