package com.pelvatix.dingduoduo;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String BUILD_TYPE = "release";
  public static final String APPLICATION_ID = "com.pelvatix.dingduoduo";
  public static final String PRODUCT = "DINGDUODUO";
  public static final int VERSION_CODE = 101;
  public static final String VERSION_NAME = "2.9.0";
  public static final String BUGLY_APP_ID = "YOUR_BUGLY_APP_ID";
  public static final String APP_KEY = "YOUR_APP_KEY";
  public static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";

  public static final String FLAVOR = "dingduoduo";
  public static final Boolean IS_MIX_ENVIRONMENT = false;
}
