package com.RaldaVex.suticrm.fragments.leads;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.RaldaVex.suticrm.R;
import com.RaldaVex.suticrm.models.TaxValuesModel;
import com.RaldaVex.suticrm.models.invoice_models.EditInvoiceModel;
import com.RaldaVex.suticrm.models.invoice_models.TCModel;
import com.RaldaVex.suticrm.models.invoice_models.TaxCheckBoxModel;
import com.RaldaVex.suticrm.models.invoice_models.TaxModel;
import com.RaldaVex.suticrm.models.invoice_models.TermsModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.StringTokenizer;

/**
 * Fragment for editing an invoice. It builds the lookups for terms and for terms and conditions, a
 * date picker, and the tax selection dialog that recalculates the tax and grand totals.
 */
public class EditInvoiceFragment extends Fragment implements View.OnClickListener {
    View view = null;
    TextView dynamicTextView, taxTV, discountTV, adjustmentTV, subTotalTV, grandTotalTV;
    RelativeLayout taxText, taxVaue;
    DatePickerDialog datePickerDialog;
    String finalselectedTaxes = "";
    String tcText = "";
    Calendar myCalendar = Calendar.getInstance();
    AlertDialog.Builder alertDialog;
    String lookUpText = null;
    String tcId = "";
    String termsId = "";
    EditInvoiceModel editInvoiceDataModel;
    ArrayList<TCModel> tcModelArrayList;
    View tcView;
    ArrayList<View> checkBoxViews, savedViews;
    boolean isAdjustPlusIcon = true;
    RelativeLayout taxItemsRL;
    public ArrayList<TaxModel> taxModelArrayList, selectedTaxModelArrayList;
    String invoice_term = "";
    Dialog taxItemsDialog;
    Float totalTaxValue = 0.0f;
    boolean isFinalTaxSelected;
    ArrayList<CheckBox> checkedCBList;
    ArrayList<TermsModel> termsModelArrayList;
    ArrayList<TaxCheckBoxModel> taxCheckBoxModelArrayList;
    ArrayList<TaxValuesModel> taxPercentageValueList;
    boolean isAtleastOnceChecked;


    /**
     *
     *This method is to show the terms look up dailog box
     *with terms models array list
     *
     * @param termsModelArrayList Terms model array list
     */

