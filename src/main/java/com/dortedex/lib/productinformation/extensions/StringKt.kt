package com.dortedex.lib.productinformation.extensions

/**
 * Computes the distance from `this` to [other].
 *
 * @return the Levenshtein distance between 2 [String]
 */
fun String.levenshteinDistanceTo(other: String): Int {

    // i == 0
    var costs = Array(length + 1) { it }
    // Only two rows are kept, so memory grows with this string's length rather than with both
    // lengths.
    var newCosts = Array(length + 1) { 0 }

    for (j in 1..other.length) {
        // j == 0
        newCosts[0] = j

        for (i in 1..length) {
            val cj = if (this[i - 1] == other[j - 1]) {
                // match
                // lev(i - 1, j - 1)
                costs[i - 1]
            } else {
                // substitution
                costs[i - 1] + 1
            }
            newCosts[i] = minOf(
                // lev(i, j - 1) deletion
                costs[i] + 1,
                // lev(i - 1, j) insertion
                newCosts[i - 1] + 1,
                cj
            )
        }

        // The row just computed becomes the previous row.
        val swap = costs
        costs = newCosts
        newCosts = swap
    }

    // After the last swap costs holds the final row; with an empty other the result is length.
    // Example: "kitten" to "sitting" gives 3.
    return costs[length]
}
