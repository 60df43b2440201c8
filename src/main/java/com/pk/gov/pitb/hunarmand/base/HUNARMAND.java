package com.pk.gov.pitb.hunarmand.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.location.Location;
import android.os.Bundle;
import android.os.Environment;

import b.c.a.a_2;
import b.c.a.c_2;
import b.e.a.a.a.c.b_2;
import b.e.a.b.d_2;

import com.pk.gov.pitb.hunarmand.locale.LocaleHelper;
import com.pk.gov.pitb.hunarmand.network.ApiClient;
import com.pk.gov.pitb.hunarmand.utility.AppPreference;
import com.pk.gov.pitb.hunarmand.utility.ImagePaths;
import com.pk.gov.pitb.hunarmand.utility.RequestConstants;
import com.pk.gov.pitb.hunarmand.utility.SettingKey;

import java.io.File;

/**
 * Application class that applies the stored locale, sets up the ORM, image loader, cache
 * directories and network clients, and exposes static accessors.
 */
public class HUNARMAND extends Application {


    private static HUNARMAND instance;
    public static Location lastLocation;
    public static Context appContext;

    private static File cacheDir;

    @Override
    public void onCreate() {
        super.onCreate();
        // appContext is first set to the base context in attachBaseContext; here it is replaced
        // with the application context.
        appContext = getApplicationContext();
        instance = this;

        cacheDir = ImagePaths.getImageDirectory();
        com.orm.b_2.a(getApplicationContext());
        // These native methods rely on the static loadLibrary block, which runs when the class is
        // loaded, before onCreate.
        RequestConstants.defaultInputType = link();
        RequestConstants.inputType = attachments();
        RequestConstants.localInputType = head();

        setupLanguage();
        // The image loader reads cacheDir as set just above. initCacheDir later reassigns
        // cacheDir, so this call must stay before it.
        initImageLoader();


        initNetwork();
        initNetworkSecondary();

        initCacheDir();
        configureImageCache();

    }

    private void configureImageCache() {
        a_2.a(8);
        c_2.c(20);
        c_2.b(160);
        c_2.e(160000);
        c_2.d(8000000);
    }

    private void initCacheDir() {
        cacheDir = new File(ImagePaths.getAppFilesPath());
        b.c.b.a_2.a(cacheDir);
    }

    private void initImageLoader() {
        d_2.b_2 config = new d_2.b_2(getApplicationContext());
        config.a(new b.e.a.a.b.d.c_2());
        // 52428800 is 50 × 1024 × 1024, i.e. 50 MiB.
        config.c(52428800);
        config.a(new b_2(cacheDir));
        config.a(52428800);
        b.e.a.b.c_2.a().a(config.a());

        File mediaStorageDir = new File(Environment
                .getExternalStorageDirectory().toString() + "/Android/data/com.punjab.election.monitoring.system/.files/.images/");

        if (!mediaStorageDir.exists()) {
            mediaStorageDir.mkdirs();
        }

        File mediaStorageDir2 = new File(Environment
                .getExternalStorageDirectory().toString() + "/Android/data/com.punjab.election.monitoring.system/.files/");

        if (!mediaStorageDir2.exists()) {
            mediaStorageDir2.mkdirs();
        }
    }

    private void initNetwork() {
        new ApiClient();
    }

    private void initNetworkSecondary() {
        new ApiClient(true);
    }


    public static Context getInstance() {
        return instance;
    }

    public void setupLanguage() {

        // Writes "en" when no language is stored, applies the stored language, then registers
        // callbacks that reapply it for every activity.
        if (AppPreference.getString(appContext, SettingKey.LANGUAGE.getValue()) == null) {
            AppPreference.putString(appContext, "en", SettingKey.LANGUAGE.getValue());
        }
        LocaleHelper.updateLocale(this, AppPreference.getString(HUNARMAND.this, SettingKey.LANGUAGE.getValue()));
        registerLifecycleCallbacks();
    }

    @Override
    protected void attachBaseContext(Context base) {

        // Runs before onCreate, so preferences are read through the base context. The "en" default
        // is also written here, so the first run already has a language before setupLanguage
        // checks.
        appContext = base;
        String language;
        if (AppPreference.getString(appContext, SettingKey.LANGUAGE.getValue()) == null) {
            language = "en";
            AppPreference.putString(appContext, language, SettingKey.LANGUAGE.getValue());

        } else {
            language = AppPreference.getString(appContext, SettingKey.LANGUAGE.getValue());

        }
        super.attachBaseContext(LocaleHelper.setLocale(base, language));
    }

    private void registerLifecycleCallbacks() {
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(Activity activity) {
                // Reapplied on start and on resume, so a language saved in one activity is applied
                // to the application context before the next activity shows.
                LocaleHelper.updateLocale(HUNARMAND.this.getApplicationContext()
                        , AppPreference.getString(HUNARMAND.this.getApplicationContext()
                                , SettingKey.LANGUAGE.getValue()));
            }

            @Override
            public void onActivityResumed(Activity activity) {
                LocaleHelper.updateLocale(HUNARMAND.this.getApplicationContext()
                        , AppPreference.getString(HUNARMAND.this.getApplicationContext()
                                , SettingKey.LANGUAGE.getValue()));
            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });
    }

    /**
     * Throws NullPointerException if called before onCreate has set instance.
     */
    public static Resources getAppResources() {
        return instance.getResources();
    }

    public static HUNARMAND getApplicationInstance() {
        return instance;
    }

    static {
        // Loaded in the static initializer so the native methods below are bound before onCreate
        // calls them.
        System.loadLibrary("native-lib");
    }

    /**
     * Returns "latitude,longitude", for example "31.5,74.3", or an empty string before any fix has
     * arrived.
     */
    public static String getLatLngString() {
        if(lastLocation != null) {
            return String.valueOf(lastLocation.getLatitude()) + "," + String.valueOf(lastLocation.getLongitude());
        } else {
            return "";
        }
    }

    public static native String link();
    public static native String attachments();
    public static native String head();
}
