/*
 * Runs the app's screens under Robolectric against a node server script, started for each test on
 * a free port, so the app's real HTTP calls reach it. One test signs up, checks the texted code,
 * logs in, restarts through the splash screen and lodges a complaint. The other registers by
 * direct posts, submits a two-member group application with pictures, checks what the server
 * stored, then tracks it, edits it and reads its installment plan. smsCode reads codes from the
 * server's log file, and post calls the server directly with the logged-in user's token.
 */
package com.pk.gov.pitb.hunarmand;

import static com.pk.gov.pitb.hunarmand.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.orm.SugarRecord;
import com.pk.gov.pitb.hunarmand.activity.CodeNumberActivity;
import com.pk.gov.pitb.hunarmand.activity.DashBoardActivity;
import com.pk.gov.pitb.hunarmand.activity.LoginActivity;
import com.pk.gov.pitb.hunarmand.activity.SignUpActivity;
import com.pk.gov.pitb.hunarmand.activity.SplashActivity;
import com.pk.gov.pitb.hunarmand.api.response.ApplicationListData;
import com.pk.gov.pitb.hunarmand.api.response.User;
import com.pk.gov.pitb.hunarmand.dialogs.OkAlertDialog;
import com.pk.gov.pitb.hunarmand.fragments.application.form.FragmentSubmitApplicationFormText;
import com.pk.gov.pitb.hunarmand.fragments.other.modules.FragmentComplaints;
import com.pk.gov.pitb.hunarmand.fragments.other.modules.FragmentLodgeComplaint;
import com.pk.gov.pitb.hunarmand.utility.RequestConstants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Paths;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** The app's jobs run one after another against the stand-in server, node stubs/server/server.js. */
@RunWith(RobolectricTestRunner.class)
public class StandInServerTest {

    /**
     * The node process, started before each test and destroyed after it.
     */
    private Process server;
    /**
     * dash and png are shared between the second test and its helpers pick, view, fill and
     * firstRow. The first test never sets them.
     */
    private DashBoardActivity dash;
    private File png;

