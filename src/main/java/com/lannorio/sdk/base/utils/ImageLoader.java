/*
 * Loads bitmaps for ImageViews in the background and keeps them in an in-memory LRU cache sized to
 * one eighth of the heap limit. displayImage tags the view with its key, serves a cached bitmap at
 * once and otherwise queues a load task. A dedicated looper thread takes one task per message,
 * FIFO or LIFO, and hands it to a fixed pool, and a semaphore stops dispatch while the pool is
 * full. Results go back through a handler that sets the bitmap only if the view's tag still equals
 * the key, so a reused view does not show an image meant for an earlier key.
 */
package com.lannorio.sdk.base.utils;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.util.LruCache;
import android.widget.ImageView;

import com.lannorio.sdk.base.entity.TargetImageOptions;

import java.util.LinkedList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Semaphore;

/**
 * 功能：多线程从多个字符串取获取图片并设置给多个view，并在指定大小后放入缓存，同时保证字符串和view与填充图片的一一对应关系
 */
public class ImageLoader {

    private int threadCount = 1; // 1个线程
    private Type queueType = Type.LIFO; // 栈式

    private static ImageLoader instance; // 单例
    private Handler loopHandler; // 循环线程的Handler
    private Thread loopThread;

    private ExecutorService threadPool;
    private LinkedList<Runnable> taskQueue;
    /**
     * The loop thread releases the one permit once loopHandler exists. addTask waits on it so no task
     * is posted to a null handler.
     */
    private volatile Semaphore loopReady = new Semaphore(0); // 信号量同步loopHandler的初始化
    /**
     * Starts with threadNum permits; the loop thread takes one after each dispatch and each
     * finished task gives one back.
     */
    private volatile Semaphore poolSemaphore; // 控制线程池只存在允许的线程数

    /**
     * 添加缓存
     */
    private LruCache<String, Bitmap> memoryCache;

    /**
     * ui回调
     */
    private Handler mHandler;

    /**
     * 内部类，集合bitmap,key和imageview以便对应的填显
     */
    private class LoadResult {
        /**
         * Carries key and view together with the bitmap so mHandler can compare the key with the
         * view's current tag before applying it.
         */
        Bitmap bitmap;
        String key;
        ImageView imageView;
    }

    public enum  Type {
        FIFO, LIFO;
    }

    /**
     * 构造方法
     */
    private ImageLoader(int threadNum, Type type) {
        init(threadNum, type);
    }

    /**
     * 启动轮询线程，初始化缓存、线程池、信号量和任务队列
     */
    @SuppressWarnings("deprecation")
    private void init(int threadNum, Type type) {
        // Each message runs one task and then takes a permit. Example with one pool thread: task A
        // runs and takes the only permit; the next message hands task B to the pool, where it
        // waits behind A, and the looper blocks until A releases. Tasks added meanwhile stay in
        // taskQueue, so under LIFO the next message takes the newest of them.
        loopThread = new Thread() {
            @Override
            public void run() {
                Looper.prepare(); // 因为线程方式的构造，子线程默认没有Looper
                // A Handler created without a Looper binds to this thread's looper, prepared just
                // above.
                loopHandler = new Handler() { // Handler不设定Looper，随末端的线程
                    @Override
                    public void handleMessage(Message msg) {
                        // 在新线程中消费task
                        threadPool.execute(takeTask());
                        try {
                            poolSemaphore.acquire();
                        } catch (InterruptedException e) {

                        }
                    }
                };
                loopReady.release();
                Looper.loop();
            }
        };
        loopThread.start();

        // 设置缓存
        int maxMemory = (int) Runtime.getRuntime().maxMemory();
        int maxCacheSize = maxMemory / 8;
        memoryCache = new LruCache<String, Bitmap>(maxCacheSize) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return getBitmapSize(key, value);
            }

