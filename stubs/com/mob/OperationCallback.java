// Stand-in for Mob's com.mob.OperationCallback (the share SDK is not served).
package com.mob;

public abstract class OperationCallback<T> {
    public abstract void onComplete(T result);
}
