/*
 * Hands a signed order to a separate payment app by starting its gateway activity, or opens that
 * app's Play Store page when it is not installed. startPay is the entry point. The private helpers
 * read facts about the calling app from PackageManager or from its own APK: the version name, a
 * digest of the first signing certificate, and a value from CERT.SF. startPay attaches these as
 * intent extras next to the order, sign and sign type. The public constants are extra keys and the
 * result codes 1, 2 and 3 that the result screen compares against.
 */
package com.torvivel.payment;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class KBZPay {
    public static final String EXTRA_ORDER_ID = "EXTRA_ORDER_ID";
    public static final String EXTRA_MERCH_CODE = "EXTRA_MERCH_CODE";
    public static final String EXTRA_APPID = "EXTRA_APPID";
    public static final String EXTRA_FAIL_MSG = "EXTRA_FAIL_MSG";
    /**
     * The result screen reads its code under this same key name.
     */
    public static final String EXTRA_RESULT = "EXTRA_RESULT";

    /**
     * A result extra that is absent reads as 0 on the callback screen, which matches none of these
     * codes.
     */
    public static final int COMPLETED = 1;
    public static final int FAIL = 2;
    public static final int CANCEL = 3;

    /**
     * Any lookup failure gives the placeholder string instead of an exception, so startPay can
     * still build its intent.
     */
    private static String getVersionName(Context context) {
        String versionName = "";

        try {
            versionName = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            versionName = "UnknowVersionName";
        }

        return versionName;
    }

    /**
     * Probes with flags 0, so the returned info is not used. Only NameNotFoundException counts as
     * not installed.
     */
    private static boolean isPackageInstalled(Context context, String packageName) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Uses only the first certificate in the array. When the lookup returns null or an empty
     * array, the placeholder string is sent instead.
     */
    private static String getAppSignature(Context context) {
        String appSignature = "UnknowSign";
        Signature[] sigs = getPackageSignatures(context, context.getPackageName());
        if (sigs != null && sigs.length != 0) {
            Signature sig = sigs[0];
            appSignature = SignatureDigest.digest(sig.toByteArray());
        }

        return appSignature;
    }

    /**
     * Starts a new task because the Context passed in need not be an Activity. resolveActivity is
     * checked first, so a device without the Play Store app shows a toast instead of failing. The
     * catch covers the activity becoming unavailable between the check and the start.
     */
    private static void openInGooglePlay(Context context, String packageName) {
        Uri uri = Uri.parse("market://details?id=" + packageName);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setPackage("com.android.vending");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Log.e("KBZPay", Log.getStackTraceString(e));
            }
        } else {
            Toast.makeText(context, "not find google play", Toast.LENGTH_SHORT).show();
        }

    }

    // Reads the value from the third line of the APK's META-INF/CERT.SF entry.
    private static String getCertDigest(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        // sourceDir is the path of the installed base APK, which is read here as a plain zip
        // archive.
        String sourcePath = info.sourceDir;
        String certSha1 = "";
        ZipFile zFile = null;

        try {
            zFile = new ZipFile(sourcePath);
            Enumeration en = zFile.entries();
            while (en.hasMoreElements()) {
                ZipEntry entry = (ZipEntry) en.nextElement();
                // The match is by prefix, so the first entry whose name starts this way is used,
                // and the loop stops there even if that entry is skipped.
                if (entry.getName().startsWith("META-INF/CERT.SF")) {
                    long size = entry.getSize();
                    // getSize returns -1 when the size is unknown, so such an entry is skipped
                    // just like an empty one, and the result stays empty.
                    if (size > 0) {
                        final BufferedReader rd = new BufferedReader(new InputStreamReader(zFile.getInputStream(entry)));
                        rd.readLine();
                        rd.readLine();
                        certSha1 = rd.readLine();
                        // Keeps the trimmed text after the first colon, so a line "Key: abc "
                        // gives "abc". With no colon, indexOf returns -1 and the whole trimmed
                        // line is kept.
                        certSha1 = certSha1.substring(certSha1.indexOf(":") + 1).trim();
                        rd.close();
                    }
                    break;
                }
            }
        } catch (IOException e) {
            Log.e("KBZPay", Log.getStackTraceString(e));
        } finally {
            // Closing in finally releases the archive after a normal scan, an early break or an
            // IOException.
            if (zFile != null) {
                try {
                    zFile.close();
                } catch (IOException e) {
                    Log.e("KBZPay", Log.getStackTraceString(e));
                }
            }

        }

        return certSha1;
    }

    /**
     * Returns null for a null or empty name, an unknown package or a null PackageInfo. Otherwise
     * it returns the signatures array, so callers must check for null.
     */
    private static Signature[] getPackageSignatures(Context context, String packageName) {
        Signature[] signature = (Signature[]) null;
        if (packageName != null && packageName.length() != 0) {
            PackageManager pm = context.getPackageManager();
            PackageInfo packageInfo;
            try {
                packageInfo = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            } catch (PackageManager.NameNotFoundException e) {
                return signature;
            }

            if (packageInfo == null) {
                return signature;
            } else {
                signature = packageInfo.signatures;
                return signature;
            }
        } else {
            return signature;
        }
    }

    /**
     * If the payment app is installed, it is launched by explicit package and class name. The
     * intent carries the order info, sign and sign type, plus the caller's package name, version,
     * signature digest and CERT.SF value. Otherwise the store page for the same package is opened.
     */
    public static void startPay(Context context, String orderInfo, String sign, String signType) {
        boolean isInstall = isPackageInstalled(context, "com.torvivel.kpaycustomer");
        if (isInstall) {
            Intent intent = new Intent();
            intent.setClassName("com.torvivel.kpaycustomer",
                    "com.chinasoft.kbz.ui.activity.PaymentGatewayActivity");
            intent.putExtra("EXTRA_SIGN", sign);
            intent.putExtra("EXTRA_SIGN_TYPE", signType);
            intent.putExtra("EXTRA_ORDER_INFO", orderInfo);
            intent.putExtra("EXTRA_PACKAGE_NAME", context.getPackageName());
            intent.putExtra("EXTRA_PACKAGE_VERSION", getVersionName(context));
            intent.putExtra("EXTRA_SIGN_KEY", getAppSignature(context));
            intent.putExtra("EXTRA_DATA_KEY", getCertDigest(context));
            context.startActivity(intent);
        } else {
            openInGooglePlay(context, "com.torvivel.kpaycustomer");
        }

    }
}
