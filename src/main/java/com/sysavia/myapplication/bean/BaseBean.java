/*
 * Empty common supertype that several beans in this package extend; it carries no fields or
 * behaviour.
 */
package com.sysavia.myapplication.bean;

public class BaseBean {
}
