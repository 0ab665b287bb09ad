/*
 * Carries an event name and an optional payload object.
 */
package com.seltalix.android.entity.home;

public class LocationEvent {


    public String event ;

    public Object other ;

    /**
     * Not static, so it is read through an instance.
     */
    public final  String TO_LOCATION = "TO_LOCATION";



}
