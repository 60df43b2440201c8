package com.pk.gov.pitb.hunarmand.utility;

import android.app.Activity;
import android.content.Intent;

/**
 * Starts an activity; with clearStack the task is cleared and the current activity finished.
 */
public class ActivityNavigator {

    public static void openActivity(Activity activity, Class<?> target, boolean clearStack) {
        Intent intent = new Intent(activity, target);
        if (clearStack) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        activity.startActivity(intent);
        if (clearStack) {
            activity.finish();
        }
    }
}
