/*
 * Displays favorite translations as rows, filters them by a search string, keeps a position-based
 * selection, and deletes a row from the favorites table on a delete-icon tap. The constructor
 * stores the full list and sets the static filteredList to that same object. Every read used for
 * display goes through filteredList. TranslationFilter searches the full list and replaces
 * filteredList with its matches. DatabaseHelper connects only for each delete and closes straight
 * after.
 */
package russian.english.translator.appcompany.translator.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

import russian.english.translator.appcompany.R;
import russian.english.translator.appcompany.translator.FavoritesActivity;
import russian.english.translator.appcompany.translator.db.DatabaseHelper;
import russian.english.translator.appcompany.translator.models.Translation;

public class ListAdapter_favorite extends BaseAdapter implements Filterable {

    /**
     * The full list that every search runs against, so clearing the search brings all items back.
     */
    private ArrayList<Translation> mTranslations = new ArrayList<>();
    private Context mContext;
    /**
     * Static and separate from ListAdapter's field of the same name. It is shared by all
     * ListAdapter_favorite instances and starts out as the very object passed to the constructor.
     */
    private static ArrayList<Translation> filteredList;
    /**
     * Holds true only for selected positions. Deselected ones are removed, which keeps size()
     * equal to the selection count.
     */
    private SparseBooleanArray mSelectedItemsIds;
    private DatabaseHelper databaseHelper;

    public ListAdapter_favorite(Context mContext, ArrayList<Translation> mTranslations) {
        this.mTranslations = mTranslations;
        this.mContext = mContext;
        filteredList = mTranslations;
        mSelectedItemsIds = new SparseBooleanArray();
        // No database connection is opened here. The delete listener opens and closes one itself.
        databaseHelper = new DatabaseHelper(mContext);
    }

    @Override
    public int getCount() {
        return filteredList.size();
    }

    @Override
    public Object getItem(int index) {
        return filteredList.get(index);
    }

    @Override
    public long getItemId(int pos) {
        // Returns the position as the id, so ids are not stable across filtering or removal.
        return pos;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {

        // Indexes the filtered list, consistent with getCount.
        final Translation translation = filteredList.get(pos);
        ViewHolder vh;
        // Inflates and caches the child views only when no recycled row is passed in. Recycled
        // rows reuse the ViewHolder stored in their tag.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.list_item, null);

            vh = new ViewHolder();
            vh.tvSentence = (TextView) convertView.findViewById(R.id.tv_sentence);
            vh.tvTranslation = (TextView) convertView.findViewById(R.id.tv_translation);
            vh.tvDate = (TextView) convertView.findViewById(R.id.tv_date);
            vh.imgdelete=(ImageView) convertView.findViewById(R.id.delete);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        // Both fonts are created from assets on each bind, not cached.
        Typeface Medium=Typeface.createFromAsset(mContext.getAssets(),"GOTHAM-MEDIUM.TTF");
        Typeface Thin=Typeface.createFromAsset(mContext.getAssets(),"Gotham Book.ttf");


        vh.tvSentence.setText(translation.getSentence());
        vh.tvTranslation.setText(translation.getTranslation());
        // The timestamp is formatted as milliseconds since the epoch, for example "05 Mar, Tue
        // 14:30" under an English locale.
        String date = new SimpleDateFormat(
                "dd MMM, EEE HH:mm", Locale.getDefault()).format(translation.getTimestamp());
        vh.tvDate.setText(date);
        vh.tvSentence.setTypeface(Medium);
        vh.tvDate.setTypeface(Thin);


        // Re-registered on each bind so the click acts on the translation currently shown, even in
        // a recycled row.
        vh.imgdelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletes the favorites row with this translation's ID. notifyDataSetChanged does
                // not drop the item from filteredList. FavoritesActivity is then started with
                // FLAG_ACTIVITY_CLEAR_TOP, which finishes activities above an existing instance of
                // it in the task.
                databaseHelper.open(true);
                databaseHelper.deleteRecord(translation, DatabaseHelper.TABLE_FAVORITES);
                databaseHelper.close();
                notifyDataSetChanged();
                Intent intent = new Intent(mContext, FavoritesActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                mContext.startActivity(intent);
            }
        });

        return convertView;
    }

    @Override
    public Filter getFilter() {
        // Every filter instance publishes into the same static filteredList.
        return new TranslationFilter();
    }

    /**
     * Uses equals() and touches filteredList only. When unfiltered, that list is mTranslations
     * itself, so the item leaves the full list as well.
     */
    public void remove(Translation object) {
        filteredList.remove(object);
        notifyDataSetChanged();
    }

    private static class ViewHolder {
        TextView tvSentence,tvTranslation, tvDate;
        ImageView imgdelete;
    }

    /**
     * A missing key reads as false, so the first toggle selects the position and the second
     * deletes it again.
     */
    public void toggleSelection(int position) {
        selectView(position, !mSelectedItemsIds.get(position));
    }

    public void removeSelection() {
        // Swapping in a new array leaves any array previously returned by getSelectedIds
        // unchanged.
        mSelectedItemsIds = new SparseBooleanArray();
        notifyDataSetChanged();
    }

    private void selectView(int position, boolean value) {
        if (value)
            mSelectedItemsIds.put(position, value);
        else
            mSelectedItemsIds.delete(position);

        notifyDataSetChanged();
    }

    public int getSelectedCount() {
        return mSelectedItemsIds.size();
    }

    public SparseBooleanArray getSelectedIds() {
        return mSelectedItemsIds;
    }

    class TranslationFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();

            // With no search text, every translation in the full list is returned.
            if (constraint != null && constraint.length() != 0) {
                ArrayList<Translation> filteredTranslations = new ArrayList<>();
                // Sentences are compared lower-cased and null sentences are skipped, while
                // translations are compared case-sensitively. So "cat" matches the sentence "Cat"
                // but not the translation "Cat".
                for (Translation t : mTranslations) {
                    if ((t.getSentence() != null &&
                            t.getSentence().toLowerCase().contains(
                                    constraint.toString().toLowerCase())) ||
                            t.getTranslation().contains(constraint.toString()))

                        filteredTranslations.add(t);
                }

                results.values = filteredTranslations;
                results.count = filteredTranslations.size();
            } else {
                results.values = mTranslations;
                results.count = mTranslations.size();
            }

            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults result) {
            // Called on the UI thread once filtering finishes. It replaces the shown list and
            // refreshes the rows.
            filteredList = (ArrayList<Translation>) result.values;
            notifyDataSetChanged();
        }
    }
}
