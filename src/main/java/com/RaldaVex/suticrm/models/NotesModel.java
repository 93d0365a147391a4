package com.RaldaVex.suticrm.models;

/**
 * One note of a record. The parsers fill title from the "notes" key and note from the "subject"
 * key. Gson stores and restores these by field name for the offline notes.
 */
public class NotesModel {
    String refId, title, createdBy, modifiedBy, modifiedOn, note, noteId;

    public String getRefId() {
        return refId;
    }

    public String getTitle() {
        return title;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public String getModifiedBy() {
        return modifiedBy;
    }

    public String getModifiedOn() {
        return modifiedOn;
    }

    public String getNote() {
        return note;
    }

    public String getNoteId() {
        return noteId;
    }

    public NotesModel(String refId, String title, String createdBy, String modifiedBy, String modifiedOn, String note, String noteId) {
        this.refId = refId;
        this.title = title;
        this.createdBy = createdBy;
        this.modifiedBy = modifiedBy;
        this.modifiedOn = modifiedOn;
        this.note = note;
        this.noteId = noteId;
    }
}
