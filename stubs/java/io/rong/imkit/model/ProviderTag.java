// Stand-in for the RongCloud IM kit's template tag (io.rong.*, an outside IM library).
package io.rong.imkit.model;

import io.rong.imlib.model.MessageContent;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Names the message type a message template draws. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ProviderTag {
	/**
	 * The kit's tag also has options such as showPortrait.
	 */
	Class<? extends MessageContent> messageContent();
}
