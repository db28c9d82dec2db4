package com.brineto.baker_tilly.kg;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.brineto.baker_tilly.kg";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 221;
  public static final String VERSION_NAME = "2.221";
  public static final String DEFAULT_LANGUAGE = "en";
  public static final String NOTIFICATION_INTERVAL = "1800000";
  /**
   * The server every request goes to; a run points it elsewhere with -Dserver.url=...
   */
  public static String SERVER_URL = System.getProperty("server.url", "http://203.0.113.10");
}
