/*
 * Exercises the application list, one application's detail screen, tracking by number and the
 * installment plan in DashBoardActivity, under Robolectric with a MockWebServer. Most tests start
 * through showList. It logs in, takes one recorded request, answers the next application-list call
 * with JSON built by application(), and waits until the list has an adapter. Tests then check the
 * request the app sent, the records it stored through SugarRecord, and the texts shown in
 * frame_container. Each server answer is queued before the action that asks for it. The server
 * field is set per test and shut down after it if one was started.
 */
package com.pk.gov.pitb.hunarmand.application.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.orm.SugarRecord;
import com.pk.gov.pitb.hunarmand.AppTestSupport;
import com.pk.gov.pitb.hunarmand.R;
import com.pk.gov.pitb.hunarmand.activity.DashBoardActivity;
import com.pk.gov.pitb.hunarmand.adapter.ApplicationListAdapter;
import com.pk.gov.pitb.hunarmand.adapter.PaymentHistoryAdapter;
import com.pk.gov.pitb.hunarmand.api.response.ApplicationListData;
import com.pk.gov.pitb.hunarmand.api.response.ApplicatonListAttachments;
import com.pk.gov.pitb.hunarmand.api.response.Disbursement;
import com.pk.gov.pitb.hunarmand.api.response.Guarantor;
import com.pk.gov.pitb.hunarmand.api.response.installment.plan.Payment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** My applications, one application's details, tracking, installment plan. */
@RunWith(RobolectricTestRunner.class)
public class MyApplicationsTest {

    /**
     * Shared by application(), plan() and the tracking request, so stored and shown values can be
     * matched to it.
     */
    private static final String NUMBER = "HM-2024-0007";
    private MockWebServer server;

    @After
    public void stopServer() throws Exception {
        // Guarded because server is set only once a test starts one.
        if (server != null) server.shutdown();
    }

    @Test
    public void listIsStoredAndShownAndARowOpensItsDetails() throws Exception {
        DashBoardActivity dash = showList("[" + application(false) + "]");

        // The application-list call; showList already took the request recorded before it.
        RecordedRequest list = server.takeRequest();
        assertEquals("/application-list", list.getPath());
        assertEquals("Bearer " + AppTestSupport.TOKEN, list.getHeader("Authorization"));
        // One application with four attachments and one guarantor, exactly as application(false)
        // builds it.
        assertEquals(1, SugarRecord.listAll(ApplicationListData.class).size());
        assertEquals(4, SugarRecord.listAll(ApplicatonListAttachments.class).size());
        assertEquals("Gul Bano", SugarRecord.listAll(Guarantor.class).get(0).getGuarantorName());
        View row = firstRow(dash);
        assertEquals("Ali Khan", text(row, R.id.tv_name));
        assertEquals(NUMBER, text(row, R.id.tv_application_number));
        // created_at is shown as day-month-year, without the time.
        assertEquals("05-03-2024", text(row, R.id.tv_date));

        row.findViewById(R.id.iv_view_application).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Ali Khan", text(dash, R.id.tv_name));
        assertEquals("35202-1234567-1", text(dash, R.id.tv_cnic));
        assertEquals("Lahore City", text(dash, R.id.tv_tehsil));
        assertEquals("Furniture", text(dash, R.id.tv_cluster));
        // loan_security_id 2 shows the government-employee guarantee text.
        assertEquals(dash.getString(R.string.government_employee_gaurentee), text(dash, R.id.tv_loan_security));
        assertEquals("Gul Bano", text(dash, R.id.tv_guarantor_name));
        // Only a water_bill attachment was sent, so its block shows and the sanitary bill block is
        // hidden.
        assertEquals(View.VISIBLE, dash.findViewById(R.id.ll_water_bill).getVisibility());
        assertEquals(View.GONE, dash.findViewById(R.id.ll_sanitary_bill).getVisibility());

        // Tapping an image starts a VIEW intent on the server URL made from the attachment's
        // file_full_path and file_name.
        dash.findViewById(R.id.iv_applicant_pic).performClick();
        Intent view = shadowOf(dash).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(server.url("/uploads/applicant_pictures/pic.jpg").toString(), view.getDataString());
        // The guarantor JSON gives the salary slip only a file name, so the guarantor_salary_slips
        // folder in the URL comes from the app.
        dash.findViewById(R.id.iv_salary_slip).performClick();
        assertEquals(server.url("/uploads/guarantor_salary_slips/slip.jpg").toString(),
                shadowOf(dash).getNextStartedActivity().getDataString());
    }

