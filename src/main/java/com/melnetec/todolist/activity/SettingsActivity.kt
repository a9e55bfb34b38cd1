/*
 * Shows a settings screen with two switches, one for the dark theme and one for automatic task
 * carry-over. Each switch gets its own SettingsSwitchListener tagged with a SwitchType, which
 * routes the change to applyTheme or applyCarryOverSetting. Turning carry-over on or off rewrites
 * the shared-preference keys that MainActivity reads to decide when to carry tasks over.
 */
package com.melnetec.todolist.activity

import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import androidx.appcompat.widget.SwitchCompat
import app.billing.ui.ThemedBillingActivity
import com.melnetec.todolist.R
import org.threeten.bp.LocalDate
import java.util.HashMap

class SettingsActivity : ThemedBillingActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_settings)

        // Set "Dark Mode" switch value.
        findViewById<SwitchCompat>(R.id.darkThemeSwitch).isChecked = currentTheme == "midnight"
        findViewById<SwitchCompat>(R.id.darkThemeSwitch).setOnCheckedChangeListener(SettingsSwitchListener(SettingsSwitchListener.SwitchType.DARKTHEME, this))

        // Set automatic task carry over switch value.
        findViewById<SwitchCompat>(R.id.automaticTaskCarryOver).isChecked = shouldCarryOverTasks()
        findViewById<SwitchCompat>(R.id.automaticTaskCarryOver).setOnCheckedChangeListener(SettingsSwitchListener(SettingsSwitchListener.SwitchType.CARRYOVER, this))
    }

    /**
     * One class serves both switches, and type decides which setting a toggle changes.
     */
    class SettingsSwitchListener(val type: SwitchType, val settingsActivity: SettingsActivity) : CompoundButton.OnCheckedChangeListener {
        enum class SwitchType { DARKTHEME, CARRYOVER }
        override fun onCheckedChanged(toggle: CompoundButton, isChecked: Boolean) {
            when (type) {
                SwitchType.DARKTHEME -> {
                    // Apply the selected theme.
                    if (isChecked) settingsActivity.applyTheme("midnight") else settingsActivity.applyTheme("default")
                }
                SwitchType.CARRYOVER -> {
                    // Save the "Carry over tasks automatically" switch state.
                    settingsActivity.applyCarryOverSetting(isChecked)
                }
            }
        }
    }

    /**
     * Enabling stamps both carry-over dates as today, so MainActivity treats today as already
     * handled and the first automatic carry runs tomorrow from today's list. Disabling removes
     * both keys, so they start out empty if carry-over is turned on again.
     */
    fun applyCarryOverSetting(isChecked: Boolean) {
        getDefaultSharedPref().edit().apply {
            putBoolean("shouldCarryOverTasks", isChecked)
            if (isChecked) {
                putString("lastTodayDateViewed", LocalDate.now().toString())
                    .putString("lastDateCarriedOverTo", LocalDate.now().toString())
            } else {
                remove("lastTodayDateViewed")
                    .remove("lastDateCarriedOverTo")
            }
        }.apply()
    }

    /**
     * View Caching
     */

    private var viewCache: HashMap<Int, View>? = null

    /**
     * Caches findViewById per id and retries any lookup that returned null.
     */
    fun getCachedView(id: Int) : View? {
        if(viewCache == null) {
            viewCache = HashMap()
        }
        if(viewCache!![id] == null) {
            viewCache!![id] = findViewById<View>(id)
        }
        return viewCache!![id]
    }

}
