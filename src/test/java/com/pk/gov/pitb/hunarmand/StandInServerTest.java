package com.pk.gov.pitb.hunarmand;

import static com.pk.gov.pitb.hunarmand.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.orm.SugarRecord;
import com.pk.gov.pitb.hunarmand.activity.CodeNumberActivity;
import com.pk.gov.pitb.hunarmand.activity.DashBoardActivity;
import com.pk.gov.pitb.hunarmand.activity.LoginActivity;
import com.pk.gov.pitb.hunarmand.activity.SignUpActivity;
import com.pk.gov.pitb.hunarmand.api.response.User;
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
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.net.ServerSocket;
import java.net.Socket;

/** The app's jobs run one after another against the stand-in server, node stubs/server/server.js. */
@RunWith(RobolectricTestRunner.class)
public class StandInServerTest {

    private Process server;

    @Before
    public void startStandIn() throws Exception {
        int port;
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        server = new ProcessBuilder("node", "stubs/server/server.js", String.valueOf(port))
                .redirectOutput(new File("target/stand-in-server.log")).redirectErrorStream(true).start();
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            try (Socket ignored = new Socket("127.0.0.1", port)) {
                break;
            } catch (Exception e) {
                if (System.currentTimeMillis() > end) throw e;
                Thread.sleep(50);
            }
        }
        RequestConstants.localInputType = "http://127.0.0.1:" + port + "/";
        RequestConstants.defaultInputType = RequestConstants.localInputType;
    }

    @After
    public void stopStandIn() {
        server.destroy();
    }

    private static Intent nextStarted(Activity activity) {
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void signUpRegisterLogInAndLodgeAComplaint() {
        SignUpActivity signUp = Robolectric.buildActivity(SignUpActivity.class).setup().get();
        type(signUp, R.id.et_username, "Sara Bibi");
        type(signUp, R.id.et_cnic, "3520298765432");
        type(signUp, R.id.et_cellNumber, "03219876543");
        type(signUp, R.id.et_password, "pass123");
        type(signUp, R.id.et_confirmpassword, "pass123");
        signUp.findViewById(R.id.btn_signup).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        Intent codeIntent = nextStarted(signUp);

        CodeNumberActivity code = Robolectric.buildActivity(CodeNumberActivity.class, codeIntent).setup().get();
        type(code, R.id.et_code_number, String.valueOf(codeIntent.getExtras().getInt("password_code")));
        code.findViewById(R.id.btn_submit).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted(code).getComponent().getClassName());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_username, "35202-9876543-2");
        type(login, R.id.et_password, "pass123");
        login.findViewById(R.id.rb_english).performClick();
        login.findViewById(R.id.btn_signin).performClick();
        Intent dashboardIntent = nextStarted(login);
        assertEquals(DashBoardActivity.class.getName(), dashboardIntent.getComponent().getClassName());
        User user = SugarRecord.first(User.class);
        assertEquals("Sara Bibi", user.getName());
        assertNotNull(user.getApiToken());

        // No application yet: the dashboard's list leads to the submit-application screen.
        DashBoardActivity dashboard = Robolectric.buildActivity(DashBoardActivity.class, dashboardIntent).setup().get();
        waitUntil(() -> current(dashboard) instanceof FragmentSubmitApplicationFormText);

        // A complaint lodged through the app reaches the stand-in and is counted on the complaints dashboard.
        dashboard.findViewById(R.id.ll_complaints).performClick();
        waitUntil(() -> current(dashboard) instanceof FragmentComplaints && !loading());
        find(dashboard, R.id.fab_add).performClick();
        waitUntil(() -> current(dashboard) instanceof FragmentLodgeComplaint);
        ((Spinner) find(dashboard, R.id.spinner_cmplaint_type)).setSelection(1);
        ((EditText) find(dashboard, R.id.et_discription)).setText("Loan form not accepted");
        find(dashboard, R.id.btn_submit).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        waitUntil(() -> current(dashboard) instanceof FragmentComplaints && !loading()
                && "1".equals(((TextView) find(dashboard, R.id.tv_complaint_in_progress_count)).getText().toString()));
        assertEquals("1", ((TextView) find(dashboard, R.id.tv_total_complaint_count)).getText().toString());
    }

    private static Fragment current(DashBoardActivity dashboard) {
        return dashboard.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    private static View find(DashBoardActivity dashboard, int id) {
        return current(dashboard).getView().findViewById(id);
    }

    private static boolean loading() {
        return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
    }
}
