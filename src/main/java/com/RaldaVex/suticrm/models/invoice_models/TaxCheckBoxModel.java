/*
 * Links a tax's name to the Android View that shows it and to the View for its value, along with
 * the tax amount and percentage, so one object can update both views. Only references and numbers
 * are stored. Nothing here derives the value from the percentage.
 */
package com.RaldaVex.suticrm.models.invoice_models;

import android.view.View;

public class TaxCheckBoxModel {

    public String taxName;
    public View taxView;
    /**
     * This field is a primitive float, so it defaults to 0 and cannot be null, unlike
     * taxPercentage.
     */
    public float taxValue;
    public View taxValueView;
    /**
     * This field is a boxed Float, so it may be null. Unboxing a null value throws
     * NullPointerException.
     */
    Float taxPercentage;

    public View getTaxValueView() {
        return taxValueView;
    }

    public void setTaxValueView(View taxValueView) {
        this.taxValueView = taxValueView;
    }

    public Float getTaxPercentage() {
        return taxPercentage;
    }

    public void setTaxPercentage(Float taxPercentage) {
        this.taxPercentage = taxPercentage;
    }

    public TaxCheckBoxModel(String taxName, View taxView, float taxValue, View taxValueView, Float taxPercentage) {
        this.taxName = taxName;
        this.taxView = taxView;
        this.taxValue = taxValue;
        this.taxValueView = taxValueView;
        this.taxPercentage = taxPercentage;
    }









    public float getTaxValue() {
        return taxValue;
    }

    public void setTaxValue(float taxValue) {
        this.taxValue = taxValue;
    }



    public View getTaxView() {
        return taxView;
    }

    public void setTaxView(View taxView) {
        this.taxView = taxView;
    }

    public String getTaxName() {
        return taxName;
    }

    public void setTaxName(String taxName) {
        this.taxName = taxName;
    }
}
