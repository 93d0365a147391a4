/*
 * Holds one saved page of the contacts list: an integer id plus the list, filter list, offset,
 * counter text, default filter id and total size, all as strings. Accessors store and return
 * values unchanged, so nothing is parsed, validated or defaulted.
 */
package com.RaldaVex.suticrm.models;

/**
 * Offline Contacts List Model class
 */

public class OfflineContactsListModel {
    int id;
    /**
     * Each of these starts null until its setter runs; the list and filters are kept as whole
     * strings, not as collections.
     */
    String contactsList, filterList, offset, counterText, defFilterId;

    public String getContactsList() {
        return contactsList;
    }

    public void setContactsList(String contactsList) {
        this.contactsList = contactsList;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getFilterList() {
        return filterList;
    }

    public void setFilterList(String filterList) {
        this.filterList = filterList;
    }

    public String getOffset() {
        return offset;
    }

    public void setOffset(String offset) {
        this.offset = offset;
    }

    public String getCounterText() {
        return counterText;
    }

    public void setCounterText(String counterText) {
        this.counterText = counterText;
    }

    public String getDefFilterId() {
        return defFilterId;
    }

    public void setDefFilterId(String defFilterId) {
        this.defFilterId = defFilterId;
    }

    public String getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(String totalSize) {
        this.totalSize = totalSize;
    }

    String totalSize;
}
