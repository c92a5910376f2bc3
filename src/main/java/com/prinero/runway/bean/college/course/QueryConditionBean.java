/*
 * One selectable filter option; selected is local UI state and is marked with Expose set to false
 * for both serialization and deserialization.
 */
package com.prinero.runway.bean.college.course;

import com.google.gson.annotations.Expose;

public class QueryConditionBean {
    public String key;
    public String title;

    @Expose(deserialize = false, serialize = false)
    public boolean selected = false;
}
