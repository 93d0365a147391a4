/*
 * Exercises a lead's notes and activities tabs and the products list against the inherited server
 * store. seedLead stores lead 900, optionally with one note linked to it. openLeadTab walks from
 * the main screen through the leads list into the lead's edit screen and selects a tab. Each test
 * then acts on that tab and checks both the server's notes store and the on-screen list. The edit
 * screen is built through a controller kept in leadScreen, so tests can recreate it as on
 * rotation. Alerts are awaited by their message through waitForMessage.
 */
package com.RaldaVex.suticrm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.RaldaVex.suticrm.acivities.EditLeadActivity;
import com.RaldaVex.suticrm.fragments.leads.ProductsFragment;
import com.RaldaVex.suticrm.utils.CRMSharedPreferences;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** A record's notes and activities tabs (on a lead), and the products list. */
public class NotesTest extends AppTestBase {

    /** The lead's screen that openLeadTab opened last. */
    private ActivityController<EditLeadActivity> leadScreen;

    /** Adds lead 900 to the server, with one note when subject is not null. */
    private void seedLead(String subject) {
        // Only the fields the list and form need are set, with the fixed id 900 that notes and
        // tasks point to.
        JsonObject lead = new JsonObject();
        lead.addProperty("id", "900");
        lead.addProperty("refNumber", "L900");
        lead.addProperty("ownerId", "1");
        lead.addProperty("createdDate", java.time.LocalDate.now().toString());
        lead.addProperty("last_name", "Stone");
        lead.addProperty("lead_status", "1");
        server.records("leads").add(lead);
        if (subject != null) {
            JsonObject note = new JsonObject();
            // Each pair is a field name and its value. Module "1" with recordId "900" ties the
            // note to the seeded lead, the same pair a newly saved note is checked to carry.
            for (String[] pair : new String[][]{{"noteId", "901"}, {"reference", "NOTE-901"}, {"module", "1"},
                    {"recordId", "900"}, {"subject", subject}, {"notes", "Call back on Monday"},
                    {"createdBy", "Admin User"}, {"modifiedBy", "Admin User"}, {"modifiedDate", "2024-01-02"}}) {
                note.addProperty(pair[0], pair[1]);
            }
            server.records("notes").add(note);
        }
    }

    /** Opens the lead from the leads list, waits for its form and shows the tab at position. */
    private EditLeadActivity openLeadTab(int position) {
        MainActivity main = openMain();
        openFromDrawer(main, "Leads");
        ListView rows = (ListView) main.findViewById(R.id.addressBookListView);
        // Exactly one row, the seeded lead, must be showing before it is clicked.
        waitUntil("the leads list", () -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1);
        rows.performItemClick(null, 0, 0);
        // Built with a controller instead of launch so leadScreen can recreate it later. setup
        // runs the activity up to resumed and visible.
        leadScreen = Robolectric.buildActivity(EditLeadActivity.class, nextStarted(main)).setup();
        EditLeadActivity lead = leadScreen.get();
        // The lead's activities list saved in shared preferences is polled until it reads as a
        // JSON array, which is taken as the form having loaded.
        waitUntil("the lead's form", () -> CRMSharedPreferences.getLeadsActivitiesList(lead).startsWith("["));
        ((TabLayout) lead.findViewById(R.id.tabs)).getTabAt(position).select();
        // Idling the main looper lets the tab switch build the tab's views before they are looked
        // up by id.
        shadowOf(Looper.getMainLooper()).idle();
        return lead;
    }

    private static ListView notes(EditLeadActivity lead) {
        return (ListView) lead.findViewById(R.id.savedNotesList);
    }

