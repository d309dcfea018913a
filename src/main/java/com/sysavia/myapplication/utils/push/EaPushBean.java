package com.sysavia.myapplication.utils.push;

import org.litepal.crud.DataSupport;

/**
 * LitePal model; each saved instance is one chat message, queried by userName.
 */
public class EaPushBean extends DataSupport {

    private String userName;
}
