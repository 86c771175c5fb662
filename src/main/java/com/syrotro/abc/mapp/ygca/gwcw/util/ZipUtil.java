/*
 * Unpacks an in-memory zip into a map keyed by file extension, dot included, so callers look up
 * entries as ".xml", ".sign" and the like.
 */
package com.syrotro.abc.mapp.ygca.gwcw.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ZipUtil {

	/**
	 * 解压zip，每个文件以其扩展名（含点，如 .xml）为键
	 */
	public static Map<String, byte[]> unzipFile(byte[] zipData) {
		Map<String, byte[]> map = new HashMap<String, byte[]>();
		try (ZipInputStream zis = new ZipInputStream(new ByteArrayInputStream(zipData))) {
			ZipEntry entry;
			byte[] buffer = new byte[8192];
			while ((entry = zis.getNextEntry()) != null) {
				int dot = entry.getName().lastIndexOf('.');
				// Directories and names without a dot are skipped. Entries that share an extension
				// overwrite each other, so the last one wins.
				if (entry.isDirectory() || dot < 0)
					continue;
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				for (int n; (n = zis.read(buffer)) > 0;)
					out.write(buffer, 0, n);
				map.put(entry.getName().substring(dot), out.toByteArray());
			}
		} catch (IOException e) {
			// I/O failures, such as corrupt archive data, are rethrown as an unchecked exception
			// with the cause kept.
			throw new RuntimeException("解压失败。", e);
		}
		return map;
	}

}
