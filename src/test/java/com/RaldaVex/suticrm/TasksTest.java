/*
 * Drives the Tasks module through MainActivity against the test server's task records. It covers
 * listing, creating, editing, deleting, changing the owner, validation, failures with the server
 * stopped, and offline search and filters. Tests reach screens through openTasks, openTask and
 * openCreateForm, then wait on dialogs with waitUntil and waitForAlert, and compare the server's
 * stored JsonObjects with what was typed. Assertions on the object returned by seedTask rely on
 * the server updating that same object in place. texts, editTexts and spinner collect views by
 * type from forms built at runtime, in layout order.
 */
package com.RaldaVex.suticrm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.RaldaVex.suticrm.acivities.CreateNewTaskActivity;
import com.RaldaVex.suticrm.fragments.leads.EditTaskFragment;
import com.RaldaVex.suticrm.fragments.leads.TaskFragment;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import fr.ganfra.materialspinner.MaterialSpinner;

/** Tasks: the list from the drawer, creating a task, editing one. */
public class TasksTest extends AppTestBase {

    @Test
    public void aTaskCreatedFromTheListIsStoredAndListed() {
        MainActivity main = openMain();
        openTasks(main);
        CreateNewTaskActivity create = openCreateForm(main);
        // The form's fields are taken by position: the first holds the subject and the second the
        // account name, as the stored record below confirms.
        List<EditText> fields = editTexts(create.findViewById(R.id.editOppMainLayout));
        fields.get(0).setText("Call Acme back");
        fields.get(1).setText("Acme Corporation");

        // The owner lookup lists the employees; picking one makes them the owner.
        EditText owner = (EditText) create.findViewById(R.id.editOppMainLayout).findViewWithTag("Assigned To");
        // The lookup dialog may not exist right after the tap, so the wait requires the dialog to
        // hold its list view, not just any dialog.
        click(owner);
        waitUntil("the owner lookup", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.lookUpLV) != null);
        pickRow((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lookUpLV), "Sales Rep");
        assertEquals("Sales Rep", owner.getText().toString());

        click(create.findViewById(R.id.saveRL));
        AlertDialog done = waitForAlert("Task has been created successfully");
        // get(0) relies on the task store holding no other task in this test. ownerId "2" is the
        // employee picked as "Sales Rep", and "Not Started" is the status sent when none was
        // chosen.
        JsonObject task = server.records("tasks").get(0);
        assertEquals("Call Acme back", task.get("task_subject").getAsString());
        assertEquals("Acme Corporation", task.get("account_name").getAsString());
        assertEquals("2", task.get("ownerId").getAsString());
        assertEquals("Not Started", task.get("task_status").getAsString());

