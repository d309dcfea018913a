/*
 * Holds the same version-reply fields as VersionEntity. This class has no superclass of its own,
 * no isSuccess check and no toString. app_code is stored as a Double, and the boolean getters use
 * the is prefix, isForce_update and isUpdate_directly. Each field is exposed through a direct
 * getter and setter with no validation.
 */
package com.sysavia.myapplication.bean;

import java.util.List;

public class VersionUpdate {
    private int code;
    private String message;
    private String error_url;
    private String soft;
    private boolean  force_update;
    /**
     * A boxed Double, so it can be null. Unboxing a null value into a primitive double, for
     * example in arithmetic, throws NullPointerException.
     */
    private Double  app_code;
    private String version;
    private String feature;
    private List<String> softs;
    private String install_notify_url;
    private boolean update_directly;

    public VersionUpdate() {
    }

    public VersionUpdate(int code, String message, String error_url, String soft, boolean force_update, Double app_code, String version, String feature, List<String> softs, String install_notify_url, boolean update_directly) {
        this.code = code;
        this.message = message;
        this.error_url = error_url;
        this.soft = soft;
        this.force_update = force_update;
        this.app_code = app_code;
        this.version = version;
        this.feature = feature;
        this.softs = softs;
        this.install_notify_url = install_notify_url;
        this.update_directly = update_directly;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getError_url() {
        return error_url;
    }

    public void setError_url(String error_url) {
        this.error_url = error_url;
    }

    public String getSoft() {
        return soft;
    }

    public void setSoft(String soft) {
        this.soft = soft;
    }

    /**
     * Named isForce_update here, whereas VersionEntity exposes the same flag as getIsForce_update,
     * so code moving between the two classes must use each class's own getter name.
     */
    public boolean isForce_update() {
        return force_update;
    }

    public void setForce_update(boolean force_update) {
        this.force_update = force_update;
    }

    public Double getApp_code() {
        return app_code;
    }

    public void setApp_code(Double app_code) {
        this.app_code = app_code;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getFeature() {
        return feature;
    }

    public void setFeature(String feature) {
        this.feature = feature;
    }

    public List<String> getSofts() {
        return softs;
    }

    public void setSofts(List<String> softs) {
        this.softs = softs;
    }

    public String getInstall_notify_url() {
        return install_notify_url;
    }

    public void setInstall_notify_url(String install_notify_url) {
        this.install_notify_url = install_notify_url;
    }

    public boolean isUpdate_directly() {
        return update_directly;
    }

    public void setUpdate_directly(boolean update_directly) {
        this.update_directly = update_directly;
    }

}
