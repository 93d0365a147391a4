/*
 * Drives the CRM app under Robolectric with the network switched off and on again, to check that
 * accounts, contacts and invoices saved offline are listed with an "(Offline)" marker, are not
 * sent to the test server while offline, and are sent once a list is opened again with the network
 * back. The record tests open MainActivity and a list from the drawer, cut the network with
 * network(false), fill and save a create form, then relaunch MainActivity from the intent the form
 * starts and count list rows and server records. The field online holds the real network, captured
 * on the first call to network, so that network(true) can put it back. Invoice tests first call
 * seedInvoice, pull and wait for stored lookups, because fillInvoice picks its account, terms and
 * item from lookup dialogs. Other tests check that invoice screens, saved notes, filter popups and
 * search results still work without network.
 */
package com.RaldaVex.suticrm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.app.Dialog;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.TextView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.RaldaVex.suticrm.acivities.CreateNewAccountsActivity;
import com.RaldaVex.suticrm.acivities.CreateNewContactActivity;
import com.RaldaVex.suticrm.acivities.CreateNewInvoiceActivity;
import com.RaldaVex.suticrm.acivities.InvoiceItemsActivity;
import com.RaldaVex.suticrm.acivities.UpdateAccountsActivity;
import com.RaldaVex.suticrm.acivities.UpdateInvoiceActivity;
import com.RaldaVex.suticrm.acivities.UpdateOppActivity;
import com.RaldaVex.suticrm.fragments.leads.InvoiceFragment;
import com.RaldaVex.suticrm.fragments.leads.ContactsList;
import com.RaldaVex.suticrm.models.ContactsModel;
import com.RaldaVex.suticrm.fragments.leads.AccountsFragment;
import com.RaldaVex.suticrm.models.AccountsModel;
import com.RaldaVex.suticrm.models.OpportunityModel;

import com.RaldaVex.suticrm.utils.CRMSharedPreferences;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

/** Offline: records kept while the network is off, listed as offline, and sent when it is back. */
public class OfflineTest extends AppTestBase {

    /**
     * The NetworkInfo that was active before the first switch-off. It stays null until network is
     * first called and is then kept for the rest of the test.
     */
    private NetworkInfo online;

