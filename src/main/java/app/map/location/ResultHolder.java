/*
 * Filled by LatestPointCallback; value stays null on every failure.
 */
package app.map.location;

/**
 * 异步请求的结果：是否成功及成功时的值
 */
public final class ResultHolder<T> {
  public boolean success;
  public T value;
}
