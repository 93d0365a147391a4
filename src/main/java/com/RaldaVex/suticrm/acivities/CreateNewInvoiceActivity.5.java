package com.RaldaVex.suticrm.acivities;
import android.app.AlertDialog;
import android.app.Dialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.RaldaVex.suticrm.R;
import com.RaldaVex.suticrm.models.invoice_models.TaxCheckBoxModel;
import com.RaldaVex.suticrm.models.invoice_models.TaxModel;
import java.util.ArrayList;

public class CreateNewInvoiceActivity extends AppCompatActivity implements View.OnClickListener {
    RelativeLayout taxItemsRL;
    TextView taxTV;
    TextView subTotalTV;
    TextView discountTV;
    TextView grandTotalTV;
    TextView adjustmentTV;
    TextView taxItemsSubmitBtn;
    Dialog discountLookUpDialog;
    boolean isZeroChecked;
    boolean isDirectAmtChecked;
    boolean isPercentChecked;
    EditText percentageTV;
    Float savedPercentage=0.0f;
    AlertDialog.Builder alertDialog;

    boolean isAdjustPlusIcon=true;
    Float totalTaxValue=0.0f;
    ArrayList<View> savedViews;
    ArrayList<TaxCheckBoxModel> taxCheckBoxModelArrayList;
    public ArrayList<TaxModel> taxModelArrayList;
    String percentageSavedValue="";

    /**
     * Recomputes the subtotal from the per-item total views and the grand total from it. Every
     * view in savedViews must be a TextView holding a plain number; empty or non-numeric text
     * throws NumberFormatException. Only the adjustment field may be empty, and it counts as 0.
     */
    public void calculateGrandTotal(){
        Float subtotalValue=0f;
        for(int r=0;r<savedViews.size();r++){
            TextView totalTV= (TextView) savedViews.get(r);
            Float totalTVAmount = Float.valueOf(totalTV.getText().toString());
            subtotalValue = subtotalValue + totalTVAmount;
        }
        subTotalTV.setText(String.format("%.2f", subtotalValue));

        Float subTotalAmountAfterDiscount = subtotalValue - Float.valueOf(discountTV.getText().toString());
        Float taxValue;

        // A positive totalTaxValue takes precedence over the tax shown on screen. Example:
        // subtotal 100, discount 10, tax 9, adjustment 5 with the plus icon gives 104.00.
        if(totalTaxValue<=0){
            taxValue= subTotalAmountAfterDiscount + Float.valueOf(taxTV.getText().toString());
        }
        else{
            taxValue= subTotalAmountAfterDiscount + totalTaxValue;
        }
        Float adjustmentValue;
        if(adjustmentTV.getText().toString().isEmpty()){
            adjustmentValue=0f;
        }
        else{
            adjustmentValue=Float.valueOf(adjustmentTV.getText().toString());
        }
        Float grandTotalValue;
        // isAdjustPlusIcon decides whether the adjustment is added or subtracted; the adjustment
        // text itself is always read as a magnitude.
        if(isAdjustPlusIcon){
            grandTotalValue = taxValue + adjustmentValue;
        }
        else{
            grandTotalValue=taxValue - adjustmentValue;
        }
        grandTotalTV.setText(String.format("%.2f", grandTotalValue));

    }

