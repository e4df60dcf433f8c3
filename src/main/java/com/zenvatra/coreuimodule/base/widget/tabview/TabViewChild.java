package com.zenvatra.coreuimodule.base.widget.tabview;

/**
 * One tab of the main screen's tab bar: its icon when selected, its icon otherwise, its title.
 */
public class TabViewChild {
    private final int selectedIcon;
    private final int normalIcon;
    private final String title;

    public TabViewChild(int selectedIcon, int normalIcon, String title) {
        this.selectedIcon = selectedIcon;
        this.normalIcon = normalIcon;
        this.title = title;
    }

    public int getSelectedIcon() {
        return selectedIcon;
    }

    public int getNormalIcon() {
        return normalIcon;
    }

    public String getTitle() {
        return title;
    }
}
