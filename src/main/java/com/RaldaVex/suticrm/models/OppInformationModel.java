/*
 * Builds one opportunity form field from a JSON object string: name, block, type, id, value,
 * mandatory flag, position and validation type. The constructor reads each key in turn, using ""
 * when a key is missing or null, and setters can overwrite any field afterwards. Parsing errors
 * are caught and printed rather than thrown, so bad input still yields an object.
 */
package com.RaldaVex.suticrm.models;

import org.json.JSONObject;

/**
 * Opportunity Information Model Class
 */

public class OppInformationModel {
    String fieldName,blockName,fieldType,fieldId,fieldValue,isFieldMandatory,fieldPosition,validationType;

    public String getBlockName() {
        return blockName;
    }

    public void setBlockName(String blockName) {
        this.blockName = blockName;
    }

    /**
     * Fields are assigned in order, so a failure partway keeps the values already read and leaves
     * the rest null. For example, input that is not valid JSON fails at parsing and leaves all
     * eight fields null rather than "", so a failed parse shows up only as null values.
     */
    public OppInformationModel(String oppInformation) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(oppInformation);
            fieldName = jsonObject.isNull("fieldName") ? "" : jsonObject.getString("fieldName");
            blockName = jsonObject.isNull("blockName") ? "" : jsonObject.getString("blockName");
            fieldType = jsonObject.isNull("fieldType") ? "" : jsonObject.getString("fieldType");
            fieldId = jsonObject.isNull("fieldId") ? "" : jsonObject.getString("fieldId");
            fieldValue = jsonObject.isNull("fieldValue") ? "" : jsonObject.getString("fieldValue");
            // The mandatory flag stays a string; a missing key gives "" rather than any boolean
            // value.
            isFieldMandatory = jsonObject.isNull("isFieldMandatory") ? "" : jsonObject.getString("isFieldMandatory");
            fieldPosition = jsonObject.isNull("fieldPosition") ? "" : jsonObject.getString("fieldPosition");
            validationType = jsonObject.isNull("validationType") ? "" : jsonObject.getString("validationType");
        } catch (Exception e) {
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
