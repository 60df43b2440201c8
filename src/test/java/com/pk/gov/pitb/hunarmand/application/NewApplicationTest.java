package com.pk.gov.pitb.hunarmand.application;

import static com.pk.gov.pitb.hunarmand.AppTestSupport.answer;
import static com.pk.gov.pitb.hunarmand.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pk.gov.pitb.hunarmand.AppTestSupport;
import com.pk.gov.pitb.hunarmand.R;
import com.pk.gov.pitb.hunarmand.activity.DashBoardActivity;
import com.pk.gov.pitb.hunarmand.dialogs.LoadingSyncDialog;
import com.pk.gov.pitb.hunarmand.dialogs.OkAlertDialog;
import com.pk.gov.pitb.hunarmand.fragments.application.form.FragmentSubmitApplicationFormText;
import com.pk.gov.pitb.hunarmand.loanform.LoanApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** Job 15: the new loan application, from the drawer's application-form item to the application number. */
@RunWith(RobolectricTestRunner.class)
public class NewApplicationTest {

    private static final String DOCS = "Please Upload all required documents";
    private MockWebServer server;
    private DashBoardActivity dash;
    private File png;
    private int taken;

    @Before
    public void logIn() throws Exception {
        server = AppTestSupport.startServer();
        dash = AppTestSupport.logIn(server);
        server.enqueue(answer(false, 200, "No applications", "[]"));
        waitUntil(() -> dash.getSupportFragmentManager().findFragmentById(R.id.frame_container)
                instanceof FragmentSubmitApplicationFormText);
        take();
        take();
        png = File.createTempFile("picked", ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    @Test
    public void applicationTypedInWithPicturesReachesServerWithMembersAndShowsItsNumber() throws Exception {
        dash.findViewById(R.id.ll_application_form).performClick();
        idle();
        text(R.id.et_fathername, "Khan Muhammad");
        click(R.id.rb_father_name);
        click(R.id.et_dob);
        DatePickerDialog dob = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dob.updateDate(1990, 4, 15);
        dob.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        select(R.id.spinner_education, 2);
        ((RadioGroup) view(R.id.rg_gender_e)).getChildAt(0).performClick();
        select(R.id.spinner_marital_status, 2);
        text(R.id.et_department, "Carpenter");
        select(R.id.spinner_district, 1);
        select(R.id.spinner_location, 2);
        text(R.id.et_address, "12 Mall Road, Lahore");
        pick(R.id.ll_applicant_pic, 1);
        pick(R.id.ll_applicant_cnic, 1);
        pick(R.id.ll_applicant_cnic_back, 1);
        click(R.id.btn_next);

        text(R.id.et_nature_of_business, "Furniture making");
        text(R.id.et_loan_purpose, "Tools");
        select(R.id.spinner_district_busniess, 1);
        select(R.id.spinner_location_busniess, 1);
        select(R.id.spinner_nature_of_busniess, 1);
        text(R.id.et_busniess_address, "Shahdara workshop");
        radio(R.id.rg_loan_nature, "Group");
        text(R.id.et_number_of_members, "2");
        text(R.id.et_loan_detail, "Lathe and saws");
        select(R.id.spinner_who_will_work, 1);
        radio(R.id.rg_busniess, "Existing Business");
        text(R.id.et_loan_amount, "300000");
        select(R.id.spinner_bank_name, 1);
        text(R.id.et_account_tile, "Ali Khan");
        click(R.id.btn_next_business);

        ViewGroup rows = (ViewGroup) view(R.id.ll_Container);
        rows.getChildAt(0).findViewById(R.id.iv_add).performClick();
        idle();
        for (int i = 0; i < 2; i++) {
            View row = rows.getChildAt(i);
            ((EditText) row.findViewById(R.id.et_name)).setText("Member " + i);
            ((EditText) row.findViewById(R.id.et_cnic_number)).setText("35202-765432" + i + "-1");
            for (int id : new int[]{R.id.iv_member_pic, R.id.iv_member_cnic, R.id.iv_member_cnic_back}) {
                pick(row.findViewById(id), 1);
            }
        }
        click(R.id.btn_next);

        Map<String, String> parts = submitFromDeclaration("Application submitted successfully");
        JsonObject form = new JsonParser().parse(parts.get("form_data")).getAsJsonObject().getAsJsonObject("data");
        assertEquals("Ali Khan", form.get("name").getAsString());
        assertEquals("Khan Muhammad", form.get("father_name").getAsString());
        assertEquals("15-05-1990", form.get("dob").getAsString());
        assertEquals("2", form.get("tehsil_id").getAsString());
        assertEquals("1", form.get("cluster_id").getAsString());
        assertEquals("2", form.get("nature_of_loan").getAsString());
        assertEquals("2", form.get("no_of_members").getAsString());
        assertEquals("300000", form.get("loan_amount").getAsString());
        for (String file : new String[]{"applicant_picture", "applicant_cnic", "applicant_cnic_back", "electricity_bill"}) {
            assertEquals(file, png.length(), parts.get(file).length());
        }

        for (int i = 0; i < 2; i++) {
            RecordedRequest member = take();
            assertEquals("/application-member-submit", member.getPath());
            Map<String, String> memberParts = parts(member);
            assertEquals("7", memberParts.get("application_id"));
            assertEquals("Member " + i, memberParts.get("member_name"));
            assertEquals(png.length(), memberParts.get("member_cnics_back").length());
        }
        assertNumberShownAndDashboardReopens();
    }

    @Test
    public void guarantorBranchSendsTheGuarantorAndItsFiles() throws Exception {
        dash.openBusinessDetails(filled("2"));
        idle();
        click(R.id.btn_next_business);
        text(R.id.et_name, "Bilal Ahmed");
        text(R.id.et_cnic_number, "35202-1111111-1");
        for (int slot : new int[]{R.id.ll_guarantor_pic, R.id.ll_gurrantor_cnic, R.id.ll_gurrantor_cnic_back, R.id.ll_salary_slip}) {
            pick(slot, 1);
        }
        click(R.id.btn_next);

        Map<String, String> parts = submitFromDeclaration("Application submitted successfully");
        JsonObject form = new JsonParser().parse(parts.get("form_data")).getAsJsonObject().getAsJsonObject("data");
        assertEquals("2", form.get("security_type").getAsString());
        assertEquals("Bilal Ahmed", form.getAsJsonObject("guarantor").get("guarantor_name").getAsString());
        for (String file : new String[]{"gurrantor_pic", "gurrantor_cnic", "gurrantor_cnic_back", "salary_slip"}) {
            assertEquals(file, png.length(), parts.get(file).length());
        }
        assertNumberShownAndDashboardReopens();
    }

    @Test
    public void mortgageBranchSendsThePropertyAndItsProofDocument() throws Exception {
        dash.openBusinessDetails(filled("1"));
        idle();
        click(R.id.btn_next_business);
        select(R.id.spinner_property_type, 2);
        radio(R.id.rg_building_type, "Commercial Building");
        text(R.id.et_details, "Two storey shop");
        pick(R.id.ll_documentImage, 2);
        assertEquals(View.VISIBLE, view(R.id.ll_uri).getVisibility());
        click(R.id.btn_next);

        Map<String, String> parts = submitFromDeclaration("Application submitted successfully");
        JsonObject property = new JsonParser().parse(parts.get("form_data")).getAsJsonObject().getAsJsonObject("data")
                .getAsJsonObject("mortgage_property");
        assertEquals("2", property.get("property_type").getAsString());
        assertEquals("4", property.get("property_sub_type").getAsString());
        assertEquals("Two storey shop", property.get("details").getAsString());
        assertEquals(png.length(), parts.get("proof_of_ownership").length());
        assertNumberShownAndDashboardReopens();
    }

    @Test
    public void personalPageRules() {
        dash.findViewById(R.id.ll_application_form).performClick();
        idle();
        click(R.id.btn_next);
        toast(dash.getString(R.string.error_select_father_name));
        click(R.id.rb_father_name);
        text(R.id.et_fathername, "Khan Muhammad");
        text(R.id.et_cnic_number, "35202-12345");
        click(R.id.btn_next);
        toast(dash.getString(R.string.error_enter_valid_cnic));
        text(R.id.et_cnic_number, AppTestSupport.CNIC);
        text(R.id.et_phone_number, "0300-12");
        click(R.id.btn_next);
        toast(dash.getString(R.string.error_enter_valid_mobile_number));
        text(R.id.et_phone_number, "0300-1234567");
        click(R.id.btn_next);
        toast(dash.getString(R.string.error_enter_dob));

        click(R.id.et_dob);
        DatePickerDialog dob = (DatePickerDialog) ShadowDialog.getLatestDialog();
        int year = Calendar.getInstance().get(Calendar.YEAR);
        assertEquals(year - 18, yearOf(dob.getDatePicker().getMaxDate()));
        assertEquals(year - 55, yearOf(dob.getDatePicker().getMinDate()));
        dob.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        select(R.id.spinner_education, 1);
        ((RadioGroup) view(R.id.rg_gender_e)).getChildAt(1).performClick();
        select(R.id.spinner_marital_status, 1);
        text(R.id.et_department, "Tailor");
        select(R.id.spinner_district, 2);
        select(R.id.spinner_location, 1);
        text(R.id.et_address, "Jhang Bazaar");
        click(R.id.btn_next);
        toast(DOCS);
    }

    @Test
    public void businessPageRules() {
        dash.openBusinessDetails(filled("2"));
        idle();
        text(R.id.et_nature_of_business, "");
        click(R.id.btn_next_business);
        toast(dash.getString(R.string.error_select_business_nature));
        text(R.id.et_nature_of_business, "Furniture making");
        radio(R.id.rg_loan_nature, "Group");
        text(R.id.et_number_of_members, "7");
        click(R.id.btn_next_business);
        toast("Maximum 6 members are allowed ");
        text(R.id.et_number_of_members, "0");
        click(R.id.btn_next_business);
        toast(dash.getString(R.string.error_enter_number_of_members_greater_than_zero));
        text(R.id.et_number_of_members, "3");
        text(R.id.et_cnic_busniess, "35202-123");
        click(R.id.btn_next_business);
        toast(dash.getString(R.string.error_enter_valid_cnic));
        text(R.id.et_cnic_busniess, AppTestSupport.CNIC);
        text(R.id.et_account_number, "12345");
        click(R.id.btn_next_business);
        toast(dash.getString(R.string.error_enter_account_number));
        text(R.id.et_account_number, "");
        text(R.id.et_branch_code, "12");
        click(R.id.btn_next_business);
        toast(dash.getString(R.string.error_enter_branch_code));
        text(R.id.et_branch_code, "123");
        click(R.id.btn_next_business);
        assertTrue(view(R.id.ll_Container) != null);
    }

    @Test
    public void securityPagesRules() {
        dash.openGuarantor(filled("2"));
        idle();
        click(R.id.btn_next);
        toast(dash.getString(R.string.error_enter_guarantor_name));
        text(R.id.et_name, "Bilal Ahmed");
        text(R.id.et_cnic_number, "35202-11");
        click(R.id.btn_next);
        toast(dash.getString(R.string.error_enter_valid_cnic));
        text(R.id.et_cnic_number, "35202-1111111-1");
        pick(R.id.ll_guarantor_pic, 1);
        click(R.id.btn_next);
        toast(DOCS);

        dash.openMember(filled(null));
        idle();
        ViewGroup rows = (ViewGroup) view(R.id.ll_Container);
        for (int i = 0; i < 6; i++) {
            rows.getChildAt(0).findViewById(R.id.iv_add).performClick();
        }
        assertEquals(6, rows.getChildCount());
        toast("Maximum 6 members are allowed ");
        rows.getChildAt(5).findViewById(R.id.iv_cross).performClick();
        assertEquals(5, rows.getChildCount());
        click(R.id.btn_next);
        toast(dash.getString(R.string.error_enter_all_members_details));

        dash.openMortgageProperty(filled("1"));
        idle();
        click(R.id.btn_next);
        toast(dash.getString(R.string.error_select_property_type));
        select(R.id.spinner_property_type, 1);
        click(R.id.btn_next);
        toast(dash.getString(R.string.error_select_land_type));
        select(R.id.spinner_land_type, 1);
        text(R.id.et_details, "Two acres");
        click(R.id.btn_next);
        toast(dash.getString(R.string.upload_proof_document));
    }

    @Test
    public void declarationRulesAndTooHighAmountAskedAgain() throws Exception {
        dash.openDeclaration(filled(null));
        idle();
        click(R.id.btn_submit);
        toast(DOCS);
        pick(R.id.ll_electricity_bill, 1);
        click(R.id.btn_submit);
        toast("Please read and verify declaration form");
        click(R.id.cb_declare_e);
        server.enqueue(answer(true, 410, "Loan amount exceeds the scheme limit", null));
        click(R.id.btn_submit);
        assertEquals("300000", formData(take()).get("loan_amount").getAsString());

        waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.et_loan_amount) != null);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("Loan amount exceeds the scheme limit", ((TextView) ask.findViewById(R.id.tv_server_message)).getText().toString());
        ((EditText) ask.findViewById(R.id.et_loan_amount)).setText("250000");
        server.enqueue(answer(false, 200, "Application submitted successfully", "{\"application_id\":7,\"application_number\":\"20260007\"}"));
        ask.findViewById(R.id.btn_submit).performClick();
        assertEquals("250000", formData(take()).get("loan_amount").getAsString());
        assertNumberShownAndDashboardReopens();
    }

