package io.weldaria.store.install

import android.content.Context

/**
 * Manages the installation and download process of plugins.
 */
interface InstallManager {
    /**
     * Starts the installation process.
     *
     * @param setContext The context.
     * @param setPaymentPlugin Optional name of the payment plugin.
     * @param setDownloadUrl Optional download URL for the plugin.
     * @param setApkName Optional APK file name.
     * @param setListener Listener for installation events.
     */
    fun start(
        setContext: Context,
        setPaymentPlugin: String = "",
        setDownloadUrl: String = "",
        setApkName: String = "",
        setListener: InstallationListener
    )

    /**
     * Cancels the ongoing download of the plugin.
     */
    fun cancelDownload()
}
