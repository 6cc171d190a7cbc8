package com.lannorio.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.android.http.callback.RequestCallback;
import com.lannorio.sdk.base.entity.PayInfoDetail;
import com.lannorio.sdk.base.entity.PhoneInfo;
import com.lannorio.sdk.base.entity.UserInfo;
import com.lannorio.sdk.base.service.PayService;
import com.lannorio.sdk.base.utils.SdkCache;
import com.lannorio.sdk.base.utils.SdkUtils;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import standin.SdkServer;

import static org.robolectric.Shadows.shadowOf;

/** The SDK server stand-in, a fresh device, the game's listener and a looper driver for the SDK tests. */
public class SdkTestSupport {

    /** What the game heard: "login UID", "fail CODE" or "pay CODE[ PAY_WAY]". */
    public static final List<String> heard = new ArrayList<String>();

    /** PayService's pool, counting each request from its call until its answer is on the main looper. */
    static class CountingPool extends ThreadPoolExecutor {
        static final AtomicInteger running = new AtomicInteger();

        CountingPool() {
            super(0, Integer.MAX_VALUE, 60, TimeUnit.SECONDS, new SynchronousQueue<Runnable>());
        }

        @Override
        public void execute(Runnable request) {
            running.incrementAndGet();
            super.execute(request);
        }

        @Override
        protected void afterExecute(Runnable request, Throwable t) {
            running.decrementAndGet();
        }
    }

    public static void setUp() {
        SdkServer.start();
        if (!(ReflectionHelpers.getField(PayService.getInstance(), "executor") instanceof CountingPool)) {
            ReflectionHelpers.setField(PayService.getInstance(), "executor", new CountingPool());
        }
        SdkCache.appContext = RuntimeEnvironment.getApplication();
        SdkCache.userInfo = null;
        SdkCache.serverConfig = null;
        SdkCache.loginFailed = false;
        heard.clear();
        SdkCache.gameListener = new GameListener() {
            @Override
            public void reloadGame(UserInfo userInfo) {
                heard.add("login " + userInfo.uid);
            }

            @Override
            public void loginFailed(int code, String message) {
                heard.add("fail " + code);
            }

            @Override
            public void payResult(PayInfoDetail payInfo, int code, String message) {
                heard.add("pay " + code + (payInfo == null ? "" : " " + payInfo.pay_way));
            }
        };
        synchronized (SdkServer.class) {
            SdkServer.devices.remove(PhoneInfo.instance().deviceId);
        }
    }

    public static SdkServer.Device device() {
        return SdkServer.device(PhoneInfo.instance().deviceId);
    }

    /** The device's current account, made by a first auto login when there is none. */
    public static SdkServer.Account account() {
        if (device().current == null) {
            login();
            SdkCache.userInfo = null;
        }
        return SdkServer.accounts.get(device().current);
    }

    /** An auto login through PayService, as the screens start it. */
    public static UserInfo login() {
        PayService.getInstance().autoLogin(new RequestCallback() {
            public void success(Object data, String code, String response) {
            }

            public void fail(String code, String message) {
            }

            public void exception(Exception e) {
            }
        });
        settle();
        return SdkCache.userInfo;
    }

    /** Runs the main looper until PayService's requests have ended and their answers are handled (20 s at most). */
    public static void settle() {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (CountingPool.running.get() == 0 && shadowOf(Looper.getMainLooper()).isIdle()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("the SDK server's answers did not arrive in 20 s");
            }
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    public static TextView text(Activity activity, String id) {
        return (TextView) activity.findViewById(SdkUtils.getResourceId("id", id));
    }

    public static TextView text(Dialog dialog, String id) {
        return (TextView) dialog.findViewById(SdkUtils.getResourceId("id", id));
    }

    public static Dialog shownDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    public static String string(String name) {
        return RuntimeEnvironment.getApplication().getString(SdkUtils.getResourceId("string", name));
    }

    public static void click(View view) {
        view.performClick();
        settle();
    }
}
