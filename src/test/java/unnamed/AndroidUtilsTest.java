/*
 * Checks that AndroidUtils.unzip keeps every entry inside its target folder. An entry whose path
 * climbs out with .. must not be written beside the folder, while an ordinary entry under data/
 * lands directly in the folder. Each entry's content is its own name, so the bytes read back show
 * which entry produced the file.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AndroidUtilsTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void unzipWritesNothingOutsideItsFolder() throws Exception {
		File zip = tmp.newFile("a.zip");
		ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip));
		for (String name : new String[] { "data/../../outside.db", "data/medcalcs.db" }) {
			out.putNextEntry(new ZipEntry(name));
			out.write(name.getBytes("UTF-8"));
			out.closeEntry();
		}
		out.close();
		File dir = new File(tmp.getRoot(), "sd/medcalcs");
		// Afterwards sd/outside.db must not exist, and data/medcalcs.db must arrive as medcalcs.db
		// directly in sd/medcalcs, without its data/ prefix.
		AndroidUtils.unzip(RuntimeEnvironment.getApplication(), zip.getPath(), dir.getPath(), false);
		assertFalse(new File(tmp.getRoot(), "sd/outside.db").exists());
		assertArrayEquals("data/medcalcs.db".getBytes("UTF-8"), Files.readAllBytes(new File(dir, "medcalcs.db").toPath()));
	}
}
