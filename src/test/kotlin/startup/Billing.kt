/*
 * Makes Play Billing run inside Robolectric tests without Google Play: the builder shadow keeps
 * the app's PurchasesUpdatedListener and gives a Client that answers from two shared values in
 * Billing. One is a one-shot token armed by the test; the other is the list of purchases held.
 * Every answer is posted to the main looper, so the app's listeners run only when the test idles
 * that looper. A launched flow uses up the armed token, acknowledging rewrites a held purchase,
 * and consuming removes it.
 */
package startup

import android.app.Activity
import android.os.Handler
import android.os.Looper
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.AlternativeBillingOnlyAvailabilityListener
import com.android.billingclient.api.AlternativeBillingOnlyInformationDialogListener
import com.android.billingclient.api.AlternativeBillingOnlyReportingDetailsListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingClient.ProductType
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingConfigResponseListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ConsumeResponseListener
import com.android.billingclient.api.ExternalOfferAvailabilityListener
import com.android.billingclient.api.ExternalOfferInformationDialogListener
import com.android.billingclient.api.ExternalOfferReportingDetailsListener
import com.android.billingclient.api.GetBillingConfigParams
import com.android.billingclient.api.InAppMessageParams
import com.android.billingclient.api.InAppMessageResponseListener
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchaseHistoryResponseListener
import com.android.billingclient.api.PurchasesResponseListener
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchaseHistoryParams
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.SkuDetailsResponseListener
import org.json.JSONArray
import org.json.JSONObject
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import java.util.UUID

/**
 * Google Play's billing service, the device's part, as a plain stand-in (Play Billing 7.1.1 under
 * Robolectric only answers BILLING_UNAVAILABLE). BillingClient.Builder.build() gives a [Billing.Client]
 * (this shadow is listed in src/test/resources/robolectric.properties, so the start command and the
 * tests both get it). The client connects, has each product the app asks for with the type asked
 * (a subscription with one offer), holds no purchases, and answers launchBillingFlow with
 * USER_CANCELED: nothing is bought. Only a test's own [Billing.armNextPurchase] makes the next flow
 * come back PURCHASED with a token; such a purchase is held until consumed (a subscription stays,
 * acknowledged), so one the app left unfinished comes back from queryPurchasesAsync.
 */
@Implements(BillingClient.Builder::class)
class ShadowBillingClientBuilder {
    /**
     * The real builder, returned from setListener so the app's chained builder calls keep working.
     */
    @RealObject
    private lateinit var builder: BillingClient.Builder
    /**
     * Null until the app calls setListener; build() needs it to deliver purchase results.
     */
    private var listener: PurchasesUpdatedListener? = null

    @Implementation
    fun setListener(listener: PurchasesUpdatedListener): BillingClient.Builder = builder.also { this.listener = listener }

    /**
     * Fails at build time rather than later, because every launchBillingFlow answer goes through
     * this listener.
     */
    @Implementation
    fun build(): BillingClient = Billing.Client(listener ?: error("BillingClient needs a PurchasesUpdatedListener"))
}

/**
 * Process-wide state shared by every Client, so a purchase made through one client is seen by a
 * client built later.
 */
object Billing {
    /**
     * Read and cleared together by launchBillingFlow, so one armNextPurchase buys exactly one flow
     * and later flows come back USER_CANCELED.
     */
    private var armed: String? = null
    /**
     * Each entry pairs the product type with its purchase; the type is what queryPurchasesAsync
     * filters on.
     */
    private val held = mutableListOf<Pair<String, Purchase>>()
    /**
     * All listener calls go through this handler, so they arrive after the calling method has
     * returned, as real asynchronous answers do.
     */
    private val main = Handler(Looper.getMainLooper())

    /** The test's own call: the next launched purchase flow comes back PURCHASED with [token]. */
    fun armNextPurchase(token: String = "token-" + UUID.randomUUID()) {
        armed = token
    }

