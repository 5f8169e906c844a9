package com.galmefen.mailreporter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Mail reporter for sending attachments, address, subject, body and system information
 *
 */
public class MailReporter {

	/**
	 * A null value means no EXTRA_EMAIL is sent, so the user fills in recipients in the mail app.
	 */
	private String[]      addresses    = null;
	private String        subject      = null;
	private String        bodyTemplate = null;
	private String[]      bodyOptions  = null;
	private ArrayList<File> attachments = new ArrayList<File>();
	private boolean         attachSystemInfo = false;
	private int requestCode = 0;

	/**
	 * Adds address to addresses array
	 * @param address the address to add
	 */
	public void addAddress(String address) {
		// Grows the array by one and keeps the order, for example {"a"} plus "b" gives {"a","b"}.
		if (addresses == null) addresses = new String[0];
		String[] temp = new String[addresses.length + 1];
		System.arraycopy(addresses, 0, temp, 0, addresses.length);
		temp[addresses.length] = address;
		addresses = temp;
	}

	/**
	 * Adds addresses to addresses array
	 * @param addresses the addresses to add
	 */
	public void addAddresses(String[] addresses) {
		if (this.addresses == null) this.addresses = new String[0];
		String[] temp = new String[this.addresses.length + addresses.length];
		System.arraycopy(this.addresses, 0, temp, 0, this.addresses.length);
		System.arraycopy(addresses, 0, temp, this.addresses.length, addresses.length);
		this.addresses = temp;
	}

	/**
	 * Adds attachment to attachment list
	 * @param attachment attachment
	 */
	public void addAttachment(File attachment) {
		attachments.add(attachment);
	}

	/**
	 * Gets the request code
	 * @return request code
	 */
	public int getRequestCode() {
		return requestCode;
	}

	/**
	 * Needs detail system information
	 * @param needAttach if true - the mail will contains a system info
	 */
	public void needAttachSystemInfo(boolean needAttach) {
		attachSystemInfo = needAttach;
	}

	/**
	 * Sends report based on given data and system information.
	 * @param context the context used to start the mail chooser
	 * @param content first template argument, see {@link #setBodyTemplate(String)}
	 */
	public void sendReport(Context context, String content) {
		// ACTION_SENDTO with a bare "mailto:" URI limits the chooser to email apps.
		Intent intent = new Intent(Intent.ACTION_SENDTO);
		intent.setData(Uri.parse("mailto:"));

		if (null != addresses) {
			intent.putExtra(Intent.EXTRA_EMAIL, addresses);
		}
		if (null != subject) {
			intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		}
		// Non-empty body options take precedence and fill the template on their own, so content is
		// not placed in the body. For example, "{0} on {1}" with {"a","b"} gives "a on b".
		if (null != bodyTemplate && null != bodyOptions && bodyOptions.length > 0) {
			intent.putExtra(Intent.EXTRA_TEXT, MessageFormat.format(bodyTemplate, (Object[]) bodyOptions));
		} else {
			// Otherwise the template, or the default resource when none is set, gets content as
			// {0}, the device as {1} and the Android version as {2}.
			if (null != bodyTemplate) {
				intent.putExtra(Intent.EXTRA_TEXT, MessageFormat.format(bodyTemplate, content, InfoCapture.getAndroidDevice(), InfoCapture.getAndroidVersion()));
			} else {
				intent.putExtra(Intent.EXTRA_TEXT, MessageFormat.format(context.getResources().getString(R.string.mailTemplate), content, InfoCapture.getAndroidDevice(), InfoCapture.getAndroidVersion()));
			}
		}
		if (attachSystemInfo) {
			File outFile = null;
			// getExternalCacheDir can return null when external storage is unavailable. The
			// resulting exception is caught, so no zip is written and no stream extra is added.
			try {
				File cacheRoot = context.getExternalCacheDir();
				outFile = new File(cacheRoot.getAbsolutePath() + "/system_info.zip");
			} catch(NullPointerException ignored){
			}
			if (null != outFile) {
				FileOutputStream fos = null;
				ZipOutputStream zos = null;
				try {
					fos = new FileOutputStream(outFile);
					zos = new ZipOutputStream(new BufferedOutputStream(fos));

					// Entries are written in this order: logcat, build.prop, cpuinfo and kernel
					// version, then product info only when content is non-null, then each
					// attachment under its own file name.
					zos.putNextEntry(new ZipEntry("logcat.txt"));
					zos.write(InfoCapture.getSystemLog().getBytes());

					zos.putNextEntry(new ZipEntry("build_prop.txt"));
					zos.write(InfoCapture.getBuildProperty().getBytes());

					zos.putNextEntry(new ZipEntry("cpu_info.txt"));
					zos.write(InfoCapture.getCPUInfo().getBytes());

					zos.putNextEntry(new ZipEntry("kernel_version.txt"));
					zos.write(InfoCapture.getKernelVersion().getBytes());

					if (null != content) {
						zos.putNextEntry(new ZipEntry("product_info.txt"));
						zos.write(content.getBytes());
					}

					if (!attachments.isEmpty()) {
						for (File file : attachments) {
							zos.putNextEntry(new ZipEntry(file.getName()));
							FileInputStream fileInputStream = new FileInputStream(file.getPath());
							try {
								// The buffer is sized to the file length, so one read usually copies
								// the whole file. An empty file gives an empty entry.
								byte[] bytes = new byte[(int) file.length()];
								int count = 0;
								while ((count = fileInputStream.read(bytes)) > 0) {
									zos.write(bytes, 0, count);
								}
							} finally {
								fileInputStream.close();
							}
						}
					}
				} catch (IOException e) {
				} finally {
					if (zos != null) {
						try {
							zos.close();
						} catch (IOException e) {
						}
					}
					if (fos != null) {
						try {
							fos.flush();
							fos.close();
						} catch (IOException e) {
						}
					}
				}
				// The stream extra is added even if an IOException stopped writing partway.
				intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(outFile));
			}
		}

		// Only an Activity can receive the result, using requestCode in onActivityResult. Other
		// contexts just start the chooser.
		if (context instanceof Activity){
			Activity activity = (Activity) context;
			activity.startActivityForResult(Intent.createChooser(intent, null), this.requestCode);
		} else {
			context.startActivity(Intent.createChooser(intent, null));
		}
	}

	/**
	 * Sets address receiver
	 * @param address the single receiver
	 */
	public void setAddress(String address) {
		addresses = new String[1];
		addresses[0] = address;
	}

	/**
	 * Sets address receivers
	 * @param addresses the addresses array
	 */
	public void setAddresses(String[] addresses) {
		this.addresses = addresses;
	}

	/**
	 * Positional params for template text (for example {0} {1}...)
	 * @param options values for the template placeholders
	 * {@link MessageFormat}
	 */
	public void setBodyOptions(String[] options) {
		bodyOptions = options;
	}

	/**
	 * Sets view for email body. To apply a custom view use {@link #setBodyOptions(String[])}
	 * @param template email body view
	 * @see MessageFormat
	 */
	public void setBodyTemplate(String template) {
		bodyTemplate = template;
	}


	/**
	 * Use to see result in Activity.onActivityResult(...)
	 * @param code for {@link MailReporter#getRequestCode() requestCode}
	 */
	public void setRequestCode(int code) {
		requestCode = code;
	}

	/**
	 * Sets mail subject
	 * @param subject the subject
	 */
	public void setSubject(String subject) {
		this.subject = subject;
	}

}
