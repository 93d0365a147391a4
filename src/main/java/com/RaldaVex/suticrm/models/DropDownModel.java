package com.RaldaVex.suticrm.models;

/**
 * One drop-down entry: id is the key sent to the server and category the text shown to the user.
 */
public class DropDownModel {
    String id, category;

    public String getId() {
        return id;
    }

    public String getCategory() {
        return category;
    }

    public DropDownModel(String id, String category) {
        this.id = id;
        this.category = category;
    }
}
