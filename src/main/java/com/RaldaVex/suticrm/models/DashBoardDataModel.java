/*
 * Parses a dashboard JSON response into a list of DashBoardModel summary rows, plus the user's
 * name and image and two sets of four access flags. The constructor walks the keys of
 * dashboardActiveActionsMap and passes each module's array to getArrayData. getArrayData skips
 * modules named with Tasks or Events, sets a per-module "more than one entry" flag and appends a
 * row built from the array's first values. Company-level flags come from companyModDetForm and
 * employee-level flags from modulePrivilegesOfLoginEmp; a flag is true only for the value "Y" in
 * any letter case.
 */
package com.RaldaVex.suticrm.models;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DashBoardDataModel {

    /**
     * Initialized at declaration so getArrayData can append to it from the constructor. Each
     * getArrayData call adds at most one row.
     */
    public ArrayList<DashBoardModel> dashBoardModelArrayList = new ArrayList<DashBoardModel>();
    /**
     * Access flags default to false and stay false when their enclosing JSON object is absent.
     */
    boolean isModLeadAccess;
    boolean isCompLeadAccess;
    boolean isModOppAccess;
    boolean isModInvoiceAccess;
    boolean isCompOppAccess;

    public boolean isModLeadAccess() {
        return isModLeadAccess;
    }

    public void setModLeadAccess(boolean isModLeadAccess) {
        this.isModLeadAccess = isModLeadAccess;
    }

    public boolean isCompLeadAccess() {
        return isCompLeadAccess;
    }

    public void setCompLeadAccess(boolean isCompLeadAccess) {
        this.isCompLeadAccess = isCompLeadAccess;
    }

    public boolean isModOppAccess() {
        return isModOppAccess;
    }

    public void setModOppAccess(boolean isModOppAccess) {
        this.isModOppAccess = isModOppAccess;
    }

    public boolean isModInvoiceAccess() {
        return isModInvoiceAccess;
    }

    public void setModInvoiceAccess(boolean isModInvoiceAccess) {
        this.isModInvoiceAccess = isModInvoiceAccess;
    }

    public boolean isCompOppAccess() {
        return isCompOppAccess;
    }

    public void setCompOppAccess(boolean isCompOppAccess) {
        this.isCompOppAccess = isCompOppAccess;
    }

    public boolean isCompInvoiceAccess() {
        return isCompInvoiceAccess;
    }

    public void setCompInvoiceAccess(boolean isCompInvoiceAccess) {
        this.isCompInvoiceAccess = isCompInvoiceAccess;
    }

    boolean isCompInvoiceAccess;
    /**
     * The "length greater" flags are true when that module's array has more than one element:
     * length 2 gives true, length 1 or 0 gives false.
     */
    boolean isLeadsLengthGreater;
    boolean isInvoicesLenghtGreater;
    boolean isCreatedContactsLengthGreater;
    boolean isConvertedContactsLengthGreater;
    boolean isOppLenghtGreater;
    /**
     * Holds the last row built by getArrayData, which is the same object as the last list entry.
     */
    public DashBoardModel dashBoardModel;
    /**
     * Stays null when dashboardActiveActionsMap is absent or JSON null, and then no rows are
     * built.
     */
    JSONObject dashBoardObj;
    String userImge;
    String userName;
    boolean isCompCreatedContactsAccess;
    boolean isModCreatedContactsAccess;

    public boolean isLeadsLengthGreater() {
        return isLeadsLengthGreater;
    }

    public void setLeadsLengthGreater(boolean isLeadsLengthGreater) {
        this.isLeadsLengthGreater = isLeadsLengthGreater;
    }

    public boolean isInvoicesLenghtGreater() {
        return isInvoicesLenghtGreater;
    }

    public void setInvoicesLenghtGreater(boolean isInvoicesLenghtGreater) {
        this.isInvoicesLenghtGreater = isInvoicesLenghtGreater;
    }

    public boolean isCreatedContactsLengthGreater() {
        return isCreatedContactsLengthGreater;
    }

    public void setCreatedContactsLengthGreater(boolean isCreatedContactsLengthGreater) {
        this.isCreatedContactsLengthGreater = isCreatedContactsLengthGreater;
    }

    public boolean isOppLenghtGreater() {
        return isOppLenghtGreater;
    }

    public void setOppLenghtGreater(boolean isOppLenghtGreater) {
        this.isOppLenghtGreater = isOppLenghtGreater;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;

    }

    public String getUserImge() {
        return userImge;
    }

    public void setUserImge(String userImge) {
        this.userImge = userImge;
    }

    public ArrayList<DashBoardModel> getDashBoardModelArrayList() {
        return dashBoardModelArrayList;
    }

    public void setDashBoardModelArrayList(
            ArrayList<DashBoardModel> dashBoardModelArrayList) {
        this.dashBoardModelArrayList = dashBoardModelArrayList;
    }

    public boolean isCompCreatedContactsAccess() {
        return isCompCreatedContactsAccess;
    }

    public void setCompCreatedContactsAccess(boolean isCompCreatedContactsAccess) {
        this.isCompCreatedContactsAccess = isCompCreatedContactsAccess;
    }

    public boolean isModCreatedContactsAccess() {
        return isModCreatedContactsAccess;
    }

    public void setModCreatedContactsAccess(boolean isModCreatedContactsAccess) {
        this.isModCreatedContactsAccess = isModCreatedContactsAccess;
    }

    /**
     * The argument must be JSON object text, or the JSONObject constructor throws JSONException.
     */
    public DashBoardDataModel(String jsonObject) throws JSONException {
        JSONObject obj = new JSONObject(jsonObject);
        if (!obj.isNull("dashboardActiveActionsMap")) {
            dashBoardObj = obj.getJSONObject("dashboardActiveActionsMap");
        }
        // The keys are collected first and rows are then built in that order. org.json objects are
        // unordered, so row order need not match the input text.
        ArrayList<String> titlesList = new ArrayList<String>();
        if (dashBoardObj != null) {
            Iterator<String> it = dashBoardObj.keys();

            while (it.hasNext()) {
                String key = it.next();
                titlesList.add(key);
            }

            for (int i = 0; i < titlesList.size(); i++) {
                // getJSONArray throws JSONException if any value in the map is not an array,
                // ending construction.
                JSONArray array = dashBoardObj.getJSONArray(titlesList.get(i));
                getArrayData(array, titlesList.get(i));
            }
        }
        // Defaults to an empty string when userImage is missing or null, so the getter never
        // returns null unless the setter sets it.
        if (obj.isNull("userImage")) {
            userImge = "";
        } else {
            userImge = obj.getString("userImage");
        }
        if (obj.isNull("userName")) {
            userName = "";
        } else {
            userName = obj.getString("userName");
        }
        // Company-level flags: "y" or "Y" gives true, while "N", any other text, null or a missing
        // key gives false. Without companyModDetForm, all four stay at their false default.
        if (!obj.isNull("companyModDetForm")) {
            JSONObject compObj = obj.getJSONObject("companyModDetForm");
            String oppAcc = "";
            String leadAcc = "";
            String invAcc = "";
            String salesContAcc = "";
            if (compObj.isNull("opportunity")) {
                oppAcc = "";
            } else {
                oppAcc = compObj.getString("opportunity");
            }
            if (compObj.isNull("lead")) {
                leadAcc = "";
            } else {
                leadAcc = compObj.getString("lead");
            }
            if (compObj.isNull("invoice")) {
                invAcc = "";
            } else {
                invAcc = compObj.getString("invoice");
            }
            if (compObj.isNull("salesContact")) {
                salesContAcc = "";
            } else {
                salesContAcc = compObj.getString("salesContact");
            }

            // equalsIgnoreCase against the defaulted empty string is false, so missing keys turn
            // the flag off rather than throwing.
            if (leadAcc.equalsIgnoreCase("Y")) {
                isCompLeadAccess = true;
            } else {
                isCompLeadAccess = false;
            }

            if (oppAcc.equalsIgnoreCase("Y")) {
                isCompOppAccess = true;
            } else {
                isCompOppAccess = false;
            }

            if (invAcc.equalsIgnoreCase("Y")) {
                isCompInvoiceAccess = true;
            } else {
                isCompInvoiceAccess = false;
            }

            if (salesContAcc.equalsIgnoreCase("Y")) {
                isCompCreatedContactsAccess = true;
            } else {
                isCompCreatedContactsAccess = false;
            }
        }

        // The employee-level object uses the *Access key names, but the same "Y" rule sets the
        // four isMod flags.
        if (!obj.isNull("modulePrivilegesOfLoginEmp")) {
            JSONObject modObj = obj.getJSONObject("modulePrivilegesOfLoginEmp");
            String oppAcc = "";
            String leadAcc = "";
            String invAcc = "";
            String salesContAcc = "";
            if (modObj.isNull("opportunityAccess")) {
                oppAcc = "";
            } else {
                oppAcc = modObj.getString("opportunityAccess");
            }
            if (modObj.isNull("leadAccess")) {
                leadAcc = "";
            } else {
                leadAcc = modObj.getString("leadAccess");
            }
            if (modObj.isNull("invoiceAccess")) {
                invAcc = "";
            } else {
                invAcc = modObj.getString("invoiceAccess");
            }
            if (modObj.isNull("salesContactAccess")) {
                salesContAcc = "";
            } else {
                salesContAcc = modObj.getString("salesContactAccess");
            }
            if (leadAcc.equalsIgnoreCase("Y")) {
                isModLeadAccess = true;
            } else {
                isModLeadAccess = false;
            }

            if (oppAcc.equalsIgnoreCase("Y")) {
                isModOppAccess = true;
            } else {
                isModOppAccess = false;
            }

            if (invAcc.equalsIgnoreCase("Y")) {
                isModInvoiceAccess = true;
            } else {
                isModInvoiceAccess = false;
            }

            if (salesContAcc.equalsIgnoreCase("Y")) {
                isModCreatedContactsAccess = true;
            } else {
                isModCreatedContactsAccess = false;
            }
        }
    }

    public boolean isConvertedContactsLengthGreater() {
        return isConvertedContactsLengthGreater;
    }

    public void setConvertedContactsLengthGreater(boolean isConvertedContactsLengthGreater) {
        this.isConvertedContactsLengthGreater = isConvertedContactsLengthGreater;
    }

    /**
     * Public and also callable after construction; each call that passes the filter appends
     * another row. The filter is a case-sensitive substring test, so any module name containing
     * "Tasks" or "Events" adds no row and sets no flag.
     */
    public void getArrayData(JSONArray jsonObject, String module) throws JSONException {
        if (!(module.contains("Tasks")) && !(module.contains("Events"))) {
            // The branches are tested in order and the first match wins. A name containing both
            // "Opportunities" and "Leads" sets only the opportunity flag.
            if (module.contains("Opportunities")) {
                if (jsonObject.length() > 1) {
                    isOppLenghtGreater = true;
                } else {
                    isOppLenghtGreater = false;
                }
            } else if (module.contains("Leads")) {
                if (jsonObject.length() > 1) {
                    isLeadsLengthGreater = true;
                } else {
                    isLeadsLengthGreater = false;
                }
            } else if (module.contains("Invoices")) {
                if (jsonObject.length() > 1) {
                    isInvoicesLenghtGreater = true;
                } else {
                    isInvoicesLenghtGreater = false;
                }
            } else if (module.contains("Created Contacts")) {
                if (jsonObject.length() > 1) {
                    isCreatedContactsLengthGreater = true;
                } else {
                    isCreatedContactsLengthGreater = false;
                }
            } else if (module.contains("Converted Contacts")) {
                if (jsonObject.length() > 1) {
                    isConvertedContactsLengthGreater = true;
                } else {
                    isConvertedContactsLengthGreater = false;
                }
            }


            // vl3 stays empty for modules outside the five named ones, because the index 2 read
            // below is made only for them.
            String vl1 = "";
            String vl2 = "";
            String vl3 = "";
            // A non-empty array needs at least two entries, or three for the five named modules,
            // since getString throws JSONException on a missing index. Example: ["5","x","y"]
            // under "Leads" gives the row (Leads, "5", "x", "y"), while under "Pipeline" it gives
            // (Pipeline, "5", "x", "").
            if (jsonObject.length() > 0) {
                for (int i = 0; i < 3; i++) {
                    if (i == 0) {
                        vl1 = jsonObject.getString(i);
                    } else if (i == 1) {
                        vl2 = jsonObject.getString(i);
                    } else if (i == 2 && module.contains("Opportunities") || (i == 2 && module.contains("Leads"))
                            || (i == 2 && module.contains("Invoices")) || (i == 2 && module.contains("Created Contacts"))
                            || (i == 2 && module.contains("Converted Contacts"))) {
                        vl3 = jsonObject.getString(i);
                    }
                }
                dashBoardModel = new DashBoardModel(module, vl1, vl2, vl3);
                dashBoardModelArrayList.add(dashBoardModel);
            } else {
                // An empty array still produces a row, with "0" as the first value and empty
                // strings for the rest.
                dashBoardModel = new DashBoardModel(module, "0", "", "");
                dashBoardModelArrayList.add(dashBoardModel);
            }

        }
    }
}
