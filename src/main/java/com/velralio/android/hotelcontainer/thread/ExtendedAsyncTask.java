/*
 * Runs doInBackground on an executor and reports back on the main thread, in the style of
 * Android's AsyncTask. A Callable worker wraps doInBackground and a FutureTask-based future wraps
 * the worker. The future's done() posts the result or a cancellation to a Handler bound to the
 * main Looper, which calls onPostExecute or onCancelled; publishProgress goes through the same
 * Handler to onProgressUpdate. Status moves from PENDING to RUNNING when executeOnExecutor or
 * executeDelayed starts the task, and to FINISHED after onPostExecute, so each task can be started
 * only once. Params and priority live on the task and are copied into the worker at start.
 */
package com.velralio.android.hotelcontainer.thread;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public abstract class ExtendedAsyncTask<Params, Progress, Result> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Message codes for the handler. Its switch matches the literals 1, 2 and 3 rather than these
     * names, so the two must stay in step.
     */
    private static final int MESSAGE_CANCELLED = 3;
    private static final int MESSAGE_POST_PROGRESS = 2;
    private static final int MESSAGE_POST_RESULT = 1;
    private static final String TAG = "ExtendedAsyncTask";
    public Params[] params;
    private long delayMillis;
    /**
     * Created once in the constructor around worker. It is what the executor runs, and cancel, get
     * and isCancelled all act on it.
     */
    private final FutureTask<Result> future;
    /**
     * Bound to the main Looper, so every callback it dispatches runs on the main thread, whichever
     * thread posts.
     */
    private final Handler handler;
    private int priority;
    /**
     * Volatile because it is written on the starting thread and by finish on the main thread, and
     * read by getStatus from any thread.
     */
    private volatile Status status;
    private final WorkerRunnable<Params, Result> worker;

    /**
     * Envelope posted to the handler: task names whose callbacks to run, and data holds the result
     * in slot 0 or the progress values.
     */
    public static class AsyncTaskResult<Data> {
        public final Data[] data;
        public final ExtendedAsyncTask task;

        public AsyncTaskResult(ExtendedAsyncTask extendedAsyncTask, Data... data) {
            this.task = extendedAsyncTask;
            this.data = data;
        }
    }

    public enum Status {
        PENDING, RUNNING, FINISHED;
        
        public static ChangeQuickRedirect changeQuickRedirect;

        private Status() {
        }
    }

    /**
     * Runs on an executor thread with the params copied at start. The return value becomes
     * onPostExecute's argument, and an exception thrown here is rethrown from done() inside a
     * RuntimeException.
     */
    public abstract Result doInBackground(Params... params);

    /**
     * Main-thread callback posted when the future completes by cancellation; onPostExecute is not
     * called in that case.
     */
    public void onCancelled() {
    }

    public void onPostExecute(Result result) {
    }

    /**
     * Runs synchronously on the thread that calls executeOnExecutor or executeDelayed, before the
     * work is handed off.
     */
    public void onPreExecute() {
    }

    public void onProgressUpdate(Progress... values) {
    }

    /**
     * The default priority of 10 is overwritten from the task's priority just before each start.
     */
    public static abstract class WorkerRunnable<Params, Result> implements Callable<Result> {
        public Params[] params;
        public int priority = 10;
    }

    /**
     * Static accessors let the anonymous handler and future reach the private handler and finish.
     */
    public static Handler getHandler(ExtendedAsyncTask extendedAsyncTask) {
        return extendedAsyncTask.handler;
    }

    public static void deliverResult(ExtendedAsyncTask extendedAsyncTask, Object result) {
        extendedAsyncTask.finish(result);
    }

    public ExtendedAsyncTask() {
        this.status = Status.PENDING;
        // Starting priority is 10 when shouldAdjustPriority() returns true, otherwise 5;
        // setPriority can override it before start.
        if (ThreadPriorityUtil.shouldAdjustPriority()) {
            this.priority = 10;
        } else {
            this.priority = 5;
        }
        this.handler = new Handler(Looper.getMainLooper()) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void handleMessage(Message message) {
                if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 2440, new Class[]{Message.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Every message this class posts carries an AsyncTaskResult in obj.
                AsyncTaskResult asyncTaskResult = (AsyncTaskResult) message.obj;
                switch (message.what) {
                    case 1:
                        // data[0] is the single value wrapped by done(); finish then runs
                        // onPostExecute and marks the task FINISHED.
                        ExtendedAsyncTask.deliverResult(asyncTaskResult.task, asyncTaskResult.data[0]);
                        message.obj = null;

                        break;
                    case 2:
                        // The progress values are passed as one array, exactly as given to
                        // publishProgress.
                        asyncTaskResult.task.onProgressUpdate(asyncTaskResult.data);
                        break;
                    case 3:
                        asyncTaskResult.task.onCancelled();
                        break;
                }
            }
        };
        this.worker = new WorkerRunnable<Params, Result>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // java.util.concurrent.Callable
            public Result call() throws Exception {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2441, new Class[0], Object.class);
                if (proxy.isSupported) {
                    return (Result) proxy.result;
                }
                // Uses the priority and params copied into this worker when the task was started
                ThreadPriorityUtil.setCurrentThreadPriority(this.priority);
                return ExtendedAsyncTask.this.doInBackground(this.params);
            }
        };
        // done() runs once the future completes normally, by exception or by cancel, on the thread
        // that completed it.
        this.future = new PriorityFutrueTask<Result>(this.worker) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // java.util.concurrent.FutureTask
            public void done() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2442, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                Object result = null;
                try {
                    // Does not block, because done() runs only after completion.
                    result = get();
                } catch (InterruptedException e) {
                    // An interrupt is only logged. result stays null and is still posted as a
                    // normal result, so onPostExecute receives null.
                    Log.w(ExtendedAsyncTask.TAG, e);
                } catch (ExecutionException e) {
                    // Failures from doInBackground are rethrown on the completing thread and are
                    // not delivered to the main thread, so no callback runs.
                    throw new RuntimeException("An error occured while executing doInBackground()", e.getCause());
                } catch (CancellationException unused) {
                    // Cancellation posts code 3 and returns, so no result message follows.
                    ExtendedAsyncTask.getHandler(ExtendedAsyncTask.this).obtainMessage(3, new AsyncTaskResult(ExtendedAsyncTask.this, null)).sendToTarget();
                    return;
                } catch (Throwable th) {
                    throw new RuntimeException("An error occured while executing doInBackground()", th);
                }
                // The result is wrapped as a one-element data array; for example, a returned "ok"
                // arrives in the handler as data[0].
                ExtendedAsyncTask.getHandler(ExtendedAsyncTask.this).obtainMessage(1, new AsyncTaskResult(ExtendedAsyncTask.this, result)).sendToTarget();
            }
        };
    }

    /**
     * Runs on the main thread from the handler. Status turns FINISHED only after onPostExecute
     * returns, so getStatus still reports RUNNING inside that callback.
     */
    private void finish(Result result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 2439, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        onPostExecute(result);
        this.status = Status.FINISHED;
    }

    private Params[] getParams() {
        return this.params;
    }

    private int getPriority() {
        return this.priority;
    }

    /**
     * Delegates to the FutureTask; a successful cancel makes done() post code 3, so onCancelled
     * runs on the main thread.
     */
    public final boolean cancel(boolean mayInterruptIfRunning) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Byte(mayInterruptIfRunning ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 2433, new Class[]{Boolean.TYPE}, Boolean.TYPE);
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : this.future.cancel(mayInterruptIfRunning);
    }

    /**
     * Blocks the caller until doInBackground finishes; a cancelled task throws
     * CancellationException.
     */
    public final Result get() throws InterruptedException, ExecutionException {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2434, new Class[0], Object.class);
        return proxy.isSupported ? (Result) proxy.result : this.future.get();
    }

    public final Result get(long timeout, TimeUnit timeUnit) throws InterruptedException, ExecutionException, TimeoutException {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(timeout), timeUnit}, this, changeQuickRedirect, false, 2435, new Class[]{Long.TYPE, TimeUnit.class}, Object.class);
        return proxy.isSupported ? (Result) proxy.result : this.future.get(timeout, timeUnit);
    }

    public final Status getStatus() {
        return this.status;
    }

    public final boolean isCancelled() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2432, new Class[0], Boolean.TYPE);
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : this.future.isCancelled();
    }

    public final ExtendedAsyncTask<Params, Progress, Result> executeOnExecutor(Executor executor) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{executor}, this, changeQuickRedirect, false, 2436, new Class[]{Executor.class}, ExtendedAsyncTask.class);
        if (proxy.isSupported) {
            return (ExtendedAsyncTask) proxy.result;
        }
        // Only a PENDING task may start; RUNNING and FINISHED each throw with their own message.
        if (this.status != Status.PENDING) {
            switch (this.status) {
                case RUNNING:
                    throw new IllegalStateException("Cannot execute task: the task is already running.");
                case FINISHED:
                    throw new IllegalStateException("Cannot execute task: the task has already been executed (a task can be executed only once)");
            }
        }
        // Status is set before onPreExecute, so a second start from inside onPreExecute is
        // rejected.
        this.status = Status.RUNNING;
        onPreExecute();
        // Copied after onPreExecute, so params or a priority changed there still reach the worker.
        this.worker.params = getParams();
        this.worker.priority = getPriority();
        // The executor receives the future, not the worker, so done() and the handler messages
        // follow completion.
        executor.execute(this.future);
        return this;
    }

    public final ExtendedAsyncTask<Params, Progress, Result> executeDelayed(long initialDelay, TimeUnit timeUnit, ConcurrentImpl concurrentImpl) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(initialDelay), timeUnit, concurrentImpl}, this, changeQuickRedirect, false, 2437, new Class[]{Long.TYPE, TimeUnit.class, ConcurrentImpl.class}, ExtendedAsyncTask.class);
        if (proxy.isSupported) {
            return (ExtendedAsyncTask) proxy.result;
        }
        if (this.status != Status.PENDING) {
            switch (this.status) {
                case RUNNING:
                    throw new IllegalStateException("Cannot execute task: the task is already running.");
                case FINISHED:
                    throw new IllegalStateException("Cannot execute task: the task has already been executed (a task can be executed only once)");
            }
        }
        this.status = Status.RUNNING;
        onPreExecute();
        this.worker.params = getParams();
        this.worker.priority = getPriority();
        // Delay handling belongs to ConcurrentImpl.executeDelayed; the task itself keeps no timer.
        concurrentImpl.executeDelayed(this.future, initialDelay, timeUnit);
        return this;
    }

    /**
     * Can be called from doInBackground's thread. Each call posts one message, and
     * onProgressUpdate runs later on the main thread.
     */
    public void publishProgress(Progress... values) {
        if (PatchProxy.proxy(new Object[]{values}, this, changeQuickRedirect, false, 2438, new Class[]{Object[].class}, Void.TYPE).isSupported) {
            return;
        }
        this.handler.obtainMessage(2, new AsyncTaskResult(this, values)).sendToTarget();
    }

    /**
     * Must be set before start; later changes don't reach the worker, which holds its own copy.
     */
    public void setParams(Params[] params) {
        this.params = params;
    }

    /**
     * A null argument means NORM_PRIORITY. After start, the worker's copied priority is not
     * changed; only this field and the future's priority are.
     */
    public void setPriority(AsyncUtils.Priority newPriority) {
        if (PatchProxy.proxy(new Object[]{newPriority}, this, changeQuickRedirect, false, 2431, new Class[]{AsyncUtils.Priority.class}, Void.TYPE).isSupported) {
            return;
        }
        if (newPriority == null) {
            newPriority = AsyncUtils.Priority.NORM_PRIORITY;
        }
        this.priority = newPriority.getValue();
        // The future is assigned in the constructor, so it is non-null once construction
        // completes; it must implement IPriority or the cast throws ClassCastException.
        if (this.future != null) {
            ((IPriority) this.future).setPriority(newPriority);
        }
    }
}
