package com.alipay.android.phone.faceverify;

public final class BuildConfig {
  public static final boolean DEBUG = true;
  @Deprecated
  public static final String APPLICATION_ID = "com.alipay.android.phone.faceverify";
  public static final String LIBRARY_PACKAGE_NAME = "com.alipay.android.phone.faceverify";
  public static final String BUILD_TYPE = "debug";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
  public static final boolean LOCAL_MATCHING = false;
  public static final boolean SENSOR = false;
  public static final boolean BACKCAMERA = false;
  public static final boolean ENABLE_NINESHOOT = false;
  public static final String CAMERA = "Android";
  public static final boolean PB = false;
  public static final boolean JSON = true;
  public static final boolean GEMINI = false;
  public static final boolean BAT = false;
  public static final boolean LICENSE = false;
  public static final boolean DEPTH = false;
  public static final boolean ZDOC = false;
  public static final boolean SLIR = false;
  public static final boolean IMAGE_OPTIMIZE = false;
  public static final String CAMERA_ANDROID = "Android";
  public static final String UI = "Cherry";
  public static final String UI_CHERRY = "Cherry";
  public static final String UI_ORANGE = "Orange";
  public static final String PORTING = "jrcloud";
  public static final String PORTING_WALLET = "wallet";
  public static final String PORTING_VENDING = "vending";
  public static final String PORTING_JRCLOUD = "jrcloud";
  public static final String PORTING_SUDIYI = "sudiyi";
  public static final String RPC_TYPE = "MPAAS";
  public static final boolean DRAGONFLY = false;
  public static final boolean ZFACE = true;
  public static final boolean ZFACE_BLINK = true;
  public static final Boolean ISP = Boolean.FALSE;
  public static final Boolean OFFLINE = ISP;
}
