/*
 * Groups static helpers that screens call directly. They keep no state between calls, and
 * getAuthHeaders reads the stored User from the Sugar ORM table on every call.
 */
package com.pk.gov.pitb.hunarmand.utility;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.orm.SugarRecord;
import com.pk.gov.pitb.hunarmand.api.response.User;
import com.pk.gov.pitb.hunarmand.callback.ResponseListener;

import java.util.HashMap;
import java.util.Map;

/**
 * Helpers shared by the screens: keyboard, request headers, image previews and alerts.
 */
public class AppUtils {

    private static final int PREVIEW_SIZE = 400;

    public static void hideKeyboard(Activity activity) {
        // The focused view supplies the window token. With nothing focused, the window's decor
        // view is used instead, so the keyboard can still be hidden.
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * The logged-in user's token, as the server expects it on every authenticated call.
     */
    public static Map<String, String> getAuthHeaders(Context context) {
        Map<String, String> headers = new HashMap<>();
        // Takes the first stored User row. With no row, or a row without a token, the returned map
        // is empty and carries no Authorization entry.
        User user = SugarRecord.first(User.class);
        if (user != null && user.getApiToken() != null) {
            headers.put("Authorization", "Bearer " + user.getApiToken());
        }
        return headers;
    }

    public static ResponseListener createRequestInfo(Context context) {
        return new ResponseListener() {
        };
    }

    /**
     * Decodes the picture at path scaled down for a preview; null when there is no such picture.
     */
    public static Bitmap loadScaledBitmap(String path) {
        if (path == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first pass reads only the picture's width and height, without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Doubles the sample while halving once more still leaves both sides at least 400. For a
        // 3000x2000 picture: 1500x1000 passes (sample 2), 750x500 passes (sample 4), 375x250
        // fails, so it decodes at 750x500. When the file cannot be read, outWidth is -1, the loop
        // never runs, and the decode below returns null.
        while (options.outWidth / (sample * 2) >= PREVIEW_SIZE && options.outHeight / (sample * 2) >= PREVIEW_SIZE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    public static void showAlert(Context context, String title, String message) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    public static boolean isEmailValid(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }
}
