/*
 * Stand-in for AMap location (com.amap.api.location), which no registry serves: it reports the
 * device's last known location from Android's LocationManager, or an error code when there is none.
 */
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private boolean started;

    public AMapLocationClient(Context context) {
        this.context = context;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    /** Reports one location to the listener, on the main thread. */
    public void startLocation() {
        // Reports just once, built from LocationManager's newest last known fix, unlike AMap's
        // client, which locates afresh and by default keeps reporting at an interval.
        started = true;
        handler.post(() -> {
            if (started && listener != null) listener.onLocationChanged(locate());
        });
    }

    private AMapLocation locate() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        String[] providers = option.getLocationMode() == AMapLocationClientOption.AMapLocationMode.Battery_Saving
                ? new String[]{LocationManager.NETWORK_PROVIDER}
                : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER, LocationManager.PASSIVE_PROVIDER};
        Location best = null;
        try {
            for (String provider : providers) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) best = location;
            }
        } catch (SecurityException e) {
            return new AMapLocation("none", AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION, "no location permission");
        }
        return best == null
                ? new AMapLocation("none", AMapLocation.ERROR_CODE_FAILURE_NOENOUGHSATELLITES, "no last known location")
                : new AMapLocation(best);
    }

    public void onDestroy() {
        started = false;
        listener = null;
    }
}
