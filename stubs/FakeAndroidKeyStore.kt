/*
 * STAND-IN for the device's Android Keystore, which Robolectric has none of: a JCA provider named
 * "AndroidKeyStore" that CredentialStore's MasterKey/EncryptedSharedPreferences use under
 * Robolectric. Keys are plain AES keys kept in memory; the cipher work itself is the JVM's own.
 * Installed by the tests and the start launcher (install()), never by the app.
 */
package id.my.yasnufa.app.stubs

import java.io.InputStream
import java.io.OutputStream
import java.security.Key
import java.security.Provider
import java.security.SecureRandom
import java.security.Security
import java.security.KeyStoreSpi
import java.security.cert.Certificate
import java.security.spec.AlgorithmParameterSpec
import java.util.Collections
import java.util.Date
import java.util.Enumeration
import javax.crypto.KeyGeneratorSpi
import javax.crypto.SecretKey
import javax.crypto.spec.SecretKeySpec

/**
 * A JCA provider named "AndroidKeyStore" for JVM (Robolectric) tests, enough for
 * androidx.security MasterKey.Builder + EncryptedSharedPreferences (Tink's AndroidKeystoreKmsClient).
 * Keys are ordinary AES keys held in memory; the real cipher work is done by the JVM's own
 * providers (Conscrypt under Robolectric). KeyGenParameterSpec is read by reflection so that the
 * provider does not depend on which class loader loaded android.*.
 */
class FakeAndroidKeyStore : Provider("AndroidKeyStore", "1.0", "in-memory AndroidKeyStore stand-in for tests") {
    init {
        put("KeyStore.AndroidKeyStore", KeyStoreImpl::class.java.name)
        put("KeyGenerator.AES", AesKeyGeneratorImpl::class.java.name)
    }

    companion object {
        val keys: MutableMap<String, SecretKey> = Collections.synchronizedMap(LinkedHashMap())

        /** Idempotent; call from a test's @Before. Added last, so it never shadows "AES" etc. */
        fun install() {
            if (Security.getProvider("AndroidKeyStore") == null) Security.addProvider(FakeAndroidKeyStore())
        }
    }

    class KeyStoreImpl : KeyStoreSpi() {
        override fun engineGetKey(alias: String, password: CharArray?): Key? = keys[alias]
        override fun engineGetCertificateChain(alias: String): Array<Certificate>? = null
        override fun engineGetCertificate(alias: String): Certificate? = null
        /**
         * Gives the time of the call, not of when the key was stored, unlike the Android Keystore,
         * which keeps each entry's creation date.
         */
        override fun engineGetCreationDate(alias: String): Date? = if (alias in keys) Date() else null
        override fun engineSetKeyEntry(alias: String, key: Key, password: CharArray?, chain: Array<out Certificate>?) {
            keys[alias] = key as SecretKey
        }
        override fun engineSetKeyEntry(alias: String, key: ByteArray, chain: Array<out Certificate>?) =
            throw UnsupportedOperationException()
        override fun engineSetCertificateEntry(alias: String, cert: Certificate) = throw UnsupportedOperationException()
        override fun engineDeleteEntry(alias: String) { keys.remove(alias) }
        override fun engineAliases(): Enumeration<String> = Collections.enumeration(keys.keys.toList())
        override fun engineContainsAlias(alias: String) = alias in keys
        override fun engineSize() = keys.size
        override fun engineIsKeyEntry(alias: String) = alias in keys
        override fun engineIsCertificateEntry(alias: String) = false
        override fun engineGetCertificateAlias(cert: Certificate): String? = null
        override fun engineStore(stream: OutputStream?, password: CharArray?) {}
        override fun engineLoad(stream: InputStream?, password: CharArray?) {}
    }

    class AesKeyGeneratorImpl : KeyGeneratorSpi() {
        private var alias: String? = null
        private var bits = 256

        override fun engineInit(random: SecureRandom?) {}
        override fun engineInit(keysize: Int, random: SecureRandom?) { bits = keysize }
        override fun engineInit(params: AlgorithmParameterSpec, random: SecureRandom?) {
            // android.security.keystore.KeyGenParameterSpec
            alias = params.javaClass.getMethod("getKeystoreAlias").invoke(params) as String
            val size = params.javaClass.getMethod("getKeySize").invoke(params) as Int
            if (size > 0) bits = size
        }
        override fun engineGenerateKey(): SecretKey {
            // The key's bytes can be read here through getEncoded, unlike Android Keystore keys,
            // whose material never leaves the keystore.
            val key = SecretKeySpec(ByteArray(bits / 8).also { SecureRandom().nextBytes(it) }, "AES")
            alias?.let { keys[it] = key }
            return key
        }
    }
}
