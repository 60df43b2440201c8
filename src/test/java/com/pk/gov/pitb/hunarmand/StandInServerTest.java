package com.pk.gov.pitb.hunarmand;

import static com.pk.gov.pitb.hunarmand.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.orm.SugarRecord;
import com.pk.gov.pitb.hunarmand.activity.CodeNumberActivity;
import com.pk.gov.pitb.hunarmand.activity.DashBoardActivity;
import com.pk.gov.pitb.hunarmand.activity.LoginActivity;
import com.pk.gov.pitb.hunarmand.activity.SignUpActivity;
import com.pk.gov.pitb.hunarmand.api.response.User;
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
    public void signUpRegisterAndLogIn() {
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
        assertEquals(DashBoardActivity.class.getName(), nextStarted(login).getComponent().getClassName());
        User user = SugarRecord.first(User.class);
        assertEquals("Sara Bibi", user.getName());
        assertNotNull(user.getApiToken());
    }
}
