package webview

import androidx.lifecycle.ViewModel

/**
 * View model of the web view screen; the page itself keeps all its state.
 */
class WebViewModel : ViewModel()
