/*
 * Kinds of item a multiview list shows: streams or web pages.
 */
package com.dortedex.lib.multiview

internal enum class ViewItemType { STREAM, WEB_PAGE }
