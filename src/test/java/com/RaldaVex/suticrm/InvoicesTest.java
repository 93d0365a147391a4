/*
 * Tests invoice creation, editing and listing under Robolectric, checking the line totals and
 * grand totals shown on screen against those the server stores. Tests open Invoices from the
 * drawer and build an invoice through CreateNewInvoiceActivity and InvoiceItemsActivity, handing
 * each item screen's result back to the form by hand. They then save, wait for the success dialog
 * and reopen the list from the intent its OK starts. pick and rowWith drive lookup dialogs by
 * matching row text, while find and texts walk view trees so that checks can match labels without
 * view ids. saveFullInvoice builds the discounted, taxed invoice that openFullInvoice reopens for
 * edits.
 */
package com.RaldaVex.suticrm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.RaldaVex.suticrm.acivities.CreateNewInvoiceActivity;
import com.RaldaVex.suticrm.acivities.InvoiceItemsActivity;
import com.RaldaVex.suticrm.acivities.UpdateInvoiceActivity;
import com.RaldaVex.suticrm.fragments.leads.InvoiceFragment;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Invoices: the list, creating one with line items, and the totals the server derives from them. */
public class InvoicesTest extends AppTestBase {

    @Test
    public void anInvoiceWithTwoLineItemsIsListedWithItsTotal() {
        MainActivity main = openMain();
        Fragment list = openFromDrawer(main, "Invoices");
        // Opening Invoices from the drawer must show InvoiceFragment.
        assertTrue(list instanceof InvoiceFragment);
        CreateNewInvoiceActivity form = saveWebsiteRebuild(main);
        // CRM Licence 3 x 100 + 10 % VAT, Support Plan 250 + 5 % sales tax
        ListView rows = reopenList(form);
        // The adapter builds row 0 directly, so it need not be laid out. Its text must hold the
        // subject and 330.00 + 262.50 = 592.50.
        View row = rows.getAdapter().getView(0, null, rows);
        assertTrue(texts(row).contains("Website rebuild"));
        assertTrue(texts(row).contains("592.50"));
    }

    @Test
    public void aLinesPercentDiscountComesOffBeforeItsTaxAndTheServersTotalAgrees() {
        MainActivity main = openMain();
        openFromDrawer(main, "Invoices");
        CreateNewInvoiceActivity form = openCreateForm(main);
        fillHeader(form, "Discounted licences");
        click(form.findViewById(R.id.addLineItemTV));
        Intent started = nextStarted(form);
        // The same started intent is kept so that receiveResult later matches this request.
        InvoiceItemsActivity items = launch(InvoiceItemsActivity.class, started);
        click(items.findViewById(R.id.itemName));
        pick("CRM Licence");
        ((EditText) items.findViewById(R.id.itemquantity)).setText("2");
        // Two CRM Licences at 100 make 200, so 10 % VAT is 20.00 and the line total is 220.00
        // before any discount.
        assertEquals("20.00", text(items, R.id.tax));
        assertEquals("220.00", text(items, R.id.totalItem));

        discount(items.findViewById(R.id.itemDiscount), R.id.percentageDiscountCB, R.id.percentageTV, "10");
        // 10 % of 200 off, then 10 % VAT on the 180 left
        assertEquals("20.00", text(items, R.id.itemDiscount));
        assertEquals("18.00", text(items, R.id.tax));
        assertEquals("198.00", text(items, R.id.totalItem));
        click(items.findViewById(R.id.saveBtnRL));
        // The finished item screen's result is handed to the form by hand. Idling the main looper
        // then runs what that posts, after which the grand total shows the single line's 198.00.
        shadowOf(form).receiveResult(started, Activity.RESULT_OK, new Intent());
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("198.00", text(form, R.id.grandTotalTV));

        click(form.findViewById(R.id.saveRL));
        waitUntil("the saved message", () -> ShadowDialog.getLatestDialog() != null
                && "Invoice saved successfully".equals(messageOf(ShadowDialog.getLatestDialog())));
        ListView rows = reopenList(form);
        assertTrue(texts(rows.getAdapter().getView(0, null, rows)).contains("198.00"));
    }

