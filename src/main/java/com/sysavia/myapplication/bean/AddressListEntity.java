/*
 * Carries the user's addresses. Each AddressDetails is Serializable, so a single entry can be
 * passed as a Serializable extra. Its default flag is the only field with a setter.
 */
package com.sysavia.myapplication.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Response of address/index: the user's shipping addresses.
 */
public class AddressListEntity extends MyBaseBean {

    public List<AddressDetails> list;

    public List<AddressDetails> getList() {
        return list;
    }

    public static class AddressDetails implements Serializable {

        public String id;
        public String contacts;
        public String mobile;
        public String address;
        /**
         * Stored as a String rather than a boolean, so callers test the flag by comparing text.
         */
        public String is_default;

        public String getId() {
            return id;
        }

        public String getContacts() {
            return contacts;
        }

        public String getMobile() {
            return mobile;
        }

        public String getAddress() {
            return address;
        }

        public String getIs_default() {
            return is_default;
        }

        public void setIs_default(String is_default) {
            this.is_default = is_default;
        }
    }
}
