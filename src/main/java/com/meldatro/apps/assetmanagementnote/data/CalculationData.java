/*
 * Jackson-serializable model for an average-unit-price calculation: overall unit price, quantity,
 * amount and rate of return, plus a list of AssetData rows. The constructor starts with the
 * "stock" asset type, zero totals and one new row. getCheckAverageUnitPriceList filters the rows
 * down to those with a non-zero unit price and a non-zero quantity. That filtered list feeds both
 * the share text and toJsonString, and toJsonString also writes it back into the stored list
 * before serializing.
 */
package com.meldatro.apps.assetmanagementnote.data;

import util.ListUtils;

import kotlin.jvm.internal.Intrinsics;

import androidx.annotation.NonNull;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import common.utils.AppInfoUtils;
import common.utils.JsonUtils;

import org.jetbrains.annotations.NotNull;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 계산 데이터 모델
 *
 * [특징]
 * 1. 평균 단가 계산을 위한 데이터 구조
 * 2. 수익률 계산 결과 저장
 * 3. 계산 결과 공유 기능 제공
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown = true)
public final class CalculationData
        implements Serializable {
    public CalculationData() {

        assetType = "stock";

        unitPrice = 0.0;

        quantity = 0.0;

        price = 0.0;

        rateOfReturn = 0.0;

        averageUnitPriceList = ListUtils.arrayListOf(new AssetData());
    }

    /**
     * Class-level NON_NULL can only omit assetType or the list, since the four totals are
     * primitive doubles.
     */
    @JsonProperty("assetType")
    @NotNull
    private String assetType;

    @JsonProperty("unitPrice")
    private double unitPrice;

    @JsonProperty("quantity")
    private double quantity;

    @JsonProperty("price")
    private double price;

    @JsonProperty("rateOfReturn")
    private double rateOfReturn;

    @JsonProperty("averageUnitPriceList")
    @NonNull
    private ArrayList<AssetData> averageUnitPriceList;

    @JsonIgnore
    public final void startCalculationResult() {

    }

    @JsonIgnore
    public final int isCalculationCheck() {
        return 0;
    }

    @JsonIgnore
    @NotNull
    public final String getCalculationResultShareText() {

        // The share text is exactly the main result contents.
        StringBuffer contents = new StringBuffer();
        contents.append(getMainResultContents());
        return contents.toString();
    }

    @JsonIgnore
    @NotNull
    public final String getMainResultContents() {

        StringBuffer contents = new StringBuffer();
        // The totals first, then one line per priced row: "1. 100 x 2 = 200".
        contents.append("Average unit price: ").append(AppInfoUtils.formatPrice(unitPrice)).append('\n');
        contents.append("Total quantity: ").append(AppInfoUtils.formatPrice(quantity)).append('\n');
        contents.append("Total amount: ").append(AppInfoUtils.formatPrice(price)).append('\n');
        contents.append("Rate of return: ").append(AppInfoUtils.formatRate(rateOfReturn)).append('%');
        // Only filtered rows are numbered, so a skipped zero row leaves no gap; rows (100, 2), (0,
        // 5), (50, 4) print as items 1 and 2.
        ArrayList<AssetData> rows = getCheckAverageUnitPriceList();
        for (int i = 0; i < rows.size(); ++i) {
            AssetData row = rows.get(i);
            contents.append('\n').append(i + 1).append(". ").append(AppInfoUtils.formatPrice(row.getUnitPrice()))
                    .append(" x ").append(AppInfoUtils.formatPrice(row.getQuantity()))
                    .append(" = ").append(AppInfoUtils.formatPrice(row.getPrice()));
        }
        return contents.toString();
    }

    @NonNull
    public final ArrayList<AssetData> getCheckAverageUnitPriceList() {

        ArrayList<AssetData> checkList = new ArrayList<>();
        int length = averageUnitPriceList.size();

        for (int i = 0; i < length; ++i) {
            AssetData assetData = (averageUnitPriceList.get(i)).clone();
            // 0이면 저장 안함
            if (!(assetData.getUnitPrice() == 0.0 || assetData.getQuantity() == 0.0)) {
                // Price itself is not checked, so a row with unit price 100, quantity 2 and price
                // 0 is kept.
                checkList.add(assetData);
            }
        }

        return checkList;
    }

    @NonNull
    @Override
    public String toString() {

        // Prints only the row list, not the totals or the asset type.
        return "CalculationData(averageUnitPriceList=" + averageUnitPriceList + ")";
    }

    public final double getPrice() {
        return this.price;
    }

    public final void setPrice(double price) {
        this.price = price;
    }

    public final double getQuantity() {
        return this.quantity;
    }

    public final void setQuantity(double quantity) {
        this.quantity = quantity;
    }

    @NotNull
    public final String getAssetType() {
        return this.assetType;
    }

    public final void setAssetType(@NotNull String assetType) {
        this.assetType = assetType;
    }

    public final double getUnitPrice() {
        return this.unitPrice;
    }

    public final void setUnitPrice(double unitPrice) {
        this.unitPrice = unitPrice;
    }

    public final double getRateOfReturn() {
        return this.rateOfReturn;
    }

    public final void setRateOfReturn(double rateOfReturn) {
        this.rateOfReturn = rateOfReturn;
    }

    @NotNull
    public final ArrayList<AssetData> getAverageUnitPriceList() {
        return this.averageUnitPriceList;
    }

    public final void setAverageUnitPriceList(@NotNull ArrayList<AssetData> averageUnitPriceList) {
        this.averageUnitPriceList = averageUnitPriceList;
    }

    public final String toJsonString() {

        // Serializing changes this object: zero rows, including an untouched starting row, are
        // removed from the stored list and stay removed afterwards.
        this.averageUnitPriceList = getCheckAverageUnitPriceList();
        JsonUtils mapper = JsonUtils.Companion.getInstance();
        // Throws if no JSON mapper instance is available, instead of failing later on a null
        // mapper.
        Intrinsics.checkNotNull(mapper);
        return mapper.toJson(this);
    }
}
