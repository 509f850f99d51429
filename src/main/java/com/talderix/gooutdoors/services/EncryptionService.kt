/*
 * Two separate encryption paths live here. For CIDs, createCipher derives an AES key and IV from
 * app string resources with PBKDF2, and encryptCid and decryptCid wrap that cipher with Base64 and
 * a byte-interleaving step. For biometric tokens, createBiometricToken makes an AndroidKeyStore
 * AES key under the app-name "_bio" alias and returns the ciphertext and IV as a ValueVector,
 * which decryptBiometricToken reverses with that same alias. A token can only be decrypted after
 * createBiometricToken has created the key, and each call to it generates a fresh key under the
 * alias. scrambleCid is a keyless static transform that uses neither path.
 */
package com.talderix.gooutdoors.services

import android.content.Context
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.util.Base64
import android.util.Log
import com.iotb.gooutdoorsBHS.R
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.KeyStore
import java.security.NoSuchAlgorithmException
import java.security.spec.InvalidKeySpecException
import java.util.Arrays
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.NoSuchPaddingException
import javax.crypto.SecretKey
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.PBEKeySpec
import javax.crypto.spec.SecretKeySpec
import app.model2.ValueVector

class EncryptionService(private val context: Context) {



    /**
     * Reverses encryptCid by Base64-decoding, decrypting, then keeping only even-index bytes,
     * which drops the zero bytes added at odd positions; for example, decrypted [97,0,98,0]
     * becomes "ab". Any failure is logged and yields null.
     */
    fun decryptCid(encryptedCid: String): String? {
        return try {

            val raw = encryptedCid.toByteArray()

            val cipher = createCipher(Cipher.DECRYPT_MODE)
            val decrypted = cipher.doFinal(Base64.decode(raw, Base64.DEFAULT))

            val items:ArrayList<Byte> = arrayListOf()
            for (i in decrypted.indices) {
                if (i % 2 == 0) {
                    items.add(decrypted[i])
                }
            }

            String(items.toByteArray())

        } catch (ex: Exception) {
            Log.e("EncryptionService", "Error decrypting cid:\n" + ex.stackTraceToString())
            null
        }
    }

    /**
     * token.vec must hold the Base64 IV and token.value the Base64 ciphertext from
     * createBiometricToken. A missing key makes the cast fail, and that error, like any other, is
     * caught and returns an empty string.
     */
    fun decryptBiometricToken(token: ValueVector): String {
        return try
        {
            val keyName = "${context.getString(R.string.app_standard_name)}_bio"
            val keyStore = KeyStore.getInstance("AndroidKeyStore")
            keyStore.load(null)
            val secretKey = keyStore.getKey(keyName, null) as SecretKey

            val cipher = Cipher.getInstance("AES/CBC/PKCS7Padding")
            val ivParams = IvParameterSpec(Base64.decode(token.vec, Base64.DEFAULT))
            cipher.init(Cipher.DECRYPT_MODE, secretKey, ivParams)

            val plainBytes = cipher.doFinal(Base64.decode(token.value, Base64.DEFAULT))
            String(plainBytes)
        } catch (ex: Exception) {
            Log.e("BiometricService", ex.toString())
            ""
        }
    }

    fun encryptCid(cid: String): String? 
    {
        return try
        {

            val raw = cid.toByteArray()
            // Each source byte goes to an even slot and odd slots stay zero, so "12" (49,50)
            // becomes [49,0,50,0] before encryption.
            val encoded = ByteArray(raw.size * 2)
            for (i in raw.indices)
            {
                encoded[i * 2] = raw[i]
            }
            Base64.encodeToString(createCipher(Cipher.ENCRYPT_MODE).doFinal(encoded), 0)
        } 
        catch (ex: Exception)
        {
            // Failures return null here without logging, unlike decryptCid.
            null
        }
    }

    fun createBiometricToken(plainText: String): ValueVector
    {
        val keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore")

        val keyName = "${context.getString(R.string.app_standard_name)}_bio"

        val keyGenParameterSpec = KeyGenParameterSpec.Builder(
            keyName,
            KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
        )
            .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
            .setUserAuthenticationRequired(false)
            .setUserAuthenticationValidityDurationSeconds(5 * 60)
            .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
            .setInvalidatedByBiometricEnrollment(true)
            .build()

        keyGenerator.init(keyGenParameterSpec)
        val secretKey = keyGenerator.generateKey()

        val cipher = Cipher.getInstance("AES/CBC/PKCS7Padding")
        // No IV is passed, so the cipher generates one, and it must be read back below for
        // decryption to work.
        cipher.init(Cipher.ENCRYPT_MODE, secretKey)

        val encryptedText = Base64.encodeToString(cipher.doFinal(plainText.toByteArray()), Base64.DEFAULT)
        // The IV is stored beside the ciphertext because decryptBiometricToken needs exactly this
        // value.
        val iv = Base64.encodeToString(cipher.parameters.getParameterSpec(IvParameterSpec::class.java).iv, Base64.DEFAULT)

        return ValueVector(encryptedText, iv)
    }

    @Throws(
        InvalidAlgorithmParameterException::class,
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        InvalidKeySpecException::class,
        NoSuchPaddingException::class
    )
    /**
     * PBKDF2 yields 384 bits, which is 48 bytes; bytes 0 to 31 become the AES-256 key and bytes 32
     * to 47 become the 16-byte CBC IV. Because the resources, salt and iteration count are fixed,
     * every call builds the same key and IV, which is what lets decryptCid undo encryptCid.
     */
    fun createCipher(mode: Int): Cipher {

        val password = context.resources.getString(R.string.pass)
        val saltStr = context.resources.getString(R.string.salt)
        val salt = saltStr.toByteArray()

        // pbkdf2
        val factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1")
        val iterations = 1000
        val outputKeyLength = 384
        val spec = PBEKeySpec(password.toCharArray(), salt, iterations, outputKeyLength)
        val secretKey = factory.generateSecret(spec)
        val secretKeySpec = SecretKeySpec(secretKey.encoded, "AES")
        val aesSpecEncoded = secretKeySpec.encoded
        val aesKeyEncoded = Arrays.copyOfRange(aesSpecEncoded, 0, 32)
        val ivEncoded = Arrays.copyOfRange(aesSpecEncoded, 32, 48)

        val aesKeySpec = SecretKeySpec(aesKeyEncoded, "AES")
        val aesIvSpec = IvParameterSpec(ivEncoded)

        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        cipher.init(mode, aesKeySpec, aesIvSpec)
        return cipher
    }

    companion object
    {
        // Parses cid as an Int, XORs it with a constant, Base64-encodes its decimal text without
        // line breaks, reverses the characters, then puts the result into every "{0}" of title
        // when present. A non-numeric cid or one outside Int range throws NumberFormatException.
        fun scrambleCid(cid: String, title: String?): String {

            val xor = Integer.parseInt(cid) xor 0x9a18c0d
            val encodedDataBytes = xor.toString().toByteArray()
            var resultStr = Base64.encodeToString(encodedDataBytes, Base64.NO_WRAP)
            var charArray = resultStr.toCharArray()
            val size = charArray.size
            if(charArray.isNotEmpty())
            {
                val newCharArray = CharArray(size)
                val k = size -1
                for (index in 0..k)
                {
                    // Mirrors positions, so "abc" becomes "cba".
                    val newIndex = k - index
                    newCharArray[newIndex] = charArray[index]
                }
                charArray = newCharArray
            }

            resultStr = String(charArray)
            if (title != null && title.contains("{0}")) {
                resultStr = title.replace("{0}", resultStr)
            }
            return resultStr
        }
    }
}
