/*
 * Stand-in for the app's styled-toast library (ui.toast.styled.ToastHelper), written from its
 * callers: error / success / warning (Context, message) and the longer
 * forms with a duration (and an icon flag) used by BaseActivity.showToast. Each returns a plain
 * android.widget.Toast carrying exactly the message; the caller shows it. The kind and the icon
 * flag do not change the text, so a test reading the latest toast sees the message itself.
 */
package ui.toast.styled;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.Toast;

public final class ToastHelper {

    private ToastHelper() {
    }

    public static Toast error(@NonNull Context context, CharSequence message) {
        return error(context, message, Toast.LENGTH_SHORT, true);
    }

    public static Toast error(@NonNull Context context, CharSequence message, int duration) {
        return error(context, message, duration, true);
    }

    public static Toast error(@NonNull Context context, CharSequence message, int duration, boolean withIcon) {
        return make(context, message, duration);
    }

    public static Toast success(@NonNull Context context, CharSequence message) {
        return success(context, message, Toast.LENGTH_SHORT, true);
    }

    public static Toast success(@NonNull Context context, CharSequence message, int duration, boolean withIcon) {
        return make(context, message, duration);
    }

    public static Toast warning(@NonNull Context context, CharSequence message) {
        return warning(context, message, Toast.LENGTH_SHORT, true);
    }

    public static Toast warning(@NonNull Context context, CharSequence message, int duration, boolean withIcon) {
        return make(context, message, duration);
    }

    private static Toast make(Context context, CharSequence message, int duration) {
        int length = duration == Toast.LENGTH_LONG ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
        return Toast.makeText(context, message == null ? "" : message, length);
    }
}