    /** Nothing armed, nothing held: a phone whose Play account bought nothing (PhoneRule calls it). */
    fun reset() {
        armed = null
        // Every read and write of held happens under this same lock.
        synchronized(held) { held.clear() }
    }

    /**
     * Only the response code is set, so listeners see no debug message.
     */
    private fun result(code: Int) = BillingResult.newBuilder().setResponseCode(code).build()

    /**
     * Every id gets details, so no product the app asks for is unknown; the title and name are the
     * id itself.
     */
    private fun details(id: String, type: String): ProductDetails {
        val json = JSONObject().put("productId", id).put("type", type).put("title", id).put("name", id).put("description", "")
        // A subscription gets exactly one offer whose base plan id is the product id and whose
        // offer token is "offer-" plus the id, with no tags and no pricing phases.
        if (type == ProductType.SUBS) json.put("subscriptionOfferDetails", JSONArray().put(JSONObject()
            .put("basePlanId", id).put("offerIdToken", "offer-$id").put("offerTags", JSONArray()).put("pricingPhases", JSONArray())))
        // The library keeps this constructor to itself; Play builds the details from its own answer.
        return ProductDetails::class.java.getDeclaredConstructor(String::class.java).also { it.isAccessible = true }.newInstance(json.toString())
    }

    /**
     * For token "abc" the order id is "GPA.abc"; the purchase state is 0, the quantity 1,
     * auto-renewing only for subscriptions, and the purchase time is the moment of the call.
     */
    private fun purchase(packageName: String, product: ProductDetails, token: String, acknowledged: Boolean = false) = Purchase(JSONObject()
        .put("orderId", "GPA.$token").put("packageName", packageName).put("productId", product.productId)
        .put("purchaseTime", System.currentTimeMillis()).put("purchaseState", 0).put("purchaseToken", token)
        .put("acknowledged", acknowledged).put("autoRenewing", product.productType == ProductType.SUBS).put("quantity", 1).toString(), "")

    class Client(private val listener: PurchasesUpdatedListener) : BillingClient() {
        // Set at once by startConnection, although the setup callback only arrives once the main
        // looper runs.
        private var connected = false

        override fun startConnection(listener: BillingClientStateListener) {
            connected = true
            main.post { listener.onBillingSetupFinished(result(BillingResponseCode.OK)) }
        }

        override fun endConnection() {
            // No listener is told of the disconnect.
            connected = false
        }

        override fun isReady() = connected

        override fun getConnectionState() = if (connected) BillingClient.ConnectionState.CONNECTED else BillingClient.ConnectionState.CLOSED

        // zza() is the product list of the params, each product's zza() its id and zzb() its type (7.1.1).
        override fun queryProductDetailsAsync(params: QueryProductDetailsParams, listener: ProductDetailsResponseListener) {
            // The answer holds one details object per requested product, in request order; an
            // empty request gives an empty list with OK.
            val list = params.zza().map { (it as QueryProductDetailsParams.Product).let { p -> details(p.zza(), p.zzb()) } }
            main.post { listener.onProductDetailsResponse(result(BillingResponseCode.OK), list.toMutableList()) }
        }

        override fun queryPurchasesAsync(params: QueryPurchasesParams, listener: PurchasesResponseListener) {
            // The list is copied under the lock when the query is made, so a purchase added before
            // the callback runs is not in it.
            val list = synchronized(held) { held.filter { it.first == params.zza() }.map { it.second } }
            main.post { listener.onQueryPurchasesResponse(result(BillingResponseCode.OK), list) }
        }

