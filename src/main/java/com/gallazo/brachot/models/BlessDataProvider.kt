/*
 * Loads a JSON array of Bless trees from a raw resource once, keeping both the root list and a
 * pre-order flattened copy used for lookups by id. initialize must run first; before it, both
 * getters return empty lists and getItemWith returns null.
 */
package com.gallazo.brachot.models

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.gallazo.brachot.R
import com.gallazo.brachot.models.dataclaasses.Bless
import java.io.InputStreamReader

/**
 * Centralized data provider for blessings.
 * Loads the bless tree from the raw JSON resource and keeps a flattened copy of it.
 */
object BlessDataProvider {

    data class BlessSearch(
        val id: String,
        val tags: String
    )
    private var blessItems: List<Bless> = ArrayList()

    private var flatBlesses: List<Bless> = ArrayList()

    fun initialize(context: Context) {
        /**
         * Repeated calls are no-ops once data is loaded, but a resource holding an empty array is
         * parsed again on every call.
         */
        if (blessItems.isEmpty()) {
            val rawContent = loadRawJson(context, R.raw.items)
            val listType = object : TypeToken<List<Bless>>() {}.type
            blessItems = Gson().fromJson(rawContent, listType)
            // Must follow the parse, because getAllBlesses walks blessItems.
            flatBlesses = getAllBlesses()
        }
    }

    private fun loadRawJson(context: Context, resourceId: Int): String {
        val inputStream = context.resources.openRawResource(resourceId)
        val reader = InputStreamReader(inputStream)
        val json = reader.readText()
        reader.close()
        return json
    }

    fun getRootBlessList(): List<Bless> {
        return blessItems
    }

    fun getAllBlessesList(): List<Bless> {
        return flatBlesses
    }

    /**
     * Linear scan in pre-order, so if two nodes share an id the one nearer the root or earlier
     * sibling wins.
     */
    fun getItemWith(id: String) : Bless? {
        flatBlesses.forEach {
            if (it.itemId == id) {
                return it
            }
        }
        return null
    }

    private fun getAllBlesses(): List<Bless> {
        val result = mutableListOf<Bless>()
        blessItems.forEach { bless ->
            result.addAll(bless.getAllBlesses())
        }
        return result
    }
}
