/*
 * Supplies one shared executor backed by a single-thread pool, so submitted tasks run one at a
 * time in submission order.
 */
package app.map.repo;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AppExecutors {

  public final Executor executor;

  public AppExecutors() {
    ExecutorService service = Executors.newFixedThreadPool(1);
    // 缓存线程池和主线程 Handler 创建后未被保留
    Executors.newCachedThreadPool();
    new Handler(Looper.getMainLooper());
    executor = service;
  }
}
