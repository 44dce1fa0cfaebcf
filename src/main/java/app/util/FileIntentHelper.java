/*
 * Opens a file in another app by launching an intent whose action, URI and MIME type are chosen
 * per API level; a null file does nothing.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import app.codec.ByteStringDecoder;
import app.codec.ByteXorDecoder;

import java.io.File;

public class FileIntentHelper {

    public static void openFile(Context context, File file) {
        if (file != null) {
            String type;
            Uri uri;
            Intent intent;
            if (Build.VERSION.SDK_INT >= 24) {
                intent =
                    new Intent(ByteXorDecoder.decode(new byte[]{}, 238));
                // Flag 1 is FLAG_GRANT_READ_URI_PERMISSION, letting the receiving app read the
                // content URI.
                intent.setFlags(1);
                // The authority must match a provider declared in the manifest, or getUriForFile
                // throws IllegalArgumentException.
                uri = FileProvider.getUriForFile(
                    context,
                    context.getPackageName() + ByteStringDecoder.decode(new byte[]{}, 137),
                    file
                );
                type = ByteXorDecoder.decode(new byte[]{}, 126);
            } else {
                intent =
                    new Intent(
                       ByteStringDecoder.decode(new byte[]{}, 85)
                    );
                uri = Uri.fromFile(file);
                type = ByteXorDecoder
                    .decode(new byte[]{}, 149);
            }
            intent.setDataAndType(uri, type);
            // Needed because context may not be an Activity; an ActivityNotFoundException from
            // startActivity is not caught here.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
