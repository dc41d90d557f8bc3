package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

// Stand-in for the Baidu location SDK's client. The device position comes from the system
// property "banche.location" ("lat,lng"); with none set there is no fix and nothing is delivered.
// start() and requestLocation() deliver one fix to the listeners on the main thread.
public class LocationClient {
    public static final String POSITION_PROPERTY = "banche.location";

    private final List<BDLocationListener> listeners = new ArrayList<>();
    private boolean started;

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
    }

    public void start() {
        started = true;
        requestLocation();
    }

    public void stop() {
        started = false;
    }

    public void requestLocation() {
        String value = System.getProperty(POSITION_PROPERTY);
        if (!started || value == null || !value.contains(",")) {
            return;
        }
        String[] parts = value.split(",");
        BDLocation location = new BDLocation(Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim()));
        new Handler(Looper.getMainLooper()).post(() -> {
            if (started) {
                for (BDLocationListener l : new ArrayList<>(listeners)) {
                    l.onReceiveLocation(location);
                }
            }
        });
    }
}
