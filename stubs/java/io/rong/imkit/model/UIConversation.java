// Stand-in for the RongCloud IM kit's displayed conversation (io.rong.*, an outside IM library).
package io.rong.imkit.model;

/** A conversation-list row, as the list listeners take it (the app reads nothing from it). */
public class UIConversation {
}
