/*
 * Delivers a one-shot position and its address to a single registered callback.
 * startLocationRequest uses the newest last known fix from any enabled provider, or else registers
 * one listener and arms a timeout. Either way, onLocation reports the coordinates and then
 * geocodes on a lazily started HandlerThread. Every result and failure is posted to the main
 * thread and dropped if the callback has been cleared by then. mListener is the flag shared by the
 * listener, the timeout and destroyThread: whichever clears it first ends the request.
 */
package com.mitalor.okux.utils;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.List;
import java.util.Locale;

/**
 * The phone's position and its address (province, city, district) for the set-top-box operator
 * list of MatchSTBActivity. Uses the last known fix, else asks once for a new one; the address is
 * looked up with Geocoder on a worker thread. Results come on the main thread.
 */
public class LocationUtils {

    /**
     * Milliseconds to wait for a fresh fix (20 s) before reporting TIMEOUT.
     */
    private static final long LOCATION_TIMEOUT = 20000;
    /**
     * volatile so the double-checked locking in getInstance sees a fully constructed instance.
     */
    private static volatile LocationUtils instance;

    private final Context mContext;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * Holds one receiver at a time; setting a new one replaces the old. Every delivery checks for
     * null when it runs, so clearing the callback silences pending results.
     */
    private AddressCallback mCallback;
    private HandlerThread mThread;
    private Handler mWorker;
    private LocationListener mListener;

    public interface AddressCallback {
        void onGetAddress(Address address);

        void onGetLocation(double latitude, double longitude);

        void onGetDataFail(String errCode, Exception msg);

        void onGetLocationFail(String errCode, Exception msg);
    }

    private LocationUtils(Context context) {
        // Keeps the application context, so the singleton never holds on to an activity.
        mContext = context.getApplicationContext();
    }

    public static LocationUtils getInstance(Context context) {
        if (instance == null) {
            synchronized (LocationUtils.class) {
                if (instance == null) {
                    instance = new LocationUtils(context);
                }
            }
        }
        return instance;
    }

    public void setAddressCallback(AddressCallback callback, Context context) {
        mCallback = callback;
    }

    public void cleareAddressCallback() {
        mCallback = null;
    }

    /**
     * Does nothing until a callback is set (the location permission is asked for first).
     */
    public void startLocationRequest() {
        if (mCallback == null) {
            return;
        }
        LocationManager manager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            locationFail("NO_SERVICE", new IllegalStateException("no location service"));
            return;
        }
        try {
            Location best = null;
            // getProviders(true) lists only enabled providers. The fix with the latest getTime is
            // chosen, whatever its accuracy.
            for (String provider : manager.getProviders(true)) {
                Location l = manager.getLastKnownLocation(provider);
                if (l != null && (best == null || l.getTime() > best.getTime())) {
                    best = l;
                }
            }
            if (best != null) {
                onLocation(best);
                return;
            }
            // Network is preferred over GPS for a fresh fix. With both off, the request fails with
            // NO_PROVIDER.
            String provider = manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
                    ? LocationManager.NETWORK_PROVIDER
                    : manager.isProviderEnabled(LocationManager.GPS_PROVIDER) ? LocationManager.GPS_PROVIDER : null;
            if (provider == null) {
                locationFail("NO_PROVIDER", new IllegalStateException("location is switched off"));
                return;
            }
            // Drops a listener left by an earlier call, so at most one is ever registered.
            removeUpdates(manager);
            mListener = new LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    // Unregistering first also clears mListener, which turns the pending timeout
                    // into a no-op.
                    removeUpdates(manager);
                    onLocation(location);
                }

                @Override
                public void onStatusChanged(String p, int status, Bundle extras) {
                }

                @Override
                public void onProviderEnabled(String p) {
                }

                @Override
                public void onProviderDisabled(String p) {
                }
            };
            // Zero minimum time and distance ask for an update as soon as one is available. The
            // main looper makes the listener run on the main thread.
            manager.requestLocationUpdates(provider, 0, 0, mListener, Looper.getMainLooper());
            // Acts only if no fix has cleared mListener within LOCATION_TIMEOUT. The listener is
            // then removed, so a later fix is never reported.
            mMainHandler.postDelayed(() -> {
                if (mListener != null) {
                    removeUpdates(manager);
                    locationFail("TIMEOUT", new IllegalStateException("no location fix"));
                }
            }, LOCATION_TIMEOUT);
        } catch (SecurityException e) {
            // The LocationManager calls throw SecurityException when the location permission is
            // missing.
            locationFail("NO_PERMISSION", e);
        }
    }

    private void removeUpdates(LocationManager manager) {
        if (mListener != null) {
            manager.removeUpdates(mListener);
            mListener = null;
        }
    }

    private void onLocation(Location location) {
        double lat = location.getLatitude();
        double lon = location.getLongitude();
        // The coordinates are posted before the lookup starts, so onGetLocation reaches the
        // callback before onGetAddress.
        mMainHandler.post(() -> {
            if (mCallback != null) {
                mCallback.onGetLocation(lat, lon);
            }
        });
        worker().post(() -> {
            try {
                // getFromLocation blocks during the lookup, hence the worker thread. It asks for
                // one result in the default locale, which LanguageUtils.updateLanguage may have
                // set.
                List<Address> list = new Geocoder(mContext, Locale.getDefault()).getFromLocation(lat, lon, 1);
                if (list == null || list.isEmpty()) {
                    dataFail("NO_ADDRESS", new IllegalStateException("no address for " + lat + "," + lon));
                } else {
                    Address address = list.get(0);
                    mMainHandler.post(() -> {
                        if (mCallback != null) {
                            mCallback.onGetAddress(address);
                        }
                    });
                }
            } catch (Exception e) {
                // Both an IOException (no geocoding backend or network) and an
                // IllegalArgumentException (coordinates out of range) end here as GEOCODER.
                dataFail("GEOCODER", e);
            }
        });
    }

    /**
     * Synchronized with destroyThread, so the thread is never created while it is being torn down.
     * After destroyThread, the next lookup starts a fresh thread.
     */
    private synchronized Handler worker() {
        if (mThread == null) {
            mThread = new HandlerThread("LocationUtils");
            mThread.start();
            mWorker = new Handler(mThread.getLooper());
        }
        return mWorker;
    }

    private void locationFail(String code, Exception e) {
        mMainHandler.post(() -> {
            if (mCallback != null) {
                mCallback.onGetLocationFail(code, e);
            }
        });
    }

    private void dataFail(String code, Exception e) {
        mMainHandler.post(() -> {
            if (mCallback != null) {
                mCallback.onGetDataFail(code, e);
            }
        });
    }

    /**
     * Stops a pending location request and the address thread.
     */
    public synchronized void destroyThread() {
        LocationManager manager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        if (manager != null) {
            removeUpdates(manager);
        }
        // Drops results already posted and the pending timeout.
        mMainHandler.removeCallbacksAndMessages(null);
        if (mThread != null) {
            // quitSafely lets messages already due run before the looper stops; later posts to the
            // old handler are dropped.
            mThread.quitSafely();
            mThread = null;
            mWorker = null;
        }
    }
}
