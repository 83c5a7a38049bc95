package com.zalraren.downloadapp.network.cookie

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable
import java.net.HttpCookie

/**
 * Turns an HttpCookie, which is not Serializable itself, into a hex string and back. Only name,
 * value, domain, path, max age, secure, http-only and version are kept; the max age counts again
 * from the moment the cookie is decoded.
 */
class SerializableHttpCookie : Serializable {

    @Transient
    private var cookie: HttpCookie? = null

    fun encode(cookie: HttpCookie): String {
        this.cookie = cookie
        val bytes = ByteArrayOutputStream()
        ObjectOutputStream(bytes).use { it.writeObject(this) }
        return bytes.toByteArray().joinToString("") { "%02x".format(it) }
    }

    /** Returns null when the text is not an encoded cookie. */
    fun decode(encoded: String): HttpCookie? = try {
        val bytes = encoded.chunked(2).map { it.toInt(16).toByte() }.toByteArray()
        (ObjectInputStream(ByteArrayInputStream(bytes)).readObject() as SerializableHttpCookie).cookie
    } catch (e: Exception) {
        null
    }

    private fun writeObject(out: ObjectOutputStream) {
        val c = cookie!!
        out.writeObject(c.name)
        out.writeObject(c.value)
        out.writeObject(c.domain)
        out.writeObject(c.path)
        out.writeLong(c.maxAge)
        out.writeBoolean(c.secure)
        out.writeBoolean(c.isHttpOnly)
        out.writeInt(c.version)
    }

    private fun readObject(input: ObjectInputStream) {
        cookie = HttpCookie(input.readObject() as String, input.readObject() as String?).apply {
            domain = input.readObject() as String?
            path = input.readObject() as String?
            maxAge = input.readLong()
            secure = input.readBoolean()
            isHttpOnly = input.readBoolean()
            version = input.readInt()
        }
    }
}
