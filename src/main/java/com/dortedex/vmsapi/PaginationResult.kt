/*
 * Pairs a query result with optional skip/take paging information.
 */
package com.dortedex.vmsapi

data class PaginationResult<ResultType>(
    val result: ResultType,
    val paginationData: PaginationData?,
) {
    override fun toString(): String =
        "PaginationResult.Data($result, $paginationData)"

    data class PaginationData(
        val skip: Int,
        val take: Int,
        val total: Int? = null,
    ) {
        /**
         * Example: skip 20, take 10 and total 35 give 30 < 35, so the result is true; a null total
         * always gives false.
         */
        fun hasNext() = total != null && (skip + take) < total

        override fun toString() = "PaginationData(skip: $skip, take: $take, total: $total)"
    }
}
