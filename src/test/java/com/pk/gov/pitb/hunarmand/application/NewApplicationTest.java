/*
 * Drives the dashboard activity under Robolectric through the loan application pages, with a
 * MockWebServer standing in for the backend. Each test queues server answers before the tap that
 * sends a request, then reads the recorded requests back in arrival order through take(). take()
 * advances the shared taken count so each call waits for one more request. parts() splits a
 * multipart body into name-to-text pairs, and form() pulls the JSON data object out of its
 * form_data part. Tests either walk the pages from the drawer item or open one page directly with
 * an application built by filled(), then check toasts, dialogs and the fields that were sent.
 */
package com.pk.gov.pitb.hunarmand.application;

import static com.pk.gov.pitb.hunarmand.AppTestSupport.answer;
import static com.pk.gov.pitb.hunarmand.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pk.gov.pitb.hunarmand.AppTestSupport;
import com.pk.gov.pitb.hunarmand.R;
import com.pk.gov.pitb.hunarmand.activity.DashBoardActivity;
import com.pk.gov.pitb.hunarmand.api.response.WhoWillWork;
import com.pk.gov.pitb.hunarmand.dialogs.LoadingSyncDialog;
import com.pk.gov.pitb.hunarmand.dialogs.OkAlertDialog;
import com.pk.gov.pitb.hunarmand.fragments.application.form.FragmentSubmitApplicationFormText;
import com.pk.gov.pitb.hunarmand.loanform.LoanApplication;
import com.pk.gov.pitb.hunarmand.loanform.LoanMember;
import com.pk.gov.pitb.hunarmand.utility.AppPreference;
import com.pk.gov.pitb.hunarmand.utility.SettingKey;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** The new loan application, from the drawer's application-form item to the application number. */
@RunWith(RobolectricTestRunner.class)
public class NewApplicationTest {

    /**
     * Toast text expected when a page still lacks a required picture or document; it is compared
     * as is, so it must match the app's text exactly.
     */
    private static final String DOCS = "Please Upload all required documents";
    /**
     * Body of a successful application-submit answer: member requests must carry its
     * application_id 7, and the final dialog must show its application_number.
     */
    private static final String SUBMITTED = "{\"application_id\":7,\"application_number\":\"20260007\"}";
    private MockWebServer server;
    private DashBoardActivity dash;
    private File png;
    /**
     * Number of requests consumed by take() so far; comparing it with the server's request count
     * proves that no further request was sent.
     */
    private int taken;

    @Before
    public void logIn() throws Exception {
        // Granted before any page opens, so camera permission checks in the app pass without a
        // prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        server = AppTestSupport.startServer();
        dash = AppTestSupport.logIn(server);
        // Answers the dashboard's next request with an empty list, and the wait below holds until
        // the form fragment sits in the frame container.
        server.enqueue(answer(false, 200, "No applications", "[]"));
        waitUntil(() -> dash.getSupportFragmentManager().findFragmentById(R.id.frame_container)
                instanceof FragmentSubmitApplicationFormText);
        // Consumes the two requests made while logging in and starting the dashboard, so a test's
        // first take() returns the first request that test triggers.
        take();
        take();
        // One picture file is handed to every pick, and its length is the reference for uploaded
        // file parts.
        png = AppTestSupport.picture();
    }

    @After
    public void stop() throws Exception {
        // Each test starts its own server, so this one is shut down after every test.
        server.shutdown();
    }

