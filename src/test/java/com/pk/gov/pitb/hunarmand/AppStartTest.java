/*
 * Starts SplashActivity with the location, camera and storage permissions already granted and lets
 * its delayed step run. It then checks that, with no logged-in user, the splash screen starts
 * LoginActivity and that the login screen has its CNIC and password fields.
 */
package com.pk.gov.pitb.hunarmand;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.pk.gov.pitb.hunarmand.activity.LoginActivity;
import com.pk.gov.pitb.hunarmand.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void splashLeadsToLoginWhenNobodyIsLoggedIn() {
        // The permissions are granted before the activity is built, so the splash screen finds
        // them already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        assertNotNull(splash.get().findViewById(R.id.ll_splash));

        // Advances the main looper clock by 2.5 seconds, so the delayed posts on it run before the
        // next started activity is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());

        // The login screen is built from the exact Intent the splash screen started, so any extras
        // it carried reach LoginActivity.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        EditText cnic = login.findViewById(R.id.et_username);
        EditText password = login.findViewById(R.id.et_password);
        assertNotNull(cnic);
        assertNotNull(password);
    }
}
