/*
 * Drives the dashboard's complaint screens under Robolectric against a MockWebServer. Each test
 * logs in and drains the application-list traffic in the @Before method, then opens the complaints
 * dashboard from the drawer with a queued complaint-list answer. Tests click views of whichever
 * fragment sits in frame_container, and queue each server answer before the click that asks for
 * it. They then check the request sent, the counts and rows shown, and the dialogs and toasts. The
 * helpers share the server and dashboard fields set in @Before, so they only work after it has
 * run.
 */
package com.pk.gov.pitb.hunarmand.application.detail;

import static com.pk.gov.pitb.hunarmand.AppTestSupport.answer;
import static com.pk.gov.pitb.hunarmand.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pk.gov.pitb.hunarmand.AppTestSupport;
import com.pk.gov.pitb.hunarmand.R;
import com.pk.gov.pitb.hunarmand.activity.DashBoardActivity;
import com.pk.gov.pitb.hunarmand.api.response.ComplaintType;
import com.pk.gov.pitb.hunarmand.fragments.other.modules.FragmentComplaintStatusDetail;
import com.pk.gov.pitb.hunarmand.fragments.other.modules.FragmentComplaints;
import com.pk.gov.pitb.hunarmand.fragments.other.modules.FragmentLodgeComplaint;
import com.pk.gov.pitb.hunarmand.fragments.application.form.FragmentSubmitApplicationFormText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** The complaints dashboard with its lists by status, and lodging a complaint. */
@RunWith(RobolectricTestRunner.class)
public class ComplaintsTest {

    /**
     * Started fresh for each test and shut down after it; queued answers are served in the order
     * they were enqueued.
     */
    private MockWebServer server;
    /**
     * Logged-in activity whose frame_container holds the fragment that current() returns.
     */
    private DashBoardActivity dashboard;

