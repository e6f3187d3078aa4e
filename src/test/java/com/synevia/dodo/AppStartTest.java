/*
 * Checks on Robolectric that the launcher intent resolves to LaunchActivity. Starting it sets the
 * chat kit's configs and the analytics channel, shows the first-open prompt and records a page
 * resume event.
 */
package com.synevia.dodo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import com.synevia.dodo.ui.LaunchActivity;
import com.synevia.dodo.ui.WarmPromptDialog;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void appStartsFromLauncherWithInitializersAndFirstOpenPrompt() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MainApplication);
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.synevia.dodo");
        assertEquals(LaunchActivity.class.getName(), launcher.getComponent().getClassName());

        LaunchActivity activity = AppTestSupport.start(LaunchActivity.class, launcher);
        // the kit's config carries this app instance's files dir, so it was set by this start
        String filesDir = RuntimeEnvironment.getApplication().getFilesDir().getPath();
        // Polls because the initializers may finish after the activity's setup; the analytics
        // pre-init flag must be set as well.
        AppTestSupport.waitFor(() -> TUIKit.getConfigs() != null
                && filesDir.equals(TUIKit.getConfigs().getGeneralConfig().getAppCacheDir()) && UMConfigure.preInitialized);
        assertEquals("official", UMConfigure.channel);
        // The kit's configs must be the very instance that a_2.c() returns.
        assertSame(com.tencent.qcloud.tim.uikit.a_2.c(), TUIKit.getConfigs());
        assertNotNull(AppTestSupport.dialog(activity, WarmPromptDialog.class));
        // The analytics class records page events as text, and a resume of LaunchActivity must be
        // among them.
        assertTrue(MobclickAgent.getPageEvents().contains("resume LaunchActivity"));
    }
}
