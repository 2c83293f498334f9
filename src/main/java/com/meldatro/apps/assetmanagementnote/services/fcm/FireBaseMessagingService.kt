/*
 * Firebase messaging service that turns each data payload into a NotificationData and routes it by
 * app state. onMessageReceived checks the message, converts its data map to NotificationData
 * through Jackson and passes it to sendNotification. While the app is in the foreground, the data
 * goes out as a local broadcast. In the background it is shown as a system notification, plain or
 * with an image, through NotificationHelper, unless the user setting is 0. The data travels inside
 * the launch Intent, so the show methods depend on sendNotification having put it there first. A
 * new token is saved to preferences and subscribed to two topics.
 */
package com.meldatro.apps.assetmanagementnote.services.fcm

import android.content.Context
import android.content.Intent
import android.os.Parcelable
import android.text.TextUtils
import androidx.core.app.NotificationCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.meldatro.apps.assetmanagementnote.R
import com.meldatro.apps.assetmanagementnote.data.NotificationData
import com.meldatro.apps.assetmanagementnote.ui.splash.SplashActivity
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.ObjectMapper
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import common.utils.AppInfoUtils
import log.Logger
import notification.NotificationHelper
import notification.NotificationValidator

class FireBaseMessagingService : FirebaseMessagingService() {
    /**
     * Recreated on every show call, so the field only ever holds the helper made for the latest
     * notification.
     */
    private var notificationHelper: NotificationHelper? = null

    /**
     * Reads the NotificationData back from the intent's "notification" extra, which
     * sendNotification puts there; an intent without that extra makes the non-null assertion
     * throw. The flags make a tap start SplashActivity in a fresh task, clearing any existing one.
     */
    fun showNotification(
        context: Context,
        title: String?,
        body: String?,
        timeStamp: String,
        intent: Intent
    ) {
        notificationHelper = NotificationHelper(context)

        val notificationData = intent.getParcelableExtra("notification") as NotificationData?
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        notificationHelper!!.showNotification(
            title,
            body,
            timeStamp,
            intent,
            notificationData!!.priority,
            notificationData
        )
    }

    /**
     * Same path as showNotification, but it also passes photoUrl to the helper's image variant.
     */
    fun showImageNotification(
        context: Context,
        title: String?,
        body: String?,
        timeStamp: String,
        intent: Intent,
        photoUrl: String?
    ) {
        notificationHelper = NotificationHelper(context)

        val notificationData = intent.getParcelableExtra("notification") as NotificationData?
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        notificationHelper!!.showImageNotification(
            title,
            body,
            timeStamp,
            intent,
            notificationData!!.priority,
            notificationData,
            photoUrl
        )
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        val from = remoteMessage.from

        Logger.d("From: $from")

        // Messages the validator rejects are dropped before any parsing.
        if (NotificationValidator.isInvalid(remoteMessage)) {
            Logger.d("remoteMessage == null")
            return
        }

        val data: NotificationData?

        if (remoteMessage.data.isNotEmpty()) {
            // 메시지 데이터가 있을 때
            val objectMapper = ObjectMapper() //매퍼 설정
            objectMapper.configure(JsonParser.Feature.ALLOW_UNQUOTED_FIELD_NAMES, true)
            try {
                //딕셔너리 채로 추출
                val jsonStr = objectMapper.writeValueAsString(remoteMessage.data)

                Logger.d("Message Data $jsonStr")

                // The round trip through a JSON string lets Jackson map the string-keyed data onto
                // NotificationData's fields; any failure is caught below, so a malformed payload
                // is logged and no notification or broadcast follows.
                data = objectMapper.readValue(jsonStr, NotificationData::class.java)

                data?.let {
                    // The sender is copied onto the parsed data before dispatch, because the data
                    // map itself does not carry it.
                    it.from = from
                    sendNotification(remoteMessage, it)
                }
            } catch (e: Exception) {
                Logger.e(e, "notification data json parsing")
            }
        }
    }

    override fun onNewToken(token: String) {
        Logger.d("Refreshed token: $token")

        saveToken(token)
        logRegistrationToken(token)

        // Runs on every token refresh, so the device is subscribed to both topics again each time.
        FirebaseMessaging.getInstance().subscribeToTopic("notice")
        FirebaseMessaging.getInstance().subscribeToTopic("notice_android")
    }

    fun sendNotification(remoteMessage: RemoteMessage, data: NotificationData) {
        var title: String? = applicationContext.getString(R.string.app_name)

        //title is invalid 인 경우 default title 로 교체
        if (!NotificationValidator.isInvalid(data.title)) {
            title = data.title
            Logger.d( "타이틀 : $title")
        }

        val intent = Intent(applicationContext, SplashActivity::class.java)

        //어플이 포그라운드 일 경우
        if (NotificationHelper.isAppInForeground(applicationContext)) {
            Logger.d("app is in foreground")
            // On the foreground path the priority is forced to PRIORITY_DEFAULT and the data is
            // only broadcast, so the computed title and the notification setting are not used
            // here.
            data.priority = NotificationCompat.PRIORITY_DEFAULT
            broadcastNotification(data)
        }
        //어플이 백그라운드 일 경우의 작업
        else {
            Logger.d( "app is in background")

            //설정에 푸시 설정이 유무 체크 하기
            if (AppInfoUtils.getPrefInt(applicationContext, "NOTIFICATION_IS_ENABLE", 1) == 0) {
                Logger.d( "설정에 알림 설정에 따라 알람 유무 : " + AppInfoUtils.getPrefInt(applicationContext, "NOTIFICATION_IS_ENABLE", 1))
                return
            }
            // The cast selects the Parcelable overload of putExtra, so showNotification can read
            // the value back with getParcelableExtra.
            intent.putExtra("notification", data as Parcelable)

            // TextUtils.isEmpty is true for both null and "", so a message with no usable photoUrl
            // gets the plain notification.
            if (TextUtils.isEmpty(data.photoUrl)) {
                showNotification(
                    applicationContext,
                    title,
                    data.message,
                    data.timeStamp.toString(),
                    intent
                )
            } else {
                showImageNotification(
                    applicationContext,
                    title,
                    data.message,
                    data.timeStamp.toString(),
                    intent,
                    data.photoUrl
                )
            }

            Logger.d( "\n[FCM JSON DATA START]\n" + data.toString() + "\n[FCM JSON DATA END]\n")
        }
    }

    fun broadcastNotification(data: NotificationData) {
        // Only receivers registered with LocalBroadcastManager for this action, inside this
        // process, get the data under the "notification" key.
        val broadCast = Intent("com.meldatro.apps.assetmanagementnote.NOTIFICATION_RECEIVER")
        broadCast.putExtra("notification", data as Parcelable)
        LocalBroadcastManager.getInstance(this).sendBroadcast(broadCast)
    }

    fun saveToken(token: String) {
        // Stores the token under "PUSH_TOKEN" in the app's preferences, replacing any earlier
        // token.
        AppInfoUtils.putString(applicationContext, "PUSH_TOKEN", token)
    }

    /**
     * Only writes the token to the log.
     */
    fun logRegistrationToken(token: String) {
        Logger.d( "sendRegistrationToServer : $token")
    }
}
