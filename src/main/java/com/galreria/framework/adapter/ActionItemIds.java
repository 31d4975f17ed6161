/*
 * Item ids that TitleBarActionItem carries and onTitleBarActionItemClick receives.
 */
package com.galreria.framework.adapter;

/**
 * Ids of the title bar action items.
 */
public class ActionItemIds {
    public static final int SHARE = 1;
}
