/*
 * Keeps one line item's numbers (price, quantity, amount, discount, tax and total) as boxed Float
 * values. The constructor sets them together and each can be changed through its setter. Nothing
 * here computes or checks them, so any relation between them, such as a total derived from the
 * amount, discount and tax, is kept by the caller.
 */
package com.RaldaVex.suticrm.models.invoice_models;

public class ItemSavedValues {
    /**
     * These are boxed Float values, so any of them can be null. Unboxing a null one into float
     * arithmetic throws NullPointerException.
     */
    public Float itemPrice, itemQuantity, itemAmount, itemDiscount, itemTax, itemTotal;

    public ItemSavedValues(Float itemPrice, Float itemQuantity, Float itemAmount, Float itemDiscount, Float itemTax, Float itemTotal) {
        this.itemPrice = itemPrice;
        this.itemQuantity = itemQuantity;
        this.itemAmount = itemAmount;
        this.itemDiscount = itemDiscount;
        this.itemTax = itemTax;
        this.itemTotal = itemTotal;
    }

    public Float getItemAmount() {
        return itemAmount;
    }

    public void setItemAmount(Float itemAmount) {
        this.itemAmount = itemAmount;
    }

    public Float getItemPrice() {
        return itemPrice;
    }

    public void setItemPrice(Float itemPrice) {
        this.itemPrice = itemPrice;
    }

    public Float getItemQuantity() {
        return itemQuantity;
    }

    public void setItemQuantity(Float itemQuantity) {
        this.itemQuantity = itemQuantity;
    }

    public Float getItemDiscount() {
        return itemDiscount;
    }

    public void setItemDiscount(Float itemDiscount) {
        this.itemDiscount = itemDiscount;
    }

    public Float getItemTax() {
        return itemTax;
    }

    public void setItemTax(Float itemTax) {
        this.itemTax = itemTax;
    }

    public Float getItemTotal() {
        return itemTotal;
    }

    public void setItemTotal(Float itemTotal) {
        this.itemTotal = itemTotal;
    }
}
