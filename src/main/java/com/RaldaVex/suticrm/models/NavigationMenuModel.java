package com.RaldaVex.suticrm.models;

/**
 * One row of the navigation drawer: a background colour resource, an icon drawable resource and
 * the module name shown.
 */
public class NavigationMenuModel {
    int color, icon;
    String name;

    public int getColor() {
        return color;
    }

    public int getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public NavigationMenuModel(int color, int icon, String name) {
        this.color = color;
        this.icon = icon;
        this.name = name;
    }
}
