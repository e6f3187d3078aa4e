/*
 * Stand-in for AMap location (com.amap.api.location), which no registry serves: it reports the
 * device's last known location from Android's LocationManager, or an error code when there is none.
 */
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
