/*
 * Status values for Resource; only SUCCESS forces Resource.errorCode to 0.
 */
package app.map.repo;

/**
 * 用来表示数据等异步加载操作结果的状态
 */
public enum ResultStatus {
  SUCCESS,
  ERROR,
  LOADING
}
