/*
 * Writes 20000 seeded random bytes to a file in app storage and checks that EncryptedFileStore
 * returns them unchanged from readBytes, both before and after a CryptoConfig is set. It also
 * checks that reads of a missing path, or of a stream that was already closed, yield null rather
 * than throwing.
 */
package storage;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Random;

@RunWith(RobolectricTestRunner.class)
public class EncryptedFileStoreTest {

    @Test
    public void readsFilesOfSeveralChunksWithAndWithoutConfigAndNullWhenAReadFails() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        byte[] content = new byte[20000];
        // The fixed seed 7 gives the same content on every run, so a failure can be reproduced.
        new Random(7).nextBytes(content);
        File file = new File(context.getFilesDir(), "content.bin");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(content);
        }
        EncryptedFileStore store = new EncryptedFileStore(context);
        assertArrayEquals(content, store.readBytes(file.getPath()));
        store.setConfig(new CryptoConfig.Builder().setCredentials("uid", "password", "salt".getBytes()).build());
        // The file was written unencrypted, yet the same bytes are expected back once credentials
        // are configured.
        assertArrayEquals(content, store.readBytes(file.getPath()));
        assertNull(store.readBytes(new File(context.getFilesDir(), "missing.txt").getPath()));
        assertNull(store.readText(new File(context.getFilesDir(), "missing.txt").getPath()));
        // Only non-null is asserted, since random bytes have no expected text to compare against.
        assertNotNull(store.readText(file.getPath()));

        // The stream is closed before being passed in, so any read on it fails and readAll is
        // expected to report that as null.
        FileInputStream closed = new FileInputStream(file);
        closed.close();
        assertNull(store.readAll(closed));
    }
}
