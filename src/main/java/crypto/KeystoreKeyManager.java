/*
 * Manages one key in the platform keystore reached through a decoded provider name. The static
 * block fills the provider and alias fields and builds the public keySpec. ensureKey validates a
 * spec, creates a key only when its alias is missing, and returns that alias. keyExists and
 * generateKey share the same provider, so a key created here is the one later found by alias.
 */
package crypto;

import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.Arrays;

import javax.crypto.KeyGenerator;

import strings.StringDecoder;

public final class KeystoreKeyManager {

    /**
     * Starts empty and is overwritten in the static block before any static method can run.
     */
    private static String keystoreProvider = "";
    private static String keyAlias = "";
    private static final int keySizeBits = 256;

    static {
        keystoreProvider = StringDecoder.decode(new byte[]{}, "");
        masterKeyAlias = StringDecoder.decode(new byte[]{}, "");
        keyAlias = StringDecoder.decode(new byte[]{}, "");

        // The public keySpec uses this separately decoded alias rather than keyAlias; only
        // defaultKeySpec builds from keyAlias.
        String fullKeystoreAlias = StringDecoder.decode(new byte[]{}, "");
        keySpec = buildKeySpec(fullKeystoreAlias);
    }

    /**
     * These blank finals are assigned once in the static block above, which may write them before
     * their textual declaration.
     */
    static final String masterKeyAlias;
    public static final KeyGenParameterSpec keySpec;

    /**
     * Sets encrypt-and-decrypt purposes, one decoded block mode, one decoded padding and a 256-bit
     * key size.
     */
    private static KeyGenParameterSpec buildKeySpec(String alias) {
        return new KeyGenParameterSpec.Builder(
                alias,
                KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                .setBlockModes(StringDecoder.decode(new byte[]{}, ""))
                .setEncryptionPaddings(StringDecoder.decode(new byte[]{}, ""))
                .setKeySize(keySizeBits)
                .build();
    }

    private static KeyGenParameterSpec defaultKeySpec() {
        return buildKeySpec(keyAlias);
    }

    /**
     * Validation runs first, so an invalid spec throws IllegalArgumentException before the
     * keystore is opened. A second call with the same alias finds the key and never replaces it.
     */
    public static String ensureKey(KeyGenParameterSpec spec) throws GeneralSecurityException, IOException {
        validateSpec(spec);
        if (!keyExists(spec.getKeystoreAlias())) {
            generateKey(spec);
        }
        return spec.getKeystoreAlias();
    }

    private static void validateSpec(KeyGenParameterSpec spec) {
        // For example, a spec built with setKeySize(128) is rejected here, and the message
        // includes 128.
        if (spec.getKeySize() != keySizeBits) {
            throw new IllegalArgumentException(StringDecoder.decode(new byte[]{}, "") + spec.getKeySize()
                    + StringDecoder.decode(new byte[]{}, ""));
        }
        if (spec.getBlockModes().equals(new String[]{StringDecoder.decode(new byte[]{}, "")})) {
            throw new IllegalArgumentException(StringDecoder.decode(new byte[]{}, "") + Arrays.toString(spec.getBlockModes()));
        }
        // Purposes must equal exactly encrypt|decrypt, so a spec that adds or omits any purpose
        // bit is rejected.
        if (spec.getPurposes() != (KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)) {
            throw new IllegalArgumentException(StringDecoder.decode(new byte[]{}, "") + spec.getPurposes());
        }
        if (spec.getEncryptionPaddings().equals(new String[]{StringDecoder.decode(new byte[]{}, "")})) {
            throw new IllegalArgumentException(StringDecoder.decode(new byte[]{}, "") + Arrays.toString(
                    spec.getEncryptionPaddings()));
        }
    }

    private static void generateKey(KeyGenParameterSpec spec) throws GeneralSecurityException {
        // Binding the generator to keystoreProvider stores the new key under the spec's alias,
        // where keyExists will find it.
        KeyGenerator generator = KeyGenerator.getInstance(StringDecoder.decode(new byte[]{}, ""), keystoreProvider);
        generator.init(spec);
        generator.generateKey();
    }

    private static boolean keyExists(String fullKeystoreAlias) throws GeneralSecurityException, IOException {
        KeyStore ks = KeyStore.getInstance(keystoreProvider);
        // The store must be loaded before it is queried; the platform keystore takes null because
        // it reads no stream.
        ks.load(null);
        return ks.containsAlias(fullKeystoreAlias);
    }
}
