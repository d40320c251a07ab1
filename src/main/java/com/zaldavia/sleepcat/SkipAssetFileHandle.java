/*
 * Opens the named file from the app's assets through the Context and skips its first skipBytes
 * bytes, so the stream handed back from a() starts past that leading block.
 */
package com.zaldavia.sleepcat;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

public final class SkipAssetFileHandle extends com.badlogic.gdx.c.a
{
	private String fileName;
	private Context context;
	private int skipBytes;
	
	public SkipAssetFileHandle(String fileName, Context context, int skipBytes)
	{
		super(fileName);
		this.fileName = fileName;
		this.context = context;
		this.skipBytes = skipBytes;
	}
	
	@Override
	public final InputStream a()
    {
    	InputStream is = null;
		try
		{
			is = context.getAssets().open(fileName);
			is.skip(skipBytes);
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		// If opening fails, null is returned; if skipping fails, the stream opened so far is
		// returned.
		return is;
	}
}
