// Stand-in for Firebase instance id (no Firebase service here): hands out one generated id per install. The
// id is kept in a file in java.io.tmpdir (on a device that is the app's cache directory); when the file
// cannot be written the id lasts for the process.
package com.google.firebase.iid;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.UUID;

public class FirebaseInstanceId {
    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private static FirebaseInstanceId instance;

    private final String token;

    private FirebaseInstanceId(String token) {
        this.token = token;
    }

    public static synchronized FirebaseInstanceId getInstance() {
        if (instance == null) {
            instance = new FirebaseInstanceId(loadOrCreateToken());
        }
        return instance;
    }

    public String getToken() {
        return token;
    }

    private static String loadOrCreateToken() {
        File file = new File(System.getProperty("java.io.tmpdir"), "firebase_instance_id_standin");
        try (FileInputStream in = new FileInputStream(file)) {
            byte[] bytes = new byte[64];
            int length = in.read(bytes);
            if (length > 0) {
                String stored = new String(bytes, 0, length, UTF_8).trim();
                if (!stored.isEmpty()) {
                    return stored;
                }
            }
        } catch (IOException e) {
            // No id stored yet.
        }
        String token = UUID.randomUUID().toString();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(token.getBytes(UTF_8));
        } catch (IOException e) {
            // Kept for this process only.
        }
        return token;
    }
}
