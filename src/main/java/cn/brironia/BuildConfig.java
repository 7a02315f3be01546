package cn.brironia;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "cn.belldatagreen";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "lvseexing";
  public static final int VERSION_CODE = 8;
  public static final String VERSION_NAME = "1.2";
  public static final String API_HOST = "http://apk.vendor.example/?";
  public static final boolean LOG_HTTP_CALLS = false;
}
