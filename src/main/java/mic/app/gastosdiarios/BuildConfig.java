package mic.app.gastosdiarios;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "mic.app.gastosdiarios";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 391;
  public static final String VERSION_NAME = "3.691.G";
}
