/*
 * Feeds a ListView with numbered rows of phrase pairs, each row with a play button that speaks the
 * output text aloud. The constructor starts a TextToSpeech engine that shares one instance across
 * all rows. That engine switches to Russian only when its asynchronous init reports success.
 * getView inflates a new row on each call, fills it from the Phrases at that position and wires
 * the play button to the shared engine.
 */
package russian.english.translator.appcompany.phrasebook;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Build;
import android.speech.tts.TextToSpeech;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import russian.english.translator.appcompany.R;

public class AdapterPhrase extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * An empty default, replaced by the list passed to the constructor.
     */
    private List<Phrases> data = Collections.emptyList();
    private String inLangCode;
    private String outLangmp3;
    TextToSpeech tts;

    public AdapterPhrase(Context context, List<Phrases> data, String outLangmp3, String inLangCode) {

        this.context = context;
        inflater = LayoutInflater.from(context);
        this.data = data;
        this.outLangmp3 = outLangmp3;
        this.inLangCode = inLangCode;

        // Initialisation is asynchronous: onInit runs later, and only a non-ERROR status sets the
        // ru_RU locale.
        tts = new TextToSpeech(context, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status != TextToSpeech.ERROR) {
                    tts.setLanguage(new Locale("ru", "RU"));
                }
            }
        });
    }

    public int getCount() {
        return data.size();
    }

    public Object getItem(int position) {
        return data.get(position);
    }

    /**
     * The id is simply the position.
     */
    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        // Declared final so the click listener can read txtLang2 when the button is pressed.
        final PhrasesHolder holder = new PhrasesHolder();
        View rowView = inflater.inflate(R.layout.adapter_phrasebook, null);

        holder.txtNum = (TextView) rowView.findViewById(R.id.txtNum);
        holder.txtLang1 = (TextView) rowView.findViewById(R.id.txtLang1);
        holder.txtLang2 = (TextView) rowView.findViewById(R.id.txtLang2);
        holder.imvPlay = (ImageView) rowView.findViewById(R.id.imvPlay);

        Phrases currentObject = data.get(position);

        // The numbering is 1-based, so position 0 shows "1. ".
        holder.txtNum.setText(position + 1 + ". ");
        // Only the part before the first "●" is shown
        String[] str = currentObject.getInLang().split("●");
        // split always returns at least one element, so str[0] exists even without a separator;
        // "Hello●Привет" shows as Hello.
        holder.txtLang1.setText(str[0]);
        String[] str2 = currentObject.getOutLang().split("●");
        holder.txtLang2.setText(str2[0]);

        holder.imvPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Speaks the text as displayed, which is the trimmed output, not the full stored
                // value.
                String str = holder.txtLang2.getText().toString();
                // API 21 added the speak overload with a Bundle and an utterance id; older
                // versions use the three-argument form. QUEUE_FLUSH drops anything still being
                // spoken.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                    tts.speak(str, TextToSpeech.QUEUE_FLUSH, null, null);
                else
                    tts.speak(str, TextToSpeech.QUEUE_FLUSH, null);
            }
        });

        // Only the input-language text gets the asset font.
        Typeface custom_font = Typeface.createFromAsset(context.getAssets(), "Gotham Book.ttf");
        holder.txtLang1.setTypeface(custom_font);

        return rowView;
    }

    /**
     * A dialog button listener whose click does nothing.
     */
    class EmptyDialogClickListener implements DialogInterface.OnClickListener {
        public void onClick(DialogInterface dialog, int which) {
        }
    }

    /**
     * Holds one row's views; a new one is made per getView call.
     */
    public class PhrasesHolder {
        TextView txtNum, txtLang1, txtLang2;
        ImageView imvPlay;
    }
}
