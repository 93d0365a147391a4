package com.RaldaVex.suticrm.fragments.leads;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.RaldaVex.suticrm.R;
import com.RaldaVex.suticrm.acivities.InvoiceItemsActivity;
import com.RaldaVex.suticrm.models.invoice_models.AmountValueModel;
import com.RaldaVex.suticrm.models.invoice_models.DiscountAmountModel;
import com.RaldaVex.suticrm.models.invoice_models.DiscountRadioModel;
import com.RaldaVex.suticrm.models.invoice_models.EditInvoiceModel;
import com.RaldaVex.suticrm.models.invoice_models.InvoiceItemsSavingModel;
import com.RaldaVex.suticrm.models.invoice_models.ItemCurrencyEffectedViewsModel;
import com.RaldaVex.suticrm.models.invoice_models.ItemDescModel;
import com.RaldaVex.suticrm.models.invoice_models.ItemSavedValues;
import com.RaldaVex.suticrm.models.invoice_models.NetTotValModel;
import com.RaldaVex.suticrm.models.invoice_models.PriceValueModel;
import com.RaldaVex.suticrm.models.invoice_models.ProdDetValModel;
import com.RaldaVex.suticrm.models.invoice_models.ProductNameValModel;
import com.RaldaVex.suticrm.models.invoice_models.ProductTaxValuesModel;
import com.RaldaVex.suticrm.models.invoice_models.QuantityValModel;
import com.RaldaVex.suticrm.models.invoice_models.TaxCheckBoxModel;
import com.RaldaVex.suticrm.models.invoice_models.TaxValueModel;
import com.RaldaVex.suticrm.models.invoice_models.UsageUnitModel;
import com.RaldaVex.suticrm.utils.CRMSharedPreferences;
import com.google.gson.Gson;
import java.util.ArrayList;

/**
 * Fragment for editing an existing invoice. The line-item rows are built at runtime inside
 * calculatedItemLL. Several lists held here run parallel to those rows: entry k of each list
 * belongs to child k of calculatedItemLL.
 */
public class EditInvoiceFragment extends Fragment implements View.OnClickListener {

    View view = null;
    LinearLayout calculatedItemLL;
    /**
     * Holds one saved model per row, in row order. A row click serializes the entry at the row's
     * index, and the delete handler removes the entry at the same index.
     */
    ArrayList<InvoiceItemsSavingModel> invoiceItemsSavingModelArrayList;
    ArrayList<ItemCurrencyEffectedViewsModel> itemCurrencyEffectedViewsModelArrayList;
    RelativeLayout taxItemsRL;
    /**
     * Holds the index of the last row tapped for editing. Each row click overwrites it before the
     * editor is started.
     */
    int childLayoutIndex = 500;
    ArrayList<InvoiceItemsSavingModel> invoiceItemsPriceChangeList;
    TextView subTotalTV;
    TextView discountTV;
    /**
     * Parsed with Float.valueOf when a row is deleted while isPercentChecked is true, so it must
     * then hold a number such as "10".
     */
    String percentageSavedValue = "";
    boolean isPercentChecked;
    /**
     * When true the adjustment is added to the grand total, otherwise it is subtracted.
     */
    boolean isAdjustPlusIcon = true;
    TextView adjustmentTV;
    TextView grandTotalTV;
    /**
     * Per-row discount value: "0" for rows whose discount type is "direct" or "noDiscount",
     * otherwise the row's discount text.
     */
    ArrayList<String> discountPercentageValList;

    TextView taxTV;
    ArrayList<TaxCheckBoxModel> taxCheckBoxModelArrayList;
    EditInvoiceModel editInvoiceDataModel;
    ArrayList<String> itemDescArrayList;
    ArrayList<String> itemProductIdList;
    ArrayList<String> itemDiscountTypeArraylist;
    ArrayList<String> itemProductTaxArrayList;
    ArrayList<ItemSavedValues> itemSavedValuesArrayList;
    /**
     * Holds each row's total TextView in row order. After a delete, the subtotal is the sum of
     * these views' texts, so every entry must show a number Float.valueOf accepts.
     */
    ArrayList<View> savedViews;
    RelativeLayout plusImageRL;
    String selectedFinalTaxValue;
    /**
     * Once this exceeds 1, rows after the first open the editor with their entry from
     * invoiceItemsPriceChangeList instead of invoiceItemsSavingModelArrayList.
     */
    public int currencyChangeCount = 0;
    /**
     * Only checked against a fixed endpoint prefix to pick the description label. When empty, rows
     * get the "Description:" label.
     */
    String url = "";

