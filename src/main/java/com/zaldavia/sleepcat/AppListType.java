/*
 * Selects which JSON app array and which display limit the app-list cache code uses.
 */
package com.zaldavia.sleepcat;

public enum AppListType {
	NodeRce, Node
}
