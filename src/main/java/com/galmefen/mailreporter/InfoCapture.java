/*
 * Gathers device diagnostics as text: build properties, CPU and kernel details from system files,
 * a logcat dump, and manufacturer, model and release from Build. The file getters share readFile,
 * which returns null when a file is absent or unreadable, and each getter swaps null for a "not
 * captured" message so callers receive text instead of null.
 */
package com.galmefen.mailreporter;

import android.os.Build;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class InfoCapture {

	public static String getBuildProperty() {
		String content = readFile("/system/build.prop");
		return content == null ? "build.prop not captured" : content;
	}

	public static String getCPUInfo() {
		String content = readFile("/proc/cpuinfo");
		return content == null ? "cpuinfo not captured" : content;
	}

	public static String getKernelVersion() {
		String content = readFile("/proc/version");
		return content == null ? "/proc/version not captured" : content;
	}

	public static String getSystemLog() {
		Process process = null;
		BufferedReader reader = null;
		try {
			String command = "logcat -d";
			// "logcat -d" dumps the current log buffer and exits, so the read loop below reaches
			// end of stream.
			process = Runtime.getRuntime().exec(command);
			reader = new BufferedReader(new InputStreamReader(process.getInputStream()));

			String line = "";
			StringBuilder log = new StringBuilder();
			String newLine = "\n";
			while ((line = reader.readLine()) != null) {
				log.append(line).append(newLine);
			}
			return log.toString();
		} catch (IOException ex) {
			return "Log cat not captured";
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
				}
			}
			// Destroys the child process even when reading fails.
			if (process != null) {
				process.destroy();
			}
		}
	}

	public static String getAndroidDevice() {
		return Build.MANUFACTURER + " (" + Build.MODEL + ")";
	}

	public static String getAndroidVersion() {
		return "Android " + Build.VERSION.RELEASE;
	}

	/**
	 * Reads a text file line by line.
	 * @return the file content, or null if the file is missing or can't be read
	 */
	private static String readFile(String filename) {
		String readLine;
		String content = null;

		File file = new File(filename);
		if (!file.exists()) {
			return null;
		}

		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new FileReader(file));
			StringBuilder sb = new StringBuilder();

			// readLine strips line terminators, so each line gets "\n" back; an empty file yields
			// "" rather than null.
			while ((readLine = reader.readLine()) != null) {
				sb.append(readLine).append("\n");
			}
			content = sb.toString();
		} catch (IOException e) {
			// Content stays null here, so partial text is dropped and the getter's fallback
			// message is used.
			e.printStackTrace();
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
				}
			}
		}

		return content;
	}

}
