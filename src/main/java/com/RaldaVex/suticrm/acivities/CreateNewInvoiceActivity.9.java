package com.RaldaVex.suticrm.acivities;

import android.app.AlertDialog;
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
import com.RaldaVex.suticrm.models.invoice_models.EditInvoiceModel;
import com.RaldaVex.suticrm.models.invoice_models.TaxCheckBoxModel;
import com.RaldaVex.suticrm.models.invoice_models.TaxModel;
import java.util.ArrayList;
import java.util.StringTokenizer;

/**
 * Handles the tax step of the invoice form. It parses the product's tax string, shows one check
 * box per tax in a dialog, and on Apply writes the tax total and the grand total.
 */
public class CreateNewInvoiceActivity extends AppCompatActivity implements View.OnClickListener {
    //for sub total
    TextView subTotalTV, grandTotalTV, adjustmentTV, discountTV;
    //for dialog
    RelativeLayout taxItemsRL;
    TextView taxTV;



    /**
     * checkBoxViews holds only CheckBox instances, which the Apply handler casts back.
     */
    ArrayList<View> taxItemViews, checkBoxViews;
    View view = null;
    ArrayList<TaxCheckBoxModel> taxCheckBoxModelArrayList;
    public ArrayList<TaxModel> taxModelArrayList;
    String finalselectedTaxes = "", productTaxValue;
    Float totalTaxPercent = 0.0f;
    AlertDialog.Builder alertDialog;
    boolean isAtleastOnceChecked;
    Dialog taxItemsDialog;

    /**
     * When isAdjustPlusIcon is true, the adjustment is added to the grand total; when false, it is
     * subtracted.
     */
    boolean isFinalTaxSelected, isAdjustPlusIcon = true;
    //editmodel
    EditInvoiceModel editInvoiceDataModel;
    ArrayList<CheckBox> checkedCBList;
    ArrayList<TaxValuesModel> taxPercentageValueList;
    Float totalTaxValue = 0f;
    //views
    ArrayList<View> savedViews;

    //for showing the dialog that contains the list of tax items
    public void showTaxItems(String comingFromDefault) {
        // "Norecords", compared without case, marks a product with no taxes. Any other value is
        // parsed as "^"-separated entries.
        productTaxValue = editInvoiceDataModel.getProdcutFinalTaxValue();//getting value from edit invoice model list
        // Any sub total below 1 triggers the alert, not only 0. Non-numeric text throws
        // NumberFormatException.
        if (Float.valueOf(subTotalTV.getText().toString()) < 1) {
            alertDialog.setTitle("Alert");
            alertDialog.setMessage("Sub total should not be 0");
            alertDialog.setPositiveButton("Ok", null);
            alertDialog.show();
        } else if (productTaxValue.equalsIgnoreCase("Norecords")) {
            alertDialog.setTitle("Alert");
            alertDialog.setMessage("No taxes defined for this item");
            alertDialog.setPositiveButton("Ok", null);
            alertDialog.show();

        } else {
            taxModelArrayList = new ArrayList<>();//initialising the array list
            String taxValue, itemTaxvalue, taxName;
            taxValue = taxName = itemTaxvalue = "";

            if (!productTaxValue.equalsIgnoreCase("Norecords")) {

                // entries are separated by "^", each entry holds name$value$percent
                StringTokenizer stringTokenizer = new StringTokenizer(productTaxValue, "^");

                while (stringTokenizer.hasMoreTokens()) {
                    String token = stringTokenizer.nextToken().toString();
                    // Each entry must yield at least three "$" pieces, or nextToken throws
                    // NoSuchElementException. Empty pieces are skipped, so "A$$5" has only two.
                    // Extra pieces are ignored. "VAT$5$2.5" gives name VAT, value 5 and percent
                    // 2.5.
                    StringTokenizer stringTokenizer1 = new StringTokenizer(token, "$");
                    for (int i = 0; i <= 2; i++) {

                        if (i == 0) {
                            taxName = stringTokenizer1.nextToken().toString();
                        } else if (i == 1) {
                            taxValue = stringTokenizer1.nextToken().toString();
                        } else if (i == 2) {
                            itemTaxvalue = stringTokenizer1.nextToken().toString();

                            // The third piece is added to totalTaxPercent. Nothing in this method
                            // resets that field, so the sum carries over from earlier calls.
                            totalTaxPercent = totalTaxPercent + Float.valueOf(itemTaxvalue);

                        }

                    }
                    taxModelArrayList.add(new TaxModel(taxName, taxValue, itemTaxvalue));

                }
            }
            // These lists are recreated on every call, so the builders below start from empty
            // lists.
            taxItemViews = new ArrayList<>();//initialise array list
            checkBoxViews = new ArrayList<>();//initialise the array list
            taxCheckBoxModelArrayList = new ArrayList<>();//initialise array list
            createHiddenTaxItems();
            createDialogForTax(comingFromDefault);
        }


    }

