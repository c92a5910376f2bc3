/*
 * Holder for a credential set made of a key id, a key secret, an expiration and a security token,
 * all kept as strings. The field names are capitalized while the setter parameters are lower case,
 * so the setters can assign without this.
 */
package com.prinero.runway.bean;

public class UploadFileAccessInfo {

    private String AccessKeySecret;
    private String AccessKeyId;
    /**
     * Kept as raw text; nothing here parses or checks it.
     */
    private String Expiration;
    private String SecurityToken;

    public String getAccessKeySecret() {
        return AccessKeySecret;
    }

    public void setAccessKeySecret(String accessKeySecret) {
        AccessKeySecret = accessKeySecret;
    }

    public String getAccessKeyId() {
        return AccessKeyId;
    }

    public void setAccessKeyId(String accessKeyId) {
        AccessKeyId = accessKeyId;
    }

    public String getExpiration() {
        return Expiration;
    }

    public void setExpiration(String expiration) {
        Expiration = expiration;
    }

    public String getSecurityToken() {
        return SecurityToken;
    }

    public void setSecurityToken(String securityToken) {
        SecurityToken = securityToken;
    }

    @Override
    public String toString() {
        // All four values are printed verbatim, including the secret and the token, so any log of
        // this object shows them in full.
        return "UploadFileAccessInfo{" +
                "AccessKeySecret='" + AccessKeySecret + '\'' +
                ", AccessKeyId='" + AccessKeyId + '\'' +
                ", Expiration='" + Expiration + '\'' +
                ", SecurityToken='" + SecurityToken + '\'' +
                '}';
    }
}
