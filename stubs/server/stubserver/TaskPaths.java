package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The stand-in server's paths for the app's task screens (see CrmStubServer for the wire protocol).
 * <ul>
 * <li>GET tasks, query offsetvalue, filterId, searchingText (TaskFragment, TasksDataModel): newest
 * first, {@link #PAGE_SIZE} rows from offsetvalue; "offset" is where the next page starts and
 * "totalSize" counts every match. A dashboard filterId lists the tile's records; a searchingText
 * matches subject, account, owner or status and answers without the filter maps (the app's sign
 * of a search reply).</li>
 * <li>GET tasks/create (CreateNewTaskActivity, CreateTasksDataModel): the form and the default
 * owner "employeeId".</li>
 * <li>POST tasks/save, body {task_subject, account_name, assigned_to, employeeId, task_status,
 * due_date, description, username}: stores a task owned by employeeId (else the caller). An empty
 * subject is refused with fieldErrors.</li>
 * <li>GET tasks/{id} (TaskFragment's EditInvoiceModel and EditTaskFragment's EditAccountDataModel
 * both read it): the form filled with the task's values, under accountDetails.accountDataMap and
 * invoiceDetails.invoiceDataMap.</li>
 * <li>POST tasks/update, body as save plus "accountId" (EditTaskFragment sends the task id under
 * that key) and query checkedDuplicate: changes the task.</li>
 * <li>POST tasks/delete/{id}: removes the task.</li>
 * </ul>
 * Task records: id, ownerId, createdDate, modifiedDate, task_subject, account_name, assigned_to,
 * task_status, status (the same, for the dashboard's "Open Tasks"), due_date, description.
 */
final class TaskPaths {

    static final int PAGE_SIZE = 10;
    static final String DEFAULT_FILTER = "all_tasks";
    static final String[] STATUSES = {"Not Started", "In Progress", "Completed"};

    private TaskPaths() {
    }

    static void register(CrmStubServer server) {
        server.route("tasks", r -> list(server, r));
        server.route("tasks/create", r -> createForm(server, r));
        server.route("tasks/save", r -> save(server, r));
        server.route("tasks/update", r -> update(server, r));
        server.route("tasks/{id}", r -> detail(server, r));
        server.deleteRoute("tasks", server.tasks, "Task");
    }

    // ---- list ----

    static Map<String, String> filters() {
        Map<String, String> filters = new LinkedHashMap<>();
        filters.put("all_tasks", "All Tasks");
        filters.put("my_tasks", "My Tasks");
        filters.put("open_tasks", "Open Tasks");
        filters.put("completed_tasks", "Completed Tasks");
        return filters;
    }

    static boolean inFilter(String filterId, CrmStubServer.User user, JsonObject task) {
        switch (filterId) {
            case "my_tasks":
                return CrmStubServer.ownedBy(user, task);
            case "open_tasks":
                return !"Completed".equalsIgnoreCase(CrmStubServer.str(task, "status"));
            case "completed_tasks":
                return "Completed".equalsIgnoreCase(CrmStubServer.str(task, "status"));
            default:
                return true;
        }
    }

    static JsonObject list(CrmStubServer server, CrmStubServer.Request r) {
        String filterId = r.param("filterId");
        String search = r.param("searchingText").trim().toLowerCase(Locale.ROOT);
        List<JsonObject> found = server.dashboardRecords(filterId, r.user);
        if (found == null) {
            if (!filters().containsKey(filterId)) {
                filterId = DEFAULT_FILTER;
            }
            found = new ArrayList<>();
            for (JsonObject task : server.tasks) {
                if (inFilter(filterId, r.user, task)) {
                    found.add(task);
                }
            }
        }
        List<JsonObject> matches = new ArrayList<>();
        for (int i = found.size() - 1; i >= 0; i--) {
            JsonObject task = found.get(i);
            String text = (CrmStubServer.str(task, "task_subject") + " " + CrmStubServer.str(task, "account_name") + " "
                    + ownerName(server, task) + " " + CrmStubServer.str(task, "task_status")).toLowerCase(Locale.ROOT);
            if (search.isEmpty() || text.contains(search)) {
                matches.add(task);
            }
        }
        int offset = r.offset("offsetvalue", matches.size());
        int end = Math.min(offset + PAGE_SIZE, matches.size());

        JsonObject reply = CrmStubServer.ok("");
        reply.addProperty("moduleName", "tasks");
        reply.addProperty("offset", String.valueOf(end));
        reply.addProperty("totalSize", String.valueOf(matches.size()));
        if (search.isEmpty()) {
            reply.add("taskFiltersMap", CrmStubServer.object(filters()));
            reply.add("taskDefaultFiltersMap", CrmStubServer.object(filters()));
            reply.addProperty("taskDefaultFilterId", DEFAULT_FILTER);
        }
        if (matches.isEmpty()) {
            reply.addProperty("taskItems", "No records to display");
        } else {
            JsonArray items = new JsonArray();
            for (JsonObject task : matches.subList(offset, end)) {
                items.add(item(server, task));
            }
            reply.add("taskItems", items);
        }
        return reply;
    }

    /** One list row: {taskId, taskDataMap {refNumber (the id), task_subject, related_to, ...}}. */
    static JsonObject item(CrmStubServer server, JsonObject task) {
        JsonObject map = new JsonObject();
        map.addProperty("refNumber", CrmStubServer.str(task, "id"));
        map.addProperty("task_subject", CrmStubServer.str(task, "task_subject"));
        map.addProperty("related_to", CrmStubServer.str(task, "account_name"));
        map.addProperty("assigned_to", ownerName(server, task));
        map.addProperty("createdDate", CrmStubServer.str(task, "createdDate"));
        map.addProperty("modifiedDate", CrmStubServer.str(task, "modifiedDate"));
        map.addProperty("task_status", CrmStubServer.str(task, "task_status"));
        map.addProperty("due_date", CrmStubServer.str(task, "due_date"));
        JsonObject item = new JsonObject();
        item.addProperty("taskId", CrmStubServer.str(task, "id"));
        item.add("taskDataMap", map);
        return item;
    }

    /** The owner's name from ownerId (which shiftEmployeeRecords changes), else the stored one. */
    static String ownerName(CrmStubServer server, JsonObject task) {
        String name = server.employeeName(CrmStubServer.str(task, "ownerId"));
        return name == null || name.isEmpty() ? CrmStubServer.str(task, "assigned_to") : name;
    }

    // ---- forms ----

    static JsonObject field(String id, String name, String type, String validation, String mandatory, String value,
                            int position) {
        JsonObject field = new JsonObject();
        field.addProperty("fieldId", id);
        field.addProperty("fieldName", name);
        field.addProperty("blockName", "Task Information");
        field.addProperty("fieldType", type);
        field.addProperty("validationType", validation);
        field.addProperty("isFieldMandatory", mandatory);
        field.addProperty("fieldValue", value);
        field.addProperty("fieldPosition", String.valueOf(position));
        return field;
    }

    /**
     * The task form: section "1" holds the fields and "2" the section titles ([type, title]). The
     * create screen's owner lookup answers to "Assigned To", the edit screen's to "Owner". The
     * status spinner is on the edit form only: a new task starts "Not Started". (The create
     * screen's spinner listener reads the row view, which Robolectric's Spinner hands over as null
     * before layout.)
     */
    static JsonObject form(JsonObject task, String ownerField, String ownerName, boolean withStatus) {
        JsonArray fields = new JsonArray();
        fields.add(field("task_subject", "Subject", "text", "", "Y", CrmStubServer.str(task, "task_subject"), 1));
        fields.add(field("account_name", "Account Name", "text", "", "N", CrmStubServer.str(task, "account_name"), 2));
        fields.add(field("assigned_to", ownerField, "textWithReadOnly", "lookup", "N", ownerName, 3));
        if (withStatus) {
            fields.add(field("task_status", "Status", "singleSelect", "dropdown", "N", CrmStubServer.str(task, "task_status"), 4));
        }
        fields.add(field("due_date", "Due Date", "text", "Date", "N", CrmStubServer.str(task, "due_date"), 5));
        fields.add(field("description", "Description", "textarea", "", "N", CrmStubServer.str(task, "description"), 6));
        JsonObject titles = new JsonObject();
        titles.add("1", CrmStubServer.array("1", "Task Information"));
        JsonObject form = new JsonObject();
        form.add("1", fields);
        form.add("2", titles);
        return form;
    }

    static JsonObject dropdowns() {
        Map<String, String> statuses = new LinkedHashMap<>();
        for (String status : STATUSES) {
            statuses.put(status, status);
        }
        JsonObject dropdowns = new JsonObject();
        dropdowns.add("task_status", CrmStubServer.object(statuses));
        return dropdowns;
    }

    static JsonObject createForm(CrmStubServer server, CrmStubServer.Request r) {
        JsonObject reply = CrmStubServer.ok("");
        reply.addProperty("employeeId", r.user.id);
        reply.add("customizedFieldsMap", form(new JsonObject(), "Assigned To", r.user.name, false));
        return reply;
    }

    static JsonObject detail(CrmStubServer server, CrmStubServer.Request r) {
        JsonObject task = CrmStubServer.byId(server.tasks, r.pathParams.get("id"));
        if (task == null) {
            return CrmStubServer.error("404", "Task not found");
        }
        JsonObject form = form(task, "Owner", ownerName(server, task), true);
        JsonObject reply = CrmStubServer.ok("");
        reply.add("companyModDetForm", yes("delete", "notes", "task", "events", "calllog", "emails"));
        reply.add("modulePrivilegesOfLoginEmp",
                yes("deleteAccess", "notesAccess", "taskAccess", "eventsAccess", "calllogAccess", "emailsAccess"));
        JsonObject accountDetails = new JsonObject();
        accountDetails.addProperty("recordAccessType", "readAndWrite");
        accountDetails.addProperty("employeeId", Integer.parseInt(CrmStubServer.str(task, "ownerId")));
        accountDetails.add("accountDataMap", form);
        reply.add("accountDetails", accountDetails);
        JsonObject invoiceDetails = new JsonObject();
        invoiceDetails.addProperty("recordAccessType", "readAndWrite");
        invoiceDetails.add("invoiceDataMap", form);
        reply.add("invoiceDetails", invoiceDetails);
        reply.add("newlyAddedDropdownDetailsMap", dropdowns());
        return reply;
    }

    static JsonObject yes(String... keys) {
        Map<String, String> values = new LinkedHashMap<>();
        for (String key : keys) {
            values.put(key, "Y");
        }
        return CrmStubServer.object(values);
    }

    // ---- save and update ----

    /** An empty subject: 400 with fieldErrors {"task_subject": ["Subject is required"]}; else null. */
    static JsonObject refused(JsonObject body) {
        if (!CrmStubServer.str(body, "task_subject").trim().isEmpty()) {
            return null;
        }
        JsonObject reply = CrmStubServer.error("400", "");
        JsonObject errors = new JsonObject();
        errors.add("task_subject", CrmStubServer.array("Subject is required"));
        reply.add("fieldErrors", errors);
        return reply;
    }

    /** Copies the form's values; the owner is employeeId when it names an employee. */
    static void apply(CrmStubServer server, JsonObject task, JsonObject body) {
        for (String key : new String[]{"task_subject", "account_name", "due_date", "description"}) {
            if (body.has(key)) {
                task.addProperty(key, CrmStubServer.str(body, key));
            }
        }
        String status = CrmStubServer.str(body, "task_status");
        if (!status.isEmpty() && !"0".equals(status)) {
            task.addProperty("task_status", status);
            task.addProperty("status", status);
        }
        String employeeId = CrmStubServer.str(body, "employeeId");
        if (server.employee(employeeId) != null) {
            task.addProperty("ownerId", employeeId);
            task.addProperty("assigned_to", server.employeeName(employeeId));
        }
        task.addProperty("modifiedDate", CrmStubServer.today());
    }

    static JsonObject save(CrmStubServer server, CrmStubServer.Request r) {
        JsonObject refused = refused(r.body);
        if (refused != null) {
            return refused;
        }
        JsonObject task = new JsonObject();
        String id = server.nextId();
        task.addProperty("id", id);
        task.addProperty("ownerId", r.user.id);
        task.addProperty("assigned_to", r.user.name);
        task.addProperty("createdDate", CrmStubServer.today());
        task.addProperty("task_status", STATUSES[0]);
        task.addProperty("status", STATUSES[0]);
        apply(server, task, r.body);
        server.tasks.add(task);
        JsonObject reply = CrmStubServer.ok("Task has been created successfully");
        reply.addProperty("taskId", id);
        return reply;
    }

    static JsonObject update(CrmStubServer server, CrmStubServer.Request r) {
        JsonObject task = CrmStubServer.byId(server.tasks, CrmStubServer.str(r.body, "accountId"));
        if (task == null) {
            return CrmStubServer.error("404", "Task not found");
        }
        JsonObject refused = refused(r.body);
        if (refused != null) {
            return refused;
        }
        apply(server, task, r.body);
        return CrmStubServer.ok("Task has been updated successfully");
    }
}