        done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming the success alert returns to MainActivity, and the list is then reopened so
        // that it reloads from the server.
        assertEquals(MainActivity.class.getName(), nextStarted(create).getComponent().getClassName());
        List<String> rows = rowTexts(openTasks(main));
        // rowTexts merges the texts of every row, so the id, subject and owner are each looked for
        // across the whole list, not within one row.
        assertTrue(rows.toString(), rows.contains(task.get("id").getAsString()));
        assertTrue(rows.toString(), rows.contains("Call Acme back"));
        assertTrue(rows.toString(), rows.contains("Sales Rep"));
    }

    @Test
    public void aTaskOpenedFromTheListIsEditedAndSaved() {
        JsonObject task = seedTask("Send the proposal", "Globex Ltd");
        View form = openTask(openMain());
        List<EditText> fields = editTexts(form.findViewById(R.id.editOppMainLayout));
        assertEquals("Send the proposal", fields.get(0).getText().toString());
        // The seeded ownerId "1" is shown as "Admin User" in the owner field.
        assertEquals("Admin User", ((TextView) form.findViewWithTag("Owner")).getText().toString());

        fields.get(0).setText("Send the signed proposal");
        MaterialSpinner status = spinner(form);
        status.setSelection(1); // statuses sorted by id, after the hint: Completed first
        click(form.findViewById(R.id.updateBtnLL));
        waitForAlert("Task has been updated successfully");
        assertEquals("Send the signed proposal", task.get("task_subject").getAsString());
        assertEquals("Completed", task.get("task_status").getAsString());
        // The account name is sent back unchanged while the subject and status change.
        assertEquals("Globex Ltd", task.get("account_name").getAsString());
    }

    @Test
    public void aDeletedTaskLeavesTheServerAndNoAccountChanges() {
        JsonObject task = seedTask("Send the proposal", "Globex Ltd");
        String accounts = sharingAnAccountsId(task);
        MainActivity main = openMain();
        click(openTask(main).findViewById(R.id.deleteBtnLL));
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure you want to delete the Task and associated records", shadowOf(confirm).getMessage());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForAlert("Task has been deleted successfully").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(server.records("tasks").isEmpty());
        // Comparing the serialised accounts list before and after shows that deleting the task
        // left every account as it was, even the one sharing its id.
        assertEquals(accounts, server.records("accounts").toString());
        // Once the success alert is confirmed, MainActivity is started again and shows the task
        // list.
        assertTrue(current(launch(MainActivity.class, nextStarted(main))) instanceof TaskFragment);
    }

    @Test
    public void theOwnerIsShiftedOnTheTaskAndNoAccountChanges() {
        JsonObject task = seedTask("Send the proposal", "Globex Ltd");
        String accounts = sharingAnAccountsId(task);
        View form = openTask(openMain());
        click(form.findViewWithTag("Owner"));
        waitUntil("the owner list", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.lookUpLV) != null);
        pickRow((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lookUpLV), "Sales Rep");
        // Picking a row raises a confirmation alert, and its positive button sends the change.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForAlert("Owner has been changed successfully");
        assertEquals("2", task.get("ownerId").getAsString());
        assertEquals(accounts, server.records("accounts").toString());
    }

    @Test
    public void aTaskWithoutASubjectIsNotSent() {
        MainActivity main = openMain();
        openTasks(main);
        CreateNewTaskActivity create = openCreateForm(main);
        click(create.findViewById(R.id.saveRL));
        // idle() lets the toast show. The missing subject stops the save before any request, so
        // the store stays empty.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Please enter Subject", ShadowToast.getTextOfLatestToast());
        assertTrue(server.records("tasks").isEmpty());
    }

    @Test
    public void aTaskSavedWithNoServerReplyEndsInAnAlert() {
        MainActivity main = openMain();
        openTasks(main);
        CreateNewTaskActivity create = openCreateForm(main);
        editTexts(create.findViewById(R.id.editOppMainLayout)).get(0).setText("Call Acme back");
        server.stop(); // the network stays up; the server's port is closed
        click(create.findViewById(R.id.saveRL));
        // The alert is recognised by its title "Alert"; its message is not checked.
        waitUntil("the alert", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && "Alert".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));
    }

    // ---- helpers ----

    private JsonObject seedTask(String subject, String account) {
        // The id "501" is fixed, and each test seeds at most one task. The record carries the same
        // value under both task_status and status.
        JsonObject task = new JsonObject();
        task.addProperty("id", "501");
        task.addProperty("ownerId", "1");
        task.addProperty("createdDate", "2024-02-01");
        task.addProperty("task_subject", subject);
        task.addProperty("account_name", account);
        task.addProperty("task_status", "Not Started");
        task.addProperty("status", "Not Started");
        server.records("tasks").add(task);
        return task;
    }

    /** Gives the task the id of an account, so that a call reaching accounts would change it: the accounts as they are. */
    private String sharingAnAccountsId(JsonObject task) {
        // Index 1 needs the server to hold at least two accounts. The string returned is the whole
        // accounts list serialised before the test acts.
        task.addProperty("id", server.records("accounts").get(1).get("id").getAsString());
        return server.records("accounts").toString();
    }

    /** Opens the first task of the list: its form, once filled. */
    private View openTask(MainActivity main) {
        ListView list = openTasks(main);
        // populateItems turns the adapter's items into child views so that getChildAt(0) exists;
        // the click passes position 0 and id 0.
        shadowOf(list).populateItems();
        list.performItemClick(list.getChildAt(0), 0, 0);
        // The edit form is filled only after its data arrives, so the wait needs the fragment, its
        // view and at least one built field.
        waitUntil("the task's form", () -> current(main) instanceof EditTaskFragment
                && current(main).getView() != null
                && ((ViewGroup) current(main).getView().findViewById(R.id.editOppMainLayout)).getChildCount() > 0);
        return current(main).getView();
    }

    /** Opens Tasks from the drawer and waits for its first page: the list view. */
    private ListView openTasks(MainActivity main) {
        Fragment tasks = openFromDrawer(main, "Tasks");
        assertTrue(tasks instanceof TaskFragment);
        // Waiting until the counter starts with "All Tasks" keeps later reads of the rows from
        // running before the first page is shown.
        TextView counter = (TextView) tasks.getView().findViewById(R.id.totalDataTV);
        waitUntil("the task list", () -> counter.getText().toString().startsWith("All Tasks"));
        return (ListView) tasks.getView().findViewById(R.id.addressBookListView);
    }

    private CreateNewTaskActivity openCreateForm(MainActivity main) {
        click(main.findViewById(R.id.createIcon));
        CreateNewTaskActivity create = launch(CreateNewTaskActivity.class, nextStarted(main));
        waitUntil("the create form", () -> ((ViewGroup) create.findViewById(R.id.editOppMainLayout)).getChildCount() > 0);
        return create;
    }

    private static Fragment current(MainActivity main) {
        // Returns whatever fragment is shown in frame_container; callers check its type
        // themselves.
        return main.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    private static AlertDialog waitForAlert(String message) {
        // String.valueOf turns a null message into "null", so a dialog without a message does not
        // match and does not throw.
        waitUntil("the message " + message, () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && message.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Taps the lookup row that shows this text. */
    private static void pickRow(ListView list, String text) {
        shadowOf(list).populateItems();
        for (int i = 0; i < list.getChildCount(); i++) {
            // A row matches when any TextView inside it shows exactly this text. The first such
            // row is clicked, and a missing row fails the test with an AssertionError.
            if (texts(list.getChildAt(i)).contains(text)) {
                list.performItemClick(list.getChildAt(i), i, i);
                // idle() runs the click's handling before the caller checks the result.
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }

    private static List<String> rowTexts(ListView list) {
        shadowOf(list).populateItems();
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.addAll(texts(list.getChildAt(i)));
        }
        return texts;
    }

    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // EditText is a TextView, so field contents are collected along with labels, depth first
        // in child order.
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    private static List<EditText> editTexts(View view) {
        List<EditText> found = new ArrayList<>();
        // The search is depth first in child order, so index 0 is the first field in the layout.
        if (view instanceof EditText) {
            found.add((EditText) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(editTexts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return found;
    }

    private static MaterialSpinner spinner(View view) {
        // Returns the first spinner found depth first, or null when there is none.
        if (view instanceof MaterialSpinner) {
            return (MaterialSpinner) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                MaterialSpinner found = spinner(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void aTaskUpdatedWithNoServerReplyEndsInAnAlert() {
        seedTask("Send the proposal", "Globex Ltd");
        View form = openTask(openMain());
        // The form was loaded before the stop, so only the update request meets the closed port.
        server.stop(); // the network stays up; the server's port is closed
        click(form.findViewById(R.id.updateBtnLL));
        waitUntil("the alert", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && "Alert".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));
    }

    @Test
    public void aSearchClearedOfflineLeavesTheListOnScreen() {
        seedTask("Send the proposal", "Globex Ltd");
        MainActivity main = openMain();
        ListView list = openTasks(main);
        EditText search = (EditText) main.findViewById(R.id.inputSearch);
        shadowOf(main).setCurrentFocus(search);
        search.setText("proposal");
        click(main.findViewById(R.id.searchButton));
        waitUntil("the search results", () -> rowTexts(list).contains("Send the proposal"));
        // With no active network info the device reads as offline. Clearing the search must then
        // keep the rows already on screen rather than emptying the list.
        shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        search.setText("");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(rowTexts(list).contains("Send the proposal"));
    }

    @Test
    public void theFiltersOpenOfflineAfterTheListWasLoadedOnline() {
        MainActivity main = openMain();
        openTasks(main);
        shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        click(main.findViewById(R.id.filter));
        // The filter popup must list "All Tasks" from data loaded while online. The latest popup
        // window is read through the application's shadow.
        assertTrue(texts(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).contains("All Tasks"));
    }
}