    public void createTermsLookUp(final ArrayList<TermsModel> termsModelArrayList){


        // A transparent window background lets the layout's own background show as the dialog's
        // shape.
        final Dialog termsLookUp = new Dialog(getActivity());
        termsLookUp.requestWindowFeature(Window.FEATURE_NO_TITLE);
        termsLookUp.getWindow().setBackgroundDrawableResource(
                android.R.color.transparent);
        termsLookUp.setContentView(R.layout.terms_layout);
        final ImageView crossIcon = (ImageView) termsLookUp.findViewById(R.id.crossIcon);
        crossIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                termsLookUp.dismiss();
            }
        });


        final ListView termsLV = (ListView) termsLookUp.findViewById(R.id.termsLV);
        // A null or empty list shows the no-records dialog instead, and the terms lookup is never
        // shown.
        if ( termsModelArrayList != null && termsModelArrayList.size() > 0) {
            termsLV.setAdapter(new TermsAdapter(getActivity(), termsModelArrayList));
            termsLookUp.show();
        } else {
            noRecordsDialog();
        }

        termsLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // lookUpText must be set to "Terms" (in any case) before a row is tapped, or the
                // tap does nothing. It starts as null, and equalsIgnoreCase on null throws.
                if(lookUpText.equalsIgnoreCase("Terms")) {
                    TextView nameValue_TV = (TextView) view.findViewById(R.id.nameValueTV);
                    String string = nameValue_TV.getText().toString();
                    dynamicTextView.setText(string);
                    invoice_term = string;
                    termsLookUp.dismiss();
                    String names[]=new String[termsModelArrayList.size()];

                    // The loop keeps the id of the last term whose name matches, ignoring case. If
                    // no name matches, termsId keeps its earlier value.
                    for (int q1 = 0; q1 < termsModelArrayList.size(); q1++) {
                        if (termsModelArrayList.get(q1).getTermName().equalsIgnoreCase(string)) {
                            termsId = termsModelArrayList.get(q1).getTermsId();

                        }
                    }
                }

            }
        });

    }


    /**
     *
     *This method is to show the terms and conditions look up dailog box
     *with Tc models array list
     * @param tcModelArrayList Terms and conditions model array list
     */

    public void createTCLookUp(final ArrayList<TCModel> tcModelArrayList) {
        // An empty list shows a "No records" alert through the shared alertDialog builder, which
        // must already be created by this point.
        if (tcModelArrayList.size() > 0) {
            final Dialog termsAndCondition = new Dialog(getActivity());
            termsAndCondition.requestWindowFeature(Window.FEATURE_NO_TITLE);
            termsAndCondition.getWindow().setBackgroundDrawableResource(
                    android.R.color.transparent);
            termsAndCondition.setContentView(R.layout.terms_and_condition_lookup);
            final ImageView crossIcon = (ImageView) termsAndCondition.findViewById(R.id.crossIcon);
            crossIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    termsAndCondition.dismiss();
                }
            });


            final ListView termsAndConditionsLV = (ListView) termsAndCondition.findViewById(R.id.termsConditionsLV);

            if (tcModelArrayList != null && tcModelArrayList.size() > 0) {
                termsAndConditionsLV.setAdapter(new TermsConditionsAdapter(getActivity(), tcModelArrayList));
                termsAndCondition.show();
            } else {
                noRecordsDialog();
            }
            termsAndConditionsLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    // Rows react only while lookUpText is "Terms and conditions", ignoring case.
                    if (lookUpText.equalsIgnoreCase("Terms and conditions")) {
                        TextView nameValue_TV = (TextView) view.findViewById(R.id.nameValueTV);
                        String string = nameValue_TV.getText().toString();
                        dynamicTextView.setText(string);
                        tcText =string;
                        termsAndCondition.dismiss();

                        String[] names = new String[tcModelArrayList.size()];

                        // The last matching name wins. Its id goes to tcId and its description
                        // fills tcView, which must be an EditText.
                        for (int q1 = 0; q1 < tcModelArrayList.size(); q1++) {
                            if (tcModelArrayList.get(q1).getTcName().equalsIgnoreCase(string)) {
                                tcId = tcModelArrayList.get(q1).getTcId();
                                ((EditText) tcView).setText(tcModelArrayList.get(q1).getTcDescription());
                            }
                        }
                    }
                }
            });
        } else {

            alertDialog.setTitle("Alert");
            alertDialog.setMessage("No records to display");
            alertDialog.setPositiveButton("OK", null);
            alertDialog.show();
        }


    }

    /**
     * This only attaches a click listener; the picker opens when the field is tapped. All fields
     * share myCalendar, so each picker opens on the date chosen last in any of them.
     */
    public void showDatePicker(final TextView edittext) {

        edittext.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                int mYear = myCalendar.get(Calendar.YEAR);
                int mMonth = myCalendar.get(Calendar.MONTH);
                int mDay = myCalendar.get(Calendar.DAY_OF_MONTH);

                datePickerDialog = new DatePickerDialog(getActivity(), DatePickerDialog.THEME_DEVICE_DEFAULT_LIGHT,

                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view,
                                                  int year, int monthOfYear,
                                                  int dayOfMonth) {

                                // The chosen date is stored back into the shared calendar, both
                                // for the next opening and for the formatting below.
                                myCalendar.set(Calendar.YEAR, year);
                                myCalendar.set(Calendar.MONTH, monthOfYear);
                                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                                String month;
                                String day;
                                if (monthOfYear < 9) {
                                    monthOfYear = monthOfYear + 1;

                                    month = "0" + monthOfYear;
                                } else {
                                    month = String.valueOf(monthOfYear + 1);


                                }
                                if (dayOfMonth <= 9) {
                                    day = "0" + dayOfMonth;
                                } else {
                                    day = String.valueOf(dayOfMonth);
                                }

                                // The text shown uses the date pattern from editInvoiceDataModel,
                                // which must be set before a date is picked.
                                SimpleDateFormat sdf = new SimpleDateFormat(editInvoiceDataModel.getDateformat().toString());
                                String sdate = sdf.format(myCalendar.getTime());
                                edittext.setText(sdate);


                            }

                        }, mYear, mMonth, mDay);
                datePickerDialog.show();

            }
        });
    }

    /**
     * Returns the rate of the first tax whose name matches, ignoring case, or 0 when none matches.
     * The stored rate must be parseable by Float.valueOf.
     */
    public float getTaxValue(String value) {
        for (int i = 0; i < taxModelArrayList.size(); i++) {
            if (taxModelArrayList.get(i).getTaxName().equalsIgnoreCase(value)) {

                return Float.valueOf(taxModelArrayList.get(i).getTaxValue());



            }
        }
        return 0;
    }

    /**
     * Builds the tax dialog with one checkbox row per entry of taxModelArrayList. TaxGettingObject
     * picks the starting state. "comingFromDefault" pre-checks from selectedTaxModelArrayList and
     * does not show the dialog. "comingFromDefaults" pre-checks from the last Apply, or from
     * selectedTaxModelArrayList if Apply has not run. Any other value starts with all boxes
     * unchecked. subTotalTV and discountTV must hold text that Float.valueOf can parse.
     */
    public void createDialogForTax(final String TaxGettingObject) {


        taxItemsDialog = new Dialog(getActivity());
        taxItemsDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        taxItemsDialog.getWindow().setBackgroundDrawableResource(
                android.R.color.transparent);


        taxItemsDialog.setContentView(R.layout.tax_layout);
        // The dialog cannot be cancelled with back or an outside tap, so only the close icon or a
        // successful Apply dismisses it.
        taxItemsDialog.setCancelable(false);

        // The list is rebuilt on every call, so it holds only the amounts from this build of the
        // dialog.
        taxPercentageValueList = new ArrayList<>();
        final LinearLayout taxLinearLayout = (LinearLayout) taxItemsDialog.findViewById(R.id.taxDetailsLL);


        for (int n = 0; n < taxModelArrayList.size(); n++) {
            LinearLayout tempTaxLinearLayout = new LinearLayout(getActivity());
            LinearLayout.LayoutParams marginTenLLParams = new LinearLayout.LayoutParams
                    (LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);


            tempTaxLinearLayout.setLayoutParams(marginTenLLParams);
            tempTaxLinearLayout.setBackgroundResource(R.color.white);

            LinearLayout tempLinearLayoutCheckBoxes = new LinearLayout(getActivity());
            LinearLayout.LayoutParams tempLinearLayoutCheckBoxesParams = new LinearLayout.LayoutParams
                    (LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            tempLinearLayoutCheckBoxesParams.setMargins(10, 70, 0, 0);
            tempLinearLayoutCheckBoxes.setLayoutParams(tempLinearLayoutCheckBoxesParams);
            tempLinearLayoutCheckBoxes.setOrientation(LinearLayout.VERTICAL);

//create checkboxes in runtime
            final CheckBox dynamicTaxTVCB = new CheckBox(getActivity());
            dynamicTaxTVCB.setText(taxModelArrayList.get(n).getTaxName());

            if (TaxGettingObject.equalsIgnoreCase("comingFromDefault")) {
                if (selectedTaxModelArrayList != null) {
                    for (int k = 0; k < selectedTaxModelArrayList.size(); k++) {
                        if (selectedTaxModelArrayList.get(k).getTaxName().equalsIgnoreCase(taxModelArrayList.get(n).getTaxName())) {
                            dynamicTaxTVCB.setChecked(true);
                        }
                    }
                }
            }
            // This differs from the branch above only by the trailing "s"; the match ignores case
            // but not spelling.
            if (TaxGettingObject.equalsIgnoreCase("comingFromDefaults")) {
                if (checkedCBList != null) {
                    for (int k = 0; k < checkedCBList.size(); k++) {
                        if (checkedCBList.get(k).getText().toString().equalsIgnoreCase(taxModelArrayList.get(n).getTaxName())) {
                            dynamicTaxTVCB.setChecked(true);
                            break;
                        }
                    }
                } else {
                    if (selectedTaxModelArrayList != null) {
                        for (int k = 0; k < selectedTaxModelArrayList.size(); k++) {
                            if (selectedTaxModelArrayList.get(k).getTaxName().equalsIgnoreCase(taxModelArrayList.get(n).getTaxName())) {
                                dynamicTaxTVCB.setChecked(true);

                            }
                        }
                    }
                }
            }


            dynamicTaxTVCB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {


                    if (isChecked) {

                        Float grandTotalTVValue = Float.valueOf(taxTV.getText().toString());
                        Float subTotalValue = Float.valueOf(subTotalTV.getText().toString()) - Float.valueOf(discountTV.getText().toString());
                        Float taxValue = (grandTotalTVValue + getTaxValue(buttonView.getText().toString())) / 100 * subTotalValue;
                        Float grandTotal = subTotalValue + taxValue;
                        buttonView.setChecked(true);

                    } else {
                        Float grandTotalTVValue = Float.valueOf(taxTV.getText().toString());
                        Float subTotalValue = Float.valueOf(subTotalTV.getText().toString()) - Float.valueOf(discountTV.getText().toString());
                        Float taxValue = ((grandTotalTVValue - getTaxValue(buttonView.getText().toString())) / 100) * subTotalValue;
                        Float grandTotal = subTotalValue + taxValue;
                        buttonView.setChecked(false);

                    }
                }
            });

            tempLinearLayoutCheckBoxes.addView(dynamicTaxTVCB);
            // Each checkbox is appended here and never removed in this method. In Apply, position
            // k in checkBoxViews is read against taxCheckBoxModelArrayList.get(k), so both lists
            // must hold the taxes in the same order and checkBoxViews must be emptied before the
            // dialog is rebuilt, or the indexes shift.
            checkBoxViews.add(dynamicTaxTVCB);


            LinearLayout line = new LinearLayout(getActivity());
            LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams
                    (LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT,
                            2);
            tempLinearLayoutCheckBoxesParams.setMargins(0, 5, 0, 0);

            line.setLayoutParams(lineParams);
            line.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout.LayoutParams firstLineParams = new LinearLayout.LayoutParams
                    (0, 1, 1);
            View firstLine = new View(getActivity());
            firstLine.setLayoutParams(firstLineParams);
            firstLine.setBackgroundResource(R.color.black);
            line.addView(firstLine);
            tempLinearLayoutCheckBoxes.addView(line);
            taxLinearLayout.addView(tempLinearLayoutCheckBoxes);


//view tax name


            LinearLayout overAllLL = new LinearLayout(getActivity());
            LinearLayout.LayoutParams overAllLLParams = new LinearLayout.LayoutParams
                    (LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 3);
            tempLinearLayoutCheckBoxesParams.setMargins(5, 10, 5, 0);
            overAllLL.setOrientation(LinearLayout.HORIZONTAL);
            overAllLL.setLayoutParams(overAllLLParams);


            LinearLayout taxLineLayout = new LinearLayout(getActivity());
            taxLineLayout.setBackgroundResource(R.drawable.line_items);
            LinearLayout.LayoutParams taxLineLayoutParams = new LinearLayout.LayoutParams
                    (0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.35f);
            taxLineLayoutParams.setMargins(10, 10, 5, 0);
            taxLineLayout.setLayoutParams(taxLineLayoutParams);
            TextView taxValueTV = new TextView(getActivity());
            LinearLayout.LayoutParams taxValueTVParams = new LinearLayout.LayoutParams
                    (LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            taxValueTVParams.setMargins(0, 10, 0, 10);
            taxValueTV.setLayoutParams(taxValueTVParams);
            taxValueTVParams.gravity = Gravity.CENTER;
            System.out.println("EditInvoiceFragment.createDialogForTax taxModelArrayList.get(i).getTaxValue()"+taxModelArrayList.get(n).getTaxValue());

            Float taxvalueViewInTaxFragment = Float.valueOf(taxModelArrayList.get(n).getTaxValue());

            // The rate is shown with two decimals, so 8 is displayed as 8.00.
            taxValueTV.setText(String.format("%.2f",taxvalueViewInTaxFragment));

            taxLineLayout.addView(taxValueTV);
            overAllLL.addView(taxLineLayout);


//view percentage symbol
            TextView PercentageSymbolTV = new TextView(getActivity());
            LinearLayout.LayoutParams PercentageSymbolTVParams = new LinearLayout.LayoutParams
                    (0, LinearLayout.LayoutParams.WRAP_CONTENT, 0.3f);
            PercentageSymbolTVParams.setMargins(15, 10, 0, 10);
            PercentageSymbolTV.setLayoutParams(PercentageSymbolTVParams);
            PercentageSymbolTV.setText("%");
            overAllLL.addView(PercentageSymbolTV);


//view final value of tax
            LinearLayout finalValueOfTaxLineLayout = new LinearLayout(getActivity());
            finalValueOfTaxLineLayout.setBackgroundResource(R.drawable.line_items);
            LinearLayout.LayoutParams finalValueOfTaxLineLayoutParams = new LinearLayout.LayoutParams
                    (0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.35f);
            finalValueOfTaxLineLayoutParams.setMargins(0, 10, 10, 30);
            finalValueOfTaxLineLayout.setLayoutParams(finalValueOfTaxLineLayoutParams);
            TextView finalValueOfTaxTV = new TextView(getActivity());
            LinearLayout.LayoutParams finalValueOfTaxTVParams = new LinearLayout.LayoutParams
                    (LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            finalValueOfTaxTVParams.setMargins(0, 10, 0, 10);
            finalValueOfTaxTV.setLayoutParams(taxValueTVParams);
            taxValueTVParams.gravity = Gravity.CENTER;
            Float subTotal = Float.valueOf(subTotalTV.getText().toString());
            Float taxValueTVValue = Float.valueOf(taxModelArrayList.get(n).getTaxValue());
            subTotal = subTotal - Float.valueOf(discountTV.getText().toString());
            // Tax amount = rate / 100 × (subtotal − discount). A rate of 8 on subtotal 200 with
            // discount 50 gives 8 / 100 × 150 = 12.00.
            Float taxValue = (taxValueTVValue / 100) * subTotal;

            System.out.println("EditInvoiceFragment.createDialogForTax taxValue.toString()"+String.format("%.2f",taxValue));

            finalValueOfTaxTV.setText(String.format("%.2f",taxValue));

            // Each entry stores the tax name with its amount as text already rounded to two
            // decimals, in the same order as taxModelArrayList.
            taxPercentageValueList.add(new TaxValuesModel(String.format("%.2f",taxValue), taxModelArrayList.get(n).getTaxName()));

            finalValueOfTaxLineLayout.addView(finalValueOfTaxTV);
            overAllLL.addView(finalValueOfTaxLineLayout);

            taxLinearLayout.addView(overAllLL);

        }
        RelativeLayout RL = new RelativeLayout(getActivity());
        RL.setLayoutParams(new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        RelativeLayout.LayoutParams applyBtnParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        applyBtnParams.setMargins(0, 0, 20, 10);
        final TextView apply = new TextView(getActivity());
        apply.setPadding(5, 5, 5, 5);
        apply.setLayoutParams(applyBtnParams);
        apply.setText("Apply");
        apply.setTextColor(getResources().getColor(R.color.white));
        apply.setBackgroundResource(R.color.bluebarcolor);
        apply.setTextSize(18);
        // The click listener sits on the container RL. The Apply label has no listener of its own,
        // so taps on it fall through to RL.
        RL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The total is reset before summing so that pressing Apply again does not add the
                // taxes twice.
                totalTaxValue=0.0f;
                int i = 0;
                for (i = 0; i < checkBoxViews.size(); i++) {

                    if (((CheckBox) checkBoxViews.get(i)).isChecked()) {
                        isAtleastOnceChecked = true;

                    }

                }
                if (isAtleastOnceChecked) {

                    taxItemsRL.setVisibility(View.GONE);
                    finalselectedTaxes = "";
                    // This is replaced with exactly the boxes checked at this Apply.
                    // "comingFromDefaults" mode and the close icon both read it back later.
                    checkedCBList = new ArrayList<>();

                    for (int p = 0; p < checkBoxViews.size(); p++) {

                        if (((CheckBox) checkBoxViews.get(p)).isChecked()) {
                            checkedCBList.add((CheckBox) checkBoxViews.get(p));
                        }
                    }


                    for (int k = 0; k < checkBoxViews.size(); k++) {
                        CheckBox dynamicHeading =(CheckBox) checkBoxViews.get(k);
                        if (dynamicHeading.isChecked()) {
                            isFinalTaxSelected=true;
                            String chekboxText = dynamicHeading.getText().toString();
                            final TaxCheckBoxModel checkBoxModel = taxCheckBoxModelArrayList.get(k);
                            String TaxName = checkBoxModel.getTaxName();
                            // The model's tax name is cut at the first "(" and only the leading
                            // part is compared with the checkbox text, so "GST(5%)" matches a box
                            // labelled "GST". An empty tax name has no token, and nextToken() then
                            // throws NoSuchElementException.
                            StringTokenizer tokenTax=new StringTokenizer(TaxName,"(");


                            if (chekboxText.equalsIgnoreCase(tokenTax.nextToken())) {

                                checkBoxModel.getTaxView().setVisibility(View.VISIBLE);
                                // This sums the tax values stored in each TaxCheckBoxModel, not
                                // the amounts worked out for the dialog rows. taxTV shows the
                                // running sum to two decimals.
                                Float taxValue = checkBoxModel.getTaxValue();
                                totalTaxValue = totalTaxValue + taxValue;
                                System.out.println("EditInvoiceFragment.onClick totalTaxValue.toString()"+totalTaxValue.toString());
                                taxTV.setText(String.format("%.2f",totalTaxValue));
                                taxItemsRL.setVisibility(View.GONE);

                            }

                        } else {
                            String chekboxText = dynamicHeading.getText().toString();
                            for (i = 0; i < taxCheckBoxModelArrayList.size(); i++) {
                                final TaxCheckBoxModel checkBoxModel = taxCheckBoxModelArrayList.get(k);
                                String TaxName = checkBoxModel.getTaxName();
                                StringTokenizer tokenTax=new StringTokenizer(TaxName,"(");
                                if (chekboxText.equalsIgnoreCase(tokenTax.nextToken())) {

                                    checkBoxModel.getTaxView().setVisibility(View.GONE);
                                }
                            }
                        }
                    }


                    Float finalTotal = 0f;

                    for (int l = 0; l < savedViews.size(); l++) {
                        Float value = Float.valueOf(((TextView) savedViews.get(l)).getText().toString());
                        finalTotal = finalTotal + value;


                    }
                    // This is the base for every total below: the subtotal less the discount.
                    Float grandTotal = Float.valueOf(subTotalTV.getText().toString()) - Float.valueOf(discountTV.getText().toString());


                    if (totalTaxValue <= 0) {

                        Float grandTotalR1 = Float.valueOf(taxTV.getText().toString());
                        Float grandTotalWithTax = grandTotal + grandTotalR1;

                    } else {
                        Float grandTotalWithTax = grandTotal + totalTaxValue;
                    }


                    Float adjusmentValue;
                    // An empty adjustment field counts as 0. Any other text must parse as a float.
                    if (adjustmentTV.getText().toString().isEmpty()) {
                        adjusmentValue = 0.0f;
                    } else {
                        adjusmentValue = Float.valueOf(adjustmentTV.getText().toString());
                    }


                    // isAdjustPlusIcon decides whether the adjustment is added or subtracted. With
                    // subtotal 200, discount 50, tax 12 and adjustment 5, plus gives 167.00 and
                    // minus gives 157.00.
                    if (isAdjustPlusIcon) {
                        finalTotal = (totalTaxValue + adjusmentValue) + grandTotal;

                    } else {
                        finalTotal = (totalTaxValue - adjusmentValue) + grandTotal;

                    }
                    System.out.println("EditInvoiceFragment.onClick grandTotal.toString()"+finalTotal.toString());
                grandTotalTV.setText(String.format("%.2f",finalTotal));


                 taxItemsDialog.dismiss();
                } else {
                    Toast.makeText(getActivity(), "Please select atleast one tax", Toast.LENGTH_LONG).show();
                }
            }
        });
        applyBtnParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        RL.addView(apply);
        taxLinearLayout.addView(RL);

        // In "comingFromDefault" mode the dialog is built but not shown; only the tax rows on the
        // form are made visible. Every other mode shows the dialog.
        if (TaxGettingObject.equalsIgnoreCase("comingFromDefault")) {
            taxItemsRL.setVisibility(View.VISIBLE);
        }
        if (!TaxGettingObject.equalsIgnoreCase("comingFromDefault")) {
            taxItemsDialog.show();
        }


        taxItemsDialog.findViewById(R.id.crossImage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tax rows on the form are shown again only when checkedCBList exists and is
                // empty. Before any Apply it is null and the rows are left as they are.
                if (checkedCBList != null) {
                    if (checkedCBList.size() <= 0) {

                        taxItemsRL.setVisibility(View.VISIBLE);
                        taxText.setVisibility(View.VISIBLE);
                        taxVaue.setVisibility(View.VISIBLE);
                    }
                }
                taxItemsDialog.dismiss();
            }
        });


    }


}
