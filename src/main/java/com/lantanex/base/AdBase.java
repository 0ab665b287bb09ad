/*
 * Declares an empty marker interface with no members.
 */
package com.lantanex.base;

public interface AdBase
{
}
