/*
 * Empty class with no members; only its type can carry meaning.
 */
package com.synevia.dodo.data.bean.event;

public class NavigationBarEvent {

}
