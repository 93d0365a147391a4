/*
 * Declares EditOppModel as an empty class with no fields or methods.
 */
package com.RaldaVex.suticrm.models;

public class EditOppModel {
}
