/*
 * Robolectric tests that drive MainActivity through the widget unlock flow and check what reaches
 * analytics, preferences, toasts and the widget manager. The FirebaseLog shadow stands in for
 * FirebaseAnalytics.logEvent and appends each event to a companion list, which setUp clears before
 * every test. Helpers idle the main looper after each action so that queued dialog and UI work has
 * run before anything is asserted.
 */
package com.melnetec.todolist

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.DialogInterface.BUTTON_NEGATIVE
import android.content.DialogInterface.BUTTON_POSITIVE
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.preference.PreferenceManager
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.DialogFragment
import app.analytics.AnalyticsTracker
import app.core.todo.billing.BillingRepository
import app.ui.dialog.GetTheWidgetDialog
import app.ui.dialog.WidgetSetupDialog
import com.google.firebase.analytics.FirebaseAnalytics
import com.melnetec.todolist.activity.MainActivity
import com.melnetec.todolist.widget.TaskListWidgetProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [WidgetUnlockTest.FirebaseLog::class])
class WidgetUnlockTest {
    /** Records what reaches Firebase Analytics. */
    @Implements(FirebaseAnalytics::class)
    class FirebaseLog {
        /**
         * Nothing is sent anywhere: each call only appends its name and bundle, so the list keeps
         * call order.
         */
        @Implementation
        fun logEvent(name: String, params: Bundle?) { events += name to params }
    }

    /**
     * Held in the companion so the shadow and the tests share one list; it outlives single tests,
     * which is why setUp clears it.
     */
    companion object { val events = mutableListOf<Pair<String, Bundle?>>() }

    @Before
    fun setUp() { TestApp.reset(); events.clear() }

    @After
    fun tearDown() = TestApp.finish()

    /**
     * Runs everything queued on the main looper; without it, dialogs that were just requested
     * would not be showing yet.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    private fun start(intent: Intent? = null) = TestApp.start(MainActivity::class.java, intent).get().also { idle() }
    private fun unlockItem(a: MainActivity) = a.findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.action_unlock_widget)
    /**
     * Only fragments whose dialog is currently showing count, so a dismissed fragment still held
     * by the manager is ignored.
     */
    private fun <T : DialogFragment> dialogs(a: MainActivity, c: Class<T>) = a.supportFragmentManager.fragments.filterIsInstance(c).filter { it.dialog?.isShowing == true }
    /**
     * single() fails the test when no GetTheWidgetDialog is showing, or when more than one is.
     */
    private fun click(a: MainActivity, which: Int) {
        (dialogs(a, GetTheWidgetDialog::class.java).single().dialog as AlertDialog).getButton(which).performClick()
        idle()
    }
    /**
     * Answers come back in logging order; the !! fails the test if such an event was logged
     * without params.
     */
    private fun responses() = events.filter { it.first == "get_the_widget_dialog" }.map { it.second!!.getString("response") }
    /**
     * Read afresh on each access; false while the key has never been written.
     */
    private val flag get() = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getBoolean("hasWidgetEntitlement", false)

    @Test
    fun unlockWidgetMenuLogsTheAnswerAndGetTheWidgetShowsPlayCannotBeReached() {
        val a = start()
        val menu = a.findViewById<Toolbar>(R.id.toolbar).menu
        // The first pass answers no and must open no setup dialog; the second answers yes, so the
        // expected log is no then yes.
        menu.performIdentifierAction(R.id.action_unlock_widget, 0); idle()
        click(a, BUTTON_NEGATIVE)
        assertTrue(dialogs(a, WidgetSetupDialog::class.java).isEmpty())
        menu.performIdentifierAction(R.id.action_unlock_widget, 0); idle()
        click(a, BUTTON_POSITIVE)
        assertEquals(listOf("no", "yes"), responses())

        // After yes, the setup dialog is expected to stay in its connecting state, with content
        // and progress bar visible and the positive button gone, while the billing client reports
        // that it is not ready.
        val setup = dialogs(a, WidgetSetupDialog::class.java).single().dialog as AlertDialog
        assertEquals(View.VISIBLE, setup.findViewById<View>(R.id.connectToPlayContent)!!.visibility)
        assertEquals(View.VISIBLE, setup.findViewById<View>(R.id.connectToPlayProgressBar)!!.visibility)
        assertEquals(a.getString(R.string.connect_to_play), setup.findViewById<TextView>(R.id.connectToPlayMessage)!!.text.toString())
        assertEquals(View.GONE, setup.getButton(BUTTON_POSITIVE).visibility)
        assertFalse(a.billingRepo.billingClient.isReady)
        assertFalse(a.billingRepo.entitlements.hasEntitlement)
        assertFalse(flag)
        assertTrue(unlockItem(a).isVisible)
    }

