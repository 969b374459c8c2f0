/*
 * Saves and loads objects of one Processable type as XML through a Simple XML Persister, using a
 * directory whose path is looked up in ConfigManager on every call. readFile and fileExists add
 * the extension only when the name lacks it. saveFile always names the file after getProcessName()
 * plus the extension. Read and write failures come back as unchecked RuntimeExceptions.
 */
package xml;

import config.ConfigManager;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Arrays;
import java.util.List;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

import process.Processable;

public abstract class AbstractXmlManager<T extends Processable>
{
	private Serializer serializer = new Persister();

	/**
	 * A ConfigManager key, not a path; each method resolves it again on every call.
	 */
	private String directory;
	private String extension;
	private Class<T> serialClass;

	protected AbstractXmlManager( Class<T> clazz, String directory, String extension )
	{
		this.directory = directory;
		this.extension = extension;
		this.serialClass = clazz;
	}

	/** returns all files in the directory that have the configured extension */
	public List<String> getAvailableFiles()
	{
		String dir = ConfigManager.getInstance().get( directory ) + "/";

		File fileDir = new File( dir );
		String[] files = fileDir.list( new FilenameFilter()
		{
			public boolean accept( File folder, String fileName )
			{
				// Plain suffix match, so with extension ".xml" the name "a.xml" is kept and
				// "a.xml.bak" is not.
				return fileName.endsWith( extension );
			}
		} );

		// the directory may not exist yet
		if( files == null )
		{
			files = new String[0];
		}

		return Arrays.asList( files );
	}

	/** checks if a file exists */
	public boolean fileExists( String name )
	{
		String dir = ConfigManager.getInstance().get( directory ) + "/";
		// With extension ".xml", "job" becomes dir + "job.xml", and "job.xml" is not doubled.
		File source = new File( dir + name + ( name.endsWith( extension ) ? "" : extension ) );
		return source.exists();
	}

	public T readFile( String name )
	{
		try
		{
			String dir = ConfigManager.getInstance().get( directory ) + "/";
			File source = new File( dir + name + ( name.endsWith( extension ) ? "" : extension ) );
			return serializer.read( serialClass, source );

		}
		catch( Exception e )
		{
			throw new RuntimeException( e );
		}
	}

	public void saveFile( T f )
	{
		try
		{
			String dir = ConfigManager.getInstance().get( directory ) + "/";
			File result = new File( dir + f.getProcessName() + extension );
			// Creates the resolved directory if needed, so the first save into a missing folder
			// works.
			result.getParentFile().mkdirs();
			serializer.write( f, result );
		}
		catch( Exception e )
		{
			// Wraps checked serializer and I/O errors, so callers see only unchecked exceptions.
			throw new RuntimeException( e );
		}
	}

	public String getDir()
	{
		return ConfigManager.getInstance().get( directory );
	}
}
