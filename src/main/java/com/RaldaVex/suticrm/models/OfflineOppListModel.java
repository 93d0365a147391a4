/*
 * Holds one saved page of the opportunities list: an integer id plus the list, filter list,
 * offset, counter text, default filter id and total size as strings. Accessors only store and
 * return values, so strings stay null and the id stays zero until set.
 */
package com.RaldaVex.suticrm.models;

/**
 * Offline Opportunity List Model Class
 */
public class OfflineOppListModel {
    int id;
    /**
     * The list and filter list are whole strings here, not collections; nothing in this class
     * splits or parses them.
     */
    String oppList,filterList,offset,counterText,defFilterId;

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
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getOppList() {
        return oppList;
    }

    public void setOppList(String oppList) {
        this.oppList = oppList;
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
}
