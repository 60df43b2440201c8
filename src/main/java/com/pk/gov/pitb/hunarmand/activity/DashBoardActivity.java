/*
 * Runs the logged-in dashboard: a side drawer of custom rows and a frame that shows one page at a
 * time. onCreate inflates the layout, initViews picks an English or Urdu drawer layout from the
 * saved language and fills the expandable content list from stored Contents rows, and then the
 * application list page opens. Every page change, whether from drawer rows, menu items or the
 * public open methods, goes through openFragment, which replaces the frame and pushes a back stack
 * entry that onBackPressed later pops. Changing the language saves the choice and restarts the
 * activity, and attachBaseContext applies the saved locale to the new instance. Logout wipes
 * cached tables and stored credentials before going to the login screen.
 */
package com.pk.gov.pitb.hunarmand.activity;

import android.app.Activity;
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
import com.pk.gov.pitb.hunarmand.api.response.Contents;
import com.pk.gov.pitb.hunarmand.api.response.Declare;
import com.pk.gov.pitb.hunarmand.api.response.Disbursement;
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
import com.pk.gov.pitb.hunarmand.loanform.LoanApplication;
import com.pk.gov.pitb.hunarmand.fragments.application.form.FragmentBusinessDetails;
import com.pk.gov.pitb.hunarmand.fragments.application.form.FragmentDeclaration;
import com.pk.gov.pitb.hunarmand.fragments.application.form.FragmentGuarantor;
import com.pk.gov.pitb.hunarmand.fragments.application.form.FragmentMember;
import com.pk.gov.pitb.hunarmand.fragments.application.form.FragmentMortgageProperty;
import com.pk.gov.pitb.hunarmand.fragments.application.form.FragmentPersonalDetails;
import com.pk.gov.pitb.hunarmand.fragments.application.form.FragmentSubmitApplicationFormText;
import com.pk.gov.pitb.hunarmand.fragments.edit.application.form.FragmentEditBusinessDetails;
import com.pk.gov.pitb.hunarmand.fragments.edit.application.form.FragmentEditDeclaration;
import com.pk.gov.pitb.hunarmand.fragments.edit.application.form.FragmentEditGuarantor;
import com.pk.gov.pitb.hunarmand.fragments.edit.application.form.FragmentEditMember;
import com.pk.gov.pitb.hunarmand.fragments.edit.application.form.FragmentEditMortgageProperty;
import com.pk.gov.pitb.hunarmand.fragments.edit.application.form.FragmentEditPersonalDetails;
import com.pk.gov.pitb.hunarmand.fragments.installment.plans.FragmentInstallmentPlan;
import com.pk.gov.pitb.hunarmand.fragments.other.modules.FragmentApplicationList;
import com.pk.gov.pitb.hunarmand.fragments.other.modules.FragmentCluster;
import com.pk.gov.pitb.hunarmand.fragments.other.modules.FragmentComplaintStatusDetail;
import com.pk.gov.pitb.hunarmand.fragments.other.modules.FragmentComplaints;
import com.pk.gov.pitb.hunarmand.fragments.other.modules.FragmentIntroduction;
import com.pk.gov.pitb.hunarmand.fragments.other.modules.FragmentLodgeComplaint;
import com.pk.gov.pitb.hunarmand.fragments.other.modules.FragmentSingleApplication;
import com.pk.gov.pitb.hunarmand.fragments.other.modules.FragmentTrackApplication;
import com.pk.gov.pitb.hunarmand.utility.ActivityNavigator;
import com.pk.gov.pitb.hunarmand.utility.AppPreference;
import com.pk.gov.pitb.hunarmand.utility.AppUtils;
import com.pk.gov.pitb.hunarmand.utility.SettingKey;

import java.io.Serializable;
import java.util.List;

