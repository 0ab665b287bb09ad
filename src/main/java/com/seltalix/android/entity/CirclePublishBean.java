package com.seltalix.android.entity;

import java.io.Serializable;

/**
 * A topic published in a circle.
 */
public class CirclePublishBean implements Serializable {
}
