/*
 * Drives the invoice preview, signature and email screens under Robolectric, against the server
 * object that AppTestBase provides. Each test seeds one invoice with id 9001, plus a contact for
 * its account, through addInvoice. It then opens the Invoices list from the drawer and goes from
 * the first row to the preview or the edit screen, launching each next screen from the intent the
 * previous one started. Assertions read back the JsonObject the server holds, so signatures and
 * sent mails recorded by the server appear on it. Two tests hold the server's monitor from another
 * thread to show that a screen opens without waiting for it.
 */
package com.RaldaVex.suticrm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.RaldaVex.suticrm.acivities.CreateEmailActivity;
import com.RaldaVex.suticrm.acivities.PreviewInvoiceActivity;
import com.RaldaVex.suticrm.acivities.SignatureActivity;
import com.RaldaVex.suticrm.acivities.UpdateInvoiceActivity;
import com.RaldaVex.suticrm.sqlite.OfflineDB;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** An invoice's preview from the list, its two signatures, and emailing it from the edit screen. */
public class InvoiceDocumentsTest extends AppTestBase {

    @Test
    public void theListsPreviewIconShowsTheInvoicePageAndItsEditButtonOpensIt() {
        // The seeded invoice is placed at the head of the server's list, so the first row's
        // preview shows invoice 9001.
        addInvoice();
        PreviewInvoiceActivity preview = openPreview();
        ViewPager pages = (ViewPager) preview.findViewById(R.id.viewPager);
        // The preview is not ready right after launch, so the test polls until the pager has an
        // adapter holding exactly one page for this one-line invoice.
        waitUntil("the preview page", () -> pages.getAdapter() != null && pages.getAdapter().getCount() == 1);
        ImageView page = (ImageView) pages.getChildAt(0).findViewById(R.id.imageView);
        // The page shown is a bitmap, and the test fixes its width at 600 pixels.
        assertEquals(600, ((BitmapDrawable) page.getDrawable()).getBitmap().getWidth());
        // its Edit button opens the same invoice's edit screen
        click(preview.findViewById(R.id.editBtn));
        android.content.Intent edit = nextStarted(preview);
        assertEquals(UpdateInvoiceActivity.class.getName(), edit.getComponent().getClassName());
        // The invoice id is passed on as a string extra, matching the "9001" that addInvoice
        // seeds.
        assertEquals("9001", edit.getStringExtra("invoiceId"));
    }

    @Test
    public void bothSignaturesAreSavedThenThePreviewRefusesAnotherSigning() {
        JsonObject invoice = addInvoice();
        PreviewInvoiceActivity preview = openPreview();
        click(preview.findViewById(R.id.signBtnLL));
        // Tapping sign starts SignatureActivity and finishes the preview, so the later preview
        // comes from a fresh launch started by the signature screen.
        SignatureActivity sign = launch(SignatureActivity.class, nextStarted(preview));
        assertTrue(preview.isFinishing());

        // The first save fills only customerSignature, because the customer tab is the one in use
        // on open; salesSignature must still be absent.
        drawOn(sign);
        click(sign.findViewById(R.id.saveBtnLL));
        okOnSaved();
        assertFalse(invoice.get("customerSignature").getAsString().isEmpty());
        assertFalse(invoice.has("salesSignature"));

        // Switching to the company tab makes the next drawn stroke and save fill salesSignature
        // instead.
        click(sign.findViewById(R.id.companySignTab));
        drawOn(sign);
        click(sign.findViewById(R.id.saveBtnLL));
        okOnSaved();
        assertFalse(invoice.get("salesSignature").getAsString().isEmpty());

        // After both saves the signature screen starts a new preview, whose sign button now shows
        // the already-signed message rather than opening the pad again.
        PreviewInvoiceActivity signed = launch(PreviewInvoiceActivity.class, nextStarted(sign));
        ViewPager pages = (ViewPager) signed.findViewById(R.id.viewPager);
        waitUntil("the signed preview", () -> pages.getAdapter() != null);
        click(signed.findViewById(R.id.signBtnLL));
        assertEquals("Invoice has been signed", messageOf(ShadowDialog.getLatestDialog()));
    }