    /**
     * Sets the shadowed ConnectivityManager's active network to the saved NetworkInfo when on is
     * true, or to null when it is false, so the app sees either a connected or an absent network.
     */
    private void network(boolean on) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The guard matters: after network(false) the active network is null, so capturing again
        // on a later call would overwrite the saved network with null and network(true) could
        // never restore it.
        if (online == null) {
            online = cm.getActiveNetworkInfo();
        }
        shadowOf(cm).setActiveNetworkInfo(on ? online : null);
    }

    /**
     * Waits until the addressBookListView list has an adapter with exactly count rows, then
     * returns the list. Callers can then read rows by position without a null adapter.
     */
    private static ListView rows(Activity activity, int count) {
        ListView list = (ListView) activity.findViewById(R.id.addressBookListView);
        waitUntil(count + " rows", () -> list.getAdapter() != null && list.getAdapter().getCount() == count);
        return list;
    }

    /**
     * Taps the create icon on main, launches the activity that tap started, and waits until the
     * field with this hint exists. Only then is the form ready for setText.
     */
    private static <T extends Activity> T openForm(MainActivity main, Class<T> type, String hint) {
        click(main.findViewById(R.id.createIcon));
        T form = launch(type, nextStarted(main));
        waitUntil("the create form", () -> field(form, hint) != null);
        return form;
    }

    @Test
    public void anAccountSavedOfflineIsListedAndSentWhenTheNetworkReturns() {
        MainActivity main = openMain();
        assertTrue(openFromDrawer(main, "Accounts") instanceof AccountsFragment);
        rows(main, 2);
        // The form is opened and closed once while the network is still up, before the offline
        // form is opened.
        openForm(main, CreateNewAccountsActivity.class, "Name*").finish();

        network(false);
        CreateNewAccountsActivity form = openForm(main, CreateNewAccountsActivity.class, "Name*");
        field(form, "Name*").setText("Initech");
        click(form.findViewById(R.id.saveRL));
        // Saving starts MainActivity again. The extra "Accounts1" names the fragment that the
        // relaunched screen opens.
        Intent back = nextStarted(form);
        assertEquals("Accounts1", back.getStringExtra("opening_fragment"));
        MainActivity offline = launch(MainActivity.class, back);
        // The two seeded accounts plus the one saved offline give three rows, and the new account
        // is the last one, at index 2.
        ListView list = rows(offline, 3);
        AccountsModel row = (AccountsModel) list.getAdapter().getItem(2);
        assertEquals("Initech", row.getAccountName());
        assertTrue(row.getTitle().endsWith("(Offline)"));
        // While offline the server still holds only the two seeded accounts.
        assertEquals(2, server.records("accounts").size());

        network(true);
        // Reopening the list with the network back is what starts the send in this test.
        openFromDrawer(offline, "Accounts");
        waitUntil("the account on the server", () -> server.records("accounts").size() == 3);
        assertEquals("Initech", server.records("accounts").get(2).get("account_name").getAsString());
        // After the sync the list reloads, and the sent account moves to index 0.
        waitUntil("the synced row", () -> "Initech".equals(((AccountsModel) rows(offline, 3).getAdapter().getItem(0)).getAccountName()));
        assertEquals("Sync completed successfully", ShadowToast.getTextOfLatestToast());
        // a sent record leaves the offline store: opening the list again sends nothing more
        openFromDrawer(offline, "Accounts");
        rows(offline, 3);
        assertEquals(3, server.records("accounts").size());
    }

    @Test
    public void anOfflineRecordStaysOneRowHoweverOftenTheListIsOpenedOffline() {
        MainActivity main = openMain();
        openFromDrawer(main, "Accounts");
        rows(main, 2);
        openForm(main, CreateNewAccountsActivity.class, "Name*").finish();
        network(false);
        CreateNewAccountsActivity form = openForm(main, CreateNewAccountsActivity.class, "Name*");
        field(form, "Name*").setText("Initech");
        click(form.findViewById(R.id.saveRL));
        MainActivity offline = launch(MainActivity.class, nextStarted(form));
        rows(offline, 3);
        openFromDrawer(offline, "Contacts");
        openFromDrawer(offline, "Accounts");
        ListView list = rows(offline, 3);
        assertEquals("Initech", ((AccountsModel) list.getAdapter().getItem(2)).getAccountName());
    }

    @Test
    public void aContactSavedOfflineIsListedAndSentWhenTheNetworkReturns() {
        // The returned screen already lists three contacts, including the one saved offline.
        MainActivity offline = contactSavedOffline();
        ListView list = rows(offline, 3);
        boolean listed = false;
        // The row order is not fixed here, so all three rows are checked for the saved last name.
        for (int i = 0; i < 3; i++) {
            ContactsModel row = (ContactsModel) list.getAdapter().getItem(i);
            listed |= "Lovelace".equals(row.getLastName());
        }
        assertTrue(listed);
        assertEquals(2, server.records("contacts").size());

        network(true);
        openFromDrawer(offline, "Contacts");
        waitUntil("the contact on the server", () -> server.records("contacts").size() == 3);
        assertTrue(server.records("contacts").toString().contains("Lovelace"));
    }

    @Test
    public void anInvoiceSavedOfflineIsListedAndSentWhenTheNetworkReturns() {
        // seedInvoice gives the list one row. pull refreshes it, and the wait holds until
        // CRMSharedPreferences has lookup data, which the offline form later picks from.
        seedInvoice();
        MainActivity main = openMain();
        assertTrue(openFromDrawer(main, "Invoices") instanceof InvoiceFragment);
        rows(main, 1);
        pull(main);
        waitUntil("the lookups kept for offline", () -> !CRMSharedPreferences.getAllLookupsData(main).isEmpty());
        openFromDrawer(main, "Invoices");
        rows(main, 1);
        openForm(main, CreateNewInvoiceActivity.class, "Subject*").finish();

        network(false);
        CreateNewInvoiceActivity form = openForm(main, CreateNewInvoiceActivity.class, "Subject*");
        fillInvoice(form, "Offline rebuild", "Acme Corporation");
        MainActivity offline = launch(MainActivity.class, nextStarted(form));
        ListView list = rows(offline, 2);
        // getView renders row 1, and texts joins its TextViews, so one string holds both the
        // subject and the "(Offline)" marker.
        String row = texts(list.getAdapter().getView(1, null, list));
        assertTrue(row, row.contains("Offline rebuild") && row.contains("(Offline)"));
        // Only the seeded invoice is on the server while offline.
        assertEquals(1, server.records("invoices").size());
        // the filters kept with the list still open offline
        click(offline.findViewById(R.id.filter));
        assertTrue(texts(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).contains("My Invoices"));

        network(true);
        openFromDrawer(offline, "Invoices");
        waitUntil("the invoice on the server", () -> server.records("invoices").size() == 2);
        // The assertion expects the sent invoice at index 0 of the server's list, ahead of the
        // seeded one.
        assertEquals("Offline rebuild", server.records("invoices").get(0).get("invoice_subject").getAsString());
        waitUntil("the synced row", () -> texts(rows(offline, 2)).contains("INV-"));
    }

    @Test
    public void anInvoiceForAnAccountAlsoCreatedOfflineSendsBothOnceTheNetworkReturns() {
        seedInvoice();
        MainActivity main = openMain();
        openFromDrawer(main, "Accounts");
        rows(main, 2);
        openForm(main, CreateNewAccountsActivity.class, "Name*").finish();
        openFromDrawer(main, "Invoices");
        rows(main, 1);
        pull(main);
        waitUntil("the lookups kept for offline", () -> !CRMSharedPreferences.getAllLookupsData(main).isEmpty());
        openFromDrawer(main, "Invoices");
        rows(main, 1);
        openForm(main, CreateNewInvoiceActivity.class, "Subject*").finish();

        network(false);
        // The account is saved first, so the invoice form's account lookup can offer it by name.
        openFromDrawer(main, "Accounts");
        CreateNewAccountsActivity account = openForm(main, CreateNewAccountsActivity.class, "Name*");
        field(account, "Name*").setText("Initech");
        click(account.findViewById(R.id.saveRL));
        MainActivity accounts = launch(MainActivity.class, nextStarted(account));
        rows(accounts, 3);
        openFromDrawer(accounts, "Invoices");
        rows(accounts, 1);
        CreateNewInvoiceActivity form = openForm(accounts, CreateNewInvoiceActivity.class, "Subject*");
        fillInvoice(form, "Initech kickoff", "Initech");
        MainActivity offline = launch(MainActivity.class, nextStarted(form));
        rows(offline, 2);

        network(true);
        openFromDrawer(offline, "Invoices");
        waitUntil("the invoice on the server", () -> server.records("invoices").size() == 2);
        assertEquals(3, server.records("accounts").size());
        assertEquals("Initech", server.records("accounts").get(2).get("account_name").getAsString());
        // The invoice's account value is only required to end with a hyphen followed by the
        // account's name.
        assertTrue(server.records("invoices").get(0).get("invoice_account").getAsString().endsWith("-Initech"));
        // the account went with the invoice, so the accounts list has nothing left to send
        openFromDrawer(offline, "Accounts");
        rows(offline, 3);
        assertEquals(3, server.records("accounts").size());
    }

    @Test
    public void anInvoiceOpenedOnlineOpensItsScreenAgainWithoutNetwork() {
        seedInvoice();
        MainActivity main = openMain();
        openFromDrawer(main, "Invoices");
        ListView list = rows(main, 1);
        // populateItems lays out the list's children so that getChildAt(0) returns a row view for
        // performItemClick.
        shadowOf(list).populateItems();
        list.performItemClick(list.getChildAt(0), 0, list.getItemIdAtPosition(0));
        String invoiceId = nextStarted(main).getStringExtra("invoiceId");

        network(false);
        list.performItemClick(list.getChildAt(0), 0, list.getItemIdAtPosition(0));
        Intent offline = nextStarted(main);
        assertEquals(invoiceId, offline.getStringExtra("invoiceId"));
        assertTrue(!launch(UpdateInvoiceActivity.class, offline).isFinishing());
    }

    @Test
    public void invoicesOpenOfflineAfterTasksWereVisited() {
        seedInvoice();
        // One task is added to the server, so the Tasks list has a row to wait for before the
        // network is cut.
        JsonObject task = new JsonObject();
        task.addProperty("id", "501");
        task.addProperty("ownerId", "1");
        task.addProperty("task_subject", "Call Acme back");
        server.records("tasks").add(task);
        MainActivity main = openMain();
        openFromDrawer(main, "Invoices");
        rows(main, 1);
        openFromDrawer(main, "Tasks");
        rows(main, 1);

        network(false);
        openFromDrawer(main, "Invoices");
        ListView list = rows(main, 1);
        // Rendering row 0 offline must still show the seeded reference "INV-1" after another list
        // was visited.
        assertTrue(texts(list.getAdapter().getView(0, null, list)).contains("INV-1"));
    }

    /** Offline, an account shows its own saved note, not that of an opportunity with the same id. */
    @Test
    public void offlineAnAccountShowsItsOwnNotesNotThoseOfAnOpportunityWithTheSameId() {
        // The first opportunity is given the same id as the second account, so both records share
        // one id.
        String id = server.records("accounts").get(1).get("id").getAsString();
        server.records("opportunities").get(0).addProperty("id", id);
        MainActivity main = openMain();
        openFromDrawer(main, "Opportunities");
        ListView opps = rows(main, 2);
        // The opportunity with the shared id may be at index 0 or 1, so its position is found
        // before tapping it.
        int opp = id.equals(((OpportunityModel) opps.getAdapter().getItem(0)).getOppId()) ? 0 : 1;
        opps.performItemClick(opps.getAdapter().getView(opp, null, opps), opp, opp);
        saveNote(launch(UpdateOppActivity.class, nextStarted(main)), "Opportunity note");
        openFromDrawer(main, "Accounts");
        ListView accounts = rows(main, 2);
        // The account id is converted with String.valueOf before comparing, because the model's
        // getter is compared as a string here.
        int account = id.equals(String.valueOf(((AccountsModel) accounts.getAdapter().getItem(0)).getAccountId())) ? 0 : 1;
        accounts.performItemClick(accounts.getAdapter().getView(account, null, accounts), account, account);
        // The intent is kept so that the same account screen can be launched again offline.
        Intent opened = nextStarted(main);
        saveNote(launch(UpdateAccountsActivity.class, opened), "Account note");

        network(false);
        ListView notes = notesTab(launch(UpdateAccountsActivity.class, opened));
        // Exactly one note, the account's own, must appear, not the opportunity's note saved under
        // the same id.
        assertEquals(1, notes.getAdapter().getCount());
        View row = notes.getAdapter().getView(0, null, notes);
        assertEquals("Account note", ((TextView) row.findViewById(R.id.noteValue)).getText().toString());
    }

    /** The record screen's notes tab, shown. */
    private static ListView notesTab(Activity screen) {
        ((TabLayout) screen.findViewById(R.id.tabs)).getTabAt(1).select();
        // Running the main looper's queued work lets the tab switch finish before the notes list
        // is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        return (ListView) screen.findViewById(R.id.savedNotesList);
    }

    /** Saves a note with this text on the record screen's notes tab, waiting for it to be listed. */
    private static void saveNote(Activity screen, String text) {
        ListView notes = notesTab(screen);
        ((EditText) screen.findViewById(R.id.contentTET)).setText(text);
        click(screen.findViewById(R.id.saveBtn));
        // Waits for a count of exactly 1, so saveNote expects the record to have had no notes
        // before.
        waitUntil("the saved note", () -> notes.getAdapter().getCount() == 1);
    }

    /** One invoice on the server, so that the list has a page to keep for offline use. */
    private void seedInvoice() {
        // Added straight to the server's invoice records before MainActivity opens, so the first
        // load lists it as one row.
        JsonObject seeded = new JsonObject();
        seeded.addProperty("id", "1");
        seeded.addProperty("refNumber", "INV-1");
        seeded.addProperty("invoice_subject", "Seeded");
        seeded.addProperty("invoice_status", "1");
        server.records("invoices").add(seeded);
    }

    /** Subject, account, terms and one line item of two licences, then Save. */
    private static void fillInvoice(CreateNewInvoiceActivity form, String subject, String account) {
        field(form, "Subject*").setText(subject);
        click(field(form, "Account*"));
        pick(account);
        click(field(form, "Terms*"));
        pick("Net 30");
        click(form.findViewById(R.id.addLineItemTV));
        // The intent for the line item screen is kept, because the result must later be matched to
        // it.
        Intent started = nextStarted(form);
        InvoiceItemsActivity items = launch(InvoiceItemsActivity.class, started);
        click(items.findViewById(R.id.itemName));
        pick("CRM Licence");
        ((EditText) items.findViewById(R.id.itemquantity)).setText("2");
        click(items.findViewById(R.id.saveBtnRL));
        // The items screen is launched separately, so the test hands the form RESULT_OK with an
        // empty Intent itself, then idles the looper so the form handles it before Save.
        shadowOf(form).receiveResult(started, Activity.RESULT_OK, new Intent());
        shadowOf(Looper.getMainLooper()).idle();
        click(form.findViewById(R.id.saveRL));
    }

    /** Pulls the list down, as a user refreshes it. */
    private static void pull(Activity activity) {
        // Reads the refresh layout from the fragment currently in frame_container, which means a
        // list fragment must be showing.
        SwipeRefreshLayout layout = (SwipeRefreshLayout) ((MainActivity) activity).getSupportFragmentManager()
                .findFragmentById(R.id.frame_container).getView().findViewById(R.id.refresh_layout);
        try {
            // Reflection reads SwipeRefreshLayout's private mListener field and calls onRefresh
            // directly, with no swipe gesture.
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
        } catch (ReflectiveOperationException e) {
            // A missing or inaccessible field becomes a failing assertion rather than a checked
            // exception.
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Waits for a showing dialog with a matching row, taps that row by its position in its parent
     * list, and idles the looper so the pick is applied.
     */
    private static void pick(String text) {
        waitUntil("a lookup with " + text, () -> rowWith(text) != null);
        View row = rowWith(text);
        // Assumes the matched row is a direct child of a ListView.
        ListView list = (ListView) row.getParent();
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Looks only at the latest dialog and returns null if it is absent or hidden. Otherwise it
     * returns the first child row of any ListView in it whose joined text contains text, so a
     * substring match is enough.
     */
    private static View rowWith(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) {
            return null;
        }
        for (View view : views(dialog.getWindow().getDecorView())) {
            if (view instanceof ListView) {
                ListView list = (ListView) view;
                // populateItems lays out the rows first, because getChildCount is otherwise empty.
                shadowOf(list).populateItems();
                for (int i = 0; i < list.getChildCount(); i++) {
                    if (texts(list.getChildAt(i)).contains(text)) {
                        return list.getChildAt(i);
                    }
                }
            }
        }
        return null;
    }

    private static String texts(View root) {
        // Each TextView's text is followed by a '|', so two views reading "A" and "B" give "A|B|".
        // Callers only test substrings of this string.
        StringBuilder all = new StringBuilder();
        for (View view : views(root)) {
            if (view instanceof TextView) {
                all.append(((TextView) view).getText()).append('|');
            }
        }
        return all.toString();
    }

    /** A contact saved without network: the contacts list shown offline with it. */
    private MainActivity contactSavedOffline() {
        MainActivity main = openMain();
        assertTrue(openFromDrawer(main, "Contacts") instanceof ContactsList);
        rows(main, 2);
        openForm(main, CreateNewContactActivity.class, "Last Name*").finish();
        network(false);
        CreateNewContactActivity form = openForm(main, CreateNewContactActivity.class, "Last Name*");
        field(form, "Last Name*").setText("Lovelace");
        field(form, "Email*").setText("ada@example.com");
        click(form.findViewById(R.id.saveRL));
        MainActivity offline = launch(MainActivity.class, nextStarted(form));
        rows(offline, 3);
        return offline;
    }

    /**
     * Taps the filter icon and returns the joined text of the latest popup window, which is where
     * the filter names appear.
     */
    private static String filterPopup(MainActivity main) {
        click(main.findViewById(R.id.filter));
        return texts(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView());
    }

    @Test
    public void theContactFiltersStillOpenAfterTheListWasOpenedOfflineTwice() {
        MainActivity offline = contactSavedOffline();
        // Opening the contacts list a second time while still offline.
        openFromDrawer(offline, "Contacts");
        rows(offline, 3);
        assertTrue(filterPopup(offline).contains("My Contacts"));
    }

    @Test
    public void theContactFiltersOpenWhenTheNetworkReturnsToAListShownOffline() {
        MainActivity offline = contactSavedOffline();
        // The filter is tapped straight after the network returns, without opening the list again.
        network(true);
        assertTrue(filterPopup(offline).contains("My Contacts"));
    }

    @Test
    public void clearingAnAccountSearchWithoutNetworkKeepsItsResults() {
        MainActivity main = openMain();
        assertTrue(openFromDrawer(main, "Accounts") instanceof AccountsFragment);
        rows(main, 2);
        EditText search = (EditText) main.findViewById(R.id.inputSearch);
        // The search field is given focus before text is entered, as a user typing would do.
        shadowOf(main).setCurrentFocus(search);
        search.setText("glo");
        click(main.findViewById(R.id.searchButton));
        rows(main, 1);
        network(false);
        search.setText("");
        assertEquals("Globex Ltd", ((AccountsModel) rows(main, 1).getAdapter().getItem(0)).getAccountName());
    }

    @Test
    public void everyInvoiceSavedOfflineIsSentInOneSync() throws Exception {
        seedInvoice();
        MainActivity online = openMain();
        openFromDrawer(online, "Invoices");
        rows(online, 1);
        pull(online);
        waitUntil("the lookups kept for offline", () -> !CRMSharedPreferences.getAllLookupsData(online).isEmpty());
        openFromDrawer(online, "Invoices");
        rows(online, 1);
        openForm(online, CreateNewInvoiceActivity.class, "Subject*").finish();

        network(false);
        MainActivity main = online;
        for (String subject : new String[] {"First", "Second", "Third"}) {
            CreateNewInvoiceActivity form = openForm(main, CreateNewInvoiceActivity.class, "Subject*");
            fillInvoice(form, subject, "Acme Corporation");
            main = launch(MainActivity.class, nextStarted(form));
            Thread.sleep(1100); // the app keys offline records by the second
        }
        // The seeded invoice plus three saved offline gives four rows.
        rows(main, 4);
        network(true);
        openFromDrawer(main, "Invoices");
        waitUntil("the sync's end", () -> "Sync completed successfully".equals(ShadowToast.getTextOfLatestToast()));
        // The wait holds until the latest dialog is no longer showing, which the label treats as
        // the list reload after the sync.
        waitUntil("the list reloaded after the sync", () -> !ShadowDialog.getLatestDialog().isShowing());
        // One seeded invoice plus all three offline ones must reach the server in this single
        // sync.
        assertEquals(4, server.records("invoices").size());
    }
}
