package com.meldatro.apps.assetmanagementnote.manager;

import com.meldatro.apps.assetmanagementnote.data.ProductDetailsData;
import com.fasterxml.jackson.core.type.TypeReference;

import java.util.HashMap;

// inventory 변환시 필요함.
public final class PlayStoreBillingInfoTypeReference extends TypeReference<HashMap<String, ProductDetailsData>> {
}
