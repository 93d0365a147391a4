package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The stand-in server's lookup paths that several modules share (see CrmStubServer's top comment
 * for each path's request and reply). The row builders are package-private so that module paths
 * can reply with the same shapes.
 */
final class LookupPaths {

    /** Rows per lookup page; "offset" in a reply is where the next page starts. */
    static final int PAGE_SIZE = 10;

    private LookupPaths() {
    }

    static void register(CrmStubServer server) {
        server.route("getAllEmployeeDetByCompanyId", r -> page(r, "employeeList", server.employees, LookupPaths::employeeRow));
        server.route("accountLookup", r -> page(r, "accountsList", server.accounts, a -> accountRow(server, a)));
        server.route("campaignLookup", r -> {
            JsonObject reply = page(r, "campaignList", server.campaigns, LookupPaths::campaignRow);
            reply.addProperty("campaignsCount", String.valueOf(server.campaigns.size()));
            return reply;
        });
        server.route("productLookup", r -> page(r, "productLookupList", server.products, LookupPaths::productRow));
        server.route("termsLookup", r -> page(r, "termsDetailsList", server.terms, LookupPaths::termsRow));
        server.route("termsAndConditionsLookup", r -> page(r, "tcDetList", server.termsAndConditions, LookupPaths::tcRow));
        server.route("invoices/LookUps", r -> allLookups(server));
        server.route("account/createPopup", r -> CrmStubServer.ok(""));
        server.route("accountPopUp/saveAccount", r -> saveAccount(server, r));
        server.route("shiftEmployeeRecords", r -> shiftEmployee(server, r));
    }

    interface Row {
        JsonObject of(JsonObject record);
    }

    /**
     * One page of records from the query's lookupOffset: {key: [rows], offset: next offset,
     * totalSize: matching count}. A searchingText parameter, when sent, keeps records whose row
     * text contains it (ignoring case).
     */
    static JsonObject page(CrmStubServer.Request r, String key, List<JsonObject> records, Row row) {
        List<JsonObject> rows = new ArrayList<>();
        String search = r.param("searchingText").toLowerCase(Locale.ROOT);
        for (JsonObject record : records) {
            JsonObject built = row.of(record);
            if (search.isEmpty() || built.toString().toLowerCase(Locale.ROOT).contains(search)) {
                rows.add(built);
            }
        }
        int offset = r.offset("lookupOffset", rows.size());
        int end = Math.min(offset + PAGE_SIZE, rows.size());
        JsonArray array = new JsonArray();
        for (JsonObject built : rows.subList(offset, end)) {
            array.add(built);
        }
        JsonObject reply = CrmStubServer.ok("");
        reply.add(key, array);
        reply.addProperty("offset", String.valueOf(end));
        reply.addProperty("totalSize", String.valueOf(rows.size()));
        return reply;
    }

    static JsonArray all(List<JsonObject> records, Row row) {
        JsonArray array = new JsonArray();
        for (JsonObject record : records) {
            array.add(row.of(record));
        }
        return array;
    }

    /** {empId, empFirstName, empLastName, roleName, teamName, reportingAuth (the email)}. */
    static JsonObject employeeRow(JsonObject employee) {
        JsonObject row = new JsonObject();
        for (String key : new String[]{"empId", "empFirstName", "empLastName", "roleName", "teamName", "reportingAuth"}) {
            row.addProperty(key, CrmStubServer.str(employee, key));
        }
        return row;
    }

    /**
     * {accountId, account_name, assigned_to, lookupRecord, reference, sameAsBillingAddress,
     * billing_street/city/state/zipcode/country, shipping_street/city/state/zipcode/country} from
     * an account record's flat keys; assigned_to falls back to the owner's name.
     */
    static JsonObject accountRow(CrmStubServer server, JsonObject account) {
        JsonObject row = new JsonObject();
        row.addProperty("accountId", CrmStubServer.str(account, "id"));
        row.addProperty("account_name", CrmStubServer.str(account, "account_name"));
        String assignedTo = CrmStubServer.str(account, "assigned_to");
        row.addProperty("assigned_to", assignedTo.isEmpty() ? server.employeeName(CrmStubServer.str(account, "ownerId")) : assignedTo);
        row.addProperty("lookupRecord", CrmStubServer.str(account, "account_name"));
        row.addProperty("reference", CrmStubServer.str(account, "reference"));
        row.addProperty("sameAsBillingAddress", CrmStubServer.str(account, "sameAsBillingAddress"));
        for (String part : new String[]{"street", "city", "state", "zipcode", "country"}) {
            row.addProperty("billing_" + part, CrmStubServer.str(account, "billing_" + part));
            row.addProperty("shipping_" + part, CrmStubServer.str(account, "shipping_" + part));
        }
        return row;
    }

