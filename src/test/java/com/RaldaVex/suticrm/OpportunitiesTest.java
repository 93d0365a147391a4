/*
 * Drives the opportunity screens under Robolectric against the test server: creating one from the
 * list's create icon, editing and deleting it from the update screen, searching and filtering the
 * list, adding an account from the create form, and refusing a save with no name. Most flows end
 * in afterOk, which waits for the success alert, taps OK, checks that the next intent opens
 * "Opportunities1", and relaunches MainActivity until its list shows rows. Form fields are found
 * by hint through field, by tag through tagged, or by walking the view tree with find, and lookup
 * values are picked from the dialog's lookUpLV list. Server state is read and changed through
 * server.records("opportunities"), with saved locating a record by its opportunity_name.
 */
package com.RaldaVex.suticrm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.RaldaVex.suticrm.acivities.CreateNewOpportunityActivity;
import com.RaldaVex.suticrm.acivities.UpdateOppActivity;
import com.RaldaVex.suticrm.fragments.leads.OpportunitiesFragment;
import com.RaldaVex.suticrm.models.AccountsModel;
import com.RaldaVex.suticrm.models.DropDownModel;
import com.RaldaVex.suticrm.models.OpportunityModel;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

/** Opportunities: list, create (with the quick-add account), edit and delete, from the drawer. */
public class OpportunitiesTest extends AppTestBase {

    @Test
    public void aNewOpportunityIsSavedAndListed() {
        MainActivity main = openMain();
        CreateNewOpportunityActivity create = openCreate(main);
        text(field(create, "Opportunity Name*"), "Cloud Migration");
        // Account and product are chosen from lookup dialogs, reached through fields tagged with
        // those names.
        pick(create, tagged(create, "Account"), "Globex Ltd");
        pick(create, tagged(create, "Product Interested"), "Training Day");
        text(field(create, "Deal Size"), "2400");
        select(create, "Proposal");
        // Choosing the Proposal stage fills Probability with 50 on the form, before anything is
        // saved.
        assertEquals("50", field(create, "Probability").getText().toString());
        click(create.findViewById(R.id.saveRL));
        // The new opportunity is expected as the first row of the relaunched list.
        OpportunityModel row = listedRows(afterOk(create, "Opportunity has been created successfully")).get(0);
        assertEquals("Cloud Migration", row.getOppName());
        assertEquals("Training Day", row.getProductInterested());
        assertEquals("2400", row.getDealSize());
        JsonObject saved = saved("Cloud Migration");
        // Joining account, stage, confidence and assigned user with '|' lets one assertion check
        // all four server values.
        assertEquals("Globex Ltd|Proposal|50|Admin User", saved.get("account").getAsString() + "|" + saved.get("stage").getAsString()
                + "|" + saved.get("confidence").getAsString() + "|" + saved.get("assigned_to").getAsString());
    }

    @Test
    public void theEditTabUpdatesTheOpportunityWithTheStagesProbability() {
        UpdateOppActivity update = openUpdate(openMain(), "Website Redesign");
        TabLayout tabs = (TabLayout) update.findViewById(R.id.tabs);
        // The update screen has three tabs, with Notes as the second one.
        assertEquals(3, tabs.getTabCount());
        assertEquals("Notes", tabs.getTabAt(1).getText());
        // Moving the pager to the third page and idling builds that page, so its "Tasks" label can
        // be found in the view tree.
        update.viewPager.setCurrentItem(2);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(find(update.getWindow().getDecorView(), v -> v instanceof TextView && "Tasks".equals(((TextView) v).getText().toString())).isEmpty());
        update.viewPager.setCurrentItem(0);
        text(field(update, "Opportunity Name*"), "Website Relaunch");
        select(update, "Negotiation");
        // The probability follows the stage change asynchronously, so the test waits for 75
        // instead of asserting at once.
        waitUntil("the stage's probability", () -> "75".equals(field(update, "Probability").getText().toString()));
        click(update.findViewById(R.id.updateBtnLL));
        List<String> rows = names(afterOk(update, "Opportunity has been updated successfully"));
        assertTrue(rows.contains("Website Relaunch"));
        assertFalse(rows.contains("Website Redesign"));
        // Both values are read from the record that now carries the new name, which shows the
        // rename reached the server.
        assertEquals("Negotiation 75", saved("Website Relaunch").get("stage").getAsString() + " " + saved("Website Relaunch").get("confidence").getAsString());
    }

