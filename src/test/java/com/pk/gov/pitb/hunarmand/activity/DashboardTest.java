/*
 * Robolectric tests that drive DashBoardActivity after a mocked login. Each test starts a fresh
 * MockWebServer, logs in through AppTestSupport and queues an empty application list, so the home
 * screen settles on FragmentSubmitApplicationFormText. Tests then click drawer items and check the
 * fragment in frame_container, stored Sugar records, saved preferences and the next started
 * activity. The click helper idles the main looper after each click so posted fragment
 * transactions and dialog callbacks have run before any assertion. The location tests rely on the
 * permissions granted in setUp and on the shadow LocationManager.
 */
package com.pk.gov.pitb.hunarmand.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.orm.SugarRecord;
import com.pk.gov.pitb.hunarmand.AppTestSupport;
import com.pk.gov.pitb.hunarmand.R;
import com.pk.gov.pitb.hunarmand.api.response.Cluster;
import com.pk.gov.pitb.hunarmand.api.response.Contents;
import com.pk.gov.pitb.hunarmand.api.response.User;
import com.pk.gov.pitb.hunarmand.base.HUNARMAND;
import com.pk.gov.pitb.hunarmand.dialogs.LoadingSyncDialog;
import com.pk.gov.pitb.hunarmand.fragments.application.form.FragmentSubmitApplicationFormText;
import com.pk.gov.pitb.hunarmand.fragments.other.modules.FragmentCluster;
import com.pk.gov.pitb.hunarmand.fragments.other.modules.FragmentIntroduction;
import com.pk.gov.pitb.hunarmand.utility.AppPreference;
import com.pk.gov.pitb.hunarmand.utility.SettingKey;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import okhttp3.mockwebserver.MockWebServer;

