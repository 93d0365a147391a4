/*
 * Parses one JSON response string into what a create-opportunity form needs: a default employee
 * id, a date format, the customized-fields object with its titles entry, an optional
 * newly-added-dropdown object, and fourteen dropdown lists of DropDownModel key/label pairs. All
 * parsing happens once, in the constructor. The getters return the stored references, and the
 * setters replace them without copying. A list is built only when its top-level key is present and
 * non-null; otherwise its field stays null, except the opportunity source list, which becomes
 * empty. The constructor throws JSONException unless customizedFieldsMap holds an object.
 */
package com.RaldaVex.suticrm.models;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class CreateOppDataModel {
	
	/**
	 * The whole parsed response, kept after construction; no getter exposes it.
	 */
	JSONObject jsonObjectTotal;
	/**
	 * Set from employeeId through toString, so a numeric id such as 42 becomes "42". It stays null
	 * when the key is absent or JSON null.
	 */
	String defEmpId;
	/**
	 * Null unless dateFormatValue is present and non-null.
	 */
	String dateformat;
	public String getDefEmpId() {
		return defEmpId;
	}

	public void setDefEmpId(String defEmpId) {
		this.defEmpId = defEmpId;
	}

	public String getDateformat() {
		return dateformat;
	}

	public void setDateformat(String dateformat) {
		this.dateformat = dateformat;
	}

	/**
	 * Hold the customized-fields object, its titles entry and the optional newly-added dropdown
	 * object. The list fields here and below stay null until the constructor finds their keys.
	 */
	JSONObject jsonObjectTotalOpportunityDetails;JSONObject titlesJsonObject;JSONObject newelyAddededropDownMap;ArrayList<DropDownModel> primaryCountryList;ArrayList<DropDownModel> leadStatusList;
	ArrayList<DropDownModel> contactRefList;
	ArrayList<DropDownModel> oppSourceList;
	ArrayList<DropDownModel> pipeLineList;
	ArrayList<DropDownModel> IndustryTypeList;
	ArrayList<DropDownModel> companyTypeList;
	ArrayList<DropDownModel> revenueList;
	ArrayList<DropDownModel> pipelineProbabList;
	ArrayList<DropDownModel> activitiesList;
	ArrayList<DropDownModel> noOfEmployeeList;
	
	ArrayList<DropDownModel> shippingCountryList;
	ArrayList<DropDownModel> billingCounryList;
	public ArrayList<DropDownModel> getShippingCountryList() {
		return shippingCountryList;
	}

	/**
	 * Stores the caller's list reference, so later changes to that list show through the getter.
	 * The other list setters behave the same way.
	 */
	public void setShippingCountryList(ArrayList<DropDownModel> shippingCountryList) {
		this.shippingCountryList = shippingCountryList;
	}

	public ArrayList<DropDownModel> getBillingCounryList() {
		return billingCounryList;
	}

	public void setBillingCounryList(ArrayList<DropDownModel> billingCounryList) {
		this.billingCounryList = billingCounryList;
	}
	public ArrayList<DropDownModel> getCurrencyMapList() {
		return currencyMapList;
	}

	public void setCurrencyMapList(ArrayList<DropDownModel> currencyMapList) {
		this.currencyMapList = currencyMapList;
	}
	/**
	 * Filled from currencyMap. Unlike the shipping and billing country lists, it keeps an entry
	 * under key "0".
	 */
	ArrayList<DropDownModel> currencyMapList;
		public ArrayList<DropDownModel> getPipelineProbabList() {
		return pipelineProbabList;
	}

	public void setPipelineProbabList(ArrayList<DropDownModel> pipelineProbabList) {
		this.pipelineProbabList = pipelineProbabList;
	}
	

	public ArrayList<DropDownModel> getOppSourceList() {
		return oppSourceList;
	}

	public void setOppSourceList(ArrayList<DropDownModel> oppSourceList) {
		this.oppSourceList = oppSourceList;
	}

		
	/**
	 * The argument must be JSON object text; otherwise the JSONObject constructor throws
	 * JSONException before any field is set.
	 */
	public CreateOppDataModel(String jsonObjectTotal) throws JSONException {
		
		this.jsonObjectTotal = new JSONObject(jsonObjectTotal);
		
		// isNull is true both for a missing key and for an explicit JSON null, so defEmpId stays
		// null in either case. get(...).toString() accepts numbers as well as strings.
		if(!(this.jsonObjectTotal.isNull("employeeId")))
		defEmpId = this.jsonObjectTotal.get("employeeId").toString();
		
		if(!(this.jsonObjectTotal.isNull("dateFormatValue")))
			dateformat=this.jsonObjectTotal.getString("dateFormatValue");
		// getJSONObject throws JSONException when customizedFieldsMap is missing, JSON null or not
		// an object. That makes this key required input and the check below always true once
		// reached.
		jsonObjectTotalOpportunityDetails=this.jsonObjectTotal.getJSONObject("customizedFieldsMap");
		
		// Example: a map with keys "1", "2" and "3" has length 3, so the titles object is read
		// from key "3". The call throws if that entry is missing or not an object.
		if(!(this.jsonObjectTotal.isNull("customizedFieldsMap"))) {
			// the titles object is stored under the key equal to the map's size
			titlesJsonObject=this.jsonObjectTotalOpportunityDetails.getJSONObject(String.valueOf(this.jsonObjectTotalOpportunityDetails.length()));
		
			// Optional: with no newlyAddedDropdownDetailsMap, the field stays null.
			if(!(this.jsonObjectTotal.isNull("newlyAddedDropdownDetailsMap")))
			this.newelyAddededropDownMap=this.jsonObjectTotal.getJSONObject("newlyAddedDropdownDetailsMap");
			
			
			// Each dropdown block follows one pattern: a fresh list, then one DropDownModel(key,
			// label) per key whose value is not JSON null, with each key printed to standard
			// output. org.json objects are unordered, so list order need not match the order in
			// the input text.
			if(!this.jsonObjectTotal.isNull("primary_country")){primaryCountryList=new ArrayList<DropDownModel>();JSONObject json=this.jsonObjectTotal.getJSONObject("primary_country");Iterator<String> iterator=json.keys();while(iterator.hasNext()){ String key=iterator.next().toString();System.out.println("key name "+key);if(!json.isNull(key)){primaryCountryList.add(new DropDownModel(key,json.getString(key)));  }}}
			
			if(!this.jsonObjectTotal.isNull("lead_status")){leadStatusList=new ArrayList<DropDownModel>();JSONObject json=this.jsonObjectTotal.getJSONObject("lead_status");Iterator<String> iterator=json.keys();while(iterator.hasNext()){ String key=iterator.next().toString();System.out.println("key name "+key);if(!json.isNull(key)){leadStatusList.add(new DropDownModel(key,json.getString(key)));  }}}
			if(!(this.jsonObjectTotal.isNull("contact_reference"))){
				
			contactRefList=new ArrayList<DropDownModel>();
			JSONObject json=this.jsonObjectTotal.getJSONObject("contact_reference");Iterator<String> iterator=json.keys();while(iterator.hasNext()){ String key=iterator.next().toString();System.out.println("key name "+key);if(!json.isNull(key)){contactRefList.add(new DropDownModel(key,json.getString(key)));  }}
			}
			if(!(this.jsonObjectTotal.isNull("opportunity_source"))){
				// Built like the other dropdowns, but the else branch below also assigns a list.
				// After construction getOppSourceList is therefore never null unless a setter
				// replaces it.
				oppSourceList=new ArrayList<DropDownModel>();
				JSONObject json=this.jsonObjectTotal.getJSONObject("opportunity_source");
				Iterator<String> iterator=json.keys();while(iterator.hasNext()){ String key=iterator.next().toString();System.out.println("key name "+key);if(!json.isNull(key)){oppSourceList.add(new DropDownModel(key,json.getString(key)));  }}
			}
			else{
				oppSourceList=new ArrayList<DropDownModel>();
			}
			if(!(this.jsonObjectTotal.isNull("pipeline_stage"))){pipeLineList=new ArrayList<DropDownModel>();JSONObject json=this.jsonObjectTotal.getJSONObject("pipeline_stage");Iterator<String> iterator=json.keys();while(iterator.hasNext()){ String key=iterator.next().toString();System.out.println("key name "+key);if(!json.isNull(key)){pipeLineList.add(new DropDownModel(key,json.getString(key)));  }}}
			
			// Unlike the earlier lists, this one drops the entry under key "0". For example,
			// {"0":"a","7":"b"} yields only ("7","b").
			if(!this.jsonObjectTotal.isNull("industry_type")){IndustryTypeList=new ArrayList<DropDownModel>();JSONObject json=this.jsonObjectTotal.getJSONObject("industry_type");Iterator<String> iterator=json.keys();while(iterator.hasNext()){ String key=iterator.next().toString();System.out.println("key name "+key);if(!((key.equals("0"))) && !json.isNull(key)){IndustryTypeList.add(new DropDownModel(key,json.getString(key)));  }}}
			
			if(!this.jsonObjectTotal.isNull("company_Type")){companyTypeList=new ArrayList<DropDownModel>();JSONObject json=this.jsonObjectTotal.getJSONObject("company_Type");Iterator<String> iterator=json.keys();while(iterator.hasNext()){ String key=iterator.next().toString();System.out.println("key name "+key);if(!json.isNull(key)){companyTypeList.add(new DropDownModel(key,json.getString(key)));  }}}
		
			if(!this.jsonObjectTotal.isNull("revenue")){revenueList=new ArrayList<DropDownModel>();JSONObject json=this.jsonObjectTotal.getJSONObject("revenue");Iterator<String> iterator=json.keys();while(iterator.hasNext()){ String key=iterator.next().toString();System.out.println("key name "+key);if(!json.isNull(key)){revenueList.add(new DropDownModel(key,json.getString(key)));  }}}
			
			if(!this.jsonObjectTotal.isNull("pipeline_probability")){pipelineProbabList=new ArrayList<DropDownModel>();JSONObject json=this.jsonObjectTotal.getJSONObject("pipeline_probability");Iterator<String> iterator=json.keys();while(iterator.hasNext()){ String key=iterator.next().toString();System.out.println("key name "+key);if(!json.isNull(key)){pipelineProbabList.add(new DropDownModel(key,json.getString(key)));  }}}
			if(!this.jsonObjectTotal.isNull("activities")){activitiesList=new ArrayList<DropDownModel>();JSONObject json=this.jsonObjectTotal.getJSONObject("activities");Iterator<String> iterator=json.keys();while(iterator.hasNext()){ String key=iterator.next().toString();System.out.println("key name "+key);if(!json.isNull(key)){activitiesList.add(new DropDownModel(key,json.getString(key)));  }}}
			
		
			// Also drops key "0", like the industry type list.
			if(!this.jsonObjectTotal.isNull("no_of_employees")){noOfEmployeeList=new ArrayList<DropDownModel>();JSONObject json=this.jsonObjectTotal.getJSONObject("no_of_employees");Iterator<String> iterator=json.keys();while(iterator.hasNext()){ String key=iterator.next().toString();System.out.println("key name "+key);if(!((key.equals("0"))) && !json.isNull(key)){noOfEmployeeList.add(new DropDownModel(key,json.getString(key)));  }}}
		
			// Shipping and billing countries drop key "0", while the primary country list built
			// above keeps it.
			if(!this.jsonObjectTotal.isNull("shipping_country")){shippingCountryList=new ArrayList<DropDownModel>();JSONObject json=this.jsonObjectTotal.getJSONObject("shipping_country");Iterator<String> iterator=json.keys();while(iterator.hasNext()){ String key=iterator.next().toString();System.out.println("key name "+key);if(!((key.equals("0"))) && !json.isNull(key)){shippingCountryList.add(new DropDownModel(key,json.getString(key)));  }}}
			
			if(!this.jsonObjectTotal.isNull("billing_country")){billingCounryList=new ArrayList<DropDownModel>();JSONObject json=this.jsonObjectTotal.getJSONObject("billing_country");Iterator<String> iterator=json.keys();while(iterator.hasNext()){ String key=iterator.next().toString();System.out.println("key name "+key);if(!((key.equals("0"))) && !json.isNull(key)){billingCounryList.add(new DropDownModel(key,json.getString(key)));  }}}
			
			// No key "0" filter here, so every non-null currency entry is kept.
			if(!this.jsonObjectTotal.isNull("currencyMap")){currencyMapList=new ArrayList<DropDownModel>();JSONObject json=this.jsonObjectTotal.getJSONObject("currencyMap");Iterator<String> iterator=json.keys();while(iterator.hasNext()){ String key=iterator.next().toString();System.out.println("key name "+key);if(!json.isNull(key)){currencyMapList.add(new DropDownModel(key,json.getString(key)));  }}}
		}
	}

	public JSONObject getJsonObjectTotalOpportunityDetails() {
		return jsonObjectTotalOpportunityDetails;
	}

	public void setJsonObjectTotalOpportunityDetails(
			JSONObject jsonObjectTotalOpportunityDetails) {
		this.jsonObjectTotalOpportunityDetails = jsonObjectTotalOpportunityDetails;
	}

	public JSONObject getNewelyAddededropDownMap() {
		return newelyAddededropDownMap;
	}

	public void setNewelyAddededropDownMap(JSONObject newelyAddededropDownMap) {
		this.newelyAddededropDownMap = newelyAddededropDownMap;
	}

	public ArrayList<DropDownModel> getPrimaryCountryList() {
		return primaryCountryList;
	}

	public void setPrimaryCountryList(ArrayList<DropDownModel> primaryCountryList) {
		this.primaryCountryList = primaryCountryList;
	}

	public ArrayList<DropDownModel> getLeadStatusList() {
		return leadStatusList;
	}

	public void setLeadStatusList(ArrayList<DropDownModel> leadStatusList) {
		this.leadStatusList = leadStatusList;
	}

	public ArrayList<DropDownModel> getIndustryTypeList() {
		return IndustryTypeList;
	}

	public void setIndustryTypeList(ArrayList<DropDownModel> industryTypeList) {
		IndustryTypeList = industryTypeList;
	}

	public ArrayList<DropDownModel> getCompanyTypeList() {
		return companyTypeList;
	}

	public void setCompanyTypeList(ArrayList<DropDownModel> companyTypeList) {
		this.companyTypeList = companyTypeList;
	}

	public ArrayList<DropDownModel> getRevenueList() {
		return revenueList;
	}

	public void setRevenueList(ArrayList<DropDownModel> revenueList) {
		this.revenueList = revenueList;
	}

	public ArrayList<DropDownModel> getActivitiesList() {
		return activitiesList;
	}

	public void setActivitiesList(ArrayList<DropDownModel> activitiesList) {
		this.activitiesList = activitiesList;
	}

	public ArrayList<DropDownModel> getNoOfEmployeeList() {
		return noOfEmployeeList;
	}

	public void setNoOfEmployeeList(ArrayList<DropDownModel> noOfEmployeeList) {
		this.noOfEmployeeList = noOfEmployeeList;
	}

	public ArrayList<DropDownModel> getContactRefList() {
		return contactRefList;
	}

	public void setContactRefList(ArrayList<DropDownModel> contactRefList) {
		this.contactRefList = contactRefList;
	}

	public ArrayList<DropDownModel> getPipeLineList() {
		return pipeLineList;
	}

	public void setPipeLineList(ArrayList<DropDownModel> pipeLineList) {
		this.pipeLineList = pipeLineList;
	}
	
	

		
}