    /** The text of the row's view with this id, at position of the notes list. */
    private static String rowText(EditLeadActivity lead, int position, int id) {
        // A fresh row is built from the adapter rather than taken from the list's children, so
        // this works even when the list was never laid out.
        View row = notes(lead).getAdapter().getView(position, null, notes(lead));
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static void waitForMessage(String message) {
        // Only framework AlertDialogs are seen through this shadow lookup; the message is compared
        // as text.
        waitUntil("the message " + message, () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && message.equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
    }

    @Test
    public void aNoteAddedToALeadIsSavedAndListed() {
        seedLead(null);
        EditLeadActivity lead = openLeadTab(1);
        // Tab 1 is the notes tab. With no seeded note, its list starts empty.
        assertEquals(0, notes(lead).getAdapter().getCount());
        ((EditText) lead.findViewById(R.id.titleTET)).setText("First call");
        ((EditText) lead.findViewById(R.id.contentTET)).setText("Wants a demo");
        click(lead.findViewById(R.id.saveBtn));
        waitForMessage("Note saved successfully");
        JsonObject note = server.records("notes").get(0);
        // The new note is tied to the lead by module "1" and recordId "900".
        assertEquals("1", note.get("module").getAsString());
        assertEquals("900", note.get("recordId").getAsString());
        assertEquals("First call", note.get("subject").getAsString());
        assertEquals(1, notes(lead).getAdapter().getCount());
        assertEquals("First call", rowText(lead, 0, R.id.titleValue));
        assertEquals("Wants a demo", rowText(lead, 0, R.id.noteValue));
        // A successful save clears the content box.
        assertEquals("", ((EditText) lead.findViewById(R.id.contentTET)).getText().toString());
    }

    /** The lead's screen recreated as on rotation saves a note to the lead. */
    @Test
    public void aLeadsScreenRecreatedAsOnRotationStillSavesANote() {
        seedLead(null);
        openLeadTab(1);
        // recreate destroys the activity and builds a new one, so lead is fetched from leadScreen
        // again. The save must still carry the lead's id, 900.
        leadScreen.recreate();
        EditLeadActivity lead = leadScreen.get();
        ((EditText) lead.findViewById(R.id.contentTET)).setText("Wants a demo");
        click(lead.findViewById(R.id.saveBtn));
        waitForMessage("Note saved successfully");
        assertEquals("900", server.records("notes").get(0).get("recordId").getAsString());
        assertEquals(1, notes(lead).getAdapter().getCount());
    }

    @Test
    public void aNoteIsEditedFromItsRow() {
        seedLead("Old subject");
        EditLeadActivity lead = openLeadTab(1);
        assertEquals("Old subject", rowText(lead, 0, R.id.titleValue));
        // Clicking a row opens an edit dialog filled with that note's subject and content.
        notes(lead).performItemClick(null, 0, 0);
        Dialog edit = ShadowDialog.getLatestDialog();
        EditText subject = (EditText) edit.findViewById(R.id.titleEditTET);
        assertEquals("Old subject", subject.getText().toString());
        assertEquals("Call back on Monday", ((EditText) edit.findViewById(R.id.contentEditTET)).getText().toString());
        subject.setText("New subject");
        click(edit.findViewById(R.id.updateBtn));
        waitForMessage("Note updated successfully");
        assertEquals("New subject", server.records("notes").get(0).get("subject").getAsString());
        // The row shows the new subject without reopening the screen.
        assertEquals("New subject", rowText(lead, 0, R.id.titleValue));
    }

    @Test
    public void aNoteIsDeletedWithItsRowsIcon() {
        seedLead("Old subject");
        EditLeadActivity lead = openLeadTab(1);
        // populateItems lays out the list so that getChildAt(0) returns a real row, whose delete
        // icon must be visible to be clicked.
        shadowOf(notes(lead)).populateItems();
        View cross = notes(lead).getChildAt(0).findViewById(R.id.crossIcon);
        assertEquals(View.VISIBLE, cross.getVisibility());
        click(cross);
        waitForMessage("Note deleted successfully");
        assertTrue(server.records("notes").isEmpty());
        assertEquals(0, notes(lead).getAdapter().getCount());
    }

    @Test
    public void aNoteWithoutContentIsNotSent() {
        seedLead(null);
        EditLeadActivity lead = openLeadTab(1);
        ((EditText) lead.findViewById(R.id.titleTET)).setText("Only a title");
        click(lead.findViewById(R.id.saveBtn));
        // An empty content box produces this alert and no request, so the notes store stays empty.
        waitForMessage("Note content is required");
        assertTrue(server.records("notes").isEmpty());
    }

    @Test
    public void aLeadsActivitiesTabCountsItsTasks() {
        seedLead(null);
        JsonObject task = new JsonObject();
        task.addProperty("id", "950");
        task.addProperty("ownerId", "1");
        // relatedModule "1" and relatedId "900" link the task to the lead, as module and recordId
        // do for a note.
        task.addProperty("relatedModule", "1");
        task.addProperty("relatedId", "900");
        server.records("tasks").add(task);
        EditLeadActivity lead = openLeadTab(2);
        LinearLayout rows = (LinearLayout) lead.findViewById(R.id.mainLayout);
        // Tab 2 builds four rows. The first is labelled Tasks with its count, here "1" for the one
        // seeded task.
        assertEquals(4, rows.getChildCount());
        LinearLayout tasks = (LinearLayout) rows.getChildAt(0);
        assertEquals("Tasks", ((TextView) tasks.getChildAt(0)).getText().toString());
        assertEquals("1", ((TextView) tasks.getChildAt(1)).getText().toString());
        // With a task present, the no-activities text is hidden.
        assertEquals(View.GONE, lead.findViewById(R.id.noActivitiesTV).getVisibility());
    }

    /** The lead's screen recreated as on rotation still shows its activities tab. */
    @Test
    public void aLeadsScreenRecreatedAsOnRotationStillShowsItsActivities() {
        seedLead(null);
        openLeadTab(2);
        leadScreen.recreate();
        // After recreation, idling lets the selected tab rebuild its four rows.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, ((LinearLayout) leadScreen.get().findViewById(R.id.mainLayout)).getChildCount());
    }

    @Test
    public void theProductsListShowsTheProductsSavedAtSignInAndSearchesThem() {
        MainActivity main = openMain();
        assertTrue(openFromDrawer(main, "Products") instanceof ProductsFragment);
        ListView rows = (ListView) main.findViewById(R.id.addressBookListView);
        TextView total = (TextView) main.findViewById(R.id.totalDataTV);
        // No wait comes before these checks. The list is expected to be full as soon as the
        // fragment opens, from the products kept at sign-in.
        List<JsonObject> products = server.records("products");
        assertEquals("Total Products " + products.size(), total.getText().toString());
        assertEquals(products.size(), rows.getAdapter().getCount());
        ((EditText) main.findViewById(R.id.inputSearch)).setText("support");
        click(main.findViewById(R.id.searchButton));
        waitUntil("the search", () -> rows.getAdapter().getCount() == 1);
        assertEquals("Total Products 1", total.getText().toString());
        ((EditText) main.findViewById(R.id.inputSearch)).setText("nothing like it");
        click(main.findViewById(R.id.searchButton));
        waitUntil("no match", () -> rows.getAdapter().getCount() == 0);
        // An empty result shows the no-data text instead of rows.
        assertEquals(View.VISIBLE, main.findViewById(R.id.noLeadsDataToDisplayTextView).getVisibility());
        ((EditText) main.findViewById(R.id.inputSearch)).setText("");
        waitUntil("the whole list", () -> rows.getAdapter().getCount() == products.size());
    }
}