        // zzh() is the flow's list of ProductDetailsParams, each one's zza() its ProductDetails (7.1.1).
        override fun launchBillingFlow(activity: Activity, params: BillingFlowParams): BillingResult {
            // Only the first product of the flow is used; any further products in the params are
            // ignored.
            val product = (params.zzh()[0] as BillingFlowParams.ProductDetailsParams).zza()
            // The token is cleared even when the flow goes on to fail, so arming never carries
            // over to a second flow.
            val token = armed.also { armed = null }
            if (token == null) {
                println("  billing: ${product.productId} -> USER_CANCELED")
                // A cancelled flow reports no purchases, with a null list.
                main.post { listener.onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED), null) }
            } else {
                // The new purchase starts unacknowledged.
                val bought = purchase(activity.packageName, product, token)
                // Held before the listener hears of it, so a queryPurchasesAsync made from inside
                // onPurchasesUpdated already finds it.
                synchronized(held) { held += product.productType to bought }
                println("  billing: ${product.productId} -> PURCHASED token=$token")
                main.post { listener.onPurchasesUpdated(result(BillingResponseCode.OK), listOf(bought)) }
            }
            // OK here only says the flow launched; whether anything was bought comes through the
            // listener.
            return result(BillingResponseCode.OK)
        }

        override fun consumeAsync(params: ConsumeParams, listener: ConsumeResponseListener) {
            // Removes every entry with the token. Consuming the same token twice gives OK first
            // and then ITEM_NOT_OWNED.
            val found = synchronized(held) { held.removeAll { it.second.purchaseToken == params.purchaseToken } }
            main.post { listener.onConsumeResponse(result(if (found) BillingResponseCode.OK else BillingResponseCode.ITEM_NOT_OWNED), params.purchaseToken) }
        }

        override fun acknowledgePurchase(params: AcknowledgePurchaseParams, listener: AcknowledgePurchaseResponseListener) {
            val found = synchronized(held) {
                val at = held.indexOfFirst { it.second.purchaseToken == params.purchaseToken }
                // The entry is rebuilt with acknowledged set and stays held, so a subscription
                // keeps coming back from queryPurchasesAsync; its purchase time becomes the time
                // of acknowledgement.
                if (at >= 0) held[at] = held[at].let { (type, p) ->
                    type to purchase(p.packageName, details(p.products[0], type), p.purchaseToken, acknowledged = true)
                }
                at >= 0
            }
            main.post { listener.onAcknowledgePurchaseResponse(result(if (found) BillingResponseCode.OK else BillingResponseCode.ITEM_NOT_OWNED)) }
        }

        // Returning Nothing lets one helper stand as the body of any override, whatever that
        // override returns.
        private fun unsupported(): Nothing = throw UnsupportedOperationException("not offered by the billing stand-in")

        // Every feature is reported as unsupported, whatever its name.
        override fun isFeatureSupported(feature: String) = result(BillingResponseCode.FEATURE_NOT_SUPPORTED)
        override fun showAlternativeBillingOnlyInformationDialog(activity: Activity, listener: AlternativeBillingOnlyInformationDialogListener) = unsupported()
        override fun showExternalOfferInformationDialog(activity: Activity, listener: ExternalOfferInformationDialogListener) = unsupported()
        override fun showInAppMessages(activity: Activity, params: InAppMessageParams, listener: InAppMessageResponseListener) = unsupported()
        override fun createAlternativeBillingOnlyReportingDetailsAsync(listener: AlternativeBillingOnlyReportingDetailsListener) = unsupported()
        override fun createExternalOfferReportingDetailsAsync(listener: ExternalOfferReportingDetailsListener) = unsupported()
        override fun getBillingConfigAsync(params: GetBillingConfigParams, listener: BillingConfigResponseListener) = unsupported()
        override fun isAlternativeBillingOnlyAvailableAsync(listener: AlternativeBillingOnlyAvailabilityListener) = unsupported()
        override fun isExternalOfferAvailableAsync(listener: ExternalOfferAvailabilityListener) = unsupported()
        override fun queryPurchaseHistoryAsync(params: QueryPurchaseHistoryParams, listener: PurchaseHistoryResponseListener) = unsupported()
        override fun queryPurchaseHistoryAsync(type: String, listener: PurchaseHistoryResponseListener) = unsupported()
        override fun queryPurchasesAsync(type: String, listener: PurchasesResponseListener) = unsupported()
        override fun querySkuDetailsAsync(params: SkuDetailsParams, listener: SkuDetailsResponseListener) = unsupported()
    }
}
