package com.RaldaVex.suticrm.acivities;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.RaldaVex.suticrm.R;
import com.RaldaVex.suticrm.models.invoice_models.DiscountAmountModel;
import com.RaldaVex.suticrm.models.invoice_models.DiscountRadioModel;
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
import com.RaldaVex.suticrm.models.offline_create_models.InvoiceOffLineItemsModel;
import com.RaldaVex.suticrm.sqlite.OfflineDB;
import com.RaldaVex.suticrm.utils.CRMSharedPreferences;
import com.google.gson.Gson;
import java.util.ArrayList;
import org.json.JSONException;

/**
 * Invoice creation screen. It can rebuild its line items and totals from an invoice response
 * stored in OfflineDB, and opens InvoiceItemsActivity to edit a single row.
 */
public class CreateNewInvoiceActivity extends AppCompatActivity implements View.OnClickListener {
    TextView subTotalTV, discountTV, taxTV, adjustmentTV, grandTotalTV;
    LinearLayout calculatedItemLL;
    /**
     * Entries in this list and the others below are added once per row, in row order. The row
     * click and delete handlers index them by the row's child position in calculatedItemLL.
     */
    ArrayList<InvoiceItemsSavingModel> invoiceItemsPriceChangeList;
    ArrayList<InvoiceItemsSavingModel> invoiceItemsSavingModelArrayList;
    ArrayList<ItemSavedValues> itemSavedValuesArrayList;
    ArrayList<ItemCurrencyEffectedViewsModel> itemCurrencyEffectedViewsModelArrayList;
    /**
     * Holds the "Item Total" value TextView of each row. Deleting a row re-sums the text of these
     * views to get the new sub total.
     */
    ArrayList<View> savedViews;
    ArrayList<TaxCheckBoxModel> taxCheckBoxModelArrayList;

    ArrayList<String> itemDescArrayList;
    ArrayList<String> itemDiscountTypeArraylist;
    ArrayList<String> itemProductTaxArrayList;
    ArrayList<String> itemProductIdList;
    /**
     * Holds "0" for rows whose discount type is "direct" or "noDiscount". For other types it holds
     * the row's displayed discount text.
     */
    ArrayList<String> discountPercentageValList;

    ImageView adjustmentPlusIcon, adjustmentMinusIcon;
    RelativeLayout taxItemsRL;

    /**
     * When this is above 1, clicking a row after the first reads the row from
     * invoiceItemsPriceChangeList instead of invoiceItemsSavingModelArrayList.
     */
    public int currencyChangeCount = 0;
    /**
     * This is parsed with Float.valueOf when a row is deleted while isPercentChecked is true. In
     * that case it must hold a number, and an empty string throws NumberFormatException.
     */
    String percentageSavedValue = "";
    String offAccountId="";
    OfflineDB offlineDB;
    RelativeLayout  plusImageRL;
    View view=null;
    int childLayoutIndex=500;
    /**
     * isAdjustPlusIcon starts true, so the adjustment is added to the total until a stored invoice
     * or the user selects minus.
     */
    boolean isAdjustPlusIcon=true,isAdjustMinusIcon,isPercentChecked;

