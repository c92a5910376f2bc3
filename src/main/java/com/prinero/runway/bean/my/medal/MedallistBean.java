package com.prinero.runway.bean.my.medal;

import java.util.List;

/**
 * One medal category of medalList: its title and every medal in it.
 */
public class MedallistBean {
    private String category_name;
    private List<MedalsBean> medals;

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public List<MedalsBean> getMedals() {
        return medals;
    }

    public void setMedals(List<MedalsBean> medals) {
        this.medals = medals;
    }

    /**
     * One medal; have_medal is 1 when the user owns it and 0 when not.
     */
    public static class MedalsBean {
        private String name;
        private String image;
        private int have_medal;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public int getHave_medal() {
            return have_medal;
        }

        public void setHave_medal(int have_medal) {
            this.have_medal = have_medal;
        }
    }
}
