package lc.com.wup;

/**
 * Contains resource identifiers used by the application.
 */
public final class R {
  private R() {
  }

  public static final class string {
    public static final int app_name = 0x7f0e004f;

    private string() {
    }
  }
}
