package fentario.rings;

public abstract class BuildConfig {
  public static final String APP_SOURCE = null;
}
