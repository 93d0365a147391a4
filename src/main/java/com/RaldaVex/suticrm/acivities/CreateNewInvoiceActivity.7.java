package com.RaldaVex.suticrm.acivities;

import android.app.Dialog;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.RaldaVex.suticrm.R;
import com.RaldaVex.suticrm.models.TaxValuesModel;
import com.RaldaVex.suticrm.models.invoice_models.InvoiceItemsSavingModel;
import com.RaldaVex.suticrm.models.invoice_models.ItemCurrencyEffectedViewsModel;
import com.RaldaVex.suticrm.models.invoice_models.ItemSavedValues;
import com.RaldaVex.suticrm.models.invoice_models.TaxCheckBoxModel;
import com.RaldaVex.suticrm.models.invoice_models.TaxModel;
import java.util.ArrayList;
import java.util.StringTokenizer;

/**
 * Builds the tax picker dialog and the hidden tax rows, and recomputes subtotal, tax and grand
 * total from the text of on-screen TextViews. Every number is read back with Float.valueOf, so
 * those views must hold plain numeric text or a NumberFormatException is thrown.
 */
public class CreateNewInvoiceActivity extends AppCompatActivity implements View.OnClickListener {

    View view=null;
    Dialog taxItemsDialog;
    ArrayList<View> taxItemViews,savedViews,checkBoxViews,showingTaxViewsList;
    RelativeLayout taxItemsRL;
    LinearLayout taxLayoutItems;
    TextView taxTV,subTotalTV,discountTV,grandTotalTV,adjustmentTV;
    public ArrayList<TaxModel> taxModelArrayList;
    boolean isAtleastOnceChecked;
    ArrayList<CheckBox> checkedCBList;
    String finalselectedTaxes="";
    ArrayList<TaxValuesModel> taxPercentageValueList;
    ArrayList<TaxCheckBoxModel> taxCheckBoxModelArrayList;
    String currencyValue="0";
    ArrayList<ItemCurrencyEffectedViewsModel> itemCurrencyEffectedViewsModelArrayList;
    ArrayList<ItemSavedValues> itemSavedValuesArrayList;
    ArrayList<InvoiceItemsSavingModel> invoiceItemsPriceChangeList,invoiceItemsSavingModelArrayList;
    boolean isAdjustPlusIcon=true;
    Float totalTaxValue=0.0f;
    public int currencyChangeCount=0;


