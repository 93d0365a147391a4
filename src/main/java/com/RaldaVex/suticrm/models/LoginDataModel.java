/*
 * Parses a login response string into session values and display labels that callers read through
 * getters. The constructor first reads the status, message, user id, access token and company logo
 * from the top level. Next it takes the first entry of each numbered array in
 * "userModuleDetailsMap", then the server name, then the plural labels in "moduleNames". Missing
 * or null values become "", but when a whole section is absent its fields stay null. Any exception
 * ends parsing at that point, and later fields keep their defaults.
 */
package com.RaldaVex.suticrm.models;

import android.content.Context;

import org.json.JSONObject;

public class LoginDataModel {
    String statusCode,status,userId,accessToken,accountsDynamicName,leadsdynamicName,contactsDynamicName,opportunityDynamicName;
    /**
     * tasksDynamicName starts as "" in its initializer, so it is not null even when key "6" or the
     * whole userModuleDetailsMap is absent. Every other field here starts null.
     */
    String accountsName,contactsName,leadsName,oppName,invoiceDynamicName,notesName,userImage,message,tasksDynamicName="",taskName,invoiceName,serverName
	,tasksPlural,eventsPlural,callLogsPlural,emailsPlural,documentsPlural;

	public String getInvoiceDynamicName() {
		return invoiceDynamicName;
	}

	public void setInvoiceDynamicName(String invoiceDynamicName) {
		this.invoiceDynamicName = invoiceDynamicName;
	}

	/**
	 * Fields are filled in the order written. A failure inside userModuleDetailsMap leaves
	 * serverName and all the plural labels null, while statusCode, status, message, userId and
	 * accessToken are already set.
	 */
	public LoginDataModel(String str_json_data, Context context) {

		 try {
		            JSONObject js = new JSONObject(str_json_data);

					 if(js.isNull("statuscode")){
						 statusCode="";
					 }else{
						 statusCode=  js.getString("statuscode");
					 }
					 if(js.isNull("companyLogo")){
						 // userImage is read from the "companyLogo" key.
						 userImage="";
					 }else{
						 userImage=  js.getString("companyLogo");
					 }
					 if(js.isNull("status")){
						 status="";
					 }else{
						 status=  js.getString("status");
					 }
		            if(js.isNull("message")){
						message="";
					}else{
		            	message = js.getString("message");
					}
					if(js.isNull("userId")){
						userId ="";
					}else{
						userId = js.getString("userId");
					}
					if(js.isNull("access_token")){
						accessToken ="";
					}else{
						accessToken = js.getString("access_token");
					}

					// When this map is absent, none of the names under keys "1", "2", "4", "5" and
					// "29" is assigned, so they stay null instead of "".
					if(js.isNull("userModuleDetailsMap"))
				{
				}else {
					JSONObject jsonObject = js.getJSONObject("userModuleDetailsMap");
					// Each numbered key must hold an array, and only its first element is used, so
					// {"1":["A","B"]} gives leadsdynamicName "A". An empty array makes get(0)
					// throw, and a non-array value makes getJSONArray throw; either ends parsing.
					if(jsonObject.isNull("1"))
					{
						leadsdynamicName= "";
					}
					else
					{
						leadsdynamicName= jsonObject.getJSONArray("1").get(0).toString();
					}
					if(jsonObject.isNull("2"))
					{
						opportunityDynamicName= "";
					}
					else
					{
						opportunityDynamicName= jsonObject.getJSONArray("2").get(0).toString();
					}
					if(jsonObject.isNull("4"))
					{
						contactsDynamicName= "";
					}
					else
					{
						contactsDynamicName= jsonObject.getJSONArray("4").get(0).toString();
					}
					if(jsonObject.isNull("5"))
					{
						accountsDynamicName= "";
					}
					else
					{
						accountsDynamicName= jsonObject.getJSONArray("5").get(0).toString();
					}
					if(jsonObject.isNull("29"))
					{
						invoiceDynamicName= "";
					}
					else
					{
						invoiceDynamicName= jsonObject.getJSONArray("29").get(0).toString();
					}
					// Key "6" has no assignment in its null branch, so when it is missing or null
					// tasksDynamicName keeps its initial "".
					if(jsonObject.isNull("6"))
					{
					}
					else
					{
						tasksDynamicName= jsonObject.getJSONArray("6").get(0).toString();
					}
				}
					if(js.isNull("serverName")){
						serverName ="";
					}else{
						serverName = js.getString("serverName");
					}

		            // Without "moduleNames", all the plural labels below stay null rather than "".
		            if(js.isNull("moduleNames"))
					{
					}
					else
					{
                        JSONObject js2 = js.getJSONObject("moduleNames");
                        if(js2.isNull("leadPlural"))
                        {
							leadsName ="";
                        }
                        else
                        {
							// get().toString() accepts any JSON value, so a number or object is
							// stored as its text.
							leadsName = js2.get("leadPlural").toString();
                        }
                        if(js2.isNull("opportunityPlural"))
                        {
							oppName ="";
                        }
                        else
                        {
							oppName = js2.get("opportunityPlural").toString();
                        }
                        if(js2.isNull("contactsPlural"))
                        {
							contactsName ="";
                        }
                        else
                        {
							contactsName = js2.get("contactsPlural").toString();
                        }
                        if(js2.isNull("accountPlural"))
                        {
							accountsName ="";
                        }
                        else
                        {
							accountsName = js2.get("accountPlural").toString();
                        }
                        if(js2.isNull("notesPlural"))
                        {
							notesName ="";
                        }
                        else
                        {
							notesName = js2.get("notesPlural").toString();
                        }					if(js2.isNull("invoicePlural"))
					{
						invoiceName ="";
					}
					else
					{
						invoiceName = js2.get("invoicePlural").toString();
					}
                        if(js2.isNull("tasksPlural"))
                        {
                            taskName ="";
                        }
                        else
                        {
                            taskName = js2.get("tasksPlural").toString();
                        }

						// "tasksPlural" is read a second time here. After parsing, taskName and
						// tasksPlural hold the same text, though their setters can later change
						// one without the other.
						if(js2.isNull("tasksPlural"))
						{
							tasksPlural ="";
						}
						else
						{
							tasksPlural = js2.get("tasksPlural").toString();
						}

						if(js2.isNull("eventsPlural"))
						{
							eventsPlural ="";
						}
						else
						{
							eventsPlural = js2.get("eventsPlural").toString();
						}

						if(js2.isNull("callLogsPlural"))
						{
							callLogsPlural ="";
						}
						else
						{
							callLogsPlural = js2.get("callLogsPlural").toString();
						}

						if(js2.isNull("emailsPlural"))
						{
							emailsPlural ="";
						}
						else
						{
							emailsPlural = js2.get("emailsPlural").toString();
						}

						if(js2.isNull("documentsPlural"))
						{
							documentsPlural ="";
						}
						else
						{
							documentsPlural = js2.get("documentsPlural").toString();
						}


                    }
		        } catch (Exception e) {
		            // The catch takes any Exception and only prints it, so construction still
		            // succeeds with a partly filled object.
		            e.printStackTrace();
		        }
			}

