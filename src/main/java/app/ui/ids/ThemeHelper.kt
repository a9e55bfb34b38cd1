/*
 * Chooses and applies the app theme from the stored theme preference.
 */
package app.ui.ids

import android.content.Context
import com.melnetec.todolist.R
import android.preference.PreferenceManager

object ThemeHelper {
    const val ThemeSetting = "theme"

    fun applyTheme(context: Context): Context {
        val themeRes = getThemeResId(
            PreferenceManager.getDefaultSharedPreferences(context).getString(ThemeSetting, null),
            false
        )

        context.setTheme(themeRes)
        return context
    }

    /**
     * Only the value midnight selects the Midnight styles, and any other value, including null,
     * falls back to Default. The actionbar flag picks the variant with or without an action bar.
     */
    fun getThemeResId(theme: String?, actionbar: Boolean): Int {
        return if (theme == "midnight") {
            if (actionbar) R.style.Theme_App_Midnight_ActionBar else R.style.Theme_App_Midnight_NoActionBar
        } else {
            if (actionbar) R.style.Theme_App_Default_ActionBar else R.style.Theme_App_Default_NoActionBar
        }
    }
}
