/*
 * Renders a list of blessings as a lazy column, optionally led by a search field. When the field's
 * query is not blank, searchByTags swaps the given rows for tag matches. The query lives in
 * saveable state, so it survives recreation, and each row is a BlessCell followed by a thin black
 * divider.
 */
package com.gallazo.brachot.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.gallazo.brachot.R
import com.gallazo.brachot.models.BlessDataProvider
import com.gallazo.brachot.models.dataclaasses.Bless

/**
 * The table of blessings: one BlessCell a row. With showSearch a search field heads the table; a
 * non-blank query replaces the rows with every blessing under blessItems whose tags hold it.
 */
@Composable
fun BlessTableView(blessItems: List<Bless>, showSearch: Boolean = false, onItemClick: (Bless) -> Unit) {
    var query by rememberSaveable { mutableStateOf("") }
    // The query is trimmed before matching, so ' grape ' searches for 'grape'; with showSearch
    // false any leftover query is ignored and the given rows are shown.
    val rows = if (showSearch && query.isNotBlank()) searchByTags(blessItems, query.trim()) else blessItems

    LazyColumn(Modifier.fillMaxSize()) {
        if (showSearch) {
            // The field is the column's first item, so it scrolls away with the rows rather than
            // staying fixed above them.
            item {
                TextField(
                    value = query,
                    onValueChange = { query = it },
                    modifier = Modifier.fillMaxWidth(),
                    singleLine = true,
                    placeholder = { Text(stringResource(R.string.search_text)) },
                    leadingIcon = {
                        Image(painterResource(R.drawable.appbar_ic_search), contentDescription = null, modifier = Modifier.size(24.dp))
                    },
                    colors = TextFieldDefaults.colors(
                        focusedTextColor = colorResource(R.color.gray_white),
                        unfocusedTextColor = colorResource(R.color.gray_white),
                        focusedContainerColor = colorResource(R.color.mainBlackColor),
                        unfocusedContainerColor = colorResource(R.color.mainBlackColor),
                        focusedPlaceholderColor = colorResource(R.color.tabbar_gray),
                        unfocusedPlaceholderColor = colorResource(R.color.tabbar_gray),
                    )
                )
            }
        }
        items(rows) { bless ->
            BlessCell(bless, onItemClick)
            ThinBlackDivider()
        }
    }
}

/**
 * Expands every row with getAllBlesses so nested blessings can match; BrowseTest finds Wine from
 * the root list by its tag 'grape'. Each id is paired with its tags, and only those whose tags
 * contain the query, ignoring case, are kept. Each kept id is looked up again in
 * BlessDataProvider, and ids it cannot find are dropped. Missing tags become an empty string,
 * which never holds the non-blank query.
 */
private fun searchByTags(blessItems: List<Bless>, query: String): List<Bless> {
    return blessItems.flatMap { it.getAllBlesses() }
        .map { BlessDataProvider.BlessSearch(it.itemId, it.getBlessTags() ?: "") }
        .filter { it.tags.contains(query, ignoreCase = true) }
        .mapNotNull { BlessDataProvider.getItemWith(it.id) }
}