    @Test
    public void theEditScreensSendEmailMailsTheAccountsContacts() {
        JsonObject invoice = addInvoice();
        CreateEmailActivity email = openEmail();
        // The To field is filled from the contacts of the invoice's account, here the buyer that
        // addInvoice adds, and the subject joins refNumber and invoice_subject.
        assertTrue(text(email, R.id.toTIE).contains("buyer@acme.example"));
        assertEquals("Invoice INV-9001: Website rebuild", text(email, R.id.subjectTIE));
        click(email.findViewById(R.id.sendBtnChildRL));
        waitUntil("the sent message", () -> ShadowDialog.getLatestDialog() != null
                && "Email sent successfully".equals(messageOf(ShadowDialog.getLatestDialog())));
        // The first entry of sentEmails on the server's invoice record holds the recipients in to
        // and the sender address in from.
        JsonObject mail = invoice.getAsJsonArray("sentEmails").get(0).getAsJsonObject();
        assertTrue(mail.getAsJsonArray("to").toString().contains("buyer@acme.example"));
        assertEquals("admin@crm.example", mail.get("from").getAsString());
    }

    @Test
    public void anEmailWithEveryContactUncheckedAndNoOtherAddressIsNotSent() {
        JsonObject invoice = addInvoice();
        CreateEmailActivity email = openEmail();
        // Tapping To opens a chooser with one checkbox per contact. Each box starts checked, as
        // the filled To field shows, so one click on each clears them all.
        click(email.findViewById(R.id.toTIE));
        Dialog choose = ShadowDialog.getLatestDialog();
        android.view.ViewGroup boxes = (android.view.ViewGroup) choose.findViewById(R.id.checkboxLL);
        for (int i = 0; i < boxes.getChildCount(); i++) {
            click(boxes.getChildAt(i));
        }
        click(choose.findViewById(R.id.okBtnLL));
        // With no box checked the To text is empty, and Send is refused with a dialog before the
        // server records anything, so sentEmails never appears.
        assertEquals("", text(email, R.id.toTIE));
        click(email.findViewById(R.id.sendBtnChildRL));
        assertEquals("To email id is required", messageOf(ShadowDialog.getLatestDialog()));
        assertFalse(invoice.has("sentEmails"));
    }

    /** On a stalled network the edit screen opens at once; its Send Email still carries the account. */
    @Test
    public void theEditScreenOpensAtOnceOnAStalledNetworkAndStillMailsTheAccount() throws Exception {
        // The account id is kept so it can be compared with the extra that Send Email passes on.
        String accountId = addInvoice().get("invoice_accountDetId").getAsString();
        MainActivity main = openMain();
        ListView rows = invoiceRows(main);
        rows.performItemClick(rows.getChildAt(0), 0, rows.getItemIdAtPosition(0));
        android.content.Intent open = nextStarted(main);
        // The row's intent is taken before the stall begins, so only the edit screen's own launch
        // runs while the server is held.
        Thread stall = stallServer();
        UpdateInvoiceActivity edit = launch(UpdateInvoiceActivity.class, open);
        // The holder is still asleep after launch returns, which shows that creating the screen
        // did not wait on the server. The interrupt then lets anything blocked on it continue.
        assertTrue("opened while the server was stalled", stall.isAlive());
        stall.interrupt();
        waitUntil("the edit form", () -> edit.findViewById(R.id.grandTotalTV) != null);
        click(edit.findViewById(R.id.sendEmailBtn));
        // The email screen is started with invoiceAccountDetId equal to the invoice's
        // invoice_accountDetId.
        assertEquals(accountId, nextStarted(edit).getStringExtra("invoiceAccountDetId"));
    }

    /** On a stalled network the preview opens at once; pending signatures are still sent, then dropped. */
    @Test
    public void thePreviewOpensAtOnceOnAStalledNetworkAndStillSendsThePendingSignatures() throws Exception {
        JsonObject invoice = addInvoice();
        MainActivity main = openMain();
        // The first row's deleteListItemIcon view is the one that starts the preview, as in
        // openPreview.
        click(invoiceRows(main).getChildAt(0).findViewById(R.id.deleteListItemIcon));
        android.content.Intent open = nextStarted(main);
        OfflineDB offlineDB = new OfflineDB(main);
        // Two pending signature rows for invoice 9001 are queued in the offline database before
        // the preview opens, and they are sent while the server is still stalled.
        offlineDB.addCustomerSignRow(9001, "Y3VzdG9tZXI=");
        offlineDB.addCompanySignRow(9001, "Y29tcGFueQ==");
        Thread stall = stallServer();
        launch(PreviewInvoiceActivity.class, open);
        assertTrue("opened while the server was stalled", stall.isAlive());
        stall.interrupt();
        // Both counts reaching zero means the rows were dropped after sending, and the server then
        // holds each value unchanged on the invoice.
        waitUntil("the signatures sent", () -> offlineDB.getCustomerSignColumnCount() == 0
                && offlineDB.getCompanySignColumnCount() == 0);
        assertEquals("Y3VzdG9tZXI=", invoice.get("customerSignature").getAsString());
        assertEquals("Y29tcGFueQ==", invoice.get("salesSignature").getAsString());
    }

