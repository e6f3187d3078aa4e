/*
 * Walks a first launch end to end: the launcher activity with its warm prompt dialog, then the
 * login screen, the SMS code screen and the screen that follows. Each screen's visible texts and
 * open dialogs are printed to standard output. Each step waits for the previous activity to record
 * its next intent and then starts it through AppTestSupport.startNext, so screens appear in the
 * order the app opens them.
 */
package com.synevia.dodo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.synevia.dodo.ui.WarmPromptDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import server.BackendServer;

/**
 * The start command (README): starts the app from the manifest's MAIN/LAUNCHER intent under
 * Robolectric against the backend stand-in on loopback, walks through it as a user would, and
 * prints what each screen shows. Not one of the tests: run it with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    /**
     * Collects every visible TextView's text, EditText and Button included as subclasses,
     * depth-first in layout order. A hidden view skips its whole subtree, and empty texts are left
     * out.
     */
    private static void texts(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        }
    }

    private static void show(Activity activity) {
        List<String> out = new ArrayList<>();
        texts(activity.getWindow().getDecorView(), out);
        System.out.println("== screen: " + activity.getClass().getSimpleName() + " " + out);
        // Dialog fragments draw in their own window, which the decor-view walk misses, so they are
        // printed separately once they have a view.
        for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DialogFragment && fragment.getView() != null) {
                List<String> dialog = new ArrayList<>();
                texts(fragment.getView(), dialog);
                System.out.println("   dialog: " + fragment.getClass().getSimpleName() + " " + dialog);
            }
        }
    }

    private static Activity next(Activity from) throws InterruptedException {
        AppTestSupport.waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Activity next = AppTestSupport.startNext(from);
        show(next);
        return next;
    }

    @Test
    public void run() throws Exception {
        BackendServer backend = AppTestSupport.backend();
        AppTestSupport.grantStartupPermissions();
        // Resolving the activity from the manifest's launcher intent makes the walk start wherever
        // the app itself starts.
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.synevia.dodo");
        Activity launch = AppTestSupport.start(Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher);
        show(launch);
        System.out.println("-- tap the prompt's agree");
        AppTestSupport.click(AppTestSupport.dialog((FragmentActivity) launch, WarmPromptDialog.class).getView().findViewById(R.id.tv_close));
        Activity login = next(launch);
        System.out.println("-- type 13812345678 and tap get code");
        ((EditText) login.findViewById(R.id.et_mobile_number)).setText("13812345678");
        AppTestSupport.click(login.findViewById(R.id.bt_get_SMS_code));
        Activity sms = next(login);
        // The code request completes asynchronously, so the walk waits until the backend has
        // recorded a code for the number.
        AppTestSupport.waitFor(() -> backend.lastCode("13812345678") != null);
        System.out.println("-- type the code the SMS gateway sent");
        ((EditText) sms.findViewById(R.id.et_code)).setText(backend.lastCode("13812345678"));
        next(sms);
    }
}
