// Stands in for androidx.databinding.BindingBuildInfo of databinding-runtime (not served).
package androidx.databinding;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks the class that the data-binding compiler leaves in each module. */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.SOURCE)
public @interface BindingBuildInfo {
}
