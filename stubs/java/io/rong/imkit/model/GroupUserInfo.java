// Stand-in for the RongCloud IM kit's group member info (io.rong.*, an outside IM library).
package io.rong.imkit.model;

/** A member's name within a group; the app's provider only ever answers null. */
public class GroupUserInfo {
}
