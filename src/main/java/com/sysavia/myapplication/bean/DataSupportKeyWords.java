/*
 * Holds one keyword string as a LitePal model and inherits its persistence methods from
 * DataSupport.
 */
package com.sysavia.myapplication.bean;

import org.litepal.crud.DataSupport;

public class DataSupportKeyWords extends DataSupport {

    private String KeyWords;

    public String getKeyWords() {
        return KeyWords;
    }

    public void setKeyWords(String KeyWords) {
        this.KeyWords = KeyWords;
    }
}
