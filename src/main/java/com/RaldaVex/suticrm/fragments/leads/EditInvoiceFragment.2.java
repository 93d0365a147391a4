package com.RaldaVex.suticrm.fragments.leads;
import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import com.RaldaVex.suticrm.R;
import com.RaldaVex.suticrm.acivities.InvoiceItemsActivity;
import com.RaldaVex.suticrm.models.invoice_models.EditInvoiceModel;
import com.RaldaVex.suticrm.models.invoice_models.InvoiceItemsSavingModel;
import com.RaldaVex.suticrm.models.invoice_models.ItemCurrencyEffectedViewsModel;
import com.RaldaVex.suticrm.models.invoice_models.ItemSavedValues;
import com.RaldaVex.suticrm.models.invoice_models.TaxCheckBoxModel;
import com.RaldaVex.suticrm.utils.CRMSharedPreferences;
import com.google.gson.Gson;
import java.util.ArrayList;

/**
 * Invoice editing screen that shows each line item as a row built in code inside calculatedItemLL.
 * Totals are recomputed after every add, edit or delete. Most per-item lists are indexed by the
 * row's position in calculatedItemLL.
 */
public class EditInvoiceFragment extends Fragment implements View.OnClickListener {

    TextView adjustmentTV, discountTV, subTotalTV, taxTV, grandTotalTV;
    LinearLayout calculatedItemLL;
    RelativeLayout plusImageRL, taxItemsRL;
    /**
     * Parsed with Float.valueOf after an edit. It must stay a numeric string; "0" is the value
     * that clears the update flag.
     */
    String currencyValue = "0";
    Spinner currencySpinner;
    String itemDiscountType;
    /**
     * invoiceItemsSavingModelArrayList holds the items as entered, one per row.
     * invoiceItemsPriceChangeList is read instead after more than one currency change.
     */
    ArrayList<InvoiceItemsSavingModel> invoiceItemsSavingModelArrayList, invoiceItemsPriceChangeList;
    ArrayList<String> itemProductTaxArrayList, itemDescArrayList, itemProductIdList, discountPercentageValList;
    ArrayList<String> itemDiscountTypeArraylist;
    /**
     * Holds each row's total TextView in row order. The subtotal is the sum of their texts.
     */
    ArrayList<View> savedViews;
    ArrayList<TaxCheckBoxModel> taxCheckBoxModelArrayList;
    ArrayList<ItemSavedValues> itemSavedValuesArrayList;
    ArrayList<ItemCurrencyEffectedViewsModel> itemCurrencyEffectedViewsModelArrayList;
    String itemProductTaxValue;
    /**
     * When true, the discount is recomputed as percentageSavedValue percent of the subtotal.
     * percentageSavedValue must then parse as a float.
     */
    boolean isPercentChecked = false;
    String percentageSavedValue = "";
    /**
     * true adds the adjustment to the total, false subtracts it.
     */
    boolean isAdjustPlusIcon = true;
    /**
     * Above 1, header clicks take the item from invoiceItemsPriceChangeList.
     */
    public int currencyChangeCount = 0;
    EditInvoiceModel editInvoiceDataModel;
    String selectedFinalTaxValue;
    View view = null;

    String url = "";

