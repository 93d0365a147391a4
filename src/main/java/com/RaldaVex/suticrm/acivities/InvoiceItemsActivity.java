/*
 * Edits a single invoice line item. The user picks a product from a lookup list, which is fetched
 * page by page from the server or read from cached lookups when offline, and the price, quantity,
 * discount, tax and total fields are then recomputed. The product's '^' and '$' delimited tax
 * string is parsed into taxModelArrayList and totalTaxPercent. The text watchers, the discount
 * dialog and the tax dialog all read those two values. When a stored line is waiting in
 * CRMSharedPreferences, the form is filled from it and marked as an update. Saving writes the
 * fields as Gson JSON, together with the discount mode, tax string and product id, back to
 * CRMSharedPreferences and finishes with RESULT_OK.
 */
package com.RaldaVex.suticrm.acivities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatTextView;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.RaldaVex.suticrm.R;
import com.RaldaVex.suticrm.models.AllLookupsModel;
import com.RaldaVex.suticrm.models.invoice_models.InvoiceCalculationItemsModel;
import com.RaldaVex.suticrm.models.invoice_models.InvoiceItemsDataModel;
import com.RaldaVex.suticrm.models.invoice_models.InvoiceItemsSavingModel;
import com.RaldaVex.suticrm.models.invoice_models.TaxModel;
import com.RaldaVex.suticrm.services.CustomHttpClient;
import com.RaldaVex.suticrm.services.ServiceUrls;
import com.RaldaVex.suticrm.utils.CRMSharedPreferences;
import com.RaldaVex.suticrm.utils.ConnectionDetector;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Locale;
import java.util.StringTokenizer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener, so one onClick switch handles taps on the name, price,
 * discount, tax, save and back views that onCreate registers.
 */
public class InvoiceItemsActivity extends AppCompatActivity implements View.OnClickListener{

