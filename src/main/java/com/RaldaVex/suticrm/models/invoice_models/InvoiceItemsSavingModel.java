package com.RaldaVex.suticrm.models.invoice_models;

/**
 * One invoice line as entered on the item screen. Every value is the text of its field, so the
 * numbers are strings such as "12.50". The line is passed between screens as Gson JSON, which uses
 * these field names.
 */
public class InvoiceItemsSavingModel {

    String itemName;
    String itemDescription;
    String itemPrice;
    String quantity;
    String unit;
    String discount;
    String tax;
    String totalRupees;
    String itemAmount;

    public InvoiceItemsSavingModel(String itemName, String itemDescription, String itemPrice, String quantity, String unit, String discount, String tax, String totalRupees, String itemAmount) {
        this.itemName = itemName;
        this.itemDescription = itemDescription;
        this.itemPrice = itemPrice;
        this.quantity = quantity;
        this.unit = unit;
        this.discount = discount;
        this.tax = tax;
        this.totalRupees = totalRupees;
        this.itemAmount = itemAmount;
    }

    public String getItemName() {
        return itemName;
    }

    public String getItemDescription() {
        return itemDescription;
    }

    public String getItemPrice() {
        return itemPrice;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getUnit() {
        return unit;
    }

    public String getDiscount() {
        return discount;
    }

    public String getTax() {
        return tax;
    }

    public String getTotalRupees() {
        return totalRupees;
    }

    public String getItemAmount() {
        return itemAmount;
    }
}