    // ---- helpers ----

    /** An application filled up to the business page (pictures picked), with the given security type id. */
    private LoanApplication filled(String securityType) {
        LoanApplication app = new LoanApplication();
        app.setName("Ali Khan");
        app.setFatherName("Khan Muhammad");
        app.setCnic(AppTestSupport.CNIC);
        app.setApplicantPic(png.getPath());
        app.setApplicantCnic(png.getPath());
        app.setApplicantCnicBack(png.getPath());
        app.setNatureOfBusiness("Furniture making");
        app.setPurposeOfLoan("Tools");
        app.setBusinessAddress("Shahdara workshop");
        app.setDistrictBusinessId("1");
        app.setLocationBusinessId("1");
        app.setClusterId("1");
        app.setNatureOfLoan("1");
        app.setSecurityType(securityType);
        app.setDetailsOfLoan("Lathe and saws");
        app.setWhoWillWork("1");
        app.setBusiness("1");
        app.setLoanAmount("300000");
        app.setBankId("1");
        app.setAccountTitle("Ali Khan");
        return app;
    }

    private static JsonObject formData(RecordedRequest request) {
        return new JsonParser().parse(parts(request).get("form_data")).getAsJsonObject().getAsJsonObject("data");
    }

    private static int yearOf(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return calendar.get(Calendar.YEAR);
    }

