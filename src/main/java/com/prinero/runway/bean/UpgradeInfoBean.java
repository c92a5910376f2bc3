/*
 * Carries one version string through getVersion; this class never assigns it.
 */
package com.prinero.runway.bean;

import com.lib.entity.BaseBean;

/**
 * data of versionUpdate.
 */
public class UpgradeInfoBean extends BaseBean {

    private String version;

    public String getVersion() {
        return version;
    }
}
