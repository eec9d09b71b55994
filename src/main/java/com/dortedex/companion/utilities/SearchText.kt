package com.dortedex.companion.utilities

import com.dortedex.lib.productinformation.extensions.levenshteinDistanceTo

class SearchText(private val searchText:String) {
    fun match(siteName: String): Boolean {
        if (searchText.isEmpty()) {
            return true
        }
        // searchText is non-empty here, so s[0] exists.
        val s = searchText.lowercase()
        val words = siteName.split("\\s".toRegex()).map { it.lowercase() }
        val all = arrayListOf(siteName.lowercase())
        all.addAll(words)
        // Matches the whole name or any word sharing the first letter and within one edit of the search prefix
        return all.asSequence().filter { it.startsWith(s[0]) }.filter {
            // With query "bxa", the word "beach" is cut to "bea". That is one edit from the query,
            // so it matches.
            val truncated = it.take(s.length)
            truncated.levenshteinDistanceTo(s) < 2
        }.firstOrNull() != null
    }
}
