/*
 * Serializes objects to files named by key, each preceded by an absolute expiry time in
 * milliseconds.
 */
package org.talvolio.android.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;

/** Saved objects live in cacheDir/objects; clearCache() deletes the rest of cacheDir. */
public class CacheManager
{
	private final File cacheDir;
	private final File objectDir;

	public CacheManager(File cacheDir)
	{
		this.cacheDir = cacheDir;
		this.objectDir = new File(cacheDir, "objects");
	}

	public void saveObject(String key, Object value, int lifetimeSeconds)
	{
		// Recreates the folder on every save; an existing folder is left as is.
		objectDir.mkdirs();
		try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(objectDir, key))))
		{
			// Expiry is now plus the lifetime; the long multiplier keeps large lifetimes from
			// overflowing, since 3,000,000 seconds is 3,000,000,000 ms, beyond int range.
			out.writeLong(System.currentTimeMillis() + lifetimeSeconds * 1000L);
			out.writeObject(value);
		} catch (IOException e)
		{
			throw new IllegalStateException(e);
		}
	}

	public void clearCache()
	{
		File[] files = cacheDir.listFiles();
		if (files != null)
		{
			for (File file : files)
			{
				if (!file.equals(objectDir))
				{
					delete(file);
				}
			}
		}
	}

	/**
	 * Deletes depth first, children before their folder, because a folder that is not empty cannot
	 * be deleted; listFiles gives null for a plain file, which ends the recursion.
	 */
	private static void delete(File file)
	{
		File[] children = file.listFiles();
		if (children != null)
		{
			for (File child : children)
			{
				delete(child);
			}
		}
		file.delete();
	}
}
