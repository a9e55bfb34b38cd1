package e.u;

import android.content.Context;
import android.os.Build;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.Spanned;

import org.threeten.bp.LocalDate;

/**
 * Small helpers shared by the screens, the widget and the DAOs.
 */
public final class w {
  private w() {}

  /**
   * Whether the widget is unlocked: the flag that ThemedBillingActivity.setWidgetEntitlement
   * stores when the widget entitlement changes.
   */
  public static boolean a(Context context) {
    return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("hasWidgetEntitlement", false);
  }

  /**
   * The date column's text form (ISO, as LocalDate.parse reads it back); null for null.
   */
  public static String a(LocalDate date) {
    return date == null ? null : date.toString();
  }

  /**
   * HTML text to styled text; null for null.
   */
  @SuppressWarnings("deprecation")
  public static Spanned d(String html) {
    if (html == null) return null;
    return Build.VERSION.SDK_INT >= 24 ? Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY) : Html.fromHtml(html);
  }
}