    @Test
    public void savingWithoutALineItemIsRefusedOnTheForm() {
        MainActivity main = openMain();
        openFromDrawer(main, "Invoices");
        CreateNewInvoiceActivity form = openCreateForm(main);
        fillHeader(form, "No items yet");
        click(form.findViewById(R.id.saveRL));
        // The refusal is shown as a toast, and the latest dialog, if there is one, must not be the
        // success message.
        assertEquals("Please select atleast one line item", ShadowToast.getTextOfLatestToast());
        Dialog last = ShadowDialog.getLatestDialog();
        assertTrue(last == null || !"Invoice saved successfully".equals(messageOf(last)));
    }

    @Test
    public void anInvoiceOpenedFromTheListIsEditedAndSaved() {
        MainActivity main = openMain();
        openFromDrawer(main, "Invoices");
        CreateNewInvoiceActivity form = openCreateForm(main);
        fillHeader(form, "Before edit");
        addLineItem(form, "CRM Licence", "1");
        click(form.findViewById(R.id.saveRL));
        waitUntil("the saved message", () -> ShadowDialog.getLatestDialog() != null
                && "Invoice saved successfully".equals(messageOf(ShadowDialog.getLatestDialog())));
        UpdateInvoiceActivity edit = openFirst(reopenList(form));
        // The edit screen loads the saved invoice after launch, so the wait lasts until the
        // subject shows the saved value, not just until the field exists.
        waitUntil("the edit form", () -> field(edit, "Subject*") != null
                && "Before edit".equals(field(edit, "Subject*").getText().toString()));
        field(edit, "Subject*").setText("After edit");
        ListView after = update(edit);
        assertTrue(texts(after.getAdapter().getView(0, null, after)).contains("After edit"));
    }

    @Test
    public void anInvoiceUpdatedUnchangedKeepsItsSavedTotals() {
        UpdateInvoiceActivity edit = openFullInvoice();
        // texts ends each TextView with "|", so "Total:|297.00|" is a label view followed by its
        // value. 300 less 10 % is 270, plus 10 % VAT gives 297.00; 250 less 10.00 is 240, plus 5 %
        // tax gives 252.00.
        assertTrue(texts(edit.findViewById(R.id.calculatedItemsLL)).contains("Total:|297.00|"));
        assertTrue(texts(edit.findViewById(R.id.calculatedItemsLL)).contains("Total:|252.00|"));
        // The invoice-level tax view that is shown must read 49.41, which is 10 % of 494.10, the
        // 549.00 line sum after its 10 % discount.
        assertTrue(find(edit.findViewById(R.id.taxLayout), TextView.class).stream()
                .anyMatch(tax -> tax.isShown() && "49.41".equals(tax.getText().toString())));
        assertEquals("548.51", text(edit, R.id.grandTotalTV));
        // Updating without changes must leave the list showing the same 548.51.
        ListView rows = update(edit);
        assertTrue(texts(rows.getAdapter().getView(0, null, rows)).contains("548.51"));
    }

    @Test
    public void aQuantityEditRecomputesItsLineWithItsDiscountAndTax() {
        UpdateInvoiceActivity edit = openFullInvoice();
        // The first child of calculatedItemsLL is the CRM Licence line, and tapping it reopens
        // that line in the item screen with its discount and tax.
        click(((ViewGroup) edit.findViewById(R.id.calculatedItemsLL)).getChildAt(0));
        Intent started = nextStarted(edit);
        InvoiceItemsActivity items = launch(InvoiceItemsActivity.class, started);
        ((EditText) items.findViewById(R.id.itemquantity)).setText("5");
        // 10 % of 500 off, then 10 % VAT on the 450 left
        assertEquals("50.00", text(items, R.id.itemDiscount));
        assertEquals("45.00", text(items, R.id.tax));
        assertEquals("495.00", text(items, R.id.totalItem));
        click(items.findViewById(R.id.saveBtnRL));
        shadowOf(edit).receiveResult(started, Activity.RESULT_OK, new Intent());
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The reopened line's result replaces its old total; the Support Plan line keeps 252.00,
        // making a line sum of 747.00.
        assertTrue(texts(edit.findViewById(R.id.calculatedItemsLL)).contains("Total:|495.00|"));
        // 747.00 less 10 %, VAT 10 % on the 672.30 and 5 added
        assertEquals("744.53", text(edit, R.id.grandTotalTV));
        ListView rows = update(edit);
        assertTrue(texts(rows.getAdapter().getView(0, null, rows)).contains("744.53"));
    }

