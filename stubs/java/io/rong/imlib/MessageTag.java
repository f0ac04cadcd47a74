// Stand-in for the RongCloud IM library's message type tag (io.rong.*, an outside IM library).
package io.rong.imlib;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** The name a message type is sent and registered under. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface MessageTag {
	/**
	 * The library's tag also has flag; this has only value.
	 */
	String value();
}