    @Test
    public void applicationTypedInWithPicturesReachesServerWithMembersAndShowsItsNumber() throws Exception {
        // Walks every page from the drawer item, so the values sent come from typed input rather
        // than a prebuilt application.
        dash.findViewById(R.id.ll_application_form).performClick();
        idle();
        fill(R.id.et_fathername, "Khan Muhammad", R.id.rb_father_name, R.id.et_dob);
        // Tapping the date field left the date picker as the latest dialog; updateDate takes a
        // zero-based month, so 4 is May and the form later carries 15-05-1990.
        DatePickerDialog dob = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dob.updateDate(1990, 4, 15);
        dob.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ((RadioGroup) view(R.id.rg_gender_e)).getChildAt(0).performClick();
        fill(R.id.spinner_education, 2, R.id.spinner_marital_status, 2, R.id.et_department, "Carpenter",
                R.id.spinner_district, 1, R.id.spinner_location, 2, R.id.et_address, "12 Mall Road, Lahore");
        // Each picture slot must be filled before Next is accepted; the last argument selects
        // which choice the picker offers.
        pick(view(R.id.ll_applicant_pic), 0);
        pick(view(R.id.ll_applicant_cnic), 1);
        pick(view(R.id.ll_applicant_cnic_back), 1);
        fill(R.id.btn_next);

        fill(R.id.et_nature_of_business, "Furniture making", R.id.et_loan_purpose, "Tools",
                R.id.spinner_district_busniess, 1, R.id.spinner_location_busniess, 1, R.id.spinner_nature_of_busniess, 1,
                R.id.et_busniess_address, "Shahdara workshop", R.id.rg_loan_nature, "Group", R.id.et_number_of_members, "2",
                R.id.et_loan_detail, "Lathe and saws", R.id.spinner_who_will_work, 1, R.id.rg_busniess, "Existing Business",
                R.id.et_loan_amount, "300000", R.id.spinner_bank_name, 1, R.id.et_account_tile, "Ali Khan", R.id.btn_next_business);

        // The members page holds one row per member; the add icon on the first row appends a
        // second row, matching the two members typed on the business page.
        ViewGroup rows = (ViewGroup) view(R.id.ll_Container);
        rows.getChildAt(0).findViewById(R.id.iv_add).performClick();
        for (int i = 0; i < 2; i++) {
            View row = rows.getChildAt(i);
            ((EditText) row.findViewById(R.id.et_name)).setText("Member " + i);
            ((EditText) row.findViewById(R.id.et_cnic_number)).setText("35202-765432" + i + "-1");
            for (int id : new int[]{R.id.iv_member_pic, R.id.iv_member_cnic, R.id.iv_member_cnic_back}) {
                pick(row.findViewById(id), 1);
            }
        }
        fill(R.id.btn_next);

        // This sends one application request and then one request per member, all answered by the
        // responses declareAndSubmit queued.
        Map<String, String> parts = declareAndSubmit();
        JsonObject form = form(parts);
        // Field name and expected value pairs; the field name is the assert message, so a failure
        // names the field. The date comes from the date picker set above, and the number of
        // members from the typed count.
        String[][] sent = {{"name", "Ali Khan"}, {"father_name", "Khan Muhammad"}, {"dob", "15-05-1990"}, {"tehsil_id", "2"},
                {"cluster_id", "1"}, {"nature_of_loan", "2"}, {"no_of_members", "2"}, {"loan_amount", "300000"}};
        for (String[] field : sent) {
            assertEquals(field[0], field[1], form.get(field[0]).getAsString());
        }
        // The applicant picture is only checked as non-empty, while the parts listed in
        // assertFiles must match the picture file's length exactly.
        assertTrue(parts.get("applicant_picture").length() > 0);
        assertFiles(parts, "applicant_cnic", "applicant_cnic_back", "electricity_bill");
        // After the application answer returns id 7, each member is uploaded in its own request in
        // row order, carrying that id and its three pictures.
        for (int i = 0; i < 2; i++) {
            RecordedRequest member = take();
            assertEquals("/application-member-submit", member.getPath());
            Map<String, String> memberParts = parts(member);
            assertEquals("7", memberParts.get("application_id"));
            assertEquals("Member " + i, memberParts.get("member_name"));
            assertFiles(memberParts, "member_pictures", "member_cnics", "member_cnics_back");
        }
        assertNumberShownAndDashboardReopens();
    }

