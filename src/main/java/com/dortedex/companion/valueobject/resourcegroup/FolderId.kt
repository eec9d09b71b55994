/*
 * Folder id; the loader looks it up directly among folders.
 */
package com.dortedex.companion.valueobject.resourcegroup

class FolderId(id: String) : AssociatedId(id)
