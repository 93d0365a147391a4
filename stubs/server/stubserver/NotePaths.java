package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

/**
 * The stand-in server's paths for the app's note screens (see CrmStubServer for the wire protocol),
 * and the notes and activities that a record's GET reply carries.
 *
 * <h2>Modules</h2>
 * A record is named by its module code, the app's "masterModuleId" (the keys of
 * CrmStubServer.moduleDetails): "1" lead, "2" opportunity, "4" contact, "5" account, "29" invoice,
 * and its "id" in that module's list (leads, opportunities, contacts, accounts, invoices).
 *
 * <h2>Paths (POST, body from fragments.leads.NotesFragment)</h2>
 * <ul>
 * <li>notes/save {masterModuleId, moduleId (record id), subject, notes, username}: stores a note.
 * Content ("notes") is required.</li>
 * <li>notes/update {masterModuleId, moduleId, noteId, subject, notes, username}: changes the
 * note's subject and content; one of the two must have text.</li>
 * <li>notes/delete {masterModuleId, moduleId, noteId, username}: removes the note.</li>
 * <li>notes {masterModuleId, moduleId}: lists the record's notes.</li>
 * </ul>
 * Each reply carries "notesFormList", the record's notes after the change (see {@link #notesFor}).
 * Errors: 400 for an unknown module or missing text, 404 for an unknown record or note. Stored
 * notes (CrmStubServer.notes): {id, noteId (the same), reference, module, recordId, subject, notes,
 * ownerId, createdBy, modifiedBy, createdDate, modifiedDate}.
 *
 * <h2>For the module paths: a record's GET reply</h2>
 * Put {@code notesFor(server, "5", id)} into the reply under the key the module's edit model reads
 * ("notes" for a lead (EditLeadDataModel), "notesFormList" for the others), and
 * {@code activitiesFor(server, "5", id)} under "activities". ActivitiesFragment hides the tasks,
 * events, call logs, emails and documents rows unless the privileges that the edit fragment saved
 * from the reply allow them (for a lead: companyModDetForm task, events, calllog, emails and
 * modulePrivilegesOfLoginEmp taskAccess ... "Y"); the note delete icon needs notes, delete and
 * their access flags "Y" likewise.
 */
final class NotePaths {

    private NotePaths() {
    }

    static void register(CrmStubServer server) {
        server.route("notes/save", r -> save(server, r));
        server.route("notes/update", r -> update(server, r));
        server.route("notes/delete", r -> delete(server, r));
        server.route("notes", r -> list(server, r));
    }

    /**
     * The record's notes, oldest first, in the shape the app's models parse: reference, noteId,
     * subject, notes (the content), createdBy, modifiedBy, modifiedDate.
     */
    static JsonArray notesFor(CrmStubServer s, String module, String id) {
        JsonArray array = new JsonArray();
        for (JsonObject note : s.notes) {
            if (module.equals(CrmStubServer.str(note, "module")) && id.equals(CrmStubServer.str(note, "recordId"))) {
                JsonObject row = new JsonObject();
                for (String key : new String[]{"reference", "noteId", "subject", "notes", "createdBy", "modifiedBy",
                        "modifiedDate"}) {
                    row.addProperty(key, CrmStubServer.str(note, key));
                }
                array.add(row);
            }
        }
        return array;
    }

    /**
     * The record's activity counts keyed by the login's plural names, the rows its Activities tab
     * shows for that module: tasks, events, call logs and emails (an account has no emails row; an
     * invoice has tasks, documents and emails). Only tasks are held: a task counts when its
     * "relatedModule" and "relatedId" name the record, or for an account when its "accountId" is
     * the account's id. The other counts are "0".
     */
    static JsonObject activitiesFor(CrmStubServer s, String module, String id) {
        int tasks = 0;
        for (JsonObject task : s.tasks) {
            boolean related = module.equals(CrmStubServer.str(task, "relatedModule"))
                    && id.equals(CrmStubServer.str(task, "relatedId"));
            if (related || ("5".equals(module) && id.equals(CrmStubServer.str(task, "accountId")))) {
                tasks++;
            }
        }
        JsonObject activities = new JsonObject();
        activities.addProperty(s.moduleNames.get("tasksPlural"), String.valueOf(tasks));
        if ("29".equals(module)) {
            activities.addProperty(s.moduleNames.get("documentsPlural"), "0");
            activities.addProperty(s.moduleNames.get("emailsPlural"), "0");
        } else {
            activities.addProperty(s.moduleNames.get("eventsPlural"), "0");
            activities.addProperty(s.moduleNames.get("callLogsPlural"), "0");
            if (!"5".equals(module)) {
                activities.addProperty(s.moduleNames.get("emailsPlural"), "0");
            }
        }
        return activities;
    }

