/*
 * Stand-in for the TopOn (AnyThink) ad SDK: the shown ad's information.
 */
package com.anythink.core.api;

public class ATAdInfo {
}
