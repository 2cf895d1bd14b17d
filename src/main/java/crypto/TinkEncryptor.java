/*
 * Provides a lazily created singleton around a Tink AEAD primitive. Construction registers Tink,
 * ensures the keystore master key through KeystoreKeyManager, and loads or creates a keyset in
 * package-named shared preferences, wrapped by that master key. encrypt and decrypt convert
 * between UTF-8 text and Base64 ciphertext and bind optional associated data.
 */
package crypto;

import android.content.Context;
import android.text.TextUtils;

import com.google.crypto.tink.Aead;
import com.google.crypto.tink.KeysetHandle;
import com.google.crypto.tink.aead.AeadFactory;
import com.google.crypto.tink.config.TinkConfig;
import com.google.crypto.tink.integration.android.AndroidKeysetManager;
import com.google.crypto.tink.subtle.Base64;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import strings.StringDecoder;

public class TinkEncryptor {

    private static TinkEncryptor instance;

    private final Aead aead;
    private final String packageName;

    private static final String prefixTag = StringDecoder.decode(new byte[]{}, "");
    private static final String suffixTag = StringDecoder.decode(new byte[]{}, "");

    /**
     * Synchronized so that concurrent first calls build a single instance; only the first caller's
     * context is used, and later contexts are ignored.
     */
    public static synchronized TinkEncryptor getInstance(Context context) throws GeneralSecurityException, IOException {
        if (instance == null) {
            instance = new TinkEncryptor(context);
        }
        return instance;
    }

    private TinkEncryptor(Context context) throws GeneralSecurityException, IOException {
        TinkConfig.register();
        this.packageName = context.getPackageName();

        // The alias returned here is appended to a decoded prefix to form the master key URI
        // below.
        String masterKeyUri = KeystoreKeyManager.ensureKey(KeystoreKeyManager.keySpec);
        EncryptionSchemes.KeyScheme keyScheme = EncryptionSchemes.KeyScheme.DEFAULT;

        // An existing keyset in the named preferences is reused; otherwise one is generated from
        // the default AEAD template and stored, so ciphertext stays readable across restarts.
        KeysetHandle handle = new AndroidKeysetManager.Builder()
                .withKeyTemplate(EncryptionSchemes.AeadScheme.DEFAULT.getKeyTemplate())
                .withSharedPref(context, StringDecoder.decode(new byte[]{}, "") + context.getPackageName(), StringDecoder.decode(new byte[]{}, "") + context.getPackageName())
                .withMasterKeyUri(StringDecoder.decode(new byte[]{}, "") + masterKeyUri)
                .build()
                .getKeysetHandle();

        this.aead = AeadFactory.getPrimitive(handle);
    }

    public String encrypt(String plaintext, String aad) throws GeneralSecurityException {
        byte[] plaintextBytes = plaintext.getBytes(StandardCharsets.UTF_8);
        // A null or empty aad becomes null, matching decrypt. Text encrypted with "" therefore
        // decrypts with null, while any non-empty aad must match exactly.
        byte[] aadBytes = TextUtils.isEmpty(aad) ? null : aad.getBytes(StandardCharsets.UTF_8);
        byte[] result = aead.encrypt(plaintextBytes, aadBytes);
        return Base64.encode(result);
    }

    public String decrypt(String ciphertext, String aad) throws GeneralSecurityException {
        // Flag 0 selects default Base64 decoding. aead.decrypt throws GeneralSecurityException
        // when the ciphertext or aad fails authentication.
        byte[] ciphertextBytes = Base64.decode(ciphertext, 0);
        byte[] aadBytes = TextUtils.isEmpty(aad) ? null : aad.getBytes(StandardCharsets.UTF_8);
        byte[] result = aead.decrypt(ciphertextBytes, aadBytes);
        ByteBuffer buffer = ByteBuffer.wrap(result);
        return StandardCharsets.UTF_8.decode(buffer).toString();
    }
}
