package com.sysavia.myapplication;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean(null);
  public static final String APPLICATION_ID = "com.sysavia.myapplication";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 260;
  public static final String VERSION_NAME = "2.6.0";
  // Fields from build type: release
  public static final String SYSTEM_ID = String.valueOf("2");
  public static final String URL = String.valueOf("https://apis.leather-market.example/v20/");
}
