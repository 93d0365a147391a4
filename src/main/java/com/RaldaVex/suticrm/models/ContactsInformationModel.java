/*
 * Reads the description of one form field from a JSON object text into string properties, which
 * the getters and setters then expose. Every value is kept as text, including the mandatory flag
 * and the position. A key that is missing or holds JSON null becomes "". If parsing fails, the
 * exception is printed and any property not yet read stays null.
 */
package com.RaldaVex.suticrm.models;

import org.json.JSONException;
import org.json.JSONObject;

public class ContactsInformationModel {
    String fieldName;
    String fieldType;
    String fieldId;
    String blockName;
    public String getBlockName() {
        return blockName;
    }

    public void setBlockName(String blockName) {
        this.blockName = blockName;
    }

    String fieldValue;
    /**
     * Held as text rather than a boolean; a caller must compare it with the string form the
     * response uses.
     */
    String isFieldMandatory;
    String fieldPosition;
    String validationType;

    /**
     * The argument is the JSON text of one field, whatever its parameter name. The whole parsed
     * object is printed to standard output before any property is read, and reading stops at the
     * first JSONException.
     */
    public ContactsInformationModel(String accountInfo){

        try {
            JSONObject jsonObject=new JSONObject(accountInfo);
            System.out.println("ContactsInformationModel.ContactsInformationModel................"+jsonObject.toString());
            // The reads run in a fixed order, so a failure partway through leaves only the later
            // properties null.
            fieldName=jsonObject.isNull("fieldName")?"":jsonObject.getString("fieldName");
            blockName=jsonObject.isNull("blockName")?"":jsonObject.getString("blockName");
            fieldType=jsonObject.isNull("fieldType")?"":jsonObject.getString("fieldType");
            fieldId=jsonObject.isNull("fieldId")?"":jsonObject.getString("fieldId");
            fieldValue=jsonObject.isNull("fieldValue")?"":jsonObject.getString("fieldValue");
            isFieldMandatory=jsonObject.isNull("isFieldMandatory")?"":jsonObject.getString("isFieldMandatory");
            fieldPosition=jsonObject.isNull("fieldPosition")?"":jsonObject.getString("fieldPosition");
            validationType=jsonObject.isNull("validationType")?"":jsonObject.getString("validationType");
        }catch (JSONException e){
            e.printStackTrace();
        }

    }

    public String getFieldName() {
        return fieldName;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    public String getFieldType() {
        return fieldType;
    }

    public void setFieldType(String fieldType) {
        this.fieldType = fieldType;
    }

    public String getFieldId() {
        return fieldId;
    }

    public void setFieldId(String fieldId) {
        this.fieldId = fieldId;
    }

    public String getFieldValue() {
        return fieldValue;
    }

    public void setFieldValue(String fieldValue) {
        this.fieldValue = fieldValue;
    }

    public String getIsFieldMandatory() {
        return isFieldMandatory;
    }

    public void setIsFieldMandatory(String isFieldMandatory) {
        this.isFieldMandatory = isFieldMandatory;
    }

    public String getFieldPosition() {
        return fieldPosition;
    }

    public void setFieldPosition(String fieldPosition) {
        this.fieldPosition = fieldPosition;
    }

    public String getValidationType() {
        return validationType;
    }

    public void setValidationType(String validationType) {
        this.validationType = validationType;
    }
}