    //Builds one row per line item of the loaded invoice; only the rows after the first get a delete icon
    public void addDefaultLineItems() {

        // Requires editInvoiceDataModel and every list this method appends to to be set first.
        // Each per-item list from the model is read at index i for every product name, so each
        // must be at least as long as the product name list. The discount radio list is the
        // exception and may be shorter. An empty product name list adds no rows.
        ArrayList<ProductNameValModel> productNameValModelArrayList = editInvoiceDataModel.getProductNameValModelArrayList();
        ArrayList<ItemDescModel> itemDescModelArrayList = editInvoiceDataModel.getItemDescModelArrayList();
        ArrayList<PriceValueModel> priceValueModelArrayList = editInvoiceDataModel.getPriceValueModelArrayList();
        ArrayList<QuantityValModel> quantityValModelArrayList = editInvoiceDataModel.getQuantityValModelArrayList();
        ArrayList<UsageUnitModel> usageUnitModelArrayList = editInvoiceDataModel.getUsageUnitModelArrayList();
        ArrayList<DiscountAmountModel> discountAmountModelArrayList = editInvoiceDataModel.getDiscountAmountModelArrayList();
        ArrayList<TaxValueModel> taxValueModelArrayList = editInvoiceDataModel.getTaxValueModelArrayList();
        ArrayList<NetTotValModel> netTotValModelArrayList = editInvoiceDataModel.getNetTotValModelArrayList();
        ArrayList<ProductTaxValuesModel> productTaxValuesModelArrayList = editInvoiceDataModel.getProductTaxValuesModelArrayList();
        ArrayList<DiscountRadioModel> discountRadioModelArrayList = editInvoiceDataModel.getDiscountRadioModelArrayList();
        ArrayList<ProdDetValModel> prodDetValModelArrayList = editInvoiceDataModel.getProdDetValModelArrayList();
        ArrayList<AmountValueModel> amountValueModelArrayList = editInvoiceDataModel.getAmountValueModelArrayList();

        // Rows are appended to calculatedItemLL in model order, and the parallel lists are
        // appended in the same order. Row and list indices only line up if calculatedItemLL has no
        // children when this method starts.
        for (int i = 0; i < productNameValModelArrayList.size(); i++) {
            // The first row gets no delete icon, so it can never be removed from this screen. Its
            // values are shown exactly as received, while later rows reformat numbers to two
            // decimals.
            if (i == 0) {
                LinearLayout linearLayout1 = new LinearLayout(getActivity());
                linearLayout1.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                linearLayout1.setOrientation(LinearLayout.VERTICAL);

                plusImageRL = new RelativeLayout(getActivity());
                RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                plusImageRL.setLayoutParams(relativeLayoutParams);
                plusImageRL.setId(1);

                itemProductIdList.add(prodDetValModelArrayList.get(i).getValue());

                LinearLayout linearLayoutWrapper = new LinearLayout(getActivity());
                LinearLayout.LayoutParams linearLayoutWrapperParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 2f);
                linearLayoutWrapper.setLayoutParams(linearLayoutWrapperParams);
                linearLayoutWrapper.setOrientation(LinearLayout.HORIZONTAL);

                TextView serviceNameUserValueTV = new TextView(getActivity());
                // Zero width with weight 1 splits each label/value line into two equal halves.
                LinearLayout.LayoutParams serviceNameUserValueTVparams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
                serviceNameUserValueTV.setLayoutParams(serviceNameUserValueTVparams);
                serviceNameUserValueTV.setText("Name:");

                TextView serviceNameValueTV = new TextView(getActivity());
                serviceNameValueTV.setLayoutParams(serviceNameUserValueTVparams);
                serviceNameValueTV.setText(productNameValModelArrayList.get(i).getProductValue());

                //Add all the views in the linear layout wrapper
                linearLayoutWrapper.addView(serviceNameUserValueTV);
                linearLayoutWrapper.addView(serviceNameValueTV);

                LinearLayout linearLayoutWrapper1 = new LinearLayout(getActivity());
                LinearLayout.LayoutParams linearLayoutWrapper1Params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 2f);
                linearLayoutWrapper1.setLayoutParams(linearLayoutWrapper1Params);

                linearLayoutWrapper1.setOrientation(LinearLayout.HORIZONTAL);

                TextView servicePriceUserValueTV = new TextView(getActivity());
                LinearLayout.LayoutParams servicePriceUserValueTVparams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
                servicePriceUserValueTV.setLayoutParams(servicePriceUserValueTVparams);
                servicePriceUserValueTV.setText("Price:");

                TextView servicePriceValueTV = new TextView(getActivity());
                servicePriceValueTV.setLayoutParams(servicePriceUserValueTVparams);
                servicePriceValueTV.setText(priceValueModelArrayList.get(i).getPriceValue());

                //Add all the views in the linear layout wrapper1
                linearLayoutWrapper1.addView(servicePriceUserValueTV);
                linearLayoutWrapper1.addView(servicePriceValueTV);

                LinearLayout linearLayoutWrapper2 = new LinearLayout(getActivity());
                linearLayoutWrapper2.setLayoutParams(linearLayoutWrapperParams);
                linearLayoutWrapper2.setOrientation(LinearLayout.HORIZONTAL);

                TextView serviceQuantityUserValueTV = new TextView(getActivity());
                serviceQuantityUserValueTV.setLayoutParams(serviceNameUserValueTVparams);
                serviceQuantityUserValueTV.setText("Quantity:");

                TextView serviceQuantityValueTV = new TextView(getActivity());
                serviceQuantityValueTV.setLayoutParams(serviceNameUserValueTVparams);
                serviceQuantityValueTV.setText(quantityValModelArrayList.get(i).getQunatVal());

                //Add all the views in the linear layout wrapper2
                linearLayoutWrapper2.addView(serviceQuantityUserValueTV);
                linearLayoutWrapper2.addView(serviceQuantityValueTV);

                LinearLayout linearLayoutWrapper3 = new LinearLayout(getActivity());
                linearLayoutWrapper3.setLayoutParams(linearLayoutWrapperParams);
                linearLayoutWrapper3.setOrientation(LinearLayout.HORIZONTAL);

                TextView usageUnitUserValueTV = new TextView(getActivity());
                usageUnitUserValueTV.setLayoutParams(serviceNameUserValueTVparams);
                usageUnitUserValueTV.setText("Unit:");

                TextView unitValueTV = new TextView(getActivity());
                unitValueTV.setLayoutParams(serviceNameUserValueTVparams);
                unitValueTV.setText(usageUnitModelArrayList.get(i).getUsageUnitVal());

                //Add all the views in the linear layout
                linearLayoutWrapper3.addView(usageUnitUserValueTV);
                linearLayoutWrapper3.addView(unitValueTV);

                LinearLayout linearLayoutWrapper4 = new LinearLayout(getActivity());
                linearLayoutWrapper4.setLayoutParams(linearLayoutWrapperParams);
                linearLayoutWrapper4.setOrientation(LinearLayout.HORIZONTAL);

                TextView amountUserValueTV = new TextView(getActivity());
                amountUserValueTV.setLayoutParams(serviceNameUserValueTVparams);
                amountUserValueTV.setText("Amount:");

                TextView amountValueTV = new TextView(getActivity());
                amountValueTV.setLayoutParams(serviceNameUserValueTVparams);
                amountValueTV.setText(amountValueModelArrayList.get(i).getAmountVal());

                //Add all the views in the linear layout
                linearLayoutWrapper4.addView(amountUserValueTV);
                linearLayoutWrapper4.addView(amountValueTV);

                LinearLayout linearLayoutWrapper5 = new LinearLayout(getActivity());
                linearLayoutWrapper5.setLayoutParams(linearLayoutWrapperParams);
                linearLayoutWrapper5.setOrientation(LinearLayout.HORIZONTAL);

                TextView discountUserValueTV = new TextView(getActivity());
                discountUserValueTV.setLayoutParams(serviceNameUserValueTVparams);
                discountUserValueTV.setText("Discount:");

                TextView discountValueTV = new TextView(getActivity());
                discountValueTV.setLayoutParams(serviceNameUserValueTVparams);
                discountValueTV.setText(discountAmountModelArrayList.get(i).getDiscVal());

                //Add all the views in the linear layout
                linearLayoutWrapper5.addView(discountUserValueTV);
                linearLayoutWrapper5.addView(discountValueTV);

                LinearLayout linearLayoutWrapper6 = new LinearLayout(getActivity());
                linearLayoutWrapper6.setLayoutParams(linearLayoutWrapperParams);
                linearLayoutWrapper6.setOrientation(LinearLayout.HORIZONTAL);

                TextView taxUserValueTV = new TextView(getActivity());
                taxUserValueTV.setLayoutParams(serviceNameUserValueTVparams);
                taxUserValueTV.setText("Tax:");

                TextView taxValueTV = new TextView(getActivity());
                taxValueTV.setLayoutParams(serviceNameUserValueTVparams);
                taxValueTV.setText(taxValueModelArrayList.get(i).getTaxVal());

                //Add all the views in the linear layout
                linearLayoutWrapper6.addView(taxUserValueTV);
                linearLayoutWrapper6.addView(taxValueTV);

                LinearLayout linearLayoutWrapper7 = new LinearLayout(getActivity());
                linearLayoutWrapper7.setLayoutParams(linearLayoutWrapperParams);
                linearLayoutWrapper7.setOrientation(LinearLayout.HORIZONTAL);

                TextView totalUserValueTV = new TextView(getActivity());
                totalUserValueTV.setLayoutParams(serviceNameUserValueTVparams);
                totalUserValueTV.setText("Total:");

                TextView totalValueTV = new TextView(getActivity());
                totalValueTV.setLayoutParams(serviceNameUserValueTVparams);
                totalValueTV.setText(netTotValModelArrayList.get(i).getNetTotVal());

                //Add all the views in the linear layout
                linearLayoutWrapper7.addView(totalUserValueTV);
                linearLayoutWrapper7.addView(totalValueTV);

                LinearLayout linearLayoutWrapper8 = new LinearLayout(getActivity());
                linearLayoutWrapper8.setLayoutParams(linearLayoutWrapperParams);
                linearLayoutWrapper8.setOrientation(LinearLayout.HORIZONTAL);

                TextView descrUserValueTV = new TextView(getActivity());
                descrUserValueTV.setLayoutParams(serviceNameUserValueTVparams);
                // The label is set as a hint on a TextView with no text, so it shows in the hint
                // colour. It reads "Batch code:" when url contains the fixed endpoint prefix, and
                // "Description:" otherwise.
                if (!url.isEmpty() && url.contains("https://crm.provider.example/api/v1.0/")) {
                    descrUserValueTV.setHint("Batch code:");
                } else {
                    descrUserValueTV.setHint("Description:");
                }

                TextView descrValueTV = new TextView(getActivity());
                descrValueTV.setLayoutParams(serviceNameUserValueTVparams);
                // Only the first row renders the description as HTML; later rows show the raw
                // text. In both cases the saved model and itemDescArrayList keep the raw value.
                descrValueTV.setText(Html.fromHtml(itemDescModelArrayList.get(i).getValue()));

                //Add all the views in the linear layout
                linearLayoutWrapper8.addView(descrUserValueTV);
                linearLayoutWrapper8.addView(descrValueTV);

                linearLayout1.addView(plusImageRL);
                linearLayout1.addView(linearLayoutWrapper);
                linearLayout1.addView(linearLayoutWrapper1);
                linearLayout1.addView(linearLayoutWrapper2);
                linearLayout1.addView(linearLayoutWrapper3);
                linearLayout1.addView(linearLayoutWrapper4);
                linearLayout1.addView(linearLayoutWrapper5);
                linearLayout1.addView(linearLayoutWrapper6);
                linearLayout1.addView(linearLayoutWrapper7);
                linearLayout1.addView(linearLayoutWrapper8);

                calculatedItemLL.addView(linearLayout1);

                // The saved model is built from the view texts. For this row it carries the server
                // strings unchanged; for later rows it carries the two-decimal strings.
                InvoiceItemsSavingModel first = new InvoiceItemsSavingModel(serviceNameValueTV.getText().toString(),
                        itemDescModelArrayList.get(i).getValue(),
                        servicePriceValueTV.getText().toString(),
                        serviceQuantityValueTV.getText().toString(),
                        unitValueTV.getText().toString(),
                        discountValueTV.getText().toString(),
                        taxValueTV.getText().toString(),
                        totalValueTV.getText().toString(), amountValueTV.getText().toString());
                //Add the model to the array
                invoiceItemsSavingModelArrayList.add(first);
                itemCurrencyEffectedViewsModelArrayList.add(new ItemCurrencyEffectedViewsModel(serviceNameValueTV,
                        servicePriceValueTV,
                        descrValueTV,
                        unitValueTV,
                        serviceQuantityValueTV,
                        amountValueTV,
                        discountValueTV,
                        taxValueTV,
                        totalValueTV));

                // Float.valueOf throws NumberFormatException if any of these texts is empty or not
                // numeric; "12.5" parses but "" does not. For this row the texts are the raw
                // server values.
                itemSavedValuesArrayList.add(new ItemSavedValues(Float.valueOf(servicePriceValueTV.getText().toString())
                        , Float.valueOf(serviceQuantityValueTV.getText().toString())
                        , Float.valueOf(amountValueTV.getText().toString())
                        , Float.valueOf(discountValueTV.getText().toString())
                        , Float.valueOf(taxValueTV.getText().toString())
                        , Float.valueOf(totalValueTV.getText().toString())));

                savedViews.add(totalValueTV);

                // Only index 0 is read here, so a non-empty discount radio list is enough.
                if (discountRadioModelArrayList.size() > 0) {
                    if (discountRadioModelArrayList.get(i).getDiscountRadioVal().equalsIgnoreCase("direct") || discountRadioModelArrayList.get(i).getDiscountRadioVal().equalsIgnoreCase("noDiscount")) {
                        discountPercentageValList.add("0");
                    } else {
                        discountPercentageValList.add(discountValueTV.getText().toString());
                    }
                } else {
                    discountPercentageValList.add("0");
                }

                itemDescArrayList.add(itemDescModelArrayList.get(i).getValue());

                //Check the discount type for different types
                if (discountRadioModelArrayList.size() > 0) {
                    itemDiscountTypeArraylist.add(discountRadioModelArrayList.get(i).getDiscountRadioVal());
                } else {
                    // "0" stands in for the discount type when the model has no discount radio
                    // values.
                    itemDiscountTypeArraylist.add("0");
                }

                //Saving the product tax values
                itemProductTaxArrayList.add(productTaxValuesModelArrayList.get(i).getProductTaxVal());

                //Open the item editor for this line
                linearLayout1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // v is the row itself, so its index in calculatedItemLL is also its index
                        // in the parallel lists.
                        ViewGroup parentView = (ViewGroup) v.getParent();
                        int childCount = parentView.getChildCount();
                        childLayoutIndex = parentView.indexOfChild(v);

                        InvoiceItemsSavingModel invoiceItemsSavingModel;
                        // Every branch reads the same list, so the first row always edits its
                        // entry in invoiceItemsSavingModelArrayList, whatever currencyChangeCount
                        // is.
                        if (currencyChangeCount > 1) {
                            if (calculatedItemLL.getChildCount() >= 1) {
                                invoiceItemsSavingModel = invoiceItemsSavingModelArrayList.get(childLayoutIndex);
                            } else {
                                invoiceItemsSavingModel = invoiceItemsSavingModelArrayList.get(childLayoutIndex);
                            }
                        } else {
                            invoiceItemsSavingModel = invoiceItemsSavingModelArrayList.get(childLayoutIndex);
                        }
                        //Send the invoiceitemSavingModel through gson parsing
                        String modelItemsStr = new Gson().toJson(invoiceItemsSavingModel);
                        // The editor receives the line item as Gson JSON stored in shared
                        // preferences rather than in the Intent. Request code 100 identifies its
                        // result.
                        CRMSharedPreferences.saveLineItemObjForUpdate(getActivity(), modelItemsStr);
                        Intent intent = new Intent(getActivity(), InvoiceItemsActivity.class);
                        startActivityForResult(intent, 100);
                    }
                });

            } else {
                LinearLayout linearLayout1 = new LinearLayout(getActivity());
                linearLayout1.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                linearLayout1.setOrientation(LinearLayout.VERTICAL);

                RelativeLayout relativeLayout = new RelativeLayout(getActivity());
                RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                relativeLayout.setLayoutParams(relativeLayoutParams);
                relativeLayout.setId(1);

                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 1);
                params.setMargins(10, 0, 0, 0);

                itemProductIdList.add(prodDetValModelArrayList.get(i).getValue());
                ImageView delete = new ImageView(getActivity());
                delete.setBackgroundResource(R.drawable.delete_icon);
                RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(10, 0, 0, 0);
                // Pins the delete icon to the right edge of the row header.
                params1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                delete.setLayoutParams(params1);

                relativeLayout.addView(delete);
                delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //first get the parent view and remove the particular child index from the parent.
                        ViewGroup mainLayoutToBeRemoved = (ViewGroup) ((ViewGroup) v.getParent()).getParent();
                        // v is the delete icon. Its parent is the row header and the header's
                        // parent is the row, so this is the row's index in calculatedItemLL and
                        // also its index in the parallel lists. The index is read before the row
                        // view is removed at the end, and the same index is used for every list
                        // below.
                        int childCount = ((ViewGroup) mainLayoutToBeRemoved.getParent()).indexOfChild(mainLayoutToBeRemoved);
                        //Remove items from the respective indices
                        invoiceItemsSavingModelArrayList.remove(childCount);

                        //Remove the description text as well as the id
                        itemDescArrayList.remove(childCount);
                        itemProductIdList.remove(childCount);

                        //Remove the discount value and the saved total view
                        discountPercentageValList.remove(childCount);
                        // The deleted row's total view is dropped before the loop below, so the
                        // new subtotal leaves that row out.
                        savedViews.remove(childCount);

                        //Calculate the subtotal again
                        Float subtotal = 0.0f;
                        // Example: row totals of 100.00, 50.00 and 25.00, with the 50.00 row
                        // deleted, give a subtotal of 125.00.
                        for (int counter = 0; counter < savedViews.size(); counter++) {
                            Float eachItemSubTotal = Float.valueOf(((TextView) savedViews.get(counter)).getText().toString());
                            subtotal += eachItemSubTotal;
                        }

                        // The steps below parse subTotalTV back, so they work on the subtotal
                        // rounded to two decimals.
                        subTotalTV.setText(String.format("%.2f",subtotal));

                        //Calculate final value of the discount
                        if (isPercentChecked) {
                            // With a percentage discount, the amount is recomputed from the new
                            // subtotal, e.g. 10 percent of 125.00 gives 12.50. Otherwise
                            // discountTV keeps its current amount.
                            Float percentSaved = Float.valueOf(percentageSavedValue);
                            Float totalPercentage = percentSaved / 100;
                            Float actualDiscountAmount = totalPercentage * (Float.valueOf(subTotalTV.getText().toString()));
                            discountTV.setText(String.format("%.2f",actualDiscountAmount));
                        }

                        // This is the subtotal less the discount, e.g. 125.00 - 12.50 = 112.50.
                        Float subTotalWithDeductions = Float.valueOf(subTotalTV.getText().toString()) - Float.valueOf(discountTV.getText().toString());

                        Float adjustmentAmount = 0.0f;
                        // An empty adjustment counts as zero. Commas are stripped before parsing,
                        // so "1,250.00" becomes 1250.0.
                        if (adjustmentTV.getText().toString().isEmpty()){
                            adjustmentAmount = 0.0f;
                        } else {
                            String amount1 = adjustmentTV.getText().toString();
                            if (!amount1.isEmpty()) {
                                if (amount1.contains(",")) {
                                    amount1 = amount1.replace(",", "");
                                    adjustmentAmount = Float.valueOf(amount1);
                                } else {
                                    adjustmentAmount = Float.valueOf(amount1);
                                }
                            } else {
                                adjustmentAmount = Float.valueOf(amount1);
                            }
                        }
                        selectedFinalTaxValue = editInvoiceDataModel.getSelectedFinalTaxValues();
                        // A non-empty selected final tax value hides taxItemsRL, and that also
                        // skips the taxTV subtraction below.
                        if (!selectedFinalTaxValue.isEmpty()) {
                            taxItemsRL.setVisibility(View.GONE);
                        }
                        if (taxItemsRL.getVisibility() == View.VISIBLE) {
                            // The amount shown in taxTV is taken off the running total only while
                            // taxItemsRL is visible.
                            subTotalWithDeductions = subTotalWithDeductions - Float.valueOf(taxTV.getText().toString()) / 100 * 100;
                        }

                        //If the adjustment value is added or deducted
                        if (isAdjustPlusIcon) {
                            subTotalWithDeductions = subTotalWithDeductions + adjustmentAmount;
                        } else {
                            subTotalWithDeductions = subTotalWithDeductions - adjustmentAmount;
                        }

                        // Taxes are based on the subtotal minus the discount. The adjustment and
                        // any taxTV deduction are not included.
                        Float grandTot = Float.valueOf(subTotalTV.getText().toString()) - Float.valueOf(discountTV.getText().toString());
                        Float subTotDeduction = grandTot;

                        Float subTotalWithAdjustmentTaxes = 0.0f;
                        for (int i = 0; i < taxCheckBoxModelArrayList.size(); i++) {
                            TaxCheckBoxModel taxCheckBoxModel = taxCheckBoxModelArrayList.get(i);
                            // Only tax rows whose view is visible count. Example: 18 percent of
                            // 112.50 is 20.25, which is written to that tax row and added to the
                            // tax sum.
                            if (taxCheckBoxModel.getTaxView().getVisibility() == View.VISIBLE) {
                                TextView taxValueTV = (TextView) taxCheckBoxModelArrayList.get(i).getTaxValueView();
                                Float taxValuePercentStr = taxCheckBoxModel.getTaxPercentage();
                                Float taxValueAfterCalculation = taxValuePercentStr / 100;
                                Float taxCompleteStr = taxValueAfterCalculation * subTotDeduction;
                                subTotalWithAdjustmentTaxes += taxCompleteStr;
                                taxValueTV.setText(String.format("%.2f",taxCompleteStr));
                            }
                        }

                        // Example: 112.50 after the discount, plus an adjustment of 5.00, plus
                        // 20.25 in tax gives 137.75.
                        Float grandTotal = subTotalWithDeductions + subTotalWithAdjustmentTaxes;
                        grandTotalTV.setText(String.format("%.2f",grandTotal));

                        //Remove that from the main layout
                        calculatedItemLL.removeViewAt(childCount);
                    }
                });

                LinearLayout linearLayoutWrapper = new LinearLayout(getActivity());
                LinearLayout.LayoutParams linearLayoutWrapperParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 2f);
                linearLayoutWrapper.setLayoutParams(linearLayoutWrapperParams);
                linearLayoutWrapper.setOrientation(LinearLayout.HORIZONTAL);

                TextView serviceNameUserValueTV = new TextView(getActivity());
                // Here the width is WRAP_CONTENT with weight 1, so only the leftover space is
                // split. Where the value column starts depends on the length of the label text.
                LinearLayout.LayoutParams serviceNameUserValueTVparams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
                serviceNameUserValueTV.setLayoutParams(serviceNameUserValueTVparams);
                serviceNameUserValueTV.setText("Name:");

                TextView serviceNameValueTV = new TextView(getActivity());
                serviceNameValueTV.setLayoutParams(serviceNameUserValueTVparams);
                serviceNameValueTV.setText(productNameValModelArrayList.get(i).getProductValue());

                //Add all the views in the linear layout wrapper
                linearLayoutWrapper.addView(serviceNameUserValueTV);
                linearLayoutWrapper.addView(serviceNameValueTV);

                LinearLayout linearLayoutWrapper1 = new LinearLayout(getActivity());
                LinearLayout.LayoutParams linearLayoutWrapper1Params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 2f);
                linearLayoutWrapper1.setLayoutParams(linearLayoutWrapper1Params);
                linearLayoutWrapper1.setOrientation(LinearLayout.HORIZONTAL);

                TextView servicePriceUserValueTV = new TextView(getActivity());
                LinearLayout.LayoutParams servicePriceUserValueTVparams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
                servicePriceUserValueTV.setLayoutParams(servicePriceUserValueTVparams);
                servicePriceUserValueTV.setText("Price:");

                TextView servicePriceValueTV = new TextView(getActivity());
                servicePriceValueTV.setLayoutParams(servicePriceUserValueTVparams);
                // Later rows reformat price, amount, discount, tax and total to two decimals, so
                // each incoming value must parse as a float. For example, "12.5" shows as "12.50".
                servicePriceValueTV.setText(String.format("%.2f",Float.valueOf(priceValueModelArrayList.get(i).getPriceValue())));

                //Add all the views in the linear layout
                linearLayoutWrapper1.addView(servicePriceUserValueTV);
                linearLayoutWrapper1.addView(servicePriceValueTV);

                LinearLayout linearLayoutWrapper2 = new LinearLayout(getActivity());
                linearLayoutWrapper2.setLayoutParams(linearLayoutWrapperParams);
                linearLayoutWrapper2.setOrientation(LinearLayout.HORIZONTAL);

                TextView serviceQuantityUserValueTV = new TextView(getActivity());
                serviceQuantityUserValueTV.setLayoutParams(serviceNameUserValueTVparams);
                serviceQuantityUserValueTV.setText("Quantity:");

                TextView serviceQuantityValueTV = new TextView(getActivity());
                serviceQuantityValueTV.setLayoutParams(serviceNameUserValueTVparams);
                serviceQuantityValueTV.setText(quantityValModelArrayList.get(i).getQunatVal());

                //Add all the views in the linear layout
                linearLayoutWrapper2.addView(serviceQuantityUserValueTV);
                linearLayoutWrapper2.addView(serviceQuantityValueTV);

                LinearLayout linearLayoutWrapper3 = new LinearLayout(getActivity());
                linearLayoutWrapper3.setLayoutParams(linearLayoutWrapperParams);
                linearLayoutWrapper3.setOrientation(LinearLayout.HORIZONTAL);

                TextView usageUnitUserValueTV = new TextView(getActivity());
                usageUnitUserValueTV.setLayoutParams(serviceNameUserValueTVparams);
                usageUnitUserValueTV.setText("Unit:");

                TextView unitValueTV = new TextView(getActivity());
                unitValueTV.setLayoutParams(serviceNameUserValueTVparams);
                unitValueTV.setText(usageUnitModelArrayList.get(i).getUsageUnitVal());

                //Add all the views in the linear layout
                linearLayoutWrapper3.addView(usageUnitUserValueTV);
                linearLayoutWrapper3.addView(unitValueTV);

                LinearLayout linearLayoutWrapper4 = new LinearLayout(getActivity());
                linearLayoutWrapper4.setLayoutParams(linearLayoutWrapperParams);
                linearLayoutWrapper4.setOrientation(LinearLayout.HORIZONTAL);

                TextView amountUserValueTV = new TextView(getActivity());
                amountUserValueTV.setLayoutParams(serviceNameUserValueTVparams);
                amountUserValueTV.setText("Amount:");

                TextView amountValueTV = new TextView(getActivity());
                amountValueTV.setLayoutParams(serviceNameUserValueTVparams);
                amountValueTV.setText(String.format("%.2f",Float.valueOf(amountValueModelArrayList.get(i).getAmountVal())));

                //Add all the views in the linear layout
                linearLayoutWrapper4.addView(amountUserValueTV);
                linearLayoutWrapper4.addView(amountValueTV);

                LinearLayout linearLayoutWrapper5 = new LinearLayout(getActivity());
                linearLayoutWrapper5.setLayoutParams(linearLayoutWrapperParams);
                linearLayoutWrapper5.setOrientation(LinearLayout.HORIZONTAL);

                TextView discountUserValueTV = new TextView(getActivity());
                discountUserValueTV.setLayoutParams(serviceNameUserValueTVparams);
                discountUserValueTV.setText("Discount:");

                TextView discountValueTV = new TextView(getActivity());
                discountValueTV.setLayoutParams(serviceNameUserValueTVparams);
                discountValueTV.setText(String.format("%.2f",Float.valueOf(discountAmountModelArrayList.get(i).getDiscVal())));

                //Add all the views in the linear layout
                linearLayoutWrapper5.addView(discountUserValueTV);
                linearLayoutWrapper5.addView(discountValueTV);

                LinearLayout linearLayoutWrapper6 = new LinearLayout(getActivity());
                linearLayoutWrapper6.setLayoutParams(linearLayoutWrapperParams);
                linearLayoutWrapper6.setOrientation(LinearLayout.HORIZONTAL);

                TextView taxUserValueTV = new TextView(getActivity());
                taxUserValueTV.setLayoutParams(serviceNameUserValueTVparams);
                taxUserValueTV.setText("Tax:");

                TextView taxValueTV = new TextView(getActivity());
                taxValueTV.setLayoutParams(serviceNameUserValueTVparams);
                taxValueTV.setText(String.format("%.2f", Float.valueOf(taxValueModelArrayList.get(i).getTaxVal())));

                //Add all the views in the linear layout
                linearLayoutWrapper6.addView(taxUserValueTV);
                linearLayoutWrapper6.addView(taxValueTV);

                LinearLayout linearLayoutWrapper7 = new LinearLayout(getActivity());
                linearLayoutWrapper7.setLayoutParams(linearLayoutWrapperParams);
                linearLayoutWrapper7.setOrientation(LinearLayout.HORIZONTAL);

                TextView totalUserValueTV = new TextView(getActivity());
                totalUserValueTV.setLayoutParams(serviceNameUserValueTVparams);
                totalUserValueTV.setText("Total:");

                TextView totalValueTV = new TextView(getActivity());
                totalValueTV.setLayoutParams(serviceNameUserValueTVparams);
                totalValueTV.setText(String.format("%.2f",Float.valueOf(netTotValModelArrayList.get(i).getNetTotVal())));

                //Add all the views in the linear layout
                linearLayoutWrapper7.addView(totalUserValueTV);
                linearLayoutWrapper7.addView(totalValueTV);

                LinearLayout linearLayoutWrapper8 = new LinearLayout(getActivity());
                linearLayoutWrapper8.setLayoutParams(linearLayoutWrapperParams);
                linearLayoutWrapper8.setOrientation(LinearLayout.HORIZONTAL);

                TextView descrUserValueTV = new TextView(getActivity());
                descrUserValueTV.setLayoutParams(serviceNameUserValueTVparams);
                if (!url.isEmpty() && url.contains("https://crm.provider.example/api/v1.0/")) {
                    descrUserValueTV.setHint("Batch code:");
                } else {
                    descrUserValueTV.setHint("Description:");
                }

                TextView descrValueTV = new TextView(getActivity());
                descrValueTV.setLayoutParams(serviceNameUserValueTVparams);
                descrValueTV.setText(itemDescModelArrayList.get(i).getValue());

                //Add all the views in the linear layout
                linearLayoutWrapper8.addView(descrUserValueTV);
                linearLayoutWrapper8.addView(descrValueTV);

                linearLayout1.addView(relativeLayout);
                linearLayout1.addView(linearLayoutWrapper);
                linearLayout1.addView(linearLayoutWrapper1);
                linearLayout1.addView(linearLayoutWrapper2);
                linearLayout1.addView(linearLayoutWrapper3);
                linearLayout1.addView(linearLayoutWrapper4);
                linearLayout1.addView(linearLayoutWrapper5);
                linearLayout1.addView(linearLayoutWrapper6);
                linearLayout1.addView(linearLayoutWrapper7);
                linearLayout1.addView(linearLayoutWrapper8);

                calculatedItemLL.addView(linearLayout1);

                InvoiceItemsSavingModel first = new InvoiceItemsSavingModel(serviceNameValueTV.getText().toString(),
                        itemDescModelArrayList.get(i).getValue(),
                        servicePriceValueTV.getText().toString(),
                        serviceQuantityValueTV.getText().toString(),
                        unitValueTV.getText().toString(),
                        discountValueTV.getText().toString(),
                        taxValueTV.getText().toString(),
                        totalValueTV.getText().toString(), amountValueTV.getText().toString());
                //Add the model to the array
                invoiceItemsSavingModelArrayList.add(first);

                // These parse the two-decimal strings just shown, so the saved values carry that
                // rounding; an incoming 12.347 is kept as 12.35.
                itemSavedValuesArrayList.add(new ItemSavedValues(Float.valueOf(servicePriceValueTV.getText().toString())
                        , Float.valueOf(serviceQuantityValueTV.getText().toString())
                        , Float.valueOf(amountValueTV.getText().toString())
                        , Float.valueOf(discountValueTV.getText().toString())
                        , Float.valueOf(taxValueTV.getText().toString())
                        , Float.valueOf(totalValueTV.getText().toString())));

                // Unlike the first row, the discount radio list is checked against i here, so rows
                // past its end get "0".
                if (i < discountRadioModelArrayList.size()) {
                    if (discountRadioModelArrayList.get(i).getDiscountRadioVal().equalsIgnoreCase("direct") || discountRadioModelArrayList.get(i).getDiscountRadioVal().equalsIgnoreCase("noDiscount")) {
                        discountPercentageValList.add("0");
                    } else {
                        discountPercentageValList.add(discountValueTV.getText().toString());
                    }
                } else {
                    discountPercentageValList.add("0");
                }
                itemCurrencyEffectedViewsModelArrayList.add(new ItemCurrencyEffectedViewsModel(serviceNameValueTV,
                        servicePriceValueTV,
                        descrValueTV,
                        unitValueTV,
                        serviceQuantityValueTV,
                        amountValueTV,
                        discountValueTV,
                        taxValueTV,
                        totalValueTV));

                itemDescArrayList.add(itemDescModelArrayList.get(i).getValue());

                //Check the discount type for different types
                if (i < discountRadioModelArrayList.size()) {
                    itemDiscountTypeArraylist.add(discountRadioModelArrayList.get(i).getDiscountRadioVal());
                } else {
                    itemDiscountTypeArraylist.add("0");
                }

                //Saving the product tax values
                itemProductTaxArrayList.add(productTaxValuesModelArrayList.get(i).getProductTaxVal());
                // Appended in the same iteration as the row view, so the index of this total view
                // matches the row's index in calculatedItemLL.
                savedViews.add(totalValueTV);
                //Open the item editor for this line
                linearLayout1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        ViewGroup parentView = (ViewGroup) v.getParent();
                        int childCount = parentView.getChildCount();
                        childLayoutIndex = parentView.indexOfChild(v);
                        InvoiceItemsSavingModel invoiceItemsSavingModel;
                        if (currencyChangeCount > 1) {
                            // The clicked row is itself a child of calculatedItemLL, so this check
                            // always passes here. Once currencyChangeCount exceeds 1,
                            // invoiceItemsPriceChangeList is read, and it must then have an entry
                            // at this row's index.
                            if (calculatedItemLL.getChildCount() >= 1) {
                                invoiceItemsSavingModel = invoiceItemsPriceChangeList.get(childLayoutIndex);
                            } else {
                                invoiceItemsSavingModel = invoiceItemsSavingModelArrayList.get(childLayoutIndex);
                            }
                        } else {
                            invoiceItemsSavingModel = invoiceItemsSavingModelArrayList.get(childLayoutIndex);
                        }
                        //Send the invoiceitemSavingModel through gson parsing
                        String modelItemsStr = new Gson().toJson(invoiceItemsSavingModel);
                        CRMSharedPreferences.saveLineItemObjForUpdate(getActivity(), modelItemsStr);

                        Intent intent = new Intent(getActivity(), InvoiceItemsActivity.class);
                        startActivityForResult(intent, 100);

                    }
                });
            }
        }
    }

}
