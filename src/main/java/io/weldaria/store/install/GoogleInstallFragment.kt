/*
 * Runs a plugin install screen whose hosting activity must implement GoogleInstallListener and
 * supply the plugin name. Once the view exists it builds a GoogleInstallManager and shows an
 * Install button; tapping it starts the manager with a listener that turns each download and
 * install callback into an InstallState. handleUi draws each state only while the fragment is
 * resumed, first resetting the shared views through clearState. Completed reports true to the
 * host, while Failed shows an error dialog whose Retry restarts the whole flow. onDestroyView
 * cancels any running download.
 */
package io.weldaria.store.install

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import io.weldaria.install.core.data.dto.InstallationFailure
import io.weldaria.install.core.data.dto.NiceErrors
import io.weldaria.install.core.utils.setOnSingleClickListener
import io.weldaria.store.R
import io.weldaria.store.databinding.FragmentInstallPluginBinding

class GoogleInstallFragment : Fragment(R.layout.fragment_install_plugin) {

    private var _binding: FragmentInstallPluginBinding? = null
    /**
     * Non-null view of _binding, usable only after onCreateView has set it; reading it earlier
     * throws a NullPointerException.
     */
    private val binding: FragmentInstallPluginBinding get() = _binding!!

    private var activityListener: GoogleInstallListener? = null
    /**
     * Assigned in onViewCreated. onDestroyView and the Start and Downloading buttons read it, so
     * touching it before the view is created throws UninitializedPropertyAccessException.
     */
    lateinit var installManager: GoogleInstallManager


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment attaches the returned root to its container
        // itself.
        _binding =
            FragmentInstallPluginBinding.inflate(inflater, container, /* attachToRoot = */ false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A fresh manager is built each time the view is created, tied to the current activity.
        installManager = GoogleInstallManager(requireActivity())
        startInstallProcess()
    }

    private fun startInstallProcess() {
        // Every callback goes through handleUi, so a callback that arrives while the fragment is
        // paused is drawn only after it resumes.
        val installListener = object : InstallationListener {
            override fun onInstallationStart() {
                handleUi(InstallState.Installing)
            }

            override fun onDownloadStart() {
                // A new download starts the bar at 0 before any progress callback arrives.
                handleUi(InstallState.Downloading(0))
            }

            override fun onDownloadProgressChange(progress: Int) {
                handleUi(InstallState.Downloading(progress))
            }

            override fun onDownloadFailed() {
                handleUi(InstallState.Failed(NiceErrors.SDK_DOWNLOAD_FAILED.messageError))
            }


            override fun onInstallationCompleted() {
                handleUi(InstallState.Completed)
            }

            override fun onInstallationFailed(installationError: InstallationFailure) {
                // Each failure type maps to one NiceErrors entry, whose message fills the error
                // dialog in the Failed branch.
                when (installationError) {
                    is InstallationFailure.AlreadyInstalled -> handleUi(
                        InstallState.Failed(
                            NiceErrors.SDK_ALREADY_INSTALLED.messageError
                        )
                    )

                    is InstallationFailure.DownloadedFileNotFound -> handleUi(
                        InstallState.Failed(
                            NiceErrors.SDK_DOWNLOAD_FILE_NOT_FOUND.messageError
                        )
                    )

                    is InstallationFailure.InstallFailed -> handleUi(
                        InstallState.Failed(
                            NiceErrors.SDK_INSTALL_FAILED.messageError
                        )
                    )

                    is InstallationFailure.NetworkError -> handleUi(
                        InstallState.Failed(
                            NiceErrors.NETWORK_ERROR.messageError
                        )
                    )

                    is InstallationFailure.UnsupportedSdkVersion -> handleUi(
                        InstallState.Failed(
                            NiceErrors.SDK_UNSUPPORTED_ANDROID_SDK_VERSION.messageError
                        )
                    )
                }
            }
        }

        // The plugin name from the host is required. If it is null or blank, the Failed state with
        // UNEXPECTED_ERROR is shown instead of the install prompt.
        val paymentPluginName = activityListener?.name
        paymentPluginName?.takeIf { it.isNotBlank() }?.let {
            // The lambda is only stored in Start; installManager.start runs when the user taps the
            // Install button, not at this point.
            handleUi(InstallState.Start({ installManager.start(requireContext(), paymentPluginName, listener = installListener) }))
        } ?: run { handleUi(InstallState.Failed(NiceErrors.UNEXPECTED_ERROR.messageError)) }
    }


