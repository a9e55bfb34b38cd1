package app.core.todo.billing

/**
 * Starts the purchase of a product. ThemedBillingActivity implements it.
 */
interface BillingLauncher {
    fun launchBillingFlow(productId: String?)
}
