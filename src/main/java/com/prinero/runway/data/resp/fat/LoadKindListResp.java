/*
 * Holder for a KindBean list named fat_scale, not a BaseBean; the getter hands back the stored
 * list, possibly null.
 */
package com.prinero.runway.data.resp.fat;

import com.prinero.runway.data.bean.fat.KindBean;

import java.util.List;

public class LoadKindListResp {

    private List<KindBean> fat_scale;

    public List<KindBean> getFat_scale() {
        return fat_scale;
    }

    public void setFat_scale(List<KindBean> fat_scale) {
        this.fat_scale = fat_scale;
    }
}
