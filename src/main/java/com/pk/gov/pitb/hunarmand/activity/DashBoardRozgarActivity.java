/*
 * Runs a dashboard whose navigation drawer holds a custom view inflated for the saved language,
 * and whose content area, frame_container, shows one fragment at a time, starting with
 * FragmentPersonalInfo. Drawer taps and menu items both route to openFragment, the language dialog
 * or the logout dialog. A language change writes the preference and restarts the activity, so
 * attachBaseContext reapplies the locale on the new instance. Logout wipes the local SugarRecord
 * tables and the stored login values before opening LoginActivity. Back presses close the drawer
 * first, then either ask to exit on the top-level fragments or pop the fragment back stack.
 */
package com.pk.gov.pitb.hunarmand.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;

import com.orm.SugarRecord;
import com.pk.gov.pitb.hunarmand.R;
import com.pk.gov.pitb.hunarmand.api.response.ApplicationListData;
import com.pk.gov.pitb.hunarmand.api.response.ApplicatonListAttachments;
import com.pk.gov.pitb.hunarmand.api.response.Bank;
import com.pk.gov.pitb.hunarmand.api.response.Cluster;
import com.pk.gov.pitb.hunarmand.api.response.ComplaintStatusData;
import com.pk.gov.pitb.hunarmand.api.response.ComplaintType;
import com.pk.gov.pitb.hunarmand.api.response.Declare;
import com.pk.gov.pitb.hunarmand.api.response.District;
import com.pk.gov.pitb.hunarmand.api.response.Eduction;
import com.pk.gov.pitb.hunarmand.api.response.Gender;
import com.pk.gov.pitb.hunarmand.api.response.Guarantor;
import com.pk.gov.pitb.hunarmand.api.response.Location;
import com.pk.gov.pitb.hunarmand.api.response.MaritalStatus;
import com.pk.gov.pitb.hunarmand.api.response.Member;
import com.pk.gov.pitb.hunarmand.api.response.MortgageProperty;
import com.pk.gov.pitb.hunarmand.api.response.NatureOfLoan;
import com.pk.gov.pitb.hunarmand.api.response.User;
import com.pk.gov.pitb.hunarmand.api.response.WhoWillWork;
import com.pk.gov.pitb.hunarmand.base.BaseLocationActivity;
import com.pk.gov.pitb.hunarmand.base.HUNARMAND;
import com.pk.gov.pitb.hunarmand.locale.LocaleHelper;
import com.pk.gov.pitb.hunarmand.fragments.application.form.FragmentSubmitApplicationFormText;
import com.pk.gov.pitb.hunarmand.fragments.other.modules.FragmentApplicationList;
import com.pk.gov.pitb.hunarmand.fragments.rozgar.FragmentPersonalInfo;
import com.pk.gov.pitb.hunarmand.utility.ActivityNavigator;
import com.pk.gov.pitb.hunarmand.utility.AppPreference;
import com.pk.gov.pitb.hunarmand.utility.AppUtils;
import com.pk.gov.pitb.hunarmand.utility.SettingKey;

public class DashBoardRozgarActivity extends BaseLocationActivity implements NavigationView.OnNavigationItemSelectedListener {

    private NavigationView navigationView;
    private DrawerLayout drawerLayout;
    private ActionBarDrawerToggle drawerToggle;
    /**
     * Assigned from the inflated custom drawer view in initViews, so setClickListeners must run
     * after initViews or these are still null.
     */
    private LinearLayout homeLayout, changeLanguageLayout, logoutLayout;
    private View rootView;

