/*
 * Hands out pooled objects that are created on demand and reset on return, by wrapping an androidx
 * SimplePool in ManagedPool. The public build and listPool calls choose a factory and a resetter.
 * The private build overloads join these to a SimplePool of the given capacity. For Poolable
 * objects, a StateVerifier recycled flag is cleared on each acquire and set on each release.
 */
package com.bumptech.glide.util.pool;

import android.util.Log;

import androidx.core.util.Pools;

import java.util.ArrayList;
import java.util.List;

public final class FactoryPools {
    /**
     * Shared resetter that ignores its argument. Because it never touches the object,
     * defaultResetter can cast it to any element type.
     */
    private static final Resetter<Object> NO_OP_RESETTER = new Resetter<Object>() {
        @Override
        public void reset(Object object) {
        }
    };

    /**
     * For Poolable objects that need no clearing. SimplePool keeps at most size idle instances,
     * and its release returns false when it is full.
     */
    public static <T extends Poolable> Pools.Pool<T> build(int size, Factory<T> factory) {
        return build(new Pools.SimplePool<T>(size), factory);
    }


    public static <T> Pools.Pool<List<T>> listPool() {
        return listPool(20);
    }

    // Creates instances on demand when the delegate is empty and resets instances on release
    private static final class ManagedPool<T> implements Pools.Pool<T> {
        private final Pools.Pool<T> delegate;
        private final Factory<T> factory;
        private final Resetter<T> resetter;

        ManagedPool(Pools.Pool<T> delegate, Factory<T> factory, Resetter<T> resetter) {
            this.delegate = delegate;
            this.factory = factory;
            this.resetter = resetter;
        }

        @Override
        public T acquire() {
            // SimplePool returns null when empty, and that triggers the factory, so acquire always
            // yields an instance.
            T result = delegate.acquire();
            if (result == null) {
                result = factory.create();
                if (Log.isLoggable("FactoryPools", 2)) {
                    String message = "Created new " + result.getClass();
                }
            }
            if (result instanceof Poolable) {
                ((Poolable) result).getStateVerifier().setRecycled(false);
            }
            return result;
        }

        @Override
        public boolean release(T instance) {
            // The object is marked recycled and reset before the delegate takes it back.
            // SimplePool throws IllegalStateException if the same instance is released twice while
            // it is pooled.
            if (instance instanceof Poolable) {
                ((Poolable) instance).getStateVerifier().setRecycled(true);
            }
            resetter.reset(instance);
            return delegate.release(instance);
        }
    }

    private static <T> Pools.Pool<T> build(Pools.Pool<T> pool, Factory<T> factory, Resetter<T> resetter) {
        return new ManagedPool<>(pool, factory, resetter);
    }

    private static <T> Resetter<T> defaultResetter() {
        return (Resetter<T>) NO_OP_RESETTER;
    }

    public interface Poolable {

        StateVerifier getStateVerifier();
    }

    public interface Factory<T> {

        T create();
    }

    public interface Resetter<T> {


        void reset(T object);
    }

    private static <T extends Poolable> Pools.Pool<T> build(Pools.Pool<T> pool, Factory<T> factory) {
        return build(pool, factory, FactoryPools.<T>defaultResetter());
    }


    public static <T> Pools.Pool<List<T>> listPool(int size) {
        return build(new Pools.SimplePool<List<T>>(size), new Factory<List<T>>() {
            @Override
            public List<T> create() {
                return new ArrayList<>();
            }
        }, new Resetter<List<T>>() {
            @Override
            public void reset(List<T> object) {
                // Clearing on release means every list later handed out by acquire starts empty.
                object.clear();
            }
        });
    }
}
