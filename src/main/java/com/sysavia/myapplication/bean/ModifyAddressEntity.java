/*
 * The address loaded for editing is exposed as the public field address. It holds both the
 * province and city values and their display names, provinceName and cityName.
 */
package com.sysavia.myapplication.bean;

/**
 * Response of useraddresses/edit: one address loaded for editing.
 */
public class ModifyAddressEntity extends MyBaseBean {

    public MyAddressEntity address;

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
