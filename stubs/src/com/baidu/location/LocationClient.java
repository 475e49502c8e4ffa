// Stand-in for the Baidu location SDK's LocationClient. start() and requestLocation() post one
// fix to the registered listeners on the main thread (calls made while a fix is already pending
// share it). The fix is read from location.properties (see com.baidu.stub.StubFiles; keys
// latitude, longitude in degrees, province, city, district, address). If that file is missing
// or its coordinates are unreadable, the listeners get null. Nothing is delivered after stop().
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.stub.StubFiles;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class LocationClient {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private boolean started;
    private boolean pending;

    public LocationClient(Context context) {
    }

    /**
     * The key is ignored here; the SDK uses it to authorise location requests.
     */
    public void setAK(String key) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
    }

    public void start() {
        started = true;
        deliverSoon();
    }

    public boolean isStarted() {
        return started;
    }

    public int requestLocation() {
        if (!started) {
            return 1;
        }
        deliverSoon();
        return 0;
    }

    public void stop() {
        started = false;
    }

    private void deliverSoon() {
        if (pending) {
            return;
        }
        pending = true;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                pending = false;
                if (!started) {
                    return;
                }
                BDLocation location = readFix();
                for (BDLocationListener l : new ArrayList<>(listeners)) {
                    l.onReceiveLocation(location);
                }
            }
        });
    }

    private static BDLocation readFix() {
        InputStream in = StubFiles.open("location.properties");
        if (in == null) {
            return null;
        }
        Properties p = new Properties();
        try (InputStreamReader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            p.load(r);
            BDLocation loc = new BDLocation();
            loc.setLatitude(Double.parseDouble(p.getProperty("latitude").trim()));
            loc.setLongitude(Double.parseDouble(p.getProperty("longitude").trim()));
            loc.setProvince(p.getProperty("province"));
            loc.setCity(p.getProperty("city"));
            loc.setDistrict(p.getProperty("district"));
            return loc;
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }
}