    /** The record the body names, or an error reply in reply[0]. */
    private static JsonObject record(CrmStubServer s, CrmStubServer.Request r, JsonObject[] reply) {
        List<JsonObject> list = s.moduleRecords(CrmStubServer.str(r.body, "masterModuleId"));
        if (list == null) {
            reply[0] = CrmStubServer.error("400", "Unknown module");
            return null;
        }
        JsonObject record = CrmStubServer.byId(list, CrmStubServer.str(r.body, "moduleId"));
        if (record == null) {
            reply[0] = CrmStubServer.error("404", "Record not found");
        }
        return record;
    }

    private static JsonObject note(CrmStubServer s, CrmStubServer.Request r) {
        String noteId = CrmStubServer.str(r.body, "noteId");
        String module = CrmStubServer.str(r.body, "masterModuleId");
        String recordId = CrmStubServer.str(r.body, "moduleId");
        for (JsonObject note : s.notes) {
            if (noteId.equals(CrmStubServer.str(note, "noteId")) && module.equals(CrmStubServer.str(note, "module"))
                    && recordId.equals(CrmStubServer.str(note, "recordId"))) {
                return note;
            }
        }
        return null;
    }

    private static JsonObject reply(CrmStubServer s, CrmStubServer.Request r, String message) {
        JsonObject reply = CrmStubServer.ok(message);
        reply.add("notesFormList", notesFor(s, CrmStubServer.str(r.body, "masterModuleId"),
                CrmStubServer.str(r.body, "moduleId")));
        return reply;
    }

    private static JsonObject save(CrmStubServer s, CrmStubServer.Request r) {
        JsonObject[] error = new JsonObject[1];
        if (record(s, r, error) == null) {
            return error[0];
        }
        if (CrmStubServer.str(r.body, "notes").trim().isEmpty()) {
            return CrmStubServer.error("400", "Note content is required");
        }
        String id = s.nextId();
        JsonObject note = new JsonObject();
        note.addProperty("id", id);
        note.addProperty("noteId", id);
        note.addProperty("reference", "NOTE-" + id);
        note.addProperty("module", CrmStubServer.str(r.body, "masterModuleId"));
        note.addProperty("recordId", CrmStubServer.str(r.body, "moduleId"));
        note.addProperty("subject", CrmStubServer.str(r.body, "subject"));
        note.addProperty("notes", CrmStubServer.str(r.body, "notes"));
        note.addProperty("ownerId", r.user.id);
        note.addProperty("createdBy", r.user.name);
        note.addProperty("modifiedBy", r.user.name);
        note.addProperty("createdDate", CrmStubServer.today());
        note.addProperty("modifiedDate", CrmStubServer.today());
        s.notes.add(note);
        return reply(s, r, "Note saved successfully");
    }

    private static JsonObject update(CrmStubServer s, CrmStubServer.Request r) {
        JsonObject[] error = new JsonObject[1];
        if (record(s, r, error) == null) {
            return error[0];
        }
        JsonObject note = note(s, r);
        if (note == null) {
            return CrmStubServer.error("404", "Note not found");
        }
        String subject = CrmStubServer.str(r.body, "subject");
        String content = CrmStubServer.str(r.body, "notes");
        if (subject.trim().isEmpty() && content.trim().isEmpty()) {
            return CrmStubServer.error("400", "Note content is required");
        }
        note.addProperty("subject", subject);
        note.addProperty("notes", content);
        note.addProperty("modifiedBy", r.user.name);
        note.addProperty("modifiedDate", CrmStubServer.today());
        return reply(s, r, "Note updated successfully");
    }

    private static JsonObject delete(CrmStubServer s, CrmStubServer.Request r) {
        JsonObject[] error = new JsonObject[1];
        if (record(s, r, error) == null) {
            return error[0];
        }
        JsonObject note = note(s, r);
        if (note == null) {
            return CrmStubServer.error("404", "Note not found");
        }
        s.notes.remove(note);
        return reply(s, r, "Note deleted successfully");
    }

    private static JsonObject list(CrmStubServer s, CrmStubServer.Request r) {
        JsonObject[] error = new JsonObject[1];
        if (record(s, r, error) == null) {
            return error[0];
        }
        return reply(s, r, "");
    }
}
