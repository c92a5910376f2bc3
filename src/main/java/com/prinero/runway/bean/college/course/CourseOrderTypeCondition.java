/*
 * Pairs an integer title resource id with a value string, both fixed at construction.
 */
package com.prinero.runway.bean.college.course;

public class CourseOrderTypeCondition {

    public int titleResId;
    public String value;

    public CourseOrderTypeCondition(int titleResId, String value){
        this.titleResId = titleResId;
        this.value = value;
    }
}