    TextInputLayout itemDescTIL;
    /**
     * Form fields of the line. Amount, discount, tax and total are written by the calculation code
     * rather than typed, and each holds a "%.2f" number that later steps read back with
     * Float.valueOf.
     */
    TextInputEditText itemName,itemDesc,itemPrice,itemQunatity,itemUnit,itemAmount,itemDiscount,itemTax,totalRupees;
    TextView taxItemsSubmitBtn,popUpHeaderTV;
    /**
     * errorMessage is filled by ItemNameTask and erroMessage by GetOppCreateLookUpScrollTask, each
     * for its own alert. lookupOffset and lookUpSize are the server's paging "offset" and
     * "totalSize" strings, which the lookup dialog compares as integers.
     */
    String errorMessage="",lookupOffset="0",lookUpSize="0",erroMessage="";
    ListView listView;
    Button moreBtn;
    ProgressDialog progressDialog;
    InvoiceItemsDataModel invoiceItemsDataModel;
    AlertDialog.Builder alertDialog;
    /**
     * Products listed in the lookup dialog. The first fetch or the offline cache read replaces it,
     * and each More page is appended to it.
     */
    ArrayList<InvoiceCalculationItemsModel> invoiceCalculationItemsModelArrayList;
    /**
     * Discount mode flags. A successful submit in the discount dialog sets one of them and clears
     * the others, and calculateTotal and the save step branch on them. isUpdateButtonClicked is
     * true when the screen opened on a stored line.
     */
    boolean isInternetPresent,isZeroChecked,isDirectAmtChecked,isPercentChecked,isUpdateButtonClicked;
    ConnectionDetector connectionDetector;
    /**
     * One TaxModel per '^' separated entry of the chosen product's tax string, holding its name,
     * ISB field and percent.
     */
    public ArrayList<TaxModel> taxModelArrayList;
    LinearLayout taxLayoutItems;
    RelativeLayout saveBtnRL;
    Dialog discountLookUpDialog;
    String productId = "";
    /**
     * Kept as a field so the search box watcher filters whichever adapter the list currently
     * shows, including the one rebuilt after a More page.
     */
    ArrayAdapter adapter=null;
    /**
     * Raw tax string of the current product. "Norecords" (compared case-insensitively) means the
     * product has no taxes.
     */
    String productTaxValues = "";
    /**
     * totalTaxPercent is the sum of the percents in taxModelArrayList, for example 5 + 2 = 7.
     * savedPercentage is the percent discount to reapply when quantity changes.
     */
    Float totalTaxPercent= 0.0F, savedPercentage = 0.0F;
    int updateIncrement = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.item_details);

        progressDialog=new ProgressDialog(InvoiceItemsActivity.this);
        alertDialog=new AlertDialog.Builder(InvoiceItemsActivity.this);
        connectionDetector=new ConnectionDetector(InvoiceItemsActivity.this);
        taxModelArrayList = new ArrayList<>();

        itemName = (TextInputEditText)findViewById(R.id.itemName);
        // Not focusable, so a tap runs onClick and opens the product lookup instead of the
        // keyboard.
        itemName.setFocusable(false);
        itemName.setOnClickListener(this);
        ImageView backIcon = (ImageView)findViewById(R.id.backIcon);
        itemDescTIL = (TextInputLayout) findViewById(R.id.itemDescLayout);
        itemDesc = (TextInputEditText)findViewById(R.id.itemDesc);
        itemPrice = (TextInputEditText)findViewById(R.id.itemPrice);
        // Price is not typed here. It changes through setText when a product is picked or a stored
        // line is loaded, which fires the price watcher.
        itemPrice.setEnabled(false);
        itemQunatity = (TextInputEditText)findViewById(R.id.itemquantity);
        itemUnit = (TextInputEditText)findViewById(R.id.itemUnit);
        itemAmount = (TextInputEditText)findViewById(R.id.itemAmount);
        // These four are results, so they take no keyboard focus. Discount and tax taps open their
        // dialogs instead.
        itemAmount.setFocusable(false);
        itemDiscount = (TextInputEditText)findViewById(R.id.itemDiscount);
        itemDiscount.setFocusable(false);
        itemTax = (TextInputEditText)findViewById(R.id.tax);
        itemTax.setFocusable(false);
        totalRupees = (TextInputEditText)findViewById(R.id.totalItem);
        totalRupees.setFocusable(false);
        saveBtnRL = (RelativeLayout) findViewById(R.id.saveBtnRL);

        saveBtnRL.setOnClickListener(this);
        itemDiscount.setOnClickListener(this);
        itemTax.setOnClickListener(this);
        itemPrice.setOnClickListener(this);
        backIcon.setOnClickListener(this);

        // When the stored user URL contains this API base, the description field is labelled as a
        // batch code; otherwise it is labelled as a description.
        String userUrl= CRMSharedPreferences.getUserUrl(InvoiceItemsActivity.this);
        if(!userUrl.isEmpty() && userUrl.contains("https://crm.vendor.example/api/v1.0/"))
        {
            itemDescTIL.setHint("Batch code");
            itemDesc.setHint("Batch code");
            itemDescTIL.getEditText().setHint("Batch code");
        }
        else
        {
            itemDescTIL.setHint("Item description");
            itemDesc.setHint("Item description");
            itemDescTIL.getEditText().setHint("Item description");
        }



        // A non-empty stored line object means the user is editing an existing line rather than
        // adding one.
        if(!CRMSharedPreferences.getLineItemsObjForUpdate(InvoiceItemsActivity.this).isEmpty())
        {
            isUpdateButtonClicked = true;
            String lineItemsObj =  CRMSharedPreferences.getLineItemsObjForUpdate(InvoiceItemsActivity.this);
            Gson gson = new Gson();
            // The stored object is removed right after it is read, so the next time this screen
            // opens without a new object it starts blank.
            CRMSharedPreferences.removeUpdateLineItemsObj(InvoiceItemsActivity.this);
            InvoiceItemsSavingModel invoiceItemsSavingModel = gson.fromJson(lineItemsObj,InvoiceItemsSavingModel.class);

            itemName.setText(invoiceItemsSavingModel.getItemName());
            // Each stored number is re-formatted to two decimals. Float.parseFloat throws
            // NumberFormatException if a stored value is empty or not numeric.
            itemPrice.setText(String.format(Locale.US, "%.2f",Float.parseFloat(invoiceItemsSavingModel.getItemPrice())));
            itemQunatity.setText(invoiceItemsSavingModel.getQuantity());
            itemUnit.setText(invoiceItemsSavingModel.getUnit());
            itemAmount.setText(String.format(Locale.US, "%.2f",Float.parseFloat(invoiceItemsSavingModel.getItemAmount())));
            itemDiscount.setText(String.format(Locale.US, "%.2f",Float.parseFloat(invoiceItemsSavingModel.getDiscount())));
            itemTax.setText(String.format(Locale.US, "%.2f",Float.parseFloat(invoiceItemsSavingModel.getTax())));
            totalRupees.setText(String.format(Locale.US, "%.2f",Float.parseFloat(invoiceItemsSavingModel.getTotalRupees())));
            itemDesc.setText(invoiceItemsSavingModel.getItemDescription());
            // The opening screen passes the line's discount mode and tax string, so that a price
            // or quantity change recomputes the line as it was entered.
            isPercentChecked = "percent".equalsIgnoreCase(getIntent().getStringExtra("discountType"));
            isDirectAmtChecked = "direct".equalsIgnoreCase(getIntent().getStringExtra("discountType"));
            // Recovers the percent from the stored amounts. For example, a discount of 15.00 on an
            // amount of 300.00 gives 5.0. An amount of 0.00 gives NaN or Infinity by float
            // division, not an exception.
            savedPercentage = Float.valueOf(itemDiscount.getText().toString()) / Float.valueOf(itemAmount.getText().toString()) * 100;
            if (getIntent().getStringExtra("productTax") != null) {
                productTaxValues = getIntent().getStringExtra("productTax");
                if (!productTaxValues.equalsIgnoreCase("Norecords")) {
                    // Example: "VAT$A1$5^Cess$B2$2" yields two TaxModels and a totalTaxPercent of
                    // 7. Each entry must have three '$' fields, or nextToken throws
                    // NoSuchElementException.
                    StringTokenizer taxEntries = new StringTokenizer(productTaxValues, "^");
                    while (taxEntries.hasMoreTokens()) {
                        StringTokenizer taxFields = new StringTokenizer(taxEntries.nextToken(), "$");
                        // Field order within an entry is name, ISB, percent, the same as in the
                        // other parsers in this class.
                        String taxName = taxFields.nextToken();
                        String taxISB = taxFields.nextToken();
                        String taxPercent = taxFields.nextToken();
                        totalTaxPercent = totalTaxPercent + Float.valueOf(taxPercent);
                        taxModelArrayList.add(new TaxModel(taxName, taxISB, taxPercent));
                    }
                }
            }
        }
        else
        {
            // Defaults for a new line. Quantity starts at 1 so that picking a product gives amount
            // = price.
            itemPrice.setText("0.00");
            itemQunatity.setText("1.00");
            itemUnit.setText("0");
            itemAmount.setText("0.00");
            itemDiscount.setText("0.00");
            itemTax.setText("0.00");
            totalRupees.setText("0.00");
        }


        // Registered after the fields are filled, so loading a stored line does not trigger
        // recalculation. Only later price changes do.
        itemPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The new price is shown as the amount before the full recalculation. The price
                // text must parse as a float here.
                itemAmount.setText(String.format(Locale.US, "%.2f",Float.parseFloat(charSequence.toString())));
                // calculateDiscount treats its first argument as a percent of price × quantity.
                // Here the discount field's current text is passed in that slot.
                calculateDiscount(itemDiscount.getText().toString(),itemPrice.getText().toString(), String.valueOf(totalTaxPercent),itemQunatity.getText().toString(), "itemPrice");
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });




        // Recomputes the line on every quantity edit. It refreshes the product's taxes from the
        // cached lookups first, so a stored line being edited gets its tax list back.
        itemQunatity.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

                String itemQuan;
                // An empty or unparsable quantity is treated as "0", so typing or deleting
                // characters does not throw here.
                if(itemQunatity.getText().toString().isEmpty())
                {
                    itemQuan = "0";
                }
                else
                {
                    itemQuan = itemQunatity.getText().toString();
                    try {
                        Float.valueOf(itemQuan);
                    } catch (NumberFormatException e) {
                        itemQuan = "0";
                    }
                }
                // For a nonzero quantity the tax string is refreshed. For zero, the existing
                // totalTaxPercent is reused below.
                if(!itemQuan.equalsIgnoreCase("0")) {

                    Float totalItemAmount = (Float.valueOf(itemPrice.getText().toString()) * Float.valueOf(itemQuan));
                    // Finds the product in the cached lookups by case-insensitive name. If none
                    // matches, productTaxValues keeps its previous value. A JSONException is only
                    // printed.
                    String allLookupsData = CRMSharedPreferences.getAllLookupsData(InvoiceItemsActivity.this);
                    try {
                        AllLookupsModel allLookupsModel = new AllLookupsModel(allLookupsData);
                        ArrayList<InvoiceCalculationItemsModel> invoiceItemsModelArrayList = allLookupsModel.getInvoiceItemsDataModel().getInvoiceItemsModelArrayList();
                        ArrayList<Object> finalObjectArray = new ArrayList<>();
                        for (int i = 0; i < invoiceItemsModelArrayList.size(); i++) {
                            if (itemName.getText().toString().equalsIgnoreCase(invoiceItemsModelArrayList.get(i).getProductName()))
                            {
                                productTaxValues = invoiceItemsModelArrayList.get(i).getProductTaxValues();
                                break;
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // The list and the sum are rebuilt from scratch, so the taxes parsed earlier
                    // are not counted twice.
                    taxModelArrayList = new ArrayList<>();
                    totalTaxPercent = 0.0F;
                    if (!productTaxValues.equalsIgnoreCase("Norecords")) {

                        // Tax entries are separated by '^', the fields of one entry by '$'
                        StringTokenizer rupeesToken1 = new StringTokenizer(productTaxValues, "^");
                        while (rupeesToken1.hasMoreTokens()) {
                            String taxModelString = rupeesToken1.nextToken().toString();
                            StringTokenizer rupeesToken = new StringTokenizer(taxModelString, "$");
                            String taxPercent = "";
                            String taxISB = "";
                            String taxName = "";
                            for (int i = 0; i <= 2; i++) {
                                if (i == 0) {
                                    String taxIsbObj = rupeesToken.nextToken().toString();
                                    taxName = taxIsbObj;
                                } else if (i == 1) {
                                    String taxNameStr = rupeesToken.nextToken().toString();
                                    taxISB = taxNameStr;

                                } else if (i == 2) {
                                    String taxValue = rupeesToken.nextToken().toString();
                                    taxPercent = taxValue;
                                    totalTaxPercent = totalTaxPercent + Float.valueOf(taxPercent);

                                }
                            }
                            TaxModel taxModel = new TaxModel(taxName, taxISB, taxPercent);
                            taxModelArrayList.add(taxModel);
                        }
                    } else if (productTaxValues.equalsIgnoreCase("Norecords")) {
                        totalTaxPercent = 0.0F;
                    }



                    // The raw quantity text is passed on, and calculateTotal parses it again. Text
                    // such as "1." is accepted by Float.valueOf.
                    calculateTotal(itemDiscount.getText().toString(), itemPrice.getText().toString(), String.valueOf(totalTaxPercent), charSequence.toString(),"itemQuant");

                }
                else
                {
                    // Here the quantity is "0", so the amount, discount and tax computed by
                    // calculateTotal come out as zero, or as the negated direct discount in direct
                    // mode.
                    calculateTotal(itemDiscount.getText().toString(), itemPrice.getText().toString(), String.valueOf(totalTaxPercent), itemQuan, "itemQuant");
                }



            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });


    }

    /**
     * Computes amount = price × quantity, then the discount for the current mode, then tax =
     * totalTax% of (amount − discount), and total = net + tax. Example: price 50, quantity 2,
     * percent mode with savedPercentage 10, tax 18 gives amount 100.00, discount 10.00, tax 16.20
     * and total 106.20. Empty price or quantity strings count as 0.
     */
    public void calculateTotal(String discount, String price, String totalTax, String quantity, String calledFrom){

        String itemPriceString, itemQuantity;

        if(price.isEmpty())
        {
            itemPriceString = "0";
        }
        else
        {
            itemPriceString = price;
        }
        if(quantity.isEmpty())
        {
            itemQuantity = "0";
        }
        else
        {
            itemQuantity = quantity;
        }
        // Float.valueOf throws NumberFormatException for non-numeric price or quantity text. Only
        // empty strings are mapped to 0 above.
        float itemAmountF = Float.valueOf(itemPriceString) *  Float.valueOf(itemQuantity);

        itemAmount.setText(String.format(Locale.US, "%.2f",Float.parseFloat(String.valueOf(itemAmountF))));

        // Percent mode rescales the discount to the new amount. With 10 percent, moving from
        // quantity 1 to 3 at price 20 changes the discount from 2.00 to 6.00.
        if(isPercentChecked)
        {
            Float percentValue = (savedPercentage)/100 * (Float.valueOf(itemAmount.getText().toString()));
            itemDiscount.setText(String.format(Locale.US, "%.2f",Float.parseFloat(String.valueOf(percentValue))));
        }
        else if(isDirectAmtChecked)
        {
            itemDiscount.setText(String.format(Locale.US, "%.2f",Float.parseFloat(discount)));
        }
        else
        {
            // Outside percent and direct mode, a zero discount stays zero. Otherwise the discount
            // becomes the amount minus the passed discount value, for example 100 − 10 = 90.00.
            if(Float.valueOf(itemDiscount.getText().toString()) == 0.0)
            {
                itemDiscount.setText("0");
            }
            else
            {
                // This reads the amount text just written above, so it uses the two-decimal
                // amount, not the raw product.
                Float mainAmount = Float.valueOf(itemAmount.getText().toString());
                Float directValue1 = Float.valueOf(discount);
                Float newAmount = mainAmount - directValue1;
                itemDiscount.setText(String.format(Locale.US, "%.2f",Float.parseFloat(String.valueOf(newAmount))));
            }

        }

        // The unrounded product itemAmountF is combined with the two-decimal discount text, so the
        // net can differ from the shown amount − discount in the last float digits.
        Float f = Float.valueOf(itemAmountF);
        Float f1 = Float.valueOf(itemDiscount.getText().toString());
        Float itemAmountWithoutDiscount = f - f1;

        // totalTax is a percent string such as "18.0". It is divided by 100 and applied to the net
        // amount after the discount.
        Float taxValue = (Float.valueOf(totalTax) / 100) * itemAmountWithoutDiscount;
        Float discountVal = itemAmountWithoutDiscount + taxValue;

            itemTax.setText(String.format(Locale.US, "%.2f",Float.parseFloat(String.valueOf(taxValue))));

            // Only the callers "zeroDiscount" and "percentage" tag the discount view. Other
            // calledFrom values leave its tag unchanged.
            if(calledFrom.equalsIgnoreCase("zeroDiscount"))
            {
                itemDiscount.setTag("zeroDiscount");
            }
        else if(calledFrom.equalsIgnoreCase("percentage"))
            {
                itemDiscount.setTag("percentage");
            }


        totalRupees.setText(String.format(Locale.US, "%.2f",Float.parseFloat(String.valueOf(discountVal))));

    }

    /**
     * Treats discount as a percent of price × quantity. Example: price 100, quantity 1, discount
     * "10", tax 18 gives amount 100.00, discount 10.00, tax 16.20 = 18% of 90, and total 106.20.
     * With discount "0" it gives tax 18.00 and total 118.00.
     */
    public void calculateDiscount(String discount, String price, String totalTax, String quantity, String calledFrom )
    {
        String itemPriceString, itemQuantity;

        if(price.isEmpty())
        {
            itemPriceString = "0";
        }
        else
        {
            itemPriceString = price;
        }
        if(quantity.isEmpty())
        {
            itemQuantity = "0";
        }
        else
        {
            itemQuantity = quantity;
        }

        // An empty price or quantity counts as 0, so the amount, discount, tax and total all come
        // out 0.00.
        Float itemAmountForAmountCal = Float.valueOf(itemPriceString) *  Float.valueOf(itemQuantity);

        // discountValue is the net after removing discount% of the amount. Tax is charged on this
        // net.
        float discountValue = itemAmountForAmountCal - (Float.valueOf(discount) / 100) * ( itemAmountForAmountCal );
        Float amountWithout = Float.valueOf(totalTax) / 100;
        Float withouTax = amountWithout * discountValue;
        Float total = discountValue + withouTax;

        itemTax.setText(String.format(Locale.US, "%.2f",Float.parseFloat(String.valueOf(withouTax))));

        // The discount shown is discount% of the amount, so a "10" input on 250.00 displays 25.00.
        Float discountMultipliedVal = Float.valueOf(discount) / 100;
        Float discountTextVal = discountMultipliedVal * itemAmountForAmountCal;


        itemAmount.setText(String.format(Locale.US, "%.2f",Float.parseFloat(String.valueOf(itemAmountForAmountCal))));
        itemDiscount.setText(String.format(Locale.US, "%.2f",Float.parseFloat(String.valueOf(discountTextVal))));

        if(calledFrom.equalsIgnoreCase("zeroDiscount"))
        {
            itemDiscount.setTag("zeroDiscount");
        }
        else if(calledFrom.equalsIgnoreCase("percentage"))
        {
            itemDiscount.setTag("percentage");
        }

        totalRupees.setText(String.format(Locale.US, "%.2f",Float.parseFloat(String.valueOf(total))));

    }

    /**
     * Returns the position of the first product whose trimmed name matches itemName
     * case-insensitively, or -1 when none does. The argument itself is not trimmed.
     */
    public int getIndexOfitemName(ArrayList<InvoiceCalculationItemsModel> inovoiceItemModelArrayList, String itemName) {
        int index = -1;
        for (InvoiceCalculationItemsModel data : inovoiceItemModelArrayList) {
            if (data.getProductName().trim().equalsIgnoreCase(itemName)) {
                // indexOf runs on the invoiceCalculationItemsModelArrayList field. The caller
                // below passes that same list, so the position refers to it.
                index = invoiceCalculationItemsModelArrayList.indexOf(data);
                break;
            }
        }
        return index;
    }

    /**
     * Used in update mode: it re-parses the product's tax string into the shared list and sum,
     * then shows the tax breakdown, or an alert when the product has no taxes.
     */
    public void showTaxWhenUpdateClicked(String productTaxValues)
    {
        this.productTaxValues = productTaxValues;
        taxModelArrayList = new ArrayList<>();
        totalTaxPercent = 0.0F;
        // The tax dialog is built from taxModelArrayList, so parsing must finish before
        // createDialogForTax runs.
        if (!productTaxValues.equalsIgnoreCase("Norecords")) {

            StringTokenizer rupeesToken1 = new StringTokenizer(productTaxValues, "^");
            while (rupeesToken1.hasMoreTokens()) {
                String taxModelString = rupeesToken1.nextToken().toString();
                StringTokenizer rupeesToken = new StringTokenizer(taxModelString, "$");
                String taxPercent = "";
                String taxISB = "";
                String taxName = "";
                for (int i = 0; i <= 2; i++) {
                    if (i == 0) {
                        String taxIsbObj = rupeesToken.nextToken().toString();
                        taxName = taxIsbObj;
                    } else if (i == 1) {
                        String taxNameStr = rupeesToken.nextToken().toString();
                        taxISB = taxNameStr;

                    } else if (i == 2) {
                        String taxValue = rupeesToken.nextToken().toString();
                        taxPercent = taxValue;
                        totalTaxPercent = totalTaxPercent + Float.valueOf(taxPercent);

                    }
                }
                TaxModel taxModel = new TaxModel(taxName, taxISB, taxPercent);
                taxModelArrayList.add(taxModel);
            }

            createDialogForTax();
        }

        else if (productTaxValues.equalsIgnoreCase("Norecords")) {

            // The shared AlertDialog.Builder is reconfigured before each show(), so the title,
            // message and button from an earlier alert are overwritten.
            alertDialog.setTitle("Alert");
            alertDialog.setMessage("No taxes defined for this item");
            alertDialog.setPositiveButton("Ok", null);
            alertDialog.show();


        }
    }

    /**
     * Dispatches taps for every view registered in onCreate. Views without a case do nothing.
     */
    @Override
    public void onClick(View view) {

        switch(view.getId())
        {
            // Online, the first product page is fetched in the background. Offline, the cached
            // lookups fill the list at once.
            case R.id.itemName:
                isInternetPresent= connectionDetector.isConnectingToInternet();

                if(isInternetPresent)
                {
                    new ItemNameTask().execute();
                }
                else
                {
                    // A JSONException while reading the cached lookups is only printed, and no
                    // dialog opens.
                    String allLookupsData = CRMSharedPreferences.getAllLookupsData(InvoiceItemsActivity.this);
                    try {
                        AllLookupsModel allLookupsModel = new AllLookupsModel(allLookupsData);
                        invoiceCalculationItemsModelArrayList = allLookupsModel.getInvoiceItemsDataModel().getInvoiceItemsModelArrayList();
                        createInvoiteItemLookUp();

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;

            case R.id.saveBtnRL:
                saveDataAndSendBactToActivity();
                break;

            case R.id.backIcon:
                super.onBackPressed();
                break;

            case R.id.itemDiscount:
                createDialogForDiscount();
                break;

            // With no product chosen, a tap shows an alert and sets the field's input type to
            // TYPE_NULL. With a product chosen, nothing happens here.
            case R.id.itemPrice:

                if(itemName.getText().toString().isEmpty())
                {
                    itemPrice.setInputType(InputType.TYPE_NULL);
                    alertDialog.setTitle("Alert");
                    alertDialog.setMessage("Please select product");
                    alertDialog.setPositiveButton("Ok", null);
                    alertDialog.show();
                }

                break;

            // Update mode looks the product's taxes up again by name in the cached lookups. If no
            // cached product has that name, no dialog or alert appears.
            case R.id.tax:
                if(isUpdateButtonClicked)
                {
                    String allLookupsData = CRMSharedPreferences.getAllLookupsData(InvoiceItemsActivity.this);
                    try {
                        AllLookupsModel allLookupsModel = new AllLookupsModel(allLookupsData);
                        ArrayList<InvoiceCalculationItemsModel> invoiceItemsModelArrayList = allLookupsModel.getInvoiceItemsDataModel().getInvoiceItemsModelArrayList();
                        ArrayList<Object> finalObjectArray = new ArrayList<>();
                        for (int i = 0; i < invoiceItemsModelArrayList.size(); i++) {
                            if (itemName.getText().toString().equalsIgnoreCase(invoiceItemsModelArrayList.get(i).getProductName()))
                            {
                                showTaxWhenUpdateClicked(invoiceItemsModelArrayList.get(i).getProductTaxValues());
                                break;
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                else if(itemName.getText().toString().isEmpty())
                {
                    alertDialog.setTitle("Alert");
                    alertDialog.setMessage("Please enter price");
                    alertDialog.setPositiveButton("Ok", null);
                    alertDialog.show();
                }
                else {
                    // productTaxValues was set when a product was picked, so "Norecords" here
                    // means the chosen product carries no taxes.
                    if(productTaxValues.equalsIgnoreCase("Norecords")){
                        alertDialog.setTitle("Alert");
                        alertDialog.setMessage("No taxes defined for this item");
                        alertDialog.setPositiveButton("Ok", null);
                        alertDialog.show();
                    }
                    else
                    {
                        createDialogForTax();
                    }

                }
                break;
        }

    }

    /**
     * Requires a product name; otherwise only a toast is shown and the screen stays open.
     */
    public void saveDataAndSendBactToActivity() {
        if (itemName.getText().toString().isEmpty())
        {
            Toast.makeText(InvoiceItemsActivity.this, "Please select item name", Toast.LENGTH_LONG).show();
        }
        else
        {
            // The fields are saved as their displayed strings, with two-decimal numbers where the
            // calculation code wrote them.
            InvoiceItemsSavingModel invoiceItemsSavingModel = new InvoiceItemsSavingModel(itemName.getText().toString(), itemDesc.getText().toString(), itemPrice.getText().toString(), itemQunatity.getText().toString(), itemUnit.getText().toString(), itemDiscount.getText().toString(), itemTax.getText().toString(), totalRupees.getText().toString(), itemAmount.getText().toString());
            Gson gson = new Gson();
            String objString = gson.toJson(invoiceItemsSavingModel);

            // The returned Intent carries no extras. The line, the update flag, the discount mode,
            // the tax string and the product id are all passed through CRMSharedPreferences.
            CRMSharedPreferences.saveLineItemsObj(InvoiceItemsActivity.this, objString);
            CRMSharedPreferences.saveUpdateClick(InvoiceItemsActivity.this, isUpdateButtonClicked);
            // Direct takes precedence over percent. When neither flag is set, "zero" is stored.
            CRMSharedPreferences.saveDiscountRadioType(InvoiceItemsActivity.this, isDirectAmtChecked ? "direct" : isPercentChecked ? "percent" : "zero");
            CRMSharedPreferences.saveItemProcuctTax(InvoiceItemsActivity.this,productTaxValues);
            CRMSharedPreferences.saveItemProductId(InvoiceItemsActivity.this,productId);
            // RESULT_OK tells the calling screen that a line was saved. Back and closing through
            // backIcon do not set it.
            setResult(RESULT_OK, new Intent(InvoiceItemsActivity.this, CreateNewInvoiceActivity.class));
            finish();

        }
    }

    /**
     * Builds the discount dialog with three modes: zero, percent and direct amount. It pre-selects
     * the current mode and, on submit, recomputes discount, tax and total from taxModelArrayList
     * rather than from totalTaxPercent.
     */
    public void createDialogForDiscount()
    {
        discountLookUpDialog = new Dialog(InvoiceItemsActivity.this);
        discountLookUpDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        discountLookUpDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        discountLookUpDialog.setContentView(R.layout.discount_layout);
        // Not cancelable, so the dialog closes only through the cross icon or the submit button.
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
        final EditText percentageTV = (EditText) discountLookUpDialog.findViewById(R.id.percentageTV);
        final EditText directAmountTV = (EditText) discountLookUpDialog.findViewById(R.id.directAmountTV);
        taxItemsSubmitBtn = (TextView) discountLookUpDialog.findViewById(R.id.submitBtnTV);

        // Restores the previous choice. Direct mode shows the current discount amount. Percent
        // mode shows savedPercentage, or the discount text when none is saved.
        if(isDirectAmtChecked)
        {
            directAmountCB.setChecked(true);
            directAmountTV.setVisibility(View.VISIBLE);
            zeroDiscountCB.setChecked(false);
            percentageCB.setChecked(false);
            directAmountTV.setText(itemDiscount.getText().toString());
        }
        else if(isPercentChecked)
        {
            percentageCB.setChecked(true);

            if(savedPercentage != 0.0) {


                percentageTV.setText(savedPercentage.toString());
            }
            else
            {
                percentageTV.setText(itemDiscount.getText().toString());
            }
            percentageTV.setVisibility(View.VISIBLE);
            zeroDiscountCB.setChecked(false);
            directAmountCB.setChecked(false);
        }

        else
        {
            zeroDiscountCB.setChecked(true);

        }

        // Each listener unchecks the other two when its button becomes checked, so only one mode
        // stays selected.
        zeroDiscountCB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(b)
                {
                    percentageCB.setChecked(false);
                    directAmountCB.setChecked(false);
                }
            }
        });

        percentageCB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                if(b){
                    percentageTV.setVisibility(View.VISIBLE);
                    zeroDiscountCB.setChecked(false);
                    directAmountCB.setChecked(false);
                    // Turns the current discount amount into a percent for editing. For example,
                    // 15.00 of 300.00 shows 5.0.
                    Float discountToPer = Float.valueOf(itemDiscount.getText().toString())/Float.valueOf(itemAmount.getText().toString()) * 100;
                    percentageTV.setText(discountToPer.toString());

                }
                else{
                    percentageTV.setVisibility(View.GONE);
                }

            }
        });

        directAmountCB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(b){
                    directAmountTV.setVisibility(View.VISIBLE);
                    zeroDiscountCB.setChecked(false);
                    percentageCB.setChecked(false);
                    directAmountTV.setText(itemDiscount.getText().toString());
                }
                else{
                    directAmountTV.setVisibility(View.GONE);
                }

            }
        });

        // The dialog is dismissed before the input is checked, so after a rejected value the alert
        // shows over the form and the user must reopen the dialog.
        taxItemsSubmitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                discountLookUpDialog.dismiss();

                // Zero mode charges each tax on the full amount. Example: amount 200.00 with taxes
                // of 5 and 2 gives tax 14.00 and total 214.00.
                if(zeroDiscountCB.isChecked())
                {
                    isZeroChecked = true;
                    isDirectAmtChecked = false;
                    isPercentChecked = false;
                    itemDiscount.setText("0");

                    Float taxValue = 0.0F;
                    Float totalAmount = Float.valueOf(itemAmount.getText().toString());

                    // The taxes are summed one by one from taxModelArrayList, which gives the same
                    // result as totalTaxPercent% of the amount.
                    for(int i=0; i< taxModelArrayList.size(); i++)
                    {
                        Float eachTaxVal = Float.valueOf(taxModelArrayList.get(i).getTaxValue());
                        Float eachTax = (eachTaxVal / 100)*totalAmount;
                        taxValue = taxValue + eachTax;
                    }

                    itemTax.setText(String.format(Locale.US, "%.2f",Float.parseFloat(String.valueOf(taxValue))));
                    // With no discount, the total is the amount plus tax.
                    Float totalItemAmount = totalAmount + taxValue;
                    totalRupees.setText(String.format(Locale.US, "%.2f",Float.parseFloat(String.valueOf(totalItemAmount))));
                }
                else if(directAmountCB.isChecked())
                {
                    // A direct discount is compared with the amount, price × quantity. An empty
                    // or non-numeric entry makes Float.valueOf throw NumberFormatException.
                    if( Float.valueOf(directAmountTV.getText().toString()) <= (Float.valueOf(itemAmount.getText().toString()))) {

                        isZeroChecked = false;
                        isDirectAmtChecked = true;
                        isPercentChecked = false;


                        // The net is recomputed from price × quantity rather than from the amount
                        // text. Example: price 100, quantity 2, direct 20 gives a net of 180.
                        Float itemAmountCalTax = (Float.valueOf(itemPrice.getText().toString()) * Float.valueOf(itemQunatity.getText().toString()));
                        Float newDirectAmt = itemAmountCalTax - Float.valueOf(directAmountTV.getText().toString());
                        Float tempDirextAmt = Float.valueOf(directAmountTV.getText().toString());

                        itemDiscount.setText(String.format(Locale.US, "%.2f",Float.parseFloat(String.valueOf(directAmountTV.getText().toString()))));

                        itemDiscount.setTag("discount");

                        itemDiscount.setText(String.format(Locale.US, "%.2f",Float.parseFloat(String.valueOf(tempDirextAmt))));

                        // With taxes of 5 and 2, a net of 180 gives tax 12.60 and total 192.60.
                        Float taxValue = 0.0F;
                        for (int i = 0; i < taxModelArrayList.size(); i++) {
                            Float eachTaxVal = Float.valueOf(taxModelArrayList.get(i).getTaxValue());
                            Float eachTax = (eachTaxVal / 100) * newDirectAmt;
                            taxValue = taxValue + eachTax;
                        }


                        itemTax.setText(String.format(Locale.US, "%.2f",Float.parseFloat(String.valueOf(taxValue))));

                        Float totalItemAmount = newDirectAmt + taxValue;

                        totalRupees.setText(String.format(Locale.US, "%.2f",Float.parseFloat(String.valueOf(totalItemAmount))));

                    }
                    else
                    {
                        alertDialog.setTitle("Alert");
                        alertDialog.setMessage("Direct Discount should not exceed amount");
                        alertDialog.setPositiveButton("OK", null);
                        alertDialog.show();
                    }

                }
                else if(percentageCB.isChecked())
                {
                    // Only the upper bound of 100 is checked. Float.valueOf throws
                    // NumberFormatException on empty or non-numeric input.
                    if(Float.valueOf(percentageTV.getText().toString()) <= 100)
                    {
                        isZeroChecked = false;
                        isDirectAmtChecked = false;
                        isPercentChecked = true;
                        // Stored so that later quantity changes rescale the discount through
                        // calculateTotal.
                        savedPercentage = Float.valueOf(percentageTV.getText().toString());
                        Float itemAmountCalTax = 0.0f;
                        itemAmountCalTax = Float.valueOf(itemAmount.getText().toString());

                        // Example: 10 percent of 200.00 gives a discount of 20.00 and a net of
                        // 180. With 7 percent tax, that is tax 12.60 and total 192.60.
                        Float per = Float.valueOf(percentageTV.getText().toString()) / 100;
                        Float perAmt = per * itemAmountCalTax;
                        itemAmountCalTax = itemAmountCalTax - perAmt;
                        itemDiscount.setText(String.format(Locale.US, "%.2f",Float.parseFloat(String.valueOf(perAmt))));


                        Float taxValue = 0.0F;
                        for(int i=0; i< taxModelArrayList.size(); i++)
                        {
                            Float eachTaxVal = Float.valueOf(taxModelArrayList.get(i).getTaxValue());
                            Float eachTax = (eachTaxVal / 100)*itemAmountCalTax;
                            taxValue = taxValue + eachTax;
                        }


                        itemTax.setText(String.format(Locale.US, "%.2f",Float.parseFloat(String.valueOf(taxValue))));

                        Float totalItemAmount = itemAmountCalTax + taxValue;

                        totalRupees.setText(String.format(Locale.US, "%.2f",Float.parseFloat(String.valueOf(totalItemAmount))));
                    }
                    else
                    {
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
     * Shows one block per TaxModel: a name header with a divider line, then a row with the
     * percent, a "%" label and the tax amount. Views are built in code because the number of taxes
     * varies per product.
     */
    public void createDialogForTax()
    {
        final Dialog lookUpDialog = new Dialog(InvoiceItemsActivity.this);
        lookUpDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        lookUpDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        lookUpDialog.setContentView(R.layout.tax_layout);
        lookUpDialog.setCancelable(false);

        LinearLayout taxDetailsLL = (LinearLayout) lookUpDialog.findViewById(R.id.taxDetailsLL);

        // An empty taxModelArrayList gives a dialog with no rows. The callers here open it only
        // when the tax string is not "Norecords".
        for(int i=0; i<taxModelArrayList.size(); i++)
        {
            LinearLayout taxOuterLayout = new LinearLayout(InvoiceItemsActivity.this);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            taxOuterLayout.setLayoutParams(layoutParams);
            taxOuterLayout.setBackgroundResource(R.color.white);

            LinearLayout taxOuterInserLayout1 = new LinearLayout(InvoiceItemsActivity.this);
            LinearLayout.LayoutParams layoutParams12 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams12.setMargins(10,70,0,0);
            taxOuterInserLayout1.setLayoutParams(layoutParams12);
            taxOuterInserLayout1.setOrientation(LinearLayout.VERTICAL);


            TextView taxName = new TextView(InvoiceItemsActivity.this);
            taxName.setText(taxModelArrayList.get(i).getTaxName());
            taxName.setTextColor(getResources().getColor(R.color.black));
            taxName.setTextSize(20);

            taxOuterInserLayout1.addView(taxName);



            LinearLayout taxOuterInsertLayout2 = new LinearLayout(InvoiceItemsActivity.this);
            LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT,2);
            layoutParams1.setMargins(0, 5, 0, 0);
            taxOuterInsertLayout2.setLayoutParams(layoutParams1);
            taxOuterInsertLayout2.setOrientation(LinearLayout.HORIZONTAL);

            LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(0, 1,  1);
            View lineView = new View(InvoiceItemsActivity.this);
            lineView.setLayoutParams(layoutParams2);
            lineView.setBackgroundResource(R.color.black);

            taxOuterInsertLayout2.addView(lineView);

            taxOuterInserLayout1.addView(taxOuterInsertLayout2);

            taxDetailsLL.addView(taxOuterInserLayout1);


            LinearLayout taxInnerLayout1 = new LinearLayout(InvoiceItemsActivity.this);
            LinearLayout.LayoutParams layoutParams4 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT,3);
            layoutParams4.setMargins(5, 10, 5, 0);
            taxInnerLayout1.setOrientation(LinearLayout.HORIZONTAL);
            taxInnerLayout1.setLayoutParams(layoutParams4);

            LinearLayout taxValueLayout = new LinearLayout(InvoiceItemsActivity.this);
            taxValueLayout.setBackgroundResource(R.drawable.line_items);
            LinearLayout.LayoutParams layoutParams5 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.35f);
            layoutParams5.setMargins(10,10,5,0);
            taxValueLayout.setLayoutParams(layoutParams5);

            TextView taxValue = new TextView(InvoiceItemsActivity.this);

            LinearLayout.LayoutParams layoutParams6 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            layoutParams6.setMargins(0, 10, 0, 10);

            taxValue.setLayoutParams(layoutParams6);
            layoutParams6.gravity = Gravity.CENTER;

            // Percent strings come from the tax string and must parse as floats, or the dialog
            // fails to build.
            taxValue.setText(String.format(Locale.US, "%.2f",Float.parseFloat(taxModelArrayList.get(i).getTaxValue())));
            taxValueLayout.addView(taxValue);
            taxInnerLayout1.addView(taxValueLayout);

            TextView percent = new TextView(InvoiceItemsActivity.this);
            LinearLayout.LayoutParams layoutParams7 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 0.3f);
            layoutParams7.setMargins(15,10,0,10);
            percent.setLayoutParams(layoutParams7);
            percent.setText("%");

            taxInnerLayout1.addView(percent);

            LinearLayout taxAmounttValueLayout = new LinearLayout(InvoiceItemsActivity.this);
            taxAmounttValueLayout.setBackgroundResource(R.drawable.line_items);
            LinearLayout.LayoutParams layoutParams8 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.35f);
            layoutParams8.setMargins(0,10,10,30);
            taxAmounttValueLayout.setLayoutParams(layoutParams8);

            TextView taxAmountValue = new TextView(InvoiceItemsActivity.this);

            LinearLayout.LayoutParams layoutParams9 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            layoutParams9.setMargins(0, 10, 0, 10);

            taxAmountValue.setLayoutParams(layoutParams6);
            layoutParams6.gravity = Gravity.CENTER;

            // Both branches charge tax on amount − discount. Example: amount 200.00, discount
            // 20.00, 5 percent gives 9.00.
            if(isUpdateButtonClicked)
            {
                Float tempAmount = Float.valueOf(itemAmount.getText().toString());
                Float tempValue = Float.valueOf(taxModelArrayList.get(i).getTaxValue());
                Float disCounValue = Float.valueOf(itemDiscount.getText().toString());
                Float amountAfterDiscount = tempAmount - disCounValue;

                Float taxAmount = (tempValue/100.0F) * amountAfterDiscount;
                taxAmountValue.setText(String.format(Locale.US, "%.2f",Float.parseFloat(String.valueOf(taxAmount))));
            }
            else
            {
                Float tempAmount = Float.valueOf(itemAmount.getText().toString());
                Float tempValue = Float.valueOf(taxModelArrayList.get(i).getTaxValue());
                Float disCounValue = Float.valueOf(itemDiscount.getText().toString());
                Float amountAfterDiscount = tempAmount - disCounValue;

                Float taxAmount = (tempValue/100.0F) * amountAfterDiscount;
                taxAmountValue.setText(String.format(Locale.US, "%.2f",Float.parseFloat(String.valueOf(taxAmount))));
            }

            taxAmounttValueLayout.addView(taxAmountValue);

            taxInnerLayout1.addView(taxAmounttValueLayout);

            taxDetailsLL.addView(taxInnerLayout1);
        }

        // Not cancelable; the cross icon is the way to close it.
        lookUpDialog.show();
        lookUpDialog.findViewById(R.id.crossImage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                lookUpDialog.dismiss();
            }
        });

    }


    /**
     * Loads the first page of products for the lookup, starting at lookupOffset. It records the
     * server's offset and totalSize for the More button, and on status 200 replaces the product
     * list.
     */
    private class ItemNameTask extends AsyncTask<Void, Void, String> {

        @Override
        protected String doInBackground(Void... voids) {
            String s;
            try {
                // Runs off the main thread. It sends the access token and user id from
                // CRMSharedPreferences with the "Invoices" module name.
                String campaignResponse = CustomHttpClient.httpGetCampaign(ServiceUrls.Url + "lineItemsLookup", lookupOffset, CRMSharedPreferences.getAccessToken(getApplicationContext()), CRMSharedPreferences.getUserId(getApplicationContext()),"Invoices");
                JSONObject jsonObject = new JSONObject(campaignResponse);
                // A missing statuscode becomes "", which falls into the "Unavailable" result
                // below.
                String statusCode = jsonObject.isNull("statuscode") ? "" : jsonObject.getString("statuscode");
                errorMessage = jsonObject.isNull("message") ? "" : jsonObject.getString("message");
                // The server's returned offset becomes the start of the next page request.
                lookupOffset = jsonObject.isNull("offset") ? "" : jsonObject.getString("offset");
                lookUpSize = jsonObject.isNull("totalSize") ? "0" : jsonObject.getString("totalSize");
                // Status codes are compared as strings, so only "200" counts as success.
                if (statusCode.equalsIgnoreCase("200")) {
                    invoiceItemsDataModel = new InvoiceItemsDataModel(campaignResponse);

                    invoiceCalculationItemsModelArrayList = invoiceItemsDataModel.getInvoiceItemsModelArrayList();
                    s = "success";
                } else {
                    s = "Unavailable";
                }
            } catch (Exception e) {
                // Any exception, including network and JSON errors, yields "Unavailable". The
                // alert then shows errorMessage as last set, which can be empty.
                e.printStackTrace();
                s = "Unavailable";
            }
            return s;
        }


        /**
         * The progress dialog appears on the main thread before the request starts and is
         * dismissed in onPostExecute.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage("Loading...");
            progressDialog.show();
        }


        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            progressDialog.dismiss();
            // The comparison ignores case, so the "success" returned above matches.
            if (s.equalsIgnoreCase("Success")) {
                createInvoiteItemLookUp();
            } else if (s.equalsIgnoreCase("Fail")) {
                alertDialog.setTitle("Alert");
                alertDialog.setPositiveButton("OK", null);
                alertDialog.show();

            } else if (s.equalsIgnoreCase("Unavailable")) {
                // The server's message field becomes the alert text.
                alertDialog.setTitle("Alert");
                alertDialog.setMessage(errorMessage);
                alertDialog.setPositiveButton("OK", null);
                alertDialog.show();
            }
        }
    }



    /**
     * Builds the searchable product lookup dialog from invoiceCalculationItemsModelArrayList.
     * Picking a row fills the product's id, taxes and price and recomputes the line. The More
     * button pages in further products through GetOppCreateLookUpScrollTask.
     */
    private void createInvoiteItemLookUp(){

        final Dialog lookUpDialog = new Dialog(InvoiceItemsActivity.this);
        lookUpDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        lookUpDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        lookUpDialog.setContentView(R.layout.lookup_dialog);
        // Not cancelable; the close icon resets paging and dismisses it.
        lookUpDialog.setCancelable(false);

        listView=(ListView)lookUpDialog.findViewById(R.id.lookUpLV);
        listView.setTextFilterEnabled(true);

        final EditText searchBox = (EditText) lookUpDialog.findViewById(R.id.searchBox);
        moreBtn = (Button) lookUpDialog.findViewById(R.id.moreBtn);
        // More is shown while the server reports more products than have been loaded. For example,
        // offset 20 with totalSize 45 shows it, and offset 45 hides it. Both strings are parsed
        // with Integer.valueOf.
        if(Integer.valueOf(lookUpSize)!=0) {
            if (Integer.valueOf(lookupOffset) < Integer.valueOf(lookUpSize)) {
                moreBtn.setVisibility(View.VISIBLE);
            }
            else
            {
                moreBtn.setVisibility(View.GONE);
            }
        }
        else
        {
            moreBtn.setVisibility(View.GONE);
        }

        // Offline, paging is impossible, so More is hidden whatever the counts say.
        isInternetPresent= connectionDetector.isConnectingToInternet();

        if(!isInternetPresent)
        {
            moreBtn.setVisibility(View.GONE);
        }


        // Requests the page at lookupOffset while it is below a nonzero totalSize; otherwise it
        // hides the button.
        moreBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(Integer.valueOf(lookUpSize)!=0) {
                    if (Integer.valueOf(lookupOffset) < Integer.valueOf(lookUpSize)) {
                        moreBtn.setVisibility(View.VISIBLE);
                        new GetOppCreateLookUpScrollTask().execute();
                    }
                    else
                    {
                        moreBtn.setVisibility(View.GONE);
                    }
                }
                else
                {
                    moreBtn.setVisibility(View.GONE);
                }
            }
        });

        popUpHeaderTV = (TextView) lookUpDialog.findViewById(R.id.headerTV);

        ImageView closeDialogIcon = (ImageView) lookUpDialog.findViewById(R.id.closeDialogIcon);
        closeDialogIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Resetting the paging state makes the next lookup start from the first page.
                lookupOffset="0";
                lookUpSize ="0";
                lookUpDialog.dismiss();
            }
        });

        isInternetPresent = connectionDetector.isConnectingToInternet();

        // Offline, the list shown is the cached lookups, replacing anything fetched before.
        if(!isInternetPresent)
        {
            String allLookupsData = CRMSharedPreferences.getAllLookupsData(InvoiceItemsActivity.this);
            try {
                AllLookupsModel allLookupsModel = new AllLookupsModel(allLookupsData);
                invoiceCalculationItemsModelArrayList = allLookupsModel.getInvoiceItemsDataModel().getInvoiceItemsModelArrayList();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        popUpHeaderTV.setText("Item Name");

        // Names are copied into a plain array in list order for the ArrayAdapter.
        final String[] finalNormalArray = new String[invoiceCalculationItemsModelArrayList.size()];
        for (int i = 0; i < invoiceCalculationItemsModelArrayList.size(); i++) {

            finalNormalArray[i] = invoiceCalculationItemsModelArrayList.get(i).getProductName();
        }

         adapter = new ArrayAdapter<String>(InvoiceItemsActivity.this,
                android.R.layout.simple_list_item_1, finalNormalArray);
        listView.setAdapter(adapter);

        // Hooks the search box to the adapter's filter.
        searchTextListener(searchBox,lookUpDialog);

        lookUpDialog.show();

        // The tapped row's text is used rather than its position, because filtering changes
        // positions.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // simple_list_item_1 rows are TextViews; here each one is read as an
                // AppCompatTextView to get the tapped name.
                AppCompatTextView tv = (AppCompatTextView) view;
                itemName.setText(tv.getText().toString());

                // A choice ends paging, so a later lookup starts again at offset 0.
                lookupOffset="0";
                String tempItemName =tv.getText().toString();
                // The name is looked up in invoiceCalculationItemsModelArrayList, which also holds
                // the pages loaded with More. With duplicate names the first match wins.
                for(int i=0;i<invoiceCalculationItemsModelArrayList.size();i++)
                {
                    if(invoiceCalculationItemsModelArrayList.get(i).getProductName().equalsIgnoreCase(tempItemName))
                    {
                        isInternetPresent= connectionDetector.isConnectingToInternet();

                        // Offline, the list is reloaded from the cache before index i is read, so
                        // i then indexes the cached list.
                        if(!isInternetPresent)
                        {
                            String allLookupsData = CRMSharedPreferences.getAllLookupsData(InvoiceItemsActivity.this);
                            try {
                                AllLookupsModel allLookupsModel = new AllLookupsModel(allLookupsData);
                                invoiceCalculationItemsModelArrayList = allLookupsModel.getInvoiceItemsDataModel().getInvoiceItemsModelArrayList();

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        // productId is saved with the line. The tax string is parsed into the
                        // shared list and sum used by every calculation.
                        productId = invoiceCalculationItemsModelArrayList.get(i).getProductId();
                        productTaxValues = invoiceCalculationItemsModelArrayList.get(i).getProductTaxValues();
                        // Starting from a new list and a zero sum keeps the taxes of a previously
                        // picked product out of the totals.
                        taxModelArrayList = new ArrayList<>();
                        totalTaxPercent = 0.0F;

                        if (!productTaxValues.equalsIgnoreCase("Norecords")) {

                            StringTokenizer rupeesToken1 = new StringTokenizer(productTaxValues, "^");
                            while (rupeesToken1.hasMoreTokens()) {
                                String taxModelString = rupeesToken1.nextToken().toString();
                                StringTokenizer rupeesToken = new StringTokenizer(taxModelString, "$");
                                String taxPercent = "";
                                String taxISB = "";
                                String taxName = "";
                                for (int j = 0; j <= 2; j++) {
                                    if (j == 0) {
                                        String taxIsbObj = rupeesToken.nextToken().toString();
                                        taxName = taxIsbObj;
                                    } else if (j == 1) {
                                        String taxNameStr = rupeesToken.nextToken().toString();
                                        taxISB = taxNameStr;

                                    } else if (j == 2) {
                                        String taxValue = rupeesToken.nextToken().toString();
                                        taxPercent = taxValue;
                                        totalTaxPercent = totalTaxPercent + Float.valueOf(taxPercent);

                                    }
                                }
                                TaxModel taxModel = new TaxModel(taxName, taxISB, taxPercent);
                                taxModelArrayList.add(taxModel);
                            }
                        }



                        break;

                    }

                }
                lookUpDialog.dismiss();
                int index = getIndexOfitemName(invoiceCalculationItemsModelArrayList, tv.getText().toString());
                // Only when the name is found are the price and tax set from that product. An
                // empty maxPrice gives 0.00.
                if(getIndexOfitemName(invoiceCalculationItemsModelArrayList, tv.getText().toString()) >= 0) {
                    int index1 = getIndexOfitemName(invoiceCalculationItemsModelArrayList, tv.getText().toString());

                    // Setting the price text fires the price watcher, which recomputes the amount
                    // and totals right away.
                    if(invoiceCalculationItemsModelArrayList.get(index1).getMaxPrice().isEmpty())
                    {
                        itemPrice.setText("0.00");
                    }
                    else {
                        itemPrice.setText(String.format(Locale.US, "%.2f",Float.parseFloat(invoiceCalculationItemsModelArrayList.get(index1).getMaxPrice())));
                    }


                    if(invoiceCalculationItemsModelArrayList.get(index1).getProductTaxValues().equalsIgnoreCase("Norecords"))
                    {
                        itemTax.setText("0.00");
                    }
                    else
                    {
                        itemTax.setText(invoiceCalculationItemsModelArrayList.get(index1).getProductTaxValues());
                    }

                }

                // Resetting quantity also fires the quantity watcher. The discount and totals are
                // then cleared to zero before the final recalculation.
                itemQunatity.setText("1.00");
                itemUnit.setText("0");
                itemAmount.setText(String.format(Locale.US, "%.2f",Float.parseFloat(itemPrice.getText().toString())));

                itemDiscount.setText("0.00");
                itemTax.setText("0.00");
                totalRupees.setText("0.00");

                // With discount "0", this gives amount = price × quantity and tax =
                // totalTaxPercent of it. Example: price 250.00 with 12 percent gives tax 30.00 and
                // total 280.00.
                calculateDiscount(itemDiscount.getText().toString(),itemPrice.getText().toString(), String.valueOf(totalTaxPercent),itemQunatity.getText().toString(), "");



            }
        });

        // setOnClickListener keeps one listener per view, so this is the listener in effect when
        // More is tapped. It applies the same offset and totalSize test.
        moreBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(Integer.valueOf(lookUpSize)!=0) {
                    if (Integer.valueOf(lookupOffset) < Integer.valueOf(lookUpSize)) {
                        moreBtn.setVisibility(View.VISIBLE);
                        new GetOppCreateLookUpScrollTask().execute();
                    }
                    else
                    {
                        moreBtn.setVisibility(View.GONE);
                    }
                }
                else
                {
                    moreBtn.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Each text change filters the adapter field, so after a More page replaces the adapter, the
     * search applies to the new one.
     */
    public void searchTextListener(EditText searchBox, Dialog lookUpDialog){
        searchBox.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // ArrayAdapter filtering runs asynchronously and matches items by the prefixes of
                // their words.
                InvoiceItemsActivity.this.adapter.getFilter().filter(editable);

            }
        });
        lookUpDialog.show();
    }

    /**
     * Fetches the next product page at lookupOffset. On status 200 it keeps the page in
     * invoiceItemsDataModel, and onPostExecute appends it to the product list and rebuilds the
     * adapter.
     */
    private class GetOppCreateLookUpScrollTask extends AsyncTask<Void, Void, String> {

        @Override
        protected String doInBackground(Void... voids) {
            String s;
            try {
                // Uses the same request as ItemNameTask; only the offset, updated by the previous
                // response, differs.
                String campaignResponse = CustomHttpClient.httpGetCampaign(ServiceUrls.Url + "lineItemsLookup", lookupOffset, CRMSharedPreferences.getAccessToken(InvoiceItemsActivity.this), CRMSharedPreferences.getUserId(InvoiceItemsActivity.this),"Invoices");
                Log.e("Leads edit response:", campaignResponse);
                JSONObject jsonObject = new JSONObject(campaignResponse);
                String statusCode = jsonObject.isNull("statuscode") ? "" : jsonObject.getString("statuscode");
                erroMessage = jsonObject.isNull("message") ? "" : jsonObject.getString("message");
                lookupOffset = jsonObject.isNull("offset") ? "" : jsonObject.getString("offset");
                lookUpSize = jsonObject.isNull("totalSize") ? "0" : jsonObject.getString("totalSize");
                // Only the parsed page is stored here. The shared list is changed on the main
                // thread in onPostExecute.
                if (statusCode.equalsIgnoreCase("200")) {
                    invoiceItemsDataModel = new InvoiceItemsDataModel(campaignResponse);

                    s = "success";
                } else {
                    s = "Unavailable";
                }
            } catch (Exception e) {
                e.printStackTrace();
                s = "Unavailable";
            }
            return s;
        }


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage("Loading...");
            progressDialog.show();
        }


        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            progressDialog.dismiss();
            if (s.equalsIgnoreCase("Success")) {

                // When the new offset reaches totalSize, for example 45 of 45, More is hidden and
                // the offset goes back to 0 for the next lookup.
                if(Integer.valueOf(lookUpSize)!=0 && Integer.valueOf(lookupOffset).intValue() == Integer.valueOf(lookUpSize).intValue()) {
                    moreBtn.setVisibility(View.GONE);
                    lookupOffset = "0";
                }
                else
                {
                    moreBtn.setVisibility(View.VISIBLE);
                }
                // The new page is appended, so the names of every loaded page remain selectable in
                // the rebuilt adapter.
                invoiceCalculationItemsModelArrayList.addAll(invoiceItemsDataModel.getInvoiceItemsModelArrayList());
                final String[] finalNormalArray = new String[invoiceCalculationItemsModelArrayList.size()];
                for (int i = 0; i < invoiceCalculationItemsModelArrayList.size(); i++) {

                    finalNormalArray[i] = invoiceCalculationItemsModelArrayList.get(i).getProductName();
                }

                // A new adapter replaces the old one, and the search watcher picks it up through
                // the adapter field.
                adapter = new ArrayAdapter<String>(InvoiceItemsActivity.this,
                        android.R.layout.simple_list_item_1, finalNormalArray);
                listView.setAdapter(adapter);
            }
            else if (s.equalsIgnoreCase("Fail")) {
                alertDialog.setTitle("Alert");
                alertDialog.setPositiveButton("OK", null);
                alertDialog.show();

            } else if (s.equalsIgnoreCase("Unavailable")) {
                alertDialog.setTitle("Alert");
                alertDialog.setMessage(erroMessage);
                alertDialog.setPositiveButton("OK", null);
                alertDialog.show();
            }
        }
        }


    }
