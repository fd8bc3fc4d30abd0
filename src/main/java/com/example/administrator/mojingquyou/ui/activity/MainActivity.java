/*
 * Decides the launch path and runs the splash. onCreate reads the "first" flag, then creates
 * MainPresenter with this activity as its view, and finishes at once on a first launch. showAnim
 * fades the splash text in, takes the newest last known location, starts a city lookup on a
 * background thread and posts openContent for SPLASH_TIME. openContent then starts ContentActivity
 * with whatever location and city are known by then. The lookup thread and the UI thread share
 * city. onDestroy removes the pending post.
 */
package com.example.administrator.mojingquyou.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.view.animation.AlphaAnimation;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.administrator.mojingquyou.R;
import com.example.administrator.mojingquyou.base.BaseActivity;
import com.example.administrator.mojingquyou.presenter.MainPresenter;
import com.example.administrator.mojingquyou.presenter.contract.MainContract;
import com.example.administrator.mojingquyou.utils.ToastUtil;
import com.google.common.base.Preconditions;

import java.util.List;
import java.util.Locale;

/**
 * Launcher. MainPresenter sends the first launch to the guide pages; later launches show a short
 * splash and then open ContentActivity with the last known location, if any.
 */
public class MainActivity extends BaseActivity implements MainContract.View {

    /** Length of the splash in milliseconds. */
    private static final long SPLASH_TIME = 1800;

    @BindView(R.id.tv_main_splash)
    TextView tvSplash;

    /**
     * Created with the activity, so it posts to the main thread; openContent runs there.
     */
    private final Handler handler = new Handler();
    private Location location;
    /**
     * The lookup thread writes it and openContent reads it on the main thread. If the lookup has
     * not finished after SPLASH_TIME, it is still null and no city extra is sent.
     */
    private volatile String city;

    /**
     * Reads location and city when it runs, not when posted, so a city found during the splash is
     * still included.
     */
    private final Runnable openContent = new Runnable() {
        @Override
        public void run() {
            Intent intent = new Intent(MainActivity.this, ContentActivity.class);
            // Without a fix the extras stay out and ContentActivityView uses its defaults.
            if (location != null) {
                intent.putExtra("latitude", location.getLatitude());
                intent.putExtra("longitude", location.getLongitude());
                // Set to true only when a real fix supplies the coordinates.
                intent.putExtra("locationType", true);
            }
            if (city != null) {
                intent.putExtra("city", city);
            }
            startActivity(intent);
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            // Finishing removes the splash from the back stack, so back from ContentActivity does
            // not return here.
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        unbinder = ButterKnife.bind(this);
        // Read before the presenter writes it: the first launch goes on to the guide pages.
        boolean firstLaunch = getSharedPreferences("flag", Context.MODE_PRIVATE).getBoolean("first", true);
        mPresenter = new MainPresenter(this);
        // Only this activity ends here; the pending openContent, if any was posted, is dropped in
        // onDestroy.
        if (firstLaunch) {
            finish();
        }
    }

    @Override
    public void setPresenter(MainContract.Presenter presenter) {
        // Throws NullPointerException on null. Otherwise it replaces whatever onCreate assigned.
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void showError(String errorMsg) {
        ToastUtil.showToast(this, errorMsg);
    }

    @Override
    public boolean isActive() {
        // Turns false once finish has been called, for example after openContent or on a first
        // launch.
        return !isFinishing();
    }

    @Override
    public Context getMainContext() {
        return this;
    }

    @Override
    public void showAnim() {
        // Fades from 20% to full opacity. fillAfter keeps the text fully shown when the fade ends.
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.2f, 1.0f);
        alphaAnimation.setDuration(SPLASH_TIME);
        alphaAnimation.setFillAfter(true);
        tvSplash.startAnimation(alphaAnimation);

        location = lastKnownLocation();
        if (location != null) {
            findCity(location.getLatitude(), location.getLongitude());
        }
        // Same delay as the fade, so ContentActivity opens just as the fade completes.
        handler.postDelayed(openContent, SPLASH_TIME);
    }

    /**
     * The newest fix of the enabled providers, or null without a location permission or fix.
     */
    private Location lastKnownLocation() {
        // Either permission is enough; null only when both are denied.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null) {
            return null;
        }
        Location best = null;
        try {
            // Only enabled providers are asked, and the newest fix wins by time. A GPS fix at 1000
            // ms and a network fix at 5000 ms give the network fix, even if it is less precise.
            for (String provider : locationManager.getProviders(true)) {
                Location fix = locationManager.getLastKnownLocation(provider);
                if (fix != null && (best == null || fix.getTime() > best.getTime())) {
                    best = fix;
                }
            }
        } catch (SecurityException e) {
            return null;
        }
        return best;
    }

    /**
     * Looks the city up off the main thread while the splash runs; a late answer is dropped.
     */
    private void findCity(final double latitude, final double longitude) {
        // Without a geocoder backend, city stays null and ContentActivity gets no city extra.
        if (!Geocoder.isPresent()) {
            return;
        }
        // The Chinese locale makes the returned locality names come back in Chinese.
        final Geocoder geocoder = new Geocoder(getApplicationContext(), Locale.CHINA);
        // getFromLocation blocks on a network lookup, so it runs off the main thread.
        new Thread() {
            @Override
            public void run() {
                try {
                    List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);
                    if (addresses != null && !addresses.isEmpty()) {
                        // getLocality can return null, which leaves city unset.
                        city = addresses.get(0).getLocality();
                    }
                } catch (Exception e) {
                    // no geocoder service: the default city applies
                }
            }
        }.start();
    }

    @Override
    protected void onDestroy() {
        // Stops openContent from starting ContentActivity after this activity is gone, for example
        // when back is pressed during the splash.
        handler.removeCallbacks(openContent);
        super.onDestroy();
    }
}
