/*
 * Encrypts and decrypts strings with a key taken from caller-supplied text, exchanging the
 * ciphertext as Base64. Both methods cut or pad that text the same way, then build a SecretKeySpec
 * and a Cipher from decoded algorithm and provider names. Encryption and decryption therefore need
 * the same key text. Failures are printed and returned as null rather than thrown.
 */
package crypto;

import android.text.TextUtils;

import com.google.crypto.tink.subtle.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import strings.StringDecoder;

public class AesCrypto{


    /**
     * Returns the Base64 ciphertext, or null when the key is null or empty or when any later step
     * throws, including a null value.
     */
    public static String encrypt(String value,String encrypKey) {
        try {
            if (TextUtils.isEmpty(encrypKey)) {
                System.out.print(StringDecoder.decode(new byte[]{}, ""));
                return null;
            }
            int keyLength = encrypKey.length();
            int supplementQuantity;
            // Key is cut or padded to 16 characters
            if (keyLength != 16) {
                // For example, a 20-character key keeps its first 16 characters, and a
                // 10-character key gets 6 decoded fragments appended.
                if (keyLength > 16) {
                    encrypKey = encrypKey.substring(0, 16);
                } else if (keyLength < 16) {
                    supplementQuantity = 16 - keyLength;
                    for (int i = 0; i < supplementQuantity; i++) {
                        encrypKey += StringDecoder.decode(new byte[]{}, "");
                    }
                }

            }
            // The key bytes go into the spec unchecked, so a byte count the algorithm rejects only
            // fails at cipher.init and ends in the catch as null.
            byte[] raw = encrypKey.getBytes(StringDecoder.decode(new byte[]{}, ""));
            SecretKeySpec skeySpec = new SecretKeySpec(raw, StringDecoder.decode(new byte[]{}, ""));
            Cipher cipher = Cipher.getInstance(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
            byte[] encrypted = cipher.doFinal(value.getBytes(StringDecoder.decode(new byte[]{}, "")));
            return Base64.encode(encrypted);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    /**
     * Unlike encrypt, there is no empty-key guard. A null password throws inside the try and
     * yields null, and an empty one is padded 16 times like any short key.
     */
    public static String decrypt(String cryptText,String password){
        try{
            int keyLength = password.length();
            int supplementQuantity;
            // Key is cut or padded to 16 characters
            if (keyLength != 16) {
                if (keyLength > 16) {
                    password = password.substring(0, 16);
                } else if (keyLength < 16) {
                    supplementQuantity = 16 - keyLength;
                    for (int i = 0; i < supplementQuantity; i++) {
                        password += StringDecoder.decode(new byte[]{}, "");
                    }
                }

            }
            byte[] raw = password.getBytes(StringDecoder.decode(new byte[]{}, ""));
            SecretKeySpec skeySpec = new SecretKeySpec(raw, StringDecoder.decode(new byte[]{}, ""));
            Cipher cipher = Cipher.getInstance(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
            cipher.init(Cipher.DECRYPT_MODE, skeySpec);
            byte[] encrypted1 =  Base64.decode(cryptText);
            // A doFinal failure, for example from a different key or altered Base64 input, prints
            // the exception and returns null. Errors before this point take the outer catch.
            try {
                byte[] original = cipher.doFinal(encrypted1);
                return new String(original,StringDecoder.decode(new byte[]{}, ""));
            } catch (Exception e) {
                System.out.println(e.toString());
                return null;
            }
        }catch (Exception e){
            e.printStackTrace();
            return null;
        }
    }
}