    @Before
    public void startStandIn() throws Exception {
        int port;
        // Binding port 0 makes the operating system pick a free port, which is released at once so
        // the node server can bind it.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        // All server output goes to a log file under target, which smsCode later reads for
        // verification codes.
        server = new ProcessBuilder("node", "stubs/server/server.js", String.valueOf(port))
                .redirectOutput(new File("target/stand-in-server.log")).redirectErrorStream(true).start();
        // Polls the port every 50 ms until a connection succeeds, and rethrows the connect error
        // once ten seconds have passed.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            try (Socket ignored = new Socket("127.0.0.1", port)) {
                break;
            } catch (Exception e) {
                if (System.currentTimeMillis() > end) throw e;
                Thread.sleep(50);
            }
        }
        // Points the app's request base URLs at the node server. The trailing slash matters
        // because paths are appended directly, as post does.
        RequestConstants.apiBaseUrl = "http://127.0.0.1:" + port + "/";
        RequestConstants.fileBaseUrl = RequestConstants.apiBaseUrl;
    }

    @After
    public void stopStandIn() {
        // Ends the node process so it does not outlive the test.
        server.destroy();
    }

    /**
     * Runs the main looper until the activity has started another one and returns that Intent.
     * Through waitUntil, it fails after ten seconds.
     */
    private static Intent nextStarted(Activity activity) {
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void signUpRegisterLogInAndLodgeAComplaint() throws Exception {
        SignUpActivity signUp = Robolectric.buildActivity(SignUpActivity.class).setup().get();
        type(signUp, R.id.et_username, "Sara Bibi");
        type(signUp, R.id.et_cnic, "3520298765432");
        type(signUp, R.id.et_cellNumber, "03219876543");
        type(signUp, R.id.et_password, "pass123");
        type(signUp, R.id.et_confirmpassword, "pass123");
        // The tap must show a dialog with an OK button. Pressing OK starts the code screen, whose
        // Intent is read next.
        signUp.findViewById(R.id.btn_signup).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        Intent codeIntent = nextStarted(signUp);

        // The stand-in checks the code: a wrong one is refused, the one it texted registers.
        CodeNumberActivity code = Robolectric.buildActivity(CodeNumberActivity.class, codeIntent).setup().get();
        type(code, R.id.et_code_number, "0");
        code.findViewById(R.id.btn_submit).performClick();
        waitUntil(() -> "Invalid verification code".equals(ShadowToast.getTextOfLatestToast()));
        // smsCode returns the last code logged for this number. A correct code must lead back to
        // LoginActivity.
        type(code, R.id.et_code_number, smsCode("03219876543"));
        code.findViewById(R.id.btn_submit).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted(code).getComponent().getClassName());

        // The CNIC is typed with dashes here, while sign-up used the undashed 3520298765432, so
        // login must accept the dashed form for this to pass.
        Intent dashboardIntent = logIn("35202-9876543-2", "pass123");
        // The User row saved by login must carry the signed-up name and a token, which later
        // requests depend on.
        User user = SugarRecord.first(User.class);
        assertEquals("Sara Bibi", user.getName());
        assertNotNull(user.getApiToken());

        // The next start re-syncs the logged-in user with its token and lands on the dashboard.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(DashBoardActivity.class.getName(), nextStarted(splash).getComponent().getClassName());

        // No application yet: the dashboard's list leads to the submit-application screen.
        DashBoardActivity dashboard = Robolectric.buildActivity(DashBoardActivity.class, dashboardIntent).setup().get();
        waitUntil(() -> current(dashboard) instanceof FragmentSubmitApplicationFormText);

        // A complaint lodged through the app reaches the stand-in and is counted on the complaints dashboard.
        dashboard.findViewById(R.id.ll_complaints).performClick();
        // loading() is false once no dialog is showing, which is taken to mean the complaints page
        // has finished loading.
        waitUntil(() -> current(dashboard) instanceof FragmentComplaints && !loading());
        find(dashboard, R.id.fab_add).performClick();
        waitUntil(() -> current(dashboard) instanceof FragmentLodgeComplaint);
        ((Spinner) find(dashboard, R.id.spinner_cmplaint_type)).setSelection(1);
        ((EditText) find(dashboard, R.id.et_discription)).setText("Loan form not accepted");
        find(dashboard, R.id.btn_submit).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        // Waits until the complaints page is back, idle and showing 1 in progress. The total is
        // then expected to be 1 as well, since this user has lodged only this one complaint.
        waitUntil(() -> current(dashboard) instanceof FragmentComplaints && !loading()
                && "1".equals(((TextView) find(dashboard, R.id.tv_complaint_in_progress_count)).getText().toString()));
        assertEquals("1", ((TextView) find(dashboard, R.id.tv_total_complaint_count)).getText().toString());
    }

    /** The code the stand-in last texted to this mobile number: it prints each SMS on its console. */
    private static String smsCode(String mobile) throws Exception {
        // The last matching line wins, so after several messages to the same number the newest
        // code is returned, or null if there were none.
        String code = null;
        for (String line : Files.readAllLines(Paths.get("target/stand-in-server.log"))) {
            // The code is everything after the line's last space. For example, "SMS to
            // 03001234567: 1234" gives "1234".
            if (line.startsWith("SMS to " + mobile + ": ")) code = line.substring(line.lastIndexOf(' ') + 1);
        }
        return code;
    }

    /** Logs in through LoginActivity and returns the dashboard it starts. */
    private static Intent logIn(String cnic, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_username, cnic);
        type(login, R.id.et_password, password);
        login.findViewById(R.id.rb_english).performClick();
        login.findViewById(R.id.btn_signin).performClick();
        Intent dashboardIntent = nextStarted(login);
        assertEquals(DashBoardActivity.class.getName(), dashboardIntent.getComponent().getClassName());
        return dashboardIntent;
    }

    @Test
    public void groupApplicationSubmittedListedTrackedEditedAndItsPlanShown() throws Exception {
        // This test skips the sign-up screens. pre-register leads the server to log a code, which
        // register then sends back along with the same details.
        post("pre-register", "name", "Ali Khan", "mobile_no", "03001234567", "cnic", "3520212345671", "password", "secret1");
        post("register", "name", "Ali Khan", "mobile_no", "03001234567", "cnic", "3520212345671", "password", "secret1",
                "pin_code", smsCode("03001234567"));
        dash = Robolectric.buildActivity(DashBoardActivity.class, logIn("35202-1234567-1", "secret1")).setup().get();
        waitUntil(() -> current(dash) instanceof FragmentSubmitApplicationFormText);
        png = AppTestSupport.picture();

        // A group application typed in, pictures picked, two members.
        dash.findViewById(R.id.ll_application_form).performClick();
        // fill types the father name, clicks rb_father_name, then clicks et_dob. That opens the
        // date picker the next lines set and confirm; its months are zero-based, so 4 is the fifth
        // month.
        fill(R.id.et_fathername, "Khan Muhammad", R.id.rb_father_name, R.id.et_dob);
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).updateDate(1990, 4, 15);
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ((RadioGroup) view(R.id.rg_gender_e)).getChildAt(0).performClick();
        // Spinner entries are chosen by position. The same positions are checked again after the
        // edit below, where spinner_location must still be 2 and the business spinners 1.
        fill(R.id.spinner_education, 2, R.id.spinner_marital_status, 2, R.id.et_department, "Carpenter",
                R.id.spinner_district, 1, R.id.spinner_location, 2, R.id.et_address, "12 Mall Road, Lahore");
        // Each applicant slot gets the same png through the Gallery choice.
        pick(R.id.ll_applicant_pic, R.id.ll_applicant_cnic, R.id.ll_applicant_cnic_back);
        // After btn_next, the business page is filled in. The Group loan nature with two members
        // leads to the member rows page handled next.
        fill(R.id.btn_next, R.id.et_nature_of_business, "Furniture making", R.id.et_loan_purpose, "Tools",
                R.id.spinner_district_busniess, 1, R.id.spinner_location_busniess, 1, R.id.spinner_nature_of_busniess, 1,
                R.id.et_busniess_address, "Shahdara workshop", R.id.rg_loan_nature, "Group", R.id.et_number_of_members, "2",
                R.id.et_loan_detail, "Lathe and saws", R.id.spinner_who_will_work, 1, R.id.rg_busniess, "Existing Business",
                R.id.et_loan_amount, "300000", R.id.spinner_bank_name, 1, R.id.et_account_tile, "Ali Khan", R.id.btn_next_business);
        ViewGroup rows = (ViewGroup) view(R.id.ll_Container);
        // iv_add on the first row adds a second one, so rows 0 and 1 both exist for the loop.
        rows.getChildAt(0).findViewById(R.id.iv_add).performClick();
        // The member CNICs differ only in the digit before the final "-1", giving 35202-7654320-1
        // and 35202-7654321-1.
        for (int i = 0; i < 2; i++) {
            ((EditText) rows.getChildAt(i).findViewById(R.id.et_name)).setText("Member " + i);
            ((EditText) rows.getChildAt(i).findViewById(R.id.et_cnic_number)).setText("35202-765432" + i + "-1");
            for (int id : new int[]{R.id.iv_member_pic, R.id.iv_member_cnic, R.id.iv_member_cnic_back}) {
                pick(rows.getChildAt(i).findViewById(id));
            }
        }
        fill(R.id.btn_next);
        // The electricity bill plus the three applicant pictures make up the four attachments the
        // server must hold.
        pick(R.id.ll_electricity_bill);
        fill(R.id.cb_declare_e, R.id.btn_submit);
        String number = numberShown();
        // The server's first stored application must carry the number shown, four attachments and
        // both members. The second member's CNIC back file keeps a .png name because
        // PermissionHelper appends the picked URI's file name.
        JsonObject stored = applications().get(0).getAsJsonObject();
        assertEquals(number, stored.get("application_number").getAsString());
        assertEquals(4, stored.getAsJsonArray("attachments").size());
        JsonArray members = stored.getAsJsonArray("members");
        assertEquals(2, members.size());
        assertEquals("Member 1", members.get(1).getAsJsonObject().get("member_name").getAsString());
        assertTrue(members.get(1).getAsJsonObject().get("member_cnic_back_file").getAsString().endsWith(".png"));

        // The number dialog reopens the dashboard; its list shows the application, whose details open; tracked by number.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        dash = Robolectric.buildActivity(DashBoardActivity.class, nextStarted(dash)).setup().get();
        // firstRow forces a layout pass so the list creates row 0 before its texts are read.
        View row = firstRow();
        assertEquals(number, ((TextView) row.findViewById(R.id.tv_application_number)).getText().toString());
        assertEquals("Ali Khan", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        row.findViewById(R.id.iv_view_application).performClick();
        assertEquals("Ali Khan", ((TextView) view(R.id.tv_name)).getText().toString());
        // The Serializable handed to the details fragment is kept so the same application can be
        // reopened for editing later.
        ApplicationListData received = (ApplicationListData) current(dash).getArguments().getSerializable("ApplicationData");
        // Tracking looks the application up by the typed number. The result page must show that
        // number in tv_complaint_number along with the applicant's name.
        dash.openTrackApplication();
        fill(R.id.et_application_number, number, R.id.btn_submit);
        waitUntil(() -> dash.findViewById(R.id.tv_complaint_number) != null);
        assertEquals(number, ((TextView) view(R.id.tv_complaint_number)).getText().toString());
        assertEquals("Ali Khan", ((TextView) view(R.id.tv_name)).getText().toString());

        // The received copy opened for editing, the loan amount changed and submitted again.
        dash.openEditPersonalDetails(null, received);
        // The tehsil, location and cluster arrive from the received copy, as typed in above.
        assertEquals(2, ((Spinner) view(R.id.spinner_location)).getSelectedItemPosition());
        // Moving on to the business page must keep the location and nature of business positions
        // chosen at submission.
        fill(R.id.btn_next);
        assertEquals(1, ((Spinner) view(R.id.spinner_location_busniess)).getSelectedItemPosition());
        assertEquals(1, ((Spinner) view(R.id.spinner_nature_of_busniess)).getSelectedItemPosition());
        // Besides lowering the amount to 250000, an account number is typed, which the first
        // submission left empty.
        fill(R.id.et_loan_amount, "250000", R.id.et_account_number, "1234567890123456", R.id.btn_next_business);
        // The two member rows come back from the received copy without any being added.
        assertEquals(2, ((ViewGroup) view(R.id.ll_Container)).getChildCount());
        fill(R.id.btn_next, R.id.btn_submit);
        // Resubmitting must keep the same application number. The server's stored copy must show
        // the new amount and still two members.
        assertEquals(number, numberShown());
        stored = applications().get(0).getAsJsonObject();
        assertEquals("250000", stored.get("loan_amount").getAsString());
        assertEquals(2, stored.getAsJsonArray("members").size());

        // Once the stand-in records a disbursement and a payment, the plan shows both.
        post("admin/disburse", "application_number", number);
        post("admin/pay", "application_number", number);
        // Reopens the application list to reach the first row's installment plan icon.
        dash.openMyApplications();
        firstRow().findViewById(R.id.iv_installment_plan).performClick();
        // Waits until both the summary and at least one installment row, marked by tv_no, are on
        // screen.
        waitUntil(() -> dash.findViewById(R.id.tv_total_payable) != null && dash.findViewById(R.id.tv_no) != null);
        assertEquals("250000", ((TextView) view(R.id.tv_loan_amount)).getText().toString());
        // These figures come from the server's plan and are checked as fixed strings.
        assertEquals("255000", ((TextView) view(R.id.tv_total_payable)).getText().toString());
        assertEquals("21250", ((TextView) view(R.id.tv_total_paid)).getText().toString());
        // The parent of tv_no's row holds the installment rows, so exactly one child means a
        // single row is shown.
        assertEquals(1, ((ViewGroup) ((View) dash.findViewById(R.id.tv_no).getParent()).getParent()).getChildCount());
    }

    /** The user's applications as the stand-in answers application-list. */
    private static JsonArray applications() throws Exception {
        // Returns the data array of the application-list reply. post has already failed the test
        // if the reply flagged an error.
        return post("application-list").getAsJsonArray("data");
    }

    /** A form POST to the stand-in, with the logged-in user's token. */
    private static JsonObject post(String path, String... fields) throws Exception {
        FormBody.Builder form = new FormBody.Builder();
        // Fields come as name-value pairs. An odd count throws ArrayIndexOutOfBoundsException on
        // fields[i + 1].
        for (int i = 0; i < fields.length; i += 2) form.add(fields[i], fields[i + 1]);
        Request.Builder request = new Request.Builder().url(RequestConstants.apiBaseUrl + path).post(form.build());
        // The token comes from the User row saved by the app's last login. With no row, as in the
        // pre-register and register calls made before any login, the request carries no
        // Authorization header.
        User user = SugarRecord.first(User.class);
        if (user != null) request.header("Authorization", "Bearer " + user.getApiToken());
        try (Response response = new OkHttpClient().newCall(request.build()).execute()) {
            JsonObject answer = new JsonParser().parse(response.body().string()).getAsJsonObject();
            // The whole reply is the assertion message, so a failing call shows the server's
            // answer.
            assertFalse(answer.toString(), answer.get("error").getAsBoolean());
            return answer;
        }
    }

    /** Waits for the application number dialog and returns the number it shows. */
    private static String numberShown() {
        TextView[] message = new TextView[1];
        // Waits for a showing OkAlertDialog that has its message view, then strips the fixed
        // prefix, so "Your Application No. : X" gives "X".
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof OkAlertDialog && ShadowDialog.getLatestDialog().isShowing()
                && (message[0] = ShadowDialog.getLatestDialog().findViewById(R.id.tv_message)) != null);
        String text = message[0].getText().toString();
        assertTrue(text, text.startsWith("Your Application No. : "));
        return text.substring("Your Application No. : ".length());
    }

    private View firstRow() {
        // The list must exist on the current page and have its adapter set before it can be laid
        // out.
        waitUntil(() -> {
            RecyclerView list = dash.findViewById(R.id.recyclerview);
            return list != null && list.getAdapter() != null;
        });
        RecyclerView list = dash.findViewById(R.id.recyclerview);
        // An explicit measure and layout at 1080 by 1920 makes the RecyclerView bind its visible
        // rows before row 0 is read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.getChildAt(0);
    }

    /** Picks the png from the gallery for each picture slot (a view or a view id). */
    private void pick(Object... slots) {
        for (Object slot : slots) {
            // Choice 1 is Gallery in the picker dialog. A slot given as an id is looked up on the
            // dashboard's current page.
            AppTestSupport.pick(dash, slot instanceof View ? (View) slot : view((Integer) slot), 1, png);
        }
    }

    private View view(int id) {
        return AppTestSupport.pageView(dash, id);
    }

    private void fill(Object... steps) {
        AppTestSupport.fill(dash, steps);
    }

    private static Fragment current(DashBoardActivity dashboard) {
        // The fragment currently shown in frame_container, the dashboard's page area.
        return dashboard.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    private static View find(DashBoardActivity dashboard, int id) {
        // Searches only inside the current fragment's view, unlike dashboard.findViewById, which
        // searches the whole activity.
        return current(dashboard).getView().findViewById(id);
    }

    private static boolean loading() {
        // Any showing dialog counts as loading, so an open alert also makes this true.
        return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
    }
}
