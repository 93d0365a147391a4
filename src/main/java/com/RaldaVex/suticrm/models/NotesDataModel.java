package com.RaldaVex.suticrm.models;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Notes list from a notes save, update or delete reply, read from "notesFormList" the same way as
 * the edit models read it.
 */
public class NotesDataModel {

    JSONObject jsonObjectTotal;
    ArrayList<NotesModel> notesList;

    public ArrayList<NotesModel> getNotesList() {
        return notesList;
    }

    /**
     * notesList is created before parsing, so it is empty rather than null when the reply has no
     * notes. Every note needs all seven keys; a missing one throws, which is caught here and keeps
     * the notes added so far.
     */
    public NotesDataModel(String response) {
        notesList = new ArrayList<NotesModel>();
        try {
            jsonObjectTotal = new JSONObject(response);
            if (!jsonObjectTotal.isNull("notesFormList")) {
                JSONArray jsonArray = jsonObjectTotal.getJSONArray("notesFormList");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    // The "notes" key feeds title and "subject" feeds note, as in the edit models.
                    String refId = jsonObject.getString("reference");
                    String title = jsonObject.getString("notes");
                    String createdBy = jsonObject.getString("createdBy");
                    String modifiedBy = jsonObject.getString("modifiedBy");
                    String noteId = jsonObject.getString("noteId");
                    String modifiedOn = jsonObject.getString("modifiedDate");
                    String note = jsonObject.getString("subject");
                    notesList.add(new NotesModel(refId, title, createdBy, modifiedBy, modifiedOn, note, noteId));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
