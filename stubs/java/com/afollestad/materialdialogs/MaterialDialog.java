/*
 * Stand-in for material-dialogs' com.afollestad.materialdialogs.MaterialDialog (library not
 * served), written from its callers (BaseActivity, DashBoardActivity, DashBoardRozgarActivity):
 * new MaterialDialog.Builder(context).content(..).cancelable(..).positiveText(res)
 * .negativeText(res).positiveColor(color).negativeColor(color).callback(ButtonCallback).build()
 * .show(). Built on android.app.AlertDialog: the message is the content, the positive and negative
 * buttons are the AlertDialog's BUTTON_POSITIVE / BUTTON_NEGATIVE. A press calls the callback's
 * onPositive / onNegative with this dialog, then the dialog dismisses itself (material-dialogs'
 * default autoDismiss).
 */
package com.afollestad.materialdialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.widget.Button;

public class MaterialDialog extends AlertDialog {

    private final Builder builder;

    protected MaterialDialog(Builder builder) {
        super(builder.context);
        this.builder = builder;
        if (builder.content != null) {
            setMessage(builder.content);
        }
        setCancelable(builder.cancelable);
        setCanceledOnTouchOutside(builder.cancelable);
        if (builder.positiveText != null) {
            setButton(BUTTON_POSITIVE, builder.positiveText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (MaterialDialog.this.builder.callback != null) {
                        MaterialDialog.this.builder.callback.onPositive(MaterialDialog.this);
                    }
                }
            });
        }
        if (builder.negativeText != null) {
            setButton(BUTTON_NEGATIVE, builder.negativeText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (MaterialDialog.this.builder.callback != null) {
                        MaterialDialog.this.builder.callback.onNegative(MaterialDialog.this);
                    }
                }
            });
        }
    }

    @Override
    public void show() {
        super.show();
        // The buttons exist once the dialog has been created by show().
        applyColor(getButton(BUTTON_POSITIVE), builder.positiveColor);
        applyColor(getButton(BUTTON_NEGATIVE), builder.negativeColor);
    }

    private static void applyColor(Button button, Integer color) {
        if (button != null && color != null) {
            button.setTextColor(color);
        }
    }

    /** Collects the dialog's settings; build() makes the dialog. */
    public static class Builder {

        protected final Context context;
        protected CharSequence content;
        protected boolean cancelable = true;
        protected CharSequence positiveText;
        protected CharSequence negativeText;
        protected Integer positiveColor;
        protected Integer negativeColor;
        protected ButtonCallback callback;

        public Builder(@NonNull Context context) {
            this.context = context;
        }

        public Builder content(@NonNull CharSequence content) {
            this.content = content;
            return this;
        }

        /** Whether back / an outside touch may cancel the dialog. */
        public Builder cancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder positiveText(@StringRes int positiveRes) {
            this.positiveText = positiveRes == 0 ? null : context.getText(positiveRes);
            return this;
        }

        public Builder negativeText(@StringRes int negativeRes) {
            this.negativeText = negativeRes == 0 ? null : context.getText(negativeRes);
            return this;
        }

        /** Text colour (a colour value, not a resource id) of the positive button. */
        public Builder positiveColor(@ColorInt int color) {
            this.positiveColor = color;
            return this;
        }

        /** Text colour (a colour value, not a resource id) of the negative button. */
        public Builder negativeColor(@ColorInt int color) {
            this.negativeColor = color;
            return this;
        }

        public Builder callback(@NonNull ButtonCallback callback) {
            this.callback = callback;
            return this;
        }

        public MaterialDialog build() {
            return new MaterialDialog(this);
        }
    }

    /** Told which button was pressed; override the ones of interest. */
    public abstract static class ButtonCallback {

        public ButtonCallback() {
        }

        public void onPositive(MaterialDialog dialog) {
        }

        public void onNegative(MaterialDialog dialog) {
        }
    }
}
