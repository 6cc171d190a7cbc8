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

import java.util.ArrayList;
import java.util.List;

import standin.SdkServer;

import static org.robolectric.Shadows.shadowOf;

/** The SDK server stand-in, a fresh device, the game's listener and a looper driver for the SDK tests. */
public class SdkTestSupport {

    /** What the game heard: "login UID", "fail CODE" or "pay CODE[ PAY_WAY]". */
    public static final List<String> heard = new ArrayList<String>();

    public static void setUp() {
        SdkServer.start();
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

    /** Runs the main looper until the server's answers have stopped arriving for a while. */
    public static void settle() {
        for (int quiet = 0, i = 0; quiet < 6 && i < 200; i++) {
            boolean busy = !shadowOf(Looper.getMainLooper()).isIdle();
            shadowOf(Looper.getMainLooper()).idle();
            quiet = busy ? 0 : quiet + 1;
            try {
                Thread.sleep(25);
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
