/*
 * Groups the Android TextView references that show one line item's name, price, description, unit,
 * quantity, amount, discount, tax and total. Code can then update all of a row's views through one
 * object. It stores references only and holds no values of its own.
 */
package com.RaldaVex.suticrm.models.invoice_models;

import android.widget.TextView;

public class ItemCurrencyEffectedViewsModel {
    /**
     * These fields are public, so they can be read or replaced directly as well as through the
     * accessors.
     */
    public TextView itemPirce, itemQuantity, itemAmount, itemDiscount, itemTax, itemTotal;

    public TextView getItemUnit() {
        return itemUnit;
    }

    public void setItemUnit(TextView itemUnit) {
        this.itemUnit = itemUnit;
    }

    public TextView getItemDescription() {
        return itemDescription;
    }

    public void setItemDescription(TextView itemDescription) {
        this.itemDescription = itemDescription;
    }

    public TextView getItemName() {
        return itemName;
    }

    public void setItemName(TextView itemName) {
        this.itemName = itemName;
    }

    /**
     * Unlike the other views, these two are package-private. Outside the package they are reached
     * only through getItemDescription, getItemUnit and their setters.
     */
    TextView itemDescription,itemUnit;

    public TextView itemName;
    /**
     * The parameter order differs from the field declarations: name, price, description, unit,
     * quantity, amount, discount, tax, total. Callers must pass views in this order, because every
     * parameter is a TextView and a swap still compiles.
     */
    public ItemCurrencyEffectedViewsModel(TextView itemName,TextView itemPirce, TextView itemDescription, TextView itemUnit,TextView itemQuantity, TextView itemAmount, TextView itemDiscount, TextView itemTax, TextView itemTotal) {
        this.itemPirce = itemPirce;
        this.itemQuantity = itemQuantity;
        this.itemAmount = itemAmount;
        this.itemDiscount = itemDiscount;
        this.itemTax = itemTax;
        this.itemTotal = itemTotal;
        this.itemName=itemName;
        this.itemDescription=itemDescription;
        this.itemUnit=itemUnit;
    }

    public TextView getItemTotal() {
        return itemTotal;
    }

    public void setItemTotal(TextView itemTotal) {
        this.itemTotal = itemTotal;
    }



    public TextView getItemPirce() {
        return itemPirce;
    }

    public void setItemPirce(TextView itemPirce) {
        this.itemPirce = itemPirce;
    }

    public TextView getItemQuantity() {
        return itemQuantity;
    }

    public void setItemQuantity(TextView itemQuantity) {
        this.itemQuantity = itemQuantity;
    }

    public TextView getItemAmount() {
        return itemAmount;
    }

    public void setItemAmount(TextView itemAmount) {
        this.itemAmount = itemAmount;
    }

    public TextView getItemDiscount() {
        return itemDiscount;
    }

    public void setItemDiscount(TextView itemDiscount) {
        this.itemDiscount = itemDiscount;
    }

    public TextView getItemTax() {
        return itemTax;
    }

    public void setItemTax(TextView itemTax) {
        this.itemTax = itemTax;
    }
}
