/*
 * Pairs a status with a message and data, plus an error code and exception that carry failure
 * details.
 */
package app.map.repo;

/**
 * 网络请求、文件读取、数据库查询等需要耗时操作的，可以用这个类来表示该操作的结果状态(Status)。
 * 操作结果总共有3种状态，分别是成功(Success)、失败(Error)和加载中(Loading)。
 */
public class Resource<T> {

  public final ResultStatus status;
  public final String message;
  public final T data;

  public int errorCode = Integer.MIN_VALUE;
  public Exception exception = null;

  public Resource(ResultStatus status, T data, String message) {
    // The short form stores Integer.MIN_VALUE as the code and no exception; SUCCESS still gets
    // code 0.
    this(status, data, message, Integer.MIN_VALUE, null);
  }

  public Resource(ResultStatus status, T data, String message, int code, Exception e) {
    this.status = status;
    this.data = data;
    this.message = message;
    // SUCCESS always gets code 0 whatever code is passed, so SUCCESS with 404 stores 0; other
    // statuses keep the given code.
    if (status == ResultStatus.SUCCESS) {
      this.errorCode = 0;
    } else {
      this.errorCode = code;
    }
    this.exception = e;
  }

  /**
   * Equality and hashCode use only status, message and data, so two ERROR results with different
   * codes or exceptions are equal.
   */
  @Override public boolean equals(
      Object object) {
    if (this == object) return true;
    if (object == null || Resource.class != object.getClass()) return false;

    Resource<?> resource = (Resource<?>) object;

    if (status != resource.status) return false;
    if (message != null ? !message.equals(resource.message) : resource.message != null) {
      return false;
    }
    return data != null ? data.equals(resource.data) : resource.data == null;
  }

  @Override public int hashCode() {
    // A null status throws NullPointerException here.
    int result = status.hashCode();
    result = 31 * result + (message != null ? message.hashCode() : 0);
    result = 31 * result + (data != null ? data.hashCode() : 0);
    return result;
  }

  @Override public String toString() {
    return "Resource{" + "status=" + status + ", message='" + message + '\'' + ", data=" + data + '}';
  }
}
