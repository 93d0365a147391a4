package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.BiPredicate;

/**
 * CrmStubServer: a stand-in for the app's CRM web service, for tests and local runs. It keeps
 * everything in memory (users, module names, leads, contacts, accounts, opportunities, tasks,
 * invoices, notes, lookups), binds 127.0.0.1 only, and uses nothing but the JDK's
 * com.sun.net.httpserver and Gson.
 *
 * <h2>Wire protocol (what services.CustomHttpClient sends)</h2>
 * <ul>
 * <li>The app's server address is {@link #baseUrl()} ("http://127.0.0.1:PORT"). The app adds
 * ServiceUrls.subUrl, so ServiceUrls.Url = baseUrl() + "/ws/mapp/", and every PATH below is
 * relative to that. Paths match case-insensitively; a trailing "/" is ignored.</li>
 * <li>Headers on every request: "accessToken" (the token login issued) and "userId" (the user id
 * login returned). Every path except "login" checks them: an unknown token, or a userId that is
 * not the token's user, is answered HTTP 401 with
 * {"statuscode":"401","status":"fail","message":"Invalid access token"}.</li>
 * <li>GET: the call's other arguments are query parameters named after the app's argument names:
 * offsetvalue, filterId, searchingText, moduleName, dashBoardClickName (lists); leadId (one lead);
 * lookupOffset, moduleName (lookups); name (create popup); selectedCurrencyId, moduleName (list
 * price); masterModuleId, invoiceAccountDetId, invoiceId (email/pdf); stageId (probabilities).
 * A null argument is not sent. Values are percent-decoded (the app turns spaces into %20).</li>
 * <li>POST: a JSON object body (Content-Type application/json). Scalar extras go in the query:
 * checkedDuplicate ("true"/"false"), qualify ("true"/"false"), accountName. The delete call
 * (executeDeleteListItemPost) sends no body; the record id is the last path segment.</li>
 * <li>Every reply is one JSON object with "statuscode" (a string, "200" on success), "status"
 * ("success"/"fail") and "message"; the HTTP status equals statuscode. Unknown path: 404.
 * A body that is not a JSON object: 400. A handler exception: 500.</li>
 * </ul>
 *
 * <h2>Paths</h2>
 * <ul>
 * <li>POST login, body {"username":..,"password":..}: the LoginDataModel reply: statuscode,
 * status, message, userId, access_token, companyLogo (Base64 PNG), serverName,
 * userModuleDetailsMap {"1" leads, "2" opportunities, "4" contacts, "5" accounts, "29" invoices,
 * "6" tasks: [singular name, block name]}, moduleNames {leadPlural, opportunityPlural,
 * contactsPlural, accountPlural, notesPlural, invoicePlural, tasksPlural, eventsPlural,
 * callLogsPlural, emailsPlural, documentsPlural}. Wrong user name or password: 401 with message
 * "Invalid username or password".</li>
 * <li>GET dashboard/actionitems: the DashBoardDataModel reply: dashboardActiveActionsMap
 * {title: [count, label, filterId]} computed from the stored records (see {@link #dashItems}),
 * userName, userImage (Base64 PNG), companyModDetForm {opportunity, lead, invoice, salesContact:
 * "Y"/"N"}, modulePrivilegesOfLoginEmp {opportunityAccess, leadAccess, invoiceAccess,
 * salesContactAccess}. The app sends a tile's filterId back as filterId on the module's list path;
 * list handlers resolve it with {@link #dashboardRecords}.</li>
 * </ul>
 *
 * <h2>Dashboard tile to list (for the module helpers' list paths)</h2>
 * A tap on a tile (DashBoardFragment) saves the tile's filterId in CRMSharedPreferences
 * (saveDashLeadFilterId / saveDashOppFilterId / saveDashInvoiceFilterId /
 * saveDashCreatedContFilterId / saveDashConvertedContFilterId, and saveDashClickName = the tile
 * title for invoices and contacts) and starts MainActivity with opening_fragment "Leads",
 * "Opportunities1", "Invoices" or "Contacts1" and coming_from_dashboard "dashboard". The list
 * fragment then sends that id as the query parameter filterId (and invoices/contacts the title as
 * dashBoardClickName) on its list path. A list handler does:
 * {@code List<JsonObject> rows = server.dashboardRecords(r.param("filterId"), r.user);} and, when
 * rows is not null, lists exactly those (paged and searched as usual) and names filterId in its
 * filtersMap with {@link #withDashFilter}; null means filterId is not a dashboard id (use the
 * module's own filters). Tiles (title: filterId, what it counts of the
 * user's records, "ownerId" = user id):
 * "Leads This Month": dash_leads_month (leads, createdDate this month);
 * "Open Opportunities": dash_opportunities_open (opportunities whose "stage" does not start with
 * "Closed"); "Invoices This Month": dash_invoices_month (invoices, createdDate this month);
 * "Signed Invoices": dash_invoices_signed (invoices with a non-empty "customerSignature" or
 * "salesSignature"); "Created Contacts": dash_contacts_created (contacts, createdDate this month);
 * "Converted Contacts": dash_contacts_converted (those with "convertedFromLead" "true");
 * "Open Tasks": dash_tasks_open (tasks whose "status" is not "Completed"; the app hides it).
 * The app routes a tap by these titles ("Created Contacts" must be spelled so: DashBoardFragment's
 * extra look-up of a tile titled "Crated Contacts" finds none and keeps the tapped tile's id).
 *
 * <h2>Shared lookup paths (LookupPaths; usable by every module)</h2>
 * Paged lookups are GET with query lookupOffset (start index, "0" first) and moduleName (ignored);
 * an optional searchingText keeps rows containing it. Each replies ok("") plus the named array
 * (10 rows from lookupOffset), "offset" (where the next page starts, as text) and "totalSize" (all
 * matching rows, as text); the app hides its More button when offset equals totalSize. All ids and
 * values are strings.
 * <ul>
 * <li>GET getAllEmployeeDetByCompanyId: employeeList [{empId, empFirstName, empLastName,
 * roleName, teamName, reportingAuth (the email)}] from {@link #employees} (seeded from the users:
 * "1" Admin User, "2" Sales Rep). The app's lookups show "first last".</li>
 * <li>GET accountLookup: accountsList [{accountId, account_name, assigned_to, lookupRecord,
 * reference, sameAsBillingAddress, billing_street, billing_city, billing_state, billing_zipcode,
 * billing_country, shipping_ (same five)}] from {@link #accounts}; built from the account
 * record's FLAT keys "id", "account_name", "assigned_to" (else the name of "ownerId"),
 * "billing_*", "shipping_*", "sameAsBillingAddress", "reference". Two accounts are seeded (Acme
 * Corporation, Globex Ltd; owner "1", createdDate 2024-01-15).</li>
 * <li>GET campaignLookup: campaignList [{campaignId, campaignName}] from {@link #campaigns}, plus
 * "campaignsCount" (all campaigns; campaign paging ends there).</li>
 * <li>GET productLookup: productLookupList [{productId, productName, reference (the code),
 * familyType, minprice, maxprice (the unit price), productTaxValues ("VAT$1$10": name$taxId$percent
 * entries joined by "^"), type}] from {@link #products}. The same row shape is what
 * InvoiceItemsDataModel reads as lineItemsLookupList: {@code LookupPaths.productRow(product)}.</li>
 * <li>GET termsLookup: termsDetailsList [{paymentTermsDetailsId, termsName, termsDescription,
 * netDays}] from {@link #terms}.</li>
 * <li>GET termsAndConditionsLookup: tcDetList [{TCDetailsId, TCName, description}] from
 * {@link #termsAndConditions}.</li>
 * <li>GET invoices/LookUps (AllLookupsModel, cached as the offline lookups): every row of
 * tcLookUpDetList (TC rows), accountsLookUpList (account rows), employeeLookUpList (employee
 * rows), lineItemsLookupList and productsLookUpList (product rows), termsLookUpDetailsList (terms
 * rows); no paging.</li>
 * <li>GET account/createPopup (may the user add an account from a create screen): ok("").</li>
 * <li>POST accountPopUp/saveAccount, query accountName (spaces as %20), body {account_name,
 * username}: adds to {@link #accounts} {id, accountId, account_name, ownerId (caller),
 * assigned_to (caller's name), createdDate, modifiedDate}; replies ok("Account has been created
 * successfully") + accountId (a JSON NUMBER: the app reads it with getInt). Empty name: 400
 * "Account name is required".</li>
 * <li>POST shiftEmployeeRecords, body {masterCustomizeModuleId (1 leads, 2 opportunities,
 * 4 contacts, 5 accounts, 6 tasks, 29 invoices; number), recordId, shiftingToEmployee (empId;
 * number or text), isAssignmentEmailRequired, username}: finds the record whose "id" equals
 * recordId in that module's list and sets its "ownerId" to the employee id, "assigned_to" to
 * the employee's full name and "modifiedDate" to today; replies ok("Owner has been changed
 * successfully") (the app shows the message). Unknown record: 404 "Record not found"; unknown
 * employee: 400 "Unknown employee". List handlers that show another owner-name key should derive
 * it from ownerId ({@link #employeeName}).</li>
 * </ul>
 * Tests (package com.RaldaVex.suticrm) reach the lists through the public {@link #records}(name),
 * e.g. {@code server.records("leads").add(lead)}.
 * Helpers for module paths: {@link #employee}(empId), {@link #employeeName}(empId) ("Admin User"),
 * {@link #moduleRecords}(moduleId), {@link #byId}(records, id), LookupPaths.page(request, key,
 * records, row) for any paged lookup, and the row builders LookupPaths.employeeRow / accountRow /
 * campaignRow / productRow / termsRow / tcRow. Lookup lists (package-private): {@link #stages}
 * {id, name, probability}, {@link #currencies} {id, name, code, symbol, conversionRate},
 * {@link #taxes} {id, name, percentage}, {@link #products} {id, name, code, unitPrice, usageUnit,
 * taxId, currencyId + the product row keys}, {@link #employees}, {@link #campaigns},
 * {@link #terms}, {@link #termsAndConditions}.
 *
 * <h2>Adding a module</h2>
 * Write a handler method {@code JsonObject name(Request r)} that reads r.query / r.body /
 * r.pathParams / r.user and returns {@link #ok}(..) with its fields or {@link #error}(..), then
 * register it in {@link #routes()}: {@code route("leads/save", this::saveLead)}; a "{name}"
 * segment matches any one segment, e.g. {@code route("accounts/{id}", this::account)}, and an exact
 * route wins over a pattern. Records are JsonObjects with at least "id", "ownerId" (user id) and
 * "createdDate" (yyyy-MM-dd); get ids from {@link #nextId()}. Requests are handled one at a time.
 */
