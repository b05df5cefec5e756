/*
 * Serializable bean with the same banner fields as a single banner, plus a list of child Category
 * objects. It only stores and returns values through getters and setters. Defaults are displayType
 * "all" and displayTextFalse false, and the child list stays null until setChildCatArrayList is
 * called.
 */
package com.garrivia.chickenfree.ModelClasses;

import java.io.Serializable;
import java.util.ArrayList;

public class BannerList implements Serializable {

    private  String dbName;
    private  String name;
    private  String displayType = "all";
    private  boolean displayTextFalse = false;
    private  String imgUrl;
    static final long serialVersionUID = 727566175075960653L;
    /**
     * Null until a list is supplied; getChildCatArrayList returns this same object, not a copy.
     */
    private ArrayList<Category> childCatArrayList;


    public BannerList() { }


    public String getDbName() {
        return dbName;
    }
    public ArrayList<Category> getChildCatArrayList() {
        return childCatArrayList;
    }

    public String getDisplayType() {
        return displayType;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getName() {
        return name;
    }

    public boolean isDisplayTextFalse() {
        return displayTextFalse;
    }

    public void setDbName(String dbName) {
        this.dbName = dbName;
    }
    /**
     * Keeps the caller's list object itself, so later changes the caller makes to that list show
     * through getChildCatArrayList.
     */
    public void setChildCatArrayList(ArrayList<Category> childCatArrayList) {
        this.childCatArrayList = childCatArrayList;
    }
    public void setDisplayTextFalse(boolean displayTextFalse) {
        this.displayTextFalse = displayTextFalse;
    }

    public void setDisplayType(String displayType) {
        this.displayType = displayType;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setName(String name) {
        this.name = name;
    }
}
