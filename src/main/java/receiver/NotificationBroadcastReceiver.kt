package receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.widget.Toast
import com.meldatro.apps.assetmanagementnote.data.NotificationData

/**
 * Receives a push message while the app is in front (FireBaseMessagingService broadcasts it
 * locally) and shows it as a toast, "title: message".
 */
class NotificationBroadcastReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        // A broadcast without the parcel is ignored.
        val data = intent.getParcelableExtra("notification") as NotificationData? ?: return
        // Blank parts are dropped, so a single part shows without the colon, and both blank gives
        // an empty toast.
        val text = listOf(data.title, data.message).filter { !it.isNullOrBlank() }.joinToString(": ")
        Toast.makeText(context, text, Toast.LENGTH_LONG).show()
    }
}
