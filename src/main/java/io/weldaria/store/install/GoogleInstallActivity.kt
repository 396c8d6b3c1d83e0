/*
 * Shows a Play Store install screen as a bottom sheet and reports the result to an InstallListener
 * when it closes. startActivity must run first: it stores the listener, UI configuration,
 * environment and version name in companion fields, which attachBaseContext and onCreate read
 * back. onCreate styles the footer, places the sheet on wide screens and starts the
 * google_nav_main graph at the install fragment. updateValue marks the install successful. Every
 * exit passes through finish, which sends that flag to the listener.
 */
package io.weldaria.store.install

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.activity.OnBackPressedCallback
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import androidx.core.view.isVisible
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import dev.chrisbanes.insetter.applyInsetter
import io.weldaria.install.core.data.dto.DataEnvironments
import io.weldaria.install.core.data.dto.HorizontalUI
import io.weldaria.install.core.data.dto.UIConfiguration
import io.weldaria.install.core.data.dto.VerticalUI
import io.weldaria.install.core.databinding.ActivityInstallPluginBinding
import io.weldaria.install.core.utils.getWidthDp
import io.weldaria.install.core.utils.textColor
import io.weldaria.store.R
import java.util.Locale
import kotlinx.coroutines.runBlocking

class GoogleInstallActivity : AppCompatActivity(), GoogleInstallListener {
    /**
     * Companion fields hold the launch arguments for the whole process, so a later startActivity
     * call replaces what an already open screen reads.
     */
    companion object {
        internal var listener: InstallListener? = null
        internal var isSuccessfullyInstalled = false
        private var uiConfig: UIConfiguration? = null
        private var environment: DataEnvironments? = null
        private var _versionName = ""

        fun startActivity(
            context: Context,
            environment: DataEnvironments,
            uiConfiguration: UIConfiguration,
            versionName: String,
            installListener: InstallListener,
        ) {
            listener = installListener
            // A non-mandatory install counts as successful from the start, so simply closing
            // reports true; when isMustInstall is true the flag stays false until updateValue
            // runs.
            isSuccessfullyInstalled = !installListener.isMustInstall
            uiConfig = uiConfiguration
            _versionName = versionName
            this.environment = environment
            val intent = Intent(context, GoogleInstallActivity::class.java).apply {
                // NEW_TASK lets a non-activity context start this activity; NO_ANIMATION pairs
                // with overridePendingTransition(0, 0) in finish.
                this.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_NO_ANIMATION
            }
            context.startActivity(intent)
        }
    }

    private lateinit var binding: ActivityInstallPluginBinding

    /**
     * Falls back to an empty string when no listener has been set.
     */
    override val name: String
        get() = listener?.paymentPluginName.orEmpty()

    /**
     * Any call marks the install successful for the report sent from finish, whatever value is
     * passed.
     */
    override fun updateValue(value: Boolean) {
        isSuccessfullyInstalled = true
    }

    @SuppressLint("ObsoleteSdkInt", "SetTextI18n")
    @RequiresApi(Build.VERSION_CODES.O)
    override fun onCreate(savedInstanceState: Bundle?) {
        // Orientation is set before super.onCreate: API 26 exactly gets NOSENSOR, every other
        // level gets LOCKED.
        requestedOrientation =
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) ActivityInfo.SCREEN_ORIENTATION_NOSENSOR else ActivityInfo.SCREEN_ORIENTATION_LOCKED
        super.onCreate(savedInstanceState)
        binding = ActivityInstallPluginBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Must follow setContentView, since it writes gravity and background on views from
        // binding.
        createUiConfigurations()

        with(binding) {
            weldariaFooterLayout.weldariaFooterLayout.applyInsetter {
                type(navigationBars = true) {
                    padding(vertical = false, bottom = true)
                }
            }

            weldariaFooterLayout.poweredBy.text = getString(R.string.powered_by)
            weldariaFooterLayout.weldaria.text = getString(R.string.weldaria_sdk)
            weldariaFooterLayout.version.text = _versionName
            weldariaFooterLayout.installType.isVisible = true
            weldariaFooterLayout.installType.text = "Play Store"
            // Environments are compared by enum name; SANDBOX and SANDBOX_V2 get a red footer with
            // white text, while any other or a null environment keeps the layout's colours.
            if (environment?.name == DataEnvironments.SANDBOX.name || environment?.name == DataEnvironments.SANDBOX_V2.name) {
                weldariaFooterLayout.weldariaFooterLayout.setBackgroundColor(
                    ContextCompat.getColor(
                        this@GoogleInstallActivity, R.color.error_red
                    )
                )
                textColor(weldariaFooterLayout.poweredBy, this@GoogleInstallActivity, R.color.white)
                textColor(weldariaFooterLayout.weldaria, this@GoogleInstallActivity, R.color.white)
                textColor(weldariaFooterLayout.version, this@GoogleInstallActivity, R.color.white)
                textColor(
                    weldariaFooterLayout.installType, this@GoogleInstallActivity, R.color.white
                )
            }
        }

