/*
 * Carries the full type, ArrayList of ProductDetailsData, so Jackson keeps the element type when
 * deserializing.
 */
package com.meldatro.apps.assetmanagementnote.manager;

import com.meldatro.apps.assetmanagementnote.data.ProductDetailsData;
import com.fasterxml.jackson.core.type.TypeReference;

import java.util.ArrayList;

public final class InAppItemTypeReference extends TypeReference<ArrayList<ProductDetailsData>> {
}
