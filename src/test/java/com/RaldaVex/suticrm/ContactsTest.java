/*
 * Drives the Contacts list and its create and update screens through the running app, checking the
 * rows shown and the records the server stored. Each test reaches the list through openContacts,
 * which signs in and opens Contacts from the drawer. Screens are chained by taking each started
 * intent with nextStarted and launching it. Fields are found by their hint text, so hints such as
 * "Last Name*" must match the layout exactly. confirm both waits for a success alert and taps its
 * OK button, which is what makes a screen start the next one.
 */
package com.RaldaVex.suticrm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.RaldaVex.suticrm.acivities.CreateNewContactActivity;
import com.RaldaVex.suticrm.acivities.UpdateContactsActivity;
import com.RaldaVex.suticrm.fragments.leads.ContactsList;
import com.RaldaVex.suticrm.models.ContactsModel;
import com.RaldaVex.suticrm.models.DropDownModel;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import fr.ganfra.materialspinner.MaterialSpinner;

/** Contacts: the list, creating a contact from it and editing one of its rows. */
public class ContactsTest extends AppTestBase {

    /** The contacts list opened from the drawer, with its first page shown. */
    private MainActivity openContacts() {
        MainActivity main = openMain();
        assertTrue(openFromDrawer(main, "Contacts") instanceof ContactsList);
        // Only an adapter is awaited, not rows, so a test that needs rows checks the count itself.
        waitUntil("the contacts list", () -> rows(main).getAdapter() != null);
        return main;
    }

    private static ListView rows(Activity activity) {
        return (ListView) activity.findViewById(R.id.addressBookListView);
    }

    private static String rowName(Activity activity, int position) {
        ContactsModel row = (ContactsModel) rows(activity).getAdapter().getItem(position);
        // The shown name is the model's first and last name joined by one space.
        return row.getFirstName() + " " + row.getLastName();
    }

    private static EditText waitForField(Activity activity, String hint) {
        View root = activity.getWindow().getDecorView();
        // The search is repeated after the wait, because the condition's own result is not kept.
        waitUntil("the field " + hint, () -> field(root, hint) != null);
        return field(root, hint);
    }

    /** Waits for the alert with this message and taps its OK button. */
    private static void confirm(String message) {
        waitUntil("the alert " + message, () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && message.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        // Tapping OK through click also idles the looper, so the screen's reaction to the button
        // has already run when this returns.
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /** The create screen opened from the list's create icon, with its form loaded. */
    private CreateNewContactActivity openCreate(MainActivity main) {
        click(main.findViewById(R.id.createIcon));
        CreateNewContactActivity create = launch(CreateNewContactActivity.class, nextStarted(main));
        // "Last Name*" is the field awaited as the sign that the create form has loaded.
        waitForField(create, "Last Name*");
        return create;
    }

    @Test
    public void aCreatedContactIsSavedAndHeadsTheList() {
        MainActivity main = openContacts();
        // The two seeded contacts are the starting count that the new contact raises to 3.
        assertEquals(2, rows(main).getAdapter().getCount());
        CreateNewContactActivity create = openCreate(main);
        field(create.getWindow().getDecorView(), "First Name").setText("Ada");
        field(create.getWindow().getDecorView(), "Last Name*").setText("Lovelace");
        field(create.getWindow().getDecorView(), "Email*").setText("ada@example.com");
        click(create.findViewById(R.id.saveRL));
        confirm("Contact has been created successfully");

        MainActivity back = launch(MainActivity.class, nextStarted(create));
        // The relaunched list loads again, so the wait is on the count reaching 3 rather than on
        // the adapter alone.
        waitUntil("the new row", () -> rows(back).getAdapter() != null && rows(back).getAdapter().getCount() == 3);
        assertEquals("Ada Lovelace", rowName(back, 0));
        // The creator column shows the signed-in admin's display name.
        assertEquals("Admin User", ((ContactsModel) rows(back).getAdapter().getItem(0)).getCreatedby());
    }

    @Test
    public void aContactWithoutEmailIsNotSent() {
        CreateNewContactActivity create = openCreate(openContacts());
        field(create.getWindow().getDecorView(), "Last Name*").setText("Nomail");
        click(create.findViewById(R.id.saveRL));
        assertEquals("please enter Email", ShadowToast.getTextOfLatestToast());
        // No activity was started, so a refused save leaves the form open.
        assertEquals(null, shadowOf(create).getNextStartedActivity());
    }

    @Test
    public void aContactSavedAfterARefusedSaveKeepsNoCountry() {
        CreateNewContactActivity create = openCreate(openContacts());
        // Trade Show's id, "3", is also India's among the countries
        for (View view : views(create.getWindow().getDecorView())) {
            if (view instanceof MaterialSpinner && "Contact Source".equals(String.valueOf(((MaterialSpinner) view).getHint()))) {
                // The loop starts at row 1, so the first row of the spinner is never selected.
                for (int row = 1; row < ((MaterialSpinner) view).getCount(); row++) {
                    if ("Trade Show".equals(((DropDownModel) ((MaterialSpinner) view).getAdapter().getItem(row)).getCategory())) {
                        ((MaterialSpinner) view).setSelection(row);
                    }
                }
            }
        }
        field(create.getWindow().getDecorView(), "Last Name*").setText("Nocountry");
        click(create.findViewById(R.id.saveRL));
        // The first save is refused for the missing email before the second save is tried.
        assertEquals("please enter Email", ShadowToast.getTextOfLatestToast());
        field(create.getWindow().getDecorView(), "Email*").setText("no.country@example.com");
        click(create.findViewById(R.id.saveRL));
        confirm("Contact has been created successfully");
        // The newest record is the last one on the server's list.
        JsonObject saved = server.records("contacts").get(server.records("contacts").size() - 1);
        assertEquals("3", saved.get("contact_source").getAsString());
        // Both countries are joined around "|", so a lone "|" means each was stored as an empty
        // string.
        assertEquals("|", saved.get("primary_country").getAsString() + "|" + saved.get("alternate_country").getAsString());
    }

    @Test
    public void anOpenedContactIsUpdatedAndTheListShowsTheChange() {
        MainActivity main = openContacts();
        // Row 1 is the seeded "John Smith", checked on the next line.
        int john = 1;
        assertEquals("John Smith", rowName(main, john));
        // No row view is passed and the id is 0, so this depends on the list acting on the
        // position alone.
        rows(main).performItemClick(null, john, 0);
        UpdateContactsActivity update = launch(UpdateContactsActivity.class, nextStarted(main));
        EditText lastName = waitForField(update, "Last Name*");
        assertEquals("Smith", lastName.getText().toString());
        lastName.setText("Smithson");
        click(update.findViewById(R.id.updateContactBtn));
        confirm("Contact has been updated successfully");

        MainActivity back = launch(MainActivity.class, nextStarted(update));
        waitUntil("the list", () -> rows(back).getAdapter() != null);
        // The edited contact is still expected at the same position after the list reloads.
        assertEquals("John Smithson", rowName(back, john));
    }
}
