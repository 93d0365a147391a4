/*
 * Drives the Accounts screens through the running app against the server's records, checking both
 * what the list shows and what the server stored. Each test first calls openMain to sign in, then
 * opens Accounts from the drawer, a row, the create form or the owner lookup. Every screen change
 * follows the same two steps: nextStarted takes the started intent off the queue, and launch
 * builds the next activity from it. The list shows the newest record first, while server.records
 * keeps the seeded order, so Globex Ltd is row 0 on screen but index 1 on the server.
 */
package com.RaldaVex.suticrm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.RaldaVex.suticrm.acivities.CreateNewAccountsActivity;
import com.RaldaVex.suticrm.acivities.CreateNewInvoiceActivity;
import com.RaldaVex.suticrm.acivities.UpdateAccountsActivity;
import com.RaldaVex.suticrm.models.AccountsListDataWithAddress;
import com.RaldaVex.suticrm.fragments.leads.AccountsFragment;
import com.RaldaVex.suticrm.models.AccountsModel;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


/** Accounts: the list, creating one, editing one, changing its owner. */
public class AccountsTest extends AppTestBase {

    /** Opens Accounts from the drawer and waits for its first page. */
    private static ListView openAccounts(MainActivity main) {
        // openFromDrawer returns whatever fragment sits in the frame container, so this checks
        // that the tap opened the Accounts screen before its rows are awaited.
        assertTrue(openFromDrawer(main, "Accounts") instanceof AccountsFragment);
        return waitForRows(main);
    }

