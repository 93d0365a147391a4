package com.RaldaVex.suticrm.models.invoice_models;

/**
 * One product of the line item lookup. The parameters follow the JSON keys InvoiceItemsDataModel
 * reads for each position: reference, familyType, productId, minprice, maxprice,
 * productTaxValues, type and productName. productTaxValues is either "Norecords" or a
 * "name$id$percent^..." tax string.
 */
public class InvoiceCalculationItemsModel {

    String reference;
    String familyType;
    String productId;
    String minPrice;
    String maxPrice;
    String productTaxValues;
    String type;
    String productName;

    public InvoiceCalculationItemsModel(String reference, String familyType, String productId, String minPrice, String maxPrice,
                                        String productTaxValues, String type, String productName) {
        this.reference = reference;
        this.familyType = familyType;
        this.productId = productId;
        this.minPrice = minPrice;
        this.maxPrice = maxPrice;
        this.productTaxValues = productTaxValues;
        this.type = type;
        this.productName = productName;
    }

    public String getProductId() {
        return productId;
    }

    public String getMaxPrice() {
        return maxPrice;
    }

    public String getProductTaxValues() {
        return productTaxValues;
    }

    public String getProductName() {
        return productName;
    }
}
