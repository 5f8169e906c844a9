package com.selnobex.tote.utils.network

import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl

/**
 * Holds the cookies set by hand for a URL's host and hands them to OkHttp through cookieJar().
 * Cookies the server sends are kept as well, by host.
 */
class OkHttp3CookieHandler {

    private val cookiesByHost = HashMap<String, MutableList<Cookie>>()

    fun setCookie(url: String, name: String, value: String) {
        val httpUrl = HttpUrl.parse(url) ?: return
        val cookie = Cookie.Builder().domain(httpUrl.host()).path("/").name(name).value(value).build()
        saveCookies(httpUrl, listOf(cookie))
    }

    fun cookieJar(): CookieJar = object : CookieJar {
        override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) = saveCookies(url, cookies)

        override fun loadForRequest(url: HttpUrl): List<Cookie> = synchronized(cookiesByHost) {
            cookiesByHost[url.host()]
                ?.apply { removeAll { it.expiresAt() < System.currentTimeMillis() } }
                ?.filter { it.matches(url) }.orEmpty()
        }
    }

    private fun saveCookies(url: HttpUrl, cookies: List<Cookie>) = synchronized(cookiesByHost) {
        val stored = cookiesByHost.getOrPut(url.host()) { ArrayList() }
        cookies.forEach { cookie ->
            stored.removeAll { it.name() == cookie.name() }
            stored.add(cookie)
        }
    }
}
