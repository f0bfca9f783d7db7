/*
 * Serializable holder for the institution's domain, org code and org id, with plain getters and
 * setters; the default home tabs build their URLs from the domain.
 */
package com.solnevik.entity;

import java.io.Serializable;

/**
 * 机构配置：域名、机构编码、机构ID（assets/app_config.json）
 */
public class AppConfig implements Serializable {

    private String domain;
    private String orgCode;
    private String orgId;

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getOrgCode() {
        return orgCode;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }
}
