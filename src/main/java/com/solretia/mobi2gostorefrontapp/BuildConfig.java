package com.solretia.mobi2gostorefrontapp;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.solretia.bigskybbqpit";
  public static final String BUILD_TYPE = "release";
  public static final String FASTLANE_SKIP_UPDATE_CHECK = "1";
  public static final String FLAVOR = "AutomatedBuild";
  public static final int VERSION_CODE = 4;
  public static final String VERSION_NAME = "3.8.1";
  public static final String ENABLE_LOG = "0";
  public static final String ENABLE_SCREENSHOT_MODE = "0";
  public static final String ENABLE_YELLOW_BOX = "0";
  public static final String BASE_HOST = "https://www.solretia.com/";
}
