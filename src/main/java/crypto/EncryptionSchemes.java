/*
 * Names the key and AEAD schemes. The AEAD DEFAULT carries Tink's AES-256-GCM key template, which
 * getKeyTemplate returns.
 */
package crypto;

import com.google.crypto.tink.KeyTemplate;
import com.google.crypto.tink.aead.AesGcmKeyManager;

public final class EncryptionSchemes {

    public enum KeyScheme {
        DEFAULT
    }

    public enum AeadScheme {
        /**
         * The template is built once, when the enum class loads.
         */
        DEFAULT(AesGcmKeyManager.aes256GcmTemplate());

        private final KeyTemplate keyTemplate;

        AeadScheme(KeyTemplate keyTemplate) {
            this.keyTemplate = keyTemplate;
        }

        public KeyTemplate getKeyTemplate() {
            return keyTemplate;
        }
    }
}
