/*
 * Keeps one Jackson ObjectMapper, built once together with the companion's instance, and routes
 * every conversion through it.
 */
package common.utils

import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.ObjectMapper

/**
 * One shared Jackson mapper for the JSON the app stores (calculations, billing info).
 */
class JsonUtils private constructor() {
    /**
     * Null properties are left out when writing, and JSON fields with no matching property are
     * skipped when reading instead of failing.
     */
    private val mapper = ObjectMapper()
        .setSerializationInclusion(JsonInclude.Include.NON_NULL)
        .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)

    fun toJson(value: Any): String = mapper.writeValueAsString(value)

    fun <T> fromJson(json: String?, type: TypeReference<T>): T = mapper.readValue(json, type)

    companion object {
        private val instance = JsonUtils()

        // instance is assigned when the class loads, so despite the nullable return type this
        // never returns null.
        @JvmStatic
        fun getInstance(): JsonUtils? = instance
    }
}
