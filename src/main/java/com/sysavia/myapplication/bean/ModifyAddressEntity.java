package com.sysavia.myapplication.bean;

/**
 * Response of useraddresses/edit: one address loaded for editing.
 */
public class ModifyAddressEntity extends BaseBean {

    private int code;
    private String message;
    private String error_url;
    public MyAddressEntity address;

    public Boolean isSuccess() {
        return code == 0;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getError_url() {
        return error_url;
    }

    public static class MyAddressEntity {

        public String consignee;
        public String mobile;
        public String address;
        public String province;
        public String city;
        public String provinceName;
        public String cityName;
    }
}