        WindowCompat.getInsetsController(
            window, window.decorView
        ).isAppearanceLightStatusBars = true
        // Content draws behind the system bars, which is why the footer's insetter adds the
        // navigation bar height as bottom padding.
        WindowCompat.setDecorFitsSystemWindows(window, false)

        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        initBottomSheetBehavior()
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                onBack()
            }
        })

        val navHostFragment =
            supportFragmentManager.findFragmentById(binding.fragmentContainer.id) as NavHostFragment
        val navController = navHostFragment.navController

        // The start destination is set on the inflated graph before it is assigned, because
        // assigning the graph navigates to its start destination.
        val graph = navController.navInflater.inflate(R.navigation.google_nav_main)
        graph.setStartDestination(R.id.google_install_fragment)
        navController.graph = graph
    }

    override fun attachBaseContext(newBase: Context) {
        // Uses the listener's locale, or the device default when no listener is set;
        // Locale.setDefault changes the default for the whole process.
        val newLocale: Locale = listener?.locale ?: Locale.getDefault()
        Locale.setDefault(newLocale)
        val resources = newBase.resources
        val configuration = resources.configuration
        configuration.setLocale(newLocale)
        configuration.setLayoutDirection(newLocale)
        val context = newBase.applicationContext.createConfigurationContext(configuration)
        super.attachBaseContext(context)
    }

    override fun finish() {
        // Back presses and a hidden bottom sheet both end here, so the listener receives the
        // success flag on each of those exits; runBlocking holds the main thread until the suspend
        // callback returns.
        runBlocking { listener?.onInstallCompleted(isSuccessfullyInstalled) }
        overridePendingTransition(0, 0)
        super.finish()
    }

    /**
     * The sheet opens expanded and skips the collapsed state, so dragging it down hides it and the
     * callback then finishes the activity.
     */
    private fun initBottomSheetBehavior() = with(BottomSheetBehavior.from(binding.activityContainer)) {
        state = BottomSheetBehavior.STATE_EXPANDED
        skipCollapsed = true
        addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                if (newState == BottomSheetBehavior.STATE_HIDDEN) finish()
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {}
        })
    }

    private fun onBack() {
        finish()
    }

    private fun createUiConfigurations() {
        // Only screens at least 600dp wide get positioned; narrower ones keep the layout's
        // defaults.
        if (getWidthDp(this) >= 600.0f) {
            // The horizontal and vertical gravities are ORed together, each falling back to its
            // DEFAULT id when the configuration or that side is null.
            binding.activityContainer.gravity =
                HorizontalUI.horizontalLayoutGravity(
                    uiConfig?.horizontalUi?.id ?: HorizontalUI.DEFAULT.id
                ) or
                    VerticalUI.verticalLayoutGravity(
                        uiConfig?.verticalUi?.id ?: VerticalUI.DEFAULT.id
                    )
            when (uiConfig?.verticalUi?.id) {
                VerticalUI.TOP.id -> {
                    // mainLayout is nullable in the binding, so the safe call skips the assignment
                    // when the inflated layout lacks that view.
                    binding.mainLayout?.background =
                        AppCompatResources.getDrawable(this, R.drawable.round_corners_bottom)
                }

                VerticalUI.BOTTOM.id -> {
                    binding.mainLayout?.background =
                        AppCompatResources.getDrawable(this, R.drawable.round_corners_top)
                }
            }
            // Runs after the vertical choice, so when both sides are set the horizontal drawable
            // wins; for example TOP with LEFT ends with round_corners_right.
            when (uiConfig?.horizontalUi?.id) {
                HorizontalUI.LEFT.id, HorizontalUI.START.id -> {
                    binding.mainLayout?.background =
                        AppCompatResources.getDrawable(this, R.drawable.round_corners_right)
                }

                HorizontalUI.RIGHT.id, HorizontalUI.END.id -> {
                    binding.mainLayout?.background =
                        AppCompatResources.getDrawable(this, R.drawable.round_corners_left)
                }
            }
        }
    }
}