    @Test
    fun publishedEntitlementHidesUnlockItemAndStoresTheFlag() {
        val a = start()
        // Publishing an entitlement list is expected to toast, store the flag and hide the unlock
        // item without any dialog.
        a.billingRepo.entitlements.value = listOf(BillingRepository.instance)
        idle()
        assertEquals("You now have access to the widget! Thanks for supporting the app.", ShadowToast.getTextOfLatestToast())
        assertTrue(flag)
        assertFalse(unlockItem(a).isVisible)
    }

    @Test
    fun lockedWidgetTapOpensGetTheWidgetWhichPinsTheWidgetForTheEntitledUser() {
        val app = RuntimeEnvironment.getApplication()
        val manager = AppWidgetManager.getInstance(app)
        // Lets the shadow widget manager accept pin requests, so a pinned widget shows up as an id
        // below.
        shadowOf(manager).setRequestPinAppWidgetSupported(true)
        // The launch extra is expected to open GetTheWidgetDialog directly, so click finds it
        // without the menu.
        val a = start(Intent(app, MainActivity::class.java).putExtra("launchGetTheWidgetFlow", true))
        // With the entitlement already present, yes is expected to skip the setup dialog and pin
        // exactly one widget.
        a.billingRepo.entitlements.value = listOf(BillingRepository.instance)
        click(a, BUTTON_POSITIVE)
        assertEquals(listOf("yes"), responses())
        assertTrue(dialogs(a, WidgetSetupDialog::class.java).isEmpty())
        assertEquals(1, manager.getAppWidgetIds(ComponentName(app, TaskListWidgetProvider::class.java)).size)
    }

    @Test
    fun showBillingErrorToastsOnlyFailures() {
        val a = start()
        // Code 0 must raise no toast at all; codes 7 and 6 each map to their own message, which is
        // read from the latest toast.
        a.showBillingError(0)
        assertNull(ShadowToast.getLatestToast())
        a.showBillingError(7)
        assertEquals("Oops! You've already purchased this item. Please restart your app or contact support.", ShadowToast.getTextOfLatestToast())
        a.showBillingError(6)
        assertEquals("Uh oh! Something went wrong. Please try again or contact support.", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun logEventSplitsLongStringsAndSendsLongsAsText() {
        val tracker = AnalyticsTracker.getInstance(RuntimeEnvironment.getApplication())
        // 100 + 100 + 50 = 250 characters, which are expected back as s_01 to s_03 of 100, 100 and
        // 50. "k", at exactly 100 characters, must stay whole.
        val long = "a".repeat(100) + "b".repeat(100) + "c".repeat(50)
        tracker.logEvent("e", Bundle().apply { putString("s", long); putString("k", "x".repeat(100)); putLong("n", 42L); putInt("i", 3) })
        tracker.logEvent("none", null)
        val sent = events.single { it.first == "e" }.second!!
        assertEquals(setOf("s_01", "s_02", "s_03", "k", "n", "i"), sent.keySet())
        assertEquals(long, sent.getString("s_01") + sent.getString("s_02") + sent.getString("s_03"))
        assertEquals(50, sent.getString("s_03")!!.length)
        assertEquals("x".repeat(100), sent.getString("k"))
        // The long 42 is expected as the text "42", while the int 3 keeps its type.
        assertEquals("42", sent.get("n"))
        assertEquals(3, sent.get("i"))
        // A null bundle is expected to reach Firebase still null.
        assertNull(events.single { it.first == "none" }.second)
    }
}
