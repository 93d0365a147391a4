/*
 * Holds one saved page of the accounts list as plain fields: an integer id plus the list, filter
 * list, offset, counter text, default filter id and total size, all kept as strings. Values are
 * stored and returned exactly as set, with no parsing, checking or defaults, so every string field
 * starts out null.
 */
package com.RaldaVex.suticrm.models;

/**
 * Offline Accounts List Model
 */

public class OfflineAccountListModel {
    /**
     * Integer key, zero until setId is called.
     */
    int id;
    String accountList;
    String totalSize;

    public String getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(String totalSize) {
        this.totalSize = totalSize;
    }

    String filterList;
    String offset,counterText,defFilterId;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getAccountList() {
        return accountList;
    }

    public void setAccountList(String accountList) {
        this.accountList = accountList;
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
}
