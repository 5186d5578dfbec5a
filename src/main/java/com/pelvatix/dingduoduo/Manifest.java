package com.pelvatix.dingduoduo;

/** Permissions defined by the app. */
public final class Manifest {
public static final class permission {
  /**
   * Custom permission name, built from the application ID with a fixed suffix.
   */
  public static final String JPUSH_MESSAGE="com.pelvatix.dingduoduo.permission.JPUSH_MESSAGE";
}
}