/** The dashboard's drawer, content pages, clusters, language, logout, exit, location. */
@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    /**
     * Started in setUp and shut down in tearDown, so each test gets its own queue of answers.
     */
    private MockWebServer server;
    /**
     * The Robolectric application context, used to read AppPreference values without going through
     * any one activity.
     */
    private Context app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Both location permissions are granted before any dashboard is built, so the dashboard's
        // location code runs with permission already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        server = AppTestSupport.startServer();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /** Logs in and lets the home screen settle on its empty application list. */
    private DashBoardActivity dashboard() throws Exception {
        DashBoardActivity dashboard = AppTestSupport.logIn(server);
        // Queued after the login so that it answers the dashboard's application-list request; an
        // empty array leaves the home screen on the submit-application text page.
        server.enqueue(AppTestSupport.answer(false, 200, "No applications", "[]"));
        // Polls until that answer has been handled and the home fragment is in frame_container; a
        // test that clicked earlier could see a different fragment.
        AppTestSupport.waitUntil(() -> shown(dashboard) instanceof FragmentSubmitApplicationFormText);
        return dashboard;
    }

    private static Fragment shown(DashBoardActivity dashboard) {
        // The dashboard swaps its pages into the single frame_container, so the fragment found
        // there is the page on screen, or null if none is attached.
        return dashboard.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    private static void click(View view) {
        view.performClick();
        // performClick leaves posted work such as fragment commits and dialog callbacks pending;
        // idling the main looper runs it before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void drawerContentOpensStoredContentPageAndItsNextLink() throws Exception {
        DashBoardActivity dashboard = dashboard();
        // The parent title and the child rows come from the stored Contents; their ids are the content ids.
        assertEquals("About Hunarmand", ((TextView) dashboard.findViewById(1)).getText().toString());
        LinearLayout children = dashboard.findViewById(R.id.ll_content);
        // Exactly two child rows, one for each stored content under the parent.
        assertEquals(2, children.getChildCount());

        // View id 2 is the child row for content id 2, and clicking it opens that content in
        // FragmentIntroduction.
        click(dashboard.findViewById(2));
        assertTrue(shown(dashboard) instanceof FragmentIntroduction);
        View page = shown(dashboard).getView();
        assertEquals("Eligibility", ((TextView) page.findViewById(R.id.text)).getText().toString());
        WebView web = page.findViewById(R.id.web_view);
        // The web view body must equal the English text stored for content id 2, read from the
        // Sugar table so the check follows whatever the stored data holds.
        assertEquals(SugarRecord.find(Contents.class, "content_id=?", "2").get(0).getContentTextE(),
                shadowOf(web).getLastLoadDataWithBaseURL().data);
        // textbottom names the following content, which is the page the bottom link leads to.
        assertEquals("How to Apply", ((TextView) page.findViewById(R.id.textbottom)).getText().toString());

        // The bottom link opens the next content; the last one has none.
        click(page.findViewById(R.id.ll_bottom));
        page = shown(dashboard).getView();
        assertEquals("How to Apply", ((TextView) page.findViewById(R.id.text)).getText().toString());
        // On the last content the bottom link is GONE, so there is nothing further to open.
        assertEquals(View.GONE, page.findViewById(R.id.ll_bottom).getVisibility());

        // Id 1 is the parent title, and clicking it opens the parent content itself.
        click(dashboard.findViewById(1));
        assertEquals("About Hunarmand", ((TextView) shown(dashboard).getView().findViewById(R.id.text)).getText().toString());

        // A page that starts twice (a redirect) before it finishes leaves no loading dialog behind.
        web = shown(dashboard).getView().findViewById(R.id.web_view);
        // The client is taken from the shadow and its callbacks are called by hand, so no page is
        // actually loaded.
        WebViewClient client = shadowOf(web).getWebViewClient();
        client.onPageStarted(web, "https://example.org/a", null);
        client.onPageStarted(web, "https://example.org/b", null);
        client.onPageFinished(web, "https://example.org/b");
        // Every shown dialog is checked, because looking only at the latest dialog would miss one
        // opened by the first start.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog instanceof LoadingSyncDialog && dialog.isShowing());
        }
    }

    @Test
    public void parentContentTitleWithNoStoredContentsStaysOnHome() throws Exception {
        dashboard();
        // The contents are deleted after the first dashboard has been built, so the next dashboard
        // starts with an empty Contents table.
        SugarRecord.deleteAll(Contents.class);
        // The new activity makes its own application-list request, which needs its own queued
        // answer.
        server.enqueue(AppTestSupport.answer(false, 200, "No applications", "[]"));
        // A fresh activity is built so that its drawer comes from the now-empty table rather than
        // from the one already on screen.
        DashBoardActivity empty = Robolectric.buildActivity(DashBoardActivity.class).setup().get();
        AppTestSupport.waitUntil(() -> shown(empty) instanceof FragmentSubmitApplicationFormText);
        click(empty.findViewById(R.id.tv_parent));
        // With no stored contents, clicking the parent title must leave the home fragment in place
        // instead of opening a content page.
        assertTrue(shown(empty) instanceof FragmentSubmitApplicationFormText);
    }

    @Test
    public void clusterItemListsOneRowPerStoredCluster() throws Exception {
        DashBoardActivity dashboard = dashboard();
        click(dashboard.findViewById(R.id.ll_cluster));
        assertTrue(shown(dashboard) instanceof FragmentCluster);
        LinearLayout rows = shown(dashboard).getView().findViewById(R.id.ll_Container);
        // The row count is read from the Cluster table rather than fixed, so the test follows the
        // stored data.
        assertEquals(SugarRecord.listAll(Cluster.class).size(), rows.getChildCount());
        // Row names are numbered from 1, and the district line shows two place names joined by a
        // comma and a space.
        assertEquals("1) Furniture", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_cluster_name)).getText().toString());
        assertEquals("Lahore, Shahdara", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_district)).getText().toString());
    }

    @Test
    public void changingLanguageToUrduSavesItAndRebuildsTheDashboardInUrdu() throws Exception {
        DashBoardActivity dashboard = dashboard();
        click(dashboard.findViewById(R.id.ll_change_language));
        // The language picker is the latest alert dialog, and its Urdu radio button acts on the
        // click alone.
        Dialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        click(dialog.findViewById(R.id.rb_urdu));

        // The choice is saved under the LANGUAGE setting key as the code ur.
        assertEquals("ur", AppPreference.getString(app, SettingKey.LANGUAGE.getValue()));
        // The change is applied by finishing this dashboard and starting a new DashBoardActivity.
        assertTrue(dashboard.isFinishing());
        Intent next = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(DashBoardActivity.class.getName(), next.getComponent().getClassName());

        // The restarted dashboard requests the application list again and needs its own answer.
        server.enqueue(AppTestSupport.answer(false, 200, "No applications", "[]"));
        // Built from the captured intent, so the new activity starts the way the app restarts it.
        DashBoardActivity urdu = Robolectric.buildActivity(DashBoardActivity.class, next).setup().get();
        View drawer = ((LinearLayout) urdu.findViewById(R.id.ll_custom_view)).getChildAt(0);
        // Under the Urdu locale, the first child of the custom drawer view is laid out right to
        // left.
        assertEquals(View.LAYOUT_DIRECTION_RTL, drawer.getLayoutDirection());
        // The parent content title and the Home item now show their Urdu strings.
        assertEquals("ہنرمند کے بارے میں", ((TextView) urdu.findViewById(1)).getText().toString());
        assertEquals("ہوم", ((TextView) ((LinearLayout) urdu.findViewById(R.id.ll_home)).getChildAt(0)).getText().toString());
    }

    @Test
    public void logoutAfterConfirmClearsStoredDataAndOpensLogin() throws Exception {
        DashBoardActivity dashboard = dashboard();
        // Checked first so that the zero count after logout shows that logout removed the stored
        // User.
        assertTrue(SugarRecord.listAll(User.class).size() > 0);
        click(dashboard.findViewById(R.id.ll_logout));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The positive button confirms the logout; the cast is needed because getButton belongs to
        // AlertDialog.
        click(((android.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE));

        // Confirming removes every User and Cluster record, clears the saved username and
        // password, sets user_login to false, starts LoginActivity and finishes the dashboard.
        assertEquals(0, SugarRecord.listAll(User.class).size());
        assertEquals(0, SugarRecord.listAll(Cluster.class).size());
        assertNull(AppPreference.getString(app, "username"));
        assertNull(AppPreference.getString(app, "password"));
        assertFalse(AppPreference.getBoolean(app, "user_login"));
        assertEquals(LoginActivity.class.getName(), shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
        assertTrue(dashboard.isFinishing());
    }

    @Test
    public void locationFixFromLocationManagerIsStored() throws Exception {
        DashBoardActivity dashboard = dashboard();
        // No Play services under Robolectric: the fetcher listens to the LocationManager of the dashboard.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.52);
        fix.setLongitude(74.35);
        fix.setTime(System.currentTimeMillis());
        // simulateLocation hands the fix to the listeners registered with this LocationManager,
        // and idling runs any handling they post.
        shadowOf((LocationManager) dashboard.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();
        // The fix is kept in the static HUNARMAND.lastLocation; the tolerance covers only double
        // rounding.
        assertEquals(31.52, HUNARMAND.lastLocation.getLatitude(), 1e-9);
        assertEquals(74.35, HUNARMAND.lastLocation.getLongitude(), 1e-9);
    }

    @Test
    public void nullFusedFixRestartsListenersAndStopRemovesThemAll() throws Exception {
        DashBoardActivity dashboard = dashboard();
        LocationManager manager = (LocationManager) dashboard.getSystemService(Context.LOCATION_SERVICE);
        // A null location goes straight into the tracker's callback, which must not throw.
        dashboard.locationTracker.onLocationChanged((Location) null);
        // After stopLocationUpdates no listener may stay registered, including any registered
        // while the null fix was handled.
        dashboard.locationTracker.stopLocationUpdates();
        assertTrue(shadowOf(manager).getLocationUpdateListeners().isEmpty());
    }

    @Test
    public void backPopsInnerScreensAndAsksBeforeExitingFromHome() throws Exception {
        DashBoardActivity dashboard = dashboard();
        click(dashboard.findViewById(R.id.ll_cluster));
        // From an inner screen, back returns to the home fragment without finishing the activity.
        dashboard.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(dashboard) instanceof FragmentSubmitApplicationFormText);
        assertFalse(dashboard.isFinishing());

        // On home, back shows the exit confirmation instead of finishing.
        dashboard.onBackPressed();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(dashboard.getString(R.string.confirm_exit), shadowOf(confirm).getMessage().toString());
        // The negative button keeps the app open; the next back shows a new dialog, and its
        // positive button finishes the dashboard.
        click(confirm.getButton(DialogInterface.BUTTON_NEGATIVE));
        assertFalse(dashboard.isFinishing());
        dashboard.onBackPressed();
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(dashboard.isFinishing());
    }

    @Test
    public void providersOffShowsTheLocationSettingsDialog() throws Exception {
        // Location is turned off on the application's LocationManager before the dashboard is
        // built, so the dashboard finds it off at startup.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(false);
        DashBoardActivity dashboard = dashboard();
        android.support.v7.app.AlertDialog settings = null;
        // The settings prompt is a support AlertDialog, unlike the platform dialogs in the other
        // tests; the loop keeps the last one of that type.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof android.support.v7.app.AlertDialog) {
                settings = (android.support.v7.app.AlertDialog) dialog;
            }
        }
        assertEquals(dashboard.getString(R.string.location_not_fetched_enable),
                ((TextView) settings.findViewById(android.R.id.message)).getText().toString());
        // Its positive button opens the system location-source settings screen.
        click(settings.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(dashboard).getNextStartedActivity().getAction());
    }
}
