/*
 * Generic reply envelope holding a status code, a message that defaults to empty, and a typed
 * payload filled by ResponseDeserializer.
 */
package app.net;

public final class ApiResponse<T>
{
	public int code;
	public String message = "";
	public T data;

	@Override
	public String toString()
	{
		return "MResponse{" + "code=" + code + ", message='" + message + '\'' + ", data=" + data + '}';
	}
}
