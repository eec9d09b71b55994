/*
 * Runs a posted request in three steps: Parser turns the query text into Field and Fragment trees;
 * execute fills in each root field's arguments through value, putting the request's variables in
 * for $ references, and passes them to the resolver; then shape and select cut the resolver's JSON
 * down to the selected fields. Any parse or resolver exception gives null data and one error
 * message.
 */
package com.dortedex.stubs

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive

/**
 * A small GraphQL executor for the cloud stand-in (the VMS and ACX GraphQL APIs): parses the operation
 * document a client posts ({operationName, query, variables}, as Apollo sends it), hands each root field
 * with its arguments to a resolver, and shapes the resolver's JSON by the selection set (fields, aliases,
 * `__typename`, inline fragments `... on Type` matched against the object's `__typename`).
 */
class GraphQl(private val resolve: (field: String, args: JsonObject) -> JsonElement) {
    sealed class Selection
    class Field(val name: String, val alias: String?, val args: Map<String, Any?>, val selections: List<Selection>?) : Selection()
    class Fragment(val type: String, val selections: List<Selection>) : Selection()

    /** Answers one request body: `{"data": ...}`, or `{"errors": [...]}` when a resolver fails. */
    fun execute(request: JsonObject): JsonObject {
        val variables = request.get("variables")?.takeIf { it.isJsonObject }?.asJsonObject ?: JsonObject()
        return try {
            // operationName is never read, so the query's first selection set runs. GraphQL
            // instead runs the operation that operationName names.
            val root = Parser(request.get("query").asString).operation()
            val data = JsonObject()
            root.filterIsInstance<Field>().forEach { field ->
                val args = JsonObject().apply { field.args.forEach { (k, v) -> add(k, value(v, variables)) } }
                data.add(field.alias ?: field.name, shape(resolve(field.name, args), field.selections))
            }
            JsonObject().apply { add("data", data) }
        } catch (e: Exception) {
            JsonObject().apply {
                add("data", JsonNull.INSTANCE)
                add("errors", JsonArray().apply { add(JsonObject().apply { addProperty("message", e.message ?: e.toString()) }) })
            }
        }
    }

    private fun value(v: Any?, variables: JsonObject): JsonElement = when (v) {
        null -> JsonNull.INSTANCE
        is Variable -> variables.get(v.name) ?: JsonNull.INSTANCE
        is Map<*, *> -> JsonObject().apply { v.forEach { (k, x) -> add(k as String, value(x, variables)) } }
        is List<*> -> JsonArray().apply { v.forEach { add(value(it, variables)) } }
        is JsonElement -> v
        else -> JsonPrimitive(v.toString())
    }

    private fun shape(value: JsonElement?, selections: List<Selection>?): JsonElement = when {
        value == null || value.isJsonNull -> JsonNull.INSTANCE
        selections == null -> value
        value.isJsonArray -> JsonArray().apply { value.asJsonArray.forEach { add(shape(it, selections)) } }
        value.isJsonObject -> JsonObject().also { out -> select(value.asJsonObject, selections, out) }
        else -> value
    }

    private fun select(obj: JsonObject, selections: List<Selection>, out: JsonObject) {
        selections.forEach { s ->
            when (s) {
                is Field -> out.add(s.alias ?: s.name, shape(obj.get(s.name), s.selections))
                is Fragment -> if (obj.get("__typename")?.asString == s.type) select(obj, s.selections, out)
            }
        }
    }

    class Variable(val name: String)

    private class Parser(private val text: String) {
        private var i = 0

        fun operation(): List<Selection> {
            // the operation header: (query|mutation) name (variable definitions)
            while (peek() != '{') {
                // Variable definitions are skipped, so their default values are ignored, and a
                // variable the request lacks becomes null.
                if (peek() == '(') skipParens() else i++
                if (i >= text.length) error("no selection set")
            }
            return selectionSet()
        }

        private fun skipParens() {
            var depth = 0
            do {
                when (text[i]) { '(' -> depth++; ')' -> depth-- }
                i++
            } while (depth > 0)
        }

        private fun selectionSet(): List<Selection> {
            expect('{')
            val list = mutableListOf<Selection>()
            while (peek() != '}') {
                if (text.startsWith("...", i)) {
                    i += 3
                    check(name() == "on") { "named fragments are not supported" }
                    list += Fragment(name(), selectionSet())
                } else {
                    var name = name()
                    var alias: String? = null
                    if (peek() == ':') { i++; alias = name; name = name() }
                    val args = if (peek() == '(') arguments() else emptyMap()
                    val sub = if (peek() == '{') selectionSet() else null
                    list += Field(name, alias, args, sub)
                }
            }
            expect('}')
            return list
        }

        private fun arguments(): Map<String, Any?> {
            expect('(')
            val map = linkedMapOf<String, Any?>()
            while (peek() != ')') {
                val key = name()
                expect(':')
                map[key] = value()
            }
            expect(')')
            return map
        }

        /**
         * A string ends at the next quote and its escapes are not decoded, unlike GraphQL.
         */
        private fun value(): Any? = when (val c = peek()) {
            '$' -> { i++; Variable(name()) }
            '"' -> { val end = text.indexOf('"', i + 1); text.substring(i + 1, end).also { i = end + 1 } }
            '{' -> { i++; linkedMapOf<String, Any?>().also { m -> while (peek() != '}') { val k = name(); expect(':'); m[k] = value() }; i++ } }
            '[' -> { i++; mutableListOf<Any?>().also { l -> while (peek() != ']') l += value(); i++ } }
            else -> if (c == '-' || c.isDigit()) {
                val start = i
                while (i < text.length && (text[i].isDigit() || text[i] in "-.eE+")) i++
                JsonPrimitive(text.substring(start, i).toBigDecimal())
            } else when (val word = name()) {
                "true" -> JsonPrimitive(true)
                "false" -> JsonPrimitive(false)
                "null" -> null
                else -> word
            }
        }

        private fun name(): String {
            peek()
            val start = i
            while (i < text.length && (text[i].isLetterOrDigit() || text[i] == '_')) i++
            check(i > start) { "name expected at $start" }
            return text.substring(start, i)
        }

        private fun expect(c: Char) {
            check(peek() == c) { "'$c' expected at $i" }
            i++
        }

        private fun peek(): Char {
            while (i < text.length && (text[i].isWhitespace() || text[i] == ',')) i++
            return if (i < text.length) text[i] else '\u0000'
        }
    }
}
