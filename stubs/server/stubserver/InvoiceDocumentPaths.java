package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * The stand-in server's paths for an invoice's preview, signatures and email (see CrmStubServer for
 * the wire protocol); they work on the invoice records that InvoicePaths stores.
 *
 * <ul>
 * <li>GET pdfInvoiceDetails?invoiceId&amp;masterModuleId: the PreviewInvoiceModel reply:
 * imageContent {"1": the invoice page as a Base64 PNG (reference, subject, account, line items,
 * grand total and the signatures stored)}, invoiceSignedStatus "Signed" once both the customer's
 * and the company's signature are stored, "Not Signed" before.</li>
 * <li>POST invoice/saveSignature, body {invoiceId, customerSignature and/or salesSignature (Base64
 * PNG), masterModuleId, userId}: stores the signatures on the invoice under those keys (the keys
 * the "Signed Invoices" dashboard tile reads; invoices/{id} returns them with the invoice);
 * replies ok("Signature saved successfully"), plus signedFlag "true" once both are stored (the
 * app then opens the preview). No signature: 400.</li>
 * <li>GET invoiceEmail?masterModuleId&amp;invoiceAccountDetId&amp;invoiceId: the
 * InvoiceEmailDetailsModel reply: emailids (the addresses of the contacts whose accountId is
 * invoiceAccountDetId), invoiceEmailDetails {fromFirstName, fromLastName, from (the caller),
 * subject, body, invoice_template}.</li>
 * <li>POST invoices/sendEmail, body {invoiceId, toEmails [..], manualEmails, cc, bcc (comma
 * separated), from, fromFirstName, fromLastName, subject, username}: records the mail on the
 * invoice under "sentEmails" {to (toEmails then manualEmails), cc, bcc, from, subject, sentBy,
 * sentDate}; replies ok("Email sent successfully"). No recipient: 400 "emailRequired" (the app
 * shows "To emailRequired").</li>
 * </ul>
 */
final class InvoiceDocumentPaths {

    private InvoiceDocumentPaths() {
    }

    static void register(CrmStubServer server) {
        server.route("pdfInvoiceDetails", r -> preview(server, r));
        server.route("invoice/saveSignature", r -> saveSignature(server, r));
        server.route("invoiceEmail", r -> emailDetails(server, r));
        server.route("invoices/sendEmail", r -> sendEmail(server, r));
    }

    static boolean signed(JsonObject invoice) {
        return !CrmStubServer.str(invoice, "customerSignature").isEmpty()
                && !CrmStubServer.str(invoice, "salesSignature").isEmpty();
    }

    // ---- preview ----

    static JsonObject preview(CrmStubServer server, CrmStubServer.Request r) throws IOException {
        JsonObject invoice = InvoicePaths.invoice(server, r.param("invoiceId"));
        if (invoice == null) {
            return CrmStubServer.error("404", "Invoice not found");
        }
        JsonObject reply = CrmStubServer.ok("");
        JsonObject pages = new JsonObject();
        pages.addProperty("1", Base64.getEncoder().encodeToString(page(invoice)));
        reply.add("imageContent", pages);
        reply.addProperty("invoiceSignedStatus", signed(invoice) ? "Signed" : "Not Signed");
        return reply;
    }

