package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.time.YearMonth;

/**
 * The stand-in server's paths for the app's account screens (see CrmStubServer for the wire protocol).
 *
 * <h2>Account records (server.accounts)</h2>
 * One flat JsonObject per account; whoever adds to the list (these paths, the lookups' quick-add
 * accountPopUp/saveAccount, the leads' qualify) writes these keys, all strings:
 * <ul>
 * <li>"id" and "accountId" (the same number), "ownerId" (employee/user id), "createdDate" and
 * "modifiedDate" (yyyy-MM-dd), "reference" (optional; shown as the row title, "A00" + id here);</li>
 * <li>"account_name", "assigned_to" (the owner's name; empty falls back to the owner's employee name),
 * "office_phone", "website", "description";</li>
 * <li>"billing_street", "billing_city", "billing_state", "billing_zipcode", "billing_country" and the
 * same five "shipping_" keys, "sameAsBillingAddress" ("true"/"false"). A country is an id of
 * {@link #COUNTRIES} ("USA", "UK", "IND").</li>
 * </ul>
 *
 * <h2>Paths</h2>
 * <ul>
 * <li>GET accounts (offsetvalue, filterId, searchingText): one page of {@link #PAGE_SIZE} rows, newest
 * first, as AccountsDataModel reads it: accountItems [{accountId, accountDataMap {account_name,
 * assigned_to, createdDate, modifiedDate, refNumber, billing_..., shipping_..., sameAsBillingAddress}}]
 * or "No records to display", offset (where the next page starts), totalSize, accountFiltersMap
 * {@link #FILTERS} and accountDefaultFilterId (the filter applied; the map is left out of search
 * replies so the app heads them "Search Results"), companyModDetForm, modulePrivilegesOfLoginEmp.
 * A dashboard filter id selects the dashboard's records. searchingText matches name, owner and
 * billing city, ignoring case.</li>
 * <li>GET accounts/create: the CreateOppDataModel form (customizedFieldsMap sections "1" account,
 * "2" address (block id "4", billing and shipping fields alternating), "3" description, titles under
 * "4"), employeeId (the caller, the default owner), billing_country / shipping_country maps.</li>
 * <li>GET accounts/{id}: the EditAccountDataModel reply: accountDetails {accountDataMap (the same form
 * with each fieldValue), employeeId, sameAsBillingAddress, recordAccessType}, the country maps,
 * notesFormList and activities (NotePaths' rows for module 5 and this id), access flags.</li>
 * <li>POST accounts/save (query checkedDuplicate) and accounts/update (body accountId): the form's
 * values; employeeId picks the owner. An empty account_name is refused with fieldErrors; a name
 * another account has is refused with duplicateFields unless checkedDuplicate is "true".</li>
 * <li>POST accounts/delete/{id}: removes the account.</li>
 * </ul>
 */
final class AccountPaths {

    static final int PAGE_SIZE = 10;

    /** accountFiltersMap: id to name; "1" is the default. */
    static final String[][] FILTERS = {{"1", "All Accounts"}, {"2", "My Accounts"}, {"3", "Accounts Created This Month"}};

    static final String[][] COUNTRIES = {{"USA", "United States"}, {"UK", "United Kingdom"}, {"IND", "India"}};

    /** The form's text fields kept on a record, besides the address. */
    private static final String[] FIELDS = {"account_name", "office_phone", "website", "description"};

    private static final String[] ADDRESS = {"street", "city", "state", "zipcode", "country"};

    private AccountPaths() {
    }

    static void register(CrmStubServer server) {
        server.route("accounts", r -> list(server, r));
        server.route("accounts/create", r -> create(server, r));
        server.route("accounts/{id}", r -> detail(server, r));
        server.route("accounts/save", r -> save(server, r, null));
        server.route("accounts/update", r -> {
            JsonObject account = CrmStubServer.byId(server.accounts, CrmStubServer.str(r.body, "accountId"));
            return account == null ? CrmStubServer.error("404", "Account not found") : save(server, r, account);
        });
        server.deleteRoute("accounts", server.accounts, "Account");
    }

    // ---- list ----

    static JsonObject list(CrmStubServer server, CrmStubServer.Request r) {
        String filterId = r.param("filterId");
        List<JsonObject> records = server.dashboardRecords(filterId, r.user);
        if (records == null) {
            if (!filterId.equals("2") && !filterId.equals("3")) {
                filterId = "1";
            }
            records = new ArrayList<>();
            for (JsonObject account : server.accounts) {
                if (filterId.equals("1")
                        || (filterId.equals("2") && CrmStubServer.ownedBy(r.user, account))
                        || (filterId.equals("3") && CrmStubServer.str(account, "createdDate").startsWith(YearMonth.now().toString()))) {
                    records.add(account);
                }
            }
        }
        String search = r.param("searchingText").trim().toLowerCase(Locale.ROOT);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject account : records) {
            String text = (CrmStubServer.str(account, "account_name") + "\n" + ownerName(server, account) + "\n"
                    + CrmStubServer.str(account, "billing_city")).toLowerCase(Locale.ROOT);
            if (search.isEmpty() || text.contains(search)) {
                found.add(account);
            }
        }
        found.sort(Comparator.comparingLong((JsonObject a) -> number(CrmStubServer.str(a, "id"))).reversed());
        int offset = r.offset("offsetvalue", found.size());
        int end = Math.min(offset + PAGE_SIZE, found.size());

