package com.seltalix.android.entity;

import java.io.Serializable;

/**
 * A member of a group.
 */
public class GroupName implements Serializable {
}
