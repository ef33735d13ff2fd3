/*
 * Reads a channel ID from an APK: it takes the first entry named META-INF/ia1..., keeps the text
 * after ia1 and hex-decodes it low nibble first, or returns an empty string when no entry matches.
 */
package com.fentenix.utils.channel;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ChannelReader {
	/**
	 * 获取渠道号
	 */
	public static String readChannelId(File apkFile) throws IOException{
		ZipFile zipFile = new ZipFile(apkFile);
		Enumeration<? extends ZipEntry> entries = zipFile
				.entries();
		// Reset on each miss, so after the loop it holds a matching name or stays empty.
		String entryName = "";
		while (entries.hasMoreElements()) {
			entryName = entries.nextElement().getName();
			if (entryName.startsWith("META-INF/ia1"))
				break;
			else
				entryName = "";
		}
		zipFile.close();
		if (!entryName.equals("")) {
			// The prefix puts ia1 at index 9, so the substring is what follows it, e.g. 1434 from
			// META-INF/ia11434.
			int index = entryName.indexOf("ia1");
			entryName = entryName.substring(index + 3, entryName.length());
			entryName = hexDecode(entryName);
			return entryName;
		} else {
			return entryName;
		}
	}
	/**
	 * 16进制字符串还原成普通字符串（低位在前，仅支持小写字母）
	 */
	public static String hexDecode(final String hexValue) {
		final char[] chars = new char[hexValue.length() / 2];
		final char[] hex = hexValue.toCharArray();
		for (int i = 0; i < hex.length; i += 2) {
			char ch = hex[i];
			if ((ch >= '0') && (ch <= '9')) { // 数字
				hex[i] -= '0';
			} else if ((ch >= 'a') && (ch <= 'f'))// 小写
			{
				hex[i] = (char) ((hex[i] - 'a') + 10);
			}
			ch = hex[i + 1];
			if ((ch >= '0') && (ch <= '9')) { // 数字
				hex[i + 1] -= '0';
			} else if ((ch >= 'a') && (ch <= 'f')) {// 小写
				hex[i + 1] = (char) ((hex[i + 1] - 'a') + 10);
			}
			// Each pair gives one char with the first digit as low nibble: for 14, 1 + (4 << 4) =
			// 65, which is A.
			chars[i / 2] = (char) ((hex[i]) + (hex[i + 1] << 4));
		}
		return new String(chars);
	}
}
