/*
 * Gson deserializer that turns the server's JSON envelope into an ApiResponse. The resultcode and
 * result members fill the code and message, and the payload is parsed only when the code is 0.
 * Code 6 calls the SessionExpiredListener if one is set, and code 7 posts an ApiResponseEvent on
 * the default EventBus unless events are suppressed. Otherwise the ApiResponse is returned as
 * built.
 */
package app.net;

import android.content.Context;
import android.os.SystemClock;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class ResponseDeserializer implements JsonDeserializer
{
	/**
	 * Static count of deserialize calls, shared by all instances.
	 */
	public static long requestCount = 0;
	public SessionExpiredListener listener;
	public boolean suppressEvents = false;

	public ResponseDeserializer(Context appContext, SessionExpiredListener listener)
	{
		appContext = appContext.getApplicationContext();
		this.listener = listener;
		suppressEvents = false;
	}

	public ResponseDeserializer(Context appContext, SessionExpiredListener listener, boolean suppressEvents)
	{
		appContext = appContext.getApplicationContext();
		this.listener = listener;
		this.suppressEvents = suppressEvents;
	}

	@Override
	public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
	{
		SystemClock.elapsedRealtime();
		requestCount++;

		JsonObject result;
		try
		{
			// Non-object JSON, such as an array, is rethrown as a JsonParseException.
			result = json.getAsJsonObject();
		}
		catch(Exception e)
		{
			throw new JsonParseException(e.getLocalizedMessage(), e);
		}

		ApiResponse response = new ApiResponse<>();
		// Both resultcode and result must be present; for a missing member get returns null and
		// the call that follows throws.
		int resultCode = result.get("resultcode").getAsInt();
		response.code = result.get("resultcode").getAsInt();
		response.message = result.get("result").getAsString();
		if(resultCode == 0)
		{
			JsonElement resultObject = result.get("data");

			// Without a "data" member the whole object is read as the payload
			Object resultData;
			if(resultObject != null)
			{
				// typeOfT must be parameterized; for ApiResponse<User>, the first type argument,
				// User, is the payload type.
				Type dataType = ((ParameterizedType) typeOfT).getActualTypeArguments()[0];
				resultData = context.deserialize(resultObject, dataType);
			}
			else
			{
				Type dataType = ((ParameterizedType) typeOfT).getActualTypeArguments()[0];
				resultData = context.deserialize(result, dataType);
			}
			response.data = resultData;
		}
		else if(resultCode == 6)
		{
			if(listener != null)
			{
				listener.onSessionExpired();
			}
		}
		else if(resultCode == 7)
		{
			if(!suppressEvents)
			{
				ApiResponseEvent event = new ApiResponseEvent();
				event.response = response;
				EventBus.getDefault().post(event);
			}
		}
		return response;
	}

	public interface SessionExpiredListener
	{
		void onSessionExpired();
	}
}
