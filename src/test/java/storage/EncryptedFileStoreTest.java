package storage;

import static org.junit.Assert.assertNull;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class EncryptedFileStoreTest {

    @Test
    public void aFailedReadGivesNullAndNotPartOfTheFile() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File file = new File(context.getFilesDir(), "page.txt");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[100]);
        }
        FileInputStream closed = new FileInputStream(file);
        closed.close();
        assertNull(new EncryptedFileStore(context).readAll(closed));
    }
}
