/*
 * A single shared client that forwards trend points to an IProcessor built by initWithOptions.
 * Before that call, processor is null and every start, stop, flush, post and commit is dropped
 * without any error. Commands built by newCommand hold this same instance, so their post and
 * commit calls arrive here.
 */
package com.qualerel.trend;

import android.content.Context;

import com.qualerel.trend.entity.TrendPoint;

/**
 * Entry point of the trend statistics. Until initWithOptions has run, points are dropped.
 */
public class TrendClient {
    private static final TrendClient INSTANCE = new TrendClient();

    /**
     * Each method reads this volatile field once into a local, so the null check and the call use
     * the same processor even if initWithOptions replaces it meanwhile.
     */
    private volatile IProcessor processor;

    private TrendClient() {
    }

    public static TrendClient getInstance() {
        return INSTANCE;
    }

    /**
     * A second call builds a new processor and replaces the old one, which then gets no more calls
     * from here. controller.discard() is not read here.
     */
    public void initWithOptions(Context context, TrendProvider provider, TrendController controller, TrendListener listener) {
        TrendProcessor trendProcessor = new TrendProcessor();
        trendProcessor.setInterval(controller.space());
        trendProcessor.setPerMax(controller.perMax());
        trendProcessor.setProvider(provider);
        trendProcessor.setListener(listener);
        processor = trendProcessor;
    }

    /**
     * Creates the command through its constructor that takes the client.
     */
    public static <T extends TrendCommand> T newCommand(Class<T> cls) {
        try {
            // getConstructor finds only public constructors, so each command class needs a public
            // constructor taking a TrendClient. Without one, an IllegalArgumentException wrapping
            // the reflective error is thrown.
            return cls.getConstructor(TrendClient.class).newInstance(INSTANCE);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot create " + cls.getName(), e);
        }
    }

    public static void start() {
        IProcessor p = INSTANCE.processor;
        if (p != null) {
            p.start();
        }
    }

    public static void stop() {
        IProcessor p = INSTANCE.processor;
        if (p != null) {
            p.stop();
        }
    }

    public static void flushAll() {
        IProcessor p = INSTANCE.processor;
        if (p != null) {
            p.commitAll();
        }
    }

    void post(TrendPoint point) {
        IProcessor p = processor;
        if (p != null) {
            p.post(point);
        }
    }

    void commit(TrendPoint point) {
        IProcessor p = processor;
        if (p != null) {
            p.commit(point);
        }
    }
}
