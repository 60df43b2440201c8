/*
 * Robolectric tests for editing a submitted loan application from DashBoardActivity. Each test
 * logs in against a MockWebServer whose dispatcher serves the application list from the JSON under
 * test. It then builds an ApplicationListData from that same JSON and calls
 * openEditPersonalDetails. The tests walk the personal, business, guarantor, member or property
 * pages by clicking their buttons and check fields pre-filled from the stored copy. They queue
 * answers for the final submit and the member uploads, then read the multipart bodies back from
 * the server. Progress and error dialogs are checked after rejected members and lost connections.
 */
package com.pk.gov.pitb.hunarmand.applicant.personal;

import static com.pk.gov.pitb.hunarmand.AppTestSupport.answer;
import static com.pk.gov.pitb.hunarmand.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pk.gov.pitb.hunarmand.AppTestSupport;
import com.pk.gov.pitb.hunarmand.R;
import com.pk.gov.pitb.hunarmand.activity.DashBoardActivity;
import com.pk.gov.pitb.hunarmand.api.response.ApplicationListData;
import com.pk.gov.pitb.hunarmand.dialogs.LoadingSyncDialog;
import com.pk.gov.pitb.hunarmand.loanform.LoanApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.QueueDispatcher;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * DashBoardActivity.openEditPersonalDetails opens the edit pages pre-filled from the
 * stored server copy; they walk to the declaration and submit again.
 */
@RunWith(RobolectricTestRunner.class)
public class EditApplicationTest {

    /**
     * These fields are shared by every application variant, with id 7 and number 20190007. The
     * object is left unclosed, so each caller appends nature_of_loan, security and list fields and
     * closes the brace.
     */
    private static final String APPLICATION = "{\"application_id\":7,\"application_number\":\"20190007\",\"user_id\":\"1\",\"created_at\":\"2019-05-01 10:00:00\","
            + "\"name\":\"Ali Khan\",\"father_name\":\"Aslam Khan\",\"father_or_husband\":\"Father's Name\","
            + "\"cnic\":\"35202-1234567-1\",\"mobile_no\":\"0300-1234567\",\"dob\":\"01-01-1990\",\"education_id\":\"2\","
            + "\"gender\":\"1\",\"marital_status\":\"2\",\"department\":\"Carpentry\",\"district_id\":\"1\",\"tehsil_id\":\"2\","
            + "\"permanent_address\":\"12 Mall Road\",\"nature_of_business\":\"Furniture making\",\"cluster_id\":\"1\","
            + "\"reason_for_loan\":\"Tools\",\"district_business_id\":\"1\",\"location_business_id\":\"1\","
            + "\"business_address\":\"5 Shahdara Market\",\"details_of_loan\":\"Saw and lathe\",\"work_by\":\"1\","
            + "\"name_of_worker\":\"Ali Khan\",\"business_cnic\":\"35202-1234567-1\",\"business\":\"1\","
            + "\"loan_amount\":\"50000\",\"bank_id\":\"1\",\"account_title\":\"Ali Khan\",\"account_number\":\"0011223344\","
            + "\"attachments\":[" + file(1, "picture", "pictures", "p.jpg") + "," + file(2, "cnic", "cnics", "c.jpg") + ","
            + file(3, "cnic_back", "cnics", "cb.jpg") + "," + file(4, "electricity_bill", "electricity_bills", "e.jpg") + ","
            + file(5, "water_bill", "water_bills", "w.jpg") + "," + file(6, "sanitory_bill", "sanitory_bills", "s.jpg") + "]";

    /**
     * A group loan: nature_of_loan 2 with two members and no guarantors or mortgage properties.
     * This string closes the object.
     */
    private static final String GROUP_APPLICATION = APPLICATION + ",\"nature_of_loan\":\"2\",\"no_of_persons\":\"2\","
            + "\"guarantors\":[],\"mortgage_properties\":[],\"members\":[" + member(1, "Sara", "35202-1111111-1") + ","
            + member(2, "Hina", "35202-2222222-2") + "]}";

    private MockWebServer server;
    /**
     * Paths of the image downloads seen by the dispatcher. It is copy-on-write because the server
     * thread adds paths while the test thread reads and clears the list.
     */
    private final List<String> images = new CopyOnWriteArrayList<>();
    /**
     * The application JSON the dispatcher returns in every list answer. openEdit sets it before
     * the login, so the first list request already sees it.
     */
    private String applicationList;
    private DashBoardActivity dashboard;

