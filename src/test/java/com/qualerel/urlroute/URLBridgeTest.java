/*
 * Drives URLBridge routing from the application context and checks two results: which Activity the
 * shadow recorded as started, and what the error listener wrote. Setup adds the tctclient scheme
 * and installs a RecordingListener. The listener turns each error callback into a short string in
 * a list, so one toString comparison checks the whole sequence and order of errors. The
 * interceptor test registers BlockingInterceptor by name and shows that a blocked route reports
 * nothing until it is interrupted.
 */
package com.qualerel.urlroute;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.qualerel.urlroute.core.URI;
import com.qualerel.urlroute.core.interceptor.InterceptManager;
import com.qualerel.urlroute.core.interceptor.Interceptor;
import com.qualerel.urlroute.core.invoke.Invoker;
import com.qualerel.urlroute.core.model.BridgeData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class URLBridgeTest {
    /**
     * JUnit creates a new instance for each test, so this list starts empty every time.
     */
    private final List<String> errors = new ArrayList<>();
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        URLBridge.addScheme("tctclient");
        // Replaced in each test so that errors land in the current instance's list.
        URLBridge.setErrorListener(new RecordingListener());
    }

    @Test
    public void registeredUrlStartsItsTargetWithTheQueryAsExtras() {
        // "ask.detail" is an OUTER Activity route of the generated registers.
        URLBridge.createOuterRouter("tctclient://ask/detail?askId=12").routeFromContext(app);

        // getNextStartedActivity removes and returns the next intent recorded by the shadow
        // application.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals("com.qualerel.android.module.ask.AskDetailActivity", started.getComponent().getClassName());
        // The query value askId=12 arrives as a string extra of the same name.
        assertEquals("12", started.getStringExtra("askId"));
        assertTrue(errors.isEmpty());
    }

    @Test
    public void unknownRouteIsReportedAsNotFound() {
        URLBridge.createOuterRouter("tctclient://nosuch/page").routeFromContext(app);

        assertEquals("[targetNotFound tctclient://nosuch/page]", errors.toString());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void malformedOrUnregisteredSchemeIsReportedAsIllegalScheme() {
        // "not a url" has no scheme, and "other" was never added. Each is reported as
        // illegalScheme, in call order.
        URLBridge.createOuterRouter("not a url").routeFromContext(app);
        URLBridge.createOuterRouter("other://ask/detail").routeFromContext(app);

        assertEquals("[illegalScheme not a url, illegalScheme other://ask/detail]", errors.toString());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void blockingInterceptorThatInterruptsStopsTheRoute() {
        // The route names this key, and the router creates the interceptor from the registered
        // class. That is why the test reads the instance back from the static field.
        InterceptManager.getInstance().getInterceptors().put("testBlock", BlockingInterceptor.class);

        URLBridge.createOuterRouter("tctclient://ask/detail").addInterceptor("testBlock").routeFromContext(app);
        // The queue waits for the blocking interceptor: nothing is started or reported yet.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(errors.isEmpty());

        // Interrupting the stored instance releases the waiting queue. The route is then reported
        // as targetInterrupt, and still no Activity starts.
        BlockingInterceptor.last.interrupt();
        assertEquals("[targetInterrupt tctclient://ask/detail]", errors.toString());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    public static class BlockingInterceptor extends Interceptor {
        /**
         * Static, because the router creates the instance. It holds the last instance whose
         * intercept ran.
         */
        static BlockingInterceptor last;

        @Override
        public int intercept(Invoker invoker, BridgeData data) {
            last = this;
            // Returning the block status makes the route wait instead of moving on to the next
            // step.
            return STATUS_INTERCEPTOR_BLOCK;
        }
    }

    /**
     * A non-static inner class, so each callback writes into the enclosing test's errors list.
     */
    private class RecordingListener implements RouteErrorListener {
        @Override
        public void targetNotFound(Invoker invoker, URI uri) {
            errors.add("targetNotFound " + uri.toUriString());
        }

        @Override
        public void targetInterrupt(Invoker invoker, BridgeData data) {
            errors.add("targetInterrupt " + data.getUri().toUriString());
        }

        @Override
        public void targetIllegalAccess(Invoker invoker, BridgeData data) {
            errors.add("targetIllegalAccess " + data.getUri().toUriString());
        }

        @Override
        public void permissionDenied(Invoker invoker, BridgeData data) {
            errors.add("permissionDenied " + data.getUri().toUriString());
        }

        @Override
        public void illegalInvoker(Invoker invoker) {
            errors.add("illegalInvoker");
        }

        @Override
        public void illegalScheme(Invoker invoker, Bundle extras, URI uri) {
            errors.add("illegalScheme " + uri.toUriString());
        }

        @Override
        public void unknownException(Invoker invoker, BridgeData data, Throwable cause) {
            errors.add("unknownException " + cause);
        }
    }
}
