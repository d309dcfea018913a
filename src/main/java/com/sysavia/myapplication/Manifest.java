/*
 * Holds the app's custom permission name as a string constant.
 */
package com.sysavia.myapplication;

public final class Manifest {
  public static final class permission {
    public static final String myapplication = "getui.permission.GetuiService.com.sysavia.myapplication";
  }
}
