/*
 * Wraps MedalsBean items for a sectioned list: the header constructor passes a title to
 * SectionEntity and stores num, while the item constructor wraps one MedalsBean and leaves num at
 * 0.
 */
package com.prinero.runway.bean.my;

import com.chad.library.adapter.base.entity.SectionEntity;

public class OtherMedalListBean extends SectionEntity<OtherPeopleInfo.MedalsBeanX.MedalsBean> {
    private int num;

    public OtherMedalListBean(boolean isHeader, String header, int num) {
        super(isHeader, header);
        this.num = num;
    }

    public OtherMedalListBean(OtherPeopleInfo.MedalsBeanX.MedalsBean t) {
        super(t);
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
