/*
 * A scan runs in three steps. A button starts the camera or picker for a result, onActivityResult
 * turns the reply into a Bitmap, and scan runs the recognizer and stores the joined text in
 * scannedText. Translate reads only that field, so it forwards whatever the last scan produced.
 * The empty starting value blocks translate until a scan finds text.
 */
package russian.english.translator.appcompany.imagetranslator;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.vision.Frame;
import com.google.android.gms.vision.text.TextBlock;
import com.google.android.gms.vision.text.TextRecognizer;

import java.io.IOException;
import java.io.InputStream;

import russian.english.translator.appcompany.R;

/**
 * The text scanner: a photo from the camera (its thumbnail) or an image picked from the gallery is
 * read by the Mobile Vision text recognizer, the text is shown, and translate hands it to
 * Text_Scan_Translate_Activity in the extra "text".
 */
public class Text_Scan_Activity extends AppCompatActivity implements View.OnClickListener {

    /**
     * The request codes tell the two replies apart in onActivityResult.
     */
    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_GALLERY = 2;

    private TextView txtScanText;
    /**
     * Starts empty, so a translate tap before any scan gets the toast instead of sending an empty
     * extra.
     */
    private String scannedText = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.text_scan_activity);
        txtScanText = findViewById(R.id.txt_scan_text);
        Button btnCamera = findViewById(R.id.btn_camera);
        Button btnGallery = findViewById(R.id.btn_gallery);
        Button btnTranslate = findViewById(R.id.btn_scan_translate);
        btnCamera.setOnClickListener(this);
        btnGallery.setOnClickListener(this);
        btnTranslate.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_camera:
                try {
                    // With no camera app installed, the ActivityNotFoundException is caught and
                    // the tap does nothing.
                    startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                break;

            case R.id.btn_gallery:
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                // The picker offers images only; the Uri it returns is opened through the content
                // resolver in onActivityResult.
                intent.setType("image/*");
                startActivityForResult(intent, REQUEST_GALLERY);
                break;

            case R.id.btn_scan_translate:
                // This is the same emptiness test scan applies, so a scan that found nothing also
                // blocks translation.
                if (scannedText.length() == 0) {
                    showToast("No text found");
                } else {
                    Intent i = new Intent(this, Text_Scan_Translate_Activity.class);
                    i.putExtra("text", scannedText);
                    startActivity(i);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled capture or pick returns here and leaves the previous text and scannedText as
        // they were.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == REQUEST_CAMERA) {
            // Without EXTRA_OUTPUT the camera returns a thumbnail in the extra "data".
            scan((Bitmap) data.getExtras().get("data"));
        } else if (requestCode == REQUEST_GALLERY) {
            // try-with-resources closes the stream after decoding, and also when an exception is
            // thrown.
            try (InputStream in = getContentResolver().openInputStream(data.getData())) {
                scan(BitmapFactory.decodeStream(in));
            } catch (IOException e) {
                showToast("Could not open the image");
            }
        }
    }

    /**
     * Reads the text in the bitmap; the blocks are joined one per line. No text found says so.
     */
    private void scan(Bitmap bitmap) {
        TextRecognizer recognizer = new TextRecognizer.Builder(this).build();
        // isOperational is false while Google Play services does not yet have the recognizer's
        // files on the device; the earlier scannedText is kept.
        if (!recognizer.isOperational()) {
            showToast("Text recognizer is not available");
            return;
        }
        SparseArray<TextBlock> blocks = recognizer.detect(new Frame.Builder().setBitmap(bitmap).build());
        StringBuilder text = new StringBuilder();
        // The SparseArray is walked by index with valueAt, and its keys are not used. Example:
        // blocks "Hello" and "World" give "Hello\nWorld".
        for (int i = 0; i < blocks.size(); i++) {
            // The separator goes only between blocks, never before the first one.
            if (text.length() > 0) {
                text.append("\n");
            }
            text.append(blocks.valueAt(i).getValue());
        }
        scannedText = text.toString();
        if (scannedText.length() == 0) {
            txtScanText.setText("No text found");
            showToast("No text found");
        } else {
            txtScanText.setText(scannedText);
        }
    }

    private void showToast(String message) {
        Toast toast = Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT);
        // The toast is centred on the screen instead of sitting at the default bottom position.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
