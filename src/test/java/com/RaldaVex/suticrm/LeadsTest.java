/*
 * Drives the leads screens end to end against the inherited server store. Each test seeds records
 * through server.records, opens the leads list from the drawer, and clicks through the create,
 * edit, qualify and lookup screens, then checks both the visible rows and the stored JSON. A click
 * that starts a screen is captured with nextStarted and brought up with launch, so a test needs
 * the previous screen's intent before it can act on the next one. Asynchronous work is awaited
 * with waitUntil polling a condition, and alerts are matched by their text through latestMessage
 * before confirm taps their positive button.
 */
package com.RaldaVex.suticrm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.RaldaVex.suticrm.acivities.CreateNewLeadActivity;
import com.RaldaVex.suticrm.acivities.EditLeadActivity;
import com.RaldaVex.suticrm.acivities.QualifiedLeadViewActivity;
import com.RaldaVex.suticrm.acivities.QualifyLeadActivity;
import com.RaldaVex.suticrm.fragments.leads.ContactsList;
import com.RaldaVex.suticrm.fragments.leads.LeadsList;
import com.RaldaVex.suticrm.models.ContactsModel;
import com.RaldaVex.suticrm.models.LeadsModel;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;

import fr.ganfra.materialspinner.MaterialSpinner;

/** Leads: the list, creating, editing, deleting and qualifying a lead. */
public class LeadsTest extends AppTestBase {

    /** The leads list opened from the drawer, with its first page shown. */
    private MainActivity openLeads() {
        MainActivity main = openMain();
        assertTrue(openFromDrawer(main, "Leads") instanceof LeadsList);
        // The header stays empty until the first page arrives, so a non-empty header marks the end
        // of loading even when the list has no rows.
        waitUntil("the leads list", () -> header(main).length() > 0);
        return main;
    }

    /** The list's header: the filter's name, the loaded count and the total. */
    private static String header(Activity activity) {
        return ((TextView) activity.findViewById(R.id.totalleadsCount)).getText().toString();
    }

    private static ListView rows(Activity activity) {
        return (ListView) activity.findViewById(R.id.addressBookListView);
    }

    /**
     * The adapter must already be set and position must be below its count, so callers wait for
     * the rows before reading one.
     */
    private static LeadsModel row(Activity activity, int position) {
        return (LeadsModel) rows(activity).getAdapter().getItem(position);
    }

    /** Adds a lead to the server as leads/save stores one. */
    private JsonObject seedLead(String first, String last, String company, String email) {
        JsonObject lead = new JsonObject();
        // The id and reference are fixed, so each test calls this at most once and the seeded lead
        // is always the list's first row.
        lead.addProperty("id", "900");
        lead.addProperty("refNumber", "L900");
        lead.addProperty("ownerId", "1");
        // LocalDate.toString gives the ISO year-month-day form.
        lead.addProperty("createdDate", java.time.LocalDate.now().toString());
        lead.addProperty("isQualify", "N");
        lead.addProperty("first_name", first);
        lead.addProperty("last_name", last);
        lead.addProperty("company_name", company);
        lead.addProperty("lead_status", "1");
        lead.addProperty("email", email);
        // leadEmail and leadEmailOpt are parallel one-entry arrays: the single address and an opt
        // flag of 0 at the same index.
        JsonArray emails = new JsonArray();
        emails.add(email);
        lead.add("leadEmail", emails);
        JsonArray opts = new JsonArray();
        opts.add(0);
        lead.add("leadEmailOpt", opts);
        server.records("leads").add(lead);
        return lead;
    }

