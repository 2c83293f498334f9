/*
 * Describes a selected font by type, name, resource name and a select integer. It carries that
 * font through Jackson JSON, Java serialization and Android Parcel. A new instance defaults to the
 * system_regular entries with select 0. The Parcel constructor and writeToParcel must handle the
 * four fields in the same order, and CREATOR rebuilds instances from a parcel.
 */
package com.meldatro.apps.assetmanagementnote.data

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown = true)
class FontData(): Cloneable, Serializable, Parcelable {
    @JsonProperty("type")
    var type: String? = ""

    @JsonProperty("name")
    var name: String? = "system_regular"

    @JsonProperty("resource_name")
    var resourceName: String? = "text_for_font_system_regular"

    @JsonProperty("select")
    var select = 0

    /**
     * Reads in the exact order writeToParcel writes: type, name, resourceName, select. A null
     * written with writeString reads back as null, which is why the String properties are
     * nullable.
     */
    constructor(parcel: Parcel) : this() {
        type = parcel.readString()
        name = parcel.readString()
        resourceName = parcel.readString()
        select = parcel.readInt()
    }

    @JsonIgnore
    override fun describeContents(): Int {
        // Zero means the parcel carries no file descriptors.
        return 0
    }

    @JsonIgnore
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)
        parcel.writeString(name)
        parcel.writeString(resourceName)
        parcel.writeInt(select)
    }

    @JsonIgnore
    override fun toString(): String {
        return "FontData(type=$type, name=$name, resourceName=$resourceName, select=$select)"
    }

    @JsonIgnore
    @Throws(CloneNotSupportedException::class)
    public override fun clone(): FontData {
        // Object.clone copies each field, and all of them are immutable Strings or an Int, so the
        // copy shares no mutable state.
        val data: FontData = super.clone() as FontData
        data.type = type
        data.name = name
        data.resourceName = resourceName
        data.select = select
        return data
    }

    /**
     * Naming the companion CREATOR exposes it as the static CREATOR field that Parcelable
     * unmarshalling looks up.
     */
    companion object CREATOR : Parcelable.Creator<FontData> {
        override fun createFromParcel(parcel: Parcel): FontData {
            return FontData(parcel)
        }

        override fun newArray(size: Int): Array<FontData?> {
            return arrayOfNulls(size)
        }
    }
}
