package com.seltalix.android.entity;

import java.io.Serializable;

/**
 * Credit data of a user.
 */
public class CreditInfo implements Serializable {
}