	public String getServerName() {
		return serverName;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public String getDocumentsPlural() {
		return documentsPlural;
	}

	public void setDocumentsPlural(String documentsPlural) {
		this.documentsPlural = documentsPlural;
	}

	public String getEmailsPlural() {
		return emailsPlural;
	}

	public void setEmailsPlural(String emailsPlural) {
		this.emailsPlural = emailsPlural;
	}

	public String getCallLogsPlural() {
		return callLogsPlural;
	}

	public void setCallLogsPlural(String callLogsPlural) {
		this.callLogsPlural = callLogsPlural;
	}

	public String getEventsPlural() {
		return eventsPlural;
	}

	public void setEventsPlural(String eventsPlural) {
		this.eventsPlural = eventsPlural;
	}

	public String getTasksPlural() {
		return tasksPlural;
	}

	public void setTasksPlural(String tasksPlural) {
		this.tasksPlural = tasksPlural;
	}

	public String getInvoiceName() {
		return invoiceName;
	}

	public void setInvoiceName(String invoiceName) {
		this.invoiceName = invoiceName;
	}



	public String getOpportunityDynamicName() {
		return opportunityDynamicName;
	}

	public void setOpportunityDynamicName(String opportunityDynamicName) {
		this.opportunityDynamicName = opportunityDynamicName;
	}

	/**
	 * Holds the first element of the array under key "1", or null when userModuleDetailsMap was
	 * absent.
	 */
	public String getLeadsdynamicName() {
		return leadsdynamicName;
	}

	public void setLeadsdynamicName(String leadsdynamicName) {
		this.leadsdynamicName = leadsdynamicName;
	}

	public String getContactsDynamicName() {
		return contactsDynamicName;
	}

	public void setContactsDynamicName(String contactsDynamicName) {
		this.contactsDynamicName = contactsDynamicName;
	}

	public String getAccountsDynamicName() {
		return accountsDynamicName;
	}

	public void setAccountsDynamicName(String accountsDynamicName) {
		this.accountsDynamicName = accountsDynamicName;
	}

	public String getNotesName() {
		return notesName;
	}

	public void setNotesName(String notesName) {
		this.notesName = notesName;
	}

	public String getContactsName() {
		return contactsName;
	}

	public void setContactsName(String contactsName) {
		this.contactsName = contactsName;
	}

	public String getLeadsName() {
		return leadsName;
	}

	public void setLeadsName(String leadsName) {
		this.leadsName = leadsName;
	}

	public String getOppName() {
		return oppName;
	}

	public void setOppName(String oppName) {
		this.oppName = oppName;
	}

	public String getAccountsName() {
		return accountsName;
	}

	public void setAccountsName(String accountsName) {
		this.accountsName = accountsName;
	}

	public String getUserImage() {
		return userImage;
	}

	public void setUserImage(String userImage) {
		this.userImage = userImage;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	/**
	 * Returns "" rather than null when no key "6" was read.
	 */
	public String getTasksDynamicName() {
		return tasksDynamicName;
	}

	public void setTasksDynamicName(String tasksDynamicName) {
		this.tasksDynamicName = tasksDynamicName;
	}

	/**
	 * After construction this holds the same "tasksPlural" text as getTasksPlural.
	 */
	public String getTaskName() {
		return taskName;
	}

	public void setTaskName(String taskName) {
		this.taskName = taskName;
	}

	public String getStatusCode() {
		return statusCode;
	}

	public String getStatus() {
		return status;
	}

	public String getUserId() {
		return userId;
	}

	/**
	 * Holds the text of "access_token", or "" when it was missing or null. It is null only if
	 * parsing failed before that key.
	 */
	public String getAccessToken() {
		return accessToken;
	}

	public void setUserId(String userId) {
            this.userId = userId;
        }

	public void setStatusCode(String statusCode) {
            this.statusCode = statusCode;
        }

	public void setStatus(String status) {
            this.status = status;
        }

	public void setAccessToken(String accessToken) {
            this.accessToken = accessToken;
        }
		}
