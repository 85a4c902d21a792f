/*
 * Buffers event-channel events in a list until a real sink is set through setDelegate, then
 * replays them in arrival order. success, error and endOfStream each append to the queue and then
 * flush at once, so once a delegate is in place events pass straight through and the list is empty
 * between calls. Errors and end-of-stream are stored as marker objects so the flush can call the
 * matching sink method, and after endOfStream nothing more is queued.
 */
package com.velralio.android.flutter.plugins.videoplayer;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import io.flutter.plugin.common.EventChannel;

import java.util.ArrayList;

// Enables queueing of events until a sink is available.
public final class QueuingEventSink implements EventChannel.EventSink {
  public static ChangeQuickRedirect changeQuickRedirect;
  private EventChannel.EventSink sink;
  private ArrayList<Object> pendingEvents = new ArrayList<>();
  /**
   * Set only after the end-of-stream marker has been queued and flushed, so enqueue drops every
   * later event.
   */
  private boolean endOfStreamReached = false;

  public void setDelegate(EventChannel.EventSink delegate) {
    if (PatchProxy.proxy(new Object[]{delegate}, this, changeQuickRedirect, false, 812, new Class[]{EventChannel.EventSink.class}, Void.TYPE).isSupported) {
      return;
    }
    sink = delegate;
    // Replays everything queued while no sink was set; passing null leaves the queue intact for a
    // later delegate.
    flushEvents();
  }

  @Override
  public void endOfStream() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 813, new Class[0], Void.TYPE).isSupported) {
      return;
    }
    // The marker is queued before the flag is set; setting the flag first would make enqueue drop
    // the marker itself.
    enqueue(new EndOfStreamEvent());
    flushEvents();
    endOfStreamReached = true;
  }

  @Override
  public void error(String code, String message, Object details) {
    if (PatchProxy.proxy(new Object[]{code, message, details}, this, changeQuickRedirect, false, 814, new Class[]{String.class, String.class, Object.class}, Void.TYPE).isSupported) {
      return;
    }
    enqueue(new ErrorEvent(code, message, details));
    flushEvents();
  }

  @Override
  public void success(Object event) {
    if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 815, new Class[]{Object.class}, Void.TYPE).isSupported) {
      return;
    }
    enqueue(event);
    flushEvents();
  }

  private void enqueue(Object event) {
    if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 816, new Class[]{Object.class}, Void.TYPE).isSupported) {
      return;
    }
    if (endOfStreamReached) {
      return;
    }
    pendingEvents.add(event);
  }

  private void flushEvents() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 817, new Class[0], Void.TYPE).isSupported) {
      return;
    }
    // Without a sink the events stay queued and clear is skipped, so nothing is lost before
    // setDelegate.
    if (sink == null) {
      return;
    }

    for (Object event : pendingEvents) {
      if (event instanceof EndOfStreamEvent) {
        sink.endOfStream();
      } else if (event instanceof ErrorEvent) {
        ErrorEvent errorEvent = (ErrorEvent) event;
        sink.error(errorEvent.code, errorEvent.message, errorEvent.details);
      } else {
        sink.success(event);
      }
    }
    pendingEvents.clear();
  }

  /**
   * The constructor is private, so only this class creates the marker that flushEvents recognises
   * by type.
   */
  public static class EndOfStreamEvent {
    private EndOfStreamEvent() {}
  }

  public static class ErrorEvent {
    public String code;
    public String message;
    public Object details;

    public ErrorEvent(String code, String message, Object details) {
      this.code = code;
      this.message = message;
      this.details = details;
    }
  }
}
