/*
 * Base activity that gives subclasses toolbar setup, typed toasts, a confirm-to-close dialog and a
 * dialog that sends the user to the app's system settings. setupToolbar must run first: it is the
 * only place that sets context and titleView, and setToolbarTitle does nothing while titleView is
 * null. The permission dialog is built once and cached in a field, so repeated calls reuse it.
 */
package com.pk.gov.pitb.hunarmand.base;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.pk.gov.pitb.hunarmand.R;
import com.pk.gov.pitb.hunarmand.utility.AppUtils;
import ui.toast.styled.ToastHelper;

public class BaseActivity extends AppCompatActivity {

    /**
     * Null until setupToolbar runs; it is not set in onCreate.
     */
    protected Context context;
    private Toolbar toolbar;
    private AlertDialog dialog;
    private TextView titleView;

    public BaseActivity() {
    }

    /**
     * The toolbar layout must contain R.id.toolbar_title. The title is written both to the action
     * bar and to that TextView, which makes the toolbar visible.
     */
    public void setupToolbar(Toolbar toolbar, String title) {

        context = BaseActivity.this;
        this.toolbar = toolbar;
        titleView = (TextView) this.toolbar.findViewById(R.id.toolbar_title);
        setSupportActionBar(this.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle(title);
        setToolbarTitle(title);

    }

    /**
     * Type 1 gives a success toast, 2 a warning and 3 an error, all with a final true argument; 4
     * is an error toast without that argument. Any other type shows nothing. Exceptions from
     * ToastHelper are caught and only printed.
     */
    public void showToast(String msg, int type) {

        try {
            switch (type) {
                case 1:
                    ToastHelper.success(this, msg, Toast.LENGTH_LONG, true).show();
                    break;
                case 2:
                    ToastHelper.warning(this, msg, Toast.LENGTH_LONG, true).show();
                    break;
                case 3:
                    ToastHelper.error(this, msg, Toast.LENGTH_LONG, true).show();
                    break;
                case 4:
                    ToastHelper.error(this, msg, Toast.LENGTH_LONG).show();
                    break;

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The dialog cannot be cancelled from outside. Of its two callbacks, onNegative only dismisses it,
     * while onPositive hides the keyboard and finishes this activity.
     */
    public void showConfirmDialog(String message) {

        MaterialDialog.Builder builder = new MaterialDialog.Builder(BaseActivity.this);
        builder.content(message);
        builder.cancelable(false);
        builder.positiveText(R.string.btn_ok);
        builder.negativeText(R.string.btn_cancel);
        // Reads colours through the static application resources, which depends on
        // HUNARMAND.onCreate having set its instance.
        builder.positiveColor(HUNARMAND.getAppResources().getColor(R.color.app_header_bg));
        builder.negativeColor(HUNARMAND.getAppResources().getColor(R.color.app_header_bg));
        builder.callback(new MaterialDialog.ButtonCallback() {
            @Override
            public void onNegative(MaterialDialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onPositive(MaterialDialog dialog) {
                AppUtils.hideKeyboard(BaseActivity.this);
                finish();
            }
        });

        builder.build().show();
    }

    /**
     * Has no effect until setupToolbar has found the title view.
     */
    public void setToolbarTitle(String title) {

        if (titleView != null) {
            getSupportActionBar().setTitle(title);
            toolbar.setVisibility(View.VISIBLE);
            titleView.setText(title);
        }
    }

    /**
     * The first call builds a non-cancelable dialog and keeps it in the dialog field. Later calls
     * only show it again if it is hidden, so the message is fixed by the first build.
     */
    public void showPermissionDialog() {
        try {
            if (dialog == null) {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
                alertDialogBuilder.setMessage(getString(R.string.rationale_ask_again));
                alertDialogBuilder.setCancelable(false);
                alertDialogBuilder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Declining closes this activity.
                        finish();
                    }
                });


                alertDialogBuilder.setPositiveButton(getString(R.string.setting), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Opens this package's system app-details screen, using request code
                        // 16061.
                        Intent myAppSettings = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + getPackageName()));
                        myAppSettings.addCategory(Intent.CATEGORY_DEFAULT);
                        myAppSettings.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivityForResult(myAppSettings, 16061);
                    }
                });
                dialog = alertDialogBuilder.create();
                dialog.show();
            } else {
                if (!dialog.isShowing())
                    dialog.show();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
