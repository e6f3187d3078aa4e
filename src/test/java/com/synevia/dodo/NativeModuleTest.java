/*
 * Robolectric tests that drive the React Native bridge module registered as "ReactNativeInterface"
 * by calling its methods through the live ReactContext, then check what the module hands back to a
 * JS callback. Each test starts MainActivity against the backend from AppTestSupport, with startup
 * permissions granted and PendingRequests emptied. All answers collect in one list in arrival
 * order, so assertions index them by call order, and asynchronous calls are awaited with waitFor
 * before any read. The tests cover storage, cache, token and logout, API requests with token
 * refresh, album upload, location, the map and settings screens, and the native banner view.
 */
package com.synevia.dodo;

import static com.synevia.dodo.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.facebook.react.ReactApplication;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.JavaOnlyArray;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewManager;
import com.google.android.material.imageview.ShapeableImageView;
import com.synevia.dodo.config.CurrentLocation;
import com.synevia.dodo.data.bean.LoginData;
import com.synevia.dodo.http.HttpClientManager;
import com.synevia.dodo.reactnative.PendingRequests;
import com.synevia.dodo.reactnative.viewmanager.ViewPagerViewManager;
import com.synevia.dodo.service.LocationService;
import com.synevia.dodo.ui.MainActivity;
import com.synevia.dodo.ui.MapActivity;
import com.synevia.dodo.ui.MobileLoginActivity;
import com.synevia.dodo.ui.WaitDialogActivity;
import com.synevia.dodo.util.PrefsUtils;
import com.synevia.dodo.util.RequestBodyBuilder;
import com.synevia.dodo.util.ResourceUtils;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class NativeModuleTest {
    /**
     * Holds every argument array the module passes to js, in the order the callbacks fire, so
     * answers.get(n)[0] is the first argument of the n-th answer.
     */
    private final List<Object[]> answers = new ArrayList<>();
    /**
     * One callback object is reused for every call, so answers from different methods share a
     * single sequence.
     */
    private final Callback js = args -> answers.add(args);
    private BackendServer backend;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        // The backend is kept so that logIn can read the SMS code it recorded and the banner test
        // can build image URLs from its base URL.
        backend = AppTestSupport.backend();
        AppTestSupport.grantStartupPermissions();
        // Clearing the queue first keeps a request left queued by an earlier test's expired-token
        // path from being replayed or counted here.
        PendingRequests.clear();
        main = AppTestSupport.start(MainActivity.class, new Intent());
    }

    /**
     * Returns the bridge context created when MainActivity started; every call goes through it.
     */
    private static ReactContext reactContext() {
        return ((ReactApplication) RuntimeEnvironment.getApplication()).getReactNativeHost().getReactInstanceManager().getCurrentReactContext();
    }

    /**
     * Invokes a native method the way JS would, by module name and method name, so args must
     * follow the method's parameter order, with js as the callback.
     */
    private static void call(String method, Object... args) throws Exception {
        reactContext().callNativeMethod("ReactNativeInterface", method, args);
    }

    /** Logs in by SMS code through the app's own API, as the code screen does. */
    private void logIn(String phone) throws Exception {
        // blockingFirst makes each request synchronous, so the code the backend recorded for this
        // phone is readable on the next statement.
        HttpClientManager.getInstance().getApiService().getSmsCode(new RequestBodyBuilder().put("phone", phone).put("isVoice", "0").toRequestBody()).blockingFirst();
        LoginData login = HttpClientManager.getInstance().getApiService().login(new RequestBodyBuilder().put("phone", phone)
                .put("verificationCode", backend.lastCode(phone)).toRequestBody()).blockingFirst();
        // Both tokens go where the module reads them, as rnRootGetTokenLogout shows below, so
        // later requests go out authenticated and a refresh has a refresh token to send.
        PrefsUtils.getInstance().put("token", login.getData().getToken());
        PrefsUtils.getInstance().put("refreshToken", login.getData().getRefreshToken());
    }

    /**
     * Returns true only when the next recorded intent targets the login screen with exactly
     * NEW_TASK | CLEAR_TASK. getNextStartedActivity consumes the intent, so a second check sees
     * only a later one.
     */
    private static boolean opensLogin(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        return next != null && next.getComponent().getClassName().equals(MobileLoginActivity.class.getName())
                && next.getFlags() == (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    }

    @Test
    public void statusBarStorageCacheTokenAndLogout() throws Exception {
        call("getStatusBarHeight", js);
        Resources resources = RuntimeEnvironment.getApplication().getResources();
        // The expected value is the platform status_bar_height converted from px to dp and
        // rounded; for example, 63 px at density 2.625 gives 24.
        int px = resources.getDimensionPixelSize(resources.getIdentifier("status_bar_height", "dimen", "android"));
        assertEquals(Math.round(px / resources.getDisplayMetrics().density), answers.get(0)[0]);

        call("putStorageData", "city", "杭州");
        call("getStorageData", "city", js);
        call("removeStorageData", "city");
        call("getStorageData", "city", js);
        // Answers 1 and 2 are the reads before and after removal: a removed storage key answers an
        // empty string, whereas a removed cache key, checked below, answers null.
        assertEquals("杭州", answers.get(1)[0]);
        assertEquals("", answers.get(2)[0]);
        call("putCacheData", "draft", "hi");
        call("getCacheData", "draft", js);
        call("removeCacheData", "draft");
        call("getCacheData", "draft", js);
        assertEquals("hi", answers.get(3)[0]);
        assertNull(answers.get(4)[0]);

        PrefsUtils.getInstance().put("token", "t1");
        PrefsUtils.getInstance().put("refreshToken", "r1");
        // The argument "0" only reads the tokens and answers them as a map; "1" logs out, which
        // empties the stored token and opens login.
        call("rnRootGetTokenLogout", "0", js);
        assertEquals("t1", ((ReadableMap) answers.get(5)[0]).getString("token"));
        assertEquals("r1", ((ReadableMap) answers.get(5)[0]).getString("refreshToken"));
        call("rnRootGetTokenLogout", "1", js);
        // The default "x" would come back if the key had been removed, so an empty string shows
        // that the token was overwritten with "".
        assertEquals("", PrefsUtils.getInstance().getString("token", "x"));
        assertTrue(opensLogin(main));
    }

    @Test
    public void requestApiPostAndGetWithLiveToken() throws Exception {
        logIn("13500000001");
        // The backend's answers echo the request they received, so the joined text shows the
        // method, the escaped JSON body and the query that each request carried.
        call("requestApi", "POST", "/api/xbz-service/business/list", "{\"page\":1}", js);
        call("requestApi", "GET", "/api/xbz-service/business/detail?id=7", "", js);
        // The two requests run concurrently and may answer in either order, which is why the
        // checks search the joined text instead of indexing.
        waitFor(() -> answers.size() == 2);
        String joined = answers.get(0)[0] + " " + answers.get(1)[0];
        assertTrue(joined.contains("\"method\":\"POST\"") && joined.contains("{\\\"page\\\":1}"));
        assertTrue(joined.contains("\"method\":\"GET\"") && joined.contains("\"query\":\"id=7\""));
        // Completed requests must leave nothing queued for replay.
        assertTrue(PendingRequests.getPendingRequests().isEmpty());

        // a failure that is neither 401 nor 420
        call("requestApi", "POST", "http://localhost:1/closed", "{}", js);
        // Nothing listens on port 1, so the request fails without an HTTP status; the module
        // answers an empty string and shows the generic network toast.
        waitFor(() -> answers.size() == 3);
        assertEquals("", answers.get(2)[0]);
        assertEquals("网络异常，请稍后重试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unauthorizedBurstOpensLoginOnce() throws Exception {
        // A token the backend never issued makes the first request come back unauthorized.
        PrefsUtils.getInstance().put("token", "unknown");
        call("requestApi", "POST", "/api/xbz-service/a", "{}", js);
        waitFor(() -> answers.size() == 1);
        // The second unauthorized request must neither answer js nor start login again. The test
        // waits for the queue to drain, then expects one answer in all, one login intent, and
        // nothing left for a second getNextStartedActivity.
        call("requestApi", "POST", "/api/xbz-service/b", "{}", js);
        waitFor(() -> PendingRequests.getPendingRequests().isEmpty());
        assertEquals("", answers.get(0)[0]);
        assertEquals(1, answers.size());
        assertTrue(opensLogin(main));
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void expiredTokenRefreshesAndReplaysPendingRequests() throws Exception {
        logIn("13500000002");
        String oldToken = PrefsUtils.getInstance().getString("token", "");
        // Sleeping past the token lifetime set in AppTestSupport makes the live token expire on
        // the server before the requests go out.
        Thread.sleep(AppTestSupport.TOKEN_LIFETIME_MILLIS + 200);
        call("requestApi", "POST", "/api/xbz-service/x", "{\"n\":1}", js);
        call("requestApi", "GET", "/api/xbz-service/y", "", js);
        // The refresh is complete once a new, non-empty token is stored; meanwhile both requests
        // wait in PendingRequests, so no answer has arrived yet.
        waitFor(() -> !PrefsUtils.getInstance().getString("token", "").isEmpty()
                && !PrefsUtils.getInstance().getString("token", "").equals(oldToken));
        assertTrue(answers.isEmpty());
        // Advancing the main looper by 2 seconds lets the replay scheduled there run, and only
        // then do both answers arrive with status 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitFor(() -> answers.size() == 2);
        assertTrue(answers.get(0)[0].toString().contains("\"status\":0"));
        assertTrue(answers.get(1)[0].toString().contains("\"status\":0"));

        // expired again, and the refresh token is refused: logged out
        PrefsUtils.getInstance().put("refreshToken", "not-issued");
        Thread.sleep(AppTestSupport.TOKEN_LIFETIME_MILLIS + 200);
        call("requestApi", "POST", "/api/xbz-service/z", "{}", js);
        // A refused refresh ends in the login screen being opened, and the queued request is
        // dropped rather than kept.
        waitFor(() -> opensLogin(main));
        assertTrue(PendingRequests.getPendingRequests().isEmpty());
    }

    /**
     * Writes a real 40×30 PNG into the public Pictures folder and stamps its modified time, which
     * decides which pictures the album upload picks.
     */
    private static File picture(String name, long modified) throws Exception {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        file.setLastModified(modified);
        return file;
    }

    private void upload(int count) throws Exception {
        call("uploadImageHandle", "image", "album", "1", count, 0, null, js);
        // The upload first records an intent for WaitDialogActivity. Robolectric only records
        // started intents, so the test starts the activity by hand and expects it to be finishing
        // once the single answer arrives.
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Activity wait = AppTestSupport.startNext(main);
        assertTrue(wait instanceof WaitDialogActivity);
        waitFor(() -> answers.size() == 1);
        assertTrue(wait.isFinishing());
    }

    @Test
    public void imageUploadSendsNewestPicturesAndAnswersTheirUrls() throws Exception {
        // Modified times of 1 000 000, 2 000 000 and 3 000 000 ms order the files, so with a count
        // of 2 the answer lists two URLs, newest.png first.
        picture("old.png", 1_000_000L);
        picture("new.png", 2_000_000L);
        picture("newest.png", 3_000_000L);
        upload(2);
        JSONObject answer = new JSONObject((String) answers.get(0)[0]);
        assertEquals(0, answer.getInt("status"));
        assertEquals(2, answer.getJSONArray("data").length());
        assertTrue(answer.getJSONArray("data").getString(0).endsWith("/newest.png"));
    }

    @Test
    public void imageOverFiveMegabytesIsRefused() throws Exception {
        // Only the file's length matters here: 6 × 1024 × 1024 = 6 291 456 bytes, which is over
        // the 5 MB limit the toast names, so the answer is empty.
        File big = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "big.jpg");
        big.getParentFile().mkdirs();
        try (RandomAccessFile file = new RandomAccessFile(big, "rw")) {
            file.setLength(6L * 1024 * 1024);
        }
        // A modified time of now makes this the newest picture, so upload(1) selects it.
        big.setLastModified(System.currentTimeMillis());
        upload(1);
        assertEquals("", answers.get(0)[0]);
        assertEquals("上传失败：图片大小不能超过5M", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void locationMapPermissionAndSettings() throws Exception {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.27);
        fix.setLongitude(120.15);
        fix.setTime(System.currentTimeMillis());
        LocationManager locationManager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // Gives LocationService a last known GPS fix to report.
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        call("setLocation", js);
        // setLocation only records a start of LocationService, so the test creates the service
        // itself. Once it has answered, the fix is also kept in CurrentLocation and the service is
        // stopped.
        assertEquals(LocationService.class.getName(), shadowOf(main).getNextStartedService().getComponent().getClassName());
        ServiceController<LocationService> service = Robolectric.buildService(LocationService.class).create();
        waitFor(() -> answers.size() == 1);
        assertEquals(30.27, ((ReadableMap) answers.get(0)[0]).getDouble("latitude"), 1e-9);
        assertEquals(120.15, CurrentLocation.longitude, 1e-9);
        assertEquals(LocationService.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());

        // With no last known fix the answer still arrives, with latitude 0.
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, null);
        call("setLocation", js);
        Robolectric.buildService(LocationService.class).create();
        waitFor(() -> answers.size() == 2);
        assertEquals(0.0, ((ReadableMap) answers.get(1)[0]).getDouble("latitude"), 0);

        // Location permission was granted in setUp, so askPermission answers true at once.
        call("askPermission", "location", js);
        assertEquals(true, answers.get(2)[0]);

        // The map screen shows the address and distance as given, and joins latitude and longitude
        // as "lat, lng".
        call("rnOpenMapVC", JavaOnlyMap.of("latitude", 30.27, "longitude", 120.15, "address", "西湖", "distance", "1.2km"));
        MapActivity map = (MapActivity) AppTestSupport.startNext(main);
        assertEquals("西湖", ((TextView) map.findViewById(R.id.tv_address)).getText().toString());
        assertEquals("1.2km", ((TextView) map.findViewById(R.id.tv_distance)).getText().toString());
        assertEquals("30.27, 120.15", ((TextView) map.findViewById(R.id.tv_location)).getText().toString());

        call("jumpSetting");
        // The settings intent is read from the map screen, which is now on top, not from main; it
        // opens this app's details page in system settings.
        Intent settings = shadowOf(map).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals(Uri.fromParts("package", "com.synevia.dodo", null), settings.getData());
    }

    @Test
    public void nativeBannerLoopsAdvancesAndReportsClicks() throws Exception {
        ReactContext reactContext = reactContext();
        ViewPagerViewManager manager = null;
        // Finds the banner's view manager among all registered managers by its JS name,
        // "NativeBanner".
        for (ViewManager viewManager : ((ReactApplication) RuntimeEnvironment.getApplication()).getReactNativeHost()
                .getReactInstanceManager().getOrCreateViewManagers(null)) {
            if ("NativeBanner".equals(viewManager.getName())) manager = (ViewPagerViewManager) viewManager;
        }
        ViewPager2 banner = manager.createView(new ThemedReactContext((com.facebook.react.bridge.ReactApplicationContext) reactContext, main));
        // This id is the view tag that click events are sent under; it is checked below as event
        // target 77.
        banner.setId(77);
        main.addContentView(banner, new FrameLayout.LayoutParams(300, 150));
        // a second banner mounted before the first gets its images keeps its own pages and timer
        ViewPager2 second = manager.createView(new ThemedReactContext((com.facebook.react.bridge.ReactApplicationContext) reactContext, main));
        // The second banner is never attached, so any paging it shows comes from its own timer
        // rather than from the first banner's.
        String base = backend.baseUrl();
        manager.updateProperty(banner, "src", JavaOnlyArray.of(JavaOnlyMap.of("content", base + "a.png"),
                JavaOnlyMap.of("content", base + "b.png"), JavaOnlyMap.of("content", base + "c.png")));
        // The start item is a multiple of the image count, 30 for 3 images, so that item modulo
        // the count begins at the first image; the second banner, still without images, stays at
        // 0.
        assertEquals(30, banner.getCurrentItem());
        assertEquals(0, second.getCurrentItem());
        manager.updateProperty(second, "src", JavaOnlyArray.of(JavaOnlyMap.of("content", base + "a.png"), JavaOnlyMap.of("content", base + "b.png")));
        // Five seconds of main-looper time advance each banner by one page: 30 becomes 31, and the
        // second banner, with 2 images, goes from 20 to 21.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(31, banner.getCurrentItem());
        assertEquals(21, second.getCurrentItem());

        RecyclerView.Adapter adapter = banner.getAdapter();
        // With Integer.MAX_VALUE items the pager appears endless, and an adapter position maps to
        // an image by taking it modulo the count.
        assertEquals(Integer.MAX_VALUE, adapter.getItemCount());
        RecyclerView.ViewHolder holder = adapter.createViewHolder((RecyclerView) banner.getChildAt(0), 0);
        // Position 32 binds image 32 mod 3 = 2, which the click event then reports as position 2.
        adapter.bindViewHolder(holder, 32);
        ShapeableImageView page = (ShapeableImageView) holder.itemView;
        // Each page has rounded corners of 9 dp.
        assertEquals(ResourceUtils.dp2px(9), page.getShapeAppearanceModel().getTopLeftCornerSize().getCornerSize(new android.graphics.RectF(0, 0, 100, 100)), 0.01);
        page.performClick();
        // The last JS call that ReactContext recorded must be receiveEvent, targeting view tag 77,
        // with the event name topChange.
        List<List<Object>> calls = ReactContext.getJSCalls();
        List<Object> event = calls.get(calls.size() - 1);
        assertEquals("receiveEvent", event.get(1));
        assertEquals(77, event.get(2));
        assertEquals("topChange", event.get(3));
        assertEquals(2, ((ReadableMap) event.get(4)).getInt("position"));

        // After the activity finishes, another 5 seconds must leave the banner at 31, so
        // auto-advance stops with its host.
        main.finish();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(31, banner.getCurrentItem());
    }
}
