/*
 * Marker type posted through EventBus by one_1.
 */
package com.model;

/**
 * An EventBus event with two numbers: the unit and the level (one_1 posts (1, 0)). Nothing
 * subscribes to it, so the numbers are not kept.
 */
public class MessageEvent {

	public MessageEvent(int num_one, int num_two) {
	}
}
