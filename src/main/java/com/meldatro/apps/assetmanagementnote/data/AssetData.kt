/*
 * Holds one asset's figures as a mutable Jackson-mapped bean: a name plus numeric unit price,
 * quantity, price, input amount, fee, tax, purchase and selling figures and a rate of return.
 * Unknown JSON keys are ignored on read, so payloads with extra fields still bind. Every property
 * is non-nullable, so the NON_NULL rule omits none of them when writing. clone gives an
 * independent copy, and toJsonString serializes through the shared JsonUtils mapper.
 */
package com.meldatro.apps.assetmanagementnote.data

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty
import common.utils.JsonUtils
import java.io.Serializable

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown = true)
class AssetData: Serializable, Cloneable {
    /**
     * Each JsonProperty key equals its Kotlin property name. Renaming a property leaves the JSON
     * key unchanged, while editing the key string changes the stored format.
     */
    @JsonProperty("name")
    var name: String = ""

    @JsonProperty("unitPrice")
    var unitPrice: Double = 0.0

    @JsonProperty("quantity")
    var quantity: Double = 0.0

    @JsonProperty("price")
    var price: Double = 0.0

    @JsonProperty("inputAmount")
    var inputAmount: Double = 0.0

    @JsonProperty("tradingFee")
    var tradingFee: Double = 0.0

    @JsonProperty("tax")
    var tax: Double = 0.0

    @JsonProperty("purchasePrice")
    var purchasePrice: Double = 0.0

    @JsonProperty("purchaseQuantity")
    var purchaseQuantity: Double = 0.0

    @JsonProperty("sellingPrice")
    var sellingPrice: Double = 0.0

    @JsonProperty("rateOfReturn")
    var rateOfReturn: Double = 0.0

    /**
     * The text is labelled StockData rather than AssetData, so log searches must use that prefix.
     */
    override fun toString(): String {
        return "StockData(name='$name', unitPrice=$unitPrice, quantity=$quantity, price=$price, inputAmount=$inputAmount, tradingFee=$tradingFee, tax=$tax, purchasePrice=$purchasePrice, purchaseQuantity=$purchaseQuantity, sellingPrice=$sellingPrice, rateOfReturn=$rateOfReturn)"
    }

    public override fun clone(): AssetData {
        // Object.clone already copies each field. Because every field is an immutable String or a
        // primitive Double, the result shares no mutable state with this instance.
        val data: AssetData = super.clone() as AssetData
        data.name = name
        data.unitPrice = unitPrice
        data.quantity = quantity
        data.price = price
        data.inputAmount = inputAmount
        data.tradingFee = tradingFee
        data.tax = tax
        data.purchasePrice = purchasePrice
        data.purchaseQuantity = purchaseQuantity
        data.sellingPrice = sellingPrice
        data.rateOfReturn = rateOfReturn
        return data
    }

    /**
     * This throws a NullPointerException if JsonUtils.getInstance() returns null. It returns whatever
     * mapper.toJson returns, which may be null.
     */
    fun toJsonString(): String? {
        val mapper = JsonUtils.getInstance()!!
        return mapper.toJson(this)
    }
}
