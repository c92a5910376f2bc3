/*
 * A two-level category tree: each FoodCategory has an id, name and logo address, plus a list of
 * ChildrenBean sub categories that carry only an id and name.
 */
package com.prinero.runway.bean.college.food;

import com.lib.entity.BaseBean;
import java.util.List;

/**
 * One food category with its sub categories.
 */
public class FoodCategory extends BaseBean {

    private int id;
    private String name;
    private String logo_url;
    private List<ChildrenBean> children;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getLogo_url() {
        return logo_url;
    }

    public List<ChildrenBean> getChildren() {
        return children;
    }

    /**
     * Unlike the parent, children have setters, so entries can be built or renamed on the client;
     * the parent's children list is returned as stored.
     */
    public static class ChildrenBean extends BaseBean {

        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
