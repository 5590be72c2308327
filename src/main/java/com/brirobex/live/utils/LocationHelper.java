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

    public static LocationHelper getInstance() {
        if (instance == null) {
            instance = new LocationHelper();
        }

        return instance;
    }

    public void start(Context context) {
        locationClient = new LocationClient(context);
        applyOption();
        locationClient.b(locationListener);
    }

    public String getLocationString() {
        if (latitude == 0 && longitude == 0)
            return null;
        return longitude + "," + latitude;
    }

    public void requestPermission(Activity activity) {

        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED
                &&
                ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED) {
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
        } else
            locationClient.c();
    }


    public void stop() {
        if (locationClient != null && locationClient.b()) {
            locationClient.d();
        }
    }

    /**
     * 设置相关参数
     */
    private void applyOption() {
        LocationClientOption option = new LocationClientOption();
        option.a(
                LocationClientOption.LocationMode.Hight_Accuracy);
        option.a("gcj02");
        option.a(0);
        option.a(false);
        option.b(true);
        option.c(false);
        option.d(false);
        option.e(false);
        option.g(true);
        option.f(false);
        option.h(false);
        locationClient.a(option);
    }

    class LocationListener implements BDLocationListener {

        @Override
        public void a(BDLocation bdLocation) {
            latitude = bdLocation.f();
            longitude = bdLocation.g();
            locationClient.d();
        }

        @Override
        public void a(String s, int i) {

        }
    }
}
