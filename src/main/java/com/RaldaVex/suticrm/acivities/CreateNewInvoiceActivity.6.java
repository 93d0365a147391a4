package com.RaldaVex.suticrm.acivities;

import android.app.Dialog;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.RaldaVex.suticrm.R;
import com.RaldaVex.suticrm.models.TaxValuesModel;
import com.RaldaVex.suticrm.models.invoice_models.TaxCheckBoxModel;
import com.RaldaVex.suticrm.models.invoice_models.TaxModel;
import java.util.ArrayList;
import java.util.StringTokenizer;

public class CreateNewInvoiceActivity extends AppCompatActivity implements View.OnClickListener
{
    //taxItemsDialog fields
    public ArrayList<TaxModel> taxModelArrayList;
    ArrayList<View> checkBoxViews;
    ArrayList<CheckBox> checkedCBList;
    ArrayList<TaxValuesModel> taxPercentageValueList;
    ArrayList<View> showingTaxViewsList;
    LinearLayout taxLayoutItems;
    TextView grandTotalTV;
    ArrayList<View> savedViews;
    ArrayList<TaxCheckBoxModel> taxCheckBoxModelArrayList;
    Float totalTaxValue = 0.0f;

    boolean isAtleastOnceChecked;
    /**
     * Builds and shows the tax picker: one checkbox row per taxModelArrayList entry, then an Apply
     * row. It needs taxModelArrayList, checkedCBList, taxCheckBoxModelArrayList and savedViews to
     * be non-null, and subTotalTV and discountTV to hold text Float.valueOf can parse; otherwise
     * it throws before the dialog appears.
     */
    public void createDialogForDiscountChangeTax(){
        // A new dialog and new lists are made on every call, so checkBoxViews holds only this
        // dialog's boxes, in taxModelArrayList order.
        taxItemsDialog = new Dialog(this);
        taxPercentageValueList = new ArrayList<TaxValuesModel>();
        checkBoxViews = new ArrayList<View>();
        taxItemsDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        taxItemsDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        taxItemsDialog.setContentView(R.layout.tax_layout);
        // Back and outside taps do not close it; only crossImage or a successful Apply does.
        taxItemsDialog.setCancelable(false);

        LinearLayout layout = (LinearLayout) taxItemsDialog.findViewById(R.id.taxDetailsLL);

        for(int i=0;i<taxModelArrayList.size();i++){
            LinearLayout layout1 = new LinearLayout(this);
            layout1.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
            layout1.setBackgroundResource(R.color.white);

            //Nested Linear Layout
            LinearLayout linearLayout1 = new LinearLayout(this);
            LinearLayout.LayoutParams linearLayout1Params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            // Margins are raw pixels. This same params object gets setMargins twice more further
            // down the loop, and the values set last are the ones used at layout time.
            linearLayout1Params.setMargins(10,70,0,0);
            linearLayout1.setLayoutParams(linearLayout1Params);
            linearLayout1.setOrientation(LinearLayout.VERTICAL);

            CheckBox checkBox = new CheckBox(this);
            checkBox.setText(taxModelArrayList.get(i).getTaxName());

            // Pre-checks a box whose name matches, ignoring case, one checked at the last Apply,
            // so the picker reopens with the earlier selection.
            for(int j=0;j<checkedCBList.size();j++){
                CheckBox checkBox1 = checkedCBList.get(j);
                if(taxModelArrayList.get(i).getTaxName().equalsIgnoreCase(checkBox1.getText().toString())){
                    checkBox.setChecked(true);
                    break;
                }
            }

            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if(b == true){
                        Float taxPercentage = Float.valueOf(taxTV.getText().toString());
                        Float subTotalEditTextValue = Float.valueOf(subTotalTV.getText().toString()) - Float.valueOf(discountTV.getText().toString());
                        Float taxT = taxPercentage + getTaxValue(compoundButton.getText().toString());
                        Float startAmount = (taxT/100) * subTotalEditTextValue;
                        Float finalResult = subTotalEditTextValue+startAmount;
                        compoundButton.setChecked(true);
                    }else{
                        Float taxPercentage = Float.valueOf(taxTV.getText().toString());
                        Float subTotalEditTextValue = Float.valueOf(subTotalTV.getText().toString()) - Float.valueOf(discountTV.getText().toString());
                        Float taxT = taxPercentage - getTaxValue(compoundButton.getText().toString());
                        Float startAmount = (taxT/100) * subTotalEditTextValue;
                        Float finalResult = subTotalEditTextValue+startAmount;
                        compoundButton.setChecked(false);
                    }

                }
            });
            linearLayout1.addView(checkBox);
            // The index here matches taxModelArrayList, and the Apply handler reads
            // taxCheckBoxModelArrayList at the same index.
            checkBoxViews.add(checkBox);
            LinearLayout temp_LL = new LinearLayout(this);
            LinearLayout.LayoutParams temp_LL_Params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT,2.0f);
            linearLayout1Params.setMargins(0,5,0,0);
            temp_LL.setLayoutParams(temp_LL_Params);
            temp_LL.setOrientation(LinearLayout.HORIZONTAL);

            // Zero width with weight 1 stretches this 1px-high divider across the row under the
            // checkbox.
            LinearLayout.LayoutParams viewParams = new LinearLayout.LayoutParams(0,1,1.0f);
            View view = new View(this);
            view.setLayoutParams(viewParams);
            view.setBackgroundResource(R.color.black);

            temp_LL.addView(view);

            linearLayout1.addView(temp_LL);
            layout.addView(linearLayout1);

            LinearLayout linearLayout = new LinearLayout(this);
            LinearLayout.LayoutParams linearLayout2Params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT,3.0f);
            linearLayout1Params.setMargins(5,10,5,0);
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            linearLayout.setLayoutParams(linearLayout2Params);

            //code for tax percentage value
            LinearLayout innerRectangleSlotLayout = new LinearLayout(this);
            // Child weights are 1.35 + 0.3 + 1.35 = 3.0, so the rate box and the amount box each
            // take 45% of the row and the % sign takes 10%.
            innerRectangleSlotLayout.setBackgroundResource(R.drawable.line_items);
            LinearLayout.LayoutParams innerRectangleSlotLayoutParams = new LinearLayout.LayoutParams(0,ViewGroup.LayoutParams.WRAP_CONTENT,1.35f);
            innerRectangleSlotLayoutParams.setMargins(10,10,5,0);
            innerRectangleSlotLayout.setLayoutParams(innerRectangleSlotLayoutParams);

            TextView taxPercentageValueTV = new TextView(this);
            LinearLayout.LayoutParams tv_layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
            tv_layoutParams.setMargins(0,10,0,10);
            taxPercentageValueTV.setLayoutParams(tv_layoutParams);
            tv_layoutParams.gravity = Gravity.CENTER;
            // getTaxValue must be a float string. The rate is shown with two decimals.
            taxPercentageValueTV.setText(String.format("%.2f", Float.parseFloat(taxModelArrayList.get(i).getTaxValue())));
            innerRectangleSlotLayout.addView(taxPercentageValueTV);
            linearLayout.addView(innerRectangleSlotLayout);

            TextView symbol_percentageTV = new TextView(this);
            LinearLayout.LayoutParams symbol_layoutParams = new LinearLayout.LayoutParams(0,ViewGroup.LayoutParams.WRAP_CONTENT,0.3f);
            symbol_layoutParams.setMargins(15,10,0,10);
            symbol_percentageTV.setLayoutParams(symbol_layoutParams);
            symbol_percentageTV.setText("%");
            linearLayout.addView(symbol_percentageTV);


            LinearLayout linearLayout2 = new LinearLayout(this);
            linearLayout2.setBackgroundResource(R.drawable.line_items);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0,ViewGroup.LayoutParams.WRAP_CONTENT,1.35f);
            layoutParams.setMargins(0,10,10,30);
            linearLayout2.setLayoutParams(layoutParams);
            final TextView value_taxTextView = new TextView(this);
            LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams1.setMargins(0,10,0,10);
            value_taxTextView.setLayoutParams(tv_layoutParams);
            tv_layoutParams.gravity = Gravity.CENTER;

            // Each tax amount is rate% of (subtotal − discount). For example, subtotal 200,
            // discount 20 and rate 5 give 5/100 × 180 = 9.00.
            Float subTotal = Float.valueOf(subTotalTV.getText().toString()),tax = Float.valueOf(taxModelArrayList.get(i).getTaxValue()),
                    subTotalEditTextValue = subTotal - Float.valueOf(discountTV.getText().toString());
            Float finalResult = tax/100 * subTotalEditTextValue;
            value_taxTextView.setText(String.format("%.2f",finalResult));
            // Keeps the formatted amount paired with its tax name, in row order.
            taxPercentageValueList.add(new TaxValuesModel(String.format("%.2f",finalResult),taxModelArrayList.get(i).getTaxName()));
            linearLayout2.addView(value_taxTextView);
            linearLayout.addView(linearLayout2);

            layout.addView(linearLayout);
        }
        RelativeLayout relativeLayout = new RelativeLayout(this);
        relativeLayout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));
        RelativeLayout.LayoutParams rectParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        rectParams.setMargins(0,0,20,10);
        TextView applyTV = new TextView(this);
        applyTV.setPadding(5,5,5,5);
        applyTV.setLayoutParams(rectParams);
        applyTV.setText("Apply");
        applyTV.setTextColor(getResources().getColor(R.color.white));
        applyTV.setBackgroundResource(R.color.bluebarcolor);
        applyTV.setTextSize(20);
        // The listener sits on the wrapping row. applyTV has no listener and is not clickable, so
        // taps on it reach this row.
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //remove views dynamically
                if(showingTaxViewsList!=null && showingTaxViewsList.size()>0) {
                    for (int i = 0; i < showingTaxViewsList.size(); i++) {
                        taxLayoutItems.removeView(showingTaxViewsList.get(i));
                    }
                }
                // Restarts the sum so it counts only the boxes checked now.
                totalTaxValue = 0.0f;
                for(int i=0;i<checkBoxViews.size();i++){
                    if(((CheckBox)checkBoxViews.get(i)).isChecked()){
                        // This field is only ever set to true in the shown code and is never
                        // cleared here.
                        isAtleastOnceChecked = true;
                    }
                }
                if(isAtleastOnceChecked){
                    finalselectedTaxes = "";
                    // Replaces the previous selection. The next call to this method pre-checks
                    // boxes from it.
                    checkedCBList = new ArrayList<CheckBox>();
                    for(int i=0;i<checkBoxViews.size();i++){
                        if(((CheckBox)checkBoxViews.get(i)).isChecked()){
                            checkedCBList.add((CheckBox)checkBoxViews.get(i));
                        }
                    }
                    for(int i=0;i<checkBoxViews.size();i++){
                        CheckBox checkBox = (CheckBox)checkBoxViews.get(i);
                        if(checkBox.isChecked()){
                            String value = checkBox.getText().toString();
                            // Relies on taxCheckBoxModelArrayList being in checkbox order and at
                            // least as long as checkBoxViews; otherwise get throws
                            // IndexOutOfBoundsException.
                            TaxCheckBoxModel taxCheckBoxModel = taxCheckBoxModelArrayList.get(i);
                            String taxNameValue = taxCheckBoxModel.getTaxName();
                            // Model names may carry a suffix starting at "(". Only the text before
                            // the first "(" is compared, so "VAT(5%)" matches a box named "VAT". A
                            // name with no token at all, such as "" or "(", makes nextToken throw
                            // NoSuchElementException.
                            if(value.equalsIgnoreCase(new StringTokenizer(taxNameValue,"(").nextToken())){
                                taxCheckBoxModel.getTaxView().setVisibility(View.VISIBLE);
                                totalTaxValue = totalTaxValue + taxCheckBoxModel.getTaxValue();
                                // Rewritten on each match, so taxTV ends up holding the sum of all
                                // checked taxes.
                                taxTV.setText(String.format("%.2f", totalTaxValue));
                                taxItemsRL.setVisibility(View.GONE);
                            }
                        }else{
                            String value = checkBox.getText().toString();
                            for(int x =0;x<taxCheckBoxModelArrayList.size();x++) {
                                TaxCheckBoxModel taxCheckBoxModel = taxCheckBoxModelArrayList.get(i);
                                String taxNameValue = taxCheckBoxModel.getTaxName();
                                if(value.equalsIgnoreCase(new StringTokenizer(taxNameValue,"(").nextToken())) {
                                    taxCheckBoxModel.getTaxView().setVisibility(View.GONE);
                                    taxItemsRL.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                    Float temp_floatValue = 0.0f;
                    for(int i=0;i<savedViews.size();i++){
                        Float value_float = Float.valueOf(((TextView)savedViews.get(i)).getText().toString());
                        temp_floatValue = temp_floatValue + value_float;
                    }
                    Float Subt = Float.valueOf(subTotalTV.getText().toString()) - Float.valueOf(discountTV.getText().toString());
                    Float sut = 0.0f;
                    if (totalTaxValue <= 0) {
                        sut = Subt + Float.valueOf(taxTV.getText().toString());
                    } else {
                        sut = Subt + totalTaxValue;
                    }
                    Float adj_value = 0.0f;
                    // An empty adjustment counts as 0. Any other text must parse as a float.
                    if (!adjustmentTV.getText().toString().isEmpty()) {
                        adj_value = Float.valueOf(adjustmentTV.getText().toString());
                    }
                    Float total = 0.0f;
                    // Grand total = (subtotal − discount) + checked taxes ± adjustment. For
                    // example, 180 + 12.60 + 5 = 197.60 with the plus icon, and 180 + 12.60 − 5 =
                    // 187.60 without it.
                    if (isAdjustPlusIcon) {
                        total = totalTaxValue + adj_value;
                        total = total + Subt;
                    } else {
                        total = totalTaxValue - adj_value;
                        total += Subt;
                    }
                    grandTotalTV.setText(String.format("%.2f", total));
                    taxItemsDialog.dismiss();
                }else{
                    Toast.makeText(CreateNewInvoiceActivity.this,"Please select atleast one tax",Toast.LENGTH_LONG).show();
                }
            }
        });
        // The rule is added to the same params object applyTV already holds, so it still takes
        // effect when the view is laid out.
        rectParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        relativeLayout.addView(applyTV);
        layout.addView(relativeLayout);

        taxItemsDialog.show();
        // Closing with the cross leaves checkedCBList and the totals unchanged, so box changes
        // made in the dialog are dropped.
        taxItemsDialog.findViewById(R.id.crossImage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                taxItemsDialog.dismiss();
            }
        });
    }

    Dialog taxItemsDialog;
    RelativeLayout taxItemsRL;

    TextView subTotalTV,discountTV,taxTV,adjustmentTV;
    View view = null;

    String finalselectedTaxes = "";
    boolean isAdjustPlusIcon = true;
}
