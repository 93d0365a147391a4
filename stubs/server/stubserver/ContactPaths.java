package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The stand-in server's paths for the app's contact screens (see CrmStubServer for the wire protocol).
 *
 * <h2>A contact record (server.contacts)</h2>
 * Flat keys, all text unless said otherwise; the forms' field ids are the keys:
 * <ul>
 * <li>id, ownerId (user id), createdDate (yyyy-MM-dd), createdBy (owner's name), refNumber ("CON-" + id),
 * convertedFromLead ("true" for a contact made by qualifying a lead);</li>
 * <li>first_name, last_name, email (the first address), mobile_phone, contact_source (option id, see
 * SOURCES), assigned_to (employee name), employeeId (employee id), account (account name), accountId
 * (the account's id, or absent), campaign_name, emailoptout ("true"/"false"), description;</li>
 * <li>primary_ and alternate_ street, city, state, zipcode, country (option id, see COUNTRIES);
 * sameAsPrimaryAddress ("true"/"false");</li>
 * <li>contactEmail and contactEmailOpt: JSON arrays of all addresses and their opt-out flags ("0" allowed);
 * when absent, email is the only address.</li>
 * </ul>
 * Missing keys read as "". Paths: GET contacts (list), contacts/create (the new form), contacts/{id} (the
 * edit form); POST contacts/save, contacts/update (query checkedDuplicate), contacts/delete/{id}.
 */
final class ContactPaths {

    /** Rows per list page; the reply's offset is where the next page starts. */
    static final int PAGE_SIZE = 20;

    /** The form's first section: {fieldId, fieldName, fieldType, validationType, mandatory}. */
    private static final String[][] DETAILS = {
            {"first_name", "First Name", "text", "Text", "N"},
            {"last_name", "Last Name", "text", "Text", "Y"},
            {"email", "Email", "text", "Email", "Y"},
            {"mobile_phone", "Mobile Phone", "text", "Number", "N"},
            {"contact_source", "Contact Source", "singleSelect", "Dropdown", "N"},
            {"assigned_to", "Assigned To", "textWithReadOnly", "Lookup", "Y"},
            {"account", "Account", "textWithReadOnly", "Lookup", "N"},
            {"campaign_name", "Campaign Name", "textWithReadOnly", "Lookup", "N"},
            {"emailoptout", "Email Opt Out", "checkbox", "Checkbox", "N"},
            {"description", "Description", "textarea", "Text", "N"}};
    private static final String[] ADDRESS_PARTS = {"street", "city", "state", "zipcode", "country"};
    private static final String[] ADDRESS_LABELS = {"Street", "City", "State", "Zip Code", "Country"};
    private static final String[][] SOURCES = {{"1", "Web"}, {"2", "Referral"}, {"3", "Trade Show"}, {"4", "Cold Call"}};
    private static final String[][] COUNTRIES = {{"1", "USA"}, {"2", "UK"}, {"3", "India"}, {"4", "Germany"}};

    private ContactPaths() {
    }

    static void register(CrmStubServer server) {
        seed(server);
        server.route("contacts", r -> list(server, r));
        server.route("contacts/create", r -> form(server, r.user, null));
        server.route("contacts/{id}", r -> {
            JsonObject contact = CrmStubServer.byId(server.contacts, r.pathParams.get("id"));
            return contact == null ? CrmStubServer.error("404", "Contact not found") : form(server, r.user, contact);
        });
        server.route("contacts/save", r -> save(server, r, null));
        server.route("contacts/update", r -> {
            JsonObject contact = CrmStubServer.byId(server.contacts, CrmStubServer.str(r.body, "contactId"));
            return contact == null ? CrmStubServer.error("404", "Contact not found") : save(server, r, contact);
        });
        server.deleteRoute("contacts", server.contacts, "Contact");
    }

    /** Two contacts of the admin user from an earlier month, so they do not count on the dashboard. */
    private static void seed(CrmStubServer server) {
        String[][] rows = {{"John", "Smith", "john.smith@acme.example", "5550101"},
                {"Mary", "Jones", "mary.jones@globex.example", "5550102"}};
        for (int i = 0; i < rows.length; i++) {
            JsonObject contact = newContact(server, server.users.get(0).id, "2024-01-20");
            contact.addProperty("first_name", rows[i][0]);
            contact.addProperty("last_name", rows[i][1]);
            contact.addProperty("email", rows[i][2]);
            contact.addProperty("mobile_phone", rows[i][3]);
            if (i < server.accounts.size()) {
                JsonObject account = server.accounts.get(i);
                contact.addProperty("accountId", CrmStubServer.str(account, "id"));
                contact.addProperty("account", CrmStubServer.str(account, "account_name"));
            }
            server.contacts.add(contact);
        }
    }

    private static JsonObject newContact(CrmStubServer server, String ownerId, String createdDate) {
        JsonObject contact = new JsonObject();
        String id = server.nextId();
        contact.addProperty("id", id);
        contact.addProperty("refNumber", "CON-" + id);
        contact.addProperty("ownerId", ownerId);
        contact.addProperty("createdDate", createdDate);
        contact.addProperty("createdBy", server.employeeName(ownerId));
        contact.addProperty("employeeId", ownerId);
        contact.addProperty("assigned_to", server.employeeName(ownerId));
        contact.addProperty("convertedFromLead", "false");
        return contact;
    }

    /**
     * One page of the list (ContactsDataModel): a dashboard filterId picks its tile's records, filter "2"
     * the user's own, any other all; searchingText keeps names, emails, references, phones and accounts
     * containing it, and such a reply has no filterMap. contactDefaultFilterId is the filter applied
     * (the app labels the counter with it). Newest first.
     */
    private static JsonObject list(CrmStubServer server, CrmStubServer.Request r) {
        String filterId = r.param("filterId");
        List<JsonObject> records = server.dashboardRecords(filterId, r.user);
        if (records == null) {
            filterId = filterId.equals("2") ? "2" : "1";
            records = new ArrayList<>();
            for (JsonObject contact : server.contacts) {
                if (!filterId.equals("2") || CrmStubServer.ownedBy(r.user, contact)) {
                    records.add(contact);
                }
            }
        }
        String search = r.param("searchingText").trim().toLowerCase(Locale.ROOT);
        List<JsonObject> found = new ArrayList<>();
        for (int i = records.size() - 1; i >= 0; i--) {
            JsonObject contact = records.get(i);
            String text = String.join("\n", name(contact), CrmStubServer.str(contact, "email"),
                    CrmStubServer.str(contact, "refNumber"), CrmStubServer.str(contact, "mobile_phone"),
                    CrmStubServer.str(contact, "account")).toLowerCase(Locale.ROOT);
            if (search.isEmpty() || text.contains(search)) {
                found.add(contact);
            }
        }
        int offset = r.offset("offsetvalue", found.size());
        int end = Math.min(offset + PAGE_SIZE, found.size());
        JsonArray items = new JsonArray();
        for (JsonObject contact : found.subList(offset, end)) {
            JsonObject row = new JsonObject();
            for (String key : new String[]{"first_name", "last_name", "email", "createdBy", "createdDate", "refNumber", "mobile_phone"}) {
                row.addProperty(key, CrmStubServer.str(contact, key));
            }
            JsonObject item = new JsonObject();
            item.addProperty("contactId", CrmStubServer.str(contact, "id"));
            item.add("contactsDataMap", row);
            items.add(item);
        }
        JsonObject reply = CrmStubServer.ok("");
        reply.add("contactItems", items);
        reply.addProperty("totalSize", String.valueOf(found.size()));
        reply.addProperty("offset", String.valueOf(end));
        reply.addProperty("contactDefaultFilterId", filterId);
        if (search.isEmpty()) {
            JsonObject filters = new JsonObject();
            filters.addProperty("1", "All Contacts");
            filters.addProperty("2", "My Contacts");
            JsonObject filterMap = new JsonObject();
            filterMap.add("filtersMap", server.withDashFilter(filters, filterId));
            reply.add("filterMap", filterMap);
        }
        return reply;
    }

    private static String name(JsonObject contact) {
        return (CrmStubServer.str(contact, "first_name") + " " + CrmStubServer.str(contact, "last_name")).trim();
    }

    /**
     * The form with the contact's values: for a new contact (contact null) the CreateContactDataModel
     * reply (customizedFieldsMap, the user as employeeId and assigned_to), otherwise the
     * EditContactDataModel reply (contactDetails with contactsDataMap, contactEmailMap, ids). Sections sit
     * under "1" and "2" and their [type, title] pairs under "3"; type "4" is the address section, whose
     * primary and alternate fields alternate.
     */
    private static JsonObject form(CrmStubServer server, CrmStubServer.User user, JsonObject contact) {
        JsonObject values = contact;
        if (values == null) {
            values = new JsonObject();
            values.addProperty("assigned_to", server.employeeName(user.id));
        }
        JsonArray details = new JsonArray();
        for (String[] field : DETAILS) {
            details.add(field(field, "email".equals(field[0]) ? "" : CrmStubServer.str(values, field[0])));
        }
        JsonArray address = new JsonArray();
        for (int i = 0; i < ADDRESS_PARTS.length; i++) {
            String type = ADDRESS_PARTS[i].equals("country") ? "singleSelect" : "text";
            for (String side : new String[]{"primary", "alternate"}) {
                String fieldId = side + "_" + ADDRESS_PARTS[i];
                address.add(field(new String[]{fieldId, (side.equals("primary") ? "Primary " : "Alternate ") + ADDRESS_LABELS[i],
                        type, "Text", "N"}, CrmStubServer.str(values, fieldId)));
            }
        }
        JsonObject titles = new JsonObject();
        titles.add("1", CrmStubServer.array("1", "Contact Information"));
        titles.add("2", CrmStubServer.array("4", "Address Information"));
        JsonObject fields = new JsonObject();
        fields.add("1", details);
        fields.add("2", address);
        fields.add("3", titles);

        JsonObject reply = CrmStubServer.ok("");
        reply.add("primary_country", options(COUNTRIES));
        reply.add("alternate_country", options(COUNTRIES));
        reply.add("contact_source", options(SOURCES));
        reply.add("newlyAddedDropdownDetailsMap", new JsonObject());
        reply.addProperty("dateFormatValue", "yyyy-MM-dd");
        JsonObject modules = new JsonObject();
        JsonObject privileges = new JsonObject();
        for (String module : new String[]{"delete", "notes", "task", "events", "calllog", "emails"}) {
            modules.addProperty(module, "y");
            privileges.addProperty(module + "Access", "y");
        }
        reply.add("companyModDetForm", modules);
        reply.add("modulePrivilegesOfLoginEmp", privileges);
        if (contact == null) {
            reply.addProperty("employeeId", user.id);
            reply.add("customizedFieldsMap", fields);
            return reply;
        }
        JsonObject emailMap = new JsonObject();
        JsonArray emails = emails(contact);
        JsonArray opts = contact.has("contactEmailOpt") ? contact.getAsJsonArray("contactEmailOpt") : new JsonArray();
        for (int i = 0; i < emails.size(); i++) {
            emailMap.add(String.valueOf(i + 1), CrmStubServer.array(emails.get(i).getAsString(),
                    i < opts.size() ? opts.get(i).getAsString() : "0"));
        }
        JsonObject contactDetails = new JsonObject();
        contactDetails.add("contactsDataMap", fields);
        contactDetails.add("contactEmailMap", emailMap);
        contactDetails.addProperty("sameAsPrimaryAddress", CrmStubServer.str(contact, "sameAsPrimaryAddress"));
        contactDetails.addProperty("recordAccessType", "readAndWrite");
        contactDetails.add("employeeId", number(CrmStubServer.str(contact, "employeeId")));
        contactDetails.add("accountId", number(CrmStubServer.str(contact, "accountId")));
        reply.add("contactDetails", contactDetails);
        reply.add("notesFormList", NotePaths.notesFor(server, "4", CrmStubServer.str(contact, "id")));
        reply.add("activities", NotePaths.activitiesFor(server, "4", CrmStubServer.str(contact, "id")));
        return reply;
    }

    /** One ContactsInformationModel entry; every field is in block "Contact Details". */
    private static JsonObject field(String[] def, String value) {
        JsonObject field = new JsonObject();
        field.addProperty("fieldId", def[0]);
        field.addProperty("fieldName", def[1]);
        field.addProperty("fieldType", def[2]);
        field.addProperty("validationType", def[3]);
        field.addProperty("isFieldMandatory", def[4]);
        field.addProperty("fieldValue", value);
        field.addProperty("blockName", "Contact Details");
        return field;
    }

    private static JsonObject options(String[][] rows) {
        JsonObject options = new JsonObject();
        for (String[] row : rows) {
            options.addProperty(row[0], row[1]);
        }
        return options;
    }

    /** The number, or JSON null for "" (the app parses these ids as ints). */
    private static JsonElement number(String text) {
        try {
            return new JsonPrimitive(Integer.parseInt(text));
        } catch (NumberFormatException e) {
            return JsonNull.INSTANCE;
        }
    }

    private static JsonArray emails(JsonObject contact) {
        if (contact.has("contactEmail") && contact.get("contactEmail").isJsonArray()) {
            return contact.getAsJsonArray("contactEmail");
        }
        String email = CrmStubServer.str(contact, "email");
        return email.isEmpty() ? new JsonArray() : CrmStubServer.array(email);
    }

    /**
     * contacts/save (contact null) and contacts/update: the mandatory fields must be filled (fieldErrors
     * otherwise); unless checkedDuplicate is "true", a first address another contact has is refused with
     * the message each screen confirms. The body's values are stored under their keys; email is the
     * first address, ownerId the employeeId and assigned_to its name.
     */
    private static JsonObject save(CrmStubServer server, CrmStubServer.Request r, JsonObject contact) {
        JsonObject body = r.body;
        JsonArray emails = body.has("contactEmail") && body.get("contactEmail").isJsonArray()
                ? body.getAsJsonArray("contactEmail") : CrmStubServer.array(CrmStubServer.str(body, "email"));
        String email = emails.size() > 0 ? emails.get(0).getAsString().trim() : "";
        JsonObject fieldErrors = new JsonObject();
        for (String[] field : DETAILS) {
            String value = field[0].equals("email") ? email : CrmStubServer.str(body, field[0]).trim();
            if (field[4].equals("Y") && value.isEmpty()) {
                fieldErrors.add(field[0], CrmStubServer.array(field[1] + " is required"));
            }
        }
        if (fieldErrors.size() > 0) {
            JsonObject reply = CrmStubServer.error("400", "");
            reply.add("fieldErrors", fieldErrors);
            return reply;
        }
        if (!"true".equals(r.param("checkedDuplicate"))) {
            for (JsonObject other : server.contacts) {
                if (other != contact && CrmStubServer.str(other, "email").equalsIgnoreCase(email)) {
                    JsonObject reply = CrmStubServer.error("409", contact == null
                            ? "Are you sure you want to create the record with deduplicate field ?"
                            : "A contact with this Email exists. On proceed it will have a duplicate entry");
                    reply.add("duplicateFields", CrmStubServer.array("Email"));
                    return reply;
                }
            }
        }
        boolean created = contact == null;
        if (created) {
            contact = newContact(server, r.user.id, CrmStubServer.today());
            server.contacts.add(contact);
        }
        for (Map.Entry<String, JsonElement> entry : body.entrySet()) {
            if (!entry.getKey().equals("contactId") && !entry.getKey().equals("username")) {
                contact.add(entry.getKey(), entry.getValue());
            }
        }
        contact.addProperty("email", email);
        String employeeId = CrmStubServer.str(body, "employeeId");
        if (server.employee(employeeId) != null) {
            contact.addProperty("ownerId", employeeId);
            contact.addProperty("assigned_to", server.employeeName(employeeId));
        }
        contact.addProperty("modifiedDate", CrmStubServer.today());
        JsonObject reply = CrmStubServer.ok(created
                ? "Contact has been created successfully" : "Contact has been updated successfully");
        reply.addProperty("contactId", CrmStubServer.str(contact, "id"));
        return reply;
    }
}
