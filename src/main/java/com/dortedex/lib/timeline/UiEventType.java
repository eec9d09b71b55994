package com.dortedex.lib.timeline;

/**
 * Drawing priority of an event on the timeline, PRIO_1 first. Colours are given in this order
 * (UiTimebox.setEventColors).
 */
public enum UiEventType {
    PRIO_1,
    PRIO_2,
    PRIO_3,
    PRIO_4,
    PRIO_5,
    PRIO_6
}
