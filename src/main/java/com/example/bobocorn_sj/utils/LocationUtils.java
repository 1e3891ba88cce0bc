/*
 * A single shared instance holds the manager, the listener and the current callback, so only one
 * callback is live at a time. Both the cached fix and every update go through showLocation. That
 * method reports coordinates at once, then looks up the address on a new thread and posts the
 * result back to the main thread. Each setAddressCallback call first tears down the previous
 * registration.
 */
package com.example.bobocorn_sj.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.Locale;

/**
 * Position through Android's LocationManager: a callback set with setAddressCallback gets the last
 * known fix at once (if any) and every new fix from the GPS and network providers, then the address
 * of the fix when the Geocoder finds one, until cleareAddressCallback. Callers ask for the location
 * permissions first.
 */
public class LocationUtils {

    public interface AddressCallback {
        void onGetLocation(double lat, double lng);

        void onGetAddress(Address address);
    }

    private static LocationUtils instance;

    private Context context;
    private LocationManager locationManager;
    private AddressCallback addressCallback;

    private final LocationListener listener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            showLocation(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    private LocationUtils() {
    }

    public static synchronized LocationUtils getInstance(Context context) {
        if (instance == null) {
            instance = new LocationUtils();
        }
        // Stored as the application context on every call, so the long-lived singleton keeps no
        // reference to the caller's Activity.
        instance.context = context.getApplicationContext();
        return instance;
    }

    @SuppressLint("MissingPermission")
    public void setAddressCallback(AddressCallback addressCallback) {
        // Drops the earlier callback and its listener registration before the new one is set, so
        // updates from a previous call stop.
        cleareAddressCallback();
        this.addressCallback = addressCallback;
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null) {
            return;
        }
        Location last = null;
        // GPS first, then network. A provider the device does not have is skipped, both for the
        // last-known fix and for updates.
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            if (!locationManager.getAllProviders().contains(provider)) {
                continue;
            }
            Location location = locationManager.getLastKnownLocation(provider);
            // Keeps whichever cached fix is newer by time. For example, a GPS fix at time 1000 and
            // a network fix at 1500 leave the network one.
            if (location != null && (last == null || location.getTime() > last.getTime())) {
                last = location;
            }
            // Asks for updates at most every 2000 ms and only after 10 m of movement. They are
            // delivered on the main looper, so showLocation and the callback run on the main
            // thread.
            locationManager.requestLocationUpdates(provider, 2000, 10, listener, Looper.getMainLooper());
        }
        // The cached fix is reported once, after both providers are registered. With none cached,
        // the callback waits for the first update.
        if (last != null) {
            showLocation(last);
        }
    }

    /**
     * A second call only clears the callback again, because the manager has already been set to
     * null.
     */
    public void cleareAddressCallback() {
        addressCallback = null;
        if (locationManager != null) {
            locationManager.removeUpdates(listener);
            locationManager = null;
        }
    }

    private void showLocation(Location location) {
        // Read once into a local, so the geocoder thread can compare against the callback that was
        // current when this fix arrived.
        final AddressCallback callback = addressCallback;
        if (callback == null || location == null) {
            return;
        }
        final double lat = location.getLatitude();
        final double lng = location.getLongitude();
        callback.onGetLocation(lat, lng);
        // Without a geocoder backend only coordinates are reported, and onGetAddress is never
        // called.
        if (!Geocoder.isPresent()) {
            return;
        }
        final Geocoder geocoder = new Geocoder(context, Locale.getDefault());
        new Thread(() -> {
            try {
                // A blocking network lookup, hence the separate thread. It asks for at most one
                // address.
                List<Address> addresses = geocoder.getFromLocation(lat, lng, 1);
                if (addresses != null && !addresses.isEmpty()) {
                    Address address = addresses.get(0);
                    // Posted back to the main thread. The address is delivered only if the same
                    // callback is still set, so a callback cleared or replaced in the meantime
                    // gets no stale address.
                    new Handler(Looper.getMainLooper()).post(() -> {
                        if (addressCallback == callback) {
                            callback.onGetAddress(address);
                        }
                    });
                }
            } catch (Exception e) {
                // Lookup failures are logged and otherwise dropped; the coordinates were already
                // delivered.
                LogUtil.e("LocationUtils", "geocoder: " + e);
            }
        }).start();
    }
}
