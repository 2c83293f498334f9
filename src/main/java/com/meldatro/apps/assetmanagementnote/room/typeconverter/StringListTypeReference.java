package com.meldatro.apps.assetmanagementnote.room.typeconverter;

import com.fasterxml.jackson.core.type.TypeReference;

import java.util.ArrayList;

/**
 * Subclassed so Jackson keeps the generic element type when reading a string list.
 */
public final class StringListTypeReference extends TypeReference<ArrayList<String>> {
}
