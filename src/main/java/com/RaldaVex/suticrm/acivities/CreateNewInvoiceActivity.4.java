package com.RaldaVex.suticrm.acivities;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import com.RaldaVex.suticrm.R;
import com.RaldaVex.suticrm.models.invoice_models.InvoiceItemsSavingModel;
import com.RaldaVex.suticrm.models.invoice_models.ItemCurrencyEffectedViewsModel;
import com.RaldaVex.suticrm.models.invoice_models.ItemSavedValues;
import com.RaldaVex.suticrm.models.invoice_models.TaxCheckBoxModel;
import com.RaldaVex.suticrm.utils.CRMSharedPreferences;
import com.google.gson.Gson;
import java.util.ArrayList;

/**
 * Invoice editor in which each line item is one row in calculatedItemLL. The per-item lists are
 * kept in step with those rows: entry i of each list describes row i. Every add, replace or delete
 * of a row has to make the matching change to the lists at the same index.
 */
public class CreateNewInvoiceActivity extends AppCompatActivity implements View.OnClickListener {
    boolean isPercentChecked;
    LinearLayout calculatedItemLL;
    Spinner currencySpinner;
    RelativeLayout plusImageRL;
    LinearLayout childLL;
    View view = null;
    //total needs to be calculate of calculated Items
    TextView subTotalTV;
    ArrayList<String> itemProductIdList;
    TextView taxTV;
    ArrayList<String> itemProductTaxArrayList;
    /**
     * Must hold a number whenever isPercentChecked is true; the totals parse it with
     * Float.valueOf.
     */
    String percentageSavedValue = "";
    ArrayList<String> itemDescArrayList;
    String itemDiscountType;
    String itemProductTaxValue;
    ArrayList<String> itemDiscountTypeArraylist;
    RelativeLayout taxItemsRL;
    ArrayList<InvoiceItemsSavingModel> invoiceItemsSavingModelArrayList;
    ArrayList<InvoiceItemsSavingModel> invoiceItemsPriceChangeList;
    /**
     * Index in calculatedItemLL of the row last clicked; the update path of the next result
     * replaces the row and the list entries at this index. The initial 500 is not a row index, so
     * a click must set it before an update result arrives.
     */
    int childLayoutIndex = 500;
    TextView grandTotalTV;
    /**
     * Parsed as a float after each add or update; its value 0 decides whether the update flag is
     * cleared.
     */
    String currencyValue = "0";
    TextView discountTV;
    /**
     * True adds the adjustment to the grand total, false subtracts it.
     */
    boolean isAdjustPlusIcon = true;
    TextView adjustmentTV;
    ArrayList<String> discountPercentageValList;
    ArrayList<ItemSavedValues> itemSavedValuesArrayList;
    ArrayList<ItemCurrencyEffectedViewsModel> itemCurrencyEffectedViewsModelArrayList;
    /**
     * Above 1, edit clicks take the item from invoiceItemsPriceChangeList instead of
     * invoiceItemsSavingModelArrayList.
     */
    public int currencyChangeCount = 0;
    /**
     * Total TextView of each row, in row order; the subtotal is always the sum of their texts.
     */
    ArrayList<View> savedViews;
    /**
     * Tax rows; only those whose tax view is visible add to the grand total.
     */
    ArrayList<TaxCheckBoxModel> taxCheckBoxModelArrayList;
    String url = "";

