package jp.torletor.mydogmyroomfree;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Installs an asset folder as plain files: initData copies the asset folder dirName, with
 * everything below it, to <output path>/dirName, and deleteData removes that copy again.
 */
public class StorageManager {

	private final AssetManager m_assets;
	private final String m_dirName;
	private String m_outputPath;

	public StorageManager(Context context, String dirName) {
		m_assets = context.getAssets();
		m_dirName = dirName;
	}

	public void setFileOutputPath(String path) {
		m_outputPath = path;
	}

	public void initData() throws IOException {
		copyAsset(m_dirName);
	}

	public void deleteData() {
		delete(new File(m_outputPath, m_dirName));
	}

	// A name that lists nothing is a file. Entries may name nested paths, e.g. "model/4.dat".
	private void copyAsset(String name) throws IOException {
		String[] children = m_assets.list(name);
		if (children == null || children.length == 0) {
			File out = new File(m_outputPath, name);
			out.getParentFile().mkdirs();
			InputStream in = m_assets.open(name);
			OutputStream os = new FileOutputStream(out);
			byte[] buf = new byte[8192];
			int len;
			while ((len = in.read(buf)) != -1) {
				os.write(buf, 0, len);
			}
			os.close();
			in.close();
			return;
		}
		for (String child : children) {
			copyAsset(name + "/" + child);
		}
	}

	private void delete(File file) {
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				delete(child);
			}
		}
		file.delete();
	}
}
