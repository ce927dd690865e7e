package io.melvaro.bochaoyue;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.ssrlive.hunmiao.bochaoyue";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "BoChaoYue";
  public static final int VERSION_CODE = 803;
  public static final String VERSION_NAME = "8.0.3";
}