    /**
     * Suppressed because the percentage label is built by string concatenation rather than a
     * resource.
     */
    @SuppressLint("SetTextI18n")
    private fun handleUi(state: InstallState) = lifecycleScope.launchWhenResumed {
        when (state) {
            is InstallState.Ideal -> {
                clearState()
                binding.errorDialogLayout.visibility = View.GONE

                binding.cardView.visibility = View.VISIBLE
                binding.stateLayout.root.visibility = View.VISIBLE
                binding.titleTv.text = getString(R.string.loading)
                binding.stateLayout.generalProgressBar.visibility = View.VISIBLE
            }

            is InstallState.Start -> {
                // Every branch begins with clearState, so it only needs to turn on the views it
                // uses.
                clearState()
                binding.errorDialogLayout.visibility = View.GONE
                binding.cardView.visibility = View.VISIBLE
                binding.stateLayout.root.visibility = View.VISIBLE
                binding.titleTv.text = getString(R.string.install)
                binding.stateLayout.versionStateTv.visibility = View.VISIBLE
                binding.actionBtn.visibility = View.VISIBLE
                binding.actionBtn.text = getString(R.string.install)
                // The button runs the stored startInstallationAction, which hands installListener
                // to the manager.
                binding.actionBtn.setOnSingleClickListener {
                    state.startInstallationAction.invoke()
                }
            }

            is InstallState.Downloading -> {
                clearState()
                binding.titleTv.text = getString(R.string.downloading)
                binding.stateLayout.downloadGroup.visibility = View.VISIBLE
                // The callback value is used as given; a progress of 42 fills the bar to 42 and
                // shows "% 42".
                binding.stateLayout.downloadProgressBar.progress = state.progress
                binding.stateLayout.downloadPercentageTextView.text = "% ${state.progress}"

                binding.cancelButtonBtn.visibility = View.VISIBLE
                binding.actionBtn.visibility = View.INVISIBLE
                binding.cancelButtonBtn.text = getString(R.string.cancel)
                // Cancelling stops the download and closes the hosting activity rather than
                // returning to the Install prompt.
                binding.cancelButtonBtn.setOnClickListener {
                    installManager.cancelDownload()
                    requireActivity().finish()
                }
            }


            is InstallState.Installing -> {
                clearState()
                binding.stateLayout.generalProgressBar.visibility = View.VISIBLE
            }

            is InstallState.Completed -> {
                // Tells the host the install succeeded before the screen changes; this does
                // nothing once activityListener has been cleared in onDetach.
                activityListener?.updateValue(true)
                clearState()
                binding.titleTv.text = getString(R.string.completed)
                binding.actionBtn.visibility = View.VISIBLE
                binding.actionBtn.text = getString(R.string.done)
                binding.actionBtn.setOnClickListener {
                    requireActivity().finish()
                }
            }

            is InstallState.Failed -> {
                clearState()
                binding.titleTv.text = getString(R.string.failed)
                binding.actionBtn.visibility = View.VISIBLE
                binding.actionBtn.text = getString(R.string.retry)
                binding.actionBtn.setOnClickListener {
                    // Retry re-reads the plugin name, so it shows Start again, or Failed with
                    // UNEXPECTED_ERROR if the host no longer gives a name.
                    startInstallProcess()
                }

                // Failed hides the card and state layout in favour of the error dialog. Ideal and
                // Start, which a retry shows, set them visible again.
                binding.cardView.visibility = View.GONE
                binding.stateLayout.root.visibility = View.GONE

                binding.errorDialog.apply {
                    errorText.text = state.serverErrorMessage.error.english
                    sourceTextview.text = state.serverErrorMessage.source.english
                    codeTextview.text = state.serverErrorMessage.code.toString()
                    solutionTextview.text = state.serverErrorMessage.solution.english
                    // Color.parseColor throws IllegalArgumentException if the source colour string
                    // cannot be parsed.
                    errorSourceCard.setCardBackgroundColor(
                        Color.parseColor(
                            state.serverErrorMessage.source.color
                        )
                    )
                }
                binding.errorDialogLayout.visibility = View.VISIBLE
            }

        }
    }

    /**
     * Resets the title, the buttons and the state views so that the previous state's views never
     * stay on screen.
     */
    private fun clearState() {
        binding.titleTv.text = ""
        binding.actionBtn.visibility = View.GONE
        binding.cancelButtonBtn.visibility = View.INVISIBLE
        // should clear all state views
        val isVersionExist = binding.stateLayout.versionStateTv.text.isNotBlank()
        binding.stateLayout.versionStateTv.visibility =
            if (isVersionExist) View.VISIBLE else View.GONE
        binding.stateLayout.downloadGroup.visibility = View.GONE
        binding.stateLayout.generalProgressBar.visibility = View.GONE
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that doesn't implement GoogleInstallListener makes attachment fail at once, so
        // activityListener is set before onViewCreated reads its name.
        if (context is GoogleInstallListener) {
            activityListener = context
        } else {
            throw Throwable("$context must implement ${GoogleInstallListener::class.java.name}")
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops waiting for the package, so the receiver doesn't outlive the screen.
        installManager.cancelDownload()
    }

    override fun onDetach() {
        super.onDetach()
        // Dropping the activity reference on detach means later activityListener calls do nothing
        // instead of reaching a detached activity.
        activityListener = null
    }
}
