/*
 * Holds a static base URL that each constructor call overwrites, plus a fixed sub-path.
 */
package com.RaldaVex.suticrm.services;

import android.content.Context;

public class ServiceUrls {

    public Context context;
    public static String Url = "";
   public static String subUrl ="/ws/mapp/";
  public ServiceUrls(String url) {
        Url=url;

    }

}
