package app.core.todo.billing

import android.app.Application
import androidx.lifecycle.MutableLiveData
import app.analytics.AnalyticsTracker
import app.analytics.EventSink
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams

/**
 * The app's one-time products on Google Play: their details, and which of them the user owns.
 * One instance per application, connected to Play when it is created.
 */
class BillingRepository private constructor(application: Application) :
    PurchasesUpdatedListener, BillingClientStateListener {

    /** A one-time product. */
    data class Product(val productId: String)

    /** The owned products; empty until Play reports purchases. */
    class Entitlements : MutableLiveData<List<Product>>() {
        val hasEntitlement: Boolean
            get() = value?.contains(instance) == true
    }

    val analytics: EventSink = AnalyticsTracker.getInstance(application)

    val billingClient: BillingClient = BillingClient.newBuilder(application)
        .setListener(this)
        .enablePendingPurchases()
        .build()

    val entitlements = Entitlements()

    private val skuDetails = HashMap<String, SkuDetails>()

    init {
        billingClient.startConnection(this)
    }

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            refresh(currentSkuDetails())
        }
    }

    override fun onBillingServiceDisconnected() {
        // The next resume finds the client not ready and skips refresh; nothing to do here.
    }

    /** The product details queried so far. */
    fun currentSkuDetails(): List<SkuDetails> = synchronized(skuDetails) { skuDetails.values.toList() }

    /** The queried details of a product; it throws for a product whose details are not known. */
    fun getSkuDetails(productId: String): SkuDetails = synchronized(skuDetails) { skuDetails.getValue(productId) }

    /**
     * Queries the owned purchases again, and the product details when none are known yet.
     */
    fun refresh(knownSkuDetails: List<SkuDetails>) {
        if (knownSkuDetails.isEmpty()) {
            val params = SkuDetailsParams.newBuilder()
                .setSkusList(listOf(instance.productId))
                .setType(BillingClient.SkuType.INAPP)
                .build()
            billingClient.querySkuDetailsAsync(params) { result, details ->
                if (result.responseCode == BillingClient.BillingResponseCode.OK && details != null) {
                    synchronized(skuDetails) { details.forEach { skuDetails[it.sku] = it } }
                }
            }
        }
        billingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP) { result, purchases ->
            if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                publish(purchases)
            }
        }
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
            publish(purchases)
        }
    }

    /** Acknowledges new purchases and publishes the products of the completed ones. */
    private fun publish(purchases: List<Purchase>) {
        val owned = purchases.filter { it.purchaseState == Purchase.PurchaseState.PURCHASED }
        owned.filterNot { it.isAcknowledged }.forEach { purchase ->
            val params = AcknowledgePurchaseParams.newBuilder()
                .setPurchaseToken(purchase.purchaseToken)
                .build()
            billingClient.acknowledgePurchase(params) {}
        }
        entitlements.postValue(owned.flatMap { it.skus }.distinct().map { Product(it) })
    }

    companion object {
        /** The widget, unlocked by a one-time purchase. */
        val instance = Product("task_list_widget")

        @Volatile
        private var repository: BillingRepository? = null

        fun getInstance(application: Application): BillingRepository = repository ?: synchronized(this) {
            repository ?: BillingRepository(application).also { repository = it }
        }
    }
}
