/*
 * Robolectric tests drive GoogleInstallActivity from its public start call to its reported
 * outcome. launch calls startActivity, pops the intent queued on the shadow application, builds
 * the activity to the resumed state and drains the main looper. click taps a view and drains
 * again, so assertions see the UI after posted work has run. Listener records the value passed to
 * onInstallCompleted. The tests cover the first screen, footer colours, locale, wide-screen
 * placement, the Play Store flow with error and retry, closing, gravity mapping and double taps.
 */
package io.weldaria.store.install

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import io.weldaria.install.core.data.dto.DataEnvironments
import io.weldaria.install.core.data.dto.HorizontalUI
import io.weldaria.install.core.data.dto.NiceErrors
import io.weldaria.install.core.data.dto.UIConfiguration
import io.weldaria.install.core.data.dto.VerticalUI
import io.weldaria.store.R
import java.time.Duration
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class GoogleInstallActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    private class Listener(
        override val paymentPluginName: String = "com.example.pay",
        override val locale: Locale = Locale.ENGLISH,
        override val isMustInstall: Boolean = true
    ) : InstallListener {
        // Stays null until onInstallCompleted runs, so assertEquals(false, result) shows that a
        // call reported failure rather than that no call happened.
        var result: Boolean? = null
        override suspend fun onInstallCompleted(isSuccess: Boolean) {
            result = isSuccess
        }
    }

    /** Starts the screen as a caller does and brings it to the resumed state. */
    private fun launch(
        listener: InstallListener = Listener(),
        environment: DataEnvironments = DataEnvironments.PRODUCTION,
        ui: UIConfiguration = UIConfiguration()
    ): GoogleInstallActivity {
        GoogleInstallActivity.startActivity(app, environment, ui, "0.5", listener)
        // nextStartedActivity removes the intent from the queue, so later checks see only
        // activities started after launch.
        val intent = shadowOf(app).nextStartedActivity
        return Robolectric.buildActivity(GoogleInstallActivity::class.java, intent).setup().get().also { idle() }
    }

    /**
     * Runs only tasks already due; delayed work needs idleFor, as in the closing test.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun GoogleInstallActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    private fun GoogleInstallActivity.click(id: Int) = findViewById<View>(id).performClick().also { idle() }

    @Test
    fun opensExpandedSheetWithFooterAndInstallPrompt() {
        val activity = launch()
        val navHost = activity.supportFragmentManager.findFragmentById(R.id.fragment_container) as NavHostFragment
        assertEquals(R.id.google_install_fragment, navHost.navController.currentDestination?.id)
        val sheet = BottomSheetBehavior.from(activity.findViewById<View>(R.id.activity_container))
        // The sheet opens fully expanded rather than collapsed or peeking.
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, sheet.state)
        assertEquals("Powered by", activity.text(R.id.powered_by))
        assertEquals("Weldaria SDK", activity.text(R.id.weldaria))
        // Matches the version string passed to startActivity in launch.
        assertEquals("0.5", activity.text(R.id.version))
        assertEquals("Play Store", activity.text(R.id.install_type))
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.install_type).visibility)
        assertEquals("Install", activity.text(R.id.title_tv))
        assertEquals("Install", activity.text(R.id.action_btn))
    }

    @Test
    fun sandboxEnvironmentsPaintTheFooterRed() {
        val red = ContextCompat.getColor(app, R.color.error_red)
        for (environment in listOf(DataEnvironments.SANDBOX, DataEnvironments.SANDBOX_V2)) {
            val activity = launch(environment = environment)
            // Both sandbox values must give the footer a ColorDrawable of error_red; production
            // leaves the background null, which this cast would not survive.
            assertEquals(red, (activity.findViewById<View>(R.id.weldaria_footer_layout).background as ColorDrawable).color)
            assertEquals(Color.WHITE, activity.findViewById<TextView>(R.id.powered_by).currentTextColor)
        }
        val production = launch(environment = DataEnvironments.PRODUCTION)
        assertNull(production.findViewById<View>(R.id.weldaria_footer_layout).background)
        assertNotEquals(Color.WHITE, production.findViewById<TextView>(R.id.powered_by).currentTextColor)
    }

    @Test
    fun listenersLocaleSetsTheScreensLocaleAndDirection() {
        // Arabic is written right to left, so the container's direction follows the listener's
        // locale.
        val activity = launch(Listener(locale = Locale("ar")))
        assertEquals("ar", activity.resources.configuration.locales[0].language)
        assertEquals(View.LAYOUT_DIRECTION_RTL, activity.findViewById<View>(R.id.activity_container).layoutDirection)
    }

    @Test
    fun wideScreensPlaceTheSheetByUiConfiguration() {
        val ui = UIConfiguration(HorizontalUI.LEFT, VerticalUI.TOP)
        val narrow = launch(ui = ui)
        assertNull(narrow.findViewById<View>(R.id.main_layout))
        // Below 600dp the container keeps START|TOP, not the LEFT that ui asks for; START is
        // 0x00800003 and LEFT is 0x03, so the two compare unequal.
        assertEquals(Gravity.START or Gravity.TOP, narrow.findViewById<LinearLayout>(R.id.activity_container).gravity)

        // Activities launched after this call take w600dp resources, so the wide layout with
        // main_layout is used.
        RuntimeEnvironment.setQualifiers("w900dp-h600dp")
        val wide = launch(ui = ui)
        // LEFT or TOP is 0x03 | 0x30 = 0x33, the ui's choice applied exactly.
        assertEquals(Gravity.LEFT or Gravity.TOP, wide.findViewById<LinearLayout>(R.id.activity_container).gravity)
        // A horizontal match wins over the vertical one: docked left, rounded on the right.
        val background = wide.findViewById<View>(R.id.main_layout).background
        // createdFromResId names the drawable resource the background was inflated from.
        assertEquals(R.drawable.round_corners_right, shadowOf(background).createdFromResId)
    }

    @Test
    fun installFromPlayStoreCompletesWhenThePackageIsAdded() {
        val listener = Listener()
        val activity = launch(listener)
        activity.click(R.id.action_btn)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.general_progress_bar).visibility)
        // The store intent is a market details link whose id is the listener's plugin name.
        assertEquals(Uri.parse("market://details?id=com.example.pay"), shadowOf(app).nextStartedActivity.data)

        // Another app installed meanwhile is not the plugin.
        app.sendBroadcast(Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.other")))
        idle()
        // Until the plugin's own package is added, the title stays empty.
        assertEquals("", activity.text(R.id.title_tv))
        app.sendBroadcast(Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.pay")))
        idle()
        val clipboard = app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // After the plugin is added, the host app's package name is on the clipboard.
        assertEquals(app.packageName, clipboard.primaryClip!!.getItemAt(0).text)
        assertEquals("Completed", activity.text(R.id.title_tv))
        assertEquals("Done", activity.text(R.id.action_btn))
        activity.click(R.id.action_btn)
        // Tapping Done finishes the activity and reports success to the listener.
        assertTrue(activity.isFinishing)
        assertEquals(true, listener.result)
    }

    @Test
    fun noStoreShowsTheInstallFailedErrorAndRetryOffersInstallAgain() {
        val activity = launch()
        // With activity checking on, starting an intent that no installed activity resolves throws
        // ActivityNotFoundException, so the market intent cannot open.
        shadowOf(app).checkActivities(true)
        activity.click(R.id.action_btn)
        val error = NiceErrors.SDK_INSTALL_FAILED.messageError
        assertEquals("Failed", activity.text(R.id.title_tv))
        assertEquals("Retry", activity.text(R.id.action_btn))
        assertEquals(error.error.english, activity.text(R.id.error_text))
        assertEquals(error.source.english, activity.text(R.id.source_textview))
        assertEquals(error.code.toString(), activity.text(R.id.code_textview))
        assertEquals(error.solution.english, activity.text(R.id.solution_textview))
        // cardBackgroundColor is a ColorStateList; its default colour must equal the source colour
        // string parsed.
        assertEquals(
            Color.parseColor(error.source.color),
            activity.findViewById<CardView>(R.id.error_source_card).cardBackgroundColor.defaultColor
        )
        // A second tap, now on Retry, returns to the install prompt.
        activity.click(R.id.action_btn)
        assertEquals("Install", activity.text(R.id.title_tv))
        assertEquals("Install", activity.text(R.id.action_btn))
    }

    @Test
    fun blankPluginNameShowsUnexpectedError() {
        // A name of one space counts as blank, and the screen shows UNEXPECTED_ERROR, code 1000,
        // without any tap.
        val activity = launch(Listener(paymentPluginName = " "))
        assertEquals("Failed", activity.text(R.id.title_tv))
        assertEquals(NiceErrors.UNEXPECTED_ERROR.messageError.error.english, activity.text(R.id.error_text))
    }

    @Test
    fun closingReportsWhetherTheMustInstallWasMet() {
        val must = Listener(isMustInstall = true)
        // Backing out before a required install reports false.
        launch(must).onBackPressedDispatcher.onBackPressed()
        assertEquals(false, must.result)

        val optional = Listener(isMustInstall = false)
        val activity = launch(optional)
        BottomSheetBehavior.from(activity.findViewById<View>(R.id.activity_container)).state =
            BottomSheetBehavior.STATE_HIDDEN
        // idleFor runs work posted up to one second ahead, which plain idle would leave pending.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(activity.isFinishing)
        // When the install is optional, closing still reports true.
        assertEquals(true, optional.result)
    }

    @Test
    fun gravityMappingFallsBackForDefaultAndUnknownIds() {
        assertEquals(Gravity.LEFT, HorizontalUI.horizontalLayoutGravity(HorizontalUI.LEFT.id))
        assertEquals(Gravity.START, HorizontalUI.horizontalLayoutGravity(HorizontalUI.START.id))
        assertEquals(Gravity.RIGHT, HorizontalUI.horizontalLayoutGravity(HorizontalUI.RIGHT.id))
        assertEquals(Gravity.END, HorizontalUI.horizontalLayoutGravity(HorizontalUI.END.id))
        assertEquals(Gravity.CENTER_HORIZONTAL, HorizontalUI.horizontalLayoutGravity(HorizontalUI.DEFAULT.id))
        // 99 matches no id and falls to the else branch.
        assertEquals(Gravity.CENTER_HORIZONTAL, HorizontalUI.horizontalLayoutGravity(99))
        assertEquals(Gravity.TOP, VerticalUI.verticalLayoutGravity(VerticalUI.TOP.id))
        assertEquals(Gravity.BOTTOM, VerticalUI.verticalLayoutGravity(VerticalUI.BOTTOM.id))
        assertEquals(Gravity.BOTTOM, VerticalUI.verticalLayoutGravity(VerticalUI.DEFAULT.id))
        assertEquals(Gravity.BOTTOM, VerticalUI.verticalLayoutGravity(99))
    }

    @Test
    fun doubleTapOnInstallStartsTheStoreOnce() {
        val activity = launch()
        val install = activity.findViewById<View>(R.id.action_btn)
        install.performClick()
        // There is no idle between the taps, so the clock does not move and both taps land at the
        // same instant.
        install.performClick()
        assertEquals("market", shadowOf(app).nextStartedActivity.data?.scheme)
        // Only one store intent is queued; a second pop finds none.
        assertNull(shadowOf(app).nextStartedActivity)
    }
}