    // Builds the line-item views of the stored offline invoice and shows its saved totals.
    public void addDefaultLineItems()
    {
        InvoiceOffLineItemsModel invoiceOffLineItemsModel = null;
        if (offAccountId!=null&&!offAccountId.isEmpty()&&offlineDB.isInvoiceRecordPresent(Integer.valueOf(offAccountId)) > 0) {
            String invoiceResp = offlineDB.getCreateInvoiceResponseDataById(Integer.valueOf(offAccountId)).getCreateInvoiceResponse();
            // A JSONException is only printed. The model stays null, and the check below ends the
            // method.
            try {
                invoiceOffLineItemsModel = new InvoiceOffLineItemsModel(invoiceResp);
                ArrayList<ProductNameValModel> productNameValModelArrayList = invoiceOffLineItemsModel.getProductNameValModelArrayList();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (invoiceOffLineItemsModel == null) {
            return;
        }
        // Every list below is read with get(i) for each product name. Each one must therefore be
        // at least as long as the product name list, or IndexOutOfBoundsException stops the build
        // partway.
        ArrayList<ProductNameValModel> productNameValModelArrayList = invoiceOffLineItemsModel.getProductNameValModelArrayList();
        ArrayList<ItemDescModel> itemDescModelArrayList = invoiceOffLineItemsModel.getItemDescModelArrayList();
        ArrayList<PriceValueModel> priceValueModelArrayList = invoiceOffLineItemsModel.getPriceValueModelArrayList();
        ArrayList<QuantityValModel> quantityValModelArrayList = invoiceOffLineItemsModel.getQuantityValModelArrayList();
        ArrayList<UsageUnitModel> usageUnitModelArrayList = invoiceOffLineItemsModel.getUsageUnitModelArrayList();
        ArrayList<DiscountAmountModel> discountAmountModelArrayList = invoiceOffLineItemsModel.getDiscountAmountModelArrayList();
        ArrayList<TaxValueModel> taxValueModelArrayList = invoiceOffLineItemsModel.getTaxValueModelArrayList();
        ArrayList<NetTotValModel> netTotValModelArrayList = invoiceOffLineItemsModel.getNetTotValModelArrayList();
        ArrayList<ProductTaxValuesModel> productTaxValuesModelArrayList = invoiceOffLineItemsModel.getProductTaxValuesModelArrayList();
        ArrayList<DiscountRadioModel> discountRadioModelArrayList = invoiceOffLineItemsModel.getDiscountRadioModelArrayList();
        ArrayList<ProdDetValModel> prodDetValModelArrayList = invoiceOffLineItemsModel.getProdDetValModelArrayList();

        // The first stored item is built without a delete icon. Its header layout is kept in the
        // plusImageRL field. Every later item gets a delete icon in its header.
        for (int i = 0; i < productNameValModelArrayList.size(); i++) {
            if (i == 0) {
                LinearLayout mainLL = new LinearLayout(CreateNewInvoiceActivity.this);
                LinearLayout.LayoutParams mainParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                mainLL.setLayoutParams(mainParams);
                mainLL.setOrientation(LinearLayout.VERTICAL);

                plusImageRL = new RelativeLayout(CreateNewInvoiceActivity.this);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                plusImageRL.setLayoutParams(layoutParams);
                plusImageRL.setId(1);

                // The product id is appended in the same row order as the other per-row lists, so
                // it can be removed by the same position on delete.
                itemProductIdList.add(prodDetValModelArrayList.get(i).getValue());

                LinearLayout itemNameLL = new LinearLayout(CreateNewInvoiceActivity.this);
                LinearLayout.LayoutParams mainParams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 2.0f);
                itemNameLL.setLayoutParams(mainParams1);
                itemNameLL.setOrientation(LinearLayout.HORIZONTAL);

                //name
                TextView productNameTV = new TextView(CreateNewInvoiceActivity.this);
                LinearLayout.LayoutParams params6 = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
                productNameTV.setLayoutParams(params6);
                productNameTV.setText("Item Name:");

                TextView productNameVlTV = new TextView(CreateNewInvoiceActivity.this);
                productNameVlTV.setLayoutParams(params6);
                productNameVlTV.setText(productNameValModelArrayList.get(i).getProductValue());

                itemNameLL.addView(productNameTV);
                itemNameLL.addView(productNameVlTV);

                //price
                LinearLayout itemPriceLL = new LinearLayout(CreateNewInvoiceActivity.this);
                LinearLayout.LayoutParams mainParams2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 2.0f);
                itemPriceLL.setLayoutParams(mainParams2);
                itemPriceLL.setOrientation(LinearLayout.HORIZONTAL);

                TextView partNoTV = new TextView(CreateNewInvoiceActivity.this);
                LinearLayout.LayoutParams params7 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
                partNoTV.setLayoutParams(params7);
                partNoTV.setText("Item Price:");

                TextView partNoVlTV = new TextView(CreateNewInvoiceActivity.this);
                partNoVlTV.setLayoutParams(params7);
                // The price is reformatted to two decimals, e.g. "12.5" becomes "12.50".
                // ItemSavedValues later reads this text back with Float.valueOf. That round trip
                // relies on the default locale writing '.' as the decimal separator.
                partNoVlTV.setText(String.format("%.2f",Float.parseFloat(priceValueModelArrayList.get(i).getPriceValue().toString())));

                itemPriceLL.addView(partNoTV);
                itemPriceLL.addView(partNoVlTV);


                //quantity
                LinearLayout itemHsLL = new LinearLayout(CreateNewInvoiceActivity.this);
                LinearLayout.LayoutParams mainParams3 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 2.0f);
                itemHsLL.setLayoutParams(mainParams3);
                itemHsLL.setOrientation(LinearLayout.HORIZONTAL);

                TextView itemHSTV = new TextView(CreateNewInvoiceActivity.this);
                itemHSTV.setLayoutParams(params6);
                itemHSTV.setText("Item Quantity:");

                TextView itemHSVl = new TextView(CreateNewInvoiceActivity.this);
                itemHSVl.setLayoutParams(params6);
                itemHSVl.setText(quantityValModelArrayList.get(i).getQunatVal());

                itemHsLL.addView(itemHSTV);
                itemHsLL.addView(itemHSVl);

                //unit
                LinearLayout itemUnitLL = new LinearLayout(CreateNewInvoiceActivity.this);
                LinearLayout.LayoutParams mainParams4 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 2.0f);
                itemUnitLL.setLayoutParams(mainParams4);
                itemUnitLL.setOrientation(LinearLayout.HORIZONTAL);

                TextView itemUnitTV = new TextView(CreateNewInvoiceActivity.this);
                itemUnitTV.setLayoutParams(params6);
                itemUnitTV.setText("Item Unit:");

                TextView itemUnitVl = new TextView(CreateNewInvoiceActivity.this);
                itemUnitVl.setLayoutParams(params6);
                itemUnitVl.setText(usageUnitModelArrayList.get(i).getUsageUnitVal());

                itemUnitLL.addView(itemUnitTV);
                itemUnitLL.addView(itemUnitVl);

                //Item Amount

                LinearLayout itemAmntLL = new LinearLayout(CreateNewInvoiceActivity.this);
                LinearLayout.LayoutParams mainParams5 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 2.0f);
                itemAmntLL.setLayoutParams(mainParams5);
                itemAmntLL.setOrientation(LinearLayout.HORIZONTAL);