    @Test
    public void guarantorBranchSendsTheGuarantorAndItsFiles() throws Exception {
        // Security type 2 leads from the business page to the guarantor page, which the
        // security_type assert below confirms.
        dash.openBusinessDetails(filled("2"));
        fill(R.id.btn_next_business, R.id.et_name, "Bilal Ahmed", R.id.et_cnic_number, "35202-1111111-1");
        // All four slots need a picture; securityPagesRules shows that a single picture is refused
        // with the documents message.
        for (int slot : new int[]{R.id.ll_guarantor_pic, R.id.ll_gurrantor_cnic, R.id.ll_gurrantor_cnic_back, R.id.ll_salary_slip}) {
            pick(view(slot), 1);
        }
        fill(R.id.btn_next);

        Map<String, String> parts = declareAndSubmit();
        assertEquals("2", form(parts).get("security_type").getAsString());
        // Guarantor fields are sent as a nested guarantor object inside the form data, not as
        // top-level fields.
        assertEquals("Bilal Ahmed", form(parts).getAsJsonObject("guarantor").get("guarantor_name").getAsString());
        assertFiles(parts, "gurrantor_pic", "gurrantor_cnic", "gurrantor_cnic_back", "salary_slip");
        assertNumberShownAndDashboardReopens();
    }

    @Test
    public void mortgageBranchSendsThePropertyAndItsProofDocument() throws Exception {
        // Security type 1 leads from the business page to the mortgage property page.
        dash.openBusinessDetails(filled("1"));
        fill(R.id.btn_next_business, R.id.spinner_property_type, 2, R.id.rg_building_type, "Commercial Building",
                R.id.et_details, "Two storey shop");
        pick(view(R.id.ll_documentImage), 2);
        // The row under the proof slot only becomes visible once a document has been picked.
        assertEquals(View.VISIBLE, view(R.id.ll_uri).getVisibility());
        fill(R.id.btn_next);

        Map<String, String> parts = declareAndSubmit();
        // Property fields arrive in a nested mortgage_property object, and the proof picture as
        // its own file part.
        JsonObject property = form(parts).getAsJsonObject("mortgage_property");
        assertEquals("2", property.get("property_type").getAsString());
        assertEquals("4", property.get("property_sub_type").getAsString());
        assertEquals("Two storey shop", property.get("details").getAsString());
        assertFiles(parts, "proof_of_ownership");
        assertNumberShownAndDashboardReopens();
    }

    @Test
    public void personalPageRules() {
        dash.findViewById(R.id.ll_application_form).performClick();
        refused(R.id.btn_next, R.string.error_select_father_name);
        fill(R.id.rb_father_name, R.id.et_fathername, "Khan Muhammad", R.id.et_cnic_number, "35202-12345");
        refused(R.id.btn_next, R.string.error_enter_valid_cnic);
        fill(R.id.et_cnic_number, AppTestSupport.CNIC, R.id.et_phone_number, "0300-12");
        refused(R.id.btn_next, R.string.error_enter_valid_mobile_number);
        fill(R.id.et_phone_number, "0300-1234567");
        refused(R.id.btn_next, R.string.error_enter_dob);

        fill(R.id.et_dob);
        DatePickerDialog dob = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The picker is bounded so that only ages 18 to 55 can be chosen: with current year Y, the
        // latest selectable year is Y-18 and the earliest is Y-55.
        int year = Calendar.getInstance().get(Calendar.YEAR);
        assertEquals(year - 18, yearOf(dob.getDatePicker().getMaxDate()));
        assertEquals(year - 55, yearOf(dob.getDatePicker().getMinDate()));
        dob.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ((RadioGroup) view(R.id.rg_gender_e)).getChildAt(1).performClick();
        fill(R.id.spinner_education, 1, R.id.spinner_marital_status, 1, R.id.et_department, "Tailor",
                R.id.spinner_district, 2, R.id.spinner_location, 1, R.id.et_address, "Jhang Bazaar");
        // With every field valid and no pictures picked, only the documents rule is left to
        // refuse.
        refused(R.id.btn_next, DOCS);
    }

