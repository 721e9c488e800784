/*
 * Shows a list of Catalog records as RecyclerView cards, each with the catalog name, a Russian
 * label and an image. The label and image come from two parallel arrays, read at the same position
 * as the record. onCreateViewHolder inflates card_items and looks up the card's three views once
 * per holder. onBindViewHolder then fills those views for a given position.
 */
package russian.english.translator.appcompany.phrasebook;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import russian.english.translator.appcompany.R;

/**
 * Adapter for catalog cards. The russian and images arrays are read by adapter position, so each
 * must be at least as long as data or binding throws.
 */
public class AdapterCatalog extends RecyclerView.Adapter<AdapterCatalog.ViewHolder> {
    String[] russian;
    int[] images;
    private Activity activity;
    private ArrayList<Catalog> data;
    /**
     * Overwritten on every bind, so it holds whichever row was bound most recently, not a selected
     * one.
     */
    private Catalog catalog = null;

    public AdapterCatalog(Activity activity, ArrayList<Catalog> data,
                          String[] russian, int[] images) {
        this.activity = activity;
        this.data = data;
        this.russian = russian;
        this.images = images;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        // attachToRoot is false because the RecyclerView attaches the card itself, while parent
        // still supplies the layout params.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.card_items, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        catalog = data.get(position);
        // Double quotes are removed from the stored name, so a stored "Food" wrapped in quotes is
        // shown as Food.
        holder.txtCatalog.setText(catalog.getCatName().replace("\"", ""));
        // The Russian text is paired by position, not by catalog id, and gets a leading space.
        holder.txthindi.setText(" " + russian[position]);
        holder.img_phrase.setImageResource(images[position]);

        // The font is loaded from assets on each bind and applied only to the name, not to the
        // Russian label.
        Typeface custom_font = Typeface.createFromAsset(activity.getAssets(), "Gotham Book.ttf");
        holder.txtCatalog.setTypeface(custom_font);
    }

    @Override
    public long getItemId(int position) {
        // Delegates to the default, which gives NO_ID unless stable ids are enabled.
        return super.getItemId(position);
    }

    @Override
    public int getItemCount() {
        // The count follows data alone; russian and images are not consulted.
        return data.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        TextView txtCatalog, txthindi;
        ImageView img_phrase;
        public ViewHolder(View itemView) {
            super(itemView);
            txtCatalog = (TextView) itemView.findViewById(R.id.txtCatalog);
            txthindi = (TextView) itemView.findViewById(R.id.txthindi);
            img_phrase = (ImageView) itemView.findViewById(R.id.img_phrase);
        }
    }
}