    private Toolbar toolbar;
    private ScrollView scrollView;
    /**
     * Holds the last fragment opened from this class; onBackPressed reads the fragment actually
     * shown in frame_container instead.
     */
    private Fragment currentFragment;
    /**
     * Language code read from preferences in initViews; "en" selects the English drawer layout and
     * pre-checks English in the dialog, and any other value takes the other branch.
     */
    String language;
    /**
     * Container inside the NavigationView that receives exactly one inflated drawer view; it is
     * emptied before each add.
     */
    private LinearLayout customViewContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        rootView = inflater.inflate(R.layout.activity_dashboard, null);
        context = this;
        setContentView(rootView);
        requestLocationUpdates(this);
        initViews();
        setClickListeners();
        currentFragment = new FragmentPersonalInfo();
        openFragment(currentFragment, language);
    }

    /**
     * Wires the three drawer entries that act; home opens the application list rather than the
     * starting personal info fragment.
     */
    private void setClickListeners() {
        homeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentFragment = new FragmentApplicationList();
                openFragment(currentFragment, language);
            }
        });

        changeLanguageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showChangeLanguageDialog(DashBoardRozgarActivity.this);
            }
        });

        logoutLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog only asks; logout happens in its positive callback.
                showLogoutDialog(getResources().getString(R.string.confirm_logout));

            }
        });
    }


    /**
     * Reads the saved language, applies it, builds the toolbar drawer toggle and swaps the
     * drawer's custom view for the language-specific layout, keeping references to the entries
     * setClickListeners wires.
     */
    private void initViews() {
        language = AppPreference.getString(context, SettingKey.LANGUAGE.getValue());
        // The locale is updated again from the same preference value that attachBaseContext used.
        LocaleHelper.updateLocale(DashBoardRozgarActivity.this, AppPreference.getString(DashBoardRozgarActivity.this, SettingKey.LANGUAGE.getValue()));
        context = this;
        LayoutInflater layoutInflater;
        View customNavView;

        scrollView=((ScrollView) findViewById(R.id.scrollView));
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        navigationView = (NavigationView) findViewById(R.id.nav_view);
        // The toggle shows the drawer icon in the toolbar; syncState aligns the icon with the
        // drawer's current open state, and the listener keeps it in step as the drawer moves.
        drawerToggle = new ActionBarDrawerToggle(DashBoardRozgarActivity.this, drawerLayout, toolbar, R.string.navigation_drawer_open,
                R.string.navigation_drawer_close);
        toolbar.setBackground(getDrawable(R.drawable.bgtoolbaar));
        drawerToggle.syncState();
        drawerLayout.addDrawerListener(drawerToggle);
        navigationView.setNavigationItemSelectedListener(this);
        // The menu is emptied here; onCreateOptionsMenu later inflates main_menu into this same
        // NavigationView, and its items reach onNavigationItemSelected.
        navigationView.getMenu().clear();
        customViewContainer = (LinearLayout) navigationView.findViewById(R.id.ll_custom_view);

        // contentEquals needs language to be non-null; "en" picks layout_custom_view_e and
        // anything else layout_custom_view_u, and both layouts must define the ids looked up
        // below.
        if (language.contentEquals("en")) {
            customViewContainer.removeAllViews();
            layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            customNavView = layoutInflater.inflate(R.layout.layout_custom_view_e, null);
        } else {
            customNavView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_custom_view_u, null);
            customViewContainer.removeAllViews();
        }

        homeLayout = (LinearLayout) customNavView.findViewById(R.id.ll_home);
        LinearLayout applicationFormLayout = (LinearLayout) customNavView.findViewById(R.id.ll_application_form);
        LinearLayout myApplicationsLayout = (LinearLayout) customNavView.findViewById(R.id.ll_my_applications);
        LinearLayout trackApplicationLayout = (LinearLayout) customNavView.findViewById(R.id.ll_track_Application_status);
        LinearLayout complaintsLayout = (LinearLayout) customNavView.findViewById(R.id.ll_complaints);
        changeLanguageLayout = (LinearLayout) customNavView.findViewById(R.id.ll_change_language);
        logoutLayout = (LinearLayout) customNavView.findViewById(R.id.ll_logout);
        LinearLayout clusterLayout = (LinearLayout) customNavView.findViewById(R.id.ll_cluster);
        LinearLayout contentLayout = (LinearLayout) customNavView.findViewById(R.id.ll_content);
        TextView parentTitle = (TextView) customNavView.findViewById(R.id.tv_parent);
        ImageView contentImage = (ImageView) customNavView.findViewById(R.id.iv_content);

        // Added after removeAllViews so the container never holds two drawer views.
        customViewContainer.addView(customNavView);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Uses the options-menu callback to fill the drawer menu, not the toolbar; returning true
        // lets the framework show the menu.
        navigationView.inflateMenu(R.menu.main_menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    /**
     * Mirrors the custom drawer entries for menu items: home opens the application list and the
     * others open the language or logout dialog. True is returned for every id, including
     * unmatched ones, so the item counts as handled.
     */
    @Override

    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

        if (id == R.id.action_home) {
            currentFragment = new FragmentApplicationList();
            openFragment(currentFragment, language);

        } else if (id == R.id.action_change_language) {
            showChangeLanguageDialog(DashBoardRozgarActivity.this);

        } else if (id == R.id.action_logout) {

            showLogoutDialog(getResources().getString(R.string.confirm_logout));
        }
        return true;
    }

    /**
     * Wraps the base context with the saved locale before the activity resolves any resource,
     * which is why restarting the activity is enough to show the new language.
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(LocaleHelper.applySavedLocale(base));
    }

    /**
     * Stores selectedLanguage as the language preference, resets the keyboard, scroll position and
     * drawer, then replaces whatever is in frame_container with fragment.
     */
    private void openFragment(Fragment fragment, String selectedLanguage) {
        // Called with the value first and the key second, the same order used throughout this
        // class; passing the field language rewrites the current value.
        AppPreference.putString(context, selectedLanguage, SettingKey.LANGUAGE.getValue());

        AppUtils.hideKeyboard(this);
        scrollView.smoothScrollTo(0, 0);
        // close the navigation drawer
        drawerLayout.closeDrawer(GravityCompat.START);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.frame_container, fragment);
        // The back stack entry is named with the fragment's tag; for a fragment that has not been
        // added yet this is null.
        ft.addToBackStack(fragment.getTag());
        // This pops from the framework fragment manager, which is separate from the support
        // manager used for the transaction.
        getFragmentManager().popBackStackImmediate();
        // commit schedules the transaction; the new fragment appears after the current message
        // finishes, not within this call.
        ft.commit();
    }

    /**
     * The context is cast to Activity, so callers must pass an Activity; here it is always this
     * class. The dialog cannot be cancelled by back or outside taps, so the close icon or a
     * language choice are the ways out.
     */
    private void showChangeLanguageDialog(final Context context) {
        final Activity activity = (Activity) context;
        final ViewGroup viewGroup = (ViewGroup) activity.findViewById(android.R.id.content);
        // The activity's content view is passed only for layout parameters; attachToRoot false
        // keeps the view out of it until setView.
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_change_language, viewGroup, false);
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context);
        builder.setView(dialogView);
        final AlertDialog alertDialog = builder.create();
        alertDialog.setCancelable(false);
        alertDialog.show();

        ImageView close_change_language = (ImageView) dialogView.findViewById(R.id.iv_close);
        final RadioGroup rgLanguage = (RadioGroup) dialogView.findViewById(R.id.rg_language);
        RadioButton rbEnglish = (RadioButton) dialogView.findViewById(R.id.rb_english);
        RadioButton rbUrdu = (RadioButton) dialogView.findViewById(R.id.rb_urdu);
        // Radio state is set before the change listener is attached, so this initial check does
        // not trigger a restart.
        if (language.contentEquals("en")) {
            rbEnglish.setChecked(true);
        } else {
            rbUrdu.setChecked(true);
        }
        rgLanguage.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton selectedRadioButton = (RadioButton) group.findViewById(checkedId);
                // The language is chosen by the button's visible label: "English" gives "en", the
                // second label literal gives "ur", and any other label keeps the current code.
                if (selectedRadioButton.getText().toString().contentEquals("English")) {
                    language = "en";
                    AppPreference.putString(DashBoardRozgarActivity.this.context, language, SettingKey.LANGUAGE.getValue());
                    LocaleHelper.updateLocale(DashBoardRozgarActivity.this, AppPreference.getString(DashBoardRozgarActivity.this, SettingKey.LANGUAGE.getValue()));
                    alertDialog.dismiss();
                } else if (selectedRadioButton.getText().toString().contentEquals("\u0627\u0631\u062f\u0648")) {
                    language = "ur";
                    AppPreference.putString(DashBoardRozgarActivity.this.context, language, SettingKey.LANGUAGE.getValue());
                    LocaleHelper.updateLocale(DashBoardRozgarActivity.this, AppPreference.getString(DashBoardRozgarActivity.this, SettingKey.LANGUAGE.getValue()));
                    alertDialog.dismiss();
                }
                // Runs for every change, so the preference is written and the activity recreated
                // even when neither label matched; the restart makes attachBaseContext load the
                // new locale.
                AppPreference.putString(DashBoardRozgarActivity.this.context, language, SettingKey.LANGUAGE.getValue());
                Intent dashboardIntent = new Intent(DashBoardRozgarActivity.this, DashBoardRozgarActivity.class);
                startActivity(dashboardIntent);
                // finish removes this instance so only the recreated dashboard stays on the task.
                finish();

            }
        });

        // Closing keeps the current language and does not restart.
        close_change_language.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });


    }

    /**
     * Exit confirmation used by onBackPressed; OK finishes the activity, Cancel only dismisses,
     * and cancelable false forces one of the two buttons.
     */
    @Override
    public void showConfirmDialog(String message) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
        builder.content(message);
        builder.cancelable(false);
        builder.positiveText(R.string.btn_ok);
        builder.negativeText(R.string.btn_cancel);
        builder.positiveColor(HUNARMAND.getInstance().getColor(R.color.app_header_bg));
        builder.negativeColor(HUNARMAND.getInstance().getColor(R.color.app_header_bg));
        builder.callback(new MaterialDialog.ButtonCallback() {
            @Override
            public void onNegative(MaterialDialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onPositive(MaterialDialog dialog) {
                DashBoardRozgarActivity.this.finish();

            }
        });
        builder.build().show();
    }

    /**
     * Same dialog shape as showConfirmDialog, but OK runs logout.
     */
    public void showLogoutDialog(String message) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
        builder.content(message);
        builder.cancelable(false);
        builder.positiveText(R.string.btn_ok);
        builder.negativeText(R.string.btn_cancel);
        builder.positiveColor(HUNARMAND.getInstance().getColor(R.color.app_header_bg));
        builder.negativeColor(HUNARMAND.getInstance().getColor(R.color.app_header_bg));
        builder.callback(new MaterialDialog.ButtonCallback() {
            @Override
            public void onNegative(MaterialDialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onPositive(MaterialDialog dialog) {
                logout();
            }
        });
        builder.build().show();
    }

    /**
     * Deletes every row of each listed model table so no cached lists, applications or user data
     * remain for the next account.
     */
    public void clearDatabase() {
        SugarRecord.deleteAll(User.class);
        SugarRecord.deleteAll(Bank.class);
        SugarRecord.deleteAll(Cluster.class);
        SugarRecord.deleteAll(District.class);
        SugarRecord.deleteAll(Eduction.class);
        SugarRecord.deleteAll(Gender.class);
        SugarRecord.deleteAll(Location.class);
        SugarRecord.deleteAll(MaritalStatus.class);
        SugarRecord.deleteAll(NatureOfLoan.class);
        SugarRecord.deleteAll(WhoWillWork.class);
        SugarRecord.deleteAll(ComplaintType.class);
        SugarRecord.deleteAll(ApplicationListData.class);
        SugarRecord.deleteAll(ComplaintStatusData.class);
        SugarRecord.deleteAll(Declare.class);
        SugarRecord.deleteAll(ApplicatonListAttachments.class);
        SugarRecord.deleteAll(Member.class);
        SugarRecord.deleteAll(Guarantor.class);
        SugarRecord.deleteAll(MortgageProperty.class);
    }

    /**
     * Local tables are cleared and login preferences reset before leaving for LoginActivity.
     * Writing false under user_login is what stops LoginActivity from jumping straight to the
     * dashboard on the next start.
     */
    public void logout() {
        clearDatabase();
        // null overwrites the stored password, username and user id.
        AppPreference.putString(DashBoardRozgarActivity.this, null, "password");
        AppPreference.putString(DashBoardRozgarActivity.this, null, "username");
        AppPreference.putString(DashBoardRozgarActivity.this, null, "user_id");
        AppPreference.putBoolean(DashBoardRozgarActivity.this, false, "user_login");
        ActivityNavigator.openActivity(this, LoginActivity.class, true);
    }

    /**
     * An open drawer consumes the press. Otherwise the fragment currently in frame_container
     * decides: the personal info, application list and submit form text fragments ask to exit, and
     * any other fragment is popped off the back stack.
     */
    @Override
    public void onBackPressed() {
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            // This local lookup shadows the field, so the check uses the fragment actually
            // displayed, not the last one opened from this class.
            Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.frame_container);
            if ((currentFragment instanceof FragmentPersonalInfo) || (currentFragment instanceof FragmentApplicationList) || (currentFragment instanceof FragmentSubmitApplicationFormText)) {
                showConfirmDialog(getResources().getString(R.string.confirm_exit));
            } else {
                DashBoardRozgarActivity.this.getSupportFragmentManager().popBackStack();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

}