    /** Picks a bill, ticks the declaration, submits, answers application-submit (and each member) and returns its parts. */
    private Map<String, String> submitFromDeclaration(String message) throws Exception {
        pick(R.id.ll_electricity_bill, 1);
        click(R.id.cb_declare_e);
        server.enqueue(answer(false, 200, message, "{\"application_id\":7,\"application_number\":\"20260007\"}"));
        server.enqueue(answer(false, 200, "Member saved successfully", "{\"member_id\":1}"));
        server.enqueue(answer(false, 200, "Member saved successfully", "{\"member_id\":2}"));
        click(R.id.btn_submit);
        RecordedRequest request = take();
        assertEquals("/application-submit", request.getPath());
        assertEquals("Bearer " + AppTestSupport.TOKEN, request.getHeader("Authorization"));
        return parts(request);
    }

    private void assertNumberShownAndDashboardReopens() {
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof OkAlertDialog && ShadowDialog.getLatestDialog().isShowing());
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            assertTrue("progress left showing", !(shown instanceof LoadingSyncDialog) || !shown.isShowing());
        }
        Dialog done = ShadowDialog.getLatestDialog();
        assertEquals("Your Application No. : 20260007", ((TextView) done.findViewById(R.id.tv_message)).getText().toString());
        done.findViewById(R.id.btn_ok).performClick();
        assertEquals(DashBoardActivity.class.getName(), shadowOf(dash).getNextStartedActivity().getComponent().getClassName());
    }

    /** The next request the app sent, once it has arrived (the main looper runs meanwhile). */
    private RecordedRequest take() throws InterruptedException {
        int count = ++taken;
        waitUntil(() -> server.getRequestCount() >= count);
        return server.takeRequest(1, TimeUnit.SECONDS);
    }

    /** Taps a picture slot, chooses Gallery (1) or Document (2) and returns a picked PNG to the fragment. */
    private void pick(int slot, int choice) {
        pick(view(slot), choice);
    }

    private void pick(View slot, int choice) {
        slot.performClick();
        idle();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(choice);
        idle();
        ShadowActivity.IntentForResult started = shadowOf(dash).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, started.intent.getAction());
        shadowOf(dash).receiveResult(started.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        idle();
    }

    private static Map<String, String> parts(RecordedRequest request) {
        String type = request.getHeader("Content-Type");
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9);
        Map<String, String> out = new HashMap<>();
        for (String part : request.getBody().readString(StandardCharsets.ISO_8859_1).split(Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            Matcher name = Pattern.compile("name=\"([^\"]+)\"").matcher(part);
            if (head > 0 && name.find()) {
                out.put(name.group(1), part.substring(head + 4, part.length() - 2));
            }
        }
        return out;
    }

    private View view(int id) {
        Fragment page = dash.getSupportFragmentManager().findFragmentById(R.id.frame_container);
        return page.getView().findViewById(id);
    }

    private void text(int id, String value) {
        ((EditText) view(id)).setText(value);
    }

    private void click(int id) {
        view(id).performClick();
        idle();
    }

    private void select(int id, int position) {
        ((Spinner) view(id)).setSelection(position);
        idle();
    }

    private void radio(int group, String label) {
        RadioGroup radios = (RadioGroup) view(group);
        for (int i = 0; i < radios.getChildCount(); i++) {
            if (((RadioButton) radios.getChildAt(i)).getText().toString().equals(label)) {
                radios.getChildAt(i).performClick();
            }
        }
        idle();
    }

    private void toast(String expected) {
        assertEquals(expected, ShadowToast.getTextOfLatestToast());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
