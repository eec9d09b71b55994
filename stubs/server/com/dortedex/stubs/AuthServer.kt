/*
 * signIn, or a request to oauth-authorize, checks the credentials against the user the lambda
 * returns and files a one-time code with its client, redirect URI, PKCE challenge and nonce. The
 * token endpoint takes that code back out, checks it and issues a new access token and refresh
 * token. A refresh token is removed when it is used, so each one works once and the reply carries
 * its successor. Both revoke endpoints go through the same revoke(), which records in revoked only
 * tokens that were still held. The token maps are read and written only inside @Synchronized
 * methods.
 */
package com.dortedex.stubs

import com.google.gson.JsonObject
import java.net.URI
import java.net.URLEncoder
import java.security.MessageDigest
import java.util.Base64
import java.util.UUID

/**
 * Stands in for the OAuth 2.0 / OpenID Connect authorization server the app signs in with through AppAuth
 * (auth.vendor.example, auth-stage.vendor.example) and for the tokenizer's revoke endpoint: discovery under
 * the issuer `https://auth.vendor.example/~`, authorize (a plain sign-in form; the account is the data file's
 * user), token (authorization_code with PKCE, refresh_token), revoke, userinfo. Access tokens are opaque and
 * kept in memory; the cloud stand-in accepts only those that are live here.
 */
class AuthServer(private val user: () -> JsonObject) {
    private class Grant(val clientId: String, val redirectUri: String, val challenge: String?, val nonce: String?)

    private val clients = setOf("companion_android_prod", "companion_android_stage", "companion_android_beta")
    private val codes = mutableMapOf<String, Grant>()
    private val refreshTokens = mutableMapOf<String, String>()       // refresh token -> client id
    private val accessTokens = mutableMapOf<String, Long>()          // access token -> expiry (ms)
    var lifetimeSeconds = 3600L

    @Synchronized
    fun isValid(token: String?) = token != null && (accessTokens[token] ?: 0) > System.currentTimeMillis()

    /** The tokens revoked so far, at the sign-in service's or the tokenizer's revoke endpoint. */
    val revoked: MutableList<String> = java.util.Collections.synchronizedList(mutableListOf())

    /** Ends every access token early, as when they expire (the app's next call answers 401 and it refreshes). */
    @Synchronized
    fun expireAccessTokens() = accessTokens.clear()

    /**
     * The browser's part: signs the data file's user in on [authorizeUrl] (the URL the app opened) and
     * returns the redirect the server sends back, which the app receives as an app link.
     */
    fun signIn(authorizeUrl: String, email: String? = null, password: String? = null): String {
        val query = URI(authorizeUrl).rawQuery.split('&').associate {
            java.net.URLDecoder.decode(it.substringBefore('='), "UTF-8") to java.net.URLDecoder.decode(it.substringAfter('=', ""), "UTF-8")
        }
        val reply = authorize(query + mapOf("username" to (email ?: user().get("email").asString),
            "password" to (password ?: user().get("password").asString)))
        return reply.headers["Location"] ?: error(reply.body.toString(Charsets.UTF_8))
    }

    @Synchronized
    private fun authorize(p: Map<String, String>): Reply {
        val clientId = p["client_id"]
        val redirect = p["redirect_uri"]
        if (clientId !in clients || redirect == null) return Reply.text("unknown client", 400)
        fun back(vararg fields: Pair<String, String?>) = Reply.redirect(redirect + (if ('?' in redirect) "&" else "?") +
            fields.filter { it.second != null }.joinToString("&") { "${it.first}=${URLEncoder.encode(it.second, "UTF-8")}" })
        if (p["response_type"] != "code") return back("error" to "unsupported_response_type", "state" to p["state"])
        val username = p["username"] ?: return Reply.text(form(p), type = "text/html")
        if (!username.equals(user().get("email").asString, true) || p["password"] != user().get("password").asString) {
            return Reply.text(form(p, "Wrong e-mail or password"), 200, "text/html")
        }
        val code = UUID.randomUUID().toString()
        codes[code] = Grant(clientId!!, redirect, p["code_challenge"], p["nonce"])
        return back("code" to code, "state" to p["state"])
    }

    private fun form(p: Map<String, String>, message: String = "") = buildString {
        append("<html><body><form method=\"post\" action=\"oauth-authorize\"><p>$message</p>")
        p.filterKeys { it != "username" && it != "password" }.forEach { (k, v) -> append("<input type=\"hidden\" name=\"$k\" value=\"$v\">") }
        append("<input name=\"username\"><input name=\"password\" type=\"password\"><button>Sign in</button></form></body></html>")
    }