    public void createItemsLookUp(){
        final Dialog lookUpDialog=new Dialog(this);
        // -1 is MATCH_PARENT, so the item dialog fills the screen in both directions.
        lookUpDialog.getWindow().setLayout(-1, -1);
        lookUpDialog.setContentView(R.layout.item_details);
        // The dialog cannot be cancelled by back or outside touch, so the cross image is the only
        // way out.
        lookUpDialog.setCancelable(false);
        lookUpDialog.findViewById(R.id.crossImage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lookUpDialog.cancel();
            }
        });

        lookUpDialog.show();
    }
    /**
     * Builds a new discount dialog on every call and rebinds the percentageTV and
     * taxItemsSubmitBtn fields to its views.
     */
    public void createDialogForDiscount(){
        discountLookUpDialog=new Dialog(this);
        // requestWindowFeature has to run before setContentView, or Android throws.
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
        final RadioButton zeroDiscountCB=(RadioButton)discountLookUpDialog.findViewById(R.id.zeroDiscountCB);
        final RadioButton percentageCB=(RadioButton)discountLookUpDialog.findViewById(R.id.percentageDiscountCB);
        final RadioButton directAmountCB=(RadioButton)discountLookUpDialog.findViewById(R.id.directAmountCB);
        percentageTV=(EditText)discountLookUpDialog.findViewById(R.id.percentageTV);
        final EditText directAmountTV=(EditText)discountLookUpDialog.findViewById(R.id.directAmountTV);
        taxItemsSubmitBtn=(TextView)discountLookUpDialog.findViewById(R.id.submitBtnTV);
        // Restores the mode that was last submitted. The flags are only changed on a successful
        // submit, so at most one of them is true.
        if(isDirectAmtChecked){
            directAmountCB.setChecked(true);
            directAmountTV.setVisibility(View.VISIBLE);
            zeroDiscountCB.setChecked(false);
            percentageCB.setChecked(false);
            directAmountTV.setText(discountTV.getText().toString());
        }
        else if(isPercentChecked){
            percentageCB.setChecked(true);
            percentageTV.setText(discountTV.getText().toString());
            percentageTV.setVisibility(View.VISIBLE);
            zeroDiscountCB.setChecked(false);
            directAmountCB.setChecked(false);
            // A nonzero savedPercentage shows the percentage exactly as entered, instead of one
            // recomputed from the discount, which is rounded to two decimals.
            if(savedPercentage!=0){
                percentageTV.setText(String.format("%.2f", savedPercentage));
            }
            else{
                percentageTV.setText(String.format("%.2f", Float.parseFloat(discountTV.getText().toString())));
            }
        }
        else{
            zeroDiscountCB.setChecked(true);
        }


        // The three radio buttons are kept mutually exclusive by these listeners, each clearing
        // the other two when it becomes checked.
        zeroDiscountCB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    percentageCB.setChecked(false);
                    directAmountCB.setChecked(false);
                }

            }
        });
        percentageCB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    percentageTV.setVisibility(View.VISIBLE);
                    zeroDiscountCB.setChecked(false);
                    directAmountCB.setChecked(false);
                    // Derives the percentage from the current discount and subtotal, e.g. 10 / 80
                    // * 100 = 12.50. Float division by a zero subtotal yields NaN or Infinity here
                    // rather than an exception.
                    Float percentageValue=Float.valueOf(discountTV.getText().toString())/Float.valueOf(subTotalTV.getText().toString())*100f;
                    percentageTV.setText(String.format("%.2f", percentageValue));
                }
                else{
                    percentageTV.setVisibility(View.GONE);
                }
            }
        });

        directAmountCB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    directAmountTV.setVisibility(View.VISIBLE);
                    zeroDiscountCB.setChecked(false);
                    percentageCB.setChecked(false);
                    directAmountTV.setText(String.format("%.2f", Float.parseFloat(discountTV.getText().toString())));
                }
                else{
                    directAmountTV.setVisibility(View.GONE);
                }
            }
        });
        taxItemsSubmitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before validation, so a rejected value leaves it closed
                // while the alert is shown.
                discountLookUpDialog.dismiss();
                if(zeroDiscountCB.isChecked()){
                    isZeroChecked=true;
                    isDirectAmtChecked=false;
                    isPercentChecked=false;
                    // The "0" has to be written before it is read back on the next line and before
                    // the tax base is computed.
                    discountTV.setText("0");
                    Float grandTotalValue=Float.valueOf(subTotalTV.getText().toString())-Float.valueOf(discountTV.getText().toString());
                    Float adjustmentValue;
                    if(adjustmentTV.getText().toString().isEmpty()){
                        adjustmentValue=0f;
                    }
                    else{
                        adjustmentValue=Float.valueOf(adjustmentTV.getText().toString());
                    }
                    Float taxValue=0f;
                    if(taxItemsRL.getVisibility()==View.VISIBLE){

                        // When the tax row is visible, the displayed tax amount is taken off the
                        // total before the per-tax amounts are added back below.
                        grandTotalValue=grandTotalValue-Float.valueOf(taxTV.getText().toString())/100f*100f;

                    }
                    Float grandTotalValueDiscount;
                    if(isAdjustPlusIcon){
                        grandTotalValueDiscount = grandTotalValue + adjustmentValue;
                    }
                    else{
                        grandTotalValueDiscount=grandTotalValue-adjustmentValue;
                    }
                    Float amount = Float.valueOf(subTotalTV.getText().toString()) - Float.valueOf(discountTV.getText().toString());
                    Float taxValue1=0f;
                    // Each visible tax applies its rate to subtotal minus discount and writes its
                    // own two-decimal amount. Example: rate 5 on a base of 90 gives 4.50.
                    for(int r=0;r<taxCheckBoxModelArrayList.size();r++){
                        TaxCheckBoxModel taxCheckBoxModel=taxCheckBoxModelArrayList.get(r);

                        if(taxCheckBoxModel.getTaxView().getVisibility()==View.VISIBLE){
                            TextView taxValueEText= (TextView) taxCheckBoxModelArrayList.get(r).getTaxValueView();
                            Float amountPercentage=taxCheckBoxModel.getTaxPercentage()/100f * amount;
                            taxValue1=taxValue1 + amountPercentage;
                            taxValueEText.setText(String.format("%.2f", amountPercentage));
                        }

                    }
                    // Final total = (subtotal − discount [− shown tax]) ± adjustment + sum of the
                    // visible tax amounts.
                    Float grandTotalValueTax=grandTotalValueDiscount + taxValue1;
                    grandTotalTV.setText(String.format("%.2f", grandTotalValueTax));
                }
                else if(directAmountCB.isChecked()){
                    Float discount=Float.valueOf(directAmountTV.getText().toString());
                    Float subTotal=Float.valueOf(subTotalTV.getText().toString());
                    // A direct discount equal to the subtotal is accepted. A larger one leaves the
                    // flags and the fields unchanged and only shows the alert.
                    if(discount<=subTotal){
                        isZeroChecked=false;
                        isDirectAmtChecked=true;
                        isPercentChecked=false;
                        // This total uses the raw entered discount, while the tax base below uses
                        // the value rounded to two decimals.
                        Float grandTotalValue=Float.valueOf(subTotalTV.getText().toString())-Float.valueOf(directAmountTV.getText().toString());

                        Float taxValue=0f;
                        if(taxItemsRL.getVisibility()==View.VISIBLE){

                            grandTotalValue=grandTotalValue-Float.valueOf(taxTV.getText().toString())/100f*100f;

                        }

                        Float adjustmentValue;
                        if(adjustmentTV.getText().toString().isEmpty()){
                            adjustmentValue=0f;
                        }
                        else{
                            adjustmentValue=Float.valueOf(adjustmentTV.getText().toString());
                        }
                        Float grandTotalValueDiscount;
                        if(isAdjustPlusIcon){
                            grandTotalValueDiscount = grandTotalValue + adjustmentValue;
                        }
                        else{
                            grandTotalValueDiscount=grandTotalValue-adjustmentValue;
                        }
                        // discountTV must be updated before amount is read on the next line,
                        // otherwise the taxes would use the previous discount.
                        discountTV.setText(String.format("%.2f", Float.parseFloat(directAmountTV.getText().toString())));
                        Float amount = Float.valueOf(subTotalTV.getText().toString()) - Float.valueOf(discountTV.getText().toString());
                        Float taxValue1=0f;
                        for(int r=0;r<taxCheckBoxModelArrayList.size();r++){
                            TaxCheckBoxModel taxCheckBoxModel=taxCheckBoxModelArrayList.get(r);

                            if(taxCheckBoxModel.getTaxView().getVisibility()==View.VISIBLE){
                                TextView taxValueEText= (TextView) taxCheckBoxModelArrayList.get(r).getTaxValueView();
                                Float amountPercentage=taxCheckBoxModel.getTaxPercentage()/100f * amount;
                                taxValue1=taxValue1 + amountPercentage;
                                taxValueEText.setText(String.format("%.2f", amountPercentage));
                            }

                        }
                        Float grandTotalValueTax=grandTotalValueDiscount + taxValue1;
                        grandTotalTV.setText(String.format("%.2f", grandTotalValueTax));

                    }
                    else{
                        alertDialog.setTitle("Alert");
                        alertDialog.setMessage("Direct Discount should not exceed amount");
                        alertDialog.setPositiveButton("OK", null);
                        alertDialog.show();
                    }


                }
                else if(percentageCB.isChecked()){
                    Float percentageValue=Float.valueOf(percentageTV.getText().toString());
                    // Only the upper bound of 100 is checked; a negative percentage passes through
                    // to the calculation.
                    if(percentageValue<=100){
                        isZeroChecked=false;
                        isDirectAmtChecked=false;
                        isPercentChecked=true;
                        percentageSavedValue=percentageTV.getText().toString();
                        // Kept so that reopening the dialog shows this percentage rather than one
                        // recomputed from the rounded discount.
                        savedPercentage=Float.valueOf(percentageTV.getText().toString());
                        // Example: 12.5 percent of a subtotal of 80 gives a discount of 10.00.
                        Float total=Float.valueOf(percentageTV.getText().toString())/100f * Float.valueOf(subTotalTV.getText().toString());
                        discountTV.setText(String.format("%.2f", total));
                        Float grandTotalValue=Float.valueOf(subTotalTV.getText().toString())-Float.valueOf(discountTV.getText().toString());
                        Float adjustmentValue;
                        if(adjustmentTV.getText().toString().isEmpty()){
                            adjustmentValue=0f;
                        }
                        else{
                            adjustmentValue=Float.valueOf(adjustmentTV.getText().toString());
                        }
                        Float taxValue=0f;

                        if(taxItemsRL.getVisibility()==View.VISIBLE){

                            grandTotalValue=grandTotalValue-Float.valueOf(taxTV.getText().toString())/100f*100f;

                        }

                        Float grandTotalValueDiscount;
                        if(isAdjustPlusIcon){
                            grandTotalValueDiscount = grandTotalValue + adjustmentValue;
                        }
                        else{
                            grandTotalValueDiscount=grandTotalValue - adjustmentValue;
                        }
                        Float amount = Float.valueOf(subTotalTV.getText().toString()) - Float.valueOf(discountTV.getText().toString());
                        Float taxValue1=0f;
                        for(int r=0;r<taxCheckBoxModelArrayList.size();r++){
                            TaxCheckBoxModel taxCheckBoxModel=taxCheckBoxModelArrayList.get(r);

                            if(taxCheckBoxModel.getTaxView().getVisibility()==View.VISIBLE){
                                TextView taxValueEText= (TextView) taxCheckBoxModelArrayList.get(r).getTaxValueView();
                                Float amountPercentage=taxCheckBoxModel.getTaxPercentage()/100f * amount;
                                taxValue1=taxValue1 + amountPercentage;
                                taxValueEText.setText(String.format("%.2f", amountPercentage));
                            }

                        }
                        Float grandTotalValueTax=grandTotalValueDiscount + taxValue1;
                        grandTotalTV.setText(String.format("%.2f", grandTotalValueTax));
                    }
                    else{
                        alertDialog.setTitle("Alert");
                        alertDialog.setMessage("Please enter Discount not more than 100");
                        alertDialog.setPositiveButton("OK", null);
                        alertDialog.show();
                    }

                }
            }
        });
        discountLookUpDialog.show();
    }


    /**
     * Recomputes the grand total in the same order as the discount submit: discount, then the
     * shown tax if visible, then the adjustment, then the per-tax amounts. Subtotal and discount
     * must already hold plain numbers.
     */
    public void calcuateTotal(){
        Float grandTotalValue=Float.valueOf(subTotalTV.getText().toString())-Float.valueOf(discountTV.getText().toString());
        Float adjustmentValue;
        if(adjustmentTV.getText().toString().isEmpty()){
            adjustmentValue=0f;
        }
        else{
            adjustmentValue=Float.valueOf(adjustmentTV.getText().toString());
        }
        Float taxValue=0f;
        if(taxItemsRL.getVisibility()==View.VISIBLE){

            grandTotalValue=grandTotalValue-Float.valueOf(taxTV.getText().toString())/100f*100f;

        }

        Float grandTotalValueDiscount;
        if(isAdjustPlusIcon){
            grandTotalValueDiscount = grandTotalValue + adjustmentValue;
        }
        else{
            grandTotalValueDiscount=grandTotalValue - adjustmentValue;
        }
        Float amount = Float.valueOf(subTotalTV.getText().toString()) - Float.valueOf(discountTV.getText().toString());
        Float taxValue1=0f;
        // Rewrites each visible tax's amount from its rate, so the tax rows stay in step with the
        // current discount.
        for(int r=0;r<taxCheckBoxModelArrayList.size();r++){
            TaxCheckBoxModel taxCheckBoxModel=taxCheckBoxModelArrayList.get(r);

            if(taxCheckBoxModel.getTaxView().getVisibility()==View.VISIBLE){
                TextView taxValueEText= (TextView) taxCheckBoxModelArrayList.get(r).getTaxValueView();
                Float amountPercentage=taxCheckBoxModel.getTaxPercentage()/100f * amount;
                taxValue1=taxValue1 + amountPercentage;
                taxValueEText.setText(String.format("%.2f", amountPercentage));
            }

        }
        Float grandTotalValueTax=grandTotalValueDiscount + taxValue1;
        grandTotalTV.setText(String.format("%.2f", grandTotalValueTax));
    }

    /**
     * Returns the value of the first tax whose name matches case-insensitively, or 0 if none
     * matches. The stored value is parsed as a float, so non-numeric text throws.
     */
    public float getTaxValue(String name)
    {
        float value = 0;
        for(int i=0;i<taxModelArrayList.size();i++)
        {
            if(taxModelArrayList.get(i).getTaxName().equalsIgnoreCase(name))
            {
                value = Float.valueOf(taxModelArrayList.get(i).getTaxValue());
                break;
            }
        }
        return value;
    }



}
