/*
 * Base activity that applies the saved theme, tracks whether the user owns the widget, and
 * launches purchases. onCreate reads the theme preference before super.onCreate, then fetches the
 * analytics and billing singletons and subscribes an EntitlementObserver, whose updates come back
 * through setWidgetEntitlement. onResume rebuilds the activity when the stored theme differs from
 * the one it was built with, and refreshes billing once the client is ready. launchBillingFlow
 * starts a purchase, logs the response code and passes it to showBillingError for user feedback.
 */
package app.billing.ui

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.SharedPreferences
import android.os.Build
import android.os.Bundle
import android.preference.PreferenceManager
import android.view.MenuItem
import android.widget.Toast
import app.analytics.AnalyticsTracker
import app.analytics.EventSink
import app.core.todo.billing.BillingLauncher
import app.core.todo.billing.BillingRepository
import app.ui.dialog.GetTheWidgetDialog
import app.ui.dialog.WidgetHost
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.melnetec.todolist.MainApplication
import com.melnetec.todolist.R
import com.melnetec.todolist.widget.TaskListWidgetProvider
import androidx.appcompat.app.AppCompatActivity

abstract class ThemedBillingActivity @JvmOverloads constructor(
    private val useActionBar: Boolean = true
) : AppCompatActivity(), BillingLauncher, WidgetHost {

    /**
     * The cast holds only when the app's Application object is a MainApplication.
     */
    val mainApplication: MainApplication
        get() = application as MainApplication

    /**
     * Both lateinit fields are set in onCreate; reading them earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var analytics: EventSink
    lateinit var billingRepo: BillingRepository

    fun getDefaultSharedPref(): SharedPreferences = PreferenceManager.getDefaultSharedPreferences(this)
    /**
     * Falls back to "default" when no theme has been stored yet.
     */
    val savedTheme get() = getDefaultSharedPref().getString(
        "theme", "default")!!

    /**
     * Theme this instance was built with, fixed in onCreate and compared with the stored one in
     * onResume.
     */
    private lateinit var cachedCurrentTheme: String
    val currentTheme: String get() = cachedCurrentTheme
    fun shouldCarryOverTasks(): Boolean =
        getDefaultSharedPref().getBoolean("shouldCarryOverTasks", false)

    /**
     * In-memory copy of the entitlement, seeded in onCreate and changed only through
     * setWidgetEntitlement.
     */
    private var widgetEntitlement: Boolean = false
    fun hasWidgetEntitlement(): Boolean =
        widgetEntitlement

    /**
     * The recreated activity reads the new value in onCreate; apply() updates the in-memory
     * preferences at once, so the value is visible even before it reaches disk.
     */
    fun applyTheme(themeName: String) {
        getDefaultSharedPref().edit().putString("theme", themeName).apply()

        recreate()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        cachedCurrentTheme = savedTheme

        // Must run before super.onCreate so views are inflated with this style; any name other
        // than "midnight", unknown ones included, gets the default theme.
        setTheme(when(cachedCurrentTheme) {
            "midnight" -> {
                if (useActionBar) R.style.Theme_App_Midnight_ActionBar
                else R.style.Theme_App_Midnight_NoActionBar
            }
            else -> {
                if (useActionBar) R.style.Theme_App_Default_ActionBar
                else R.style.Theme_App_Default_NoActionBar
            }
        })

        super.onCreate(savedInstanceState)

        analytics = AnalyticsTracker.getInstance(application)
        billingRepo = BillingRepository.getInstance(application)
        widgetEntitlement = e.u.w.a(this)
        // The observer is bound to this activity's lifecycle, and each emitted list goes to
        // setWidgetEntitlement.
        billingRepo.entitlements.observe(this, EntitlementObserver(this))
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's home (Up) button behaves like Back.
        return if (item.itemId == android.R.id.home) {
            onBackPressed()
            true
        } else super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()

        val latestTheme = savedTheme
        // Another screen may have changed the theme while this one was paused, e.g. built with
        // "default" but now stored as "midnight", so the activity is rebuilt.
        if (cachedCurrentTheme != latestTheme) {
            recreate()
        }

        // check billing state on resume
        if (billingRepo.billingClient.isReady) {
            billingRepo.refresh(billingRepo.currentSkuDetails())
        }
    }

    /**
     * Selects the product from the billing repo and launches the billing flow,
     * prompting user to buy.
     */
    override fun launchBillingFlow(productId: String?) {
        val billingClient = billingRepo.billingClient

        // A null productId buys the default product.
        val productToBuy = productId ?: BillingRepository.instance.productId
        val skuDetails = billingRepo.getSkuDetails(productToBuy)

        val flowParams = BillingFlowParams.newBuilder()
            .setSkuDetails(skuDetails)
            .build()

        // launch the billing flow!
        val billingResult = billingClient.launchBillingFlow(this@ThemedBillingActivity, flowParams)

        // log the outcome of the billing flow
        val bundle = Bundle()
        bundle.putString("product_id", productToBuy)
        bundle.putInt("response_code", billingResult.responseCode)
        // Response codes outside this list are logged as "UNKNOWN".
        bundle.putString("response_code_meaning", when (billingResult.responseCode) {
            BillingClient.BillingResponseCode.SERVICE_TIMEOUT -> "SERVICE_TIMEOUT"
            BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED -> "FEATURE_NOT_SUPPORTED"
            BillingClient.BillingResponseCode.SERVICE_DISCONNECTED -> "SERVICE_DISCONNECTED"
            BillingClient.BillingResponseCode.OK -> "OK"
            BillingClient.BillingResponseCode.USER_CANCELED -> "USER_CANCELED"
            BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE -> "SERVICE_UNAVAILABLE"
            BillingClient.BillingResponseCode.BILLING_UNAVAILABLE -> "BILLING_UNAVAILABLE"
            BillingClient.BillingResponseCode.ITEM_UNAVAILABLE -> "ITEM_UNAVAILABLE"
            BillingClient.BillingResponseCode.DEVELOPER_ERROR -> "DEVELOPER_ERROR"
            BillingClient.BillingResponseCode.ERROR -> "ERROR"
            BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> "ITEM_ALREADY_OWNED"
            BillingClient.BillingResponseCode.ITEM_NOT_OWNED -> "ITEM_NOT_OWNED"
            else -> "UNKNOWN"
        })
        billingRepo.analytics.logEvent("launch_billing_flow", bundle)

        // Called for every result; showBillingError stays silent only for OK.
        showBillingError(billingResult.responseCode)
    }

    fun showDialog() {
        val dialog = GetTheWidgetDialog()
        // The dialog's logTag doubles as the fragment tag.
        dialog.show(supportFragmentManager, dialog.logTag)
    }

    /**
     * Gives the entitled user the widget: asks the launcher to add a new one where it can, else
     * reloads the widgets so that those already placed show the tasks.
     */
    override fun onWidgetSelected(appWidgetId: Int) {
        val widgetManager = AppWidgetManager.getInstance(this)
        // Pinning needs no particular widget id, API 26 or later, and a launcher that supports it;
        // in every other case the widgets are refreshed instead.
        if (appWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID && Build.VERSION.SDK_INT >= 26 &&
            widgetManager.isRequestPinAppWidgetSupported) {
            widgetManager.requestPinAppWidget(ComponentName(this, TaskListWidgetProvider::class.java), null, null)
        } else {
            mainApplication.notifyWidget(true)
        }
    }

    /**
     * Only OK shows nothing; ITEM_ALREADY_OWNED gets its own message, and every other code,
     * USER_CANCELED included, gets the generic error toast.
     */
    fun showBillingError(responseCode: Int) {
        when (responseCode) {
            BillingClient.BillingResponseCode.OK -> return
            BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> {
                Toast.makeText(this@ThemedBillingActivity,
                    "Oops! You've already purchased this item. Please restart your app or contact support.", Toast.LENGTH_LONG).show()
            }
            else -> {
                Toast.makeText(this@ThemedBillingActivity,
                    "Uh oh! Something went wrong. Please try again or contact support.", Toast.LENGTH_LONG).show()
            }
        }
    }

    /**
     * Does nothing when the value is unchanged, so repeated observer updates neither re-toast nor
     * rewrite preferences; the thank-you toast appears only when access is gained.
     */
    open fun setWidgetEntitlement(entitled: Boolean) {
        if (widgetEntitlement != entitled) {
            widgetEntitlement = entitled
            if (widgetEntitlement) {
                Toast.makeText(this@ThemedBillingActivity,
                    "You now have access to the widget! Thanks for supporting the app.", Toast.LENGTH_LONG).show()
            }

            // commit() writes synchronously, so the stored flag is on disk before the widgets are
            // refreshed and the options menu is rebuilt.
            getDefaultSharedPref().edit().putBoolean("hasWidgetEntitlement", widgetEntitlement).commit()
            mainApplication.notifyWidget(true)
            invalidateOptionsMenu()
        }
    }
}
