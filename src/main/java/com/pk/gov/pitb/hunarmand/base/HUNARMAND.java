/*
 * Process-wide setup and shared static state for the app. attachBaseContext runs first and wraps
 * the base context in the locale saved in preferences, defaulting to "en". onCreate then sets
 * instance and appContext and fills RequestConstants from three native methods. It also applies
 * the language, configures the Universal Image Loader and AQuery caches, and constructs two
 * ApiClient objects. lastLocation and the static getters let activities share the last fix and the
 * app's resources.
 */
package com.pk.gov.pitb.hunarmand.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.location.Location;
import android.os.Bundle;
import android.os.Environment;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.BitmapAjaxCallback;
import com.androidquery.util.AQUtility;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import com.orm.SugarContext;
import com.pk.gov.pitb.hunarmand.locale.LocaleHelper;
import com.pk.gov.pitb.hunarmand.network.ApiClient;
import com.pk.gov.pitb.hunarmand.utility.AppPreference;
import com.pk.gov.pitb.hunarmand.utility.ImagePaths;
import com.pk.gov.pitb.hunarmand.utility.RequestConstants;
import com.pk.gov.pitb.hunarmand.utility.SettingKey;

import java.io.File;

public class HUNARMAND extends Application {


    /**
     * Set only in onCreate; getAppResources dereferences it, so calling that before onCreate
     * throws.
     */
    private static HUNARMAND instance;
    public static Location lastLocation;
    /**
     * First holds the raw base context from attachBaseContext, then the application context from
     * onCreate.
     */
    public static Context appContext;

    /**
     * First set to the image directory, which initImageLoader uses for its disk cache.
     * initCacheDir then replaces it with the app files path for AQuery, so initImageLoader must
     * run before initCacheDir.
     */
    private static File cacheDir;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        instance = this;

        cacheDir = ImagePaths.getImageDirectory();
        SugarContext.init(getApplicationContext());
        // These native methods rely on the static block having loaded native-lib when the class
        // was initialised.
        RequestConstants.fileBaseUrl = link();
        RequestConstants.attachmentsUrl = attachments();
        RequestConstants.apiBaseUrl = head();

        setupLanguage();
        initImageLoader();


        initNetwork();
        initNetworkSecondary();

        initCacheDir();
        configureImageCache();

    }

    private void configureImageCache() {
        AjaxCallback.setNetworkLimit(8);
        BitmapAjaxCallback.setIconCacheLimit(20);
        BitmapAjaxCallback.setCacheLimit(160);
        BitmapAjaxCallback.setPixelLimit(160000);
        BitmapAjaxCallback.setMaxPixelLimit(8000000);
    }

    private void initCacheDir() {
        cacheDir = new File(ImagePaths.getAppFilesPath());
        AQUtility.setCacheDir(cacheDir);
    }

    private void initImageLoader() {
        ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(getApplicationContext());
        config.memoryCache(new WeakMemoryCache());
        // 52428800 bytes is 50 × 1024 × 1024, which is 50 MB; the disk cache below uses the same
        // size.
        config.memoryCacheSize(52428800);
        config.diskCache(new UnlimitedDiskCache(cacheDir));
        config.diskCacheSize(52428800);
        ImageLoader.getInstance().init(config.build());

        // mkdirs also creates missing parents, so creating the .images path also creates .files,
        // and the second check then finds it existing.
        File mediaStorageDir = new File(Environment
                .getExternalStorageDirectory().toString() + "/Android/data/com.punjab.election.monitoring.system/.files/.images/");

        if (!mediaStorageDir.exists()) {
            mediaStorageDir.mkdirs();
        }

        File mediaFilesDir = new File(Environment
                .getExternalStorageDirectory().toString() + "/Android/data/com.punjab.election.monitoring.system/.files/");

        if (!mediaFilesDir.exists()) {
            mediaFilesDir.mkdirs();
        }
    }

    private void initNetwork() {
        // The ApiClient object is not kept; it is constructed only for whatever its constructor
        // does.
        new ApiClient();
    }

    private void initNetworkSecondary() {
        new ApiClient(true);
    }


    public static Context getInstance() {
        return instance;
    }

    /**
     * Called once from onCreate. Calling it again would register a second set of lifecycle
     * callbacks.
     */
    public void setupLanguage() {

        if (AppPreference.getString(appContext, SettingKey.LANGUAGE.getValue()) == null) {
            AppPreference.putString(appContext, "en", SettingKey.LANGUAGE.getValue());
        }
        LocaleHelper.updateLocale(this, AppPreference.getString(HUNARMAND.this, SettingKey.LANGUAGE.getValue()));
        registerLifecycleCallbacks();
    }

    @Override
    protected void attachBaseContext(Context base) {

        appContext = base;
        String language;
        // This runs before onCreate, so the preference is read through the base context, and the
        // stored default keeps later reads consistent.
        if (AppPreference.getString(appContext, SettingKey.LANGUAGE.getValue()) == null) {
            language = "en";
            AppPreference.putString(appContext, language, SettingKey.LANGUAGE.getValue());

        } else {
            language = AppPreference.getString(appContext, SettingKey.LANGUAGE.getValue());

        }
        // Activities built on this application start from a context already set to the saved
        // language.
        super.attachBaseContext(LocaleHelper.setLocale(base, language));
    }

    private void registerLifecycleCallbacks() {
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(Activity activity) {
                // Re-applying the saved language on every start and resume keeps the application
                // context in step with a language changed at runtime.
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

    public static Resources getAppResources() {
        return instance.getResources();
    }

    public static HUNARMAND getApplicationInstance() {
        return instance;
    }

    static {
        // Runs when the class is first initialised, before link, attachments or head can be
        // called.
        System.loadLibrary("native-lib");
    }

    /**
     * Builds "latitude,longitude"; a fix at 31.5, 74.3 gives "31.5,74.3". Before any fix is stored
     * it returns an empty string.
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
