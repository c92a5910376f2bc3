/*
 * One food entry with read-only fields; calories arrive as the string kcal_heat, with a separate
 * unit string.
 */
package com.prinero.runway.bean.college.food;

import com.lib.entity.BaseBean;

/**
 * One food of the food library.
 */
public class FoodBean extends BaseBean {

    private String name;
    private String logo_url;
    private String kcal_heat;
    private String unit;
    /**
     * is_recommend is kept as an int, not a boolean, so callers compare it with a number.
     */
    private int is_recommend;
    private String url;
    private String listurl;

    public String getName() {
        return name;
    }

    public String getLogo_url() {
        return logo_url;
    }

    public String getKcal_heat() {
        return kcal_heat;
    }

    public String getUnit() {
        return unit;
    }

    public int getIs_recommend() {
        return is_recommend;
    }

    public String getUrl() {
        return url;
    }

    public String getListurl() {
        return listurl;
    }
}
