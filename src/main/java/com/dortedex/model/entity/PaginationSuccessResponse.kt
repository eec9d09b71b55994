/*
 * One page of results and the token that requests the next page.
 */
package com.dortedex.model.entity

data class PaginationSuccessResponse<DataType, TokenType>(
    val data: List<DataType>,
    val token: TokenType
)