    /**
     * Builds one checkbox row per entry of taxModelArrayList, shows the dialog and wires Apply and
     * the cross image. The checkboxes are appended to checkBoxViews in the same order as
     * taxModelArrayList, because Apply pairs checkBoxViews index j with taxCheckBoxModelArrayList
     * index j.
     */
    public void createDialogForTax(){
        taxItemsDialog=new Dialog(this);
        // Rebuilt on every call, so it holds only the amounts computed for this opening of the
        // dialog.
        taxPercentageValueList=new ArrayList<>();
        taxItemsDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        taxItemsDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        taxItemsDialog.setContentView(R.layout.tax_layout);
        // The dialog can't be dismissed by back or an outside touch; only Apply with at least one
        // box checked, or the cross image, closes it.
        taxItemsDialog.setCancelable(false);
        LinearLayout detailsLayout=taxItemsDialog.findViewById(R.id.taxDetailsLL);
        for(int i=0; i<taxModelArrayList.size(); i++) {
            LinearLayout rootLayout = new LinearLayout(this);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            rootLayout.setLayoutParams(lp);
            rootLayout.setBackgroundResource(R.color.white);

            LinearLayout linearLayout1 = new LinearLayout(this);
            LinearLayout.LayoutParams lpp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lpp.setMargins(10, 70, 0, 0);
            linearLayout1.setLayoutParams(lpp);
            linearLayout1.setOrientation(LinearLayout.VERTICAL);

            CheckBox checkBox = new CheckBox(this);
            checkBox.setText(taxModelArrayList.get(i).getTaxName());
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if(isChecked){
                        Float initialTaxValue=Float.valueOf(taxTV.getText().toString());
                        Float discountAndTotalDifferece=Float.valueOf(subTotalTV.getText().toString())-Float.valueOf(discountTV.getText().toString());
                        Float finalTaxValueInDecimals=(initialTaxValue+getTaxValue(buttonView.getText().toString()))/100.0f;
                        final Float f1=finalTaxValueInDecimals*discountAndTotalDifferece;
                        final Float finalTotal=f1+discountAndTotalDifferece;
                        buttonView.setChecked(true);
                    }else{
                        Float initialTaxValue=Float.valueOf(taxTV.getText().toString());
                        Float discountAndTotalDifferece=Float.valueOf(subTotalTV.getText().toString())-Float.valueOf(discountTV.getText().toString());
                        Float finalTaxValueInDecimals=(initialTaxValue-getTaxValue(buttonView.getText().toString()))/100.0f;
                        final Float f1=finalTaxValueInDecimals*discountAndTotalDifferece;
                        final Float finalTotal=f1+discountAndTotalDifferece;
                        buttonView.setChecked(false);
                    }
                }
            });
            linearLayout1.addView(checkBox);
            checkBoxViews.add(checkBox);
            LinearLayout linearLayout2 = new LinearLayout(this);
            LinearLayout.LayoutParams lppp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 2);
            lpp.setMargins(0, 5, 0, 0);
            linearLayout2.setLayoutParams(lppp);
            linearLayout2.setOrientation(LinearLayout.HORIZONTAL);

            LinearLayout.LayoutParams paraaam = new LinearLayout.LayoutParams(0, 1, 1);
            View view = new View(this);
            view.setLayoutParams(paraaam);
            view.setBackgroundResource(R.color.black);

            linearLayout2.addView(view);
            linearLayout1.addView(linearLayout2);
            detailsLayout.addView(linearLayout1);
            LinearLayout layout = new LinearLayout(this);
            LinearLayout.LayoutParams parammm = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 3);
            lpp.setMargins(5, 10, 5, 0);
            layout.setOrientation(LinearLayout.HORIZONTAL);
            layout.setLayoutParams(parammm);

            LinearLayout layout1 = new LinearLayout(this);
            layout1.setBackgroundResource(R.drawable.line_items);
            LinearLayout.LayoutParams paramm1 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.35f);
            paramm1.setMargins(10, 10, 5, 0);
            layout1.setLayoutParams(paramm1);

            final TextView taxDutyTextValue = new TextView(this);
            LinearLayout.LayoutParams param11 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            param11.setMargins(0, 10, 0, 10);
            taxDutyTextValue.setLayoutParams(param11);
            param11.gravity = Gravity.CENTER;
            taxDutyTextValue.setText(String.format("%.2f",Float.parseFloat(taxModelArrayList.get(i).getTaxValue())));
            layout1.addView(taxDutyTextValue);
            layout.addView(layout1);

            TextView symbolLayout = new TextView(this);
            LinearLayout.LayoutParams paramm2 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, .3f);
            paramm2.setMargins(15, 10, 0, 10);
            symbolLayout.setLayoutParams(paramm2);
            symbolLayout.setText("%");
            layout.addView(symbolLayout);

            LinearLayout layout2 = new LinearLayout(this);
            layout2.setBackgroundResource(R.drawable.line_items);
            LinearLayout.LayoutParams paramm3 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.35f);
            paramm3.setMargins(0, 10, 10, 30);
            layout2.setLayoutParams(paramm3);

            final TextView taxCalculationValue = new TextView(this);
            LinearLayout.LayoutParams paramm4 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            paramm4.setMargins(0, 10, 0, 10);
            taxCalculationValue.setLayoutParams(param11);
            param11.gravity = Gravity.CENTER;
            // Tax amount is the percentage applied to subtotal minus discount. For example,
            // subtotal 200, discount 20 and tax 5 give 0.05 * 180 = 9.00.
            Float subTotalValue=Float.valueOf(subTotalTV.getText().toString());
            Float taxSelectedPercentage=Float.valueOf(taxModelArrayList.get(i).getTaxValue());
            Float discountValue=Float.valueOf(discountTV.getText().toString());
            Float removeDiscountfromSubTotal=subTotalValue-discountValue;
            Float finalResult=taxSelectedPercentage/100.0f;
            finalResult=finalResult*removeDiscountfromSubTotal;
            taxCalculationValue.setText(String.format("%.2f",finalResult));
            taxPercentageValueList.add(new TaxValuesModel(String.valueOf(finalResult),taxModelArrayList.get(i).getTaxName()));
            layout2.addView(taxCalculationValue);
            layout.addView(layout2);
            detailsLayout.addView(layout);
        }
        RelativeLayout addTaxApply=new RelativeLayout(this);
        RelativeLayout.LayoutParams applyRLParam=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
        addTaxApply.setLayoutParams(applyRLParam);
        RelativeLayout.LayoutParams param=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
        param.setMargins(0,0,20,10);
        TextView applyTV=new TextView(this);
        applyTV.setPadding(5,5,5,5);
        applyTV.setLayoutParams(param);
        applyTV.setText("Apply");
        applyTV.setTextColor(getResources().getColor(R.color.white));
        applyTV.setBackgroundResource(R.color.bluebarcolor);
        applyTV.setTextSize(20);
        addTaxApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset so that each Apply sums only the taxes checked at this moment.
                totalTaxValue=0.0f;
                for(int i=0; i<checkBoxViews.size(); i++){
                    if(((CheckBox)checkBoxViews.get(i)).isChecked()){
                        // Once set, this stays true until a tax row's click handler resets it.
                        isAtleastOnceChecked=true;
                    }
                }
                if(isAtleastOnceChecked){
                    finalselectedTaxes="";
                    checkedCBList=new ArrayList<>();
                    for (int k=0; k<checkBoxViews.size(); k++){
                        if(((CheckBox)checkBoxViews.get(k)).isChecked()){
                            checkedCBList.add((CheckBox)checkBoxViews.get(k));
                        }
                    }
                    for(int j=0; j<checkBoxViews.size(); j++){
                        CheckBox allCBs=(CheckBox)checkBoxViews.get(j);
                        if(allCBs.isChecked()){
                            // Checkbox text is the bare tax name, while the stored model name is
                            // "name(value)". Cutting at the first "(" lets them match, so "VAT(5)"
                            // compares as "VAT", ignoring case.
                            String selectedTax=allCBs.getText().toString();
                            TaxCheckBoxModel taxCheckBoxModel=taxCheckBoxModelArrayList.get(j);
                            String tax=taxCheckBoxModel.getTaxName();
                            String tax2=new StringTokenizer(tax,"(").nextToken();
                            if(selectedTax.equalsIgnoreCase(tax2)){
                                taxCheckBoxModel.getTaxView().setVisibility(View.VISIBLE);
                                // Adds that row's computed amount, not its percentage, so taxTV
                                // ends up showing the sum of the amounts for the checked taxes.
                                totalTaxValue=totalTaxValue+taxCheckBoxModel.getTaxValue();
                                taxTV.setText(String.format("%.2f",totalTaxValue));
                                taxItemsRL.setVisibility(View.GONE);
                            }
                        }else{
                            String selectedTax=allCBs.getText().toString();
                            for (int i=0; i<taxCheckBoxModelArrayList.size(); i++){
                                TaxCheckBoxModel taxCheckBoxModel=taxCheckBoxModelArrayList.get(j);
                                String tax=taxCheckBoxModel.getTaxName();
                                String tax2=new StringTokenizer(tax,"(").nextToken();
                                if(selectedTax.equalsIgnoreCase(tax2)){
                                    taxCheckBoxModel.getTaxView().setVisibility(View.GONE);
                                    taxItemsRL.setVisibility(View.GONE);
                                }
                            }
                        }

                    }
                    Float totalvalue=0.0f;
                    for (int j=0; j<savedViews.size(); j++){
                        TextView amountTV=(TextView)savedViews.get(j);
                        Float value=Float.valueOf(amountTV.getText().toString());
                        totalvalue+=value;
                    }

                    Float finalTotal,sub2,f3;
                    sub2=Float.valueOf(subTotalTV.getText().toString())-Float.valueOf(discountTV.getText().toString());
                    if(totalTaxValue<=0.0f){
                        finalTotal=sub2+Float.valueOf(taxTV.getText().toString());
                    }else{
                        finalTotal=sub2+totalTaxValue;
                    }
                    Float adjust;
                    // An empty adjustment counts as zero.
                    if(adjustmentTV.getText().toString().isEmpty()){
                        adjust=0.0f;
                    }else{
                        adjust=Float.valueOf(adjustmentTV.getText().toString());
                    }

                    // isAdjustPlusIcon picks whether the adjustment is added or subtracted. For
                    // example, subtotal less discount 180, tax 9 and adjustment 5 give 194.00 with
                    // plus and 184.00 with minus.
                    if(isAdjustPlusIcon){
                        f3=(totalTaxValue+adjust)+sub2;
                    }else{
                        f3=(totalTaxValue-adjust)+sub2;
                    }
                    grandTotalTV.setText(String.format("%.2f",f3));

                    taxItemsDialog.dismiss();
                }else{
                    Toast.makeText(CreateNewInvoiceActivity.this,"Please select atleast one tax",Toast.LENGTH_LONG).show();
                }
            }
        });
        param.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        addTaxApply.addView(applyTV);
        detailsLayout.addView(addTaxApply);
        taxItemsDialog.show();
        // Looked up after setContentView, so the view exists even though show() has already run.
        View cancelImage=taxItemsDialog.findViewById(R.id.crossImage);
        cancelImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                taxItemsDialog.dismiss();
            }
        });
    }

    /**
     * Creates one hidden row per tax under taxLayoutItems and rebuilds taxCheckBoxModelArrayList
     * with a matching entry at each index. The Apply handler in createDialogForTax later makes the
     * chosen rows visible.
     */
    public void createHiddenTaxItems(){
        // Records the rows already in taxLayoutItems before new ones are added, but only once some
        // tax has been applied.
        if(checkedCBList!=null && checkedCBList.size()>0){
            LinearLayout layout= taxLayoutItems;
            int viewsCount=layout.getChildCount();
            showingTaxViewsList=new ArrayList<>();
            for(int i=0; i<viewsCount; i++){
                View view=layout.getChildAt(i);
                showingTaxViewsList.add(view);
            }
        }
        taxCheckBoxModelArrayList=new ArrayList<>();
        for(int i=0; i<taxModelArrayList.size(); i++){
            RelativeLayout layout=new RelativeLayout(this);
            RelativeLayout.LayoutParams relParam=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
            layout.setLayoutParams(relParam);
            taxLayoutItems.addView(layout);
            RelativeLayout taxNameLayout=new RelativeLayout(this);
            RelativeLayout.LayoutParams param1=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
            param1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            taxNameLayout.setLayoutParams(param1);
            TextView taxNameTV=new TextView(this);
            taxNameTV.setLayoutParams(new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT));
            // The "name(value)" form is what Apply splits at "(" to match against checkbox text.
            taxNameTV.setText(taxModelArrayList.get(i).getTaxName()+"("+taxModelArrayList.get(i).getTaxValue()+")");
            taxNameTV.setTextSize(16);
            taxNameTV.setTextColor(getResources().getColor(R.color.black));
            taxNameLayout.addView(taxNameTV);
            layout.addView(taxNameLayout);

            RelativeLayout taxValueLayout=new RelativeLayout(this);
            // Fixed width of 200 pixels for the amount box, aligned to the right edge.
            RelativeLayout.LayoutParams param2=new RelativeLayout.LayoutParams(200,LinearLayout.LayoutParams.WRAP_CONTENT);
            param2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            param2.setMargins(0,10,17,0);
            taxValueLayout.setPadding(5,5,5,5);
            taxValueLayout.setBackgroundResource(R.drawable.line_items);
            taxValueLayout.setLayoutParams(param2);
            TextView taxCalculationValue=new TextView(this);
            taxCalculationValue.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT));
            param1.addRule(RelativeLayout.CENTER_IN_PARENT);
            // Same formula as the dialog: the percentage of subtotal minus discount, fixed at the
            // values shown when the row is built.
            Float subTotalValue=Float.valueOf(subTotalTV.getText().toString());
            Float taxSelectedPercentage=Float.valueOf(taxModelArrayList.get(i).getTaxValue());
            Float discountValue=Float.valueOf(discountTV.getText().toString());
            Float removeDiscountfromSubTotal=subTotalValue-discountValue;
            Float finalResult=taxSelectedPercentage/100.0f;
            finalResult=removeDiscountfromSubTotal*finalResult;
            taxCalculationValue.setText(String.format("%.2f",finalResult));
            taxCalculationValue.setTextColor(getResources().getColor(R.color.black));
            taxValueLayout.addView(taxCalculationValue);
            layout.addView(taxValueLayout);
            // Rows start hidden; only a checked tax in Apply shows them.
            layout.setVisibility(View.GONE);
            taxCheckBoxModelArrayList.add(new TaxCheckBoxModel(taxNameTV.getText().toString(),layout,finalResult,taxCalculationValue,Float.valueOf(taxModelArrayList.get(i).getTaxValue())));
            taxItemViews.add(taxValueLayout);
            // Tapping a shown tax row clears the checked flag, builds a fresh set of rows and
            // opens the discount-change tax dialog.
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isAtleastOnceChecked=false;
                    createHiddenTaxItems();
                    createDialogForDiscountChangeTax();
                }
            });
        }
    }

    /**
     * Reprices every line item for the current currencyValue, then recomputes the subtotal, the
     * visible tax rows and the grand total, and replaces the saved item list.
     */
    public void changeLineItemPrices(){
        currencyChangeCount++;
        invoiceItemsPriceChangeList=new ArrayList<>();
        // With no item views the counter still increases, but nothing is recomputed and the saved
        // list is left as it was.
        if(itemCurrencyEffectedViewsModelArrayList!=null){
            for(int i=0; i<itemCurrencyEffectedViewsModelArrayList.size(); i++){
                ItemCurrencyEffectedViewsModel model=itemCurrencyEffectedViewsModelArrayList.get(i);
                // itemSavedValuesArrayList must line up index for index with
                // itemCurrencyEffectedViewsModelArrayList and be at least as long. Saved values
                // stay in the base amount, so repeated conversions don't compound.
                ItemSavedValues savedValuesModel=itemSavedValuesArrayList.get(i);

                TextView itenPriceTV=model.getItemPirce();
                TextView itemQuantityTV=model.getItemQuantity();
                TextView itemAmountTV=model.getItemAmount();
                TextView itemDiscountTV=model.getItemDiscount();
                TextView itemTaxTV=model.getItemTax();
                TextView itemTotalTV=model.getItemTotal();
                TextView itemNameTV=model.getItemName();
                TextView itemUnitTV=model.getItemUnit();

                Float itemPriceValue=savedValuesModel.getItemPrice();
                Float itemQuantity=savedValuesModel.getItemQuantity();
                Float itemAmountValue=savedValuesModel.getItemAmount();
                Float itemDiscountValue=savedValuesModel.getItemDiscount();
                Float itemTaxValue=savedValuesModel.getItemTax();
                Float itemTotalValue=savedValuesModel.getItemTotal();


                // Float division doesn't throw, so with the default "0" rate the price shows
                // Infinity, or NaN for a zero price. For example, saved price 100 at rate 2 gives
                // 50.00.
                itenPriceTV.setText(String.format("%.2f",itemPriceValue/Float.valueOf(currencyValue)));

                // Amount uses the two-decimal price text, not the raw quotient, so rounding
                // carries through. With quantity 3 it gives 150.00.
                itemAmountTV.setText(String.format("%.2f",Float.valueOf(itenPriceTV.getText().toString())*itemQuantity));

                // Item total is amount minus the saved discount plus the saved tax, for example
                // 150 - 10 + 5 = 145.00.
                itemTotalTV.setText(String.format("%.2f",(Float.valueOf(itemAmountTV.getText().toString())-itemDiscountValue)+itemTaxValue));

                // The subtotal is the sum of all savedViews and is recomputed after each item.
                // Only the value after the last item is final.
                Float totalvalue=0.0f;
                for (int j=0; j<savedViews.size(); j++){
                    TextView amountTV=(TextView)savedViews.get(j);
                    Float value=Float.valueOf(amountTV.getText().toString());
                    totalvalue+=value;
                }
                subTotalTV.setText(String.format("%.2f",totalvalue));

                Float finalTotal,sub2;
                sub2=Float.valueOf(subTotalTV.getText().toString())-Float.valueOf(discountTV.getText().toString());
                Float adjust;
                if(adjustmentTV.getText().toString().isEmpty()){
                    adjust=0.0f;
                }else{
                    String adjustString=adjustmentTV.getText().toString();
                    if(!adjustString.isEmpty()){
                        // Thousands separators are stripped so that "1,200" parses as 1200.
                        if(adjustString.contains(",")){
                            adjustString=adjustString.replace(",","");
                        }
                    }
                    adjust=Float.valueOf(adjustString);
                }
                Float initTax,percentageTax=0.0f,taxValueWithoutDecimals;
                if(taxItemsRL.getVisibility()==View.VISIBLE){
                    percentageTax=Float.valueOf(taxTV.getText().toString());
                    taxValueWithoutDecimals=(percentageTax/100.0f);
                    initTax=taxValueWithoutDecimals*100.0f;
                    finalTotal=sub2-initTax;
                }else{
                    finalTotal=sub2;
                }

                Float f;
                if(isAdjustPlusIcon){
                    f=finalTotal+adjust;
                }else{
                    f=finalTotal-adjust;
                }
                // Recomputed from the subtotal just written, so the tax rows follow the new
                // prices.
                Float sub=Float.valueOf(subTotalTV.getText().toString())-Float.valueOf(discountTV.getText().toString());
                Float newFinalTaxw=0.0f;
                for(int m=0; m<taxCheckBoxModelArrayList.size(); m++){
                    TaxCheckBoxModel model1=taxCheckBoxModelArrayList.get(m);
                    // Only rows that Apply made visible take part. Each is recalculated as its
                    // percentage of subtotal minus discount, then added to the grand total.
                    if(model1.getTaxView().getVisibility()==View.VISIBLE){
                        TextView taxValueTV=(TextView) taxCheckBoxModelArrayList.get(m).getTaxValueView();
                        Float taxValuePercentage=model1.getTaxPercentage();
                        Float f1=(taxValuePercentage/100.0f)*sub;
                        newFinalTaxw+=f1;
                        taxValueTV.setText(String.format("%.2f",f1));
                    }
                }
                f=f+newFinalTaxw;

                grandTotalTV.setText(String.format("%.2f",f));

                // Captures the displayed, already rounded strings of this item after repricing.
                invoiceItemsPriceChangeList.add(new InvoiceItemsSavingModel(itemNameTV.getText().toString(),"",itenPriceTV.getText().toString(),itemQuantityTV.getText().toString(),itemUnitTV.getText().toString(),itemDiscountTV.getText().toString(),itemTaxTV.getText().toString(),itemTotalTV.getText().toString(),itemAmountTV.getText().toString()));
            }
            // Cleared and refilled in place, not reassigned, so any other holder of this list sees
            // the new rows. An empty item list leaves it empty.
            invoiceItemsSavingModelArrayList.clear();
            invoiceItemsSavingModelArrayList.addAll(invoiceItemsPriceChangeList);

        }
    }
}
