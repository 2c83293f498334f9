/*
 * Holds one product's details so that Jackson can read them from JSON and Android can pass them
 * between components as a Parcelable. Jackson ignores unknown keys when reading and leaves out
 * null fields when writing. Parceling is split between writeToParcel and the Parcel constructor,
 * which must agree on field order: five strings, then the offer map.
 */
package com.meldatro.apps.assetmanagementnote.data

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
class ProductDetailsData : Parcelable {

    /**
     * Offer details are kept as raw key/value pairs rather than typed fields, and they start as an
     * empty map so writeMap never receives a null from a default instance.
     */
    @JsonProperty("oneTimePurchaseOfferDetails") var oneTimePurchaseOfferDetails: HashMap<String, Any> = HashMap()
    @JsonProperty("name") var name: String? = null
    @JsonProperty("productId") var productId: String? = null
    @JsonProperty("productType") var productType: String? = null
    @JsonProperty("title") var title: String? = null
    @JsonProperty("description") var description: String? = null

    /**
     * The no-argument constructor that Jackson can use; every string starts empty rather than
     * null, so a default instance still writes these keys under NON_NULL.
     */
    constructor() {
        name = ""
        productId = ""
        productType = ""
        title = ""
        description = ""
        oneTimePurchaseOfferDetails = HashMap()
    }

    /**
     * Reads in exactly the order writeToParcel writes, so reordering or adding a field on only one
     * side shifts every later value; the cast of the read map to HashMap<String, Any> is
     * unchecked.
     */
    constructor(parcel: Parcel) {
        name = parcel.readString()
        productId = parcel.readString()
        productType = parcel.readString()
        title = parcel.readString()
        description = parcel.readString()
        oneTimePurchaseOfferDetails = parcel.readHashMap(Any::class.java.classLoader) as HashMap<String, Any>
    }

    override fun toString(): String {
        return "ProductDetailsData(name=$name, productId=$productId, productType=$productType, title=$title, description=$description, oneTimePurchaseOfferDetails=$oneTimePurchaseOfferDetails)"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(productId)
        parcel.writeString(productType)
        parcel.writeString(title)
        parcel.writeString(description)
        parcel.writeMap(oneTimePurchaseOfferDetails)
    }

    /**
     * 0 declares that the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds the Parcelable factory through a static field named CREATOR, which is why the
     * companion object carries that name.
     */
    companion object CREATOR : Parcelable.Creator<ProductDetailsData> {
        override fun createFromParcel(parcel: Parcel): ProductDetailsData {
            return ProductDetailsData(parcel)
        }

        override fun newArray(size: Int): Array<ProductDetailsData?> {
            return arrayOfNulls(size)
        }
    }
}
