package com.synevia.dodo;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.synevia.dodo.config.AppConfig;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.function.BooleanSupplier;

import server.BackendServer;

/** Shared by the tests: one backend stand-in that the API setting points at, and waiting helpers. */
public final class AppTestSupport {
    public static final long TOKEN_LIFETIME_MILLIS = 3000;
    private static BackendServer backend;

    private AppTestSupport() {
    }

    /** The backend: version 2 is the latest, codes have 6 digits, tokens live 3 s. */
    public static synchronized BackendServer backend() throws Exception {
        return backend(0);
    }

    private static BackendServer backend(int port) throws Exception {
        if (backend == null) {
            backend = new BackendServer(port, 2, "修复了问题，详情见 https://example.com/notes", "https://example.com/app.apk", true, 6, TOKEN_LIFETIME_MILLIS);
            AppConfig.apiBaseUrl = backend.baseUrl();
        }
        return backend;
    }

    /** A new backend on the same port after a test stopped it. */
    public static synchronized void restartBackend() throws Exception {
        int port = backend.port();
        backend = null;
        backend(port);
    }

    /** Idles the main looper until the condition holds (10 s at most). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            Thread.sleep(20);
        }
        fail("condition not reached");
    }

    /** The user grants every permission that the login screen asks for. */
    public static void grantStartupPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS);
    }

    public static <T extends Activity> T start(Class<T> activityClass, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(activityClass, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /** Starts the activity that the given one asked for, as Android would. */
    public static Activity startNext(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        try {
            return start(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    public static <T extends DialogFragment> T dialog(FragmentActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) return type.cast(fragment);
        }
        return null;
    }

    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
