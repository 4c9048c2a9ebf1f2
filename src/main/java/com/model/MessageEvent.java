package com.model;

/**
 * An EventBus event with two numbers: the unit and the level (one_1 posts (1, 0)).
 */
public class MessageEvent {

	public int num_one, num_two;

	public MessageEvent(int num_one, int num_two) {
		this.num_one = num_one;
		this.num_two = num_two;
	}
}
