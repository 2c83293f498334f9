/*
 * Holds one notification's title, message, sender, priority, photo URL, timestamp and channel id.
 * It moves that data through Jackson JSON, Java serialization and Android Parcel. Defaults are
 * empty strings, zero priority and timestamp, and the GENERAL_NOTIFICATION channel. Parcel reading
 * and writing must keep the same seven-field order, and CREATOR builds instances back from a
 * parcel.
 */
package com.meldatro.apps.assetmanagementnote.data

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown = true)
class NotificationData() : Cloneable, Parcelable, Serializable {
    @JsonProperty("title")
    var title: String? = String()

    @JsonProperty("message")
    var message: String? = String()

    /**
     * This has no JsonProperty annotation, but Jackson still maps it through its public getter and
     * setter under the default name from.
     */
    var from: String? = ""

    @JsonProperty("priority")
    var priority = 0

    @JsonProperty("photoUrl")
    var photoUrl: String? = String()

    /**
     * A Long written with writeLong and read with readLong. Switching either side to an Int call
     * would misalign every field read after it.
     */
    @JsonProperty("timeStamp")
    var timeStamp: Long = 0

    @JsonProperty("channelId")
    var channelId: String? = "GENERAL_NOTIFICATION"

    /**
     * The order must match writeToParcel exactly: title, message, from, priority, photoUrl,
     * timeStamp, channelId. Any mismatch silently puts values into the wrong fields or misreads
     * the int and long slots.
     */
    constructor(parcel: Parcel) : this() {
        title = parcel.readString()
        message = parcel.readString()
        from = parcel.readString()
        priority = parcel.readInt()
        photoUrl = parcel.readString()
        timeStamp = parcel.readLong()
        channelId = parcel.readString()
    }

    /**
     * The text is labelled NotificationModel, and a null string prints as 'null' inside the
     * quotes.
     */
    override fun toString(): String {
        return "NotificationModel{" +
                "title='" + title + '\'' +
                ", message='" + message + '\'' +
                ", from='" + from + '\'' +
                ", priority=" + priority +
                ", photoUrl='" + photoUrl + '\'' +
                ", timeStamp=" + timeStamp +
                ", channelId='" + channelId + '\'' +
                '}'
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(message)
        dest.writeString(from)
        dest.writeInt(priority)
        dest.writeString(photoUrl)
        dest.writeLong(timeStamp)
        dest.writeString(channelId)
    }

    @Throws(CloneNotSupportedException::class)
    public override fun clone(): NotificationData {
        // Object.clone already copies each field. Every field is an immutable String or a
        // primitive, so the returned copy shares no mutable state with this instance.
        val data: NotificationData = super.clone() as NotificationData
        data.title = title
        data.message = message
        data.from = from
        data.priority = priority
        data.photoUrl = photoUrl
        data.timeStamp = timeStamp
        data.channelId = channelId

        return data
    }

    companion object CREATOR : Parcelable.Creator<NotificationData> {
        override fun createFromParcel(parcel: Parcel): NotificationData {
            return NotificationData(parcel)
        }

        /**
         * Returns an array of nulls that Parcel unmarshalling fills with createFromParcel results.
         */
        override fun newArray(size: Int): Array<NotificationData?> {
            return arrayOfNulls(size)
        }
    }


}
