package com.RaldaVex.suticrm.models;

/**
 * One lookup entry as an id and its display name. Despite the field names it is used for every
 * lookup kind: campaigns, accounts, products and employees.
 */
public class LookUpDataValues {
    String campaignId, campaignName;

    public String getCampaignId() {
        return campaignId;
    }

    public String getCampaignName() {
        return campaignName;
    }

    public LookUpDataValues(String campaignId, String campaignName) {
        this.campaignId = campaignId;
        this.campaignName = campaignName;
    }
}
