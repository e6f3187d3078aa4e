/*
 * Renders an auto-scrolling image carousel for React Native: the src prop builds a BannerAdapter
 * from each entry's content string, installs it on the pager, and then starts a timer that
 * advances one page every TIME milliseconds. The fields are shared by every pager this manager
 * creates, so dataSource and mRunnableForViewPager hold whatever the latest src call set. Each
 * pager's scheduled runnables are told apart by posting them with the pager itself as the Handler
 * token. Taps travel from the adapter back to JavaScript as a topChange event, and dropping a view
 * cancels its timer.
 */
package com.synevia.dodo.reactnative.viewmanager;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.os.HandlerCompat;
import androidx.viewpager2.widget.ViewPager2;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.synevia.dodo.reactnative.viewmanager.adapter.BannerAdapter;
import com.synevia.dodo.ui.MainActivity;
import com.synevia.dodo.util.ActivityStack;

import java.util.ArrayList;
import java.util.Map;
import java.util.Objects;

/**
 * Exposes ViewPager2 to React Native as "NativeBanner". initBanner drives the pager whose src was
 * set, and each pager's timer is posted with that pager as its token.
 */
public class ViewPagerViewManager extends SimpleViewManager<ViewPager2> {

    /**
     * Holds the content strings from the most recent non-empty src; initBanner reads its size, so
     * it must be set before initBanner runs.
     */
    private ArrayList<String> dataSource;
    /**
     * Delay in milliseconds between automatic page advances, used both for the first post and for
     * each re-post.
     */
    int TIME = 5000;
    /**
     * Uses the main looper, so the runnable's setCurrentItem calls run on the UI thread.
     */
    Handler mHandler = new Handler(Looper.getMainLooper());

    private Runnable mRunnableForViewPager ;

    /**
     * Maps the native topChange event to the JavaScript onChange prop in the bubbling phase; the
     * click listener below emits this event name.
     */
    @Override
    public Map getExportedCustomBubblingEventTypeConstants() {
        return MapBuilder.builder()
                .put("topChange", MapBuilder.of("phasedRegistrationNames", MapBuilder.of("bubbled", "onChange")))
                .build();
    }

    @Override
    public @NonNull String getName() {
        return "NativeBanner";
    }


    @ReactProp(name = "src")
    public void setDataSource(final ViewPager2 viewPager, ReadableArray dataSource) {
        // An empty array returns early and leaves any earlier adapter and timer in place.
        if (dataSource.size() == 0) {
            return;
        }
        this.dataSource = new ArrayList<String>();
        for (int i = 0; i < dataSource.size(); i++) {
            // Each entry must be a map, or requireNonNull throws NullPointerException; its content
            // string becomes one page's image URL.
            String content = Objects.requireNonNull(dataSource.getMap(i)).getString("content");
            this.dataSource.add(content);
        }
        // The click listener captures this local, so it keeps this call's list even if a later src
        // reassigns the field.
        final ArrayList<String> images = this.dataSource;
        BannerAdapter adapter = new BannerAdapter(viewPager.getContext(), this.dataSource);
        adapter.setOnItemClickListener(new BannerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The adapter already reports the wrapped index, so with 3 images a tap on page 2
                // stays 2 here.
                int newPosition = position % images.size();
                WritableMap event =  Arguments.createMap();
                event.putInt("position",newPosition);
                // The cast holds because createViewInstance builds each pager with a
                // ThemedReactContext.
                ReactContext reactContext = (ReactContext) viewPager.getContext();
                reactContext.getJSModule(RCTEventEmitter.class).receiveEvent(viewPager.getId(),
                        "topChange",event);
            }
        });
        viewPager.setAdapter(adapter);
        // Runs after setAdapter, because setCurrentItem needs the adapter's item count to move the
        // pager.
        initBanner(viewPager);
    }

    @NonNull
    @Override
    protected ViewPager2 createViewInstance(@NonNull ThemedReactContext reactContext) {
        return new ViewPager2(reactContext);
    }

    private void initBanner(final ViewPager2 viewPager) {
        if (dataSource.size() > 1) {
            // Starts far from index 0 so that swiping backward works with the near-endless
            // adapter. With 3 images the pager jumps to item 30, and 30 % 3 = 0 shows the first
            // image. A single image skips this step because the adapter then reports only one
            // item.
            viewPager.setCurrentItem(10 * dataSource.size());
        }
        // Drops this pager's earlier runnable so that setting src again does not run two timers.
        mHandler.removeCallbacksAndMessages(viewPager);
        mRunnableForViewPager = new Runnable() {
            @Override
            public void run() {
                try {
                    // The loop stops itself and drops this pager's pending posts once MainActivity
                    // is absent from ActivityStack or is finishing.
                    if (!ActivityStack.getInstance().containsActivity(MainActivity.class)) {
                        mHandler.removeCallbacksAndMessages(viewPager);
                        return;
                    }
                    if (ActivityStack.getInstance().getActivity(MainActivity.class).isFinishing()) {
                        mHandler.removeCallbacksAndMessages(viewPager);
                        return;
                    }
                    // Advances one page, then re-posts itself under the same token, which forms
                    // the repeating loop.
                    viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                    HandlerCompat.postDelayed(mHandler, this, viewPager, TIME);
                } catch (Exception e) {
                    // Any exception also ends this pager's loop instead of re-posting.
                    mHandler.removeCallbacksAndMessages(viewPager);
                    e.printStackTrace();
                }
            }
        };
        HandlerCompat.postDelayed(mHandler, mRunnableForViewPager, viewPager, TIME);

    }

    @Override
    public void onDropViewInstance(@NonNull ViewPager2 view) {
        super.onDropViewInstance(view);
        // Cancels every runnable posted with this pager as its token, so no timer outlives the
        // view.
        mHandler.removeCallbacksAndMessages(view);
    }


}