    /**
     * Overwritten by every row click before InvoiceItemsActivity starts, and used as the row index
     * when an edit result comes back.
     */
    int childLayoutIndex = 500;

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 100 is the code every row click uses to open InvoiceItemsActivity, so this
        // handles both newly added items and edited ones. The item itself comes back through
        // CRMSharedPreferences, not through the Intent data.
        if (requestCode == 100) {
            if (resultCode == Activity.RESULT_OK) {
                InvoiceItemsSavingModel invoiceItemsSavingModel = null;
                // The line item comes back as JSON in a shared preference. It is removed after
                // reading so a later result does not pick up the same item again. When the
                // preference is empty the model stays null.
                if (!(CRMSharedPreferences.getLineItemsObj(getActivity()).isEmpty())) {
                    String lineitemStr = CRMSharedPreferences.getLineItemsObj(getActivity());
                    Gson gson = new Gson();
                    invoiceItemsSavingModel = gson.fromJson(lineitemStr, InvoiceItemsSavingModel.class);
                    CRMSharedPreferences.removeLineItemsObj(getActivity());
                }
                // The discount type preference is cleared once read. When it is empty,
                // itemDiscountType keeps the value from an earlier result.
                if (!CRMSharedPreferences.getDiscountRadioType(getActivity()).isEmpty()) {
                    itemDiscountType = CRMSharedPreferences.getDiscountRadioType(getActivity());
                    CRMSharedPreferences.removeDiscountRadioType(getActivity());
                }
                // Unlike the line item and discount type, the product tax preference is not
                // removed here. The same value is read again on every later result until something
                // else changes it.
                if (!(CRMSharedPreferences.getItemProductTax(getActivity())).isEmpty()) {
                    itemProductTaxValue = CRMSharedPreferences.getItemProductTax(getActivity());
                }

                final LinearLayout linearLayout = new LinearLayout(getActivity());

                linearLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The row's position in calculatedItemLL is stored in childLayoutIndex.
                        // The next result with the update flag set replaces the row at that
                        // position.
                        ViewGroup vg = (ViewGroup) view.getParent();
                        childLayoutIndex = vg.indexOfChild(view);
                        int totalChildCount = vg.getChildCount();
                        InvoiceItemsSavingModel invoiceItemsSavingModel = null;
                        // Both branches read invoiceItemsSavingModelArrayList, so a click on the
                        // row body always reopens the item from that list whatever
                        // currencyChangeCount is.
                        if (currencyChangeCount > 1 && calculatedItemLL.getChildCount() >= 1) {
                            invoiceItemsSavingModel = invoiceItemsSavingModelArrayList.get(childLayoutIndex);
                        } else {
                            invoiceItemsSavingModel = invoiceItemsSavingModelArrayList.get(childLayoutIndex);
                        }
                        Gson gson = new Gson();
                        String listpricestring = gson.toJson(invoiceItemsSavingModel);

                        // The item goes to InvoiceItemsActivity as JSON in a shared preference,
                        // not as an Intent extra.
                        CRMSharedPreferences.saveLineItemObjForUpdate(getActivity(), listpricestring);

                        Intent invoiceintent = new Intent(getActivity(), InvoiceItemsActivity.class);
                        startActivityForResult(invoiceintent, 100);
                    }
                });

                LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                linearLayout.setLayoutParams(layoutparams);
                linearLayout.setOrientation(LinearLayout.VERTICAL);

                // The update flag means this result edits the row at childLayoutIndex rather than
                // adding a new row. It is the index a row click stored before it started
                // InvoiceItemsActivity.
                boolean isUpdateClick = CRMSharedPreferences.getUpdateClick(getActivity());
                currencySpinner.setEnabled(true);
                // rows other than the first one also get a delete icon in their header
                if (calculatedItemLL.getChildCount() >= 1 && (isUpdateClick != true || childLayoutIndex >= 1)) {

                    // This branch runs when at least one row exists and the result is either a new
                    // row or an edit of a row at index 1 or later. The first row (no rows yet, or
                    // an edit at index 0) is built in the else branch below without a delete icon.
                    RelativeLayout relativeLayout = new RelativeLayout(getActivity());
                    RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);

                    relativeLayout.setLayoutParams(relativeLayoutParams);
                    relativeLayout.setId(1);

                    ImageView plusImg = new ImageView(getActivity());
                    plusImg.setId(2);
                    RelativeLayout.LayoutParams pluslayoutParams = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.WRAP_CONTENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);

                    pluslayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 1);
                    pluslayoutParams.setMargins(10, 0, 0, 0);
                    plusImg.setLayoutParams(pluslayoutParams);
                    plusImg.setBackgroundResource(R.drawable.plus_icon);
                    // A click on the header walks up two parents (header, row, calculatedItemLL)
                    // to find the row index.
                    relativeLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ViewGroup vg = (ViewGroup) view.getParent();
                            ViewGroup vg2 = (ViewGroup) vg.getParent();
                            childLayoutIndex = vg2.indexOfChild(vg);
                            InvoiceItemsSavingModel invoiceItemsSavingModel = null;
                            // After more than one currency change the item is taken from
                            // invoiceItemsPriceChangeList instead of the list of items as entered.
                            if (currencyChangeCount > 1) {
                                invoiceItemsSavingModel = invoiceItemsPriceChangeList.get(childLayoutIndex);
                            } else {
                                invoiceItemsSavingModel = invoiceItemsSavingModelArrayList.get(childLayoutIndex);
                            }
                            Gson gson = new Gson();
                            String listpricestring = gson.toJson(invoiceItemsSavingModel);

                            CRMSharedPreferences.saveLineItemObjForUpdate(getActivity(), listpricestring);

                            Intent invoiceintent = new Intent(getActivity(), InvoiceItemsActivity.class);
                            startActivityForResult(invoiceintent, 100);
                        }
                    });

                    ImageView deleteImage = new ImageView(getActivity());
                    deleteImage.setBackgroundResource(R.drawable.delete_icon);
                    RelativeLayout.LayoutParams deleteLayoutParams = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.WRAP_CONTENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);
                    pluslayoutParams.setMargins(10, 0, 0, 0);
                    deleteLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    deleteImage.setLayoutParams(deleteLayoutParams);
                    relativeLayout.addView(deleteImage);

                    deleteImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Walks up from the delete icon to header RelativeLayout, then the row
                            // LinearLayout, then calculatedItemLL. The row's position there is the
                            // index removed from the lists below.
                            RelativeLayout relativeLayout = (RelativeLayout) v.getParent();
                            ViewGroup parentView = (ViewGroup) relativeLayout.getParent();
                            ViewGroup itemMainView = (ViewGroup) parentView.getParent();
                            int index = itemMainView.indexOfChild(parentView);
                            // The same index is removed from each of these lists and from
                            // calculatedItemLL, so the entry at that index and the row on screen
                            // go together.
                            itemDescArrayList.remove(index);
                            invoiceItemsSavingModelArrayList.remove(index);
                            discountPercentageValList.remove(index);
                            itemProductIdList.remove(index);
                            savedViews.remove(index);
                            calculatedItemLL.removeViewAt(index);

                            // The subtotal is rebuilt from the total TextViews left in savedViews,
                            // so the deleted row no longer counts. Each text must be a plain
                            // decimal that Float.valueOf accepts, or NumberFormatException is
                            // thrown.
                            Float subTotalValue = 0.0f;
                            for (int i = 0; i < savedViews.size(); i++) {
                                TextView countTextView = (TextView) savedViews.get(i);
                                String textCount = countTextView.getText().toString();
                                Float getTextValue = Float.valueOf(textCount);
                                subTotalValue = subTotalValue + getTextValue;
                            }

                            subTotalTV.setText(String.format("%.2f", subTotalValue));
                            Float totalAmount, adjustAmount, taxTotalAmount;
                            // A percentage discount is recomputed from the new subtotal, e.g. 10
                            // percent of 250.00 gives 25.00. A fixed discount is left as it is in
                            // discountTV.
                            if (isPercentChecked) {
                                Float discountPer = (Float.valueOf(percentageSavedValue) / 100) * Float.valueOf(subTotalTV.getText().toString());
                                discountTV.setText(String.format("%.2f", discountPer));
                            }
                            totalAmount = (Float.valueOf(subTotalTV.getText().toString())) - Float.valueOf(discountTV.getText().toString());
                            // An empty adjustment counts as 0. Otherwise the text must parse as a
                            // float.
                            if ((adjustmentTV.getText().toString()).isEmpty()) {
                                adjustAmount = 0.0f;
                            } else {
                                adjustAmount = Float.valueOf(adjustmentTV.getText().toString());
                            }
                            selectedFinalTaxValue = editInvoiceDataModel.getSelectedFinalTaxValues();
                            // A non-empty selected final tax hides taxItemsRL, which also skips
                            // the taxTV subtraction below.
                            if (!selectedFinalTaxValue.isEmpty()) {
                                taxItemsRL.setVisibility(View.GONE);
                            }
                            Float tax = 0.0f;
                            if (taxItemsRL.getVisibility() == View.VISIBLE) {
                                // (x / 100) * 100 gives back the taxTV value, e.g. 12.5 stays
                                // 12.5. It is taken off totalAmount only while taxItemsRL is
                                // visible.
                                tax = (Float.valueOf(taxTV.getText().toString()) / 100) * 100;
                                totalAmount = totalAmount - tax;
                            }
                            Float discountWithAdjust, netProfitAmount;
                            // With the plus icon the adjustment is added, otherwise subtracted.
                            // For example, 225.00 with adjustment 5 gives 230.00 or 220.00.
                            if (isAdjustPlusIcon) {
                                discountWithAdjust = totalAmount + adjustAmount;
                            } else {
                                discountWithAdjust = totalAmount - adjustAmount;
                            }
                            // The tax base is subtotal minus discount, without the adjustment. For
                            // example, 250.00 - 25.00 gives a base of 225.00.
                            netProfitAmount = Float.valueOf(subTotalTV.getText().toString()) - Float.valueOf(discountTV.getText().toString());
                            taxTotalAmount = 0.0f;
                            // Only tax rows whose view is visible count. Each one is its
                            // percentage of the base: 5 percent of 225.00 is 11.25, which is
                            // written into that tax row's TextView.
                            for (int i = 0; i < taxCheckBoxModelArrayList.size(); i++) {
                                TaxCheckBoxModel taxCheckBoxModel = taxCheckBoxModelArrayList.get(i);
                                if (taxCheckBoxModel.getTaxView().getVisibility() == View.VISIBLE) {
                                    TextView taxValueTV = (TextView) taxCheckBoxModelArrayList.get(i).getTaxValueView();
                                    Float customTaxAmount = (taxCheckBoxModel.getTaxPercentage() / 100) * netProfitAmount;
                                    taxTotalAmount = taxTotalAmount + customTaxAmount;
                                    taxValueTV.setText(String.format("%.2f", customTaxAmount));
                                }
                            }
                            // Example: base 225.00, adjustment +5, one visible 5 percent tax
                            // (taxItemsRL hidden) gives 225.00 + 5.00 + 11.25 = 241.25.
                            Float grandTotal = discountWithAdjust + taxTotalAmount;
                            grandTotalTV.setText(String.format("%.2f", grandTotal));

                        }
                    });

                    LinearLayout.LayoutParams nameLayoutParams = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT, 2);
                    LinearLayout nameLinearLayout = new LinearLayout(getActivity());
                    nameLinearLayout.setLayoutParams(nameLayoutParams);
                    nameLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
                    LinearLayout.LayoutParams subNameLayoutParams = new LinearLayout.LayoutParams(
                            0,
                            ViewGroup.LayoutParams.WRAP_CONTENT, 1);

                    TextView nametextView = new TextView(getActivity());
                    nametextView.setLayoutParams(subNameLayoutParams);
                    nametextView.setText("Name:");

                    TextView namevalueTextView = new TextView(getActivity());
                    namevalueTextView.setLayoutParams(subNameLayoutParams);
                    namevalueTextView.setText(invoiceItemsSavingModel.getItemName());

                    nameLinearLayout.addView(nametextView);
                    nameLinearLayout.addView(namevalueTextView);

                    LinearLayout.LayoutParams priceLayoutParams = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT, 2);
                    LinearLayout priceLinearLayout = new LinearLayout(getActivity());
                    priceLinearLayout.setLayoutParams(priceLayoutParams);
                    priceLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
                    LinearLayout.LayoutParams subPriceLayoutParams = new LinearLayout.LayoutParams(
                            0,
                            ViewGroup.LayoutParams.WRAP_CONTENT, 1);

                    TextView pricetextView = new TextView(getActivity());
                    pricetextView.setLayoutParams(subPriceLayoutParams);
                    pricetextView.setText("Price:");

                    TextView pricevalueTextView = new TextView(getActivity());
                    pricevalueTextView.setLayoutParams(subPriceLayoutParams);
                    // Rows other than the first show price, amount, discount, tax and total
                    // rounded with "%.2f". Each model string must parse as a float, or
                    // NumberFormatException is thrown.
                    Float price = Float.parseFloat(invoiceItemsSavingModel.getItemPrice());
                    pricevalueTextView.setText(String.format("%.2f", price));

                    priceLinearLayout.addView(pricetextView);
                    priceLinearLayout.addView(pricevalueTextView);

                    LinearLayout.LayoutParams quantityLayoutParams = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT, 2);
                    LinearLayout quantityLinearLayout = new LinearLayout(getActivity());
                    quantityLinearLayout.setLayoutParams(quantityLayoutParams);
                    quantityLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
                    LinearLayout.LayoutParams subQuantityLayoutParams = new LinearLayout.LayoutParams(
                            0,
                            ViewGroup.LayoutParams.WRAP_CONTENT, 1);
                    TextView quantitytextView = new TextView(getActivity());
                    quantitytextView.setLayoutParams(subQuantityLayoutParams);
                    quantitytextView.setText("Quantity:");

                    TextView quantityvalueTextView = new TextView(getActivity());
                    quantityvalueTextView.setLayoutParams(subQuantityLayoutParams);
                    quantityvalueTextView.setText(invoiceItemsSavingModel.getQuantity());

                    quantityLinearLayout.addView(quantitytextView);
                    quantityLinearLayout.addView(quantityvalueTextView);

                    LinearLayout.LayoutParams unitLayoutParams = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT, 2);
                    LinearLayout unitLinearLayout = new LinearLayout(getActivity());
                    unitLinearLayout.setLayoutParams(unitLayoutParams);
                    unitLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
                    LinearLayout.LayoutParams subUnitLayoutParams = new LinearLayout.LayoutParams(
                            0,
                            ViewGroup.LayoutParams.WRAP_CONTENT, 1);
                    TextView unittextView = new TextView(getActivity());
                    unittextView.setLayoutParams(subUnitLayoutParams);
                    unittextView.setText("Unit:");

                    TextView unitvalueTextView = new TextView(getActivity());
                    unitvalueTextView.setLayoutParams(subUnitLayoutParams);
                    unitvalueTextView.setText(invoiceItemsSavingModel.getUnit());

                    unitLinearLayout.addView(unittextView);
                    unitLinearLayout.addView(unitvalueTextView);


                    LinearLayout.LayoutParams amountLayoutParams = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT, 2);

                    LinearLayout amountLinearLayout = new LinearLayout(getActivity());
                    amountLinearLayout.setLayoutParams(amountLayoutParams);
                    amountLinearLayout.setOrientation(LinearLayout.HORIZONTAL);

                    LinearLayout.LayoutParams subamountLayoutParams = new LinearLayout.LayoutParams(
                            0,
                            ViewGroup.LayoutParams.WRAP_CONTENT, 1);

                    TextView amounttextView = new TextView(getActivity());
                    amounttextView.setLayoutParams(subamountLayoutParams);
                    amounttextView.setText("Amount:");

                    TextView amountvalueTextView = new TextView(getActivity());
                    amountvalueTextView.setLayoutParams(subamountLayoutParams);
                    amountvalueTextView.setText(String.format("%.2f", Float.parseFloat(invoiceItemsSavingModel.getItemAmount())));

                    amountLinearLayout.addView(amounttextView);
                    amountLinearLayout.addView(amountvalueTextView);

                    LinearLayout.LayoutParams discountLayoutParams = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT, 2);

                    LinearLayout discountLinearLayout = new LinearLayout(getActivity());
                    discountLinearLayout.setLayoutParams(discountLayoutParams);
                    discountLinearLayout.setOrientation(LinearLayout.HORIZONTAL);

                    LinearLayout.LayoutParams subDiscountLayoutParams = new LinearLayout.LayoutParams(
                            0,
                            ViewGroup.LayoutParams.WRAP_CONTENT, 1);

                    TextView discounttextView = new TextView(getActivity());
                    discounttextView.setLayoutParams(subDiscountLayoutParams);
                    discounttextView.setText("Discount:");

                    TextView discountvalueTextView = new TextView(getActivity());
                    discountvalueTextView.setLayoutParams(subDiscountLayoutParams);
                    discountvalueTextView.setText(String.format("%.2f", Float.parseFloat(invoiceItemsSavingModel.getDiscount())));

                    discountLinearLayout.addView(discounttextView);
                    discountLinearLayout.addView(discountvalueTextView);

                    LinearLayout.LayoutParams taxLayoutParams = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT, 2);

                    LinearLayout taxLinearLayout = new LinearLayout(getActivity());
                    taxLinearLayout.setLayoutParams(taxLayoutParams);
                    taxLinearLayout.setOrientation(LinearLayout.HORIZONTAL);

                    LinearLayout.LayoutParams subTaxLayoutParams = new LinearLayout.LayoutParams(
                            0,
                            ViewGroup.LayoutParams.WRAP_CONTENT, 1);

                    TextView taxtextView = new TextView(getActivity());
                    taxtextView.setLayoutParams(subTaxLayoutParams);
                    taxtextView.setText("Tax:");

                    TextView taxvalueTextView = new TextView(getActivity());
                    taxvalueTextView.setLayoutParams(subTaxLayoutParams);
                    taxvalueTextView.setText(String.format("%.2f", Float.parseFloat(invoiceItemsSavingModel.getTax())));

                    taxLinearLayout.addView(taxtextView);
                    taxLinearLayout.addView(taxvalueTextView);


                    LinearLayout.LayoutParams totalLayoutParams = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT, 2);

                    LinearLayout totalLinearLayout = new LinearLayout(getActivity());
                    totalLinearLayout.setLayoutParams(totalLayoutParams);
                    totalLinearLayout.setOrientation(LinearLayout.HORIZONTAL);

                    LinearLayout.LayoutParams subtotalLayoutParams = new LinearLayout.LayoutParams(
                            0,
                            ViewGroup.LayoutParams.WRAP_CONTENT, 1);

                    TextView totaltextView = new TextView(getActivity());
                    totaltextView.setLayoutParams(subtotalLayoutParams);
                    totaltextView.setText("Total:");

                    TextView totalvalueTextView = new TextView(getActivity());
                    totalvalueTextView.setLayoutParams(subtotalLayoutParams);
                    totalvalueTextView.setText(String.format("%.2f", Float.parseFloat(invoiceItemsSavingModel.getTotalRupees())));

                    // Runs before this row is attached and before its entries are added to
                    // savedViews and the lists below.
                    calculateGrandTotal();

                    totalLinearLayout.addView(totaltextView);
                    totalLinearLayout.addView(totalvalueTextView);

                    LinearLayout.LayoutParams decriptionLayoutParams = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT, 2);

                    LinearLayout descriptionLinearLayout = new LinearLayout(getActivity());
                    descriptionLinearLayout.setLayoutParams(decriptionLayoutParams);
                    descriptionLinearLayout.setOrientation(LinearLayout.HORIZONTAL);

                    LinearLayout.LayoutParams subDescriptionLayoutParams = new LinearLayout.LayoutParams(
                            0,
                            ViewGroup.LayoutParams.WRAP_CONTENT, 1);

                    TextView descriptiontextView = new TextView(getActivity());
                    descriptiontextView.setLayoutParams(subDescriptionLayoutParams);

                    // The label is set as a hint on a TextView with no text, so the hint shows as
                    // the label. When url contains the given API prefix the label reads "Batch
                    // code:", otherwise "Description:". With url left at "" it is always
                    // "Description:".
                    if (!url.isEmpty() && url.contains("https://crm.example/api/v1.0/")) {
                        descriptiontextView.setHint("Batch code:");
                    } else {
                        descriptiontextView.setHint("Description:");
                    }

                    TextView descriptionvalueTextView = new TextView(getActivity());
                    descriptionvalueTextView.setLayoutParams(subDescriptionLayoutParams);
                    descriptionvalueTextView.setText(invoiceItemsSavingModel.getItemDescription());

                    descriptionLinearLayout.addView(descriptiontextView);
                    descriptionLinearLayout.addView(descriptionvalueTextView);

                    TextView unitTV = new TextView(getActivity());
                    unitTV.setText(invoiceItemsSavingModel.getUnit());
                    boolean isUpdateClicked = CRMSharedPreferences.getUpdateClick(getActivity());
                    // Without the update flag the row is appended at the end. Its index is the
                    // previous child count, and each list below gets one entry at that same
                    // position.
                    if (isUpdateClicked != true) {

                        linearLayout.addView(relativeLayout);
                        linearLayout.addView(nameLinearLayout);
                        linearLayout.addView(priceLinearLayout);
                        linearLayout.addView(quantityLinearLayout);
                        linearLayout.addView(unitLinearLayout);
                        linearLayout.addView(amountLinearLayout);
                        linearLayout.addView(discountLinearLayout);
                        linearLayout.addView(taxLinearLayout);
                        linearLayout.addView(totalLinearLayout);
                        linearLayout.addView(descriptionLinearLayout);

                        calculatedItemLL.addView(linearLayout);

                        invoiceItemsSavingModelArrayList.add(invoiceItemsSavingModel);
                        itemDescArrayList.add(descriptionvalueTextView.getText().toString());
                        itemDiscountTypeArraylist.add(itemDiscountType);
                        itemProductTaxArrayList.add(itemProductTaxValue);
                        ItemCurrencyEffectedViewsModel itemCurrencyEffectedViewsModel = new ItemCurrencyEffectedViewsModel(namevalueTextView, pricevalueTextView,
                                descriptionvalueTextView, unitvalueTextView, quantityvalueTextView, amountvalueTextView, discountvalueTextView,
                                taxvalueTextView, totalvalueTextView);
                        itemCurrencyEffectedViewsModelArrayList.add(itemCurrencyEffectedViewsModel);
                        // itemDiscountType must be non-null here. Only a "percent" type (any case)
                        // stores the shown discount; any other type stores "0".
                        if (itemDiscountType.equalsIgnoreCase("percent")) {
                            discountPercentageValList.add(discountvalueTextView.getText().toString());
                        } else {
                            discountPercentageValList.add("0");
                        }
                        // The text of the quantity, discount, tax and total views is parsed back
                        // here, so each must already hold a plain decimal.
                        itemSavedValuesArrayList.add(new ItemSavedValues(Float.valueOf(invoiceItemsSavingModel.getItemPrice()), Float.valueOf(quantityvalueTextView.getText().toString()), Float.valueOf(invoiceItemsSavingModel.getItemPrice()),
                                Float.valueOf(discountvalueTextView.getText().toString()), Float.valueOf(taxvalueTextView.getText().toString()), Float.valueOf(totalvalueTextView.getText().toString())));
                        // A product id is appended only when its preference is non-empty, so
                        // itemProductIdList can hold fewer entries than there are rows.
                        if (!(CRMSharedPreferences.getIteProdcutId(getActivity()).isEmpty())) {
                            itemProductIdList.add(CRMSharedPreferences.getIteProdcutId(getActivity()));
                        }
                        // The total TextView itself is kept, not its value, so the subtotal loops
                        // read whatever text the view holds at that time.
                        savedViews.add(totalvalueTextView);

                        Float subTotalValue = 0.0f;
                        for (int i = 0; i < savedViews.size(); i++) {
                            TextView countTextView = (TextView) savedViews.get(i);
                            String textCount = countTextView.getText().toString();
                            Float getTextValue = Float.valueOf(textCount);
                            subTotalValue = subTotalValue + getTextValue;
                        }
                        subTotalTV.setText(String.format("%.2f", subTotalValue));
                        Float totalAmount, adjustAmount, taxTotalAmount;
                        if (isPercentChecked) {
                            Float discountPer = (Float.valueOf(percentageSavedValue) / 100) * Float.valueOf(subTotalTV.getText().toString());
                            discountTV.setText(String.format("%.2f", discountPer));
                        }
                        totalAmount = (Float.valueOf(subTotalTV.getText().toString())) - Float.valueOf(discountTV.getText().toString());
                        if ((adjustmentTV.getText().toString()).isEmpty()) {
                            adjustAmount = 0.0f;
                        } else adjustAmount = Float.valueOf(adjustmentTV.getText().toString());

                        selectedFinalTaxValue = editInvoiceDataModel.getSelectedFinalTaxValues();
                        if (!selectedFinalTaxValue.isEmpty()) {
                            taxItemsRL.setVisibility(View.GONE);
                        }
                        Float tax = 0.0f;
                        if (taxItemsRL.getVisibility() == View.VISIBLE) {
                            tax = (Float.valueOf(taxTV.getText().toString()) / 100) * 100;
                            totalAmount = totalAmount - tax;
                        }
                        Float discountWithAdjust, netProfitAmount;
                        if (isAdjustPlusIcon) {
                            discountWithAdjust = totalAmount + adjustAmount;
                        } else {
                            discountWithAdjust = totalAmount - adjustAmount;
                        }

                        netProfitAmount = Float.valueOf(subTotalTV.getText().toString()) - Float.valueOf(discountTV.getText().toString());
                        taxTotalAmount = 0.0f;
                        for (int i = 0; i < taxCheckBoxModelArrayList.size(); i++) {
                            TaxCheckBoxModel taxCheckBoxModel = taxCheckBoxModelArrayList.get(i);
                            if (taxCheckBoxModel.getTaxView().getVisibility() == View.VISIBLE) {
                                TextView taxValueTV = (TextView) taxCheckBoxModelArrayList.get(i).getTaxValueView();
                                Float customTaxAmount = (taxCheckBoxModel.getTaxPercentage() / 100) * netProfitAmount;
                                taxTotalAmount = taxTotalAmount + customTaxAmount;
                                taxValueTV.setText(String.format("%.2f", customTaxAmount));
                            }
                        }
                        Float grandTotal = discountWithAdjust + taxTotalAmount;
                        grandTotalTV.setText(String.format("%.2f", grandTotal));
                    } else {
                        // An edit removes the old row view and inserts the new one at the same
                        // index, so the other rows keep their positions.
                        calculatedItemLL.removeViewAt(childLayoutIndex);
                        linearLayout.addView(relativeLayout);
                        linearLayout.addView(nameLinearLayout);
                        linearLayout.addView(priceLinearLayout);
                        linearLayout.addView(quantityLinearLayout);
                        linearLayout.addView(unitLinearLayout);
                        linearLayout.addView(amountLinearLayout);
                        linearLayout.addView(discountLinearLayout);
                        linearLayout.addView(taxLinearLayout);
                        linearLayout.addView(totalLinearLayout);
                        linearLayout.addView(descriptionLinearLayout);
                        calculatedItemLL.addView(linearLayout, childLayoutIndex);

                        // The model at the edited index is replaced by removing it and adding the
                        // new one at the same index. The list length stays the same.
                        invoiceItemsSavingModelArrayList.remove(childLayoutIndex);
                        invoiceItemsSavingModelArrayList.add(childLayoutIndex, invoiceItemsSavingModel);

                        // These lists are replaced only when non-empty, so
                        // remove(childLayoutIndex) is not called on an empty list.
                        if (itemDiscountTypeArraylist != null && itemDiscountTypeArraylist.size() > 0) {
                            itemDiscountTypeArraylist.remove(childLayoutIndex);
                            itemDiscountTypeArraylist.add(childLayoutIndex, itemDiscountType);
                        }
                        if (itemDescArrayList != null && itemDescArrayList.size() > 0) {
                            itemDescArrayList.remove(childLayoutIndex);
                            itemDescArrayList.add(childLayoutIndex, descriptionvalueTextView.getText().toString());
                        }
                        if (itemProductTaxArrayList != null && itemProductTaxArrayList.size() > 0) {
                            itemProductTaxArrayList.remove(itemProductTaxValue);
                            itemProductTaxArrayList.add(childLayoutIndex, itemProductTaxValue);
                            itemCurrencyEffectedViewsModelArrayList.remove(childLayoutIndex);
                            itemCurrencyEffectedViewsModelArrayList.add(childLayoutIndex,
                                    new ItemCurrencyEffectedViewsModel(namevalueTextView, pricevalueTextView,
                                            descriptionvalueTextView, unitvalueTextView, quantityvalueTextView, amountvalueTextView,
                                            discountvalueTextView, taxvalueTextView, totalvalueTextView));
                        }


                        // The saved numeric values for the edited row are replaced in place,
                        // parsed from the view texts just set.
                        itemSavedValuesArrayList.remove(childLayoutIndex);
                        itemSavedValuesArrayList.add(childLayoutIndex, new ItemSavedValues(Float.valueOf(invoiceItemsSavingModel.getItemPrice()), Float.valueOf(quantityvalueTextView.getText().toString()), Float.valueOf(invoiceItemsSavingModel.getItemPrice()),
                                Float.valueOf(discountvalueTextView.getText().toString()), Float.valueOf(taxvalueTextView.getText().toString()), Float.valueOf(totalvalueTextView.getText().toString())));

                        if (!(CRMSharedPreferences.getIteProdcutId(getActivity()).isEmpty())) {
                            itemProductIdList.add(CRMSharedPreferences.getIteProdcutId(getActivity()));
                        }
                        if (itemDiscountType.equalsIgnoreCase("percent")) {
                            discountPercentageValList.add(childLayoutIndex, discountvalueTextView.getText().toString());
                        } else {
                            discountPercentageValList.add(childLayoutIndex, "0");
                        }
                        // The edited row's total view takes the old one's place before the
                        // subtotal is summed again.
                        savedViews.remove(childLayoutIndex);
                        savedViews.add(childLayoutIndex, totalvalueTextView);

                        Float subTotalValue = 0.0f;
                        for (int i = 0; i < savedViews.size(); i++) {
                            TextView countTextView = (TextView) savedViews.get(i);
                            String textCount = countTextView.getText().toString();
                            Float getTextValue = Float.valueOf(textCount);
                            subTotalValue = subTotalValue + getTextValue;
                        }
                        subTotalTV.setText(String.format("%.2f", subTotalValue));
                        Float totalAmount, adjustAmount, taxTotalAmount;
                        if (isPercentChecked) {
                            Float discountPer = (Float.valueOf(percentageSavedValue) / 100) * Float.valueOf(subTotalTV.getText().toString());
                            discountTV.setText(String.format("%.2f", discountPer));
                        }
                        totalAmount = (Float.valueOf(subTotalTV.getText().toString())) - Float.valueOf(discountTV.getText().toString());
                        if ((adjustmentTV.getText().toString()).isEmpty()) {
                            adjustAmount = 0.0f;
                        } else adjustAmount = Float.valueOf(adjustmentTV.getText().toString());

                        selectedFinalTaxValue = editInvoiceDataModel.getSelectedFinalTaxValues();
                        if (!selectedFinalTaxValue.isEmpty()) {
                            taxItemsRL.setVisibility(View.GONE);
                        }
                        Float tax = 0.0f;
                        if (taxItemsRL.getVisibility() == View.VISIBLE) {
                            tax = (Float.valueOf(taxTV.getText().toString()) / 100) * 100;
                            totalAmount = totalAmount - tax;
                        }
                        Float discountWithAdjust, netProfitAmount;
                        if (isAdjustPlusIcon) {
                            discountWithAdjust = totalAmount + adjustAmount;
                        } else {
                            discountWithAdjust = totalAmount - adjustAmount;
                        }

                        netProfitAmount = Float.valueOf(subTotalTV.getText().toString()) - Float.valueOf(discountTV.getText().toString());
                        taxTotalAmount = 0.0f;
                        for (int i = 0; i < taxCheckBoxModelArrayList.size(); i++) {
                            TaxCheckBoxModel taxCheckBoxModel = taxCheckBoxModelArrayList.get(i);
                            if (taxCheckBoxModel.getTaxView().getVisibility() == View.VISIBLE) {
                                TextView taxValueTV = (TextView) taxCheckBoxModelArrayList.get(i).getTaxValueView();
                                Float customTaxAmount = (taxCheckBoxModel.getTaxPercentage() / 100) * netProfitAmount;
                                taxTotalAmount = taxTotalAmount + customTaxAmount;
                                taxValueTV.setText(String.format("%.2f", customTaxAmount));
                            }
                        }

                        Float grandTotal = discountWithAdjust + taxTotalAmount;
                        grandTotalTV.setText(String.format("%.2f", grandTotal));

                    }
                    // currencyValue starts as "0". While it parses to 0 the update flag is cleared
                    // after an edit, so the next result is treated as a new row. With any other
                    // value the flag stays set.
                    if (Float.valueOf(currencyValue) == 0.0f) {
                        CRMSharedPreferences.removeUpdateClick(getActivity());
                    }

                } else {
                    // plusImageRL is a field and is replaced each time a first row is built, so it
                    // holds the header of the latest one.
                    plusImageRL = new RelativeLayout(getActivity());

                    RelativeLayout.LayoutParams plusDeleteLayoutParams = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);

                    plusImageRL.setLayoutParams(plusDeleteLayoutParams);

                    plusImageRL.setId(1);

                    ImageView plusImg = new ImageView(getActivity());
                    RelativeLayout.LayoutParams pluslayoutParams = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.WRAP_CONTENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);

                    pluslayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 1);
                    pluslayoutParams.setMargins(10, 0, 0, 0);
                    plusImg.setLayoutParams(pluslayoutParams);
                    plusImg.setBackgroundResource(R.drawable.plus_icon);
                    plusImageRL.setOnClickListener(this);

                    // This listener replaces the fragment set on the line above, since a view
                    // keeps only one click listener.
                    plusImageRL.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ViewGroup vg = (ViewGroup) view.getParent();
                            ViewGroup vg2 = (ViewGroup) vg.getParent();
                            // For the first row this index is normally 0.
                            childLayoutIndex = vg2.indexOfChild(vg);
                            InvoiceItemsSavingModel invoiceItemsSavingModel = null;
                            // The price-changed list is used only after more than one currency
                            // change and while at least one row exists.
                            if (currencyChangeCount > 1 && calculatedItemLL.getChildCount() >= 1) {
                                invoiceItemsSavingModel = invoiceItemsPriceChangeList.get(childLayoutIndex);
                            } else {
                                invoiceItemsSavingModel = invoiceItemsSavingModelArrayList.get(childLayoutIndex);
                            }
                            Gson gson = new Gson();
                            String listpricestring = gson.toJson(invoiceItemsSavingModel);

                            CRMSharedPreferences.saveLineItemObjForUpdate(getActivity(), listpricestring);

                            Intent invoiceintent = new Intent(getActivity(), InvoiceItemsActivity.class);
                            startActivityForResult(invoiceintent, 100);
                        }
                    });

                    LinearLayout.LayoutParams nameLayoutParams = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT, 2);
                    LinearLayout nameLinearLayout = new LinearLayout(getActivity());
                    nameLinearLayout.setLayoutParams(nameLayoutParams);
                    nameLinearLayout.setOrientation(LinearLayout.HORIZONTAL);


                    LinearLayout.LayoutParams subNameLayoutParams = new LinearLayout.LayoutParams(
                            0,
                            ViewGroup.LayoutParams.WRAP_CONTENT, 1);

                    TextView nametextView = new TextView(getActivity());
                    nametextView.setLayoutParams(subNameLayoutParams);
                    nametextView.setText("Name:");

                    TextView namevalueTextView = new TextView(getActivity());
                    namevalueTextView.setLayoutParams(subNameLayoutParams);
                    namevalueTextView.setText(invoiceItemsSavingModel.getItemName());

                    nameLinearLayout.addView(nametextView);
                    nameLinearLayout.addView(namevalueTextView);


                    LinearLayout.LayoutParams priceLayoutParams = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT, 2);
                    LinearLayout priceLinearLayout = new LinearLayout(getActivity());
                    priceLinearLayout.setLayoutParams(priceLayoutParams);
                    priceLinearLayout.setOrientation(LinearLayout.HORIZONTAL);

                    LinearLayout.LayoutParams subPriceLayoutParams = new LinearLayout.LayoutParams(
                            0,
                            ViewGroup.LayoutParams.WRAP_CONTENT, 1);

                    TextView pricetextView = new TextView(getActivity());
                    pricetextView.setLayoutParams(subPriceLayoutParams);
                    pricetextView.setText("Price:");

                    TextView pricevalueTextView = new TextView(getActivity());
                    pricevalueTextView.setLayoutParams(subPriceLayoutParams);
                    // The model strings are shown unchanged here. The itemSavedValuesArrayList
                    // entry below parses these texts, so they must be plain decimals.
                    pricevalueTextView.setText(invoiceItemsSavingModel.getItemPrice());

                    priceLinearLayout.addView(pricetextView);
                    priceLinearLayout.addView(pricevalueTextView);


                    LinearLayout.LayoutParams quantityLayoutParams = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT, 2);
                    LinearLayout quantityLinearLayout = new LinearLayout(getActivity());
                    quantityLinearLayout.setLayoutParams(quantityLayoutParams);
                    quantityLinearLayout.setOrientation(LinearLayout.HORIZONTAL);

                    LinearLayout.LayoutParams subQuantityLayoutParams = new LinearLayout.LayoutParams(
                            0,
                            ViewGroup.LayoutParams.WRAP_CONTENT, 1);

                    TextView quantitytextView = new TextView(getActivity());
                    quantitytextView.setLayoutParams(subQuantityLayoutParams);
                    quantitytextView.setText("Quantity:");

                    TextView quantityvalueTextView = new TextView(getActivity());
                    quantityvalueTextView.setLayoutParams(subQuantityLayoutParams);
                    quantityvalueTextView.setText(invoiceItemsSavingModel.getQuantity());

                    quantityLinearLayout.addView(quantitytextView);
                    quantityLinearLayout.addView(quantityvalueTextView);

                    LinearLayout.LayoutParams unitLayoutParams = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT, 2);
                    LinearLayout unitLinearLayout = new LinearLayout(getActivity());
                    unitLinearLayout.setLayoutParams(unitLayoutParams);
                    unitLinearLayout.setOrientation(LinearLayout.HORIZONTAL);

                    LinearLayout.LayoutParams subUnitLayoutParams = new LinearLayout.LayoutParams(
                            0,
                            ViewGroup.LayoutParams.WRAP_CONTENT, 1);

                    TextView unittextView = new TextView(getActivity());
                    unittextView.setLayoutParams(subUnitLayoutParams);
                    unittextView.setText("Unit:");

                    TextView unitvalueTextView = new TextView(getActivity());
                    unitvalueTextView.setLayoutParams(subUnitLayoutParams);
                    unitvalueTextView.setText(invoiceItemsSavingModel.getUnit());

                    unitLinearLayout.addView(unittextView);
                    unitLinearLayout.addView(unitvalueTextView);


                    LinearLayout.LayoutParams amountLayoutParams = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT, 2);

                    LinearLayout amountLinearLayout = new LinearLayout(getActivity());
                    amountLinearLayout.setLayoutParams(amountLayoutParams);
                    amountLinearLayout.setOrientation(LinearLayout.HORIZONTAL);

                    LinearLayout.LayoutParams subamountLayoutParams = new LinearLayout.LayoutParams(
                            0,
                            ViewGroup.LayoutParams.WRAP_CONTENT, 1);

                    TextView amounttextView = new TextView(getActivity());
                    amounttextView.setLayoutParams(subamountLayoutParams);
                    amounttextView.setText("Amount:");

                    TextView amountvalueTextView = new TextView(getActivity());
                    amountvalueTextView.setLayoutParams(subamountLayoutParams);
                    amountvalueTextView.setText(invoiceItemsSavingModel.getItemAmount());

                    amountLinearLayout.addView(amounttextView);
                    amountLinearLayout.addView(amountvalueTextView);

                    LinearLayout.LayoutParams discountLayoutParams = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT, 2);

                    LinearLayout discountLinearLayout = new LinearLayout(getActivity());
                    discountLinearLayout.setLayoutParams(discountLayoutParams);
                    discountLinearLayout.setOrientation(LinearLayout.HORIZONTAL);

                    LinearLayout.LayoutParams subDiscountLayoutParams = new LinearLayout.LayoutParams(
                            0,
                            ViewGroup.LayoutParams.WRAP_CONTENT, 1);

                    TextView discounttextView = new TextView(getActivity());
                    discounttextView.setLayoutParams(subDiscountLayoutParams);
                    discounttextView.setText("Discount:");

                    TextView discountvalueTextView = new TextView(getActivity());
                    discountvalueTextView.setLayoutParams(subDiscountLayoutParams);
                    discountvalueTextView.setText(invoiceItemsSavingModel.getDiscount());

                    discountLinearLayout.addView(discounttextView);
                    discountLinearLayout.addView(discountvalueTextView);

                    LinearLayout.LayoutParams taxLayoutParams = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT, 2);

                    LinearLayout taxLinearLayout = new LinearLayout(getActivity());
                    taxLinearLayout.setLayoutParams(taxLayoutParams);
                    taxLinearLayout.setOrientation(LinearLayout.HORIZONTAL);

                    LinearLayout.LayoutParams subTaxLayoutParams = new LinearLayout.LayoutParams(
                            0,
                            ViewGroup.LayoutParams.WRAP_CONTENT, 1);

                    TextView taxtextView = new TextView(getActivity());
                    taxtextView.setLayoutParams(subTaxLayoutParams);
                    taxtextView.setText("Tax:");

                    TextView taxvalueTextView = new TextView(getActivity());
                    taxvalueTextView.setLayoutParams(subTaxLayoutParams);
                    taxvalueTextView.setText(invoiceItemsSavingModel.getTax());

                    taxLinearLayout.addView(taxtextView);
                    taxLinearLayout.addView(taxvalueTextView);


                    LinearLayout.LayoutParams totalLayoutParams = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT, 2);

                    LinearLayout totalLinearLayout = new LinearLayout(getActivity());
                    totalLinearLayout.setLayoutParams(totalLayoutParams);
                    totalLinearLayout.setOrientation(LinearLayout.HORIZONTAL);

                    LinearLayout.LayoutParams subtotalLayoutParams = new LinearLayout.LayoutParams(
                            0,
                            ViewGroup.LayoutParams.WRAP_CONTENT, 1);

                    TextView totaltextView = new TextView(getActivity());
                    totaltextView.setLayoutParams(subtotalLayoutParams);
                    totaltextView.setText("Total:");

                    TextView totalvalueTextView = new TextView(getActivity());
                    totalvalueTextView.setLayoutParams(subtotalLayoutParams);
                    totalvalueTextView.setText(invoiceItemsSavingModel.getTotalRupees());

                    totalLinearLayout.addView(totaltextView);
                    totalLinearLayout.addView(totalvalueTextView);

                    LinearLayout.LayoutParams decriptionLayoutParams = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT, 2);

                    LinearLayout descriptionLinearLayout = new LinearLayout(getActivity());
                    descriptionLinearLayout.setLayoutParams(decriptionLayoutParams);
                    descriptionLinearLayout.setOrientation(LinearLayout.HORIZONTAL);

                    LinearLayout.LayoutParams subDescriptionLayoutParams = new LinearLayout.LayoutParams(
                            0,
                            ViewGroup.LayoutParams.WRAP_CONTENT, 1);

                    TextView descriptiontextView = new TextView(getActivity());
                    descriptiontextView.setLayoutParams(subDescriptionLayoutParams);

                    if (!url.isEmpty() && url.contains("https://crm.example/api/v1.0/")) {
                        descriptiontextView.setHint("Batch code:");
                    } else {
                        descriptiontextView.setHint("Description:");
                    }

                    TextView descriptionvalueTextView = new TextView(getActivity());
                    descriptionvalueTextView.setLayoutParams(subDescriptionLayoutParams);
                    descriptionvalueTextView.setText(invoiceItemsSavingModel.getItemDescription());

                    descriptionLinearLayout.addView(descriptiontextView);
                    descriptionLinearLayout.addView(descriptionvalueTextView);

                    boolean isUpdateClicked = CRMSharedPreferences.getUpdateClick(getActivity());
                    if (isUpdateClicked != true) {

                        linearLayout.addView(plusImageRL);
                        linearLayout.addView(nameLinearLayout);
                        linearLayout.addView(priceLinearLayout);
                        linearLayout.addView(quantityLinearLayout);
                        linearLayout.addView(unitLinearLayout);
                        linearLayout.addView(amountLinearLayout);
                        linearLayout.addView(discountLinearLayout);
                        linearLayout.addView(taxLinearLayout);
                        linearLayout.addView(totalLinearLayout);
                        linearLayout.addView(descriptionLinearLayout);

                        calculatedItemLL.addView(linearLayout);

                        // Same order as the other append path: one entry per list at the new row's
                        // index.
                        itemDescArrayList.add(descriptionvalueTextView.getText().toString());
                        invoiceItemsSavingModelArrayList.add(invoiceItemsSavingModel);
                        itemDiscountTypeArraylist.add(itemDiscountType);
                        itemProductTaxArrayList.add(itemProductTaxValue);
                        itemCurrencyEffectedViewsModelArrayList.add(new ItemCurrencyEffectedViewsModel(namevalueTextView, pricevalueTextView,
                                descriptionvalueTextView, unitvalueTextView, quantityvalueTextView, amountvalueTextView,
                                discountvalueTextView, taxvalueTextView, totalvalueTextView));
                        itemSavedValuesArrayList.add(new ItemSavedValues(Float.valueOf(pricevalueTextView.getText().toString()), Float.valueOf(quantityvalueTextView.getText().toString()), Float.valueOf(amountvalueTextView.getText().toString()),
                                Float.valueOf(discountvalueTextView.getText().toString()), Float.valueOf(taxvalueTextView.getText().toString()), Float.valueOf(totalvalueTextView.getText().toString())));
                        if (!(CRMSharedPreferences.getIteProdcutId(getActivity()).isEmpty())) {
                            itemProductIdList.add(CRMSharedPreferences.getIteProdcutId(getActivity()));
                        }
                        // itemDiscountType must be non-null. Only a "percent" type keeps the shown
                        // discount; any other type stores "0".
                        if (itemDiscountType.equalsIgnoreCase("percent")) {
                            discountPercentageValList.add(discountvalueTextView.getText().toString());
                        } else {
                            discountPercentageValList.add("0");
                        }

                        savedViews.add(totalvalueTextView);

                        Float subTotalValue = 0.0f;
                        for (int i = 0; i < savedViews.size(); i++) {
                            TextView countTextView = (TextView) savedViews.get(i);
                            String textCount = countTextView.getText().toString();
                            Float getTextValue = Float.valueOf(textCount);
                            subTotalValue = subTotalValue + getTextValue;
                        }
                        // Float.toString is used here, not "%.2f", so a subtotal of 250.5 shows as
                        // "250.5". It is parsed back below with Float.valueOf.
                        subTotalTV.setText(subTotalValue.toString());
                        Float totalAmount, adjustAmount, taxTotalAmount;
                        if (isPercentChecked) {
                            Float discountPer = (Float.valueOf(percentageSavedValue) / 100) * Float.valueOf(subTotalTV.getText().toString());
                            discountTV.setText(String.format("%.2f", discountPer));
                        }
                        totalAmount = (Float.valueOf(subTotalTV.getText().toString())) - Float.valueOf(discountTV.getText().toString());
                        if ((adjustmentTV.getText().toString()).isEmpty()) {
                            adjustAmount = 0.0f;
                        } else {
                            // Commas are stripped before parsing, so "1,250.50" becomes 1250.5.
                            // Without this, Float.valueOf would throw on the grouping comma.
                            String strValue = adjustmentTV.getText().toString();
                            if (!strValue.isEmpty() && strValue.contains(",")) {
                                strValue = strValue.replace(",", "");
                            }
                            adjustAmount = Float.valueOf(strValue);
                        }

                        selectedFinalTaxValue = editInvoiceDataModel.getSelectedFinalTaxValues();
                        if (!selectedFinalTaxValue.isEmpty()) {
                            taxItemsRL.setVisibility(View.GONE);
                        }
                        Float tax = 0.0f;
                        if (taxItemsRL.getVisibility() == View.VISIBLE) {
                            tax = (Float.valueOf(taxTV.getText().toString()) / 100) * 100;
                            totalAmount = totalAmount - tax;
                        }
                        Float discountWithAdjust, netProfitAmount;
                        if (isAdjustPlusIcon) {
                            discountWithAdjust = totalAmount + adjustAmount;
                        } else {
                            discountWithAdjust = totalAmount - adjustAmount;
                        }

                        netProfitAmount = Float.valueOf(subTotalTV.getText().toString()) - Float.valueOf(discountTV.getText().toString());
                        taxTotalAmount = 0.0f;
                        for (int i = 0; i < taxCheckBoxModelArrayList.size(); i++) {
                            TaxCheckBoxModel taxCheckBoxModel = taxCheckBoxModelArrayList.get(i);
                            if (taxCheckBoxModel.getTaxView().getVisibility() == View.VISIBLE) {
                                TextView taxValueTV = (TextView) taxCheckBoxModelArrayList.get(i).getTaxValueView();
                                Float customTaxAmount = (taxCheckBoxModel.getTaxPercentage() / 100) * netProfitAmount;
                                taxTotalAmount = taxTotalAmount + customTaxAmount;
                                taxValueTV.setText(String.format("%.2f", customTaxAmount));
                            }
                        }
                        Float grandTotal = discountWithAdjust + taxTotalAmount;
                        grandTotalTV.setText(String.format("%.2f", grandTotal));
                    } else {
                        // In this path the update flag is cleared on every edit, not only when
                        // currencyValue is 0.
                        CRMSharedPreferences.removeUpdateClick(getActivity());
                        calculatedItemLL.removeViewAt(childLayoutIndex);

                        linearLayout.addView(plusImageRL);
                        linearLayout.addView(nameLinearLayout);
                        linearLayout.addView(priceLinearLayout);
                        linearLayout.addView(quantityLinearLayout);
                        linearLayout.addView(unitLinearLayout);
                        linearLayout.addView(amountLinearLayout);
                        linearLayout.addView(discountLinearLayout);
                        linearLayout.addView(taxLinearLayout);
                        linearLayout.addView(totalLinearLayout);
                        linearLayout.addView(descriptionLinearLayout);
                        calculatedItemLL.addView(linearLayout, childLayoutIndex);

                        // The first row's model is replaced at childLayoutIndex, keeping the list
                        // the same length.
                        invoiceItemsSavingModelArrayList.remove(childLayoutIndex);
                        invoiceItemsSavingModelArrayList.add(childLayoutIndex, invoiceItemsSavingModel);

                        if (itemDiscountTypeArraylist != null && itemDiscountTypeArraylist.size() > 0) {
                            itemDiscountTypeArraylist.remove(childLayoutIndex);
                            itemDiscountTypeArraylist.add(childLayoutIndex, itemDiscountType);
                        }
                        if (itemDescArrayList != null && itemDescArrayList.size() > 0) {
                            itemDescArrayList.remove(childLayoutIndex);
                            itemDescArrayList.add(childLayoutIndex, descriptionvalueTextView.getText().toString());
                        }
                        if (itemProductTaxArrayList != null && itemProductTaxArrayList.size() > 0) {
                            itemProductTaxArrayList.remove(itemProductTaxValue);
                            itemProductTaxArrayList.add(childLayoutIndex, itemProductTaxValue);
                        }
                        itemCurrencyEffectedViewsModelArrayList.remove(childLayoutIndex);
                        itemCurrencyEffectedViewsModelArrayList.add(childLayoutIndex, new ItemCurrencyEffectedViewsModel(namevalueTextView, pricevalueTextView,
                                descriptionvalueTextView, unitvalueTextView, quantityvalueTextView, amountvalueTextView,
                                discountvalueTextView, taxvalueTextView, totalvalueTextView));

                        if (itemDiscountType.equalsIgnoreCase("percent")) {
                            discountPercentageValList.add(childLayoutIndex, discountvalueTextView.getText().toString());
                        } else {
                            discountPercentageValList.add("0");
                        }
                        itemSavedValuesArrayList.remove(childLayoutIndex);
                        itemSavedValuesArrayList.add(childLayoutIndex, new ItemSavedValues(Float.valueOf(pricevalueTextView.getText().toString()), Float.valueOf(quantityvalueTextView.getText().toString()), Float.valueOf(amountvalueTextView.getText().toString()),
                                Float.valueOf(discountvalueTextView.getText().toString()), Float.valueOf(taxvalueTextView.getText().toString()), Float.valueOf(totalvalueTextView.getText().toString())));
                        if (!(CRMSharedPreferences.getIteProdcutId(getActivity()).isEmpty())) {
                            itemProductIdList.add(childLayoutIndex, CRMSharedPreferences.getIteProdcutId(getActivity()));
                        }

                        // The first row's total view is swapped in place before the subtotal is
                        // summed again.
                        savedViews.remove(childLayoutIndex);
                        savedViews.add(childLayoutIndex, totalvalueTextView);
                        Float subTotalValue = 0.0f;
                        for (int i = 0; i < savedViews.size(); i++) {
                            TextView countTextView = (TextView) savedViews.get(i);
                            String textCount = countTextView.getText().toString();
                            Float getTextValue = Float.valueOf(textCount);
                            subTotalValue = subTotalValue + getTextValue;
                        }
                        subTotalTV.setText(String.format("%.2f", subTotalValue));
                        Float totalAmount, adjustAmount, taxTotalAmount;
                        if (isPercentChecked) {
                            Float discountPer = (Float.valueOf(percentageSavedValue) / 100) * Float.valueOf(subTotalTV.getText().toString());
                            discountTV.setText(String.format("%.2f", discountPer));
                        }
                        totalAmount = (Float.valueOf(subTotalTV.getText().toString())) - Float.valueOf(discountTV.getText().toString());

                        if ((adjustmentTV.getText().toString()).isEmpty()) {
                            adjustAmount = 0.0f;
                        } else {
                            // As in the append path, commas are removed so a grouped amount like
                            // "2,000" parses as 2000.
                            String strValue = adjustmentTV.getText().toString();
                            if (!strValue.isEmpty() && strValue.contains(",")) {
                                strValue = strValue.replace(",", "");
                            }
                            adjustAmount = Float.valueOf(strValue);
                        }

                        selectedFinalTaxValue = editInvoiceDataModel.getSelectedFinalTaxValues();
                        if (!selectedFinalTaxValue.isEmpty()) {
                            taxItemsRL.setVisibility(View.GONE);
                        }
                        Float tax = 0.0f;
                        if (taxItemsRL.getVisibility() == View.VISIBLE) {
                            tax = (Float.valueOf(taxTV.getText().toString()) / 100) * 100;
                            totalAmount = totalAmount - tax;
                        }
                        Float discountWithAdjust, netProfitAmount;
                        if (isAdjustPlusIcon) {
                            discountWithAdjust = totalAmount + adjustAmount;
                        } else {
                            discountWithAdjust = totalAmount - adjustAmount;
                        }

                        netProfitAmount = Float.valueOf(subTotalTV.getText().toString()) - Float.valueOf(discountTV.getText().toString());
                        taxTotalAmount = 0.0f;
                        for (int i = 0; i < taxCheckBoxModelArrayList.size(); i++) {
                            TaxCheckBoxModel taxCheckBoxModel = taxCheckBoxModelArrayList.get(i);
                            if (taxCheckBoxModel.getTaxView().getVisibility() == View.VISIBLE) {
                                TextView taxValueTV = (TextView) taxCheckBoxModelArrayList.get(i).getTaxValueView();
                                Float customTaxAmount = (taxCheckBoxModel.getTaxPercentage() / 100) * netProfitAmount;
                                taxTotalAmount = taxTotalAmount + customTaxAmount;
                                taxValueTV.setText(String.format("%.2f", customTaxAmount));
                            }
                        }
                        Float grandTotal = discountWithAdjust + taxTotalAmount;
                        grandTotalTV.setText(String.format("%.2f", grandTotal));
                    }
                }
            }
        }
    }
}
