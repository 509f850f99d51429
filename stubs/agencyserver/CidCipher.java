// Stand-in (agency web API): the server side of the app's customer-id encryption
// (EncryptionService.encryptCid/decryptCid): AES/CBC/PKCS5 with key and IV from
// PBKDF2-HMAC-SHA1(pass, salt, 1000 iterations, 384 bits), plain text as two bytes a character.
package agencyserver;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

final class CidCipher {
    private final byte[] key;
    private final byte[] iv;

    CidCipher(String pass, String salt) {
        try {
            byte[] k = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1")
                    .generateSecret(new PBEKeySpec(pass.toCharArray(), salt.getBytes(StandardCharsets.UTF_8), 1000, 384))
                    .getEncoded();
            key = Arrays.copyOfRange(k, 0, 32);
            iv = Arrays.copyOfRange(k, 32, 48);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private Cipher cipher(int mode) throws Exception {
        Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
        c.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        return c;
    }

    String encrypt(String plain) {
        try {
            byte[] raw = plain.getBytes(StandardCharsets.UTF_8);
            byte[] wide = new byte[raw.length * 2];
            for (int i = 0; i < raw.length; i++) wide[i * 2] = raw[i];
            // as android.util.Base64.DEFAULT writes it: lines of 76 characters, each ended by "\n"
            return Base64.getMimeEncoder(76, new byte[]{'\n'}).encodeToString(cipher(Cipher.ENCRYPT_MODE).doFinal(wide)) + "\n";
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The plain text, or null when the text is not one this key encrypted. */
    String decrypt(String encrypted) {
        try {
            byte[] wide = cipher(Cipher.DECRYPT_MODE).doFinal(Base64.getMimeDecoder().decode(encrypted.trim()));
            byte[] raw = new byte[(wide.length + 1) / 2];
            for (int i = 0; i < raw.length; i++) raw[i] = wide[i * 2];
            return new String(raw, StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }
}
