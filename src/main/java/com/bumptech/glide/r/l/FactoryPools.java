package com.bumptech.glide.r.l;

import android.util.Log;

import androidx.core.util.Pools;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds pools that create an instance on a miss and reset it on release. Poolable instances have
 * their recycled flag set on release and cleared on acquire.
 */
public final class FactoryPools {
  /**
   * Shared resetter that leaves instances untouched, used when the caller supplies none.
   */
  private static final Resetter<Object> EMPTY_RESETTER = new Resetter<Object>() {
    @Override public void reset(Object object) {
      // Do nothing.
    }
  };

  /**
   * Implemented by pooled objects so that the pool can mark whether an instance is recycled.
   */
  public interface Poolable {
    StateVerifier getVerifier();
  }

  /**
   * Keeps whether a pooled instance is recycled.
   */
  public interface StateVerifier {
    void setRecycled(boolean isRecycled);
  }

  /**
   * Creates new instances of the given type when the pool is empty.
   */
  public interface Factory<T> {
    T create();
  }

  /**
   * Resets state in instances before they are re-added to the pool.
   */
  public interface Resetter<T> {
    void reset(T object);
  }

  /**
   * Wraps the given pool so that it creates instances with the factory when empty.
   */
  private static <T extends Poolable> Pools.Pool<T> build(Pools.Pool<T> pool,
      Factory<T> factory) {
    // Poolable objects get the do-nothing resetter, because the recycled flag is the only state
    // FactoryPool changes on them.
    return build(pool, factory, emptyResetter());
  }

  private static <T> Pools.Pool<T> build(Pools.Pool<T> pool, Factory<T> factory,
      Resetter<T> resetter) {
    return new FactoryPool<>(pool, factory, resetter);
  }

  /**
   * The cast holds for any T because this resetter never reads or changes its argument.
   */
  @SuppressWarnings("unchecked")
  private static <T> Resetter<T> emptyResetter() {
    return (Resetter<T>) EMPTY_RESETTER;
  }

  /**
   * Pool of up to maxSize instances, with new ones made by the factory once the pool runs empty.
   */
  public static <T extends Poolable> Pools.Pool<T> threadSafe(int maxSize, Factory<T> factory) {
    // maxSize caps only how many idle instances are held. Acquire never comes up empty, because
    // misses are filled by the factory.
    return build(new Pools.SynchronizedPool<T>(maxSize), factory);
  }

  /**
   * List pool with a default capacity of 20 lists.
   */
  public static <T> Pools.Pool<List<T>> threadSafeList() {
    return threadSafeList(20);
  }

  /**
   * maxSize caps how many idle lists are kept. A list released into a full pool is still cleared,
   * then dropped.
   */
  public static <T> Pools.Pool<List<T>> threadSafeList(int maxSize) {
    return build(new Pools.SynchronizedPool<List<T>>(maxSize),
        new Factory<List<T>>() {
      @Override
      public List<T> create() {
        return new ArrayList<T>();
      }
    }, new Resetter<List<T>>() {
      @Override
      public void reset(List<T> object) {
        // Lists are emptied before going back to the pool, so a later acquire never sees old
        // elements.
        object.clear();
      }
    });

  }

  /**
   * Decorator that fills misses from the factory, resets on release and keeps the recycled flag of
   * Poolable instances in step.
   */
  private static final class FactoryPool<T> implements Pools.Pool<T> {
    private final Pools.Pool<T> pool;
    private final Factory<T> factory;
    private final Resetter<T> resetter;

    FactoryPool(Pools.Pool<T> pool, Factory<T> factory,
        Resetter<T> resetter) {
      this.pool = pool;
      this.factory = factory;
      this.resetter = resetter;
    }

    @Override
    public boolean release(T instance) {
      // The instance is flagged recycled before reset and release, so the flag is already set once
      // another caller can take it from the pool.
      if (instance instanceof Poolable) {
        ((Poolable) instance).getVerifier().setRecycled(true);
      }
      resetter.reset(instance);
      // This is false when the wrapped pool is full. The instance has been flagged and reset
      // either way, so a caller must not keep using it.
      return pool.release(instance);
    }

    @Override
    public T acquire() {
      // A null result means the pool is empty, and only then is the factory called.
      T result = pool.acquire();
      if (result == null) {
        result = factory.create();
        // The log line is built only when verbose logging is on for this tag, so a miss costs
        // nothing extra otherwise.
        if (Log.isLoggable("FactoryPools", Log.VERBOSE)) {
          Log.v("FactoryPools", "Created new " + result.getClass());
        }
      }
      // Every handed-out instance is flagged not recycled, whether it came from the pool or is
      // new.
      if (result instanceof Poolable) {
        ((Poolable) result).getVerifier().setRecycled(false);
      }
      return result;
    }
  }
}
