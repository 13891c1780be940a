/*
 * Field-less event type; instances signal only by their class.
 */
package com.torbetro.hpx.events;

public class JumpToTkEvent {

}