    /**
     * One attachment entry, downloaded from uploads, its folder and its name; for example file(1,
     * "picture", "pictures", "p.jpg") is fetched as /uploads/pictures/p.jpg.
     */
    private static String file(int id, String fileFor, String folder, String name) {
        return "{\"file_id\":" + id + ",\"application_id\":\"7\",\"file_for\":\"" + fileFor + "\",\"file_name\":\"" + name
                + "\",\"file_full_path\":\"uploads/" + folder + "/\"}";
    }

    /**
     * One group member whose three file names come from its id, so member 2 has m2.jpg, mc2.jpg
     * and mcb2.jpg.
     */
    private static String member(int id, String name, String cnic) {
        return "{\"member_id\":" + id + ",\"application_id\":\"7\",\"member_name\":\"" + name + "\",\"member_cnic\":\""
                + cnic + "\",\"member_image_file\":\"m" + id + ".jpg\",\"member_cnic_file\":\"mc" + id
                + ".jpg\",\"member_cnic_back_file\":\"mcb" + id + ".jpg\"}";
    }

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer();
        // Uploaded pictures and the application list come from the stand-in's shapes; the rest
        // of the answers are queued by each test.
        server.setDispatcher(new QueueDispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
                // Image downloads are recorded and answered with 404, so the app gets no image
                // body but the test can still see which files were requested.
                if (request.getPath().startsWith("/uploads/")) {
                    images.add(request.getPath());
                    return new MockResponse().setResponseCode(404);
                }
                // The list is answered from applicationList on every request without using the
                // queue, so repeated list loads never use up queued answers.
                if (request.getPath().endsWith("/application-list")) {
                    return answer(false, 200, "Applications", "[" + applicationList + "]");
                }
                // Every other path falls back to the queue that each test fills with enqueue.
                return super.dispatch(request);
            }
        });
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /** Logs in; the dashboard's list stores the application as the app does; opens its edit. */
    private void openEdit(String application) throws Exception {
        applicationList = application;
        dashboard = AppTestSupport.logIn(server);
        // The edit needs the application stored the way the list stores it, so the test waits
        // until the list adapter holds exactly one item.
        waitUntil(() -> {
            RecyclerView list = dashboard.findViewById(R.id.recyclerview);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() == 1;
        });
        // The JSON is parsed as an array of the list element type, and the one element is taken,
        // the same shape the list uses.
        ApplicationListData data = new Gson().fromJson("[" + application + "]", ApplicationListData[].class)[0];
        // The first argument is null; the pages take their values from the ApplicationListData.
        dashboard.openEditPersonalDetails(null, data);
        idle();
    }

    private void idle() {
        // Moves the paused main looper forward 200 ms, so short delayed posts run as well as
        // immediate ones.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    private String text(int id) {
        return ((TextView) dashboard.findViewById(id)).getText().toString();
    }

    private int selected(int spinner) {
        return ((Spinner) dashboard.findViewById(spinner)).getSelectedItemPosition();
    }

    private void click(int id) {
        dashboard.findViewById(id).performClick();
        idle();
    }

    /** Clicks the radio button of that id in the group. */
    private void check(int group, int button) {
        // The button is looked up inside the group, so small ids such as 1 and 2 resolve to that
        // group's buttons and not to same-id views elsewhere.
        dashboard.findViewById(group).findViewById(button).performClick();
        idle();
    }

    private int checked(int group) {
        // In these tests the radio button ids are the option numbers, so the result compares
        // directly with stored values such as 2.
        return ((RadioGroup) dashboard.findViewById(group)).getCheckedRadioButtonId();
    }

    /** No progress dialog is left on screen. */
    private void assertNoProgressShowing() {
        // All shown dialogs are checked, not only the latest, because an error alert may open
        // after the progress dialog.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog instanceof LoadingSyncDialog && dialog.isShowing());
        }
    }

    /** Personal page: its tehsil (Model Town) is shown, Next; business page: its location and cluster, Next. */
    private void walkPersonalAndBusiness() {
        // Spinner positions match the stored ids: tehsil_id 2 gives position 2, and the business
        // district, location and cluster ids of 1 give position 1.
        assertEquals(2, selected(R.id.spinner_location));
        click(R.id.btn_next);
        assertEquals("Furniture making", text(R.id.et_nature_of_business));
        assertEquals("50000", text(R.id.et_loan_amount));
        assertEquals(1, selected(R.id.spinner_district_busniess));
        assertEquals(1, selected(R.id.spinner_location_busniess));
        assertEquals(1, selected(R.id.spinner_nature_of_busniess));
        ((EditText) dashboard.findViewById(R.id.et_loan_amount)).setText("60000");
        click(R.id.btn_next_business);
    }

    /** The next request to path, running the main looper meanwhile (callbacks start the next). */
    private RecordedRequest take(String path) {
        // A one-element array lets the lambda hand the matching request back.
        RecordedRequest[] found = new RecordedRequest[1];
        waitUntil(() -> {
            try {
                // Requests for other paths are taken and dropped, so a later call for the same
                // path finds the next one, as with the two member submits.
                for (RecordedRequest request; (request = server.takeRequest(10, TimeUnit.MILLISECONDS)) != null; ) {
                    if (request.getPath().endsWith(path)) {
                        found[0] = request;
                        return true;
                    }
                }
                return false;
            } catch (InterruptedException e) {
                // An interrupt fails the test instead of being ignored.
                throw new AssertionError(e);
            }
        });
        return found[0];
    }

    /** The {"data": LoanApplication} JSON of the form_data part. */
    private JsonObject formData(RecordedRequest submit) {
        String body = submit.getBody().readUtf8();
        // The JSON part is cut from its opening {"data" up to the next multipart boundary, which
        // starts with CRLF and two dashes.
        int start = body.indexOf("{\"data\"");
        return new JsonParser().parse(body.substring(start, body.indexOf("\r\n--", start))).getAsJsonObject()
                .getAsJsonObject("data");
    }

    private void waitForApplicationNumber() {
        waitUntil(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            TextView message = dialog == null ? null : dialog.findViewById(R.id.tv_message);
            // The success dialog is recognised by its tv_message text, which carries the
            // application number 20190007 from the submit answer.
            return message != null && dialog.isShowing() && "Your Application No. : 20190007".equals(message.getText().toString());
        });
    }

    @Test
    public void editOpensPreFilledWalksToDeclarationAndSubmits() throws Exception {
        openEdit(APPLICATION + ",\"nature_of_loan\":\"1\",\"loan_security_id\":\"2\",\"members\":[],\"mortgage_properties\":[],"
                + "\"guarantors\":[{\"guarantor_id\":1,\"application_id\":\"7\",\"guarantor_name\":\"Bilal\","
                + "\"guarantor_cnic\":\"35202-7654321-1\",\"guarantor_image_file\":\"g.jpg\"}]}");
        // Fields come from the stored copy: gender 1 checks button 1, and education_id 2 selects
        // position 2.
        assertEquals("Aslam Khan", text(R.id.et_fathername));
        assertEquals("35202-1234567-1", text(R.id.et_cnic_number));
        assertEquals("01-01-1990", text(R.id.et_dob));
        assertEquals("Carpentry", text(R.id.et_department));
        assertEquals("12 Mall Road", text(R.id.et_address));
        assertEquals(1, ((RadioGroup) dashboard.findViewById(R.id.rg_gender_e)).getCheckedRadioButtonId());
        assertEquals(2, ((Spinner) dashboard.findViewById(R.id.spinner_education)).getSelectedItemPosition());
        // Each attachment is fetched from its file_full_path plus file_name, and waiting for two
        // of them shows that the downloads started.
        waitUntil(() -> images.contains("/uploads/pictures/p.jpg") && images.contains("/uploads/cnics/cb.jpg"));

        // A new applicant picture, picked from the gallery through the chooser.
        File picked = new File(dashboard.getCacheDir(), "new.jpg");
        Files.write(picked.toPath(), "new picture bytes".getBytes(StandardCharsets.UTF_8));
        click(R.id.ll_applicant_pic);
        // The chosen chooser item starts a pick for a result, and the result is fed back with the
        // file's Uri.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        idle();
        Intent pick = shadowOf(dashboard).getNextStartedActivityForResult().intent;
        shadowOf(dashboard).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        idle();

        walkPersonalAndBusiness();
        // Back before the guarantor is saved: the restored guarantee still leads to its page.
        click(R.id.btn_previous);
        // Guarantee button 2 stays checked because of loan_security_id 2.
        assertEquals(2, checked(R.id.rg_guarantee_e));
        click(R.id.btn_next_business);
        assertEquals("Bilal", text(R.id.et_name));
        assertEquals("35202-7654321-1", text(R.id.et_cnic_number));
        waitUntil(() -> images.contains("/uploads/guarantor_pictures/g.jpg"));
        click(R.id.btn_next);
        // The declaration is built from the applicant's name, S/o and the father's name.
        assertEquals("I Ali Khan S/o Aslam Khan declare that:", text(R.id.tv_i_declare));
        waitUntil(() -> images.contains("/uploads/sanitory_bills/s.jpg"));

        server.enqueue(answer(false, 200, "Application updated successfully",
                "{\"application_id\":7,\"application_number\":\"20190007\"}"));
        // The submit answer is queued before the click so it is waiting when the request arrives.
        click(R.id.btn_submit);
        RecordedRequest submit = take("/application-submit");
        assertEquals("Bearer " + AppTestSupport.TOKEN, submit.getHeader("Authorization"));
        String body = submit.getBody().clone().readUtf8();
        // The new picture is sent as applicant_picture with its bytes, while the unchanged CNIC
        // front is not uploaded again.
        assertTrue(body.contains("name=\"applicant_picture\"") && body.contains("new picture bytes"));
        assertFalse(body.contains("name=\"applicant_cnic\""));
        JsonObject data = formData(submit);
        // The edited amount of 60000 is sent, together with the tehsil, cluster and location ids
        // kept from the stored copy.
        assertEquals("60000", data.get("loan_amount").getAsString());
        assertEquals("2", data.get("tehsil_id").getAsString());
        assertEquals("1", data.get("cluster_id").getAsString());
        assertEquals("1", data.get("location_business_id").getAsString());
        // The guarantor is sent as a nested guarantor object inside form_data.
        assertEquals("35202-7654321-1", data.getAsJsonObject("guarantor").get("guarantor_cnic").getAsString());
        waitForApplicationNumber();
    }

    @Test
    public void memberRowsComeFromTheServerCopyAndDocumentsAreOptional() throws Exception {
        openEdit(GROUP_APPLICATION);
        walkPersonalAndBusiness();
        LinearLayout rows = dashboard.findViewById(R.id.ll_Container);
        // Two rows, one for each member in GROUP_APPLICATION, in the order the server sent them.
        assertEquals(2, rows.getChildCount());
        assertEquals("Hina", ((EditText) rows.getChildAt(1).findViewById(R.id.et_name)).getText().toString());
        assertEquals("35202-2222222-2", ((EditText) rows.getChildAt(1).findViewById(R.id.et_cnic_number)).getText().toString());
        waitUntil(() -> images.contains("/uploads/member_pictures/m1.jpg") && images.contains("/uploads/member_pictures/m2.jpg"));

        // A third member without pictures; Next, back to the members: each row shows its own
        // member's files, and the new row none.
        rows.getChildAt(0).findViewById(R.id.iv_add).performClick();
        ((EditText) rows.getChildAt(2).findViewById(R.id.et_name)).setText("Nida");
        ((EditText) rows.getChildAt(2).findViewById(R.id.et_cnic_number)).setText("35202-3333333-3");
        click(R.id.btn_next);
        // Clearing the list before going back means the waits below can only pass if the rebuilt
        // rows fetch their own files again.
        images.clear();
        click(R.id.btn_previous);
        rows = dashboard.findViewById(R.id.ll_Container);
        assertEquals(3, rows.getChildCount());
        assertEquals("Hina", ((EditText) rows.getChildAt(1).findViewById(R.id.et_name)).getText().toString());
        assertEquals("Nida", ((EditText) rows.getChildAt(2).findViewById(R.id.et_name)).getText().toString());
        waitUntil(() -> images.contains("/uploads/member_cnics/mcb2.jpg") && images.contains("/uploads/member_pictures/m1.jpg"));
        // The unsaved third row is removed before Next, so only the two server members are
        // submitted.
        rows.getChildAt(2).findViewById(R.id.iv_cross).performClick();
        click(R.id.btn_next);

        server.enqueue(answer(false, 200, "Application updated successfully",
                "{\"application_id\":7,\"application_number\":\"20190007\"}"));
        // Member answers are queued after the application answer because members are posted only
        // after the application submit is answered.
        server.enqueue(answer(false, 200, "Member saved successfully", "{\"member_id\":1,\"application_id\":7}"));
        server.enqueue(answer(false, 200, "Member saved successfully", "{\"member_id\":2,\"application_id\":7}"));
        click(R.id.btn_submit);
        JsonObject data = formData(take("/application-submit"));
        assertEquals("2", data.get("nature_of_loan").getAsString());
        // no_of_members counts the two remaining rows.
        assertEquals("2", data.get("no_of_members").getAsString());
        // A group loan sends no guarantor object.
        assertFalse(data.has("guarantor"));
        String first = take("/application-member-submit").getBody().readUtf8();
        String second = take("/application-member-submit").getBody().readUtf8();
        // The first member part carries the application id 7 from the submit answer as a plain
        // field value between CRLFs.
        assertTrue(first.contains("Sara") && first.contains("35202-1111111-1") && first.contains("\r\n7\r\n"));
        // The second member got no new files, so its request has no filename part, which shows
        // that documents are optional on edit.
        assertTrue(second.contains("Hina") && !second.contains("filename="));
        waitForApplicationNumber();
        assertNoProgressShowing();
    }

    @Test
    public void changedChoicesOnTheBusinessPageLeadToTheirPages() throws Exception {
        openEdit(GROUP_APPLICATION);
        // Next from the pre-filled personal page reaches the business page.
        click(R.id.btn_next);
        // Next fails at the district, after nature and purpose were kept; the page opens again
        // from the application.
        ((Spinner) dashboard.findViewById(R.id.spinner_district_busniess)).setSelection(0);
        idle();
        click(R.id.btn_next_business);
        click(R.id.btn_previous);
        click(R.id.btn_next);
        assertEquals("Furniture making", text(R.id.et_nature_of_business));
        assertEquals(2, checked(R.id.rg_loan_nature));
        assertEquals(1, selected(R.id.spinner_district_busniess));

        // Individual with a guarantee, Group, Individual again: the guarantor page, empty.
        check(R.id.rg_loan_nature, 1);
        check(R.id.rg_guarantee_e, 2);
        check(R.id.rg_loan_nature, 2);
        check(R.id.rg_loan_nature, 1);
        click(R.id.btn_next_business);
        // ll_Container belongs to the members page, so its absence shows that the guarantor page
        // opened after switching from Group back to Individual.
        assertNull(dashboard.findViewById(R.id.ll_Container));
        // The guarantor name is empty because this application stores no guarantors.
        assertEquals("", text(R.id.et_name));

        // Back, mortgage instead: the property page, empty.
        click(R.id.btn_previous);
        check(R.id.rg_guarantee_e, 1);
        click(R.id.btn_next_business);
        // Position 0 is the unselected property type, since no mortgage property is stored.
        assertEquals(0, selected(R.id.spinner_property_type));

        // Back, another worker than self: name and CNIC empty and editable.
        click(R.id.btn_previous);
        // Before the change, the worker name is the one stored with work_by 1.
        assertEquals("Ali Khan", text(R.id.et_name_of_person));
        ((Spinner) dashboard.findViewById(R.id.spinner_who_will_work)).setSelection(2);
        idle();
        assertEquals("", text(R.id.et_name_of_person));
        assertTrue(dashboard.findViewById(R.id.et_name_of_person).isFocusableInTouchMode());
        assertTrue(dashboard.findViewById(R.id.et_cnic_busniess).isFocusableInTouchMode());
    }

    @Test
    public void workerOtherThanSelfComesFromTheServerCopy() throws Exception {
        // Only the worker fields in the shared JSON are swapped: work_by 2 with another name and
        // CNIC.
        openEdit(GROUP_APPLICATION.replace("\"work_by\":\"1\",\"name_of_worker\":\"Ali Khan\",\"business_cnic\":\"35202-1234567-1\"",
                "\"work_by\":\"2\",\"name_of_worker\":\"Kamran\",\"business_cnic\":\"35202-4444444-4\""));
        click(R.id.btn_next);
        // work_by 2 selects spinner position 2, and the stored worker fills the name and CNIC
        // instead of the applicant's own details.
        assertEquals(2, selected(R.id.spinner_who_will_work));
        assertEquals("Kamran", text(R.id.et_name_of_person));
        assertEquals("35202-4444444-4", text(R.id.et_cnic_busniess));
    }

    @Test
    public void propertyPageShowsTheApplicationsLandOrBuildingType() throws Exception {
        String land = APPLICATION + ",\"nature_of_loan\":\"1\",\"loan_security_id\":\"1\",\"members\":[],\"guarantors\":[],"
                + "\"mortgage_properties\":[{\"property_id\":1,\"application_id\":\"7\",\"property_type_id\":\"1\","
                + "\"property_subtype_id\":\"2\",\"property_detail\":\"Plot 4\"}]}";
        openEdit(land);
        // openEditMortgageProperty is called directly with a new LoanApplication to open the
        // property page for the parsed land application.
        dashboard.openEditMortgageProperty(new LoanApplication(), new Gson().fromJson(land, ApplicationListData.class));
        idle();
        assertEquals(1, selected(R.id.spinner_property_type));
        // property_type_id 1 selects position 1, and subtype 2 selects position 2 in the land-type
        // spinner.
        assertEquals(2, selected(R.id.spinner_land_type));

        String building = land.replace("\"property_type_id\":\"1\",\"property_subtype_id\":\"2\"",
                "\"property_type_id\":\"2\",\"property_subtype_id\":\"4\"");
        dashboard.openEditMortgageProperty(new LoanApplication(), new Gson().fromJson(building, ApplicationListData.class));
        idle();
        assertEquals(2, selected(R.id.spinner_property_type));
        // With type 2, subtype 4 shows as the checked building radio button id.
        assertEquals(4, checked(R.id.rg_building_type));
    }

    @Test
    public void rejectedMemberShowsTheMemberError() throws Exception {
        openEdit(GROUP_APPLICATION);
        walkPersonalAndBusiness();
        click(R.id.btn_next);
        server.enqueue(answer(false, 200, "Application updated successfully",
                "{\"application_id\":7,\"application_number\":\"20190007\"}"));
        // A 422 error answer for the first member; the member error alert must appear and no
        // progress dialog may remain.
        server.enqueue(answer(true, 422, "Member CNIC already used", null));
        click(R.id.btn_submit);
        take("/application-member-submit");
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && dashboard.getString(R.string.error_member_data).equals(
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
        assertNoProgressShowing();
    }

    @Test
    public void connectionLostDuringTheSubmitClosesItsProgress() throws Exception {
        openEdit(GROUP_APPLICATION);
        walkPersonalAndBusiness();
        click(R.id.btn_next);
        // The submit's background step runs once the connection is gone.
        List<Runnable> background = new ArrayList<>();
        // AsyncTask work is collected instead of run, so the connection can be cut between the
        // click and the background step.
        ShadowPausedAsyncTask.overrideExecutor(background::add);
        click(R.id.btn_submit);
        shadowOf((ConnectivityManager) dashboard.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // The collected step runs on its own thread and join waits for it, so the following idle
        // runs its completion on the main looper.
        Thread step = new Thread(background.get(0));
        step.start();
        step.join();
        idle();
        assertNoProgressShowing();
    }

    @Test
    public void connectionLostBeforeTheMemberUploadShowsTheMemberError() throws Exception {
        openEdit(GROUP_APPLICATION);
        walkPersonalAndBusiness();
        click(R.id.btn_next);
        server.enqueue(answer(false, 200, "Application updated successfully",
                "{\"application_id\":7,\"application_number\":\"20190007\"}"));
        dashboard.findViewById(R.id.btn_submit).performClick();
        // Waits without running the main looper, so the submit's callback, which starts the member
        // upload, runs only once the connection is gone.
        RecordedRequest request;
        do {
            // Blocks up to ten seconds per request and skips earlier requests, such as image
            // downloads, until the submit arrives.
            request = server.takeRequest(10, TimeUnit.SECONDS);
        } while (!request.getPath().endsWith("/application-submit"));
        shadowOf((ConnectivityManager) dashboard.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // With no connection, the member upload stops at once and the member error alert is shown.
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && dashboard.getString(R.string.error_member_data).equals(
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
    }
}