    //initialise and creates dialog
    public void createDialogForTax(final String comingFromDefault) {
        taxItemsDialog = new Dialog(CreateNewInvoiceActivity.this);
        taxItemsDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        taxItemsDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        taxItemsDialog.setContentView(R.layout.tax_layout);
        // The back key cannot close the dialog. Only a successful Apply or the cross image
        // dismisses it.
        taxItemsDialog.setCancelable(false);
        LinearLayout mainLL = (LinearLayout) taxItemsDialog.findViewById(R.id.taxDetailsLL);
        // Builds one row per parsed tax, in list order. The check box for row i sits at index i of
        // checkBoxViews, and the Apply handler relies on that index.
        for (int i = 0; i < taxModelArrayList.size(); i++) {
            LinearLayout mainll = new LinearLayout(CreateNewInvoiceActivity.this);

            LinearLayout.LayoutParams layout_params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mainll.setLayoutParams(layout_params);
            mainll.setBackgroundResource(R.color.white);

            LinearLayout checkBoxLL = new LinearLayout(CreateNewInvoiceActivity.this);

            LinearLayout.LayoutParams checkBoxLLParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            checkBoxLLParams.setMargins(10, 70, 0, 0);
            checkBoxLL.setLayoutParams(checkBoxLLParams);
            checkBoxLL.setOrientation(LinearLayout.VERTICAL);


            final CheckBox checkBox = new CheckBox(CreateNewInvoiceActivity.this);


            checkBox.setText(taxModelArrayList.get(i).getTaxName());
            if (comingFromDefault.equalsIgnoreCase("comingFromDefault")) {
                checkBox.setChecked(true);
            }
            // The listener is attached after the default pre-check, so checking the boxes for the
            // default path does not fire it.
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {

                        Float totalTaxValueAdded = Float.valueOf(taxTV.getText().toString());
                        Float totalAmt = Float.valueOf(subTotalTV.getText().toString()) - Float.valueOf(discountTV.getText().toString());
                        Float totalTaxAmount = ((totalTaxValueAdded + getTaxValue(buttonView.getText().toString())) / 100) * totalAmt;
                        String value = String.format("%.2f", (totalAmt + totalTaxAmount));


                        buttonView.setChecked(true);
                    } else {
                        Float totalTaxValueAdded = Float.valueOf(taxTV.getText().toString());
                        Float totalAmt = Float.valueOf(subTotalTV.getText().toString()) - Float.valueOf(discountTV.getText().toString());
                        Float totalTaxAmount = ((totalTaxValueAdded - getTaxValue(buttonView.getText().toString())) / 100) * totalAmt;
                        String value = String.format("%.2f", (totalAmt + totalTaxAmount));

                        buttonView.setChecked(false);
                    }
                }
            });
            checkBoxLL.addView(checkBox);
            checkBoxViews.add(checkBox);

            LinearLayout wrapUpperLL = new LinearLayout(CreateNewInvoiceActivity.this);
            LinearLayout.LayoutParams wrapUpperLLParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup
                    .LayoutParams.WRAP_CONTENT, 2.0f);
            checkBoxLLParams.setMargins(0, 5, 0, 0);
            wrapUpperLL.setLayoutParams(wrapUpperLLParams);
            wrapUpperLL.setOrientation(LinearLayout.HORIZONTAL);

            // This is a 1-pixel-high black line filling the row width, used as a divider under the
            // check box.
            LinearLayout.LayoutParams blackBoxParams = new LinearLayout.LayoutParams(0, 1, 1f);
            View blackBox = new View(CreateNewInvoiceActivity.this);
            blackBox.setLayoutParams(blackBoxParams);
            blackBox.setBackgroundResource(R.color.black);
            wrapUpperLL.addView(blackBox);


            checkBoxLL.addView(wrapUpperLL);
            mainLL.addView(checkBoxLL);

            LinearLayout wrapLowerLL = new LinearLayout(CreateNewInvoiceActivity.this);
            LinearLayout.LayoutParams wrapLowerLLParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 3.0f);
            checkBoxLLParams.setMargins(5, 10, 5, 0);
            wrapLowerLL.setOrientation(LinearLayout.HORIZONTAL);
            wrapLowerLL.setLayoutParams(wrapLowerLLParams);

            LinearLayout boxLLForPercentage = new LinearLayout(CreateNewInvoiceActivity.this);
            boxLLForPercentage.setBackgroundResource(R.drawable.line_items);
            // The row splits its width by weight: 1.35, 0.3 and 1.35 out of 3.0 give 45% for the
            // percentage box, 10% for the "%" sign and 45% for the amount.
            LinearLayout.LayoutParams boxLLForPercentageParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.35F);
            boxLLForPercentageParams.setMargins(10, 10, 5, 0);
            boxLLForPercentage.setLayoutParams(boxLLForPercentageParams);

            TextView percentageTV = new TextView(CreateNewInvoiceActivity.this);
            LinearLayout.LayoutParams percentageTVParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            percentageTVParams.setMargins(0, 10, 0, 10);
            percentageTV.setLayoutParams(percentageTVParams);
            percentageTVParams.gravity = Gravity.CENTER;
            percentageTV.setText(String.format("%.2f", Float.parseFloat(taxModelArrayList.get(i).getTaxValue())));
            boxLLForPercentage.addView(percentageTV);


            wrapLowerLL.addView(boxLLForPercentage);

            //% symbol
            TextView percentageSymbolTV = new TextView(CreateNewInvoiceActivity.this);
            LinearLayout.LayoutParams percentageSymbolTVParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 0.3F);
            percentageSymbolTVParams.setMargins(15, 10, 0, 10);
            percentageSymbolTV.setLayoutParams(percentageSymbolTVParams);
            percentageSymbolTV.setText("%");
            wrapLowerLL.addView(percentageSymbolTV);


            LinearLayout boxLLForTaxValue = new LinearLayout(CreateNewInvoiceActivity.this);
            boxLLForTaxValue.setBackgroundResource(R.drawable.line_items);
            LinearLayout.LayoutParams boxLLForTaxValueParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.35F);
            boxLLForTaxValueParams.setMargins(0, 10, 10, 30);
            boxLLForTaxValue.setLayoutParams(boxLLForTaxValueParams);


            TextView taxValuePercentageTV = new TextView(CreateNewInvoiceActivity.this);
            LinearLayout.LayoutParams taxValuePercentageTVParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            taxValuePercentageTVParams.setMargins(0, 10, 0, 10);
            taxValuePercentageTV.setLayoutParams(percentageTVParams);
            percentageTVParams.gravity = Gravity.CENTER;
            Float subTotal = Float.valueOf(subTotalTV.getText().toString()); //subTotal
            Float taxValuePercentage = 0.0f;
            // The amount is based on the sub total without the discount. A tax value of 5 on a sub
            // total of 200 shows 10.00.
            taxValuePercentage = Float.valueOf(taxModelArrayList.get(i).getTaxValue()) / 100 * subTotal;

            taxValuePercentageTV.setText(String.format("%.2f", taxValuePercentage));

            boxLLForTaxValue.addView(taxValuePercentageTV);//added the text view to the boxLLForTAxValue


            wrapLowerLL.addView(boxLLForTaxValue);//wrapLowerLL should have the boxLLForTaxValue

            //Next step is to add the wrapLowerLL to mainLL

            mainLL.addView(wrapLowerLL);

        }
        //done in creating the list of items
        //create the apply button so that it will put the tax values


        RelativeLayout relativeLayout = new RelativeLayout(CreateNewInvoiceActivity.this);
        // The click listener is on this layout, not on the text, so a tap anywhere in the row
        // applies.
        RelativeLayout.LayoutParams relativeLayout_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        relativeLayout.setLayoutParams(relativeLayout_params);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, 20, 10);


        TextView textView = new TextView(CreateNewInvoiceActivity.this);
        textView.setPadding(5, 5, 5, 5);
        textView.setLayoutParams(params);
        textView.setText("Apply");
        textView.setTextColor(getResources().getColor(R.color.white));
        textView.setBackgroundResource(R.color.bluebarcolor);
        textView.setTextSize(20);
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Resetting the field lets a second Apply recompute the total from the boxes
                // instead of adding to the previous total.
                totalTaxValue = 0.0f;

                for (int i = 0; i < checkBoxViews.size(); i++) {
                    if (((CheckBox) checkBoxViews.get(i)).isChecked()) {
                        isAtleastOnceChecked = true;
                    }

                }


                if (isAtleastOnceChecked) {

                    finalselectedTaxes = "";
                    //finding the selected checkboxes

                    checkedCBList = new ArrayList<>();

                    for (int i = 0; i < checkBoxViews.size(); i++) {
                        CheckBox cb = (CheckBox) checkBoxViews.get(i);

                        if (cb.isChecked()) {

                            checkedCBList.add(((CheckBox) checkBoxViews.get(i)));


                        }
                    }


                    for (int i = 0; i < checkBoxViews.size(); i++) {
                        CheckBox cb = (CheckBox) checkBoxViews.get(i);

                        if (cb.isChecked()) {
                            isFinalTaxSelected = true;

                            String taxName = cb.getText().toString();
                            // This pairs check box i with tax model i, so
                            // taxCheckBoxModelArrayList must hold its entries in the same order as
                            // taxModelArrayList. Only the part of the model name before the first
                            // "(" is compared with the check box text.
                            TaxCheckBoxModel taxCheckBoxModelCb = taxCheckBoxModelArrayList.get(i);
                            String name = taxCheckBoxModelCb.getTaxName();
                            StringTokenizer stringTokenizer = new StringTokenizer(name, "(");
                            if (taxName.equalsIgnoreCase(stringTokenizer.nextToken())) {
                                taxCheckBoxModelCb.getTaxView().setVisibility(View.VISIBLE);
                                // taxTV is rewritten after each matched box, so after the loop it
                                // holds the sum over all checked taxes.
                                totalTaxValue += taxCheckBoxModelCb.getTaxValue();
                                taxTV.setText(String.format("%.2f", totalTaxValue));
                                //hiding the tax layout
                                taxItemsRL.setVisibility(View.GONE);


                            }

                        } else {

                            String taxName = cb.getText().toString();
                            //setting visibility for the taxes which are deselected
                            for (int j = 0; j < taxCheckBoxModelArrayList.size(); j++) {
                                TaxCheckBoxModel taxCheckBoxModelCb = taxCheckBoxModelArrayList.get(i);
                                String name = taxCheckBoxModelCb.getTaxName();
                                StringTokenizer stringTokenizer = new StringTokenizer(name, "(");
                                if (taxName.equalsIgnoreCase(stringTokenizer.nextToken())) {

                                    taxCheckBoxModelCb.getTaxView().setVisibility(View.GONE);

                                    taxItemsRL.setVisibility(View.GONE);
                                }
                            }
                        }
                    }//end of level checkbox one for loop


                    //now fetching the tax percentage Value for the tax which is checked

                    Float totalTaxPercentage = 0.0f;
                    // Each checked box is matched by name, ignoring case, against
                    // taxPercentageValueList. A name listed twice there is counted twice.
                    for (int i = 0; i < checkedCBList.size(); i++) {
                        for (int n = 0; n < taxPercentageValueList.size(); n++) {
                            String taxName = taxPercentageValueList.get(n).getTaxName();
                            if (checkedCBList.get(i).getText().toString().equalsIgnoreCase(taxName)) {
                                totalTaxPercentage += Float.valueOf(taxPercentageValueList.get(n).getTaxPercentageValue());
                            }
                        }
                    }
                    Float totalTaxValueAdded = 0.0f;
                    for (int k = 0; k < savedViews.size(); k++) {
                        String taxVal = ((TextView) (savedViews.get(k))).getText().toString();
                        Float tax = Float.valueOf(taxVal);
                        totalTaxValueAdded += tax;
                    }
                    //adjustment value
                    Float adjVal = Float.valueOf(subTotalTV.getText().toString()) - Float.valueOf(discountTV.getText().toString());

                    Float totalTaxAmount;
                    // If no checked box matched a tax model, totalTaxValue stays 0, and the amount
                    // already shown in taxTV is used.
                    if (totalTaxValue > 0) {
                        totalTaxAmount = adjVal + totalTaxValue;
                    } else {
                        totalTaxAmount = adjVal + Float.valueOf(taxTV.getText().toString());
                    }

                    Float totalAmount;

                    Float adjustVal = 0.0f;
                    // An empty adjustment field counts as 0.
                    if (!adjustmentTV.getText().toString().isEmpty()) {
                        totalAmount = 0.0f;
                        adjustVal = Float.valueOf(adjustmentTV.getText().toString());
                    } else {
                        totalAmount = 0.0f;
                    }
                    //plus condition
                    if (isAdjustPlusIcon) {

                        totalAmount += totalTaxPercentage + adjustVal;
                    } else {

                        totalAmount += totalTaxPercentage - adjustVal;

                    }

                    //add amount after considering adjustments
                    totalAmount += adjVal;
                    grandTotalTV.setText(String.format("%.2f", totalAmount));

                    // The dialog closes only when at least one box is checked. Otherwise the toast
                    // shows and the dialog stays open.
                    taxItemsDialog.dismiss();
                } else {

                    Toast.makeText(CreateNewInvoiceActivity.this, "Please select atleast one tax", Toast.LENGTH_LONG).show();


                }
            }
        });
        // The rule is added after setLayoutParams, but the text view holds this same params
        // object, so the rule still takes effect at layout time.
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        relativeLayout.addView(textView);
        mainLL.addView(relativeLayout);
        // On the default path every box is pre-checked, but the dialog is never shown, so the
        // Apply handler does not run for that call.
        if (comingFromDefault.equalsIgnoreCase("comingFromDefault")) {
            taxItemsRL.setVisibility(View.GONE);
        }

        if (!comingFromDefault.equalsIgnoreCase("comingFromDefault")) {
            taxItemsDialog.show();
        }

        //set onclick listener for cross image button
        View imageView = taxItemsDialog.findViewById(R.id.crossImage);
        // Closing with the cross applies nothing. The tax and total fields keep their previous
        // text.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                taxItemsDialog.dismiss();
            }
        });


    }
}
