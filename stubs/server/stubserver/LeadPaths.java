package stubserver;

import static stubserver.CrmStubServer.error;
import static stubserver.CrmStubServer.ok;
import static stubserver.CrmStubServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.YearMonth;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The stand-in server's paths for the app's lead screens (see CrmStubServer for the wire protocol).
 *
 * <h2>A lead record (server.leads)</h2>
 * Flat keys, all text; the form's field ids ({@link #FIELDS}) are the keys: first_name, last_name,
 * company_name, mobile_phone, lead_status and lead_source (option ids), campaign_name and campaignId,
 * product and productDetId, street, city, primary_country (option id), description. Besides: id,
 * ownerId (the owner's employee id; the owner's name is derived from it), createdDate, modifiedDate,
 * refNumber ("L" + id), isQualify ("Y"/"N"), leadEmail and leadEmailOpt (JSON arrays of the addresses
 * and their opt flags, 0 = mail allowed), email (the first address); once qualified accountId,
 * contactId and opportunityId.
 *
 * <h2>Paths</h2>
 * <ul>
 * <li>GET leads (offsetvalue, filterId, searchingText): one page of {@link #PAGE_SIZE} rows, newest
 * first, as LeadsDataModel reads it: leadItems [{leadId, isQualify, leadDataMap {first_name, last_name,
 * company_name, email, phone_no, lead_status, refNumber, createdDate}}], offset (where the next page
 * starts), totalSize, moduleName, leadDefaultFilterId (the filter applied) and filterMap {filtersMap
 * {@link #FILTERS}} (left out of search replies, which the app heads "Search Results"). A dashboard
 * filter id lists the dashboard's records. searchingText matches names, company, email, phone and
 * reference, ignoring case.</li>
 * <li>GET leads with leadId: the lead, as EditLeadDataModel (edit form) and QualifiedLeadDataModel
 * (a qualified lead's links) read it. Unknown id: 404.</li>
 * <li>GET leads/create: the CreateLeadDataModel form: customizedFieldsMap sections "1" lead,
 * "2" address, "3" description, titles under "4"; the option maps; employeeId (the caller).</li>
 * <li>POST leads/save (query checkedDuplicate): a new lead from the form's values; employeeId picks the
 * owner. An empty mandatory text field is refused with 400 fieldErrors; an email that another lead has
 * is refused with the deduplicate question unless checkedDuplicate is "true".</li>
 * <li>POST leads/update (body leadId; query checkedDuplicate; qualify): the same checks, then changes
 * the lead. With qualify "true" the reply is the QualifyLeadDataModel form for the qualify screen.</li>
 * <li>POST leads/delete/{id}: removes the lead.</li>
 * <li>POST leads/qualify (body leadId, opportunity_name, opportunityExpectedOrderDate, opptyProbability,
 * opptyProduct, productName, assigned_to, opptyProductRevenue, opptyPipeLineStage, currency): makes an
 * account (company name and address), a contact (name, email, phone; convertedFromLead "true") and an
 * opportunity from the lead, owned by assigned_to, and marks the lead qualified. An empty opportunity
 * name: 400 with apiErrors.</li>
 * </ul>
 * The records qualify adds follow the shapes of AccountPaths, ContactPaths and OpportunityPaths (an
 * opportunity's productName, dealSize and productDetId are objects of one row "1"); each also has
 * leadId.
 */
final class LeadPaths {

    static final int PAGE_SIZE = 10;

    static final String DATE_FORMAT = "dd-MM-yyyy";

    /** filtersMap: id to name; "1" is the default. */
    static final String[][] FILTERS = {{"1", "All Leads"}, {"2", "My Leads"}, {"3", "Open Leads"},
            {"4", "Qualified Leads"}, {"5", "Leads Created This Month"}};

    static final String[][] LEAD_STATUS = {{"1", "New"}, {"2", "Contacted"}, {"3", "Working"}, {"4", "Lost"}};
    static final String LOST = "4";
    static final String[][] LEAD_SOURCE = {{"1", "Web"}, {"2", "Referral"}, {"3", "Trade Show"}, {"4", "Cold Call"}};
    /** The same country ids as the accounts' (AccountPaths.COUNTRIES). */
    static final String[][] COUNTRIES = {{"USA", "United States"}, {"UK", "United Kingdom"}, {"IND", "India"}};

    /** The form: {section, fieldId, fieldName, fieldType, validationType, mandatory}. */
    static final String[][] FIELDS = {
            {"1", "first_name", "First Name", "text", "Text", "N"},
            {"1", "last_name", "Last Name", "text", "Text", "Y"},
            {"1", "company_name", "Company Name", "text", "Text", "Y"},
            {"1", "email", "Email", "text", "Email", "N"},
            {"1", "mobile_phone", "Mobile Phone", "text", "Number", "N"},
            {"1", "lead_status", "Lead Status", "singleSelect", "Dropdown", "Y"},
            {"1", "lead_source", "Lead Source", "singleSelect", "Dropdown", "N"},
            {"1", "assigned_to", "Assigned To", "textWithReadOnly", "Lookup", "Y"},
            {"1", "campaign_name", "Campaign Name", "textWithReadOnly", "Lookup", "N"},
            {"1", "product", "Product Interested", "textWithReadOnly", "Lookup", "N"},
            {"2", "street", "Street", "text", "Text", "N"},
            {"2", "city", "City", "text", "Text", "N"},
            {"2", "primary_country", "Country", "singleSelect", "Dropdown", "N"},
            {"3", "description", "Description", "textarea", "Text", "N"}};
    static final String[] SECTIONS = {"Lead Information", "Address Information", "Description"};

    private LeadPaths() {
    }

    static void register(CrmStubServer server) {
        server.route("leads", r -> r.param("leadId").isEmpty() ? list(server, r) : lead(server, r));
        server.route("leads/create", r -> create(server, r));
        server.route("leads/save", r -> save(server, r, null));
        server.route("leads/update", r -> {
            JsonObject lead = CrmStubServer.byId(server.leads, str(r.body, "leadId"));
            if (lead == null) {
                return error("404", "Lead not found");
            }
            JsonObject reply = save(server, r, lead);
            return "true".equals(r.param("qualify")) && "200".equals(str(reply, "statuscode"))
                    ? qualifyForm(server, lead) : reply;
        });
        server.deleteRoute("leads", server.leads, "Lead");
        server.route("leads/qualify", r -> qualify(server, r));
    }

    // ---- list ----

    private static JsonObject list(CrmStubServer server, CrmStubServer.Request r) {
        String filterId = r.param("filterId");
        List<JsonObject> found = server.dashboardRecords(filterId, r.user);
        if (found == null) {
            if (name(FILTERS, filterId).isEmpty()) {
                filterId = FILTERS[0][0];
            }
            found = new ArrayList<>();
            for (JsonObject lead : server.leads) {
                if (inFilter(filterId, lead, r.user)) {
                    found.add(lead);
                }
            }
        }
        String search = r.param("searchingText").trim().toLowerCase(Locale.ROOT);
        List<JsonObject> rows = new ArrayList<>();
        for (int i = found.size() - 1; i >= 0; i--) {
            JsonObject lead = found.get(i);
            String text = String.join("\n", str(lead, "first_name") + " " + str(lead, "last_name"),
                    str(lead, "company_name"), str(lead, "email"), str(lead, "mobile_phone"),
                    str(lead, "refNumber")).toLowerCase(Locale.ROOT);
            if (search.isEmpty() || text.contains(search)) {
                rows.add(lead);
            }
        }
        int offset = r.offset("offsetvalue", rows.size());
        int end = Math.min(offset + PAGE_SIZE, rows.size());
        JsonArray items = new JsonArray();
        for (JsonObject lead : rows.subList(offset, end)) {
            JsonObject map = new JsonObject();
            for (String key : new String[]{"first_name", "last_name", "company_name", "email", "refNumber",
                    "createdDate"}) {
                map.addProperty(key, str(lead, key));
            }
            map.addProperty("lead_status", name(LEAD_STATUS, str(lead, "lead_status")));
            map.addProperty("phone_no", str(lead, "mobile_phone"));
            JsonObject item = new JsonObject();
            item.addProperty("leadId", str(lead, "id"));
            item.addProperty("isQualify", qualified(lead) ? "Y" : "N");
            item.add("leadDataMap", map);
            items.add(item);
        }
        JsonObject reply = ok("");
        reply.add("leadItems", items);
        reply.addProperty("offset", String.valueOf(end));
        reply.addProperty("totalSize", String.valueOf(rows.size()));
        reply.addProperty("moduleName", server.moduleNames.get("leadPlural"));
        reply.addProperty("leadDefaultFilterId", filterId);
        if (search.isEmpty()) {
            JsonObject filterMap = new JsonObject();
            filterMap.add("filtersMap", server.withDashFilter(options(FILTERS), filterId));
            reply.add("filterMap", filterMap);
        }
        return reply;
    }

    private static boolean inFilter(String filterId, JsonObject lead, CrmStubServer.User user) {
        switch (filterId) {
            case "2":
                return CrmStubServer.ownedBy(user, lead);
            case "3":
                return !qualified(lead);
            case "4":
                return qualified(lead);
            case "5":
                return str(lead, "createdDate").startsWith(YearMonth.now().toString());
            default:
                return true;
        }
    }

    private static boolean qualified(JsonObject lead) {
        return "Y".equals(str(lead, "isQualify"));
    }

    // ---- forms ----

    /** The form's sections "1".."3" with each field's value from values, and the titles under "4". */
    private static JsonObject form(JsonObject values) {
        JsonObject sections = new JsonObject();
        JsonObject titles = new JsonObject();
        for (int s = 1; s <= SECTIONS.length; s++) {
            JsonArray fields = new JsonArray();
            int position = 0;
            for (String[] def : FIELDS) {
                if (def[0].equals(String.valueOf(s))) {
                    JsonObject field = new JsonObject();
                    field.addProperty("fieldId", def[1]);
                    field.addProperty("fieldName", def[2]);
                    field.addProperty("fieldType", def[3]);
                    field.addProperty("validationType", def[4]);
                    field.addProperty("isFieldMandatory", def[5]);
                    field.addProperty("fieldPosition", String.valueOf(++position));
                    field.addProperty("fieldValue", str(values, def[1]));
                    field.addProperty("blockName", SECTIONS[s - 1]);
                    fields.add(field);
                }
            }
            sections.add(String.valueOf(s), fields);
            titles.add(String.valueOf(s), CrmStubServer.array(String.valueOf(s), SECTIONS[s - 1]));
        }
        sections.add(String.valueOf(SECTIONS.length + 1), titles);
        return sections;
    }

    private static void addOptions(JsonObject reply) {
        reply.add("lead_status", options(LEAD_STATUS));
        reply.add("lead_source", options(LEAD_SOURCE));
        reply.add("primary_country", options(COUNTRIES));
        reply.add("newlyAddedDropdownDetailsMap", new JsonObject());
        reply.addProperty("dateFormatValue", DATE_FORMAT);
    }

    private static JsonObject create(CrmStubServer server, CrmStubServer.Request r) {
        JsonObject values = new JsonObject();
        values.addProperty("assigned_to", server.employeeName(r.user.id));
        JsonObject reply = ok("");
        reply.addProperty("moduleName", server.moduleDetails.get("1")[0]);
        reply.addProperty("employeeId", r.user.id);
        reply.add("customizedFieldsMap", form(values));
        addOptions(reply);
        return reply;
    }

    /** The lead's edit form (EditLeadDataModel) and, once qualified, its links (QualifiedLeadDataModel). */
    private static JsonObject lead(CrmStubServer server, CrmStubServer.Request r) {
        JsonObject lead = CrmStubServer.byId(server.leads, r.param("leadId"));
        if (lead == null) {
            return error("404", "Lead not found");
        }
        String id = str(lead, "id");
        JsonObject values = lead.deepCopy();
        values.addProperty("assigned_to", server.employeeName(str(lead, "ownerId")));
        JsonObject emails = new JsonObject();
        JsonArray addresses = array(lead, "leadEmail");
        JsonArray opts = array(lead, "leadEmailOpt");
        for (int i = 0; i < addresses.size(); i++) {
            String emailId = String.valueOf(i + 1);
            String opt = i < opts.size() ? opts.get(i).getAsString() : "0";
            emails.addProperty(emailId, CrmStubServer.array(addresses.get(i).getAsString(), emailId, opt).toString());
        }
        JsonObject details = new JsonObject();
        details.add("customFieldValueMap", form(values));
        details.addProperty("employeeId", str(lead, "ownerId"));
        details.add("leadEmailMap", emails);

        JsonObject reply = ok("");
        reply.addProperty("moduleName", server.moduleDetails.get("1")[0]);
        reply.add("leadDetails", details);
        reply.add("notes", NotePaths.notesFor(server, "1", id));
        reply.add("activities", NotePaths.activitiesFor(server, "1", id));
        JsonObject lookups = new JsonObject();
        lookups.addProperty("campaignId", str(lead, "campaignId"));
        lookups.addProperty("ProductDetId", str(lead, "productDetId"));
        lookups.addProperty("assignedTo", str(lead, "ownerId"));
        reply.add("leadLookUp", lookups);
        reply.addProperty("leadStatusIsLost", LOST.equals(str(lead, "lead_status")));
        reply.addProperty("isQualifyButtonRequired", !qualified(lead));
        JsonObject modules = new JsonObject();
        JsonObject privileges = new JsonObject();
        for (String module : new String[]{"delete", "notes", "task", "events", "calllog", "emails"}) {
            modules.addProperty(module, "Y");
            privileges.addProperty(module + "Access", "Y");
        }
        reply.add("companyModDetForm", modules);
        reply.add("modulePrivilegesOfLoginEmp", privileges);
        addOptions(reply);
        reply.addProperty("isQualified", qualified(lead) ? "Y" : "N");
        reply.addProperty("referenceId", str(lead, "refNumber"));
        if (qualified(lead)) {
            JsonObject account = CrmStubServer.byId(server.accounts, str(lead, "accountId"));
            JsonObject contact = CrmStubServer.byId(server.contacts, str(lead, "contactId"));
            JsonObject opportunity = CrmStubServer.byId(server.opportunities, str(lead, "opportunityId"));
            JsonObject links = new JsonObject();
            link(links, "account", account, account == null ? "" : str(account, "account_name"));
            link(links, "opportunity", opportunity, opportunity == null ? "" : str(opportunity, "opportunity_name"));
            link(links, "contact", contact, contact == null ? ""
                    : (str(contact, "first_name") + " " + str(contact, "last_name")).trim());
            JsonArray list = new JsonArray();
            list.add(links);
            reply.add("leadAssociatedDetailsList", list);
        }
        return reply;
    }

    /** {name}Reference, {name}DetailsId and {name}Flag ("N:N" while the record exists, so the app links to it). */
    private static void link(JsonObject links, String name, JsonObject record, String reference) {
        links.addProperty(name + "Reference", reference);
        links.addProperty(name + "DetailsId", record == null ? "" : str(record, "id"));
        links.addProperty(name + "Flag", record == null ? "Y:Y" : "N:N");
    }

    // ---- save, update ----

    /** Saves the body's values into lead, or into a new lead when lead is null. */
    private static JsonObject save(CrmStubServer server, CrmStubServer.Request r, JsonObject lead) {
        JsonObject body = r.body;
        JsonObject fieldErrors = new JsonObject();
        for (String[] def : FIELDS) {
            if ("text".equals(def[3]) && "Y".equals(def[5]) && !"email".equals(def[1])
                    && str(body, def[1]).trim().isEmpty()) {
                fieldErrors.add(def[1], CrmStubServer.array(def[2] + " is required"));
            }
        }
        if (fieldErrors.size() > 0) {
            JsonObject reply = error("400", "");
            reply.add("fieldErrors", fieldErrors);
            return reply;
        }
        JsonArray addresses = new JsonArray();
        for (JsonElement address : array(body, "leadEmail")) {
            if (!address.getAsString().trim().isEmpty()) {
                addresses.add(address.getAsString().trim());
            }
        }
        String email = addresses.size() > 0 ? addresses.get(0).getAsString() : "";
        if (!email.isEmpty() && !"true".equals(r.param("checkedDuplicate"))) {
            for (JsonObject other : server.leads) {
                if (other != lead && str(other, "email").equalsIgnoreCase(email)) {
                    return error("409", "Are you sure you want to create the record with deduplicate field ?");
                }
            }
        }
        boolean created = lead == null;
        if (created) {
            lead = new JsonObject();
            String id = server.nextId();
            lead.addProperty("id", id);
            lead.addProperty("refNumber", "L" + id);
            lead.addProperty("createdDate", CrmStubServer.today());
            lead.addProperty("isQualify", "N");
            lead.addProperty("ownerId", r.user.id);
        }
        for (String[] def : FIELDS) {
            if (!"email".equals(def[1]) && !"assigned_to".equals(def[1]) && body.has(def[1])) {
                lead.addProperty(def[1], str(body, def[1]).trim());
            }
        }
        for (String key : new String[]{"campaignId", "productDetId"}) {
            if (body.has(key)) {
                lead.addProperty(key, str(body, key));
            }
        }
        String employeeId = str(body, "employeeId");
        if (server.employee(employeeId) != null) {
            lead.addProperty("ownerId", employeeId);
        }
        if (body.has("leadEmail")) {
            lead.add("leadEmail", addresses);
            lead.add("leadEmailOpt", array(body, "leadEmailOpt").deepCopy());
            lead.addProperty("email", email);
        }
        lead.addProperty("modifiedDate", CrmStubServer.today());
        if (created) {
            server.leads.add(lead);
        }
        JsonObject reply = ok(created ? "Lead has been created successfully" : "Lead has been updated successfully");
        reply.addProperty("leadId", str(lead, "id"));
        return reply;
    }

    // ---- qualify ----

    /** The QualifyLeadDataModel reply: labels, the lead's suggested values and the option maps. */
    private static JsonObject qualifyForm(CrmStubServer server, JsonObject lead) {
        JsonObject reply = ok("");
        reply.addProperty("currencyId", str(server.currencies.get(0), "id"));
        reply.addProperty("isProductInactive", false);
        reply.addProperty("dateFormatValue", DATE_FORMAT);
        JsonObject labels = new JsonObject();
        String[][] names = {{"pipeline_stage", "Pipeline Stage"}, {"contact_reference", "Contact"},
                {"confidence", "Probability (%)"}, {"dealSize", "Deal Size"}, {"description", "Description"},
                {"existing_customer", "Existing Customer"}, {"product_number", "Product"},
                {"campaign_name", "Campaign Name"}, {"expected_order_date", "Expected Order Date"},
                {"assigned_to", "Assigned To"}, {"opportunity_name", "Opportunity Name"}};
        for (String[] name : names) {
            labels.addProperty(name[0], name[1]);
        }
        reply.add("customViewFieldsMap", labels);
        JsonObject form = new JsonObject();
        form.addProperty("leadId", str(lead, "id"));
        form.addProperty("opportunity_name", str(lead, "company_name"));
        form.addProperty("assigned_to", str(lead, "ownerId"));
        form.addProperty("opptyProduct", str(lead, "productDetId"));
        form.addProperty("productName", str(lead, "product"));
        reply.add("leadQualifyForm", form);
        reply.add("assignedToMap", map(server.employees, "id", "name"));
        reply.add("currencyMap", map(server.currencies, "id", "name"));
        reply.add("productsMap", map(server.products, "id", "name"));
        reply.add("pipeLineStageMap", map(server.stages, "id", "name"));
        return reply;
    }

    private static JsonObject qualify(CrmStubServer server, CrmStubServer.Request r) {
        JsonObject body = r.body;
        JsonObject lead = CrmStubServer.byId(server.leads, str(body, "leadId"));
        if (lead == null) {
            return error("404", "Lead not found");
        }
        if (qualified(lead)) {
            return error("400", "The lead has been qualified already");
        }
        String opportunityName = str(body, "opportunity_name").trim();
        if (opportunityName.isEmpty()) {
            JsonObject reply = error("400", "");
            reply.add("apiErrors", CrmStubServer.array("Opportunity Name is required"));
            return reply;
        }
        String ownerId = server.employee(str(body, "assigned_to")) != null ? str(body, "assigned_to") : r.user.id;
        String owner = server.employeeName(ownerId);
        String today = CrmStubServer.today();

        JsonObject account = record(server, ownerId, today);
        String accountId = str(account, "id");
        account.addProperty("accountId", accountId);
        account.addProperty("reference", "A00" + accountId);
        account.addProperty("account_name", str(lead, "company_name"));
        account.addProperty("assigned_to", owner);
        account.addProperty("billing_street", str(lead, "street"));
        account.addProperty("billing_city", str(lead, "city"));
        account.addProperty("billing_country", str(lead, "primary_country"));
        account.addProperty("sameAsBillingAddress", "false");
        account.addProperty("leadId", str(lead, "id"));
        server.accounts.add(account);

        JsonObject contact = record(server, ownerId, today);
        contact.addProperty("refNumber", "CON-" + str(contact, "id"));
        contact.addProperty("first_name", str(lead, "first_name"));
        contact.addProperty("last_name", str(lead, "last_name"));
        contact.addProperty("email", str(lead, "email"));
        contact.addProperty("mobile_phone", str(lead, "mobile_phone"));
        if (lead.has("leadEmail")) {
            contact.add("contactEmail", array(lead, "leadEmail").deepCopy());
            contact.add("contactEmailOpt", array(lead, "leadEmailOpt").deepCopy());
        }
        contact.addProperty("account", str(account, "account_name"));
        contact.addProperty("accountId", accountId);
        contact.addProperty("campaign_name", str(lead, "campaign_name"));
        contact.addProperty("description", str(lead, "description"));
        contact.addProperty("assigned_to", owner);
        contact.addProperty("employeeId", ownerId);
        contact.addProperty("createdBy", owner);
        contact.addProperty("convertedFromLead", "true");
        contact.addProperty("leadId", str(lead, "id"));
        server.contacts.add(contact);

        JsonObject opportunity = record(server, ownerId, today);
        String stageId = str(body, "opptyPipeLineStage");
        JsonObject stage = CrmStubServer.byId(server.stages, stageId);
        String dealSize = str(body, "opptyProductRevenue").trim();
        opportunity.addProperty("refNumber", "OPP" + str(opportunity, "id"));
        opportunity.addProperty("opportunity_name", opportunityName);
        opportunity.add("productName", one(str(body, "productName")));
        opportunity.add("dealSize", one(dealSize));
        opportunity.add("productDetId", str(body, "opptyProduct").matches("\\d+") ? one(str(body, "opptyProduct")) : new JsonObject());
        opportunity.addProperty("productRowsCount", "1");
        opportunity.addProperty("expected_product_Revenue", dealSize);
        opportunity.addProperty("closureDate", str(body, "opportunityExpectedOrderDate"));
        opportunity.addProperty("pipeline_stage", stage == null ? "" : stageId);
        opportunity.addProperty("stage", stage == null ? "" : str(stage, "name"));
        opportunity.addProperty("confidence", str(body, "opptyProbability"));
        opportunity.addProperty("currency", str(body, "currency"));
        opportunity.addProperty("account", str(account, "account_name"));
        opportunity.addProperty("accountId", accountId);
        opportunity.addProperty("contactId", str(contact, "id"));
        opportunity.addProperty("employeeId", ownerId);
        opportunity.addProperty("assigned_to", owner);
        opportunity.addProperty("leadId", str(lead, "id"));
        server.opportunities.add(opportunity);

        lead.addProperty("isQualify", "Y");
        lead.addProperty("accountId", accountId);
        lead.addProperty("contactId", str(contact, "id"));
        lead.addProperty("opportunityId", str(opportunity, "id"));
        lead.addProperty("modifiedDate", today);
        JsonObject reply = ok("Lead has been qualified successfully");
        reply.addProperty("accountId", accountId);
        reply.addProperty("contactId", str(contact, "id"));
        reply.addProperty("opportunityId", str(opportunity, "id"));
        return reply;
    }

    // ---- helpers ----

    /** A new record with id, ownerId, createdDate and modifiedDate. */
    private static JsonObject record(CrmStubServer server, String ownerId, String today) {
        JsonObject record = new JsonObject();
        record.addProperty("id", server.nextId());
        record.addProperty("ownerId", ownerId);
        record.addProperty("createdDate", today);
        record.addProperty("modifiedDate", today);
        return record;
    }

    /** {"1": value}: one product row of an opportunity. */
    private static JsonObject one(String value) {
        JsonObject row = new JsonObject();
        row.addProperty("1", value);
        return row;
    }

    private static JsonArray array(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value != null && value.isJsonArray() ? value.getAsJsonArray() : new JsonArray();
    }

    private static JsonObject options(String[][] rows) {
        JsonObject options = new JsonObject();
        for (String[] row : rows) {
            options.addProperty(row[0], row[1]);
        }
        return options;
    }

    private static JsonObject map(List<JsonObject> records, String key, String value) {
        JsonObject map = new JsonObject();
        for (JsonObject record : records) {
            map.addProperty(str(record, key), str(record, value));
        }
        return map;
    }

    private static String name(String[][] rows, String id) {
        for (String[] row : rows) {
            if (row[0].equals(id)) {
                return row[1];
            }
        }
        return "";
    }
}
