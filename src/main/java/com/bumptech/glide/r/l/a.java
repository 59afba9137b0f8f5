package com.bumptech.glide.r.l;

import android.util.Log;

import androidx.core.util.Pools;

import java.util.ArrayList;
import java.util.List;

public final class a {
  /**
   * Shared resetter that leaves instances untouched, used when the caller supplies none.
   */
  private static final g_2<Object> a = new g_2<Object>() {
    @Override public void a(Object object) {
      // Do nothing.
    }
  };

  /**
   * Implemented by pooled objects so that the pool can mark whether an instance is recycled.
   */
  public interface f_2 {
    c_2 r();
  }

  /**
   * Keeps whether a pooled instance is recycled.
   */
  public interface c_2 {
    void b(boolean isRecycled);
  }

  /**
   * Creates new instances of the given type when the pool is empty.
   */
  public interface d_2<T> {
    T a();
  }

  /**
   * Resets state in instances before they are re-added to the pool.
   */
  public interface g_2<T> {
    void a(T object);
  }

  /**
   * Wraps the given pool so that it creates instances with the factory when empty.
   */
  private static <T extends f_2> Pools.Pool<T> a(Pools.Pool<T> pool,
      d_2<T> factory) {
    return b(pool, factory, c());
  }

  private static <T> Pools.Pool<T> b(Pools.Pool<T> pool, d_2<T> factory,
      g_2<T> resetter) {
    return new e_2<>(pool, factory, resetter);
  }

  /**
   * The cast holds for any T because this resetter never reads or changes its argument.
   */
  @SuppressWarnings("unchecked")
  private static <T> g_2<T> c() {
    return (g_2<T>) a;
  }

  /**
   * Pool of up to maxSize instances, with new ones made by the factory once the pool runs empty.
   */
  public static <T extends f_2> Pools.Pool<T> d(int maxSize, d_2<T> factory) {
    return a(new Pools.SynchronizedPool<T>(maxSize), factory);
  }

  /**
   * List pool with a default capacity of 20 lists.
   */
  public static <T> Pools.Pool<List<T>> e() {
    return f(20);
  }

  public static <T> Pools.Pool<List<T>> f(int maxSize) {
    return b(new Pools.SynchronizedPool<List<T>>(maxSize),
        new d_2<List<T>>() {
      @Override
      public List<T> a() {
        return new ArrayList<T>();
      }
    }, new g_2<List<T>>() {
      @Override
      public void a(List<T> object) {
        // Lists are emptied before going back to the pool, so a later acquire never sees old
        // elements.
        object.clear();;
      }
    });

  }

  /**
   * Decorator that fills misses from the factory, resets on release and keeps the recycled flag of
   * f_2 instances in step.
   */
  private static final class e_2<T> implements Pools.Pool<T> {
    private final Pools.Pool<T> c;
    private final d_2<T> a;
    private final g_2<T> b;

    e_2(Pools.Pool<T> pool, d_2<T> factory,
        g_2<T> resetter) {
      this.c = pool;
      this.a = factory;
      this.b = resetter;
    }

    @Override
    public boolean release(T instance) {
      // The instance is flagged recycled before reset and release, so the flag is already set once
      // another caller can take it from the pool.
      if (instance instanceof f_2) {
        ((f_2) instance).r().b(true);
      }
      b.a(instance);
      return c.release(instance);
    }

    @Override
    public T acquire() {
      // A null result means the pool is empty, and only then is the factory called.
      T result = c.acquire();
      if (result == null) {
        result = a.a();
        if (Log.isLoggable("FactoryPools", Log.VERBOSE)) {
          Log.v("FactoryPools", "Created new " + result.getClass());
        }
      }
      // Every handed-out instance is flagged not recycled, whether it came from the pool or is
      // new.
      if (result instanceof f_2) {
        ((f_2) result).r().b(false);
      }
      return result;
    }
  }
}
