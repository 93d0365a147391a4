package com.RaldaVex.suticrm.models;

/**
 * One dashboard tile: the module title, its count, the month text and the filter id the tile
 * opens. The filter id is "" for tiles that open nothing.
 */
public class DashBoardModel {
    String title, count, month, fitlerId;

    public String getTitle() {
        return title;
    }

    public String getCount() {
        return count;
    }

    public String getMonth() {
        return month;
    }

    public String getFitlerId() {
        return fitlerId;
    }

    public DashBoardModel(String title, String count, String month, String fitlerId) {
        this.title = title;
        this.count = count;
        this.month = month;
        this.fitlerId = fitlerId;
    }
}
