package com.RaldaVex.suticrm;

/**
 * The app's Application object, named in the manifest. It holds the user's clock-in/out time for
 * the running process; logging out or quitting clears it.
 */
public class Application extends android.app.Application {

    private String clockInOutTime;

    public void setClockInOutTime(String clockInOutTime) {
        this.clockInOutTime = clockInOutTime;
    }
}