public class CrmStubServer {

    public static final String SUB_URL = "/ws/mapp/";

    /** 2x2 PNG, Base64, used as the company logo and user image. */
    static final String PNG_BASE64 =
            "iVBORw0KGgoAAAANSUhEUgAAAAIAAAACCAIAAAD91JpzAAAAEElEQVR4nGOQ63gKRAwQCgAoJgYtPxbTHgAAAABJRU5ErkJggg==";

    /** One request as the handlers see it. */
    public static final class Request {
        public final String method;
        /** Path below /ws/mapp/, without a trailing "/", as sent. */
        public final String path;
        public final Map<String, String> query;
        public final Map<String, String> pathParams;
        /** The JSON body; an empty object when there is none. */
        public final JsonObject body;
        /** The token's user; null only on paths that need no token. */
        public final User user;

        Request(String method, String path, Map<String, String> query, Map<String, String> pathParams,
                JsonObject body, User user) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.pathParams = pathParams;
            this.body = body;
            this.user = user;
        }

        /** The query parameter, or "" when it is absent. */
        public String param(String name) {
            String value = query.get(name);
            return value == null ? "" : value;
        }

        /** Where a page starts by this parameter, kept within 0 to size; 0 when it is no number. */
        public int offset(String name, int size) {
            try {
                return Math.min(Math.max(0, Integer.parseInt(param(name).trim())), size);
            } catch (NumberFormatException e) {
                return 0;
            }
        }
    }

    /** A path's handler. */
    public interface Handler {
        JsonObject handle(Request request) throws Exception;
    }

    public static final class User {
        public final String id, userName, password, name, email;
        /** Module privileges sent as modulePrivilegesOfLoginEmp ("Y"/"N"). */
        public final Map<String, String> privileges = new LinkedHashMap<>();

        User(String id, String userName, String password, String name, String email) {
            this.id = id;
            this.userName = userName;
            this.password = password;
            this.name = name;
            this.email = email;
            privileges.put("opportunityAccess", "Y");
            privileges.put("leadAccess", "Y");
            privileges.put("invoiceAccess", "Y");
            privileges.put("salesContactAccess", "Y");
        }
    }

    /** One dashboard tile: [count of matching records, label, filterId] under title. */
    static final class DashItem {
        final String title, label, filterId;
        final List<JsonObject> records;
        final BiPredicate<User, JsonObject> test;

        DashItem(String title, String label, String filterId, List<JsonObject> records, BiPredicate<User, JsonObject> test) {
            this.title = title;
            this.label = label;
            this.filterId = filterId;
            this.records = records;
            this.test = test;
        }
    }

    final Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    // ---- in-memory data ----
    final List<User> users = new ArrayList<>();
    final Map<String, User> tokens = new HashMap<>();
    final List<JsonObject> leads = new ArrayList<>();
    final List<JsonObject> contacts = new ArrayList<>();
    final List<JsonObject> accounts = new ArrayList<>();
    final List<JsonObject> opportunities = new ArrayList<>();
    final List<JsonObject> tasks = new ArrayList<>();
    final List<JsonObject> invoices = new ArrayList<>();
    final List<JsonObject> notes = new ArrayList<>();
    // lookups
    final List<JsonObject> stages = new ArrayList<>();
    final List<JsonObject> currencies = new ArrayList<>();
    final List<JsonObject> taxes = new ArrayList<>();
    final List<JsonObject> products = new ArrayList<>();
    final List<JsonObject> employees = new ArrayList<>();
    final List<JsonObject> campaigns = new ArrayList<>();
    /** Payment terms (termsLookup). */
    final List<JsonObject> terms = new ArrayList<>();
    /** Terms and conditions texts (termsAndConditionsLookup). */
    final List<JsonObject> termsAndConditions = new ArrayList<>();

    /** Plural module names (login "moduleNames"). */
    final Map<String, String> moduleNames = new LinkedHashMap<>();
    /** Module id to [singular name, block name] (login "userModuleDetailsMap"). */
    final Map<String, String[]> moduleDetails = new LinkedHashMap<>();
    /** Modules the company has (dashboard "companyModDetForm"). */
    final Map<String, String> companyModules = new LinkedHashMap<>();
    final String serverName = "CRM Stub Server";

    private int lastId = 1000;
    private final Map<String, Handler> routes = new LinkedHashMap<>();
    private final Set<String> openPaths = new HashSet<>();
    private final HttpServer server;

    private CrmStubServer(int port) throws IOException {
        seed();
        routes();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::exchange);
    }

    /** Starts a server on 127.0.0.1:port; port 0 takes a free one. */
    public static CrmStubServer start(int port) throws IOException {
        CrmStubServer stub = new CrmStubServer(port);
        stub.server.start();
        return stub;
    }

    /** "http://127.0.0.1:PORT", the server address the app's login screen takes. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        CrmStubServer stub = start(args.length > 0 ? Integer.parseInt(args[0]) : 8085);
        System.out.println(stub.baseUrl());
    }

    // ---- router ----

    /** Path (below /ws/mapp/) to handler. */
    private void routes() {
        route("login", this::login);
        openPaths.add("login");
        route("dashboard/actionitems", this::dashboardActionItems);
        LookupPaths.register(this);
        LeadPaths.register(this);
        OpportunityPaths.register(this);
        AccountPaths.register(this);
        ContactPaths.register(this);
        InvoicePaths.register(this);
        InvoiceDocumentPaths.register(this);
        TaskPaths.register(this);
        NotePaths.register(this);
    }

    void route(String path, Handler handler) {
        routes.put(path.toLowerCase(Locale.ROOT), handler);
    }

    /** POST {module}/delete/{id}: removes that record of records, or 404 "{noun} not found". */
    void deleteRoute(String module, List<JsonObject> records, String noun) {
        route(module + "/delete/{id}", r -> {
            JsonObject record = byId(records, r.pathParams.get("id"));
            if (record == null) {
                return error("404", noun + " not found");
            }
            records.remove(record);
            return ok(noun + " has been deleted successfully");
        });
    }

    private synchronized void exchange(HttpExchange exchange) throws IOException {
        JsonObject reply;
        try {
            reply = dispatch(exchange);
        } catch (Exception e) {
            e.printStackTrace();
            reply = error("500", "Server error: " + e);
        }
        int status = 200;
        try {
            status = Integer.parseInt(str(reply, "statuscode"));
        } catch (NumberFormatException ignored) {
        }
        byte[] bytes = gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
        exchange.close();
    }

    private JsonObject dispatch(HttpExchange exchange) throws Exception {
        String rawPath = exchange.getRequestURI().getRawPath();
        if (!rawPath.startsWith(SUB_URL)) {
            return error("404", "Unknown path: " + rawPath);
        }
        String path = decode(rawPath.substring(SUB_URL.length()));
        while (path.endsWith("/")) {
            path = path.substring(0, path.length() - 1);
        }
        Map<String, String> pathParams = new HashMap<>();
        String key = path.toLowerCase(Locale.ROOT);
        Handler handler = routes.get(key);
        if (handler == null) {
            for (Map.Entry<String, Handler> route : routes.entrySet()) {
                if (matches(route.getKey(), path, pathParams)) {
                    handler = route.getValue();
                    key = route.getKey();
                    break;
                }
                pathParams.clear();
            }
        }
        if (handler == null) {
            return error("404", "Unknown path: " + path);
        }
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        JsonObject body = new JsonObject();
        String text = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8).trim();
        if (!text.isEmpty()) {
            JsonElement parsed;
            try {
                parsed = JsonParser.parseString(text);
            } catch (RuntimeException e) {
                return error("400", "Body is not JSON");
            }
            if (!parsed.isJsonObject()) {
                return error("400", "Body is not a JSON object");
            }
            body = parsed.getAsJsonObject();
        }
        User user = null;
        if (!openPaths.contains(key)) {
            user = tokens.get(exchange.getRequestHeaders().getFirst("accessToken"));
            String userId = exchange.getRequestHeaders().getFirst("userId");
            if (user == null || !user.id.equals(userId)) {
                return error("401", "Invalid access token");
            }
        }
        return handler.handle(new Request(exchange.getRequestMethod(), path, query, pathParams, body, user));
    }

    /** Pattern route with "{name}" segments against a path; fills params. */
    private static boolean matches(String route, String path, Map<String, String> params) {
        if (!route.contains("{")) {
            return false;
        }
        String[] routeParts = route.split("/", -1);
        String[] pathParts = path.split("/", -1);
        if (routeParts.length != pathParts.length) {
            return false;
        }
        for (int i = 0; i < routeParts.length; i++) {
            if (routeParts[i].startsWith("{") && routeParts[i].endsWith("}")) {
                params.put(routeParts[i].substring(1, routeParts[i].length() - 1), pathParts[i]);
            } else if (!routeParts[i].equalsIgnoreCase(pathParts[i])) {
                return false;
            }
        }
        return true;
    }

    private static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> query = new LinkedHashMap<>();
        if (rawQuery == null || rawQuery.isEmpty()) {
            return query;
        }
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            if (eq < 0) {
                query.put(decode(pair), "");
            } else {
                query.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
            }
        }
        return query;
    }

    /** Percent-decodes; text with a stray "%" is kept as it is. */
    private static String decode(String text) {
        try {
            return URLDecoder.decode(text, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return text;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
        return out.toByteArray();
    }

    // ---- replies and JSON helpers ----

    /** {"statuscode":"200","status":"success","message":message}. */
    static JsonObject ok(String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("statuscode", "200");
        reply.addProperty("status", "success");
        reply.addProperty("message", message);
        return reply;
    }

    /** {"statuscode":code,"status":"fail","message":message}; code is also the HTTP status. */
    static JsonObject error(String code, String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("statuscode", code);
        reply.addProperty("status", "fail");
        reply.addProperty("message", message);
        return reply;
    }

    /** The member as text; "" when it is absent or null. */
    static String str(JsonObject object, String name) {
        JsonElement value = object.get(name);
        if (value == null || value.isJsonNull()) {
            return "";
        }
        return value.isJsonPrimitive() ? value.getAsString() : value.toString();
    }

    static JsonArray array(String... values) {
        JsonArray array = new JsonArray();
        for (String value : values) {
            array.add(value);
        }
        return array;
    }

    static JsonObject object(Map<String, String> values) {
        JsonObject object = new JsonObject();
        for (Map.Entry<String, String> entry : values.entrySet()) {
            object.addProperty(entry.getKey(), entry.getValue());
        }
        return object;
    }

    synchronized String nextId() {
        return String.valueOf(++lastId);
    }

    static String today() {
        return LocalDate.now().toString();
    }

    User userByName(String userName) {
        for (User user : users) {
            if (user.userName.equalsIgnoreCase(userName)) {
                return user;
            }
        }
        return null;
    }

    /**
     * For tests (in other packages): the server's live list named name ("leads", "contacts",
     * "accounts", "opportunities", "tasks", "invoices", "notes", "stages", "currencies", "taxes",
     * "products", "employees", "campaigns", "terms", "termsAndConditions"); add records to it or
     * read what the app saved.
     */
    public List<JsonObject> records(String name) {
        switch (name) {
            case "leads": return leads;
            case "contacts": return contacts;
            case "accounts": return accounts;
            case "opportunities": return opportunities;
            case "tasks": return tasks;
            case "invoices": return invoices;
            case "notes": return notes;
            case "stages": return stages;
            case "currencies": return currencies;
            case "taxes": return taxes;
            case "products": return products;
            case "employees": return employees;
            case "campaigns": return campaigns;
            case "terms": return terms;
            case "termsAndConditions": return termsAndConditions;
            default: throw new IllegalArgumentException("No list " + name);
        }
    }

    /** The employee with empId/id empId, or null. */
    JsonObject employee(String empId) {
        for (JsonObject employee : employees) {
            if (str(employee, "id").equals(empId)) {
                return employee;
            }
        }
        return null;
    }

    /** The employee's full name ("Admin User"), or "" for an unknown id. */
    String employeeName(String empId) {
        JsonObject employee = employee(empId);
        return employee == null ? "" : str(employee, "name");
    }

    /** The record list of a module id (1 leads, 2 opportunities, 4 contacts, 5 accounts, 6 tasks, 29 invoices), or null. */
    List<JsonObject> moduleRecords(String moduleId) {
        switch (moduleId) {
            case "1": return leads;
            case "2": return opportunities;
            case "4": return contacts;
            case "5": return accounts;
            case "6": return tasks;
            case "29": return invoices;
            default: return null;
        }
    }

    /** The record whose "id" is id, or null. */
    static JsonObject byId(List<JsonObject> records, String id) {
        for (JsonObject record : records) {
            if (str(record, "id").equals(id)) {
                return record;
            }
        }
        return null;
    }

    // ---- seed data ----

    private void seed() {
        users.add(new User("1", "admin", "admin123", "Admin User", "admin@crm.example"));
        users.add(new User("2", "sales", "sales123", "Sales Rep", "sales@crm.example"));
        String[] roles = {"Administrator", "Sales Executive"};
        for (int i = 0; i < users.size(); i++) {
            User user = users.get(i);
            String[] names = user.name.split(" ", 2);
            JsonObject employee = new JsonObject();
            employee.addProperty("id", user.id);
            employee.addProperty("name", user.name);
            employee.addProperty("email", user.email);
            employee.addProperty("empId", user.id);
            employee.addProperty("empFirstName", names[0]);
            employee.addProperty("empLastName", names.length > 1 ? names[1] : "");
            employee.addProperty("roleName", roles[i % roles.length]);
            employee.addProperty("teamName", "Sales");
            employee.addProperty("reportingAuth", user.email);
            employees.add(employee);
        }

        moduleNames.put("leadPlural", "Leads");
        moduleNames.put("opportunityPlural", "Opportunities");
        moduleNames.put("contactsPlural", "Contacts");
        moduleNames.put("accountPlural", "Accounts");
        moduleNames.put("notesPlural", "Notes");
        moduleNames.put("invoicePlural", "Invoices");
        moduleNames.put("tasksPlural", "Tasks");
        moduleNames.put("eventsPlural", "Events");
        moduleNames.put("callLogsPlural", "Call Logs");
        moduleNames.put("emailsPlural", "Emails");
        moduleNames.put("documentsPlural", "Documents");

        moduleDetails.put("1", new String[]{"Lead", "Lead Details"});
        moduleDetails.put("2", new String[]{"Opportunity", "Opportunity Details"});
        moduleDetails.put("4", new String[]{"Contact", "Contact Details"});
        moduleDetails.put("5", new String[]{"Account", "Account Details"});
        moduleDetails.put("29", new String[]{"Invoice", "Invoice Details"});
        moduleDetails.put("6", new String[]{"Task", "Task Details"});

        companyModules.put("opportunity", "Y");
        companyModules.put("lead", "Y");
        companyModules.put("invoice", "Y");
        companyModules.put("salesContact", "Y");

        String[][] stageRows = {{"1", "Prospecting", "10"}, {"2", "Qualification", "25"}, {"3", "Proposal", "50"},
                {"4", "Negotiation", "75"}, {"5", "Closed Won", "100"}, {"6", "Closed Lost", "0"}};
        for (String[] row : stageRows) {
            JsonObject stage = new JsonObject();
            stage.addProperty("id", row[0]);
            stage.addProperty("name", row[1]);
            stage.addProperty("probability", row[2]);
            stages.add(stage);
        }
        String[][] currencyRows = {{"1", "US Dollar", "USD", "$", "1.0"}, {"2", "Euro", "EUR", "\u20ac", "0.9"},
                {"3", "Indian Rupee", "INR", "\u20b9", "83.0"}};
        for (String[] row : currencyRows) {
            JsonObject currency = new JsonObject();
            currency.addProperty("id", row[0]);
            currency.addProperty("name", row[1]);
            currency.addProperty("code", row[2]);
            currency.addProperty("symbol", row[3]);
            currency.addProperty("conversionRate", row[4]);
            currencies.add(currency);
        }
        String[][] taxRows = {{"1", "VAT", "10"}, {"2", "Sales Tax", "5"}, {"3", "Service Tax", "12.5"}};
        for (String[] row : taxRows) {
            JsonObject tax = new JsonObject();
            tax.addProperty("id", row[0]);
            tax.addProperty("name", row[1]);
            tax.addProperty("percentage", row[2]);
            taxes.add(tax);
        }
        String[][] productRows = {{"1", "CRM Licence", "P-001", "100.00", "Each", "1"},
                {"2", "Support Plan", "P-002", "250.00", "Month", "2"},
                {"3", "Training Day", "P-003", "800.00", "Day", "3"}};
        for (String[] row : productRows) {
            JsonObject product = new JsonObject();
            product.addProperty("id", row[0]);
            product.addProperty("name", row[1]);
            product.addProperty("code", row[2]);
            product.addProperty("unitPrice", row[3]);
            product.addProperty("usageUnit", row[4]);
            product.addProperty("taxId", row[5]);
            product.addProperty("currencyId", "1");
            JsonObject tax = taxes.get(Integer.parseInt(row[5]) - 1);
            // The keys the app's product lookups read (LookUpDataModel, AllLookupsModel,
            // InvoiceItemsDataModel); productTaxValues is "name$id$percent" entries joined by "^".
            product.addProperty("productId", row[0]);
            product.addProperty("productName", row[1]);
            product.addProperty("reference", row[2]);
            product.addProperty("familyType", "Software");
            product.addProperty("minprice", row[3]);
            product.addProperty("maxprice", row[3]);
            product.addProperty("productTaxValues",
                    str(tax, "name") + "$" + str(tax, "id") + "$" + str(tax, "percentage"));
            product.addProperty("type", "Product");
            products.add(product);
        }

        String[][] campaignRows = {{"1", "Spring Promotion"}, {"2", "Trade Show 2024"}, {"3", "Email Newsletter"}};
        for (String[] row : campaignRows) {
            JsonObject campaign = new JsonObject();
            campaign.addProperty("id", row[0]);
            campaign.addProperty("campaignId", row[0]);
            campaign.addProperty("campaignName", row[1]);
            campaigns.add(campaign);
        }
        String[][] termsRows = {{"1", "Net 30", "Payment due within 30 days", "30"},
                {"2", "Net 15", "Payment due within 15 days", "15"}, {"3", "Due on receipt", "Payment due on receipt", "0"}};
        for (String[] row : termsRows) {
            JsonObject term = new JsonObject();
            term.addProperty("id", row[0]);
            term.addProperty("paymentTermsDetailsId", row[0]);
            term.addProperty("termsName", row[1]);
            term.addProperty("termsDescription", row[2]);
            term.addProperty("netDays", row[3]);
            terms.add(term);
        }
        String[][] tcRows = {{"1", "Standard Terms", "Goods remain our property until paid in full."},
                {"2", "Service Terms", "Services are billed monthly in advance."}};
        for (String[] row : tcRows) {
            JsonObject tc = new JsonObject();
            tc.addProperty("id", row[0]);
            tc.addProperty("TCDetailsId", row[0]);
            tc.addProperty("TCName", row[1]);
            tc.addProperty("description", row[2]);
            termsAndConditions.add(tc);
        }
        String[][] accountRows = {{"Acme Corporation", "1 Main Street", "Springfield", "IL", "62701", "USA"},
                {"Globex Ltd", "22 High Road", "London", "Greater London", "N1 9GU", "UK"}};
        for (String[] row : accountRows) {
            JsonObject account = new JsonObject();
            String id = nextId();
            account.addProperty("id", id);
            account.addProperty("accountId", id);
            account.addProperty("account_name", row[0]);
            account.addProperty("ownerId", "1");
            account.addProperty("assigned_to", employeeName("1"));
            account.addProperty("createdDate", "2024-01-15");
            account.addProperty("modifiedDate", "2024-01-15");
            account.addProperty("billing_street", row[1]);
            account.addProperty("billing_city", row[2]);
            account.addProperty("billing_state", row[3]);
            account.addProperty("billing_zipcode", row[4]);
            account.addProperty("billing_country", row[5]);
            account.addProperty("shipping_street", row[1]);
            account.addProperty("shipping_city", row[2]);
            account.addProperty("shipping_state", row[3]);
            account.addProperty("shipping_zipcode", row[4]);
            account.addProperty("shipping_country", row[5]);
            account.addProperty("sameAsBillingAddress", "true");
            accounts.add(account);
        }
    }

    // ---- login ----

    private JsonObject login(Request r) {
        User user = userByName(str(r.body, "username"));
        if (user == null || !user.password.equals(str(r.body, "password"))) {
            return error("401", "Invalid username or password");
        }
        String token = UUID.randomUUID().toString();
        tokens.put(token, user);
        JsonObject reply = ok("Login successful");
        reply.addProperty("userId", user.id);
        reply.addProperty("access_token", token);
        reply.addProperty("companyLogo", PNG_BASE64);
        reply.addProperty("serverName", serverName);
        JsonObject details = new JsonObject();
        for (Map.Entry<String, String[]> entry : moduleDetails.entrySet()) {
            details.add(entry.getKey(), array(entry.getValue()));
        }
        reply.add("userModuleDetailsMap", details);
        reply.add("moduleNames", object(moduleNames));
        return reply;
    }

    // ---- dashboard ----

    static boolean thisMonth(JsonObject record) {
        return str(record, "createdDate").startsWith(YearMonth.now().toString());
    }

    static boolean ownedBy(User user, JsonObject record) {
        return user.id.equals(str(record, "ownerId"));
    }

    /**
     * The dashboard tiles, in reply order. The app routes a tap by the title (it must contain
     * Leads, Opportunities, Invoices, "Created Contacts" or "Converted Contacts"; it drops tiles
     * whose title contains Tasks or Events), and opens the list only when both the company and the
     * user privilege for that module are "Y".
     */
    List<DashItem> dashItems() {
        List<DashItem> items = new ArrayList<>();
        items.add(new DashItem("Leads This Month", "This Month", "dash_leads_month", leads,
                (u, r) -> ownedBy(u, r) && thisMonth(r)));
        items.add(new DashItem("Open Opportunities", "Open", "dash_opportunities_open", opportunities,
                (u, r) -> ownedBy(u, r) && !str(r, "stage").startsWith("Closed")));
        items.add(new DashItem("Invoices This Month", "This Month", "dash_invoices_month", invoices,
                (u, r) -> ownedBy(u, r) && thisMonth(r)));
        items.add(new DashItem("Signed Invoices", "All", "dash_invoices_signed", invoices,
                (u, r) -> ownedBy(u, r) && (!str(r, "customerSignature").isEmpty() || !str(r, "salesSignature").isEmpty())));
        items.add(new DashItem("Created Contacts", "This Month", "dash_contacts_created", contacts,
                (u, r) -> ownedBy(u, r) && thisMonth(r)));
        items.add(new DashItem("Converted Contacts", "This Month", "dash_contacts_converted", contacts,
                (u, r) -> ownedBy(u, r) && thisMonth(r) && "true".equals(str(r, "convertedFromLead"))));
        items.add(new DashItem("Open Tasks", "Open", "dash_tasks_open", tasks,
                (u, r) -> ownedBy(u, r) && !"Completed".equalsIgnoreCase(str(r, "status"))));
        return items;
    }

    /**
     * The records behind a dashboard filter id for user, or null when filterId is not a dashboard
     * one. For list handlers.
     */
    List<JsonObject> dashboardRecords(String filterId, User user) {
        for (DashItem item : dashItems()) {
            if (item.filterId.equals(filterId)) {
                List<JsonObject> found = new ArrayList<>();
                for (JsonObject record : item.records) {
                    if (item.test.test(user, record)) {
                        found.add(record);
                    }
                }
                return found;
            }
        }
        return null;
    }

    /** filtersMap with a dashboard filter id named by its tile's title, which the app heads the list with. */
    JsonObject withDashFilter(JsonObject filtersMap, String filterId) {
        for (DashItem item : dashItems()) {
            if (item.filterId.equals(filterId)) {
                filtersMap.addProperty(filterId, item.title);
            }
        }
        return filtersMap;
    }

    private JsonObject dashboardActionItems(Request r) {
        JsonObject reply = ok("");
        JsonObject map = new JsonObject();
        for (DashItem item : dashItems()) {
            List<JsonObject> found = dashboardRecords(item.filterId, r.user);
            map.add(item.title, array(String.valueOf(found.size()), item.label, item.filterId));
        }
        reply.add("dashboardActiveActionsMap", map);
        reply.addProperty("userName", r.user.name);
        reply.addProperty("userImage", PNG_BASE64);
        reply.add("companyModDetForm", object(companyModules));
        reply.add("modulePrivilegesOfLoginEmp", object(r.user.privileges));
        return reply;
    }
}