    @Test
    public void businessPageRules() {
        dash.openBusinessDetails(filled("2"));
        fill(R.id.et_nature_of_business, "");
        refused(R.id.btn_next_business, R.string.error_select_business_nature);
        fill(R.id.et_nature_of_business, "Furniture making", R.id.rg_loan_nature, "Group", R.id.et_number_of_members, "7");
        refused(R.id.btn_next_business, "Maximum 6 members are allowed ");
        fill(R.id.et_number_of_members, "0");
        refused(R.id.btn_next_business, R.string.error_enter_number_of_members_greater_than_zero);
        fill(R.id.et_number_of_members, "3", R.id.et_cnic_busniess, "35202-123");
        refused(R.id.btn_next_business, R.string.error_enter_valid_cnic);
        fill(R.id.et_cnic_busniess, AppTestSupport.CNIC, R.id.et_account_number, "12345");
        refused(R.id.btn_next_business, R.string.error_enter_account_number);
        // The five-digit account number is refused, yet an empty one passes and the refusal moves
        // to the two-digit branch code; a three-digit code is then accepted.
        fill(R.id.et_account_number, "", R.id.et_branch_code, "12");
        refused(R.id.btn_next_business, R.string.error_enter_branch_code);
        fill(R.id.et_branch_code, "123", R.id.btn_next_business);
        // A Group loan with valid fields moves on to the members page, whose row container is
        // found.
        assertTrue(view(R.id.ll_Container) != null);
    }

    @Test
    public void securityPagesRules() {
        // Opens the guarantor, members and mortgage pages in turn, each straight from a prebuilt
        // application.
        dash.openGuarantor(filled("2"));
        refused(R.id.btn_next, R.string.error_enter_guarantor_name);
        fill(R.id.et_name, "Bilal Ahmed", R.id.et_cnic_number, "35202-11");
        refused(R.id.btn_next, R.string.error_enter_valid_cnic);
        fill(R.id.et_cnic_number, "35202-1111111-1");
        pick(view(R.id.ll_guarantor_pic), 1);
        refused(R.id.btn_next, DOCS);

        dash.openMember(filled(null));
        idle();
        ViewGroup rows = (ViewGroup) view(R.id.ll_Container);
        // Six taps on the add icon of the first row stop at six rows in all, and the extra tap
        // shows the maximum toast.
        for (int i = 0; i < 6; i++) {
            rows.getChildAt(0).findViewById(R.id.iv_add).performClick();
        }
        assertEquals(6, rows.getChildCount());
        assertEquals("Maximum 6 members are allowed ", ShadowToast.getTextOfLatestToast());
        // Removing the last row leaves five empty rows, which are refused until every member is
        // filled in.
        rows.getChildAt(5).findViewById(R.id.iv_cross).performClick();
        assertEquals(5, rows.getChildCount());
        refused(R.id.btn_next, R.string.error_enter_all_members_details);

        dash.openMortgageProperty(filled("1"));
        refused(R.id.btn_next, R.string.error_select_property_type);
        fill(R.id.spinner_property_type, 1);
        refused(R.id.btn_next, R.string.error_select_land_type);
        fill(R.id.spinner_land_type, 1, R.id.et_details, "Two acres");
        // With type, land type and details set, only the missing proof document is refused.
        refused(R.id.btn_next, R.string.upload_proof_document);
    }

