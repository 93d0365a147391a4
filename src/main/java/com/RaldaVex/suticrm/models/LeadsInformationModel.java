/*
 * Parses one JSON object of field attributes into eight strings, which callers read through
 * getters and setters. Every key is read the same way: a missing key or JSON null becomes "", and
 * otherwise getString supplies the text.
 */
package com.RaldaVex.suticrm.models;

import org.json.JSONException;
import org.json.JSONObject;

public class LeadsInformationModel {

    /**
     * isFieldMandatory and fieldPosition are kept as text, so callers must convert them
     * themselves.
     */
    String fieldName,fieldType,fieldId,fieldValue,isFieldMandatory,fieldPosition,validationType,blockName;


    public String getBlockName() {
        return blockName;
    }

    public void setBlockName(String blockName) {
        this.blockName = blockName;
    }

    /**
     * Keys are read in the order written: fieldName, blockName, fieldType, and so on. If one read
     * throws, the catch ends parsing. Earlier fields keep their values and every later field stays
     * null. Input that is not a JSON object throws at once and leaves all eight null.
     */
    public LeadsInformationModel(String str_json_data){
        try {

            JSONObject js = new JSONObject(str_json_data);

            if(js.isNull("fieldName"))
            {
                fieldName="";
            }
            else
            {
                fieldName=  js.getString("fieldName");
            }

            if(js.isNull("blockName"))
            {
                blockName="";
            }
            else
            {
                blockName=  js.getString("blockName");
            }

            if(js.isNull("fieldType"))
            {
                fieldType="";
            }
            else
            {
                fieldType=  js.getString("fieldType");
            }
            if(js.isNull("fieldId"))
            {
                fieldId="";
            }
            else
            {
                fieldId=  js.getString("fieldId");
            }
            if(js.isNull("fieldValue"))
            {
                fieldValue="";
            }
            else
            {
                fieldValue=  js.getString("fieldValue");
            }
            if(js.isNull("isFieldMandatory"))
            {
                isFieldMandatory="";
            }
            else
            {
                isFieldMandatory=  js.getString("isFieldMandatory");
            }
            if(js.isNull("fieldPosition"))
            {
                fieldPosition="";
            }
            else
            {
                fieldPosition=  js.getString("fieldPosition");
            }
            if(js.isNull("validationType"))
            {
                validationType="";
            }
            else
            {
                validationType=  js.getString("validationType");
            }

        } catch (JSONException e) {
            // The failure is only printed, and construction still succeeds with a partly filled
            // object.
            e.printStackTrace();
        }
    }


    /**
     * Returns "" when the key was missing or null, and null only if parsing stopped before it.
     */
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
