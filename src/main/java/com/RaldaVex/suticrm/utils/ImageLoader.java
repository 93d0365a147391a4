package com.RaldaVex.suticrm.utils;

/**
 * Image loader type. The list fragments (leads, contacts, accounts, opportunities, products,
 * invoices, tasks) declare a public imageLoader field of this type but never create or call it,
 * so the class has no members.
 */
public class ImageLoader {
}
