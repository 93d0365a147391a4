package com.RaldaVex.suticrm.models;

/**
 * Element type of AllLeads' filter list. AllLeads creates the list but never adds to it, and no
 * caller reads any member of it.
 */
public class AllFilters {
}
