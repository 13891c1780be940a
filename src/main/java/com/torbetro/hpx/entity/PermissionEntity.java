/*
 * Holds two texts, an int icon, an array of permission strings and a checked flag for one row, all
 * set through setters.
 */
package com.torbetro.hpx.entity;

/**
 * 权限说明页的一项
 */
public class PermissionEntity {
    private String title;
    private String tips;
    private int icon;
    private String[] permission;
    /**
     * check starts false until setCheck runs.
     */
    private boolean check;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    /**
     * Returns the stored array itself, so changing its elements changes what every holder of this
     * entity sees.
     */
    public String[] getPermission() {
        return permission;
    }

    public void setPermission(String[] permission) {
        this.permission = permission;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
