/*
 * Checks that opportunities and leads created with the network off are kept on the device, listed
 * with an offline mark, and sent to the inherited server once the network returns. network
 * switches the emulated active connection between the first one seen and none. oppsOnline visits
 * the invoices and opportunities screens while online so their data is stored, then cuts the
 * network, and saveOffline fills and saves the opportunity form. A sync starts when the
 * opportunities list is reopened or when pull calls the refresh listener directly. rows waits for
 * an exact row count.
 */
package com.RaldaVex.suticrm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.design.widget.TextInputLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.RaldaVex.suticrm.acivities.CreateNewLeadActivity;
import com.RaldaVex.suticrm.acivities.CreateNewOpportunityActivity;
import com.RaldaVex.suticrm.models.LeadsModel;
import com.RaldaVex.suticrm.models.OpportunityModel;
import com.RaldaVex.suticrm.utils.CRMSharedPreferences;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import fr.ganfra.materialspinner.MaterialSpinner;

/** Opportunities and leads saved offline: listed as offline, sent when the network is back (as in OfflineTest). */
public class OfflineOpportunitiesTest extends AppTestBase {

    /**
     * The connection active on the first call to network. It is kept so that network(true) can
     * restore it after the active connection was set to null.
     */
    private NetworkInfo online;

    @Test
    public void anOpportunitySavedOfflineIsListedAndSentWhenTheNetworkReturns() throws Exception {
        // The server holds 2 opportunities, so the list shows 3 rows: those two plus the offline
        // one at position 2, whose reference ends in "(Offline)".
        MainActivity offline = saveOffline(oppsOnline(), "Offline Deal");
        OpportunityModel row = (OpportunityModel) rows(offline, 3).getItemAtPosition(2);
        assertEquals("Offline Deal", row.getOppName());
        assertTrue(row.getRefNumber().endsWith("(Offline)"));
        assertEquals(2, server.records("opportunities").size());

        // Reopening the list with the network back sends the stored deal, and the server count
        // goes from 2 to 3.
        network(true);
        openFromDrawer(offline, "Opportunities");
        waitUntil("the opportunity on the server", () -> server.records("opportunities").size() == 3);
        assertEquals("Offline Deal", server.records("opportunities").get(2).get("opportunity_name").getAsString());
        // After the sync the list is refilled from the server, with the sent deal at position 0.
        waitUntil("the synced row", () -> "Offline Deal".equals(((OpportunityModel) rows(offline, 3).getItemAtPosition(0)).getOppName()));
        assertEquals("Sync completed successfully", ShadowToast.getTextOfLatestToast());
        // once sent, a record leaves the offline store
        openFromDrawer(offline, "Opportunities");
        // Still 3 rows and 3 server records, so the second visit sends nothing again.
        rows(offline, 3);
        assertEquals(3, server.records("opportunities").size());
    }