    /** {campaignId, campaignName}. */
    static JsonObject campaignRow(JsonObject campaign) {
        JsonObject row = new JsonObject();
        row.addProperty("campaignId", CrmStubServer.str(campaign, "campaignId"));
        row.addProperty("campaignName", CrmStubServer.str(campaign, "campaignName"));
        return row;
    }

    /**
     * {productId, productName, reference, familyType, minprice, maxprice, productTaxValues
     * ("VAT$1$10"), type}: the product lookup row and the line item row alike.
     */
    static JsonObject productRow(JsonObject product) {
        JsonObject row = new JsonObject();
        for (String key : new String[]{"productId", "productName", "reference", "familyType", "minprice", "maxprice",
                "productTaxValues", "type"}) {
            row.addProperty(key, CrmStubServer.str(product, key));
        }
        return row;
    }

    /** {paymentTermsDetailsId, termsName, termsDescription, netDays}. */
    static JsonObject termsRow(JsonObject term) {
        JsonObject row = new JsonObject();
        for (String key : new String[]{"paymentTermsDetailsId", "termsName", "termsDescription", "netDays"}) {
            row.addProperty(key, CrmStubServer.str(term, key));
        }
        return row;
    }

    /** {TCDetailsId, TCName, description}. */
    static JsonObject tcRow(JsonObject tc) {
        JsonObject row = new JsonObject();
        for (String key : new String[]{"TCDetailsId", "TCName", "description"}) {
            row.addProperty(key, CrmStubServer.str(tc, key));
        }
        return row;
    }

    /** The AllLookupsModel reply: every lookup in full. */
    static JsonObject allLookups(CrmStubServer server) {
        JsonObject reply = CrmStubServer.ok("");
        reply.add("tcLookUpDetList", all(server.termsAndConditions, LookupPaths::tcRow));
        reply.add("accountsLookUpList", all(server.accounts, a -> accountRow(server, a)));
        reply.add("employeeLookUpList", all(server.employees, LookupPaths::employeeRow));
        reply.add("lineItemsLookupList", all(server.products, LookupPaths::productRow));
        reply.add("termsLookUpDetailsList", all(server.terms, LookupPaths::termsRow));
        reply.add("productsLookUpList", all(server.products, LookupPaths::productRow));
        return reply;
    }

    /** Adds an account named by the body's account_name (else the query's accountName), owned by the caller. */
    static JsonObject saveAccount(CrmStubServer server, CrmStubServer.Request r) {
        String name = CrmStubServer.str(r.body, "account_name").trim();
        if (name.isEmpty()) {
            name = r.param("accountName").trim();
        }
        if (name.isEmpty()) {
            return CrmStubServer.error("400", "Account name is required");
        }
        String id = server.nextId();
        JsonObject account = new JsonObject();
        account.addProperty("id", id);
        account.addProperty("accountId", id);
        account.addProperty("account_name", name);
        account.addProperty("ownerId", r.user.id);
        account.addProperty("assigned_to", server.employeeName(r.user.id));
        account.addProperty("createdDate", CrmStubServer.today());
        account.addProperty("modifiedDate", CrmStubServer.today());
        server.accounts.add(account);
        JsonObject reply = CrmStubServer.ok("Account has been created successfully");
        reply.addProperty("accountId", Integer.parseInt(id));
        return reply;
    }

    /**
     * Gives the record recordId of module masterCustomizeModuleId to employee shiftingToEmployee:
     * sets its ownerId and assigned_to.
     */
    static JsonObject shiftEmployee(CrmStubServer server, CrmStubServer.Request r) {
        List<JsonObject> records = server.moduleRecords(CrmStubServer.str(r.body, "masterCustomizeModuleId"));
        JsonObject record = records == null ? null : CrmStubServer.byId(records, CrmStubServer.str(r.body, "recordId"));
        if (record == null) {
            return CrmStubServer.error("404", "Record not found");
        }
        String empId = CrmStubServer.str(r.body, "shiftingToEmployee");
        if (server.employee(empId) == null) {
            return CrmStubServer.error("400", "Unknown employee");
        }
        record.addProperty("ownerId", empId);
        record.addProperty("assigned_to", server.employeeName(empId));
        record.addProperty("modifiedDate", CrmStubServer.today());
        return CrmStubServer.ok("Owner has been changed successfully");
    }
}
