/*
 * Receives the result code and data of a finished activity. ProgressActivity finds it by request
 * code and drops it after one call.
 */
package app.ui;

import android.content.Intent;

public interface ActivityResultCallback {

    void onResult(int resultCode, Intent data);
}