    @Test
    public void declarationRulesAndTooHighAmountAskedAgain() throws Exception {
        dash.openDeclaration(filled(null));
        refused(R.id.btn_submit, DOCS);
        pick(view(R.id.ll_electricity_bill), 1);
        refused(R.id.btn_submit, "Please read and verify declaration form");
        server.enqueue(answer(true, 410, "Loan amount exceeds the scheme limit", null));
        fill(R.id.cb_declare_e, R.id.btn_submit);
        // The first attempt carries the amount from filled(), 300000.
        assertEquals("300000", form(parts(take())).get("loan_amount").getAsString());

        // Waits until the latest dialog is the one holding an amount field, which appears only
        // after the error answer arrives.
        waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.et_loan_amount) != null);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("Loan amount exceeds the scheme limit", ((TextView) ask.findViewById(R.id.tv_server_message)).getText().toString());
        ((EditText) ask.findViewById(R.id.et_loan_amount)).setText("250000");
        server.enqueue(answer(false, 200, "Application submitted successfully", SUBMITTED));
        ask.findViewById(R.id.btn_submit).performClick();
        // The resent request carries the amount typed into the dialog, and the success answer then
        // leads to the usual number dialog.
        assertEquals("250000", form(parts(take())).get("loan_amount").getAsString());
        assertNumberShownAndDashboardReopens();
    }

    @Test
    public void businessPageReopenedAfterARefusedNextKeepsWhatWasTyped() {
        LoanApplication app = new LoanApplication();
        dash.openBusinessDetails(app);
        fill(R.id.et_nature_of_business, "Furniture making", R.id.et_loan_purpose, "Tools");
        refused(R.id.btn_next_business, R.string.error_select_district);
        dash.openBusinessDetails(app);
        assertEquals("Tools", ((EditText) view(R.id.et_loan_purpose)).getText().toString());
    }

    @Test
    public void businessPageFollowsTheLastChoicesMade() {
        LoanApplication app = filled("2");
        dash.openBusinessDetails(app);
        // Choosing Group and then Individual ends on the guarantor page, so only the last choice
        // counts.
        fill(R.id.rg_loan_nature, "Group", R.id.rg_loan_nature, "Individual", R.id.btn_next_business);
        assertTrue("guarantor page", view(R.id.ll_guarantor_pic) != null);

        dash.openBusinessDetails(app);
        // Who-will-work position 2 leaves the worker name empty and editable.
        fill(R.id.spinner_who_will_work, 2);
        EditText worker = (EditText) view(R.id.et_name_of_person);
        assertEquals("", worker.getText().toString());
        assertTrue(worker.isFocusableInTouchMode());
    }

    @Test
    public void whoWillWorkWithoutAnUrduNameShowsItsEnglishName() {
        WhoWillWork family = new WhoWillWork("FAMILY");
        family.setWorkId(3);
        family.save();
        dash.openBusinessDetails(filled("2"));
        Spinner spinner = (Spinner) view(R.id.spinner_who_will_work);
        // The language is switched after the page opened and before getView, so the adapter reads
        // the language when it draws each item; with no Urdu name, it falls back to the English
        // one.
        AppPreference.putString(dash, "ur", SettingKey.LANGUAGE.getValue());
        int last = spinner.getAdapter().getCount() - 1;
        assertEquals("FAMILY", ((TextView) spinner.getAdapter().getView(last, null, spinner)).getText().toString());
    }

    @Test
    public void rejectedMemberStopsTheUploadsWithTheMemberError() throws Exception {
        openDeclarationWithMembers();
        server.enqueue(answer(false, 200, "Application submitted successfully", SUBMITTED));
        server.enqueue(answer(true, 200, "Member CNIC already registered", null));
        fill(R.id.cb_declare_e, R.id.btn_submit);
        take();
        assertEquals("/application-member-submit", take().getPath());
        waitUntil(this::memberErrorShown);
        assertEquals("Member CNIC already registered", ShadowToast.getTextOfLatestToast());
        assertNoProgressLeft();
        // taken equals the server's count, so the second member was never sent.
        assertEquals("no second member sent", taken, server.getRequestCount());
    }

    @Test
    public void connectionLostInTheBackgroundStepsShowsTheErrorAndClosesTheProgress() throws Exception {
        openDeclarationWithMembers();
        ConnectivityManager manager = (ConnectivityManager) dash.getSystemService(Context.CONNECTIVITY_SERVICE);
        ShadowConnectivityManager connectivity = shadowOf(manager);
        NetworkInfo online = manager.getActiveNetworkInfo();
        offlineFromTask(connectivity, 1);
        fill(R.id.cb_declare_e, R.id.btn_submit);
        waitUntil(() -> "No Internet Connection".equals(ShadowToast.getTextOfLatestToast()));
        assertNoProgressLeft();

        // Restores the network info saved before it was cleared, then installs a new executor
        // whose count starts again at zero.
        connectivity.setActiveNetworkInfo(online);
        offlineFromTask(connectivity, 2);
        server.enqueue(answer(false, 200, "Application submitted successfully", SUBMITTED));
        fill(R.id.btn_submit);
        take();
        waitUntil(this::memberErrorShown);
        assertNoProgressLeft();
    }

    // ---- helpers ----

    /** The declaration page of a group application with two members, a bill picked. */
    private void openDeclarationWithMembers() {
        // A Group application with two members, each sharing the support CNIC, opened straight on
        // the declaration page with a bill picked.
        LoanApplication app = filled(null);
        app.setNoOfMembers("2");
        List<LoanMember> members = new ArrayList<>();
        for (String name : new String[]{"Sara", "Hina"}) {
            LoanMember member = new LoanMember();
            member.setMemberName(name);
            member.setMemberCnic(AppTestSupport.CNIC);
            members.add(member);
        }
        app.setMembers(members);
        dash.openDeclaration(app);
        pick(view(R.id.ll_electricity_bill), 1);
    }

    /** Runs the app's background steps on their own threads, the network gone from the n-th one on. */
    private static void offlineFromTask(ShadowConnectivityManager connectivity, int n) {
        // A one-element array lets the lambda change the count. Once the n-th task arrives, the
        // network info is cleared before that task runs, and later tasks see no network either.
        int[] count = {0};
        ShadowPausedAsyncTask.overrideExecutor(task -> {
            if (++count[0] >= n) {
                connectivity.setActiveNetworkInfo(null);
            }
            // Each task runs on a new thread rather than in Robolectric's paused scheduler, so the
            // test uses waitUntil instead of idling the looper.
            new Thread(task).start();
        });
    }

    private boolean memberErrorShown() {
        // True only when the latest alert is still showing the member error text.
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        return alert != null && alert.isShowing()
                && dash.getString(R.string.error_member_data).equals(shadowOf(alert).getMessage().toString());
    }

    private static void assertNoProgressLeft() {
        // Every dialog shown so far is checked, so a loading dialog left open by any step fails
        // the test.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            assertTrue("progress left showing", !(shown instanceof LoadingSyncDialog) || !shown.isShowing());
        }
    }

    /** An application filled up to the business page (pictures picked), with the given security type id. */
    private LoanApplication filled(String securityType) {
        // Sets the personal and business fields directly, with all three applicant pictures
        // pointing at the test file. Tests pass a null security type where the page does not
        // depend on it.
        LoanApplication app = new LoanApplication();
        app.setName("Ali Khan"); app.setFatherName("Khan Muhammad"); app.setCnic(AppTestSupport.CNIC);
        app.setApplicantPic(png.getPath()); app.setApplicantCnic(png.getPath()); app.setApplicantCnicBack(png.getPath());
        app.setNatureOfBusiness("Furniture making"); app.setPurposeOfLoan("Tools"); app.setBusinessAddress("Shahdara workshop");
        app.setDistrictBusinessId("1"); app.setLocationBusinessId("1"); app.setClusterId("1");
        app.setNatureOfLoan("1"); app.setSecurityType(securityType); app.setDetailsOfLoan("Lathe and saws");
        app.setWhoWillWork("1"); app.setBusiness("1"); app.setLoanAmount("300000");
        app.setBankId("1"); app.setAccountTitle("Ali Khan");
        return app;
    }

    /** Picks a bill, ticks the declaration, submits, answers application-submit (and two members) and returns its parts. */
    private Map<String, String> declareAndSubmit() throws Exception {
        // MockWebServer serves the queued answers in order: the application answer first, then the
        // member answers. For an application without members, those member answers are never used.
        pick(view(R.id.ll_electricity_bill), 1);
        server.enqueue(answer(false, 200, "Application submitted successfully", SUBMITTED));
        server.enqueue(answer(false, 200, "Member saved successfully", "{\"member_id\":1}"));
        server.enqueue(answer(false, 200, "Member saved successfully", "{\"member_id\":2}"));
        fill(R.id.cb_declare_e, R.id.btn_submit);
        RecordedRequest request = take();
        assertEquals("/application-submit", request.getPath());
        // Application requests must carry the bearer token handed out at login.
        assertEquals("Bearer " + AppTestSupport.TOKEN, request.getHeader("Authorization"));
        return parts(request);
    }

    private void assertNumberShownAndDashboardReopens() {
        // Waits for the success dialog, shows the number from the SUBMITTED answer, and confirms
        // that tapping OK starts the dashboard activity again.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof OkAlertDialog && ShadowDialog.getLatestDialog().isShowing());
        assertNoProgressLeft();
        Dialog done = ShadowDialog.getLatestDialog();
        assertEquals("Your Application No. : 20260007", ((TextView) done.findViewById(R.id.tv_message)).getText().toString());
        done.findViewById(R.id.btn_ok).performClick();
        assertEquals(DashBoardActivity.class.getName(), shadowOf(dash).getNextStartedActivity().getComponent().getClassName());
    }

    private void assertFiles(Map<String, String> parts, String... names) {
        for (String name : names) {
            // Bodies are read as ISO-8859-1, which maps each byte to one character, so the part's
            // text length equals the uploaded byte count and can be compared with the file length.
            assertEquals(name, png.length(), parts.get(name).length());
        }
    }

    /** The next request the app sent, once it has arrived (the main looper runs meanwhile). */
    private RecordedRequest take() throws InterruptedException {
        // Incremented before the wait, so the n-th call waits until the server holds n requests;
        // takeRequest then returns them in arrival order and returns null after one second if none
        // is queued.
        int count = ++taken;
        waitUntil(() -> server.getRequestCount() >= count);
        return server.takeRequest(1, TimeUnit.SECONDS);
    }

    private void pick(View slot, int choice) {
        AppTestSupport.pick(dash, slot, choice, png);
    }

    private static Map<String, String> parts(RecordedRequest request) {
        String type = request.getHeader("Content-Type");
        // The parts are separated by two dashes plus the boundary value; 9 is the length of
        // "boundary=". For a header ending boundary=abc, the separator is --abc.
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9);
        Map<String, String> out = new HashMap<>();
        for (String part : request.getBody().readString(StandardCharsets.ISO_8859_1).split(Pattern.quote(boundary))) {
            // Part headers end at the first blank line. Pieces with no blank line, such as the
            // closing double dash, give -1 and are skipped.
            int head = part.indexOf("\r\n\r\n");
            Matcher name = Pattern.compile("name=\"([^\"]+)\"").matcher(part);
            if (head > 0 && name.find()) {
                // The body starts after the four-character blank line and drops the trailing CRLF
                // that comes before the next separator; a repeated name keeps the last part.
                out.put(name.group(1), part.substring(head + 4, part.length() - 2));
            }
        }
        return out;
    }

    private static JsonObject form(Map<String, String> parts) {
        // The form_data part is JSON, and its data object holds the top-level fields along with
        // nested objects such as guarantor and mortgage_property.
        return new JsonParser().parse(parts.get("form_data")).getAsJsonObject().getAsJsonObject("data");
    }

    private View view(int id) {
        return AppTestSupport.pageView(dash, id);
    }

    private void fill(Object... steps) {
        AppTestSupport.fill(dash, steps);
    }

    /** Taps the button and expects the page to refuse with this message (a String or a string resource). */
    private void refused(int button, Object message) {
        view(button).performClick();
        // A resource id is turned into its text with getString, while a String is compared as is
        // with the latest toast.
        assertEquals(message instanceof Integer ? dash.getString((Integer) message) : message, ShadowToast.getTextOfLatestToast());
    }

    private static int yearOf(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return calendar.get(Calendar.YEAR);
    }

    private static void idle() {
        // Runs every task now queued on the main looper, so the page's pending UI work completes
        // before the next step.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
