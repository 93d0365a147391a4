package com.RaldaVex.suticrm.fragments.leads;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.os.Bundle;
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
import android.app.Activity;
import android.widget.Spinner;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import com.RaldaVex.suticrm.adapters.CustomSpinnerAdapter;
import com.RaldaVex.suticrm.models.DropDownModel;
import com.RaldaVex.suticrm.models.OppInformationModel;
import com.RaldaVex.suticrm.models.invoice_models.TCModel;
import com.RaldaVex.suticrm.utils.ConnectionDetector;
import fr.ganfra.materialspinner.MaterialSpinner;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import android.app.Dialog;
import android.support.v7.widget.AppCompatTextView;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import com.RaldaVex.suticrm.models.invoice_models.TaxModel;
import java.util.StringTokenizer;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import com.RaldaVex.suticrm.models.AccountDetailsMappingModel;
import com.RaldaVex.suticrm.models.AllLookupsModel;
import com.RaldaVex.suticrm.models.AssignedToModel;
import com.RaldaVex.suticrm.models.LookUpDataModel;
import com.RaldaVex.suticrm.models.LookUpDataValues;
import java.util.List;
import java.util.Locale;
import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.Toast;
import com.RaldaVex.suticrm.models.TaxValuesModel;
import com.RaldaVex.suticrm.models.invoice_models.TermsModel;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import com.RaldaVex.suticrm.MainActivity;
import com.RaldaVex.suticrm.models.offline_create_models.AccountInvoiceOfflineMapModel;
import com.RaldaVex.suticrm.services.CustomHttpClient;
import com.RaldaVex.suticrm.services.ServiceUrls;
import com.RaldaVex.suticrm.sqlite.OfflineDB;
import java.util.HashMap;
import android.util.Log;
import com.RaldaVex.suticrm.models.invoice_models.TermsAndConditionsDataModel;
import com.RaldaVex.suticrm.models.invoice_models.TermsDataModel;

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
    /**
     * When true, the discount is recomputed as percentageSavedValue percent of the subtotal.
     * percentageSavedValue must then parse as a float.
     */
    boolean isPercentChecked = false;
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

    public EditInvoiceFragment() {
        // Required empty public constructor
    }

    /**
     * The id is kept only in this field, so when the system recreates the fragment through the
     * empty constructor, invoiceId is 0.
     */
    @SuppressLint("ValidFragment")
    public EditInvoiceFragment(int invoiceId) {
        this.invoiceId = invoiceId;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_edit_invoice, container, false);
        mainLayout = (LinearLayout) view.findViewById(R.id.editOppMainLayout);
        updateBtnLL = (LinearLayout) view.findViewById(R.id.updateBtnLL);
        url = CRMSharedPreferences.getUserUrl(getActivity());
        alertDialog = new AlertDialog.Builder(getActivity());
        connectionDetector = new ConnectionDetector(getActivity());
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setIndeterminate(false);
        progressDialog.setCanceledOnTouchOutside(false);
        offlineDB = new OfflineDB(getActivity());
        tcModelArrayList = new ArrayList<>();
        termsModelArrayList = new ArrayList<>();
        taxPercentageValueList = new ArrayList<>();
        itemProductIdList = new ArrayList<>();
        discountPercentageValList = new ArrayList<>();
        invoiceItemsSavingModelArrayList = new ArrayList<>();
        itemCurrencyEffectedViewsModelArrayList = new ArrayList<>();
        itemSavedValuesArrayList = new ArrayList<>();
        taxCheckBoxModelArrayList = new ArrayList<>();
        itemDiscountTypeArraylist = new ArrayList<>();
        itemProductTaxArrayList = new ArrayList<>();
        invoiceItemsPriceChangeList = new ArrayList<>();
        savedViews = new ArrayList<>();
        itemDescArrayList = new ArrayList<>();
        collapseExpandImage = new ArrayList<>();
        primaryLLViews = new ArrayList<>();
        secondaryLLViews = new ArrayList<>();
        if (connectionDetector.isConnectingToInternet()) {
            new GetInvoiceCreateTask().execute();
        }
        UIonClickActions();
        return view;
    }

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
                        intent.putExtra("discountType", itemDiscountTypeArraylist.get(childLayoutIndex)).putExtra("productTax", itemProductTaxArrayList.get(childLayoutIndex));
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
                        subTotalTV.setText(String.format(Locale.US, "%.2f",subtotal));

                        //Calculate final value of the discount
                        if (isPercentChecked) {
                            // With a percentage discount, the amount is recomputed from the new
                            // subtotal, e.g. 10 percent of 125.00 gives 12.50. Otherwise
                            // discountTV keeps its current amount.
                            Float percentSaved = Float.valueOf(percentageSavedValue);
                            Float totalPercentage = percentSaved / 100;
                            Float actualDiscountAmount = totalPercentage * (Float.valueOf(subTotalTV.getText().toString()));
                            discountTV.setText(String.format(Locale.US, "%.2f",actualDiscountAmount));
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
                                taxValueTV.setText(String.format(Locale.US, "%.2f",taxCompleteStr));
                            }
                        }

                        // Example: 112.50 after the discount, plus an adjustment of 5.00, plus
                        // 20.25 in tax gives 137.75.
                        Float grandTotal = subTotalWithDeductions + subTotalWithAdjustmentTaxes;
                        grandTotalTV.setText(String.format(Locale.US, "%.2f",grandTotal));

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
                servicePriceValueTV.setText(String.format(Locale.US, "%.2f",Float.valueOf(priceValueModelArrayList.get(i).getPriceValue())));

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
                amountValueTV.setText(String.format(Locale.US, "%.2f",Float.valueOf(amountValueModelArrayList.get(i).getAmountVal())));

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
                discountValueTV.setText(String.format(Locale.US, "%.2f",Float.valueOf(discountAmountModelArrayList.get(i).getDiscVal())));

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
                taxValueTV.setText(String.format(Locale.US, "%.2f", Float.valueOf(taxValueModelArrayList.get(i).getTaxVal())));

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
                totalValueTV.setText(String.format(Locale.US, "%.2f",Float.valueOf(netTotValModelArrayList.get(i).getNetTotVal())));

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
                        intent.putExtra("discountType", itemDiscountTypeArraylist.get(childLayoutIndex)).putExtra("productTax", itemProductTaxArrayList.get(childLayoutIndex));
                        startActivityForResult(intent, 100);

                    }
                });
            }
        }
    }

    /**
     * Parsed with Float.valueOf after an edit. It must stay a numeric string; "0" is the value
     * that clears the update flag.
     */
    String currencyValue = "0";
    Spinner currencySpinner;
    String itemDiscountType;
    String itemProductTaxValue;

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
                        invoiceintent.putExtra("discountType", itemDiscountTypeArraylist.get(childLayoutIndex)).putExtra("productTax", itemProductTaxArrayList.get(childLayoutIndex));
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
                            invoiceintent.putExtra("discountType", itemDiscountTypeArraylist.get(childLayoutIndex)).putExtra("productTax", itemProductTaxArrayList.get(childLayoutIndex));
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

                            subTotalTV.setText(String.format(Locale.US, "%.2f", subTotalValue));
                            Float totalAmount, adjustAmount, taxTotalAmount;
                            // A percentage discount is recomputed from the new subtotal, e.g. 10
                            // percent of 250.00 gives 25.00. A fixed discount is left as it is in
                            // discountTV.
                            if (isPercentChecked) {
                                Float discountPer = (Float.valueOf(percentageSavedValue) / 100) * Float.valueOf(subTotalTV.getText().toString());
                                discountTV.setText(String.format(Locale.US, "%.2f", discountPer));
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
                                    taxValueTV.setText(String.format(Locale.US, "%.2f", customTaxAmount));
                                }
                            }
                            // Example: base 225.00, adjustment +5, one visible 5 percent tax
                            // (taxItemsRL hidden) gives 225.00 + 5.00 + 11.25 = 241.25.
                            Float grandTotal = discountWithAdjust + taxTotalAmount;
                            grandTotalTV.setText(String.format(Locale.US, "%.2f", grandTotal));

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
                    pricevalueTextView.setText(String.format(Locale.US, "%.2f", price));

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
                    amountvalueTextView.setText(String.format(Locale.US, "%.2f", Float.parseFloat(invoiceItemsSavingModel.getItemAmount())));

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
                    discountvalueTextView.setText(String.format(Locale.US, "%.2f", Float.parseFloat(invoiceItemsSavingModel.getDiscount())));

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
                    taxvalueTextView.setText(String.format(Locale.US, "%.2f", Float.parseFloat(invoiceItemsSavingModel.getTax())));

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
                    totalvalueTextView.setText(String.format(Locale.US, "%.2f", Float.parseFloat(invoiceItemsSavingModel.getTotalRupees())));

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
                        subTotalTV.setText(String.format(Locale.US, "%.2f", subTotalValue));
                        Float totalAmount, adjustAmount, taxTotalAmount;
                        if (isPercentChecked) {
                            Float discountPer = (Float.valueOf(percentageSavedValue) / 100) * Float.valueOf(subTotalTV.getText().toString());
                            discountTV.setText(String.format(Locale.US, "%.2f", discountPer));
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
                                taxValueTV.setText(String.format(Locale.US, "%.2f", customTaxAmount));
                            }
                        }
                        Float grandTotal = discountWithAdjust + taxTotalAmount;
                        grandTotalTV.setText(String.format(Locale.US, "%.2f", grandTotal));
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
                            itemProductTaxArrayList.remove(childLayoutIndex);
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
                        subTotalTV.setText(String.format(Locale.US, "%.2f", subTotalValue));
                        Float totalAmount, adjustAmount, taxTotalAmount;
                        if (isPercentChecked) {
                            Float discountPer = (Float.valueOf(percentageSavedValue) / 100) * Float.valueOf(subTotalTV.getText().toString());
                            discountTV.setText(String.format(Locale.US, "%.2f", discountPer));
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
                                taxValueTV.setText(String.format(Locale.US, "%.2f", customTaxAmount));
                            }
                        }

                        Float grandTotal = discountWithAdjust + taxTotalAmount;
                        grandTotalTV.setText(String.format(Locale.US, "%.2f", grandTotal));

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
                            invoiceintent.putExtra("discountType", itemDiscountTypeArraylist.get(childLayoutIndex)).putExtra("productTax", itemProductTaxArrayList.get(childLayoutIndex));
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
                            discountTV.setText(String.format(Locale.US, "%.2f", discountPer));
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
                                taxValueTV.setText(String.format(Locale.US, "%.2f", customTaxAmount));
                            }
                        }
                        Float grandTotal = discountWithAdjust + taxTotalAmount;
                        grandTotalTV.setText(String.format(Locale.US, "%.2f", grandTotal));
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
                            itemProductTaxArrayList.remove(childLayoutIndex);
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
                        subTotalTV.setText(String.format(Locale.US, "%.2f", subTotalValue));
                        Float totalAmount, adjustAmount, taxTotalAmount;
                        if (isPercentChecked) {
                            Float discountPer = (Float.valueOf(percentageSavedValue) / 100) * Float.valueOf(subTotalTV.getText().toString());
                            discountTV.setText(String.format(Locale.US, "%.2f", discountPer));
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
                                taxValueTV.setText(String.format(Locale.US, "%.2f", customTaxAmount));
                            }
                        }
                        Float grandTotal = discountWithAdjust + taxTotalAmount;
                        grandTotalTV.setText(String.format(Locale.US, "%.2f", grandTotal));
                    }
                }
            }
        }
    }

    /**
     * This is the root container that the form views are added to. It must be set before
     * setOppDataToUI runs.
     */
    public LinearLayout mainLayout;
    TextView showHideTV;
    String fieldId;
    ArrayList<OppInformationModel> editOppInformationList;
    JSONObject newlyAddedDropdownMap;
    LinearLayout lineItemsLayout, calculationItemsLL;
    JSONObject jsonObjectTotalOppDetails;
    JSONArray jsonArray, titleArray;
    LinearLayout linearLayout, primaryLinearLayout, shippingLinearLayout, staticLinearLayout;
    ImageView minusIcon = null, plusIcon;
    JSONObject titlesJsonObject;
    String title, tcText = "";
    /**
     * This holds one entry per section, and every entry points to the same allViewInstance list.
     */
    ArrayList<ArrayList<View>> viewList = new ArrayList<>();
    ArrayList<View> allViewInstance = new ArrayList<>();
    JSONObject sendJsonData = new JSONObject();
    TextInputEditText countryEditText;
    View primaryCountryView;
    ArrayAdapter adapter = null;
    TextInputEditText alternateCountryET;
    View alternateCountryView;
    String alternateCountryId = "", tcId = "";
    TextInputEditText emailEditText, probabilityET;
    MaterialSpinner materialSpinner, staticmaterialSpinner;
    ArrayList<DropDownModel> invoiceStatusList, currencyMapList;
    /**
     * This must be non-null before setOppDataToUI. It gets one header image per generic section
     * plus one for the line-items section.
     */
    ArrayList<View> collapseExpandImage;
    CheckBox sameAddressCB;
    CustomSpinnerAdapter currencyMapSpinnerAdapter;
    /**
     * The currency id stays "0" until the currency spinner reports a selection.
     */
    String selectedCurrencyId = "0", primaryCountryId = "";
    /**
     * Each entry is the list of views for one collapsible section, in the same order as
     * collapseExpandImage.
     */
    ArrayList<ArrayList<View>> sectionViewsList = new ArrayList<>();
    ArrayList<View> sectionViews = new ArrayList<>();
    ConnectionDetector connectionDetector;
    boolean isAdjustMinusIcon, isInternetPresent, isComingFromOnClick;
    EditText dealSizeCalculatorTV;
    String invoice_term = "", invoice_account = "", invoice_owner = "";
    ListPriceTask listPriceTask;
    AlertDialog.Builder alertDialog;
    /**
     * This is true only until the first currency selection, which suppresses the offline dialog
     * while the page loads.
     */
    boolean isLoadingPageForFirstTime = true;
    int addressPos;
    /**
     * primaryLLViews and secondaryLLViews must be non-null before the address section is built.
     * countryViews is created when the primary country field is built.
     */
    ArrayList<View> countryViews, primaryLLViews, secondaryLLViews;
    private LinearLayout dealSizeRL;
    String descriptionText;
    boolean isSubjectFieldMandatory;
    RelativeLayout taxText, taxVaue;
    LinearLayout taxLayoutItems;
    ArrayList<TCModel> tcModelArrayList;
    View tcView;

    /**
     * Builds the whole form from the model's section map. Each section gets a collapsible header,
     * and the address and line-items sections get special layouts. A JSONException skips the rest
     * of that section, and the loop continues with the next one.
     */
    public void setOppDataToUI() {
        jsonObjectTotalOppDetails = editInvoiceDataModel.getInvoiceDataMap();
        newlyAddedDropdownMap = editInvoiceDataModel.getNewelyAddededropDownMap();
        // If this lookup fails on the first call, titlesJsonObject is still null. The getJSONArray
        // call in the loop then throws NullPointerException, and the JSONException handlers do not
        // catch it.
        try {
            // the last entry holds the section titles
            titlesJsonObject = jsonObjectTotalOppDetails.getJSONObject(String.valueOf(jsonObjectTotalOppDetails.length()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Sections use the keys "1" to length-1, and the key equal to length holds the titles. For
        // example, 5 keys give sections 1 to 4 with titles under "5". The keys must be consecutive
        // from "1".
        for (int i = 1; i < jsonObjectTotalOppDetails.length(); i++) {
            editOppInformationList = new ArrayList<>();
            try {
                // Each titles entry is an array of [type code, title]. If the lookup fails, title
                // keeps the previous section's text, because it is a member field.
                titleArray = titlesJsonObject.getJSONArray(String.valueOf(i));
                title = titleArray.getString(1);

                // addressPos is set in the same pass, before it is compared below, so the address
                // section is recognised on its own iteration. Before that, addressPos is 0 and
                // never equals i, since i starts at 1.
                if (titleArray.getString(0).equalsIgnoreCase("4")) {
                    addressPos = i;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                jsonArray = jsonObjectTotalOppDetails.getJSONArray(String.valueOf(i));
                // The address section gets a show/hide link, a billing block, a "same address"
                // checkbox and an alternate block. The generic field loop below skips this section
                // because i equals addressPos.
                if (i == addressPos) {
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
                    );
                    layoutParams.setMargins(0, 20, 0, 20);
                    showHideTV = new TextView(getActivity());
                    showHideTV.setLayoutParams(layoutParams);
                    showHideTV.setText("Show Address Information");
                    showHideTV.setTextSize(18);
                    showHideTV.setTextColor(ContextCompat.getColor(getActivity(), R.color.bluebarcolor));
                    mainLayout.addView(showHideTV);
                    // The click handler reads primaryLinearLayout, shippingLinearLayout and
                    // sameAddressCB. They are assigned further down in this same pass, before a
                    // click can arrive.
                    showHideTV.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The label text is the toggle state, so these strings must match the
                            // setText values exactly (case aside). The alternate block reappears
                            // only while the checkbox is unchecked.
                            if (showHideTV.getText().toString().equalsIgnoreCase("Show Address Information")) {
                                showHideTV.setText("Hide Address Information");
                                primaryLinearLayout.setVisibility(View.VISIBLE);
                                if (sameAddressCB.isChecked()) {
                                    shippingLinearLayout.setVisibility(View.GONE);
                                } else {
                                    shippingLinearLayout.setVisibility(View.VISIBLE);
                                }
                                sameAddressCB.setVisibility(View.VISIBLE);
                            } else if (showHideTV.getText().toString().equalsIgnoreCase("Hide Address Information")) {
                                showHideTV.setText("Show Address Information");
                                primaryLinearLayout.setVisibility(View.GONE);
                                shippingLinearLayout.setVisibility(View.GONE);
                                sameAddressCB.setVisibility(View.GONE);
                            }
                        }
                    });
                    // All entries are parsed first, so that index j is valid for both the even
                    // (billing) pass and the odd (alternate) pass below.
                    ArrayList<TextInputEditText> editTexts = new ArrayList<>();
                    for (int j = 0; j < jsonArray.length(); j++) {
                        editOppInformationList.add(new OppInformationModel(jsonArray.get(j).toString()));
                    }
                    // even entries are billing address fields, odd entries are alternate address fields
                    LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    primaryLinearLayout = new LinearLayout(getActivity());
                    primaryLinearLayout.setLayoutParams(linearLayoutParams);
                    primaryLinearLayout.setOrientation(LinearLayout.VERTICAL);
                    // Only "text" and "singleSelect" fields are rendered in the address section.
                    // Entries of any other type create no view.
                    for (int j = 0; j < jsonArray.length(); j++) {
                        if (j % 2 == 0) {
                            if (editOppInformationList.get(j).getFieldType().equalsIgnoreCase("text")) {
                                LayoutInflater inflater2 = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                                TextInputLayout labeledEt = new TextInputLayout(getActivity());
                                labeledEt.setHint(editOppInformationList.get(j).getFieldName());
                                TextInputEditText yourEditTextView = new TextInputEditText(getActivity());
                                if (!editOppInformationList.get(j).getFieldValue().isEmpty()) {
                                    yourEditTextView.setText(editOppInformationList.get(j).getFieldValue());
                                }
                                labeledEt.addView(yourEditTextView);
                                yourEditTextView.setMaxLines(1);
                                editTexts.add(yourEditTextView);
                                allViewInstance.add(yourEditTextView);
                                primaryLinearLayout.addView(labeledEt);
                                primaryLLViews.add(yourEditTextView);
                            } else if (editOppInformationList.get(j).getFieldType().equalsIgnoreCase("singleSelect")) {
                                if (editOppInformationList.get(j).getFieldId().equalsIgnoreCase("primary_country")) {
                                    // countryViews is created here, and the alternate_country
                                    // branches add to it. So the primary country field has to be
                                    // built before the alternate one. This holds here because the
                                    // even pass runs entirely before the odd pass.
                                    countryViews = new ArrayList<>();
                                    TextInputLayout labeledEet = new TextInputLayout(getActivity());
                                    countryEditText = new TextInputEditText(getActivity());
                                    countryEditText.setFocusable(false);
                                    labeledEet.addView(countryEditText);
                                    if (editOppInformationList.get(j).getIsFieldMandatory().equalsIgnoreCase("Y")) {
                                        labeledEet.setHint(editOppInformationList.get(j).getFieldName() + "*");
                                    } else {
                                        labeledEet.setHint(editOppInformationList.get(j).getFieldName());
                                    }
                                    allViewInstance.add(countryEditText);
                                    primaryLinearLayout.addView(labeledEet);
                                    // fieldId is one shared member. It is set immediately before
                                    // every assignValuesToDropDown call, both during the build and
                                    // in each click handler, so the most recent assignment is the
                                    // one in effect during the call.
                                    fieldId = "primary_country";
                                    primaryCountryId = editOppInformationList.get(j).getFieldValue();
                                    assignValuesToDropDown(editOppInformationList.get(j).getFieldValue());
                                    countryViews.add(labeledEet);
                                    primaryCountryView = countryEditText;
                                    countryEditText.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            fieldId = "primary_country";
                                            System.out.println("clicked inputlayout");
                                            // When the user taps, the call gets an empty value and
                                            // the click flag is raised. The initial build passes
                                            // the saved field value and leaves the flag as it was.
                                            isComingFromOnClick = true;
                                            assignValuesToDropDown("");
                                        }
                                    });
                                } else {
                                    materialSpinner = new MaterialSpinner(getActivity());

                                    materialSpinner.setHint(editOppInformationList.get(j).getFieldName());
                                    materialSpinner.setFloatingLabelText(editOppInformationList.get(j).getFieldName());
                                    materialSpinner.setBaseColor(getResources().getColor(R.color.lightgray));
                                    fieldId = editOppInformationList.get(j).getFieldId();
                                    assignValuesToDropDown(editOppInformationList.get(j).getFieldValue());

                                    editTexts.add(emailEditText);
                                    allViewInstance.add(materialSpinner);
                                    primaryLinearLayout.addView(materialSpinner);
                                }
                            }
                        }
                    }
                    // Both address blocks and the checkbox start hidden. They only appear through
                    // the show/hide link.
                    primaryLinearLayout.setVisibility(View.GONE);
                    mainLayout.addView(primaryLinearLayout);
                    sameAddressCB = new CheckBox(getActivity());
                    sameAddressCB.setText("Alternate Address is same as the Billing adress");
                    sameAddressCB.setTextColor(getResources().getColor(R.color.black));
                    // The checked state is set before the change listener is attached, so the
                    // initial state does not go through the listener. sendJsonData starts at
                    // "false" either way and only changes when the user toggles the box.
                    if (editInvoiceDataModel.getSameAsPrimaryAddress().equalsIgnoreCase("true")) {
                        sameAddressCB.setChecked(true);
                    }
                    sendJsonData.put("sameAsPrimaryAddress", "false");
                    sameAddressCB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            if (isChecked) {
                                shippingLinearLayout.setVisibility(View.GONE);
                                try {
                                    sendJsonData.put("sameAsPrimaryAddress", "true");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            } else {
                                shippingLinearLayout.setVisibility(View.VISIBLE);
                                try {
                                    sendJsonData.put("sameAsPrimaryAddress", "false");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            }
                        }
                    });
                    mainLayout.addView(sameAddressCB);
                    LinearLayout.LayoutParams linearLayoutParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    shippingLinearLayout = new LinearLayout(getActivity());
                    shippingLinearLayout.setLayoutParams(linearLayoutParams1);
                    shippingLinearLayout.setOrientation(LinearLayout.VERTICAL);
                    for (int j = 0; j < jsonArray.length(); j++) {
                        if (j % 2 != 0) {
                            if (editOppInformationList.get(j).getFieldType().equalsIgnoreCase("text")) {
                                editOppInformationList.add(new OppInformationModel(jsonArray.get(j).toString()));
                                LayoutInflater inflater2 = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                                TextInputLayout labeledEt = new TextInputLayout(getActivity());
                                labeledEt.setHint(editOppInformationList.get(j).getFieldName());
                                TextInputEditText yourEditTextView = new TextInputEditText(getActivity());
                                labeledEt.addView(yourEditTextView);
                                if (!editOppInformationList.get(j).getFieldValue().isEmpty()) {
                                    yourEditTextView.setText(editOppInformationList.get(j).getFieldValue());
                                }
                                yourEditTextView.setMaxLines(1);
                                editTexts.add(yourEditTextView);
                                allViewInstance.add(yourEditTextView);
                                secondaryLLViews.add(yourEditTextView);
                                shippingLinearLayout.addView(labeledEt);
                            } else if (editOppInformationList.get(j).getFieldType().equalsIgnoreCase("singleSelect")) {
                                if (editOppInformationList.get(j).getFieldId().equalsIgnoreCase("alternate_country")) {
                                    TextInputLayout labeledEet = new TextInputLayout(getActivity());
                                    alternateCountryET = new TextInputEditText(getActivity());
                                    alternateCountryET.setFocusable(false);
                                    labeledEet.addView(alternateCountryET);
                                    if (editOppInformationList.get(j).getIsFieldMandatory().equalsIgnoreCase("Y")) {
                                        labeledEet.setHint(editOppInformationList.get(j).getFieldName() + "*");
                                    } else {
                                        labeledEet.setHint(editOppInformationList.get(j).getFieldName());
                                    }
                                    allViewInstance.add(alternateCountryET);
                                    shippingLinearLayout.addView(labeledEet);
                                    fieldId = "alternate_country";
                                    alternateCountryId = editOppInformationList.get(j).getFieldValue();
                                    assignValuesToDropDown(editOppInformationList.get(j).getFieldValue());
                                    countryViews.add(labeledEet);
                                    alternateCountryView = alternateCountryET;
                                    alternateCountryET.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            fieldId = "alternate_country";
                                            System.out.println("clicked inputlayout");
                                            isComingFromOnClick = true;
                                            assignValuesToDropDown("");
                                        }
                                    });
                                } else {


                                    materialSpinner = new MaterialSpinner(getActivity());

                                    materialSpinner.setHint(editOppInformationList.get(j).getFieldName());
                                    materialSpinner.setFloatingLabelText(editOppInformationList.get(j).getFieldName());
                                    materialSpinner.setBaseColor(getResources().getColor(R.color.lightgray));
                                    fieldId = editOppInformationList.get(j).getFieldId();
                                    assignValuesToDropDown(editOppInformationList.get(j).getFieldValue());

                                    editTexts.add(emailEditText);
                                    allViewInstance.add(materialSpinner);
                                    shippingLinearLayout.addView(materialSpinner);
                                }
                            }
                        }
                    }
                    shippingLinearLayout.setVisibility(View.GONE);
                    mainLayout.addView(shippingLinearLayout);
                    sameAddressCB.setVisibility(View.GONE);

                }
                for (int k = 0; k < jsonArray.length(); k++) {
                    // Section key 3 is always rendered as the line-items block: a currency header,
                    // line items and totals. Its own entries never become input fields. The block
                    // hangs off k == 0, so it is built only when section 3 has at least one entry.
                    if (i == 3 && k == 0) {
                        if (k == 0) {
                            View v = new View(getActivity());
                            ViewGroup.LayoutParams lineParams = new ViewGroup.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT, 1);
                            v.setLayoutParams(lineParams);
                            v.setBackgroundColor(getResources().getColor(R.color.white));

                            RelativeLayout rl = new RelativeLayout(getActivity());
                            RelativeLayout.LayoutParams rlLayoutParams = new RelativeLayout.LayoutParams(
                                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            final ImageView iv = new ImageView(getActivity());
                            // The image starts with a non-zero id, so the first tap on its header
                            // collapses the section, just like the other headers.
                            iv.setId(3);
                            iv.setLayoutParams(rlLayoutParams);
                            rlLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                            rlLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                            rl.setBackgroundColor(getResources().getColor(R.color.lightHash));
                            collapseExpandImage.add(iv);
                            iv.setPadding(0, 0, 20, 0);
                            iv.setImageResource(R.drawable.down_arrow);


                            currencySpinner = new Spinner(getActivity());
                            RelativeLayout.LayoutParams satrip = new RelativeLayout.LayoutParams(
                                    200, ViewGroup.LayoutParams.WRAP_CONTENT);
                            currencySpinner.setLayoutParams(satrip);

                            satrip.setMargins(30, 0, 0, 0);
                            // This id must match tv.setId(100) below, otherwise the spinner is no
                            // longer placed to the right of the title.
                            satrip.addRule(RelativeLayout.RIGHT_OF, 100);
                            satrip.addRule(RelativeLayout.CENTER_VERTICAL);

                            // This local shadows the field with the same name, and it is the list
                            // the selection listener captures.
                            final ArrayList<DropDownModel> currencyMapList = editInvoiceDataModel.getCurrencyMapList();

                            editInvoiceDataModel.getDefCurrencyId();
                            ArrayList<String> currencyStringMapList = new ArrayList<>();
                            for (DropDownModel model : currencyMapList) {
                                currencyStringMapList.add(model.getCategory());
                            }


                            String defCurrencyCode = editInvoiceDataModel.getDefCurrencyCode();

                            // If the default currency code is not in the list, the spinner falls
                            // back to the first entry.
                            int currencyPos = 0;

                            for (int j = 0; j < currencyMapList.size(); j++) {
                                if (currencyMapList.get(j).getCategory().equalsIgnoreCase(defCurrencyCode)) {
                                    currencyPos = j;
                                    break;
                                }
                            }


                            currencySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                    String selectedValue = adapterView.getItemAtPosition(i).toString();

                                    // The first currency whose category matches the selected label
                                    // wins. If none matches, selectedCurrencyId keeps its previous
                                    // value, which starts as "0".
                                    for (int j = 0; j < currencyMapList.size(); j++) {
                                        DropDownModel model = currencyMapList.get(j);

                                        if (model.getCategory().equalsIgnoreCase(selectedValue)) {
                                            selectedCurrencyId = model.getId();
                                            break;
                                        }
                                    }
                                    // Only a currency other than the default re-prices the saved
                                    // lines; the default selected at load (however often it is
                                    // reported) keeps their saved totals.
                                    if (!selectedCurrencyId.equals(editInvoiceDataModel.getDefCurrencyId())) {
                                        isFirstTimeLoading = false;
                                    }

                                    // This also runs for the programmatic selection made while the
                                    // page loads, so ListPriceTask starts once at load when a
                                    // connection is available.
                                    isInternetPresent = connectionDetector.isConnectingToInternet();

                                    if (isInternetPresent) {
                                        listPriceTask = new ListPriceTask();
                                        listPriceTask.execute();
                                    } else {
                                        // Net effect: the first selection, made at load, never
                                        // shows the offline dialog. Every later selection made
                                        // while offline does. Setting the flag back to true is
                                        // undone by the check right below in the same call.
                                        if (!isLoadingPageForFirstTime) {
                                            alertDialog.setTitle("Alert");
                                            alertDialog.setMessage("Please check internet connection");
                                            alertDialog.setPositiveButton("Ok", null);
                                            alertDialog.show();
                                            isLoadingPageForFirstTime = true;
                                        }
                                    }
                                    if (isLoadingPageForFirstTime == true) {
                                        isLoadingPageForFirstTime = false;
                                    }
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> adapterView) {

                                }
                            });
                            ArrayAdapter adapter = new ArrayAdapter(getActivity(),
                                    android.R.layout.simple_spinner_item, currencyStringMapList);
                            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            currencySpinner.setAdapter(adapter);
                            rl.addView(currencySpinner);


                            // The selection is made after the adapter and the listener are in
                            // place, so onItemSelected fires for the default currency.
                            currencySpinner.setSelection(currencyPos);


                            TextView tv = new TextView(getActivity());
                            tv.setId(100);
                            tv.setPadding(10, 10, 0, 10);
                            tv.setBackgroundColor(getResources().getColor(R.color.lightHash));
                            tv.setTextSize(16);
                            tv.setText(title);
                            tv.setTextColor(getResources().getColor(R.color.black));

                            rl.addView(tv);
                            rl.addView(iv);
                            mainLayout.addView(rl);
                            mainLayout.addView(v);

                        }
                        staticLinearLayout = new LinearLayout(getActivity());
                        LinearLayout.LayoutParams
                                staticLLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        staticLinearLayout.setLayoutParams(staticLLP);
                        staticLinearLayout.setOrientation(LinearLayout.VERTICAL);


                        lineItemsLayout = new LinearLayout(getActivity());
                        LinearLayout.LayoutParams
                                lineLLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                        lineItemsLayout.setLayoutParams(lineLLP);
                        lineItemsLayout.setOrientation(LinearLayout.VERTICAL);
                        staticLinearLayout.addView(lineItemsLayout);

                        calculationItemsLL = new LinearLayout(getActivity());
                        LinearLayout.LayoutParams
                                calculatedLLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        calculationItemsLL.setLayoutParams(calculatedLLP);
                        calculationItemsLL.setOrientation(LinearLayout.HORIZONTAL);
                        staticLinearLayout.addView(calculationItemsLL);


                        View calculatedItems = LayoutInflater.from(getActivity()).inflate(R.layout.line_items_layout, null, false);
                        staticLinearLayout.addView(calculatedItems);
                        // Only the inflated totals view is registered for collapsing.
                        // lineItemsLayout and calculationItemsLL stay visible when the header is
                        // tapped.
                        sectionViews.add(calculatedItems);


                        calculatedItemLL = (LinearLayout) calculatedItems.findViewById(R.id.calculatedItemsLL);

                        addDefaultLineItems();

                        taxLayoutItems = (LinearLayout) calculatedItems.findViewById(R.id.taxLayout);


                        final ImageView adjustPlusIcon = (ImageView) calculatedItems.findViewById(R.id.plusIcon);
                        final ImageView adjustMinusIcon = (ImageView) calculatedItems.findViewById(R.id.minusIcon);

                        subTotalTV = (TextView) calculatedItems.findViewById(R.id.subTotalTV);
                        // The model values must be numeric strings, for example "12.5" shows as
                        // "12.50". An empty or non-numeric value throws NumberFormatException,
                        // which the JSONException handler around this code does not catch.
                        subTotalTV.setText(String.format(Locale.US, "%.2f", Float.parseFloat(editInvoiceDataModel.getSubTotalValue())));
                        discountTV = (TextView) calculatedItems.findViewById(R.id.discountTV);
                        discountTV.setText(String.format(Locale.US, "%.2f", Float.parseFloat(editInvoiceDataModel.getFinalDiscountAmountValue())));
                        if (editInvoiceDataModel.getFinalDiscountRadVal().equalsIgnoreCase("finalpercent")) {
                            isPercentChecked = true;
                            percentageSavedValue = editInvoiceDataModel.getFinalDiscountPercentageValue();
                            savedPercentage = Float.valueOf(percentageSavedValue);
                        }

                        taxTV = (TextView) calculatedItems.findViewById(R.id.taxTV);
                        taxTV.setText(String.format(Locale.US, "%.2f", Float.parseFloat(editInvoiceDataModel.getFinalTaxValue())));
                        taxItemsRL = (RelativeLayout) calculatedItems.findViewById(R.id.taxItems);
                        taxText = (RelativeLayout) calculatedItems.findViewById(R.id.taxText);
                        taxVaue = (RelativeLayout) calculatedItems.findViewById(R.id.taxVaue);
                        showTaxItems("comingFromDefault");


                        adjustmentTV = (TextView) calculatedItems.findViewById(R.id.adjustmentTV);
                        // Only digits can be entered. The sign comes from the plus and minus
                        // icons, not from the text.
                        adjustmentTV.setInputType(InputType.TYPE_CLASS_NUMBER);
                        // The value is set before the TextWatcher is attached, so loading the
                        // saved adjustment does not trigger calcuateTotal.
                        adjustmentTV.setText(editInvoiceDataModel.getAdjustmentValue());
                        // Any adjustment type other than "plus" (case-insensitive), including an
                        // empty one, selects minus. The two flags are always kept opposite, and
                        // the dark background marks the active sign.
                        if (editInvoiceDataModel.getAdjustmentType().equalsIgnoreCase("plus")) {
                            isAdjustPlusIcon = true;
                            isAdjustMinusIcon = false;
                            adjustMinusIcon.setBackgroundResource(R.color.white);
                            adjustPlusIcon.setBackgroundResource(R.color.darkgray);
                        } else {
                            isAdjustPlusIcon = false;
                            isAdjustMinusIcon = true;
                            adjustMinusIcon.setBackgroundResource(R.color.darkgray);
                            adjustPlusIcon.setBackgroundResource(R.color.white);
                        }


                        grandTotalTV = (TextView) calculatedItems.findViewById(R.id.grandTotalTV);
                        grandTotalTV.setText(String.format(Locale.US, "%.2f", Float.parseFloat(editInvoiceDataModel.getGrandTotalValue())));

                        adjustmentTV.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                            }

                            @Override
                            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                                // This recalculates on every keystroke, including while the text
                                // is empty.
                                calcuateTotal();

                            }

                            @Override
                            public void afterTextChanged(Editable editable) {

                            }
                        });


                        adjustPlusIcon.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                isAdjustPlusIcon = true;
                                isAdjustMinusIcon = false;
                                adjustMinusIcon.setBackgroundResource(R.color.white);
                                adjustPlusIcon.setBackgroundResource(R.color.darkgray);
                                calcuateTotal();
                            }
                        });


                        adjustMinusIcon.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                isAdjustPlusIcon = false;
                                isAdjustMinusIcon = true;
                                adjustMinusIcon.setBackgroundResource(R.color.darkgray);
                                adjustPlusIcon.setBackgroundResource(R.color.white);
                                calcuateTotal();
                            }
                        });


                        discountTV.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {


                                // The subtotal is read back from the label, so the label has to
                                // stay a plain number with a dot as the decimal separator.
                                // Otherwise Float.valueOf throws.
                                Float subTotal = Float.valueOf(subTotalTV.getText().toString());

                                // Any subtotal below 1 is rejected, for example 0.50, not only
                                // zero.
                                if (subTotal < 1) {
                                    alertDialog.setTitle("Alert");
                                    alertDialog.setMessage("Sub total should not be 0");
                                    alertDialog.setPositiveButton("OK", null);
                                    alertDialog.show();

                                } else {
                                    createDialogForDiscount();
                                }
                            }
                        });

                        taxTV.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showTaxItems("comingFromDefaults");
                            }
                        });


                        TextView addLineItem = (TextView) calculatedItems.findViewById(R.id.addLineItemTV);
                        addLineItem.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent in = new Intent(getActivity(), InvoiceItemsActivity.class);
                                // This uses request code 100. The chosen item comes back through
                                // this fragment's onActivityResult with that code.
                                startActivityForResult(in, 100);
                            }
                        });


                        mainLayout.addView(staticLinearLayout);
                    }
                    // These are the generic sections: every section except the address section and
                    // section key 3.
                    if ((i != addressPos) && i != 3) {
                        // editOppInformationList is new for each section, and nothing else is
                        // added to it here, so index k matches the entry just parsed.
                        editOppInformationList.add(new OppInformationModel(jsonArray.get(k).toString()));
                        // The header row (title plus collapse arrow) and a 1 px divider are added
                        // once, before the section's first field.
                        if (k == 0) {
                            View v = new View(getActivity());
                            ViewGroup.LayoutParams lineParams = new ViewGroup.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT, 1);
                            v.setLayoutParams(lineParams);
                            v.setBackgroundColor(getResources().getColor(R.color.white));


                            RelativeLayout rl = new RelativeLayout(getActivity());
                            RelativeLayout.LayoutParams rlLayoutParams = new RelativeLayout.LayoutParams(
                                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            final ImageView iv = new ImageView(getActivity());
                            iv.setLayoutParams(rlLayoutParams);
                            rlLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                            rlLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                            rl.setBackgroundColor(getResources().getColor(R.color.lightHash));


                            collapseExpandImage.add(iv);
                            iv.setPadding(0, 0, 20, 0);
                            iv.setImageResource(R.drawable.down_arrow);


                            TextView tv = new TextView(getActivity());
                            tv.setPadding(10, 10, 0, 10);
                            tv.setBackgroundColor(getResources().getColor(R.color.lightHash));
                            tv.setTextSize(16);
                            tv.setText(title);
                            tv.setTextColor(getResources().getColor(R.color.black));

                            rl.addView(tv);
                            rl.addView(iv);
                            mainLayout.addView(rl);
                            mainLayout.addView(v);

                        }

                        // Types other than "text" and "textarea" are handled in this branch.
                        if (!editOppInformationList.get(k).getFieldType().equals("text") && !editOppInformationList.get(k).getFieldType().equals("textarea")) {
                            // An empty validation type is tested first. So a checkbox, radio or
                            // singleSelect field with no validation type ends up here, and not in
                            // its own branch.
                            if (editOppInformationList.get(k).getValidationType().equals("")) {

                                final TextInputEditText textInputEditText = new TextInputEditText(getActivity());
                                allViewInstance.add(textInputEditText);
                                sectionViews.add(textInputEditText);
                            } else if (editOppInformationList.get(k).getFieldType().equals("checkbox")) {

                                final CheckBox checkBox = new CheckBox(getActivity());
                                checkBox.setText(editOppInformationList.get(k).getFieldName());
                                checkBox.setTextColor(getResources().getColor(R.color.black));
                                // Any non-empty saved value checks the box, whatever that value
                                // is.
                                if (!editOppInformationList.get(k).getFieldValue().isEmpty()) {
                                    checkBox.setChecked(true);
                                }
                                allViewInstance.add(checkBox);
                                sectionViews.add(checkBox);
                                mainLayout.addView(checkBox);
                            } else if (editOppInformationList.get(k).getFieldType().equals("radio")) {
                                View line = new View(getActivity());
                                LinearLayout.LayoutParams llP = new LinearLayout.LayoutParams(
                                        LinearLayout.LayoutParams.MATCH_PARENT, 2);
                                line.setLayoutParams(llP);
                                line.setBackgroundColor(getResources().getColor(R.color.lightgray));
                                LinearLayout nestedLinearLayout = new LinearLayout(getActivity());
                                nestedLinearLayout.setOrientation(LinearLayout.VERTICAL);
                                final LinearLayout subRadioLinearLayout = new LinearLayout(getActivity());
                                LinearLayout.LayoutParams subLayoutParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                subLayoutParam.weight = 1.0f;
                                subRadioLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
                                TextView subTextView = new TextView(getActivity());
                                subTextView.setLayoutParams(subLayoutParam);
                                subTextView.setText(editOppInformationList.get(k).getFieldName());
                                RadioGroup radioGroup = new RadioGroup(getActivity());
                                radioGroup.setOrientation(RadioGroup.HORIZONTAL);
                                RadioButton yesRadioButton = new RadioButton(getActivity());
                                RadioButton noRadioButton = new RadioButton(getActivity());
                                LinearLayout.LayoutParams subRadioParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                                subRadioParam.weight = 0.5f;
                                yesRadioButton.setLayoutParams(subRadioParam);
                                noRadioButton.setLayoutParams(subRadioParam);
                                yesRadioButton.setText("Yes");
                                noRadioButton.setText("No");
                                // The checked id identifies the answer: 0 is Yes, 1 is No, and -1
                                // means nothing is selected.
                                yesRadioButton.setId(0);
                                noRadioButton.setId(1);
                                yesRadioButton.setTextColor(getResources().getColor(R.color.black));
                                noRadioButton.setTextColor(getResources().getColor(R.color.black));


                                // No is added before Yes, so No appears first in the row.
                                radioGroup.addView(noRadioButton);
                                radioGroup.addView(yesRadioButton);

                                nestedLinearLayout.addView(subTextView);
                                nestedLinearLayout.addView(radioGroup);
                                // "y" and "n" are matched case-insensitively. Any other value
                                // leaves both buttons unchecked.
                                if (editOppInformationList.get(k).getFieldValue().equalsIgnoreCase("n")) {
                                    noRadioButton.setChecked(true);
                                } else if (editOppInformationList.get(k).getFieldValue().equalsIgnoreCase("y")) {
                                    yesRadioButton.setChecked(true);
                                } else {
                                    radioGroup.clearCheck();
                                }


                                allViewInstance.add(radioGroup);
                                sectionViews.add(nestedLinearLayout);
                                mainLayout.addView(nestedLinearLayout);
                                mainLayout.addView(line);
                            } else if (editOppInformationList.get(k).getFieldType().equals("singleSelect")) {

                                if (editOppInformationList.get(k).getFieldId().equalsIgnoreCase("primary_country")) {
                                    countryViews = new ArrayList<>();
                                    TextInputLayout labeledEet = new TextInputLayout(getActivity());
                                    countryEditText = new TextInputEditText(getActivity());
                                    countryEditText.setFocusable(false);
                                    labeledEet.addView(countryEditText);
                                    if (editOppInformationList.get(k).getIsFieldMandatory().equalsIgnoreCase("Y")) {
                                        labeledEet.setHint(editOppInformationList.get(k).getFieldName() + "*");
                                    } else {
                                        labeledEet.setHint(editOppInformationList.get(k).getFieldName());
                                    }
                                    allViewInstance.add(countryEditText);
                                    sectionViews.add(labeledEet);
                                    mainLayout.addView(labeledEet);
                                    fieldId = "primary_country";
                                    countryViews.add(labeledEet);
                                    countryEditText.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            fieldId = "primary_country";
                                            System.out.println("clicked inputlayout");
                                            isComingFromOnClick = true;
                                            assignValuesToDropDown("");
                                        }
                                    });
                                } else if (editOppInformationList.get(k).getFieldId().equalsIgnoreCase("alternate_country")) {
                                    TextInputLayout labeledEet = new TextInputLayout(getActivity());
                                    alternateCountryET = new TextInputEditText(getActivity());
                                    alternateCountryET.setFocusable(false);
                                    labeledEet.addView(alternateCountryET);
                                    if (editOppInformationList.get(k).getIsFieldMandatory().equalsIgnoreCase("Y")) {
                                        labeledEet.setHint(editOppInformationList.get(k).getFieldName() + "*");
                                    } else {
                                        labeledEet.setHint(editOppInformationList.get(k).getFieldName());
                                    }
                                    allViewInstance.add(alternateCountryET);
                                    sectionViews.add(labeledEet);
                                    mainLayout.addView(labeledEet);
                                    fieldId = "alternate_country";
                                    countryViews.add(labeledEet);
                                    alternateCountryET.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            fieldId = "alternate_country";
                                            System.out.println("clicked inputlayout");
                                            isComingFromOnClick = true;
                                            assignValuesToDropDown("");
                                        }
                                    });
                                } else {

                                    materialSpinner = new MaterialSpinner(getActivity());
                                    if (editOppInformationList.get(k).getIsFieldMandatory().equalsIgnoreCase("Y")) {
                                        materialSpinner.setHint(editOppInformationList.get(k).getFieldName() + "*");
                                        materialSpinner.setFloatingLabelText(editOppInformationList.get(k).getFieldName() + "*");
                                    } else {
                                        materialSpinner.setHint(editOppInformationList.get(k).getFieldName());
                                        materialSpinner.setFloatingLabelText(editOppInformationList.get(k).getFieldName());
                                    }

                                    materialSpinner.setHintColor(getResources().getColor(R.color.lightgray));
                                    materialSpinner.setBaseColor(getResources().getColor(R.color.lightgray));

                                    invoiceStatusList = editInvoiceDataModel.getInvoiceStatusList();
                                    fieldId = editOppInformationList.get(k).getFieldId();
                                    assignValuesToDropDown(editOppInformationList.get(k).getFieldValue());

                                    allViewInstance.add(materialSpinner);
                                    sectionViews.add(materialSpinner);
                                    mainLayout.addView(materialSpinner);
                                }


                            } else if (editOppInformationList.get(k).getFieldType().equals("textWithReadOnly")) {

                                if (editOppInformationList.get(k).getValidationType().equalsIgnoreCase("Date")) {

                                    TextInputLayout dateLayout = new TextInputLayout(getActivity());
                                    dateLayout.setHint(editOppInformationList.get(k).getFieldName());
                                    TextInputEditText textInputEditText = new TextInputEditText(getActivity());
                                    // Not focusable, so a tap does not open the keyboard. The
                                    // value is set through what showDatePicker attaches.
                                    textInputEditText.setFocusable(false);
                                    dateLayout.addView(textInputEditText);
                                    if (editOppInformationList.get(k).getIsFieldMandatory().equalsIgnoreCase("Y")) {
                                        dateLayout.setHint(editOppInformationList.get(k).getFieldName() + "*");
                                    } else {
                                        dateLayout.setHint(editOppInformationList.get(k).getFieldName());
                                    }

                                    if (!editOppInformationList.get(k).getFieldValue().isEmpty()) {
                                        textInputEditText.setText(editOppInformationList.get(k).getFieldValue());
                                    }

                                    FrameLayout.LayoutParams flParams = new FrameLayout.LayoutParams
                                            (FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                                    flParams.setMargins(0, 10, 0, 0);
                                    textInputEditText.setPadding(10, 10, 10, 10);
                                    dateLayout.setLayoutParams(flParams);
                                    textInputEditText.setTextSize(16);
                                    textInputEditText.setBackground(null);
                                    textInputEditText.setTag(editOppInformationList.get(k).getFieldName());

                                    // separator line below the field
                                    FrameLayout.LayoutParams flParams1 = new FrameLayout.LayoutParams
                                            (FrameLayout.LayoutParams.WRAP_CONTENT, 2);
                                    flParams1.setMargins(0, 2, 0, 0);
                                    View line3 = new View(getActivity());
                                    line3.setLayoutParams(flParams1);
                                    line3.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.black));

                                    textInputEditText.setTag(editOppInformationList.get(k).getFieldName());
                                    showDatePicker(textInputEditText);

                                    mainLayout.addView(dateLayout);
                                    allViewInstance.add(textInputEditText);
                                    sectionViews.add(dateLayout);
                                    mainLayout.addView(line3);
                                    sectionViews.add(line3);


                                } else {

                                    TextInputLayout textInput = new TextInputLayout(getActivity());
                                    textInput.setId(0);
                                    if (editOppInformationList.get(k).getIsFieldMandatory().equalsIgnoreCase("Y")) {
                                        textInput.setHint(editOppInformationList.get(k).getFieldName() + "*");
                                    } else {
                                        textInput.setHint(editOppInformationList.get(k).getFieldName());
                                    }
                                    LinearLayout.LayoutParams viewParams = new LinearLayout.LayoutParams
                                            (LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                    viewParams.setMargins(0, 10, 0, 0);
                                    final EditText textView1 = new EditText(getActivity());
                                    textView1.setPadding(10, 10, 10, 10);
                                    textView1.setLayoutParams(viewParams);
                                    textView1.setTextSize(16);
                                    textView1.setBackground(null);
                                    // Read-only field. Taps go to this fragment's onClick, and the
                                    // tag set below holds the field name.
                                    textView1.setFocusable(false);
                                    if (!editOppInformationList.get(k).getFieldValue().isEmpty()) {
                                        textView1.setText(editOppInformationList.get(k).getFieldValue());
                                    }

                                    // These values are taken from the saved data when the form is
                                    // built, not from later edits.
                                    if (editOppInformationList.get(k).getFieldId().equalsIgnoreCase("invoice_term")) {
                                        invoice_term = textView1.getText().toString();
                                    } else if (editOppInformationList.get(k).getFieldId().equalsIgnoreCase("invoice_account")) {
                                        invoice_account = textView1.getText().toString();
                                    } else if (editOppInformationList.get(k).getFieldId().equalsIgnoreCase("invoice_owner")) {
                                        invoice_owner = textView1.getText().toString();
                                    } else if (editOppInformationList.get(k).getFieldId().equalsIgnoreCase("terms_and_conditions")) {
                                        tcText = editOppInformationList.get(k).getFieldValue();

                                        if (!textView1.getText().toString().isEmpty()) {
                                            // There is no break, so the last terms entry whose
                                            // name matches (case-insensitive) sets tcId. If none
                                            // matches, tcId keeps its earlier value, which starts
                                            // as "". tcModelArrayList must be non-null whenever a
                                            // terms value is present.
                                            for (int j = 0; j < tcModelArrayList.size(); j++) {
                                                if (tcModelArrayList.get(j).getTcName().equalsIgnoreCase(textView1.getText().toString())) {

                                                    tcId = tcModelArrayList.get(j).getTcId();

                                                }
                                            }
                                        }
                                    }

                                    // separator line below the field
                                    LinearLayout.LayoutParams flParams2 = new LinearLayout.LayoutParams
                                            (LinearLayout.LayoutParams.WRAP_CONTENT, 2);
                                    flParams2.setMargins(0, 2, 0, 0);
                                    View line4 = new View(getActivity());
                                    line4.setLayoutParams(flParams2);
                                    line4.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.black));

                                    textView1.setTag(editOppInformationList.get(k).getFieldName());


                                    if (!editOppInformationList.get(k).getFieldValue().isEmpty()) {
                                        textView1.setText(editOppInformationList.get(k).getFieldValue());
                                    }

                                    textInput.addView(textView1);
                                    mainLayout.addView(textInput);

                                    textView1.setOnClickListener(this);

                                    if (editOppInformationList.get(k).getFieldId().equalsIgnoreCase("invoice_owner")) {

                                        // The owner can be edited only by the logged-in users in a
                                        // fixed list for each of the two server base paths. If the
                                        // stored URL contains neither path, the field keeps its
                                        // default enabled state. A disabled field is recolored
                                        // black so it stays readable.
                                        final ArrayList<String> editingPossibleUsers = new ArrayList<>();
                                        final String url = CRMSharedPreferences.getUserUrl(getActivity());
                                        CRMSharedPreferences.getLoggedInUserName(getActivity());
                                        // getUserUrl must not return null here, because isEmpty is
                                        // called on it.
                                        if (!url.isEmpty() && url.contains("https://crm.example/api/v1.0/")) {
                                            editingPossibleUsers.add("user1@mail.example");
                                            editingPossibleUsers.add("user2@customer.example");
                                            editingPossibleUsers.add("user3@customer.example");
                                            editingPossibleUsers.add("user4@mail.example");
                                            if (editingPossibleUsers.contains(CRMSharedPreferences.getLoggedInUserName(getActivity()))) {
                                                textView1.setEnabled(true);
                                            } else {
                                                textView1.setEnabled(false);
                                                textView1.setTextColor(getResources().getColor(R.color.black));
                                            }

                                        } else if (!url.isEmpty() && url.contains("http://203.0.113.10/app/api/v1.0/")) {
                                            editingPossibleUsers.add("user5@vendor.example");
                                            editingPossibleUsers.add("user6@vendor.example");
                                            editingPossibleUsers.add("user7@vendor.example");
                                            editingPossibleUsers.add("user8@vendor.example");
                                            if (editingPossibleUsers.contains(CRMSharedPreferences.getLoggedInUserName(getActivity()))) {
                                                textView1.setEnabled(true);
                                            } else {
                                                textView1.setEnabled(false);
                                                textView1.setTextColor(getResources().getColor(R.color.black));
                                            }
                                        }

                                    }

                                    sectionViews.add(line4);
                                    allViewInstance.add(textView1);
                                    sectionViews.add(textInput);
                                    mainLayout.addView(line4);

                                }
                            }
                        } else if (editOppInformationList.get(k).getValidationType().equals("email")) {
                            LayoutInflater inflater2 = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                            TextInputLayout labeledEt = new TextInputLayout(getActivity());

                            if (editOppInformationList.get(k).getIsFieldMandatory().equalsIgnoreCase("Y")) {
                                labeledEt.setHint(editOppInformationList.get(k).getFieldName() + "*");
                            } else {
                                labeledEt.setHint(editOppInformationList.get(k).getFieldName());
                            }

                            TextInputEditText yourEditTextView = new TextInputEditText(getActivity());
                            labeledEt.addView(yourEditTextView);
                            if (!editOppInformationList.get(k).getFieldValue().isEmpty()) {
                                yourEditTextView.setText(editOppInformationList.get(k).getFieldValue());
                            }
                            yourEditTextView.setMaxLines(1);
                            allViewInstance.add(yourEditTextView);
                            sectionViews.add(labeledEt);
                            mainLayout.addView(labeledEt);
                        } else if (editOppInformationList.get(k).getValidationType().equalsIgnoreCase("Date")) {

                            TextInputLayout dateLayout = new TextInputLayout(getActivity());
                            dateLayout.setHint(editOppInformationList.get(k).getFieldName());
                            TextInputEditText textInputEditText = new TextInputEditText(getActivity());
                            textInputEditText.setFocusable(false);
                            dateLayout.addView(textInputEditText);
                            if (editOppInformationList.get(k).getIsFieldMandatory().equalsIgnoreCase("Y")) {
                                dateLayout.setHint(editOppInformationList.get(k).getFieldName() + "*");
                            } else {
                                dateLayout.setHint(editOppInformationList.get(k).getFieldName());
                            }

                            FrameLayout.LayoutParams dateLayoutParams = new FrameLayout.LayoutParams
                                    (FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                            dateLayoutParams.setMargins(0, 10, 0, 0);
                            textInputEditText.setPadding(10, 10, 10, 10);
                            dateLayout.setLayoutParams(dateLayoutParams);
                            textInputEditText.setTextSize(16);
                            textInputEditText.setBackground(null);
                            textInputEditText.setTag(editOppInformationList.get(k).getFieldName());
                            if (!editOppInformationList.get(k).getFieldValue().isEmpty()) {
                                textInputEditText.setText(editOppInformationList.get(k).getFieldValue());
                            }

                            // separator line below the field
                            FrameLayout.LayoutParams flParams3 = new FrameLayout.LayoutParams
                                    (FrameLayout.LayoutParams.WRAP_CONTENT, 2);
                            flParams3.setMargins(0, 2, 0, 0);
                            View line5 = new View(getActivity());
                            line5.setLayoutParams(flParams3);
                            line5.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.black));

                            textInputEditText.setTag(editOppInformationList.get(k).getFieldName());
                            showDatePicker(textInputEditText);

                            mainLayout.addView(dateLayout);
                            allViewInstance.add(textInputEditText);
                            sectionViews.add(dateLayout);
                            mainLayout.addView(line5);
                            sectionViews.add(line5);
                        } else if (editOppInformationList.get(k).getFieldName().equalsIgnoreCase("deal size")) {
                            dealSizeRL = new LinearLayout(getActivity());
                            dealSizeRL.setOrientation(LinearLayout.VERTICAL);
                            LinearLayout.LayoutParams dealSizeParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                            dealSizeRL.setLayoutParams(dealSizeParams);

                            RelativeLayout.LayoutParams dealSizeParamsRL = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                            TextInputLayout dealSizeLayout = new TextInputLayout(getActivity());
                            dealSizeLayout.setLayoutParams(dealSizeParamsRL);

                            TextInputEditText dealSizeET = new TextInputEditText(getActivity());

                            dealSizeLayout.addView(dealSizeET);
                            dealSizeET.setMaxLines(1);
                            dealSizeET.setInputType(InputType.TYPE_CLASS_NUMBER);
                            dealSizeET.setTag("deal size");
                            dealSizeET.setHint("Deal Size");
                            dealSizeET.addTextChangedListener(new TextWatcher() {
                                @Override
                                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                                }

                                @Override
                                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                                }

                                @Override
                                public void afterTextChanged(Editable editable) {

                                }
                            });

                            allViewInstance.add(dealSizeET);
                            sectionViews.add(dealSizeLayout);
                            dealSizeRL.addView(dealSizeLayout);
                            mainLayout.addView(dealSizeRL);
                            sectionViews.add(dealSizeRL);


                            linearLayout = new LinearLayout(getActivity());
                            LinearLayout.LayoutParams
                                    linearLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 2.01f);
                            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                            linearLayoutParams.setMargins(3, 0, 3, 0);
                            linearLayout.setLayoutParams(linearLayoutParams);


                            // The currency spinner and the Revenue field both get weight 1.0 with
                            // zero width, so each takes half of the row.
                            LinearLayout.LayoutParams spinnerParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f); // initialize width as 0 and weight as 1.0f
                            spinnerParams.setMargins(0, 0, 5, 0); // left, top, right, bottom
                            staticmaterialSpinner = new MaterialSpinner(getActivity());
                            staticmaterialSpinner.setLayoutParams(spinnerParams);
                            currencyMapList = editInvoiceDataModel.getCurrencyMapList();

                            // With an empty currency list, the spinner gets no adapter and stays
                            // empty.
                            if (!currencyMapList.isEmpty()) {

                                currencyMapSpinnerAdapter = new CustomSpinnerAdapter(getActivity(), currencyMapList);
                                staticmaterialSpinner.setAdapter(currencyMapSpinnerAdapter);
                                staticmaterialSpinner.setSelection(0);
                                currencyMapSpinnerAdapter.notifyDataSetChanged();
                            }

                            TextInputLayout deetTextInputLayout = new TextInputLayout(getActivity());
                            deetTextInputLayout.setHint("Revenue");
                            LinearLayout.LayoutParams dealSizeLLparams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f); // initialize width as 0 and weight as 1.0f
                            dealSizeLLparams.setMargins(3, 8, 3, 0); // left, top, right, bottom

                            LinearLayout subLinearLayout = new LinearLayout(getActivity());

                            dealSizeCalculatorTV = new EditText(getActivity());
                            dealSizeCalculatorTV.setFocusable(false);
                            dealSizeCalculatorTV.setTextSize(16);
                            deetTextInputLayout.setLayoutParams(dealSizeLLparams);

                            LinearLayout.LayoutParams dealSizeLLparams2 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 0.01f); // initialize width as 0 and weight as 0.01f
                            dealSizeLLparams2.setMargins(0, 0, 5, 0); // left, top, right, bottom

                            View dot = new View(getActivity());
                            dot.setLayoutParams(dealSizeLLparams2);
                            dot.setBackgroundColor(getResources().getColor(R.color.black));


                            deetTextInputLayout.addView(dealSizeCalculatorTV);
                            linearLayout.addView(deetTextInputLayout);
                            linearLayout.addView(staticmaterialSpinner);
                            dealSizeRL.addView(linearLayout, dealSizeRL.getChildCount());
                            sectionViews.add(dealSizeRL);
                        } else if (editOppInformationList.get(k).getFieldId().equalsIgnoreCase("confidence")) {
                            LayoutInflater inflater2 = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                            TextInputLayout labeledEt = new TextInputLayout(getActivity());
                            labeledEt.setHint(editOppInformationList.get(k).getFieldName());
                            probabilityET = new TextInputEditText(getActivity());
                            if (!editOppInformationList.get(k).getFieldValue().isEmpty()) {
                                probabilityET.setText(editOppInformationList.get(k).getFieldValue());
                            }
                            labeledEt.addView(probabilityET);

                            probabilityET.setMaxLines(1);
                            allViewInstance.add(probabilityET);
                            sectionViews.add(labeledEt);
                            mainLayout.addView(labeledEt);

                        } else if (editOppInformationList.get(k).getFieldType().equalsIgnoreCase("textarea")) {
                            LinearLayout.LayoutParams descriptionParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            descriptionParams.setMargins(0, 10, 0, 10);
                            final EditText descriptionEditText = new EditText(getActivity());
                            descriptionEditText.setLayoutParams(descriptionParams);
                            // The height is given in pixels, not dp.
                            descriptionEditText.setHeight(150);
                            descriptionEditText.setGravity(Gravity.TOP | Gravity.LEFT);
                            descriptionEditText.setVerticalScrollBarEnabled(true);
                            if (!editOppInformationList.get(k).getFieldValue().isEmpty()) {
                                descriptionEditText.setText(editOppInformationList.get(k).getFieldValue());
                            }
                            descriptionEditText.setBackground(getResources().getDrawable(R.drawable.shape));
                            descriptionEditText.setHint(editOppInformationList.get(k).getFieldName());
                            // lets the text area scroll inside the scrolling parent while it has focus
                            descriptionEditText.setOnTouchListener(new View.OnTouchListener() {
                                @Override
                                public boolean onTouch(View v, MotionEvent event) {
                                    // While the field has focus, the parent is told not to steal
                                    // the gesture. Returning false still lets the EditText handle
                                    // the event itself.
                                    if (descriptionEditText.hasFocus()) {
                                        v.getParent().requestDisallowInterceptTouchEvent(true);
                                        switch (event.getAction() & MotionEvent.ACTION_MASK) {
                                            case MotionEvent.ACTION_SCROLL:
                                                v.getParent().requestDisallowInterceptTouchEvent(false);
                                                return true;
                                        }
                                    }
                                    return false;
                                }
                            });
                            descriptionEditText.addTextChangedListener(new TextWatcher() {
                                @Override
                                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                }

                                @Override
                                public void onTextChanged(CharSequence s, int start, int before, int count) {
                                    // descriptionText is shared by all text areas, so it holds the
                                    // text of whichever one changed last.
                                    descriptionText = s.toString();
                                }

                                @Override
                                public void afterTextChanged(Editable s) {

                                }
                            });

                            // tcView keeps the terms-and-conditions text area so it can be reached
                            // after the build.
                            if (editOppInformationList.get(k).getFieldId().equalsIgnoreCase("terms_and_conditions_description")) {
                                tcView = descriptionEditText;
                            }

                            allViewInstance.add(descriptionEditText);
                            sectionViews.add(descriptionEditText);
                            mainLayout.addView(descriptionEditText);
                        } else {
                            LayoutInflater inflater2 = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                            TextInputLayout labeledEt = new TextInputLayout(getActivity());

                            if (editOppInformationList.get(k).getIsFieldMandatory().equalsIgnoreCase("Y")) {
                                labeledEt.setHint(editOppInformationList.get(k).getFieldName() + "*");
                            } else {
                                labeledEt.setHint(editOppInformationList.get(k).getFieldName());
                            }

                            TextInputEditText yourEditTextView = new TextInputEditText(getActivity());
                            yourEditTextView.setSingleLine(true);
                            yourEditTextView.setLines(1);
                            // isSubjectFieldMandatory is only ever set to true in this method,
                            // never cleared.
                            if (editOppInformationList.get(k).getFieldId().equalsIgnoreCase("invoice_subject") && editOppInformationList.get(k).getIsFieldMandatory().equalsIgnoreCase("y")) {
                                isSubjectFieldMandatory = true;
                            }
                            if (!editOppInformationList.get(k).getFieldValue().isEmpty()) {
                                yourEditTextView.setText(editOppInformationList.get(k).getFieldValue());
                            }
                            labeledEt.addView(yourEditTextView);

                            yourEditTextView.setMaxLines(1);
                            allViewInstance.add(yourEditTextView);
                            sectionViews.add(labeledEt);
                            mainLayout.addView(labeledEt);
                        }
                    }
                }

                // Empty lists are left out so that indexes in sectionViewsList match the header
                // images. The address section and a section with no entries add no header and no
                // views.
                if (sectionViews.size() > 0) {
                    sectionViewsList.add(sectionViews);
                }
                sectionViews = new ArrayList<>();

                // allViewInstance is never replaced in this method. Every entry added to viewList
                // is therefore the same list, and it holds the views of all sections in the order
                // they were built.
                viewList.add(allViewInstance);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // The tag on each header image is its position in collapseExpandImage, and it is used as
        // an index into sectionViewsList. So the n-th header image must belong to the n-th
        // non-empty section list. Each section that adds a header at k == 0 also adds at least one
        // view to sectionViews, which keeps the two lists aligned.
        for (int i = 0; i < collapseExpandImage.size(); i++) {
            final ImageView imageView = (ImageView) collapseExpandImage.get(i);
            imageView.setTag(i);
            imageView.setOnClickListener(new View.OnClickListener() {
                @SuppressLint("ResourceType")
                @Override
                public void onClick(View view) {
                    // The view id works as a collapsed/expanded flag, where 0 means collapsed.
                    // Header images start at id 3 for the line-items header and no id for the
                    // others. Any id other than 0 becomes 1, so the first tap hides the section
                    // and sets 0. The second tap finds 0, shows the section and sets 1, and so on.
                    if (imageView.getId() != 0) {
                        imageView.setId(1);
                    }

                    sectionViews = sectionViewsList.get(Integer.parseInt(imageView.getTag().toString()));

                    if (imageView.getId() == 1) {

                        for (int j = 0; j < sectionViews.size(); j++) {
                            sectionViews.get(j).setVisibility(View.GONE);
                        }
                        imageView.setId(0);
                    } else {
                        for (int j = 0; j < sectionViews.size(); j++) {
                            sectionViews.get(j).setVisibility(View.VISIBLE);
                        }
                        imageView.setId(1);
                    }
                }
            });
        }

    }

    String lookUpText =null;
    String selectedCountryId;
    ArrayList<DropDownModel> primeryCountryList;
    ArrayList<View> taxItemViews;
    Button moreBtn;
    String productTaxValue;
    public ArrayList<TaxModel> taxModelArrayList;
    ArrayList<View> checkBoxViews;
    public ArrayList<TaxModel> selectedTaxModelArrayList;
    ArrayList<CheckBox> checkedCBList;
    boolean isAtleastOnceChecked;
    Float totalTaxPercent = 0.0F;

	/* ================================ Country dialog Starts Here ========================== */
	private void createDialogForCountry() {
		lookUpText ="Country";
		final Dialog lookUpDialog = new Dialog(getActivity());
		lookUpDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// With a transparent window background, the layout's own background is the only visible
		// frame.
		lookUpDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		lookUpDialog.setContentView(R.layout.lookup_dialog);
		Button moreBtn = (Button) lookUpDialog.findViewById(R.id.moreBtn);
		moreBtn.setVisibility(View.GONE);
		TextView headerTV = (TextView) lookUpDialog.findViewById(R.id.headerTV);
		headerTV.setText("Primary Country");
		final ListView listView = (ListView) lookUpDialog.findViewById(R.id.lookUpLV);
		listView.setTextFilterEnabled(true);
		EditText searchEditText = (EditText) lookUpDialog.findViewById(R.id.searchBox);
		ImageView closeDialogIcon = (ImageView) lookUpDialog.findViewById(R.id.closeDialogIcon);

		closeDialogIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				lookUpDialog.dismiss();
			}
		});

        // These arrays are indexed the same as primeryCountryList. A null list throws here before
        // the dialog appears.
        final String[] finalArr=new String[primeryCountryList.size()];
        final String[] finalArrId=new String[primeryCountryList.size()];
        for(int i=0;i<primeryCountryList.size();i++)
        {
            finalArr[i]= primeryCountryList.get(i).getCategory();
            finalArrId[i]= primeryCountryList.get(i).getId();
        }
        adapter=new ArrayAdapter(getActivity(),android.R.layout.simple_list_item_1,finalArr);

		listView.setAdapter(adapter);
        searchTextListener(searchEditText,lookUpDialog);
        lookUpDialog.show();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The row's text is read instead of using position i. Once the search filter has
                // run, positions refer to the filtered adapter, not to primeryCountryList, so the
                // name is mapped back through getIndexOfCountry.
                final String selectedCountry = (String) ((AppCompatTextView) view).getText();
                countryEditText.setText(selectedCountry);
                int countryIndex = getIndexOfCountry(primeryCountryList,selectedCountry);
                selectedCountryId = primeryCountryList.get(countryIndex).getId();
                primaryCountryId = primeryCountryList.get(countryIndex).getId();
                lookUpDialog.dismiss();

            }
        });
	}

    /**
     * The match ignores case and trims the list entry but not the argument. It returns the index
     * of the first match, or -1 when nothing matches.
     */
    public int getIndexOfCountry(ArrayList<DropDownModel> list, String category) {
        for(DropDownModel d: list){
            if(d.getCategory().trim().equalsIgnoreCase(category)){
                return list.indexOf(d);
            }
        }
        return -1;
    }

    /**
     * This filters the adapter field, so it must be assigned before any text is typed. The watcher
     * filters whichever adapter was built last.
     */
    public void searchTextListener(final EditText searchEditText, Dialog lookUpDialog)
    {
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {

            }

            @Override
            public void afterTextChanged(Editable s)
            {
                // ArrayAdapter filters off the UI thread and republishes its rows when done. This
                // is why the item click handler cannot rely on row positions after typing.
                adapter.getFilter().filter(s);
            }
        });
        // The caller also calls show. Showing a dialog that is already visible does not open a
        // second one.
        lookUpDialog.show();
    }

    public void showTaxItems(String comingFrom)
    {
        productTaxValue = editInvoiceDataModel.getProdcutFinalTaxValue();
        selectedFinalTaxValue=editInvoiceDataModel.getSelectedFinalTaxValues();
        // This goes ahead when taxes are already selected, or when the caller is not the initial
        // default path. An empty selection on the first build shows nothing.
        if(!selectedFinalTaxValue.isEmpty()||!comingFrom.equalsIgnoreCase("comingFromDefault")) {
            if (productTaxValue.equalsIgnoreCase("Norecords")) {
                alertDialog.setTitle("Alert");
                alertDialog.setMessage("No taxes defined for this item");
                alertDialog.setPositiveButton("Ok", null);
                alertDialog.show();
            } else {
                taxModelArrayList=new ArrayList<>();
                String taxName="";
                String taxGroup="";
                String taxValue="";
                if(!productTaxValue.equalsIgnoreCase("Norecords"))
                {
                    StringTokenizer taxiTokenizer = new StringTokenizer(productTaxValue,"^");
                    while(taxiTokenizer.hasMoreTokens())
                    {
                        String tokens = taxiTokenizer.nextToken().toString();
                        // Every record needs at least three non-empty "$" tokens. StringTokenizer
                        // skips empty fields, so "VAT$$5" gives only two, and the third nextToken
                        // throws NoSuchElementException. Tokens after the third are ignored, and
                        // the percent must parse as a float.
                        StringTokenizer valueTokenizer = new StringTokenizer(tokens,"$");
                        for(int i=0; i<=2; i++)
                        {
                            if(i==0)
                            {
                                taxName = valueTokenizer.nextToken().toString();
                            }
                            else if (i==1)
                            {
                                taxGroup = valueTokenizer.nextToken().toString();
                            }
                            else if (i==2)
                            {
                                taxValue = valueTokenizer.nextToken().toString();
                                totalTaxPercent = totalTaxPercent +Float.valueOf(taxValue);
                            }
                        }

                        taxModelArrayList.add(new TaxModel(taxName,taxGroup,taxValue));
                    }
                }
                taxItemViews = new ArrayList<>();
                checkBoxViews= new ArrayList<>();
                taxCheckBoxModelArrayList = new ArrayList<>();
                    // The two mode strings differ only by the trailing "s". "comingFromDefault" is
                    // the first build. "comingFromDefaults" is the rebuild started from a tax row
                    // click, which also lays out the rows for the checked boxes.
                    if(comingFrom.equalsIgnoreCase("comingFromDefault"))
                    {
                        // createTaxItems must run first. It rebuilds taxCheckBoxModelArrayList,
                        // and the hidden-item builders search that list to reveal the matching
                        // rows.
                        createTaxItems();
                        createHiddenTaxItems();
                       createDialogForTax(comingFrom);
                    }
                    else  if(comingFrom.equalsIgnoreCase("comingFromDefaults"))
                    {
                        createTaxItems();
                        createSelectedHiddenTaxItems();
                        createHiddenTaxItems();
                        checkBoxViews= new ArrayList<>();
                        comingFrom ="comingFromDefaults";
                        createDialogForTax(comingFrom);

                    }

            }

        }
    }

    /**
     * This parses the selected-tax string into selectedTaxModelArrayList, using the same
     * "name$group$percent^..." format as the product taxes.
     */
    public void showSelectedTaxItemsItems()
    {
        selectedFinalTaxValue=editInvoiceDataModel.getSelectedFinalTaxValues();
        // The subtotal text must be numeric. An empty field throws before any alert can be shown.
        Float subTotal = Float.valueOf(subTotalTV.getText().toString());
        // Anything below 1 is rejected, not just 0, so a subtotal of 0.50 also gets the alert. On
        // either alert, selectedTaxModelArrayList keeps its value from an earlier call, or stays
        // null on the first call.
        if(subTotal <1) {
            alertDialog.setTitle("Alert");
            alertDialog.setMessage("Sub total should not be 0");
            alertDialog.setPositiveButton("Ok", null);
            alertDialog.show();
        }
        else if(selectedFinalTaxValue.equalsIgnoreCase("Norecords"))
        {          alertDialog.setTitle("Alert");
            alertDialog.setMessage("No taxes defined for this item");
            alertDialog.setPositiveButton("Ok",null);
            alertDialog.show();
        }
        else {
            selectedTaxModelArrayList=new ArrayList<>();
            String taxName="";
            String taxGroup="";
            String taxValue="";
            if(!selectedFinalTaxValue.equalsIgnoreCase("Norecords"))
            {
                // An empty selection string yields no tokens and leaves the list empty, because
                // only "Norecords" is treated as having no taxes.
                StringTokenizer taxiTokenizer = new StringTokenizer(selectedFinalTaxValue,"^");
                while(taxiTokenizer.hasMoreTokens())
                {
                    String tokens = taxiTokenizer.nextToken().toString();
                    StringTokenizer valueTokenizer = new StringTokenizer(tokens,"$");
                    for(int i=0; i<=2; i++)
                    {
                        if(i==0)
                        {
                            taxName = valueTokenizer.nextToken().toString();
                        }
                        else if (i==1)
                        {
                            taxGroup = valueTokenizer.nextToken().toString();
                        }
                        else if (i==2)
                        {
                            taxValue = valueTokenizer.nextToken().toString();
                            totalTaxPercent = totalTaxPercent +Float.valueOf(taxValue);
                        }
                    }
                    selectedTaxModelArrayList.add(new TaxModel(taxName,taxGroup,taxValue));
                }
            }

        }
    }

    /**
     * This creates one row per parsed product tax, each added to taxLayoutItems but hidden. It
     * records each row in taxCheckBoxModelArrayList under the label "name(percent)" so later
     * passes can reveal it.
     */
    public void createTaxItems()
    {
        productTaxValue = editInvoiceDataModel.getProdcutFinalTaxValue();
        selectedFinalTaxValue=editInvoiceDataModel.getSelectedFinalTaxValues();
        // The container is cleared only when some boxes are checked, or when none were ever
        // tracked and a selection string exists. In every other case the new rows are appended to
        // whatever is already there.
        if(checkedCBList!=null)
        {
            if (checkedCBList.size() > 0)
            {
                taxLayoutItems.removeAllViews();
            }
        }else {
            if(!selectedFinalTaxValue.isEmpty())
            {
                taxLayoutItems.removeAllViews();
            }
        }
        taxCheckBoxModelArrayList = new ArrayList<>();
            for (int i = 0; i < taxModelArrayList.size(); i++) {
                RelativeLayout taxLayout = new RelativeLayout(getActivity());
                RelativeLayout.LayoutParams taxLayoutParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                taxLayoutItems.addView(taxLayout);

                RelativeLayout taxLeftOfView = new RelativeLayout(getActivity());
                RelativeLayout.LayoutParams taxLeftParamsVie = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                taxLeftParamsVie.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                taxLeftOfView.setLayoutParams(taxLeftParamsVie);


                TextView taxleftTv = new TextView(getActivity());
                RelativeLayout.LayoutParams paramsTaxLeftTv = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                taxleftTv.setLayoutParams(paramsTaxLeftTv);
                taxleftTv.setText(taxModelArrayList.get(i).getTaxName() + "(" + taxModelArrayList.get(i).getTaxValue() + ")");
                taxleftTv.setTextSize(16);
                taxleftTv.setTextColor(getResources().getColor(R.color.black));
                taxLeftOfView.addView(taxleftTv);
                taxLayout.addView(taxLeftOfView);

                RelativeLayout taxRightOfView = new RelativeLayout(getActivity());
                RelativeLayout.LayoutParams taxRightParamsVie = new RelativeLayout.LayoutParams(200, RelativeLayout.LayoutParams.WRAP_CONTENT);
                taxRightParamsVie.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                taxRightParamsVie.setMargins(0, 10, 17, 0);
                taxRightOfView.setPadding(5, 5, 5, 5);
                taxRightOfView.setBackgroundResource(R.drawable.line_items);
                taxRightOfView.setLayoutParams(taxRightParamsVie);
                TextView taxRightTv = new TextView(getActivity());
                RelativeLayout.LayoutParams paramsTaxRightTv = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                taxRightTv.setLayoutParams(paramsTaxRightTv);
                // This params object is already attached to taxLeftOfView, so the rule applies to
                // the left cell and not to taxRightTv.
                taxLeftParamsVie.addRule(RelativeLayout.CENTER_IN_PARENT);
                // ---------------------------- Calculations of subtotals and discounts ------------------------

                Float subTotals = Float.valueOf(subTotalTV.getText().toString());
                Float discounts = Float.valueOf(discountTV.getText().toString());
                // Tax is charged on the subtotal after the discount. For example, a subtotal of
                // 200, a discount of 20 and a 5 percent tax give 180 × 0.05 = 9.00. Both fields
                // must hold plain numbers, or Float.valueOf throws NumberFormatException.
                Float taxForDiscountSubtotal = subTotals - discounts;
                Float taxCutForDiscountSubtotal = taxForDiscountSubtotal * (Float.valueOf(taxModelArrayList.get(i).getTaxValue()) / 100);
                taxRightTv.setText(String.format(Locale.US, "%.2f", taxCutForDiscountSubtotal));
                taxRightTv.setTextColor(getResources().getColor(R.color.black));
                taxRightOfView.addView(taxRightTv);

                taxLayout.addView(taxRightOfView);
                taxLayout.setVisibility(View.GONE);
                taxCheckBoxModelArrayList.add(new TaxCheckBoxModel(taxleftTv.getText().toString(), taxLayout, taxCutForDiscountSubtotal, taxRightTv, Float.valueOf(taxModelArrayList.get(i).getTaxValue())));
                taxItemViews.add(taxRightOfView);
                // Tapping a row clears the checked flag and reruns the whole tax flow in the
                // "comingFromDefaults" mode.
                taxLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        isAtleastOnceChecked = false;
                        showTaxItems("comingFromDefaults");
                    }
                });

        }
    }

    /**
     * This shows the tax header views only when no product taxes were parsed, then builds a row
     * for each product tax.
     */
    public void createTaxItemsAfterTaxClick()
    {
        selectedFinalTaxValue=editInvoiceDataModel.getSelectedFinalTaxValues();
        showSelectedTaxItemsItems();
        if(taxModelArrayList!=null) {
            if (taxModelArrayList.size() > 0) {
                taxText.setVisibility(View.GONE);
                taxVaue.setVisibility(View.GONE);
                taxItemsRL.setVisibility(View.GONE);
            } else {
                taxText.setVisibility(View.VISIBLE);
                taxVaue.setVisibility(View.VISIBLE);
                taxItemsRL.setVisibility(View.VISIBLE);
            }
        }
        else
        {
            taxText.setVisibility(View.VISIBLE);
            taxVaue.setVisibility(View.VISIBLE);
            taxItemsRL.setVisibility(View.VISIBLE);
        }
        if(taxModelArrayList!=null) {

            for (int i = 0; i < taxModelArrayList.size(); i++) {
                RelativeLayout taxLayout = new RelativeLayout(getActivity());
                RelativeLayout.LayoutParams taxLayoutParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                taxLayout.setLayoutParams(taxLayoutParam);

                RelativeLayout taxLeftOfView = new RelativeLayout(getActivity());
                RelativeLayout.LayoutParams taxLeftParamsVie = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                taxLeftParamsVie.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                taxLeftOfView.setLayoutParams(taxLeftParamsVie);
                TextView taxLeftTv = new TextView(getActivity());
                RelativeLayout.LayoutParams paramsTaxLeftTv = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                taxLeftTv.setLayoutParams(paramsTaxLeftTv);
                String taxName = taxModelArrayList.get(i).getTaxName();
                taxLeftTv.setText(taxName);
                taxLeftTv.setTextColor(getResources().getColor(R.color.black));
                taxLeftOfView.addView(taxLeftTv);
                taxLayout.addView(taxLeftOfView);

                RelativeLayout taxRightOfView = new RelativeLayout(getActivity());
                RelativeLayout.LayoutParams taxRightParamsVie = new RelativeLayout.LayoutParams(200, RelativeLayout.LayoutParams.WRAP_CONTENT);
                taxRightParamsVie.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                taxRightParamsVie.setMargins(0, 10, 17, 0);
                taxRightOfView.setPadding(5, 5, 5, 5);
                taxRightOfView.setBackgroundResource(R.drawable.line_items);
                taxRightOfView.setLayoutParams(taxRightParamsVie);
                TextView taxRightTv = new TextView(getActivity());
                RelativeLayout.LayoutParams paramsTaxRightTv = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                taxRightTv.setLayoutParams(paramsTaxRightTv);
                taxLeftParamsVie.addRule(RelativeLayout.CENTER_IN_PARENT);
                // ---------------------------- Calculations of subtotals and discounts ------------------------

                Float subTotals = Float.valueOf(subTotalTV.getText().toString());
                Float discounts = Float.valueOf(discountTV.getText().toString());
                Float taxForDiscountSubtotal = subTotals - discounts;
                Float taxCutForDiscountSubtotal = taxForDiscountSubtotal * (Float.valueOf(taxModelArrayList.get(i).getTaxValue()) / 100);
                taxRightTv.setText(String.format(Locale.US, "%.2f", taxCutForDiscountSubtotal));
                taxRightTv.setTextColor(getResources().getColor(R.color.black));
                taxLeftTv.setTextSize(16);
                taxRightOfView.addView(taxRightTv);
                taxLayout.addView(taxRightOfView);
                if (checkedCBList != null) {
                    for (int j = 0; j < checkedCBList.size(); j++) {
                        // The checkbox text is compared with the bare tax name, without the
                        // "(percent)" suffix.
                        if (checkedCBList.get(j).getText().toString().equalsIgnoreCase(taxModelArrayList.get(i).getTaxName())) {
                            taxLayout.setVisibility(View.VISIBLE);
                            break;
                        }
                    }
                }
                taxItemViews.add(taxRightOfView);
                for (int j=0; j<taxCheckBoxModelArrayList.size(); j++)
                {
                    if(taxCheckBoxModelArrayList.get(j).getTaxName().equalsIgnoreCase(taxName))
                    {
                        taxCheckBoxModelArrayList.get(j).getTaxView().setVisibility(View.VISIBLE);
                    }
                }
                taxLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        isAtleastOnceChecked = false;
                    }
                });
            }
        }
    }

    /**
     * This builds one visible row per checked checkbox. It reveals the rows from createTaxItems
     * whose tax name, with its "(percent)" suffix removed, equals the checkbox text.
     */
    public void createSelectedHiddenTaxItems()
    {
        selectedFinalTaxValue=editInvoiceDataModel.getSelectedFinalTaxValues();
        showSelectedTaxItemsItems();
        if(checkedCBList!=null) {
            if (checkedCBList.size() > 0) {
                taxText.setVisibility(View.GONE);
                taxVaue.setVisibility(View.GONE);
                taxItemsRL.setVisibility(View.GONE);
            } else {
                taxText.setVisibility(View.VISIBLE);
                taxVaue.setVisibility(View.VISIBLE);
                taxItemsRL.setVisibility(View.VISIBLE);
            }
        }
        else
        {
            taxText.setVisibility(View.VISIBLE);
            taxVaue.setVisibility(View.VISIBLE);
            taxItemsRL.setVisibility(View.VISIBLE);
        }
        if(checkedCBList!=null) {

            for (int i = 0; i < checkedCBList.size(); i++) {
                RelativeLayout taxLayout = new RelativeLayout(getActivity());
                RelativeLayout.LayoutParams taxLayoutParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                taxLayout.setLayoutParams(taxLayoutParam);

                RelativeLayout taxLeftOfView = new RelativeLayout(getActivity());
                RelativeLayout.LayoutParams taxLeftParamsVie = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                taxLeftParamsVie.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                taxLeftOfView.setLayoutParams(taxLeftParamsVie);
                TextView taxLeftTv = new TextView(getActivity());
                RelativeLayout.LayoutParams paramsTaxLeftTv = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                taxLeftTv.setLayoutParams(paramsTaxLeftTv);
                taxLeftTv.setText(checkedCBList.get(i).getText());
                taxLeftTv.setTextColor(getResources().getColor(R.color.black));
                taxLeftOfView.addView(taxLeftTv);
                taxLayout.addView(taxLeftOfView);

                RelativeLayout taxRightOfView = new RelativeLayout(getActivity());
                RelativeLayout.LayoutParams taxRightParamsVie = new RelativeLayout.LayoutParams(200, RelativeLayout.LayoutParams.WRAP_CONTENT);
                taxRightParamsVie.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                taxRightParamsVie.setMargins(0, 10, 17, 0);
                taxRightOfView.setPadding(5, 5, 5, 5);
                taxRightOfView.setBackgroundResource(R.drawable.line_items);
                taxRightOfView.setLayoutParams(taxRightParamsVie);
                TextView taxRightTv = new TextView(getActivity());
                RelativeLayout.LayoutParams paramsTaxRightTv = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                taxRightTv.setLayoutParams(paramsTaxRightTv);
                taxLeftParamsVie.addRule(RelativeLayout.CENTER_IN_PARENT);
                // ---------------------------- Calculations of subtotals and discounts ------------------------

                Float subTotals = Float.valueOf(subTotalTV.getText().toString());
                Float discounts = Float.valueOf(discountTV.getText().toString());
                Float taxForDiscountSubtotal = subTotals - discounts;
                Float taxCutForDiscountSubtotal = taxForDiscountSubtotal * (Float.valueOf(taxModelArrayList.get(i).getTaxValue()) / 100);
                taxRightTv.setText(String.format(Locale.US, "%.2f", taxCutForDiscountSubtotal));
                taxRightTv.setTextColor(getResources().getColor(R.color.black));
                taxLeftTv.setTextSize(16);
                taxRightOfView.addView(taxRightTv);
                taxLayout.addView(taxRightOfView);
                taxLayout.setVisibility(View.VISIBLE);

                taxItemViews.add(taxRightOfView);

                for (int j=0; j<taxCheckBoxModelArrayList.size(); j++)
                {
                    String originalCheckBoxTax =taxCheckBoxModelArrayList.get(j).getTaxName();
                    // This keeps the text before the first "(", so "VAT(5)" becomes "VAT". A tax
                    // name that itself contains "(" is cut short at that point and will not match
                    // its checkbox.
                    StringTokenizer valueTokenizer = new StringTokenizer(originalCheckBoxTax,"(");
                    String taxWithoutPercent = valueTokenizer.nextToken();

                    if(checkedCBList.get(i).getText().toString().equalsIgnoreCase(taxWithoutPercent))
                    {
                        taxCheckBoxModelArrayList.get(j).getTaxView().setVisibility(View.VISIBLE);
                    }
                }
                taxLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        isAtleastOnceChecked = false;
                    }
                });
            }
        }
    }

    /**
     * This builds one visible row per tax in the selected string, then reveals the matching rows
     * from createTaxItems. The match is on the full label "name(percent)", so the percent text
     * must be spelled the same in both strings. "5" does not match "5.0".
     */
    public void createHiddenTaxItems()
    {
        selectedFinalTaxValue=editInvoiceDataModel.getSelectedFinalTaxValues();
        showSelectedTaxItemsItems();
        if(selectedTaxModelArrayList!=null) {
            if (selectedTaxModelArrayList.size() > 0) {
                taxText.setVisibility(View.GONE);
                taxVaue.setVisibility(View.GONE);
                taxItemsRL.setVisibility(View.GONE);
            } else {
                taxText.setVisibility(View.VISIBLE);
                taxVaue.setVisibility(View.VISIBLE);
                taxItemsRL.setVisibility(View.VISIBLE);
            }
        }
        else
        {
            taxText.setVisibility(View.VISIBLE);
            taxVaue.setVisibility(View.VISIBLE);
            taxItemsRL.setVisibility(View.VISIBLE);
        }
        if(selectedTaxModelArrayList!=null) {

            for (int i = 0; i < selectedTaxModelArrayList.size(); i++) {
                RelativeLayout taxLayout = new RelativeLayout(getActivity());
                RelativeLayout.LayoutParams taxLayoutParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                taxLayout.setLayoutParams(taxLayoutParam);

                RelativeLayout taxLeftOfView = new RelativeLayout(getActivity());
                RelativeLayout.LayoutParams taxLeftParamsVie = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                taxLeftParamsVie.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                taxLeftOfView.setLayoutParams(taxLeftParamsVie);
                TextView taxLeftTv = new TextView(getActivity());
                RelativeLayout.LayoutParams paramsTaxLeftTv = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                taxLeftTv.setLayoutParams(paramsTaxLeftTv);
                // This label must have the same shape as the TaxCheckBoxModel name built in
                // createTaxItems, or the lookup below finds nothing.
                String originalTax = selectedTaxModelArrayList.get(i).getTaxName()+"("+selectedTaxModelArrayList.get(i).getTaxValue()+")";
                taxLeftTv.setText(originalTax);
                taxLeftTv.setTextColor(getResources().getColor(R.color.black));
                taxLeftOfView.addView(taxLeftTv);
                taxLayout.addView(taxLeftOfView);

                RelativeLayout taxRightOfView = new RelativeLayout(getActivity());
                RelativeLayout.LayoutParams taxRightParamsVie = new RelativeLayout.LayoutParams(200, RelativeLayout.LayoutParams.WRAP_CONTENT);
                taxRightParamsVie.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                taxRightParamsVie.setMargins(0, 10, 17, 0);
                taxRightOfView.setPadding(5, 5, 5, 5);
                taxRightOfView.setBackgroundResource(R.drawable.line_items);
                taxRightOfView.setLayoutParams(taxRightParamsVie);
                TextView taxRightTv = new TextView(getActivity());
                RelativeLayout.LayoutParams paramsTaxRightTv = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                taxRightTv.setLayoutParams(paramsTaxRightTv);
                taxLeftParamsVie.addRule(RelativeLayout.CENTER_IN_PARENT);
                // ---------------------------- Calculations of subtotals and discounts ------------------------

                Float subTotals = Float.valueOf(subTotalTV.getText().toString());
                Float discounts = Float.valueOf(discountTV.getText().toString());
                Float taxForDiscountSubtotal = subTotals - discounts;
                Float taxCutForDiscountSubtotal = taxForDiscountSubtotal * (Float.valueOf(taxModelArrayList.get(i).getTaxValue()) / 100);
                taxRightTv.setText(String.format(Locale.US, "%.2f", taxCutForDiscountSubtotal));
                taxRightTv.setTextColor(getResources().getColor(R.color.black));
                taxLeftTv.setTextSize(16);
                taxRightOfView.addView(taxRightTv);
                taxLayout.addView(taxRightOfView);
                taxLayout.setVisibility(View.VISIBLE);
                taxItemViews.add(taxRightOfView);
                for (int j=0; j<taxCheckBoxModelArrayList.size(); j++)
                {
                    if(taxCheckBoxModelArrayList.get(j).getTaxName().equalsIgnoreCase(originalTax))
                    {
                        taxCheckBoxModelArrayList.get(j).getTaxView().setVisibility(View.VISIBLE);
                    }
                }
                taxLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        isAtleastOnceChecked = false;
                    }
                });
            }
        }
    }

    CustomSpinnerAdapter spinnerAdapter;
    CustomSpinnerAdapter leadStatusSpinnerAdapter;
    CustomSpinnerAdapter industryTypeSpinnerAdapter;
    CustomSpinnerAdapter companyTypeSpinnserAdapter;
    CustomSpinnerAdapter revenueSpinnerAdapter;
    CustomSpinnerAdapter activitiesSpinnserAdapter;
    CustomSpinnerAdapter noOfEmployeeSpinnerAdapter;
    CustomSpinnerAdapter contactRefSpinnerAdapter;
    CustomSpinnerAdapter pipeLineSpinnerAdapter;
    ArrayList<DropDownModel> alternateCountryList, pipeLineList, contactRefList, industryTypeList, companyTypeList, revenueList, activitiesList, noOfEmployeeList, arrayList;
    /**
     * An empty string means no alternate country has been picked in this fragment yet.
     */
    String selectedAlternateCountryId = "";
    GetInvoiceCreateTask getInvoiceCreateTask;
    GetOppCreateLookUpScrollTask getOppCreateLookUpTask;

    private void createDialogForAlternateCountry() {
        // The lookup label stays "Country" even though this dialog's header reads "Alternate
        // Country".
        lookUpText = "Country";
        final Dialog lookUpDialog = new Dialog(getActivity());

        lookUpDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The transparent window background lets the lookup_dialog layout draw its own background.
        lookUpDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        lookUpDialog.setContentView(R.layout.lookup_dialog);

        Button dialogMoreBtn = (Button) lookUpDialog.findViewById(R.id.moreBtn);
        // The shared lookup layout's More button is hidden in this dialog.
        dialogMoreBtn.setVisibility(View.GONE);

        TextView headerTV = (TextView) lookUpDialog.findViewById(R.id.headerTV);

        headerTV.setText("Alternate Country");

        ListView lookUpLV = (ListView) lookUpDialog.findViewById(R.id.lookUpLV);
        lookUpLV.setTextFilterEnabled(true);

        EditText searchBox = (EditText) lookUpDialog.findViewById(R.id.searchBox);

        ImageView closeIcon = (ImageView) lookUpDialog.findViewById(R.id.closeDialogIcon);

        closeIcon.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {

                lookUpDialog.dismiss();
            }

        });

        // Both arrays follow alternateCountryList's order, so adapter rows start out at the same
        // index as the model entries.
        String nameArray1[] = new String[alternateCountryList.size()];
        String idArray1[] = new String[alternateCountryList.size()];

        for (int i = 0; i < alternateCountryList.size(); i++) {
            nameArray1[i] = alternateCountryList.get(i).getCategory();
            idArray1[i] = alternateCountryList.get(i).getId();
        }


        adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, nameArray1);
        lookUpLV.setAdapter(adapter);
        searchTextListener(searchBox, lookUpDialog);

        // The item listener is attached after show(). Clicks are delivered on the UI thread only
        // after this method returns, so none can be missed.
        lookUpDialog.show();


        lookUpLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row's text is read instead of using position, because text filtering on this
                // list can make a row's position differ from its index in alternateCountryList.
                // The cast relies on simple_list_item_1 rows being inflated as AppCompatTextView
                // under an AppCompat theme.
                String selectedCountry = (String) ((AppCompatTextView) view).getText();
                alternateCountryET.setText(selectedCountry);

                // The id is found again by display name, so two countries with the same name
                // resolve to the same entry.
                int selectedPostition = getIndexOfCountry(alternateCountryList, selectedCountry);
                selectedAlternateCountryId = alternateCountryList.get(selectedPostition).getId();
                // Both fields get the same id.
                alternateCountryId = alternateCountryList.get(selectedPostition).getId();

                lookUpDialog.dismiss();
            }
        });
    }

    public void assignValuesToDropDown(String fieldValue) {
        DropDownModel pleaseSelectObj = new DropDownModel("0", "Please Select");

        // Switching on a String throws NullPointerException when fieldId is null. Several branches
        // also call fieldValue.isEmpty(), so fieldValue must be non-null.
        switch (fieldId) {

            case "industry_type":
                industryTypeList = editInvoiceDataModel.getIndustryTypeList();
                // These lists get no placeholder, and position 0 is selected. An empty list leaves
                // the spinner's previous adapter in place.
                if (!industryTypeList.isEmpty()) {
                    industryTypeSpinnerAdapter = new CustomSpinnerAdapter(getActivity(), industryTypeList);
                    materialSpinner.setAdapter(industryTypeSpinnerAdapter);
                    materialSpinner.setSelection(0);
                    industryTypeSpinnerAdapter.notifyDataSetChanged();
                }
                System.out.println("industry_type");

                break;


            case "company_Type":
                companyTypeList = editInvoiceDataModel.getCompanyTypeList();
                if (!companyTypeList.isEmpty()) {
                    companyTypeSpinnserAdapter = new CustomSpinnerAdapter(getActivity(), companyTypeList);
                    materialSpinner.setAdapter(companyTypeSpinnserAdapter);
                    materialSpinner.setSelection(0);
                    companyTypeSpinnserAdapter.notifyDataSetChanged();
                }
                System.out.println("lead_status");

                break;


            case "revenue":
                revenueList = editInvoiceDataModel.getRevenueList();
                if (!revenueList.isEmpty()) {
                    revenueSpinnerAdapter = new CustomSpinnerAdapter(getActivity(), revenueList);
                    materialSpinner.setAdapter(revenueSpinnerAdapter);
                    materialSpinner.setSelection(0);
                    revenueSpinnerAdapter.notifyDataSetChanged();
                }
                System.out.println("lead_status");

                break;


            case "activities":
                activitiesList = editInvoiceDataModel.getActivitiesList();
                if (!activitiesList.isEmpty()) {
                    activitiesSpinnserAdapter = new CustomSpinnerAdapter(getActivity(), activitiesList);
                    materialSpinner.setAdapter(activitiesSpinnserAdapter);
                    materialSpinner.setSelection(0);
                    activitiesSpinnserAdapter.notifyDataSetChanged();
                }
                System.out.println("lead_status");

                break;


            case "no_of_employees":
                noOfEmployeeList = editInvoiceDataModel.getNoOfEmployeeList();
                if (!noOfEmployeeList.isEmpty()) {
                    noOfEmployeeSpinnerAdapter = new CustomSpinnerAdapter(getActivity(), noOfEmployeeList);
                    materialSpinner.setAdapter(noOfEmployeeSpinnerAdapter);
                    materialSpinner.setSelection(0);
                    noOfEmployeeSpinnerAdapter.notifyDataSetChanged();
                }
                System.out.println("lead_status");

                break;


            case "pipeline_stage":

                pipeLineList = editInvoiceDataModel.getPipeLineList();

                // A null list leaves the spinner untouched.
                if (pipeLineList != null) {
                    if (pipeLineList.size() > 0) {
                        Collections.sort(pipeLineList, new Comparator<DropDownModel>() {
                            public int compare(DropDownModel obj1, DropDownModel obj2) {
                                return (obj1.getCategory().compareTo(obj2.getCategory()));
                            }
                        });
                    }
                    // The placeholder with id "0" is inserted after sorting, so it stays at index
                    // 0 whatever the category names are. This changes the list the model returned.
                    pipeLineList.add(0, pleaseSelectObj);

                    if (!pipeLineList.isEmpty()) {
                        pipeLineSpinnerAdapter = new CustomSpinnerAdapter(getActivity(), pipeLineList);
                        materialSpinner.setAdapter(pipeLineSpinnerAdapter);
                        // Position 1 is selected after the placeholder was inserted at index 0.
                        materialSpinner.setSelection(1);
                        pipeLineSpinnerAdapter.notifyDataSetChanged();
                    }
                }


                break;


            case "contact_reference":

                contactRefList = editInvoiceDataModel.getContactRefList();

                if (contactRefList != null) {
                    if (contactRefList.size() > 0) {
                        Collections.sort(contactRefList, new Comparator<DropDownModel>() {
                            public int compare(DropDownModel obj1, DropDownModel obj2) {
                                return (obj1.getCategory().compareTo(obj2.getCategory()));
                            }
                        });
                    }
                    contactRefList.add(0, pleaseSelectObj);

                    if (!contactRefList.isEmpty()) {
                        contactRefSpinnerAdapter = new CustomSpinnerAdapter(getActivity(), contactRefList);
                        materialSpinner.setAdapter(contactRefSpinnerAdapter);
                        materialSpinner.setSelection(1);
                        contactRefSpinnerAdapter.notifyDataSetChanged();
                    }
                }

                break;

            case "invoice_status":
                invoiceStatusList = editInvoiceDataModel.getInvoiceStatusList();

                if (invoiceStatusList != null) {
                    // Sorting is skipped for zero or one entry.
                    if (invoiceStatusList.size() > 1) {
                        Collections.sort(invoiceStatusList, new Comparator<DropDownModel>() {
                            public int compare(DropDownModel obj1, DropDownModel obj2) {
                                // Ids are compared as strings, so the order is lexicographic: ids
                                // "2", "10", "1" sort to "1", "10", "2".
                                return (obj1.getId().compareTo(obj2.getId()));
                            }
                        });
                    }

                    if (!fieldValue.isEmpty()) {
                        if (invoiceStatusList != null && !invoiceStatusList.isEmpty()) {
                            leadStatusSpinnerAdapter = new CustomSpinnerAdapter(getActivity(), invoiceStatusList);
                            materialSpinner.setAdapter(leadStatusSpinnerAdapter);
                            for (int i = 0; i < invoiceStatusList.size(); i++) {
                                if (invoiceStatusList.get(i).getId().equals(fieldValue)) {

                                    // The spinner position is the list index plus one, so the
                                    // match at index 0 selects position 1. If no id matches, the
                                    // adapter is still replaced but no selection is made.
                                    materialSpinner.setSelection(i + 1);
                                    leadStatusSpinnerAdapter.notifyDataSetChanged();
                                    break;
                                }
                            }
                        }
                    } else {
                        if (invoiceStatusList != null && !invoiceStatusList.isEmpty()) {

                            leadStatusSpinnerAdapter = new CustomSpinnerAdapter(getActivity(), invoiceStatusList);
                            materialSpinner.setAdapter(leadStatusSpinnerAdapter);
                            materialSpinner.setSelection(1);
                            leadStatusSpinnerAdapter.notifyDataSetChanged();
                        }
                    }
                }
                System.out.println("invoice_status");

                break;
            case "primary_country":

                primeryCountryList = editInvoiceDataModel.getPrimaryCountryList();

                if (!fieldValue.isEmpty()) {
                    if (primeryCountryList != null && !primeryCountryList.isEmpty()) {

                        // A data load that was not started from a click only shows the stored
                        // country's name. A click opens the picker instead, and the flag is
                        // cleared so the next load does not reopen it.
                        if (!isComingFromOnClick) {
                            for (int i = 0; i < primeryCountryList.size(); i++) {
                                if (primeryCountryList.get(i).getId().equals(fieldValue)) {
                                    countryEditText.setText(primeryCountryList.get(i).getCategory());
                                    break;
                                }
                            }
                        } else {
                            createDialogForCountry();
                            isComingFromOnClick = false;
                        }
                    }
                    // Leaving here skips the sort below, so the list is sorted by name only when
                    // fieldValue is empty.
                    break;
                } else {
                    if (primeryCountryList != null) {
                        if (primeryCountryList.size() > 1) {
                            Collections.sort(primeryCountryList, new Comparator<DropDownModel>() {
                                public int compare(DropDownModel obj1, DropDownModel obj2) {
                                    return (obj1.getCategory().compareTo(obj2.getCategory()));
                                }
                            });
                        }
                    }
                }
                // Reached only with an empty fieldValue. The picker then opens over the freshly
                // sorted list.
                if (primeryCountryList != null && !primeryCountryList.isEmpty() && isComingFromOnClick) {
                    createDialogForCountry();
                    isComingFromOnClick = false;
                }
                break;
            case "alternate_country":

                alternateCountryList = editInvoiceDataModel.getAlternateCountryList();

                if (!fieldValue.isEmpty()) {
                    if (alternateCountryList != null && !alternateCountryList.isEmpty()) {

                        if (!isComingFromOnClick) {
                            for (int i = 0; i < alternateCountryList.size(); i++) {
                                if (alternateCountryList.get(i).getId().equals(fieldValue)) {
                                    alternateCountryET.setText(alternateCountryList.get(i).getCategory());
                                    alternateCountryET.getText().toString();
                                    break;
                                }
                            }
                        } else {
                            createDialogForAlternateCountry();
                            isComingFromOnClick = false;
                        }
                    }
                    // As with the primary country, this break skips the name sort, and the list
                    // keeps the model's order.
                    break;
                } else {
                    if (alternateCountryList != null) {
                        if (alternateCountryList.size() > 1) {
                            Collections.sort(alternateCountryList, new Comparator<DropDownModel>() {
                                public int compare(DropDownModel obj1, DropDownModel obj2) {
                                    return (obj1.getCategory().compareTo(obj2.getCategory()));
                                }
                            });
                        }
                    }
                }

                // Reached only with an empty fieldValue. The picker opens over the name-sorted
                // list and the click flag is reset.
                if (alternateCountryList != null && !alternateCountryList.isEmpty() && isComingFromOnClick) {
                    createDialogForAlternateCountry();
                    isComingFromOnClick = false;
                }
                break;
            default:

                try {
                    // Entries under fieldId map option id to label, and the keys become
                    // DropDownModel ids. If the map is null or has no entry for fieldId, arrayList
                    // keeps what an earlier call left in it.
                    if (newlyAddedDropdownMap != null && !newlyAddedDropdownMap.isNull(fieldId)) {
                        arrayList = new ArrayList<>();

                        JSONObject currentObj = newlyAddedDropdownMap.getJSONObject(fieldId);
                        Iterator<String> iterator = currentObj.keys();
                        while (iterator.hasNext()) {
                            String key = iterator.next();

                            System.out.println("key name " + key);
                            // Keys whose value is JSON null are skipped, so they never appear as
                            // options.
                            if (!currentObj.isNull(key)) {
                                arrayList.add((new DropDownModel(key, currentObj.getString(key))));
                            }
                        }
                    }

                    if (arrayList != null && !arrayList.isEmpty()) {
                        if (!fieldValue.isEmpty()) {
                            spinnerAdapter = new CustomSpinnerAdapter(getActivity(), arrayList);
                            materialSpinner.setAdapter(spinnerAdapter);
                            for (int i = 0; i < arrayList.size(); i++) {
                                if (arrayList.get(i).getId().equals(fieldValue)) {
                                    // Same plus-one offset as the invoice status list. If no id
                                    // equals fieldValue, the previous selection is left as it is.
                                    materialSpinner.setSelection(i + 1);
                                    spinnerAdapter.notifyDataSetChanged();
                                    break;
                                }
                            }
                        } else {
                            if (!newlyAddedDropdownMap.isNull(fieldId)) {
                                arrayList = new ArrayList<>();

                                JSONObject currentObj = newlyAddedDropdownMap.getJSONObject(fieldId);
                                Iterator<String> iterator = currentObj.keys();
                                while (iterator.hasNext()) {
                                    String key = iterator.next();

                                    System.out.println("key name " + key);
                                    if (!currentObj.isNull(key)) {
                                        arrayList.add((new DropDownModel(key, currentObj.getString(key))));
                                    }
                                }
                            }

                            if (arrayList.size() > 1) {
                                // JSONObject key order is not fixed, so this branch sorts by id,
                                // again as strings. The branch for a non-empty fieldValue keeps
                                // key order.
                                Collections.sort(arrayList, new Comparator<DropDownModel>() {
                                    public int compare(DropDownModel obj1, DropDownModel obj2) {
                                        return (obj1.getId().compareTo(obj2.getId()));
                                    }
                                });
                            }

                            if (!arrayList.isEmpty()) {
                                spinnerAdapter = new CustomSpinnerAdapter(getActivity(), arrayList);
                                materialSpinner.setAdapter(spinnerAdapter);
                                materialSpinner.setSelection(1);
                                spinnerAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    public void noRecordsDialog() {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getActivity());
        builder.setTitle("Alert");
        builder.setMessage("No records to display");
        // A null listener means OK only dismisses the dialog.
        builder.setPositiveButton("OK", null);
        android.app.AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Handles taps on the read-only lookup fields. The view's tag holds the field name and chooses
     * the lookup, and connectivity decides whether data is fetched from the server or read from
     * the offline cache.
     */
    @Override
    public void onClick(View view) {

        boolean isTextViewClicked = view instanceof TextView;

        isInternetPresent = connectionDetector.isConnectingToInternet();
        if (isInternetPresent) {
            if (isTextViewClicked) {
                dynamicTextView = (TextView) view;
                String string = (String) dynamicTextView.getTag();
                if (string.equalsIgnoreCase("Terms And Conditions")) {
                    // Clearing the list and resetting the offset makes each new lookup start from
                    // the first page.
                    tcModelArrayList.clear();
                    lookupOffset = "0";
                    lookUpText = "Terms And Conditions";
                    new GetOppCreateLookUpTask().execute();
                } else if (string.equalsIgnoreCase("Terms")) {
                    termsModelArrayList.clear();
                    lookupOffset = "0";
                    lookUpText = "Terms";
                    new GetOppCreateLookUpTask().execute();
                } else if (string.equalsIgnoreCase("Owner")) {
                    lookUpText = "Owner";
                    new GetOppCreateLookUpTask().execute();
                } else if (string.equalsIgnoreCase("Account") || string.equalsIgnoreCase("customer")) {
                    if (string.equalsIgnoreCase("Account")) {
                        lookUpText = "Account";
                    } else {
                        lookUpText = "Customer";
                    }
                    new GetOppCreateLookUpTask().execute();
                }
            }
        } else {
            if (isTextViewClicked) {
                // Offline: use the lookups cached in shared preferences
                dynamicTextView = (TextView) view;
                String string = (String) dynamicTextView.getTag();
                String allLookupData = CRMSharedPreferences.getAllLookupsData(getActivity());
                AllLookupsModel allLookupsModel = null;

                try {
                    allLookupsModel = new AllLookupsModel(allLookupData);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (allLookupsModel == null) {
                    return;
                }

                if (string.equalsIgnoreCase("Terms And Conditions")) {
                    tcModelArrayList.clear();
                    lookupOffset = "0";
                    lookUpText = "Terms And Conditions";
                    createTCLookUp(allLookupsModel.getTcModelArrayList());
                } else if (string.equalsIgnoreCase("Terms")) {
                    termsModelArrayList.clear();
                    lookupOffset = "0";
                    lookUpText = "Terms";
                    createTermsLookUp(allLookupsModel.getTermsModelArrayList());
                } else if (string.equalsIgnoreCase("Owner")) {
                    lookUpText = "Owner";
                    assignedToList = allLookupsModel.getAssignedToList();
                    createLookUpDialog();
                } else if (string.equalsIgnoreCase("Account") || string.equalsIgnoreCase("customer")) {
                    if (string.equalsIgnoreCase("Account")) {
                        lookUpText = "Account";
                    } else {
                        lookUpText = "Customer";
                    }
                    accountList = allLookupsModel.getAccountDetailsMappingModelArrayList();
                    createLookUpDialog();
                }
            }
        }
    }

    /**
     * Each task field stays null until its task is created, hence the checks. Cancelling stops
     * loads that are still running from delivering results to a destroyed fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (getInvoiceCreateTask != null) {
            getInvoiceCreateTask.cancel(true);
        }

        if (getOppCreateLookUpTask != null) {
            getOppCreateLookUpTask.cancel(true);
        }

        if (listPriceTask != null) {
            listPriceTask.cancel(true);
        }
    }

    /**
     * Read by row position when an account is picked, so it must stay in step with the rows the
     * account adapter shows.
     */
    public ArrayList<AccountDetailsMappingModel> adpaterAccountsList;
    LookUpDataModel lookUpDataModel;
    ArrayList<AccountDetailsMappingModel> accountList;
    EditText enterAccountNameET;
    ArrayList<AccountDetailsMappingModel> accountDetailsMappingModelArrayList;
    List<AssignedToModel> assignedToList;
    AssignedListAdapter assignedListAdapter;
    boolean isProductSelected;
    AccountsListAdapter accountsListAdapter;
    String assignedId = "";
    String campaignId = "";
    String accountId = "";
    String assignId = "";
    ListView listView;
    /**
     * Paging offset and total are decimal strings. A total of "0" means the More button is not
     * offered.
     */
    String lookupOffset = "0";
    String lookUpSize = "0";
    String campaingsCount;
    String ownerName = "";
    /**
     * Fixed capacity of 1000 ids, filled by row index for the product lookup.
     */
    String[] lookUpId = new String[1000];
    TextView dynamicTextView, popUpHeaderTV;
    ArrayList<LookUpDataValues> campaignList;
    ArrayList<LookUpDataValues> employeeList;
    ArrayList<LookUpDataValues> prodcutIntList;
    String productId;
    String productIdOfPlusIcon;
    List<String> productIdsList = new ArrayList<>();

    private void createLookUpDialog() {
        final Dialog lookUpDialog = new Dialog(getActivity());
        final EditText searchBox;

        // Owner, Account and customer use the owner_lookup layout, the only one with a search
        // button, so the button's listener is set only in this branch. Every lookup type is
        // compared ignoring case.
        if (lookUpText.equalsIgnoreCase("Owner")||
                lookUpText.equalsIgnoreCase("Account")|| lookUpText.equalsIgnoreCase("customer")){
            lookUpDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            lookUpDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            lookUpDialog.setContentView(R.layout.owner_lookup);
            lookUpDialog.setCancelable(false);

            listView = lookUpDialog.findViewById(R.id.lookUpLV);
            listView.setTextFilterEnabled(true);

            searchBox = lookUpDialog.findViewById(R.id.searchBox);

            moreBtn = lookUpDialog.findViewById(R.id.moreBtn);
            Button searchBtn = lookUpDialog.findViewById(R.id.searchBtn);

            if (lookUpText.equalsIgnoreCase("Owner")){
                searchBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        assignedListAdapter.getFilter().filter(searchBox.getText().toString());


                    }
                });

            }else if (lookUpText.equalsIgnoreCase("Account")|| lookUpText.equalsIgnoreCase("customer")) {

                searchBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        accountsListAdapter.getFilter().filter(searchBox.getText().toString());

                    }
                });
            }

        }else {
            lookUpDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

            lookUpDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            lookUpDialog.setContentView(R.layout.lookup_dialog);

            lookUpDialog.setCancelable(false);

            listView = lookUpDialog.findViewById(R.id.lookUpLV);
            listView.setTextFilterEnabled(true);


            searchBox = lookUpDialog.findViewById(R.id.searchBox);

            moreBtn = lookUpDialog.findViewById(R.id.moreBtn);

        }
        // Paging values are kept as decimal strings and parsed on each check, so a non-numeric
        // value throws NumberFormatException. Campaigns compare the offset with campaingsCount,
        // and other lookups compare it with lookUpSize. For example, offset "20" with size "45"
        // shows More, and offset "45" hides it. A size of "0" always hides More.
        if (lookUpText.equalsIgnoreCase("Campaign name")) {
            if (Integer.valueOf(lookupOffset) < Integer.valueOf(campaingsCount)) {
                moreBtn.setVisibility(View.VISIBLE);
            } else {
                moreBtn.setVisibility(View.GONE);
            }
        } else {
            if (!(Integer.valueOf(lookUpSize) == 0)) {
                if (Integer.valueOf(lookupOffset) < Integer.valueOf(lookUpSize)) {
                    moreBtn.setVisibility(View.VISIBLE);
                } else {
                    moreBtn.setVisibility(View.GONE);

                }
            } else {
                moreBtn.setVisibility(View.GONE);

            }
        }
        // With no connection, More stays hidden whatever the counts say.
        isInternetPresent = connectionDetector.isConnectingToInternet();

        if (!isInternetPresent)
            moreBtn.setVisibility(View.GONE);

        // The condition is evaluated again on each click using the current field values. A click
        // once the offset has reached the total hides the button instead of starting another task.
        moreBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (lookUpText.equalsIgnoreCase("Campaign name")) {
                    if (Integer.valueOf(lookupOffset) < Integer.valueOf(campaingsCount)) {
                        moreBtn.setVisibility(View.VISIBLE);

                        getOppCreateLookUpTask = new GetOppCreateLookUpScrollTask();
                        getOppCreateLookUpTask.execute();
                    } else {
                        moreBtn.setVisibility(View.GONE);
                    }
                } else {
                    if (!(Integer.valueOf(lookUpSize) == 0)) {
                        if (Integer.valueOf(lookupOffset) < Integer.valueOf(lookUpSize)) {
                            moreBtn.setVisibility(View.VISIBLE);
                            getOppCreateLookUpTask = new GetOppCreateLookUpScrollTask();
                            getOppCreateLookUpTask.execute();
                        } else {
                            moreBtn.setVisibility(View.GONE);

                        }
                    } else {
                        moreBtn.setVisibility(View.GONE);

                    }
                }

            }
        });
        popUpHeaderTV = lookUpDialog.findViewById(R.id.headerTV);

        ImageView closeBtn = lookUpDialog.findViewById(R.id.closeDialogIcon);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing resets paging to "0" so a later lookup does not continue from this
                // dialog's offset.
                lookupOffset = "0";
                lookUpSize = "0";
                lookUpDialog.dismiss();
            }
        });
        // owner dialog
        if (lookUpText.equalsIgnoreCase("Owner")) {
            popUpHeaderTV.setText(lookUpText);


            // The null check uses the list held before this call. Online, the list and adapter are
            // then taken from lookUpDataModel. Offline, they are rebuilt from the cached lookups
            // JSON, and if parsing fails the earlier adapter stays in use.
            if (assignedToList != null) {
                String[] values = new String[assignedToList.size()];
                // After this loop, assignId holds the id of the last employee in the list.
                for (int i = 0; i < assignedToList.size(); i++) {
                    values[i] = assignedToList.get(i).getEmpName();
                    assignId = assignedToList.get(i).getEmpId();
                }
                // checking internet connection
                isInternetPresent = connectionDetector.isConnectingToInternet();
                if (!isInternetPresent) {
                    String data = CRMSharedPreferences.getAllLookupsData(getActivity());
                    try {
                        AllLookupsModel allLookupsModel = new AllLookupsModel(data);
                         assignedToList = allLookupsModel.getAssignedToList();

                        assignedListAdapter = new AssignedListAdapter(getActivity(), assignedToList);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }else {
                    assignedToList = lookUpDataModel.getAssignedToList();
                assignedListAdapter = new AssignedListAdapter(getActivity(), lookUpDataModel.getAssignedToList());

            }
                listView.setAdapter(assignedListAdapter);
                lookUpDialog.show();
                // This watcher refilters only when the box becomes empty, which brings back the
                // full list. Filtering by non-empty text happens only when the search button is
                // pressed.
                searchBox.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        if (editable.toString().isEmpty()) {
                            assignedListAdapter.getFilter().filter(editable);
                        }
                    }
                });
            } else {
                // The shared builder is reused, so title, message and button are set again each
                // time. It must have been created before this dialog is opened.
                alertDialog.setTitle("Alert");
                alertDialog.setMessage("No Owners to display");
                alertDialog.setPositiveButton("Ok", null);
                alertDialog.show();
            }

        }
        //campaign dialog
        if (lookUpText.equalsIgnoreCase("Campaign Name")) {

            popUpHeaderTV.setText("Campaign Name");
            String[] values = new String[campaignList.size()];
            for (int i = 0; i < campaignList.size(); i++) {
                values[i] = campaignList.get(i).getCampaignName();
            }
            adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, values);
            listView.setAdapter(adapter);
            searchTextListener(searchBox, lookUpDialog);
        }
        // account dialog
        else if (lookUpText.equalsIgnoreCase("Account") || lookUpText.equalsIgnoreCase("Customer")) {
            // The header uses the configured accounts name only when it is non-empty. Otherwise
            // the layout's own header text stays.
            if (!CRMSharedPreferences.getAccountsDynamicName(getActivity()).isEmpty()) {
                popUpHeaderTV.setText(CRMSharedPreferences.getAccountsDynamicName(getActivity()));

            }
            // checking internet connection
            isInternetPresent = connectionDetector.isConnectingToInternet();
            // Offline, accountList is replaced from the cached lookups JSON. Online, whatever
            // accountList already holds is shown. If parsing fails, the previous list is kept.
            if (!isInternetPresent) {
                String data = CRMSharedPreferences.getAllLookupsData(getActivity());
                try {
                    AllLookupsModel allLookupsModel = new AllLookupsModel(data);
                     accountList = allLookupsModel.getAccountDetailsMappingModelArrayList();

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if (accountList != null) {

                String[] values = new String[accountList.size()];
                for (int i = 0; i < accountList.size(); i++) {
                    values[i] = accountList.get(i).getAccountName();
                }

                accountsListAdapter = new AccountsListAdapter(getActivity(), accountList);
                listView.setAdapter(accountsListAdapter);
                lookUpDialog.show();
                searchBox.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        if (editable.toString().isEmpty()) {
                            accountsListAdapter.getFilter().filter(editable);
                        }
                    }
                });
            } else {
                alertDialog.setTitle("Alert");
                alertDialog.setMessage("No Accounts to display");
                alertDialog.setPositiveButton("Ok", null);
                alertDialog.show();
            }

        }
        // Product Dialog
        else if (lookUpText.equalsIgnoreCase("Product Interested")) {
            popUpHeaderTV.setText("Product Interested");
            // lookUpId is filled in step with the names, so row i's id is at lookUpId[i]. It holds
            // at most 1000 ids, and a longer product list throws ArrayIndexOutOfBoundsException.
            String[] values = new String[prodcutIntList.size()];
            for (int i = 0; i < prodcutIntList.size(); i++) {
                values[i] = prodcutIntList.get(i).getCampaignName();
                lookUpId[i] = prodcutIntList.get(i).getCampaignId();
            }
            adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, values);
            listView.setAdapter(adapter);
            searchTextListener(searchBox, lookUpDialog);
        } else if (lookUpText.equalsIgnoreCase("Product Interested On Plus Icon")) {
            String[] values = new String[prodcutIntList.size()];
            for (int i = 0; i < prodcutIntList.size(); i++) {
                values[i] = prodcutIntList.get(i).getCampaignName();
            }
            adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, values);
            listView.setAdapter(adapter);

            searchTextListener(searchBox, lookUpDialog);

        }
        else if (lookUpText.equalsIgnoreCase("Assigned To1")||
                lookUpText.equalsIgnoreCase("Assigned To")) {

            String[] values = new String[employeeList.size()];

            popUpHeaderTV.setText("Employees");
            // checking internet connection
            isInternetPresent = connectionDetector.isConnectingToInternet();
            if (!isInternetPresent) {
                String data = CRMSharedPreferences.getAllLookupsData(getActivity());
                try {
                    AllLookupsModel allLookupsModel = new AllLookupsModel(data);
                    assignedToList = allLookupsModel.getAssignedToList();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // After this loop, assignId holds the id of the last employee, as in the owner dialog.
            for (int i = 0; i < employeeList.size(); i++) {
                values[i] = employeeList.get(i).getCampaignName();
                assignId = employeeList.get(i).getCampaignId();
            }
            assignedToList = lookUpDataModel.getAssignedToList();
            assignedListAdapter = new AssignedListAdapter(getActivity(), lookUpDataModel.getAssignedToList());
            listView.setAdapter(assignedListAdapter);
            lookUpDialog.show();
            // Unlike the owner and account dialogs, this watcher refilters on every change, so the
            // employee list narrows while typing.
            searchBox.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {

                    assignedListAdapter.getFilter().filter(editable);
                }
            });

        }

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(final AdapterView<?> parent, final View view,
                                    final int position, final long id) {
                // Paging state is reset on every selection as well as on close, so the next lookup
                // starts from offset 0.
                lookupOffset = "0";
                lookUpSize = "0";
                if (lookUpText.equalsIgnoreCase("Product Interested On Plus Icon")) {
                    // Rows of the ArrayAdapter lookups come from simple_list_item_1. The cast
                    // relies on each row being an AppCompatTextView, and the cast to String relies
                    // on its text being a String.
                    String getName = (String) ((AppCompatTextView) view).getText();
                    dynamicTextView.setText(getName);

                    // The returned index is not used.
                    allViewInstance.indexOf(dynamicTextView);

                    for (LookUpDataValues lookUpDataValues : prodcutIntList) {
                        if (lookUpDataValues.getCampaignName().equalsIgnoreCase(getName)) {
                            productIdOfPlusIcon = lookUpDataValues.getCampaignId();
                        }
                    }
                    lookUpDialog.dismiss();
                } else if (lookUpText.equalsIgnoreCase("Campaign Name")) {
                    String getName = (String) ((AppCompatTextView) view).getText();
                    dynamicTextView.setText(getName);
                    // There is no break, so with duplicate campaign names campaignId takes the id
                    // of the last match.
                    for (LookUpDataValues lookUpDataValues : campaignList) {
                        if (lookUpDataValues.getCampaignName().equalsIgnoreCase(getName)) {

                            campaignId = lookUpDataValues.getCampaignId();
                        }

                    }
                } else if (lookUpText.equalsIgnoreCase("Product Interested")) {
                    // Every pick appends its id, so picking the same product twice stores the id
                    // twice. productId always holds the id of the most recent pick.
                    isProductSelected = true;
                    String getName = (String) ((AppCompatTextView) view).getText();
                    dynamicTextView.setText(getName);
                    for (LookUpDataValues lookUpDataValues : prodcutIntList) {
                        if (lookUpDataValues.getCampaignName().equalsIgnoreCase(getName)) {

                            productIdsList.add(lookUpDataValues.getCampaignId());
                            productId = lookUpDataValues.getCampaignId();

                        }

                    }

                } else if (lookUpText.equalsIgnoreCase("Account") || lookUpText.equalsIgnoreCase("Customer")) {
                    // The row position indexes adpaterAccountsList, not accountList. That list
                    // must therefore hold exactly the rows the dialog currently shows, in the same
                    // order, including after a search filter has narrowed them.
                    AccountDetailsMappingModel accountModelOfCreateViewPager = null;
                    String accountName = "";
                    isInternetPresent = connectionDetector.isConnectingToInternet();
                    if (isInternetPresent) {
                        accountModelOfCreateViewPager = adpaterAccountsList.get(position);
                        accountName = adpaterAccountsList.get(position).getAccountName();
                        // The shown text is "A00", the account id, a hyphen and the name. For
                        // example, id 17 and name North gives "A0017-North".
                        dynamicTextView.setText("A00" + accountModelOfCreateViewPager.getAccountId() + "-" + accountName);
                    } else {
                        accountName = adpaterAccountsList.get(position).getAccountName();
                        String data = CRMSharedPreferences.getAllLookupsData(getActivity());
                        try {
                            AllLookupsModel allLookupsModel = new AllLookupsModel(data);
                            accountDetailsMappingModelArrayList = allLookupsModel.getAccountDetailsMappingModelArrayList();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        accountModelOfCreateViewPager = adpaterAccountsList.get(position);
                        dynamicTextView.setText("A00" + accountModelOfCreateViewPager.getAccountId() + "-" + accountName);

                    }

                    // The position in primaryLLViews decides the field: 0 street, 1 city, 2 state,
                    // 3 zip. Views past index 3 are left unchanged. Every view in the list must be
                    // a TextInputEditText.
                    for (int i = 0; i < primaryLLViews.size(); i++) {
                        TextInputEditText editText = (TextInputEditText) primaryLLViews.get(i);
                        primaryLLViews.get(i);

                        switch (i) {
                            // primary address
                            case 0:
                                editText.setText(accountModelOfCreateViewPager.getBillingStreet());
                                break;
                            case 1:
                                editText.setText(accountModelOfCreateViewPager.getBillingCity());
                                break;
                            case 2:
                                editText.setText(accountModelOfCreateViewPager.getBillingState());
                                break;
                            case 3:
                                editText.setText(accountModelOfCreateViewPager.getBillingZipcode());
                                break;
                        }
                    }

                    // The billing country is matched by id against primeryCountryList, and the
                    // first match sets both primaryCountryId and the text. With no match, both
                    // keep their previous values. An empty country clears the text but leaves
                    // primaryCountryId as it was.
                    if (!accountModelOfCreateViewPager.getBillingCountry().isEmpty()) {
                        for (int i = 0; i < primeryCountryList.size(); i++) {
                            if (primeryCountryList.get(i).getId().equals(accountModelOfCreateViewPager.getBillingCountry())) {
                                primaryCountryId = primeryCountryList.get(i).getId();
                                ((TextInputEditText) primaryCountryView).setText(primeryCountryList.get(i).getCategory());
                                break;
                            }
                        }
                    } else {
                        ((TextInputEditText) primaryCountryView).setText("");
                    }

                    // The flag is compared as the text "true", ignoring case. The billing address
                    // is copied into the secondary fields, but the country shown there is still
                    // looked up from the shipping country.
                    if (accountModelOfCreateViewPager.getSameAsBillingAddress().equalsIgnoreCase("true")) {
                        if (showHideTV != null) {
                            showHideTV.setText("Hide Address Information");
                        }
                        sameAddressCB.setVisibility(View.VISIBLE);
                        sameAddressCB.setChecked(true);
                        shippingLinearLayout.setVisibility(View.GONE);
                        primaryLinearLayout.setVisibility(View.VISIBLE);
                        for (int i = 0; i < secondaryLLViews.size(); i++) {
                            TextInputEditText editText = (TextInputEditText) secondaryLLViews.get(i);
                            secondaryLLViews.get(i);

                            switch (i) {
                                case 0:
                                    editText.setText(accountModelOfCreateViewPager.getBillingStreet());
                                    break;
                                case 1:
                                    editText.setText(accountModelOfCreateViewPager.getBillingCity());
                                    break;
                                case 2:
                                    editText.setText(accountModelOfCreateViewPager.getBillingState());
                                    break;
                                case 3:
                                    editText.setText(accountModelOfCreateViewPager.getBillingZipcode());
                                    break;
                            }
                        }
                        if (!accountModelOfCreateViewPager.getShippingCountry().isEmpty()) {
                            // The first shipping country whose id matches sets the text. An empty
                            // shipping country clears the text.
                            for (int i = 0; i < alternateCountryList.size(); i++) {
                                if (alternateCountryList.get(i).getId().equals(accountModelOfCreateViewPager.getShippingCountry())) {
                                    ((TextInputEditText) alternateCountryView).setText(alternateCountryList.get(i).getCategory());
                                    break;
                                }
                            }
                        } else {
                            ((TextInputEditText) alternateCountryView).setText("");
                        }
                    } else {// same billing Address is false

                        // When the flag is not "true", the secondary fields get the shipping
                        // address, and both address layouts and the checkbox are hidden.
                        if (showHideTV != null) {
                            showHideTV.setText("Show Address Information");
                        }
                        sameAddressCB.setChecked(false);
                        primaryLinearLayout.setVisibility(View.GONE);

                        shippingLinearLayout.setVisibility(View.GONE);
                        sameAddressCB.setVisibility(View.GONE);
                        for (int i = 0; i < secondaryLLViews.size(); i++) {
                            TextInputEditText editText = (TextInputEditText) secondaryLLViews.get(i);
                            secondaryLLViews.get(i);

                            switch (i) {
                                case 0:
                                    editText.setText(accountModelOfCreateViewPager.getShippingStreet());
                                    break;
                                case 1:
                                    editText.setText(accountModelOfCreateViewPager.getShippingCity());
                                    break;
                                case 2:
                                    editText.setText(accountModelOfCreateViewPager.getShippingState());
                                    break;
                                case 3:
                                    editText.setText(accountModelOfCreateViewPager.getShippingZipcode());
                                    break;
                            }
                        }
                        if (!accountModelOfCreateViewPager.getShippingCountry().isEmpty()) {
                            for (int i = 0; i < alternateCountryList.size(); i++) {
                                if (alternateCountryList.get(i).getId().equals(accountModelOfCreateViewPager.getShippingCountry())) {
                                    alternateCountryId = alternateCountryList.get(i).getId();
                                    ((TextInputEditText) alternateCountryView).setText(alternateCountryList.get(i).getCategory());
                                    break;
                                }
                            }
                        } else {
                            ((TextInputEditText) alternateCountryView).setText("");
                        }
                    }
                    // The selected account's name is kept for the invoice before its id is looked
                    // up by name.
                    invoice_account = accountName;

                    // Names are compared ignoring case and the loop does not stop at a match. With
                    // duplicate account names, accountId ends as the id of the last one in
                    // accountList.
                    String[] values = new String[accountList.size()];
                    for (int i = 0; i < accountList.size(); i++) {
                        if (accountList.get(i).getAccountName().equalsIgnoreCase(accountName)) {
                            accountId = accountList.get(i).getAccountId();
                        }
                    }

                } else if (lookUpText.equalsIgnoreCase("Assigned To1")||
                        lookUpText.equalsIgnoreCase("Assigned To")) {

                    String getName = ((TextView) view.findViewById(R.id.empNameValue)).getText().toString();
                    isInternetPresent = connectionDetector.isConnectingToInternet();
                    if (!isInternetPresent) {
                        String data = CRMSharedPreferences.getAllLookupsData(getActivity());
                        try {
                            AllLookupsModel allLookupsModel = new AllLookupsModel(data);
                            assignedToList = allLookupsModel.getAssignedToList();

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    dynamicTextView.setText(getName);
                    // The loop breaks at the first case-insensitive name match. Employees sharing
                    // a name therefore resolve to the first one's id.
                    for (AssignedToModel assignedToModel : assignedToList) {
                        if (assignedToModel.getEmpName().equalsIgnoreCase(getName)) {
                            assignedId = assignedToModel.getEmpId();
                            break;
                        }
                    }
                } else if (lookUpText.equalsIgnoreCase("Owner")) {
                    TextView selectedTV = view.findViewById(R.id.empNameValue);
                    ownerName = selectedTV.getText().toString();
                    invoice_owner = ownerName;
                    dynamicTextView.setText(ownerName);
                    isInternetPresent = connectionDetector.isConnectingToInternet();
                    if (!isInternetPresent) {
                        String data = CRMSharedPreferences.getAllLookupsData(getActivity());
                        try {
                            AllLookupsModel allLookupsModel = new AllLookupsModel(data);
                            assignedToList = allLookupsModel.getAssignedToList();

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // The owner is resolved by name like the assignee. The first match sets
                    // assignedId, the same field the Assigned To lookup writes.
                    for (AssignedToModel assignedToModel : assignedToList) {
                        if (assignedToModel.getEmpName().equalsIgnoreCase(ownerName)) {
                            assignedId = assignedToModel.getEmpId();
                            break;
                        }
                    }
                }else if (lookUpText.equalsIgnoreCase("Terms and conditions")) {
                    TextView selectedTCName = view.findViewById(R.id.nameValueTV);
                    String selectedTC = selectedTCName.getText().toString();


                    // This branch reuses isInternetPresent from the last connectivity check
                    // instead of checking again. When that check found no connection, the terms
                    // list is reloaded from the cached lookups JSON.
                    if (!isInternetPresent) {
                        String data = CRMSharedPreferences.getAllLookupsData(getActivity());
                        try {
                            AllLookupsModel mAllLookupModel = new AllLookupsModel(data);
                            tcModelArrayList = mAllLookupModel.getTcModelArrayList();

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    dynamicTextView.setText(selectedTC);
                    // tcModelArrayList must be non-null here. With duplicate terms names, tcId
                    // takes the last match.
                    String[] TCsList = new String[tcModelArrayList.size()];
                    for (int i = 0; i < tcModelArrayList.size(); i++) {
                        if (tcModelArrayList.get(i).getTcName().equalsIgnoreCase(selectedTC)) {
                            tcId = tcModelArrayList.get(i).getTcId();
                        }
                    }
                } else {
                    // For any other lookup, any typed account name is cleared and the picked row's
                    // text is shown.
                    if (enterAccountNameET != null) {
                        enterAccountNameET.setText("");
                    }
                    String getName = (String) ((AppCompatTextView) view).getText();
                    dynamicTextView.setText(getName);
                }
                // Every selection closes the dialog, whatever the lookup type.
                lookUpDialog.dismiss();
            }

        });
    }

    DatePickerDialog datePickerDialog;
    String finalselectedTaxes = "";
    Calendar myCalendar = Calendar.getInstance();
    String termsId = "";
    Dialog taxItemsDialog;
    Float totalTaxValue = 0.0f;
    boolean isFinalTaxSelected;
    ArrayList<TermsModel> termsModelArrayList;
    ArrayList<TaxValuesModel> taxPercentageValueList;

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
            taxValueTV.setText(String.format(Locale.US, "%.2f",taxvalueViewInTaxFragment));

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

            System.out.println("EditInvoiceFragment.createDialogForTax taxValue.toString()"+String.format(Locale.US, "%.2f",taxValue));

            finalValueOfTaxTV.setText(String.format(Locale.US, "%.2f",taxValue));

            // Each entry stores the tax name with its amount as text already rounded to two
            // decimals, in the same order as taxModelArrayList.
            taxPercentageValueList.add(new TaxValuesModel(String.format(Locale.US, "%.2f",taxValue), taxModelArrayList.get(n).getTaxName()));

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
                                taxTV.setText(String.format(Locale.US, "%.2f",totalTaxValue));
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
                grandTotalTV.setText(String.format(Locale.US, "%.2f",finalTotal));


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

    Dialog discountLookUpDialog;
    boolean isZeroChecked, isDirectAmtChecked;
    EditText percentageTV;
    /**
     * Zero means no percentage has been stored from the discount dialog.
     */
    Float savedPercentage=0.0f;
    TextView taxItemsSubmitBtn;
    boolean isFinalDiscountSelected;
    boolean isFirstTimeLoading=true;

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

        subTotalTV.setText(String.format(Locale.US, "%.2f",sumOfItemTotals));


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

        grandTotalTV.setText(String.format(Locale.US, "%.2f",grandTotalValue));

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
        directAmountTV.setText(String.format(Locale.US, "%.2f",directAmount));
    }else if(isPercentChecked){
        percentageCB.setChecked(true);
        percentageTV.setText(String.format(Locale.US, "%.2f",Float.parseFloat(discountTV.getText().toString())));
        percentageTV.setVisibility(View.VISIBLE);
        zeroDiscountCB.setChecked(false);
        directAmountCB.setChecked(false);

        Float percentage;
        // A stored percentage takes priority; a zero value means none has been stored, and the
        // discount text is shown instead.
        if(savedPercentage!=0){

            percentage = Float.parseFloat(savedPercentage.toString());

            percentageTV.setText(String.format(Locale.US, "%.2f",percentage));
        }else {

            percentage = Float.parseFloat(discountTV.getText().toString());

            percentageTV.setText(String.format(Locale.US, "%.2f",percentage));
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

                    percentageTV.setText(String.format(Locale.US, "%.2f",percentage));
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
                    directAmountTV.setText(String.format(Locale.US, "%.2f",Float.parseFloat(discountTV.getText().toString())));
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
                            textView.setText(String.format(Locale.US, "%.2f",taxPlusValue));
                        }
                    }

                    // The grand total is subtotal - discount - tax row value, plus or minus the
                    // adjustment, plus the sum of the visible per-line taxes.
                    subTotalFinal=adjustmentWithPlusTaxes+value;
                    grandTotalTV.setText(String.format(Locale.US, "%.2f",subTotalFinal));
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
                                textView.setText(String.format(Locale.US, "%.2f", taxPlusValue));
                            }
                        }

                        subTotalFinal = adjustmentWithPlusTaxes + value;
                        grandTotalTV.setText(String.format(Locale.US, "%.2f", subTotalFinal));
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
                        discountTV.setText(String.format(Locale.US, "%.2f",discountValue));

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
                                textView.setText(String.format(Locale.US, "%.2f", taxPlusValue));
                            }
                        }

                        subTotalFinal = adjustmentWithPlusTaxes + value;
                        grandTotalTV.setText(String.format(Locale.US, "%.2f", subTotalFinal));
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
                textView.setText(String.format(Locale.US, "%.2f",taxPlusValue));
            }
        }

        subTotalFinal=adjustmentWithPlusTaxes+value;
        grandTotalTV.setText(String.format(Locale.US, "%.2f",subTotalFinal));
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
                // again on the next line. Until another currency is chosen the saved prices stay.
                if(!isFirstTimeLoading){
                    itemPricetv.setText(itemActualPrice.toString());
                    itemAmounttv.setText(String.valueOf(Float.valueOf(Float.valueOf(itemPricetv.getText().toString()) * Float.valueOf(savedQuantity))));
                }
                // The line total is amount - discount + tax; for example 100.0 * 3 = 300, minus 10
                // plus 5, gives 295.0.
                Float lineTotal=Float.valueOf(Float.valueOf(itemAmounttv.getText().toString())-savedDiscount)+savedTax;

                // until another currency is chosen every item keeps its saved total
                if(!isFirstTimeLoading){
                    itemTotaltv.setText(lineTotal.toString());

                    Float lineTotalSum=0.0f;
                    Float rowIndexValue;
                    // The subtotal is summed again after each item, so it already includes the
                    // items updated earlier in this pass.
                    for(int j=0;j< savedViews.size();j++){
                        rowIndexValue=Float.valueOf(((TextView)savedViews.get(j)).getText().toString());
                        lineTotalSum=lineTotalSum+rowIndexValue;
                    }

                    subTotalTV.setText(String.format(Locale.US, "%.2f",lineTotalSum));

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
                            textView.setText(String.format(Locale.US, "%.2f",taxPlusValue));
                        }
                    }

                    subTotalFinal=adjustmentWithPlusTaxes+value;
                    grandTotalTV.setText(String.format(Locale.US, "%.2f",subTotalFinal));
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

    /**
     * The Primary country id.
     */
    String singleSelectedItemId, selectedDropDownItem;

    /**
     * this is onClickActions
     */
    public void UIonClickActions() {
        // Reads every form view back into sendJsonData, validates the result, and then builds the
        // line items.
        updateBtnLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println("size" + viewList.size());
                arrayLength=0;
                for (int i = 1; i < jsonObjectTotalOppDetails.length(); i++) {

                    // Section keys start at "1", while viewList is zero-based, so section i uses
                    // viewList at i-1.
                    allViewInstance = viewList.get(i-1);
                    editOppInformationList = new ArrayList<>();

                    // A JSONException drops only the rest of this section; later sections are
                    // still read.
                    try {

                        jsonArray = jsonObjectTotalOppDetails.getJSONArray(String.valueOf(i));
//                      primary and secondary address we have different layouts - we need to get views in that layouts
                        if(i!=addressPos) {
                            // arrayLength is reset on each tap and sums the lengths of every
                            // non-address section up to and including the current one. It is used
                            // as the base offset for the address views.
                            arrayLength = arrayLength + jsonArray.length();
                        }
                        if(i==1){
                            firstArrayLength=jsonArray.length();
                        }
                        if(i==2){
                            secondArrayLength = jsonArray.length();
                        }
                        if(i==3){
                            // Section 3 always counts as zero length, so it adds nothing to the
                            // offsets of sections 4 to 6.
                            thirdArrayLength = 0;
                        }
                        if(i==4){
                            fourthArrayLength = jsonArray.length();
                        }
                        if(i==5){
                            fifthArrayLength = jsonArray.length();
                        }
                        if(i==6){
                            sixthArrayLength = jsonArray.length();
                        }

                        // The address section interleaves primary and alternate fields: even
                        // indexes are primary, odd are alternate. Two passes read them in that
                        // order so that the views, which are laid out primary block first, line up
                        // with count.
                        if(i == addressPos )
                        {
                            //Note: this is for only getting primary details view
                           int count=0;
                           for(int j=0;j<jsonArray.length();j++)
                           {
                               // The view index is arrayLength plus count, and count grows only
                               // for text and singleSelect entries. A view is still fetched for
                               // skipped entries, so the index must stay inside allViewInstance
                               // even on those steps.
                               view = allViewInstance.get(arrayLength+count);
                               editOppInformationList.add(new OppInformationModel(jsonArray.get(j).toString()));

                               if(j%2==0) {
                                   if (editOppInformationList.get(j).getFieldType().equalsIgnoreCase("text")) {
                                       count = count + 1;
                                       TextInputEditText editText = (TextInputEditText) view;
                                       sendJsonData.put(editOppInformationList.get(j).getFieldId(), editText.getText().toString());
                                   } else if (editOppInformationList.get(j).getFieldType().equalsIgnoreCase("singleSelect")) {
                                       count = count + 1;

                                       if (editOppInformationList.get(j).getFieldId().equalsIgnoreCase("primary_country")) {

                                           //if user does't select any thing we get the value from the edit text and check which id selected those values changing like this
                                           if (selectedCountryId != null) {
                                               if (selectedCountryId.isEmpty()) {
                                                   if (!countryEditText.getText().toString().isEmpty()) {
                                                       String selectedCountryName = countryEditText.getText().toString();
                                                       for (int k = 0; k < primeryCountryList.size(); k++) {
                                                           // Primary names match without regard to case. If no
                                                           // name matches, selectedDropDownItem keeps whatever
                                                           // value an earlier field left in it.
                                                           if (primeryCountryList.get(k).getCategory().equalsIgnoreCase(selectedCountryName)) {
                                                               selectedDropDownItem = primeryCountryList.get(k).getId();
                                                               break;
                                                           }
                                                       }
                                                   } else {
                                                       selectedDropDownItem = "";
                                                   }
                                               } else {
                                                   selectedDropDownItem = selectedCountryId;
                                               }
                                           } else {
                                               selectedDropDownItem = "";
                                           }
                                           // The value stored for primary_country is
                                           // primaryCountryId, not the selectedDropDownItem
                                           // resolved above.
                                           sendJsonData.put(editOppInformationList.get(j).getFieldId(), primaryCountryId);
                                       } else {
                                           MaterialSpinner sp = (MaterialSpinner) view;
                                           // With no selection, selectedDropDownItem is not reset
                                           // and carries the previous field's id into this key.
                                           if (sp != null && sp.getSelectedItem() != null) {
                                               try {
                                                   DropDownModel selectedItem = (DropDownModel) sp.getSelectedItem();
                                                   selectedDropDownItem = selectedItem.getId();
                                               } catch (Exception e) {

                                                   selectedDropDownItem = "";
                                               }
                                           }
                                           sendJsonData.put(editOppInformationList.get(j).getFieldId(), selectedDropDownItem);
                                       }
                                   }
                               }
                           }
                           //secondary address layout in same for loop
                            for(int j=0;j<jsonArray.length();j++)
                            {
                                view = allViewInstance.get(arrayLength+count);
                                // Every address entry is appended a second time, so the list holds
                                // twice the array length. get(j) with j below the array length
                                // still returns entry j. For example, with 4 entries, the first
                                // pass reads j 0 and 2, the second reads j 1 and 3, and the list
                                // ends with 8 items.
                                editOppInformationList.add(new OppInformationModel(jsonArray.get(j).toString()));

                                if(j%2!=0)
                                 {
                                     if (editOppInformationList.get(j).getFieldType().equalsIgnoreCase("text")) {
                                         count = count + 1;
                                         TextInputEditText editText = (TextInputEditText) view;
                                         sendJsonData.put(editOppInformationList.get(j).getFieldId(), editText.getText().toString());
                                     } else if (editOppInformationList.get(j).getFieldType().equalsIgnoreCase("singleSelect")) {
                                         count = count + 1;
                                         if (editOppInformationList.get(j).getFieldId().equalsIgnoreCase("alternate_country")) {

                                             //if user does't select any thing we get the value from the edit text and check which id selected those values changing like this
                                             if (selectedAlternateCountryId != null) {
                                                 if (selectedAlternateCountryId.isEmpty()) {
                                                     if (!alternateCountryET.getText().toString().isEmpty()) {
                                                         String selectedCountryName = alternateCountryET.getText().toString();
                                                         for (int k = 0; k < alternateCountryList.size(); k++) {
                                                             // Alternate names must match exactly, including
                                                             // case, unlike the primary country lookup.
                                                             if (alternateCountryList.get(k).getCategory().equals(selectedCountryName)) {
                                                                 selectedDropDownItem = alternateCountryList.get(k).getId();
                                                                 break;
                                                             }
                                                         }
                                                     }
                                                 } else {
                                                     selectedDropDownItem = selectedAlternateCountryId;
                                                 }
                                             } else {
                                                 selectedDropDownItem = "";
                                             }
                                         } else {
                                             MaterialSpinner sp = (MaterialSpinner) view;
                                             if (sp != null && sp.getSelectedItem() != null) {
                                                 try {
                                                     DropDownModel selectedItem = (DropDownModel) sp.getSelectedItem();
                                                     selectedDropDownItem = selectedItem.getId();
                                                 } catch (Exception e) {

                                                     selectedDropDownItem = "";
                                                 }
                                             }
                                             sendJsonData.put(editOppInformationList.get(j).getFieldId(), selectedDropDownItem);
                                         }
                                         // This check sits inside the single-select branch, so it
                                         // runs for every odd-position single select, not only
                                         // alternate_country, and replaces the value put just
                                         // above. The primary_country value is copied only when
                                         // sameAsPrimaryAddress already holds the string "true";
                                         // otherwise alternateCountryId is written. sendJsonData
                                         // is never cleared here, so keys from an earlier tap or
                                         // earlier section still count.
                                         if (!sendJsonData.isNull("sameAsPrimaryAddress") && sendJsonData.getString("sameAsPrimaryAddress").equalsIgnoreCase("true")) {
                                             if (!sendJsonData.isNull("primary_country")) {
                                                 sendJsonData.put(editOppInformationList.get(j).getFieldId(), sendJsonData.getString("primary_country"));
                                             }
                                         } else {
                                             sendJsonData.put(editOppInformationList.get(j).getFieldId(), alternateCountryId);
                                         }
                                     }
                                 }
                            }
                        }
                        else{
                            for (int j = 0; j < jsonArray.length(); j++) {

                             //accesing previous array length to get exact view
                                editOppInformationList.add(new OppInformationModel(jsonArray.get(j).toString()));
                               if(i==1)
                               {
                                  view= allViewInstance.get(j);
                               }
                               else if(i==2)
                               {
                                  view= allViewInstance.get(firstArrayLength+j);

                               }
                               else if(i==3)
                               {
                                   // the third section keeps the previously read view
                               }
                               else if(i==4)
                               {
                                  // The offset is the sum of the earlier section lengths. For
                                  // example, if section 1 has 5 entries and section 2 has 3, then
                                  // j = 0 here reads index 8, because section 3 adds 0.
                                  view= allViewInstance.get(firstArrayLength+secondArrayLength+thirdArrayLength+j);

                               }
                               else if(i==5)
                               {
                                  view= allViewInstance.get(firstArrayLength+secondArrayLength+thirdArrayLength+fourthArrayLength+j);

                               }
                               else if(i==6)
                               {
                                  view= allViewInstance.get(firstArrayLength+secondArrayLength+thirdArrayLength+fourthArrayLength+fifthArrayLength+j);
                               }


                                if (editOppInformationList.get(j).getFieldType().equals("text")) {

                                    if(editOppInformationList.get(j).getFieldId().equals("email")) {
                                        emailEditText = (TextInputEditText) view;
                                         String text=emailEditText.getText().toString();
                                        emailArray=new JSONArray();
                                        emailArray.put(emailEditText.getText().toString());
                                        List<String> edittextArrayList = new ArrayList<String>();

                                        // collect every email field of the form
                                        for(View  view : allViewInstance )
                                        {
                                            if (view instanceof TextInputEditText)
                                            {
                                                // Emails are gathered from every view in the current
                                                // section tagged "email", not only this field. The
                                                // whole list goes under contactEmail, contactEmailId
                                                // is reset to an empty array, and the plain email
                                                // key is blanked.
                                                if(view.getTag()!=null &&((TextInputEditText)view).getTag().toString().equalsIgnoreCase("email")){
                                        edittextArrayList.add(((TextInputEditText) view).getText().toString());
                                                }
                                            }
                                        }
                                        sendJsonData.put("contactEmail", new JSONArray(edittextArrayList));

                                        sendJsonData.put("contactEmailId", new JSONArray());

                                        //emails are sent under the contactEmail key
                                        sendJsonData.put("email","");
                                    }

                                    else if(editOppInformationList.get(j).getValidationType().equals("Date")){
                                        emailEditText = (TextInputEditText) view;
                                        String text=emailEditText.getText().toString();
                                        sendJsonData.put(editOppInformationList.get(j).getFieldId(), emailEditText.getText().toString());
                                    }
                                    else {
                                        emailEditText = (TextInputEditText) view;
                                        String text = emailEditText.getText().toString();
                                        sendJsonData.put(editOppInformationList.get(j).getFieldId(), emailEditText.getText().toString());
                                    }
                                } else if (editOppInformationList.get(j).getFieldType().equals("checkbox")) {

                                    CheckBox checkBox = (CheckBox) view;
                                        if (checkBox.isChecked()) {
                                            // Checkboxes store the strings "true" and "false", not
                                            // booleans. The sameAsPrimaryAddress test compares
                                            // against this string form.
                                            sendJsonData.put(editOppInformationList.get(j).getFieldId(), String.valueOf("true"));
                                        }
                                        else{
                                            sendJsonData.put(editOppInformationList.get(j).getFieldId(), String.valueOf("false"));
                                        }

                                } else if (editOppInformationList.get(j).getFieldType().equals("radio")) {
                                    String checkedValue = null;
                                    RadioGroup organization_radio_group = (RadioGroup) view;
                                    int childcount = organization_radio_group.getChildCount();

                                    for (int r = 0; r < childcount; r++) {
                                        RadioButton radioButton = (RadioButton) organization_radio_group.getChildAt(r);
                                        // A missing child ends the scan with "". A checked button
                                        // gives "Y" when its text is "yes" in any case, and "N"
                                        // for any other text. When no button is checked, the value
                                        // is "".
                                        if (radioButton == null) {
                                            checkedValue = "";
                                            break;
                                        }
                                        else {
                                            if (radioButton.isChecked()) {
                                                if (radioButton.getText().toString().equalsIgnoreCase("yes")) {
                                                    checkedValue = "Y";
                                                } else {
                                                    checkedValue = "N";
                                                }
                                                break;
                                            } else {
                                                checkedValue = "";
                                            }
                                        }
                                    }
                                    // If the group has no children, checkedValue is still null.
                                    // JSONObject.put with a null value removes the key instead of
                                    // storing it.
                                    sendJsonData.put(editOppInformationList.get(j).getFieldId(), checkedValue);
                                } else if (editOppInformationList.get(j).getFieldType().equals("singleSelect")) {
                                    MaterialSpinner sp = (MaterialSpinner) view;
                                    // With no selection, singleSelectedItemId keeps the id from an
                                    // earlier single select, and that id is sent for this field.
                                    if (sp != null && sp.getSelectedItem() != null) {
                                        try {
                                            DropDownModel selectedItem = (DropDownModel) sp.getSelectedItem();
                                            singleSelectedItemId = selectedItem.getId();
                                        } catch (Exception e) {

                                            singleSelectedItemId = "";
                                        }
                                    }


                                    sendJsonData.put(editOppInformationList.get(j).getFieldId(), singleSelectedItemId);
                                } else if (editOppInformationList.get(j).getFieldType().equals("textWithReadOnly")) {

                                    if (editOppInformationList.get(j).getValidationType().equalsIgnoreCase("Date")) {
                                        TextInputEditText tv = (TextInputEditText) view;
                                        sendJsonData.put(editOppInformationList.get(j).getFieldId(), tv.getText().toString());
                                    }

                                    if (editOppInformationList.get(j).getFieldId().equals("assigned_to")) {
                                        // With no lookup chosen, the invoice's default employee is
                                        // sent as employeeId.
                                        if (selectedAssignedToLookupId.isEmpty()) {
                                            sendJsonData.put("employeeId", editInvoiceDataModel.getDefEmpId());
                                        } else {
                                            sendJsonData.put("employeeId", selectedAssignedToLookupId);
                                        }
                                    } else if (editOppInformationList.get(j).getFieldId().equals("campaign_name")) {
                                        sendJsonData.put(editOppInformationList.get(j).getFieldId(), selectedCampaignLookupId);
                                    } else if (editOppInformationList.get(j).getFieldId().equals("Product")) {
                                        sendJsonData.put(editOppInformationList.get(j).getFieldId(), selectedProductLookupId);
                                    } else if(editOppInformationList.get(j).getFieldName().equalsIgnoreCase("Account")||editOppInformationList.get(j).getFieldId().equalsIgnoreCase("invoice_account")) {
                                        if(!accountId.isEmpty()){
                                            // accountId must hold a decimal integer here. A chosen
                                            // account is sent as a number, while the default
                                            // account id is sent as a string. When neither is set,
                                            // an empty string is sent, and the account check below
                                            // rejects it.
                                            sendJsonData.put("invoice_accountDetId", Integer.valueOf(accountId));
                                        }else if(!editInvoiceDataModel.getDefaultAccountId().isEmpty()){
                                            sendJsonData.put("invoice_accountDetId", editInvoiceDataModel.getDefaultAccountId());
                                        }else{
                                            sendJsonData.put("invoice_accountDetId", "");
                                        }
                                    }

                                } else if (editOppInformationList.get(j).getFieldType().equals("textarea")) {
                                    EditText et_address = (EditText) view;
                                    String text = et_address.getText().toString();
                                    sendJsonData.put(editOppInformationList.get(j).getFieldId(), et_address.getText().toString());
                                }
                            }
                        }

                    }
                    catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

                // getString throws JSONException when invoice_subject, invoice_startDate or
                // invoice_accountDetId is absent. That ends validation with only a stack trace and
                // no toast.
                try {
                    // A non-empty invoice_term replaces any term read from the form, so it must be
                    // applied before the term check below.
                    if(!invoice_term.isEmpty()){
                        sendJsonData.put("invoice_term",invoice_term);
                    }

                    // Checks run in a fixed order and stop at the first failure: status, subject
                    // (only when mandatory), term, start date, account, and at least one line
                    // item. A status of "0" counts as missing.
                    if(sendJsonData.isNull("invoice_status") || sendJsonData.getString("invoice_status").isEmpty()|| sendJsonData.getString("invoice_status").equalsIgnoreCase("0")){
                        Toast.makeText(getActivity(), "Please Enter Status", Toast.LENGTH_LONG).show();
                    } else if(!isSubjectFieldMandatory ||!sendJsonData.getString("invoice_subject").isEmpty() ) {
                        if (sendJsonData.isNull("invoice_term") || sendJsonData.getString("invoice_term").isEmpty()) {
                            Toast.makeText(getActivity(), "Please select term", Toast.LENGTH_LONG).show();

                        } else if (sendJsonData.getString("invoice_startDate").isEmpty()) {
                            Toast.makeText(getActivity(), "Please select start date", Toast.LENGTH_LONG).show();
                        }
                        else if (sendJsonData.getString("invoice_accountDetId").isEmpty()) {
                            Toast.makeText(getActivity(), "Please Enter Account", Toast.LENGTH_LONG).show();
                        }
                       else  if(calculatedItemLL.getChildCount() < 1){
                            Toast.makeText(getActivity(), "Please select atleast one line item", Toast.LENGTH_LONG).show();
                        }
                        else{
                        // The line items are built only after every check above has passed.
                        createJsonDataForLineItems();
                        }
                    }else{
                    Toast.makeText(getActivity(),"Please Enter Subject",Toast.LENGTH_LONG).show();                    }
               } catch (JSONException e) {
                    e.printStackTrace();
                }

                System.out.println("jsonobject: " + sendJsonData.toString());

            }
        });

    }

    /**
     * The Json array.
     */
    JSONArray emailArray = new JSONArray();
    /**
     * The Update btn ll.
     */
    LinearLayout updateBtnLL;
    /**
     * The Array length.
     */
    int arrayLength, firstArrayLength, secondArrayLength, thirdArrayLength, fourthArrayLength, fifthArrayLength, sixthArrayLength;
    /**
     * The Selected assigned to lookup.
     */
    String selectedAssignedToLookupId = "", /**
     * The Selected campaign lookup.
     */
    selectedCampaignLookupId = "", /**
     * The Selected product lookup.
     */
    selectedProductLookupId = "";
    List<AssignedToModel> mOriginalValues;
    ProgressDialog progressDialog;
    public int invoiceId;
    String respErrMessage;
    String saveAlertMessage;
    String invoiceSaveOffOnlineUrl = "";
    OfflineDB offlineDB;
    boolean isAccountInvoiceMappintDone = false;
    String invoiceAccountMapResponse = "";
    ArrayList<AccountInvoiceOfflineMapModel> accountInvoiceOfflineMapModelArrayList;

    /**
     * Builds the update payload from the edited line items and totals, then sends it when online.
     * Each per-item map is keyed by the list index as a string ("0", "1", ...), so the lists must
     * be parallel by index.
     */
    public void createJsonDataForLineItems() throws JSONException {

        HashMap<String, String> productNameValueMap = new HashMap<String, String>();
        HashMap<String, Float> priceValueMap = new HashMap<String, Float>();
        HashMap<String, Float> quantityValueMap = new HashMap<String, Float>();
        HashMap<String, Float> usageValueMap = new HashMap<String, Float>();
        HashMap<String, Float> discoutamountValueMap = new HashMap<String, Float>();
        HashMap<String, Float> taxValuamountValueMap = new HashMap<String, Float>();
        HashMap<String, Float> subTotalValuamountValueMap = new HashMap<String, Float>();

        for (int i = 0; i < invoiceItemsSavingModelArrayList.size(); i++)
        {
            productNameValueMap.put(String.valueOf(i), invoiceItemsSavingModelArrayList.get(i).getItemName());
            priceValueMap.put(String.valueOf(i), Float.valueOf(invoiceItemsSavingModelArrayList.get(i).getItemPrice()));
            quantityValueMap.put(String.valueOf(i), Float.valueOf(invoiceItemsSavingModelArrayList.get(i).getQuantity()));
            // An empty unit is sent as 0. Any other non-numeric text makes Float.valueOf throw
            // NumberFormatException, which this method does not catch.
            if(invoiceItemsSavingModelArrayList.get(i).getUnit().isEmpty()){
                usageValueMap.put(String.valueOf(i), (float) 0.0);
            }else {
                usageValueMap.put(String.valueOf(i), Float.valueOf(invoiceItemsSavingModelArrayList.get(i).getUnit()));

            }
            discoutamountValueMap.put(String.valueOf(i), Float.valueOf(invoiceItemsSavingModelArrayList.get(i).getDiscount()));
            subTotalValuamountValueMap.put(String.valueOf(i), Float.valueOf(invoiceItemsSavingModelArrayList.get(i).getTotalRupees()));
        }
        HashMap<String, String> priceDiscountPercentageMap = new HashMap<String, String>();
        for (int i = 0; i < discountPercentageValList.size(); i++)
        {
            priceDiscountPercentageMap.put(String.valueOf(i), discountPercentageValList.get(i));
        }
        // A newly picked terms-and-conditions id wins over the loaded one. If both are empty, the
        // key is left out.
        if (!tcId.isEmpty()){
            sendJsonData.put("invoice_termsAndConditionsDetId", tcId);
        }else {
            if (!editInvoiceDataModel.getInvoice_termsAndConditionsDetId().isEmpty()){
                sendJsonData.put("invoice_termsAndConditionsDetId", editInvoiceDataModel.getInvoice_termsAndConditionsDetId());
            }
        }
        // Unlike the terms-and-conditions id, this key is always sent, falling back to the loaded
        // invoice's value even if that is empty.
        if (!termsId.isEmpty()){
            sendJsonData.put("invoice_termDetId", termsId);
        }else {
            sendJsonData.put("invoice_termDetId", editInvoiceDataModel.getInvoice_termDetId());
        }
        HashMap<String, String> productId = new HashMap<String, String>();
        for (int i = 0; i < itemProductIdList.size(); i++)
        {
            productId.put(String.valueOf(i), itemProductIdList.get(i));
        }
        sendJsonData.put("terms_and_conditions", tcText);
        // Sends the index of the last line item rather than a name. Three items give 2, and an
        // empty list gives -1.
        sendJsonData.put("product_name", invoiceItemsSavingModelArrayList.size()-1);
        sendJsonData.put("username", CRMSharedPreferences.getLoggedInUserName(getActivity()));
        sendJsonData.put("productDetValue", new JSONObject(productId));
        sendJsonData.put("invoice_quote", "");
        sendJsonData.put("invoice_salesOrder", "");
        sendJsonData.put("invoice_account", invoice_account);
        sendJsonData.put("invoiceId", invoiceId);
        sendJsonData.put("finalTaxString", editInvoiceDataModel.getProdcutFinalTaxValue());
        sendJsonData.put("discountPercentageValue", new JSONObject(priceDiscountPercentageMap));
        sendJsonData.put("productNameValue", new JSONObject(productNameValueMap));
        sendJsonData.put("priceValue", new JSONObject(priceValueMap));
        sendJsonData.put("quantityValue", new JSONObject(quantityValueMap));
        sendJsonData.put("usageUnit", new JSONObject(usageValueMap));
        // Sends the same per-item price map as priceValue.
        sendJsonData.put("amountValue", new JSONObject(priceValueMap));
        sendJsonData.put("discountValue", new JSONObject(discoutamountValueMap));
        // Sends the same per-item discount map as discountValue.
        sendJsonData.put("discountAmountValue", new JSONObject(discoutamountValueMap));

        for (int i = 0; i < invoiceItemsSavingModelArrayList.size(); i++)
        {
            taxValuamountValueMap.put(String.valueOf(i), Float.valueOf(invoiceItemsSavingModelArrayList.get(i).getTax()));
        }

        sendJsonData.put("taxValue", new JSONObject(taxValuamountValueMap));
        sendJsonData.put("netTotalValue", new JSONObject(subTotalValuamountValueMap));
        // The totals are parsed from the displayed text, so these views must hold plain numbers or
        // Float.valueOf throws.
        sendJsonData.put("subTotalValue", Float.valueOf(subTotalTV.getText().toString()));
        sendJsonData.put("finalDiscountValue", Float.valueOf(discountTV.getText().toString()));
        if(isPercentChecked) {
            sendJsonData.put("finalDiscountPercentageValue", Float.valueOf(percentageSavedValue));
        }else {
            sendJsonData.put("finalDiscountPercentageValue", "0");
        }
        sendJsonData.put("finalDiscountAmountValue", Float.valueOf(discountTV.getText().toString()));
        if(isFinalTaxSelected) {
            sendJsonData.put("finalTaxValue", totalTaxValue);
        }else {
            sendJsonData.put("finalTaxValue", "0");
        }
        sendJsonData.put("grandTotalValue", Float.valueOf(grandTotalTV.getText().toString()));
        sendJsonData.put("finalTaxValue", totalTaxValue);

        if(isAdjustPlusIcon){
            sendJsonData.put("adjustmentType", "plus");
        }else {
            sendJsonData.put("adjustmentType", "minus");
        }
        sendJsonData.put("adjustment", adjustmentTV.getText().toString());
        sendJsonData.put("adjustmentValue", adjustmentTV.getText().toString());

        String finalDiscountRadio = "";
        // Direct amount is checked before percent, so it wins if both flags are set.
        if(isDirectAmtChecked){
            finalDiscountRadio = "finaldirect";
        }else if(isPercentChecked){
            finalDiscountRadio = "finalpercent";
        }else {
            finalDiscountRadio = "finalzero";
        }

        // The radio value is sent only when the final discount was changed. Otherwise the loaded
        // invoice's value is kept.
        if(isFinalDiscountSelected){
            sendJsonData.put("finalDiscountRadioValue", finalDiscountRadio);
        }else {
            sendJsonData.put("finalDiscountRadioValue", editInvoiceDataModel.getFinalDiscountRadVal());
        }

        HashMap<String, String> itemDiscountType = new HashMap<String, String>();
        for (int i = 0; i < itemDiscountTypeArraylist.size(); i++)
        {
            itemDiscountType.put(String.valueOf(i), itemDiscountTypeArraylist.get(i));
        }
        sendJsonData.put("discountRadioValue", new JSONObject(itemDiscountType));

        HashMap<String, String> itemDescription = new HashMap<String, String>();
        for (int i = 0; i < itemDescArrayList.size(); i++)
        {
            itemDescription.put(String.valueOf(i), itemDescArrayList.get(i));
        }
        sendJsonData.put("itemDescription", new JSONObject(itemDescription));

        // This is a field, so it must be reset before building. Otherwise entries from an earlier
        // save would be sent again.
        finalselectedTaxes = "";

        // Selected final taxes as "id$name$value" entries joined by "^"
        if(checkedCBList!=null && checkedCBList.size()>0) {
            for (int i = 0; i < checkedCBList.size(); i++) {
                for (int j = 0; j < taxModelArrayList.size(); j++) {
                    TaxModel taxModel = taxModelArrayList.get(j);
                    // Checkboxes are matched to tax models by label, ignoring case. Each model
                    // whose name matches adds its own "id$name$value" entry.
                    if (taxModel.getTaxName().equalsIgnoreCase(checkedCBList.get(i).getText().toString())) {
                        finalselectedTaxes += taxModel.getTaxId() + "$" + taxModel.getTaxName() + "$" + taxModel.getTaxValue();
                        // The "^" separator depends on the checkbox position, so it is not added
                        // after the last checked box.
                        if (i != checkedCBList.size() - 1) {
                            finalselectedTaxes += "^";
                        }
                    }
                }
            }
        }
        // With no matching checked tax, the invoice's existing final tax selection is sent
        // unchanged.
        if(finalselectedTaxes.isEmpty()) {
            sendJsonData.put("selectedFinalTaxValues", editInvoiceDataModel.getSelectedFinalTaxValues());
        }else {
            sendJsonData.put("selectedFinalTaxValues", finalselectedTaxes);
        }
        // Final tax counts as checked if boxes are ticked now or the loaded invoice already had a
        // selection.
        if(checkedCBList!=null && checkedCBList.size()>0){
            sendJsonData.put("checkProductFinalTaxValue", "true");
        }else if(!editInvoiceDataModel.getSelectedFinalTaxValues().isEmpty()){
            sendJsonData.put("checkProductFinalTaxValue", "true");
        }else {
            sendJsonData.put("checkProductFinalTaxValue", "false");
        }
        HashMap<String, String> productTaxMap = new HashMap<String, String>();
        for (int i = 0; i < itemProductTaxArrayList.size(); i++)
        {
            productTaxMap.put(String.valueOf(i), itemProductTaxArrayList.get(i));
        }
        sendJsonData.put("productTaxValue", new JSONObject(productTaxMap));
        sendJsonData.put("invoice_owner", invoice_owner);
        // A newly picked assignee wins. Otherwise the loaded invoice's owner employee id is kept.
        if (assignedId.isEmpty()){
            sendJsonData.put("invoice_owner_employeeId", editInvoiceDataModel.getInvoice_owner_employeeId());
        }else {
            sendJsonData.put("invoice_owner_employeeId", assignedId);
        }

        /*Check if offline map method*/
        isInternetPresent = connectionDetector.isConnectingToInternet();
        if (isInternetPresent) {
            accountInvoiceOfflineMapModelArrayList = offlineDB.getOfflineAccountInvoiceMapAllRecords();
            String accName = sendJsonData.getString("invoice_account");
            // Keeps the text after the first "-" to compare with the stored offline account names,
            // so "12-Acme" gives "Acme". With no "-", indexOf returns -1, so the whole name is
            // kept.
            String formatedAccName = accName.substring(accName.indexOf("-")+1, accName.length());
            for (int i = 0;i< accountInvoiceOfflineMapModelArrayList.size();i++){
                if (formatedAccName.equalsIgnoreCase(accountInvoiceOfflineMapModelArrayList.get(i).getAccountName())){
                    invoiceAccountMapResponse = accountInvoiceOfflineMapModelArrayList.get(i).getAccountResponse();
                    isAccountInvoiceMappintDone = true;
                    break;
                }
            }
            if (isAccountInvoiceMappintDone) {
                if (!invoiceAccountMapResponse.isEmpty()) {
                    sendJsonData.put("offLineAccountSaveDetails", invoiceAccountMapResponse);
                }
            }
        }
        /*end offline map method*/
        if(isInternetPresent) {
            new UpdateInvoiceTask().execute();
        }else {
            alertDialog.setTitle("Alert");
            alertDialog.setMessage("Please check internet connection");
            alertDialog.setPositiveButton("Ok",null);
            alertDialog.show();
        }
    }

    /**
     * Posts sendJsonData on a worker thread. doInBackground returns only "success" or
     * "Unavailable".
     */
    private class UpdateInvoiceTask extends AsyncTask<Void, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage("Please wait...");
            progressDialog.show();

        }

        @Override
        protected String doInBackground(Void... voids) {
            String result;
            try {

                // isNull is true when the key is absent, so the offline endpoint is chosen only
                // when an offline account mapping was attached before this task started.
                if (!sendJsonData.isNull("offLineAccountSaveDetails")) {
                    invoiceSaveOffOnlineUrl = "invoiceOffline/update";
                } else {
                    invoiceSaveOffOnlineUrl = "invoices/update";
                }
                String strResponseData = CustomHttpClient.executeCreateOppHttpPost(ServiceUrls.Url + invoiceSaveOffOnlineUrl,
                        CRMSharedPreferences.getAccessToken(getActivity()),
                        CRMSharedPreferences.getUserId(getActivity()),
                        sendJsonData);
                System.out.println("SignIn response data...............................  " + strResponseData);
                JSONObject jsonObject = new JSONObject(strResponseData);
                String responseCode = "";
                // A missing statuscode becomes "", which never equals "200", so the result falls
                // to "Unavailable".
                responseCode = jsonObject.isNull("statuscode")?"":jsonObject.get("statuscode").toString();
                saveAlertMessage = jsonObject.isNull("message")?"":jsonObject.get("message").toString();
                respErrMessage = "";
                // Each fieldErrors key maps to an array of messages, which are joined one per
                // line. A value that is not an array throws here and is caught below as
                // "Unavailable".
                if (!jsonObject.isNull("fieldErrors")) {
                    JSONObject fieldErObj = jsonObject.getJSONObject("fieldErrors");
                    Iterator iterator = fieldErObj.keys();
                    while (iterator.hasNext()) {
                        String strKey = (String) iterator.next();
                        JSONArray jsnArray = (JSONArray) fieldErObj.get(strKey);
                        for(int i=0;i<jsnArray.length();i++){
                            respErrMessage = respErrMessage+ jsnArray.get(i)+"\n";
                        }
                    }
                }
                // The status code is compared as text, so a numeric 200 in the response also
                // matches after toString.
                if (responseCode.equalsIgnoreCase("200")){
                    /*For successfully saved offline data in db*/
                    if (invoiceSaveOffOnlineUrl.equalsIgnoreCase("invoiceOffline/update")) {
                        // After a successful offline update, deletes both the account-invoice map
                        // row and the offline-created account row. A later save for the same
                        // account then finds no mapping and goes to invoices/update.
                        if (!sendJsonData.isNull("offLineAccountSaveDetails")) {
                            String accountSavedOfflineDetails = sendJsonData.getString("offLineAccountSaveDetails");
                            JSONObject invxoiceSavedJsonObject = new JSONObject(accountSavedOfflineDetails);
                            String delInvoiceAccountName = invxoiceSavedJsonObject.getString("account_name");
                            offlineDB.deleteRowFromAccountsInvoiceMap(delInvoiceAccountName);
                            String delExtStr = invxoiceSavedJsonObject.getString("offlineAccountTimeStamp");
                            offlineDB.deleteRowFromAccountsCreate(delExtStr);
                        }
                    }
                    saveAlertMessage = jsonObject.isNull("message")?"":jsonObject.get("message").toString();
                    result = "success";
                }else {
                    result = "Unavailable";
                }
            } catch (Exception e) {
                e.printStackTrace();
                result = "Unavailable";
            }
            return result;
        }


        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            progressDialog.dismiss();
            if(result.equalsIgnoreCase("success")) {
                alertDialog.setTitle("Success");
                alertDialog.setMessage(saveAlertMessage);
                alertDialog.setCancelable(false);
                // Not cancelable, so the user must press OK, which reopens MainActivity on the
                // Invoices screen.
                alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        Intent intent = new Intent(getActivity(), MainActivity.class);
                        intent.putExtra("opening_fragment", "Invoices");
                        startActivity(intent);
                    }
                });
                alertDialog.show();
            }else if(result.equalsIgnoreCase("Fail")){
                alertDialog.setTitle("Alert");
                alertDialog.setPositiveButton("OK",null);
                alertDialog.show();
            }
            else if(result.equalsIgnoreCase("Invalid")){
                System.out.println("inside dialog");
                alertDialog.setTitle("Data not saved");
                alertDialog.setPositiveButton("OK",null);
                alertDialog.show();
            }
            else if(result.equalsIgnoreCase("Exception in Loading Xml")){
                alertDialog.setTitle("Data not saved");
                alertDialog.setPositiveButton("OK",null);
                alertDialog.show();
            }
            else if(result.equalsIgnoreCase("Unavailable")){
                System.out.println("inside dialog");
                alertDialog.setTitle("Alert");
                // A server message takes precedence over the collected field errors.
                if(saveAlertMessage!=null && !saveAlertMessage.isEmpty()){
                    alertDialog.setMessage(saveAlertMessage);
                }else {
                    alertDialog.setMessage(respErrMessage);
                }
                alertDialog.setPositiveButton("OK",null);
                alertDialog.show();
            }
        }
    }

    public class AssignedListAdapter extends BaseAdapter implements Filterable {

        private Context context;
        private List<AssignedToModel> assignedList;
        public AssignedListAdapter(Context context, List<AssignedToModel> cList)  {
            this.assignedList = cList;
            mOriginalValues = null;
            this.context = context;
        }
        @Override
        public int getCount() {
            return assignedList.size();
        }

        private class ViewHolder{
            TextView  empNameTV;
            TextView   empIdTV;
            TextView   roleNameTV;
            TextView   teamNameTV;

        }

        @Override
        public Filter getFilter() {
            Filter filter = new Filter() {
                @SuppressWarnings("unchecked")
                @Override
                protected void publishResults(CharSequence constraint,
                                              FilterResults results) {
                    // Replaces the adapter's list with the filtered result. getCount and getView
                    // then read from it.
                    assignedList = (ArrayList<AssignedToModel>) results.values; // has the filtered values
                    notifyDataSetChanged(); // notifies the data with new filtered values
                }

                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    FilterResults results = new FilterResults();
                    ArrayList<AssignedToModel> filteredArrayList = new ArrayList<AssignedToModel>();
                    // Captures the unfiltered list on the first filter pass of each adapter.
                    if (mOriginalValues == null) {
                        mOriginalValues = assignedList; // saves the original data
                    }
                    // Match employee names starting with the typed text
                    if (constraint == null || constraint.length() == 0) {
                        // return the full assigned-to list
                        results.count = mOriginalValues.size();
                        results.values = mOriginalValues;
                    } else {
                        // Both sides are lower-cased, so matching is a case-insensitive prefix
                        // match: "jo" matches "John" but not "Mojo".
                        constraint = constraint.toString().toLowerCase();
                        for (int i = 0; i < mOriginalValues.size(); i++) {
                            String data = mOriginalValues.get(i).getEmpName();
                            if (data.toLowerCase().startsWith(constraint.toString())) {
                                filteredArrayList.add(mOriginalValues.get(i));
                            }
                        }
                        results.count = filteredArrayList.size();
                        results.values = filteredArrayList;
                    }

                    return results;
                }
            };
            return filter;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder=null;
            // A recycled row already carries its ViewHolder in the tag, so views are inflated and
            // looked up only for new rows.
            if(convertView==null){
                viewHolder=new ViewHolder();
                LayoutInflater li=LayoutInflater.from(context);
                convertView=li.inflate(R.layout.assignedto_list_layout, parent,false);
                viewHolder.empNameTV =(TextView) convertView.findViewById(R.id.empNameValue);
                viewHolder.empIdTV =(TextView) convertView.findViewById(R.id.empIdValue);
                viewHolder.roleNameTV =(TextView) convertView.findViewById(R.id.roleNameValue);
                viewHolder.teamNameTV =(TextView) convertView.findViewById(R.id.teamValue);
                convertView.setTag(viewHolder);
            }
            else{
                viewHolder=(ViewHolder)convertView.getTag();
            }

            viewHolder.empNameTV.setText(assignedList.get(position).getEmpName());
            // The id column shows the employee's email.
            viewHolder.empIdTV.setText(assignedList.get(position).getEmailId());
            viewHolder.teamNameTV.setText(assignedList.get(position).getTeamName());
            viewHolder.roleNameTV.setText(assignedList.get(position).getRoleName());


            return convertView;
        }
    }

    /**
     * erroMessage belongs to the lookup scroll task and errorMessage to the list price task. Each
     * alert reads its own field.
     */
    String erroMessage;
    String errorMessage;
    boolean openedForFirstTime = true;
    String currencyName = "";
    ArrayList<AccountDetailsMappingModel> accountsListOriginalValues;
    LookUpDataModel lookupScrollDataModel;

    /**
     * This task fetches exchange values for selectedCurrencyId and, on success, reprices the line
     * items.
     */
    private class ListPriceTask extends AsyncTask<Void, Void, String> {

        @Override
        protected String doInBackground(Void... voids) {
            String result = null;
            try {
                // The selected currency is recorded in sendJsonData before the request, even if
                // the request then fails.
                sendJsonData.put("currency", selectedCurrencyId);
                String response = CustomHttpClient.httpGetListPrice(ServiceUrls.Url + "changeListPrice", selectedCurrencyId, CRMSharedPreferences.getAccessToken(getActivity()), CRMSharedPreferences.getUserId(getActivity()), "Invoices");

                JSONObject jsonObject = new JSONObject(response);
                String statusCode = jsonObject.isNull("statuscode") ? "" : jsonObject.getString("statuscode");
                errorMessage = jsonObject.isNull("message") ? "" : jsonObject.getString("message");
                lookupOffset = jsonObject.isNull("offset") ? "" : jsonObject.getString("offset");
                // A missing totalSize becomes "0", which the More-button check treats as "total
                // unknown".
                lookUpSize = jsonObject.isNull("totalSize") ? "0" : jsonObject.getString("totalSize");

                if (statusCode.equalsIgnoreCase("200")) {
                    String exchangeValues = jsonObject.isNull("exchangeValues") ? "" : jsonObject.getString("exchangeValues");
                    // exchangeValues holds "value^name" pairs
                    StringTokenizer multiTokenizer = new StringTokenizer(exchangeValues, "^");

                    // Each pass of the outer loop takes two tokens, a value then a name, so only
                    // the last pair survives. For example, "1.5^X^2.0^Y" leaves currencyValue
                    // "2.0" and currencyName "Y". An odd token count makes nextToken throw, which
                    // the catch turns into "Unavailable". An empty string keeps the previous
                    // values and still counts as success.
                    while (multiTokenizer.hasMoreTokens()) {
                        for (int loopCount = 0; loopCount < 2; loopCount++) {
                            if (loopCount == 0)
                                currencyValue = multiTokenizer.nextToken();
                            else if (loopCount == 1)
                                currencyName = multiTokenizer.nextToken();
                        }
                    }
                    result = "success";
                } else {
                    result = "Unavailable";
                }
            } catch (Exception e) {
                e.printStackTrace();
                result = "Unavailable";
            }
            return result;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage("Loading...");
            // no progress dialog on the first, automatic load
            if (openedForFirstTime)
                openedForFirstTime = false;
            else
                progressDialog.show();
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            progressDialog.dismiss();
            // doInBackground returns lowercase "success", and equalsIgnoreCase still matches it
            // here.
            if (result.equalsIgnoreCase("Success")) {

                changeLineItemPrices();

            } else if (result.equalsIgnoreCase("Fail")) {
                alertDialog.setTitle("Alert");
                alertDialog.setPositiveButton("OK", null);
                alertDialog.show();
            } else if (result.equalsIgnoreCase("Unavailable")) {
                alertDialog.setTitle("Alert");
                // errorMessage comes from the last parsed response. If parsing threw first, it
                // still holds whatever the previous run left.
                alertDialog.setMessage(errorMessage);
                alertDialog.setPositiveButton("OK", null);
                alertDialog.show();
            }
        }
    }

    /**
     * This adapter shows payment terms as name, description and net days. getItem and getItemId
     * are placeholders.
     */
    public class TermsAdapter extends BaseAdapter {

        public ArrayList<TermsModel> tcModelArrayList;
        public Context context;

        public TermsAdapter(Context con, ArrayList<TermsModel> tcModelArrayList) {
            this.context = con;
            this.tcModelArrayList = tcModelArrayList;

        }

        @Override
        public int getCount() {
            return tcModelArrayList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder = null;

            // A new row is inflated only when there is no recycled view. Otherwise the holder
            // stored in the tag is reused.
            if (convertView == null) {
                holder = new ViewHolder();
                LayoutInflater inflater = LayoutInflater.from(context);
                convertView = inflater.inflate(R.layout.terms_items_layout, parent, false);
                holder.nameTV = (TextView) convertView.findViewById(R.id.nameValueTV);
                holder.descTV = (TextView) convertView.findViewById(R.id.descriptionValueTv);
                holder.daysTV = (TextView) convertView.findViewById(R.id.daysValueTv);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.nameTV.setText(tcModelArrayList.get(position).getTermName());
            holder.descTV.setText(tcModelArrayList.get(position).getTermsDesc());
            holder.daysTV.setText(tcModelArrayList.get(position).getNetDays());


            return convertView;
        }

        private class ViewHolder {
            TextView nameTV;
            TextView descTV;
            TextView daysTV;
        }
    }

    /**
     * This adapter shows terms and conditions as name and description.
     */
    public class TermsConditionsAdapter extends BaseAdapter {

        public ArrayList<TCModel> tcModelArrayList;
        public Context context;

        public TermsConditionsAdapter(Context con, ArrayList<TCModel> tcModelArrayList) {
            this.context = con;
            this.tcModelArrayList = tcModelArrayList;

        }

        @Override
        public int getCount() {
            return tcModelArrayList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder = null;

            if (convertView == null) {
                holder = new ViewHolder();
                LayoutInflater inflater = LayoutInflater.from(context);
                convertView = inflater.inflate(R.layout.tc_items_layout, parent, false);
                holder.nameTV = (TextView) convertView.findViewById(R.id.nameValueTV);
                holder.descTV = (TextView) convertView.findViewById(R.id.descriptionValueTv);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.nameTV.setText(tcModelArrayList.get(position).getTcName());
            holder.descTV.setText(tcModelArrayList.get(position).getTcDescription());


            return convertView;
        }

        private class ViewHolder {
            TextView nameTV;
            TextView descTV;
        }
    }

    /**
     * This adapter lists account names and filters them by typed text.
     */
    public class AccountsListAdapter extends BaseAdapter implements Filterable {

        private Context context;

        public AccountsListAdapter(Context context, ArrayList<AccountDetailsMappingModel> adpaterAccountsList) {
            // This writes the fragment's field, not an adapter field, so the fragment and the
            // adapter share one list reference.
            EditInvoiceFragment.this.adpaterAccountsList = adpaterAccountsList;
            this.context = context;
        }

        @Override
        public int getCount() {
            return adpaterAccountsList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;

            if (convertView == null) {
                holder = new ViewHolder();
                LayoutInflater inflater = LayoutInflater.from(context);
                convertView = inflater.inflate(R.layout.accounts_lookkup, parent, false);
                holder.empNameTV = (TextView) convertView.findViewById(R.id.accountsName);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.empNameTV.setText(adpaterAccountsList.get(position).getAccountName());


            return convertView;
        }

        @Override
        public Filter getFilter() {
            return new Filter() {
                @SuppressWarnings("unchecked")
                @Override
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    try {
                        // This replaces the fragment's adpaterAccountsList, which getCount and
                        // getView read. The notify goes through the accountsListAdapter field, so
                        // that field must be this adapter. Any exception here is swallowed and the
                        // list stays as it was.
                        adpaterAccountsList = (ArrayList<AccountDetailsMappingModel>) results.values;

                        accountsListAdapter.notifyDataSetChanged();
                    } catch (Exception e) {
                    }
                }

                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    // Filter runs this on a worker thread and hands the result to publishResults
                    // on the UI thread.
                    FilterResults results = new FilterResults();
                    ArrayList<AccountDetailsMappingModel> FilteredArrayNames = new ArrayList<AccountDetailsMappingModel>();

                    isInternetPresent = connectionDetector.isConnectingToInternet();
                    // Offline, the filter source is always reset to accountList. Online, it is set
                    // only the first time, but it holds the same list object, so pages appended to
                    // accountList later are still searched.
                    if (!isInternetPresent)
                        accountsListOriginalValues = accountList;
                    else if (accountsListOriginalValues == null)
                        accountsListOriginalValues = accountList;

                    // An empty query restores the full list. Offline that is accountList; online
                    // it is the list held by lookUpDataModel, which is a different source.
                    if (constraint == null || constraint.length() == 0) {
                        if (!isInternetPresent) {

                            results.count = accountList.size();
                            results.values = accountList;
                        }else
                        {
                            results.count = lookUpDataModel.getAccountDetailsMappingModelArrayList().size();
                            results.values = lookUpDataModel.getAccountDetailsMappingModelArrayList();
                        }
                    } else {
                        // Matching is a case-insensitive substring test on the account name.
                        constraint = constraint.toString().toLowerCase();
                        for (int i = 0; i < accountsListOriginalValues.size(); i++) {
                            String dataNames = accountsListOriginalValues.get(i).getAccountName();
                            if (dataNames.toLowerCase().contains(constraint.toString())) {
                                FilteredArrayNames.add(accountsListOriginalValues.get(i));
                            }
                        }
                        results.count = FilteredArrayNames.size();
                        results.values = FilteredArrayNames;
                    }
                    return results;
                }
            };
        }

        private class ViewHolder {
            TextView empIdTV;
            TextView roleNameTV;
            TextView teamNameTV;
            TextView empNameTV;
        }
    }

    /**
     * This task loads the next page of the active lookup and appends it to that lookup's list.
     */
    private class GetOppCreateLookUpScrollTask extends AsyncTask<Void, Void, String> {


        @Override
        protected String doInBackground(Void... voids) {
            String result = null;
            try {
                String url = null;
                // Account and Customer share an endpoint, and Assigned To, Assigned To1 and Owner
                // share another. lookUpText must be set before execute, because a null value
                // throws here and the task reports "Unavailable".
                if (lookUpText.equalsIgnoreCase("Campaign Name"))
                    url = "campaignLookup";
                else if (lookUpText.equalsIgnoreCase("Account")) {
                    url = "accountLookup";
                } else if (lookUpText.equalsIgnoreCase("Customer")) {
                    url = "accountLookup";
                } else if (lookUpText.equalsIgnoreCase("Product Interested"))
                    url = "productLookup";
                else if (lookUpText.equalsIgnoreCase("Assigned To1") || lookUpText.equalsIgnoreCase("Assigned To"))
                    url = "getAllEmployeeDetByCompanyId";
                else if (lookUpText.equalsIgnoreCase("Owner"))
                    url = "getAllEmployeeDetByCompanyId";
                else
                    System.out.println("Url error");

                String response = com.RaldaVex.suticrm.services.CustomHttpClient.httpGetCampaign(com.RaldaVex.suticrm.services.ServiceUrls.Url + url, lookupOffset, com.RaldaVex.suticrm.utils.CRMSharedPreferences.getAccessToken(getActivity()), com.RaldaVex.suticrm.utils.CRMSharedPreferences.getUserId(getActivity()), "Invoices");
                Log.e("Leads edit response:", response);
                JSONObject jsonObject = new JSONObject(response);
                String statusCode = jsonObject.isNull("statuscode") ? "" : jsonObject.getString("statuscode");
                erroMessage = jsonObject.isNull("message") ? "" : jsonObject.getString("message");
                // The server's offset replaces the one just sent, so each run of this task asks
                // for the page after the last one loaded.
                lookupOffset = jsonObject.isNull("offset") ? "" : jsonObject.getString("offset");
                lookUpSize = jsonObject.isNull("totalSize") ? "0" : jsonObject.getString("totalSize");
                campaingsCount = jsonObject.isNull("campaignsCount") ? "0" : jsonObject.getString("campaignsCount");


                if (statusCode.equalsIgnoreCase("200")) {

                    // The page is parsed according to lookUpText, and onPostExecute appends it to
                    // the list for that same lookup type.
                    lookupScrollDataModel = new LookUpDataModel(response, lookUpText);

                    result = "success";
                } else {
                    result = "Unavailable";
                }
            } catch (Exception e) {
                e.printStackTrace();
                result = "Unavailable";
            }
            return result;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage("Loading...");
            progressDialog.show();
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            progressDialog.dismiss();
            if (result.equalsIgnoreCase("Success")) {


                // The More button is hidden once the returned offset reaches a non-zero totalSize,
                // for example offset 40 with totalSize 40. It is hidden too when the offset equals
                // campaignsCount. In every other case its visibility is left as it was.
                if (Integer.valueOf(lookUpSize) != 0 && (Integer.valueOf(lookupOffset).equals(Integer.valueOf(lookUpSize)))) {
                    moreBtn.setVisibility(View.GONE);
                } else if (Integer.valueOf(lookupOffset).equals(Integer.valueOf(campaingsCount)))
                    moreBtn.setVisibility(View.GONE);

                if (lookUpText.equalsIgnoreCase("Campaign Name")) {
                    if (campaignList != null) {
                        // The new page is appended to the existing list, and a fresh adapter is
                        // built over every name loaded so far. Earlier pages therefore stay
                        // visible.
                        campaignList.addAll(lookupScrollDataModel.getCampaignList());
                        String[] lookUpArray = new String[campaignList.size()];
                        for (int i = 0; i < campaignList.size(); i++) {
                            lookUpArray[i] = campaignList.get(i).getCampaignName();
                        }

                        adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, lookUpArray);
                        listView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();

                    }

                } else if (lookUpText.equalsIgnoreCase("Account") || lookUpText.equalsIgnoreCase("Customer")) {
                    if (accountList != null) {
                        // Both account lists receive the same page, so
                        // accountDetailsMappingModelArrayList stays in step with accountList.
                        accountList.addAll(lookupScrollDataModel.getAccountDetailsMappingModelArrayList());
                        accountDetailsMappingModelArrayList.addAll(lookupScrollDataModel.getAccountDetailsMappingModelArrayList());
                        String[] lookUpArray = new String[accountList.size()];
                        for (int i = 0; i < accountList.size(); i++) {
                            accountList.get(i).getAccountName();
                            lookUpArray[i] = accountList.get(i).getAccountName();
                        }

                        adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, lookUpArray);
                        listView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();

                    }
                } else if (lookUpText.equalsIgnoreCase("Product Interested")) {
                    if (prodcutIntList != null) {
                        prodcutIntList.addAll(lookupScrollDataModel.getproductIntList());
                        String[] lookUpArray = new String[prodcutIntList.size()];
                        for (int i = 0; i < prodcutIntList.size(); i++) {
                            lookUpArray[i] = prodcutIntList.get(i).getCampaignName();
                            // lookUpId runs parallel to prodcutIntList, so an id shares its index
                            // with the name shown in the list. The array has 1000 slots, so a
                            // larger product list overflows it.
                            lookUpId[i]=prodcutIntList.get(i).getCampaignId();
                        }
                        adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, lookUpArray);
                        listView.setAdapter(adapter);
                    }
                } else if (lookUpText.equalsIgnoreCase("Assigned To1") || lookUpText.equalsIgnoreCase("Assigned To")) {
                    if (assignedToList != null) {
                        // The list is appended in place, so the existing assignedListAdapter only
                        // needs a notify.
                        assignedToList.addAll(lookupScrollDataModel.getAssignedToList());
                        assignedListAdapter.notifyDataSetChanged();
                    }

                } else if (lookUpText.equalsIgnoreCase("owner")) {
                    if (assignedToList != null) {
                        assignedToList.addAll(lookupScrollDataModel.getAssignedToList());
                        assignedListAdapter.notifyDataSetChanged();
                    }
                }


            } else if (result.equalsIgnoreCase("Fail")) {
                alertDialog.setTitle("Alert");
                alertDialog.setPositiveButton("OK", null);
                alertDialog.show();
            } else if (result.equalsIgnoreCase("Unavailable")) {
                alertDialog.setTitle("Alert");
                alertDialog.setMessage(erroMessage);
                alertDialog.setPositiveButton("OK", null);
                alertDialog.show();
            }
        }
    }

    TermsDataModel termsDataModel;
    TermsAndConditionsDataModel termsAndConditionsDataModel;
    boolean readAndWrite;
    boolean showDelteButton;
    boolean showDocumentText;
    boolean showEmailText;
    boolean showNotesDeleteBtn;
    boolean showTaskText;
    ArrayList<LookUpDataValues> savedProductIntList;

    /**
     * Loads the invoice with id invoiceId and caches its raw JSON, privilege flags, notes and
     * activities. The result is "success" or "Unavailable". onPostExecute compares
     * case-insensitively, so "success" matches "Success".
     */
    private class GetInvoiceCreateTask extends AsyncTask<Void, Void, String> {

        @Override
        protected String doInBackground(Void... params) {
            String response = "";
            try {
                String createResponse = CustomHttpClient.httpGetCreateOpp(ServiceUrls.Url + "invoices/" + invoiceId,
                        CRMSharedPreferences.getAccessToken(getActivity()), CRMSharedPreferences.getUserId(getActivity()));
                JSONObject jobjt = new JSONObject(createResponse);
                // A missing statuscode becomes "", which is not "200", so the task reports
                // Unavailable.
                String statusCode = jobjt.isNull("statuscode") ? "" : jobjt.getString("statuscode");
                // The message is read before the status check, so a non-200 reply's message
                // reaches the alert. It stays null only if the request or parse throws before this
                // line on the first run.
                erroMessage = jobjt.isNull("message") ? "" : jobjt.getString("message");
                if (statusCode.equalsIgnoreCase("200")) {
                    // The raw response is stored before EditInvoiceModel parses it. If parsing
                    // throws, the cache is already overwritten, yet the task still returns
                    // Unavailable.
                    CRMSharedPreferences.saveInvoiceEditResponse(getActivity(), createResponse.toString());
                    editInvoiceDataModel = new EditInvoiceModel(createResponse);
                    // A null access type leaves readAndWrite at its previous value, which is false
                    // on a first load.
                    if (editInvoiceDataModel.getRecordAccessType() != null) {
                        if (editInvoiceDataModel.getRecordAccessType().isEmpty()) {
                            readAndWrite = true;
                        } else {
                            if (editInvoiceDataModel.getRecordAccessType().isEmpty() || editInvoiceDataModel.getRecordAccessType().equalsIgnoreCase("readAndWrite")) {
                                readAndWrite = true;
                            } else {
                                readAndWrite = false;
                            }

                        }
                    }

                    // These flags are compared with equalsIgnoreCase on the getter result. A null
                    // flag throws, and the catch turns that into Unavailable.
                    if (editInvoiceDataModel.getDelete().equalsIgnoreCase("y") && editInvoiceDataModel.getDeleteAccess().equalsIgnoreCase("y")) {
                        showDelteButton = true;
                    } else {
                        showDelteButton = false;
                    }
                    // Deleting notes needs notes access plus both delete flags.
                    if (editInvoiceDataModel.getNotesAccess().equalsIgnoreCase("y") && editInvoiceDataModel.getDelete().equalsIgnoreCase("y")
                            && editInvoiceDataModel.getDeleteAccess().equalsIgnoreCase("y")) {
                        showNotesDeleteBtn = true;
                    } else {
                        showNotesDeleteBtn = false;
                    }
                    if (editInvoiceDataModel.getTask().equalsIgnoreCase("Y") && editInvoiceDataModel.getTaskAccess().equalsIgnoreCase("Y")) {
                        showTaskText = true;
                    } else {
                        showTaskText = false;
                    }
                    if (editInvoiceDataModel.getEmails().equalsIgnoreCase("Y") && editInvoiceDataModel.getEmailsAccess().equalsIgnoreCase("Y")) {
                        showEmailText = true;
                    } else {
                        showEmailText = false;
                    }
                    if (editInvoiceDataModel.getDocument().equalsIgnoreCase("Y") && editInvoiceDataModel.getDocumentAccess().equalsIgnoreCase("Y")) {
                        showDocumentText = true;
                    } else {
                        showDocumentText = false;
                    }
                    // Only these four flags are persisted. readAndWrite and showDelteButton live
                    // only in this fragment's fields.
                    CRMSharedPreferences.saveEmailPrivilege(getActivity(), showEmailText);
                    CRMSharedPreferences.saveTaskPrivilage(getActivity(), showTaskText);
                    CRMSharedPreferences.saveDocumentsPrivilege(getActivity(), showDocumentText);
                    CRMSharedPreferences.saveNotesDeletePrivilage(getActivity(), showNotesDeleteBtn);

                    Gson gson = new Gson();
                    String notesJson = gson.toJson(editInvoiceDataModel.getNotesList());
                    CRMSharedPreferences.saveInvoiceNotesList(getActivity(), notesJson);
                    String activitiesJson = gson.toJson(editInvoiceDataModel.getActivitiesModelArrayList());
                    CRMSharedPreferences.saveInvoiceActivitiesList(getActivity(), activitiesJson);
                    response = "success";
                } else {
                    response = "Unavailable";
                }
            } catch (Exception e) {
                e.printStackTrace();
                response = "Unavailable";
            }
            return response;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // progressDialog and alertDialog must be built before execute() is called, because
            // they are used here with no null check.
            progressDialog.setMessage("Loading...");
            progressDialog.show();
        }

        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);
            progressDialog.dismiss();
            if (response.equalsIgnoreCase("Success")) {
                setOppDataToUI();
            } else if (response.equalsIgnoreCase("Fail")) {
                alertDialog.setTitle("Alert");
                alertDialog.setPositiveButton("OK", null);
                alertDialog.show();
            } else if (response.equalsIgnoreCase("Unavailable")) {
                alertDialog.setTitle("Alert");
                if (erroMessage == null) {
                    alertDialog.setMessage("Service temporarily unavailable");
                } else {
                    alertDialog.setMessage(erroMessage);
                }

                alertDialog.setPositiveButton("OK", null);
                alertDialog.show();
            }
        }
    }

    /**
     * Runs one lookup chosen by lookUpText and fills the matching list. onPostExecute then opens
     * the terms, T&C or generic lookup dialog.
     */
    private class GetOppCreateLookUpTask extends AsyncTask<Void, Void, String> {

        @Override
        protected String doInBackground(Void... params) {
            String resLookUpText = null, response = "";
            try {
                // A null lookUpText throws here, and the catch reports Unavailable.
                if (lookUpText.equalsIgnoreCase("Terms And Conditions")) {
                    resLookUpText = "termsAndConditionsLookup";
                } else if (lookUpText.equalsIgnoreCase("Terms")) {
                    resLookUpText = "termsLookup";
                } else if (lookUpText.equalsIgnoreCase("Owner") || lookUpText.equalsIgnoreCase("Assigned To1") || lookUpText.equalsIgnoreCase("Assigned To")) {
                    resLookUpText = "getAllEmployeeDetByCompanyId";
                } else if (lookUpText.equalsIgnoreCase("Product Interested On Plus Icon")) {
                    resLookUpText = "productLookup";
                } else if (lookUpText.equalsIgnoreCase("Account") || lookUpText.equalsIgnoreCase("Customer")) {
                    resLookUpText = "accountLookup";
                } else {
                    System.out.println("Url error");
                }
                // lookupOffset is the offset returned by the previous lookup, so consecutive calls
                // page forward.
                String createResponse = CustomHttpClient.httpGetCampaign(ServiceUrls.Url + resLookUpText, lookupOffset,
                        CRMSharedPreferences.getAccessToken(getActivity()), CRMSharedPreferences.getUserId(getActivity()), "Invoices");
                JSONObject jobjt = new JSONObject(createResponse);
                String statusCode = jobjt.isNull("statuscode") ? "" : jobjt.getString("statuscode");
                erroMessage = jobjt.isNull("message") ? "" : jobjt.getString("message");
                // Paging fields are taken before the status check, so a non-200 reply still
                // updates offset and size. Absent values fall back to "0".
                lookUpSize = jobjt.isNull("totalSize") ? "0" : jobjt.getString("totalSize");
                lookupOffset = jobjt.isNull("offset") ? "0" : jobjt.getString("offset");
                campaingsCount = jobjt.isNull("campaignsCount") ? "0" : jobjt.getString("campaignsCount");
                if (statusCode.equalsIgnoreCase("200")) {
                    if (lookUpText.equalsIgnoreCase("Terms And Conditions")) {
                        termsAndConditionsDataModel = new TermsAndConditionsDataModel(createResponse);
                        // addAll appends, so repeated T&C lookups accumulate entries instead of
                        // replacing them. The same holds for terms and the Owner list below.
                        tcModelArrayList.addAll(termsAndConditionsDataModel.getTcModelArrayList());
                    }
                    // This is a separate if rather than else-if. Only one branch can match,
                    // because "Terms And Conditions" equals none of the later strings.
                    if (lookUpText.equalsIgnoreCase("Terms")) {
                        termsDataModel = new TermsDataModel(createResponse);
                        termsModelArrayList.addAll(termsDataModel.getTermsModelArrayList());
                    } else if (lookUpText.equalsIgnoreCase("Account") || lookUpText.equalsIgnoreCase("Customer")) {
                        lookUpDataModel = new LookUpDataModel(createResponse, lookUpText);
                        // accountList is rebuilt on every lookup. Offline names carry only the
                        // account name, with every other field empty.
                        accountList = new ArrayList<AccountDetailsMappingModel>();
                        // offline-created accounts come first, then the ones from the server
                        OfflineDB offlineDB = new OfflineDB(getActivity());
                        accountInvoiceOfflineMapModelArrayList = offlineDB.getOfflineAccountInvoiceMapAllRecords();
                        for (int i = 0; i < accountInvoiceOfflineMapModelArrayList.size(); i++) {
                            accountList.add(new AccountDetailsMappingModel("", "", "", "", "", "", "", "", "",
                                    "", accountInvoiceOfflineMapModelArrayList.get(i).getAccountName(), "",
                                    "", "", ""));
                        }
                        accountList.addAll(lookUpDataModel.getAccountDetailsMappingModelArrayList());
                        // This keeps the server-only list. In accountList, server entries are
                        // shifted by the offline count: with 2 offline and 10 server accounts,
                        // accountList has 12 entries and server entry i sits at index i + 2.
                        accountDetailsMappingModelArrayList = lookUpDataModel.getAccountDetailsMappingModelArrayList();

                    } else if (lookUpText.equalsIgnoreCase("Product Interested")) {
                        lookUpDataModel = new LookUpDataModel(createResponse, lookUpText);
                        prodcutIntList = lookUpDataModel.getproductIntList();
                        // Both fields point to the same list object.
                        savedProductIntList = prodcutIntList;
                    } else if (lookUpText.equalsIgnoreCase("Owner") || lookUpText.equalsIgnoreCase("Assigned To1") || lookUpText.equalsIgnoreCase("Assigned To")) {
                        if (lookUpText.equalsIgnoreCase("Assigned To1") || lookUpText.equalsIgnoreCase("Assigned To")) {
                            lookUpDataModel = new LookUpDataModel(createResponse, lookUpText);
                            // Assigned To replaces employeeList, while Owner (below) appends to
                            // assignedToList.
                            employeeList = lookUpDataModel.getEmployeeList();
                        } else if(lookUpText.equalsIgnoreCase("Owner")){
                            lookUpDataModel = new LookUpDataModel(createResponse, lookUpText);
                            assignedToList.addAll(lookUpDataModel.getAssignedToList());
                        }

                    } else if (lookUpText.equalsIgnoreCase("Product Interested On Plus Icon")) {
                        // No new model is parsed here. Both lists come from whatever
                        // lookUpDataModel the previous lookup left.
                        employeeList = lookUpDataModel.getEmployeeList();
                        prodcutIntList = lookUpDataModel.getproductIntList();
                    }
                    response = "success";
                } else {
                    response = "Unavailable";
                }
            } catch (Exception e) {
                response = "Unavailable";
                e.printStackTrace();
            }
            return response;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage("Loading...");
            progressDialog.show();
        }

        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);
            progressDialog.dismiss();
            if (response.equalsIgnoreCase("Success")) {
                if (lookUpText.equalsIgnoreCase("Terms And Conditions")) {
                    createTCLookUp(tcModelArrayList);
                } else if (lookUpText.equalsIgnoreCase("terms")) {
                    createTermsLookUp(termsModelArrayList);
                } else {
                    createLookUpDialog();
                }
            } else if (response.equalsIgnoreCase("Fail")) {
                alertDialog.setTitle("Alert");
                alertDialog.setPositiveButton("OK", null);
                alertDialog.show();
            } else if (response.equalsIgnoreCase("Unavailable")) {
                alertDialog.setTitle("Alert");
                alertDialog.setMessage(erroMessage);
                alertDialog.setPositiveButton("OK", null);
                alertDialog.show();
            }
        }
    }
}
