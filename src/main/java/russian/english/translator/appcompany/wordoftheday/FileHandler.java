package russian.english.translator.appcompany.wordoftheday;

import android.content.Context;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Reads today's entry from the word list asset "russianword.txt".
 */
public class FileHandler
{

	public static void main(String[] args)
	{

	}

	/**
	 * Returns the line of the word list whose date field (characters 4 to 8
	 * of the first column) matches today's MMdd. The first line is skipped.
	 */
	public static String getLineFromFile(Context context) throws Exception
	{
		// Today as MMdd in ASCII digits whatever the device locale, e.g. "0305" on 5 March,
		// compared against each line's date key.
		String date = new SimpleDateFormat("MMdd", Locale.US).format(new Date());
		InputStream inputStream = context.getAssets().open("russianword.txt");

		BufferedReader br = new BufferedReader(new InputStreamReader(inputStream,"UTF-8"));

		String line = null;
		if (inputStream != null)
		{
			int index=0;
			while ((line = br.readLine()) != null)
			{
				index++;
				if(index==1)
				{
					continue;
				}
				String[] data = line.split("\\|");
				// A first column shorter than 8 characters throws StringIndexOutOfBoundsException
				// to the caller.
				String dateEntry = data[0].substring(4,8);
				if(date.equals(dateEntry))
				{
					break;
				}
			}
		}
		inputStream.close();
		// If no line matches, the loop runs to end of file and null is returned.
		return line;
	}
}