public class DashBoardActivity extends BaseLocationActivity implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Holds the page most recently built by a navigation method; each navigation overwrites it and
     * hands it straight to openFragment.
     */
    private Fragment currentFragment;
    private DrawerLayout drawerLayout;
    private NavigationView navigationView;
    private ActionBarDrawerToggle drawerToggle;
    /**
     * Passed as the starting form model when a new application form is opened; it starts as null
     * and nothing here assigns it, so that page receives null under the application_form_model
     * key.
     */
    private LoanApplication applicationFormModel = null;
    /**
     * Clickable rows of the inflated drawer view, looked up in initViews; setClickListeners
     * dereferences them, so initViews must run first.
     */
    private LinearLayout homeLayout, applicationFormLayout, myApplicationsLayout, trackApplicationLayout, complaintsLayout, changeLanguageLayout, logoutLayout, clusterLayout;
    private ImageView contentImage;
    /**
     * Every stored Contents row, read by loadContents to build the drawer's content section.
     */
    private List<Contents> contentsList;
    private LinearLayout navContainer;
    private LinearLayout contentLayout;
    /**
     * Shows the title of the top-level content row; its view id is replaced by that row's content
     * id so its click handler can look the row up again.
     */
    private TextView parentTitle;
    /**
     * "en" selects the English layouts and titles; any other value, such as "ur", selects the Urdu
     * ones.
     */
    String language;
    private View rootView;
    private Toolbar toolbar;
    private ScrollView scrollView;

    /**
     * Shared by every navigation path: it saves the language, clears the screen state, closes the
     * drawer and swaps the given fragment into the frame as a new back stack entry.
     */
    private void openFragment(Fragment fragment, String selectedLanguage) {
        // Rewrites the stored language on each page change, so pages that read the preference see
        // the same value this activity uses.
        AppPreference.putString(context, selectedLanguage, SettingKey.LANGUAGE.getValue());
        AppUtils.hideKeyboard(this);
        // Returns the outer scroll view to the top so a new page does not open at the previous
        // page's scroll position.
        scrollView.smoothScrollTo(0, 0);
        drawerLayout.closeDrawer(GravityCompat.START);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.frame_container, fragment);
        // The fragment was just created, so its tag is null and the entry is unnamed; each entry
        // lets onBackPressed step back one page.
        fragmentTransaction.addToBackStack(fragment.getTag());
        getFragmentManager().popBackStackImmediate();
        fragmentTransaction.commit();
    }

    /**
     * Builds a dialog with an English and an Urdu radio button; picking one stores the language
     * and restarts the activity so all layouts and strings reload in that language.
     */
    private void showLanguageDialog(Context context) {
        ViewGroup viewGroup = ((Activity) context).findViewById(android.R.id.content);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_change_language, viewGroup, false);
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context);
        builder.setView(view);
        final android.app.AlertDialog dialog = builder.create();
        // Not cancelable, so only the close icon or a language choice can dismiss it.
        dialog.setCancelable(false);
        dialog.show();
        ImageView ivClose = view.findViewById(R.id.iv_close);
        RadioGroup radioGroup = view.findViewById(R.id.rg_language);
        RadioButton radioButton_e = view.findViewById(R.id.rb_english);
        RadioButton radioButton_u = view.findViewById(R.id.rb_urdu);
        // The current language is checked before the listener is attached, so this initial check
        // does not trigger the restart below.
        if (language.contentEquals("en")) {
            radioButton_e.setChecked(true);
        } else {
            radioButton_u.setChecked(true);
        }
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Matches the chosen button by its visible text rather than its id: "English" maps
                // to "en" and the Urdu label maps to "ur".
                RadioButton rb = (RadioButton) group.findViewById(checkedId);
                if (rb.getText().toString().contentEquals("English")) {
                    language = "en";
                    AppPreference.putString(DashBoardActivity.this.context, language, SettingKey.LANGUAGE.getValue());
                    LocaleHelper.updateLocale(DashBoardActivity.this, AppPreference.getString(DashBoardActivity.this, SettingKey.LANGUAGE.getValue()));
                    dialog.dismiss();
                } else if (rb.getText().toString().contentEquals("اردو")) {
                    language = "ur";
                    AppPreference.putString(DashBoardActivity.this.context, language, SettingKey.LANGUAGE.getValue());
                    LocaleHelper.updateLocale(DashBoardActivity.this, AppPreference.getString(DashBoardActivity.this, SettingKey.LANGUAGE.getValue()));
                    dialog.dismiss();
                }
                // Runs after either branch, and also when the text matches neither, in which case
                // the old language is stored again.
                AppPreference.putString(DashBoardActivity.this.context, language, SettingKey.LANGUAGE.getValue());
                // Starts a new dashboard and finishes this one, so initViews reruns and inflates
                // the drawer layout for the new language, with attachBaseContext applying the
                // saved locale.
                Intent i = new Intent(DashBoardActivity.this, DashBoardActivity.class);
                startActivity(i);
                finish();
            }
        });
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Wires the drawer rows to the same actions as the matching menu items in
     * onNavigationItemSelected; the cluster row, the content icon and the parent title are wired
     * in initViews instead.
     */
    private void setClickListeners() {
        homeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The home row and the my applications row both open the application list page.
                currentFragment = new FragmentApplicationList();
                openFragment(currentFragment, language);
            }
        });

        applicationFormLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openPersonalDetails(applicationFormModel);
            }
        });
        myApplicationsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openMyApplications();
            }
        });
        trackApplicationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openTrackApplication();
            }
        });
        complaintsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openComplaints();
            }
        });
        changeLanguageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showLanguageDialog(DashBoardActivity.this);
            }
        });
        logoutLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirmLogout(getResources().getString(R.string.confirm_logout));
            }
        });
    }

    /**
     * Reads the saved language, applies its locale, sets up the toolbar and drawer toggle, then
     * inflates the language-specific drawer view and pulls its rows into fields.
     */
    private void initViews() {
        // Uses context, which onCreate has already set; the reassignment two lines down repeats
        // the same value.
        language = AppPreference.getString(context, SettingKey.LANGUAGE.getValue());
        LocaleHelper.updateLocale(DashBoardActivity.this, AppPreference.getString(this, SettingKey.LANGUAGE.getValue()));
        context = DashBoardActivity.this;
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        toolbar = findViewById(R.id.toolbar);
        drawerLayout = findViewById(R.id.drawer_layout);
        navigationView = (NavigationView) findViewById(R.id.nav_view);
        // syncState draws the drawer icon on the toolbar, and the listener keeps that icon in step as
        // the drawer opens and closes.
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        toolbar.setBackground(getDrawable(R.drawable.bgtoolbaar));
        drawerToggle.syncState();
        drawerLayout.addDrawerListener(drawerToggle);
        navigationView.setNavigationItemSelectedListener(this);
        // Empties the drawer menu so only the custom view shows; onCreateOptionsMenu later
        // inflates the menu entries handled by onNavigationItemSelected.
        navigationView.getMenu().clear();
        navContainer = navigationView.findViewById(R.id.ll_custom_view);
        View customView;
        LayoutInflater lInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Both branches empty the container before the new view is added, so a second call would
        // not leave two drawer views.
        if (language.contentEquals("en")) {
            navContainer.removeAllViews();
            customView = lInflater.inflate(R.layout.layout_custom_view_e, null);
        } else {
            customView = lInflater.inflate(R.layout.layout_custom_view_u, null);
            navContainer.removeAllViews();
        }
        homeLayout = customView.findViewById(R.id.ll_home);
        applicationFormLayout = customView.findViewById(R.id.ll_application_form);
        myApplicationsLayout = customView.findViewById(R.id.ll_my_applications);
        trackApplicationLayout = customView.findViewById(R.id.ll_track_Application_status);
        complaintsLayout = customView.findViewById(R.id.ll_complaints);
        changeLanguageLayout = customView.findViewById(R.id.ll_change_language);
        logoutLayout = customView.findViewById(R.id.ll_logout);
        clusterLayout = customView.findViewById(R.id.ll_cluster);
        contentLayout = customView.findViewById(R.id.ll_content);
        parentTitle = customView.findViewById(R.id.tv_parent);
        contentImage = customView.findViewById(R.id.iv_content);
        // loadContents runs only after the row lookups above, because it writes into parentTitle
        // and contentLayout from this view.
        navContainer.addView(customView);
        loadContents();
        contentImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles the child content list between shown and hidden.
                if (contentLayout.getVisibility() == View.VISIBLE) {
                    contentLayout.setVisibility(View.GONE);
                } else {
                    contentLayout.setVisibility(View.VISIBLE);
                }
            }
        });
        clusterLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openCluster();
            }
        });
        parentTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no parent row loaded, the id is still the layout's own id, the lookup finds
                // nothing and no page opens.
                List<Contents> content = SugarRecord.find(Contents.class, "content_id=?", String.valueOf(parentTitle.getId()));
                if (!content.isEmpty()) {
                    openIntroduction(content.get(0));
                }
            }
        });
    }

    /**
     * Builds the content section from every stored Contents row: rows with parent id 0 set the
     * parent title, and each other row adds one clickable child title to contentLayout.
     */
    private void loadContents() {
        contentsList = SugarRecord.listAll(Contents.class);
        for (Contents contents : contentsList) {
            // If several rows have parent id 0, each overwrites the title and id, so the last one
            // read wins; with none, the title keeps its layout text and id.
            if (contents.getContentParentId() == 0) {
                if (language.contentEquals("en")) {
                    parentTitle.setText(contents.getContentTitleE());
                } else {
                    parentTitle.setText(contents.getContentTitleU());
                }
                parentTitle.setId(contents.getContentId());
            } else {
                // The child row layout depends on the language, e.g. "en" inflates the _e variant
                // and anything else the _u variant.
                LayoutInflater lInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View v;
                if (language.contentEquals("en")) {
                    v = lInflater.inflate(R.layout.single_itemview_content_child_e, null);
                } else {
                    v = lInflater.inflate(R.layout.single_itemview_content_child_u, null);
                }
                TextView tvTitle = v.findViewById(R.id.text);
                if (language.contentEquals("en")) {
                    tvTitle.setText(contents.getContentTitleE());
                } else {
                    tvTitle.setText(contents.getContentTitleU());
                }
                // The view id becomes the content id, so the click handler below can find the same
                // row in the database without keeping a reference to it.
                tvTitle.setId(contents.getContentId());
                tvTitle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Looks the row up by the content id stored in the view id and opens the
                        // first match as an introduction page.
                        List<Contents> content = SugarRecord.find(Contents.class, "content_id=?", String.valueOf(tvTitle.getId()));
                        openIntroduction(content.get(0));
                    }
                });
                contentLayout.addView(v);
            }
        }
    }

    /**
     * Opens the detail page for one application, passing the whole record under the
     * ApplicationData key.
     */
    public void openSingleApplication(ApplicationListData model) {
        currentFragment = new FragmentSingleApplication();
        Bundle bundle = new Bundle();
        bundle.putSerializable("ApplicationData", model);
        currentFragment.setArguments(bundle);
        openFragment(currentFragment, language);
    }

    /**
     * Opens a content page, passing the full Contents row under the content_id key even though the
     * value is the row itself.
     */
    public void openIntroduction(Contents contents) {
        currentFragment = new FragmentIntroduction();
        Bundle bundle = new Bundle();
        bundle.putSerializable("content_id", contents);
        currentFragment.setArguments(bundle);
        openFragment(currentFragment, language);
    }

    /**
     * Starts the new application form; like the other form steps it passes the form model under
     * application_form_model.
     */
    public void openPersonalDetails(LoanApplication applicationModel) {
        currentFragment = new FragmentPersonalDetails();
        Bundle bundle = new Bundle();
        bundle.putSerializable("application_form_model", applicationModel);
        currentFragment.setArguments(bundle);
        openFragment(currentFragment, language);
    }

    /**
     * The edit pages take both the stored application under ApplicationData and the form model
     * under application_form_model, so the receiving fragment must read both keys.
     */
    public void openEditBusinessDetails(LoanApplication applicationModel, ApplicationListData model) {
        currentFragment = new FragmentEditBusinessDetails();
        Bundle bundle = new Bundle();
        bundle.putSerializable("ApplicationData", model);
        bundle.putSerializable("application_form_model", applicationModel);
        currentFragment.setArguments(bundle);
        openFragment(currentFragment, language);
    }

    public void openComplaintStatus(List<ComplaintStatusData> data) {
        currentFragment = new FragmentComplaintStatusDetail();
        Bundle bundle = new Bundle();
        // The cast succeeds only if the list passed in is itself a Serializable implementation;
        // otherwise it throws ClassCastException before the page opens.
        bundle.putSerializable("COMPLAINTS_DATA", (Serializable) data);
        currentFragment.setArguments(bundle);
        openFragment(currentFragment, language);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) { // Navigation views menu manipulation of menu items
        int id = item.getItemId();
        // Looks the drawer up again by the same id initViews used, so the field points to the same
        // view.
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        switch (id) {
            case R.id.action_home:
                currentFragment = new FragmentApplicationList();
                openFragment(currentFragment, language);
                break;
            case R.id.action_Application_form:
                openPersonalDetails(applicationFormModel);
                break;
            case R.id.action_my_application:
                openMyApplications();
                break;
            case R.id.action_track_application:
                openTrackApplication();
                break;
            case R.id.action_complaints:
                openComplaints();
                break;
            case R.id.action_change_language:
                showLanguageDialog(DashBoardActivity.this);
                break;
            case R.id.action_logout:
                confirmLogout(getResources().getString(R.string.confirm_logout));
                break;
            case R.id.action_cluster:
                openCluster();
                break;
        }
        // Returning true reports the item as handled for every id, listed or not.
        return true;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.applySavedLocale(newBase));
    }

    /**
     * Opens the business details step of a new application with the form model under
     * application_form_model.
     */
    public void openBusinessDetails(LoanApplication applicationModel) {
        currentFragment = new FragmentBusinessDetails();
        Bundle bundle = new Bundle();
        bundle.putSerializable("application_form_model", applicationModel);
        currentFragment.setArguments(bundle);
        openFragment(currentFragment, language);
    }

    /**
     * Opens the declaration step in edit mode with both the stored application and the form model.
     */
    public void openEditDeclaration(LoanApplication applicationModel, ApplicationListData model) {
        currentFragment = new FragmentEditDeclaration();
        Bundle bundle = new Bundle();
        bundle.putSerializable("ApplicationData", model);
        bundle.putSerializable("application_form_model", applicationModel);
        currentFragment.setArguments(bundle);
        openFragment(currentFragment, language);
    }

    @Override
    public void showConfirmDialog(String message) {
        MaterialDialog.Builder dialogBuilder = new MaterialDialog.Builder(this);
        dialogBuilder.content(message);
        dialogBuilder.cancelable(false);
        dialogBuilder.positiveText(R.string.btn_ok);
        dialogBuilder.negativeText(R.string.btn_cancel);
        dialogBuilder.positiveColor(HUNARMAND.getAppResources().getColor(R.color.app_header_bg));
        dialogBuilder.negativeColor(HUNARMAND.getAppResources().getColor(R.color.app_header_bg));
        dialogBuilder.callback(new MaterialDialog.ButtonCallback() {
            @Override
            public void onNegative(MaterialDialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onPositive(MaterialDialog dialog) {
                DashBoardActivity.this.finish();
            }
        });
        MaterialDialog dialog = dialogBuilder.build();
        dialog.show();
    }

    /**
     * Opens the declaration step of a new application with the form model.
     */
    public void openDeclaration(LoanApplication applicationModel) {
        currentFragment = new FragmentDeclaration();
        Bundle bundle = new Bundle();
        bundle.putSerializable("application_form_model", applicationModel);
        currentFragment.setArguments(bundle);
        openFragment(currentFragment, language);
    }

    /**
     * Opens the guarantor step in edit mode with both the stored application and the form model.
     */
    public void openEditGuarantor(LoanApplication applicationModel, ApplicationListData model) {
        currentFragment = new FragmentEditGuarantor();
        Bundle bundle = new Bundle();
        bundle.putSerializable("ApplicationData", model);
        bundle.putSerializable("application_form_model", applicationModel);
        currentFragment.setArguments(bundle);
        openFragment(currentFragment, language);
    }

    /**
     * Opens the guarantor step of a new application with the form model.
     */
    public void openGuarantor(LoanApplication applicationModel) {
        currentFragment = new FragmentGuarantor();
        Bundle bundle = new Bundle();
        bundle.putSerializable("application_form_model", applicationModel);
        currentFragment.setArguments(bundle);
        openFragment(currentFragment, language);
    }

    /**
     * Opens the member step in edit mode with both the stored application and the form model.
     */
    public void openEditMember(LoanApplication applicationModel, ApplicationListData model) {
        currentFragment = new FragmentEditMember();
        Bundle bundle = new Bundle();
        bundle.putSerializable("ApplicationData", model);
        bundle.putSerializable("application_form_model", applicationModel);
        currentFragment.setArguments(bundle);
        openFragment(currentFragment, language);
    }

    /**
     * Opens the installment plan page keyed only by the application number string under
     * ApplicationNumber.
     */
    public void openInstallmentPlan(String applicationNumber) {
        currentFragment = new FragmentInstallmentPlan();
        Bundle bundle = new Bundle();
        bundle.putString("ApplicationNumber", applicationNumber);
        currentFragment.setArguments(bundle);
        openFragment(currentFragment, language);
    }

    /**
     * Opens the member step of a new application with the form model.
     */
    public void openMember(LoanApplication applicationModel) {
        currentFragment = new FragmentMember();
        Bundle bundle = new Bundle();
        bundle.putSerializable("application_form_model", applicationModel);
        currentFragment.setArguments(bundle);
        openFragment(currentFragment, language);
    }

    /**
     * Opens the mortgage property step in edit mode with both the stored application and the form
     * model.
     */
    public void openEditMortgageProperty(LoanApplication applicationModel, ApplicationListData model) {
        currentFragment = new FragmentEditMortgageProperty();
        Bundle bundle = new Bundle();
        bundle.putSerializable("ApplicationData", model);
        bundle.putSerializable("application_form_model", applicationModel);
        currentFragment.setArguments(bundle);
        openFragment(currentFragment, language);
    }

    /**
     * Same dialog setup as showConfirmDialog, but OK runs logout instead of finishing the
     * activity.
     */
    public void confirmLogout(String message) {
        MaterialDialog.Builder dialogBuilder = new MaterialDialog.Builder(this);
        dialogBuilder.content(message);
        dialogBuilder.cancelable(false);
        dialogBuilder.positiveText(R.string.btn_ok);
        dialogBuilder.negativeText(R.string.btn_cancel);
        dialogBuilder.positiveColor(HUNARMAND.getAppResources().getColor(R.color.app_header_bg));
        dialogBuilder.negativeColor(HUNARMAND.getAppResources().getColor(R.color.app_header_bg));
        dialogBuilder.callback(new MaterialDialog.ButtonCallback() {
            @Override
            public void onNegative(MaterialDialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onPositive(MaterialDialog dialog) {
                logout();
            }
        });
        MaterialDialog dialog = dialogBuilder.build();
        dialog.show();
    }

    /**
     * Opens the mortgage property step of a new application with the form model.
     */
    public void openMortgageProperty(LoanApplication applicationModel) {
        currentFragment = new FragmentMortgageProperty();
        Bundle bundle = new Bundle();
        bundle.putSerializable("application_form_model", applicationModel);
        currentFragment.setArguments(bundle);
        openFragment(currentFragment, language);
    }

    /**
     * Opens the personal details step in edit mode with both the form model and the stored
     * application.
     */
    public void openEditPersonalDetails(LoanApplication applicationModel, ApplicationListData model) {
        currentFragment = new FragmentEditPersonalDetails();
        Bundle bundle = new Bundle();
        bundle.putSerializable("application_form_model", applicationModel);
        bundle.putSerializable("ApplicationData", model);
        currentFragment.setArguments(bundle);
        openFragment(currentFragment, language);
    }

    /**
     * Deletes every row of nineteen cached tables; Contents rows are not in this list, so the
     * drawer content section still loads after logging in again.
     */
    public void clearCachedData() {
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
        SugarRecord.deleteAll(Disbursement.class);
    }

    /**
     * Order matters: cached tables and saved credentials are cleared and the login flag set to
     * false before the login screen opens.
     */
    public void logout() {
        clearCachedData();
        // Writes null under each credential key so no stored password, username or user id
        // remains.
        AppPreference.putString(DashBoardActivity.this, null, "password");
        AppPreference.putString(DashBoardActivity.this, null, "username");
        AppPreference.putString(DashBoardActivity.this, null, "user_id");
        AppPreference.putBoolean(DashBoardActivity.this, false, "user_login");
        ActivityNavigator.openActivity(this, LoginActivity.class, true);
    }

    @Override
    public void onBackPressed() { // Manipulation of back button to go back fragments
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.frame_container);
            if ((fragment instanceof FragmentApplicationList) || (fragment instanceof FragmentSubmitApplicationFormText)) {
                showConfirmDialog(getResources().getString(R.string.confirm_exit));
            } else {
                // Each openFragment call added one entry, so popping returns to the page shown
                // before the current one.
                getSupportFragmentManager().popBackStack();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = inflater.inflate(R.layout.activity_dashboard, null);
        context = DashBoardActivity.this;
        setContentView(rootView);
        // Location updates are requested with this activity before the views are built.
        requestLocationUpdates(this);
        initViews();
        setClickListeners();
        // The first page is the application list, which onBackPressed treats as the point to ask
        // before exiting.
        currentFragment = new FragmentApplicationList();
        openFragment(currentFragment, language);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) { // Inflate the menu which is located in resource
        navigationView.inflateMenu(R.menu.main_menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Opens the application list, the same page used as home.
     */
    public void openMyApplications() {
        currentFragment = new FragmentApplicationList();
        openFragment(currentFragment, language);
    }

    /**
     * Opens the cluster page with no arguments.
     */
    public void openCluster() {
        currentFragment = new FragmentCluster();
        openFragment(currentFragment, language);
    }

    /**
     * Opens the complaints page with no arguments.
     */
    public void openComplaints() {
        currentFragment = new FragmentComplaints();
        openFragment(currentFragment, language);
    }

    /**
     * Opens the page for lodging a new complaint with no arguments.
     */
    public void openLodgeComplaint() {
        currentFragment = new FragmentLodgeComplaint();
        openFragment(currentFragment, language);
    }

    /**
     * Opens the submit application text page, on which back asks before exiting, as on the list
     * page.
     */
    public void openSubmitApplicationForm() {
        currentFragment = new FragmentSubmitApplicationFormText();
        openFragment(currentFragment, language);
    }

    /**
     * Opens the page for tracking an application's status with no arguments.
     */
    public void openTrackApplication() {
        currentFragment = new FragmentTrackApplication();
        openFragment(currentFragment, language);
    }
}
