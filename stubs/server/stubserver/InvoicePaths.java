package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The stand-in server's paths for the app's invoice screens (see CrmStubServer for the wire protocol).
 *
 * <ul>
 * <li>GET invoices: one page (10) of the InvoiceDataModel reply: offset (the next one), totalSize,
 * invoiceDefaultFilterId, filterMap {defaultFiltersMap, filtersMap}, invoiceItems [{invoiceId,
 * invoiceDataMap {refNumber, description, grand_total, invoice_name, invoice_subject,
 * invoice_status, address}}] or "No records to display". filterId: all_invoices (default),
 * my_invoices, draft_invoices, sent_invoices, paid_invoices, or a dashboard filter id;
 * searchingText matches reference, subject or account name.</li>
 * <li>GET invoices/create: the CreateInvoiceDataModel reply: customizedFieldsMap (sections "1" to
 * "4" and the titles under "5"; "2" is the address, "3" the line items), invoice_status,
 * primary_country / alternate_country (AccountPaths.COUNTRIES), currencyMap, currencyId, employeeId, dateFormatValue, productFinalTaxValue.</li>
 * <li>GET changeListPrice?selectedCurrencyId: exchangeValues "rate^code", the rate that the
 * app divides the default currency's prices by.</li>
 * <li>GET lineItemsLookup?lookupOffset: lineItemsLookupList, one page of LookupPaths.productRow
 * rows (productId, productName, maxprice, productTaxValues "name$id$percent^..." ...), offset,
 * totalSize.</li>
 * <li>POST invoices/save: stores the invoice with its line items (the per-line maps keyed "0",
 * "1", ...) and replaces the totals by those {@link #computeTotals} derives from the items.
 * Missing account, status or line items: 400 with fieldErrors.</li>
 * <li>POST invoiceOffline/save: the same, for an invoice kept offline whose account was created
 * offline too (offLineAccountSaveDetails, that account's save body): the account is created first.</li>
 * <li>GET invoices/{id}: the EditInvoiceModel reply: the create form's top-level values (with the
 * invoice's own saved currency),
 * companyModDetForm / modulePrivilegesOfLoginEmp flags, invoiceDetails (the stored invoice plus
 * recordAccessType, selectedFinalTaxValues as {@link #selectedTaxes} serves them and invoiceDataMap,
 * the form sections with each fieldValue), notesFormList and
 * activities (module "29").</li>
 * <li>POST invoices/update, body invoiceId and the form's values: replaces them and recomputes the
 * totals.</li>
 * </ul>
 */
final class InvoicePaths {

    static final int PAGE_SIZE = 10;
    static final String DATE_FORMAT = "yyyy-MM-dd";

    private InvoicePaths() {
    }

    static void register(CrmStubServer server) {
        server.route("invoices", r -> list(server, r));
        server.route("invoices/create", r -> create(server, r));
        server.route("changeListPrice", r -> listPrice(server, r));
        server.route("lineItemsLookup", r -> lineItems(server, r));
        server.route("invoices/save", r -> save(server, r));
        server.route("invoiceOffline/save", r -> saveWithOfflineAccount(server, r));
        server.route("invoices/{id}", r -> get(server, r));
        server.route("invoices/update", r -> update(server, r));
    }

    /** Invoice status id to name. */
    static Map<String, String> statuses() {
        Map<String, String> statuses = new LinkedHashMap<>();
        statuses.put("1", "Draft");
        statuses.put("2", "Sent");
        statuses.put("3", "Paid");
        statuses.put("4", "Cancelled");
        return statuses;
    }

    static Map<String, String> filters() {
        Map<String, String> filters = new LinkedHashMap<>();
        filters.put("all_invoices", "All Invoices");
        filters.put("my_invoices", "My Invoices");
        filters.put("draft_invoices", "Draft Invoices");
        filters.put("sent_invoices", "Sent Invoices");
        filters.put("paid_invoices", "Paid Invoices");
        return filters;
    }

    // ---- list ----

    static JsonObject list(CrmStubServer server, CrmStubServer.Request r) {
        String filterId = r.param("filterId").isEmpty() ? "all_invoices" : r.param("filterId");
        List<JsonObject> found = server.dashboardRecords(filterId, r.user);
        if (found == null) {
            found = new ArrayList<>();
            for (JsonObject invoice : server.invoices) {
                String status = CrmStubServer.str(invoice, "invoice_status");
                boolean in;
                switch (filterId) {
                    case "my_invoices":
                        in = CrmStubServer.ownedBy(r.user, invoice);
                        break;
                    case "draft_invoices":
                        in = status.equals("1");
                        break;
                    case "sent_invoices":
                        in = status.equals("2");
                        break;
                    case "paid_invoices":
                        in = status.equals("3");
                        break;
                    default:
                        in = true;
                }
                if (in) {
                    found.add(invoice);
                }
            }
        }
        String search = r.param("searchingText").trim().toLowerCase(Locale.ROOT);
        if (!search.isEmpty()) {
            List<JsonObject> matching = new ArrayList<>();
            for (JsonObject invoice : found) {
                String text = (CrmStubServer.str(invoice, "refNumber") + " " + CrmStubServer.str(invoice, "invoice_subject")
                        + " " + accountName(invoice)).toLowerCase(Locale.ROOT);
                if (text.contains(search)) {
                    matching.add(invoice);
                }
            }
            found = matching;
        }
        int offset = parseInt(r.param("offsetvalue"));
        int end = Math.min(found.size(), offset + PAGE_SIZE);
        JsonObject reply = CrmStubServer.ok("");
        reply.addProperty("moduleName", "Invoices");
        reply.addProperty("offset", String.valueOf(Math.max(end, offset)));
        reply.addProperty("totalSize", String.valueOf(found.size()));
        reply.addProperty("invoiceDefaultFilterId", "all_invoices");
        JsonObject filterMap = new JsonObject();
        JsonObject defaults = new JsonObject();
        defaults.addProperty("all_invoices", "All Invoices");
        filterMap.add("defaultFiltersMap", defaults);
        filterMap.add("filtersMap", server.withDashFilter(CrmStubServer.object(filters()), filterId));
        reply.add("filterMap", filterMap);
        if (offset >= end) {
            reply.addProperty("invoiceItems", "No records to display");
            return reply;
        }
        JsonArray items = new JsonArray();
        for (JsonObject invoice : found.subList(offset, end)) {
            JsonObject row = new JsonObject();
            row.addProperty("invoiceId", CrmStubServer.str(invoice, "id"));
            JsonObject data = new JsonObject();
            data.addProperty("refNumber", CrmStubServer.str(invoice, "refNumber"));
            data.addProperty("description", CrmStubServer.str(invoice, "terms_and_conditions_description"));
            data.addProperty("grand_total", CrmStubServer.str(invoice, "grandTotalValue"));
            data.addProperty("invoice_name", accountName(invoice));
            data.addProperty("invoice_subject", CrmStubServer.str(invoice, "invoice_subject"));
            data.addProperty("invoice_status", statusName(invoice));
            data.addProperty("address", address(invoice));
            row.add("invoiceDataMap", data);
            items.add(row);
        }
        reply.add("invoiceItems", items);
        return reply;
    }

    static String statusName(JsonObject invoice) {
        String name = statuses().get(CrmStubServer.str(invoice, "invoice_status"));
        return name == null ? "" : name;
    }

    /** The account's name: the text after the "A00id-" prefix the app shows in the account field. */
    static String accountName(JsonObject invoice) {
        String text = CrmStubServer.str(invoice, "invoice_account");
        return text.substring(text.indexOf('-') + 1);
    }

    static String address(JsonObject invoice) {
        StringBuilder text = new StringBuilder();
        for (String key : new String[]{"primary_street", "primary_city", "primary_state", "primary_zipcode"}) {
            String part = CrmStubServer.str(invoice, key).trim();
            if (!part.isEmpty()) {
                text.append(text.length() == 0 ? "" : ", ").append(part);
            }
        }
        return text.toString();
    }

    // ---- create form ----

    static JsonObject field(String id, String name, String type, String validation, String mandatory, String value) {
        JsonObject field = new JsonObject();
        field.addProperty("fieldId", id);
        field.addProperty("fieldName", name);
        field.addProperty("fieldType", type);
        field.addProperty("validationType", validation);
        field.addProperty("isFieldMandatory", mandatory);
        field.addProperty("fieldValue", value);
        return field;
    }

    /** The form sections, with the values of invoice filled in when it is not null. */
    static JsonObject sections(CrmStubServer.User user, JsonObject invoice) {
        JsonObject v = invoice == null ? new JsonObject() : invoice;
        JsonObject sections = new JsonObject();
        JsonArray info = new JsonArray();
        info.add(field("invoice_subject", "Subject", "text", "text", "Y", CrmStubServer.str(v, "invoice_subject")));
        info.add(field("invoice_status", "Status", "singleSelect", "dropdown", "Y",
                invoice == null ? "1" : CrmStubServer.str(v, "invoice_status")));
        info.add(field("invoice_startDate", "Invoice Date", "text", "Date", "Y", CrmStubServer.str(v, "invoice_startDate")));
        info.add(field("invoice_account", "Account", "textWithReadOnly", "lookup", "Y", CrmStubServer.str(v, "invoice_account")));
        info.add(field("invoice_term", "Terms", "textWithReadOnly", "lookup", "Y", CrmStubServer.str(v, "invoice_term")));
        info.add(field("invoice_owner", "Owner", "textWithReadOnly", "lookup", "N",
                invoice == null ? user.name : CrmStubServer.str(v, "invoice_owner")));
        sections.add("1", info);
        // the address interleaves billing (even positions) and alternate (odd positions) fields
        JsonArray address = new JsonArray();
        for (String[] pair : new String[][]{{"street", "Street"}, {"city", "City"}, {"state", "State"}, {"zipcode", "Zip Code"}}) {
            address.add(field("primary_" + pair[0], "Billing " + pair[1], "text", "text", "N", CrmStubServer.str(v, "primary_" + pair[0])));
            address.add(field("alternate_" + pair[0], "Alternate " + pair[1], "text", "text", "N", CrmStubServer.str(v, "alternate_" + pair[0])));
        }
        address.add(field("primary_country", "Billing Country", "singleSelect", "dropdown", "N", CrmStubServer.str(v, "primary_country")));
        address.add(field("alternate_country", "Alternate Country", "singleSelect", "dropdown", "N", CrmStubServer.str(v, "alternate_country")));
        sections.add("2", address);
        JsonArray items = new JsonArray();
        items.add(field("line_items", "Line Items", "lineItems", "lineItems", "N", ""));
        sections.add("3", items);
        JsonArray terms = new JsonArray();
        terms.add(field("terms_and_conditions", "Terms And Conditions", "textWithReadOnly", "lookup", "N",
                CrmStubServer.str(v, "terms_and_conditions")));
        terms.add(field("terms_and_conditions_description", "Description", "textarea", "text", "N",
                CrmStubServer.str(v, "terms_and_conditions_description")));
        sections.add("4", terms);
        JsonObject titles = new JsonObject();
        titles.add("1", CrmStubServer.array("1", "Invoice Information"));
        titles.add("2", CrmStubServer.array("4", "Address Information"));
        titles.add("3", CrmStubServer.array("3", "Line Items"));
        titles.add("4", CrmStubServer.array("1", "Terms and Conditions"));
        sections.add("5", titles);
        return sections;
    }

    /** "name$id$percent^..." of the server's taxes. */
    static String taxString(CrmStubServer server, String onlyId) {
        StringBuilder text = new StringBuilder();
        for (JsonObject tax : server.taxes) {
            if (onlyId == null || onlyId.equals(CrmStubServer.str(tax, "id"))) {
                text.append(text.length() == 0 ? "" : "^").append(CrmStubServer.str(tax, "name")).append('$')
                        .append(CrmStubServer.str(tax, "id")).append('$').append(CrmStubServer.str(tax, "percentage"));
            }
        }
        return text.length() == 0 ? "Norecords" : text.toString();
    }

    /**
     * The final taxes of a stored selection in the "name$id$percent" layout that the edit screen
     * reads; the app posts them as "id$name$percent" (or posts back the served string unchanged).
     */
    static String selectedTaxes(CrmStubServer server, String selected) {
        StringBuilder text = new StringBuilder();
        for (String entry : selected.split("\\^")) {
            String[] parts = entry.split("\\$");
            for (JsonObject tax : server.taxes) {
                String id = CrmStubServer.str(tax, "id");
                if (parts.length >= 3 && (parts[0].equals(id) || parts[1].equals(id))) {
                    text.append(text.length() == 0 ? "" : "^").append(taxString(server, id));
                }
            }
        }
        return text.toString();
    }

    /** The top-level values the create and edit forms share. */
    static void formValues(CrmStubServer server, CrmStubServer.User user, JsonObject reply) {
        reply.addProperty("employeeId", user.id);
        reply.addProperty("currencyId", CrmStubServer.str(server.currencies.get(0), "id"));
        reply.addProperty("currencyCode", CrmStubServer.str(server.currencies.get(0), "code"));
        reply.addProperty("dateFormatValue", DATE_FORMAT);
        reply.addProperty("productFinalTaxValue", taxString(server, null));
        reply.add("invoice_status", CrmStubServer.object(statuses()));
        JsonObject currencies = new JsonObject();
        for (JsonObject currency : server.currencies) {
            currencies.addProperty(CrmStubServer.str(currency, "id"), CrmStubServer.str(currency, "code"));
        }
        reply.add("currencyMap", currencies);
        JsonObject countries = new JsonObject();
        for (String[] country : AccountPaths.COUNTRIES) {
            countries.addProperty(country[0], country[1]);
        }
        reply.add("primary_country", countries);
        reply.add("alternate_country", countries.deepCopy());
    }

    static JsonObject create(CrmStubServer server, CrmStubServer.Request r) {
        JsonObject reply = CrmStubServer.ok("");
        formValues(server, r.user, reply);
        reply.add("customizedFieldsMap", sections(r.user, null));
        return reply;
    }

    // ---- lookups of the line items ----

    static JsonObject currency(CrmStubServer server, String id) {
        for (JsonObject currency : server.currencies) {
            if (CrmStubServer.str(currency, "id").equals(id)) {
                return currency;
            }
        }
        return null;
    }

    static JsonObject listPrice(CrmStubServer server, CrmStubServer.Request r) {
        JsonObject selected = currency(server, r.param("selectedCurrencyId"));
        if (selected == null) {
            return CrmStubServer.error("400", "Unknown currency");
        }
        // prices are kept in the first (default) currency; the app divides them by this rate
        double rate = Double.parseDouble(CrmStubServer.str(server.currencies.get(0), "conversionRate"))
                / Double.parseDouble(CrmStubServer.str(selected, "conversionRate"));
        JsonObject reply = CrmStubServer.ok("");
        reply.addProperty("exchangeValues", rate + "^" + CrmStubServer.str(selected, "code"));
        return reply;
    }

    /** The products as lookup rows (the productLookup row shape, see LookupPaths.productRow). */
    static JsonObject lineItems(CrmStubServer server, CrmStubServer.Request r) {
        return LookupPaths.page(r, "lineItemsLookupList", server.products, LookupPaths::productRow);
    }

    // ---- save and totals ----

    static double number(JsonObject object, String key) {
        String text = CrmStubServer.str(object, key).trim();
        try {
            return text.isEmpty() ? 0 : Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The sum of the percentages in a "a$b$percent^..." tax string; 0 for "Norecords" or "". */
    static double taxPercent(String taxes) {
        double sum = 0;
        if (taxes == null || taxes.isEmpty() || taxes.equalsIgnoreCase("Norecords")) {
            return 0;
        }
        for (String entry : taxes.split("\\^")) {
            String[] parts = entry.split("\\$");
            if (parts.length >= 3) {
                try {
                    sum += Double.parseDouble(parts[2].trim());
                } catch (NumberFormatException ignored) {
                }
            }
        }
        return sum;
    }

    static String money(double value) {
        return String.format(Locale.ROOT, "%.2f", value);
    }

    static JsonObject map(JsonObject invoice, String key) {
        JsonElement value = invoice.get(key);
        return value != null && value.isJsonObject() ? value.getAsJsonObject() : new JsonObject();
    }

    /**
     * Recomputes the totals of invoice from its line items, in place:
     * line amount = price x quantity; line tax = the product's tax percentages of (amount - line
     * discount); line total = amount - discount + tax; sub total = the sum of the line totals;
     * final discount = finalDiscountPercentageValue % of the sub total ("finalpercent"),
     * finalDiscountValue ("finaldirect"), or 0; final tax = the percentages of
     * selectedFinalTaxValues of (sub total - final discount) when checkProductFinalTaxValue is
     * "true"; grand total = sub total - final discount + final tax, plus or minus the adjustment.
     */
    static void computeTotals(JsonObject invoice) {
        JsonObject names = map(invoice, "productNameValue");
        JsonObject prices = map(invoice, "priceValue");
        JsonObject quantities = map(invoice, "quantityValue");
        JsonObject discounts = map(invoice, "discountValue");
        JsonObject productTaxes = map(invoice, "productTaxValue");
        JsonObject amounts = new JsonObject();
        JsonObject taxes = new JsonObject();
        JsonObject totals = new JsonObject();
        double subTotal = 0;
        for (String key : names.keySet()) {
            double amount = number(prices, key) * number(quantities, key);
            double discount = number(discounts, key);
            double tax = taxPercent(CrmStubServer.str(productTaxes, key)) / 100 * (amount - discount);
            double total = amount - discount + tax;
            amounts.addProperty(key, money(amount));
            taxes.addProperty(key, money(tax));
            totals.addProperty(key, money(total));
            subTotal += Double.parseDouble(money(total));
        }
        double discount;
        String radio = CrmStubServer.str(invoice, "finalDiscountRadioValue");
        if (radio.equalsIgnoreCase("finalpercent")) {
            discount = number(invoice, "finalDiscountPercentageValue") / 100 * subTotal;
        } else if (radio.equalsIgnoreCase("finaldirect")) {
            discount = number(invoice, "finalDiscountValue");
        } else {
            discount = 0;
        }
        double tax = 0;
        if ("true".equalsIgnoreCase(CrmStubServer.str(invoice, "checkProductFinalTaxValue"))) {
            tax = taxPercent(CrmStubServer.str(invoice, "selectedFinalTaxValues")) / 100 * (subTotal - discount);
        }
        double adjustment = number(invoice, "adjustment");
        if (!"plus".equalsIgnoreCase(CrmStubServer.str(invoice, "adjustmentType"))) {
            adjustment = -adjustment;
        }
        invoice.add("amountValue", amounts);
        invoice.add("taxValue", taxes);
        invoice.add("netTotalValue", totals);
        invoice.addProperty("subTotalValue", money(subTotal));
        invoice.addProperty("finalDiscountValue", money(discount));
        invoice.addProperty("finalDiscountAmountValue", money(discount));
        invoice.addProperty("finalTaxValue", money(tax));
        invoice.addProperty("grandTotalValue", money(subTotal - discount + tax + adjustment));
    }

    /** The field errors of an invoice body: account, status and at least one line item are needed. */
    static JsonObject fieldErrors(JsonObject body) {
        JsonObject errors = new JsonObject();
        if (CrmStubServer.str(body, "invoice_account").trim().isEmpty()) {
            errors.add("invoice_account", CrmStubServer.array("Account is required"));
        }
        if (CrmStubServer.str(body, "invoice_status").trim().isEmpty()) {
            errors.add("invoice_status", CrmStubServer.array("Status is required"));
        }
        if (map(body, "productNameValue").size() == 0) {
            errors.add("productNameValue", CrmStubServer.array("At least one line item is required"));
        }
        return errors;
    }

    static JsonObject save(CrmStubServer server, CrmStubServer.Request r) {
        JsonObject errors = fieldErrors(r.body);
        if (errors.size() > 0) {
            JsonObject reply = CrmStubServer.error("400", "");
            reply.add("fieldErrors", errors);
            return reply;
        }
        JsonObject invoice = r.body.deepCopy();
        String id = server.nextId();
        invoice.addProperty("id", id);
        invoice.addProperty("invoiceId", id);
        invoice.addProperty("refNumber", "INV-" + id);
        invoice.addProperty("ownerId", r.user.id);
        invoice.addProperty("createdDate", CrmStubServer.today());
        computeTotals(invoice);
        server.invoices.add(0, invoice);
        JsonObject reply = CrmStubServer.ok("Invoice saved successfully");
        reply.addProperty("invoiceId", id);
        return reply;
    }

    /**
     * invoiceOffline/save: an invoice kept offline together with an account also created offline.
     * offLineAccountSaveDetails holds that account's accounts/save body as a JSON string; the
     * account is created (unless one of that name exists already, e.g. synced from the accounts
     * list) and the invoice is saved under it.
     */
    static JsonObject saveWithOfflineAccount(CrmStubServer server, CrmStubServer.Request r) throws Exception {
        JsonObject details = JsonParser.parseString(CrmStubServer.str(r.body, "offLineAccountSaveDetails")).getAsJsonObject();
        String name = CrmStubServer.str(details, "account_name").trim();
        JsonObject account = null;
        for (JsonObject other : server.accounts) {
            if (CrmStubServer.str(other, "account_name").equalsIgnoreCase(name)) {
                account = other;
            }
        }
        if (account == null) {
            JsonObject saved = AccountPaths.save(server, new CrmStubServer.Request(r.method, "accounts/save",
                    java.util.Collections.singletonMap("checkedDuplicate", "true"), r.pathParams, details, r.user), null);
            if (!"200".equals(CrmStubServer.str(saved, "statuscode"))) {
                return saved;
            }
            account = CrmStubServer.byId(server.accounts, CrmStubServer.str(saved, "accountId"));
        }
        JsonObject body = r.body.deepCopy();
        body.remove("offLineAccountSaveDetails");
        body.addProperty("invoice_account", CrmStubServer.str(account, "reference") + "-" + name);
        return save(server, new CrmStubServer.Request(r.method, r.path, r.query, r.pathParams, body, r.user));
    }

    // ---- edit ----

    /** The EditInvoiceModel reply: module flags, form values, invoiceDetails and the notes. */
    static JsonObject get(CrmStubServer server, CrmStubServer.Request r) {
        String id = r.pathParams.get("id");
        JsonObject invoice = invoice(server, id);
        if (invoice == null) {
            return CrmStubServer.error("404", "Invoice not found");
        }
        JsonObject reply = CrmStubServer.ok("");
        formValues(server, r.user, reply);
        JsonObject saved = currency(server, CrmStubServer.str(invoice, "currency"));
        if (saved != null) {
            reply.addProperty("currencyId", CrmStubServer.str(saved, "id"));
            reply.addProperty("currencyCode", CrmStubServer.str(saved, "code"));
        }
        JsonObject modules = new JsonObject();
        JsonObject access = new JsonObject();
        for (String flag : new String[]{"delete", "task", "emails", "document"}) {
            modules.addProperty(flag, "Y");
            access.addProperty(flag + "Access", "Y");
        }
        access.addProperty("notesAccess", "Y");
        reply.add("companyModDetForm", modules);
        reply.add("modulePrivilegesOfLoginEmp", access);
        JsonObject details = invoice.deepCopy();
        details.addProperty("recordAccessType", "readAndWrite");
        details.addProperty("selectedFinalTaxValues", "true".equalsIgnoreCase(CrmStubServer.str(invoice, "checkProductFinalTaxValue"))
                ? selectedTaxes(server, CrmStubServer.str(invoice, "selectedFinalTaxValues")) : "");
        JsonObject sections = sections(r.user, invoice);
        for (String key : sections.keySet()) {
            if (sections.get(key).isJsonArray()) {
                for (JsonElement field : sections.getAsJsonArray(key)) {
                    field.getAsJsonObject().addProperty("blockName", "Invoice Details");
                }
            }
        }
        details.add("invoiceDataMap", sections);
        reply.add("invoiceDetails", details);
        reply.add("notesFormList", NotePaths.notesFor(server, "29", id));
        reply.add("activities", NotePaths.activitiesFor(server, "29", id));
        return reply;
    }

    /** invoices/update, body invoiceId and the edit form's values: replaces them, totals recomputed. */
    static JsonObject update(CrmStubServer server, CrmStubServer.Request r) {
        JsonObject invoice = invoice(server, CrmStubServer.str(r.body, "invoiceId"));
        if (invoice == null) {
            return CrmStubServer.error("404", "Invoice not found");
        }
        JsonObject errors = fieldErrors(r.body);
        if (errors.size() > 0) {
            JsonObject reply = CrmStubServer.error("400", "");
            reply.add("fieldErrors", errors);
            return reply;
        }
        for (String key : r.body.keySet()) {
            if (!key.equals("id") && !key.equals("ownerId") && !key.equals("createdDate") && !key.equals("refNumber")) {
                invoice.add(key, r.body.get(key).deepCopy());
            }
        }
        invoice.addProperty("invoiceId", CrmStubServer.str(invoice, "id"));
        invoice.addProperty("modifiedDate", CrmStubServer.today());
        computeTotals(invoice);
        return CrmStubServer.ok("Invoice updated successfully");
    }

    // ---- helpers ----

    static int parseInt(String text) {
        try {
            return Math.max(0, Integer.parseInt(text.trim()));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static JsonObject invoice(CrmStubServer server, String id) {
        for (JsonObject invoice : server.invoices) {
            if (CrmStubServer.str(invoice, "id").equals(id)) {
                return invoice;
            }
        }
        return null;
    }
}