    @Synchronized
    private fun token(f: Map<String, String>, issuer: String): Reply {
        fun error(code: String) = Reply.json(mapOf("error" to code), 400)
        val clientId = f["client_id"]
        val nonce: String?
        when (f["grant_type"]) {
            "authorization_code" -> {
                // The code leaves the map before the client, redirect and verifier checks, so a
                // failed exchange spends it too; a code never redeemed stays usable with no time
                // limit, unlike a standard OAuth server, which expires unredeemed codes shortly.
                val grant = codes.remove(f["code"] ?: "") ?: return error("invalid_grant")
                if (grant.clientId != clientId || grant.redirectUri != f["redirect_uri"]) return error("invalid_grant")
                if (grant.challenge != null) {
                    val verifier = f["code_verifier"] ?: return error("invalid_grant")
                    val hash = Base64.getUrlEncoder().withoutPadding().encodeToString(MessageDigest.getInstance("SHA-256").digest(verifier.toByteArray()))
                    if (hash != grant.challenge && verifier != grant.challenge) return error("invalid_grant")
                }
                nonce = grant.nonce
            }
            "refresh_token" -> {
                if (refreshTokens[f["refresh_token"] ?: ""] != clientId) return error("invalid_grant")
                refreshTokens.remove(f["refresh_token"])
                nonce = null
            }
            else -> return error("unsupported_grant_type")
        }
        val access = UUID.randomUUID().toString()
        val refresh = UUID.randomUUID().toString()
        accessTokens[access] = System.currentTimeMillis() + lifetimeSeconds * 1000
        refreshTokens[refresh] = clientId!!
        return Reply.json(mapOf("access_token" to access, "token_type" to "Bearer", "expires_in" to lifetimeSeconds,
            "refresh_token" to refresh, "scope" to "openid profile email", "id_token" to idToken(issuer, clientId, nonce)))
    }

    /** An ID token as AppAuth checks it (issuer, audience, times, nonce); the stand-in doesn't sign it. */
    private fun idToken(issuer: String, clientId: String, nonce: String?): String {
        val now = System.currentTimeMillis() / 1000
        val claims = mutableMapOf<String, Any>("iss" to issuer, "sub" to user().get("id").asString, "aud" to clientId,
            "iat" to now, "exp" to now + lifetimeSeconds, "email" to user().get("email").asString, "name" to user().get("fullName").asString)
        nonce?.let { claims["nonce"] = it }
        val enc = { s: String -> Base64.getUrlEncoder().withoutPadding().encodeToString(s.toByteArray()) }
        return enc("{\"alg\":\"none\",\"typ\":\"JWT\"}") + "." + enc(com.google.gson.Gson().toJson(claims)) + ".stub"
    }

    @Synchronized
    private fun revoke(token: String?): Reply {
        if (token == null) return Reply.text("no token", 400)
        if (refreshTokens.remove(token) != null || accessTokens.remove(token) != null) revoked += token
        return Reply.empty(200)
    }

    fun serve(listener: Listener) {
        for (host in listOf("auth.vendor.example", "auth-stage.vendor.example")) {
            val issuer = "https://$host/~"
            listener.serve(listOf(host)) { r ->
                when (r.path) {
                    "/~/.well-known/openid-configuration" -> Reply.json(mapOf(
                        "issuer" to issuer,
                        "authorization_endpoint" to "https://$host/oauth2/oauth-authorize",
                        "token_endpoint" to "https://$host/oauth2/oauth-token",
                        "revocation_endpoint" to "https://$host/oauth2/oauth-revoke",
                        "userinfo_endpoint" to "https://$host/oauth2/oauth-userinfo",
                        "end_session_endpoint" to "https://$host/oauth2/oauth-session/logout",
                        "jwks_uri" to "https://$host/oauth2/jwks",
                        "response_types_supported" to listOf("code"),
                        "subject_types_supported" to listOf("public"),
                        "id_token_signing_alg_values_supported" to listOf("none", "RS256"),
                        "scopes_supported" to listOf("openid", "profile", "email"),
                        "code_challenge_methods_supported" to listOf("S256", "plain"),
                    ))
                    "/oauth2/oauth-authorize" -> authorize(if (r.method == "POST") r.form else r.query.mapValues { it.value.first() })
                    "/oauth2/oauth-token" -> if (r.method == "POST") token(r.form, issuer) else null
                    "/oauth2/oauth-revoke" -> if (r.method == "POST" && r.form["client_id"] in clients) revoke(r.form["token"]) else Reply.text("bad request", 400)
                    "/oauth2/oauth-userinfo" -> if (isValid(r.header("Authorization")?.removePrefix("Bearer ")))
                        Reply.json(mapOf("sub" to user().get("id").asString, "email" to user().get("email").asString, "name" to user().get("fullName").asString))
                    else Reply.text("unauthorized", 401)
                    "/oauth2/jwks" -> Reply.json(mapOf("keys" to emptyList<Any>()))
                    else -> null
                }
            }
        }
        listener.serve(listOf("api.prod.tokenizer.cloud.vendor.example", "api.stage.tokenizer.cloud.vendor.example")) { r ->
            if (r.path == "/revoke" && r.method == "DELETE") revoke(r.header("Authorization")?.removePrefix("Bearer ")) else null
        }
    }
}
