package com.pk.gov.pitb.hunarmand;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pk.gov.pitb.hunarmand.activity.DashBoardActivity;
import com.pk.gov.pitb.hunarmand.activity.LoginActivity;
import com.pk.gov.pitb.hunarmand.utility.RequestConstants;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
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
        RequestConstants.apiBaseUrl = server.url("/").toString();
        RequestConstants.fileBaseUrl = server.url("/").toString();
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

    /** A small PNG file, the picture the tests pick. */
    public static File picture() throws IOException {
        File png = File.createTempFile("picked", ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return png;
    }

    /** The view of that id on the dashboard's current page, once the main looper is idle. */
    public static View pageView(DashBoardActivity dash, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        return dash.getSupportFragmentManager().findFragmentById(R.id.frame_container).getView().findViewById(id);
    }

    /**
     * Works through the dashboard's current page: a view id followed by a String types it into an
     * EditText or checks the RadioGroup's button of that label, followed by an int selects that
     * Spinner position; a view id alone is clicked.
     */
    public static void fill(DashBoardActivity dash, Object... steps) {
        for (int i = 0; i < steps.length; i++) {
            View target = pageView(dash, (Integer) steps[i]);
            Object next = i + 1 < steps.length ? steps[i + 1] : null;
            Object value = next instanceof String || (next != null && target instanceof Spinner) ? steps[++i] : null;
            if (value == null) {
                target.performClick();
            } else if (target instanceof Spinner) {
                ((Spinner) target).setSelection((Integer) value);
            } else if (target instanceof RadioGroup) {
                for (int b = 0; b < ((RadioGroup) target).getChildCount(); b++) {
                    RadioButton button = (RadioButton) ((RadioGroup) target).getChildAt(b);
                    if (button.getText().toString().equals(value)) {
                        button.performClick();
                    }
                }
            } else {
                ((EditText) target).setText((String) value);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Taps a picture slot, chooses Camera (0, a thumbnail), Gallery (1) or Document (2, the png)
     * in the picker and returns the result to the fragment that asked.
     */
    public static void pick(DashBoardActivity dash, View slot, int choice, File png) {
        slot.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(choice);
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult started = shadowOf(dash).getNextStartedActivityForResult();
        boolean camera = choice == 0;
        assertEquals(camera ? MediaStore.ACTION_IMAGE_CAPTURE : Intent.ACTION_GET_CONTENT, started.intent.getAction());
        shadowOf(dash).receiveResult(started.intent, Activity.RESULT_OK, camera
                ? new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888))
                : new Intent().setData(Uri.fromFile(png)));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
