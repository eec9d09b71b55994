// Stands in for the Flagsmith Android client (com.flagsmith), which no registry here serves: a
// trait of an identity.
package com.flagsmith.entities

class Trait private constructor(val key: String, val value: Any) {
    constructor(key: String, value: Boolean) : this(key, value as Any)
    constructor(key: String, value: Double) : this(key, value as Any)
    constructor(key: String, value: Int) : this(key, value as Any)
    constructor(key: String, value: String) : this(key, value as Any)

    override fun toString() = "Trait($key=$value)"
}