    /**
     * Depth-first search for the first MaterialSpinner whose hint equals hint. String.valueOf
     * turns a null hint into the text "null", so a spinner without a hint is skipped without
     * throwing.
     */
    private static MaterialSpinner spinner(View view, String hint) {
        if (view instanceof MaterialSpinner && hint.equals(String.valueOf(((MaterialSpinner) view).getHint()))) {
            return (MaterialSpinner) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                MaterialSpinner found = spinner(((ViewGroup) view).getChildAt(i), hint);
                if (found != null) {
                    return found;
                }
            }
        }
        // Reached for a leaf that is not a match or a group with no match. saveLovelace uses the
        // result directly, so a missing spinner ends the test with a NullPointerException.
        return null;
    }

    private static EditText waitForField(Activity activity, String hint) {
        View root = activity.getWindow().getDecorView();
        // field, inherited from the base class, is called again after the wait because waitUntil
        // takes only a condition and returns nothing.
        waitUntil("the field " + hint, () -> field(root, hint) != null);
        return field(root, hint);
    }

    /** The message of the dialog shown last (an app or a support alert), or null. */
    private static String latestMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // No dialog, or a dialog without the platform message view, gives null. Callers compare
        // with message.equals(...), so a null result just keeps them waiting.
        TextView message = dialog == null ? null : (TextView) dialog.findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }

    /** Waits for the alert with this message and taps its positive button. */
    private static void confirm(String message) {
        waitUntil("the alert " + message, () -> message.equals(latestMessage()));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The latest dialog can be a framework AlertDialog or a support-library one, and the two
        // types share no getButton, so the cast follows the runtime type. Any other dialog fails
        // the second cast.
        click(dialog instanceof android.app.AlertDialog
                ? ((android.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE)
                : ((android.support.v7.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /** The main screen paused and resumed, as when the user comes back to it from another screen. */
    private static void returnTo(MainActivity main) {
        // Pausing and resuming the same instance runs the resume path without stopping the
        // activity. The tests rely on this to make the list fetch its rows again.
        ShadowInstrumentation.getInstrumentation().callActivityOnPause(main);
        ShadowInstrumentation.getInstrumentation().callActivityOnResume(main);
    }

    private CreateNewLeadActivity openCreate(MainActivity main) {
        click(main.findViewById(R.id.createIcon));
        // nextStarted takes the intent that the create icon started, and launch builds the form
        // from it.
        CreateNewLeadActivity create = launch(CreateNewLeadActivity.class, nextStarted(main));
        // The form is only ready once its required last-name field exists, so callers can fill it
        // right away.
        waitForField(create, "Last Name*");
        return create;
    }

    /** The lead of the list's first row opened, with its edit form loaded. */
    private EditLeadActivity openFirstLead(MainActivity main) {
        // A click at position 0 with no view. The list's listener picks the screen: the edit form
        // for an unqualified lead, and QualifiedLeadViewActivity once the lead is qualified.
        rows(main).performItemClick(null, 0, 0);
        EditLeadActivity edit = launch(EditLeadActivity.class, nextStarted(main));
        waitForField(edit, "Last Name*");
        return edit;
    }

    /** Fills the create form's required fields for Lovelace of Engines Ltd with the given email and saves it. */
    private void saveLovelace(CreateNewLeadActivity create, String email) {
        View form = create.getWindow().getDecorView();
        field(form, "Last Name*").setText("Lovelace");
        field(form, "Company Name*").setText("Engines Ltd");
        field(form, "Email").setText(email);
        // Spinner position 2 is sent as lead_status "2", as aCreatedLeadIsSavedAndListed checks.
        spinner(form, "Lead Status*").setSelection(2);
        click(create.findViewById(R.id.saveLead));
        confirm("Lead has been created successfully");
    }

    @Test
    public void aCreatedLeadIsSavedAndListed() {
        MainActivity main = openLeads();
        CreateNewLeadActivity create = openCreate(main);
        View form = create.getWindow().getDecorView();
        field(form, "First Name").setText("Ada");
        saveLovelace(create, "ada@engines.example");
        // After the success alert's positive button, the create form is expected to be finishing.
        assertTrue(create.isFinishing());

        returnTo(main);
        // Right after resume the adapter can still be null, so it is checked before counting.
        // Exactly one row means the new lead came back from the server.
        waitUntil("the new row", () -> rows(main).getAdapter() != null && rows(main).getAdapter().getCount() == 1);
        assertEquals("Lovelace", row(main, 0).getLastName());
        assertEquals("ada@engines.example", row(main, 0).getEmail());
        JsonObject saved = server.records("leads").get(0);
        // No Assigned To pick was made, and the saved owner is "1", the same ownerId that seedLead
        // writes.
        assertEquals("1", saved.get("ownerId").getAsString());
        assertEquals("2", saved.get("lead_status").getAsString());
    }

    @Test
    public void aLeadWithoutStatusIsNotSentAndOneWithoutLastNameIsRefused() {
        CreateNewLeadActivity create = openCreate(openLeads());
        View form = create.getWindow().getDecorView();
        field(form, "Company Name*").setText("Engines Ltd");
        field(form, "Email").setText("ada@engines.example");
        click(create.findViewById(R.id.saveLead));
        // Without a status the app stops before any request: a toast appears and the leads store
        // stays empty.
        assertEquals("Please select Lead Status", ShadowToast.getTextOfLatestToast());
        assertTrue(server.records("leads").isEmpty());

        // With a status chosen, the request is sent. The server's validation text comes back in an
        // alert, trailing newline included, and nothing is stored.
        spinner(form, "Lead Status*").setSelection(3);
        click(create.findViewById(R.id.saveLead));
        waitUntil("the server's refusal", () -> "Last Name is required\n".equals(latestMessage()));
        assertTrue(server.records("leads").isEmpty());
    }

    @Test
    public void anOpenedLeadIsUpdatedAndTheListShowsTheChange() {
        seedLead("Grace", "Hopper", "Navy", "grace@navy.example");
        MainActivity main = openLeads();
        EditLeadActivity edit = openFirstLead(main);
        EditText lastName = field(edit.getWindow().getDecorView(), "Last Name*");
        // The form is filled from the seeded record's last_name.
        assertEquals("Hopper", lastName.getText().toString());
        lastName.setText("Hopper-Murray");
        click(edit.findViewById(R.id.updateLead));
        confirm("Lead has been updated successfully");

        returnTo(main);
        // The row is matched by value rather than count, because the one row exists both before
        // and after the reload.
        waitUntil("the changed row", () -> "Hopper-Murray".equals(row(main, 0).getLastName()));
    }

    @Test
    public void aDeletedLeadLeavesTheList() {
        seedLead("Grace", "Hopper", "Navy", "grace@navy.example");
        MainActivity main = openLeads();
        EditLeadActivity edit = openFirstLead(main);
        click(edit.findViewById(R.id.deleteLead));
        // Deleting takes two alerts in order: the question, then the result. The second is only
        // shown once the first is accepted.
        confirm("Are you sure you want to delete the Lead and the associated records ?");
        confirm("Lead has been deleted successfully");
        assertTrue(edit.isFinishing());
        assertTrue(server.records("leads").isEmpty());

        returnTo(main);
        // An empty result may leave the adapter unset rather than empty, so either state ends the
        // wait.
        waitUntil("the empty list", () -> rows(main).getAdapter() == null || rows(main).getAdapter().getCount() == 0);
    }

    @Test
    public void theOwnerIsChangedFromTheAssignedToLookup() {
        seedLead("Grace", "Hopper", "Navy", "grace@navy.example");
        EditLeadActivity edit = openFirstLead(openLeads());
        // Tapping the Assigned To field opens a lookup dialog. Its list view only appears once the
        // employees are loaded, hence the two-part wait.
        click(field(edit.getWindow().getDecorView(), "Assigned To*"));
        waitUntil("the employees", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.lookUpLV) != null);
        ListView employees = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lookUpLV);
        // getView builds row 1 so the click passes a real view. The employee at position 1 is
        // stored as ownerId "2".
        View salesRep = employees.getAdapter().getView(1, null, employees);
        employees.performItemClick(salesRep, 1, 0);
        // Picking an employee asks for confirmation before the owner changes, then reports the
        // change in a second alert.
        confirm("Shift to employee Sales Rep");
        confirm("Owner has been changed successfully");
        // After the change the edit screen starts another screen whose intent carries
        // opening_fragment "Leads".
        assertEquals("Leads", nextStarted(edit).getStringExtra("opening_fragment"));
        assertEquals("2", server.records("leads").get(0).get("ownerId").getAsString());
    }

    @Test
    public void aQualifiedLeadBecomesAnAccountAContactAndAnOpportunity() {
        seedLead("Grace", "Hopper", "Navy", "grace@navy.example");
        MainActivity main = openLeads();
        EditLeadActivity edit = openFirstLead(main);
        click(edit.findViewById(R.id.qualifyLead));
        // Kept so the qualify screen's result can later be delivered against this same request.
        Intent qualifyIntent = nextStarted(edit);
        QualifyLeadActivity qualify = launch(QualifyLeadActivity.class, qualifyIntent);
        EditText name = (EditText) qualify.findViewById(R.id.opportunityName);
        // The opportunity name starts out as the lead's company name.
        assertEquals("Navy", name.getText().toString());
        name.setText("Navy compilers");
        // Posted work from the name change runs before the stage is chosen.
        shadowOf(Looper.getMainLooper()).idle();
        ((MaterialSpinner) qualify.findViewById(R.id.pipeLineSpinner)).setSelection(2);
        EditText probability = (EditText) qualify.findViewById(R.id.probability);
        waitUntil("the stage's probability", () -> "25".equals(probability.getText().toString()));
        ((EditText) qualify.findViewById(R.id.dealSize)).setText("5000");
        click(qualify.findViewById(R.id.qualifyLeadbtn));
        confirm("Lead has been qualified successfully");
        // Robolectric does not return activity results by itself, so the qualify screen's result
        // intent is handed to the edit screen, which then finishes.
        shadowOf(edit).receiveResult(qualifyIntent, Activity.RESULT_OK, shadowOf(qualify).getResultIntent());
        assertTrue(edit.isFinishing());

        // Other records can already exist in each store, so the one that qualification created is
        // read from the end.
        JsonObject opportunity = server.records("opportunities").get(server.records("opportunities").size() - 1);
        assertEquals("Navy compilers", opportunity.get("opportunity_name").getAsString());
        assertEquals("Qualification", opportunity.get("stage").getAsString());
        assertEquals("5000", opportunity.get("expected_product_Revenue").getAsString());
        JsonObject account = server.records("accounts").get(server.records("accounts").size() - 1);
        assertEquals("Navy", account.get("account_name").getAsString());

        returnTo(main);
        // Qualifying switches the row's isQualify from the seeded "N" to "Y".
        waitUntil("the qualified row", () -> "Y".equals(row(main, 0).getIsQualify()));
        rows(main).performItemClick(null, 0, 0);
        QualifiedLeadViewActivity view = launch(QualifiedLeadViewActivity.class, nextStarted(main));
        TextView contact = (TextView) view.findViewById(R.id.contactReff);
        // The qualified view fills its links after a load. The contact is shown as first and last
        // name, and the opportunity by the name given on the qualify screen.
        waitUntil("the qualified lead's links", () -> "Grace Hopper".equals(contact.getText().toString()));
        assertEquals("Navy compilers", ((TextView) view.findViewById(R.id.opportunityReff)).getText().toString());

        // The contacts list reuses the same list view id, so rows(main) now reads contacts. The
        // contact made from the lead is expected at position 0.
        assertTrue(openFromDrawer(main, "Contacts") instanceof ContactsList);
        waitUntil("the contacts list with the new contact", () -> rows(main).getAdapter() != null
                && "Hopper".equals(((ContactsModel) rows(main).getAdapter().getItem(0)).getLastName()));
    }

    /** A stage that the probability service refuses shows the service's message. */
    @Test
    public void aRefusedStageProbabilityShowsTheServiceMessage() {
        seedLead("Grace", "Hopper", "Navy", "grace@navy.example");
        EditLeadActivity edit = openFirstLead(openLeads());
        click(edit.findViewById(R.id.qualifyLead));
        QualifyLeadActivity qualify = launch(QualifyLeadActivity.class, nextStarted(edit));
        // The stage is removed after the qualify screen has loaded its stages, so the spinner
        // still offers it but the probability request for it fails.
        server.records("stages").removeIf(stage -> stage.get("id").getAsString().equals("2"));
        ((MaterialSpinner) qualify.findViewById(R.id.pipeLineSpinner)).setSelection(2);
        waitUntil("the probability alert", () -> "Stage not found".equals(latestMessage()));
    }

    @Test
    public void aLeadWhoseEmailDomainHasSeveralPartsIsSaved() {
        // A domain with two dots passes the form's email check and is stored unchanged in email.
        saveLovelace(openCreate(openLeads()), "ada@mail.engines.example");
        assertEquals("ada@mail.engines.example", server.records("leads").get(0).get("email").getAsString());
    }

    @Test
    public void theEmployeeTappedInASearchedAssignedToListOwnsTheNewLead() {
        CreateNewLeadActivity create = openCreate(openLeads());
        View form = create.getWindow().getDecorView();
        click(field(form, "Assigned To*"));
        waitUntil("the employees", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.lookUpLV) != null);
        Dialog lookup = ShadowDialog.getLatestDialog();
        ListView employees = (ListView) lookup.findViewById(R.id.lookUpLV);
        ((EditText) lookup.findViewById(R.id.searchBox)).setText("Sales");
        click(lookup.findViewById(R.id.searchBtn));
        waitUntil("the one match", () -> employees.getAdapter().getCount() == 1);
        // Position 0 of the filtered list is the only match.
        employees.performItemClick(employees.getAdapter().getView(0, null, employees), 0, 0);
        // Picking fills the field with the employee's name, and the saved lead carries that
        // employee's id, "2".
        assertEquals("Sales Rep", field(form, "Assigned To*").getText().toString());
        saveLovelace(create, "ada@engines.example");
        assertEquals("2", server.records("leads").get(0).get("ownerId").getAsString());
    }

    @Test
    public void anEmailOnASubdomainIsAcceptedWhenALeadIsUpdated() {
        seedLead("Grace", "Hopper", "Navy", "grace@navy.example");
        EditLeadActivity edit = openFirstLead(openLeads());
        field(edit.getWindow().getDecorView(), "Email").setText("grace@mail.navy-yard.example");
        click(edit.findViewById(R.id.updateLead));
        confirm("Lead has been updated successfully");
        // The check reads leadEmail[0], where the update stores the first address, with a
        // subdomain and a hyphen kept intact.
        assertEquals("grace@mail.navy-yard.example",
                server.records("leads").get(0).get("leadEmail").getAsJsonArray().get(0).getAsString());
    }
}
