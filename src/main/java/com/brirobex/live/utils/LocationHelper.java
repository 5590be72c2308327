/*
 * Gets a one-shot device location through the Baidu location client and keeps the last fix in
 * public fields. requestPermission is the entry point. Without location permission it asks at most
 * once per day-of-month value; with permission it builds the client through start and begins
 * locating. The inner listener stores latitude and longitude and then stops the client.
 * getLocationString exposes the stored values as text, and stop ends a running request early.
 */
package com.brirobex.live.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

import java.util.Date;

public class LocationHelper {

    public LocationClient locationClient = null;
    public BDLocationListener locationListener = new LocationListener();

    public double latitude;
    public double longitude;
    private static LocationHelper instance;

    /**
     * Created lazily on the first call, with no locking.
     */
    public static LocationHelper getInstance() {
        if (instance == null) {
            instance = new LocationHelper();
        }

        return instance;
    }

    /**
     * applyOption must follow the client's creation, since it configures locationClient; each call
     * builds a new client and registers the shared listener on it.
     */
    public void start(Context context) {
        locationClient = new LocationClient(context);
        applyOption();
        locationClient.registerLocationListener(locationListener);
        locationClient.start();
    }

    /**
     * Both coordinates at zero means no fix has arrived, so null is returned; otherwise longitude
     * comes first, e.g. longitude 116.4 and latitude 39.9 give "116.4,39.9".
     */
    public String getLocationString() {
        if (latitude == 0 && longitude == 0)
            return null;
        return longitude + "," + latitude;
    }

    public void requestPermission(Activity activity) {

        // The request branch runs only when both fine and coarse location are denied; either one
        // granted is enough to start locating.
        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED
                &&
                ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED) {
            // getDate returns the day of month, 1 to 31, and the stored default is 0, so the first
            // check always asks; the request code 4097 comes back in the activity's permission
            // result callback.
            int date = PreferenceUtils.getLocationCheckDate(activity);
            int currentDate = new Date().getDate();
            // 每天最多申请一次定位权限
            if (date != currentDate) {
                PreferenceUtils.saveLocationCheckDate(activity, currentDate);
                ActivityCompat.requestPermissions(activity,
                        new String[]{
                                Manifest.permission.ACCESS_FINE_LOCATION,
                                Manifest.permission.ACCESS_COARSE_LOCATION
                        }, 4097);
            }
        } else {
            // start already starts a new client, so the following start call is what resumes a
            // client kept from an earlier run.
            if (locationClient == null)
                start(activity);
            locationClient.start();
        }
    }


    public void stop() {
        if (locationClient != null && locationClient.isStarted()) {
            locationClient.stop();
        }
    }

    /**
     * 设置相关参数
     */
    private void applyOption() {
        // High accuracy mode with GPS on; address, place description and POI lists are turned off,
        // and only the coordinates are read by the listener.
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(
                LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("gcj02");
        option.setScanSpan(0);
        option.setIsNeedAddress(false);
        option.setOpenGps(true);
        option.setLocationNotify(false);
        option.setIsNeedLocationDescribe(false);
        option.setIsNeedLocationPoiList(false);
        option.setIgnoreKillProcess(true);
        option.SetIgnoreCacheException(false);
        option.setEnableSimulateGps(false);
        locationClient.setLocOption(option);
    }

    /**
     * An inner class so it can write the helper's fields; stopping the client after each fix keeps
     * it from continuing to locate.
     */
    class LocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            latitude = bdLocation.getLatitude();
            longitude = bdLocation.getLongitude();
            locationClient.stop();
        }

        @Override
        public void onConnectHotSpotMessage(String s, int i) {

        }
    }
}