    /** The invoice drawn as one PNG page. */
    static byte[] page(JsonObject invoice) throws IOException {
        BufferedImage image = new BufferedImage(600, 800, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 600, 800);
        g.setColor(Color.BLACK);
        List<String> lines = new ArrayList<>();
        lines.add("Invoice " + CrmStubServer.str(invoice, "refNumber"));
        lines.add("Subject: " + CrmStubServer.str(invoice, "invoice_subject"));
        lines.add("Account: " + InvoicePaths.accountName(invoice));
        lines.add("Status: " + InvoicePaths.statusName(invoice));
        JsonObject names = InvoicePaths.map(invoice, "productNameValue");
        for (String key : names.keySet()) {
            lines.add(CrmStubServer.str(names, key) + "  " + CrmStubServer.str(InvoicePaths.map(invoice, "quantityValue"), key)
                    + " x " + CrmStubServer.str(InvoicePaths.map(invoice, "priceValue"), key)
                    + " = " + CrmStubServer.str(InvoicePaths.map(invoice, "netTotalValue"), key));
        }
        lines.add("Grand Total: " + CrmStubServer.str(invoice, "grandTotalValue"));
        int y = 40;
        for (String line : lines) {
            g.drawString(line, 40, y);
            y += 24;
        }
        drawSignature(g, "Customer signature", CrmStubServer.str(invoice, "customerSignature"), 40, 600);
        drawSignature(g, "Company signature", CrmStubServer.str(invoice, "salesSignature"), 320, 600);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static void drawSignature(Graphics2D g, String label, String signature, int x, int y) throws IOException {
        g.drawString(label, x, y);
        g.drawRect(x, y + 10, 240, 120);
        if (!signature.isEmpty()) {
            BufferedImage drawn = ImageIO.read(new ByteArrayInputStream(Base64.getMimeDecoder().decode(signature)));
            if (drawn != null) {
                g.drawImage(drawn, x + 1, y + 11, 238, 118, null);
            }
        }
    }

    // ---- signatures ----

    static JsonObject saveSignature(CrmStubServer server, CrmStubServer.Request r) {
        JsonObject invoice = InvoicePaths.invoice(server, CrmStubServer.str(r.body, "invoiceId"));
        if (invoice == null) {
            return CrmStubServer.error("404", "Invoice not found");
        }
        boolean any = false;
        for (String key : new String[]{"customerSignature", "salesSignature"}) {
            String signature = CrmStubServer.str(r.body, key).trim();
            if (!signature.isEmpty()) {
                invoice.addProperty(key, signature);
                any = true;
            }
        }
        if (!any) {
            return CrmStubServer.error("400", "Signature is required");
        }
        invoice.addProperty("modifiedDate", CrmStubServer.today());
        JsonObject reply = CrmStubServer.ok("Signature saved successfully");
        if (signed(invoice)) {
            reply.addProperty("signedFlag", "true");
        }
        return reply;
    }

    // ---- email ----

    /** The addresses of the account's contacts (their contactEmail list, else their email). */
    static JsonArray contactEmails(CrmStubServer server, String accountId) {
        JsonArray emails = new JsonArray();
        for (JsonObject contact : server.contacts) {
            if (accountId.isEmpty() || !accountId.equals(CrmStubServer.str(contact, "accountId"))) {
                continue;
            }
            if (contact.has("contactEmail") && contact.get("contactEmail").isJsonArray()) {
                for (JsonElement email : contact.getAsJsonArray("contactEmail")) {
                    emails.add(email.getAsString());
                }
            } else if (!CrmStubServer.str(contact, "email").isEmpty()) {
                emails.add(CrmStubServer.str(contact, "email"));
            }
        }
        return emails;
    }

    static JsonObject emailDetails(CrmStubServer server, CrmStubServer.Request r) {
        JsonObject invoice = InvoicePaths.invoice(server, r.param("invoiceId"));
        if (invoice == null) {
            return CrmStubServer.error("404", "Invoice not found");
        }
        String[] names = r.user.name.split(" ", 2);
        String ref = CrmStubServer.str(invoice, "refNumber");
        JsonObject details = new JsonObject();
        details.addProperty("fromFirstName", names[0]);
        details.addProperty("fromLastName", names.length > 1 ? names[1] : "");
        details.addProperty("from", r.user.email);
        details.addProperty("subject", "Invoice " + ref + ": " + CrmStubServer.str(invoice, "invoice_subject"));
        details.addProperty("body", "Please find attached invoice " + ref + " for "
                + CrmStubServer.str(invoice, "grandTotalValue") + ".");
        details.addProperty("invoice_template", "Standard Invoice");
        JsonObject reply = CrmStubServer.ok("");
        reply.add("emailids", contactEmails(server, r.param("invoiceAccountDetId")));
        reply.add("invoiceEmailDetails", details);
        return reply;
    }

    /** The non-empty addresses of a comma-separated list. */
    static JsonArray addresses(String text) {
        JsonArray list = new JsonArray();
        for (String part : text.split(",")) {
            if (!part.trim().isEmpty()) {
                list.add(part.trim());
            }
        }
        return list;
    }

    static JsonObject sendEmail(CrmStubServer server, CrmStubServer.Request r) {
        JsonObject invoice = InvoicePaths.invoice(server, CrmStubServer.str(r.body, "invoiceId"));
        if (invoice == null) {
            return CrmStubServer.error("404", "Invoice not found");
        }
        JsonArray to = new JsonArray();
        if (r.body.has("toEmails") && r.body.get("toEmails").isJsonArray()) {
            for (JsonElement email : r.body.getAsJsonArray("toEmails")) {
                to.addAll(addresses(email.getAsString()));
            }
        }
        to.addAll(addresses(CrmStubServer.str(r.body, "manualEmails")));
        if (to.size() == 0) {
            return CrmStubServer.error("400", "emailRequired");
        }
        JsonObject mail = new JsonObject();
        mail.add("to", to);
        mail.add("cc", addresses(CrmStubServer.str(r.body, "cc")));
        mail.add("bcc", addresses(CrmStubServer.str(r.body, "bcc")));
        mail.addProperty("from", CrmStubServer.str(r.body, "from"));
        mail.addProperty("subject", CrmStubServer.str(r.body, "subject"));
        mail.addProperty("sentBy", r.user.id);
        mail.addProperty("sentDate", CrmStubServer.today());
        if (!invoice.has("sentEmails") || !invoice.get("sentEmails").isJsonArray()) {
            invoice.add("sentEmails", new JsonArray());
        }
        invoice.getAsJsonArray("sentEmails").add(mail);
        return CrmStubServer.ok("Email sent successfully");
    }
}
