package crypto

import android.util.Base64
import java.security.MessageDigest
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * AES/CBC with a 256-bit key hashed (SHA-256) from the key text, followed by the salt when one is
 * given. The encrypted text is Base64 of a random 16-byte IV and the cipher bytes.
 */
class Decryptor private constructor(private val key: String) {

    fun encrypt(text: String?, salt: String?): String? {
        text ?: return null
        val cipher = Cipher.getInstance(TRANSFORMATION)
        cipher.init(Cipher.ENCRYPT_MODE, secretKey(salt))
        return Base64.encodeToString(cipher.iv + cipher.doFinal(text.toByteArray()), Base64.NO_WRAP)
    }

    /**
     * Reverses encrypt(text, null).
     */
    fun decryptNoSalt(encrypted: String?): String? {
        encrypted ?: return null
        val bytes = Base64.decode(encrypted, Base64.NO_WRAP)
        val cipher = Cipher.getInstance(TRANSFORMATION)
        cipher.init(Cipher.DECRYPT_MODE, secretKey(null), IvParameterSpec(bytes, 0, IV_SIZE))
        return String(cipher.doFinal(bytes, IV_SIZE, bytes.size - IV_SIZE))
    }

    private fun secretKey(salt: String?) =
        SecretKeySpec(MessageDigest.getInstance("SHA-256").digest((key + (salt ?: "")).toByteArray()), "AES")

    companion object {
        private const val TRANSFORMATION = "AES/CBC/PKCS5Padding"
        private const val IV_SIZE = 16

        @JvmStatic
        fun instance(key: String) = Decryptor(key)
    }
}
