// Stand-in for Google Mobile Vision's TextBlock: one paragraph of the text that the TextRecognizer
// stand-in read with tesseract.
package com.google.android.gms.vision.text;

public class TextBlock {
    private final String value;

    TextBlock(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
