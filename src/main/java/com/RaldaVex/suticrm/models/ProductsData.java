/*
 * Holds one product as eight strings set only by the constructor; getters expose reference, the
 * two price bounds and productName.
 */
package com.RaldaVex.suticrm.models;

/**
 * One product of the products lookup. Missing values arrive as "".
 */
public class ProductsData {
    String reference, productId, minPrice, maxPrice, familyType, productTaxValues, type, productName;

    public String getReference() {
        return reference;
    }

    public String getMinPrice() {
        return minPrice;
    }

    public String getMaxPrice() {
        return maxPrice;
    }

    public String getProductName() {
        return productName;
    }

    /**
     * Argument order is reference, productId, minPrice, maxPrice, familyType, productTaxValues,
     * type, productName, whereas InvoiceCalculationItemsModel takes familyType second.
     */
    public ProductsData(String reference, String productId, String minPrice, String maxPrice, String familyType, String productTaxValues, String type, String productName) {
        this.reference = reference;
        this.productId = productId;
        this.minPrice = minPrice;
        this.maxPrice = maxPrice;
        this.familyType = familyType;
        this.productTaxValues = productTaxValues;
        this.type = type;
        this.productName = productName;
    }
}
