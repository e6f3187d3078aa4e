/*
 * Robolectric tests of one-tap login on MobileLoginActivity. The screen starts LocationService and
 * the authorization page; confirming on that page produces a token that the app exchanges with the
 * backend. Success stores the phone number and the token and opens MainActivity as a new task.
 * setUp starts the backend and empties both tokens so that each test begins logged out. The
 * device's line-1 number, set through the TelephonyManager shadow, decides whether the
 * authorization page can open.
 */
package com.synevia.dodo;

import static com.synevia.dodo.AppTestSupport.click;
import static com.synevia.dodo.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;

import com.chuanglan.shanyan_sdk.AuthPageActivity;
import com.chuanglan.shanyan_sdk.a_2;
import com.chuanglan.shanyan_sdk.f.f_2;
import com.synevia.dodo.service.LocationService;
import com.synevia.dodo.ui.MainActivity;
import com.synevia.dodo.ui.MobileLoginActivity;
import com.synevia.dodo.util.PrefsUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class OneTapLoginTest {
    private static final String FAILED = "一键登录失败，请使用手机登录";

    @Before
    public void setUp() throws Exception {
        AppTestSupport.backend();
        AppTestSupport.grantStartupPermissions();
        PrefsUtils.getInstance().put("token", "");
        PrefsUtils.getInstance().put("refreshToken", "");
    }

    /**
     * Sets the number the telephony shadow reports; null leaves the device without a number.
     */
    private static void setDeviceNumber(String number) {
        TelephonyManager telephony = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setLine1Number(number);
    }

    /**
     * The authorization page may be started from the activity or from the application context, so
     * both recorded queues are checked, activity first.
     */
    private static Intent nextStarted(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next != null ? next : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void authPageLoginExchangesTheTokenAndOpensMain() throws Exception {
        setDeviceNumber("13700002222");
        MobileLoginActivity login = AppTestSupport.start(MobileLoginActivity.class, new Intent());
        assertEquals(LocationService.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
        Intent authIntent = nextStarted(login);
        assertEquals(AuthPageActivity.class.getName(), authIntent.getComponent().getClassName());

        // The page is started from the recorded intent by hand, and the login screen's tv_sy_login
        // entry stays visible beneath it.
        AuthPageActivity authPage = AppTestSupport.start(AuthPageActivity.class, authIntent);
        assertEquals(View.VISIBLE, login.findViewById(R.id.tv_sy_login).getVisibility());
        // The token exchange finishes asynchronously, hence the wait until login records its next
        // activity.
        click(authPage.findViewById(android.R.id.button1));
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent main = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, main.getFlags());
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals("13700002222", PrefsUtils.getInstance().getString("phone", ""));
        assertFalse(PrefsUtils.getInstance().getString("token", "").isEmpty());
        assertTrue(authPage.isFinishing());
    }

    @Test
    public void refusedTokenToastsAndStaysLoggedOut() throws Exception {
        setDeviceNumber("13700002222");
        MobileLoginActivity login = AppTestSupport.start(MobileLoginActivity.class, new Intent());
        AppTestSupport.start(AuthPageActivity.class, nextStarted(login));
        // The private loginListener field is read by reflection so the test can deliver a login
        // result carrying a forged token directly, bypassing the page's button.
        Field listener = a_2.class.getDeclaredField("loginListener");
        listener.setAccessible(true);
        // the carrier reports a token that it never signed
        ((f_2) listener.get(a_2.a())).a(1000, "{\"token\":\"13700002222.forged\"}");
        // The backend refuses the token, so the failure toast appears and no token is stored.
        waitFor(() -> FAILED.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", PrefsUtils.getInstance().getString("token", ""));
    }

    @Test
    public void pageThatCannotOpenToastsAndShowsRetry() throws Exception {
        // With no device number the page cannot open: the screen toasts the failure and shows
        // tv_sy_login for a retry, and once a number exists, tapping it starts the page.
        setDeviceNumber(null);
        MobileLoginActivity login = AppTestSupport.start(MobileLoginActivity.class, new Intent());
        assertEquals(FAILED, ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, login.findViewById(R.id.tv_sy_login).getVisibility());

        setDeviceNumber("13700002222");
        click(login.findViewById(R.id.tv_sy_login));
        assertEquals(AuthPageActivity.class.getName(), nextStarted(login).getComponent().getClassName());
    }

    @Test
    public void storedTokenOpensMainAndLeavesNumberFieldUnwired() {
        // A stored token sends the screen straight to MainActivity without wiring the number
        // field, so typing there leaves the clear icon hidden.
        PrefsUtils.getInstance().put("token", "stored-token");
        MobileLoginActivity login = AppTestSupport.start(MobileLoginActivity.class, new Intent());
        Intent main = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        ((EditText) login.findViewById(R.id.et_mobile_number)).setText("1");
        assertEquals(View.GONE, login.findViewById(R.id.iv_clear).getVisibility());
    }
}