    @Before
    public void logInAndAnswerApplicationList() throws Exception {
        server = AppTestSupport.startServer();
        dashboard = AppTestSupport.logIn(server);
        // The dashboard opens on the application list, which asks application-list first.
        server.enqueue(answer(false, 200, "No applications", "[]"));
        waitUntil(() -> current() instanceof FragmentSubmitApplicationFormText);
        // Takes the two requests recorded up to here, so that later takeRequest calls in a test
        // start at the complaint traffic.
        server.takeRequest(5, TimeUnit.SECONDS);
        server.takeRequest(5, TimeUnit.SECONDS);
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    @Test
    public void lodgedComplaintSendsTypeAndDescriptionShowsItsNumberAndIsCounted() throws Exception {
        // An empty list, so every count starts at zero.
        openDashboardFromDrawer("[]");
        assertEquals("0", text(R.id.tv_total_complaint_count));

        click(R.id.fab_add);
        assertTrue(current() instanceof FragmentLodgeComplaint);
        Spinner type = find(R.id.spinner_cmplaint_type);
        // Position 2 is picked without knowing its id; the id is read back from the selected item
        // so the request check does not depend on the lookup order.
        type.setSelection(2);
        String typeId = String.valueOf(((ComplaintType) type.getSelectedItem()).getTypeId());
        ((EditText) find(R.id.et_discription)).setText("Installment card not received");
        // Queued before the click because the submit request is sent from the click.
        server.enqueue(answer(false, 200, "Complaint submitted successfully",
                "{\"complaint_id\":7,\"complaint_no\":\"CMP-2024-0007\"}"));
        click(R.id.btn_submit);

        RecordedRequest sent = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/complaint-submit", sent.getPath());
        assertEquals("Bearer " + AppTestSupport.TOKEN, sent.getHeader("Authorization"));
        // The form fields travel inside a data object of a JSON body, not form-encoded.
        JsonObject data = new JsonParser().parse(sent.getBody().readUtf8()).getAsJsonObject().getAsJsonObject("data");
        assertEquals(typeId, data.get("complaint_type").getAsString());
        assertEquals("Installment card not received", data.get("complaint_desc").getAsString());

        // A one-element array lets the lambda hand back the dialog it found, because lambdas can
        // only capture effectively final locals.
        Dialog[] dialog = new Dialog[1];
        // Requiring btn_ok skips any showing dialog without that button, so only the result dialog
        // ends the wait.
        waitUntil(() -> (dialog[0] = ShadowDialog.getLatestDialog()) != null && dialog[0].isShowing()
                && dialog[0].findViewById(R.id.btn_ok) != null);
        // The complaint_no from the answer follows the label with no space between them.
        assertEquals("Complaint No. :CMP-2024-0007", ((TextView) dialog[0].findViewById(R.id.tv_message)).getText().toString());

        // OK goes back to the complaints dashboard, which now counts the new complaint.
        server.enqueue(answer(false, 200, "Complaints", "[" + complaint("CMP-2024-0007", typeId,
                "Installment card not received", "In Progress") + "]"));
        dialog[0].findViewById(R.id.btn_ok).performClick();
        // Waits on the count as well as the fragment type, since the fragment can be in place
        // before its list answer is shown.
        waitUntil(() -> current() instanceof FragmentComplaints && "1".equals(text(R.id.tv_total_complaint_count)));
        assertEquals("1", text(R.id.tv_complaint_in_progress_count));
        assertEquals("0", text(R.id.tv_complaint_resolved_count));
    }

    @Test
    public void dashboardCountsServerComplaintsAndTileListsThatStatus() throws Exception {
        // One Resolved and two In Progress complaints, which give the totals 3, 2 and 1 checked
        // below.
        openDashboardFromDrawer("[" + complaint("CMP-1", "1", "Form not accepted", "Resolved") + ","
                + complaint("CMP-2", "2", "Cheque late", "In Progress") + ","
                + complaint("CMP-3", "4", "Office closed", "In Progress") + "]");
        assertEquals("3", text(R.id.tv_total_complaint_count));
        assertEquals("2", text(R.id.tv_complaint_in_progress_count));
        assertEquals("1", text(R.id.tv_complaint_resolved_count));

        // The In Progress tile lists only the two In Progress complaints.
        click(R.id.ll_complaint_in_progress);
        assertTrue(current() instanceof FragmentComplaintStatusDetail);
        LinearLayout rows = find(R.id.ll_Container);
        assertEquals(2, rows.getChildCount());
        // Rows come in reverse order, each with its type's name from the stored lookups.
        View first = rows.getChildAt(0);
        assertEquals("CMP-3", ((TextView) first.findViewById(R.id.tv_complaint_no)).getText().toString());
        // Type 4 is shown as Other and type 2 as Loan Disbursement.
        assertEquals("Other", ((TextView) first.findViewById(R.id.tv_complaint_type)).getText().toString());
        assertEquals("Office closed", ((TextView) first.findViewById(R.id.tv_description)).getText().toString());
        assertEquals("CMP-2", ((TextView) rows.getChildAt(1).findViewById(R.id.tv_complaint_no)).getText().toString());
        assertEquals("Loan Disbursement", ((TextView) rows.getChildAt(1).findViewById(R.id.tv_complaint_type)).getText().toString());
    }

    @Test
    public void complaintOfAnUnknownTypeIsListedWithTheOthers() throws Exception {
        // Type 99 has no lookup entry, yet it still gets a row with an empty type name; in reverse
        // order it lands in the middle.
        openDashboardFromDrawer("[" + complaint("CMP-1", "1", "Form not accepted", "In Progress") + ","
                + complaint("CMP-2", "99", "No such type", "In Progress") + ","
                + complaint("CMP-3", "4", "Office closed", "In Progress") + "]");
        click(R.id.ll_complaint_in_progress);
        LinearLayout rows = find(R.id.ll_Container);
        assertEquals(3, rows.getChildCount());
        assertEquals("CMP-2", ((TextView) rows.getChildAt(1).findViewById(R.id.tv_complaint_no)).getText().toString());
        assertEquals("", ((TextView) rows.getChildAt(1).findViewById(R.id.tv_complaint_type)).getText().toString());
        assertEquals("CMP-1", ((TextView) rows.getChildAt(2).findViewById(R.id.tv_complaint_no)).getText().toString());
    }

    @Test
    public void lodgingRefusesMissingTypeAndMissingDescription() throws Exception {
        openDashboardFromDrawer("[]");
        click(R.id.ll_lodge_complaint);
        assertTrue(current() instanceof FragmentLodgeComplaint);
        // Request count before any submit attempt; neither refused submit may raise it.
        int asked = server.getRequestCount();

        ((EditText) find(R.id.et_discription)).setText("Something is wrong");
        click(R.id.btn_submit);
        // No type has been chosen, so the type check fires even though a description is set.
        assertEquals(dashboard.getString(R.string.select_complaint_type), ShadowToast.getTextOfLatestToast());

        ((Spinner) find(R.id.spinner_cmplaint_type)).setSelection(1);
        ((EditText) find(R.id.et_discription)).setText("");
        // A type is chosen now and the description is empty, so the description check is the one
        // reached.
        click(R.id.btn_submit);
        assertEquals(dashboard.getString(R.string.error_enter_description), ShadowToast.getTextOfLatestToast());

        // Runs pending main-looper work so that any request posted after the clicks would already
        // be counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(asked, server.getRequestCount());
    }

    /** Opens the complaints dashboard through the drawer and lets complaint-list answer complaintsJson. */
    private void openDashboardFromDrawer(String complaintsJson) throws Exception {
        // complaint-list is asked as soon as the drawer item opens the dashboard, so its answer is
        // queued first.
        server.enqueue(answer(false, 200, "Complaints", complaintsJson));
        dashboard.findViewById(R.id.ll_complaints).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(current() instanceof FragmentComplaints);
        assertEquals("/complaint-list", server.takeRequest(5, TimeUnit.SECONDS).getPath());
        // A showing dialog means the list answer is still loading.
        waitUntil(() -> !loading());
    }

    /**
     * True while the most recently created dialog is showing.
     */
    private boolean loading() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing();
    }

    /**
     * Builds one complaint object by string concatenation; values are not escaped, so they must
     * hold no quote or backslash. created_at is the same for every complaint.
     */
    private static String complaint(String no, String type, String desc, String status) {
        return "{\"complaint_no\":\"" + no + "\",\"complaint_type\":\"" + type + "\",\"complaint_desc\":\"" + desc
                + "\",\"complaint_status\":\"" + status + "\",\"created_at\":\"2024-05-01 10:00:00\"}";
    }

    /**
     * The fragment now in frame_container; the helpers below look up views only inside it.
     */
    private Fragment current() {
        return dashboard.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    @SuppressWarnings("unchecked")
    private <T extends View> T find(int id) {
        return (T) current().getView().findViewById(id);
    }

    private String text(int id) {
        return ((TextView) find(id)).getText().toString();
    }

    /**
     * Idles the main looper after the click, so posted fragment transactions and toasts have
     * happened before the next assertion.
     */
    private void click(int id) {
        find(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
