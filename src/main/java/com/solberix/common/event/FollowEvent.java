/*
 * Empty marker class used as an event type; it carries no data.
 */
package com.solberix.common.event;

public class FollowEvent {
}