    @Test
    public void anInvoiceSavedInPoundsOpensAndIsUpdatedInPounds() {
        // A GBP currency with id 9 and rate 0.8 is added to the server's currency list before the
        // invoice is saved.
        JsonObject pound = new JsonObject();
        pound.addProperty("id", "9");
        pound.addProperty("name", "Pound Sterling");
        pound.addProperty("code", "GBP");
        pound.addProperty("symbol", "\u00a3");
        pound.addProperty("conversionRate", "0.8");
        server.records("currencies").add(pound);
        ListView rows = saveFullInvoice();
        // The saved record's currency is set to 9 directly on the server, so the edit screen has
        // to take its currency from the record.
        server.records("invoices").get(0).addProperty("currency", "9");
        UpdateInvoiceActivity edit = openFirst(rows);
        waitUntil("the edit form", () -> edit.findViewById(R.id.grandTotalTV) != null);
        assertTrue(find(edit.getWindow().getDecorView(), Spinner.class).stream()
                .anyMatch(currency -> "GBP".equals(String.valueOf(currency.getSelectedItem()))));
        // The totals stay as saved and are not scaled by the 0.8 rate, and the update writes back
        // currency 9 and 548.51 unchanged.
        assertEquals("548.51", text(edit, R.id.grandTotalTV));
        update(edit);
        assertEquals("9", server.records("invoices").get(0).get("currency").getAsString());
        assertEquals("548.51", server.records("invoices").get(0).get("grandTotalValue").getAsString());
    }

    // ---- helpers ----

    /**
     * Saves CRM Licence 3 less 10 % (297.00) and Support Plan 1 less 10.00 (252.00), 10 % off the
     * 549.00, VAT 10 % on the 494.10 and 5 added (548.51), and opens it from the list for edit.
     */
    private UpdateInvoiceActivity openFullInvoice() {
        UpdateInvoiceActivity edit = openFirst(saveFullInvoice());
        // The edit screen counts as loaded once grandTotalTV can be found.
        waitUntil("the edit form", () -> edit.findViewById(R.id.grandTotalTV) != null);
        return edit;
    }

    /** Saves the invoice that openFullInvoice opens: the list opened again, listing it with 548.51. */
    private ListView saveFullInvoice() {
        MainActivity main = openMain();
        openFromDrawer(main, "Invoices");
        CreateNewInvoiceActivity form = openCreateForm(main);
        fillHeader(form, "Full invoice");
        // The line discounts are 10 % off three licences and a direct 10 off the support plan.
        addLineItem(form, "CRM Licence", "3", R.id.percentageDiscountCB, R.id.percentageTV, "10");
        addLineItem(form, "Support Plan", "1", R.id.directAmountCB, R.id.directAmountTV, "10");
        // The invoice-level 10 % discount comes off the 549.00 line sum, leaving 494.10.
        discount(form.findViewById(R.id.discountTV), R.id.percentageDiscountCB, R.id.percentageTV, "10");
        click(form.findViewById(R.id.taxTV));
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Every box is set explicitly, so only the one labelled VAT stays checked and the invoice
        // tax is 10 % of 494.10, which is 49.41.
        for (android.widget.CheckBox box : find(dialog, android.widget.CheckBox.class)) {
            box.setChecked("VAT".equals(box.getText().toString()));
        }
        // Each TextView reading Apply is found by its label, and its parent view is the one that
        // gets clicked.
        for (TextView apply : find(dialog, TextView.class)) {
            if ("Apply".equals(apply.getText().toString())) {
                click((View) apply.getParent());
            }
        }
        // plusIcon makes the adjustment an addition, so entering 5 raises 543.51 to 548.51.
        click(form.findViewById(R.id.plusIcon));
        ((TextView) form.findViewById(R.id.adjustmentTV)).setText("5");
        assertEquals("548.51", text(form, R.id.grandTotalTV));
        click(form.findViewById(R.id.saveRL));
        waitUntil("the saved message", () -> ShadowDialog.getLatestDialog() != null
                && "Invoice saved successfully".equals(messageOf(ShadowDialog.getLatestDialog())));
        ListView rows = reopenList(form);
        assertTrue(texts(rows.getAdapter().getView(0, null, rows)).contains("548.51"));
        return rows;
    }

