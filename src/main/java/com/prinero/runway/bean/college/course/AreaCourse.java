/*
 * Describes one course area by id and name, plus a SubInfo holding a count and a list of
 * CourseBean entries. id has no setter, while name, info, the count and the list can be replaced.
 * Both getInfo methods return the stored references, which may be null.
 */
package com.prinero.runway.bean.college.course;

import java.io.Serializable;
import java.util.List;

/**
 * One course area (partition) of the course home with its first courses.
 */
public class AreaCourse implements Serializable {

    private int id;
    private String name;
    private SubInfo info;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public SubInfo getInfo() {
        return info;
    }

    public void setInfo(SubInfo info) {
        this.info = info;
    }

    public static class SubInfo implements Serializable {

        /**
         * cnt is write-only here: setCnt stores it, but no getter reads it back.
         */
        private int cnt;
        private List<CourseBean> info;

        public void setCnt(int cnt) {
            this.cnt = cnt;
        }

        public List<CourseBean> getInfo() {
            return info;
        }

        public void setInfo(List<CourseBean> info) {
            this.info = info;
        }
    }
}
