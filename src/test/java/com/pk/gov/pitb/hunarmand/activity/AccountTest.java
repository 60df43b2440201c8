/*
 * Robolectric tests drive the account screens (start, log in, sign up, code entry, forgot and new
 * password) by typing into fields, clicking views, queueing replies on a MockWebServer and then
 * checking the recorded requests, toasts, dialogs, Sugar records and preferences. Each test gets
 * its own server from setUp, and tearDown closes it. A reply must be queued before the click that
 * sends its request, because the server hands out queued replies in order. Robolectric never
 * launches a started activity itself, so `started` captures the intent an activity started, and
 * the test builds the next screen from that intent, which keeps its extras.
 */
package com.pk.gov.pitb.hunarmand.activity;

import static com.pk.gov.pitb.hunarmand.AppTestSupport.CNIC;
import static com.pk.gov.pitb.hunarmand.AppTestSupport.PASSWORD;
import static com.pk.gov.pitb.hunarmand.AppTestSupport.TOKEN;
import static com.pk.gov.pitb.hunarmand.AppTestSupport.answer;
import static com.pk.gov.pitb.hunarmand.AppTestSupport.loginData;
import static com.pk.gov.pitb.hunarmand.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.orm.SugarRecord;
import com.pk.gov.pitb.hunarmand.AppTestSupport;
import com.pk.gov.pitb.hunarmand.R;
import com.pk.gov.pitb.hunarmand.api.response.ComplaintType;
import com.pk.gov.pitb.hunarmand.api.response.District;
import com.pk.gov.pitb.hunarmand.api.response.User;
import com.pk.gov.pitb.hunarmand.dialogs.OkAlertDialog;
import com.pk.gov.pitb.hunarmand.utility.AppPreference;
import com.pk.gov.pitb.hunarmand.utility.SettingKey;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** Start and re-sync, log in, sign up, verification code, forgot and new password. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * Started fresh in setUp for every test, so `getRequestCount() == 0` checks only see the
     * current test's requests.
     */
    private MockWebServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Granted before any activity is built, so permission checks in the screens see these as
        // granted.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        server = AppTestSupport.startServer();
    }

    @After
    public void tearDown() throws Exception {
        // Closed after every test so the next test's server starts with no queued replies and no
        // recorded requests.
        server.shutdown();
    }

    @Test
    public void loginStoresLookupsAndSessionAndOpensDashboard() throws Exception {
        AppTestSupport.logIn(server);

        // takeRequest returns null if nothing arrives within the second, so a missing request
        // fails on the next line.
        RecordedRequest request = server.takeRequest(1, TimeUnit.SECONDS);
        assertEquals("/login", request.getPath());
        // CNIC is the dashed form shown in the field (see the login check test), while the body
        // carries it with the dashes stripped.
        assertEquals("cnic=" + CNIC.replace("-", "") + "&password=" + PASSWORD, request.getBody().readUtf8());
        assertFalse(SugarRecord.listAll(District.class).isEmpty());
        assertEquals(TOKEN, SugarRecord.first(User.class).getApiToken());
        assertTrue(AppPreference.getBoolean(app, "user_login"));
        assertEquals("en", AppPreference.getString(app, SettingKey.LANGUAGE.getValue()));
        assertEquals(CNIC, AppPreference.getString(app, "username"));
        // Only the username is kept in preferences after login; the password is not.
        assertNull(AppPreference.getString(app, "password"));
    }

    @Test
    public void signUpSendsPreRegisterAndOpensCodeScreen() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_signUp).performClick();
        // The intent captured from the login screen is used to build the sign-up screen, so
        // whatever it carries reaches SignUpActivity.
        SignUpActivity signUp = Robolectric.buildActivity(SignUpActivity.class, started(login, SignUpActivity.class)).setup().get();
        type(signUp, R.id.et_username, "Ali Khan", R.id.et_cnic, "3520212345671", R.id.et_cellNumber, "03001234567",
                R.id.et_email, "ali@example.com", R.id.et_password, PASSWORD, R.id.et_confirmpassword, PASSWORD);
        // Queued before the click so the request fired by btn_signup gets this reply.
        server.enqueue(answer(false, 200, "Verification code sent", null));
        signUp.findViewById(R.id.btn_signup).performClick();

        clickOk("Verification code sent");
        RecordedRequest request = server.takeRequest(1, TimeUnit.SECONDS);
        assertEquals("/pre-register", request.getPath());
        // The form body is URL-encoded: the space in "Ali Khan" becomes %20 and "@" becomes %40,
        // in the field order name, mobile_no, email, cnic, password.
        assertEquals("name=Ali%20Khan&mobile_no=03001234567&email=ali%40example.com&cnic=3520212345671&password=" + PASSWORD,
                request.getBody().readUtf8());
        Intent code = started(signUp, CodeNumberActivity.class);
        // The sign-up path passes cnic and mobile to the code screen, without a password_code
        // extra.
        assertFalse(code.hasExtra("password_code"));
        assertEquals("3520212345671", code.getStringExtra("cnic"));
        assertEquals("03001234567", code.getStringExtra("mobile"));
    }

    @Test
    public void codeScreenSendsTypedCodeResendsAndRegisters() throws Exception {
        // The extras mirror what sign-up would pass; email is left empty to show that an empty
        // field is still sent, as "email=", in /register.
        Intent intent = new Intent(app, CodeNumberActivity.class).putExtra("name", "Ali Khan").putExtra("email", "").putExtra("mobile", "03001234567")
                .putExtra("cnic", "3520212345671").putExtra("password", PASSWORD);
        CodeNumberActivity code = Robolectric.buildActivity(CodeNumberActivity.class, intent).setup().get();
        // The resend link starts hidden and only appears once the timer below has run.
        assertEquals(View.GONE, code.findViewById(R.id.tv_resend).getVisibility());

        // With an empty code the screen refuses locally: a toast and no request.
        code.findViewById(R.id.btn_submit).performClick();
        assertEquals("Please enter valid code", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.getRequestCount());

        // The typed code goes to the server, which checks it; its refusal is shown.
        server.enqueue(answer(true, 422, "Invalid verification code", null));
        type(code, R.id.et_code_number, "1111");
        code.findViewById(R.id.btn_submit).performClick();
        waitUntil(() -> "Invalid verification code".equals(ShadowToast.getTextOfLatestToast()));
        // The typed code is appended as the last field, after the sign-up fields.
        assertTrue(server.takeRequest(1, TimeUnit.SECONDS).getBody().readUtf8().endsWith("&pin_code=1111"));
        // A refused code leaves the user on this screen.
        assertNull(shadowOf(code).getNextStartedActivity());

        // Advancing the main looper by 62 seconds runs the resend timer to its end, which reveals
        // tv_resend.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(62));
        assertEquals(View.VISIBLE, code.findViewById(R.id.tv_resend).getVisibility());
        server.enqueue(answer(false, 200, "Code sent again", null));
        code.findViewById(R.id.tv_resend).performClick();
        clickOk("Code sent again");
        // Resend repeats the /pre-register call rather than calling a separate endpoint.
        assertEquals("/pre-register", server.takeRequest(1, TimeUnit.SECONDS).getPath());

        server.enqueue(answer(false, 200, "Registered successfully", null));
        type(code, R.id.et_code_number, "8765");
        code.findViewById(R.id.btn_submit).performClick();
        // Waits for the move to login before reading the toast, since the reply arrives
        // asynchronously.
        started(code, LoginActivity.class);
        assertEquals("Registered successfully", ShadowToast.getTextOfLatestToast());
        RecordedRequest register = server.takeRequest(1, TimeUnit.SECONDS);
        assertEquals("/register", register.getPath());
        // The same fields as pre-register plus pin_code, with the empty email sent as "email=".
        assertEquals("name=Ali%20Khan&mobile_no=03001234567&email=&cnic=3520212345671&password=" + PASSWORD
                + "&pin_code=8765", register.getBody().readUtf8());
    }

    @Test
    public void forgotPasswordResetCodeAndNewPasswordEndOnLogin() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_forget_password).performClick();
        ForgotPasswordActivity forgot = Robolectric.buildActivity(ForgotPasswordActivity.class,
                started(login, ForgotPasswordActivity.class)).setup().get();
        type(forgot, R.id.et_mobile_number, "03001234567");
        server.enqueue(answer(false, 200, "Reset code sent", null));
        forgot.findViewById(R.id.btn_submit).performClick();
        clickOk("Reset code sent");
        // Forgot password sends only the mobile number.
        assertEquals("mobile_no=03001234567", server.takeRequest(1, TimeUnit.SECONDS).getBody().readUtf8());
        // The forgot screen closes itself once OK is clicked.
        assertTrue(forgot.isFinishing());

        CodePasswordActivity code = Robolectric.buildActivity(CodePasswordActivity.class,
                started(forgot, CodePasswordActivity.class)).setup().get();
        // The same timer as on the sign-up code screen gates the resend link.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(62));
        server.enqueue(answer(false, 200, "Reset code sent again", null));
        code.findViewById(R.id.tv_resend).performClick();
        clickOk("Reset code sent again");
        RecordedRequest resend = server.takeRequest(1, TimeUnit.SECONDS);
        assertEquals("/forgot-password", resend.getPath());
        assertEquals("mobile_no=03001234567", resend.getBody().readUtf8());
        code.findViewById(R.id.btn_submit).performClick();
        assertEquals("Please enter valid code", ShadowToast.getTextOfLatestToast());
        type(code, R.id.et_code_number, "1357");
        // No reply is queued here, and the next request taken is /change-password, so submitting
        // the code moves on without contacting the server.
        code.findViewById(R.id.btn_submit).performClick();

        // The update screen is built from the code screen's intent, which carries the mobile
        // number and the code forward.
        UpdatePasswordActivity update = Robolectric.buildActivity(UpdatePasswordActivity.class,
                started(code, UpdatePasswordActivity.class)).setup().get();
        type(update, R.id.et_password, "newpass1", R.id.et_confirmpassword, "newpass1");
        server.enqueue(answer(false, 200, "Password changed", null));
        update.findViewById(R.id.btn_submit).performClick();
        started(update, LoginActivity.class);
        assertEquals("Password changed", ShadowToast.getTextOfLatestToast());
        RecordedRequest change = server.takeRequest(1, TimeUnit.SECONDS);
        assertEquals("/change-password", change.getPath());
        // The mobile number from the forgot screen and the code 1357 both arrive here through the
        // chain of intents, together with the new password.
        assertEquals("mobile_no=03001234567&password=newpass1&pin_code=1357", change.getBody().readUtf8());
    }

    @Test
    public void startResyncsALoggedInUserAndOpensDashboard() throws Exception {
        // Leaves a stored session and token behind, as a login would have, so the start screen
        // re-syncs instead of showing login.
        logInBefore();
        server.enqueue(answer(false, 200, "Login successful", loginData()));
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        started(splash, DashBoardActivity.class);
        RecordedRequest request = server.takeRequest(1, TimeUnit.SECONDS);
        assertEquals("/login", request.getPath());
        // The re-sync sends only the CNIC without dashes, no password, and authenticates with the
        // stored token as a bearer header.
        assertEquals("cnic=" + CNIC.replace("-", ""), request.getBody().readUtf8());
        assertEquals("Bearer " + TOKEN, request.getHeader("Authorization"));
        assertFalse(SugarRecord.listAll(District.class).isEmpty());
        assertEquals(TOKEN, SugarRecord.first(User.class).getApiToken());
        JsonObject lookups = new JsonParser().parse(loginData()).getAsJsonObject();
        // Every complaint type in the reply is stored: the record count equals the array length in
        // loginData().
        assertEquals(lookups.getAsJsonArray("complaint_types").size(), SugarRecord.listAll(ComplaintType.class).size());
        // The dialog shown while starting is closed by the time the dashboard opens.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void startRefusedByServerClearsDataAndOpensLogin() throws Exception {
        logInBefore();
        // A district is stored first so that clearing the data can be observed.
        SugarRecord.saveInTx(new District());
        server.enqueue(answer(true, 401, "Invalid credentials.", null));
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        started(splash, LoginActivity.class);
        // The server's message is shown with " Please do login again" appended.
        assertEquals("Invalid credentials. Please do login again", ShadowToast.getTextOfLatestToast());
        // The refusal wipes the stored lookups and the session preferences.
        assertTrue(SugarRecord.listAll(District.class).isEmpty());
        assertFalse(AppPreference.getBoolean(app, "user_login"));
        assertNull(AppPreference.getString(app, "username"));
        assertNull(AppPreference.getString(app, "password"));
    }

    @Test
    public void loginChecksCnicPasswordAndLanguage() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Thirteen typed digits are reformatted in the field into the dashed CNIC.
        type(login, R.id.et_username, "3520212345671");
        assertEquals(CNIC, ((EditText) login.findViewById(R.id.et_username)).getText().toString());
        // Fields persist between calls, so each step changes only the fields it names: with a CNIC
        // and password present, the missing language is reported first.
        expectRefusal(login, R.id.btn_signin, R.string.error_choose_language, R.id.et_password, PASSWORD);
        login.findViewById(R.id.rb_english).performClick();
        expectRefusal(login, R.id.btn_signin, R.string.error_enter_password, R.id.et_password, "");
        expectRefusal(login, R.id.btn_signin, R.string.error_enter_valid_cnic, R.id.et_password, PASSWORD,
                R.id.et_username, "352021234");
        // An empty CNIC is reported even with a valid password and a chosen language.
        expectRefusal(login, R.id.btn_signin, R.string.error_enter_cnic, R.id.et_username, "");
    }

    @Test
    public void signUpChecksEveryField() {
        SignUpActivity signUp = Robolectric.buildActivity(SignUpActivity.class).setup().get();
        int button = R.id.btn_signup;
        // With every field empty the name is checked first; each later call fills one more field
        // so the next check in order fails.
        expectRefusal(signUp, button, R.string.error_enter_name);
        expectRefusal(signUp, button, R.string.error_enter_cnic, R.id.et_username, "Ali Khan");
        expectRefusal(signUp, button, R.string.error_enter_valid_cnic, R.id.et_cnic, "35202123");
        expectRefusal(signUp, button, R.string.error_enter_mobile_number, R.id.et_cnic, "3520212345671");
        expectRefusal(signUp, button, R.string.error_enter_valid_mobile_number, R.id.et_cellNumber, "0300123");
        type(signUp, R.id.et_cellNumber, "03001234567", R.id.et_email, "not-an-email");
        signUp.findViewById(button).performClick();
        // This message is compared as literal text rather than through a string resource.
        assertEquals("Please enter valid email address", ShadowToast.getTextOfLatestToast());
        // An empty email is accepted, but a password equal to the name "Ali Khan" is refused.
        expectRefusal(signUp, button, R.string.error_name_password, R.id.et_email, "", R.id.et_password, "Ali Khan");
        // Five characters are refused as too short; the next case uses six so that only the
        // mismatch remains.
        expectRefusal(signUp, button, R.string.error_short_password, R.id.et_password, "abc12");
        expectRefusal(signUp, button, R.string.error_password_not_match, R.id.et_password, "abc123",
                R.id.et_confirmpassword, "abc124");
    }

    @Test
    public void forgotAndUpdatePasswordCheckTheirFields() {
        ForgotPasswordActivity forgot = Robolectric.buildActivity(ForgotPasswordActivity.class).setup().get();
        // An empty mobile number is refused before any length check.
        expectRefusal(forgot, R.id.btn_submit, R.string.error_enter_mobile_number);
        type(forgot, R.id.et_mobile_number, "0300123");
        forgot.findViewById(R.id.btn_submit).performClick();
        // A seven-digit number gets the "valid number" toast.
        assertEquals("Please enter Valid Mobile number", ShadowToast.getTextOfLatestToast());

        Intent intent = new Intent(app, UpdatePasswordActivity.class).putExtra("mobile", "03001234567");
        UpdatePasswordActivity update = Robolectric.buildActivity(UpdatePasswordActivity.class, intent).setup().get();
        // Each row holds the password, the confirmation and the expected toast, in the order the
        // screen checks them: empty password, empty confirmation, length under six, mismatch.
        String[][] cases = {{"", "", "Please enter password"}, {"abc12", "", "Please enter confirm password"},
                {"abc12", "abc12", "Password is too short please enter atleast 6 characters"},
                {"abc123", "abc124", "Password does not match"}};
        for (String[] c : cases) {
            type(update, R.id.et_password, c[0], R.id.et_confirmpassword, c[1]);
            update.findViewById(R.id.btn_submit).performClick();
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
        }
        // None of the refusals in this test sent a request.
        assertEquals(0, server.getRequestCount());
    }

    /** Stores what a login left behind: the session the start re-syncs, with the user's token. */
    private void logInBefore() {
        // AppPreference takes the value before the key.
        AppPreference.putBoolean(app, true, "user_login");
        AppPreference.putString(app, CNIC, "username");
        User user = new User();
        user.setApiToken(TOKEN);
        user.save();
    }

    /** Types the values (id, text, id, text...), clicks the button and expects the toast and no request. */
    private void expectRefusal(Activity activity, int button, int message, Object... fields) {
        // The activity is reused across calls, so earlier typed values stay in place unless
        // overwritten here.
        type(activity, fields);
        activity.findViewById(button).performClick();
        assertEquals(activity.getString(message), ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.getRequestCount());
    }

    private static void type(Activity activity, Object... fields) {
        // Fields come in (view id, text) pairs; an odd count would index past the end of the
        // array.
        for (int i = 0; i < fields.length; i += 2) {
            ((EditText) activity.findViewById((Integer) fields[i])).setText((String) fields[i + 1]);
        }
    }

    /** Waits for the OkAlertDialog with this message and clicks its OK. */
    private static void clickOk(String message) {
        // Polls because the dialog only appears after the queued reply has been received and
        // handled.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof OkAlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(message, ((android.widget.TextView) dialog.findViewById(R.id.tv_message)).getText().toString());
        dialog.findViewById(R.id.btn_ok).performClick();
        // Clicking OK must close the dialog; tests then look for the screen change that follows.
        assertFalse(dialog.isShowing());
    }

    /** Waits until the activity starts the given one and returns its intent. */
    private static Intent started(Activity from, Class<?> target) {
        // A one-element array lets the lambda keep the intent, since getNextStartedActivity
        // removes it from the queue as it returns it.
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        // The started screen is matched by its class name.
        assertEquals(target.getName(), next[0].getComponent().getClassName());
        return next[0];
    }
}