    // ---- helpers ----

    /** A thread holding the server, as a stalled network, for 10 s or until interrupted; returned once it holds it. */
    private Thread stallServer() throws InterruptedException {
        // The latch is counted down inside the synchronized block, so await returns only once the
        // holder owns the server's monitor. Without it, launch could run before the stall begins.
        java.util.concurrent.CountDownLatch held = new java.util.concurrent.CountDownLatch(1);
        Thread holder = new Thread(() -> {
            synchronized (server) {
                held.countDown();
                try {
                    // The 10 s sleep limits the stall if a test fails before interrupting. An
                    // interrupt ends the sleep early, the block exits and the monitor is released.
                    Thread.sleep(10000);
                } catch (InterruptedException released) {
                    // the network is back
                }
            }
        });
        holder.start();
        held.await();
        return holder;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Opens the first invoice of the list for editing and taps its Send Email button. */
    private CreateEmailActivity openEmail() {
        // Tapping the row itself, rather than its icon, opens the edit screen, and the form counts
        // as loaded once grandTotalTV can be found.
        MainActivity main = openMain();
        ListView rows = invoiceRows(main);
        rows.performItemClick(rows.getChildAt(0), 0, rows.getItemIdAtPosition(0));
        UpdateInvoiceActivity edit = launch(UpdateInvoiceActivity.class, nextStarted(main));
        waitUntil("the edit form", () -> edit.findViewById(R.id.grandTotalTV) != null);
        click(edit.findViewById(R.id.sendEmailBtn));
        CreateEmailActivity email = launch(CreateEmailActivity.class, nextStarted(edit));
        // The email screen fills its fields after launch, so a non-empty subject is taken as the
        // sign that loading has finished.
        waitUntil("the email form", () -> !text(email, R.id.subjectTIE).isEmpty());
        return email;
    }

    /** A stroke across the signature pad. */
    private static void drawOn(SignatureActivity sign) {
        View pad = sign.findViewById(R.id.signaturePad);
        long now = SystemClock.uptimeMillis();
        // Four events share one down time and are spaced 20 ms apart. They move from (20,20)
        // through (50,30) and (80,40) to (110,50), so the pad sees one stroke: a down, two moves
        // and an up. Each event is recycled after dispatch because obtain takes it from a shared
        // pool.
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < actions.length; i++) {
            MotionEvent event = MotionEvent.obtain(now, now + i * 20, actions[i], 20 + i * 30, 20 + i * 10, 0);
            pad.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    /** Waits for the signature's saved message and taps its OK. */
    private static void okOnSaved() {
        // The dialog must also be showing, because after the second save the dismissed first
        // message has the same text and would otherwise end the wait at once.
        waitUntil("the signature saved message", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing()
                && "Signature saved successfully".equals(messageOf(ShadowDialog.getLatestDialog())));
        // Tapping the positive button closes the saved message so the signature screen can take
        // the next taps.
        click(((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE));
    }

    /** An Acme invoice of the signed-in user, put straight into the server's list. */
    private JsonObject addInvoice() {
        // The first accounts record is used as Acme, and its id feeds invoice_account,
        // invoice_accountDetId and the contact, so all three point at one account.
        JsonObject acme = server.records("accounts").get(0);
        String accountId = acme.get("id").getAsString();
        JsonObject invoice = new JsonObject();
        invoice.addProperty("id", "9001");
        invoice.addProperty("invoiceId", "9001");
        invoice.addProperty("refNumber", "INV-9001");
        invoice.addProperty("ownerId", "1");
        invoice.addProperty("createdDate", java.time.LocalDate.now().toString());
        invoice.addProperty("invoice_subject", "Website rebuild");
        invoice.addProperty("invoice_status", "1");
        // invoice_account joins "A00", the account id and the name; for example, id 3 gives
        // "A003-Acme Corporation".
        invoice.addProperty("invoice_account", "A00" + accountId + "-Acme Corporation");
        invoice.addProperty("invoice_accountDetId", accountId);
        invoice.addProperty("invoice_term", "Net 30");
        // one line, 1 x CRM Licence at 100 with 10 % VAT, keyed "0" as the app saves its lines
        String[][] line = {{"productNameValue", "CRM Licence"}, {"productDetValue", "1"}, {"itemDescription", ""},
                {"priceValue", "100.00"}, {"quantityValue", "1"}, {"usageUnit", "Each"}, {"amountValue", "100.00"},
                {"discountValue", "0.00"}, {"discountAmountValue", "0.00"}, {"discountPercentageValue", "0"},
                {"discountRadioValue", "noDiscount"}, {"taxValue", "10.00"}, {"productTaxValue", "VAT$1$10"},
                {"netTotalValue", "110.00"}};
        // Each line field becomes an object that maps line index "0" to its value, for example
        // "priceValue": {"0": "100.00"}.
        for (String[] value : line) {
            JsonObject values = new JsonObject();
            values.addProperty("0", value[1]);
            invoice.add(value[0], values);
        }
        String[][] totals = {{"subTotalValue", "110.00"}, {"finalDiscountRadioValue", "finalzero"},
                {"finalDiscountAmountValue", "0.00"}, {"finalTaxValue", "0.00"}, {"adjustmentType", "plus"},
                {"grandTotalValue", "110.00"}};
        // Totals are plain string properties at the top level of the invoice and are not keyed by
        // line.
        for (String[] value : totals) {
            invoice.addProperty(value[0], value[1]);
        }
        // Inserting at index 0 makes this invoice the list's first row. The tests rely on the
        // server adding fields to this same object, such as signatures and sentEmails.
        server.records("invoices").add(0, invoice);
        JsonObject buyer = new JsonObject();
        buyer.addProperty("id", "9002");
        buyer.addProperty("ownerId", "1");
        buyer.addProperty("accountId", accountId);
        buyer.addProperty("email", "buyer@acme.example");
        server.records("contacts").add(buyer);
        return invoice;
    }

    /** The invoice list's first row, once loaded. */
    private ListView invoiceRows(MainActivity main) {
        openFromDrawer(main, "Invoices");
        ListView rows = (ListView) main.findViewById(R.id.addressBookListView);
        // The test polls until the adapter has rows. populateItems then lays them out as children,
        // so getChildAt(0) returns a view rather than null.
        waitUntil("the invoice list", () -> rows.getAdapter() != null && rows.getAdapter().getCount() > 0);
        shadowOf(rows).populateItems();
        return rows;
    }

    /** Taps the first row's preview icon. */
    private PreviewInvoiceActivity openPreview() {
        MainActivity main = openMain();
        ListView rows = invoiceRows(main);
        click(rows.getChildAt(0).findViewById(R.id.deleteListItemIcon));
        return launch(PreviewInvoiceActivity.class, nextStarted(main));
    }

    private static String messageOf(Dialog dialog) {
        TextView message = (TextView) dialog.findViewById(android.R.id.message);
        // Returns "" when the dialog has no standard message view, so equals checks fail instead
        // of throwing; a null dialog still throws.
        return message == null ? "" : message.getText().toString();
    }

    @Test
    public void ccAddressesSeparatedByCommaAndSpaceAreMailed() {
        JsonObject invoice = addInvoice();
        CreateEmailActivity email = openEmail();
        // Tapping ccTV shows the cc field. Its text holds two addresses separated by a comma and a
        // space, and the server record must list them as two trimmed entries in order.
        click(email.findViewById(R.id.ccTV));
        ((TextView) email.findViewById(R.id.ccET)).setText("ann@acme.example, bob@acme.example");
        click(email.findViewById(R.id.sendBtnChildRL));
        waitUntil("the sent message", () -> ShadowDialog.getLatestDialog() != null
                && "Email sent successfully".equals(messageOf(ShadowDialog.getLatestDialog())));
        JsonObject mail = invoice.getAsJsonArray("sentEmails").get(0).getAsJsonObject();
        assertEquals("[\"ann@acme.example\",\"bob@acme.example\"]", mail.getAsJsonArray("cc").toString());
    }
}