    @Test
    public void trackingByNumberOpensTheApplicationsDetails() throws Exception {
        DashBoardActivity dash = showList("[" + application(false) + "]");
        server.takeRequest();
        // Opens the tracking screen directly instead of through the drawer.
        dash.openTrackApplication();
        shadowOf(Looper.getMainLooper()).idle();

        server.enqueue(AppTestSupport.answer(false, 200, "Application found", application(false)));
        ((EditText) dash.findViewById(R.id.et_application_number)).setText(NUMBER);
        dash.findViewById(R.id.btn_submit).performClick();
        // tv_complaint_number appearing means the detail screen for the tracked application is up.
        AppTestSupport.waitUntil(() -> dash.findViewById(R.id.tv_complaint_number) != null);

        RecordedRequest track = server.takeRequest();
        assertEquals("/get-application", track.getPath());
        // Tracking posts the number form-encoded, unlike the JSON body of complaint-submit.
        assertEquals("application_number=" + NUMBER, track.getBody().readUtf8());
        assertEquals("Bearer " + AppTestSupport.TOKEN, track.getHeader("Authorization"));
        // The answer's message is toasted on success as well.
        assertEquals("Application found", ShadowToast.getTextOfLatestToast());
        assertEquals(NUMBER, text(dash, R.id.tv_complaint_number));
        assertEquals("Ali Khan", text(dash, R.id.tv_name));
    }

    @Test
    public void installmentPlanShowsSummaryAndPaymentsFromTheServer() throws Exception {
        DashBoardActivity dash = showList("[" + application(true) + "]");
        server.takeRequest();
        // With a disbursement present, a Disbursement record is stored whose registration_id is
        // the application number.
        assertEquals(NUMBER, SugarRecord.listAll(Disbursement.class).get(0).getRegistrationId());

        server.enqueue(AppTestSupport.answer(false, 200, "Installment plan", plan()));
        firstRow(dash).findViewById(R.id.iv_installment_plan).performClick();
        // Both the summary and a payment row must exist before anything is read.
        AppTestSupport.waitUntil(() -> dash.findViewById(R.id.tv_total_payable) != null
                && dash.findViewById(R.id.tv_no) != null);

        RecordedRequest request = server.takeRequest();
        assertEquals("/get-application-installment-plan", request.getPath());
        // The plan is asked for by application_id, not by application number.
        assertEquals("application_id=7", request.getBody().readUtf8());
        assertEquals(2, SugarRecord.listAll(Payment.class).size());
        // The summary texts are the answer's strings as sent, with no number formatting.
        assertEquals("2024-01-10", text(dash, R.id.tv_loan_start_date));
        assertEquals("100000", text(dash, R.id.tv_loan_amount));
        assertEquals("102000", text(dash, R.id.tv_total_payable));
        assertEquals("17000", text(dash, R.id.tv_total_paid));
        assertEquals("85", text(dash, R.id.tv_late_fee));
        assertEquals("Due", text(dash, R.id.tv_current_month_installment_status));

        // The payment list is reached from a row's tv_no, whose parent is the row and whose
        // grandparent is the RecyclerView.
        RecyclerView payments = (RecyclerView) ((View) dash.findViewById(R.id.tv_no).getParent()).getParent();
        // Measured and laid out so that the RecyclerView creates its child rows.
        layOut(payments);
        assertEquals(2, payments.getChildCount());
        // Rows are numbered from 1 and followed by a closing parenthesis.
        assertEquals("1)", text(payments.getChildAt(0), R.id.tv_no));
        assertEquals("8500", text(payments.getChildAt(0), R.id.tv_amount));
        assertEquals("Paid", text(payments.getChildAt(1), R.id.tv_status));
        // The epoch-millisecond transaction_timestamp is shown as day-month-year.
        assertEquals("10-02-2024", text(payments.getChildAt(0), R.id.tv_date));
    }