    @Test
    public void anUpdateAfterTheActivitiesTabSendsTheFormOnScreenAndKeepsTheCurrencyAndDescription() {
        // The currency and description are set on the server record before the screen opens, so
        // the later update must send them back unchanged.
        saved("Website Redesign").addProperty("currency", "2");
        saved("Website Redesign").addProperty("description", "Phase two");
        UpdateOppActivity update = openUpdate(openMain(), "Website Redesign");
        TabLayout tabs = (TabLayout) update.findViewById(R.id.tabs);
        // through Notes, as a swipe goes: the edit tab's view is dropped and built again on return
        tabs.getTabAt(1).select();
        tabs.getTabAt(2).select();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The activities tab has loaded records, so its empty-state text is hidden.
        assertEquals(View.GONE, update.findViewById(R.id.noActivitiesTV).getVisibility());
        tabs.getTabAt(0).select();
        // The edit tab is built again on return, so the field must be looked up anew before
        // typing.
        waitUntil("the edit tab again", () -> field(update, "Opportunity Name*") != null);
        text(field(update, "Opportunity Name*"), "Website Relaunch");
        click(update.findViewById(R.id.updateBtnLL));
        afterOk(update, "Opportunity has been updated successfully");
        assertEquals("2 Phase two", saved("Website Relaunch").get("currency").getAsString() + " " + saved("Website Relaunch").get("description").getAsString());
    }

    @Test
    public void theListIsSearchedAndFiltered() {
        MainActivity main = openMain();
        openList(main);
        EditText search = (EditText) main.findViewById(R.id.inputSearch);
        shadowOf(main).setCurrentFocus(search);
        search.setText("acme");
        click(main.findViewById(R.id.searchButton));
        // "acme" matches only one opportunity.
        waitUntil("the search results", () -> names(main).equals(Arrays.asList("Website Redesign")));
        click(main.findViewById(R.id.cleartext));
        // The clear icon restores both records.
        waitUntil("the whole list", () -> names(main).size() == 2);
        search.setText("acme");
        click(main.findViewById(R.id.searchButton));
        waitUntil("the search results again", () -> names(main).equals(Arrays.asList("Website Redesign")));
        search.setText(""); // deleted by hand, not with the clear icon
        // Emptying the box by hand must give the full list once, in this order, with no record
        // repeated.
        waitUntil("each record once", () -> names(main).equals(Arrays.asList("Support Renewal", "Website Redesign")));
        click(main.findViewById(R.id.filter));
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Taps the popup entry whose text is exactly "Closed Opportunities".
        click(find(popup, v -> v instanceof TextView && "Closed Opportunities".equals(((TextView) v).getText().toString())).get(0));
        waitUntil("the closed ones", () -> names(main).equals(Arrays.asList("Support Renewal")));
        // The total label reads as filter name, then shown count "of" total.
        assertEquals("Closed Opportunities 1 of 1", ((TextView) main.findViewById(R.id.totalDataTV)).getText().toString());
    }

    @Test
    public void theEditTabDeletesTheOpportunity() {
        UpdateOppActivity update = openUpdate(openMain(), "Support Renewal");
        click(update.findViewById(R.id.deleteBtnLL));
        // Deletion asks for confirmation in a dialog, and okBtn confirms it.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.okBtn));
        List<String> rows = names(afterOk(update, "Opportunity has been deleted successfully"));
        // One of the two seeded opportunities is left.
        assertEquals(1, rows.size());
        assertFalse(rows.contains("Support Renewal"));
    }

