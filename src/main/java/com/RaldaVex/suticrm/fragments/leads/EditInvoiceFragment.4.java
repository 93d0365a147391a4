package com.RaldaVex.suticrm.fragments.leads;

import android.app.AlertDialog;
import android.app.Dialog;
import android.support.design.widget.TextInputEditText;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatTextView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.RaldaVex.suticrm.R;
import com.RaldaVex.suticrm.models.DropDownModel;
import com.RaldaVex.suticrm.models.invoice_models.EditInvoiceModel;
import com.RaldaVex.suticrm.models.invoice_models.TaxCheckBoxModel;
import com.RaldaVex.suticrm.models.invoice_models.TaxModel;
import java.util.ArrayList;
import java.util.StringTokenizer;

/**
 * This fragment edits an invoice. It offers a country lookup dialog and builds tax rows from the
 * tax strings held in EditInvoiceModel.
 */
public class EditInvoiceFragment extends Fragment implements View.OnClickListener {
    View view = null;
    AlertDialog.Builder alertDialog;
    String lookUpText =null;
    TextInputEditText countryEditText;
    String selectedCountryId;
    ArrayList<DropDownModel> primeryCountryList;
    String primaryCountryId="";
    ArrayAdapter adapter =null;
    ArrayList<View> taxItemViews;
    RelativeLayout taxItemsRL,taxText,taxVaue;
    LinearLayout taxLayoutItems;
    EditInvoiceModel editInvoiceDataModel;
    Button moreBtn;
    String productTaxValue;
    String selectedFinalTaxValue;
    public ArrayList<TaxModel> taxModelArrayList;
    TextView subTotalTV,discountTV;
    ArrayList<View> checkBoxViews;
    public ArrayList<TaxModel> selectedTaxModelArrayList;
    ArrayList<TaxCheckBoxModel> taxCheckBoxModelArrayList;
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
/* ================================ Country dialog Ends here ========================== */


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
                taxRightTv.setText(String.format("%.2f", taxCutForDiscountSubtotal));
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
                taxRightTv.setText(String.format("%.2f", taxCutForDiscountSubtotal));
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
                taxRightTv.setText(String.format("%.2f", taxCutForDiscountSubtotal));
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
                taxRightTv.setText(String.format("%.2f", taxCutForDiscountSubtotal));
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

}
