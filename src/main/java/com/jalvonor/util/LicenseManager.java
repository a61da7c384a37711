/*
 * Lazily created singleton that reads an encrypted license file once, in its constructor, decrypts
 * it with AES, parses the JSON and exposes three feature flags. The two Htz flags are loaded only
 * while the license end date lies in the future, but gjzjAdd is read regardless. A missing file or
 * any read, decrypt or parse failure leaves every flag false.
 */
package com.jalvonor.util;

import java.io.File;
import java.nio.file.Files;
import java.util.Date;
import java.util.Objects;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;

import unnamed.ByteFormatter;

public final class LicenseManager
{
    private static LicenseManager instance = null;

    private boolean randomHtz = false;

    private boolean updateHtz = false;
    private boolean gjzjAdd = false;
    private Date endDate;
    private static String licenseFile = "lic.dat";

    public static LicenseManager getInstance()
    {
	if (instance == null) {
	    instance = new LicenseManager();
	}
	return instance;
    }

    private static byte[] decrypt(byte[] data)
    {
	try {
	    Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
	    SecretKeySpec secretKeySpec = new SecretKeySpec(
		    ByteFormatter.parseHex("REPLACE_WITH_LICENSE_KEY_HEX"), "AES");

	    // Mode 2 is Cipher.DECRYPT_MODE.
	    cipher.init(2, secretKeySpec);
	    return cipher.doFinal(data);
	} catch (Exception e) {
	    e.printStackTrace();
	}
	// A null return makes the constructor's requireNonNull throw, which its catch absorbs.
	return null;
    }

    private LicenseManager()
    {
	try {
	    // The epoch default keeps endDate non-null when no license is loaded.
	    this.endDate = new Date(0L);

	    File licenseFile1 = ReportUtil.getDir(licenseFile);
	    if (licenseFile1 != null) {
		byte[] fileData = Files.readAllBytes(licenseFile1.toPath());

		String licenseString = new String(Objects.requireNonNull(decrypt(ByteFormatter.unwrap(fileData))));

		JSONObject license = new JSONObject(licenseString);
		this.endDate = new Date(license.optLong("endDate"));
		this.gjzjAdd = license.optBoolean("gjzjAdd");
		// Example: an endDate one day ahead gives a positive difference, so both flags load; a
		// missing endDate reads as 0 and counts as expired.
		if (this.endDate.getTime() - System.currentTimeMillis() > 0L) {
		    this.randomHtz = license.optBoolean("randomHtz");
		    this.updateHtz = license.optBoolean("updateHtz");
		}
	    }
	} catch (Exception ex) {
	}
    }

    public final boolean isRandomHtz()
    {
	return this.randomHtz;
    }

    public final boolean isUpdateHtz()
    {
	return this.updateHtz;
    }

    public final boolean isGjzjAdd()
    {
	return this.gjzjAdd;
    }
}
