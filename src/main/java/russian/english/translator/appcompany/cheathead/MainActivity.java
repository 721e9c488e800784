package russian.english.translator.appcompany.cheathead;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import russian.english.translator.appcompany.R;

/**
 * Turns the chat head on: asks for the overlay permission where the system wants it, then starts
 * BookModeService with a greeting for its bubble and finishes.
 */
public class MainActivity extends Activity {

    private static final int OVERLAY_PERMISSION_REQUEST = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chathead);

        // From API 23 on, drawing over other apps needs the user's consent in the system settings.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(this)) {
            startChathead();
        } else {
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + getPackageName()));
            startActivityForResult(intent, OVERLAY_PERMISSION_REQUEST);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == OVERLAY_PERMISSION_REQUEST) {
            if (Settings.canDrawOverlays(this)) {
                startChathead();
            } else {
                finish();
            }
        }
    }

    private void startChathead() {
        // BookModeService sets "chathead" back to 0 when the head is dropped on the remove target.
        SharedPreferences.Editor editor = getSharedPreferences("MyPref", MODE_PRIVATE).edit();
        editor.putInt("chathead", 1);
        editor.commit();

        Intent intent = new Intent(this, BookModeService.class);
        intent.putExtra("extra_msg", getString(R.string.chathead_greeting));
        startService(intent);
        finish();
    }
}
