package io.weldaria.store.install

import android.content.Context

/**
 * Manages the installation and download process of plugins.
 */
interface InstallManager {
    /**
     * Starts the installation process.
     *
     * @param context The context.
     * @param paymentPlugin Optional name of the payment plugin.
     * @param downloadUrl Optional download URL for the plugin.
     * @param apkName Optional APK file name.
     * @param listener Listener for installation events.
     */
    fun start(
        context: Context,
        paymentPlugin: String = "",
        downloadUrl: String = "",
        apkName: String = "",
        listener: InstallationListener
    )

    /**
     * Cancels the ongoing download of the plugin.
     */
    fun cancelDownload()
}
