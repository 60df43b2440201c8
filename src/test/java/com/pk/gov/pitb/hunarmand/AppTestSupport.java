package com.pk.gov.pitb.hunarmand;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pk.gov.pitb.hunarmand.activity.DashBoardActivity;
import com.pk.gov.pitb.hunarmand.activity.LoginActivity;
import com.pk.gov.pitb.hunarmand.utility.RequestConstants;

import org.robolectric.Robolectric;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/**
 * Shared by the tests: a MockWebServer the app is pointed at, answers built from the stand-in
 * server's lookup data, waiting for callbacks, and a login through the app's own login screen.
 */
public final class AppTestSupport {

    public static final String CNIC = "35202-1234567-1";
    public static final String PASSWORD = "secret1";
    public static final String TOKEN = "token-1";

    private AppTestSupport() {
    }

    public static MockWebServer startServer() throws IOException {
        MockWebServer server = new MockWebServer();
        server.start();
        RequestConstants.localInputType = server.url("/").toString();
        RequestConstants.defaultInputType = server.url("/").toString();
        return server;
    }

    /** A JSON answer with the app's status fields around data. */
    public static MockResponse answer(boolean error, int status, String message, String dataJson) {
        return new MockResponse().setBody("{\"error\":" + error + ",\"status\":" + status + ",\"message\":\""
                + message + "\"" + (dataJson == null ? "" : ",\"data\":" + dataJson) + "}");
    }

    /** LoginData: the user plus every lookup list of stubs/server/lookups.json. */
    public static String loginData() throws IOException {
        JsonObject data = new JsonParser().parse(new String(Files.readAllBytes(
                Paths.get("stubs/server/lookups.json")), StandardCharsets.UTF_8)).getAsJsonObject();
        JsonObject user = new JsonObject();
        user.addProperty("user_id", 1);
        user.addProperty("name", "Ali Khan");
        user.addProperty("cnic", CNIC.replace("-", ""));
        user.addProperty("mobile_no", "03001234567");
        user.addProperty("api_token", TOKEN);
        data.add("user", user);
        return data.toString();
    }

    /** Runs the main looper until condition holds, for up to ten seconds. */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        fail("condition not reached");
    }

    /** Logs in through LoginActivity against the server's next answer and opens the dashboard. */
    public static DashBoardActivity logIn(MockWebServer server) throws IOException {
        server.enqueue(answer(false, 200, "Login successful", loginData()));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_username)).setText(CNIC);
        ((EditText) login.findViewById(R.id.et_password)).setText(PASSWORD);
        login.findViewById(R.id.rb_english).performClick();
        login.findViewById(R.id.btn_signin).performClick();
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(login).getNextStartedActivity()) != null);
        assertEquals(DashBoardActivity.class.getName(), next[0].getComponent().getClassName());
        return Robolectric.buildActivity(DashBoardActivity.class, next[0]).setup().get();
    }
}
