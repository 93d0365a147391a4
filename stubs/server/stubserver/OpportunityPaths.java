package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * The stand-in server's paths for the app's opportunity screens (see CrmStubServer for the wire protocol).
 *
 * <ul>
 * <li>GET opportunities (offsetvalue, filterId, searchingText): the OpportunityDataModel list reply:
 * opportunityFiltersMap {filtersMap {id: name}}, opportunityDefaultFilterId, opportunityItems
 * [{opportunityId, opportunityDataMap {refNumber, opportunity_name, dealSize, "Product Interested",
 * closureDate}}] (newest first, {@link #PAGE_SIZE} from offsetvalue), offset (where the next page
 * starts), totalSize. A dashboard filterId lists that tile's records.</li>
 * <li>GET Opportunities/create: the CreateOppDataModel form: customizedFieldsMap {"1": [fields],
 * "2": {"1": [blockId, block name]}}, employeeId (the caller), dateFormatValue, pipeline_stage,
 * pipeline_probability, currencyMap.</li>
 * <li>GET opportunities/{id}: the EditOppDataModel reply: opportunityDetails {opportunityId,
 * customFieldValueMap (the form with each fieldValue), productName, dealSize, productDetId,
 * productRowsCount, accountId, employeeId, currency, expected_product_Revenue, ...}, the dropdowns,
 * companyModDetForm, modulePrivilegesOfLoginEmp, notesFormList and activities (NotePaths' rows for
 * module 2 and this id).</li>
 * <li>GET opportunities/getProbIdByStageId (stageId): probabilityId, the stage's probability.</li>
 * <li>POST opportunities/save (also opportunity/save) and opportunities/update (body
 * opportunityId): the form's field ids plus productName / dealSize / productDetId objects keyed
 * "1".."n", accountId, employeeId, currency. The revenue is the sum of the deal sizes.</li>
 * <li>POST opportunities/delete/{id}.</li>
 * </ul>
 * Records: id, ownerId (the assigned employee), createdDate, modifiedDate, refNumber,
 * opportunity_name, account, accountId, productName, productDetId, productRowsCount, dealSize,
 * expected_product_Revenue, currency, pipeline_stage (stage id), stage (stage name), confidence,
 * closureDate, assigned_to, employeeId, description.
 */
final class OpportunityPaths {

    static final int PAGE_SIZE = 10;
    static final String BLOCK_NAME = "Opportunity Details";

    /** The filters the list offers: id to name; the first is the default. */
    private static final Map<String, String> FILTERS = new LinkedHashMap<>();

    static {
        FILTERS.put("all", "All Opportunities");
        FILTERS.put("my", "My Opportunities");
        FILTERS.put("open", "Open Opportunities");
        FILTERS.put("closed", "Closed Opportunities");
    }

    /** The form: fieldId, fieldName, fieldType, validationType, isFieldMandatory. */
    private static final String[][] FIELDS = {
            {"opportunity_name", "Opportunity Name", "text", "", "Y"},
            {"account", "Account", "textWithReadOnly", "lookup", "Y"},
            {"product_interested", "Product Interested", "textWithReadOnly", "lookup", "Y"},
            {"dealSize", "Deal Size", "text", "", "Y"},
            {"pipeline_stage", "Pipeline Stage", "singleSelect", "select", "N"},
            {"confidence", "Probability", "text", "", "N"},
            {"closureDate", "Closing Date", "text", "Date", "N"},
            {"assigned_to", "Assigned To", "textWithReadOnly", "lookup", "Y"},
            {"description", "Description", "textarea", "", "N"},
    };

    private OpportunityPaths() {
    }

    static void register(CrmStubServer server) {
        seed(server);
        server.route("opportunities", r -> list(server, r));
        server.route("opportunities/create", r -> createForm(server, r));
        server.route("opportunities/{id}", r -> details(server, r));
        server.route("opportunities/getProbIdByStageId", r -> probability(server, r));
        server.route("opportunities/save", r -> save(server, r, null));
        server.route("opportunity/save", r -> save(server, r, null));
        server.route("opportunities/update", r -> {
            JsonObject record = CrmStubServer.byId(server.opportunities, CrmStubServer.str(r.body, "opportunityId"));
            return record == null ? CrmStubServer.error("404", "Opportunity not found") : save(server, r, record);
        });
        server.deleteRoute("opportunities", server.opportunities, "Opportunity");
    }

    /** Two opportunities of the seeded accounts, owned by user 1. */
    private static void seed(CrmStubServer server) {
        String[][] rows = {{"Website Redesign", "Acme Corporation", "1", "CRM Licence", "1200", "3"},
                {"Support Renewal", "Globex Ltd", "2", "Support Plan", "3000", "5"}};
        for (String[] row : rows) {
            JsonObject body = new JsonObject();
            body.addProperty("opportunity_name", row[0]);
            body.addProperty("account", row[1]);
            for (JsonObject account : server.accounts) {
                if (CrmStubServer.str(account, "account_name").equals(row[1])) {
                    body.addProperty("accountId", CrmStubServer.str(account, "id"));
                }
            }
            body.add("productName", keyed(row[3]));
            body.add("productDetId", keyed(row[2]));
            body.add("dealSize", keyed(row[4]));
            body.addProperty("pipeline_stage", row[5]);
            body.addProperty("closureDate", "2024-06-30");
            body.addProperty("employeeId", "1");
            JsonObject record = new JsonObject();
            record.addProperty("id", server.nextId());
            record.addProperty("createdDate", "2024-02-01");
            fill(server, record, body, "1");
            server.opportunities.add(record);
        }
    }

    private static JsonObject keyed(String value) {
        JsonObject object = new JsonObject();
        object.addProperty("1", value);
        return object;
    }

    // ---- list ----

    private static JsonObject list(CrmStubServer server, CrmStubServer.Request r) {
        String filterId = r.param("filterId");
        List<JsonObject> records = server.dashboardRecords(filterId, r.user);
        if (records == null) {
            if (!FILTERS.containsKey(filterId)) {
                filterId = FILTERS.keySet().iterator().next();
            }
            records = new ArrayList<>();
            for (JsonObject record : server.opportunities) {
                boolean closed = CrmStubServer.str(record, "stage").startsWith("Closed");
                if (filterId.equals("all") || (filterId.equals("my") && CrmStubServer.ownedBy(r.user, record))
                        || (filterId.equals("open") && !closed) || (filterId.equals("closed") && closed)) {
                    records.add(record);
                }
            }
        }
        String search = r.param("searchingText").trim().toLowerCase(Locale.ROOT);
        List<JsonObject> found = new ArrayList<>();
        for (int i = records.size() - 1; i >= 0; i--) {
            JsonObject record = records.get(i);
            String text = (CrmStubServer.str(record, "opportunity_name") + " " + CrmStubServer.str(record, "refNumber")
                    + " " + CrmStubServer.str(record, "account") + " " + productNames(record)).toLowerCase(Locale.ROOT);
            if (search.isEmpty() || text.contains(search)) {
                found.add(record);
            }
        }
        int offset = r.offset("offsetvalue", found.size());
        int end = Math.min(offset + PAGE_SIZE, found.size());
        JsonArray items = new JsonArray();
        for (JsonObject record : found.subList(offset, end)) {
            JsonObject data = new JsonObject();
            data.addProperty("refNumber", CrmStubServer.str(record, "refNumber"));
            data.addProperty("opportunity_name", CrmStubServer.str(record, "opportunity_name"));
            data.addProperty("dealSize", CrmStubServer.str(record, "expected_product_Revenue"));
            data.addProperty("Product Interested", productNames(record));
            data.addProperty("closureDate", CrmStubServer.str(record, "closureDate"));
            JsonObject item = new JsonObject();
            item.addProperty("opportunityId", CrmStubServer.str(record, "id"));
            item.add("opportunityDataMap", data);
            items.add(item);
        }
        JsonObject filters = new JsonObject();
        filters.add("filtersMap", server.withDashFilter(CrmStubServer.object(FILTERS), filterId));
        JsonObject reply = CrmStubServer.ok("");
        reply.add("opportunityFiltersMap", filters);
        reply.addProperty("opportunityDefaultFilterId", FILTERS.keySet().iterator().next());
        reply.add("opportunityItems", items);
        reply.addProperty("offset", String.valueOf(end));
        reply.addProperty("totalSize", String.valueOf(found.size()));
        return reply;
    }

    /** The product names joined by ", ". */
    private static String productNames(JsonObject record) {
        StringBuilder names = new StringBuilder();
        for (String name : values(object(record, "productName"))) {
            if (!name.isEmpty()) {
                names.append(names.length() == 0 ? "" : ", ").append(name);
            }
        }
        return names.toString();
    }

    // ---- form and details ----

    private static JsonObject createForm(CrmStubServer server, CrmStubServer.Request r) {
        JsonObject reply = CrmStubServer.ok("");
        reply.addProperty("employeeId", r.user.id);
        reply.addProperty("dateFormatValue", "yyyy-MM-dd");
        JsonObject defaults = new JsonObject();
        defaults.addProperty("assigned_to", r.user.name);
        reply.add("customizedFieldsMap", form(defaults));
        addDropdowns(server, reply);
        return reply;
    }

    /** {"1": [fields with the record's values], "2": {"1": ["1", block name]}}. */
    private static JsonObject form(JsonObject values) {
        JsonArray fields = new JsonArray();
        for (int i = 0; i < FIELDS.length; i++) {
            JsonObject field = new JsonObject();
            field.addProperty("fieldId", FIELDS[i][0]);
            field.addProperty("fieldName", FIELDS[i][1]);
            field.addProperty("fieldType", FIELDS[i][2]);
            field.addProperty("validationType", FIELDS[i][3]);
            field.addProperty("isFieldMandatory", FIELDS[i][4]);
            field.addProperty("fieldPosition", String.valueOf(i + 1));
            field.addProperty("blockName", BLOCK_NAME);
            JsonElement value = values.get(FIELDS[i][0]);
            field.addProperty("fieldValue", value != null && value.isJsonPrimitive() ? value.getAsString() : "");
            fields.add(field);
        }
        JsonObject titles = new JsonObject();
        titles.add("1", CrmStubServer.array("1", BLOCK_NAME));
        JsonObject map = new JsonObject();
        map.add("1", fields);
        map.add("2", titles);
        return map;
    }

    private static void addDropdowns(CrmStubServer server, JsonObject reply) {
        JsonObject stages = new JsonObject();
        JsonObject probabilities = new JsonObject();
        for (JsonObject stage : server.stages) {
            stages.addProperty(CrmStubServer.str(stage, "id"), CrmStubServer.str(stage, "name"));
            probabilities.addProperty(CrmStubServer.str(stage, "id"), CrmStubServer.str(stage, "probability"));
        }
        JsonObject currencies = new JsonObject();
        for (JsonObject currency : server.currencies) {
            currencies.addProperty(CrmStubServer.str(currency, "id"), CrmStubServer.str(currency, "code"));
        }
        reply.add("pipeline_stage", stages);
        reply.add("pipeline_probability", probabilities);
        reply.add("currencyMap", currencies);
    }

    private static JsonObject details(CrmStubServer server, CrmStubServer.Request r) {
        String id = r.pathParams.get("id");
        JsonObject record = CrmStubServer.byId(server.opportunities, id);
        if (record == null) {
            return CrmStubServer.error("404", "Opportunity not found");
        }
        JsonObject details = new JsonObject();
        details.addProperty("opportunityId", id);
        details.addProperty("recordAccessType", "readAndWrite");
        details.add("customFieldValueMap", form(record));
        // EditOppDataModel needs productName with a row "1" and numeric deal sizes
        JsonObject productName = object(record, "productName");
        JsonObject dealSize = object(record, "dealSize");
        details.add("productName", productName.has("1") ? productName : keyed(""));
        details.add("dealSize", dealSize.has("1") ? dealSize : keyed("0"));
        details.add("productDetId", object(record, "productDetId"));
        details.addProperty("productRowsCount", "1");
        for (String key : new String[]{"productRowsCount", "currency", "expected_product_Revenue", "accountId", "employeeId"}) {
            if (!CrmStubServer.str(record, key).isEmpty()) {
                details.addProperty(key, CrmStubServer.str(record, key));
            }
        }
        details.addProperty("isRevenueGenerated", false);
        JsonObject reply = CrmStubServer.ok("");
        reply.add("opportunityDetails", details);
        addDropdowns(server, reply);
        JsonObject modules = new JsonObject();
        JsonObject privileges = new JsonObject();
        for (String name : new String[]{"delete", "notes", "task", "events", "calllog", "emails"}) {
            modules.addProperty(name, "Y");
            privileges.addProperty(name + "Access", "Y");
        }
        reply.add("companyModDetForm", modules);
        reply.add("modulePrivilegesOfLoginEmp", privileges);
        reply.add("notesFormList", NotePaths.notesFor(server, "2", id));
        reply.add("activities", NotePaths.activitiesFor(server, "2", id));
        return reply;
    }

    private static JsonObject probability(CrmStubServer server, CrmStubServer.Request r) {
        JsonObject stage = CrmStubServer.byId(server.stages, r.param("stageId"));
        if (stage == null) {
            return CrmStubServer.error("404", "Stage not found");
        }
        JsonObject reply = CrmStubServer.ok("");
        reply.addProperty("probabilityId", CrmStubServer.str(stage, "probability"));
        return reply;
    }

    // ---- save and update ----

    /** Creates an opportunity when record is null, else updates record. */
    private static JsonObject save(CrmStubServer server, CrmStubServer.Request r, JsonObject record) {
        if (CrmStubServer.str(r.body, "opportunity_name").trim().isEmpty()) {
            JsonObject reply = CrmStubServer.error("400", "");
            JsonObject errors = new JsonObject();
            errors.add("opportunity_name", CrmStubServer.array("Opportunity name is required"));
            reply.add("fieldErrors", errors);
            return reply;
        }
        String accountId = CrmStubServer.str(r.body, "accountId");
        if (!accountId.isEmpty() && !accountId.equals("0") && CrmStubServer.byId(server.accounts, accountId) == null) {
            return CrmStubServer.error("400", "Unknown account");
        }
        boolean create = record == null;
        if (create) {
            record = new JsonObject();
            record.addProperty("id", server.nextId());
            record.addProperty("createdDate", CrmStubServer.today());
        }
        fill(server, record, r.body, r.user.id);
        if (create) {
            server.opportunities.add(record);
            JsonObject reply = CrmStubServer.ok("Opportunity has been created successfully");
            reply.addProperty("opportunityId", CrmStubServer.str(record, "id"));
            return reply;
        }
        return CrmStubServer.ok("Opportunity has been updated successfully");
    }

    /**
     * Sets record's fields from a save/update body (a name, date, description or currency that it
     * leaves out stays); userId owns it when no employee is named.
     */
    private static void fill(CrmStubServer server, JsonObject record, JsonObject body, String userId) {
        String id = CrmStubServer.str(record, "id");
        record.addProperty("refNumber", "OPP" + id);
        record.addProperty("modifiedDate", CrmStubServer.today());
        for (String key : new String[]{"opportunity_name", "closureDate", "description", "currency"}) {
            record.addProperty(key, body.has(key) ? CrmStubServer.str(body, key).trim() : CrmStubServer.str(record, key));
        }
        JsonObject account = CrmStubServer.byId(server.accounts, CrmStubServer.str(body, "accountId"));
        record.addProperty("accountId", account == null ? "" : CrmStubServer.str(account, "id"));
        record.addProperty("account", account == null ? CrmStubServer.str(body, "account") : CrmStubServer.str(account, "account_name"));

        // Product rows: the names and deal sizes keyed "1".."n" (a "0" key is an unpicked row).
        List<String> names = values(object(body, "productName"));
        List<String> deals = values(object(body, "dealSize"));
        List<String> productIds = values(object(body, "productDetId"));
        int rows = Math.max(1, Math.max(names.size(), deals.size()));
        JsonObject productName = new JsonObject();
        JsonObject dealSize = new JsonObject();
        JsonObject productDetId = new JsonObject();
        double revenue = 0;
        for (int i = 0; i < rows; i++) {
            String key = String.valueOf(i + 1);
            productName.addProperty(key, i < names.size() ? names.get(i) : "");
            double deal = 0;
            try {
                deal = i < deals.size() ? Double.parseDouble(deals.get(i).trim()) : 0;
            } catch (NumberFormatException ignored) {
            }
            revenue += deal;
            dealSize.addProperty(key, number(deal));
            if (i < productIds.size() && productIds.get(i).matches("\\d+")) {
                productDetId.addProperty(key, productIds.get(i));
            }
        }
        record.add("productName", productName);
        record.add("dealSize", dealSize);
        record.add("productDetId", productDetId);
        record.addProperty("productRowsCount", String.valueOf(rows));
        record.addProperty("expected_product_Revenue", number(revenue));

        JsonObject stage = CrmStubServer.byId(server.stages, CrmStubServer.str(body, "pipeline_stage"));
        record.addProperty("pipeline_stage", stage == null ? "" : CrmStubServer.str(stage, "id"));
        record.addProperty("stage", stage == null ? "" : CrmStubServer.str(stage, "name"));
        String confidence = CrmStubServer.str(body, "confidence").trim();
        record.addProperty("confidence", confidence.isEmpty() && stage != null ? CrmStubServer.str(stage, "probability") : confidence);

        String employeeId = CrmStubServer.str(body, "employeeId");
        if (server.employee(employeeId) == null) {
            employeeId = CrmStubServer.str(record, "employeeId").isEmpty() ? userId : CrmStubServer.str(record, "employeeId");
        }
        record.addProperty("employeeId", employeeId);
        record.addProperty("ownerId", employeeId);
        record.addProperty("assigned_to", server.employeeName(employeeId));
    }

    /** A copy of the member key of record when it is an object, else an empty object. */
    private static JsonObject object(JsonObject record, String key) {
        JsonElement value = record.get(key);
        return value != null && value.isJsonObject() ? value.getAsJsonObject().deepCopy() : new JsonObject();
    }

    /** An object's values in the numeric order of its keys "1".."n"; other keys are left out. */
    private static List<String> values(JsonObject object) {
        TreeMap<Integer, String> sorted = new TreeMap<>();
        if (object != null) {
            for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
                try {
                    int key = Integer.parseInt(entry.getKey());
                    if (key > 0) {
                        sorted.put(key, entry.getValue().isJsonPrimitive() ? entry.getValue().getAsString() : "");
                    }
                } catch (NumberFormatException ignored) {
                }
            }
        }
        return new ArrayList<>(sorted.values());
    }

    /** 1500.0 as "1500", 12.5 as "12.5". */
    private static String number(double value) {
        return value == Math.rint(value) ? String.valueOf((long) value) : String.valueOf(value);
    }
}
