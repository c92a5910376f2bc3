/*
 * Response fields of an app version check, all kept as strings.
 */
package ent.oneweone.cn.update.bean;

import com.lib.entity.BaseBean;

public class UpdateResp extends BaseBean{

    public String force;
    public String desc;
    public String version;
    public String url;
    public String channel_id;
    public String version_code;
    public String publish_at;

    /**
     * Only the exact string "1" forces an update; null or other values don't.
     */
    public boolean isForceUpdate() {
        return "1".equals(force);
    }

}