    /**
     * An empty result never meets the condition, so this ends in waitUntil's timeout rather than
     * returning an empty list.
     */
    private static ListView waitForRows(Activity activity) {
        ListView list = (ListView) activity.findViewById(R.id.addressBookListView);
        // The adapter is null until the first page arrives, so it is tested before getCount is
        // called.
        waitUntil("the accounts list", () -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        return list;
    }

    private static String rowName(ListView list, int position) {
        // The name is read from the adapter's model, not from a row view, so the list needs no
        // layout for this to work.
        return ((AccountsModel) list.getAdapter().getItem(position)).getAccountName();
    }

    /** Waits for an alert with this message and returns it. */
    private static AlertDialog alert(String message) {
        // The message is turned into a string before comparing, so a dialog with no message reads
        // as "null" and never matches, and the wait runs to its timeout.
        waitUntil("alert " + message, () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && message.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private CreateNewAccountsActivity openCreateForm(MainActivity main) {
        click(main.findViewById(R.id.createIcon));
        // nextStarted removes the intent from the queue, so the main activity's next start has to
        // come from a later action.
        CreateNewAccountsActivity form = launch(CreateNewAccountsActivity.class, nextStarted(main));
        // The form's fields can appear only after the activity is set up, so the test waits on the
        // "Name*" hint before any field is filled.
        waitUntil("the create form", () -> field(form, "Name*") != null);
        return form;
    }


    /** Taps the list row at position, as a user does. */
    private static void tapRow(ListView list, int position) {
        // Without populateItems the ListView has no child views and getChildAt returns null; the
        // child index matches the position only while the list is scrolled to the top.
        shadowOf(list).populateItems();
        // The position is also passed as the row id.
        list.performItemClick(list.getChildAt(position), position, position);
    }

    /** Opens Globex Ltd (the newest seeded account) from the list: its update screen with the form loaded. */
    private UpdateAccountsActivity openGlobex() {
        MainActivity main = openMain();
        ListView list = openAccounts(main);
        // Row 0 is Globex Ltd because the list puts the newest seeded account first.
        tapRow(list, 0);
        Intent open = nextStarted(main);
        // Checks that tapping a row opens the update screen before it is launched from that same
        // intent.
        assertEquals(UpdateAccountsActivity.class.getName(), open.getComponent().getClassName());
        UpdateAccountsActivity update = launch(UpdateAccountsActivity.class, open);
        waitUntil("the account's form", () -> field(update, "Name*") != null);
        return update;
    }

    /** Taps the owner field and, in the owner list it opens, the employee named name. */
    private static void pickOwner(EditText owner, String name) {
        click(owner);
        // The lookup is found through its list view, so any other dialog open at the time does not
        // satisfy the wait.
        waitUntil("the owner list", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.lookUpLV) != null);
        ListView owners = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lookUpLV);
        shadowOf(owners).populateItems();
        // Every row whose employee name matches is tapped. If no row matches, nothing is tapped
        // and the caller's own assertions are what fail.
        for (int i = 0; i < owners.getChildCount(); i++) {
            if (name.equals(((TextView) owners.getChildAt(i).findViewById(R.id.empNameValue)).getText().toString())) {
                owners.performItemClick(owners.getChildAt(i), i, i);
            }
        }
    }

    /** The server's record of Globex Ltd, the second seeded account. */
    private JsonObject globex() {
        // Index 1 follows the server's seeded order, so it stops pointing at Globex once records
        // before it are removed.
        return server.records("accounts").get(1);
    }

    @Test
    public void aNewAccountIsSavedAndHeadsTheList() {
        MainActivity main = openMain();
        ListView list = openAccounts(main);
        // The list's order is confirmed before the create, so row 0 after saving shows that the
        // new account took the top.
        assertEquals("Globex Ltd", rowName(list, 0));

        CreateNewAccountsActivity form = openCreateForm(main);
        field(form, "Name*").setText("Initech");
        field(form, "Office Phone").setText("555-0100");
        pickOwner(field(form, "Owner*"), "Sales Rep");
        assertEquals("Sales Rep", field(form, "Owner*").getText().toString());
        click(form.findViewById(R.id.saveRL));
        // Tapping OK on the success alert is what makes the form start the intent back to the main
        // screen.
        alert("Account has been created successfully").getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        Intent back = nextStarted(form);
        // The "Accounts1" extra tells the relaunched main screen which fragment to show.
        assertEquals("Accounts1", back.getStringExtra("opening_fragment"));
        ListView after = waitForRows(launch(MainActivity.class, back));
        assertEquals("Initech", rowName(after, 0));
        assertEquals("Sales Rep", ((AccountsModel) after.getAdapter().getItem(0)).getAssignedTo());
        // Two seeded accounts plus the one just created make 3.
        assertEquals(3, after.getAdapter().getCount());
        // The server appends the new record after the two seeded ones, at index 2.
        assertEquals("555-0100", server.records("accounts").get(2).get("office_phone").getAsString());
    }

    @Test
    public void anEditedAccountIsSavedAndShownUnderItsNewName() {
        UpdateAccountsActivity update = openGlobex();
        TabLayout tabs = (TabLayout) update.findViewById(R.id.tabs);
        assertEquals(3, tabs.getTabCount());
        // A seeded value in the form shows that the record was loaded before anything is edited.
        assertEquals("London", field(update, "Billing City").getText().toString());
        field(update, "Name*").setText("Globex Corporation");
        field(update, "Website").setText("globex.example");
        click(update.findViewById(R.id.updateBtnLL));
        alert("Account has been updated successfully").getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        ListView after = waitForRows(launch(MainActivity.class, nextStarted(update)));
        assertEquals("Globex Corporation", rowName(after, 0));
        assertEquals("globex.example", globex().get("website").getAsString());
        // Billing City was not touched, so this checks that saving the edit kept the loaded value.
        assertEquals("London", globex().get("billing_city").getAsString());
    }

    @Test
    public void theOwnerIsShiftedToTheEmployeePicked() {
        UpdateAccountsActivity update = openGlobex();
        pickOwner(field(update, "Owner*"), "Sales Rep");
        // Picking an owner brings up a confirmation alert first; its positive button sends the
        // change, and the success alert follows.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        alert("Owner has been changed successfully");
        assertEquals("Sales Rep", field(update, "Owner*").getText().toString());
        // "2" is the owner id that the list shows as Sales Rep in the search test below.
        assertEquals("2", globex().get("ownerId").getAsString());
    }

    @Test
    public void aNameIsRequiredBeforeAnAccountIsSent() {
        MainActivity main = openMain();
        openAccounts(main);
        CreateNewAccountsActivity form = openCreateForm(main);
        field(form, "Office Phone").setText("555-0100");
        // click idles the main looper, so the validation toast can be read right after it.
        click(form.findViewById(R.id.saveRL));
        assertEquals("Please enter Name", ShadowToast.getTextOfLatestToast());
        // The count stays at the two seeded accounts, so nothing reached the server.
        assertEquals(2, server.records("accounts").size());
    }

    @Test
    public void creatingAnInvoiceFromARowHandsOnTheAccount() {
        MainActivity main = openMain();
        ListView list = openAccounts(main);
        // Row views must exist before a button inside row 1, the Acme Corporation row, can be
        // clicked.
        shadowOf(list).populateItems();
        click(list.getChildAt(1).findViewById(R.id.createInvoiceTV));
        Intent invoice = nextStarted(main);
        assertEquals(CreateNewInvoiceActivity.class.getName(), invoice.getComponent().getClassName());
        assertEquals("1001", invoice.getStringExtra("accountId"));
        // The name the invoice gets is the account's number joined to its name with a dash, not
        // the bare name.
        assertEquals("A001001-Acme Corporation", invoice.getStringExtra("accountName"));
        // The billing address arrives as one serializable extra, not as separate strings.
        assertEquals("Springfield",
                ((AccountsListDataWithAddress) invoice.getSerializableExtra("accountsAddressList")).getBillingCity());
    }

    @Test
    public void searchAndTheMyAccountsFilterNarrowTheList() {
        // The added account is owned by user "2" rather than the signed-in user, so the My
        // Accounts filter should drop it.
        JsonObject theirs = new JsonObject();
        theirs.addProperty("id", "1500");
        theirs.addProperty("ownerId", "2");
        theirs.addProperty("account_name", "Umbrella Inc");
        theirs.addProperty("createdDate", "2024-02-01");
        server.records("accounts").add(theirs);
        MainActivity main = openMain();
        ListView list = openAccounts(main);
        // The added account is the newest, so it heads the list.
        assertEquals("Umbrella Inc", rowName(list, 0));
        assertEquals("Sales Rep", ((AccountsModel) list.getAdapter().getItem(0)).getAssignedTo());

        TextView heading = (TextView) main.findViewById(R.id.totalDataTV);
        click(main.findViewById(R.id.filter));
        // The filter menu is a popup window, so it is found through the application's shadow and
        // searched view by view for its "My Accounts" label.
        PopupWindow filters = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        for (View view : views(filters.getContentView())) {
            if (view instanceof TextView && "My Accounts".equals(((TextView) view).getText().toString())) {
                click(view);
            }
        }
        // Only the two seeded accounts belong to the signed-in user, so the filter leaves 2 of the
        // 3 rows.
        waitUntil("my accounts", () -> list.getAdapter().getCount() == 2);
        assertEquals("My Accounts 2 of 2", heading.getText().toString());

        EditText search = (EditText) main.findViewById(R.id.inputSearch);
        // Focus is put on the search box, as typing into it would leave it, before the text is
        // set.
        shadowOf(main).setCurrentFocus(search);
        search.setText("glo");
        click(main.findViewById(R.id.searchButton));
        // "glo" matches only Globex Ltd among the two remaining accounts.
        waitUntil("the search results", () -> list.getAdapter().getCount() == 1);
        assertEquals("Globex Ltd", rowName(list, 0));
        // The heading's text is compared exactly, including its double space.
        assertEquals("Search Results  1 of 1", heading.getText().toString());
    }

    @Test
    public void aDeletedAccountLeavesTheServer() {
        UpdateAccountsActivity update = openGlobex();
        click(update.findViewById(R.id.deleteBtnLL));
        // Delete asks for confirmation first; its positive button sends the delete, and the
        // success alert follows.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        alert("Account has been deleted successfully");
        assertEquals(1, server.records("accounts").size());
        // With Globex removed, only Acme Corporation is left on the server, at index 0.
        assertEquals("Acme Corporation", server.records("accounts").get(0).get("account_name").getAsString());
    }
}
