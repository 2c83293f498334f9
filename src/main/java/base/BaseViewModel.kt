package base

import android.app.Application
import androidx.lifecycle.AndroidViewModel

/**
 * View model of the screens; it has the application for resources and the database.
 */
open class BaseViewModel(application: Application) : AndroidViewModel(application)
