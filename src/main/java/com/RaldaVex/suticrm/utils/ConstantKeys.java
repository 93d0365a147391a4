/*
 * Gathers fixed strings: offline file and folder names, a model value sent with service calls, and
 * the month/day/four-digit-year pattern for service-call dates.
 */
package com.RaldaVex.suticrm.utils;

/**
 * This class is used to define constant keys of strings .
 */
public class ConstantKeys {

    public static final String holidaysOfflineFileName = "HolidaysFile";
    public static final String contactsOfflineFileName = "ContactsFile";
    public static final String birthdaysOfflineFileName = "BirthdaysFile";
    public static final String modelForserviceCall = "android";
    public static final String offilneDataFolderName = ".SutiHROffline";
    public static final String dateFormateForServiceCall = "MM/dd/yyyy";

}
