package com.lanterex;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lanterex.lib.home.HomeActivity;
import com.lanterex.lib.home.LanteRex;
import com.lanterex.lib.model.CallbackModel;
import com.lanterex.lib.util.CallBackPayment;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import standin.GatewayServer;

/**
 * The caller of the library in the tests: orders as the SDK does, from an activity of its own,
 * hears the end of the payment, and reads and drives the screens.
 */
public final class PayFlow implements CallBackPayment {
    public final List<String> events = new ArrayList<>();
    public CallbackModel model;
    public ActivityController<HomeActivity> home;

    @Override public void paymentError(String txt) { events.add("error: " + txt); }
    @Override public void paymentSuccess(String txt) { events.add("success: " + txt); }
    @Override public void paymentModelSuccess(CallbackModel m) { model = m; events.add("model: " + m.getOrderStatus()); }

    /** LanteRex.createOrder from a plain activity; the HomeActivity it opens, or null when refused. */
    public HomeActivity order(int amount) {
        GatewayServer.setPaid(false);
        GatewayServer.start();
        final Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        new LanteRex().createOrder(caller, 0, "0123456789abcdef0123456789abcdef", "SampleStudio", "", amount, "",
                "Gold pack", 0.0, 0.0, 0.0, this);
        await(() -> shadowOf(caller).peekNextStartedActivity() != null || !events.isEmpty());
        Intent next = shadowOf(caller).getNextStartedActivity();
        if (next == null) {
            return null;
        }
        home = Robolectric.buildActivity(HomeActivity.class, next).setup();
        return home.get();
    }

    /** Clicks, then waits for the gateway's answer: the wait dialog of the request is closed. */
    public static void send(View root, String text) {
        click(root, text);
        await(() -> !(ShadowDialog.getLatestDialog() instanceof ProgressDialog && ShadowDialog.getLatestDialog().isShowing()));
    }

    /** Lets the gateway answer: runs the main looper until the condition holds. */
    public static void await(Callable<Boolean> condition) {
        try {
            for (int i = 0; i < 1500 && !condition.call(); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue("timed out", condition.call());
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Presses a button of the last dialog (its click is handled on the next loop). */
    public static void answer(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public View screen() {
        return home.get().getWindow().getDecorView();
    }

    /** Clicks the view that handles a tap on the given text. */
    public static void click(View root, String text) {
        View v = find(root, text, false);
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void type(View root, String hint, String text) {
        ((EditText) find(root, hint, true)).setText(text);
    }

    public static View find(View v, String text, boolean hint) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView
                && text.equals(String.valueOf(hint ? ((TextView) v).getHint() : ((TextView) v).getText()))) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text, hint);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The first view of the given kind. */
    public static <T extends View> T first(View v, Class<T> type) {
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T found = first(((ViewGroup) v).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The gateway's web page goes to the address, as the page itself would. */
    public static void navigate(WebView web, String url) {
        shadowOf(web).performSuccessfulPageLoadClientCallbacks();
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url);
        idle();
    }

    public static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        if (v.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (v instanceof TextView) {
            out.add(((TextView) v).getText().toString());
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            out.addAll(texts(((ViewGroup) v).getChildAt(i)));
        }
        return out;
    }

    /** The text of the library's last notice (a toast with a view of its own). */
    public static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : texts(toast.getView()).toString();
    }

    /** Closes what is left, so the library's single fragments are free for the next test. */
    public void close() {
        if (home != null) {
            home.pause().stop().destroy();
        }
    }
}
