package io.weldaria.store.install

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.PatternMatcher
import io.weldaria.install.core.data.dto.InstallationFailure

class GoogleInstallManager(private val activity: Activity) : InstallManager {

    companion object {
        /**
         * Kept in the companion so the receiver instance can reach it. Each start replaces the
         * listener for every manager instance.
         */
        private var installationListener: InstallationListener? = null
    }

    /** The receiver from the last start, with the context it was registered on. */
    private var registeredReceiver: Pair<Context, BroadcastReceiver>? = null

    class StoreInstallReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            when (intent?.action) {
                Intent.ACTION_PACKAGE_ADDED -> {
                    // Copy this app's package name to the clipboard
                    val clipboard: ClipboardManager =
                        context?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    val clip: ClipData = ClipData.newPlainText(
                        "Label",
                        context!!.packageName
                    )
                    clipboard.setPrimaryClip(clip)
                    installationListener?.onInstallationCompleted()
                }
            }
        }
    }

    override fun start(
        context: Context,
        paymentPlugin: String,
        downloadUrl: String,
        apkName: String,
        listener: InstallationListener
    ) {
        installationListener = listener
        // Start is reported before the store opens, so a failure may follow it.
        installationListener?.onInstallationStart()
        // Open app in Google Play Store
        val marketUri = "market://details?id=$paymentPlugin"
        val storeActivity = Intent(Intent.ACTION_VIEW).setData(Uri.parse(marketUri))
        // This fails when no installed activity can handle the market: link.
        try {
            activity.startActivity(storeActivity)
        } catch (throwable: Throwable) {
            installationListener?.onInstallationFailed(
                InstallationFailure.InstallFailed(
                    "Cannot Resolve Request"
                )
            )
            // Returning here means no receiver is registered when the store cannot be opened.
            return
        }
        // Register a BroadcastReceiver for the plugin's package, in place of an earlier start's one
        cancelDownload()
        val installReceiver = StoreInstallReceiver()
        val filter = IntentFilter().also {
            it.addAction(Intent.ACTION_PACKAGE_ADDED)
            // Package-added broadcasts carry a package: data URI, so the filter matches them only
            // when this scheme is added.
            it.addDataScheme("package")
            it.addDataSchemeSpecificPart(paymentPlugin, PatternMatcher.PATTERN_LITERAL)
        }
        context.registerReceiver(installReceiver, filter)
        registeredReceiver = context to installReceiver
    }

    // The store does the download; what is cancelled here is the wait for the package.
    override fun cancelDownload() {
        registeredReceiver?.let { (context, receiver) -> context.unregisterReceiver(receiver) }
        registeredReceiver = null
    }

}
