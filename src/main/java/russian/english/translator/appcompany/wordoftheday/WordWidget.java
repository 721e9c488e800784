/*
 * Drives the home-screen word widget: onUpdate starts UpdateService, whose onStart builds a
 * RemoteViews for today's word through buildUpdate, pushes it to the provider's instances through
 * AppWidgetManager and stops itself. buildUpdate reads the day's line through FileHandler, splits
 * it on "|", fills seven text views and attaches a tap PendingIntent that opens
 * Activity_WordOfTheDay with the same fields as extras. The service keeps no state between runs;
 * each update re-reads the asset.
 */
package russian.english.translator.appcompany.wordoftheday;

import android.app.PendingIntent;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.text.format.Time;
import android.util.Log;
import android.widget.RemoteViews;

import russian.english.translator.appcompany.R;

public class WordWidget extends AppWidgetProvider
{
	/**
	 * appWidgetIds is not used; the service addresses the provider through its ComponentName
	 * instead.
	 */
	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
						 int[] appWidgetIds)
	{
		// The update is performed in a service
        context.startService(new Intent(context, UpdateService.class));
	}

	public static class UpdateService extends Service
	{
		@Override
		public void onStart(Intent intent, int startId)
		{
			// Build the widget update for today
			RemoteViews updateViews = buildUpdate(this);

			// Push update for this widget to the home screen
			ComponentName thisWidget = new ComponentName(this, WordWidget.class);
			AppWidgetManager manager = AppWidgetManager.getInstance(this);
			// Updating by ComponentName replaces the views of every placed instance of this
			// provider at once.
			manager.updateAppWidget(thisWidget, updateViews);
			// The update runs synchronously in onStart, so the service stops itself right after
			// pushing it.
			stopSelf();
		}

		/**
		 * Build a widget update showing today's word from the bundled word list.
		 */
		public RemoteViews buildUpdate(Context context)
		{
			String[] month = context.getResources().getStringArray(R.array.month_names);
			Time today = new Time();
			today.setToNow();

			String title = null;
			String meaning=null;
			String type=null;
			String example1=null;
			String translation1=null;
			String example2=null;
			String translation2=null;

			try {

				String line = FileHandler.getLineFromFile(context);
				// Here field 1 is the title and field 2 the meaning; when the line is null or
				// short, the exception is logged and the fields stay null, so the views are given
				// null text.
				String[] data = line.split("\\|");
				 title = data[1];
				 meaning = data[2];
				 type = data[3];
				example1 = data[4];
				 translation1 = data[5];
				 example2 = data[6];
				 translation2 = data[7];
				Log.v("WordWidget", "line:" + line);
			} catch (Exception e) {
				Log.e("WordWidget", "Exception", e);
			}
			RemoteViews updateViews = new RemoteViews(context.getPackageName(), R.layout.widget_word);
			updateViews.setTextViewText(R.id.word_title, title);
			updateViews.setTextViewText(R.id.word_type, type);
			updateViews.setTextViewText(R.id.meaning, meaning);
			updateViews.setTextViewText(R.id.example1, example1);
			updateViews.setTextViewText(R.id.translation1, translation1);
			updateViews.setTextViewText(R.id.example2, example2);
			updateViews.setTextViewText(R.id.translation2, translation2);
			Intent appIntent = new Intent(this, Activity_WordOfTheDay.class);
			appIntent.putExtra("title",title);
			appIntent.putExtra("type",type);
			appIntent.putExtra("meaning",meaning);
			appIntent.putExtra("example1",example1);
			appIntent.putExtra("translation1",translation1);
			appIntent.putExtra("example2",example2);
			appIntent.putExtra("translation2",translation2);
			Log.v("WordWidget", "title:" + title);

			// Request code 0 is used for every update, so each widget instance is tied to the same
			// PendingIntent, whose extras each update replaces with the day's word.
			PendingIntent pendingIntent = PendingIntent.getActivity(context
					,0, appIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
			// Tapping the view with id widget fires the PendingIntent and opens the word screen.
			updateViews.setOnClickPendingIntent(R.id.widget, pendingIntent);
			return updateViews;
		}

		@Override
		public IBinder onBind(Intent intent)
		{
			// Returning null means the service can only be started, never bound.
			return null;
		}
	}
}
