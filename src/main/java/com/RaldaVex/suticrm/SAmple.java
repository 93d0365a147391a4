/*
 * Declares a single no-argument, no-result method that implementers must supply.
 */
package com.RaldaVex.suticrm;

public interface SAmple {
	
	public void test();
}