        JsonObject reply = CrmStubServer.ok("");
        if (found.isEmpty()) {
            reply.addProperty("accountItems", "No records to display");
        } else {
            JsonArray items = new JsonArray();
            for (JsonObject account : found.subList(offset, end)) {
                items.add(item(server, account));
            }
            reply.add("accountItems", items);
        }
        reply.addProperty("offset", String.valueOf(end));
        reply.addProperty("totalSize", String.valueOf(found.size()));
        reply.addProperty("accountDefaultFilterId", filterId);
        if (search.isEmpty()) {
            Map<String, String> filters = new LinkedHashMap<>();
            for (String[] filter : FILTERS) {
                filters.put(filter[0], filter[1]);
            }
            reply.add("accountFiltersMap", CrmStubServer.object(filters));
        }
        addAccess(reply);
        return reply;
    }

    static JsonObject item(CrmStubServer server, JsonObject account) {
        JsonObject data = new JsonObject();
        data.addProperty("account_name", CrmStubServer.str(account, "account_name"));
        data.addProperty("assigned_to", ownerName(server, account));
        data.addProperty("createdDate", CrmStubServer.str(account, "createdDate"));
        data.addProperty("modifiedDate", CrmStubServer.str(account, "modifiedDate"));
        data.addProperty("refNumber", CrmStubServer.str(account, "reference"));
        for (String part : ADDRESS) {
            data.addProperty("billing_" + part, CrmStubServer.str(account, "billing_" + part));
            data.addProperty("shipping_" + part, CrmStubServer.str(account, "shipping_" + part));
        }
        data.addProperty("sameAsBillingAddress", CrmStubServer.str(account, "sameAsBillingAddress"));
        JsonObject item = new JsonObject();
        item.addProperty("accountId", Integer.parseInt(CrmStubServer.str(account, "id")));
        item.add("accountDataMap", data);
        return item;
    }

    // ---- form, create and detail ----

    static JsonObject create(CrmStubServer server, CrmStubServer.Request r) {
        JsonObject reply = CrmStubServer.ok("");
        reply.addProperty("employeeId", r.user.id);
        reply.addProperty("dateFormatValue", "yyyy-MM-dd");
        reply.add("customizedFieldsMap", form(server, null, r.user.id));
        addCountries(reply);
        return reply;
    }

    static JsonObject detail(CrmStubServer server, CrmStubServer.Request r) {
        String id = r.pathParams.get("id");
        JsonObject account = CrmStubServer.byId(server.accounts, id);
        if (account == null) {
            return CrmStubServer.error("404", "Account not found");
        }
        JsonObject details = new JsonObject();
        details.add("accountDataMap", form(server, account, CrmStubServer.str(account, "ownerId")));
        details.addProperty("employeeId", CrmStubServer.str(account, "ownerId"));
        details.addProperty("sameAsBillingAddress", CrmStubServer.str(account, "sameAsBillingAddress"));
        details.addProperty("recordAccessType", "readAndWrite");

        JsonObject reply = CrmStubServer.ok("");
        reply.add("accountDetails", details);
        reply.addProperty("dateFormatValue", "yyyy-MM-dd");
        reply.add("notesFormList", NotePaths.notesFor(server, "5", id));
        reply.add("activities", NotePaths.activitiesFor(server, "5", id));
        addCountries(reply);
        addAccess(reply);
        return reply;
    }

    /**
     * The form sections with each field's value from account (null: a new one, owned by ownerId).
     * Address fields alternate billing and shipping, as the app lays them out.
     */
    static JsonObject form(CrmStubServer server, JsonObject account, String ownerId) {
        JsonArray info = new JsonArray();
        info.add(field(account, "Name", "account_name", "text", "Y", ""));
        info.add(field(account, "Office Phone", "office_phone", "text", "N", ""));
        info.add(field(account, "Website", "website", "text", "N", ""));
        JsonObject owner = field(null, "Owner", "assigned_to", "textWithReadOnly", "Y", "lookup");
        owner.addProperty("fieldValue", account == null ? server.employeeName(ownerId) : ownerName(server, account));
        info.add(owner);
        JsonArray address = new JsonArray();
        for (String part : ADDRESS) {
            String type = part.equals("country") ? "singleSelect" : "text";
            String name = part.equals("zipcode") ? "Zip Code" : part.substring(0, 1).toUpperCase(Locale.ROOT) + part.substring(1);
            address.add(field(account, "Billing " + name, "billing_" + part, type, "N", type.equals("text") ? "" : "list"));
            address.add(field(account, "Shipping " + name, "shipping_" + part, type, "N", type.equals("text") ? "" : "list"));
        }
        JsonArray description = new JsonArray();
        description.add(field(account, "Description", "description", "textarea", "N", ""));
        JsonObject titles = new JsonObject();
        titles.add("1", CrmStubServer.array("1", "Account Information"));
        titles.add("2", CrmStubServer.array("4", "Address Information"));
        titles.add("3", CrmStubServer.array("3", "Description Information"));
        JsonObject sections = new JsonObject();
        sections.add("1", info);
        sections.add("2", address);
        sections.add("3", description);
        sections.add("4", titles);
        return sections;
    }

    static JsonObject field(JsonObject account, String name, String id, String type, String mandatory, String validation) {
        JsonObject field = new JsonObject();
        field.addProperty("fieldName", name);
        field.addProperty("blockName", "Account Details");
        field.addProperty("fieldType", type);
        field.addProperty("fieldId", id);
        field.addProperty("fieldValue", account == null ? "" : CrmStubServer.str(account, id));
        field.addProperty("isFieldMandatory", mandatory);
        field.addProperty("validationType", validation);
        return field;
    }

    static void addCountries(JsonObject reply) {
        Map<String, String> countries = new LinkedHashMap<>();
        for (String[] country : COUNTRIES) {
            countries.put(country[0], country[1]);
        }
        reply.add("billing_country", CrmStubServer.object(countries));
        reply.add("shipping_country", CrmStubServer.object(countries));
    }

    static void addAccess(JsonObject reply) {
        Map<String, String> company = new LinkedHashMap<>();
        Map<String, String> access = new LinkedHashMap<>();
        for (String key : new String[]{"delete", "notes", "task", "events", "calllog", "emails"}) {
            company.put(key, "Y");
            access.put(key + "Access", "Y");
        }
        reply.add("companyModDetForm", CrmStubServer.object(company));
        reply.add("modulePrivilegesOfLoginEmp", CrmStubServer.object(access));
    }

    // ---- save and update ----

    /** Creates an account (account null) or updates it from the posted form values. */
    static JsonObject save(CrmStubServer server, CrmStubServer.Request r, JsonObject account) {
        String name = CrmStubServer.str(r.body, "account_name").trim();
        if (name.isEmpty()) {
            JsonObject reply = CrmStubServer.error("400", "");
            JsonObject errors = new JsonObject();
            errors.add("account_name", CrmStubServer.array("Name is required"));
            reply.add("fieldErrors", errors);
            return reply;
        }
        if (!"true".equals(r.param("checkedDuplicate"))) {
            for (JsonObject other : server.accounts) {
                if (other != account && CrmStubServer.str(other, "account_name").equalsIgnoreCase(name)) {
                    JsonObject reply = CrmStubServer.error("409",
                            "A record with the same values exists. On proceed it will have a duplicate entry");
                    reply.add("duplicateFields", CrmStubServer.array("Name"));
                    return reply;
                }
            }
        }
        String ownerId = CrmStubServer.str(r.body, "employeeId");
        if (server.employee(ownerId) == null) {
            ownerId = account == null ? r.user.id : CrmStubServer.str(account, "ownerId");
        }
        boolean created = account == null;
        if (created) {
            account = new JsonObject();
            String id = server.nextId();
            account.addProperty("id", id);
            account.addProperty("accountId", id);
            account.addProperty("reference", "A00" + id);
            account.addProperty("createdDate", CrmStubServer.today());
        }
        for (String key : FIELDS) {
            account.addProperty(key, CrmStubServer.str(r.body, key).trim());
        }
        for (String part : ADDRESS) {
            account.addProperty("billing_" + part, CrmStubServer.str(r.body, "billing_" + part));
            account.addProperty("shipping_" + part, CrmStubServer.str(r.body, "shipping_" + part));
        }
        account.addProperty("sameAsBillingAddress", CrmStubServer.str(r.body, "sameAsBillingAddress"));
        account.addProperty("ownerId", ownerId);
        account.addProperty("assigned_to", server.employeeName(ownerId));
        account.addProperty("modifiedDate", CrmStubServer.today());
        if (created) {
            server.accounts.add(account);
            JsonObject reply = CrmStubServer.ok("Account has been created successfully");
            reply.addProperty("accountId", Integer.parseInt(CrmStubServer.str(account, "id")));
            return reply;
        }
        return CrmStubServer.ok("Account has been updated successfully");
    }

    // ---- helpers ----

    static String ownerName(CrmStubServer server, JsonObject account) {
        String assignedTo = CrmStubServer.str(account, "assigned_to");
        return assignedTo.isEmpty() ? server.employeeName(CrmStubServer.str(account, "ownerId")) : assignedTo;
    }

    static long number(String text) {
        try {
            return Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
