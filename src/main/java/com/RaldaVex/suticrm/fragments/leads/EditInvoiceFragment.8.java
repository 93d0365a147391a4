package com.RaldaVex.suticrm.fragments.leads;
import android.app.AlertDialog;
import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.RaldaVex.suticrm.R;
import com.RaldaVex.suticrm.models.invoice_models.EditInvoiceModel;
import com.RaldaVex.suticrm.models.invoice_models.InvoiceItemsSavingModel;
import com.RaldaVex.suticrm.models.invoice_models.ItemCurrencyEffectedViewsModel;
import com.RaldaVex.suticrm.models.invoice_models.ItemSavedValues;
import com.RaldaVex.suticrm.models.invoice_models.TaxCheckBoxModel;
import java.util.ArrayList;

/**
 * Fragment for editing invoice totals. It derives the subtotal, discount, taxes, adjustment and
 * grand total from the text of the views on screen.
 */
public class EditInvoiceFragment extends Fragment implements View.OnClickListener {

    Dialog discountLookUpDialog;
    boolean isZeroChecked,isDirectAmtChecked,isPercentChecked;
    EditText percentageTV;
    TextView discountTV,subTotalTV,grandTotalTV;
    TextView adjustmentTV,taxTV;
    AlertDialog.Builder alertDialog;
    /**
     * Zero means no percentage has been stored from the discount dialog.
     */
    Float savedPercentage=0.0f;
    TextView taxItemsSubmitBtn;
    RelativeLayout taxItemsRL;
    String selectedFinalTaxValue;
    ArrayList<TaxCheckBoxModel> taxCheckBoxModelArrayList;
    EditInvoiceModel editInvoiceDataModel;
    boolean isFinalDiscountSelected;
    boolean isFirstTimeLoading=true;
    /**
     * Kept as text and parsed as the divisor for line item prices.
     */
    String currencyValue="0";
    String percentageSavedValue="";
    ArrayList<ItemCurrencyEffectedViewsModel> itemCurrencyEffectedViewsModelArrayList;
    ArrayList<InvoiceItemsSavingModel> invoiceItemsPriceChangeList,invoiceItemsSavingModelArrayList;
    ArrayList<ItemSavedValues> itemSavedValuesArrayList;
    boolean isAdjustPlusIcon=true;//default as plus so set booleans as true
    Float totalTaxValue=0.0f;
    ArrayList<View> savedViews;
    public  int currencyChangeCount=0;

    /**
     * Recomputes the subtotal from the line total views, then applies the discount, tax and signed
     * adjustment to get the grand total.
     */
    public void calculateGrandTotal() {

        Float itemTotal;
        Float sumOfItemTotals=0.0f;
        for(int i=0;i<savedViews.size();i++){
            // Every saved view must be a TextView holding a number. Empty or non-numeric text
            // makes Float.valueOf throw NumberFormatException.
            itemTotal=Float.valueOf(((TextView)savedViews.get(i)).getText().toString());
            sumOfItemTotals=sumOfItemTotals+itemTotal;
        }

        subTotalTV.setText(String.format("%.2f",sumOfItemTotals));


        // The discount text must parse as a number; it is subtracted as an amount, not as a
        // percentage.
        Float subTotalDiscountApplied=sumOfItemTotals-Float.valueOf(discountTV.getText().toString());

        Float subTotalPlusTaxes;

        // A positive stored tax total takes priority; zero or a negative value falls back to the
        // tax text.
        if(totalTaxValue<=0.0f){
            subTotalPlusTaxes=subTotalDiscountApplied+Float.valueOf(taxTV.getText().toString());
        }else{
            subTotalPlusTaxes=subTotalDiscountApplied+totalTaxValue;
        }

        Float adjustmentValue=0.0f;

        // An empty adjustment counts as 0. Any other text must parse as a number.
        if(adjustmentTV.getText().toString().isEmpty()){
            adjustmentValue=0.0f;
        }else{
            adjustmentValue=Float.valueOf(adjustmentTV.getText().toString());
        }

        Float grandTotalValue;

        // The minus icon subtracts the adjustment instead of adding it.
        if(isAdjustPlusIcon) {
            grandTotalValue = subTotalPlusTaxes + adjustmentValue;
        }
        else{
            grandTotalValue=subTotalPlusTaxes-adjustmentValue;

        }

        grandTotalTV.setText(String.format("%.2f",grandTotalValue));

    }