    @Test
    public void everyOpportunitySavedOfflineIsSentInOneSync() throws Exception {
        MainActivity main = oppsOnline();
        for (String name : new String[] {"First", "Second", "Third"}) {
            // saveOffline returns the main screen that the form opens after saving, so each round
            // starts its form from the newest screen.
            main = saveOffline(main, name);
            Thread.sleep(1100); // the app keys offline records by the second
        }
        // The 2 server opportunities plus 3 offline ones make 5 rows.
        rows(main, 5);
        network(true);
        openFromDrawer(main, "Opportunities");
        waitUntil("all three on the server", () -> server.records("opportunities").size() == 5);
        // The toast can come after the last record reaches the server, so it gets its own wait.
        waitUntil("the sync toast", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Sync completed successfully", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aLeadSavedOfflineIsListedAndSentWhenTheNetworkReturns() throws Exception {
        // Gson parses leniently here, so the unquoted keys and single-quoted strings are accepted.
        server.records("leads").add(new Gson().fromJson("{id: '900', last_name: 'Hopper', company_name: 'Navy'}", JsonObject.class));
        MainActivity main = openMain();
        openFromDrawer(main, "Leads");
        rows(main, 1);
        // The lead form is opened and closed once while online, as oppsOnline does with the
        // opportunity form, before the network is cut.
        openForm(main, CreateNewLeadActivity.class).finish();

        network(false);
        CreateNewLeadActivity form = openForm(main, CreateNewLeadActivity.class);
        field(form, "Last Name*").setText("Lovelace");
        field(form, "Company Name*").setText("Engines Ltd");
        field(form, "Email").setText("ada@engines.example");
        ((MaterialSpinner) hinted(form, "Lead Status*")).setSelection(2);
        click(form.findViewById(R.id.saveLead));
        waitUntil("the saved alert", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("Lead has been created successfully", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        // Pausing and resuming reloads the list: the one server lead plus the offline one give 2
        // rows, with the new one first and marked "offline".
        ShadowInstrumentation.getInstrumentation().callActivityOnPause(main);
        ShadowInstrumentation.getInstrumentation().callActivityOnResume(main);
        LeadsModel row = (LeadsModel) rows(main, 2).getItemAtPosition(0);
        assertEquals("Lovelace offline", row.getLastName() + " " + row.getOffline());
        assertEquals(1, server.records("leads").size());

        network(true);
        // With the network back, the refresh sends the stored lead, and the server count goes from
        // 1 to 2.
        pull(main);
        waitUntil("the lead on the server", () -> server.records("leads").size() == 2);
        assertEquals("Lovelace", server.records("leads").get(1).get("last_name").getAsString());
        waitUntil("the synced row", () -> !"offline".equals(((LeadsModel) rows(main, 2).getItemAtPosition(0)).getOffline()));
        // once sent, a lead leaves the offline store
        pull(main);
        // Still 2 rows after a second refresh, and the server count stays at 2.
        rows(main, 2);
        assertEquals(2, server.records("leads").size());
    }

    private void network(boolean on) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Only the first call reads the active connection. Later calls switch between that saved
        // value and null, which stands for no network.
        online = online == null ? cm.getActiveNetworkInfo() : online;
        shadowOf(cm).setActiveNetworkInfo(on ? online : null);
    }

    /** The opportunities list with the lookups and the form kept for offline use; then the network is off. */
    private MainActivity oppsOnline() throws ReflectiveOperationException {
        // One invoice gives the invoices list a row, so the wait for one row can end.
        server.records("invoices").add(new Gson().fromJson("{id: '1'}", JsonObject.class));
        MainActivity main = openMain();
        openFromDrawer(main, "Invoices"); // its pull keeps the lookups
        rows(main, 1);
        pull(main);
        // The pull is done only once the stored lookups are no longer empty.
        waitUntil("the lookups kept for offline", () -> !CRMSharedPreferences.getAllLookupsData(main).isEmpty());
        openFromDrawer(main, "Opportunities");
        rows(main, 2);
        openForm(main, CreateNewOpportunityActivity.class).finish();
        network(false);
        return main;
    }

    /** Saves a new opportunity from list's form; the main screen the app then opens. */
    private static MainActivity saveOffline(MainActivity list, String name) {
        CreateNewOpportunityActivity form = openForm(list, CreateNewOpportunityActivity.class);
        // Each lookup is picked from the data stored while online. After saving, the form starts
        // the main screen again, which is launched and returned.
        field(form, "Opportunity Name*").setText(name);
        pick(form, "Account", "Globex Ltd");
        pick(form, "Product Interested", "Training Day");
        field(form, "Deal Size").setText("700");
        click(form.findViewById(R.id.saveRL));
        return launch(MainActivity.class, nextStarted(form));
    }

    /** Pulls the list down, as a user refreshes it. */
    private static void pull(MainActivity main) throws ReflectiveOperationException {
        // Takes the first SwipeRefreshLayout among the views that the base class's views lists
        // under the current fragment's view. get() throws if the fragment has none.
        View layout = views(main.getSupportFragmentManager().findFragmentById(R.id.frame_container).getView())
                .stream().filter(v -> v instanceof SwipeRefreshLayout).findFirst().get();
        // The refresh listener is read from the private mListener field by reflection and called
        // directly, as a swipe would call it, so this depends on that field's name in the support
        // library.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
        // Runs the work the refresh posted before the caller checks the list.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ListView rows(Activity activity, int count) {
        ListView list = (ListView) activity.findViewById(R.id.addressBookListView);
        // The count must match exactly, so a list that passes count does not end the wait.
        waitUntil(count + " rows", () -> list.getAdapter() != null && list.getAdapter().getCount() == count);
        return list;
    }

    private static <T extends Activity> T openForm(MainActivity main, Class<T> type) {
        click(main.findViewById(R.id.createIcon));
        T form = launch(type, nextStarted(main));
        // The form is ready when either required name field is present, so one helper serves both
        // the lead form and the opportunity form.
        waitUntil("the form", () -> hinted(form, "Last Name*") != null || hinted(form, "Opportunity Name*") != null);
        return form;
    }

    /** The field or spinner whose hint (or its input layout's) is hint, or null. */
    private static View hinted(Activity screen, String hint) {
        // Each view's hint is read by type: a TextInputLayout's own hint, a spinner's, or an
        // EditText's. Other views give null, which String.valueOf turns into "null", so they never
        // match.
        View found = views(screen.getWindow().getDecorView()).stream().filter(v -> hint.equals(String.valueOf(v instanceof TextInputLayout
                ? ((TextInputLayout) v).getHint() : v instanceof MaterialSpinner ? ((MaterialSpinner) v).getHint()
                : v instanceof EditText ? ((EditText) v).getHint() : null))).findFirst().orElse(null);
        // A match on a TextInputLayout is swapped for its EditText, so callers can set text on the
        // result directly.
        return found instanceof TextInputLayout ? ((TextInputLayout) found).getEditText() : found;
    }

    /** Picks name in the lookup of the field tagged tag (offline it opens at once). */
    private static void pick(Activity screen, String tag, String name) {
        // Lookup fields are found by their tag, not their hint. Clicking one opens the lookup
        // dialog that is read next.
        click(views(screen.getWindow().getDecorView()).stream().filter(v -> v instanceof EditText && tag.equals(v.getTag())).findFirst().get());
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.lookUpLV);
        // Each row whose item text equals name is clicked, with i passed as both position and id.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (name.equals(((TextView) row.findViewById(R.id.product_list_item)).getText().toString())) {
                list.performItemClick(row, i, i);
            }
        }
        // Runs the work posted by the pick, such as filling the field, before the caller goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