                TextView itemAmntTV = new TextView(CreateNewInvoiceActivity.this);
                itemAmntTV.setLayoutParams(params6);
                itemAmntTV.setText("Item Amount:");

                TextView itemAmntValTV = new TextView(CreateNewInvoiceActivity.this);
                itemAmntValTV.setLayoutParams(params6);
                // The amount row shows the same stored price value as the price row. It is not
                // multiplied by the quantity.
                itemAmntValTV.setText(String.format("%.2f",Float.parseFloat(priceValueModelArrayList.get(i).getPriceValue())));


                itemAmntLL.addView(itemAmntTV);
                itemAmntLL.addView(itemAmntValTV);

                //item discount
                LinearLayout itemDiscountLL = new LinearLayout(CreateNewInvoiceActivity.this);
                LinearLayout.LayoutParams mainParams6 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 2.0f);
                itemDiscountLL.setLayoutParams(mainParams6);
                itemDiscountLL.setOrientation(LinearLayout.HORIZONTAL);

                TextView itemDiscountTV = new TextView(CreateNewInvoiceActivity.this);
                itemDiscountTV.setLayoutParams(params6);
                itemDiscountTV.setText("Item Discount:");

                TextView itemDiscountValTV = new TextView(CreateNewInvoiceActivity.this);
                itemDiscountValTV.setLayoutParams(params6);
                itemDiscountValTV.setText(String.format("%.2f",Float.parseFloat(discountAmountModelArrayList.get(i).getDiscVal())));

                itemDiscountLL.addView(itemDiscountTV);
                itemDiscountLL.addView(itemDiscountValTV);

                //item tax
                LinearLayout itemTaxLL = new LinearLayout(CreateNewInvoiceActivity.this);
                LinearLayout.LayoutParams mainParams7 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 2.0f);
                itemTaxLL.setLayoutParams(mainParams7);
                itemTaxLL.setOrientation(LinearLayout.HORIZONTAL);

                TextView itemTaxTV = new TextView(CreateNewInvoiceActivity.this);
                itemTaxTV.setLayoutParams(params6);
                itemTaxTV.setText("Item Tax:");

                TextView itemTaxValTV = new TextView(CreateNewInvoiceActivity.this);
                itemTaxValTV.setLayoutParams(params6);
                itemTaxValTV.setText(String.format("%.2f",Float.parseFloat(taxValueModelArrayList.get(i).getTaxVal())));

                itemTaxLL.addView(itemTaxTV);
                itemTaxLL.addView(itemTaxValTV);
                //item total
                LinearLayout itemTotalLL = new LinearLayout(CreateNewInvoiceActivity.this);
                LinearLayout.LayoutParams mainParams8 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 2.0f);
                itemTotalLL.setLayoutParams(mainParams8);
                itemTotalLL.setOrientation(LinearLayout.HORIZONTAL);

                TextView itemTotalTV = new TextView(CreateNewInvoiceActivity.this);
                itemTotalTV.setLayoutParams(params6);
                itemTotalTV.setText("Item Total:");

                TextView itemTotalValTV = new TextView(CreateNewInvoiceActivity.this);
                itemTotalValTV.setLayoutParams(params6);
                itemTotalValTV.setText(String.format("%.2f",Float.parseFloat(netTotValModelArrayList.get(i).getNetTotVal())));

                itemTotalLL.addView(itemTotalTV);
                itemTotalLL.addView(itemTotalValTV);

                // This description view is not added to the row layout. It is only held in the
                // currency model.
                TextView itemsListDescVl = new TextView(CreateNewInvoiceActivity.this);
                itemsListDescVl.setText(itemDescModelArrayList.get(i).getValue());

                mainLL.addView(plusImageRL);
                mainLL.addView(itemNameLL);
                mainLL.addView(itemPriceLL);
                mainLL.addView(itemHsLL);
                mainLL.addView(itemUnitLL);
                mainLL.addView(itemAmntLL);
                mainLL.addView(itemDiscountLL);
                mainLL.addView(itemTaxLL);
                mainLL.addView(itemTotalLL);

                // The row is added to calculatedItemLL before its entries are appended to the
                // lists. A row's child index matches its list index only if calculatedItemLL held
                // exactly as many children as the lists held entries before this method ran.
                calculatedItemLL.addView(mainLL);

                InvoiceItemsSavingModel invoiceItemsSavingModel = new InvoiceItemsSavingModel(productNameVlTV.getText().toString(),
                        itemDescModelArrayList.get(i).getValue(), partNoVlTV.getText().toString(),
                        itemHSVl.getText().toString(), itemUnitVl.getText().toString(), itemDiscountValTV.getText().toString(),
                        itemTaxValTV.getText().toString(), itemTotalValTV.getText().toString(), itemAmntValTV.getText().toString());

                invoiceItemsSavingModelArrayList.add(invoiceItemsSavingModel);

                ItemCurrencyEffectedViewsModel itemCurrencyEffectedViewsModel = new ItemCurrencyEffectedViewsModel(productNameVlTV, partNoVlTV,
                        itemsListDescVl, itemUnitVl, itemHSVl, itemAmntValTV, itemDiscountValTV, itemTaxValTV, itemTotalValTV);

                itemCurrencyEffectedViewsModelArrayList.add(itemCurrencyEffectedViewsModel);

                // All six values are parsed back from the TextView text. The price and quantity
                // must be plain numbers here, or Float.valueOf throws NumberFormatException.
                ItemSavedValues itemSavedValues = new ItemSavedValues(Float.valueOf(partNoVlTV.getText().toString())
                        , Float.valueOf(itemHSVl.getText().toString()), Float.valueOf(partNoVlTV.getText().toString())
                        , Float.valueOf(itemDiscountValTV.getText().toString()), Float.valueOf(itemTaxValTV.getText().toString())
                        , Float.valueOf(itemTotalValTV.getText().toString()));

                itemSavedValuesArrayList.add(itemSavedValues);

                savedViews.add(itemTotalValTV);

                // The discount type is compared ignoring case. "direct" and "noDiscount" record a
                // percentage of "0". Any other type records the displayed discount amount text as
                // the percentage.
                if ((discountRadioModelArrayList.get(i).getDiscountRadioVal().equalsIgnoreCase("direct"))
                        ||discountRadioModelArrayList.get(i).getDiscountRadioVal().equalsIgnoreCase("noDiscount")) {
                    discountPercentageValList.add("0");
                }
                else {
                    discountPercentageValList.add(itemDiscountValTV.getText().toString());
                }
                itemDescArrayList.add(itemDescModelArrayList.get(i).getValue());
                itemDiscountTypeArraylist.add(discountRadioModelArrayList.get(i).getDiscountRadioVal());
                itemProductTaxArrayList.add(productTaxValuesModelArrayList.get(i).getProductTaxVal());


                mainLL.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                ViewGroup parent = (ViewGroup) v.getParent();
                                // The tapped row's position is kept in the field, so it is still
                                // available when the result of request 100 comes back.
                                childLayoutIndex = parent.indexOfChild(v);
                                int childCount = parent.getChildCount();

                                InvoiceItemsSavingModel model;
                                // Both branches take the model from
                                // invoiceItemsSavingModelArrayList, whatever the value of
                                // currencyChangeCount.
                                if (currencyChangeCount > 1 && calculatedItemLL.getChildCount() >= 1) {
                                    model = invoiceItemsSavingModelArrayList.get(childLayoutIndex);
                                } else {
                                    model = invoiceItemsSavingModelArrayList.get(childLayoutIndex);
                                }
                                Gson gson = new Gson();
                                String jsonString = gson.toJson(model);

                                // The selected row is handed to InvoiceItemsActivity as JSON in
                                // shared preferences, not as an intent extra.
                                CRMSharedPreferences.saveLineItemObjForUpdate(CreateNewInvoiceActivity.this, jsonString);
                                Intent intent = new Intent(CreateNewInvoiceActivity.this, InvoiceItemsActivity.class);
                                startActivityForResult(intent, 100);
                            }
                        });
                // The invoice totals come from the stored response, not from summing the rows.
                // They are rewritten with the same values on every loop pass.
                subTotalTV.setText(String.format("%.2f",Float.parseFloat(invoiceOffLineItemsModel.getSubTotalValue())));
                discountTV.setText(String.format("%.2f",Float.parseFloat(invoiceOffLineItemsModel.getFinalDiscountValue())));
                taxTV.setText(String.format("%.2f",Float.parseFloat(invoiceOffLineItemsModel.getFinalTaxValue())));
                adjustmentTV.setText(String.format("%.2f",Float.parseFloat(invoiceOffLineItemsModel.getAdjustmentValue())));
                grandTotalTV.setText(String.format("%.2f",Float.parseFloat(invoiceOffLineItemsModel.getGrandTotalValue())));
            }
            else
            {
                LinearLayout mainLL = new LinearLayout(CreateNewInvoiceActivity.this);
                LinearLayout.LayoutParams mainParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                mainLL.setLayoutParams(mainParams);
                mainLL.setOrientation(LinearLayout.VERTICAL);

                RelativeLayout cutImageRL = new RelativeLayout(CreateNewInvoiceActivity.this);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                cutImageRL.setLayoutParams(layoutParams);
                cutImageRL.setId(1);

                RelativeLayout.LayoutParams cutImageParams = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                cutImageParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 1);
                cutImageParams.setMargins(10, 0, 0, 0);

                itemProductIdList.add(prodDetValModelArrayList.get(i).getValue());
                ImageView cuttingImg = new ImageView(CreateNewInvoiceActivity.this);
                cuttingImg.setBackgroundResource(R.drawable.delete_icon);
                RelativeLayout.LayoutParams imgParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                // This margin is set on cutImageParams. The icon itself uses imgParams, which is
                // aligned to the parent's right edge.
                cutImageParams.setMargins(10, 0, 0, 0);
                imgParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                cuttingImg.setLayoutParams(imgParams);
                cutImageRL.addView(cuttingImg);
                // Removes the line item and recalculates the invoice totals
                cuttingImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        RelativeLayout parentRL = (RelativeLayout) view.getParent();
                        // This walks up from the icon to its header layout, then to the row, then
                        // to calculatedItemLL. It depends on the icon sitting directly in the
                        // header, and the header directly in the row.
                        LinearLayout mainLL = (LinearLayout) parentRL.getParent();
                        ViewGroup parent = (ViewGroup) mainLL.getParent();
                        int position = parent.indexOfChild(mainLL);

                        // Only these five lists are shortened here. The other per-row lists keep
                        // the deleted row's entry.
                        invoiceItemsSavingModelArrayList.remove(position);
                        itemDescArrayList.remove(position);
                        itemProductIdList.remove(position);
                        discountPercentageValList.remove(position);
                        savedViews.remove(position);

                        Float calculatedItemTotalVal = 0f;

                        // savedViews has already lost the deleted row, so the sum covers only the
                        // remaining rows. For example, remaining totals of 10.00 and 5.50 give a
                        // sub total of "15.50".
                        for (int i = 0; i < savedViews.size(); i++) {
                            TextView itemTotalTV = (TextView) savedViews.get(i);

                            Float itemTotal = Float.valueOf(itemTotalTV.getText().toString());
                            calculatedItemTotalVal = calculatedItemTotalVal + itemTotal;
                        }
                        subTotalTV.setText(String.format("%.2f",calculatedItemTotalVal));

                        // A percentage discount is recomputed from the new sub total, e.g. 10% of
                        // 15.50 gives "1.55". Otherwise discountTV keeps its current amount
                        // unchanged.
                        if(isPercentChecked) {
                            Float discountPercentageValue = Float.valueOf(percentageSavedValue);
                            calculatedItemTotalVal = Float.valueOf(subTotalTV.getText().toString());
                            Float discountCalculation = (discountPercentageValue / 100) * calculatedItemTotalVal;
                            discountTV.setText(String.format("%.2f",discountCalculation));
                        }

                            // The sub total and discount are read back from their TextView text,
                            // so both must hold plain numbers at this point.
                            Float subTotalAftDiscVl = Float.valueOf(subTotalTV.getText().toString())
                                    - Float.valueOf(discountTV.getText().toString());

                            Float adjustValue = 0f;
                            Float itemTotalWithAdjust;
                            Float itemTotalAfterDiscount = 0f;

                        // An empty adjustment field counts as 0.
                        if(adjustmentTV.getText().toString().isEmpty()) {
                            adjustValue=0f;
                        }else{
                            adjustValue = Float.valueOf(adjustmentTV.getText().toString());
                        }
                            Float itemTotalAfterTax = 0f;

                            // (taxTotalValue / 100) * 100 gives back the tax total currently
                            // shown, apart from float rounding. That amount is taken off here. The
                            // loop below then adds the freshly computed taxes. Example: 15.50 -
                            // 1.55 - 0.70 = 13.25.
                            if(taxItemsRL.getVisibility() == View.VISIBLE) {
                                itemTotalAfterDiscount = subTotalAftDiscVl;
                                Float taxTotalValue = Float.valueOf(taxTV.getText().toString());

                                Float itemTotalTaxVl = (taxTotalValue / 100) * 100;
                                itemTotalAfterTax = itemTotalAfterDiscount - itemTotalTaxVl;

                            } else {
                                itemTotalAfterTax = subTotalAftDiscVl;
                            }
                            // The plus icon state adds the adjustment. Any other state subtracts
                            // it.
                            if (isAdjustPlusIcon) {

                                itemTotalWithAdjust = Float.valueOf(itemTotalAfterTax + adjustValue);

                            } else {
                                itemTotalWithAdjust = Float.valueOf(itemTotalAfterTax - adjustValue);
                            }
                             // The taxes are based on the sub total after the discount, not after
                             // the adjustment. For example, 15.50 - 1.55 = 13.95.
                             itemTotalAfterDiscount = Float.valueOf(subTotalTV.getText().toString())
                                    - Float.valueOf(discountTV.getText().toString());

                            Float taxesTotal = 0f;

                            // Only tax rows whose view is visible are counted. Each one is
                            // recomputed from its stored percentage and its text is rewritten. For
                            // example, 5% of 13.95 is 0.6975, shown as "0.70".
                            for(int j=0;j<taxCheckBoxModelArrayList.size();j++) {
                                View taxView = taxCheckBoxModelArrayList.get(j).getTaxView();
                                if(taxView.getVisibility()==View.VISIBLE) {
                                    TextView taxValueTV = (TextView) taxCheckBoxModelArrayList.get(j).getTaxValueView();
                                    Float taxValueTVVal = taxCheckBoxModelArrayList.get(j).getTaxPercentage();
                                    Float itemTotalTax = itemTotalAfterDiscount * (taxValueTVVal / 100);
                                    taxesTotal = taxesTotal + itemTotalTax;
                                    taxValueTV.setText(String.format("%.2f",itemTotalTax));
                                }
                            }
                            // Grand total = sub total - discount - previous tax total ± adjustment
                            // + recomputed taxes. For example, 13.25 + 2.00 + 0.70 = 15.95.
                            Float itemTotalAfterCurrency = itemTotalWithAdjust + taxesTotal;

                            grandTotalTV.setText(String.format("%.2f",itemTotalAfterCurrency));
                        // The row view is removed last, because position was taken from it before
                        // any list was changed.
                        calculatedItemLL.removeViewAt(position);

                    }
                });


                LinearLayout itemNameLL = new LinearLayout(CreateNewInvoiceActivity.this);
                LinearLayout.LayoutParams mainParams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 2.0f);
                itemNameLL.setLayoutParams(mainParams1);
                itemNameLL.setOrientation(LinearLayout.HORIZONTAL);

                //name
                TextView productNameTV = new TextView(CreateNewInvoiceActivity.this);
                LinearLayout.LayoutParams params6 = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
                productNameTV.setLayoutParams(params6);
                productNameTV.setText("Item Name:");

                TextView productNameVlTV = new TextView(CreateNewInvoiceActivity.this);
                productNameVlTV.setLayoutParams(params6);
                productNameVlTV.setText(productNameValModelArrayList.get(i).getProductValue());

                itemNameLL.addView(productNameTV);
                itemNameLL.addView(productNameVlTV);

                //price
                LinearLayout itemPriceLL = new LinearLayout(CreateNewInvoiceActivity.this);
                LinearLayout.LayoutParams mainParams2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 2.0f);
                itemPriceLL.setLayoutParams(mainParams2);
                itemPriceLL.setOrientation(LinearLayout.HORIZONTAL);

                TextView partNoTV = new TextView(CreateNewInvoiceActivity.this);
                LinearLayout.LayoutParams params7 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
                partNoTV.setLayoutParams(params7);
                partNoTV.setText("Item Price:");

                TextView partNoVlTV = new TextView(CreateNewInvoiceActivity.this);
                partNoVlTV.setLayoutParams(params7);
                // Unlike the first item, this price text is shown as stored, without two-decimal
                // formatting. It is still parsed with Float.valueOf below, so it must be a plain
                // number.
                partNoVlTV.setText(priceValueModelArrayList.get(i).getPriceValue());

                itemPriceLL.addView(partNoTV);
                itemPriceLL.addView(partNoVlTV);


                //quantity
                LinearLayout itemHsLL = new LinearLayout(CreateNewInvoiceActivity.this);
                LinearLayout.LayoutParams mainParams3 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 2.0f);
                itemHsLL.setLayoutParams(mainParams3);
                itemHsLL.setOrientation(LinearLayout.HORIZONTAL);

                TextView itemHSTV = new TextView(CreateNewInvoiceActivity.this);
                itemHSTV.setLayoutParams(params6);
                itemHSTV.setText("Item Quantity:");

                TextView itemHSVl = new TextView(CreateNewInvoiceActivity.this);
                itemHSVl.setLayoutParams(params6);
                itemHSVl.setText(quantityValModelArrayList.get(i).getQunatVal());

                itemHsLL.addView(itemHSTV);
                itemHsLL.addView(itemHSVl);

                //unit
                LinearLayout itemUnitLL = new LinearLayout(CreateNewInvoiceActivity.this);
                LinearLayout.LayoutParams mainParams4 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 2.0f);
                itemUnitLL.setLayoutParams(mainParams4);
                itemUnitLL.setOrientation(LinearLayout.HORIZONTAL);

                TextView itemUnitTV = new TextView(CreateNewInvoiceActivity.this);
                itemUnitTV.setLayoutParams(params6);
                itemUnitTV.setText("Item Unit:");

                TextView itemUnitVl = new TextView(CreateNewInvoiceActivity.this);
                itemUnitVl.setLayoutParams(params6);
                itemUnitVl.setText(usageUnitModelArrayList.get(i).getUsageUnitVal());

                itemUnitLL.addView(itemUnitTV);
                itemUnitLL.addView(itemUnitVl);

                //Item Amount

                LinearLayout itemAmntLL = new LinearLayout(CreateNewInvoiceActivity.this);
                LinearLayout.LayoutParams mainParams5 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 2.0f);
                itemAmntLL.setLayoutParams(mainParams5);
                itemAmntLL.setOrientation(LinearLayout.HORIZONTAL);

                TextView itemAmntTV = new TextView(CreateNewInvoiceActivity.this);
                itemAmntTV.setLayoutParams(params6);
                itemAmntTV.setText("Item Amount:");

                TextView itemAmntValTV = new TextView(CreateNewInvoiceActivity.this);
                itemAmntValTV.setLayoutParams(params6);
                itemAmntValTV.setText(String.format("%.2f",Float.parseFloat(priceValueModelArrayList.get(i).getPriceValue())));

                itemAmntLL.addView(itemAmntTV);
                itemAmntLL.addView(itemAmntValTV);

                //item discount
                LinearLayout itemDiscountLL = new LinearLayout(CreateNewInvoiceActivity.this);
                LinearLayout.LayoutParams mainParams6 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 2.0f);
                itemDiscountLL.setLayoutParams(mainParams6);
                itemDiscountLL.setOrientation(LinearLayout.HORIZONTAL);

                TextView itemDiscountTV = new TextView(CreateNewInvoiceActivity.this);
                itemDiscountTV.setLayoutParams(params6);
                itemDiscountTV.setText("Item Discount:");

                TextView itemDiscountValTV = new TextView(CreateNewInvoiceActivity.this);
                itemDiscountValTV.setLayoutParams(params6);
                itemDiscountValTV.setText(String.format("%.2f",Float.parseFloat(discountAmountModelArrayList.get(i).getDiscVal())));


                itemDiscountLL.addView(itemDiscountTV);
                itemDiscountLL.addView(itemDiscountValTV);

                //item tax
                LinearLayout itemTaxLL = new LinearLayout(CreateNewInvoiceActivity.this);
                LinearLayout.LayoutParams mainParams7 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 2.0f);
                itemTaxLL.setLayoutParams(mainParams7);
                itemTaxLL.setOrientation(LinearLayout.HORIZONTAL);

                TextView itemTaxTV = new TextView(CreateNewInvoiceActivity.this);
                itemTaxTV.setLayoutParams(params6);
                itemTaxTV.setText("Item Tax:");

                TextView itemTaxValTV = new TextView(CreateNewInvoiceActivity.this);
                itemTaxValTV.setLayoutParams(params6);
                itemTaxValTV.setText(String.format("%.2f",Float.parseFloat(taxValueModelArrayList.get(i).getTaxVal())));

                itemTaxLL.addView(itemTaxTV);
                itemTaxLL.addView(itemTaxValTV);
                //item total
                LinearLayout itemTotalLL = new LinearLayout(CreateNewInvoiceActivity.this);
                LinearLayout.LayoutParams mainParams8 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 2.0f);
                itemTotalLL.setLayoutParams(mainParams8);
                itemTotalLL.setOrientation(LinearLayout.HORIZONTAL);

                TextView itemTotalTV = new TextView(CreateNewInvoiceActivity.this);
                itemTotalTV.setLayoutParams(params6);
                itemTotalTV.setText("Item Total:");

                TextView itemTotalValTV = new TextView(CreateNewInvoiceActivity.this);
                itemTotalValTV.setLayoutParams(params6);
                itemTotalValTV.setText(String.format("%.2f",Float.parseFloat(netTotValModelArrayList.get(i).getNetTotVal())));

                itemTotalLL.addView(itemTotalTV);
                itemTotalLL.addView(itemTotalValTV);
                TextView itemsListDescVl = new TextView(CreateNewInvoiceActivity.this);
                itemsListDescVl.setText(itemDescModelArrayList.get(i).getValue());

                mainLL.addView(cutImageRL);
                mainLL.addView(itemNameLL);
                mainLL.addView(itemPriceLL);
                mainLL.addView(itemHsLL);
                mainLL.addView(itemUnitLL);
                mainLL.addView(itemAmntLL);
                mainLL.addView(itemDiscountLL);
                mainLL.addView(itemTaxLL);
                mainLL.addView(itemTotalLL);

                calculatedItemLL.addView(mainLL);

                InvoiceItemsSavingModel invoiceItemsSavingModel = new InvoiceItemsSavingModel(productNameVlTV.getText().toString(),
                        itemDescModelArrayList.get(i).getValue(), partNoVlTV.getText().toString(),
                        itemHSVl.getText().toString(), itemUnitVl.getText().toString(), itemDiscountValTV.getText().toString(),
                        itemTaxValTV.getText().toString(), itemTotalValTV.getText().toString(), itemAmntValTV.getText().toString());

                invoiceItemsSavingModelArrayList.add(invoiceItemsSavingModel);

                ItemSavedValues itemSavedValues = new ItemSavedValues(Float.valueOf(partNoVlTV.getText().toString())
                        , Float.valueOf(itemHSVl.getText().toString()), Float.valueOf(partNoVlTV.getText().toString())
                        , Float.valueOf(itemDiscountValTV.getText().toString()), Float.valueOf(itemTaxValTV.getText().toString())
                        , Float.valueOf(itemTotalValTV.getText().toString()));

                itemSavedValuesArrayList.add(itemSavedValues);

                // This uses the same rule as the first item: "direct" or "noDiscount", ignoring
                // case, records "0". Any other type records the displayed discount text.
                if ((discountRadioModelArrayList.get(i).getDiscountRadioVal().equalsIgnoreCase("direct"))
                        ||discountRadioModelArrayList.get(i).getDiscountRadioVal().equalsIgnoreCase("noDiscount")) {
                    discountPercentageValList.add("0");
                }
                else {
                    discountPercentageValList.add(itemDiscountValTV.getText().toString());
                }
                ItemCurrencyEffectedViewsModel itemCurrencyEffectedViewsModel = new ItemCurrencyEffectedViewsModel(productNameVlTV, partNoVlTV,
                        itemsListDescVl, itemUnitVl, itemHSVl, itemAmntValTV, itemDiscountValTV, itemTaxValTV, itemTotalValTV);

                itemCurrencyEffectedViewsModelArrayList.add(itemCurrencyEffectedViewsModel);
                itemDescArrayList.add(itemDescModelArrayList.get(i).getValue());
                itemDiscountTypeArraylist.add(discountRadioModelArrayList.get(i).getDiscountRadioVal());
                itemProductTaxArrayList.add(productTaxValuesModelArrayList.get(i).getProductTaxVal());

                savedViews.add(itemTotalValTV);

                mainLL.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                ViewGroup parent = (ViewGroup) v.getParent();
                                childLayoutIndex = parent.indexOfChild(v);
                                int childCount = parent.getChildCount();

                                InvoiceItemsSavingModel model;
                                // After more than one currency change, the row is read from
                                // invoiceItemsPriceChangeList. That list must then have an entry
                                // at the tapped row's position.
                                if (currencyChangeCount >1&&calculatedItemLL.getChildCount()>=1) {
                                    model = invoiceItemsPriceChangeList.get(childLayoutIndex);
                                } else {
                                    model = invoiceItemsSavingModelArrayList.get(childLayoutIndex);
                                }
                                Gson gson = new Gson();
                                String jsonString = gson.toJson(model);

                                CRMSharedPreferences.saveLineItemObjForUpdate(CreateNewInvoiceActivity.this, jsonString);
                                Intent intent = new Intent(CreateNewInvoiceActivity.this, InvoiceItemsActivity.class);
                                startActivityForResult(intent, 100);
                            }
                        });

                // As with the first item, the totals come from the stored response and are the
                // same on every pass.
                subTotalTV.setText(String.format("%.2f",Float.parseFloat(invoiceOffLineItemsModel.getSubTotalValue())));
                discountTV.setText(String.format("%.2f",Float.parseFloat(invoiceOffLineItemsModel.getFinalDiscountValue())));
                taxTV.setText(String.format("%.2f",Float.parseFloat(invoiceOffLineItemsModel.getFinalTaxValue())));
                adjustmentTV.setText(String.format("%.2f",Float.parseFloat(invoiceOffLineItemsModel.getAdjustmentValue())));
                grandTotalTV.setText(String.format("%.2f",Float.parseFloat(invoiceOffLineItemsModel.getGrandTotalValue())));
                // This runs only for items after the first. With a single stored item, the
                // adjustment sign keeps its current state. "plus", ignoring case, selects plus.
                // Any other value, including an empty one, selects minus.
                if(invoiceOffLineItemsModel.getAdjustmentType().equalsIgnoreCase("plus")){

                    isAdjustPlusIcon=true;
                    isAdjustMinusIcon=false;

                    // The selected sign is shown with a dark gray background, and the other sign
                    // is reset to white.
                    adjustmentMinusIcon.setBackgroundResource(R.color.white);
                    adjustmentPlusIcon.setBackgroundResource(R.color.darkgray);

                }else{

                    isAdjustPlusIcon=false;
                    isAdjustMinusIcon=true;

                    adjustmentMinusIcon.setBackgroundResource(R.color.darkgray);
                    adjustmentPlusIcon.setBackgroundResource(R.color.white);

                }
            }
        }
    }
}
