/*
 * Kotlin zero-argument function that finds a display name for a Uri. Content Uris are queried for
 * the _display_name column of the first row, and file Uris use the text after the last separator.
 * Any other scheme, or a failed lookup, gives null.
 */
package app.net;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.io.File;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class UriFileNameResolver extends Lambda implements Function0
{
	public final Uri uri;
	public final Context context;

	@Override
	public Object invoke()
	{
		String name = null;
		if("content".equals(this.uri.getScheme()))
		{
			Cursor cursor = this.context.getContentResolver().query(this.uri, null, null, null, null);
			if(cursor != null)
			{
				try
				{
					if(cursor.moveToFirst())
					{
						int columnIndex = cursor.getColumnIndex("_display_name");
						if(columnIndex != -1)
						{
							name = cursor.getString(columnIndex);
						}
					}
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
				finally
				{
					try
					{
						// The cursor is closed even when reading it fails.
						cursor.close();
					}
					catch(Exception e)
					{
						e.printStackTrace();
					}
				}
			}
		}
		else if("file".equals(this.uri.getScheme()))
		{
			String filepath = this.uri.getPath();
			int separatorIndex = filepath.lastIndexOf(File.separatorChar);
			if(separatorIndex != -1)
			{
				try
				{
					String path = this.uri.getPath();
					name = path.substring(separatorIndex + 1);
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
			}
		}

		return name;
	}

	public UriFileNameResolver(Uri uri, Context context)
	{
		super(0);
		this.uri = uri;
		this.context = context;
	}
}
