package lanvania.nicetest.scarletweatherrhapsody;

public final class BuildConfig {
  public static final boolean DEBUG = true;
}
