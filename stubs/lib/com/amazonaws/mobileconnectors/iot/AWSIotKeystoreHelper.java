// Stand-in for the AWS IoT Android SDK (com.amazonaws.mobileconnectors.iot), which is not available
// to this build. Written from the app's calls only (AwsMqttClient).
package com.amazonaws.mobileconnectors.iot;

import java.io.InputStream;
import java.security.KeyStore;

/**
 * Loads the client certificate for the TLS link to AWS IoT.
 */
public final class AWSIotKeystoreHelper {

    /** Password of the keystores this helper returns; AWSIotMqttManager opens them with it. */
    static final char[] INTERNAL_PASSWORD = new char[0];

    private AWSIotKeystoreHelper() {
    }

    /**
     * Reads a keystore of the platform's default type from stream and returns a new in-memory
     * keystore holding only the entry under alias. Returns null when it can't be read.
     */
    public static KeyStore getIotKeystore(String alias, InputStream stream, String password) {
        try {
            KeyStore source = KeyStore.getInstance(KeyStore.getDefaultType());
            source.load(stream, password.toCharArray());
            KeyStore.Entry entry = source.getEntry(alias, new KeyStore.PasswordProtection(password.toCharArray()));
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            keyStore.load(null, null);
            keyStore.setEntry(alias, entry, new KeyStore.PasswordProtection(INTERNAL_PASSWORD));
            return keyStore;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