    /** Taps the list's first row and opens the edit screen it starts. */
    private static UpdateInvoiceActivity openFirst(ListView rows) {
        // populateItems lays out the rows so getChildAt(0) is not null. The list's context is the
        // hosting activity, whose next started intent is the edit screen.
        shadowOf(rows).populateItems();
        rows.performItemClick(rows.getChildAt(0), 0, rows.getItemIdAtPosition(0));
        return launch(UpdateInvoiceActivity.class, nextStarted((Activity) rows.getContext()));
    }

    /** Taps Update, waits for the server's answer and returns the list opened again. */
    private ListView update(UpdateInvoiceActivity edit) {
        click(edit.findViewById(R.id.updateBtnLL));
        // The update is confirmed only by the success dialog's text, and the list is then reopened
        // through that dialog's OK.
        waitUntil("the updated message", () -> ShadowDialog.getLatestDialog() != null
                && "Invoice updated successfully".equals(messageOf(ShadowDialog.getLatestDialog())));
        return reopenList(edit);
    }

    /** Sets a discount in the dialog that the view opens: the radio button and its value. */
    private static void discount(View opener, int button, int field, String value) {
        // Clicking the opener shows the discount dialog, which is taken as the latest dialog. The
        // radio button is then checked and the value typed before submitting.
        click(opener);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((android.widget.RadioButton) dialog.findViewById(button)).setChecked(true);
        ((EditText) dialog.findViewById(field)).setText(value);
        click(dialog.findViewById(R.id.submitBtnTV));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private CreateNewInvoiceActivity openCreateForm(MainActivity main) {
        click(main.findViewById(R.id.createIcon));
        CreateNewInvoiceActivity form = launch(CreateNewInvoiceActivity.class, nextStarted(main));
        // The form counts as ready once its Subject* field can be found.
        waitUntil("the invoice form", () -> field(form, "Subject*") != null);
        return form;
    }

    /** Subject, account and terms: the header fields the save checks. */
    private void fillHeader(CreateNewInvoiceActivity form, String subject) {
        field(form, "Subject*").setText(subject);
        click(field(form, "Account*"));
        // Account and Terms are both chosen through lookup dialogs, which pick drives by the
        // visible row text.
        pick("Acme Corporation");
        click(field(form, "Terms*"));
        pick("Net 30");
    }

    /** Creates "Website rebuild" with CRM Licence x 3 and Support Plan x 1 and waits until it is saved. */
    private CreateNewInvoiceActivity saveWebsiteRebuild(MainActivity main) {
        CreateNewInvoiceActivity form = openCreateForm(main);
        fillHeader(form, "Website rebuild");
        addLineItem(form, "CRM Licence", "3");
        addLineItem(form, "Support Plan", "1");
        click(form.findViewById(R.id.saveRL));
        waitUntil("the saved message", () -> ShadowDialog.getLatestDialog() != null
                && "Invoice saved successfully".equals(messageOf(ShadowDialog.getLatestDialog())));
        return form;
    }

    /** Taps "Add Line Item", picks the product, sets the quantity and hands the line back. */
    private void addLineItem(CreateNewInvoiceActivity form, String product, String quantity) {
        // An empty value skips the discount dialog, so the zeroDiscountCB and percentageTV ids
        // passed here are never used.
        addLineItem(form, product, quantity, R.id.zeroDiscountCB, R.id.percentageTV, "");
    }

    /** The same, with the line's discount set in its dialog. */
    private void addLineItem(CreateNewInvoiceActivity form, String product, String quantity, int button, int field, String value) {
        click(form.findViewById(R.id.addLineItemTV));
        Intent started = nextStarted(form);
        InvoiceItemsActivity items = launch(InvoiceItemsActivity.class, started);
        click(items.findViewById(R.id.itemName));
        pick(product);
        ((EditText) items.findViewById(R.id.itemquantity)).setText(quantity);
        if (!value.isEmpty()) {
            discount(items.findViewById(R.id.itemDiscount), button, field, value);
        }
        click(items.findViewById(R.id.saveBtnRL));
        // Saving must finish the item screen, whose result is then passed to the form by hand, and
        // idling runs what the form posts in response.
        assertTrue(items.isFinishing());
        shadowOf(form).receiveResult(started, Activity.RESULT_OK, new Intent());
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Waits for a lookup dialog and taps its row showing text. */
    private static void pick(String text) {
        // The lookup list fills after the tap, so pick polls until a row with the text appears and
        // then taps it at its adapter position.
        waitUntil("a lookup with " + text, () -> rowWith(text) != null);
        View row = rowWith(text);
        ListView list = (ListView) row.getParent();
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static View rowWith(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Returns null while no dialog is showing, so waitUntil keeps polling, and an earlier
        // dismissed dialog is ignored.
        if (dialog == null || !dialog.isShowing()) {
            return null;
        }
        for (ListView list : find(dialog.getWindow().getDecorView(), ListView.class)) {
            // Rows exist as children only after populateItems. The first row whose texts contain
            // the string is returned, which can also be a longer label that includes it.
            shadowOf(list).populateItems();
            for (int i = 0; i < list.getChildCount(); i++) {
                if (texts(list.getChildAt(i)).contains(text)) {
                    return list.getChildAt(i);
                }
            }
        }
        return null;
    }

    /** Opens the list again as the save's OK does and returns its rows once loaded. */
    private ListView reopenList(Activity from) {
        // When the latest dialog is an AlertDialog, its positive button, the save's OK, is tapped.
        // The MainActivity it starts is then launched from the intent that the given screen
        // started.
        click(ShadowDialog.getLatestDialog() instanceof android.app.AlertDialog
                ? ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE)
                : null);
        MainActivity main = launch(MainActivity.class, nextStarted(from));
        ListView rows = (ListView) main.findViewById(R.id.addressBookListView);
        // The list counts as loaded once its adapter holds at least one row.
        waitUntil("the invoice list", () -> rows.getAdapter() != null && rows.getAdapter().getCount() > 0);
        return rows;
    }

    private static String messageOf(Dialog dialog) {
        TextView message = (TextView) dialog.findViewById(android.R.id.message);
        // Returns "" when the dialog has no standard message view, so comparisons fail instead of
        // throwing.
        return message == null ? "" : message.getText().toString();
    }

    private static String texts(View view) {
        StringBuilder all = new StringBuilder();
        for (TextView text : find(view, TextView.class)) {
            // Each text is followed by "|", so "a|b|" shows where one view's text ends and the
            // next begins.
            all.append(text.getText()).append('|');
        }
        return all.toString();
    }

    private static <T extends View> List<T> find(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        // The walk is pre-order and depth-first: the root comes first, then each child's subtree
        // in child order, so results follow the view hierarchy's order.
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(find(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return found;
    }

    @Test
    public void aDiscountOnAnOpenedLineKeepsItsTax() {
        UpdateInvoiceActivity edit = openFullInvoice();
        click(((ViewGroup) edit.findViewById(R.id.calculatedItemsLL)).getChildAt(0));
        InvoiceItemsActivity items = launch(InvoiceItemsActivity.class, nextStarted(edit));
        // 20 % of 300 is 60 off, and the line's 10 % VAT must still apply to the 240 that is left.
        discount(items.findViewById(R.id.itemDiscount), R.id.percentageDiscountCB, R.id.percentageTV, "20");
        // 20 % of 300 off, then 10 % VAT on the 240 left
        assertEquals("24.00", text(items, R.id.tax));
        assertEquals("264.00", text(items, R.id.totalItem));
    }

    @Test
    public void anInvoiceWithLineItemsIsSavedUnderACommaLocale() {
        java.util.Locale before = java.util.Locale.getDefault();
        // The German locale formats decimals with a comma, yet the server must still store
        // grandTotalValue as "592.50". The finally block restores the default locale so other
        // tests are not affected.
        java.util.Locale.setDefault(java.util.Locale.GERMANY);
        try {
            MainActivity main = openMain();
            openFromDrawer(main, "Invoices");
            saveWebsiteRebuild(main);
            assertEquals("592.50", server.records("invoices").get(0).get("grandTotalValue").getAsString());
        } finally {
            java.util.Locale.setDefault(before);
        }
    }
}
