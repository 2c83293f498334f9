/*
 * Holds a word and its meaning, and can be copied four ways: Jackson JSON, Java serialization,
 * Android parceling and clone. Both constructors feed the same two fields. Parceling writes word
 * and then meaning, and the Parcel constructor reads them back in that order.
 */
package com.meldatro.apps.assetmanagementnote.data

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
class WordBookData : Cloneable, Serializable, Parcelable {

    @JsonProperty("word") var word: String? = null
    @JsonProperty("meaning") var meaning: String? = null

    /**
     * Fields start as empty strings, so a default instance never holds null until a reader sets
     * one.
     */
    constructor() {
        word = ""
        meaning = ""
    }

    /**
     * Must read word before meaning to mirror writeToParcel, or the two values swap.
     */
    constructor(parcel: Parcel) {
        word = parcel.readString()
        meaning = parcel.readString()
    }

    @JsonIgnore
    override fun toString(): String {
        return "WordBookData(word=$word, meaning=$meaning)"
    }

    @JsonIgnore
    @Throws(CloneNotSupportedException::class)
    public override fun clone(): WordBookData {
        // Object.clone already copies both references; because Strings are immutable, setting a
        // field on the copy afterwards leaves the original untouched.
        val data = super.clone() as WordBookData
        data.word = word
        data.meaning = meaning
        return data
    }

    @JsonIgnore
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(word)
        parcel.writeString(meaning)
    }

    @JsonIgnore
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up the static field named CREATOR to rebuild instances and arrays from a
     * Parcel.
     */
    companion object CREATOR : Parcelable.Creator<WordBookData> {
        override fun createFromParcel(parcel: Parcel): WordBookData {
            return WordBookData(parcel)
        }

        override fun newArray(size: Int): Array<WordBookData?> {
            return arrayOfNulls(size)
        }
    }
}