    @Test
    public void emptyListOpensTheSubmitFormAndAServerErrorIsToasted() throws Exception {
        // Does not use showList because the first list answer here is empty.
        server = AppTestSupport.startServer();
        DashBoardActivity dash = AppTestSupport.logIn(server);
        server.enqueue(AppTestSupport.answer(false, 200, "No application found", "[]"));
        // An empty list opens the submit form instead of rows, and the answer's message is
        // toasted.
        AppTestSupport.waitUntil(() -> dash.findViewById(R.id.tv_submit_application) != null);
        assertEquals("No application found", ShadowToast.getTextOfLatestToast());

        // A 500 answer toasts Server Error and does not open the submit form.
        server.enqueue(new MockResponse().setResponseCode(500));
        dash.openMyApplications();
        AppTestSupport.waitUntil(() -> "Server Error".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(dash.findViewById(R.id.tv_submit_application));
        // Three requests have been counted by this point, the failed one included.
        assertEquals(3, server.getRequestCount());

        // A null data field is handled like an empty list and opens the submit form again.
        server.enqueue(AppTestSupport.answer(false, 200, "No application found", null));
        dash.openMyApplications();
        AppTestSupport.waitUntil(() -> dash.findViewById(R.id.tv_submit_application) != null);
    }

    @Test
    public void anErrorAnswerKeepsTheStoredApplications() throws Exception {
        DashBoardActivity dash = showList("[" + application(false) + "]");
        // error is true in this answer, so its message is toasted and the stored application is
        // kept.
        server.enqueue(AppTestSupport.answer(true, 200, "Could not load applications", null));
        dash.openMyApplications();
        AppTestSupport.waitUntil(() -> "Could not load applications".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, SugarRecord.listAll(ApplicationListData.class).size());
    }

    @Test
    public void aFailedPlanRequestClosesTheLoadingDialogAndSaysWhy() throws Exception {
        DashBoardActivity dash = showList("[" + application(true) + "]");
        // Each kind of failure, an HTTP error or an error body, must dismiss the plan's loading
        // dialog.
        server.enqueue(new MockResponse().setResponseCode(500));
        firstRow(dash).findViewById(R.id.iv_installment_plan).performClick();
        AppTestSupport.waitUntil(() -> "Server Error".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // An HTTP 200 response whose body carries error true and status 401; the body's message is
        // what gets toasted.
        server.enqueue(new MockResponse().setBody("{\"error\":true,\"status\":401,\"message\":\"Unauthenticated: please log in again\",\"data\":null}"));
        firstRow(dash).findViewById(R.id.iv_installment_plan).performClick();
        AppTestSupport.waitUntil(() -> "Unauthenticated: please log in again".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aRowBoundAfterALaterRowWasMadeShowsItsOwnData() throws Exception {
        // The adapters are driven by hand to check that binding does not depend on the order in
        // which holders were created.
        DashBoardActivity dash = showList("[" + application(false) + "]");
        RecyclerView list = dash.findViewById(R.id.recyclerview);
        ApplicationListData first = new ApplicationListData(), second = new ApplicationListData();
        first.setName("Ali Khan");
        first.setCreatedAt("2024-03-05 10:20:30");
        second.setName("Sara Bibi");
        second.setCreatedAt("2024-04-06 11:00:00");
        ApplicationListAdapter applications = new ApplicationListAdapter(Arrays.asList(first, second), dash);
        ApplicationListAdapter.ApplicationViewHolder row = applications.onCreateViewHolder(list, 0);
        // A second holder is created before the first is bound, so the first must show row 0's
        // data rather than that of the last-created row.
        applications.onCreateViewHolder(list, 1);
        applications.onBindViewHolder(row, 0);
        assertEquals("Ali Khan", text(row.itemView, R.id.tv_name));
        assertEquals("05-03-2024", text(row.itemView, R.id.tv_date));

        Payment paid = new Payment(), due = new Payment();
        paid.setTransactionAmount("8500");
        paid.setPaymentStatus("Paid");
        due.setTransactionAmount("9000");
        due.setPaymentStatus("Due");
        PaymentHistoryAdapter payments = new PaymentHistoryAdapter(Arrays.asList(paid, due), dash);
        PaymentHistoryAdapter.PaymentViewHolder payment = payments.onCreateViewHolder(list, 0);
        // The same creation-order check, applied to the payment adapter.
        payments.onCreateViewHolder(list, 1);
        payments.onBindViewHolder(payment, 0);
        assertEquals("1)", text(payment.itemView, R.id.tv_no));
        assertEquals("8500", text(payment.itemView, R.id.tv_amount));
        assertEquals("Paid", text(payment.itemView, R.id.tv_status));
    }

    @Test
    public void noDisbursementMeansNoPlanRequest() throws Exception {
        DashBoardActivity dash = showList("[" + application(false) + "]");
        // application(false) has no disbursement, so the click only toasts.
        firstRow(dash).findViewById(R.id.iv_installment_plan).performClick();
        assertEquals("Installment plan will be available after disbursement of loan amount.",
                ShadowToast.getTextOfLatestToast());
        // Still the two requests counted after showList, so no plan request was sent.
        assertEquals(2, server.getRequestCount());
    }

    /** Logs in, answers the dashboard's application-list call with the given data and waits for the rows. */
    private DashBoardActivity showList(String data) throws Exception {
        server = AppTestSupport.startServer();
        DashBoardActivity dash = AppTestSupport.logIn(server);
        // Drops the first recorded request, so the test's next takeRequest returns the
        // application-list call.
        server.takeRequest();
        server.enqueue(AppTestSupport.answer(false, 200, "Applications", data));
        AppTestSupport.waitUntil(() -> {
            RecyclerView list = dash.findViewById(R.id.recyclerview);
            // Rows are ready once the RecyclerView exists and has an adapter.
            return list != null && list.getAdapter() != null;
        });
        return dash;
    }

    private static View firstRow(DashBoardActivity dash) {
        RecyclerView list = dash.findViewById(R.id.recyclerview);
        // Without a layout pass the RecyclerView has no child rows to return.
        layOut(list);
        assertTrue(list.getChildCount() > 0);
        return list.getChildAt(0);
    }

    private static void layOut(View view) {
        // A fixed exact size of 1080 by 1920 gives the list room to create its rows.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    private static String text(View root, int id) {
        TextView view = root.findViewById(id);
        // A missing id fails here as an assertion rather than as a NullPointerException on
        // getText.
        assertNotNull(view);
        return view.getText().toString();
    }

    private static String text(DashBoardActivity dash, int id) {
        // Looks only inside frame_container, so a view with the same id elsewhere in the activity
        // is not matched.
        return text(dash.findViewById(R.id.frame_container), id);
    }

    private static JsonObject object(String... pairs) {
        JsonObject o = new JsonObject();
        // Pairs alternate key and value; an odd count throws ArrayIndexOutOfBoundsException when
        // it reaches the last key.
        for (int i = 0; i < pairs.length; i += 2) o.addProperty(pairs[i], pairs[i + 1]);
        return o;
    }

    /** An ApplicationListData as the stand-in's application-list and get-application send it. */
    private static String application(boolean disbursed) {
        // Every field is sent as a string; application_id alone is added as a number.
        JsonObject a = object("application_number", NUMBER, "user_id", "1", "application_status", "Submitted",
                "application_process_status", "In Progress", "name", "Ali Khan", "father_name", "Akbar Khan",
                "father_or_husband", "Father's Name", "cnic", "35202-1234567-1", "mobile_no", "0300-1234567",
                "dob", "1990-01-01", "education_id", "1", "gender", "1", "marital_status", "1", "department", "Carpenter",
                "district_id", "1", "tehsil_id", "1", "permanent_address", "Street 1, Lahore", "nature_of_business", "Furniture",
                "cluster_id", "1", "reason_for_loan", "Tools", "district_business_id", "1", "location_business_id", "1",
                "business_address", "Shop 2", "nature_of_loan", "1", "details_of_loan", "Lathe", "work_by", "1",
                "business", "1", "loan_amount", "100000", "bank_id", "1", "account_title", "Ali Khan",
                "account_number", "1234567890123456", "branch_code", "123", "loan_security_id", "2",
                "created_at", "2024-03-05 10:20:30", "updated_at", "2024-03-05 10:20:30");
        a.addProperty("application_id", 7);
        JsonArray files = new JsonArray();
        // Each entry holds file_for, the folder under uploads, and the file name: four attachments
        // with a water bill but no sanitary bill.
        String[][] parts = {{"picture", "applicant_pictures", "pic.jpg"}, {"cnic", "applicant_cnics", "cnic.jpg"},
                {"cnic_back", "applicant_cnics", "back.jpg"}, {"water_bill", "utility_bills", "water.jpg"}};
        for (String[] p : parts) {
            files.add(object("application_id", "7", "file_for", p[0], "file_full_path", "uploads/" + p[1] + "/", "file_name", p[2]));
        }
        a.add("attachments", files);
        JsonArray guarantors = new JsonArray();
        guarantors.add(object("application_id", "7", "guarantor_name", "Gul Bano", "guarantor_cnic", "35202-7654321-2",
                "guarantor_image_file", "g.jpg", "guarantor_cnic_file", "gc.jpg", "guarantor_cnic_back_file", "gb.jpg",
                "guarantor_salary_slip_file", "slip.jpg"));
        a.add("guarantors", guarantors);
        a.add("members", new JsonArray());
        a.add("mortgage_properties", new JsonArray());
        // Only a disbursed application carries a disbursement object, and the plan request depends
        // on it.
        if (disbursed) {
            a.add("disbursement", object("registration_id", NUMBER, "application_id", "7", "loan_start_date", "2024-01-10",
                    "total_loan_amount", "100000", "disbursement_status", "Disbursed"));
        }
        return a.toString();
    }

    /** An InstallmentPlanData as the stand-in computes it, with two payments (epoch ms timestamps). */
    private static String plan() {
        // The figures agree: 100000 loan plus a 2000 fee is 102000 payable; two payments of 8500
        // make 17000 paid, leaving 85000; 8500 current plus 8500 arrears plus an 85 penalty is
        // 17085.
        JsonObject p = object("application_number", NUMBER, "loan_start_date", "2024-01-10", "total_loan_amount", "100000",
                "processing_fee", "2000", "total_payable", "102000", "per_month_installment", "8500", "total_paid", "17000",
                "remaining_loan_amount", "85000", "current_month_installment", "8500", "arrears", "8500",
                "late_payment_penalty_charges", "85", "total_payable_current_month", "17085",
                "current_month_installment_status", "Due", "payment_date_current_month", "2024-05-10");
        JsonArray payments = new JsonArray();
        long[] times = {1707566400000L, 1710072000000L}; // 2024-02-10 and 2024-03-10, noon UTC
        for (int i = 0; i < times.length; i++) {
            payments.add(object("payment_id", String.valueOf(i + 1), "registration_id", NUMBER, "transaction_amount", "8500",
                    "payment_status", "Paid", "transaction_timestamp", String.valueOf(times[i])));
        }
        // last_payment is the second payment object itself.
        p.add("last_payment", payments.get(1));
        p.add("payments", payments);
        return p.toString();
    }
}
