/*
 * Adds language, app version and platform headers to each request. The version values are read
 * once from the package info in the constructor. The language can change at runtime through
 * ApiServiceFactory.setLanguage, and both sides lock this instance.
 */
package app.net;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.http.RealInterceptorChain;

public class HeaderInterceptor implements Interceptor
{

	public String language;
	public String versionName, versionCode;

	public HeaderInterceptor(Context context)
	{
		try
		{
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			versionName = info.versionName;
			versionCode = Integer.toString(info.versionCode);
		}
		catch (PackageManager.NameNotFoundException e)
		{
			// On failure both version fields stay null and the version headers are left off.
			e.printStackTrace();
		}
	}

	@Override
	public Response intercept(Interceptor.Chain chain) throws IOException
	{
		RealInterceptorChain c = (RealInterceptorChain) chain;
		Request source = c.request();

		Request.Builder builder = source.newBuilder();

		synchronized(this)
		{
			// A null or empty language becomes en and is stored, so later requests keep sending en
			// until it is set again.
			if(TextUtils.isEmpty(language))
			{
				language = "en";
			}
			builder.addHeader("language", language);
		}
		if(versionName != null && !versionName.isEmpty())
		{
			builder.addHeader("versionname", versionName);
		}
		if(versionCode != null && !versionCode.isEmpty())
		{
			builder.addHeader("versioncode", versionCode);
		}
		builder.addHeader("platform", "2");
		return c.proceed(builder.build());
	}
}
