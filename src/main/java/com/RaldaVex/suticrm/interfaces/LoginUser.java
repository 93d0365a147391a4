/*
 * Declares one callback, goToMainActivity, whose implementers may throw any Exception.
 */
package com.RaldaVex.suticrm.interfaces;

public interface LoginUser {
    void goToMainActivity() throws Exception;
}
