package com.lanterex;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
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
        if (v instanceof TextView && v.isShown()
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

    public static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        if (v instanceof TextView && v.isShown()) {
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
