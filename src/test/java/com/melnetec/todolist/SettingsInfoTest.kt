/*
 * Checks the settings and info screens reached from MainActivity's options menu. open clicks a
 * menu item and takes the intent MainActivity started. It then stops MainActivity, as leaving it
 * on a device would, and starts the named activity through TestApp.start so it is closed after the
 * test. The theme tests flip the dark-theme switch and read the stored default shared preferences.
 * They then await a new activity instance, since the theme change recreates the screen. Colours
 * are compared by resolving theme attributes against the resource colours.
 */
package com.melnetec.todolist

import android.app.Activity
import android.content.Context
import android.preference.PreferenceManager
import android.util.TypedValue
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import com.melnetec.todolist.activity.MainActivity
import com.melnetec.todolist.activity.SettingsActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.threeten.bp.LocalDate

@RunWith(RobolectricTestRunner::class)
class SettingsInfoTest {
    @Before
    fun setUp() = TestApp.reset()

    @After
    fun tearDown() = TestApp.finish()

    /**
     * This is a getter, so each read fetches the preferences of the current test's Application.
     */
    private val prefs get() = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())

    /** Starts MainActivity, picks the menu item and starts the screen it asks for. */
    private fun open(item: Int): Pair<ActivityController<MainActivity>, ActivityController<out Activity>> {
        val main = TestApp.start(MainActivity::class.java)
        shadowOf(main.get()).clickMenuItem(item)
        // If the click started nothing, this is null and the component lookup below fails.
        val intent = shadowOf(main.get()).nextStartedActivity
        // MainActivity is stopped rather than closed, so the theme test can later restart this
        // same controller.
        main.pause().stop()
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<Activity>
        return main to TestApp.start(cls, intent)
    }

    /**
     * Resolves the attribute, following references. For a colour attribute, data holds the ARGB
     * value.
     */
    private fun Context.color(attr: Int) = TypedValue().also { theme.resolveAttribute(attr, it, true) }.data

    @Test
    fun darkThemeSwitchStoresMidnightAndEveryScreenTakesIt() {
        val (main, settings) = open(R.id.action_settings)
        val before = settings.get()
        before.findViewById<SwitchCompat>(R.id.darkThemeSwitch).performClick()
        assertEquals("midnight", prefs.getString("theme", null))
        // The switch recreates SettingsActivity, detected by the controller now holding a
        // different instance.
        TestApp.await { settings.get() !== before }
        val after = settings.get()
        assertTrue(after.findViewById<SwitchCompat>(R.id.darkThemeSwitch).isChecked)
        assertTrue((after as SettingsActivity).analytics.isEnabled)
        assertNotNull(after.supportActionBar)
        // The recreated screen takes the midnight colours both for the app's textColor attribute
        // and for the window background.
        assertEquals(after.getColor(R.color.midnight_text), after.color(R.attr.textColor))
        assertEquals(after.getColor(R.color.midnight_background), after.color(android.R.attr.windowBackground))

        val oldMain = main.get()
        // MainActivity, stopped before the switch, still shows the default text colour until it
        // comes back.
        assertEquals(oldMain.getColor(R.color.default_text), oldMain.color(R.attr.textColor))
        // The test expects MainActivity to recreate itself with the stored theme once it is
        // restarted and resumed, which the identity check detects.
        main.restart().resume()
        TestApp.await { main.get() !== oldMain }
        assertEquals("midnight", main.get().currentTheme)
        // The old instance is used only to read the midnight_primary resource. The new instance's
        // colorPrimary must equal it.
        assertEquals(oldMain.getColor(R.color.midnight_primary), main.get().color(R.attr.colorPrimary))
    }

    @Test
    fun darkThemeSwitchTurnedOffStoresDefault() {
        // commit writes synchronously, so the settings screen reads midnight when it opens.
        prefs.edit().putString("theme", "midnight").commit()
        val settings = open(R.id.action_settings).second
        val before = settings.get()
        val switch = before.findViewById<SwitchCompat>(R.id.darkThemeSwitch)
        assertTrue(switch.isChecked)
        switch.performClick()
        assertEquals("default", prefs.getString("theme", null))
        TestApp.await { settings.get() !== before }
        assertEquals("default", (settings.get() as SettingsActivity).currentTheme)
    }

    @Test
    fun carryOverSwitchStoresItsKeysAndRemovesThemWhenOff() {
        val switch = open(R.id.action_settings).second.get().findViewById<SwitchCompat>(R.id.automaticTaskCarryOver)
        switch.performClick()
        // Turning carry-over on stamps both date keys with today's date in LocalDate.toString
        // form.
        val today = LocalDate.now().toString()
        assertTrue(prefs.getBoolean("shouldCarryOverTasks", false))
        assertEquals(today, prefs.getString("lastTodayDateViewed", null))
        assertEquals(today, prefs.getString("lastDateCarriedOverTo", null))
        switch.performClick()
        assertFalse(prefs.getBoolean("shouldCarryOverTasks", true))
        // Turning it off removes both date keys instead of clearing their values.
        assertFalse(prefs.contains("lastTodayDateViewed") || prefs.contains("lastDateCarriedOverTo"))
    }

    @Test
    fun infoShowsTheVersion() {
        val info = open(R.id.action_info).second.get()
        val text = info.findViewById<TextView>(R.id.appInfoText).text.toString()
        // The info text must contain the version, and its bold markup must be rendered rather than
        // shown as literal tags.
        assertTrue(text.contains("1.0.1") && !text.contains("<b>"))
    }
}
