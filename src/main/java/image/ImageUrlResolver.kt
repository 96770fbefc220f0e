package image

import android.content.Context
import android.content.pm.PackageManager
import android.util.Log
import android.widget.Toast
import app.config.AppConstants
import java.security.MessageDigest

/**
 * Where the question pictures come from, and a debug print of the app's signing certificate.
 */
object ImageUrlResolver {

    /** The source of a picture bundled under assets: its asset path as given. */
    fun resolve(context: Context, assetPath: String): String {
        Log.d(AppConstants.TAG_UI, "Image ${context.packageName}:$assetPath")
        // The path is returned unchanged; context only feeds the log line.
        return assetPath
    }

    /**
     * Logs the SHA-1 hash of each signing certificate under [label]; with [showToast] it is also
     * shown on screen.
     */
    @Suppress("DEPRECATION")
    fun printSignature(context: Context, label: String, showToast: Boolean) {
        // A missing package gives null, which orEmpty turns into nothing to hash, so the log shows
        // only the label.
        val signatures = try {
            context.packageManager
                .getPackageInfo(context.packageName, PackageManager.GET_SIGNATURES).signatures
        } catch (e: PackageManager.NameNotFoundException) {
            null
        }
        // Each certificate's SHA-1 is written as colon-separated upper-case hex pairs; several
        // certificates are joined with ", ".
        val hashes = signatures.orEmpty().joinToString { signature ->
            MessageDigest.getInstance("SHA-1").digest(signature.toByteArray())
                .joinToString(":") { "%02X".format(it) }
        }
        Log.i(AppConstants.TAG, "$label: $hashes")
        // The toast shows only the hashes, without the label.
        if (showToast) Toast.makeText(context, hashes, Toast.LENGTH_LONG).show()
    }
}