    // Handles the result of the line item screen: items are added to or updated in the
    // invoice list and the totals are recalculated.
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 100 serves both adding and updating an item. The item comes back through
        // CRMSharedPreferences rather than the result Intent, so data is not read.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            InvoiceItemsSavingModel invoiceItemsSavingModel = null;
            // The stored line item is removed once read, so a later result cannot pick up the same
            // item again. If nothing is stored the model stays null, so a RESULT_OK here requires
            // the item screen to have saved one.
            if (!CRMSharedPreferences.getLineItemsObj(this).isEmpty()) {
                Gson gson = new Gson();
                String jsonBeanobj = CRMSharedPreferences.getLineItemsObj(this);
                invoiceItemsSavingModel = gson.fromJson(jsonBeanobj, InvoiceItemsSavingModel.class);
                CRMSharedPreferences.removeLineItemsObj(this);
            }
            // When no discount type is stored, the value from the previous result is kept.
            // itemDiscountType must be non-null by the time a row is added, since equalsIgnoreCase
            // is called on it.
            if (!CRMSharedPreferences.getDiscountRadioType(this).isEmpty()) {
                itemDiscountType = CRMSharedPreferences.getDiscountRadioType(this);
                CRMSharedPreferences.removeDiscountRadioType(this);
            }
            // The product tax value is read but not removed, so it stays available to following
            // results.
            if (!CRMSharedPreferences.getItemProductTax(this).isEmpty()) {
                itemProductTaxValue = CRMSharedPreferences.getItemProductTax(this);
            }
            // A new row container is built for every result, updates included; on an update it
            // takes the place of the old row view.
            childLL = new LinearLayout(this);
            childLL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Here v is the row itself, so its parent is calculatedItemLL and the index is
                    // the item index.
                    ViewGroup rl = (ViewGroup) v.getParent();
                    // Kept in the field so the following result knows which row to replace.
                    childLayoutIndex = rl.indexOfChild(v);
                    Gson gson = new Gson();
                    InvoiceItemsSavingModel invoiceItemsSavingModel = null;
                    int count = rl.getChildCount();
                    if (currencyChangeCount > 1 && calculatedItemLL.getChildCount() >= 1) {
                        invoiceItemsSavingModel = invoiceItemsSavingModelArrayList.get(childLayoutIndex);
                    } else {
                        invoiceItemsSavingModel = invoiceItemsSavingModelArrayList.get(childLayoutIndex);
                    }
                    String jsonBeanobj = gson.toJson(invoiceItemsSavingModel);
                    CRMSharedPreferences.saveLineItemObjForUpdate(CreateNewInvoiceActivity.this, jsonBeanobj);
                    Intent intent = new Intent(CreateNewInvoiceActivity.this, InvoiceItemsActivity.class);
                    // Same request code as for adding, so the edited item also comes back through
                    // this method.
                    startActivityForResult(intent, 100);
                }
            });
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            childLL.setLayoutParams(layoutParams);
            childLL.setOrientation(LinearLayout.VERTICAL);
            // Read here only to choose the row layout; the add or replace decision below reads the
            // flag again.
            boolean isUpdateClicked = CRMSharedPreferences.getUpdateClick(this);
            currencySpinner.setEnabled(true);
            // The branch picks the row layout. A header with a delete icon is built only when at
            // least one row already exists and either this is a new item or the row being updated
            // is not the first. Otherwise the header has no delete icon, so the row at index 0 is
            // never given one. childLayoutIndex starts at 500, so before any row is clicked the
            // second part of the condition holds whenever rows exist.
            if (calculatedItemLL.getChildCount() >= 1 && (isUpdateClicked == false || childLayoutIndex >= 1)) {
                RelativeLayout variablesRL = new RelativeLayout(this);
                RelativeLayout.LayoutParams variablesParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                variablesRL.setLayoutParams(variablesParams);
                variablesRL.setId(1);
                ImageView plusImg = new ImageView(this);
                plusImg.setId(2);
                RelativeLayout.LayoutParams plusImgParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                plusImgParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 1);
                plusImgParams.setMargins(10, 0, 0, 0);
                plusImg.setLayoutParams(plusImgParams);
                plusImg.setBackgroundResource(R.drawable.plus_icon);
                // The header sits inside the row, so the header's parent is the row and the row's
                // index in calculatedItemLL is the item index. After more than one currency change
                // the item is taken from invoiceItemsPriceChangeList, whose entries must then
                // follow the same row order.
                variablesRL.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        View v = (View) view.getParent();
                        ViewGroup rl = (ViewGroup) v.getParent();
                        childLayoutIndex = rl.indexOfChild(v);
                        InvoiceItemsSavingModel invoiceItemsSavingModel = null;
                        if (currencyChangeCount > 1) {
                            invoiceItemsSavingModel = invoiceItemsPriceChangeList.get(childLayoutIndex);
                        } else {
                            invoiceItemsSavingModel = invoiceItemsSavingModelArrayList.get(childLayoutIndex);
                        }
                        Gson gson = new Gson();
                        String jsonBeanobj = gson.toJson(invoiceItemsSavingModel);
                        CRMSharedPreferences.saveLineItemObjForUpdate(CreateNewInvoiceActivity.this, jsonBeanobj);
                        Intent intent = new Intent(CreateNewInvoiceActivity.this, InvoiceItemsActivity.class);
                        startActivityForResult(intent, 100);
                    }
                });
                ImageView deleteImg = new ImageView(this);
                deleteImg.setBackgroundResource(R.drawable.delete_icon);
                RelativeLayout.LayoutParams deleteImgParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                plusImgParams.setMargins(10, 0, 0, 0);
                deleteImgParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                deleteImg.setLayoutParams(deleteImgParams);
                variablesRL.addView(deleteImg);
                deleteImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The icon sits in the header, the header in the row, and the row in
                        // calculatedItemLL, hence the climb through three parents to reach the row
                        // and its index.
                        View v = (View) view.getParent();
                        v = (View) v.getParent();
                        ViewGroup rl = (ViewGroup) v.getParent();
                        int deleteIndex = rl.indexOfChild(v);
                        itemDescArrayList.remove(deleteIndex);
                        itemProductIdList.remove(deleteIndex);
                        discountPercentageValList.remove(deleteIndex);
                        invoiceItemsSavingModelArrayList.remove(deleteIndex);
                        // The total view is removed before summing, so the deleted row's total is
                        // not counted in the new subtotal. The row view itself is removed only at
                        // the end, after all totals are recomputed, so deleteIndex still matches
                        // while the lists are changed.
                        savedViews.remove(deleteIndex);
                        Float sum = 0.0f;
                        // The subtotal is the sum of the total texts shown in the rows.
                        // Float.valueOf only accepts '.' as decimal separator, so these texts must
                        // be formatted in a locale that writes one.
                        for (int i = 0; i < savedViews.size(); i++) {
                            TextView textView = (TextView) savedViews.get(i);
                            Float f = Float.valueOf(textView.getText().toString());
                            sum = sum + f;
                        }
                        subTotalTV.setText(String.format("%.2f", sum));
                        Float adjustmentFloat = 0.0f;
                        // A percent discount follows the subtotal: with percentageSavedValue "10"
                        // and a subtotal of 250.00 the discount becomes 25.00.
                        // percentageSavedValue must hold a number whenever isPercentChecked is
                        // true, since its empty default cannot be parsed. A fixed discount already
                        // in discountTV is left as it is.
                        if (isPercentChecked) {
                            Float percentage = Float.valueOf(percentageSavedValue);
                            Float percentageValue = percentage / 100;
                            //subtotal will be calculated from above
                            Float subTotal = Float.valueOf(subTotalTV.getText().toString());
                            Float disValue = percentageValue * subTotal;
                            discountTV.setText(String.format("%.2f", disValue));
                        }
                        // This is the subtotal after discount, e.g. 250.00 - 25.00 = 225.00.
                        Float discountValue = Float.valueOf(subTotalTV.getText().toString()) - Float.valueOf(discountTV.getText().toString());
                        if (adjustmentTV.getText().toString().isEmpty()) {
                            adjustmentFloat = 0.0f;
                        } else {
                            adjustmentFloat = Float.valueOf(adjustmentTV.getText().toString());
                        }
                        Float addAdjustmentValue = 0.0f;
                        // Dividing by 100 and multiplying by 100 gives back the number in taxTV,
                        // so that amount is subtracted as it stands: a taxTV of 18 lowers the
                        // value by 18.
                        if (taxItemsRL.getVisibility() == View.VISIBLE) {
                            Float taxValue = Float.valueOf(taxTV.getText().toString());
                            Float taxValueFloat = taxValue / 100;
                            discountValue = discountValue - (taxValueFloat * 100);
                        }
                        // The adjustment is added while the plus icon is active and subtracted
                        // otherwise; an empty adjustment counts as 0.
                        if (isAdjustPlusIcon) {
                            addAdjustmentValue = discountValue + adjustmentFloat;
                        } else {
                            addAdjustmentValue = discountValue - adjustmentFloat;
                        }
                        // Base for each tax: subtotal minus discount, without the adjustment and
                        // without the taxTV amount.
                        Float addValue = Float.valueOf(subTotalTV.getText().toString()) - Float.valueOf(discountTV.getText().toString());
                        Float addFinalValue = 0.0f;
                        // Only tax rows that are currently visible count. Each tax is its
                        // percentage of the base: 5 percent of 225.00 is 11.25, which is also
                        // written into that tax row.
                        for (int i = 0; i < taxCheckBoxModelArrayList.size(); i++) {
                            TaxCheckBoxModel taxCheckBoxModel = taxCheckBoxModelArrayList.get(i);
                            if (taxCheckBoxModel.getTaxView().getVisibility() == View.VISIBLE) {
                                TextView taxValueView = (TextView) taxCheckBoxModelArrayList.get(i).getTaxValueView();
                                Float taxPercentageValue = taxCheckBoxModel.getTaxPercentage();
                                Float taxVal = taxPercentageValue / 100;
                                Float finalTax = taxVal * addValue;
                                addFinalValue = addFinalValue + finalTax;
                                taxValueView.setText(String.format("%.2f", finalTax));
                            }
                        }
                        // Example: subtotal 250.00, percent discount 10, taxTV row hidden,
                        // adjustment 5 with the plus icon and one visible 5 percent tax give
                        // 225.00 + 5.00 + 11.25 = 241.25.
                        Float grandTotalFloat = addAdjustmentValue + addFinalValue;
                        grandTotalTV.setText(String.format("%.2f", grandTotalFloat));
                        // Removing layout at index
                        calculatedItemLL.removeViewAt(deleteIndex);
                    }
                });
                LinearLayout itemNameLL = new LinearLayout(this);
                LinearLayout.LayoutParams itemNameParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT, 2.0f);
                itemNameLL.setLayoutParams(itemNameParams);
                itemNameLL.setOrientation(LinearLayout.HORIZONTAL);
                TextView itemTextName = new TextView(this);
                // Width 0 with weight 1 makes the label and the value split the line evenly. The
                // same params object is shared by most label and value views below, so a change to
                // it affects all of them.
                LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
                itemTextName.setLayoutParams(textParams);
                itemTextName.setText("Name:");
                TextView itemName = new TextView(this);
                itemName.setLayoutParams(textParams);
                String itemTextValue = invoiceItemsSavingModel.getItemName();
                itemName.setText(itemTextValue);
                itemNameLL.addView(itemTextName);
                itemNameLL.addView(itemName);
                LinearLayout priceLL = new LinearLayout(this);
                LinearLayout.LayoutParams priceParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT, 2.0f);
                priceLL.setLayoutParams(priceParams);
                priceLL.setOrientation(LinearLayout.HORIZONTAL);
                TextView priceTextView = new TextView(this);
                LinearLayout.LayoutParams tPriceParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
                priceTextView.setLayoutParams(tPriceParams);
                priceTextView.setText("Price:");
                TextView priceView = new TextView(this);
                priceView.setLayoutParams(tPriceParams);
                // The model's price, amount, discount, tax and total strings must each parse as a
                // float, or a NumberFormatException is thrown here. Values are shown with two
                // decimals, e.g. 10.456 shows as 10.46.
                String newVal = String.format("%.2f", Float.parseFloat(invoiceItemsSavingModel.getItemPrice()));
                String itemPriceText = newVal;
                priceView.setText(itemPriceText);
                priceLL.addView(priceTextView);
                priceLL.addView(priceView);
                LinearLayout quantityLL = new LinearLayout(this);
                LinearLayout.LayoutParams quantityParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT, 2.0f);
                quantityLL.setLayoutParams(quantityParams);
                quantityLL.setOrientation(LinearLayout.HORIZONTAL);
                TextView quantityTexTView = new TextView(this);
                quantityTexTView.setLayoutParams(textParams);
                quantityTexTView.setText("Quantity:");
                TextView itemquantity = new TextView(this);
                itemquantity.setLayoutParams(textParams);
                String quantity = invoiceItemsSavingModel.getQuantity();
                itemquantity.setText(quantity);
                quantityLL.addView(quantityTexTView);
                quantityLL.addView(itemquantity);
                LinearLayout unitLL = new LinearLayout(this);
                unitLL.setLayoutParams(quantityParams);
                unitLL.setOrientation(LinearLayout.HORIZONTAL);
                TextView unitTexTView = new TextView(this);
                unitTexTView.setLayoutParams(textParams);
                unitTexTView.setText("Unit:");
                TextView unit = new TextView(this);
                unit.setLayoutParams(textParams);
                String unitTextValue = invoiceItemsSavingModel.getUnit();
                unit.setText(unitTextValue);
                unitLL.addView(unitTexTView);
                unitLL.addView(unit);
                //create a LL named amountLL for item amount
                LinearLayout amountLL = new LinearLayout(this);
                amountLL.setLayoutParams(quantityParams);
                amountLL.setOrientation(LinearLayout.HORIZONTAL);
                TextView amountTextView = new TextView(this);
                amountTextView.setLayoutParams(textParams);
                amountTextView.setText("Amount:");
                TextView amount = new TextView(this);
                amount.setLayoutParams(textParams);
                String itemAmount = String.format("%.2f", Float.parseFloat(invoiceItemsSavingModel.getItemAmount()));
                amount.setText(itemAmount);
                amountLL.addView(amountTextView);
                amountLL.addView(amount);
                //create a LL named discountLL for item discount
                LinearLayout discountLL = new LinearLayout(this);
                discountLL.setLayoutParams(quantityParams);
                discountLL.setOrientation(LinearLayout.HORIZONTAL);
                TextView discountTextView = new TextView(this);
                discountTextView.setLayoutParams(textParams);
                discountTextView.setText("Discount:");
                TextView discount = new TextView(this);
                discount.setLayoutParams(textParams);
                String itemDiscount = String.format("%.2f", Float.parseFloat(invoiceItemsSavingModel.getDiscount()));
                discount.setText(itemDiscount);
                discountLL.addView(discountTextView);
                discountLL.addView(discount);

                //create a LL named taxLL for item tax
                LinearLayout taxLL = new LinearLayout(this);
                taxLL.setLayoutParams(quantityParams);
                taxLL.setOrientation(LinearLayout.HORIZONTAL);
                TextView taxTextView = new TextView(this);
                taxTextView.setLayoutParams(textParams);
                taxTextView.setText("Tax:");
                TextView tax = new TextView(this);
                tax.setLayoutParams(textParams);
                String itemTax = String.format("%.2f", Float.parseFloat(invoiceItemsSavingModel.getTax()));
                tax.setText(itemTax);
                taxLL.addView(taxTextView);
                taxLL.addView(tax);

                //create a LL named totalLL for item total
                LinearLayout totalLL = new LinearLayout(this);
                totalLL.setLayoutParams(quantityParams);
                totalLL.setOrientation(LinearLayout.HORIZONTAL);
                TextView totalTextView = new TextView(this);
                totalTextView.setLayoutParams(textParams);
                totalTextView.setText("Total:");
                TextView total = new TextView(this);
                total.setLayoutParams(textParams);
                String itemTotal = String.format("%.2f", Float.parseFloat(invoiceItemsSavingModel.getTotalRupees()));
                total.setText(itemTotal);
                // This runs before the new row's total is added to savedViews, so it does not see
                // this item.
                calculateGrandTotal();
                totalLL.addView(totalTextView);
                totalLL.addView(total);

                LinearLayout descLL = new LinearLayout(this);
                descLL.setLayoutParams(quantityParams);
                descLL.setOrientation(LinearLayout.HORIZONTAL);
                TextView descTextView = new TextView(this);
                descTextView.setLayoutParams(textParams);
                //if condition api based
                if (!url.isEmpty() && url.contains("https://crm.example/api/v1.0/")) {
                    descTextView.setHint("Batch code:");
                } else {
                    descTextView.setHint("Description:");
                }
                TextView desc = new TextView(this);
                desc.setLayoutParams(textParams);
                String descValue = invoiceItemsSavingModel.getItemDescription();
                desc.setText(descValue);
                descLL.addView(descTextView);
                descLL.addView(desc);
                TextView unitSpTextView = new TextView(this);
                String spinnerUnit = invoiceItemsSavingModel.getUnit();
                unitSpTextView.setText(spinnerUnit);
                // False means a new item and the row is appended. True means the row at
                // childLayoutIndex is replaced.
                if (CRMSharedPreferences.getUpdateClick(this) == false) {
                    childLL.addView(variablesRL);
                    childLL.addView(itemNameLL);
                    childLL.addView(priceLL);
                    childLL.addView(quantityLL);
                    childLL.addView(unitLL);
                    childLL.addView(amountLL);
                    childLL.addView(discountLL);
                    childLL.addView(taxLL);
                    childLL.addView(totalLL);
                    childLL.addView(descLL);
                    // The row goes to the end, so the lists below are appended to in step and the
                    // new entries share its index.
                    calculatedItemLL.addView(childLL);
                    itemDescArrayList.add(desc.getText().toString());
                    invoiceItemsSavingModelArrayList.add(invoiceItemsSavingModel);
                    itemDiscountTypeArraylist.add(itemDiscountType);
                    itemProductTaxArrayList.add(itemProductTaxValue);
                    // For a percent discount the formatted discount text is stored; for any other
                    // type "0" is stored.
                    if (itemDiscountType.equalsIgnoreCase("percent")) {
                        discountPercentageValList.add(discount.getText().toString());
                    } else {
                        discountPercentageValList.add("0");
                    }
                    if (!CRMSharedPreferences.getIteProdcutId(this).isEmpty()) {
                        itemProductIdList.add(CRMSharedPreferences.getIteProdcutId(this));
                    }
                    itemCurrencyEffectedViewsModelArrayList.add(new ItemCurrencyEffectedViewsModel(itemName, priceView,
                            desc, unit, itemquantity, amount, discount, tax, total));
                    itemSavedValuesArrayList.add(new ItemSavedValues(Float.valueOf(invoiceItemsSavingModel.getItemPrice()), Float.valueOf(itemquantity.getText().toString()),
                            Float.valueOf(invoiceItemsSavingModel.getItemPrice()), Float.valueOf(discount.getText().toString()),
                            Float.valueOf(tax.getText().toString()), Float.valueOf(total.getText().toString())));
                    // The TextView itself is kept rather than its number, so the subtotal is
                    // always rebuilt from what each row displays.
                    savedViews.add(total);
                    // Same recomputation as after a delete: subtotal from savedViews, then
                    // discount, adjustment and taxes.
                    Float sum = 0.0f;
                    for (int i = 0; i < savedViews.size(); i++) {
                        TextView textView = (TextView) savedViews.get(i);
                        Float f = Float.valueOf(textView.getText().toString());
                        sum = sum + f;
                    }
                    subTotalTV.setText(String.format("%.2f", sum));
                    Float adjustmentFloat = 0.0f;
                    if (isPercentChecked) {
                        Float percentage = Float.valueOf(percentageSavedValue);
                        Float percentageValue = percentage / 100;
                        //subtotal will be calculated from above
                        Float subTotal = Float.valueOf(subTotalTV.getText().toString());
                        Float disValue = percentageValue * subTotal;
                        discountTV.setText(String.format("%.2f", disValue));
                    }
                    Float discountValue = Float.valueOf(subTotalTV.getText().toString()) - Float.valueOf(discountTV.getText().toString());
                    if (adjustmentTV.getText().toString().isEmpty()) {
                        adjustmentFloat = 0.0f;
                    } else {
                        adjustmentFloat = Float.valueOf(adjustmentTV.getText().toString());
                    }
                    Float addAdjustmentValue = 0.0f;
                    if (taxItemsRL.getVisibility() == View.VISIBLE) {
                        Float taxValue = Float.valueOf(taxTV.getText().toString());
                        Float taxValueFloat = taxValue / 100;
                        discountValue = discountValue - (taxValueFloat * 100);
                    }
                    if (isAdjustPlusIcon) {
                        addAdjustmentValue = discountValue + adjustmentFloat;
                    } else {
                        addAdjustmentValue = discountValue - adjustmentFloat;
                    }
                    Float addValue = Float.valueOf(subTotalTV.getText().toString()) - Float.valueOf(discountTV.getText().toString());
                    Float addFinalValue = 0.0f;
                    for (int i = 0; i < taxCheckBoxModelArrayList.size(); i++) {
                        TaxCheckBoxModel taxCheckBoxModel = taxCheckBoxModelArrayList.get(i);
                        if (taxCheckBoxModel.getTaxView().getVisibility() == View.VISIBLE) {
                            TextView taxValueView = (TextView) taxCheckBoxModelArrayList.get(i).getTaxValueView();
                            Float taxPercentageValue = taxCheckBoxModel.getTaxPercentage();
                            Float taxVal = taxPercentageValue / 100;
                            Float finalTax = taxVal * addValue;
                            addFinalValue = addFinalValue + finalTax;
                            taxValueView.setText(String.format("%.2f", finalTax));
                        }
                    }
                    Float grandTotalFloat = addAdjustmentValue + addFinalValue;
                    grandTotalTV.setText(String.format("%.2f", grandTotalFloat));

                } else {
                    // The old row is removed and the new one inserted at the same index, so the
                    // other rows keep their positions and indices.
                    calculatedItemLL.removeViewAt(childLayoutIndex);
                    childLL.addView(variablesRL);
                    childLL.addView(itemNameLL);
                    childLL.addView(priceLL);
                    childLL.addView(quantityLL);
                    childLL.addView(unitLL);
                    childLL.addView(amountLL);
                    childLL.addView(discountLL);
                    childLL.addView(taxLL);
                    childLL.addView(totalLL);
                    childLL.addView(descLL);
                    calculatedItemLL.addView(childLL, childLayoutIndex);
                    // Entries are replaced by removing and inserting at the same index, which
                    // keeps list order matched to the rows.
                    if (itemDescArrayList != null && itemDescArrayList.size() > 0) {
                        itemDescArrayList.remove(childLayoutIndex);
                        itemDescArrayList.add(childLayoutIndex, desc.getText().toString());
                    }
                    invoiceItemsSavingModelArrayList.remove(childLayoutIndex);
                    invoiceItemsSavingModelArrayList.add(childLayoutIndex, invoiceItemsSavingModel);

                    if (itemDiscountTypeArraylist != null && itemDiscountTypeArraylist.size() > 0) {
                        itemDiscountTypeArraylist.remove(childLayoutIndex);
                        itemDiscountTypeArraylist.add(childLayoutIndex, itemDiscountType);
                    }
                    if (!CRMSharedPreferences.getIteProdcutId(this).isEmpty()) {
                        itemProductIdList.add(CRMSharedPreferences.getIteProdcutId(this));
                    }
                    if (itemDiscountType.equalsIgnoreCase("percent")) {
                        discountPercentageValList.add(childLayoutIndex, discount.getText().toString());
                    } else {
                        discountPercentageValList.add(childLayoutIndex, "0");
                    }
                    if (itemProductTaxArrayList != null && itemProductTaxArrayList.size() > 0) {
                        itemProductTaxArrayList.remove(itemProductTaxValue);
                        itemProductTaxArrayList.add(childLayoutIndex, itemProductTaxValue);
                        itemCurrencyEffectedViewsModelArrayList.remove(childLayoutIndex);
                        itemCurrencyEffectedViewsModelArrayList.add(childLayoutIndex, new ItemCurrencyEffectedViewsModel(itemName,
                                priceView, desc, unit, itemquantity, amount, discount, tax, total));
                    }
                    itemSavedValuesArrayList.remove(childLayoutIndex);
                    itemSavedValuesArrayList.add(childLayoutIndex, new ItemSavedValues(Float.valueOf(invoiceItemsSavingModel.getItemPrice()), Float.valueOf(itemquantity.getText().toString()),
                            Float.valueOf(invoiceItemsSavingModel.getItemPrice()), Float.valueOf(discount.getText().toString()),
                            Float.valueOf(tax.getText().toString()), Float.valueOf(total.getText().toString())));
                    // The new total view takes the old one's place, so the subtotal below counts
                    // the edited value once.
                    savedViews.remove(childLayoutIndex);
                    savedViews.add(childLayoutIndex, total);
                    // Same recomputation as after a delete, now with the edited row's total.
                    Float sum = 0.0f;
                    for (int i = 0; i < savedViews.size(); i++) {
                        TextView textView = (TextView) savedViews.get(i);
                        Float f = Float.valueOf(textView.getText().toString());
                        sum = sum + f;
                    }
                    subTotalTV.setText(String.format("%.2f", sum));
                    Float adjustmentFloat = 0.0f;
                    if (isPercentChecked) {
                        Float percentage = Float.valueOf(percentageSavedValue);
                        Float percentageValue = percentage / 100;
                        //subtotal will be calculated from above
                        Float subTotal = Float.valueOf(subTotalTV.getText().toString());
                        Float disValue = percentageValue * subTotal;
                        discountTV.setText(String.format("%.2f", disValue));
                    }
                    Float discountValue = Float.valueOf(subTotalTV.getText().toString()) - Float.valueOf(discountTV.getText().toString());
                    if (adjustmentTV.getText().toString().isEmpty()) {
                        adjustmentFloat = 0.0f;
                    } else {
                        adjustmentFloat = Float.valueOf(adjustmentTV.getText().toString());
                    }
                    Float addAdjustmentValue = 0.0f;
                    if (taxItemsRL.getVisibility() == View.VISIBLE) {
                        Float taxValue = Float.valueOf(taxTV.getText().toString());
                        Float taxValueFloat = taxValue / 100;
                        discountValue = discountValue - (taxValueFloat * 100);
                    }
                    if (isAdjustPlusIcon) {
                        addAdjustmentValue = discountValue + adjustmentFloat;
                    } else {
                        addAdjustmentValue = discountValue - adjustmentFloat;
                    }
                    Float addValue = Float.valueOf(subTotalTV.getText().toString()) - Float.valueOf(discountTV.getText().toString());
                    Float addFinalValue = 0.0f;
                    for (int i = 0; i < taxCheckBoxModelArrayList.size(); i++) {
                        TaxCheckBoxModel taxCheckBoxModel = taxCheckBoxModelArrayList.get(i);
                        if (taxCheckBoxModel.getTaxView().getVisibility() == View.VISIBLE) {
                            TextView taxValueView = (TextView) taxCheckBoxModelArrayList.get(i).getTaxValueView();
                            Float taxPercentageValue = taxCheckBoxModel.getTaxPercentage();
                            Float taxVal = taxPercentageValue / 100;
                            Float finalTax = taxVal * addValue;
                            addFinalValue = addFinalValue + finalTax;
                            taxValueView.setText(String.format("%.2f", finalTax));
                        }
                    }
                    Float grandTotalFloat = addAdjustmentValue + addFinalValue;
                    grandTotalTV.setText(String.format("%.2f", grandTotalFloat));
                }
                // currencyValue starts at "0" and must parse as a float. In this branch the update
                // flag is cleared only when it is 0; otherwise it stays set for the next result.
                Float grandTotalFloat = Float.valueOf(currencyValue);
                if (grandTotalFloat == 0.0f) {
                    CRMSharedPreferences.removeUpdateClick(this);
                }
            } else {
                // Used for the first row and for an update of the row at index 0: the header has
                // no delete icon. plusImageRL is replaced on every pass, so the field refers only
                // to the header built most recently.
                plusImageRL = new RelativeLayout(this);
                RelativeLayout.LayoutParams plusRLParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                plusImageRL.setLayoutParams(plusRLParams);
                plusImageRL.setId(1);
                ImageView plusImg = new ImageView(this);
                RelativeLayout.LayoutParams plusImgParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                plusImgParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 1);
                plusImgParams.setMargins(10, 0, 0, 0);
                plusImg.setLayoutParams(plusImgParams);
                plusImg.setBackgroundResource(R.drawable.plus_icon);
                plusImageRL.setOnClickListener(this);

                plusImageRL.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        View v = (View) view.getParent();
                        ViewGroup rl = (ViewGroup) v.getParent();
                        childLayoutIndex = rl.indexOfChild(v);
                        InvoiceItemsSavingModel invoiceItemsSavingModel = null;
                        // The price-change list is used only after more than one currency change
                        // and while rows exist.
                        if (currencyChangeCount > 1 && calculatedItemLL.getChildCount() >= 1) {
                            invoiceItemsSavingModel = invoiceItemsPriceChangeList.get(childLayoutIndex);
                        } else {
                            invoiceItemsSavingModel = invoiceItemsSavingModelArrayList.get(childLayoutIndex);
                        }
                        Gson gson = new Gson();
                        String jsonBeanobj = gson.toJson(invoiceItemsSavingModel);
                        CRMSharedPreferences.saveLineItemObjForUpdate(CreateNewInvoiceActivity.this, jsonBeanobj);
                        Intent intent = new Intent(CreateNewInvoiceActivity.this, InvoiceItemsActivity.class);
                        startActivityForResult(intent, 100);
                    }
                });
                LinearLayout itemNameLL = new LinearLayout(this);
                LinearLayout.LayoutParams itemNameParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT, 2.0f);
                itemNameLL.setLayoutParams(itemNameParams);
                itemNameLL.setOrientation(LinearLayout.HORIZONTAL);
                TextView itemTextName = new TextView(this);
                LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
                itemTextName.setLayoutParams(textParams);
                itemTextName.setText("Name:");
                TextView itemName = new TextView(this);
                itemName.setLayoutParams(textParams);
                String itemTextValue = invoiceItemsSavingModel.getItemName();
                itemName.setText(itemTextValue);
                itemNameLL.addView(itemTextName);
                itemNameLL.addView(itemName);
                LinearLayout priceLL = new LinearLayout(this);
                LinearLayout.LayoutParams priceParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT, 2.0f);
                priceLL.setLayoutParams(priceParams);
                priceLL.setOrientation(LinearLayout.HORIZONTAL);
                TextView priceTextView = new TextView(this);
                LinearLayout.LayoutParams tPriceParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
                priceTextView.setLayoutParams(tPriceParams);
                priceTextView.setText("Price:");
                TextView priceView = new TextView(this);
                priceView.setLayoutParams(tPriceParams);
                String newVal = String.format("%.2f", Float.parseFloat(invoiceItemsSavingModel.getItemPrice()));
                String itemPriceText = newVal;
                priceView.setText(itemPriceText);
                priceLL.addView(priceTextView);
                priceLL.addView(priceView);
                LinearLayout quantityLL = new LinearLayout(this);
                LinearLayout.LayoutParams quantityParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT, 2.0f);
                quantityLL.setLayoutParams(quantityParams);
                quantityLL.setOrientation(LinearLayout.HORIZONTAL);
                TextView quantityTexTView = new TextView(this);
                quantityTexTView.setLayoutParams(textParams);
                quantityTexTView.setText("Quantity:");
                TextView itemquantity = new TextView(this);
                itemquantity.setLayoutParams(textParams);
                String quantity = invoiceItemsSavingModel.getQuantity();
                itemquantity.setText(quantity);
                quantityLL.addView(quantityTexTView);
                quantityLL.addView(itemquantity);
                LinearLayout unitLL = new LinearLayout(this);
                unitLL.setLayoutParams(quantityParams);
                unitLL.setOrientation(LinearLayout.HORIZONTAL);
                TextView unitTexTView = new TextView(this);
                unitTexTView.setLayoutParams(textParams);
                unitTexTView.setText("Unit:");
                TextView unit = new TextView(this);
                unit.setLayoutParams(textParams);
                String unitTextValue = invoiceItemsSavingModel.getUnit();
                unit.setText(unitTextValue);
                unitLL.addView(unitTexTView);
                unitLL.addView(unit);
                //create a LL named amountLL for item amount
                LinearLayout amountLL = new LinearLayout(this);
                amountLL.setLayoutParams(quantityParams);
                amountLL.setOrientation(LinearLayout.HORIZONTAL);
                TextView amountTextView = new TextView(this);
                amountTextView.setLayoutParams(textParams);
                amountTextView.setText("Amount:");
                TextView amount = new TextView(this);
                amount.setLayoutParams(textParams);
                String itemAmount = String.format("%.2f", Float.parseFloat(invoiceItemsSavingModel.getItemAmount()));
                amount.setText(itemAmount);
                amountLL.addView(amountTextView);
                amountLL.addView(amount);
                //create a LL named discountLL for item discount
                LinearLayout discountLL = new LinearLayout(this);
                discountLL.setLayoutParams(quantityParams);
                discountLL.setOrientation(LinearLayout.HORIZONTAL);
                TextView discountTextView = new TextView(this);
                discountTextView.setLayoutParams(textParams);
                discountTextView.setText("Discount:");
                TextView discount = new TextView(this);
                discount.setLayoutParams(textParams);
                String discountvalue = String.format("%.2f", Float.parseFloat(invoiceItemsSavingModel.getDiscount()));
                discount.setText(discountvalue);
                String itemDiscount = String.format("%.2f", Float.parseFloat(invoiceItemsSavingModel.getDiscount()));
                discount.setText(itemDiscount);
                discountLL.addView(discountTextView);
                discountLL.addView(discount);

                //create a LL named taxLL for item tax
                LinearLayout taxLL = new LinearLayout(this);
                taxLL.setLayoutParams(quantityParams);
                taxLL.setOrientation(LinearLayout.HORIZONTAL);
                TextView taxTextView = new TextView(this);
                taxTextView.setLayoutParams(textParams);
                taxTextView.setText("Tax:");
                TextView tax = new TextView(this);
                tax.setLayoutParams(textParams);
                String itemTax = String.format("%.2f", Float.parseFloat(invoiceItemsSavingModel.getTax()));
                tax.setText(itemTax);
                taxLL.addView(taxTextView);
                taxLL.addView(tax);

                //create a LL named totalLL for item total
                LinearLayout totalLL = new LinearLayout(this);
                totalLL.setLayoutParams(quantityParams);
                totalLL.setOrientation(LinearLayout.HORIZONTAL);
                TextView totalTextView = new TextView(this);
                totalTextView.setLayoutParams(textParams);
                totalTextView.setText("Total:");
                TextView total = new TextView(this);
                total.setLayoutParams(textParams);
                String itemTotal = String.format("%.2f", Float.parseFloat(invoiceItemsSavingModel.getTotalRupees()));
                total.setText(itemTotal);
                totalLL.addView(totalTextView);
                totalLL.addView(total);
                LinearLayout descLL = new LinearLayout(this);
                descLL.setLayoutParams(quantityParams);
                descLL.setOrientation(LinearLayout.HORIZONTAL);
                TextView descTextView = new TextView(this);
                descTextView.setLayoutParams(textParams);
                //if condition api based
                if (!url.isEmpty() && url.contains("https://crm.example/api/v1.0/")) {
                    descTextView.setHint("Batch code:");
                } else {
                    descTextView.setHint("Description:");
                }
                TextView desc = new TextView(this);
                desc.setLayoutParams(textParams);
                String descValue = invoiceItemsSavingModel.getItemDescription();
                desc.setText(descValue);
                descLL.addView(descTextView);
                descLL.addView(desc);
                if (CRMSharedPreferences.getUpdateClick(this) == false) {
                    childLL.addView(plusImageRL);
                    childLL.addView(itemNameLL);
                    childLL.addView(priceLL);
                    childLL.addView(quantityLL);
                    childLL.addView(unitLL);
                    childLL.addView(amountLL);
                    childLL.addView(discountLL);
                    childLL.addView(taxLL);
                    childLL.addView(totalLL);
                    childLL.addView(descLL);
                    calculatedItemLL.addView(childLL);
                    itemDescArrayList.add(desc.getText().toString());
                    invoiceItemsSavingModelArrayList.add(invoiceItemsSavingModel);
                    itemDiscountTypeArraylist.add(itemDiscountType);
                    itemProductTaxArrayList.add(itemProductTaxValue);
                    if (itemDiscountType.equalsIgnoreCase("percent")) {
                        discountPercentageValList.add(discount.getText().toString());
                    } else {
                        discountPercentageValList.add("0");
                    }
                    if (!CRMSharedPreferences.getIteProdcutId(this).isEmpty()) {
                        itemProductIdList.add(CRMSharedPreferences.getIteProdcutId(this));
                    }
                    itemCurrencyEffectedViewsModelArrayList.add(new ItemCurrencyEffectedViewsModel(itemName,
                            priceView, desc, unit, itemquantity, amount, discount, tax, total));
                    // Built from the displayed two-decimal texts, so the stored numbers are
                    // already rounded, e.g. a price of 10.456 is kept as 10.46.
                    itemSavedValuesArrayList.add(new ItemSavedValues(Float.valueOf(priceView.getText().toString()), Float.valueOf(itemquantity.getText().toString()),
                            Float.valueOf(amount.getText().toString()), Float.valueOf(discount.getText().toString()),
                            Float.valueOf(tax.getText().toString()), Float.valueOf(total.getText().toString())));
                    savedViews.add(total);
                    // Same recomputation as after a delete: subtotal from savedViews, then
                    // discount, adjustment and taxes.
                    Float sum = 0.0f;
                    for (int i = 0; i < savedViews.size(); i++) {
                        TextView textView = (TextView) savedViews.get(i);
                        Float f = Float.valueOf(textView.getText().toString());
                        sum = sum + f;
                    }
                    subTotalTV.setText(String.format("%.2f", sum));
                    Float adjustmentFloat = 0.0f;
                    if (isPercentChecked) {
                        Float percentage = Float.valueOf(percentageSavedValue);
                        Float percentageValue = percentage / 100;
                        //subtotal will be calculated from above
                        Float subTotal = Float.valueOf(subTotalTV.getText().toString());
                        Float disValue = percentageValue * subTotal;
                        discountTV.setText(String.format("%.2f", disValue));
                    }
                    Float discountValue = Float.valueOf(subTotalTV.getText().toString()) - Float.valueOf(discountTV.getText().toString());
                    if (adjustmentTV.getText().toString().isEmpty()) {
                        adjustmentFloat = 0.0f;
                    } else {
                        adjustmentFloat = Float.valueOf(adjustmentTV.getText().toString());
                    }
                    Float addAdjustmentValue = 0.0f;
                    if (taxItemsRL.getVisibility() == View.VISIBLE) {
                        Float taxValue = Float.valueOf(taxTV.getText().toString());
                        Float taxValueFloat = taxValue / 100;
                        discountValue = discountValue - (taxValueFloat * 100);
                    }
                    if (isAdjustPlusIcon) {
                        addAdjustmentValue = discountValue + adjustmentFloat;
                    } else {
                        addAdjustmentValue = discountValue - adjustmentFloat;
                    }
                    Float addValue = Float.valueOf(subTotalTV.getText().toString()) - Float.valueOf(discountTV.getText().toString());
                    Float addFinalValue = 0.0f;
                    for (int i = 0; i < taxCheckBoxModelArrayList.size(); i++) {
                        TaxCheckBoxModel taxCheckBoxModel = taxCheckBoxModelArrayList.get(i);
                        if (taxCheckBoxModel.getTaxView().getVisibility() == View.VISIBLE) {
                            TextView taxValueView = (TextView) taxCheckBoxModelArrayList.get(i).getTaxValueView();
                            Float taxPercentageValue = taxCheckBoxModel.getTaxPercentage();
                            Float taxVal = taxPercentageValue / 100;
                            Float finalTax = taxVal * addValue;
                            addFinalValue = addFinalValue + finalTax;
                            taxValueView.setText(String.format("%.2f", finalTax));
                        }
                    }
                    Float grandTotalFloat = addAdjustmentValue + addFinalValue;
                    grandTotalTV.setText(String.format("%.2f", grandTotalFloat));
                } else {
                    // Cleared before the row is replaced, so the next result counts as a new item
                    // unless the flag is set again.
                    CRMSharedPreferences.removeUpdateClick(this);
                    // childLayoutIndex must point at an existing row; it comes from the last click
                    // on a row or its header.
                    calculatedItemLL.removeViewAt(childLayoutIndex);
                    childLL.addView(plusImageRL);
                    childLL.addView(itemNameLL);
                    childLL.addView(priceLL);
                    childLL.addView(quantityLL);
                    childLL.addView(unitLL);
                    childLL.addView(amountLL);
                    childLL.addView(discountLL);
                    childLL.addView(taxLL);
                    childLL.addView(totalLL);
                    childLL.addView(descLL);
                    // Inserted at the index it was removed from, so the row keeps its position.
                    calculatedItemLL.addView(childLL, childLayoutIndex);
                    if (itemDescArrayList != null && itemDescArrayList.size() > 0) {
                        itemDescArrayList.remove(childLayoutIndex);
                        itemDescArrayList.add(childLayoutIndex, desc.getText().toString());
                    }
                    invoiceItemsSavingModelArrayList.remove(childLayoutIndex);
                    invoiceItemsSavingModelArrayList.add(childLayoutIndex, invoiceItemsSavingModel);

                    if (itemDiscountTypeArraylist != null && itemDiscountTypeArraylist.size() > 0) {
                        itemDiscountTypeArraylist.remove(childLayoutIndex);
                        itemDiscountTypeArraylist.add(childLayoutIndex, itemDiscountType);
                    }
                    if (itemProductTaxArrayList != null && itemProductTaxArrayList.size() > 0) {
                        itemProductTaxArrayList.remove(itemProductTaxValue);
                        itemProductTaxArrayList.add(childLayoutIndex, itemProductTaxValue);
                    }
                    if (itemDiscountType.equalsIgnoreCase("percent")) {
                        discountPercentageValList.add(childLayoutIndex, discount.getText().toString());
                    } else {
                        discountPercentageValList.add("0");
                    }
                    if (!CRMSharedPreferences.getIteProdcutId(this).isEmpty()) {
                        // In this path the product id is inserted at the row index.
                        itemProductIdList.add(childLayoutIndex, CRMSharedPreferences.getIteProdcutId(this));
                    }
                    itemCurrencyEffectedViewsModelArrayList.remove(childLayoutIndex);
                    itemCurrencyEffectedViewsModelArrayList.add(childLayoutIndex, new ItemCurrencyEffectedViewsModel(itemName,
                            priceView, desc, unit, itemquantity, amount, discount, tax, total));

                    itemSavedValuesArrayList.remove(childLayoutIndex);
                    itemSavedValuesArrayList.add(childLayoutIndex, new ItemSavedValues(Float.valueOf(priceView.getText().toString()), Float.valueOf(itemquantity.getText().toString()),
                            Float.valueOf(amount.getText().toString()), Float.valueOf(discount.getText().toString()),
                            Float.valueOf(tax.getText().toString()), Float.valueOf(total.getText().toString())));
                    savedViews.remove(childLayoutIndex);
                    savedViews.add(childLayoutIndex, total);
                    // Same recomputation as after a delete, now with the edited row's total.
                    Float sum = 0.0f;
                    for (int i = 0; i < savedViews.size(); i++) {
                        TextView textView = (TextView) savedViews.get(i);
                        Float f = Float.valueOf(textView.getText().toString());
                        sum = sum + f;
                    }
                    subTotalTV.setText(String.format("%.2f", sum));
                    Float adjustmentFloat = 0.0f;
                    if (isPercentChecked) {
                        Float percentage = Float.valueOf(percentageSavedValue);
                        Float percentageValue = percentage / 100;
                        //subtotal will be calculated from above
                        Float subTotal = Float.valueOf(subTotalTV.getText().toString());
                        Float disValue = percentageValue * subTotal;
                        discountTV.setText(String.format("%.2f", disValue));
                    }
                    Float discountValue = Float.valueOf(subTotalTV.getText().toString()) - Float.valueOf(discountTV.getText().toString());
                    if (adjustmentTV.getText().toString().isEmpty()) {
                        adjustmentFloat = 0.0f;
                    } else {
                        adjustmentFloat = Float.valueOf(adjustmentTV.getText().toString());
                    }
                    Float addAdjustmentValue = 0.0f;
                    if (taxItemsRL.getVisibility() == View.VISIBLE) {
                        Float taxValue = Float.valueOf(taxTV.getText().toString());
                        Float taxValueFloat = taxValue / 100;
                        discountValue = discountValue - (taxValueFloat * 100);
                    }
                    if (isAdjustPlusIcon) {
                        addAdjustmentValue = discountValue + adjustmentFloat;
                    } else {
                        addAdjustmentValue = discountValue - adjustmentFloat;
                    }
                    Float addValue = Float.valueOf(subTotalTV.getText().toString()) - Float.valueOf(discountTV.getText().toString());
                    Float addFinalValue = 0.0f;
                    for (int i = 0; i < taxCheckBoxModelArrayList.size(); i++) {
                        TaxCheckBoxModel taxCheckBoxModel = taxCheckBoxModelArrayList.get(i);
                        if (taxCheckBoxModel.getTaxView().getVisibility() == View.VISIBLE) {
                            TextView taxValueView = (TextView) taxCheckBoxModelArrayList.get(i).getTaxValueView();
                            Float taxPercentageValue = taxCheckBoxModel.getTaxPercentage();
                            Float taxVal = taxPercentageValue / 100;
                            Float finalTax = taxVal * addValue;
                            addFinalValue = addFinalValue + finalTax;
                            taxValueView.setText(String.format("%.2f", finalTax));
                        }
                    }
                    Float grandTotalFloat = addAdjustmentValue + addFinalValue;
                    grandTotalTV.setText(String.format("%.2f", grandTotalFloat));
                }
            }
        }
    }

}
