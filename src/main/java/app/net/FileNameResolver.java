/*
 * Kotlin zero-argument function object that returns the name of the wrapped File, its last path
 * element.
 */
package app.net;

import java.io.File;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FileNameResolver extends Lambda implements Function0
{
	public final File file;

	@Override
	public Object invoke()
	{
		return this.file.getName();
	}

	public FileNameResolver(File file)
	{
		super(0);
		this.file = file;
	}
}
