/*
 * Holds a cached snapshot of an invoice listing: the list and filter texts, paging values and a
 * default filter id, plus a numeric row id. The paging values offset, counterText and totalSize
 * are all kept as strings, so callers must convert them before doing arithmetic. Nothing in this
 * class parses or checks any of the values.
 */
package com.RaldaVex.suticrm.models.offline_create_models;

public class OfflineInvoiceListModel {

    String invoiceList;
    String filterList;
    String offset;
    String counterText;
    String totalSize;
    /**
     * Being an int, id reads 0 until setId is called, whereas every String field reads null.
     */
    int id;
    String defFilterId;

    public String getDefFilterId() {
        return defFilterId;
    }

    public void setDefFilterId(String defFilterId) {
        this.defFilterId = defFilterId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getInvoiceList() {
        return invoiceList;
    }

    public void setInvoiceList(String invoiceList) {
        this.invoiceList = invoiceList;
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

    public String getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(String totalSize) {
        this.totalSize = totalSize;
    }
}