    @Test
    public void anAccountAddedFromTheFormIsSavedWithTheOpportunityAndListedAmongTheAccounts() {
        MainActivity main = openMain();
        CreateNewOpportunityActivity create = openCreate(main);
        EditText account = tagged(create, "Account");
        // The add-account button is taken to be the first ImageView three parents above the
        // Account field, so this depends on that layout's nesting.
        click(find((View) account.getParent().getParent().getParent(), v -> v instanceof ImageView).get(0));
        waitUntil("the new account dialog", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.enterAccountET) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.enterAccountET)).setText("Initech");
        click(dialog.findViewById(R.id.saveAccountsTV));
        waitUntil("the account", () -> "Account has been created successfully".equals(ShadowToast.getTextOfLatestToast()));
        // A successful quick add fills the Account field with the new account's name.
        assertEquals("Initech", account.getText().toString());
        text(field(create, "Opportunity Name*"), "Printer Fleet");
        text(field(create, "Deal Size"), "900");
        click(create.findViewById(R.id.saveRL));
        MainActivity listed = afterOk(create, "Opportunity has been created successfully");
        assertEquals("Printer Fleet", names(listed).get(0));
        openFromDrawer(listed, "Accounts");
        ListView accounts = (ListView) listed.findViewById(R.id.addressBookListView);
        // The same list id serves both the opportunity and account screens, so the wait also
        // checks that the item is an AccountsModel before casting it.
        waitUntil("the accounts list", () -> accounts.getAdapter() != null && accounts.getAdapter().getCount() > 0
                && accounts.getAdapter().getItem(0) instanceof AccountsModel);
        // The account added from the form is the first row of the accounts list.
        assertEquals("Initech", ((AccountsModel) accounts.getAdapter().getItem(0)).getAccountName());
    }

    @Test
    public void savingWithoutANameIsRefusedOnTheForm() {
        MainActivity main = openMain();
        CreateNewOpportunityActivity create = openCreate(main);
        text(field(create, "Deal Size"), "100");
        click(create.findViewById(R.id.saveRL));
        // The refusal comes as a toast, and no screen is started, so the list keeps its two rows.
        assertEquals("please enter Opportunity name", ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(create).peekNextStartedActivity() == null);
        assertEquals(2, listedRows(main).size());
    }

    // ---- helpers ----

    /** The server's opportunity named name. */
    private JsonObject saved(String name) {
        for (JsonObject record : server.records("opportunities")) {
            if (name.equals(record.get("opportunity_name").getAsString())) {
                return record;
            }
        }
        throw new AssertionError("no opportunity " + name);
    }

    /**
     * Opens Opportunities from the drawer and waits until the list shows at least one row.
     */
    private static OpportunitiesFragment openList(MainActivity main) {
        OpportunitiesFragment list = (OpportunitiesFragment) openFromDrawer(main, "Opportunities");
        waitUntil("the opportunity list", () -> !listedRows(main).isEmpty());
        return list;
    }

    /** The rows the opportunity list of main shows. */
    private static List<OpportunityModel> listedRows(MainActivity main) {
        List<OpportunityModel> rows = new ArrayList<>();
        ListView list = (ListView) main.findViewById(R.id.addressBookListView);
        ListAdapter adapter = list == null ? null : list.getAdapter();
        for (int i = 0; adapter != null && list.getVisibility() == View.VISIBLE && i < adapter.getCount(); i++) {
            rows.add((OpportunityModel) adapter.getItem(i));
        }
        return rows;
    }

    private static List<String> names(MainActivity main) {
        List<String> names = new ArrayList<>();
        for (OpportunityModel row : listedRows(main)) {
            names.add(row.getOppName());
        }
        return names;
    }

    private static CreateNewOpportunityActivity openCreate(MainActivity main) {
        openList(main);
        click(main.findViewById(R.id.createIcon));
        CreateNewOpportunityActivity create = launch(CreateNewOpportunityActivity.class, nextStarted(main));
        waitUntil("the form", () -> tagged(create, "Account") != null);
        return create;
    }

    private static UpdateOppActivity openUpdate(MainActivity main, String name) {
        openList(main);
        ListView list = (ListView) main.findViewById(R.id.addressBookListView);
        // name must be listed, because indexOf gives -1 otherwise and that position would be
        // passed on to getView.
        int position = names(main).indexOf(name);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        UpdateOppActivity update = launch(UpdateOppActivity.class, nextStarted(main));
        // The update screen counts as ready once a TextInputLayout with the hint "Opportunity
        // Name*" exists.
        waitUntil("the edit tab", () -> !find(update.getWindow().getDecorView(),
                v -> v instanceof TextInputLayout && "Opportunity Name*".equals(String.valueOf(((TextInputLayout) v).getHint()))).isEmpty());
        return update;
    }

    /** Taps OK on the success alert with this message; the main screen the app then opens, listed. */
    private MainActivity afterOk(Activity screen, String message) {
        // The alert is matched on its message, so an older alert with other text does not end the
        // wait.
        waitUntil(message, () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && message.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        Intent next = nextStarted(screen);
        // Every success path here returns to MainActivity with the Opportunities fragment named by
        // this extra.
        assertEquals("Opportunities1", next.getStringExtra("opening_fragment"));
        MainActivity main = launch(MainActivity.class, next);
        waitUntil("the list", () -> !listedRows(main).isEmpty());
        return main;
    }

    /**
     * Depth-first and pre-order: root is tested before its children, and every matching view is
     * returned in that order.
     */
    private static List<View> find(View root, Predicate<View> test) {
        List<View> found = new ArrayList<>();
        if (test.test(root)) {
            found.add(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(find(((ViewGroup) root).getChildAt(i), test));
            }
        }
        return found;
    }

    /**
     * Returns the first EditText whose tag equals tag, or null if none has that tag.
     */
    private static EditText tagged(Activity screen, String tag) {
        List<View> found = find(screen.getWindow().getDecorView(), v -> v instanceof EditText && tag.equals(v.getTag()));
        return found.isEmpty() ? null : (EditText) found.get(0);
    }

    private static void text(EditText field, String value) {
        field.setText(value);
    }

    /** Selects the pipeline stage named stage in the form's spinner. */
    private static void select(Activity screen, String stage) {
        // The stage spinner is the Spinner whose MaterialSpinner hint reads "Pipeline Stage".
        Spinner spinner = (Spinner) find(screen.getWindow().getDecorView(), v -> v instanceof Spinner
                && "Pipeline Stage".equals(String.valueOf(((fr.ganfra.materialspinner.MaterialSpinner) v).getHint()))).get(0);
        for (int row = 0; row < spinner.getAdapter().getCount(); row++) {
            Object item = spinner.getAdapter().getItem(row);
            // Rows are matched on DropDownModel's category. The loop does not stop, so if several
            // rows match, the last one stays selected.
            if (item instanceof DropDownModel && ((DropDownModel) item).getCategory().equals(stage)) {
                spinner.setSelection(row);
            }
        }
        // Idling the looper lets the spinner's selection listener run, which updates Probability.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** The rows of the lookup dialog on screen. */
    private static List<String> lookupNames() {
        List<String> names = new ArrayList<>();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = dialog == null ? null : dialog.findViewById(R.id.lookUpLV);
        for (int i = 0; list != null && list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            // Each row is rendered with getView and its product_list_item text is read, so the
            // names follow adapter order.
            names.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.product_list_item)).getText().toString());
        }
        return names;
    }

    /** Taps field, waits for its lookup dialog and picks the row named name. */
    private static void pick(Activity screen, EditText field, String name) {
        click(field);
        // Waits until the dialog lists name, so the index found next is not -1.
        waitUntil("the lookup of " + field.getTag(), () -> lookupNames().contains(name));
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.lookUpLV);
        int position = lookupNames().indexOf(name);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void aRowOpensAfterAnotherRowFailedToOpen() {
        MainActivity main = openMain();
        openList(main);
        // The record is removed from the server after the list has loaded, so the row is still
        // shown but opening it fails with "Opportunity not found".
        server.records("opportunities").remove(saved("Support Renewal"));
        ListView list = (ListView) main.findViewById(R.id.addressBookListView);
        int gone = names(main).indexOf("Support Renewal");
        list.performItemClick(list.getAdapter().getView(gone, null, list), gone, gone);
        waitUntil("the alert", () -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && "Opportunity not found".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        // After the alert is dismissed, tapping another row must still start UpdateOppActivity.
        int other = names(main).indexOf("Website Redesign");
        list.performItemClick(list.getAdapter().getView(other, null, list), other, other);
        assertEquals(UpdateOppActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }
}