            protected int getBitmapSize(String key, Bitmap value) {
                // Row bytes times height is the pixel buffer size; a 100×100 ARGB_8888 bitmap has
                // 400 row bytes, giving 40,000.
                return value.getRowBytes() * value.getHeight();
            }
        };
        threadPool = Executors.newFixedThreadPool(threadNum);
        poolSemaphore = new Semaphore(threadNum);
        taskQueue = new LinkedList<Runnable>();
        // A null type falls back to LIFO, so the newest request is served first.
        queueType = (type == null) ? Type.LIFO : type;
    }

    /**
     * 为ImageView显示key对应的图片，优先从缓存获取，否则加入加载队列
     */
    @SuppressWarnings("deprecation")
    public void displayImage(final String key, final ImageView imageView, final TargetImageOptions options) {

        // The tag is compared when a result arrives, so when one view gets several keys only the
        // latest call's image is applied.
        imageView.setTag(key); // 设置成locatoinTag
        
        // Created on the thread of the first call, which needs a Looper such as the main thread's;
        // later calls reuse it.
        if (mHandler == null) {
            mHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    LoadResult result = (LoadResult) msg.obj;
                    ImageView iv = result.imageView;
                    String path = result.key;
                    Bitmap bm = result.bitmap;
                    if (path.equals(iv.getTag().toString())) {
                        iv.setImageBitmap(bm); // 只在id键值对对应的情况下才执行
                    }
                }
            };
        }

        // A cache hit still goes through mHandler, so the tag check and setImageBitmap happen on
        // the handler's thread.
        final Bitmap bm = getBitmapFromCache(key);
        if (bm != null) {
            LoadResult result = new LoadResult();
            result.bitmap = bm;
            result.imageView = imageView;
            result.key = key;

            Message msg = Message.obtain();
            msg.obj = result;

            mHandler.sendMessage(msg);
        } else {
            addTask(new Runnable() {
                @SuppressWarnings("deprecation")
                @Override
                public void run() {
                    Bitmap bm = loadBitmap(key, options);
                    // addBitmapToCache skips null bitmaps and keys already cached, so the result
                    // is read back from the cache; after a failed load the view may get a null
                    // bitmap.
                    addBitmapToCache(key, bm); // 把bitmap传入缓存，并给handler发送消息

                    LoadResult result = new LoadResult();
                    result.bitmap = getBitmapFromCache(key);
                    result.imageView = imageView;
                    result.key = key;

                    Message msg = Message.obtain();
                    msg.obj = result;
                    mHandler.sendMessage(msg);

                    // Returns the permit the loop thread took after dispatching this task, letting
                    // it hand out the next one.
                    poolSemaphore.release(); // 每完成一个线程信号量增加1
                }
            });
        }
    }

    /**
     * 添加任务到队列，并通知轮询线程
     */
    private synchronized void addTask(Runnable runnable) {
        // Only calls made before the loop thread has built loopHandler wait here; synchronized, so
        // a second caller finds the handler already set instead of waiting on the single permit.
        try {
            if (loopHandler == null) {
                loopReady.acquire();
            }
        } catch (InterruptedException e) {
            // 安全的忽略
        }
        taskQueue.add(runnable);
        // The what value is not inspected; each message makes the loop thread take one task, so
        // messages and queued tasks stay one to one.
        loopHandler.sendEmptyMessage(0x0110); // 每个task加入的时候，同时添加一个handler消息
    }

    /**
     * 按照队列类型取出一个task
     */
    private synchronized Runnable takeTask() {
        if (queueType == Type.FIFO) {
            return taskQueue.removeFirst(); // 制定为先进先出
        } else if (queueType == Type.LIFO) {
            return taskQueue.removeLast(); // 制定为后进先出（栈）
        }
        return null;
    }

    /**
     * 静态方法获取实例，单例模式
     */
    public static ImageLoader getInstance(int threadNum, Type queueType) {
        // The arguments matter only on the call that creates the instance; later calls return it
        // unchanged.
        if (instance == null) {
            synchronized (ImageLoader.class) {
                if (instance == null) {
                    instance = new ImageLoader(threadNum, queueType);
                }
            }
        }
        return instance;
    }

    /**
     * 从缓存获取key对应的bitmap
     */
    private Bitmap getBitmapFromCache(String key) {
        return memoryCache.get(key);
    }

    /**
     * 功能是添加非空bitmap到缓存
     */
    private void addBitmapToCache(String key, Bitmap value) {
        // Keeps the first bitmap stored for a key and never stores null.
        if (getBitmapFromCache(key) == null && value != null) {
            memoryCache.put(key, value);
        }
    }

    private Bitmap loadBitmap(String key, TargetImageOptions options) {
        return ImageUtils.getBitmap(key, options);
    }
}
