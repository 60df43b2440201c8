/*
 * Robolectric tests for DashBoardRozgarActivity built directly with Robolectric.buildActivity. It
 * opens on FragmentPersonalInfo, whose view is bound through PersonalDetailBinding, switches
 * language by restarting itself, and asks before exiting. After a mocked login, its Home item
 * loads the application list and Logout clears the stored session. Each test gets its own
 * MockWebServer, and click idles the main looper so posted work finishes before the asserts.
 */
package com.pk.gov.pitb.hunarmand.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.orm.SugarRecord;
import com.pk.gov.pitb.hunarmand.AppTestSupport;
import com.pk.gov.pitb.hunarmand.R;
import com.pk.gov.pitb.hunarmand.api.response.User;
import com.pk.gov.pitb.hunarmand.databinding.PersonalDetailBinding;
import com.pk.gov.pitb.hunarmand.fragments.other.modules.FragmentApplicationList;
import com.pk.gov.pitb.hunarmand.fragments.rozgar.FragmentPersonalInfo;
import com.pk.gov.pitb.hunarmand.utility.AppPreference;
import com.pk.gov.pitb.hunarmand.utility.SettingKey;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import okhttp3.mockwebserver.MockWebServer;

/** The Rozgar dashboard, started directly, with its personal-info form and drawer. */
@RunWith(RobolectricTestRunner.class)
public class RozgarDashboardTest {

    /**
     * Started and shut down around every test, though only the home-and-logout test queues answers
     * on it.
     */
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private static Fragment shown(DashBoardRozgarActivity rozgar) {
        // The fragment now in frame_container, the container these tests read the current page
        // from.
        return rozgar.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startsOnThePersonalInfoFormAndSwitchesLanguage() {
        // setup() takes the activity through create, start and resume, so the first fragment is
        // already committed.
        DashBoardRozgarActivity rozgar = Robolectric.buildActivity(DashBoardRozgarActivity.class).setup().get();
        assertTrue(shown(rozgar) instanceof FragmentPersonalInfo);
        View form = shown(rozgar).getView();
        // The form is bound by PersonalDetailBinding, which records itself on the root it binds.
        assertTrue(form.getTag() instanceof PersonalDetailBinding);
        // getRoot returning the form itself shows that the tag is the binding of this exact view.
        assertSame(form, ((PersonalDetailBinding) form.getTag()).getRoot());
        assertTrue(form.findViewById(R.id.card_view_post) instanceof CardView);
        assertTrue(form.findViewById(R.id.et_name) instanceof EditText);
        assertTrue(form.findViewById(R.id.spinner_district) instanceof Spinner);
        assertTrue(form.findViewById(R.id.btn_next) instanceof Button);
        // The binding holds the form's views, so the form is read and filled through it.
        PersonalDetailBinding binding = (PersonalDetailBinding) form.getTag();
        assertSame(form.findViewById(R.id.et_name), binding.etName);
        assertSame(form.findViewById(R.id.rb_te_no), binding.rbTeNo);
        assertSame(form.findViewById(R.id.iv__current_district), binding.ivCurrentDistrict);
        // Text written through the binding's field shows in the view found by id, because both are
        // the same EditText.
        binding.etName.setText("Ali Khan");
        assertEquals("Ali Khan", ((EditText) form.findViewById(R.id.et_name)).getText().toString());

        click(rozgar.findViewById(R.id.ll_change_language));
        click(ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.rb_urdu));
        // Read through the activity context; the saved value is the same ur code the main
        // dashboard stores.
        assertEquals("ur", AppPreference.getString(rozgar, SettingKey.LANGUAGE.getValue()));
        Intent next = shadowOf(rozgar).getNextStartedActivity();
        assertEquals(DashBoardRozgarActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(rozgar.isFinishing());
        DashBoardRozgarActivity urdu = Robolectric.buildActivity(DashBoardRozgarActivity.class, next).setup().get();
        // The restarted activity lays out ll_home right to left under the Urdu locale.
        assertEquals(View.LAYOUT_DIRECTION_RTL, urdu.findViewById(R.id.ll_home).getLayoutDirection());
    }

    @Test
    public void backOnThePersonalInfoFormAsksBeforeExiting() {
        DashBoardRozgarActivity rozgar = Robolectric.buildActivity(DashBoardRozgarActivity.class).setup().get();
        // On its first screen, back keeps the personal-info form and shows the exit confirmation.
        rozgar.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(rozgar) instanceof FragmentPersonalInfo);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(rozgar.getString(R.string.confirm_exit), shadowOf(confirm).getMessage().toString());
        // The negative button keeps the activity; the next back gives a fresh dialog, and its
        // positive button finishes the activity.
        click(confirm.getButton(DialogInterface.BUTTON_NEGATIVE));
        assertFalse(rozgar.isFinishing());
        rozgar.onBackPressed();
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(rozgar.isFinishing());
    }

    @Test
    public void homeOpensTheApplicationListAndLogoutClearsTheSession() throws Exception {
        // The login is used only to store a session; the activity it returns is not kept.
        AppTestSupport.logIn(server);
        server.enqueue(AppTestSupport.answer(false, 200, "No applications", "[]"));
        // Waits until the server has seen two requests, so the queued empty list has been used up
        // and cannot answer the Rozgar dashboard's later request.
        AppTestSupport.waitUntil(() -> server.getRequestCount() == 2);
        DashBoardRozgarActivity rozgar = Robolectric.buildActivity(DashBoardRozgarActivity.class).setup().get();

        // The one-item list is queued before the click, so it is waiting when Home sends its
        // request.
        server.enqueue(AppTestSupport.answer(false, 200, "ok", "[{\"application_id\":7,\"application_number\":\"HM-7\","
                + "\"name\":\"Ali Khan\",\"created_at\":\"2024-01-02 10:00:00\"}]"));
        click(rozgar.findViewById(R.id.ll_home));
        assertTrue(shown(rozgar) instanceof FragmentApplicationList);
        RecyclerView list = shown(rozgar).getView().findViewById(R.id.recyclerview);
        // The adapter is set only once the answer is handled, so the test polls before counting
        // items.
        AppTestSupport.waitUntil(() -> list.getAdapter() != null);
        assertEquals(1, list.getAdapter().getItemCount());

        click(rozgar.findViewById(R.id.ll_logout));
        // Confirming the logout removes the User records, clears the username and the login flag,
        // starts LoginActivity and finishes the activity.
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(0, SugarRecord.listAll(User.class).size());
        assertNull(AppPreference.getString(rozgar, "username"));
        assertFalse(AppPreference.getBoolean(rozgar, "user_login"));
        assertEquals(LoginActivity.class.getName(), shadowOf(rozgar).getNextStartedActivity().getComponent().getClassName());
        assertTrue(rozgar.isFinishing());
    }
}
