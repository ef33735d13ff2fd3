/*
 * start registers one listener with every enabled location provider and applies each provider's
 * last known fix at once. update writes the longitude as X and the latitude as Y into
 * SdkController's session info. It then reverse-geocodes the point to fill country through street.
 * Fixes keep arriving at most every 60 s or 100 m on the main looper.
 */
package com.jalveren.gamesdk.util;

import android.app.Activity;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;
import android.util.Log;

import com.jalveren.gamesdk.bridge.SdkController;
import com.jalveren.gamesdk.model.DeviceInfo;

import java.util.List;

/**
 * 定位: keeps the session info's place (coordinates and address) up to date from the device's
 * location providers.
 */
public final class LocUtil {
    public static void start(Activity activity) {
        // The application context is held instead of the activity, because the listener and the
        // Geocoder outlive this call.
        final Context context = activity.getApplicationContext();
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        LocationListener listener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                update(context, location);
            }
        };
        try {
            // getProviders(true) lists only enabled providers; if the list is empty, nothing is
            // set and nothing is registered.
            for (String provider : manager.getProviders(true)) {
                Location last = manager.getLastKnownLocation(provider);
                if (last != null) {
                    update(context, last);
                }
                // All providers share the listener, so whichever fix arrives last wins.
                manager.requestLocationUpdates(provider, 60000L, 100f, listener, Looper.getMainLooper());
            }
        } catch (SecurityException e) {
            Log.w("pu->locUtil", "start: no location permission->" + e.toString());
        }
    }

    private static void update(Context context, Location location) {
        DeviceInfo info = SdkController.getSessionInfo();
        info.setLocationX(location.getLongitude());
        info.setLocationY(location.getLatitude());
        try {
            List<Address> addresses = new Geocoder(context).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            // A null or empty result keeps the address fields from the previous fix, while the
            // coordinates are already updated.
            if (addresses != null && !addresses.isEmpty()) {
                Address address = addresses.get(0);
                // Any address part can be null, and it is stored as given.
                info.setCountry(address.getCountryName());
                info.setProvince(address.getAdminArea());
                info.setCity(address.getLocality());
                info.setDistrict(address.getSubLocality());
                info.setStreet(address.getThoroughfare());
            }
        } catch (Exception e) {
            Log.w("pu->locUtil", "update: geocode err->" + e.toString());
        }
    }
}
