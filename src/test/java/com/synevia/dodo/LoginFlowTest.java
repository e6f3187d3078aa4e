/*
 * Walks the login path on Robolectric against the shared BackendServer. It covers the first-open
 * prompt and the version check on launch, and the fallback to login when the server is down. It
 * also covers the number screen's checks and its countdown hand-off, and the code screen's
 * countdown, voice code and automatic login. Tests that need virtual time replace the computation
 * scheduler with a TestScheduler, and tearDown resets RxJavaPlugins so the replacement does not
 * reach later tests.
 */
package com.synevia.dodo;

import static com.synevia.dodo.AppTestSupport.click;
import static com.synevia.dodo.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.synevia.dodo.data.bean.action.VersionUpdateAction;
import com.synevia.dodo.ui.GetSMSActivity;
import com.synevia.dodo.ui.LaunchActivity;
import com.synevia.dodo.ui.MainActivity;
import com.synevia.dodo.ui.MobileLoginActivity;
import com.synevia.dodo.ui.WarmPromptDialog;
import com.synevia.dodo.ui.WaitDialog;
import com.synevia.dodo.ui.WebViewActivity;
import com.synevia.dodo.util.PrefsUtils;
import com.umeng.commonsdk.UMConfigure;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class LoginFlowTest {
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        // backend() builds the server once and points AppConfig.apiBaseUrl at it; later tests
        // reuse the same instance.
        backend = AppTestSupport.backend();
        AppTestSupport.grantStartupPermissions();
        // Cleared here so the assertions after the version check only see a link written during
        // this test.
        VersionUpdateAction.androidUpdateLink = "";
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    private static Intent launcher() {
        return RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.synevia.dodo");
    }

    @Test
    public void firstLaunchAgreeChecksVersionThenLogin() throws Exception {
        LaunchActivity launch = AppTestSupport.start(LaunchActivity.class, launcher());
        WarmPromptDialog prompt = AppTestSupport.dialog(launch, WarmPromptDialog.class);
        TextView content = prompt.getView().findViewById(R.id.tv_content);
        // The agreement title must begin exactly at character 176 of the prompt text.
        assertTrue(content.getText().toString().startsWith("《用户注册服务协议》", 176));

        // Reset so the next assertion proves that the close click itself ran the analytics init.
        UMConfigure.initialized = false;
        // Clicking tv_close accepts the prompt: FirstOpen is stored as false and the analytics
        // init runs.
        click(prompt.getView().findViewById(R.id.tv_close));
        assertFalse(PrefsUtils.getInstance().getBoolean("FirstOpen", true));
        assertTrue(UMConfigure.initialized);
        // The next activity starts asynchronously, so the test polls for it.
        waitFor(() -> shadowOf(launch).peekNextStartedActivity() != null);
        assertEquals(MobileLoginActivity.class.getName(), shadowOf(launch).getNextStartedActivity().getComponent().getClassName());
        // version 1 is older than the server's 2: the update is kept for the main screen
        assertEquals("https://example.com/app.apk", VersionUpdateAction.androidUpdateLink);
        assertTrue(VersionUpdateAction.isShowButton);

        // A second launch, now with FirstOpen false, shows no prompt and still moves on to another
        // screen.
        LaunchActivity second = AppTestSupport.start(LaunchActivity.class, launcher());
        assertNull(AppTestSupport.dialog(second, WarmPromptDialog.class));
        waitFor(() -> shadowOf(second).peekNextStartedActivity() != null);
    }

    @Test
    public void serverDownStillEndsOnLogin() throws Exception {
        // Skips the prompt so the launch goes straight to a version check that cannot reach the
        // stopped server.
        PrefsUtils.getInstance().put("FirstOpen", false);
        backend.stop();
        try {
            LaunchActivity launch = AppTestSupport.start(LaunchActivity.class, launcher());
            waitFor(() -> shadowOf(launch).peekNextStartedActivity() != null);
            assertEquals(MobileLoginActivity.class.getName(), shadowOf(launch).getNextStartedActivity().getComponent().getClassName());
        } finally {
            // Runs even on failure, so that the rest of the class again has a server on the same
            // port.
            AppTestSupport.restartBackend();
        }
    }

    @Test
    public void numberScreenRules() throws Exception {
        TestScheduler clock = new TestScheduler();
        // Every computation scheduler becomes this clock, so countdowns only advance through
        // triggerActions or advanceTimeBy.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        MobileLoginActivity login = AppTestSupport.start(MobileLoginActivity.class, new Intent());
        EditText number = login.findViewById(R.id.et_mobile_number);
        Button getCode = login.findViewById(R.id.bt_get_SMS_code);
        View clear = login.findViewById(R.id.iv_clear);
        // Ten digits keep the button disabled, while any text at all shows the clear icon.
        number.setText("1381234567");
        assertFalse(getCode.isEnabled());
        assertEquals(View.VISIBLE, clear.getVisibility());
        // Eleven digits enable the button, but this number is still rejected with a toast on tap,
        // so more than the length is checked.
        number.setText("12812345678");
        assertTrue(getCode.isEnabled());
        click(getCode);
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        click(clear);
        assertEquals("", number.getText().toString());
        assertEquals(View.GONE, clear.getVisibility());

        number.setText("13812345678");
        // Earlier starts are dropped so the next start read is the one caused by this tap.
        shadowOf(login).clearNextStartedActivities();
        click(getCode);
        // A valid number is saved under "phone", and the code screen opens for a result with
        // request code 100.
        assertEquals("13812345678", PrefsUtils.getInstance().getString("phone", ""));
        ShadowActivity.IntentForResult opened = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(GetSMSActivity.class.getName(), opened.intent.getComponent().getClassName());
        assertEquals(100, opened.requestCode);

        // the code screen hands back 42 s still running: the next tap only toasts the countdown
        shadowOf(login).receiveResult(opened.intent, 0, new Intent().putExtra("count", 42L));
        // Runs the timer actions due at the current virtual time; the toast then shows the 42
        // handed back already ticked down to 41.
        clock.triggerActions();
        // A condition that is already true makes waitFor idle the main looper once and return.
        waitFor(() -> true);
        click(getCode);
        assertEquals("41秒后可重新获取验证码", ShadowToast.getTextOfLatestToast());

        click(login.findViewById(R.id.tv_user_agreement));
        assertEquals(WebViewActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void codeScreenCountsDownAndLogsInWithTheSentCode() throws Exception {
        TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        // A preset number and an empty token let the screen send a code for this number as soon as
        // it starts.
        PrefsUtils.getInstance().put("phone", "13900001111");
        PrefsUtils.getInstance().put("token", "");
        GetSMSActivity sms = AppTestSupport.start(GetSMSActivity.class, new Intent());
        TextView count = sms.findViewById(R.id.tv_count);
        waitFor(() -> "已发送验证码".equals(ShadowToast.getTextOfLatestToast()));
        // The code the backend last sent to this number; it has 6 digits, as AppTestSupport
        // configures.
        String code = backend.lastCode("13900001111");
        assertEquals(6, code.length());

        clock.triggerActions();
        // The first tick shows 59 and also puts 59 into the result intent's count extra, which the
        // number screen reads back.
        waitFor(() -> count.getText().toString().equals("59秒后重新获取"));
        assertEquals(59L, shadowOf(sms).getResultIntent().getLongExtra("count", 0));
        // Moving 60 s ahead ends the countdown: the label resets and is enabled, and the voice
        // option appears.
        clock.advanceTimeBy(60, TimeUnit.SECONDS);
        waitFor(() -> count.getText().toString().equals("重新获取"));
        assertTrue(count.isEnabled());
        assertEquals(View.VISIBLE, sms.findViewById(R.id.tv_voice_verification).getVisibility());

        // a voice code asked for while a wrong code is checked: when both answer, no wait dialog is left
        EditText pin = sms.findViewById(R.id.et_code);
        // Chooses a pin that cannot equal the sent code.
        pin.setText(code.equals("000000") ? "111111" : "000000");
        // Flushes pending fragment transactions before the voice request is clicked.
        sms.getSupportFragmentManager().executePendingTransactions();
        click(sms.findViewById(R.id.tv_voice_verification));
        // All three must hold together: the wrong-code toast, a new code from the voice request,
        // and no WaitDialog still attached.
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()) && !code.equals(backend.lastCode("13900001111"))
                && sms.getSupportFragmentManager().getFragments().stream().noneMatch(fragment -> fragment instanceof WaitDialog));
        // Only the text is set and no button is pressed, so entering the latest code is enough to
        // start the login.
        pin.setText(backend.lastCode("13900001111"));
        waitFor(() -> shadowOf(sms).peekNextStartedActivity() != null);
        Intent main = shadowOf(sms).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // These flags clear the task, so back from MainActivity cannot return to the login
        // screens.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, main.getFlags());
        // A successful login stores both an access token and a refresh token.
        assertFalse(PrefsUtils.getInstance().getString("token", "").isEmpty());
        assertFalse(PrefsUtils.getInstance().getString("refreshToken", "").isEmpty());

        click(sms.findViewById(R.id.tv_user_agreement));
        assertEquals(WebViewActivity.class.getName(), shadowOf(sms).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void agreementPageShowsTheShippedAgreement() {
        WebViewActivity page = AppTestSupport.start(WebViewActivity.class, new Intent());
        // The agreement is loaded from the app's bundled assets, not from the network.
        assertEquals("file:///android_asset/agreement.html", shadowOf((android.webkit.WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
    }
}