    /**
     * Builds the discount dialog with zero, percentage and direct amount options. Submitting
     * rewrites the discount, the per-line taxes and the grand total.
     */
    public void createDialogForDiscount() {

        discountLookUpDialog = new Dialog(getActivity());
        discountLookUpDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        discountLookUpDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        discountLookUpDialog.setContentView(R.layout.discount_layout);
        discountLookUpDialog.setCancelable(false);

        discountLookUpDialog.findViewById(R.id.crossImage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                discountLookUpDialog.dismiss();
            }
        });

        final RadioButton zeroDiscountCB = (RadioButton) discountLookUpDialog.findViewById(R.id.zeroDiscountCB);
        final RadioButton percentageCB = (RadioButton) discountLookUpDialog.findViewById(R.id.percentageDiscountCB);
        final RadioButton directAmountCB = (RadioButton) discountLookUpDialog.findViewById(R.id.directAmountCB);

        percentageTV = (EditText)discountLookUpDialog.findViewById(R.id.percentageTV);
       final EditText directAmountTV=(EditText)discountLookUpDialog.findViewById(R.id.directAmountTV);

        taxItemsSubmitBtn=(TextView)discountLookUpDialog.findViewById(R.id.submitBtnTV);


        Float directAmount;
    // The flags saved from the last accepted submit decide which option is preselected when the
    // dialog opens again.
    if(isDirectAmtChecked){
        directAmountCB.setChecked(true);
        directAmountTV.setVisibility(View.VISIBLE);
        zeroDiscountCB.setChecked(false);
        percentageCB.setChecked(false);
        directAmount=Float.parseFloat(discountTV.getText().toString());
        directAmountTV.setText(String.format("%.2f",directAmount));
    }else if(isPercentChecked){
        percentageCB.setChecked(true);
        percentageTV.setText(String.format("%.2f",Float.parseFloat(discountTV.getText().toString())));
        percentageTV.setVisibility(View.VISIBLE);
        zeroDiscountCB.setChecked(false);
        directAmountCB.setChecked(false);

        Float percentage;
        // A stored percentage takes priority; a zero value means none has been stored, and the
        // discount text is shown instead.
        if(savedPercentage!=0){

            percentage = Float.parseFloat(savedPercentage.toString());

            percentageTV.setText(String.format("%.2f",percentage));
        }else {

            percentage = Float.parseFloat(discountTV.getText().toString());

            percentageTV.setText(String.format("%.2f",percentage));
        }
    }else{
        zeroDiscountCB.setChecked(true);
    }

        // These listeners keep the three buttons mutually exclusive by unchecking the other two
        // whenever one is checked.
        zeroDiscountCB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    percentageCB.setChecked(false);
                    directAmountCB.setChecked(false);
                }
            }
        });

        percentageCB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    percentageTV.setVisibility(View.VISIBLE);

                    zeroDiscountCB.setChecked(false);
                    directAmountCB.setChecked(false);

                    Float discountAmount=Float.valueOf(discountTV.getText().toString());
                    Float subTotalAmount=Float.valueOf(subTotalTV.getText().toString());

                    // The discount is turned back into a percentage of the subtotal; 25 of 200
                    // shows 12.50. A zero subtotal gives NaN or Infinity, because float division
                    // does not throw.
                    Float percentage=(discountAmount/subTotalAmount)*100;

                    percentageTV.setText(String.format("%.2f",percentage));
                }
                else{
                    percentageTV.setVisibility(View.GONE);
                }
            }

        });
        directAmountCB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    directAmountTV.setVisibility(View.VISIBLE);

                    zeroDiscountCB.setChecked(false);
                    percentageCB.setChecked(false);
                    directAmountTV.setText(String.format("%.2f",Float.parseFloat(discountTV.getText().toString())));
                }
                else{
                    directAmountTV.setVisibility(View.GONE);
                }
            }

        });

        // The dialog is dismissed before validation, so any alert appears after it has closed. The
        // mode flags change only when the entered value passes its check.
        taxItemsSubmitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedFinalTaxValue=editInvoiceDataModel.getSelectedFinalTaxValues();
                // A non-empty final tax selection hides the tax row, and that decides whether the
                // row value is subtracted below.
                if(!selectedFinalTaxValue.isEmpty()) {
                    taxItemsRL.setVisibility(View.GONE);
                }
                isFinalDiscountSelected=true;
                discountLookUpDialog.dismiss();
                if(zeroDiscountCB.isChecked()){
                    isZeroChecked=true;
                    isDirectAmtChecked=false;
                    isPercentChecked=false;
                    // The discount is set to "0" first, so that reading it back just below gives a
                    // discount total of 0.
                    discountTV.setText("0");

                    Float subTotalPlusDiscount,subTotal,discountTotal;
                    subTotal=Float.valueOf(subTotalTV.getText().toString());
                    discountTotal=Float.valueOf(discountTV.getText().toString());
                    subTotalPlusDiscount=subTotal-discountTotal;

                    Float subTotalLessTax;
                    Float adjustmentValue=0.0f,adjustmentWithPlusTaxes=0.0f;

                    if(adjustmentTV.getText().toString().isEmpty()){
                        adjustmentValue=0.0f;
                    }else{
                        adjustmentValue=Float.valueOf(adjustmentTV.getText().toString());
                    }

                    // The tax row value is subtracted here; (x/100)*100 gives back x up to float
                    // rounding, so a tax text of 18.00 takes 18.00 off. The visible per-line taxes
                    // are then added in the loop below.
                    if(taxItemsRL.getVisibility()==View.VISIBLE){
                        Float taxLessValue=Float.valueOf(taxTV.getText().toString());
                        subTotalLessTax=subTotalPlusDiscount-((taxLessValue/100)*100);

                    }else{
                        subTotalLessTax=subTotalPlusDiscount;
                    }

                    if(isAdjustPlusIcon) {
                        adjustmentWithPlusTaxes = subTotalLessTax + adjustmentValue;
                    }else{
                        adjustmentWithPlusTaxes=subTotalLessTax-adjustmentValue;
                    }

                    Float subTotalMinusDiscount,subTotalFinal,value;
                    subTotalMinusDiscount=Float.valueOf(subTotalTV.getText().toString())-Float.valueOf(discountTV.getText().toString());
                    value=0f;
                    // Each visible tax line gets its percentage of (subtotal - discount); for
                    // example 10% of 200 - 20 = 180 gives 18.00. Hidden tax views add nothing, and
                    // their value text is left as it was.
                    for(int i=0;i<taxCheckBoxModelArrayList.size();i++){

                        TaxCheckBoxModel model=taxCheckBoxModelArrayList.get(i);

                        if(model.getTaxView().getVisibility()==View.VISIBLE){
                            TextView textView=(TextView)taxCheckBoxModelArrayList.get(i).getTaxValueView();
                            Float modelvalue=model.getTaxPercentage();
                            float taxPlusValue=(modelvalue/100)*(subTotalMinusDiscount);
                            value=value+taxPlusValue;
                            textView.setText(String.format("%.2f",taxPlusValue));
                        }
                    }

                    // The grand total is subtotal - discount - tax row value, plus or minus the
                    // adjustment, plus the sum of the visible per-line taxes.
                    subTotalFinal=adjustmentWithPlusTaxes+value;
                    grandTotalTV.setText(String.format("%.2f",subTotalFinal));
                }else if(directAmountCB.isChecked()){
                    Float directTaxValue,subTotal;
                    directTaxValue=Float.valueOf(directAmountTV.getText().toString());
                    subTotal=Float.valueOf(subTotalTV.getText().toString());
                    // A direct amount equal to the subtotal is accepted and leaves a zero subtotal
                    // after discount.
                    if(directTaxValue<=subTotal) {
                        isZeroChecked = false;
                        isDirectAmtChecked = true;
                        isPercentChecked = false;
                        subTotal = Float.valueOf(subTotalTV.getText().toString());
                        directTaxValue = Float.valueOf(directAmountTV.getText().toString());
                        Float subTotalPlusDiscount = subTotal - directTaxValue;

                        Float subTotalLessTax;
                        Float adjustmentValue=0.0f,adjustmentWithPlusTaxes=0.0f;

                if(adjustmentTV.getText().toString().isEmpty()){
                    adjustmentValue=0.0f;
                }else{
                    adjustmentValue=Float.valueOf(adjustmentTV.getText().toString());
                }

                if(taxItemsRL.getVisibility()==View.VISIBLE){
                    Float taxLessValue=Float.valueOf(taxTV.getText().toString());
                    subTotalLessTax=subTotalPlusDiscount-((taxLessValue/100)*100);

                }else{
                    subTotalLessTax=subTotalPlusDiscount;
                }

                if(isAdjustPlusIcon) {
                    adjustmentWithPlusTaxes = subTotalLessTax + adjustmentValue;
                }else{
                    adjustmentWithPlusTaxes=subTotalLessTax-adjustmentValue;
                }
                        // The raw, unformatted direct amount text becomes the discount. This must
                        // happen before the tax loop, because the loop reads the discount back
                        // from discountTV.
                        discountTV.setText(directAmountTV.getText().toString());

                        Float subTotalMinusDiscount, subTotalFinal, value;
                        subTotalMinusDiscount = Float.valueOf(subTotalTV.getText().toString()) - Float.valueOf(discountTV.getText().toString());
                        value = 0f;
                        for (int i = 0; i < taxCheckBoxModelArrayList.size(); i++) {

                            TaxCheckBoxModel model = taxCheckBoxModelArrayList.get(i);

                            if (model.getTaxView().getVisibility() == View.VISIBLE) {
                                TextView textView = (TextView) taxCheckBoxModelArrayList.get(i).getTaxValueView();
                                Float modelvalue = model.getTaxPercentage();
                                float taxPlusValue = (modelvalue / 100) * (subTotalMinusDiscount);
                                value = value + taxPlusValue;
                                textView.setText(String.format("%.2f", taxPlusValue));
                            }
                        }

                        subTotalFinal = adjustmentWithPlusTaxes + value;
                        grandTotalTV.setText(String.format("%.2f", subTotalFinal));
                    } else{
                        alertDialog.setTitle("Alert");
                        alertDialog.setMessage("Direct Discount should not exceed amount");
                        alertDialog.setPositiveButton("OK",null);
                        alertDialog.show();

                    }
                }else if(percentageCB.isChecked()){
                    Float percentageValue;
                    percentageValue=Float.valueOf(percentageTV.getText().toString());

                    // A value of exactly 100 is accepted and discounts the whole subtotal.
                    if(percentageValue<=100) {


                        isZeroChecked = false;
                        isDirectAmtChecked = false;
                        isPercentChecked = true;

                        percentageSavedValue = percentageTV.getText().toString();
                        // Stored so that reopening the dialog shows the entered percentage rather
                        // than the amount.
                        savedPercentage = Float.valueOf(percentageTV.getText().toString());

                        percentageValue = Float.valueOf(percentageTV.getText().toString());
                        Float percentage = percentageValue / 100;
                        Float subTotal = Float.valueOf(subTotalTV.getText().toString());

                        Float discountValue = percentage * subTotal;

                        // The discount is written rounded to two decimals and read back at the
                        // next steps, so the tax base uses the rounded value. For example, 12.5%
                        // of 199.99 is 24.99875, which is shown and used as 25.00.
                        discountTV.setText(String.format("%.2f",discountValue));

                        Float subTotalPlusDiscount, subTotalMinusDiscount, subTotalFinal, value;
                        subTotal = Float.valueOf(subTotalTV.getText().toString());
                        discountValue = Float.valueOf(discountTV.getText().toString());
                        subTotalPlusDiscount = subTotal - discountValue;

                        Float subTotalLessTax;
                        Float adjustmentValue = 0.0f, adjustmentWithPlusTaxes = 0.0f;

                        if (adjustmentTV.getText().toString().isEmpty()) {
                            adjustmentValue = 0.0f;
                        } else {
                            adjustmentValue = Float.valueOf(adjustmentTV.getText().toString());
                        }

                        if (taxItemsRL.getVisibility() == View.VISIBLE) {
                            Float taxLessValue = Float.valueOf(taxTV.getText().toString());
                            subTotalLessTax = subTotalPlusDiscount - ((taxLessValue / 100) * 100);

                        } else {
                            subTotalLessTax = subTotalPlusDiscount;
                        }

                        if (isAdjustPlusIcon) {
                            adjustmentWithPlusTaxes = subTotalLessTax + adjustmentValue;
                        } else {
                            adjustmentWithPlusTaxes = subTotalLessTax - adjustmentValue;
                        }
                        subTotalMinusDiscount = Float.valueOf(subTotalTV.getText().toString()) - Float.valueOf(discountTV.getText().toString());
                        value = 0f;
                        for (int i = 0; i < taxCheckBoxModelArrayList.size(); i++) {

                            TaxCheckBoxModel model = taxCheckBoxModelArrayList.get(i);

                            if (model.getTaxView().getVisibility() == View.VISIBLE) {
                                TextView textView = (TextView) taxCheckBoxModelArrayList.get(i).getTaxValueView();
                                Float modelvalue = model.getTaxPercentage();
                                float taxPlusValue = (modelvalue / 100) * (subTotalMinusDiscount);
                                value = value + taxPlusValue;
                                textView.setText(String.format("%.2f", taxPlusValue));
                            }
                        }

                        subTotalFinal = adjustmentWithPlusTaxes + value;
                        grandTotalTV.setText(String.format("%.2f", subTotalFinal));
                    }else{
                        alertDialog.setTitle("Alert");
                        alertDialog.setMessage("Please enter Discount not more than 100");
                        alertDialog.setPositiveButton("OK",null);
                        alertDialog.show();
                    }
                }


            }
        });

        discountLookUpDialog.show();
    }

    /**
     * Applies the same formula as a dialog submit, using the discount already on screen.
     */
    public void calcuateTotal() {
        Float subTotalPlusDiscount,subTotal,discountTotal;
        subTotal=Float.valueOf(subTotalTV.getText().toString());
        discountTotal=Float.valueOf(discountTV.getText().toString());
        subTotalPlusDiscount=subTotal-discountTotal;

        Float subTotalLessTax;
        Float adjustmentValue=0.0f,adjustmentWithPlusTaxes=0.0f;

        if(adjustmentTV.getText().toString().isEmpty()){
            adjustmentValue=0.0f;
        }else{
            adjustmentValue=Float.valueOf(adjustmentTV.getText().toString());
        }

        if(taxItemsRL.getVisibility()==View.VISIBLE){
            Float taxLessValue=Float.valueOf(taxTV.getText().toString());
            subTotalLessTax=subTotalPlusDiscount-((taxLessValue/100)*100);

        }else{
            subTotalLessTax=subTotalPlusDiscount;
        }

        if(isAdjustPlusIcon) {
            adjustmentWithPlusTaxes = subTotalLessTax + adjustmentValue;
        }else{
           adjustmentWithPlusTaxes=subTotalLessTax-adjustmentValue;
        }


        Float subTotalMinusDiscount,subTotalFinal,value;
        subTotalMinusDiscount=Float.valueOf(subTotalTV.getText().toString())-Float.valueOf(discountTV.getText().toString());
        value=0f;
        for(int i=0;i<taxCheckBoxModelArrayList.size();i++){

            TaxCheckBoxModel model=taxCheckBoxModelArrayList.get(i);

            if(model.getTaxView().getVisibility()==View.VISIBLE){
                TextView textView=(TextView)taxCheckBoxModelArrayList.get(i).getTaxValueView();
                Float modelvalue=model.getTaxPercentage();
                float taxPlusValue=(modelvalue/100)*(subTotalMinusDiscount);
                value=value+taxPlusValue;
                textView.setText(String.format("%.2f",taxPlusValue));
            }
        }

        subTotalFinal=adjustmentWithPlusTaxes+value;
        grandTotalTV.setText(String.format("%.2f",subTotalFinal));
    }

    /**
     * Re-prices every line item after a currency change, refreshes the totals, and rebuilds the
     * saved item list from the views.
     */
    public void changeLineItemPrices(){
        // Counts every call, including calls where the views list is null.
        currencyChangeCount++;
        invoiceItemsPriceChangeList=new ArrayList<InvoiceItemsSavingModel>();
        if(itemCurrencyEffectedViewsModelArrayList!=null){
            for(int i=0;i< itemCurrencyEffectedViewsModelArrayList.size();i++){
                ItemCurrencyEffectedViewsModel effectedModel= itemCurrencyEffectedViewsModelArrayList.get(i);
                // This list is read by the same index as the views list, so it must be at least as
                // long. Otherwise get throws IndexOutOfBoundsException.
                ItemSavedValues savedValues=itemSavedValuesArrayList.get(i);
                TextView itemPricetv=effectedModel.getItemPirce();
                TextView itemQuantitytv=effectedModel.getItemQuantity();
                TextView itemAmounttv=effectedModel.getItemAmount();
                TextView itemDiscounttv=effectedModel.getItemDiscount();
                TextView itemTaxtv=effectedModel.getItemTax();
                TextView itemTotaltv=effectedModel.getItemTotal();
                TextView itemNametv= effectedModel.getItemName();
                TextView itemUnitPriceTV=effectedModel.getItemUnit();
                itemUnitPriceTV.getText().toString();

                Float savedPrice=savedValues.getItemPrice();
                Float savedQuantity=savedValues.getItemQuantity();
                savedValues.getItemAmount();
                Float savedDiscount=savedValues.getItemDiscount();
                Float savedTax=savedValues.getItemTax();
                savedValues.getItemTotal();

                // Stored prices are divided by the currency value. A saved price of 150 with
                // currencyValue "1.5" shows 100.0. With currencyValue still at its initial "0",
                // the float division gives Infinity or NaN and does not throw.
                Float itemActualPrice=savedPrice/Float.valueOf(currencyValue);
                // Float.toString is used here, not two-decimal formatting, and the text is parsed
                // again on the next line.
                itemPricetv.setText(itemActualPrice.toString());
                itemAmounttv.setText(String.valueOf(Float.valueOf(Float.valueOf(itemPricetv.getText().toString()) * Float.valueOf(savedQuantity))));
                // The line total is amount - discount + tax; for example 100.0 * 3 = 300, minus 10
                // plus 5, gives 295.0.
                Float lineTotal=Float.valueOf(Float.valueOf(itemAmounttv.getText().toString())-savedDiscount)+savedTax;

                // the first item on the initial load keeps its total and skips the recalculation
                if(isFirstTimeLoading){
                    // Only the very first item of the first call skips the update. Clearing the
                    // flag makes every later item and every later call recalculate.
                    isFirstTimeLoading=false;
                }else {
                    itemTotaltv.setText(lineTotal.toString());

                    Float lineTotalSum=0.0f;
                    Float rowIndexValue;
                    // The subtotal is summed again after each item, so it already includes the
                    // items updated earlier in this pass.
                    for(int j=0;j< savedViews.size();j++){
                        rowIndexValue=Float.valueOf(((TextView)savedViews.get(j)).getText().toString());
                        lineTotalSum=lineTotalSum+rowIndexValue;
                    }

                    subTotalTV.setText(String.format("%.2f",lineTotalSum));

                    Float subTotalPlusDiscount;
                    subTotalPlusDiscount=Float.valueOf(subTotalTV.getText().toString())-Float.valueOf(discountTV.getText().toString());

                    Float subTotalLessTax;
                    Float adjustmentValue=0.0f,adjustmentWithPlusTaxes=0.0f;

                    if(adjustmentTV.getText().toString().isEmpty()){
                        adjustmentValue=0.0f;
                    }else{
                        String adjustmentValueString=adjustmentTV.getText().toString();

                        if (!adjustmentValueString.isEmpty()) {

                            // Commas are stripped, so a grouped value such as 1,250.50 parses as
                            // 1250.50.
                            if(adjustmentValueString.contains(",")) {
                                String replaced=adjustmentValueString.replace(",","");
                                adjustmentValueString=replaced;
                            }
                        }

                        adjustmentValue=Float.valueOf(adjustmentValueString);
                    }

                    selectedFinalTaxValue = editInvoiceDataModel.getSelectedFinalTaxValues();
                    // A non-empty final tax selection hides the tax row, which removes the row
                    // value from the subtraction below.
                    if (!selectedFinalTaxValue.isEmpty()) {
                        taxItemsRL.setVisibility(View.GONE);
                    }

                    if(taxItemsRL.getVisibility()==View.VISIBLE){
                        Float taxLessValue=Float.valueOf(taxTV.getText().toString());
                        subTotalLessTax=subTotalPlusDiscount-((taxLessValue/100)*100);

                    }else{
                        subTotalLessTax=subTotalPlusDiscount;
                    }

                    if(isAdjustPlusIcon) {
                        adjustmentWithPlusTaxes = subTotalLessTax + adjustmentValue;
                    }else{
                        adjustmentWithPlusTaxes=subTotalLessTax-adjustmentValue;
                    }

                    Float subTotalMinusDiscount,subTotalFinal,value;
                    subTotalMinusDiscount=Float.valueOf(subTotalTV.getText().toString())-Float.valueOf(discountTV.getText().toString());
                    value=0f;
                    for(int k=0;k<taxCheckBoxModelArrayList.size();k++){

                        TaxCheckBoxModel model=taxCheckBoxModelArrayList.get(k);

                        if(model.getTaxView().getVisibility()==View.VISIBLE){
                            TextView textView=(TextView)taxCheckBoxModelArrayList.get(k).getTaxValueView();
                            Float modelvalue=model.getTaxPercentage();
                            float taxPlusValue=(modelvalue/100)*(subTotalMinusDiscount);
                            value=value+taxPlusValue;
                            textView.setText(String.format("%.2f",taxPlusValue));
                        }
                    }

                    subTotalFinal=adjustmentWithPlusTaxes+value;
                    grandTotalTV.setText(String.format("%.2f",subTotalFinal));
                }



                // The item is captured from the on-screen texts after the update. The second field
                // is always an empty string.
                invoiceItemsPriceChangeList.add(new InvoiceItemsSavingModel(itemNametv.getText().toString(),"",itemPricetv.getText().toString(),itemQuantitytv.getText().toString(),itemUnitPriceTV.getText().toString(),
                        itemDiscounttv.getText().toString(),itemTaxtv.getText().toString(),itemTotaltv.getText().toString(),itemAmounttv.getText().toString()));
            }
        }
        // The shared list is replaced in place, so anyone holding it sees the new items. When the
        // views list is null, it ends up empty.
        invoiceItemsSavingModelArrayList.clear();
        invoiceItemsSavingModelArrayList.addAll(invoiceItemsPriceChangeList);

    }
}
